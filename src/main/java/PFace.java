/**
 * One flat face of a Pice: ds indices xh into the piece's points, colour c and side mian (0 for a
 * cut face). dd holds the three positions in xh that serve as reference points.
 */
class PFace {
    int ds;
    int[] xh;
    int c;
    int mian;
    int[] dd;
}
