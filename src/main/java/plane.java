/**
 * The plane a*x + b*y + c*z = d.
 */
class plane {
    double a;
    double b;
    double c;
    double d;
}
