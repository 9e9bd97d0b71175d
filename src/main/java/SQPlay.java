import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that serves as its own animation thread body and as the listener for mouse, drag, key and
 * checkbox events.
 */
public final class SQPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener {
  private TextArea tf;
  private Label lb;
  private Panel pl;
  /**
   * The three checkboxes below share this group, so AWT keeps exactly one of them selected; the
   * first starts selected.
   */
  private CheckboxGroup cbg=new CheckboxGroup();
  private Checkbox tcdk=new Checkbox("单块",cbg,true);
  private Checkbox tczm=new Checkbox("整面",cbg,false);
  private Checkbox tcqb=new Checkbox("全部",cbg,false);
  private Panel colorpl;
  private CheckboxGroup colorbg=new CheckboxGroup();
  /**
   * One box per entry of colors and per character of colorn; all three hold 22 entries.
   */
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
  private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
  private double dda11,dda12,dda13,dda21,dda22,dda23,dda31,dda32,dda33;
  private double m_a11,m_a12,m_a13,m_a21,m_a22,m_a23,m_a31,m_a32,m_a33;
  private double sa11,sa12,sa13,sa21,sa22,sa23,sa31,sa32,sa33;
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
  /**
   * A character's position here is a colour index from 0 to 21. xuhao is this same string without
   * the leading '0', so it holds 21 characters.
   */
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
  private int moveFlag=0;
  private boolean hlflag;
  private int MoveNum=0,MoveDNum=0,MkuohaoNum=0;
  private String[] Moves;
  private String[] Mshuoming;
  private int[] Mshuomingindex;
  private int[][] MoveBS;
  private int[][] MoveKH;  
  private int[] Mkuohaozhan=new int[15];
  private int Mtop;
  private int InitMoveNum=0,InitMoveDNum=0,IMkuohaoNum=0;
  private String[] InitMoves;
  private int[][] InitMoveBS;
  private int[][] InitMoveKH;  
  private int[] IMkuohaozhan=new int[15];
  private int IMtop;
  private int FormulaNum=0,FormulaMoves=0,FkuohaoNum=0;
  private String[] Formula;
  private String[] Fshuoming;
  private int[][] FormulaBS;
  private int[][] FormulaKH;  
  private int[] Fkuohaozhan=new int[15];
  private int Ftop;
  private int MoveIndex;
  private int FormulaIndex;
  private int Fkhindex;
  private int Mkhindex;
  private int Fhao;
  private int Mhao;  
  private String gongshi;
  private int DYgongshi,GSoffset,shuru,moweiweizhi,chshiweizhi;
  //-----动画控制-----------------------------------------------------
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
  private String Mtext;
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

  private static final String[] paramsname={"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2","locked","colors","Speed","buttonbar","bianshuxing"};
  /**
   * RGB triples with every component in 0..255, as java.awt.Color requires. Index 0 is black.
   */
  private int[][] colors={
      {0,0,0},{255,255,255},{0,0,240},{240,0,0},
      {0,180,0},{255,98,0},{250,200,0},{100,255,100},
      {255,50,235},{255,255,160},{50,255,255},{120,0,240},
      {158,158,158},{120,0,0},{120,120,0},{0,100,100},
      {100,0,100},{100,100,200},{0,100,0},{100,200,0},
      {200,100,250},{128,128,128}};      
 
 /**
  * Six rows of 24 values. Each row lists 24 of the 26 values 0..25 and leaves out two; rows 0 and
  * 5 both leave out 0 and 5.
  */
 private int[][] mianlh={{1, 2, 3, 4, 6, 7, 8, 9, 10, 11,12,13,14,15,16,17,18,19,20,21,22,23,24,25},
                         {0, 4, 5, 2, 6, 9,13,10, 7, 8,12,11,17,21,25,18,16,24,22,14,15,20,23,19},
                         {0, 1, 5, 3, 6,10,11, 7, 9,13,12, 8,14,18,22,19,17,25,23,15,16,21,24,20},
                         {0, 2, 5, 4, 7,11,12, 8, 6,10,13, 9,15,19,23,20,14,22,24,16,17,18,25,21},
                         {0, 3, 5, 1, 8,12,13, 9, 7,11,10, 6,16,20,24,21,15,23,25,17,14,19,22,18},
                         {1, 4, 3, 2,13,12,11,10, 9, 8, 7, 6,25,24,23,22,21,20,19,18,17,16,15,14}};
  /**
   * Twelve rows of five indices. Each index from 0 to 19 appears in exactly three rows.
   */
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
  /**
   * Six rows of four corner indices in 0..7. Each corner appears in exactly three rows.
   */
  private static final int[][] cubemianhao={{0, 1, 2, 3},   
                                            {0, 3, 7, 4},
                                            {0, 4, 5, 1},
                                            {1, 5, 6, 2},
                                            {2, 6, 7, 3},
                                            {4, 7, 6, 5}};

  /**
   * Quads on a 4x4 grid numbered row*4+col. Cell (r,c) is {4r+c, 4r+c+1, 4r+c+5, 4r+c+4}, so cell
   * (1,1) gives {5,6,10,9}.
   */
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
  /**
   * Twenty entries, all equal to 1000.
   */
  private static final int[] zkuaishibiao={1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
  /**
   * Every triple {0,a,b} with 1 <= a < b <= 9, grouped by b and then ordered by a. Adding a row
   * for b = 10 would need both this table and xiaoyinsuoyin to grow.
   */
  private static final int[][] xiaoyindian={
      {0,1,2},{0,1,3},{0,2,3},{0,1,4},{0,2,4},{0,3,4},
      {0,1,5},{0,2,5},{0,3,5},{0,4,5},{0,1,6},{0,2,6},
      {0,3,6},{0,4,6},{0,5,6},{0,1,7},{0,2,7},{0,3,7},
      {0,4,7},{0,5,7},{0,6,7},{0,1,8},{0,2,8},{0,3,8},
      {0,4,8},{0,5,8},{0,6,8},{0,7,8},{0,1,9},{0,2,9},
      {0,3,9},{0,4,9},{0,5,9},{0,6,9},{0,7,9},{0,8,9},
      };
  /**
   * Entry k is the first row of xiaoyindian whose last value is k, which is (k-1)(k-2)/2. For k =
   * 5 this gives 6, and rows 6..9 run from {0,1,5} to {0,4,5}. Entry 10 equals 36, the table
   * length, so rows for b occupy entry b up to but not including entry b+1.
   */
  private static final int[]xiaoyinsuoyin={0,0,0,1,3,6,10,15,21,28,36};
  /**
   * The entries pair up to sum to 180 (70.53 + 109.47), and the last two are the negatives of the
   * middle pair.
   */
  private static final double[] zhuangtaijiao={0.0,70.53,109.47,180.0,-109.47,-70.53};
  private static final double[] gaoduzhi={0.3849,0.5774,0.5774,0.7735,0.7735,0.7735};
  /**
   * Seven suffixes. Entry 0 is empty.
   */
  private static final String[] zhishifu={"","1;","2;",";","'2;","'1;","';"};

  /**
   * Each row has 34 indices into colors. Every value stays within 0..21, and every row ends with
   * 21.
   */
  private static final int[][] peise={{0,1,3,2,5,4,6,7,11,10,9,8,12,17,19,15,12,20,3,14,6,5,4,1,16,18,13,10,9,8,2,7,11,21},
                                      {0,1,3,2,3,2,1,4,3,2,6,5,1,14,18,13,9,7,11,10,15,8,17,15,8,17,11,10,13,9,7,14,18,21},
                                      {0,1,3,2,3,2,4,4,1,4,3,1,2,6,8,10,5,11,5,11,6,8,10,8,10,5,11,6,11,6,8,10,5,21},
                                      {0,1,2,6,5,4,3,7,11,10,9,8,12,3,10,11,2,6,14,4,13,5,1,13,5,1,14,4,11,2,6,3,10,21}};
}
