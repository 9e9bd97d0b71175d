import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {

    private TextArea tf;
    private Label lb;
    private Panel pl;
    private Checkbox tcdk = new Checkbox("单块", cbg, true);
    private Checkbox tczm = new Checkbox("整面", cbg, false);
    private Checkbox tcqb = new Checkbox("全部", cbg, false);

    private Panel colorpl;
    private CheckboxGroup colorbg = new CheckboxGroup();
    private Checkbox[] colorbox = new Checkbox[22];
    private Panel dangqiancolorpl;
    private Canvas dqc = new Canvas();
    private int tczhuangtai = 0;
	private int coloredit = 0; //编辑颜色模式

	private int kxflag = 0;

    private int width, height, top, texttop;

    private double da11;
    private double da12;
    private double da13;

    private double da21;
    private double da22;
    private double da23;

    private double da31;
    private double da32;
    private double da33;

    private double m_a11;
    private double m_a12;
    private double m_a13;

    private double m_a21;
    private double m_a22;
    private double m_a23;

    private double m_a31;
    private double m_a32;
    private double m_a33;

    private double factor_x;
    private double factor_y;
    private double xx0;
    private double yy0;

	private int LineW; //画笔大小

    private QFace[] moqiu = new QFace[4];
    private QFace[] bfmoqiu = new QFace[4];
    private Pice[] Cube;
    private Pice[] Cubebf;
    private int[] XCube;
    private int[] XCubebf;
	private int peisezhi = 0; //配色
	private int order;
	private double jianxi = 0.005;

	private int zkuaishu;
	private int bianshuxing = 1; //块的边缘是否锐化

    private Point3d[] dd = new Point3d[30];
    private Point3d[] dc = new Point3d[30];
    private Point3d[] dt = new Point3d[30];

	private boolean painted;
	private int m_speedC = 8;
	private int buttonBar;
	private int buttonHeight;
	private boolean drawButtons = true;
	private int textHeight;
	private int tishiHeight;

	private boolean outlined = false; //线框字体
	private int lines; //最大显示行数
	private int gongshiye;
    private Color bgColor, bgColor2, hlColor, buttonBgColor;
	private int[] hex = new int[6];
	private boolean hlflag;
	
	private int MoveNum = 0, MoveDNum = 0, MkuohaoNum = 0; //脚本参数
    private String[] Moves, Mshuoming;
	private int[][] MoveBS, MoveKH;
    private int Mtop;

	private int InitMoveNum = 0, InitMoveDNum = 0, IMkuohaoNum = 0; //初始脚本参数
    private String[] InitMoves;
    private int[][] InitMoveBS, InitMoveKH;

	private int FormulaNum = 0; //公式参数
    private int Ftop;

	private int MoveIndex; //动画显示用脚本索引
	private String gongshi;
	private int DYgongshi, moweiweizhi, chshiweizhi; //动画显示用
    private boolean animating;
    private Thread animThread = null;
    private int moveDir;
    private boolean interrupted;
    private boolean doFormula;
	private boolean edited; //是否已经有脚本编辑
	private boolean Formulaend;

    private int olddir;

    private String Mtext;
	private String initScript;

    static int controlkey;

	
	
    public void init() {

        // Until the last line of init sets this to 1, repaint and update draw nothing, so nothing
        // is painted half set up.
        kxflag = 0;

	    order = 1;
        String str = getParameter("Order");
        if (str != null) {
		    int N = 0;
            // Every digit counts and anything else is skipped, so "3a" gives 3 and "1-2" gives 12.
            // A result outside 0..35 leaves order at 1.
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
		// A missing value, or one other than Y or N, counts as N.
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
            // Only 0 or 1 is accepted; anything else keeps 0.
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
			gongshi = str+"";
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
			// Two hex digits per channel: "ff8000" gives (255,128,0).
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
		    // Colours are read in groups of six hex characters, at most 16; a trailing partial
		    // group is ignored. A 20-character value sets colours 0 to 2.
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
            // Only 2..19 is accepted; anything else keeps the default of 8.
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
				// For even orders, faces 1 and 6 first give characters to the moqiu entries on
				// that face. Only the remaining characters go to pieces, in Cube order.
				if ((m==0 || m==5) && order%2==0) {
			        for (int j=0; j<4; j++) {
					    if (moqiu[j].mian==m+1 && pp<str.length()) {
									// Each character is an index into the 22 colour symbols. An
									// unknown character is still used up but keeps the old colour.
									// A short string leaves later stickers as they were; extra
									// characters are ignored.
									int tt = "0123456789abcdefghijkl".indexOf(str.charAt(pp));
									pp++;
						if (tt >= 0)
							moqiu[j].c = tt;
						}
					}
				}
                for (int i=0; i<zkuaishu; i++) 
			        for (int j=0; j<Cube[i].ms; j++) {
					    if (Cube[i].fp[j].mian==m+1 && pp<str.length()) {
									int tt = "0123456789abcdefghijkl".indexOf(str.charAt(pp));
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

		// With no script but an init script, the playback list is built as the init script
		// reversed. Entry i comes from InitMoves[MoveNum-i-1], so playing it forward walks back
		// from the state doInitMove produced.
		if (MoveNum==0 && InitMoveNum!=0) {
			
			MoveNum = InitMoveNum; MoveDNum = InitMoveDNum; MkuohaoNum = IMkuohaoNum;
			Moves = new String[MoveNum+2];
			Mshuoming = new String[MoveDNum+2];
			MoveBS = new int[MoveDNum+2][2];
			MoveKH = new int[MkuohaoNum+2][4];
                    // Slots still holding -1 after the copy below mark unused bracket ranges; the
                    // two spare rows stay unused.
                    for (int i=0; i<MkuohaoNum+2; i++) {
						MoveKH[i][0] = -1; MoveKH[i][1] = -1;
                    }
            for (int i=0; i<MoveNum; i++) {
                // A bracketed entry keeps everything through ']'. If a quote already follows, only
                // ";" is added; otherwise "';" is added. Either way a character must follow ']'.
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
                    // Bracket ranges are mirrored into the reversed list, start and end swapped:
                    // with MoveNum 10, a range from 2 to 5 becomes 5 to 8. Scanning ends from high
                    // to low stores them by ascending new start.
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
                    // Row 0 is fixed at (0,0); rows 1..MoveDNum take the original rows last-first,
                    // each count measured from the end.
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

        Dimension d = new Dimension();
        Dimension size = getSize();

		width = size.width; height = size.height;
		texttop = size.height;
		// The 30 pixels on the right hold the formula page column drawn at width-30.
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

		 // Formula entries start on row 4, and the down arrow goes on row 4+lines.
		 lines = height/textHeight-4;
		 gongshiye = 0;

		 // The cube is fitted into a square; each factor is half the smaller side.
		 if (height<tempWidth)
			tempWidth = height;  
		 factor_x = tempWidth/2;
		 factor_y = tempWidth/2;

	    // A random scramble is applied only when no script is given.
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

	    // The working orientation starts equal to the initial view set by the spins above.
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

		lb = null;
        lb = new Label("dd", Label.CENTER);
		lb.setSize(width, 20);
		tf = null;
        tf = new TextArea("",12,20,1);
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
			// Box 1 starts selected. The 22 boxes match the 22 colour symbols used by the face
			// parameters.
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

		// The title is centred and pinned to the left edge when wider than the applet.
		ntmp = (width - g.getFontMetrics().stringWidth("SQ系列魔方动画演示软件   版本 1.2"))/2;
		if (ntmp<0) ntmp = 0;
		drawString( g, "SQ系列魔方动画演示软件   版本 1.2", ntmp, textHeight);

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
			// On the last page only the rest is listed: with 10 lines, 23 entries and page 2,
			// entries 21 to 23.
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

    /**
     * Painting happens at once on the calling thread instead of being queued.
     */
    public void repaint() {
		if (kxflag==1)
			paint(getGraphics());
    }


    /**
     * The background is not cleared before painting.
     */
    public void update(Graphics g) {
		if (kxflag==1)
			paint(g);
    }


    public void start() {
    }

    public void stop() {
    }


    /**
     * Waiting on animThread lets a notify on that object end the pause early. A value of 0 waits
     * until notified. An interrupt only sets the flag.
     */
    private void sleep(int t) {
        synchronized(animThread) {
            try {
                animThread.wait(t);
            } catch(InterruptedException e) {
                interrupted = true;
            }
        }
    }


}
