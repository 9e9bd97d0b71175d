import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * All drawing goes through the optional turning-layer matrix sa, then the view matrix da, then the
 * perspective projection.
 */
public final class SQPlay extends Applet
        implements Runnable, MouseListener, MouseMotionListener,
        KeyListener, ItemListener {
    // da11-da33：视图旋转矩阵；sa11-sa33：转动层的旋转矩阵（由 MTurn 设置）
    private double da11, da12, da13, da21, da22, da23, da31, da32, da33,
                    sa11, sa12, sa13, sa21, sa22, sa23, sa31, sa32, sa33;
    // 透视投影参数：xx0/yy0 屏幕原点，zz0 视距，xx1/yy1/zz1 坐标偏移
    private double factor_x, factor_y, xx0, yy0, zz0,
                    xx1, yy1, zz1;
    private int LineW;  // 描边线宽
    private MianXZ[] Mxz;
    private int[] XCube;
    private int zkuaishu;
    private int bianshuxing = 1;  // 描边方式
    /**
     * dd and dc each hold 30 transformed vertices, so a face's ds must not exceed 30. showmian
     * also reads indices 0 to 6, so ds must be at least 7.
     */
    private Point3d[] dd = new Point3d[30];
    private Point3d[] dc = new Point3d[30];
    private double sina, cosa;
    /**
     * Indexed by faceIndex, so a face index must lie in 0..25.
     */
    private static final int[] fuhao = { -1, -1, -1, -1, -1, -1, -1, 1, 1,
            -1, -1, 1, 1, -1, 1, 1, -1, -1, -1, 1, 1, -1, 1, 1, -1, -1 };  // 各切分面正反面判定用的符号

    // 按切分面两侧重排 XCube[start, end)，返回分界位置；无切分时返回 0
    int qiefen(int start, int end, int faceIndex) {
        int result = 0;
        // Blocks go into scratch arrays first, so XCube is rewritten only after every block has
        // been classified. A failed split leaves it untouched. start must not exceed end.
        int[] front = new int[end - start];  // 平面一侧的块
        int[] back = new int[end - start];  // 平面另一侧的块
        int frontIdx = 0, backIdx = 0;
        int side = 2;

        for (int i = start; i < end; i++) {
            side = KuaiPanDuan(i, Mxz[faceIndex].pm);
            if (side == 2)
                break;  // 块被平面穿过，不能切分
            if (side == 0) {
                front[frontIdx++] = XCube[i];
            } else if (side == 1) {
                back[backIdx++] = XCube[i];
            }
        }
        // side keeps its last value, so an empty range leaves it at 2 and returns 0. A real split
        // always returns more than start, so 0 is never mistaken for one.
        if (side == 2 || frontIdx == 0 || backIdx == 0)
            return 0;

        // 朝向观察者的一侧排在前面
        if (zmianxianshi(faceIndex)) {
            for (int i = 0; i < frontIdx; i++)
                XCube[start + i] = front[i];
            for (int i = 0; i < backIdx; i++)
                XCube[start + frontIdx + i] = back[i];
            result = start + frontIdx;
        } else {
            for (int i = 0; i < backIdx; i++)
                XCube[start + i] = back[i];
            for (int i = 0; i < frontIdx; i++)
                XCube[start + backIdx + i] = front[i];
            result = start + backIdx;
        }
        return result;
    }

    // 同 qiefen，但总是把 0 侧的块排在前面
    int jdqiefen(int start, int end, int faceIndex) {
        int result = 0;
        int[] front = new int[end - start];
        int[] back = new int[end - start];
        int frontIdx = 0, backIdx = 0;
        int side = 2;

        for (int i = start; i < end; i++) {
            side = KuaiPanDuan(i, Mxz[faceIndex].pm);
            if (side == 2)
                break;
            if (side == 0) {
                front[frontIdx++] = XCube[i];
            } else if (side == 1) {
                back[backIdx++] = XCube[i];
            }
        }
        if (side == 2 || frontIdx == 0 || backIdx == 0)
            return 0;

        for (int i = 0; i < frontIdx; i++)
            XCube[start + i] = front[i];
        for (int i = 0; i < backIdx; i++)
            XCube[start + frontIdx + i] = back[i];
        result = start + frontIdx;
        return result;
    }

    // 切分平面正反面判定。
    // 在平面上取三个参考点，经视图变换投影到屏幕，
    // 再按屏幕上三角形的绕向（乘以 fuhao）判断
    boolean zmianxianshi(int faceIndex) {
        boolean result = false;
        Point3d[] pA = new Point3d[3];
        Point3d[] pB = new Point3d[3];
        double[] sx = new double[3];
        double[] sy = new double[3];

        for (int i = 0; i < 3; i++) {
            pA[i] = new Point3d();
            pB[i] = new Point3d();
        }

        // The test is on the square, so a coefficient is used only when its magnitude exceeds
        // about 0.0032. This keeps the division away from near-zero.
        if (Mxz[faceIndex].pm.a * Mxz[faceIndex].pm.a > 1.0E-5D) {
            // a 不为零：给定 y、z，解出 x
            pA[0].y = 0.0D;
            pA[0].z = 0.0D;
            pA[0].x = Mxz[faceIndex].pm.d / Mxz[faceIndex].pm.a;
            pA[1].y = 0.5D;
            pA[1].z = 0.0D;
            pA[1].x = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.b)
                            / Mxz[faceIndex].pm.a;
            pA[2].y = 0.0D;
            pA[2].z = 0.5D;
            pA[2].x = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.c)
                            / Mxz[faceIndex].pm.a;
        }
        // b 不为零：给定 x、z，解出 y
        else if (Mxz[faceIndex].pm.b * Mxz[faceIndex].pm.b > 1.0E-5D) {
            pA[0].x = 0.0D;
            pA[0].z = 0.0D;
            pA[0].y = Mxz[faceIndex].pm.d / Mxz[faceIndex].pm.b;
            pA[1].x = 0.5D;
            pA[1].z = 0.0D;
            pA[1].y = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.a)
                            / Mxz[faceIndex].pm.b;
            pA[2].x = 0.0D;
            pA[2].z = 0.5D;
            pA[2].y = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.c)
                            / Mxz[faceIndex].pm.b;
        }
        // 否则给定 x、y，解出 z
        else {
            // Here the y-step goes into pA[1] and the x-step into pA[2]. The point order sets the
            // sign of the area test, and fuhao is matched against that sign.
            pA[0].x = 0.0D;
            pA[0].y = 0.0D;
            pA[0].z = Mxz[faceIndex].pm.d / Mxz[faceIndex].pm.c;
            pA[2].x = 0.5D;
            pA[2].y = 0.0D;
            pA[2].z = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.a)
                            / Mxz[faceIndex].pm.c;
            pA[1].x = 0.0D;
            pA[1].y = 0.5D;
            pA[1].z = (Mxz[faceIndex].pm.d - 0.5D * Mxz[faceIndex].pm.b)
                            / Mxz[faceIndex].pm.c;
        }

        for (int i = 0; i < 3; i++)
            dbh3(pB[i], pA[i]);

        for (int i = 0; i < 3; i++) {
            sx[i] = dbh5xx(pB[i]);
            sy[i] = dbh5yy(pB[i]);
        }
        double x1 = sx[0], y1 = sy[0];
        double x2 = sx[1], y2 = sy[1];
        double x3 = sx[2], y3 = sy[2];
        // This is twice the signed screen area of the triangle. For example, (0,0),(1,0),(0,1)
        // gives 1. Multiplying by fuhao flips the test per face.
        if ((x1 * y2 + y1 * x3 + x2 * y3 - y2 * x3 - x1 * y3 - y1 * x2)
                * fuhao[faceIndex] < 0.0D) {
            result = true;
        }
        return result;
    }

    // 判断平面是否把全部块分成两侧
    boolean isqiefen(int faceIndex) {
        boolean result = false;
        int front = 0, back = 0;
        int side = 2;

        for (int i = 0; i < zkuaishu; i++) {
            side = KuaiPanDuan(i, Mxz[faceIndex].pm);
            if (side == 2)
                break;
            if (side == 0)
                front++;
            else if (side == 1)
                back++;
        }
        // Same rule as qiefen: one block crossing the plane, or all blocks on one side, means no
        // split.
        if (side != 2 && front != 0 && back != 0)
            result = true;
        return result;
    }

    // 判断平面是否把 [start, end) 中的块分成两侧
    boolean isqiefen(int faceIndex, int start, int end) {
        boolean result = false;
        int front = 0, back = 0;
        int side = 2;

        for (int i = start; i < end; i++) {
            side = KuaiPanDuan(i, Mxz[faceIndex].pm);
            if (side == 2)
                break;
            if (side == 0)
                front++;
            else if (side == 1)
                back++;
        }
        if (side != 2 && front != 0 && back != 0)
            result = true;
        return result;
    }

    // 由端点 pts[cx0]、pts[cx1] 求两个控制点，写入 pts[ctrlIdx0]、pts[ctrlIdx1]
    void kongzhidian(int ctrlIdx0, int ctrlIdx1, int cx0, int cx1,
            Point3d[] pts) {
        // Control points for an arc about the z axis. pcX and pcY solve p·P0 = r2 and p·P1 = r2,
        // which is where the tangents at both ends cross. The rescale moves that point onto the
        // circle at the arc's middle. Each control point is where the tangent at one end meets the
        // line from the other end through that middle point. Both ends must be equally far from
        // the axis and must not lie in line with the origin, or the denominators are zero.
        pts[ctrlIdx0].z = pts[0].z;
        pts[ctrlIdx1].z = pts[0].z;

        double r2 = pts[cx0].x * pts[cx0].x + pts[cx0].y * pts[cx0].y;
        double pcX = r2 * (pts[cx1].y - pts[cx0].y)
                / (pts[cx0].x * pts[cx1].y - pts[cx1].x * pts[cx0].y);
        double pcY = r2 * (pts[cx0].x - pts[cx1].x)
                / (pts[cx0].x * pts[cx1].y - pts[cx1].x * pts[cx0].y);
        double scale = Math.sqrt(r2) / Math.sqrt(pcX * pcX + pcY * pcY);
        pcX *= scale;
        pcY *= scale;

        double a0 = (pts[cx1].y - pcY) * pts[cx1].x - (pts[cx1].x - pcX) * pts[cx1].y;
        double b0 = pts[cx1].y - pcY;
        double c0 = pcX - pts[cx1].x;
        double x0 = pts[cx0].x;
        double y0 = pts[cx0].y;
        pts[ctrlIdx0].x = (a0 * y0 - r2 * c0) / (b0 * y0 - x0 * c0);
        pts[ctrlIdx0].y = (b0 * r2 - x0 * a0) / (b0 * y0 - x0 * c0);

        double a1 = (pts[cx0].y - pcY) * pts[cx0].x - (pts[cx0].x - pcX) * pts[cx0].y;
        double b1 = pts[cx0].y - pcY;
        double c1 = pcX - pts[cx0].x;
        double x1 = pts[cx1].x;
        double y1 = pts[cx1].y;
        pts[ctrlIdx1].x = (a1 * y1 - r2 * c1) / (b1 * y1 - x1 * c1);
        pts[ctrlIdx1].y = (b1 * r2 - x1 * a1) / (b1 * y1 - x1 * c1);
    }

    // 视图绕 X 轴旋转 angle 度
    void x_xuanzhuan(double angle) {
        double s = Math.sin(angle * 3.141592653589793D / 180.0D);
        double c = Math.cos(angle * 3.141592653589793D / 180.0D);
        // The old values are saved because each new entry needs both old rows. Multiplying da from
        // the left turns about the screen axis, whatever turns came before.
        double v21 = da21;
        double v31 = da31;
        double n21 = c * v21 + s * v31;
        double n31 = -s * v21 + c * v31;
        double v22 = da22;
        double v32 = da32;
        double n22 = c * v22 + s * v32;
        double n32 = -s * v22 + c * v32;
        double v23 = da23;
        double v33 = da33;
        double n23 = c * v23 + s * v33;
        double n33 = -s * v23 + c * v33;
        da21 = n21;
        da31 = n31;
        da22 = n22;
        da32 = n32;
        da23 = n23;
        da33 = n33;
    }

    // 视图绕 Y 轴旋转 angle 度
    void y_xuanzhuan(double angle) {
        double s = Math.sin(angle * 3.141592653589793D / 180.0D);
        double c = Math.cos(angle * 3.141592653589793D / 180.0D);
        double v11 = da11;
        double v31 = da31;
        double n11 = c * v11 + s * v31;
        double n31 = -s * v11 + c * v31;
        double v12 = da12;
        double v32 = da32;
        double n12 = c * v12 + s * v32;
        double n32 = -s * v12 + c * v32;
        double v13 = da13;
        double v33 = da33;
        double n13 = c * v13 + s * v33;
        double n33 = -s * v13 + c * v33;
        da11 = n11;
        da31 = n31;
        da12 = n12;
        da32 = n32;
        da13 = n13;
        da33 = n33;
    }

    // 视图绕 Z 轴旋转 angle 度
    void z_xuanzhuan(double angle) {
        double s = Math.sin(angle * 3.141592653589793D / 180.0D);
        double c = Math.cos(angle * 3.141592653589793D / 180.0D);
        double v11 = da11;
        double v21 = da21;
        double n11 = v11 * c + v21 * s;
        double n21 = -v11 * s + v21 * c;
        double v12 = da12;
        double v22 = da22;
        double n12 = v12 * c + v22 * s;
        double n22 = -v12 * s + v22 * c;
        double v13 = da13;
        double v23 = da23;
        double n13 = v13 * c + v23 * s;
        double n23 = -v13 * s + v23 * c;
        da11 = n11;
        da21 = n21;
        da12 = n12;
        da22 = n22;
        da13 = n13;
        da23 = n23;
    }

    // 用视图矩阵 da 变换点
    void dbh3(Point3d output, Point3d input) {
        // output must not be the same object as input, because output.x is written before it is
        // read for y and z.
        output.x = input.x * da11 + input.y * da12 + input.z * da13;
        output.y = input.x * da21 + input.y * da22 + input.z * da23;
        output.z = input.x * da31 + input.y * da32 + input.z * da33;
    }

    void dbh4(Point3d output, Point3d input) {
        // 绕 Z 轴的二维旋转：
        //   x' = x*cos + y*sin
        //   y' = -x*sin + y*cos
        output.z = input.z;
        // Same rule as dbh3: output.x is overwritten before y reads input.x.
        output.x = input.x * cosa + input.y * sina;
        output.y = -input.x * sina + input.y * cosa;
    }

    plane dbh6(plane pm) {
        plane result = new plane();
        // 法向量 (a,b,c) 乘以视图矩阵的转置
        result.a = pm.a * da11 + pm.b * da21 + pm.c * da31;
        result.b = pm.a * da12 + pm.b * da22 + pm.c * da32;
        result.c = pm.a * da13 + pm.b * da23 + pm.c * da33;
        result.d = pm.d;  // 保留 d 分量
        return result;
    }

    // 用转动层矩阵 sa 变换点，input 与 output 可为同一对象
    void dbh7(Point3d output, Point3d input) {
        // x and y are held in locals and z is computed from the untouched input, which is what
        // makes in-place calls work.
        double x = input.x * sa11 + input.y * sa12 + input.z * sa13;
        double y = input.x * sa21 + input.y * sa22 + input.z * sa23;
        output.z = input.x * sa31 + input.y * sa32 + input.z * sa33;
        output.x = x;
        output.y = y;
    }

    int dbh5x(Point3d p) {
        // 透视投影: screen_x = xx0 + factor_x × (x + xx1) * zz0 / (zz0 + z + zz1)
        double xShifted = p.x + xx1;
        double zShifted = p.z + zz1;
        double denom = zz0 + zShifted;
        double xProjected = xShifted * zz0 / denom;
        return (int) (xx0 + factor_x * xProjected);
    }

    double dbh5xx(Point3d p) {
        // 同 dbh5x，不取整
        double xShifted = p.x + xx1;
        double zShifted = p.z + zz1;
        double denom = zz0 + zShifted;
        double xProjected = xShifted * zz0 / denom;
        return xx0 + factor_x * xProjected;
    }

    int dbh5y(Point3d p) {
        // 透视投影: screen_y = yy0 - factor_y × (y + yy1) * zz0 / (zz0 + z + zz1)
        // 屏幕 Y 轴向下，因此取反
        double yShifted = p.y + yy1;
        double zShifted = p.z + zz1;
        double denom = zz0 + zShifted;
        double yProjected = yShifted * zz0 / denom;
        return (int) (yy0 - factor_y * yProjected);
    }

    double dbh5yy(Point3d p) {
        // 同 dbh5y，不取整
        double yShifted = p.y + yy1;
        double zShifted = p.z + zz1;
        double denom = zz0 + zShifted;
        double yProjected = yShifted * zz0 / denom;
        return yy0 - factor_y * yProjected;
    }

    // 计算绕 Mxz[faceIndex].Pt 轴旋转 angle 度的矩阵，存入 sa11-sa33
    void MTurn(int faceIndex, double angle) {
        double d3, d4, d5, d6, d7, d8, d9, d10, d11;
        double zyMagSq, xyzMagSq;

        zyMagSq = Mxz[faceIndex].Pt.y * Mxz[faceIndex].Pt.y
                + Mxz[faceIndex].Pt.z * Mxz[faceIndex].Pt.z;  // y*y + z*z 分量
        xyzMagSq = zyMagSq + Mxz[faceIndex].Pt.x * Mxz[faceIndex].Pt.x;  // 总模方
        // The result is Bᵀ·R·B. B's rows are d3–d5, d6–d8 and d9–d11, which are orthonormal with
        // the unit axis last, and R turns about that third row. Pt need not be unit length.
        // sa11–sa22 serve as scratch for R and are read into m12–m24 before being overwritten.
        if (zyMagSq != 0.0D) {
            // 构造以旋转轴为第三轴的正交基
            double sqrtZY = Math.sqrt(zyMagSq);
            double sqrtX = Math.sqrt(xyzMagSq);
            d3 = sqrtZY / sqrtX;
            d4 = -Mxz[faceIndex].Pt.x * Mxz[faceIndex].Pt.y / sqrtZY / sqrtX;
            d5 = -Mxz[faceIndex].Pt.x * Mxz[faceIndex].Pt.z / sqrtZY / sqrtX;
            d6 = 0.0D;
            d7 = Mxz[faceIndex].Pt.z / sqrtZY;
            d8 = -Mxz[faceIndex].Pt.y / sqrtZY;
            d9 = Mxz[faceIndex].Pt.x / sqrtX;
            d10 = Mxz[faceIndex].Pt.y / sqrtX;
            d11 = Mxz[faceIndex].Pt.z / sqrtX;

            // 在该基下绕第三轴的二维旋转
            sa11 = Math.cos(angle * 3.141592653589793D / 180.0D);
            sa12 = Math.sin(angle * 3.141592653589793D / 180.0D);
            sa21 = -Math.sin(angle * 3.141592653589793D / 180.0D);
            sa22 = Math.cos(angle * 3.141592653589793D / 180.0D);

            // 变换回原坐标系
            double m12 = sa11 * d3 + sa12 * d6;
            double m13 = sa11 * d4 + sa12 * d7;
            double m14 = sa11 * d5 + sa12 * d8;
            double m22 = sa21 * d3 + sa22 * d6;
            double m23 = sa21 * d4 + sa22 * d7;
            double m24 = sa21 * d5 + sa22 * d8;
            double m32 = d9, m33 = d10, m34 = d11;
            sa11 = d3 * m12 + d6 * m22 + d9 * m32;
            sa12 = d3 * m13 + d6 * m23 + d9 * m33;
            sa13 = d3 * m14 + d6 * m24 + d9 * m34;
            sa21 = d4 * m12 + d7 * m22 + d10 * m32;
            sa22 = d4 * m13 + d7 * m23 + d10 * m33;
            sa23 = d4 * m14 + d7 * m24 + d10 * m34;
            sa31 = d5 * m12 + d8 * m22 + d11 * m32;
            sa32 = d5 * m13 + d8 * m23 + d11 * m33;
            sa33 = d5 * m14 + d8 * m24 + d11 * m34;
        } else {
            // yz 分量为零：绕 X 轴旋转
            sa22 = Math.cos(angle * 3.141592653589793D / 180.0D);
            sa33 = Math.cos(angle * 3.141592653589793D / 180.0D);
            sa11 = 1.0D;
            sa12 = sa13 = 0.0D;
            sa21 = sa31 = 0.0D;
            // Flipping the sine signs makes a turn about -X equal the opposite turn about +X.
            if (Mxz[faceIndex].Pt.x > 0.0D) {
                // 按轴的方向决定旋转方向
                sa23 = Math.sin(angle * 3.141592653589793D / 180.0D);
                sa32 = -Math.sin(angle * 3.141592653589793D / 180.0D);
            } else {
                sa23 = -Math.sin(angle * 3.141592653589793D / 180.0D);
                sa32 = Math.sin(angle * 3.141592653589793D / 180.0D);
            }
        }
    }

    // 绘制一个面：背面剔除、按法向量明暗着色并描边。
    // flag 为 0 时只做视图变换，否则先用 sa 旋转再做视图变换
    void showmian(Graphics2D g, QFace face, int flag) {
        Path2D path = new Path2D.Double();
        Point3d p0 = new Point3d();
        Point3d p1 = new Point3d();
        Point3d p2 = new Point3d();
        Point3d p3 = new Point3d();
        double ux, uy, uz, vx, vy, vz, nx, ny, nz, nMag;
        double shade;
        int visible;
        int dataSize = face.ds;

        // 用顶点 0、3、6 求法向量与绕向
        if (flag == 0) {
            dbh3(p0, face.p[0]);
            dbh3(p1, face.p[3]);
            dbh3(p2, face.p[6]);
        } else {
            dbh7(dc[0], face.p[0]);
            dbh7(dc[1], face.p[3]);
            dbh7(dc[2], face.p[6]);
            dbh3(p0, dc[0]);
            dbh3(p1, dc[1]);
            dbh3(p2, dc[2]);
        }
        // u = P1 - P0, v = P2 - P1, n = u × v
        ux = p1.x - p0.x;
        uy = p1.y - p0.y;
        uz = p1.z - p0.z;
        vx = p2.x - p1.x;
        vy = p2.y - p1.y;
        vz = p2.z - p1.z;
        nx = uy * vz - uz * vy;
        ny = uz * vx - ux * vz;
        nz = ux * vy - uy * vx;
        nMag = Math.sqrt(nx * nx + ny * ny + nz * nz);
        // Each unit-normal component lies in [-1,1], so shade stays within about ±1.73.
        shade = nx / nMag + ny / nMag - nz / nMag;  // 由单位法向量得到的明暗系数

        // 屏幕上的绕向决定是否可见
        double sx0 = dbh5xx(p0), sy0 = dbh5yy(p0);
        double sx1 = dbh5xx(p1), sy1 = dbh5yy(p1);
        double sx2 = dbh5xx(p2), sy2 = dbh5yy(p2);
        if (sx0 * sy1 + sy0 * sx2 + sx1 * sy2 - sy1 * sx2 - sx0 * sy2
                - sy0 * sx1 < 0.0D) {
            visible = 1;
        } else {
            visible = 0;
        }
        if (visible != 1)
            return;

        // 变换所有顶点
        if (flag == 0) {
            for (int i = 0; i < dataSize; i++)
                dbh3(dd[i], face.p[i]);
        } else {
            for (int i = 0; i < dataSize; i++) {
                dbh7(dc[i], face.p[i]);
                dbh3(dd[i], dc[i]);
            }
        }

        // 两段三次贝塞尔曲线加一条直线围成面
        path.moveTo(dbh5x(dd[0]), dbh5y(dd[0]));
        path.curveTo(dbh5x(dd[1]), dbh5y(dd[1]),
                dbh5x(dd[2]), dbh5y(dd[2]),
                dbh5x(dd[3]), dbh5y(dd[3]));
        path.curveTo(dbh5x(dd[4]), dbh5y(dd[4]),
                dbh5x(dd[5]), dbh5y(dd[5]),
                dbh5x(dd[6]), dbh5y(dd[6]));
        path.lineTo(dbh5x(dd[0]), dbh5y(dd[0]));
        // 颜色 = 原色 × 0.8 + 20 - 20 × shade × 0.6
        int r = (int) (colors[face.c][0] * 0.8D + 20.0D - 20.0D * shade * 0.6D);
        int g2 = (int) (colors[face.c][1] * 0.8D + 20.0D - 20.0D * shade * 0.6D);
        int b = (int) (colors[face.c][2] * 0.8D + 20.0D - 20.0D * shade * 0.6D);
        // 上限截到 255
        if (r > 255)
            r = 255;
        if (g2 > 255)
            g2 = 255;
        if (b > 255)
            b = 255;
        // Packs the channels as 0xRRGGBB. Color(int) makes the colour opaque.
        Color fill = new Color(b + 256 * (g2 + 256 * r));

        // With 0, the 4px outline is drawn before the fill, so the fill covers its inner half and
        // leaves a 2px rim outside the face. The 2px curve stroke from the else branch is then
        // added. The stroke arguments 1, 1 are CAP_ROUND and JOIN_ROUND.
        if (bianshuxing == 0) {
            g.setStroke(new BasicStroke(4.0F, 1, 1));
            g.setPaint(Color.BLACK);
            g.draw(path);
        }
        g.setPaint(fill);
        g.fill(path);
        // Any value other than 0 or 1 gets only the 2px curve stroke.
        if (bianshuxing == 1) {
            g.setStroke(new BasicStroke(LineW, 1, 1));
            g.setPaint(Color.BLACK);
            g.draw(path);
        } else {
            // 只描两段曲线，不描闭合直线
            Path2D strokePath = new Path2D.Double();
            strokePath.moveTo(dbh5x(dd[0]), dbh5y(dd[0]));
            strokePath.curveTo(dbh5x(dd[1]), dbh5y(dd[1]),
                    dbh5x(dd[2]), dbh5y(dd[2]),
                    dbh5x(dd[3]), dbh5y(dd[3]));
            strokePath.curveTo(dbh5x(dd[4]), dbh5y(dd[4]),
                    dbh5x(dd[5]), dbh5y(dd[5]),
                    dbh5x(dd[6]), dbh5y(dd[6]));
            g.setStroke(new BasicStroke(2.0F, 1, 1));
            g.setPaint(Color.BLACK);
            g.draw(strokePath);
        }
    }
}
