import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// ============================ 主 Applet ============================

public final class SQPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener {
	private MianXZ[] Mxz;

	// 用平面切割多边体，cd == 0 取平面上方部分，否则取下方部分
	Pice qiege(Pice bl, plane qiemian, int cd) {
		// Per vertex: [0] is the index among above points, [1] the index among below points, [2]
		// the side (0 above, 1 below).
		int[][] p_mb = new int[bl.ds][3];
		// Per face: [0], [1], [2] are the index among fully-above, fully-below or crossed faces;
		// [3] says which (0, 1 or 2).
		int[][] fl_mb = new int[bl.ms][4];
		// The test plane is moved jianxi away from the kept side: up for cd == 0, down otherwise.
		// Points within jianxi of the plane fall to the discarded side, so the two halves of a cut
		// end up separated.
		double py = cd == 0 ? -jianxi : jianxi;
		int pdsl = 0; // 上方点的数目
		int xdsl = 0; // 下方点的数目
		int fmb = 0, dmb = 0; // 最近一条被切边的两个端点
		int cut1 = 0, cut2 = 0; // 第一条被切边的两个端点
		for (int i = 0; i < bl.ds; ++i) {
			if (qiemian.a * bl.p[i].x + qiemian.b * bl.p[i].y + qiemian.c * bl.p[i].z
					- qiemian.d + py > 0.0) {
				p_mb[i][0] = pdsl;
				p_mb[i][2] = 0;
				pdsl++;
			}// 点在面上方
			else {
				p_mb[i][1] = xdsl;
				p_mb[i][2] = 1;
				xdsl++;
			}// 点在面下方
		}// for i
		int pdd;
		if (cd == 0) {
			pdd = pdsl;
		} else {
			pdd = xdsl;
		}
		// /判断多边形归属
		int pms = 0;
		int dms = 0;
		int hms = 0;
		for (int i = 0; i < bl.ms; ++i) {
			int sd = 0;
			int xd = 0;
			for (int j = 0; j < bl.fp[i].ds; ++j) {
				if (p_mb[bl.fp[i].xh[j]][2] == 0)
					sd++;// 记录上方顶点的数目
				else
					xd++;// 记录下方顶点的数目
			}
			if (xd == 0) // 此面在切面上方
			{
				fl_mb[i][0] = pms;
				fl_mb[i][3] = 0;
				pms++;
			} else if (sd == 0) {
				fl_mb[i][1] = dms;
				fl_mb[i][3] = 1;
				dms++;
			} else {// 切面通过此多边形
				fl_mb[i][2] = hms;
				fl_mb[i][3] = 2;
				hms++;
			}
		}
		// ///下面处理切割问题
		int mss;
		if (cd == 0) // 处理上面
		{
			mss = pms;
		} else // 处理下面
		{
			mss = dms;
		}
		// The result gets one new point per crossed face, and one trimmed face per crossed face
		// plus the cap. Example: a cube cut across its four side faces, keeping the top, gives 4 +
		// 4 points and 1 + 4 + 1 faces.
		Pice s = new Pice(pdd + hms, mss + hms + 1);
		s.sx = bl.sx;
		s.gl = bl.gl;
		if (cd == 0) {
			/*** 下面开始处理所有点 ***/
			int m = 0;
			for (int i = 0; i < bl.ds; ++i)
				if (p_mb[i][2] == 0) {
					s.p[m].x = bl.p[i].x;
					s.p[m].y = bl.p[i].y;
					s.p[m].z = bl.p[i].z;
					m++;
				}// for i
			/*** 下面开始处理许多的面 ***/
			m = 0;
			for (int i = 0; i < bl.ms; ++i)
				if (fl_mb[i][3] == 0) {
					s.fp[m].ds = bl.fp[i].ds;
					s.fp[m].xh = new int[bl.fp[i].ds];
					for (int j = 0; j < bl.fp[i].ds; ++j) {
						s.fp[m].xh[j] = p_mb[bl.fp[i].xh[j]][0];
					}
					s.fp[m].c = bl.fp[i].c;
					s.fp[m].mian = bl.fp[i].mian;
					m++;
				}
			/*** 处理切面所穿过的第一个面 ***/
			for (int i = 0; i < bl.ms; ++i)
				if (fl_mb[i][3] == 2) {
					int j;
					for (j = 0; j < bl.fp[i].ds && p_mb[bl.fp[i].xh[j]][2] != 1; ++j) {}
					int k;
					for (k = 0; k < bl.fp[i].ds
							&& p_mb[bl.fp[i].xh[(j + k) % bl.fp[i].ds]][2] != 0; ++k) {}
					// j is the first below vertex, and k counts up to the next above vertex, so
					// (cut1, cut2) is the edge going from below to above. k is at least 1, so j +
					// k - 1 is never negative.
					cut1 = bl.fp[i].xh[(j + k - 1) % bl.fp[i].ds];
					cut2 = bl.fp[i].xh[(j + k) % bl.fp[i].ds];
					// /所有的剪切是按照一条边来进行的
					s.p[pdd] = getjiaodian(bl, qiemian, cd, cut1, cut2);
					pdd++;
					// 立即在此面上建立一个多边形
					int start = (j + k) % bl.fp[i].ds;
					int len;
					for (len = 0; len < bl.fp[i].ds
							&& p_mb[bl.fp[i].xh[(start + len) % bl.fp[i].ds]][2] != 1; ++len) {}
					// The layout is the entry intersection, then the len kept vertices in order,
					// then the exit intersection, which is created next.
					s.fp[mss].ds = len + 2;// 这就是要产生的多边形的点数目
					s.fp[mss].xh = new int[s.fp[mss].ds];
					s.fp[mss].xh[0] = pdd - 1;
					int mm = 0;
					while (mm < bl.fp[i].ds) {
						if (p_mb[bl.fp[i].xh[(start + mm) % bl.fp[i].ds]][2] == 0) {
							s.fp[mss].xh[mm + 1] = p_mb[bl.fp[i].xh[(start + mm)
									% bl.fp[i].ds]][0];
							mm++;
							continue;
						}
						if (pdd < s.ds) {
							s.fp[mss].xh[mm + 1] = pdd;
						}
						break;
					}
					s.fp[mss].c = bl.fp[i].c;
					s.fp[mss].mian = bl.fp[i].mian;
					fmb = bl.fp[i].xh[(start + mm) % bl.fp[i].ds];
					dmb = bl.fp[i].xh[(start + mm - 1) % bl.fp[i].ds];
					mss++;
					break;
				}// for i

			s.p[pdd] = getjiaodian(bl, qiemian, cd, fmb, dmb);
			pdd++;
			int num = 0;
			while (num < hms - 1) {
				num++;
				// 遍历其它的所有面，找出与上一条被切边相接的面
				for (int i = 0; i < bl.ms; ++i) {
					if (fl_mb[i][3] == 2) {
						int j;
						for (j = 0; j < bl.fp[i].ds && p_mb[bl.fp[i].xh[j]][2] != 1; ++j) {}
						int k;
						for (k = 0; k < bl.fp[i].ds
								&& p_mb[bl.fp[i].xh[(j + k) % bl.fp[i].ds]][2] != 0; ++k) {}
						// A neighbouring face walks the shared edge in the opposite direction. So
						// its below-to-above edge equals (fmb, dmb) only if all faces of bl share
						// one winding order.
						if (fmb == bl.fp[i].xh[(j + k - 1) % bl.fp[i].ds]
								&& dmb == bl.fp[i].xh[(j + k) % bl.fp[i].ds]) {
							// 立即在此面上建立一个多边形
							int start = (j + k) % bl.fp[i].ds;
							int len;
							for (len = 0; len < bl.fp[i].ds
									&& p_mb[bl.fp[i].xh[(start + len) % bl.fp[i].ds]][2] != 1; ++len) {}
							s.fp[mss].ds = len + 2;// 这就是要产生的多边形的点数目
							s.fp[mss].xh = new int[s.fp[mss].ds];
							s.fp[mss].xh[0] = pdd - 1;
							int mm = 0;
							while (mm < bl.fp[i].ds) {
								if (p_mb[bl.fp[i].xh[(start + mm) % bl.fp[i].ds]][2] == 0) {
									// 在上面
									s.fp[mss].xh[mm + 1] = p_mb[bl.fp[i].xh[(start + mm)
											% bl.fp[i].ds]][0];
									mm++;
									continue;
								}
								// Once pdd reaches s.ds, every intersection point exists, and this
								// last trimmed face closes on the first one, at index s.ds - hms.
								if (pdd < s.ds)
									s.fp[mss].xh[mm + 1] = pdd;
								else
									s.fp[mss].xh[mm + 1] = pdd - hms;
								break;
							}
							s.fp[mss].c = bl.fp[i].c;
							s.fp[mss].mian = bl.fp[i].mian;
							fmb = bl.fp[i].xh[(start + mm) % bl.fp[i].ds];
							dmb = bl.fp[i].xh[(start + mm - 1) % bl.fp[i].ds];
							if (pdd < s.ds) {
								s.p[pdd] = getjiaodian(bl, qiemian, cd, fmb, dmb);
								pdd++;
							}
							// 回到第一条被切边，切割完成
							if (fmb == cut1 && dmb == cut2)
								num = hms;
							mss++;
							break;
						}
					}
				}// for
			}
			// 由所有交点组成切口面
			s.fp[mss].ds = hms;
			s.fp[mss].xh = new int[hms];
			for (int i = 0; i < hms; ++i) {
				// When the ring closed, pdd equals s.ds, so these are the last hms points: the
				// intersections in the order they were found.
				s.fp[mss].xh[i] = (pdd + i - hms) % s.ds;
			}
			s.fp[mss].c = 0;
			s.fp[mss].mian = 0;
			return s;
		}
		/*** 下面开始处理所有点 ***/
		int m = 0;
		for (int i = 0; i < bl.ds; ++i)
			if (p_mb[i][2] == 1) {
				s.p[m].x = bl.p[i].x;
				s.p[m].y = bl.p[i].y;
				s.p[m].z = bl.p[i].z;
				m++;
			}// if
		/*** 下面开始处理许多的面 ***/
		m = 0;
		for (int i = 0; i < bl.ms; ++i)
			if (fl_mb[i][3] == 1) {
				s.fp[m].ds = bl.fp[i].ds;
				s.fp[m].xh = new int[bl.fp[i].ds];
				for (int j = 0; j < bl.fp[i].ds; ++j) {
					s.fp[m].xh[j] = p_mb[bl.fp[i].xh[j]][1];
				}
				s.fp[m].c = bl.fp[i].c;
				s.fp[m].mian = bl.fp[i].mian;
				m++;
			}// if fl_mb[i][3] == 1 ...
		/*** 处理切面所穿过的第一个面 ***/
		for (int i = 0; i < bl.ms; ++i) {
			if (fl_mb[i][3] == 2) {
				int j;
				// Same walk with the sides swapped: (i1, i2) is the edge from above to below, and
				// the kept run is the below vertices.
				for (j = 0; j < bl.fp[i].ds && p_mb[bl.fp[i].xh[j]][2] != 0; ++j) {}
				int k;
				for (k = 0; k < bl.fp[i].ds
						&& p_mb[bl.fp[i].xh[(j + k) % bl.fp[i].ds]][2] != 1; ++k) {}
				int i1 = bl.fp[i].xh[(j + k - 1) % bl.fp[i].ds];
				int i2 = bl.fp[i].xh[(j + k) % bl.fp[i].ds];
				// /所有的剪切是按照一条边来进行的
				s.p[pdd] = getjiaodian(bl, qiemian, cd, i1, i2);
				pdd++;
				// 立即在此面上建立一个多边形
				int start = (j + k) % bl.fp[i].ds;
				int len;
				for (len = 0; len < bl.fp[i].ds
						&& p_mb[bl.fp[i].xh[(start + len) % bl.fp[i].ds]][2] != 0; ++len) {}
				s.fp[mss].ds = len + 2;// 这就是要产生的多边形的点数目
				s.fp[mss].xh = new int[s.fp[mss].ds];
				s.fp[mss].xh[0] = pdd - 1;
				int mm = 0;
				while (mm < bl.fp[i].ds) {
					if (p_mb[bl.fp[i].xh[(start + mm) % bl.fp[i].ds]][2] == 1) {
						s.fp[mss].xh[mm + 1] = p_mb[bl.fp[i].xh[(start + mm)
								% bl.fp[i].ds]][1];
						mm++;
						continue;
					}
					if (pdd < s.ds) {
						s.fp[mss].xh[mm + 1] = pdd;
					}
					break;
				}
				s.fp[mss].c = bl.fp[i].c;
				s.fp[mss].mian = bl.fp[i].mian;
				mss++;
				fmb = bl.fp[i].xh[(start + mm) % bl.fp[i].ds];
				dmb = bl.fp[i].xh[(start + mm - 1) % bl.fp[i].ds];
				break;
			}// for i
		}
		s.p[pdd] = getjiaodian(bl, qiemian, cd, fmb, dmb);
		pdd++;
		int num = 0;
		while (num < hms - 1) {
			num++;
			// 遍历其它的所有面，找出与上一条被切边相接的面
			for (int i = 0; i < bl.ms; ++i) {
				if (fl_mb[i][3] == 2) {
					int j;
					for (j = 0; j < bl.fp[i].ds && p_mb[bl.fp[i].xh[j]][2] != 0; ++j) {}
					int k;
					for (k = 0; k < bl.fp[i].ds
							&& p_mb[bl.fp[i].xh[(j + k) % bl.fp[i].ds]][2] != 1; ++k) {}
					if (fmb == bl.fp[i].xh[(j + k - 1) % bl.fp[i].ds]
							&& dmb == bl.fp[i].xh[(j + k) % bl.fp[i].ds]) {
						// 立即在此面上建立一个多边形
						int start = (j + k) % bl.fp[i].ds;
						int len;
						for (len = 0; len < bl.fp[i].ds
								&& p_mb[bl.fp[i].xh[(start + len) % bl.fp[i].ds]][2] != 0; ++len) {}
						s.fp[mss].ds = len + 2;// 这就是要产生的多边形的点数目
						s.fp[mss].xh = new int[s.fp[mss].ds];
						s.fp[mss].xh[0] = pdd - 1;
						int mm = 0;
						while (mm < bl.fp[i].ds) {
							if (p_mb[bl.fp[i].xh[(start + mm) % bl.fp[i].ds]][2] == 1) {
								// 在下面
								s.fp[mss].xh[mm + 1] = p_mb[bl.fp[i].xh[(start + mm)
										% bl.fp[i].ds]][1];
								mm++;
								continue;
							}
							if (pdd < s.ds)
								s.fp[mss].xh[mm + 1] = pdd;
							else
								s.fp[mss].xh[mm + 1] = pdd - hms;
							break;
						}
						s.fp[mss].c = bl.fp[i].c;
						s.fp[mss].mian = bl.fp[i].mian;
						mss++;
						fmb = bl.fp[i].xh[(start + mm) % bl.fp[i].ds];
						dmb = bl.fp[i].xh[(start + mm - 1) % bl.fp[i].ds];
						if (pdd < s.ds) {
							s.p[pdd] = getjiaodian(bl, qiemian, cd, fmb, dmb);
							pdd++;
						}
						break;
					}
				}
			}// for
		}
		// 由所有交点组成切口面
		s.fp[mss].ds = hms;
		s.fp[mss].xh = new int[hms];
		for (int i = 0; i < hms; ++i) {
			s.fp[mss].xh[i] = (pdd + i - hms) % s.ds;
		}
		s.fp[mss].c = 0;
		s.fp[mss].mian = 0;
		return s;
	}

	// 求边 (p1, p2) 与切面的交点，参数限制在线段之内
	Point3d getjiaodian(Pice bl, plane qiemian, int cd, int p1, int p2) {
		Point3d jd = new Point3d();
		double py = cd == 0 ? -jianxi : jianxi;
		double fm = qiemian.a * (bl.p[p2].x - bl.p[p1].x) + qiemian.b * (bl.p[p2].y - bl.p[p1].y)
				+ qiemian.c * (bl.p[p2].z - bl.p[p1].z);
		// t solves a·x = d - py along p1 to p2. fm is zero only for an edge parallel to the plane,
		// and qiege passes only edges whose ends lie on opposite sides.
		double t = (qiemian.d - py - qiemian.a * bl.p[p1].x - qiemian.b * bl.p[p1].y
				- qiemian.c * bl.p[p1].z) / fm;
		// Clamping keeps the point on the segment when rounding pushes t slightly past an end.
		if (t > 1.0) {
			t = 1.0;
		}
		if (t < 0.0) {
			t = 0.0;
		}
		jd.x = bl.p[p1].x + t * (bl.p[p2].x - bl.p[p1].x);
		jd.y = bl.p[p1].y + t * (bl.p[p2].y - bl.p[p1].y);
		jd.z = bl.p[p1].z + t * (bl.p[p2].z - bl.p[p1].z);
		return jd;
	}

	private Pice[] Cube; 
	/**
	 * Paixu reorders only this index array, not Cube.
	 */
	private int[] XCube; // 索引排序
	/**
	 * Half-width of the gap around a cut. With a unit normal, the two pieces of one cut lie 2 *
	 * jianxi = 0.01 apart.
	 */
	private double jianxi = 0.005;
	/**
	 * Uses vertices dd[0..2] of face n of the piece at sorted position m; mode != 0 applies dbh7
	 * before dbh3.
	 */
	boolean mianxianshi(int m, int n, int mode) {
		int i;
		boolean x;
		int ax = 0;
		Pice bl = Cube[XCube[m]];

		Point3d[] write = new Point3d[3];
		Point3d[] pt1 = new Point3d[3];
		double[] ptw = new double[3];
		double[] pth = new double[3];
		for (i = 0; i < 3; i++) {
			write[i] = new Point3d();
			pt1[i] = new Point3d();
		}
		if (mode == 0) {
			for (i = 0; i < 3; i++) {
				dbh3(write[i], bl.p[bl.fp[n].xh[bl.fp[n].dd[i]]]);
			}
		} else {
			for (i = 0; i < 3; i++) {
				dbh7(pt1[i], bl.p[bl.fp[n].xh[bl.fp[n].dd[i]]]);
				dbh3(write[i], pt1[i]);
			}
		}
		for (i = 0; i < 3; i++) {
			ptw[i] = dbh5xx(write[i]);
			pth[i] = dbh5yy(write[i]);
		}
		double x1 = ptw[0], y1 = pth[0];
		double x2 = ptw[1], y2 = pth[1];
		double x3 = ptw[2], y3 = pth[2];
		// This is twice the signed area of the mapped triangle, (x2-x1)(y3-y1) - (y2-y1)(x3-x1).
		// For example, (0,0), (1,0), (0,1) gives 1, so the result is true.
		x = (x1 * y2 + y1 * x3 + x2 * y3 - y2 * x3 - x1 * y3 - y1 * x2) > 0;
		if (x == true)
			ax = 1;
		else
			ax = 0;
		return ax == 1;
	}

	// ==================== 平面处理 ====================

	plane getplane(int m) {
		plane q = new plane();
		q.a = Mxz[m].Pt.x;
		q.b = Mxz[m].Pt.y;
		q.c = Mxz[m].Pt.z;
		// Only the normal is normalised, so the plane lies at distance 1 from the origin. Pt (0,
		// 0, 2) gives z = 1, and a zero Pt gives NaN.
		q.d = 1;
		double len = Math.sqrt(q.a * q.a + q.b * q.b + q.c * q.c);
		q.a = q.a / len;
		q.b = q.b / len;
		q.c = q.c / len;
		return q;
	}

	plane getplane(Pice bl, int m) {
		plane q = new plane();
		if (m < bl.ms) {
			int i0 = bl.fp[m].dd[0];
			int i1 = bl.fp[m].dd[1];
			int i2 = bl.fp[m].dd[2];
			double x11 = bl.p[bl.fp[m].xh[i0]].x;
			double y11 = bl.p[bl.fp[m].xh[i0]].y;
			double z11 = bl.p[bl.fp[m].xh[i0]].z;
			double x12 = bl.p[bl.fp[m].xh[i1]].x;
			double y12 = bl.p[bl.fp[m].xh[i1]].y;
			double z12 = bl.p[bl.fp[m].xh[i1]].z;
			double x13 = bl.p[bl.fp[m].xh[i2]].x;
			double y13 = bl.p[bl.fp[m].xh[i2]].y;
			double z13 = bl.p[bl.fp[m].xh[i2]].z;
			double x21 = x11 - x13;
			double x22 = x12 - x13;
			double y21 = y11 - y13;
			double y22 = y12 - y13;
			double z21 = z11 - z13;
			double z22 = z12 - z13;
			// The normal is (P0 - P2) x (P1 - P2), so its direction follows the vertex order
			// dd[0..2].
			q.a = y21 * z22 - z21 * y22;
			q.b = x22 * z21 - x21 * z22;
			q.c = x21 * y22 - y21 * x22;
			q.d = q.a * x13 + q.b * y13 + q.c * z13;
			double len = Math.sqrt(q.a * q.a + q.b * q.b + q.c * q.c);
			if (len > 0) {
				q.a = q.a / len;
				q.b = q.b / len;
				q.c = q.c / len;
				q.d = q.d / len;
				// Moving d back by jianxi makes the face's own vertices evaluate to +jianxi,
				// strictly on the positive side.
				q.d -= jianxi;
			} else {
				// Collinear points, or m out of range, fall back to the plane x = 1.
				q.a = 1;
				q.b = 0;
				q.c = 0;
				q.d = 1;
			}
		} else {
			q.a = 1;
			q.b = 0;
			q.c = 0;
			q.d = 1;
		}
		return q;
	}

	/**
	 * Reorders XCube[k..j) in place by splitting it with cut faces (mian == 0) of its pieces.
	 * begin and end form an explicit stack of ranges still to be ordered.
	 */
	void Paixu(int k, int j, int cd) {
		// At most 60 ranges can be pending, and each split pushes one.
		int[] begin = new int[60];
		int[] end = new int[60];
		int[] a = new int[j - k];
		int[] b = new int[j - k];
		int top, bottom, mb, jg = 0;
		top = 0;
		bottom = top;
		plane qm = new plane();
		begin[top] = k;
		end[top] = j;
		mb = 1;
		while (top >= bottom) {
			// 所有的准备工作已经完毕
			// 开始处理事情
			if (end[top] - begin[top] == 1) {
				top--;
				continue;
			}
			mb = 0;
			for (int mm = begin[top]; mm < end[top]; ++mm) {
				for (int m = 0; m < Cube[XCube[mm]].ms; ++m) {
					if (Cube[XCube[mm]].fp[m].mian == 0) {
						plane px1 = getplane(Cube[XCube[mm]], m); // //临时平面
						int dx1 = 0, dx2 = 0;
						for (int g = begin[top]; g < end[top]; ++g) {
							// A result of 2 drops this face as a splitter; 0 and 1 put the piece
							// into a or b.
							jg = KuaiPanDuan(g, px1);
							if (jg == 2)
								break;
							else if (jg == 0)
								a[dx1++] = XCube[g];
							else if (jg == 1)
								b[dx2++] = XCube[g];
						}
						if (jg != 2 && dx1 != 0 && dx2 != 0) {
							// The sign from mianxianshi for this face decides which group comes
							// first. The second group is pushed as a new range, and the first
							// stays below it.
							boolean px2 = mianxianshi(mm, m, cd);
							if (px2 == true) {
								for (int g = 0; g < dx1; ++g)
									XCube[begin[top] + g] = a[g];
								for (int g = 0; g < dx2; ++g)
									XCube[begin[top] + dx1 + g] = b[g];
								top++;
								end[top] = end[top - 1];
								begin[top] = begin[top - 1] + dx1;
								end[top - 1] = begin[top - 1] + dx1;
							} else {
								for (int g = 0; g < dx2; ++g)
									XCube[begin[top] + g] = b[g];
								for (int g = 0; g < dx1; ++g)
									XCube[begin[top] + dx2 + g] = a[g];
								top++;
								end[top] = end[top - 1];
								begin[top] = begin[top - 1] + dx2;
								end[top - 1] = begin[top - 1] + dx2;
							}
							mb = 1;
						}// if
					}// if
					if (mb == 1)
						break;
				}// for
				if (mb == 1)
					break;
			}// for mm

			// No face splits this range, so it keeps its current order.
			if (mb == 0)
				top--;
		}
	}

	boolean keqie(Pice bl, plane qm, int mode) {
		int dx1 = 0;
		int dx2 = 0;
		boolean x = false;
		plane px1 = new plane();
		px1.a = qm.a;
		px1.b = qm.b;
		px1.c = qm.c;
		// This is the same shifted plane qiege uses with cd == mode, so true means that cut finds
		// vertices on both sides. A piece with no vertices gives false.
		px1.d = qm.d - (mode == 0 ? -jianxi : jianxi);

		for (int g = 0; g < bl.ds; ++g) {
			if (px1.a * bl.p[g].x + px1.b * bl.p[g].y + px1.c * bl.p[g].z
					- px1.d > 0)
				dx1++;
			else
				dx2++;
		}
		if (dx1 != 0 && dx2 != 0)
			x = true;
		return x;
	}

}
