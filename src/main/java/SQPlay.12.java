import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener{

    private TextArea tf;
    private Label lb;
    private Panel pl;
	private Checkbox tcdk=new Checkbox("单块",cbg,true);
	private Checkbox tczm=new Checkbox("整面",cbg,false);
	private Checkbox tcqb=new Checkbox("全部",cbg,false);
	private Panel colorpl;
	private Checkbox colorbox[]=new Checkbox[22];
 	private Panel dangqiancolorpl;
 	private Canvas dqc=new Canvas();
	private int dqcolor=1;
	private int tcfangshi=1;
	private int tczhuangtai=0;
	private int tsflag=0;
	private int coloredit=0;

    private int width, height, top, texttop;
    private QFace moqiu[]=new QFace[4];


    private Pice Cube[];              // pieces of the SQPlay

    private int order;            // order of the SQPlay
    private int zkuaishu;

    private int[] zhuantai =new int[7];

    private int zuidaceng;

    private int buttonHeight;
    private int buttonPressed=-1;              // button under the mouse
    private String buttonDescription="";       // button description

    private String gongshi;                     // 变形公式

    private boolean animating = false;

   // 动画转动文本
    private String Mtext;
   // 初始化序列
    private String initScript;
   // discuz 代码
    private String Discuz;
   // 网页代码
    private String html;
   // 其他参数
    private String qtcs;
    // 参数表
    private static final String paramsname[] =
        { "Order",
          "Formula",
          "fonttype",
          "bgcolor",
          "butbgcolor",
          "hlcolor",
          "bgColor2",
          "locked",
          "colors",
          "Speed",
          "buttonbar",
          "bianshuxing"
        };




/**
 * Folds the pending layer turns in zhuantai into the script Mtext. op 6 commits or undoes a
 * "/"-separated step; op 7 toggles a "u;" marker. Other op values do nothing.
 */
void MoveToText(int op) {
   String temp="";
   int fpool=0;
   switch(op){
	// Counts the layers with a pending turn; the reversed index still covers every entry from 0 to
	// zuidaceng.
	case 6: { for (int i=0;i<=zuidaceng;i++) 

               if  (zhuantai[zuidaceng-i]!=0)  fpool++; 

               // With no pending turns, op 6 works as an undo and moves the last step back into
               // zhuantai.
               if (fpool==0) 

		                    if (isnull(Mtext)) {  Mtext=numtostr(zhuantai,(order%6+1)/2)+"/"; 
                                                           for (int i=0;i<=zuidaceng;i++) zhuantai[i]=0; 
                                                            }
		                       else {
 					  // A lone "/" means only the empty opening step is left, so it is removed.
 					  if ("/".equals(Mtext)) Mtext="";
                                            else {   int y=Mtext.lastIndexOf('/',Mtext.length()-2);
						      // Steps starting with "[" and steps ending in "u;" are not turned
						      // back into layer turns. A "/" is added to them instead.
						      if (Mtext.charAt(y+1)=='[') Mtext=Mtext+"/";
						       else {  if ("u;".equals(Mtext.substring(Mtext.length()-2))) Mtext=Mtext+"/";
					                      else {
						                 // Takes the last step with its trailing "/", loads it
						                 // into zhuantai, then cuts it from Mtext.
						                 temp=Mtext.substring(y+1);
                                                                 // (order%6+1)/2 is the same width argument used
                                                                 // everywhere. Order 3 gives 2, order 5 gives 3, and
                                                                 // order 6 gives 0.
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
                   // Pending turns go in before the marker so their order in the script is kept.
                   temp=numtostr(zhuantai,(order%6+1)/2);
		   if (temp.length()!=0) temp=temp+";";
	           if (isnull(Mtext)) {   Mtext=temp+"u;"; }
		              else {  if (Mtext.length()<2) { Mtext=Mtext+temp+"u;";}
			                       else { if (temp.length()!=0)   Mtext=Mtext+temp+"u;"; 
				                          else if ("u;".equals(Mtext.substring(Mtext.length()-2))) Mtext=Mtext.substring(0,Mtext.length()-2);
				                                  else Mtext=Mtext+"u;";
			                            }
                             }     
		     
		   // zhuantai has 7 slots, so zuidaceng must stay at 6 or below for these loops.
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
            // When not animating, button 3 shows this text in place of its usual description.
            if(buttonPressed==3 && !animating) newDescription = "随机打乱";
        }

        if (newDescription != buttonDescription)
            showStatus(buttonDescription = newDescription);
        e.consume();
    }
    /**
     * These are static, so the modifier state is shared by every instance on the page. keyReleased
     * clears each flag.
     */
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
                          // F3 shows the pending turns after the recorded script but does not
                          // commit them to Mtext.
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
			// Colour editing is only available when coloredit is 1. Otherwise F9 is ignored.
			if (coloredit==1) {
            		   lb.setLocation(0,texttop);
            		   tf.setLocation(0,texttop);
              		   dangqiancolorpl.setVisible(true);
              		   pl.setVisible(true);
               		   colorpl.setVisible(true);
		           // Clears both scripts because the current colours become the new starting
		           // state. tsflag=1 makes the exports write Face colours from the pieces.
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
  // Index 1 (Formula) is skipped here. It is written below from gongshi, and only when longer than
  // 2 characters.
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
                                 // For an even order, faces 1 and 6 first get the colours of the
                                 // four moqiu entries whose mian matches.
                                 if (order%2==0&&(f==0||f==5)) 
		                    for(int s=0;s<4;s++) 
                  		       if (moqiu[s].mian-1==f) Discuz=Discuz+""+"0123456789abcdefghijkl".charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      Discuz=Discuz+"0123456789abcdefghijkl".charAt(Cube[i].fp[j].c);
	                     Discuz=Discuz+"[/param]\n";
		                     }  
  String temp="";
   int xxx=0;
   for (int i=0;i<=zuidaceng;i++)  if  (zhuantai[i]!=0)  xxx++; 
   // Pending turns not yet committed are added to the exported script, so the export matches what
   // is on screen.
   if (xxx!=0)  temp=numtostr(zhuantai,(order%6+1)/2)+";";
      if (gongshi.length()>2) Discuz= Discuz+"[param=Formula]"+gongshi+"[/param]\n";
      if (initScript!=null)         Discuz= Discuz+"[param=initScript]"+initScript+"[/param]\n"; 
      // The script parameter is left out when Mtext is null and nothing is pending.
      if (Mtext!=null)                 Discuz= Discuz+"[param=script]"+Mtext+temp+"[/param]\n";
      else if (temp.length()>2)   Discuz= Discuz+"[param=script]"+temp+"[/param]\n";
  Discuz=Discuz+"[/SQjava]\n";
}
void shengchenghtml(){
   // The same parameters as the Discuz export, written as applet param tags.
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
                  		       if (moqiu[s].mian-1==f) html=html+""+"0123456789abcdefghijkl".charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      html=html+"0123456789abcdefghijkl".charAt(Cube[i].fp[j].c);
	                       html=html+"\" />\n";
		                     }
                          } 
  String temp="";
  int xxx=0;
  for (int i=0;i<=zuidaceng;i++)  if  (zhuantai[i]!=0)  xxx++; 
  if (xxx!=0)  temp=numtostr(zhuantai,(order%6+1)/2)+";";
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
                  		       if (moqiu[s].mian-1==f) qtcs=qtcs+""+"0123456789abcdefghijkl".charAt(moqiu[s].c);
		                 for(int i=0;i<zkuaishu;i++) 
                                    for(int j=0;j<Cube[i].ms;j++) 
   	                                if (Cube[i].fp[j].mian-1==f)      qtcs=qtcs+""+"0123456789abcdefghijkl".charAt(Cube[i].fp[j].c);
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
		// The first checked colour box gives the current colour index. It sets both the preview
		// canvas and dqcolor.
		for (int i=0;i<22;i++)
			if (colorbox[i].getState()==true) {
				colorset=i;
				break;
			}
                dqc.setBackground(new Color(colors[colorset][0],colors[colorset][1],colors[colorset][2]));
		dqcolor=colorset;
 		// tcdk, tczm and tcqb share cbg, so they act as radio buttons. Only one of these
 		// assignments applies, giving tcfangshi 1, 2 or 3.
 		if (tcdk.getState()==true) tcfangshi=1;
 		if (tczm.getState()==true) tcfangshi=2;
 		if (tcqb.getState()==true) tcfangshi=3;
	}


}
