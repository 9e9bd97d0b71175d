/*
 * Plain data holder grouping three ints and an array of vecmath points, without methods.
 */
import javax.vecmath.Point3d;

class QFace {
    int ds;
    int c;
    int mian;
    Point3d[] p;
}
