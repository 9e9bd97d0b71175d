/*
 * Builds a three-dimensional layered puzzle by cutting a box into pieces with sets of planes, then
 * draws it into an off-screen image in a back-to-front order worked out from the pieces' own cut
 * faces. A move is a string of per-layer step counts, optionally flanked by '/', which doMove
 * turns into Turn calls; each Turn animates a layer and then rotates that layer's pieces for good.
 * Formula and script parameters are parsed into move arrays with bracket and segment tables. One
 * animation thread, woken through wait and notify on animThread, walks those arrays forward or
 * backward, using stacks for repeated brackets and nested formula calls. Clicks on faces turn
 * layers or recolour them, every clicked turn is recorded in Mtext, and function keys show that
 * record or export it as parameter text. init must build the geometry (makepoint, then makecube)
 * before anything is drawn, and it saves copies that clear later restores.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;
import javax.vecmath.Point3d;

/**
 * Applet that serves as its own animation thread body and as the listener for mouse, drag, key and
 * checkbox events.
 * <p>
 * All drawing goes through the optional turning-layer matrix sa, then the view matrix da, then the
 * perspective projection.
 * <p>
 * Applet for a layered turning puzzle. Clicks in the right-hand column drive the formula list;
 * clicks on a face turn a layer (tczhuangtai 0) or recolour faces (tczhuangtai 1).
 */
public final class SQPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener {
  private TextArea tf;
  private Label lb;
  private Panel pl;
  private CheckboxGroup cbg=new CheckboxGroup();
  private Checkbox tcdk=new Checkbox("单块",cbg,true);
  private Checkbox tczm=new Checkbox("整面",cbg,false);
  private Checkbox tcqb=new Checkbox("全部",cbg,false);
  private Panel colorpl;
  private CheckboxGroup colorbg=new CheckboxGroup();
  private Checkbox[] colorbox=new Checkbox[22];
  private Panel dangqiancolorpl;
  private Canvas dqc=new Canvas();
  private int dqcolor=1;
  private int tcfangshi=1;
  private int tczhuangtai=0;  
  private int tsflag=0;
  private int coloredit=0;
  private int kxflag=0;   //控制标志位
  private int width,height,top,texttop;
  // da11-da33：视图旋转矩阵；sa11-sa33：转动层的旋转矩阵（由 MTurn 设置）
  private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
  private double dda11,dda12,dda13,dda21,dda22,dda23,dda31,dda32,dda33;
  private double m_a11,m_a12,m_a13,m_a21,m_a22,m_a23,m_a31,m_a32,m_a33;
  private double sa11,sa12,sa13,sa21,sa22,sa23,sa31,sa32,sa33;
  // 透视投影参数：xx0/yy0 屏幕原点，zz0 视距，xx1/yy1/zz1 坐标偏移
  private double factor_x, factor_y;
  private double xx0, yy0,zz0,xx1,yy1,zz1;
  private int LineW;
  private MianXZ[] Mxz;
  private QFace[] moqiu=new QFace[4];
  private QFace[] bfmoqiu=new QFace[4];
  private Pice Icosa;
  private Pice[] Cube;
  private Pice[] Cubebf;
  private int[] XCube;
  private int[] XCubebf;
  private int[] Mxzzhuandongt=new int[52];
  private int peisezhi=0;
  private int jiemianshu,order;
  private int mianceng=0,jiaoceng=0,lengceng=0;
  private double jianxi=0.005;
  private int zkuaishu,fendian0,fendian1,shuxing0,shuxing1,shuxing2,zhuanceng;
  private int bianshuxing=1;
  private double rxy,rxz,ryz;
  private int paixuflag;
  private double zhuandongjiao=120;
  private int zengliang;
  private int jumble=0;
  private int[] Locked=new int[26];
  /**
   * dd and dc each hold 30 transformed vertices, so a face's ds must not exceed 30. showmian
   * also reads indices 0 to 6, so ds must be at least 7.
   * Scratch buffers for one face's points, so a face may have at most 30 vertices. The curved
   * faces use only dd[0] to dd[6].
   */
  private Point3d[] dd = new Point3d[30];
  private Point3d[] dc = new Point3d[30];
  private Point3d dt[] = new Point3d[30];
  private int xpoints[] = new int[10];
  private int ypoints[] = new int[10];
  private int zhuantai[]=new int[7];
  private int jiedian;
  private int zuidaceng;
  private double sina, cosa;
  private int prevx, prevy;
  private int lastX, lastY;
  private int lastDragX, lastDragY;
  private boolean painted;

  private static final int[] fuhao={-1, -1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, 1, -1, 1, 1, -1, -1, -1, 1, 1, -1, 1, 1, -1, -1};
  private static final String colorn="0123456789abcdefghijkl";
  private static final String xuhao="123456789abcdefghijkl";
  private int m_speedC=8;
  private Image ogg;
  
  private static final String Title="SQ系列魔方动画演示软件   版本 1.2";
  private static final String zuozhe="示例工作室  王明";
  private int buttonBar, buttonHeight, buttonWidth;
  private boolean drawButtons = true;
  private boolean pushed = false;             // is mouse button down on a button area
  private int buttonPressed = -1;           // last button referenced
  private static final String[] buttonDescriptions= {
    "初态","上步","反向连续演示","停止","连续演示","下步","最后","下一序列"};
  private String buttonDescription="";

  private int textHeight;

  private int tishiHeight;
  private boolean outlined = false;

  private int lines;
  private int gongshiye;
  private Color bgColor;
  private Color bgColor2;
  private Color hlColor;
  private Color buttonBgColor;
  private Color textColor;
  private int[] hex=new int[6];
  //用于播放
  private int moveFlag=0;
  private boolean hlflag;
  // Data about the formula to be played, if any.
  private int MoveNum=0,MoveDNum=0,MkuohaoNum=0;
  private String[] Moves;
  private String[] Mshuoming;
  private int[] Mshuomingindex;
  private int[][] MoveBS;
  /**
   * Columns as in FormulaKH: start move, end move (-1 while open), repeat count.
   * Each row is {first move, index just past the last move, repeat count, remaining count}; a
   * remaining count of 0 means the bracket is not on a stack. FormulaKH and InitMoveKH use the
   * same layout.
   */
  private int[][] MoveKH;  
  /**
   * Holds MoveKH indices of the open brackets, so no more than 15 brackets can be open at once.
   * Holds at most 15 open brackets at once.
   */
  private int[] Mkuohaozhan=new int[15];
  private int Mtop;
  // Data about moves that were entered before play started.
  private int InitMoveNum=0,InitMoveDNum=0,IMkuohaoNum=0;
  private String[] InitMoves;
  private int[][] InitMoveBS;
  private int[][] InitMoveKH;  
  private int[] IMkuohaozhan=new int[15];
  private int IMtop;
  // Data about a formula move that will generate a sequence of "real" moves.
  private int FormulaNum=0,FormulaMoves=0,FkuohaoNum=0;
  private String[] Formula;
  private String[] Fshuoming;
  // FormulaBS[N] = {X,Y} means that Formula[N] starts with index X
  //  in the arrays Formula and FormulaKH
  //  and that FormulaKH[ Y ] is the first bracket
  //  in Formula[N]; FormulaBS[N+1] marks where Formula[N] ends.
  private int[][] FormulaBS;
  private int[][] FormulaKH;  
  private int[] Fkuohaozhan=new int[15];
  private int Ftop;
  //  Data that keeps track of where we are in an animation of a formula
  //  and what we are doing.
  private int MoveIndex;
  private int FormulaIndex;
  private int Fkhindex;
  private int Mkhindex;
  private int Fhao;
  private int Mhao;  
  private String gongshi;
  private int DYgongshi,GSoffset,shuru,moweiweizhi,chshiweizhi;
  //-----动画控制-----------------------------------------------------
  // Various items that are needed for animation.
  private boolean animating;
  private Thread animThread = null;
  private int moveDir;
  private boolean moveOne;
  private boolean moveAnimated;
  private boolean dragging;
  private boolean mirrored;
  private boolean interrupted;
  private boolean restarted;
  private boolean doFormula;
  private boolean endflag;
  private boolean edited;
  private boolean FormulaDir;
  private int xianshi;  
  private boolean Formulaend;
  private int olddir;
  private String xingxi;
  // 动画转动文本
  private String Mtext;
  // 初始化序列
  // discuz 代码
  // 网页代码
  // 其他参数
  private String initScript,Discuz,html,qtcs,kunbangxinxi;
  private static final String help=
    "          SQ系列魔方动画演示软件   版本 1.2\n      示例工作室  王明\n"+
    "操作方法：\n    将鼠标指到要转动面上，单击鼠标：\n    鼠标左键：逆时针转\n    鼠标右键：顺时针转\n"+
    "    鼠标拖动整体转 ，不改变各面字母符号\n"+
    "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"+
    "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n"+
    "当魔方不只一层可转时：\n"+
    "    Shift+鼠标右键第二层顺时针转\n"+
    "    Shift+鼠标左键第二层逆时针转\n"+
    "    Ctrl+鼠标右键一二层顺时针转\n"+
    "    Ctrl+鼠标右键一二层逆时针转\n"+
    "\n功能键：F1---调出本帮助菜单\n"+
    "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"+
    "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"+
    "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列，输出的序列没有约简。\n"+
    "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"+
    "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"+
    "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"+
    "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"+
    "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

  // 参数表
  private static final String[] paramsname={"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2","locked","colors","Speed","buttonbar","bianshuxing"};
  private int[][] colors={
      {0,0,0},{255,255,255},{0,0,240},{240,0,0},
      {0,180,0},{255,98,0},{250,200,0},{100,255,100},
      {255,50,235},{255,255,160},{50,255,255},{120,0,240},
      {158,158,158},{120,0,0},{120,120,0},{0,100,100},
      {100,0,100},{100,100,200},{0,100,0},{100,200,0},
      {200,100,250},{128,128,128}};      
 
 private int[][] mianlh={{1, 2, 3, 4, 6, 7, 8, 9, 10, 11,12,13,14,15,16,17,18,19,20,21,22,23,24,25},
                         {0, 4, 5, 2, 6, 9,13,10, 7, 8,12,11,17,21,25,18,16,24,22,14,15,20,23,19},
                         {0, 1, 5, 3, 6,10,11, 7, 9,13,12, 8,14,18,22,19,17,25,23,15,16,21,24,20},
                         {0, 2, 5, 4, 7,11,12, 8, 6,10,13, 9,15,19,23,20,14,22,24,16,17,18,25,21},
                         {0, 3, 5, 1, 8,12,13, 9, 7,11,10, 6,16,20,24,21,15,23,25,17,14,19,22,18},
                         {1, 4, 3, 2,13,12,11,10, 9, 8, 7, 6,25,24,23,22,21,20,19,18,17,16,15,14}};
  private static final int[][] mianhao={{4, 3, 2, 1, 0},
                                        {5,14, 9, 4, 0},
                                        {6,10, 5, 0, 1},
                                        {7,11, 6, 1, 2},
                                        {8,12, 7, 2, 3},
                                        {9,13, 8, 3, 4},
                                        {15,19,14,5,10},
                                        {16,15,10,6,11},
                                        {17,16,11,7,12},
                                        {18,17,12,8,13},
                                        {19,18,13,9,14},
                                        {15,16,17,18,19}};
  private static final int[][] cubemianhao={{0, 1, 2, 3},   
                                            {0, 3, 7, 4},
                                            {0, 4, 5, 1},
                                            {1, 5, 6, 2},
                                            {2, 6, 7, 3},
                                            {4, 7, 6, 5}};

  private static final int[][] djmxh={{0,1,5,4},
                                      {1,2,6,5},
                                      {2,3,7,6},
                                      {4,5,9,8},
                                      {5,6,10,9},
                                      {6,7,11,10},
                                      {8,9,13,12},
                                      {9,10,14,13},
                                      {10,11,15,14}};
                                          
  private static final int[][] djkuai={{6,14, 7,17,0,15,9,16,8},
                                       {6,17, 9,18,1,21, 10,25, 13},
                                       {6,18, 10,14, 2,22, 7,19, 11},
                                       {7,19,11,15,3,23,8,20,12},
                                       {8,20,12,16,4,24, 9,21, 13},
                                       {10,25,13,22,5,24,11,23,12}};
  private static final int[] zkuaishibiao={1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
  private static final int[][] xiaoyindian={
      {0,1,2},{0,1,3},{0,2,3},{0,1,4},{0,2,4},{0,3,4},
      {0,1,5},{0,2,5},{0,3,5},{0,4,5},{0,1,6},{0,2,6},
      {0,3,6},{0,4,6},{0,5,6},{0,1,7},{0,2,7},{0,3,7},
      {0,4,7},{0,5,7},{0,6,7},{0,1,8},{0,2,8},{0,3,8},
      {0,4,8},{0,5,8},{0,6,8},{0,7,8},{0,1,9},{0,2,9},
      {0,3,9},{0,4,9},{0,5,9},{0,6,9},{0,7,9},{0,8,9},
      };
  private static final int[]xiaoyinsuoyin={0,0,0,1,3,6,10,15,21,28,36};
  private static final double[] zhuangtaijiao={0.0,70.53,109.47,180.0,-109.47,-70.53};
  private static final double[] gaoduzhi={0.3849,0.5774,0.5774,0.7735,0.7735,0.7735};
  private static final String[] zhishifu={"","1;","2;",";","'2;","'1;","';"};

  private static final int[][] peise={{0,1,3,2,5,4,6,7,11,10,9,8,12,17,19,15,12,20,3,14,6,5,4,1,16,18,13,10,9,8,2,7,11,21},
                                      {0,1,3,2,3,2,1,4,3,2,6,5,1,14,18,13,9,7,11,10,15,8,17,15,8,17,11,10,13,9,7,14,18,21},
                                      {0,1,3,2,3,2,4,4,1,4,3,1,2,6,8,10,5,11,5,11,6,8,10,8,10,5,11,6,11,6,8,10,5,21},
                                      {0,1,2,6,5,4,3,7,11,10,9,8,12,3,10,11,2,6,14,4,13,5,1,13,5,1,14,4,11,2,6,3,10,21}};


	void makepoint()
	{

		jiemianshu = 12;

		Mxz = new MianXZ[jiemianshu];
		for (int i = 0; i < jiemianshu; i++) Mxz[i] = new MianXZ();

		Icosa = new Pice(8, 6);
		Icosa.sx = 1;

		double d = 0.5774;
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
		zkuaishu = 1500;
		Cube = new Pice[zkuaishu];
		XCube = new int[zkuaishu];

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
					if (keqie(Cube[j2], Mxz[i].pm,1)&&keqie(Cube[j2], Mxz[i].pm,0)) {
						Cube[n3] = qiege(Cube[j2], Mxz[i].pm,1);
						Cube[j2] = qiege(Cube[j2], Mxz[i].pm,0);
						if (isyingcang(Cube[j2])) {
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

				n2 = n3;
			}
		}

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

			double w = 1.5707963267948966;
			int s = order/6;
			if(s<2){
				w-=0.2617993877991494;
			}else if(s==4){
				w-=0.39269908169872414;
			}

			double s8 = 0.25;
			double s10 = Math.asin(jianxi / s8);

			for (int i = 0; i < 7; i++) {
				moqiu[0].p[i].z = Icosa.p[0].z;
				moqiu[1].p[i].z = Icosa.p[0].z;
				moqiu[2].p[i].z = Icosa.p[4].z;
				moqiu[3].p[i].z = Icosa.p[4].z;
			}

			moqiu[0].p[6].x = s8 * Math.cos(w - s10);
			moqiu[0].p[6].y = s8 * Math.sin(w - s10);
			moqiu[0].p[3].x = s8 * Math.cos(w - Math.PI / 2);
			moqiu[0].p[3].y = s8 * Math.sin(w - Math.PI / 2);
			moqiu[0].p[0].x = s8 * Math.cos(w - Math.PI + s10);
			moqiu[0].p[0].y = s8 * Math.sin(w - Math.PI + s10);
						
			moqiu[1].p[6].x = s8 * Math.cos(w - Math.PI - s10);
			moqiu[1].p[6].y = s8 * Math.sin(w - Math.PI - s10);
			moqiu[1].p[3].x = s8 * Math.cos(w - Math.PI / 2 - Math.PI);
			moqiu[1].p[3].y = s8 * Math.sin(w - Math.PI / 2 - Math.PI);
			moqiu[1].p[0].x = s8 * Math.cos(w + s10);
			moqiu[1].p[0].y = s8 * Math.sin(w + s10);

			moqiu[2].p[0].x = s8 * Math.cos(w - s10);
			moqiu[2].p[0].y = s8 * Math.sin(w - s10);
			moqiu[2].p[3].x = s8 * Math.cos(w - Math.PI / 2);
			moqiu[2].p[3].y = s8 * Math.sin(w - Math.PI / 2);
			moqiu[2].p[6].x = s8 * Math.cos(w - Math.PI + s10);
			moqiu[2].p[6].y = s8 * Math.sin(w - Math.PI + s10);
			
			moqiu[3].p[0].x = s8 * Math.cos(w - Math.PI - s10);
			moqiu[3].p[0].y = s8 * Math.sin(w - Math.PI - s10);
			moqiu[3].p[3].x = s8 * Math.cos(w - Math.PI / 2 - Math.PI);
			moqiu[3].p[3].y = s8 * Math.sin(w - Math.PI / 2 - Math.PI);
			moqiu[3].p[6].x = s8 * Math.cos(w + s10);
			moqiu[3].p[6].y = s8 * Math.sin(w + s10);

			for (int i = 0; i < 4; i++) {
				kongzhidian(1, 2, 0, 3, moqiu[i].p);
				kongzhidian(4, 5, 3, 6, moqiu[i].p);
			}
		}


		jisuandd(Icosa);
	}

	void jisuandd(Pice pice) {
		double max2;
		int maxcent;
		for (int i = 0; i < pice.ms; i++) {
			int is1 = pice.fp[i].ds;
			if (pice.fp[i].ds > 10) {
				is1 = 10;
			}
			int ks = xiaoyinsuoyin[is1];
			max2 = 0.0;
			maxcent = 0;
			for (int j = 0; j < ks; j++) {
				double x0, y0, z0, x1, y1, z1, x2, y2, z2, sz, sh, sc, s;
				x0 = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].x;
				y0 = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].y;
				z0 = pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].z;
				x1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].x;
				y1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].y;
				z1 = pice.p[pice.fp[i].xh[xiaoyindian[j][1]]].z;
				x2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].x;
				y2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].y;
				z2 = pice.p[pice.fp[i].xh[xiaoyindian[j][2]]].z;
				sz = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
				sh = (y1 - y0) * (z2 - z0) - (y2 - y0) * (z1 - z0);
				sc = (x2 - x0) * (z1 - z0) - (x1 - x0) * (z2 - z0);
				s = Math.sqrt(sh * sh + sc * sc + sz * sz);
				if (s > max2) {
					max2 = s;
					maxcent = j;
				}
			}

			pice.fp[i].dd[0] = xiaoyindian[maxcent][0];
			pice.fp[i].dd[1] = xiaoyindian[maxcent][1];
			pice.fp[i].dd[2] = xiaoyindian[maxcent][2];
		}
	}

	boolean isyingcang(Pice pice) {
		boolean result = true;
		for (int i = 0; i < pice.ds; i++) {
			if (pice.p[i].x * pice.p[i].x + pice.p[i].y * pice.p[i].y +pice.p[i].z * pice.p[i].z > 0.332) {
				result = false;
				break;
			}
		}

		return result;
	}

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
		for (int j0 = 0; j0 < Cube[XCube[Cube_xh]].ds; j0++) {
			if (pm3d.a* Cube[XCube[Cube_xh]].p[j0].x + pm3d.b* Cube[XCube[Cube_xh]].p[j0].y + pm3d.c* Cube[XCube[Cube_xh]].p[j0].z-pm3d.d>0) {
				s++;
			} else {
				q++;
			}
		}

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

	// 用平面切割多边体，cd == 0 取平面上方部分，否则取下方部分
	Pice qiege(Pice bl, plane qiemian, int cd) {
		int[][] p_mb = new int[bl.ds][3];
		int[][] fl_mb = new int[bl.ms][4];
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
		double t = (qiemian.d - py - qiemian.a * bl.p[p1].x - qiemian.b * bl.p[p1].y
				- qiemian.c * bl.p[p1].z) / fm;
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
	boolean mianxianshi(int m, int n, int mode) {
		int i;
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
		return (x1 * y2 + y1 * x3 + x2 * y3 - y2 * x3 - x1 * y3 - y1 * x2) > 0;
	}

	// ==================== 平面处理 ====================

	plane getplane(int m) {
		plane q = new plane();
		q.a = Mxz[m].Pt.x;
		q.b = Mxz[m].Pt.y;
		q.c = Mxz[m].Pt.z;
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
				q.d -= jianxi;
			} else {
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

	void Paixu(int k, int j, int cd) {
		int[] begin = new int[60];
		int[] end = new int[60];
		int[] a = new int[j - k];
		int[] b = new int[j - k];
		int top, bottom, mb, jg = 0;
		top = 0;
		bottom = top;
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
							jg = KuaiPanDuan(g, px1);
							if (jg == 2)
								break;
							else if (jg == 0)
								a[dx1++] = XCube[g];
							else if (jg == 1)
								b[dx2++] = XCube[g];
						}
						if (jg != 2 && dx1 != 0 && dx2 != 0) {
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

    // 按切分面两侧重排 XCube[start, end)，返回分界位置；无切分时返回 0
    int qiefen(int start, int end, int faceIndex) {
        int result = 0;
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
        double s = Math.sin(angle * Math.PI / 180.0D);
        double c = Math.cos(angle * Math.PI / 180.0D);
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
        double s = Math.sin(angle * Math.PI / 180.0D);
        double c = Math.cos(angle * Math.PI / 180.0D);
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
        double s = Math.sin(angle * Math.PI / 180.0D);
        double c = Math.cos(angle * Math.PI / 180.0D);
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
        output.x = input.x * da11 + input.y * da12 + input.z * da13;
        output.y = input.x * da21 + input.y * da22 + input.z * da23;
        output.z = input.x * da31 + input.y * da32 + input.z * da33;
    }

    void dbh4(Point3d output, Point3d input) {
        // 绕 Z 轴的二维旋转：
        //   x' = x*cos + y*sin
        //   y' = -x*sin + y*cos
        output.z = input.z;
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
        if (zyMagSq != 0.0D) {
            // 构造以旋转轴为第三轴的正交基
            double sqrtZY = Math.sqrt(zyMagSq);
            double sqrtXYZ = Math.sqrt(xyzMagSq);
            d3 = sqrtZY / sqrtXYZ;
            d4 = -Mxz[faceIndex].Pt.x * Mxz[faceIndex].Pt.y / sqrtZY / sqrtXYZ;
            d5 = -Mxz[faceIndex].Pt.x * Mxz[faceIndex].Pt.z / sqrtZY / sqrtXYZ;
            d6 = 0.0D;
            d7 = Mxz[faceIndex].Pt.z / sqrtZY;
            d8 = -Mxz[faceIndex].Pt.y / sqrtZY;
            d9 = Mxz[faceIndex].Pt.x / sqrtXYZ;
            d10 = Mxz[faceIndex].Pt.y / sqrtXYZ;
            d11 = Mxz[faceIndex].Pt.z / sqrtXYZ;

            // 在该基下绕第三轴的二维旋转
            sa11 = Math.cos(angle * Math.PI / 180.0D);
            sa12 = Math.sin(angle * Math.PI / 180.0D);
            sa21 = -Math.sin(angle * Math.PI / 180.0D);
            sa22 = Math.cos(angle * Math.PI / 180.0D);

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
            sa22 = Math.cos(angle * Math.PI / 180.0D);
            sa33 = Math.cos(angle * Math.PI / 180.0D);
            sa11 = 1.0D;
            sa12 = sa13 = 0.0D;
            sa21 = sa31 = 0.0D;
            if (Mxz[faceIndex].Pt.x > 0.0D) {
                // 按轴的方向决定旋转方向
                sa23 = Math.sin(angle * Math.PI / 180.0D);
                sa32 = -Math.sin(angle * Math.PI / 180.0D);
            } else {
                sa23 = -Math.sin(angle * Math.PI / 180.0D);
                sa32 = Math.sin(angle * Math.PI / 180.0D);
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
        Color fill = new Color(b + 256 * (g2 + 256 * r));

        // With 0, the 4px outline is drawn before the fill, so the fill covers its inner half and
        // leaves a 2px rim outside the face. The 2px curve stroke from the else branch is then
        // added.
        if (bianshuxing == 0) {
            g.setStroke(new BasicStroke(4.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setPaint(Color.BLACK);
            g.draw(path);
        }
        g.setPaint(fill);
        g.fill(path);
        if (bianshuxing == 1) {
            g.setStroke(new BasicStroke(LineW, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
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
            g.setStroke(new BasicStroke(2.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setPaint(Color.BLACK);
            g.draw(strokePath);
        }
    }

boolean Isxianshi(QFace ffj)// isfront
    {
       Point3d sa=new Point3d();
       Point3d sb=new Point3d();
       Point3d sc=new Point3d();

double x1,y1;
double x2,y2;
double x3,y3;
double fai1;
dbh3(sa,ffj.p[0]);
dbh3(sb,ffj.p[3]);
dbh3(sc,ffj.p[6]);
// 投影后三点的有向面积,小于0为正面
x1=dbh5xx(sa);y1=dbh5yy(sa);
x2=dbh5xx(sb);y2=dbh5yy(sb);
x3=dbh5xx(sc);y3=dbh5yy(sc);
fai1=x1*y2+y1*x3+x2*y3-y2*x3-x1*y3-y1*x2;
return fai1<0;
}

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
                         ds1=wx/ds1+wy/ds1-wz/ds1;
                  p1.moveTo(x[Pi.fp[i].xh[0]],y[Pi.fp[i].xh[0]]);
                  for(int k=1;k<Pi.fp[i].ds;k++)
                        {
                           p1.lineTo(x[Pi.fp[i].xh[k]],y[Pi.fp[i].xh[k]]);
                        }
                  p1.lineTo(x[Pi.fp[i].xh[0]],y[Pi.fp[i].xh[0]]);
               }
        if(flag==1)
         {
           Color yss;
           if(Pi.gl==0)
            {
              int vx=Pi.fp[i].c;
              int r=(int)(colors[vx][0]*0.8+20.0-20.0*ds1*0.6);
              int g=(int)(colors[vx][1]*0.8+20.0-20.0*ds1*0.6);
              int b=(int)(colors[vx][2]*0.8+20.0-20.0*ds1*0.6);
              if(r>255)r=255;
              if(g>255)g=255;
              if(b>255)b=255;
              int rgbValue=b+256*(g+256*r);
              yss=new Color(rgbValue);
            }

             else
            {
            int vx=Pi.fp[i].c;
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

Point3d DianZhanDong(Point3d ds)
{
  Point3d pp=new Point3d();
          pp.x=ds.x*sa11+ds.y*sa12+ds.z*sa13;
          pp.y=ds.x*sa21+ds.y*sa22+ds.z*sa23;
          pp.z=ds.x*sa31+ds.y*sa32+ds.z*sa33;
  return pp;
}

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
   if(ogg==null) ogg=createImage(width, height);
   int k;
   Graphics g0=ogg.getGraphics();
   g0.setClip(0,0,width,height);
   g0.setColor(bgColor);
   g0.fillRect(0,0,width,height);
   Graphics2D g=(Graphics2D)g0;
   g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
   Paixu(0,zkuaishu,0);
   for(int i=0;i<zkuaishu;i++)
            {
                      k=XCube[i];
                      showPice(g,Cube[k],0);
            }
   if(order%2==0)

     for(int j=0;j<4;j++) //显示魔球
            {
            showmian(g,moqiu[j],0);
           }
                  xianshigongshiye(g0);

          g1.setClip(0,top,width,height);
          g1.drawImage(ogg,0,top,null);
  }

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
    fendian1=zkuaishu;
     if(zhuanceng==0)
         {
          if(zd==6)
           {
             fendian0=qiefen(0,zkuaishu,6);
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
                  Thread.currentThread().interrupt();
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
            if(zhuanceng<=(order%6/2))  c1=-c1;
          }

         double jiao=c1/m_speedC;
         int i;
         int zc=m_speedC;

      Graphics g=getGraphics();
      boolean zt=false;
         switch(zd)
             {
             case 0:
             case 6:
               if(moveFlag==0)
                {
                        for(i=1;i<=zc;i++)
                       {zt=true;
                       xianshimqb(g,zd,jiao*i);
                           try
                               {
                               Thread.currentThread().sleep(20);
                               }
                               catch (InterruptedException e)
                             { Thread.currentThread().interrupt();} ;// 延迟时间
                       }//i
                  }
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

               MTurn(zd,c1);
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

          if(order%2==0&&zd==6)
                   for(int j=0;j<4;j++)//转动魔球
                    {
                     if(Mianpanduan(moqiu[j])==1) zhuandong(moqiu[j]);
                   }
             }
    }
	//检查并执行公式

	void doMove(String s) {
		int num[]=new int[zuidaceng+1];
		int i,j;
		i=0;
		if(s.charAt(i)=='/'&& s.length()==1){//整体
			zhuandongjiao=180;   //转动角度
			zhuanceng=0;
			if(isqiefen(6)){
				painted=false;
				Turn(6);
				painted=true;
			}
			return ;
		}
		
		if(s.charAt(i)=='u'&& s.length()==2){//整体
			painted=false;
			SpinM(0);
			painted=true;
			return ;
		}
		
		if(s.charAt(0)=='/'&&moveDir==1||s.charAt(s.length()-1)=='/'&&moveDir==-1){
			zhuandongjiao=180;   //转动角度
			zhuanceng=0;
			if(isqiefen(6)){
				painted=false;
				Turn(6);
				painted=true;
			}
		}
		i=0;//第i个字符
		if(s.charAt(i)=='/') 
			i++;
		strtonum(num,s.substring(i),(order%6+1)/2);//对每一层,设置num数值值
		for(i=0;i<=zuidaceng;i++)
			if(num[i]>jiedian/2)
				num[i]-=jiedian;//左面，取负数
		for(i=0;i<=zuidaceng;i++){
			j=num[zuidaceng-i];//求转动角度，为360*j/jiedian 
			zhuanceng=zuidaceng-i;
			if(j==0) continue;//第j方向0份，不转动
			zhuandongjiao=360/jiedian*j*moveDir;
			if(isqiefen(0)){	//无大转动情况
				painted=false;
				Turn(0);
				painted=true;
			}
		}		
		//判断定向面
		if(s.charAt(0)=='/'&&moveDir==-1||s.charAt(s.length()-1)=='/'&&moveDir==1){
			zhuandongjiao=180;   //转动角度
			zhuanceng=0;
			if(isqiefen(6)){
				painted=false;
				Turn(6);
				painted=true;
			}
		}
	}

	int zifugeshu(String s,int c){
		int p=s.indexOf(c),ge=0;
		while(p!=-1){
			p=s.indexOf(c,p+1);
			ge++;
		}
		return ge;
	}
	
	boolean hefa(String b){//条件：0-6 共2x(order%6/2+1)个，以,或/或;分隔
		int i;
		if("u;".equals(b)) return true;		//空操作
		if("/".equals(b)) return true;
		i=0;
		if(b.charAt(i)=='/')  i++;
		boolean finish = false;
		int count=0;
		while (!finish) {
			if (i < b.length()) { 
				if (b.charAt(i) == '-') i++;
				if (b.charAt(i) >= '0' && b.charAt(i) <= '6') {
					i++;
				} else return false;
				if(b.charAt(i)==','||b.charAt(i)=='/'||b.charAt(i)==';'){
					i++;
					count++;//count the number of moves
				}else return false;
			} else finish=true;
		}
		if(count!=(order%6/2+1)*2) return false;
		
		return true;
	}

	void getFormula(String s) {		//	获取后缀公式
		int i,j,k;
		k=zifugeshu(s, ';')+zifugeshu(s, '/');//得到分隔符个数
		if(k!=0) Formula=new String[k+1];//k+1,适应下面
		
		j=zifugeshu(s, '&');//得到&符号个数		
		FormulaBS=new int[j+2][2];//1个移动块add两个数组单位
		Fshuoming=new String[j+2];
		j=zifugeshu(s, '(');//得到(符号个数		
		FormulaKH=new int[j+2][4];
		for(int t=0;t<j+2;t++){
			FormulaKH[t][0]=-1;
			FormulaKH[t][1]=-1;
		}
		FormulaNum=0;  //打乱公式的个数
		FormulaMoves=0;  //具体操作的个数
		FkuohaoNum=0;
		int jiao=0;
		i=0;
		j=0;
		FormulaBS[0][0]=0;
		FormulaBS[0][1]=0;
		while(i<s.length()){
			int start=i;
			if(jiao==0){
				while(i<s.length()&&s.charAt(i)==' ') i++;
				if(i<s.length()&&s.charAt(i)=='{'){
					i++;
					k=s.indexOf('}',i);
					if(k!=-1){
						Fshuoming[FormulaNum]=s.substring(i, k);
						i=k+1;
					} else Fshuoming[FormulaNum]="";
				} else Fshuoming[FormulaNum]="";
				jiao=1;
			} 
			while(i<s.length()&&s.charAt(i)==' ') i++;//先判断(
			while(i<s.length()&&s.charAt(i)=='('){
				FormulaKH[FkuohaoNum][0]=FormulaMoves;
				FormulaKH[FkuohaoNum][1]=-1;
				FkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)==')'){
				i++;
				if(i<s.length()){
					j=0;
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
					for(k=FkuohaoNum-1;k>=0;k--)
						if(FormulaKH[k][1]==-1){
							FormulaKH[k][1]=FormulaMoves;
							FormulaKH[k][2]=j;
							break;
						}
					// Skips the ';' that may follow the repeat digits.
					if(i<s.length()&&s.charAt(i)==';') i++;
				}
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)=='&'){
				FormulaNum++;
				FormulaBS[FormulaNum][0]=FormulaMoves;
				FormulaBS[FormulaNum][1]=FkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//后缀
			while(i<s.length()&&s.charAt(i)==' ') i++;
			j=s.indexOf('/',i);//查找/
			k=s.indexOf(';',i);
			if(j==-1&&k!=-1) j=k;
			else if(j!=-1&&k!=-1){
				if(k<j) j=k;
			}
			if(j!=-1){
				String b=s.substring(i,j+1);
				i=j+1;
				if(hefa(b)){//检查
					Formula[FormulaMoves]=b;
					FormulaMoves++;
				}
			}
			if(start==i) i++;//未前进时跳过当前字符
		}
		if(FormulaMoves>FormulaBS[FormulaNum][0]){
			FormulaNum++;
			FormulaBS[FormulaNum][0]=FormulaMoves;
			FormulaBS[FormulaNum][1]=FkuohaoNum;
		}
		return ;
	}

	void getMoves(String s) {		//	获取打乱或还原公式
		int i,j,k;
		k=zifugeshu(s, ';')+zifugeshu(s, '/');//得到分隔符个数
		if(k!=0) Moves=new String[k+2];
		
		j=zifugeshu(s, '&');//得到&符号个数		
		if(j!=0){
			MoveBS=new int[j+2][2];//1个移动块add两个数组单位
			Mshuoming=new String[j+1];
			MoveBS[0][0]=0;
			MoveBS[0][1]=0;
		} else {
			MoveBS=new int[j+2][2];//1个移动块add两个数组单位
			Mshuoming=new String[2];
			MoveBS[0][0]=0;
			MoveBS[0][1]=0;
		}
		j=zifugeshu(s, '(');//得到(符号个数		
		k=zifugeshu(s, ')');//得到)符号个数		
		if(j!=0){
			MoveKH=new int[j+2][4];
		} else MoveKH=new int[j+2][4];
		for(int t=0;t<j+2;t++){
			MoveKH[t][0]=-1;
			MoveKH[t][1]=-1;
		}
		
		MoveNum=0;  //打乱公式的个数
		MoveDNum=0;  //打乱公式的个数
		MkuohaoNum=0;
		int jiao=0;
		i=0;
		j=0;
		while(i<s.length()){
			int start=i;
			//Step 1:先判断{}
			if(jiao==0){	//判断前缀
				while(i<s.length()&&s.charAt(i)==' ') i++;
				if(i<s.length()&&s.charAt(i)=='{'){
					i++;
					k=s.indexOf('}',i);
					if(k!=-1){
						Mshuoming[MoveDNum]=s.substring(i, k);
						i=k+1;
					} else Mshuoming[MoveDNum]="";
				} else Mshuoming[MoveDNum]="";
				jiao=1;
			}
			//Step 2:再进行()判断
			//前缀
			while(i<s.length()&&s.charAt(i)==' ') i++;//先判断(
			while(i<s.length()&&s.charAt(i)=='('){
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)==')'){
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(j>0){
					for(k=MkuohaoNum-1;k>=0;k--)
						if(MoveKH[k][1]==-1){
							MoveKH[k][1]=MoveNum;
							MoveKH[k][2]=j;
							break;
						}
				}
				if(i<s.length()&&s.charAt(i)==';') i++;
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)=='&'){
				MoveDNum++;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//Step 3:其次进行[3]判断
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)=='['){	//在这里先把公式的设置到move中
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(i<s.length()&&s.charAt(i)==']') i++;
				if(i<s.length()){
					if(s.charAt(i)=='\''){
						i++;
						if(j>0&&j<=FormulaNum){
							Moves[MoveNum]="["+j+"]';";
							MoveNum++;
						}
					} else {
						if(j>0&&j<=FormulaNum){
							Moves[MoveNum]="["+j+"];";
							MoveNum++;
						}
					}
				}
				if(i<s.length()&&s.charAt(i)==';') i++;
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			//打乱和还原步骤
			j=s.indexOf('/',i);//查找/
			k=s.indexOf(';',i);
			if(j==-1&&k!=-1) j=k;
			else if(j!=-1&&k!=-1){
				if(k<j) j=k;
			}
			if(j!=-1){
				String b=s.substring(i,j+1);
				i=j+1;
				if(hefa(b)){
					Moves[MoveNum]=b;
					MoveNum++;
				}
			}
			if(start==i) i++;//未前进时跳过当前字符
		}
		if(MoveNum>MoveBS[MoveDNum][0]){
			MoveDNum++;
			MoveBS[MoveDNum][0]=MoveNum;
			MoveBS[MoveDNum][1]=MkuohaoNum;
		}
		return ;
	}
	
	void getInitMoves(String s) {		//	获取打乱或还原公式
		int i,j,k;
		k=zifugeshu(s, ';')+zifugeshu(s, '/');//得到分隔符个数
		if(k!=0) InitMoves=new String[k+2];
		
		j=zifugeshu(s, '&');//得到&符号个数		
		if(j!=0){
			InitMoveBS=new int[j+2][2];//1个移动块add两个数组单位
			InitMoveBS[0][0]=0;
			InitMoveBS[0][1]=0;
		} else {
			InitMoveBS=new int[j+2][2];//1个移动块add两个数组单位
			InitMoveBS[0][0]=0;
			InitMoveBS[0][1]=0;
		}
		j=zifugeshu(s, '(');//得到(符号个数		
		k=zifugeshu(s, ')');//得到)符号个数		
		if(j!=0){
			InitMoveKH=new int[j+2][4];
		} else InitMoveKH=new int[j+2][4];
		for(int t=0;t<j+2;t++){
			InitMoveKH[t][0]=-1;
			InitMoveKH[t][1]=-1;
		}
		
		InitMoveNum=0;  //打乱公式的个数
		InitMoveDNum=0;  //打乱公式的个数
		IMkuohaoNum=0;
		int jiao=0;
		i=0;
		j=0;
		while(i<s.length()){
			int start=i;
			//Step 1:先判断{}
			if(jiao==0){	//判断前缀
				while(i<s.length()&&s.charAt(i)==' ') i++;
				if(i<s.length()&&s.charAt(i)=='{'){
					i++;
					k=s.indexOf('}',i);
					if(k!=-1){
						i=k+1;
					}
				}
				jiao=1;
			}
			//Step 2:再进行()判断
			//前缀
			while(i<s.length()&&s.charAt(i)==' ') i++;//先判断(
			while(i<s.length()&&s.charAt(i)=='('){
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)==')'){
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(j>0){
					for(k=IMkuohaoNum-1;k>=0;k--)
						if(InitMoveKH[k][1]==-1){
							InitMoveKH[k][1]=InitMoveNum;
							InitMoveKH[k][2]=j;
							break;
						}
				}
				if(i<s.length()&&s.charAt(i)==';') i++;
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)=='&'){
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//Step 3:其次进行[3]判断
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(i<s.length()&&s.charAt(i)=='['){	//在这里先把公式的设置到move中
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(i<s.length()&&s.charAt(i)==']') i++;
				if(i<s.length()){
					if(s.charAt(i)=='\''){
						i++;
						if(j>0&&j<=FormulaNum){
							InitMoves[InitMoveNum]="["+j+"]';";
							InitMoveNum++;
						}
					} else {
						if(j>0&&j<=FormulaNum){
							InitMoves[InitMoveNum]="["+j+"];";
							InitMoveNum++;
						}
					}
				}
				if(i<s.length()&&s.charAt(i)==';') i++;
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			//打乱和还原步骤
			j=s.indexOf('/',i);//查找/
			k=s.indexOf(';',i);
			if(j==-1&&k!=-1) j=k;
			else if(j!=-1&&k!=-1){
				if(k<j) j=k;
			}
			if(j!=-1){
				String b=s.substring(i,j+1);
				i=j+1;
				if(hefa(b)){
					InitMoves[InitMoveNum]=b;
					InitMoveNum++;
				}
			}
			if(start==i) i++;//未前进时跳过当前字符
		}
		if(InitMoveNum>InitMoveBS[InitMoveDNum][0]){
			InitMoveDNum++;
			InitMoveBS[InitMoveDNum][0]=InitMoveNum;
			InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
		}
		return ;
	}
    private void doInitMove() {
        moveFlag = 1;
        moveDir = 1;
        doFormula = false;
        IMtop = -1;
        Ftop = -1;
        boolean more = true;
        while (more) {  // loop that makes one move on each execution
            if (doFormula) {
                if (moveDir == 1) {
                    while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
                        FormulaKH[Fkuohaozhan[Ftop]][3]--; // 一个序列用完
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {  // 回头执行同一个括号
                            FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
                            Fkhindex = Fkuohaozhan[Ftop];
                            break;
                        }
                        Ftop--;
                    }
                    if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
                        doFormula = false;
                        if (!FormulaDir) {
                            moveDir = -moveDir;
                        }
                    }
                    if (doFormula) {
                        while (FormulaIndex == FormulaKH[Fkhindex][0]) {
                            if (FormulaKH[Fkhindex][3] == 0) {  // 正在执行的会抢到栈
                                FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];    // save number of times to repeat the sub-sequence
                                Ftop++;
                                Fkuohaozhan[Ftop] = Fkhindex;
                            }
                            Fkhindex++; //同一个左括号可能会对应多个右括号，所以Fkhindex是递增的
                        }
                        doMove(Formula[FormulaIndex]);
                        FormulaIndex++;
                    }
                } else {
                    while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
                        FormulaKH[Fkuohaozhan[Ftop]][3]++; //递增，越来越少为负
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
                            Fkhindex = Fkuohaozhan[Ftop];
                            FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
                            break;
                        }
                        FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
                        Fkhindex = Fkuohaozhan[Ftop];
                        Ftop--;
                    }
                    if (FormulaIndex <= FormulaBS[Fhao][0]) {
                        doFormula = false;
                        if (!FormulaDir) {
                            moveDir = -moveDir;
                        }
                    }
                    if (doFormula) {
                        int index = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop];
                        while (index < FormulaBS[Fhao + 1][1]) {
                            if (FormulaIndex == FormulaKH[index][1] && FormulaKH[index][3] == 0) {
                                Ftop++;
                                Fkuohaozhan[Ftop] = index;
                            }
                            index++;
                        }
                        FormulaIndex--;
                        if (FormulaIndex >= 0) {
                            doMove(Formula[FormulaIndex]);
                        }
                    }
                }
            } else {
                while (IMtop >= 0 && MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1]) {
                    InitMoveKH[IMkuohaozhan[IMtop]][3]--;   // done with this sub-sequence
                    if (InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {  // loop back to re-do this sub-sequence
                        MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
                        Mkhindex = IMkuohaozhan[IMtop];
                        break;
                    }
                    IMtop--;
                }
                int kk;
                endflag = false;
                if (MoveIndex >= InitMoveNum) {// have reached the end of the initial formula
                    more = false;  // It's time to start the real animation
                    endflag = true;
                }
                if (!endflag) {
                    while (MoveIndex == InitMoveKH[Mkhindex][0]) {
                        if (InitMoveKH[Mkhindex][3] == 0) {  // not on stack; put it there
                            InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];  // save number of times to repeat the sub-sequence
                            IMtop++;
                            IMkuohaozhan[IMtop] = Mkhindex;
                        }
                        Mkhindex++;
                    }
                    if (InitMoves[MoveIndex].charAt(0) == '[') {  // it's a formula move, not  a real move
                        kk = 1;
                        int n = 0;
                        while (kk < InitMoves[MoveIndex].length()
                                && InitMoves[MoveIndex].charAt(kk) >= '0' && InitMoves[MoveIndex].charAt(kk) <= '9') {
                            n = 10 * n + InitMoves[MoveIndex].charAt(kk) - '0';
                            kk++;
                        }
                        if (kk < InitMoves[MoveIndex].length()) kk++;
                        if (kk < InitMoves[MoveIndex].length()) {
                            FormulaDir = true;
                            if (InitMoves[MoveIndex].charAt(kk) == '\'') {
                                FormulaDir = false;
                            }
                        }
                        if (n > 0 && n <= FormulaNum) {
                            Ftop = -1;
                            Fhao = n - 1;
                            doFormula = true;
                            if (FormulaDir) {
                                Fkhindex = FormulaBS[Fhao][1];
                                FormulaIndex = FormulaBS[Fhao][0];
                            } else {
                                moveDir = -moveDir;
                                Fkhindex = FormulaBS[Fhao + 1][1];
                                FormulaIndex = FormulaBS[Fhao + 1][0];
                            }
                            for (kk = 0; kk < FkuohaoNum; kk++) {
                                FormulaKH[kk][3] = 0;
                            }
                        }
                    } else {
                        doMove(InitMoves[MoveIndex]);
                    }
                    MoveIndex++;
                }
            }
        }
        // clear some variable that were used for playing the initial moves.  Leave
        // MoveNum, MoveKH, Formula, etc, untouched,
        // since they can be used to re-play the moves in the first move area.
        moveFlag = 0;
        MoveIndex = 0;
        Mkhindex = 0;
        Mhao = 0;
        Mtop = -1;
    }

    /**
     * This routine draws the buttons in the button bar.
     */
    private void drawButtons(Graphics g) {
        if (buttonBar == 2) { // Only one button
            g.setClip(0, height + top, buttonHeight, buttonHeight);
            g.setColor(buttonBgColor);
            g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
            drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
        } else if (buttonBar == 1) {  // If there are buttons, there are 7.
            g.setClip(0, height + top, width, buttonHeight);
            int x = 0;
            for (int i = 0; i < 7; i++) {
                buttonWidth = (width - x) / (7 - i);
                g.setColor(buttonBgColor);
                g.fill3DRect(x, height + top, buttonWidth, buttonHeight, buttonPressed != i);
                drawButton(g, i, x + (buttonWidth / 2), height + top + buttonHeight / 2);
                x += buttonWidth;
            }
        } else {
            drawButtons = false;
        } // end if
    } // end drawButtons

    private void clear() {
        MoveIndex = 0;
        Mkhindex = 0;
        Mhao = 0;
        Mtop = -1;
        moveDir = 1;
        Formulaend = false;
        FormulaDir = true;
        endflag = false;
        doFormula = false;
        Ftop = -1;
        edited = false;
        olddir = 1;
        Mtext = null;
        moweiweizhi = chshiweizhi = shuru = 0;
        for (int i = 0; i <= zuidaceng; i++) {
            zhuantai[i] = 0;
        }
        for (int i = 0; i < zkuaishu; i++) {
            Cube[i] = CopyPice(Cubebf[i]);
        }
        for (int i = 0; i < zkuaishu; i++) {
            XCube[i] = XCubebf[i];
        }
        if (order % 2 == 0)
            for (int i = 0; i < 4; i++)
                moqiu[i] = CopyFace(bfmoqiu[i]);
        for (int i = 0; i < FkuohaoNum; i++) {
            FormulaKH[i][3] = 0;
        }
        for (int i = 0; i < MkuohaoNum; i++) {
            MoveKH[i][3] = 0;
        }
        da11 = m_a11;
        da12 = m_a12;
        da13 = m_a13;
        da21 = m_a21;
        da22 = m_a22;
        da23 = m_a23;
        da31 = m_a31;
        da32 = m_a32;
        da33 = m_a33;
    }

    private void ZXtiaozhengzhan() {
        for (int i = Mtop; i >= 0; i--)
            MoveKH[Mkuohaozhan[i]][3]++;
        if (doFormula) {
            if (moveDir == 1) {
                for (int i = Ftop; i >= 0; i--)
                    FormulaKH[Fkuohaozhan[i]][3]++;
            } else {
                for (int i = Ftop; i >= 0; i--)
                    FormulaKH[Fkuohaozhan[i]][3]--;
            }
        }
    }

    private void FXtiaozhengzhan() {
        for (int i = Mtop; i >= 0; i--)
            MoveKH[Mkuohaozhan[i]][3]--;
        if (doFormula) {
            if (moveDir == 1) {
                for (int i = Ftop; i >= 0; i--)
                    FormulaKH[Fkuohaozhan[i]][3]++;
            } else {
                for (int i = Ftop; i >= 0; i--)
                    FormulaKH[Fkuohaozhan[i]][3]--;
            }
        }
    }

    /**
     * Stops the current animation and sets up the animation thread for the
     * given play command (0 to 4), then wakes the thread.
     */
    private void startAnimation(int dongzuo) {
        synchronized (animThread) {
            stopAnimation();
            moveOne = false;
            moveAnimated = true;
            moveFlag = 0;
            if (edited) {
                clear();
                edited = false;
            }
            switch (dongzuo) {
                case 0:
                    if (MoveIndex >= MoveNum) {
                        clear();
                        olddir = 1;
                    }
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    hlflag = true;
                    break;
                case 1:
                    if (olddir == 1) {
                        moveDir = -moveDir;
                        FXtiaozhengzhan();
                    }
                    olddir = -1;
                    if (endflag && MoveIndex <= 0) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    hlflag = true;
                    break;
                case 2:
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    if (endflag && MoveIndex >= MoveNum) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    hlflag = true;
                    moveOne = true;
                    break;
                case 3:
                    if (olddir == 1) {
                        moveDir = -moveDir;
                        FXtiaozhengzhan();
                    }
                    olddir = -1;
                    if (endflag && MoveIndex <= 0) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    hlflag = true;
                    moveOne = true;
                    break;
                case 4:
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    if (endflag && MoveIndex >= MoveNum) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    moveFlag = 1;
                    xianshi = 1;
                    break;
                default:
                    break;
            }
            animThread.notify();
        } // end of synchronized
    }

    /**
     * Stop the animation that is currently in progress, if any.  The animation
     * thread is not killed by this method.
     */
    public void stopAnimation() {
        synchronized (animThread) {
            restarted = true;
            moveAnimated = false;
            animThread.notify();
            try {
                animThread.wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
            restarted = false;
        }
    }

    /**
     * This routine draws one of the buttons in the button bar.
     *
     * @param g      is the graphics context in which the button is drawn
     * @param which  is an integer in the range 0 to 7 that specifies which button is to be drawn.
     * @param centerx is the center x-coordinate of the button
     * @param centery is the center y-coordinate of the button.
     */
    void drawButton(Graphics g, int which, int centerx, int centery) {
        g.setColor(Color.white);
        switch (which) {
            case 0: // |<
                drawRect(g, centerx - 4, centery - 3, 3, 7);
                drawArrow(g, centerx + 3, centery, -1);
                break;
            case 1: // <<
                drawRect(g, centerx + 2, centery - 3, 3, 7);
                drawArrow(g, centerx, centery, -1);
                break;
            case 2: // <
                drawArrow(g, centerx + 2, centery, -1);
                break;
            case 3: // ||   or   |> which toggles animation
                if (animating) {
                    drawRect(g, centerx - 3, centery - 3, 7, 7);
                } else {
                    drawRect(g, centerx - 3, centery - 2, 7, 5);
                    drawRect(g, centerx - 1, centery - 4, 3, 9);
                }
                break;
            case 4: // >
                drawArrow(g, centerx - 2, centery, 1);
                break;
            case 5: // >>
                drawRect(g, centerx - 4, centery - 3, 3, 7);
                drawArrow(g, centerx, centery, 1);
                break;
            case 6: // >|
                drawRect(g, centerx + 1, centery - 3, 3, 7);
                drawArrow(g, centerx - 4, centery, 1);
                break;
            case 7: // >
                drawArrow(g, centerx - 2, centery, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Draw an arrow whose back edge is at the specified
     * (x,y) coordinates.  The number direction should
     * be 1 or -1.  If it is 1, the arrow points to
     * the right.  If it is -1, it points to the left.
     * The arrow has height 7.
     */
    void drawArrow(Graphics g, int x, int y, int direction) {
        g.setColor(Color.black);
        g.drawLine(x, y - 3, x, y + 3);
        x = x + direction;
        for (int i = 0; i >= -3 && i <= 3; i += direction) {
            int len = 3 - i * direction;
            g.drawLine(x + i, y + len, x + i, y - len);
        }
        g.setColor(Color.white);
        for (int i = 0; i >= -1 && i <= 1; i += direction) {
            int len = 1 - i * direction;
            g.drawLine(x + i, y + len, x + i, y - len);
        }
    }  // end drawArrow

    /**
     * Draw an outline of a rectangle with upper left corner at (x,y),
     * with width w and height h, and fill it with white.
     */
    private static void drawRect(Graphics g, int x, int y, int w, int h) {
        g.setColor(Color.black);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
    }  // end drawRect


    /* Draw a string in the given graphics context with its baseline 6 pixels
       above y.  If outlined is set, the string is first drawn in black at the
       eight offsets in textOffset and then in white on top; otherwise it is
       drawn once in textColor.
    */
    private static final int[] textOffset = {
            1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 1, 0, 0, 1, 0, -1};

    private void drawString(Graphics g, String str, int x, int y) {
        if (outlined) {
            g.setColor(Color.black);
            for (int i = 0; i < textOffset.length; i += 2) {
                g.drawString(str, x + textOffset[i], y - 6 + textOffset[i + 1]);
            }
            g.setColor(Color.white);
        } else
            g.setColor(textColor);
        // The baseline of the text needs to be about 6 pixels higher, so:
        g.drawString(str, x, y - 6);
    } // end drawString

    /**
     * Calculates the number of left parentheses&brackets before the move
     */
    private String zuoKH(int[][] KH, int mushu, int chang) {
        String str = "";
        for (int i = 0; i < chang; i++)
            if (KH[i][0] == mushu) str += "(";
        return str;
    }

    /**
     * Calculate the number of parentheses&brackets after the move
     * Calculated according to KH[i][3]
     */
    private String youKH(int[][] KH, int mushu, int chang) {
        String str = "";
        for (int i = chang; i >= 0; i--)
            if (KH[i][1] == mushu + 1) {
                if (KH[i][3] == 0)
                    str += ")" + KH[i][2] + ";";
                else
                    str += ")" + KH[i][3] + ";";
            }
        return str;
    }

    /**
     * Get a string that includes the moves from Moves[from] to Moves[to-1]
     * and the parentheses&brackets in Moves[].
     */
    private String moveText(String[] Moves, int[][] KH, int from, int to, int chang) {
        if (from >= Moves.length) return "";
        String str = "";
        for (int j = from; j < to; j++) {
            str += zuoKH(KH, j, chang) + Moves[j] + youKH(KH, j, chang);
        }
        return str;
    }

    /**
     * Draws one scrolling line of text for the moves Moves[startflag] to
     * Moves[endflag-1] with the parentheses&brackets given by KH (chang entries).
     * The move at MoveIndex is drawn with a highlighted background when hlflag
     * is set, and the line is shifted left when it is too wide so that this
     * move stays in view.
     */
    private void drawMoveText(String[] Moves, int[][] KH, int MoveIndex, int startflag, int endflag, int chang, Graphics g, int topedge) {
        g.setClip(0, topedge, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, topedge, width, 2 * textHeight);
        String s2; //before the move
        String s; //the move (if there is one)
        String s3; //after the move
        s2 = moveText(Moves, KH, startflag, MoveIndex, chang);
        if (MoveIndex >= endflag) {
            s = "";
        } else {
            s = Moves[MoveIndex];
            s2 += zuoKH(KH, MoveIndex, chang);
        }
        if (MoveIndex + 1 < endflag) {
            s3 = youKH(KH, MoveIndex, chang) + moveText(Moves, KH, MoveIndex + 1, endflag, chang);
        } else if (MoveIndex + 1 == endflag) {
            s3 = youKH(KH, MoveIndex, chang);
        } else {
            s3 = "";
        }
        int w2 = (s2.length() == 0) ? 0 : g.getFontMetrics().stringWidth(s2);
        int w = (s.length() == 0) ? 0 : g.getFontMetrics().stringWidth(s);
        int w3 = (s3.length() == 0) ? 0 : g.getFontMetrics().stringWidth(s3);
        int left = 1;
        if (left + w2 + w + w3 > width) {
            left = Math.max(Math.min(1, width / 2 - w2 - w / 2), width - w2 - w - w3 - 2);
        } // end if
        if (hlflag && w > 0) { // draw current move with a highlighted background
            g.setColor(hlColor);
            g.fillRect(left + w2 - 1, topedge, w + 2, textHeight);
        } // end if
        g.setColor(Color.black);
        if (w2 > 0) drawString(g, s2, left, topedge + textHeight);
        if (w > 0) drawString(g, s, left + w2, topedge + textHeight);
        if (w3 > 0) drawString(g, s3, left + w2 + w, topedge + textHeight);
    } // end drawMoveText()

    /**
     * Returns the left brackets written before a move when the moves are shown in reverse order
     */
    private String FzuoKH(int[][] KH, int mushu, int chang) {
        String str = "";
        for (int i = 0; i < chang; i++)
            if (KH[i][1] == mushu + 1) str += "(";
        return str;
    }

    /**
     * Calculate the number of brackets after the move in reverse order
     * Calculated according to KH[i][3]
     */
    private String FyouKH(int[][] KH, int mushu, int chang) {
        String str = "";
        for (int i = chang; i >= 0; i--)
            if (KH[i][0] == mushu) {
                if (KH[i][3] == 0)
                    str += ")" + KH[i][2] + ";";
                else
                    str += ")" + (KH[i][2] - KH[i][3]) + ";";
            }
        return str;
    }

    /**
     * Returns the text of the inverse of move Moves[j].
     */
    private String Fmove(String[] Moves, int j) {
        String tmpstr;
        String head = "";
        if (Moves[j].charAt(0) == 'u') tmpstr = "u;";
        else if (Moves[j].charAt(0) == '/' && Moves[j].length() == 1) tmpstr = "/";
        else {
            int[] shunxu = new int[zuidaceng + 1];
            int chang = Moves[j].length();
            if (Moves[j].charAt(chang - 1) == '/') head = "/";
            int i = 0;
            if (Moves[j].charAt(0) == '/') i++;
            strtonum(shunxu, Moves[j].substring(i), (order % 6 + 1) / 2);
            for (i = 0; i <= zuidaceng; i++)
                shunxu[i] = (jiedian - shunxu[i]) % jiedian;
            tmpstr = head + numtostr(shunxu, (order % 6 + 1) / 2);
            if (Moves[j].charAt(0) == '/') tmpstr = tmpstr + "/";
        }
        return tmpstr;
    }

    /**
     * Get a string with the inverses of the moves from Moves[to-1] down to Moves[from]
     * and their brackets.
     */
    private String moveFText(String[] Moves, int[][] KH, int from, int to, int chang) {
        if (from >= Moves.length) return "";
        String str = "";
        for (int j = to - 1; j >= from; j--) {
            str += FzuoKH(KH, j, chang) + Fmove(Moves, j) + FyouKH(KH, j, chang);
        }
        return str;
    }

	private void drawMoveFText(String M[],int MKH[][],int top,int btop,int bbot,int MkhNum,Graphics g,int y)
		{
			g.setClip(0,y,width,2*textHeight);
			g.setColor(bgColor2);
			g.fillRect(0,y,width,2*textHeight);

			String s1="",s2="",s3="";
			if(top>=bbot)
				s3=moveFText(M,MKH,btop,bbot,MkhNum);
			else
			{
				s2=Fmove(M,top);
				if(top+1<bbot)
					s1=moveFText(M,MKH,top+1,bbot,MkhNum)+FzuoKH(MKH,top,MkhNum);
				else
					s1=FzuoKH(MKH,top,MkhNum);
				if(top>btop)
					s3=FyouKH(MKH,top,MkhNum)+moveFText(M,MKH,btop,top,MkhNum);
				else
					s3=FyouKH(MKH,top,MkhNum);
			}
			
			int w1=(s1.length()==0)?0:g.getFontMetrics().stringWidth(s1);
			int w2=(s2.length()==0)?0:g.getFontMetrics().stringWidth(s2);
			int w3=(s3.length()==0)?0:g.getFontMetrics().stringWidth(s3);

			int x0=1;
			if(x0+w1+w2+w3>width)
				x0=Math.max(Math.min(1,width/2-w1-w2/2),width-w1-w2-w3-2);
			if(hlflag && w2>0)
			{
				g.setColor(hlColor);
				g.fillRect(x0+w1-1,y,w2+2,this.textHeight);
			}
			
			g.setColor(Color.black);
			if(w1>0)
				drawString(g,s1,x0,y+this.textHeight);
			if(w2>0)
				drawString(g,s2,x0+w1,y+this.textHeight);
			if(w3>0)
				drawString(g,s3,x0+w1+w2,y+this.textHeight);
		}
	private void drawMove()
		{
			Graphics g=getGraphics();
	
			Mhao=0;
			boolean hasH=false;
			for(int i=0;i<MoveDNum;i++)
			{
				if(MoveBS[i][0]<=MoveIndex && MoveIndex<MoveBS[i+1][0])
				{
					Mhao=i;
					hasH=true;
					break;
				}
			}
			if(hasH==false)
				Mhao=MoveDNum-1;
			drawMoveText(Moves,MoveKH,MoveIndex,MoveBS[Mhao][0],MoveBS[Mhao+1][0],MkuohaoNum,g,height+top+textHeight-5);
		}
	private void drawFormula()
		{
			Graphics g=getGraphics();
	
			if(FormulaDir)
				drawMoveText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0],FkuohaoNum,g,height+top+2*textHeight-5);
			else
				drawMoveFText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0],FkuohaoNum,g,height+top+2*textHeight-5);
		}
	private void drawShuoming()
		{
			Graphics g=getGraphics();
			
			g.setClip(0,2*textHeight,width,2*textHeight);
			g.setColor(bgColor2);
			g.fillRect(0,2*textHeight,width,this.textHeight);
			g.setColor(hlColor);
			
			// As in drawMove, an index at or past the last boundary falls to the last segment.
			Mhao=Math.max(MoveDNum-1,0);
			for(int i=0;i<MoveDNum;i++)
			{
				if(MoveBS[i][0]<=MoveIndex && MoveIndex<MoveBS[i+1][0])
				{
					Mhao=i;
					break;
				}
			}
			String str=Mshuoming[Mhao];
			if(doFormula && Fshuoming[Fhao].length()>0)
				str=Fshuoming[Fhao];
			if(str!=null)
			{
				int xx=(width-g.getFontMetrics().stringWidth(str))/2;
				if(xx<0)
					xx=0;
				drawString(g,str,xx,3*textHeight);
			}
		}	
	private	int selectButton(int x,int y)
		{
			if(buttonBar==0)
				return -1;
			else if(buttonBar==2)
			{
				if(x>=0 && x<buttonHeight && y>=height+top && y<height+top+buttonHeight)
					return 0;
				else
					return -1;
			}
			else if(y<height+top)
				return -1;

			int left=0;
			for(int i=0;i<7;i++)
			{
				int w=(width-left)/(7-i);
				if(x>=left && x<left+w && y>=height+top && y<height+top+buttonHeight)
					return i;
				left+=w;
			}
			return -1;
		}
		
	String FanXiang(String str)
	{
		String s="",s2="";
		int tA[]=new int[zuidaceng+1];
		
		if(str.charAt(0)=='u')
			s="u;";
		else if(str.charAt(0)=='/' && str.length()==1)
			s="/";
		else
		{
			if(str.charAt(str.length()-1)=='/')
				s="/";
			int K=0;
			if(str.charAt(K)=='/')
				K++;
			strtonum(tA,str.substring(K),(order%6+1)/2);
			for(int k=0;k<=zuidaceng;k++)
				tA[k]=(jiedian-tA[k])%jiedian;
			s2=numtostr(tA,(order%6+1)/2);

			s=s+s2;
			if(str.charAt(0)=='/')
				s=s+"/";
		}

		return s;
	}

	void zuogongshi(int hao,int reverse)
		{
			moveDir=1;
			moveFlag=1;
			FormulaDir=true;
			if(reverse==0)
				FormulaDir=false;
			
			if(hao>0 && hao<=FormulaNum)
			{
				Fhao=hao-1;
				
				Ftop=-1;
				if(FormulaDir)
				{
					Fkhindex=FormulaBS[Fhao][1];
					FormulaIndex=FormulaBS[Fhao][0];
				}
				else
				{
					moveDir=-moveDir;
					
					Fkhindex=FormulaBS[Fhao+1][1];
					FormulaIndex=FormulaBS[Fhao+1][0];
				}
				for(int k=0;k<FkuohaoNum;k++)
					FormulaKH[k][3]=0;
				boolean hasE=true;
				while(hasE==true)
				{
					if(moveDir==1)
					{
						for(;FormulaIndex==FormulaKH[Fkhindex][0];Fkhindex++)
						{
							if(FormulaKH[Fkhindex][3]==0)
							{
								FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
								Fkuohaozhan[++Ftop]=Fkhindex;
							}
						}	
						if(moveFlag==0)
						{
							drawShuoming();
							drawFormula();
						}
						doMove(Formula[FormulaIndex]);
						if(moveFlag==0)
							sleep(33);
						FormulaIndex++;
						while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][1])
						{
							FormulaKH[Fkuohaozhan[Ftop]][3]--;
							if(FormulaKH[Fkuohaozhan[Ftop]][3]>0)
							{
								FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
								Fkhindex=Fkuohaozhan[Ftop];
								break;
							}
							else
								Ftop--;
						}
						if(FormulaIndex>=FormulaBS[Fhao+1][0])
						{
							hasE=false;
							if(FormulaDir==false)
								moveDir=-moveDir;
						}
					}
					else
					{
						while(Ftop>=0 && FormulaIndex==FormulaKH[Fkuohaozhan[Ftop]][0])
						{
							FormulaKH[Fkuohaozhan[Ftop]][3]++;
							if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2])
							{
								Fkhindex=Fkuohaozhan[Ftop];
								FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
								break;
							}
							else
							{
								FormulaKH[Fkuohaozhan[Ftop]][3]=0;
								Fkhindex=Fkuohaozhan[Ftop];
								Ftop--;
							}
						}
						if(FormulaIndex<=FormulaBS[Fhao][0])
						{
							hasE=false;
							if(FormulaDir==false)
								moveDir=-moveDir;
						}
						if(hasE==true)
						{
							for(int k=(Ftop<0)?FormulaBS[Fhao][1]:Fkuohaozhan[Ftop];k<FormulaBS[Fhao+1][1];k++)
							{
								if(FormulaIndex==FormulaKH[k][1] && FormulaKH[k][3]==0)
									Fkuohaozhan[++Ftop]=k;
							}
							FormulaIndex--;
							if(FormulaIndex>=0)
							{
								if(moveFlag==0)
								{
									drawShuoming();
									drawFormula();
								}
								doMove(Formula[FormulaIndex]);
								if(moveFlag==0)
									sleep(33);
							}
						}
					}
				}			
			}
			moveFlag=0;
			repaint();
		}
	void disturb()
	{
		moveFlag=1;
		
		initScript="";
		int cishu=20+10*zuidaceng;
		for(int alpha=0;alpha<cishu;alpha++)
		{
			String QD="";
			for(int i=zuidaceng;i>=0;i--)
			{
				if(order%2!=0)
				{
					if(i==(order%6+1)/2)
						continue;
				}
				int k=(int)Math.floor(Math.random()*2000)%jiedian;
				if(k>jiedian/2)
					k=k-jiedian;
					
				zhuanceng=i;
				zhuandongjiao=360/jiedian*k;
				Turn(0);
				int strt=0,endt=0;
				if(i==0)
				{
					strt=0;
					endt=jdqiefen(0,zkuaishu,0);
				}
				else if(i==zuidaceng)
				{
					strt=jdqiefen(0,zkuaishu,i-1);
					endt=zkuaishu;
				}
				else
				{
					strt=jdqiefen(0,zkuaishu,i-1);
					endt=jdqiefen(strt,zkuaishu,i);
				}
				while(isqiefen(6,strt,endt)==false)
				{
					zhuandongjiao=360/jiedian;
					Turn(0);
					if(i==0)
					{
						strt=0;
						endt=jdqiefen(0,zkuaishu,0);
					}
					else if(i==zuidaceng)
					{
						strt=jdqiefen(0,zkuaishu,i-1);
						endt=zkuaishu;
					}
					else
					{
						strt=jdqiefen(0,zkuaishu,i-1);
						endt=jdqiefen(strt,zkuaishu,i);
					}
					k=k+1;
				}
				if(k>jiedian/2)
					k=k-jiedian;
				if(i>0)
					QD=QD+""+k+",";
				else
					QD=QD+""+k;
			}
			zhuanceng=0;
			zhuandongjiao=180;
			Turn(6);
			initScript=initScript+QD+"/";
		}

		moveFlag=0;
	}

	
	
    public void init() {

        kxflag = 0;

	    order = 1;
        String str = getParameter("Order");
        if (str != null) {
		    int N = 0;
            for (int i=0; i<str.length(); i++) {
		        if (str.charAt(i)>='0' && str.charAt(i)<='9') {
                    N = N*10+str.charAt(i)-48;
                }
            }
            if (N >= 0 && N < 36)
                order = N;
        }

        LineW = 2;

		bianshuxing = 0;
        str = getParameter("bianshuxing");
        if (str != null) {
		    if ("Y".equalsIgnoreCase(str))
			    bianshuxing = 1;
            else
			    if ("N".equalsIgnoreCase(str))
				    bianshuxing = 0;
		}
		if (bianshuxing==0)
			jianxi = 0.005;
		else
			jianxi = 0.0004;

		peisezhi = 0;
        str = getParameter("peisef");
        if (str != null) {
		    int N = 0;
            for (int i=0; i<str.length(); i++) {
		        if (str.charAt(i)>='0' && str.charAt(i)<='9') {
                    N = N*10+str.charAt(i)-48;
                }
            }
            if (N >= 0 && N < 2)
                peisezhi = N;
        }

		makepoint();
		makecube();

		for (int i=0; i<30; i++) {
            dd[i] = new Point3d();
            dc[i] = new Point3d();
            dt[i] = new Point3d();
        }

		//公式
        Mtop = -1;
        Ftop = -1;
        str = getParameter("Formula");
		if (str!=null) {
			gongshi = str;
			getFormula(str);
		} else {
			gongshi = "";
		}
		DYgongshi = 0;

		//脚本
		String Script;
        Script = getParameter("script");
        if (Script!= null) {
            getMoves(Script);
        }

		//字形
        str = getParameter("fonttype");
		if (str!=null && !"0".equals(str))
			outlined = true;
		else
			outlined = false;

		//配色
        str = getParameter("bgcolor");
        if (str!= null && str.length()==6) {
            for (int i=0; i<6; i++)
                for (int j=0; j<16; j++)
                    if (Character.toLowerCase(str.charAt(i))=="0123456789abcdef".charAt(j)) {
					    hex[i] = j;
					    break;
					}
			bgColor = new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
        } else {
			bgColor = new Color(240,220,255);
		}
        str = getParameter("butbgcolor");
        if (str!= null && str.length()==6) {
            for (int i=0; i<6; i++)
                for (int j=0; j<16; j++)
                    if (Character.toLowerCase(str.charAt(i))=="0123456789abcdef".charAt(j)) {
					    hex[i] = j;
					    break;
					}
			buttonBgColor = new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
        } else {
			buttonBgColor = bgColor;
		}
        str = getParameter("hlcolor");
        if (str!= null && str.length()==6) {
            for (int i=0; i<6; i++)
                for (int j=0; j<16; j++)
                    if (Character.toLowerCase(str.charAt(i))=="0123456789abcdef".charAt(j)) {
					    hex[i] = j;
					    break;
					}
			hlColor = new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
        } else {
			hlColor = Color.red;
		}
        str = getParameter("bgColor2");
        if (str!= null && str.length()==6) {
            for (int i=0; i<6; i++)
                for (int j=0; j<16; j++)
                    if (Character.toLowerCase(str.charAt(i))=="0123456789abcdef".charAt(j)) {
					    hex[i] = j;
					    break;
					}
			bgColor2 = new Color(hex[0]*16+hex[1], hex[2]*16+hex[3], hex[4]*16+hex[5]);
        } else {
			bgColor2 = bgColor;
		}
        str = getParameter("colors");
        if (str!= null) {
		    for (int i=0; i<16 && i<str.length()/6; i++) {
                for (int ii=0; ii<6; ii++)
                    for (int j=0; j<16; j++)
                        if (Character.toLowerCase(str.charAt(i*6+ii))=="0123456789abcdef".charAt(j)) {
					        hex[ii] = j;
					        break;
					    }
				colors[i][0] = hex[0]*16+hex[1];
				colors[i][1] = hex[2]*16+hex[3];
				colors[i][2] = hex[4]*16+hex[5];
            }
        }

		//动画速度参数
		String Speed;
        Speed = getParameter("Speed");
        if (Speed != null) {

		    int N = 0;
            for (int i=0; i<Speed.length(); i++) {
		        if (Speed.charAt(i)>='0' && Speed.charAt(i)<='9') {
                    N = N*10+Speed.charAt(i)-48;
                }
            }
            if (N > 1 && N < 20)
                m_speedC = N;

        }

		coloredit = 0;
        str = getParameter("coloredit");
		if (str!=null && "Y".equalsIgnoreCase(str)) {
		    coloredit = 1;
		}

		//魔状参数
        for (int m=0; m<6; m++) {
			str = getParameter("Face"+(m+1));
			if (str != null) {
		        int pp = 0;
				if ((m==0 || m==5) && order%2==0) {
			        for (int j=0; j<4; j++) {
					    if (moqiu[j].mian==m+1 && pp<str.length()) {
									int tt = colorn.indexOf(str.charAt(pp));
									pp++;
						if (tt >= 0)
							moqiu[j].c = tt;
						}
					}
				}
                for (int i=0; i<zkuaishu; i++) 
			        for (int j=0; j<Cube[i].ms; j++) {
					    if (Cube[i].fp[j].mian==m+1 && pp<str.length()) {
									int tt = colorn.indexOf(str.charAt(pp));
									pp++;
							if (tt >= 0)
							Cube[i].fp[j].c = tt;
						}
					}
			}
		}

	    str = getParameter("initScript");
        if (str!= null) {
		    initScript = str;
            getInitMoves(initScript);
			doInitMove();
        }

        SpinX(-90.);
        SpinY(40.);
        SpinX(15.);

		if (MoveNum==0 && InitMoveNum!=0) {
			
			MoveNum = InitMoveNum; MoveDNum = InitMoveDNum; MkuohaoNum = IMkuohaoNum;
			Moves = new String[MoveNum+2];
			Mshuoming = new String[MoveDNum+2];
			MoveBS = new int[MoveDNum+2][2];
			MoveKH = new int[MkuohaoNum+2][4];
                    for (int i=0; i<MkuohaoNum+2; i++) {
						MoveKH[i][0] = -1; MoveKH[i][1] = -1;
                    }
            for (int i=0; i<MoveNum; i++) {
                if (InitMoves[MoveNum-i-1].charAt(0)=='[') {
		            int k = InitMoves[MoveNum-i-1].indexOf(']');
					Moves[i] = InitMoves[MoveNum-i-1].substring(0,k+1);
					if (InitMoves[MoveNum-i-1].charAt(k+1)=='\'')
						Moves[i] += ";";
					else
						Moves[i] += "';";
				} else {
					Moves[i] = Fmove(InitMoves,MoveNum-i-1);
				}
            }
                    for (int j=0; j<MoveDNum+2; j++) Mshuoming[j] = "";
		 	int ll = 0;
                    for (int i=MoveNum; i>0; i--)
                        for (int j=0; j<MkuohaoNum; j++) {
		                    if (InitMoveKH[j][1]==i) {
					            MoveKH[ll][0] = MoveNum-InitMoveKH[j][1];
					            MoveKH[ll][1] = MoveNum-InitMoveKH[j][0];
					            MoveKH[ll][2] = InitMoveKH[j][2];
                            MoveKH[ll][3] = 0;
					            ll++;
                            }
                        }
                    MoveBS[0][0] = 0;
                    MoveBS[0][1] = 0;
                    for (int i=1; i<MoveDNum+1; i++) {
			    MoveBS[i][0] = MoveNum-InitMoveBS[MoveDNum-i][0];
			    MoveBS[i][1] = MkuohaoNum-InitMoveBS[MoveDNum-i][1];
		    }

		}

	    buttonBar = 1; buttonHeight = 13;
        str = getParameter("buttonbar");
        if ("0".equals(str)) {
			buttonBar = 0; buttonHeight = 0; 
        } else if ("1".equals(str)) {
			buttonBar = 1; 
        } else if ("2".equals(str) || Moves==null) {
			buttonBar = 2; 
        }

        Dimension size = getSize();

		width = size.width; height = size.height;
		texttop = size.height;
		int	tempWidth = width-30;
		textHeight =  getGraphics().getFontMetrics().getHeight();

         top = 2*textHeight;
		 tishiHeight = 0;
         if (MoveNum > 0) {
			tishiHeight =  textHeight;
			top = top + textHeight;
			if (FormulaNum>0) tishiHeight += textHeight;
         }
		 if (tishiHeight!=0) tishiHeight += 2;

		 height = height-top-buttonHeight-tishiHeight;

		 xx0 = tempWidth/2; yy0 = height/2;

		 lines = height/textHeight-4;
		 gongshiye = 0;

		 if (height<tempWidth)
			tempWidth = height;  
		 factor_x = tempWidth/2;
		 factor_y = tempWidth/2;

	    if (MoveNum == 0) { //没有脚本初始化打乱
			initScript = null; //无初始脚本
            str = getParameter("Random");
            if (str != null && "Y".equalsIgnoreCase(str)) {
	            disturb();
            }
	    }

		//拷贝预备动画
		Cubebf = new Pice[zkuaishu];
		XCubebf = new int[zkuaishu];
		for(int i=0; i<zkuaishu; i++) {
			Cubebf[i] = CopyPice(Cube[i]);
		}
		for(int i=0; i<zkuaishu; i++)
			XCubebf[i] = XCube[i];
		if (order%2==0) {
		    for(int i=0; i<4; i++) {
			    bfmoqiu[i] = CopyFace(moqiu[i]);
		    }
		}

	    m_a11 = da11;
	    m_a12 = da12;
	    m_a13 = da13;

	    m_a21 = da21;
	    m_a22 = da22;
	    m_a23 = da23;

	    m_a31 = da31;
	    m_a32 = da32;
	    m_a33 = da33;

        Mtext = null;

        lb = new Label("dd", Label.CENTER);
		lb.setSize(width, 20);
        tf = new TextArea("",12,20,TextArea.SCROLLBARS_VERTICAL_ONLY);
		tf.setSize(width, size.height - top - 20);
		edited = false;

        animThread = new Thread(this, "Animator");
        animThread.start();

		addMouseListener(this); addMouseMotionListener(this); addKeyListener(this);
		tf.addKeyListener(this); 

		painted = true;
		hlflag = false;
		Formulaend = false;
		olddir = 1;
		moveDir = 1;
        MoveIndex = 0;
        controlkey = 0;

		setLayout(null);

		add(tf,"Center");
		add(lb,"Center");
		tf.setLocation(0, texttop);
		tf.setVisible(true);
		lb.setVisible(true);
	    lb.setLocation(0, texttop);

		pl = new Panel();
		pl.setLayout(new GridLayout(3,1));
		pl.add(tcdk); pl.add(tczm); pl.add(tcqb);
		tcdk.addKeyListener(this); tczm.addKeyListener(this); tcqb.addKeyListener(this);
		tcdk.addItemListener(this); tczm.addItemListener(this); tcqb.addItemListener(this);
		add(pl,"Center");
		pl.setSize(60, 60);
		pl.setVisible(false);
		pl.setLocation(5, texttop-100);

		colorpl = new Panel();
		colorpl.setLayout(new GridLayout(1,22));
		for(int i=0; i<22; i++) {
			colorbox[i] = new Checkbox("", colorbg, i==1);
			colorbox[i].setBackground(new Color(colors[i][0],colors[i][1],colors[i][2]));
			colorpl.add(colorbox[i]);
			colorbox[i].addItemListener(this);
			colorbox[i].addKeyListener(this);
		}
		add(colorpl, "Center");
		colorpl.setSize(width-20, 20);
		colorpl.setVisible(false);
		colorpl.setLocation(10, top);

		dangqiancolorpl = new Panel();
		dqc.setSize(60,60);
		dangqiancolorpl.setSize(60, 80);
		dangqiancolorpl.add(new Label("填充色"));
		dangqiancolorpl.add(dqc);
		add(dangqiancolorpl, "Center");
		dangqiancolorpl.setLocation(10, top+20);
		dangqiancolorpl.setVisible(false);
		tczhuangtai = 0;

		kxflag = 1;
		
    }


    public void destroy() {
        removeMouseListener(this); removeMouseMotionListener(this); tf.removeKeyListener(this); removeKeyListener(this); 
    }


    public void paint(Graphics g) {
	    if(!animating) {
		    int ntmp=0;

		ntmp = (width - g.getFontMetrics().stringWidth(Title))/2;
		if (ntmp<0) ntmp = 0;
		drawString( g, Title, ntmp, textHeight);

		ntmp = (width - g.getFontMetrics().stringWidth("示例工作室  示例作者"))/2;
		if (ntmp<0) ntmp = 0;
		drawString( g, "示例工作室  示例作者", ntmp, 2*textHeight);

		xianshimq(g);

		if (MoveNum > 0) {
            drawMove();
            if (doFormula) drawFormula();
			drawShuoming();
            }

		drawButtons(g);
	    }
    }


	public void xianshigongshiye(Graphics g) {
        g.setColor(Color.black);                  
		if (DYgongshi==0) drawString( g, "[◇]", width - 30, textHeight); else drawString( g, "[■]", width - 30, textHeight);
		if (moweiweizhi>chshiweizhi) drawString( g, " ← ", width - 30, 2*textHeight);
		if (gongshiye>0) drawString( g, " ▲ ", width - 30, 3*textHeight);
		if (FormulaNum>0) {
			int tt = lines;
			// entries left on the last page
			if ((gongshiye+1)*lines>=FormulaNum) tt = FormulaNum-gongshiye*lines;
			int k;
			for(int i=0; i<tt; i++) {
				k = gongshiye*lines+i+1;
				drawString( g, "["+k+"]", width - 30, (4+i)*textHeight);
			}
		}

		if ((gongshiye+1)*lines<FormulaNum) drawString( g, " ▼ ", width - 30, (4+lines)*textHeight);
	}

    public void repaint() {
		if (kxflag==1)
			paint(getGraphics());
    }


    public void update(Graphics g) {
		if (kxflag==1)
			paint(g);
    }


    public void start() {
    }

    public void stop() {
    }


    private void sleep(int t) {
        synchronized(animThread) {
            try {
                animThread.wait(t);
            } catch(InterruptedException e) {
                interrupted = true;
            }
        }
    }

	public void run() {
		synchronized (animThread) {
			interrupted = false;

			while (true) {
				if (restarted) {
					animThread.notify();
				}

				try {
					animThread.wait();
				} catch (InterruptedException e) {
					break;
				}

				if (!restarted) {
					animating = true;
					drawButtons = true;
					while (moveAnimated == true) {
						if (moveOne == true) {
							moveAnimated = false;
						}

						if (doFormula == true) {
							// Only while the main sequence plays forward; a reversed formula
							// negates moveDir.
							Formulaend = (moveDir == 1) == FormulaDir;
							// 取出公式变换
							if (moveDir == 1) {
								while (FormulaIndex == FormulaKH[Fkhindex][0]) {
									if (FormulaKH[Fkhindex][3] == 0) {
										FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
										Ftop++;
										Fkuohaozhan[Ftop] = Fkhindex;
									}
									Fkhindex++;
								}

								if (moveFlag == 0) {
									drawShuoming();
									drawFormula();
								}
								// A reversed formula turned back before its first move is already
								// at its end.
								if (FormulaIndex < FormulaBS[Fhao + 1][0]) doMove(Formula[FormulaIndex]);
								if (moveFlag == 0) {
									sleep(33);
								}

								FormulaIndex++;

								while (Ftop >= 0
										&& FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
									FormulaKH[Fkuohaozhan[Ftop]][3]--;
									if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
										FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
										Fkhindex = Fkuohaozhan[Ftop];
										break;
									}
									Ftop--;
								}

								if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
									doFormula = false;
									if (FormulaDir == false) {
										moveDir = -moveDir;
									}
								}
							} else {
								while (Ftop >= 0
										&& FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
									FormulaKH[Fkuohaozhan[Ftop]][3]++;
									if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
										Fkhindex = Fkuohaozhan[Ftop];
										FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
										break;
									}
									FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
									Fkhindex = Fkuohaozhan[Ftop];
									Ftop--;
								}

								if (FormulaIndex <= FormulaBS[Fhao][0]) {
									doFormula = false;
									if (FormulaDir == false) {
										moveDir = -moveDir;
									}
								}

								if (doFormula == true) {

									int start = (Ftop < 0 ? FormulaBS[Fhao][1]
											: Fkuohaozhan[Ftop]);
									int index;
									for (index = start; index < FormulaBS[Fhao + 1][1]; index++) {
										if (FormulaIndex == FormulaKH[index][1]) {
											if (FormulaKH[index][3] == 0) {
												Ftop++;
												Fkuohaozhan[Ftop] = index;
											}
										}
									}
									FormulaIndex--;
									if (FormulaIndex >= 0) {
										if (moveFlag == 0) {
											drawShuoming();
											drawFormula();
										}
										doMove(Formula[FormulaIndex]);
										if (moveFlag == 0) {
											sleep(33);
										}
									}

								}

							}
						}

						else if (moveDir == 1 ) {

							// Formulaend stays true for one pass after a formula played forward
							// finishes. This keeps the "[n" move that started it from firing
							// again, so only MoveIndex advances.
							if (Formulaend == false ) {

								while (MoveIndex == MoveKH[Mkhindex][0]) {
									if (MoveKH[Mkhindex][3] == 0) {
										MoveKH[Mkhindex][3] = MoveKH[Mkhindex][2];
										Mtop++;
										Mkuohaozhan[Mtop] = Mkhindex;
									}
									Mkhindex++;
								}
								if (moveFlag == 0) {
									drawShuoming();
									drawMove();
								}
								if (Moves[MoveIndex].charAt(0) == '[') {
									int index = 1;
									int count = 0;
									while (index < Moves[MoveIndex].length()
											&& Moves[MoveIndex].charAt(index) >= '0'
											&& Moves[MoveIndex].charAt(index) <= '9') {
										count = count * 10
												+ Moves[MoveIndex].charAt(index)
												- 48;
										index++;
									}
									if (index < Moves[MoveIndex].length()) {
										index++;
									}

									if (index < Moves[MoveIndex].length()) {
										FormulaDir = true;
										if (Moves[MoveIndex].charAt(index) == 39) {
											FormulaDir = false;
										}
									}

									if (count > 0 && count <= FormulaNum) {
										Ftop = -1;
										Fhao = count - 1;
										doFormula = true;
										if (FormulaDir == true) {
											Fkhindex = FormulaBS[Fhao][1];
											FormulaIndex = FormulaBS[Fhao][0];
										} else {
											moveDir = -moveDir;
											Fkhindex = FormulaBS[Fhao + 1][1];
											FormulaIndex = FormulaBS[Fhao + 1][0];
										}
										for (int i = 0; i < FkuohaoNum; i++) {
											FormulaKH[i][3] = 0;
										}
									}
								} else { 
									if (moveFlag == 0) {
										sleep(33);
									}
									doMove(Moves[MoveIndex]);
								}
							}

							Formulaend = false;

							if (doFormula == false) {
								MoveIndex++;

								while (Mtop >= 0
										&& MoveIndex == MoveKH[Mkuohaozhan[Mtop]][1]) {
									MoveKH[Mkuohaozhan[Mtop]][3]--;
									if (MoveKH[Mkuohaozhan[Mtop]][3] > 0) {
										MoveIndex = MoveKH[Mkuohaozhan[Mtop]][0];
										Mkhindex = Mkuohaozhan[Mtop];
										break;
									}
									Mtop--;
								}
								endflag = false;
								if (MoveIndex >= MoveNum) {
									moveAnimated = false;
									endflag = true;
								}
							}

						} else 										 {
							// A formula that has just been played forward is still at MoveIndex,
							// so stepping back starts past it.
							if (Formulaend) { MoveIndex++; Formulaend = false; }
							while (Mtop >= 0
									&& MoveIndex == MoveKH[Mkuohaozhan[Mtop]][0]) {
								MoveKH[Mkuohaozhan[Mtop]][3]++;
								if (MoveKH[Mkuohaozhan[Mtop]][3] < MoveKH[Mkuohaozhan[Mtop]][2]) {
									MoveIndex = MoveKH[Mkuohaozhan[Mtop]][1];
									Mkhindex = Mkuohaozhan[Mtop];
									break;
								}
								MoveKH[Mkuohaozhan[Mtop]][3] = 0;
								Mkhindex = Mkuohaozhan[Mtop];
								Mtop--;
							}

							endflag = false;

							if (MoveIndex <= 0) {
								MoveIndex = 0;
								moveAnimated = false;
								endflag = true;
							}

							if (endflag == false) {
								int start = (Mtop < 0 ? 0 : Mkuohaozhan[Mtop] + 1);
								for (int index = start; index <= MkuohaoNum; index++) {
									if (MoveIndex == MoveKH[index][1]) {
										Mtop++;
										Mkuohaozhan[Mtop] = index;
									}
								}
								MoveIndex--;
								if (MoveIndex >= 0) {
									if (moveFlag == 0) {
										drawShuoming();
										drawMove();
									}
									if (Moves[MoveIndex].charAt(0) == '[') {
										int index = 1;
										int count = 0;
										while (index < Moves[MoveIndex].length()
												&& Moves[MoveIndex].charAt(index) >= '0'
												&& Moves[MoveIndex].charAt(index) <= '9') {
											count = count
													* 10
													+ Moves[MoveIndex]
															.charAt(index) - 48;
											index++;
										}
										if (index < Moves[MoveIndex].length()) {
											index++;
										}

										if (index < Moves[MoveIndex].length()) {
											FormulaDir = true;
											if (Moves[MoveIndex].charAt(index) == 39) {
												FormulaDir = false;
											}
										}

										if (count > 0 && count <= FormulaNum) {
											Fhao = count - 1;
											doFormula = true;
											Ftop = -1;
											if (FormulaDir == true) {
												Fkhindex = FormulaBS[Fhao + 1][1];
												FormulaIndex = FormulaBS[Fhao + 1][0];
											} else {
												Fkhindex = FormulaBS[Fhao][1];
												FormulaIndex = FormulaBS[Fhao][0];
												moveDir = -moveDir;
											}
											for (int i = 0; i < FkuohaoNum; i++) {
												FormulaKH[i][3] = 0;
											}
										}
									} else { 
										if (moveFlag == 0) {
											sleep(33);
										}
										doMove(Moves[MoveIndex]);
									}
								}
							}
						} 

						if (moveAnimated == false) {
							moveFlag = 0;

							animating = false;
							buttonPressed = -1;

							if (endflag == true) {
								hlflag = false;
							}
							repaint();

						}

					}

				}

				if (interrupted) {
					break;
				}
			}

		}

	}

	public void mouseExited(MouseEvent evt) {
		evt.consume();
	}

	public void mouseEntered(MouseEvent evt) {
		evt.consume();
	}

	public void mouseReleased(MouseEvent evt) {
		dragging = false;
		if (pushed) {
			pushed = false;
			drawButtons = true;
			if (xianshi == 1) {
				buttonPressed = -1;
			}
			drawButtons(getGraphics());
		}

		evt.consume();
	}

	private static final int buttonAction[] = { -1, 3, 1, -1, 0,
			2, 4, -1 };

	public void mousePressed(MouseEvent evt) {
		prevx = evt.getX();
		prevy = evt.getY();
		dragging = true;
		lastDragX = lastX = evt.getX();
		lastDragY = lastY = evt.getY();
		buttonPressed = selectButton(lastX, lastY);
		xianshi = 0;

		if (buttonPressed >= 0) {
			pushed = true;
			dragging = false;

			if (buttonPressed == 3) {
				if (animating == false) {
					mirrored = !mirrored;
				} else {
					stopAnimation();
				}
				drawButtons = true;
				drawButtons(getGraphics());
			} else {

				if (buttonPressed == 0) {
					stopAnimation();
					clear();
					olddir = 1;
					drawButtons = true;
					repaint();
					xianshi = 1;
				} else if (buttonPressed == 7) {
					stopAnimation();
					clear();
					drawButtons = true;
					drawButtons(getGraphics());
					xianshi = 1;
				} else {
					drawButtons = true;
					drawButtons(getGraphics());
					startAnimation(buttonAction[buttonPressed]);
				}
			}
		}

		evt.consume();
	}

	public void mouseDragged(MouseEvent evt) {
		if (animating == false) {

			int mx = evt.getX(), my = evt.getY();

			if (pushed) {
				return;
			}

			if (dragging) {
				if (prevy > top && prevy < top + height) {
					if (painted) {
						painted = false;

						// A drag across the full size turns 360 degrees. For example, 100 px at
						// height 400 gives 90 degrees.
						double myD = (my - prevy) * (360.0 / getSize().height);

						double mxD = (prevx - mx) * (360.0 / getSize().width);

						SpinX(myD);
						SpinY(mxD);
						{
							Graphics g = getGraphics();
							xianshimq(g);
							drawButtons(g);
						}
						painted = true;
					}
				}
			}
			prevx = mx;
			prevy = my;
		}
		evt.consume();
	}


	@Override
public void mouseClicked(MouseEvent e) {
   int i,j,k,p,q;
   double dengdairozhi;
   double x1,y1,x2,y2,x3,y3;
   int dbh7;

   int mian,mian2,pickedFace;
   Path2D facePath;

		if(!animating){
   if(tczhuangtai==0){
		if(painted){
			painted=false;

		     if(e.getX()>width-30){



				 i=(e.getY()-top)/textHeight;
                 if(i==0){
                    if(DYgongshi==0){
                       DYgongshi=1;
                       if(Mtext==null){
                         GSoffset=0;
                       }else{
                         GSoffset=Mtext.length();
                       }

                    }else{


                       if(Mtext!=null&&Mtext.length()>GSoffset){
                         if(gongshi.length()>1){
                           gongshi=gongshi+"&"+Mtext.substring(GSoffset);
                         }else{
                           gongshi=Mtext.substring(GSoffset);
                         }
                         getFormula(gongshi);
                       }
                       DYgongshi=0;
                    }
                   repaint();

                 }else if(i==1){
                    if(moweiweizhi>chshiweizhi){
                       if(Mtext.charAt(moweiweizhi-1)=='/'){
                           doMove("/");
                           MoveToText(6);
                           moweiweizhi--;
                       }else{
                          int i7=Mtext.lastIndexOf('/',moweiweizhi-2);
                          int i8=Mtext.lastIndexOf(';',moweiweizhi-2);
                          if(i8>i7) i7=i8;
                          String smv=Mtext.substring(i7+1,moweiweizhi);
                          smv=FanXiang(smv);
                          moweiweizhi=i7+1;
                          doMove(smv);
                          strtonum(zhuantai,smv,(order%6+1)/2);
                       }
                    }
                 }else if(i==2){
				   if(gongshiye>0) gongshiye--;
                   repaint();
                 }else if(i==lines+3){
                   if((gongshiye+1)*lines<FormulaNum) gongshiye++;
                   repaint();
                 }else if(i>2&&i-3<lines){
                       int lines2=lines;
                       if((gongshiye+1)*lines>=FormulaNum) lines2=FormulaNum-gongshiye*lines;
                       if(i-3<lines2){
                         boolean moyang=false;
                         if(e.getButton()==MouseEvent.BUTTON1) moyang=true;
                         int tiaoshu=gongshiye*lines+i-2;
                         String thtdysp=numtostr(zhuantai,(order%6+1)/2);
                         if(thtdysp.length()!=0) MoveToText(thtdysp+";");
                         if(shuru==0){
                            shuru=1;
                            moweiweizhi=(Mtext==null?0:Mtext.length());
                         }
                         zuogongshi(tiaoshu,(moyang?0:1));
                         MoveToText(tiaoshu,(moyang?0:1));
                         DYgongshi=0;
                         for(int jk=0;jk<=zuidaceng;jk++){ zhuantai[jk]=0; }

                       }
                 }
			}else{
			mian=-1;
			mian2=0;
			p=-1;
			pickedFace=-1;
            if(order%2==0){
            for(i=0;i<4;i++){
               if(Isxianshi(moqiu[i])){
               facePath=new Path2D.Double();
               for(j=0;j<moqiu[i].ds;j++){
                     dbh3(dd[j],moqiu[i].p[j]);
               }
               facePath.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
               facePath.curveTo(dbh5x(dd[1]),dbh5y(dd[1]),dbh5x(dd[2]),dbh5y(dd[2]),dbh5x(dd[3]),dbh5y(dd[3]));
               facePath.curveTo(dbh5x(dd[4]),dbh5y(dd[4]),dbh5x(dd[5]),dbh5y(dd[5]),dbh5x(dd[6]),dbh5y(dd[6]));
               facePath.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
               if(facePath.contains(e.getX(),e.getY()-top)){
                  mian=moqiu[i].mian;
                  mian2=1;
                  break;
               }
              }
             }
             }
             if(mian2==0){
			 for(k=zkuaishu;k>0;k--){
				 for(i=0;i<Cube[XCube[k-1]].ms;i++){
					if(Cube[XCube[k-1]].fp[i].mian>0){
					  for(j=0;j<Cube[XCube[k-1]].fp[i].ds;j++){
                        dc[j].x=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].x;
                        dc[j].y=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].y;
                        dc[j].z=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].z;
                        dbh3(dd[j],dc[j]);
                        }
                        q=Cube[XCube[k-1]].fp[i].dd[0];
                        p=Cube[XCube[k-1]].fp[i].dd[1];
                        j=Cube[XCube[k-1]].fp[i].dd[2];
                        x1=dbh5xx(dd[q]);
                        y1=dbh5yy(dd[q]);
                        x2=dbh5xx(dd[p]);
                        y2=dbh5yy(dd[p]);
                        x3=dbh5xx(dd[j]);
                        y3=dbh5yy(dd[j]);
                        // only faces turned toward the viewer can be hit
                        if(x1*y2+y1*x3+x2*y3
                               -y2*x3-x1*y3-y1*x2<=0.0){
                               dbh7=1;
                        }else{
                               dbh7=0;
                        }
                        if(dbh7==1){
					    facePath=new Path2D.Double();
						facePath.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
						for(j=1;j<Cube[XCube[k-1]].fp[i].ds;j++){
						   facePath.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
						}
						facePath.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
						if(facePath.contains(e.getX(),e.getY()-top)){
						  mian=k-1;
                          pickedFace=i;
                          mian2=2;
                          break;
                        }
                      }
                     }
                }
                if(mian2==2) break;
             }
             }
              if(mian2==2){
                if(mian>=0) mian=XCube[mian];
                j=order%6+1;
                dbh7=0;
                dengdairozhi=Cube[mian].p[Cube[mian].fp[pickedFace].xh[1]].z;

                // find the layer the picked face lies in
                for(i=0;i<j;i++){
                   if(dengdairozhi<Mxz[i].pm.d){
                       dbh7=1;
                       p=i;
                       break;
                     }
                   }
                 if(dbh7==0) p=j;
               mian=0;

                if(order%2==1 && ((order%6+1)/2==p)) mian=6;

            }else if(mian2==1) mian=6;
            dbh7=zuidaceng-p;

            if(mian>=0){
               if(altkey==1){

		  			if(mian==0){
						if(shuru==1){
			               shuru=0;

                           chshiweizhi=(Mtext==null?0:Mtext.length());

						}

                      MoveToText(7);
                      SpinM(0);
                    }
               }else{
                if(mian==0){

                  if(isqiefen(0)){
				     zhuandongjiao=360/jiedian;
				     zengliang=1;
				     if(e.getButton()==MouseEvent.BUTTON1){
					    zhuandongjiao=-zhuandongjiao;
                        zengliang=-1;
				      }

				      zhuanceng=dbh7;
   					if(shuru==1){
					   shuru=0;
                       chshiweizhi=(Mtext==null?0:Mtext.length());
					}
					zhuantai[dbh7]=(zhuantai[dbh7]+jiedian+zengliang)%jiedian;
				      Turn(mian);

				     if(shiftkey==0){
					    // keep turning until the layer lines up again
					    if(dbh7==0){
						   k=0;
						   p=jdqiefen(0,zkuaishu,k);
                        }else if(dbh7==zuidaceng){
						   k=jdqiefen(0,zkuaishu,dbh7-1);
						   p=zkuaishu;
						}else{
                           k=jdqiefen(0,zkuaishu,dbh7-1);
                           p=jdqiefen(k,zkuaishu,dbh7);
                        }
                       while(!isqiefen(6,k,p)){
                        zhuantai[dbh7]=(zhuantai[dbh7]+jiedian+zengliang)%jiedian;


                        Turn(mian);
                        if(dbh7==0){
						   k=0;
						   p=jdqiefen(0,zkuaishu,k);
                        }else if(dbh7==zuidaceng){
						   k=jdqiefen(0,zkuaishu,dbh7-1);
						   p=zkuaishu;
						}else{
                           k=jdqiefen(0,zkuaishu,dbh7-1);
                           p=jdqiefen(k,zkuaishu,dbh7);
                        }

                       }
				     }

                   }

               }else if(mian==6){
                    if(isqiefen(6)){
					   zhuanceng=0;
					   if(shiftkey==1){
                          if(shuru==1){
                               shuru=0;
                               chshiweizhi=(Mtext==null?0:Mtext.length());
                          }
					      zhuandongjiao=90;
					      if(e.getButton()==MouseEvent.BUTTON1){
						     zhuandongjiao=-zhuandongjiao;
                           }
					    Turn(mian);

				       }else{
					      if(shuru==1){
					         shuru=0;
					         chshiweizhi=(Mtext==null?0:Mtext.length());
					      }
					      zhuandongjiao=180;
					      if(e.getButton()==MouseEvent.BUTTON1){
						     zhuandongjiao=-zhuandongjiao;
					      }
                          MoveToText(mian);
					      Turn(mian);
                       }
                   }
               }
            }
			}
			}
			painted=true;
	      }
	} else if(tczhuangtai==1){
	   if(painted){


			mian=-1;
			mian2=0;
			pickedFace=-1;

			if(order%2==0){
            for(i=0;i<4;i++){
               if(Isxianshi(moqiu[i])){
               facePath=new Path2D.Double();
               for(j=0;j<moqiu[i].ds;j++){
                     dbh3(dd[j],moqiu[i].p[j]);
               }
               facePath.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
               facePath.curveTo(dbh5x(dd[1]),dbh5y(dd[1]),dbh5x(dd[2]),dbh5y(dd[2]),dbh5x(dd[3]),dbh5y(dd[3]));
               facePath.curveTo(dbh5x(dd[4]),dbh5y(dd[4]),dbh5x(dd[5]),dbh5y(dd[5]),dbh5x(dd[6]),dbh5y(dd[6]));
               facePath.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
               if(facePath.contains(e.getX(),e.getY()-top)){
                  mian=moqiu[i].mian;
                  mian2=1;
                  pickedFace=i;
                  break;
               }
             }
          }
          }
           if(mian2==0){
			for(k=zkuaishu;k>0;k--){
		       for(i=0;i<Cube[XCube[k-1]].ms;i++){
			      if(Cube[XCube[k-1]].fp[i].mian>0){
					for(j=0;j<Cube[XCube[k-1]].fp[i].ds;j++){
                        dc[j].x=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].x;
                        dc[j].y=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].y;
                        dc[j].z=Cube[XCube[k-1]].p[Cube[XCube[k-1]].fp[i].xh[j]].z;
                        dbh3(dd[j],dc[j]);
                    }
                    q=Cube[XCube[k-1]].fp[i].dd[0];
                    p=Cube[XCube[k-1]].fp[i].dd[1];
                    j=Cube[XCube[k-1]].fp[i].dd[2];
                    x1=dbh5xx(dd[q]);
                    y1=dbh5yy(dd[q]);
                    x2=dbh5xx(dd[p]);
                    y2=dbh5yy(dd[p]);
                    x3=dbh5xx(dd[j]);
                    y3=dbh5yy(dd[j]);
                    // only faces turned toward the viewer can be hit
                    if(x1*y2+y1*x3+x2*y3
                             -y2*x3-x1*y3-y1*x2<=0.0){
                              dbh7=1;
                     }else{
                             dbh7=0;
                    }
                    if(dbh7==1){
					   facePath=new Path2D.Double();
						facePath.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
						for(j=1;j<Cube[XCube[k-1]].fp[i].ds;j++){
						   facePath.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
						}
						facePath.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
						if(facePath.contains(e.getX(),e.getY()-top)){
						  mian=k-1;
                          pickedFace=i;
                          mian2=2;
                          break;
                        }
                      }
                    }
                 }
              if(mian2==2) break;
              }
            }



            if(mian2==2){
			   if(mian>=0){

			     mian=XCube[mian];
               }
			   if(mian>=0){
			      if(tcfangshi==1){
			         if(Cube[mian].fp[pickedFace].mian>0){
			            Cube[mian].fp[pickedFace].c=dqcolor;
			         }
			      }else if(tcfangshi==2){
			         for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){

							    if(Cube[k].fp[i].mian==Cube[mian].fp[pickedFace].mian){

								  Cube[k].fp[i].c=dqcolor;
							}
		                }
				     }
				     if(order%2==0){
                    for(i=0;i<4;i++){
                       if(moqiu[i].mian==Cube[mian].fp[pickedFace].mian){

                       moqiu[i].c=dqcolor;
                       }
                     }
                     }
			      }else{
                  if(order%2==0){
                    for(i=0;i<4;i++){

                       moqiu[i].c=dqcolor;

                     }
                     }
			         for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){

							    if(Cube[k].fp[i].mian>0){

								  Cube[k].fp[i].c=dqcolor;
							}
		                }
				     }
			      }
			   }

            }else if(mian2==1){
			   if(tcfangshi==1){

			      moqiu[pickedFace].c=dqcolor;
			   }else if(tcfangshi==2){
			   if(order%2==0){
			     for(i=0;i<4;i++){
				  	   if(moqiu[i].mian==moqiu[pickedFace].mian){
				   		  moqiu[i].c=dqcolor;
					   }
			       }
			    }

				   	for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){
					   		if(Cube[k].fp[i].mian==moqiu[pickedFace].mian){
							    Cube[k].fp[i].c=dqcolor;
						    }
	                   	}
				    }

			   }else{

			   if(order%2==0){
                    for(i=0;i<4;i++){

                       moqiu[i].c=dqcolor;

                     }
                     }
			         for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){

							    if(Cube[k].fp[i].mian>0){

								  Cube[k].fp[i].c=dqcolor;
							}
		                }
				     }
			   }

        }
        repaint();
	}
}

		}
	  	e.consume();
	  }

	 void MoveToText(String tj){
	    String ts=FanXiang(tj);
	    if(Mtext!=null){
	      if(Mtext.length()>1){
	        // Starting at length-2 skips the final ';'. If no earlier ';' or '/' exists, i1 is -1
	        // and the whole text is compared.
	        int i1=Mtext.lastIndexOf(';',Mtext.length()-2);
	        int i2=Mtext.lastIndexOf('/',Mtext.length()-2);
	        i1=Math.max(i1,i2);

	        if(ts.equals(Mtext.substring(i1+1))) Mtext=Mtext.substring(0,i1+1);
	        else Mtext=Mtext+tj;
	      }else{
	        Mtext=Mtext+tj;
	      }
	    }else{
	       Mtext=tj;
	    }
	 }

	 void MoveToText(int tj,int tj2){
	    String ts="["+tj+"]";
	    String ts2="["+tj+"]";
	    if(tj2==1){ ts=ts+";"; ts2=ts2+"\';"; }else{ ts2=ts2+";"; ts=ts+"';"; }
	    if(Mtext!=null){
	      if(Mtext.length()>1){
	        int i1=Mtext.lastIndexOf(';',Mtext.length()-2);
	        i1=Math.max(i1,Mtext.lastIndexOf('/',Mtext.length()-2));

	        if(ts2.equals(Mtext.substring(i1+1))) Mtext=Mtext.substring(0,i1+1);
	        else Mtext=Mtext+ts;
	      }else{
	        Mtext=Mtext+ts;
	      }
	    }else{
	       Mtext=ts;
	    }
	 }



boolean isnull(String ts){
  boolean isnu=false;
  if(ts==null){
     isnu=true;
  }else if(ts.length()==0){
     isnu=true;
  }
  return isnu;
}



  String numtostr(int[] kazh,int kaozh){
     int i;
     int ti,taji;
     int kzzl=0;
     String ts="";
     for(i=0;i<=zuidaceng;i++){
        if(kazh[i]!=0) kzzl=kzzl+1;
     }
     if(kzzl>0){
        for(ti=0;ti<=zuidaceng;ti++){
           taji=kazh[zuidaceng-ti];
           if(taji>jiedian/2) taji=taji-jiedian;
           if((ti!=kaozh) || (order%2==0)){
             ts=ts+""+taji;
             if(ti!=zuidaceng) ts=ts+",";
           }
        }


     }
     return ts;
  }

  void strtonum(int[] kazh,String ts,int kaozh){
     int polar;
     int ti,taji;
     int kazj=0;

        for(ti=0;ti<=zuidaceng;ti++){
           kazh[ti]=0;
        }


        for(ti=0;ti<=zuidaceng;ti++){
           if((ti!=kaozh) || (order%2==0)){
             if(kazj<ts.length()){
               polar=1;
               if(ts.charAt(kazj)=='-'){ kazj=kazj+1; polar=-1; }
               if((ts.charAt(kazj)>='0')&&(ts.charAt(kazj)<='9')){
                  taji=polar*(ts.charAt(kazj)-48);
                  if(taji<0) taji=taji+jiedian;
                  kazh[zuidaceng-ti]=taji;
                  kazj=kazj+1;
               }
               if(kazj>=ts.length()) break;
               if(ts.charAt(kazj)==',') kazj=kazj+1;
             }else break;
            }
        }


  }




void MoveToText(int op) {
   String temp="";
   int fpool=0;
   switch(op){
	case 6: { for (int i=0;i<=zuidaceng;i++) 

               if  (zhuantai[zuidaceng-i]!=0)  fpool++; 

               if (fpool==0) 

		                    if (isnull(Mtext)) {  Mtext=numtostr(zhuantai,(order%6+1)/2)+"/"; 
                                                           for (int i=0;i<=zuidaceng;i++) zhuantai[i]=0; 
                                                            }
		                       else {
 					  if ("/".equals(Mtext)) Mtext="";
                                            else {   int y=Mtext.lastIndexOf('/',Mtext.length()-2);
						      if (Mtext.charAt(y+1)=='[') Mtext=Mtext+"/";
						       else {  if ("u;".equals(Mtext.substring(Mtext.length()-2))) Mtext=Mtext+"/";
					                      else {
						                 temp=Mtext.substring(y+1);
                                                                 strtonum(zhuantai,temp,(order%6+1)/2);
						                 Mtext=Mtext.substring(0,y+1);
                                                           }
                                                       }
                                                 }
			                  }
  			       else {	if (isnull(Mtext)) {  Mtext=numtostr(zhuantai,(order%6+1)/2)+"/"; 
                                                           for (int i=0;i<=zuidaceng;i++) zhuantai[i]=0; 
                                                            }  
                                              else {  Mtext=Mtext+numtostr(zhuantai,(order%6+1)/2)+"/";
                                                       for (int i=0;i<=zuidaceng;i++) zhuantai[i]=0;
                                                          }
                                                         
	                     }
	           break;
               }
        case 7:  {     
                   temp=numtostr(zhuantai,(order%6+1)/2);
		   if (temp.length()!=0) temp=temp+";";
	           if (isnull(Mtext)) {   Mtext=temp+"u;"; }
		              else {  if (Mtext.length()<2) { Mtext=Mtext+temp+"u;";}
			                       else { if (temp.length()!=0)   Mtext=Mtext+temp+"u;"; 
				                          else if ("u;".equals(Mtext.substring(Mtext.length()-2))) Mtext=Mtext.substring(0,Mtext.length()-2);
				                                  else Mtext=Mtext+"u;";
			                            }
                             }     
		     
		   for (int i=0;i<=zuidaceng;i++)  zhuantai[i]=0;
	           break;
	        }
   }
}


// show the description of the button under the mouse in the status bar
    public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        String newDescription = "Drag the cube with a mouse";
        if (   x < 0 || x >= width
                || y < top+height  || y >= top+height+buttonHeight)
        {
            // mouse is not over the button bar
        }
        else
        {
            // mouse is over button bar
            buttonPressed = selectButton(x, y);
            if (buttonPressed >= 0)
            {
                newDescription = buttonDescriptions[buttonPressed];
            }
            if(buttonPressed==3 && !animating) newDescription = "随机打乱";
        }

        if (newDescription != buttonDescription)
            showStatus(buttonDescription = newDescription);
        e.consume();
    }
    static int shiftkey=0;
    static int controlkey=0;
    static int altkey=0;
    // 识别修饰键和功能键
    public void keyPressed(KeyEvent e)
    {
      int keyCode = e.getKeyCode();
      if (keyCode==KeyEvent.VK_SHIFT) shiftkey=1;
         else if (keyCode==KeyEvent.VK_CONTROL) controlkey=1;
	    else if (keyCode==KeyEvent.VK_ALT) altkey=1;
               else if (keyCode == KeyEvent.VK_F3) {
		          int fpool=0;
        		  String tmpstring="";
                          for (int i=0;i<=zuidaceng;i++) 
                              if  (zhuantai[i]!=0) fpool++;
                          if(fpool!=0) tmpstring=numtostr(zhuantai,(order%6+1)/2)+";";
			  lb.setText("操作过程序列");
              	          lb.setLocation(0,top);
	                  if (Mtext==null) tf.setText(tmpstring);
	       		      else tf.setText(Mtext+ tmpstring);
	              	  tf.setLocation(0,top+20);
                }
              else if (keyCode == KeyEvent.VK_F2) {
              	  lb.setLocation(0,texttop);
            	  tf.setLocation(0,texttop);
              	  dangqiancolorpl.setVisible(false);
              	  pl.setVisible(false);
               	  colorpl.setVisible(false);
		  tczhuangtai=0;     
		  repaint();  
                }
              else if (keyCode == KeyEvent.VK_F4) {
              	  lb.setText("初始化序列");
               	  lb.setLocation(0,top);
		  tf.setText(initScript);
               	  tf.setLocation(0,top+20);
                }
              else if (keyCode == KeyEvent.VK_F5) {
                  shengchengdiscuz();
               	  lb.setText("魔方吧Discuz代码");
               	  lb.setLocation(0,top);
                  tf.setText(Discuz);
               	  tf.setLocation(0,top+20);		
                }
              else if (keyCode == KeyEvent.VK_F6) {
               	  lb.setText("网页html代码");
               	  lb.setLocation(0,top);
                  shengchenghtml();
                  tf.setText(html);
               	  tf.setLocation(0,top+20);		
                 }
              else if (keyCode == KeyEvent.VK_F7) {
               	  lb.setText("其他参数");
               	  lb.setLocation(0,top);
                  shengchengqtcs();
                  tf.setText(qtcs);
               	  tf.setLocation(0,top+20);		
                 }
               else if (keyCode == KeyEvent.VK_F8) {		
			clear();
            		lb.setLocation(0,texttop);
            		tf.setLocation(0,texttop);
              		dangqiancolorpl.setVisible(false);
              		pl.setVisible(false);
               		colorpl.setVisible(false);
			tczhuangtai=0;
			repaint();
                 }
                 else if (keyCode == KeyEvent.VK_F9) {		
			if (coloredit==1) {
            		   lb.setLocation(0,texttop);
            		   tf.setLocation(0,texttop);
              		   dangqiancolorpl.setVisible(true);
              		   pl.setVisible(true);
               		   colorpl.setVisible(true);
		           Mtext=null;
                           initScript=null;
                           tsflag=1;
			   tczhuangtai=1;
                           }
                   }
                  else   if (keyCode == KeyEvent.VK_F1) {			 
		              lb.setText("帮助文件");
               	              lb.setLocation(0,top);
                              tf.setText("          SQ系列魔方动画演示软件   版本 1.2\n"
                                +"      示例单位  张三\n"
                                + "操作方法：\n"
                                + "    将鼠标指到要转动面上，单击鼠标：\n"
                                + "    鼠标左键：逆时针转\n"
                                + "    鼠标右键：顺时针转\n"
                                + "    鼠标拖动整体转 ，不改变各面字母符号\n"
                                + "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"
                                + "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n"
                                +"当魔方不只一层可转时：\n"
                                + "    Shift+鼠标右键第二层顺时针转\n"
                                + "    Shift+鼠标左键第二层逆时针转\n"
                                + "    Ctrl+鼠标右键一二层顺时针转\n"
                                + "    Ctrl+鼠标右键一二层逆时针转\n\n"
                                + "功能键：F1---调出本帮助菜单\n"
                                + "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"
                                + "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"
                                + "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列，输出的序列没有约简。\n"
                                + "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"
                                + "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"
                                + "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"
                                + "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"
                               + "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。"
                               );
              	  tf.setLocation(0,top+20);
            }

  }

void shengchengdiscuz(){
  Discuz="[SQjava=450,400]\n";
  for (int i=0;i<12;i++)
	if (i!=1){
   	  String param =  getParameter(paramsname[i]);
           if(param!=null) Discuz= Discuz+"[param="+paramsname[i]+"]"+param+"[/param]\n";
                }
  for (int f=0;f<6;f++)   // 初始化
 			 if (tsflag==0) {
                           String param =  getParameter("Face"+(f+1));
                           if(param!=null) Discuz= Discuz+"[param=Face"+(f+1)+"]"+param+"[/param]\n";
                            }
                           else {
	                         Discuz=Discuz+"[param=Face"+(f+1)+"]";
                                 if (order%2==0&&(f==0||f==5)) 
		                    for(int s=0;s<4;s++) 
                  		       if (moqiu[s].mian-1==f) Discuz=Discuz+""+colorn.charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      Discuz=Discuz+colorn.charAt(Cube[i].fp[j].c);
	                     Discuz=Discuz+"[/param]\n";
		                     }  
  String temp="";
   int fpool=0;
   for (int i=0;i<=zuidaceng;i++)  if  (zhuantai[i]!=0)  fpool++; 
   if (fpool!=0)  temp=numtostr(zhuantai,(order%6+1)/2)+";";
      if (gongshi.length()>2) Discuz= Discuz+"[param=Formula]"+gongshi+"[/param]\n";
      if (initScript!=null)         Discuz= Discuz+"[param=initScript]"+initScript+"[/param]\n"; 
      if (Mtext!=null)                 Discuz= Discuz+"[param=script]"+Mtext+temp+"[/param]\n";
      else if (temp.length()>2)   Discuz= Discuz+"[param=script]"+temp+"[/param]\n";
  Discuz=Discuz+"[/SQjava]\n";
}
void shengchenghtml(){
   html="<p align=\"center\"><APPLET code=\"SQPlay.class\" archive=\"SQPlay.jar\" codebase=\".\" height=580 width=500 />";
   for (int i=0;i<12;i++)
	if (i!=1){
   	  String param =  getParameter(paramsname[i]);
           if(param!=null) html= html+"<param name=\""+paramsname[i]+"\" VALUE=\""+param+"\" />\n";
            }
   for (int f=0;f<6;f++){  // 初始化
                            if (tsflag==0) {
                                 String param =  getParameter("Face"+(f+1));
                                 if(param!=null) html= html+"<param name=\"Face"+(f+1)+"\" VALUE=\""+param+"\" />\n";
                                  }
			  else {
	                       html=html+"<param name=\"Face"+(f+1)+"\" VALUE=\"";
                                if (order%2==0&&(f==0||f==5)) 
		                    for(int s=0;s<4;s++) 
                  		       if (moqiu[s].mian-1==f) html=html+""+colorn.charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      html=html+colorn.charAt(Cube[i].fp[j].c);
	                       html=html+"\" />\n";
		                     }
                          } 
  String temp="";
  int fpool=0;
  for (int i=0;i<=zuidaceng;i++)  if  (zhuantai[i]!=0)  fpool++; 
  if (fpool!=0)  temp=numtostr(zhuantai,(order%6+1)/2)+";";
      if (gongshi.length()>2) html= html+"<param name=\"Formula\" VALUE=\""+gongshi+"\" />\n";
      if (initScript!=null)         html= html+"<param name=\"initScript\" VALUE=\""+initScript+"\" />\n"; 
      if (Mtext!=null)                 html= html+"<param name=\"script\" VALUE=\""+Mtext+temp+"\" />\n";
      else if (temp.length()>2)   html= html+"<param name=\"script\" VALUE=\""+temp+"\" />\n";
   html= html+"</APPLET></p>\n";
}

void shengchengqtcs(){
  qtcs="";
  for (int i=0;i<12;i++)
	if (i!=0&&i!=1&&i!=7&&i!=9&&i!=11){
   	  String param =  getParameter(paramsname[i]);
           if(param!=null) qtcs= qtcs+paramsname[i]+"="+param+";\n";
            }
  for (int f=0;f<6;f++)   // 初始化
 			 if (tsflag==0) {
                           String param =  getParameter("Face"+(f+1));
                           if(param!=null) qtcs= qtcs+"Face"+(f+1)+"="+param+";\n";
                            }
                           else {
	                         qtcs=qtcs+"Face"+(f+1)+"=";
                                 if (order%2==0&&(f==0||f==5)) 
		                    for(int s=0;s<4;s++) 
                  		       if (moqiu[s].mian-1==f) qtcs=qtcs+""+colorn.charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      qtcs=qtcs+""+colorn.charAt(Cube[i].fp[j].c);
	                     qtcs=qtcs+";\n";
		                     }  
}



  // 识别按键释放
     public void keyReleased(KeyEvent e){
   	  int keyCode = e.getKeyCode();
      	  if (keyCode==KeyEvent.VK_SHIFT) shiftkey=0;
         else if (keyCode==KeyEvent.VK_CONTROL) controlkey=0;
	    else if (keyCode==KeyEvent.VK_ALT) altkey=0;
     }
  
 //重载键盘函数    
     public void keyTyped(KeyEvent e){
     }

   	 @Override
	public void itemStateChanged(ItemEvent e) {	
		int colorset=-1;
		for (int i=0;i<22;i++)
			if (colorbox[i].getState()==true) {
				colorset=i;
				break;
			}
                dqc.setBackground(new Color(colors[colorset][0],colors[colorset][1],colors[colorset][2]));
		dqcolor=colorset;
 		if (tcdk.getState()==true) tcfangshi=1;
 		if (tczm.getState()==true) tcfangshi=2;
 		if (tcqb.getState()==true) tcfangshi=3;
	}
}
