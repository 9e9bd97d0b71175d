import javax.vecmath.Point3d;

/**
 * A convex piece: ds points and ms flat faces. The constructor makes every point and face, and
 * each face's dd array, so callers only fill in their values.
 */
class Pice {
    int ds;
    int ms;
    int sx;
    int gl;
    Point3d[] p;
    PFace[] fp;

    Pice(int ds, int ms) {
        this.ds = ds;
        this.ms = ms;
        p = new Point3d[ds];
        for (int i = 0; i < ds; i++) {
            p[i] = new Point3d();
        }
        fp = new PFace[ms];
        for (int i = 0; i < ms; i++) {
            fp[i] = new PFace();
            fp[i].dd = new int[3];
        }
    }
}
