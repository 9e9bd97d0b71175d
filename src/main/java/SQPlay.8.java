import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener
{
	private int			width,	height;
	private int			top;

	private int			order,zkuaishu,zhuanceng;
	private double		zhuandongjiao=120;
	private int			jiedian;
	private int			zuidaceng;
	
	private int			buttonBar;
	private int			buttonHeight;

	private int			textHeight;
	
	private Color		bgColor2;
	private Color		hlColor;
	
	private int			moveFlag=0;
	private boolean		hlflag;
	
	private int			MoveDNum=0;
	private int			MkuohaoNum=0;
	private String		Moves[];
	private String		Mshuoming[];
	private int			MoveBS[][];
	private int			MoveKH[][];
	
	private int			FormulaNum=0;
	private int			FkuohaoNum=0;
	private String		Formula[];
	private String		Fshuoming[];
	private int			FormulaBS[][];
	private int			FormulaKH[][];
	/**
	 * Stack of open brackets; nesting deeper than 15 overflows it.
	 */
	private int			Fkuohaozhan[]=new int[15],Ftop;
	private int			MoveIndex,FormulaIndex,Fkhindex,Fhao,Mhao,moveDir;
	private boolean		doFormula,FormulaDir;
	private String		initScript;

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
				// MoveBS holds MoveDNum+1 boundary rows; an index at or past the last boundary
				// falls to the last segment.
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
			
			// Unlike drawMove, an unmatched index leaves segment 0 here.
			Mhao=0;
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
				// Spreads the remainder over the last buttons: width 100 gives five 14s and two
				// 15s.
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
			// A trailing slash becomes leading and a leading one trailing.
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
				// hao is 1-based; an out-of-range value plays nothing but still repaints.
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
				// Every counter must start at 0 for both push tests below.
				for(int k=0;k<FkuohaoNum;k++)
					FormulaKH[k][3]=0;
				boolean hasE=true;
				while(hasE==true)
				{
					if(moveDir==1)
					{
						// Brackets are taken in array order, so FormulaKH rows must be sorted by
						// start index; the [3]==0 test keeps a bracket already on the stack from
						// being pushed again when a repeat jumps back to its start.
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
						// Forward repeat: row [0] is the start, [1] the exclusive end, [2] the
						// count and [3] the count left. At a bracket's end [3] drops and, while
						// above 0, play resumes at the start, so a count-3 bracket over moves 2 to
						// 4 plays them three times before it is popped.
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
						// Backward mirror of the forward repeat: [3] counts up from 0 and play
						// jumps back to the bracket's end until [3] reaches [2], then it is reset
						// to 0 and popped.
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
							// Walking backward, a bracket is entered at its end, so rows whose end
							// matches and which are not active are pushed here.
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
		int dd=20+10*zuidaceng;
		for(int alpha=0;alpha<dd;alpha++)
		{
			String QD="";
			for(int i=zuidaceng;i>=0;i--)
			{
				if(order%2!=0)
				{
					if(i==(order%6+1)/2)
						continue;
				}
				// Maps k into (-jiedian/2, jiedian/2]: with jiedian 6, 4 becomes -2 and 5 becomes
				// -1.
				int k=(int)Math.floor(Math.random()*2000)%jiedian;
				if(k>jiedian/2)
					k=k-jiedian;
					
				zhuanceng=i;
				// Integer division first: jiedian 6 gives 60 degrees per step.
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
				// Extra single steps are added to k, so it is brought back into range again below.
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
			// Each round ends with a 180-degree Turn(6), recorded as the "/" after the layer
			// amounts.
			initScript=initScript+QD+"/";
		}

		moveFlag=0;
	}
}
