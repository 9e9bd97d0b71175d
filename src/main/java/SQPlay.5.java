import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class SQPlay extends Applet
	implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener
{
  private int width,height;//画布的宽与高
  private int top;//显示区域的上边距
  private double sa11,sa12,sa13;
  private double sa21,sa22,sa23;
  private double sa31,sa32,sa33;
  private int LineW;
  private QFace[] moqiu=new QFace[4];//新建4个平面
  private Pice[] Cube; //魔方面块信息
  private int[] XCube; //魔方面块索引
  private int order;//魔方阶数
  private int zkuaishu; //块的总数
  private int fendian0,fendian1;  //转层分界点索引
  private int shuxing0,shuxing1,shuxing2; //转层表示
  private int zhuanceng; //转层,zhuanceng=0为整体
  private int bianshuxing=1; //边框显示与否
  private double zhuandongjiao=120;  //转动角度
  private int zuidaceng; //最大层数
  private int m_speedC=8;  //转动速度
  private Image ogg; //缓冲图像
  private Color bgColor; //背景设置
  private int moveFlag=0;

/**
 * Tells whether a face points toward the viewer, using points 0, 3 and 6 after dbh3, so the face
 * needs at least seven points.
 */
boolean Isxianshi(QFace ffj)// isfront
    {
	Point3d cgt=new Point3d();
       Point3d sa=new Point3d();
       Point3d sb=new Point3d();
       Point3d sc=new Point3d();
       Point3d sd=new Point3d();

boolean shup=false;
double x1,y1,z1;
double x2,y2,z2;
double x3,y3,z3;
double fai1,ps;
dbh3(cgt,ffj.p[0]);
sa.x=cgt.x;sa.y=cgt.y;sa.z=cgt.z;
dbh3(cgt,ffj.p[3]);
sb.x=cgt.x;sb.y=cgt.y;sb.z=cgt.z;
dbh3(cgt,ffj.p[6]);
sc.x=cgt.x;sc.y=cgt.y;sc.z=cgt.z;
x1=sb.x-sa.x;y1=sb.y-sa.y;z1=sb.z-sa.z;
x2=sc.x-sb.x;y2=sc.y-sb.y;z2=sc.z-sb.z;
x3=y1*z2-y2*z1;y3=z1*x2-x1*z2;z3=x1*y2-x2*y1;
fai1=Math.sqrt(x3*x3+y3*y3+z3*z3);
ps=x3/fai1+y3/fai1-z3/fai1;
// 投影后三点的有向面积,小于0为正面
x1=dbh5xx(sa);y1=dbh5yy(sa);
x2=dbh5xx(sb);y2=dbh5yy(sb);
x3=dbh5xx(sc);y3=dbh5yy(sc);
// This is twice the signed area of the projected triangle. For (0,0), (1,0), (0,1) it gives 1,
// which counts as back-facing; zero also counts as back-facing.
fai1=x1*y2+y1*x3+x2*y3-y2*x3-x1*y3-y1*x2;
if(fai1<0) shup=true;
if(fai1>=0) shup=false;
return shup;
}

/**
 * Makes new points for the first ds entries, so the copy's array has exactly ds entries.
 */
QFace CopyFace(QFace MFace)
   {
    QFace TFace=new QFace();
    TFace.ds=MFace.ds;
    TFace.c=MFace.c;
    TFace.mian=MFace.mian;
    TFace.p=new Point3d[MFace.ds];

          for (int i = 0; i < MFace.ds; i++)
          {
            TFace.p[i]=new Point3d();
            TFace.p[i].x=MFace.p[i].x;
            TFace.p[i].y=MFace.p[i].y;
            TFace.p[i].z=MFace.p[i].z;
          }
    return TFace;
   }


private static final int[][] Facesy = {{0, 1, 2, 3}, {4, 5, 1, 0}, {7, 4, 0, 3}, {6, 7, 3, 2}, {5, 6, 2, 1}, {4, 7, 6, 5}};
private static final double[] xzx={0,-0.2,-0.2,0,0.2,0.2,0};
private static final double[] xzy={-0.2,0,0.3,0.1,0.3,0,-0.2};

/**
 * Fills each face of a piece as a flat polygon. When mm is 0, the stored points are drawn. Any
 * other mm first applies the current turn through dbh7 to copies, leaving the piece unchanged.
 */
void showPice(Graphics2D g2d,Pice Pi,int mm)//三维图形显示
{
if(Pi!=null)
{
Point3d []P=new Point3d[Pi.ds];
Point3d []Psa=new Point3d[Pi.ds];

double []xx=new double[Pi.ds];
double []yy=new double[Pi.ds];
int []x=new int[Pi.ds];
int []y=new int[Pi.ds];
double ds1;
double x1,y1;
double x2,y2;
double x3,y3;
int flag;

  for(int i=0;i<Pi.ds;i++)
      {
        P[i]=new Point3d();
        Psa[i]=new Point3d();
      }

      if(mm==0)
       for(int i=0;i<Pi.ds;i++)
          {
            dbh3(P[i],Pi.p[i]);
          }

      else
       for(int i=0;i<Pi.ds;i++)
          {
            dbh7(Psa[i],Pi.p[i]);
            dbh3(P[i],Psa[i]);
          }

      for(int i=0;i<Pi.ds;i++)
          {
            xx[i]=dbh5xx(P[i]);
            yy[i]=dbh5yy(P[i]);
            x[i]=dbh5x(P[i]);
            y[i]=dbh5y(P[i]);
          }
	for(int i=0;i<Pi.ms;i++)
         {
	       Path2D.Double p1=new Path2D.Double();

	             //判断平面朝向
              x1=xx[Pi.fp[i].xh[Pi.fp[i].dd[0]]];y1=yy[Pi.fp[i].xh[Pi.fp[i].dd[0]]];
              x2=xx[Pi.fp[i].xh[Pi.fp[i].dd[1]]];y2=yy[Pi.fp[i].xh[Pi.fp[i].dd[1]]];
              x3=xx[Pi.fp[i].xh[Pi.fp[i].dd[2]]];y3=yy[Pi.fp[i].xh[Pi.fp[i].dd[2]]];
              // This is twice the signed area of the projected triangle through the three dd
              // vertices. Positive faces are skipped; zero-area faces are still filled.
              ds1=x1*y2+y1*x3+x2*y3-y2*x3-x1*y3-y1*x2;
              if(ds1>0)//判断背面直接删除
               {
                flag=0;
               }
              else
               {
               flag=1;
                  double v11,v12,v13;
                  double v21,v22,v23;
                  double wx,wy,wz;
                  v11=P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].x-P[Pi.fp[i].xh[Pi.fp[i].dd[0]]].x;
                  v12=P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].y-P[Pi.fp[i].xh[Pi.fp[i].dd[0]]].y;
                  v13=P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].z-P[Pi.fp[i].xh[Pi.fp[i].dd[0]]].z;
                  v21=P[Pi.fp[i].xh[Pi.fp[i].dd[2]]].x-P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].x;
                  v22=P[Pi.fp[i].xh[Pi.fp[i].dd[2]]].y-P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].y;
                  v23=P[Pi.fp[i].xh[Pi.fp[i].dd[2]]].z-P[Pi.fp[i].xh[Pi.fp[i].dd[1]]].z;
                         // 法向量,用于明暗
                         wx=v12*v23-v22*v13;wy=v13*v21-v11*v23;wz=v11*v22-v12*v21;
                         ds1=Math.sqrt(wx*wx+wy*wy+wz*wz);
                         // The sum of the unit normal's components with z negated ranges from
                         // about -1.73 to 1.73 and serves as the light level.
                         ds1=wx/ds1+wy/ds1-wz/ds1;
                  p1.moveTo(x[Pi.fp[i].xh[0]],y[Pi.fp[i].xh[0]]);
                  for(int k=1;k<Pi.fp[i].ds;k++)
                        {
                           p1.lineTo(x[Pi.fp[i].xh[k]],y[Pi.fp[i].xh[k]]);
                        }
                  // Closes the outline at the first vertex so the border has no gap.
                  p1.lineTo(x[Pi.fp[i].xh[0]],y[Pi.fp[i].xh[0]]);
               }
        if(flag==1)
         {
           Color yss;
           if(Pi.gl==0)
            {
              int vx=Pi.fp[i].c;
              // Shading is 0.8c + 20 - 12*ds1. For c = 255 it runs from about 203 (ds1 = 1.73) to
              // 244 (ds1 = -1.73). For c = 0 the lowest value is -0.78, which the int cast turns
              // into 0.
              int r=(int)(colors[vx][0]*0.8+20.0-20.0*ds1*0.6);
              int g=(int)(colors[vx][1]*0.8+20.0-20.0*ds1*0.6);
              int b=(int)(colors[vx][2]*0.8+20.0-20.0*ds1*0.6);
              if(r>255)r=255;
              if(g>255)g=255;
              if(b>255)b=255;
              // Packs the channels as 0xRRGGBB; Color(int) treats the result as opaque.
              int rgbValue=b+256*(g+256*r);
              yss=new Color(rgbValue);
            }

             else
            {
            int vx=Pi.fp[i].c;
            // Pieces with gl not 0 are brightened without shading; a channel of 200 scaled by 1.5
            // gives 300, which is clamped to 255.
            int r=(int)(colors[vx][0]*1.2);
            int g=(int)(colors[vx][1]*1.5);
            int b=(int)(colors[vx][2]*1.5);
              if(r>255)r=255;
              if(g>255)g=255;
              if(b>255)b=255;
              int rgbValue=b+256*(g+256*r);
              yss=new Color(rgbValue);
           }
              g2d.setPaint(yss);
              g2d.fill(p1);
                // The border is drawn after the fill so it stays on top.
                if(bianshuxing==1) //显示边框
                {
                  BasicStroke bs=new BasicStroke(LineW,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);

                  g2d.setStroke(bs);
                  g2d.setPaint(Color.BLACK);
                   g2d.draw(p1);
                 }
        }
			}//end for i
		}
}

/**
 * The Pice constructor must already create ds points and ms faces with three-entry dd arrays,
 * since they are filled here without being created. The xh arrays are reallocated.
 */
Pice CopyPice(Pice pcc)
 {
  Pice pwz=new Pice(pcc.ds,pcc.ms);
   pwz.sx=pcc.sx;
   pwz.gl=pcc.gl;
    for(int i=0;i<pcc.ds;i++)
      {
        pwz.p[i].x=pcc.p[i].x;
        pwz.p[i].y=pcc.p[i].y;
        pwz.p[i].z=pcc.p[i].z;
      }
    for(int i=0;i<pcc.ms;i++)
      {
        pwz.fp[i].ds=pcc.fp[i].ds;
        pwz.fp[i].xh=new int[pcc.fp[i].ds];
       for(int j=0;j<pcc.fp[i].ds;j++)
		pwz.fp[i].xh[j]=pcc.fp[i].xh[j];
         pwz.fp[i].c=pcc.fp[i].c;
         pwz.fp[i].mian=pcc.fp[i].mian;
         for(int k=0;k<3;k++)
          pwz.fp[i].dd[k]=pcc.fp[i].dd[k];
      }
    return pwz;
 }

/**
 * Multiplies the point by the matrix sa11..sa33 row by row and returns a new point; the argument
 * is not changed.
 */
Point3d DianZhanDong(Point3d ds)
{
  Point3d pp=new Point3d();
          pp.x=ds.x*sa11+ds.y*sa12+ds.z*sa13;
          pp.y=ds.x*sa21+ds.y*sa22+ds.z*sa23;
          pp.z=ds.x*sa31+ds.y*sa32+ds.z*sa33;
  return pp;
}

/**
 * Rotates the stored points in place with dbh7, so the change is permanent, unlike showPice with
 * mm not 0.
 */
void zhuandong(Pice ppp)
 {
    for(int i=0;i<ppp.ds;i++)
      {
        dbh7(ppp.p[i],ppp.p[i]);
      }
 }

void zhuandong(QFace ppp)
 {
    for(int i=0;i<ppp.ds;i++)
      {
        dbh7(ppp.p[i],ppp.p[i]);
      }
 }

void xianshimq(Graphics g1)
  {
   // The buffer is made once at the current width and height; later size changes do not recreate
   // it.
   if(ogg==null) ogg=createImage(width, height);
   int k;
   Graphics g0=ogg.getGraphics();
   g0.setClip(0,0,width,height);
   g0.setColor(bgColor);
   g0.fillRect(0,0,width,height);
   Graphics2D g=(Graphics2D)g0;
   g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
   // Pieces are painted in sorted XCube order, so later ones cover earlier ones.
   Paixu(0,zkuaishu,0);
   for(int i=0;i<zkuaishu;i++)
            {
                      k=XCube[i];
                      showPice(g,Cube[k],0);
            }
   // Ball faces are drawn only on even orders, after every piece.
   if(order%2==0)

     for(int j=0;j<4;j++) //显示魔球
            {
            showmian(g,moqiu[j],0);
           }
                  xianshigongshiye(g0);

          // The buffer is drawn shifted down by top.
          g1.setClip(0,top,width,height);
          g1.drawImage(ogg,0,top,null);
  }

   /**
    * Draws one frame of a turn at the given angle without changing stored points. Pieces are split
    * by qiefen into ranges of XCube, and each range is sorted by Paixu. A range is drawn with the
    * turn applied when its shuxing is 1, and as stored when it is 0. Ranges are painted in index
    * order, so later ranges cover earlier ones.
    */
   void xianshimqb(Graphics g1,int zd,double angle)
    {
    int k;
    if(ogg==null) ogg=createImage(width, height);
    Graphics g0=ogg.getGraphics();
    g0.setClip(0,0,width,height);
    g0.setColor(bgColor);
    g0.fillRect(0,0,width,height);
    Graphics2D g=(Graphics2D)g0;

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    MTurn(zd,angle);
    // By default the second range ends at the last piece, so in the two-range cases the third
    // range is empty.
    fendian1=zkuaishu;
     if(zhuanceng==0)
         {
          if(zd==6)
           {
             fendian0=qiefen(0,zkuaishu,6);
             // zmianxianshi decides which of the two ranges is shown turned; the drawing order
             // stays first range, then second.
             boolean zq=zmianxianshi(6);
             if(zq==true){
                          Paixu(0,fendian0,0);

                          shuxing0=0;
                          Paixu(fendian0,zkuaishu,1);
                          shuxing1=1;}
             else{
                  Paixu(0,fendian0,1);

                  shuxing0=1;
                  Paixu(fendian0,zkuaishu,0);
                  shuxing1=0;}

             for(k=0;k<fendian0;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing0);
                 }
                 if(order%2==0)

                   for(int j=0;j<4;j++) //显示魔球
                    {
                    // On this axis each ball face is drawn right after the group Mianpanduan
                    // assigns it to, turned or not like that group.
                    if(Mianpanduan(moqiu[j])==shuxing0)
                     {
                      showmian(g,moqiu[j],shuxing0);
                     }
                   }

             for(k=fendian0;k<zkuaishu;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing1);
                 }

                 if(order%2==0)

                   for(int j=0;j<4;j++) //显示魔球
                    {
                    if(Mianpanduan(moqiu[j])==shuxing1)
                     {
                      showmian(g,moqiu[j],shuxing1);
                     }
                   }
              }
              else
              {
             fendian0=qiefen(0,zkuaishu,0);
             boolean zq=zmianxianshi(0);
             if(zq==true)
                 {
                  Paixu(0,fendian0,1);

                  shuxing0=1;
                  Paixu(fendian0,zkuaishu,0);

                  shuxing1=0;
                 }
              else
                  {
                  Paixu(0,fendian0,0);

                  shuxing0=0;
                  Paixu(fendian0,zkuaishu,1);
                  shuxing1=1;
                  }

             for(k=0;k<fendian0;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing0);
                 }

             for(k=fendian0;k<zkuaishu;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing1);
                 }


              if(order%2==0)

                   for(int j=0;j<4;j++) //显示魔球
                    {
                     showmian(g,moqiu[j],0);
                    }
         }
          }
 else if(zhuanceng==zuidaceng)
           {
           int hh=zhuanceng-1;
             fendian0=qiefen(0,zkuaishu,hh);
             boolean zq=zmianxianshi(hh);
             if(zq==true)
                 {
                  Paixu(0,fendian0,0);

                  shuxing0=0;
                  Paixu(fendian0,zkuaishu,1);
                  shuxing1=1;
                 }
              else
                  {
                  Paixu(0,fendian0,1);

                  shuxing0=1;
                  Paixu(fendian0,zkuaishu,0);
                  shuxing1=0;
                  }

             for(k=0;k<fendian0;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing0);
                 }

             for(k=fendian0;k<zkuaishu;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing1);
                 }

             if(order%2==0)

                   for(int j=0;j<4;j++)//显示魔球
                    {
                     showmian(g,moqiu[j],0);
                   }
              }

          else
              {
              int c=zhuanceng;
              fendian0=qiefen(0,zkuaishu,c-1);
             boolean zq=zmianxianshi(c-1);
             if(zq==true)
                 {
                  // The cut at c is taken inside the range after the first cut, giving three
                  // ranges.
                  fendian1=qiefen(fendian0,zkuaishu,c);
                  zq=zmianxianshi(c);
                   if(zq==true)
                    {
                     Paixu(0,fendian0,0);

                     shuxing0=0;
                     Paixu(fendian0,fendian1,1);

                     shuxing1=1;
                     Paixu(fendian1,zkuaishu,0);

                     shuxing2=0;
                   }
                   else
                    {
                     Paixu(0,fendian0,0);

                     shuxing0=0;
                     Paixu(fendian0,fendian1,0);

                     shuxing1=0;
                     Paixu(fendian1,zkuaishu,1);

                     shuxing2=1;
                    }
                 }
            else
                 {
                  // Here the first range is split again at c, so the middle range
                  // fendian0..fendian1 is the one that turns.
                  fendian1=fendian0;
                  fendian0=qiefen(0,fendian1,c);

                  Paixu(0,fendian0,0);

                  shuxing0=0;
                  Paixu(fendian0,fendian1,1);

                  shuxing1=1;
                  Paixu(fendian1,zkuaishu,0);

                  shuxing2=0;
                }

             for(k=0;k<fendian0;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing0);
                 }
             for(k=fendian0;k<fendian1;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing1);
                 }
             for(k=fendian1;k<zkuaishu;k++)
                 {
                      showPice(g,Cube[XCube[k]],shuxing2);
                 }
             if(order%2==0)

                   for(int j=0;j<4;j++)//显示魔球
                    {
                     showmian(g,moqiu[j],0);
                   }

              }//else
         xianshigongshiye(g0);
          g1.setClip(0,top,width,height);
          g1.drawImage(ogg,0,top,null);
  }

void SpinX(double angle)
 {

  x_xuanzhuan(angle);
 }

void SpinY(double angle)
 {
 y_xuanzhuan(angle);
 }

void SpinZ(double angle)
 {
  z_xuanzhuan(angle);
 }


void SpinM(int zf)
 {
 Graphics g=getGraphics();
  int i;
  double jiao=180.0/m_speedC;
    switch(zf)
      {
         case 0: MTurn(0,jiao);
               // Unlike Turn, each step rotates the stored points by one increment of 180/m_speedC
               // (22.5 at speed 8), so the total after all steps is 180. With moveFlag set, the
               // pieces still turn but nothing is drawn.
               for(i=1;i<=m_speedC;i++)
                   {
                    for(int k=0;k<zkuaishu;k++)
                       {
                          zhuandong(Cube[k]);
                        }
                    if(order%2==0)
                    {
                     for(int m=0;m<4;m++)
                      {
                        zhuandong(moqiu[m]);
                       }
                    }
             if(moveFlag==0)
                {
                 xianshimq(g);
                   try
                   {
                   Thread.currentThread().sleep(20);
                   }
                   catch (InterruptedException e)
                   {
                  ;
                   } ;// 延迟时间
                  }
                   }// i



      }

 }

   void Turn(int zd)
    {
         double c1=-zhuandongjiao;
         if(zd==0)
          {
            // For zd 0 the direction flips on the lower layers. Order 4 gives 4%6/2 = 2, so layers
            // 0 to 2 turn by +120. Order 7 gives 7%6/2 = 0, so only layer 0 does.
            if(zhuanceng<=(order%6/2))  c1=-c1;
          }

         double jiao=c1/m_speedC;
         int i;
         int zc=m_speedC;

      Graphics g=getGraphics();
      boolean zt=false;
         // Only zd 0 and 6 do anything; any other value leaves the cube unchanged.
         switch(zd)
             {
             case 0:
             case 6:
               if(moveFlag==0)
                {
                        for(i=1;i<=zc;i++)
                       {zt=true;
                       // Each frame passes the total angle so far, jiao*i, because the stored
                       // points stay unrotated until the turn ends. With c1 = -120 and 8 steps,
                       // the frames show -15, -30 and so on up to -120.
                       xianshimqb(g,zd,jiao*i);
                           try
                               {
                               Thread.currentThread().sleep(20);
                               }
                               catch (InterruptedException e)
                             { ;} ;// 延迟时间
                       }//i
                  }
                    // When moveFlag is not 0, no frame was drawn, so xianshimqb never set
                    // fendian0, fendian1 or the shuxing flags. This block computes the same split
                    // and flags, without the Paixu sorting.
                    if(zt==false)
                      {
               fendian1=zkuaishu;
               if(zhuanceng==0)
                   {
                   if(zd==6)
                       {
                        fendian0=qiefen(0,zkuaishu,6);
                        boolean zq=zmianxianshi(6);

                        if(zq==true)
                          { shuxing0=0;
                            shuxing1=1;}
                        else
                          {shuxing0=1;
                           shuxing1=0;}
                        }

                  else
                       {
                        fendian0=qiefen(0,zkuaishu,0);
                        boolean zq=zmianxianshi(0);
                        if(zq==true)
                          {shuxing0=1;
                             shuxing1=0;
                             }
                         else
                          {shuxing0=0;
                    shuxing1=1;
                    }
                        }
                    }

                 else if(zhuanceng==zuidaceng)
                    {
                    int hh=zhuanceng-1;
                        fendian0=qiefen(0,zkuaishu,hh);
                        boolean zq=zmianxianshi(hh);
                        if(zq==true)
                          {shuxing0=0;
                        shuxing1=1;}
                         else
                          {shuxing0=1;
                        shuxing1=0;}
                    }

                    else
                        {
                     int c=zhuanceng;
                         fendian0=qiefen(0,zkuaishu,c-1);
                        boolean zq=zmianxianshi(c-1);
                        if(zq==true)
                          {
                           fendian1=qiefen(fendian0,zkuaishu,c);
                           zq=zmianxianshi(c);
                           if(zq==true)
                            {
                              shuxing0=0;
                              shuxing1=1;
                              shuxing2=0;
                            }
                              else
                             {
                              shuxing0=0;
                              shuxing1=0;
                              shuxing2=1;
                             }
                          }

                      else
                         {
                          fendian1=fendian0;
                          fendian0=qiefen(0,fendian1,c);
                          shuxing0=0;
                          shuxing1=1;
                          shuxing2=0;
                         }
              }
        }

            c1=-zhuandongjiao;
             if(zd==0)
              {
                if(zhuanceng<=(order%6/2))  c1=-c1;
              }

               // The whole angle is set once here and the flagged pieces are rotated in place, so
               // the stored cube changes only after the animation.
               MTurn(zd,c1);
                 // Exactly one of shuxing0, shuxing1 and shuxing2 is 1 after the split, so only
                 // one range of XCube is rotated. In the two-range cases shuxing2 keeps an old
                 // value, but it is never reached because shuxing0 or shuxing1 is 1.
                 if(shuxing0==1)
                      {
                       for(int k=0;k<fendian0;k++)
                          {
                             zhuandong(Cube[XCube[k]]);
                          }
                      }

                else if(shuxing1==1)
                         {
                 for(int k=fendian0;k<fendian1;k++)
                          {
                             zhuandong(Cube[XCube[k]]);
                           }
                         }

                else if(shuxing2==1)
                         {
                 for(int k=fendian1;k<zkuaishu;k++)
                          {
                             zhuandong(Cube[XCube[k]]);
                           }
                         }

          // Ball faces turn only for zd 6 on even orders, and only those that Mianpanduan puts in
          // group 1.
          if(order%2==0&&zd==6)
                   for(int j=0;j<4;j++)//转动魔球
                    {
                     if(Mianpanduan(moqiu[j])==1) zhuandong(moqiu[j]);
                   }
             }
    }

}
