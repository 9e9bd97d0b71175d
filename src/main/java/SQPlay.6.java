import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private int order;//魔方阶数
	private int zhuanceng;//转动层
	private double zhuandongjiao = 120;//转动角度
	private int jiedian;//层划分数
	private int zuidaceng;
	
	private boolean painted;
	private int MoveNum=0;  //打乱或还原公式的个数
	private int MoveDNum=0; //打乱或还原公式的个数
	private int MkuohaoNum=0;  //公式中括号的个数
	private String Moves[];
	private String Mshuoming[];
	/**
	 * [n][0] is the move index where segment n ends and [n][1] the bracket count there; row 0 is
	 * 0,0.
	 */
	private int MoveBS[][];
	/**
	 * Columns as in FormulaKH: start move, end move (-1 while open), repeat count.
	 */
	private int MoveKH[][];
	private int InitMoveNum=0;  //打乱或还原公式的个数
	private int InitMoveDNum=0; //打乱或还原公式的个数
	private int IMkuohaoNum=0;  //公式中括号的个数
	private String InitMoves[];
	private int InitMoveBS[][];
	private int InitMoveKH[][];
	private int FormulaNum=0;  //公式的个数
	private int FormulaMoves=0;  //具体操作的个数
	private int FkuohaoNum=0;  //公式中括号的个数
	private String Formula[];//公式
	private String Fshuoming[];
	private int FormulaBS[][];  //相应的变量
	private int FormulaKH[][];		//0-左括号 1-右括号 2-循环次数

	private int moveDir;
	//检查并执行公式

	void doMove(String s) {
		int num[]=new int[zuidaceng+1];
		int i,j;
		i=0;
		// A lone "/" turns layer 0 by 180 degrees, and only when isqiefen(6) allows it.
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
		
		// With moveDir -1 the move is played backwards, so a trailing '/' is turned before the
		// layers and a leading '/' after them; the check after the layer loop handles the other
		// end.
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
		// Layers are turned from zuidaceng down to 0; a layer with count 0 is skipped.
		for(i=0;i<=zuidaceng;i++){
			j=num[zuidaceng-i];//求转动角度，为360*j/jiedian 
			zhuanceng=zuidaceng-i;
			if(j==0) continue;//第j方向0份，不转动
			// 360/jiedian is integer division done before the multiply; with jiedian 12 and j=-5
			// the angle is -150*moveDir degrees.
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

	/**
	 * Counts the occurrences of character c in s; 0 when absent.
	 */
	int zifugeshu(String s,int c){
		int p=s.indexOf(c),ge=0;
		while(p!=-1){
			p=s.indexOf(c,p+1);
			ge++;
		}
		return ge;
	}
	
	boolean hefa(String b){//条件：0-6 共2x(order%6/2+1)个，以,或/或;分隔
		int num[]=new int[zuidaceng+1];
		int i;
		// "u;" and "/" are accepted whole, without counting values.
		if("u;".equals(b)) return true;		//空操作
		if("/".equals(b)) return true;
		i=0;
		if(b.charAt(i)=='/')  i++;
		boolean finish = false;
		int count=0;
		while (!finish) {
			if (i < b.length()) { 
				if (b.charAt(i) == '-') i++;
				// Each value is an optional '-' and one digit 0-6, followed at once by ',', '/' or
				// ';'.
				if (b.charAt(i) >= '0' && b.charAt(i) <= '6') {
					i++;
				} else return false;
				if(b.charAt(i)==','||b.charAt(i)=='/'||b.charAt(i)==';'){
					i++;
					count++;//count the number of moves
				}else return false;
			} else finish=true;
		}
		// The number of separated values must be exactly (order%6/2+1)*2; for order 3 that is 4.
		if(count!=(order%6/2+1)*2) return false;
		
		return true;
	}

	void getFormula(String s) {		//	获取后缀公式
		int i,j,k;
		k=zifugeshu(s, ';')+zifugeshu(s, '/');//得到分隔符个数
		// Formula is reallocated only when the text has a ';' or '/'; otherwise the previous array
		// stays.
		if(k!=0) Formula=new String[k+1];//k+1,适应下面
		
		j=zifugeshu(s, '&');//得到&符号个数		
		// Row n holds the move count and bracket count reached at the n-th '&' or at the end; row
		// 0 is the start.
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
				if(s.charAt(i)=='{'){
					i++;
					k=s.indexOf('}',i);
					if(k!=-1){
						// The {…} text belongs to the segment starting here and is stored at its
						// index FormulaNum.
						Fshuoming[FormulaNum]=s.substring(i, k);
						i=k+1;
					} else Fshuoming[FormulaNum]="";
				} else Fshuoming[FormulaNum]="";
				jiao=1;
			} 
			while(i<s.length()&&s.charAt(i)==' ') i++;//先判断(
			while(s.charAt(i)=='('){
				FormulaKH[FkuohaoNum][0]=FormulaMoves;
				FormulaKH[FkuohaoNum][1]=-1;
				FkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)==')'){
				i++;
				if(i<s.length()){
					j=0;
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
					// A ')' closes the most recent '(' whose end is still -1 and stores the repeat
					// count read after it; a ')' that ends the string closes nothing.
					for(k=FkuohaoNum-1;k>=0;k--)
						if(FormulaKH[k][1]==-1){
							FormulaKH[k][1]=FormulaMoves;
							FormulaKH[k][2]=j;
							break;
						}
					// Skips the character after the repeat digits, normally the separator.
					i++;
				}
				continue;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)=='&'){
				FormulaNum++;
				FormulaBS[FormulaNum][0]=FormulaMoves;
				FormulaBS[FormulaNum][1]=FkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//后缀
			while(i<s.length()&&s.charAt(i)==' ') i++;
			// A move runs to the nearest '/' or ';', separator included; text that hefa rejects is
			// consumed and dropped.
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
			// Keeps the loop moving when no branch consumed a character.
			if(start==i) i++;//未前进时跳过当前字符
		}
		// The last segment is closed only if it holds moves after the last '&'. For "M1 & M2 M3"
		// with three valid moves, FormulaBS[1][0]=1, FormulaBS[2][0]=3 and FormulaNum=2.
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
				if(s.charAt(i)=='{'){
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
			while(s.charAt(i)=='('){
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)==')'){
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(j>0){
					// Here a bracket is closed only when the repeat count is above 0; a ')' with
					// no digits or with 0 leaves it open.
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
			if(s.charAt(i)=='&'){
				MoveDNum++;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//Step 3:其次进行[3]判断
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)=='['){	//在这里先把公式的设置到move中
				i++;
				j=0;
				if(i<s.length()){
					while(i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9'){
						j=j*10+s.charAt(i)-'0';
						i++;
					}
				}
				if(i<s.length()&&s.charAt(i)==']') i++;
				// A reference with nothing after ']' is dropped.
				if(i<s.length()){
					if(s.charAt(i)=='\''){
						i++;
						// A reference is kept only for 1..FormulaNum, so getFormula must have run
						// first or every reference is dropped.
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
				// Same grammar as getMoves, but the {…} text is skipped and not stored.
				if(s.charAt(i)=='{'){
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
			while(s.charAt(i)=='('){
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				i++;
			}
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)==')'){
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
			if(s.charAt(i)=='&'){
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				jiao=0;
				i++;
				continue;
			}
			//Step 3:其次进行[3]判断
			while(i<s.length()&&s.charAt(i)==' ') i++;
			if(s.charAt(i)=='['){	//在这里先把公式的设置到move中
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


}
