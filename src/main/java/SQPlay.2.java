import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable,
	MouseListener, MouseMotionListener, KeyListener, ItemListener
{
	private double da11, da12, da13;
	private double da21, da22, da23;
	private double da31, da32, da33;
	private double factor_x, factor_y;
	private double xx0, yy0, zz0;
	private double xx1, yy1, zz1;
	private MianXZ[] Mxz;
	private QFace[] moqiu = new QFace[4];

	private Pice Icosa;
	private Pice[] Cube;
	private int[] XCube;

	private int peisezhi = 0;
	
	private int jiemianshu;
	private int order;
	private double jianxi = 0.005;
	private int zkuaishu;

	/**
	 * A value of 2 keeps that plane out of the cutting loop in makecube. Only entries 0 to 11 are
	 * reset there.
	 */
	private int[] Locked = new int[26];
	private int jiedian;
	private int zuidaceng;
	private String Mtext;

	private static final int[][] cubemianhao = {
		{0, 1, 2, 3},
		{0, 3, 7, 4},
		{0, 4, 5, 1},
		{1, 5, 6, 2},
		{2, 6, 7, 3},
		{4, 7, 6, 5}
	};
	private static final int[] xiaoyinsuoyin =
		{0, 0, 0, 1, 3, 6, 10, 15, 21, 28, 36};
	private static final double[] gaoduzhi= {0.3849, 0.5774, 0.5774, 0.7735, 0.7735, 0.7735};


	void makepoint()
	{

		jiemianshu = 12;

		Mxz = new MianXZ[jiemianshu];
		for (int i = 0; i < jiemianshu; i++) Mxz[i] = new MianXZ();

		Icosa = new Pice(8, 6);
		Icosa.sx = 1;

		double d = 0.5774;
		// Half-height of the box. The half-width d stays 0.5774, so order % 6 == 0 gives z from
		// -0.3849 to 0.3849.
		double s4 = gaoduzhi[order % 6];
		Icosa.p[0].x = d;
		Icosa.p[0].y = d;
		Icosa.p[0].z = -s4;

		Icosa.p[1].x = -d;
		Icosa.p[1].y = d;
		Icosa.p[1].z = -s4;

		Icosa.p[2].x = -d;
		Icosa.p[2].y = -d;
		Icosa.p[2].z = -s4;

		Icosa.p[3].x = d;
		Icosa.p[3].y = -d;
		Icosa.p[3].z = -s4;

		Icosa.p[4].x = d;
		Icosa.p[4].y = d;
		Icosa.p[4].z = s4;

		Icosa.p[5].x = -d;
		Icosa.p[5].y = d;
		Icosa.p[5].z = s4;

		Icosa.p[6].x = -d;
		Icosa.p[6].y = -d;
		Icosa.p[6].z = s4;

		Icosa.p[7].x = d;
		Icosa.p[7].y = -d;
		Icosa.p[7].z = s4;

		for (int i = 0; i < 6; i++) {
			Icosa.fp[i].ds = 4;
			Icosa.fp[i].xh = new int[4];
			Icosa.fp[i].xh[0] = cubemianhao[i][0];
			Icosa.fp[i].xh[1] = cubemianhao[i][1];
			Icosa.fp[i].xh[2] = cubemianhao[i][2];
			Icosa.fp[i].xh[3] = cubemianhao[i][3];
			Icosa.fp[i].c = peise[peisezhi][i + 1];
			Icosa.fp[i].mian = i + 1;
		}

		jisuandd(Icosa);

		Mtext = "";

		jisuandd(Icosa);
		for (int i = 0; i < 6; i++) {
			Mxz[i].Pt.x = 0;
			Mxz[i].Pt.y = 0;
			Mxz[i].Pt.z = -1;
		}

		for (int i = 0; i < 6; i++) Mxz[i].pm = getplane(i);

		// order % 6 picks 1 to 6 layers. The offsets are symmetric about 0 and overwrite the d
		// returned by getplane.
		if (order % 6 == 0){
			Mxz[0].pm.d = 0;
			zuidaceng=1;
		}else if (order % 6 == 1){
			Mxz[0].pm.d = -0.1547;
			Mxz[1].pm.d = 0.1547;
			zuidaceng=2;
		}else if (order % 6 == 2){
			Mxz[0].pm.d = -0.2887;
			Mxz[1].pm.d = 0;
			Mxz[2].pm.d = 0.2887;
			zuidaceng=3;
		}else if (order % 6 == 3){
			Mxz[0].pm.d = -0.4641;
			Mxz[1].pm.d = -0.1547;
			Mxz[2].pm.d = 0.1547;
			Mxz[3].pm.d = 0.4641;
			zuidaceng=4;
		}else if (order % 6 == 4){
			Mxz[0].pm.d = -0.5157;
			Mxz[1].pm.d = -0.2578;
			Mxz[2].pm.d = 0;
			Mxz[3].pm.d = 0.2578;
			Mxz[4].pm.d = 0.5157;
			zuidaceng=5;
		}else if (order % 6 == 5){
			Mxz[0].pm.d = -0.5525;
			Mxz[1].pm.d = -0.3315;
			Mxz[2].pm.d = -0.1105;
			Mxz[3].pm.d = 0.1105;
			Mxz[4].pm.d = 0.3315;
			Mxz[5].pm.d = 0.5525;
			zuidaceng=6;
		}
		
		// order / 6 picks the vertical planes. Values 0 to 3 give six planes 30 degrees apart,
		// with a 15-degree offset for 0 and 1. Higher values give four planes 45 degrees apart,
		// with a 22.5-degree offset for 4.
		int j=order/6;
		if (j==0){
			for (int i = 0; i < 6; i++) {
				Mxz[6+i].Pt.x = Math.cos(-0.2617993877991494 + 0.5235987755982988 * i);
				Mxz[6+i].Pt.y = Math.sin(-0.2617993877991494 + 0.5235987755982988 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i); 
				Mxz[6+i].pm.d = 0;
			}
			jiedian=12;
		}else if( j==1){
			for (int i = 0; i < 6; i++) {
				Mxz[6+i].Pt.x = Math.cos(-0.2617993877991494 + 0.5235987755982988 * i);
				Mxz[6+i].Pt.y = Math.sin(-0.2617993877991494 + 0.5235987755982988 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i); 
				Mxz[6+i].pm.d = 0;
			}
			jiedian=12;
		}else if(j==2){
			for (int i = 0; i < 6; i++) {
				Mxz[6+i].Pt.x = Math.cos(0.5235987755982988 * i);
				Mxz[6+i].Pt.y = Math.sin(0.5235987755982988 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i);
				Mxz[6+i].pm.d = 0;
			}
			jiedian=12;
		}else if (j==3){
			for (int i = 0; i < 6; i++) {
				Mxz[6+i].Pt.x = Math.cos(0.5235987755982988 * i);
				Mxz[6+i].Pt.y = Math.sin(0.5235987755982988 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i); 
				Mxz[6+i].pm.d = 0;
			}
			jiedian=12;
		}else if( j==4){
			for (int i = 0; i < 4; i++) {
				Mxz[6+i].Pt.x = Math.cos(-0.39269908169872414 + 0.7853981633974483 * i);
				Mxz[6+i].Pt.y = Math.sin(-0.39269908169872414 + 0.7853981633974483 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i); 
				Mxz[6+i].pm.d = 0;
			}
			jiedian=8;
		}else{
			for (int i = 0; i < 4; i++) {
				Mxz[6+i].Pt.x = Math.cos(0.7853981633974483 * i);
				Mxz[6+i].Pt.y = Math.sin(0.7853981633974483 * i);
				Mxz[6+i].Pt.z = 0;
				Mxz[6+i].pm = getplane(6+i); 
				Mxz[6+i].pm.d = 0;
			}
			jiedian=8;
		}

		xx0 = 0;
		yy0 = 0;
		zz0 = 4;
		factor_x = 35.0;
		factor_y = 35.0;
		xx1 = 0;
		yy1 = 0;
		zz1 = 0.3;
		da11 = 1;
		da12 = 0;
		da13 = 0;
		da21 = 0;
		da22 = 1;
		da23 = 0;
		da31 = 0;
		da32 = 0;
		da33 = 1;

	}

	void makecube()
	{
		// This is the capacity of Cube and XCube. It is trimmed to the real piece count below, and
		// n3 must stay under it.
		zkuaishu = 1500;
		Cube = new Pice[zkuaishu];
		XCube = new int[zkuaishu];

		double sq7 = 0.7;

		for (int i = 0; i < 12; i++) Locked[i] = 0;


		int j=order/6;
			
		if (j==0){
			Locked[8]=2; 
			Locked[11]=2; 
		}else if (j==2){
			Locked[9]=2; 
			Locked[6]=2; 
		}else if( j==3){
			Locked[11]=2; 
			Locked[8]=2; 
		}else if(j==4){
			// Only four vertical planes are set for these shapes, so planes 10 and 11 are locked
			// out of cutting.
			Locked[10]=2; 
			Locked[11]=2; 
		}else if (j==5){
			Locked[10]=2; 
			Locked[11]=2; 
		}
		
		int n1 = 0, n2 = 1, n3 = 1;
		Cube[0] = CopyPice(Icosa);


		if (order % 6 == 0){
			n2 = 2;
			n3 = 2;
			n1=0;
			Cube[1] = qiege(Cube[0], Mxz[0].pm, 1);
			Cube[0] = qiege(Cube[0], Mxz[0].pm, 0);
		}else if (order % 6 == 1){
			n2 = 3;
			n3 = 3;
			n1=1;
			Cube[1] = qiege(Cube[0], Mxz[0].pm, 1);
			Cube[2] = qiege(Cube[0], Mxz[1].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[0].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[1].pm,1);
		}else if (order % 6 == 2){
			n2 = 4;
			n3 = 4;
			n1=0;
			Cube[1] = qiege(Cube[0], Mxz[2].pm, 0);
			Cube[0] = qiege(Cube[0], Mxz[2].pm,1);
			Cube[2] = qiege(Cube[0], Mxz[1].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[1].pm,1);
			Cube[3] = qiege(Cube[0], Mxz[0].pm, 0);
			Cube[0] = qiege(Cube[0], Mxz[0].pm, 1);
		}else if (order % 6 == 3){
			n2 = 5;
			n3 = 5;
			n1=1;
			Cube[1] = qiege(Cube[0], Mxz[3].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[3].pm,1);
			Cube[2] = qiege(Cube[0], Mxz[2].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[2].pm,1);
			Cube[3] = qiege(Cube[0], Mxz[0].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[0].pm,0);
			Cube[4] = qiege(Cube[0], Mxz[1].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[1].pm,0);
		}else if (order % 6 == 4){
			n2 = 6;
			n3 = 6;
			n1=0;
			
			Cube[1] = qiege(Cube[0], Mxz[4].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[4].pm,1);
			Cube[2] = qiege(Cube[0], Mxz[3].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[3].pm,1);
			Cube[3] = qiege(Cube[0], Mxz[2].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[2].pm,1);
			Cube[4] = qiege(Cube[0], Mxz[1].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[1].pm,1);
			Cube[5] = qiege(Cube[0], Mxz[0].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[0].pm,1);
		}else if (order % 6 == 5){
			n2 = 7;
			n3 = 7;
			n1=1;
			Cube[1] = qiege(Cube[0], Mxz[5].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[5].pm,1);
			Cube[2] = qiege(Cube[0], Mxz[4].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[4].pm,1);
			Cube[3] = qiege(Cube[0], Mxz[3].pm,0);
			Cube[0] = qiege(Cube[0], Mxz[3].pm,1);
			Cube[4] = qiege(Cube[0], Mxz[0].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[0].pm,0);
			Cube[5] = qiege(Cube[0], Mxz[1].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[1].pm,0);
			Cube[6] = qiege(Cube[0], Mxz[2].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[2].pm,0);
		}
		

		for (int i = 6; i < 12; i++) {
			if (Locked[i] < 2) {
				for (int j2 = n1; j2 < n2; j2++) {
					// The piece is split in two only when keqie accepts both sides. Otherwise it
					// is trimmed to the one side keqie accepts, or left unchanged.
					if (keqie(Cube[j2], Mxz[i].pm,1)&&keqie(Cube[j2], Mxz[i].pm,0)) {
						Cube[n3] = qiege(Cube[j2], Mxz[i].pm,1);
						Cube[j2] = qiege(Cube[j2], Mxz[i].pm,0);
						if (isyingcang(Cube[j2])) {
							// Splitting can leave a piece wholly inside radius sqrt(0.332), about
							// 0.576. Such a side-0 piece is replaced by its side-1 twin and slot
							// n3 is reused. A side-1 piece like that is dropped by not advancing
							// n3.
							Cube[j2] = Cube[n3];
						} else {
							if (!isyingcang(Cube[n3])) {
								n3++;
							}
						}
					} else {
						if (keqie(Cube[j2], Mxz[i].pm,0)) {
							Cube[j2] = qiege(Cube[j2], Mxz[i].pm,0);
						} else if (keqie(Cube[j2], Mxz[i].pm,1)) {
							Cube[j2] = qiege(Cube[j2], Mxz[i].pm,1);
						}
					}
				}

				// Pieces made by this plane join the range, so every later vertical plane also
				// cuts them.
				n2 = n3;
			}
		}

		// With an odd layer count, Cube[0] is the middle slab. It skipped the vertical loop
		// because n1 is 1, and here it is split once by plane 6 into two halves.
		if (n1 == 1) {

			Cube[n3] = qiege(Cube[0], Mxz[6].pm,1);
			Cube[0] = qiege(Cube[0], Mxz[6].pm,0);
			n3++;
		}

		zkuaishu = n3;

		for (int i = 0; i < zkuaishu; i++) {
			XCube[i] = i;
			jisuandd(Cube[i]);
		}

		if(order%2==0){

			for (int i = 0; i < 4; i++) {

				moqiu[i] = new QFace();
				moqiu[i].ds = 7;

				moqiu[i].p = new Point3d[7];
				for (int k = 0; k < 7; k++) {
					moqiu[i].p[k] = new Point3d();
				}
			}

			moqiu[0].c = peise[peisezhi][1];
			moqiu[0].mian = 1;

			moqiu[1].c = peise[peisezhi][1];
			moqiu[1].mian = 1;

			moqiu[2].c = peise[peisezhi][6];
			moqiu[2].mian = 6;

			moqiu[3].c = peise[peisezhi][6];
			moqiu[3].mian = 6;

			// Starts at 90 degrees minus the same offset used for the vertical planes in
			// makepoint: 15 degrees when s is 0 or 1, 22.5 degrees when s is 4, otherwise none.
			double w = 1.5707963267948966;
			int s = order/6;
			if(s<2){
				w-=0.2617993877991494;
			}else if(s==4){
				w-=0.39269908169872414;
			}

			double s8 = 0.25;
			// This is the angle by which each arc end is pulled in so the gap from the dividing
			// line is jianxi: asin(0.005/0.25) is about 0.02 rad. jianxi must not exceed s8, or
			// the result is NaN.
			double s10 = Math.asin(jianxi / s8);
			double pi2 = 3.141592653589793;

			for (int i = 0; i < 7; i++) {
				moqiu[0].p[i].z = Icosa.p[0].z;
				moqiu[1].p[i].z = Icosa.p[0].z;
				moqiu[2].p[i].z = Icosa.p[4].z;
				moqiu[3].p[i].z = Icosa.p[4].z;
			}

			moqiu[0].p[6].x = s8 * Math.cos(w - s10);
			moqiu[0].p[6].y = s8 * Math.sin(w - s10);
			moqiu[0].p[3].x = s8 * Math.cos(w - pi2 / 2);
			moqiu[0].p[3].y = s8 * Math.sin(w - pi2 / 2);
			moqiu[0].p[0].x = s8 * Math.cos(w - pi2 + s10);
			moqiu[0].p[0].y = s8 * Math.sin(w - pi2 + s10);
						
			moqiu[1].p[6].x = s8 * Math.cos(w - pi2 - s10);
			moqiu[1].p[6].y = s8 * Math.sin(w - pi2 - s10);
			moqiu[1].p[3].x = s8 * Math.cos(w - pi2 / 2 - pi2);
			moqiu[1].p[3].y = s8 * Math.sin(w - pi2 / 2 - pi2);
			moqiu[1].p[0].x = s8 * Math.cos(w + s10);
			moqiu[1].p[0].y = s8 * Math.sin(w + s10);

			// Ends 0 and 6 are swapped relative to moqiu[0], so the opposite face lists its points
			// in reverse order.
			moqiu[2].p[0].x = s8 * Math.cos(w - s10);
			moqiu[2].p[0].y = s8 * Math.sin(w - s10);
			moqiu[2].p[3].x = s8 * Math.cos(w - pi2 / 2);
			moqiu[2].p[3].y = s8 * Math.sin(w - pi2 / 2);
			moqiu[2].p[6].x = s8 * Math.cos(w - pi2 + s10);
			moqiu[2].p[6].y = s8 * Math.sin(w - pi2 + s10);
			
			moqiu[3].p[0].x = s8 * Math.cos(w - pi2 - s10);
			moqiu[3].p[0].y = s8 * Math.sin(w - pi2 - s10);
			moqiu[3].p[3].x = s8 * Math.cos(w - pi2 / 2 - pi2);
			moqiu[3].p[3].y = s8 * Math.sin(w - pi2 / 2 - pi2);
			moqiu[3].p[6].x = s8 * Math.cos(w + s10);
			moqiu[3].p[6].y = s8 * Math.sin(w + s10);

			// Only points 0, 3 and 6 are set above. kongzhidian fills the two points between each
			// pair.
			for (int i = 0; i < 4; i++) {
				kongzhidian(1, 2, 0, 3, moqiu[i].p);
				kongzhidian(4, 5, 3, 6, moqiu[i].p);
			}
		}


		jisuandd(Icosa);
	}

	void jisuandd(Pice Pice) {
		double max2;
		int maxcent;
		for (int i = 0; i < Pice.ms; i++) {
			int is1 = Pice.fp[i].ds;
			if (Pice.fp[i].ds > 10) {
				is1 = 10;
			}
			// Candidate vertex triples tried per face. A 4-vertex face tries 3 and a 5-vertex face
			// tries 6. Faces over 10 vertices are capped at 36. A face with fewer than 3 vertices
			// tries none and falls back to triple 0.
			int ks = xiaoyinsuoyin[is1];
			max2 = 0.0;
			maxcent = 0;
			for (int j = 0; j < ks; j++) {
				double x0, y0, z0, x1, y1, z1, x2, y2, z2, sz, sh, sc, s;
				x0 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][0]]].x;
				y0 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][0]]].y;
				z0 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][0]]].z;
				x1 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][1]]].x;
				y1 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][1]]].y;
				z1 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][1]]].z;
				x2 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][2]]].x;
				y2 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][2]]].y;
				z2 = Pice.p[Pice.fp[i].xh[xiaoyindian[j][2]]].z;
				sz = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
				sh = (y1 - y0) * (z2 - z0) - (y2 - y0) * (z1 - z0);
				sc = (x2 - x0) * (z1 - z0) - (x1 - x0) * (z2 - z0);
				// This is the cross-product length, twice the triangle's area. The triple with the
				// largest area gives the least degenerate reference points for the face. If every
				// triple has zero area, triple 0 is kept.
				s = Math.sqrt(sh * sh + sc * sc + sz * sz);
				if (s > max2) {
					max2 = s;
					maxcent = j;
				}
			}

			Pice.fp[i].dd[0] = xiaoyindian[maxcent][0];
			Pice.fp[i].dd[1] = xiaoyindian[maxcent][1];
			Pice.fp[i].dd[2] = xiaoyindian[maxcent][2];
		}
	}

	boolean isyingcang(Pice pice) {
		boolean result = true;
		for (int i = 0; i < pice.ds; i++) {
			// A piece counts as hidden only when every vertex lies within squared distance 0.332
			// of the origin. A piece with no vertices also returns true.
			if (pice.p[i].x * pice.p[i].x + pice.p[i].y * pice.p[i].y +pice.p[i].z * pice.p[i].z > 0.332) {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Linear interpolation: d = 0 gives a1, d = 1 gives a2, and 0.5 gives the midpoint.
	 */
	Point3d zhongdian(Point3d a1, Point3d a2, double d) {
		Point3d a;
		a = new Point3d();
		a.x = a1.x + (a2.x - a1.x) * d;
		a.y = a1.y + (a2.y - a1.y) * d;
		a.z = a1.z + (a2.z - a1.z) * d;
		return a;
	}

	int KuaiPanDuan(int Cube_xh, plane pm3d) {
		int a = 2;
		int s = 0;
		int q = 0;
		// The piece is read through XCube, so Cube_xh is a position, not a direct Cube index.
		for (int j0 = 0; j0 < Cube[XCube[Cube_xh]].ds; j0++) {
			if (pm3d.a* Cube[XCube[Cube_xh]].p[j0].x + pm3d.b* Cube[XCube[Cube_xh]].p[j0].y + pm3d.c* Cube[XCube[Cube_xh]].p[j0].z-pm3d.d>0) {
				s++;
			} else {
				q++;
			}
		}

		// A vertex exactly on the plane counts on the q side. Returns 0 when all are on or below,
		// 1 when all are strictly above, 2 when split. With no vertices the result is 1.
		if (s == 0)a = 0;
		if (q == 0)a = 1;
		return a;
	}

	int Mianpanduan(QFace movemian)
	{
		int a = 2;
		int s = 0;
		int q = 0;
		for (int y = 0; y < 7; y++) {
			if (Mxz[6].pm.a*movemian.p[y].x + Mxz[6].pm.b*movemian.p[y].y + Mxz[6].pm.c*movemian.p[y].z - Mxz[6].pm.d>0) {
				s++;
			} else {
				q++;
			}
		}

		if (s == 0)a = 0;
		if (q == 0)a = 1;
		return a;
	}
}
