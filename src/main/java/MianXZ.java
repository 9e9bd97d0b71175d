import javax.vecmath.Point3d;

/**
 * A turning plane: its axis Pt and the cutting plane pm.
 */
class MianXZ {
    Point3d Pt = new Point3d();
    plane pm;
}
