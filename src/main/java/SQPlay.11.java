import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * Applet for a layered turning puzzle. Clicks in the right-hand column drive the formula list;
 * clicks on a face turn a layer (tczhuangtai 0) or recolour faces (tczhuangtai 1).
 */
public final class SQPlay  extends Applet
		  			    implements Runnable,MouseListener,MouseMotionListener,KeyListener ,ItemListener {
	private int width;
	private int top;
	private  MianXZ[] Mxz;
	private  QFace[] moqiu=new QFace[4];;
	private  Pice[] Cube;
	private  int[] XCube;
	private  int order;
	private  int zkuaishu;
	private  int zhuanceng;
	private  double zhuandongjiao=120;
	private  int zengliang;
	/**
	 * Scratch buffers for one face's points, so a face may have at most 30 vertices. The curved
	 * faces use only dd[0] to dd[6].
	 */
	private  Point3d[] dd = new Point3d[30];
	private  Point3d[] dc = new Point3d[30];
	/**
	 * Pending turn steps per layer, kept in 0..jiedian-1 and indexed 0..zuidaceng, so zuidaceng
	 * must stay below 7.
	 */
	private  int[] zhuantai=new int[7];
	private  int jiedian;
	private  int zuidaceng;
	private  boolean painted;
	private int textHeight;
	private int lines;
	private int gongshiye;
	private int FormulaNum=0;
	private String gongshi;
	private int DYgongshi;
	private int GSoffset;
	private int shuru;
	private int moweiweizhi;
	private int chshiweizhi;
	private boolean animating;
	private String Mtext;
	static int shiftkey;
	static int altkey;
	private int dqcolor=1;
	private int tcfangshi=1;
	private int tczhuangtai=0;


	@Override
public void mouseClicked(MouseEvent e) {
   int i,j,k,p,q;
   double dengdairozhi;
   double dbh1,dbh2,dbh3,dbh4,dbh5,dbh6;
   int dbh7;

   int mian,mian2,pig;
   Path2D mypig;

		// Clicks are dropped while a turn is animating.
		if(!animating){
   if(tczhuangtai==0){
		if(painted){
			// painted is false while a click is handled, so a click arriving meanwhile does
			// nothing. It is set back only at the end of this branch.
			painted=false;

		     // The rightmost 30 pixels form the button column, with one row per textHeight: 0
		     // record, 1 undo, 2 page up, lines+3 page down, and the rows between them list
		     // formulas.
		     if(e.getX()>width-30){



				 i=(e.getY()-top)/textHeight;
                 if(i==0){
                    // The first click marks where recording starts in Mtext. The second click
                    // hands the text typed since then to getFormula, joined to earlier text with
                    // '&'.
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
                    // Undo never reaches back past chshiweizhi, the text length at the last manual
                    // move.
                    if(moweiweizhi>chshiweizhi){
                       if(Mtext.charAt(moweiweizhi-1)=='/'){
                           doMove("/");
                           MoveToText(6);
                           moweiweizhi--;
                       }else{
                          // Searching from moweiweizhi-2 skips the separator that ends the last
                          // entry, so the segment covers exactly that entry.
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
                       if((gongshiye+1)*lines>=FormulaNum) lines2=FormulaNum%lines;
                       if(i-3<lines2){
                         boolean moyang=false;
                         if(e.getButton()==1) moyang=true;
                         int tiaoshu=gongshiye*lines+i-2;
                         // Pending layer turns are written out as one entry and then cleared, so
                         // they are not counted twice.
                         String thtdysp=numtostr(zhuantai,(order%6+1)/2);
                         if(thtdysp.length()!=0) MoveToText(thtdysp+";");
                         if(shuru==0){
                            shuru=1;
                            moweiweizhi=(Mtext==null?0:Mtext.length());
                         }
                         // The left button passes 0 and any other button passes 1.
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
			pig=-1;
            // The four curved faces exist only for even order and are tested before the pieces.
            if(order%2==0){
            for(i=0;i<4;i++){
               if(Isxianshi(moqiu[i])){
               mypig=new Path2D.Double();
               for(j=0;j<moqiu[i].ds;j++){
                     dbh3(dd[j],moqiu[i].p[j]);
               }
               mypig.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
               mypig.curveTo(dbh5x(dd[1]),dbh5y(dd[1]),dbh5x(dd[2]),dbh5y(dd[2]),dbh5x(dd[3]),dbh5y(dd[3]));
               mypig.curveTo(dbh5x(dd[4]),dbh5y(dd[4]),dbh5x(dd[5]),dbh5y(dd[5]),dbh5x(dd[6]),dbh5y(dd[6]));
               mypig.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
               if(mypig.contains(e.getX(),e.getY()-top)){
                  mian=moqiu[i].mian;
                  mian2=1;
                  break;
               }
              }
             }
             }
             if(mian2==0){
			 // Pieces are tried from the end of XCube, so the last-listed piece under the pointer
			 // wins.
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
                        // These are the projected points of the face's three reference vertices.
                        // The test below is twice that triangle's signed area.
                        dbh5=dbh5xx(dd[q]);
                        dbh6=dbh5yy(dd[q]);
                        dbh1=dbh5xx(dd[p]);
                        dbh2=dbh5yy(dd[p]);
                        dbh3=dbh5xx(dd[j]);
                        dbh4=dbh5yy(dd[j]);
                        // only faces turned toward the viewer can be hit
                        if(dbh5*dbh2+dbh6*dbh3+dbh1*dbh4
                               -dbh2*dbh3-dbh5*dbh4-dbh6*dbh1<=0.0){
                               dbh7=1;
                        }else{
                               dbh7=0;
                        }
                        if(dbh7==1){
					    mypig=new Path2D.Double();
						mypig.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
						for(j=1;j<Cube[XCube[k-1]].fp[i].ds;j++){
						   mypig.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
						}
						mypig.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
						if(mypig.contains(e.getX(),e.getY()-top)){
						  mian=k-1;
                          pig=i;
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
                // The layer is the first plane whose offset exceeds the z of the face's second
                // vertex, or j if there is none.
                dengdairozhi=Cube[mian].p[Cube[mian].fp[pig].xh[1]].z;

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

                // For odd order the centre layer is the one numtostr leaves out, and it is handled
                // like a curved-face click.
                if(order%2==1 && ((order%6+1)/2==p)) mian=6;

            }else if(mian2==1) mian=6;
            // If nothing was hit, mian stays -1, so the value here is never used.
            dbh7=zuidaceng-p;

            if(mian>=0){
               // An Alt-click on a layer spins the whole puzzle instead of turning the layer.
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
				     // This is integer division: jiedian 12 gives 30 degrees and jiedian 7 gives
				     // 51. The left button reverses the direction.
				     zhuandongjiao=360/jiedian;
				     zengliang=1;
				     if(e.getButton()==1){
					    zhuandongjiao=-zhuandongjiao;
                        zengliang=-1;
				      }

				      zhuanceng=dbh7;
   					if(shuru==1){
					   shuru=0;
                       chshiweizhi=(Mtext==null?0:Mtext.length());
					}
					// Adding jiedian keeps the count non-negative. For example, 0 with step -1 and
					// jiedian 6 gives 5.
					zhuantai[dbh7]=(zhuantai[dbh7]+jiedian+zengliang)%jiedian;
				      Turn(mian);

				     // Without Shift, the layer keeps stepping until the pieces between k and p
				     // line up again, so a single click may make several steps.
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
					   // A Shift turn is 90 degrees and is not passed to MoveToText. The plain
					   // turn is 180 degrees and is passed.
					   if(shiftkey==1){
                          if(shuru==1){
                               shuru=0;
                               chshiweizhi=(Mtext==null?0:Mtext.length());
                          }
					      zhuandongjiao=90;
					      if(e.getButton()==1){
						     zhuandongjiao=-zhuandongjiao;
                           }
					    Turn(mian);

				       }else{
					      if(shuru==1){
					         shuru=0;
					         chshiweizhi=(Mtext==null?0:Mtext.length());
					      }
					      zhuandongjiao=180;
					      if(e.getButton()==1){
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
			pig=-1;

			if(order%2==0){
            for(i=0;i<4;i++){
               if(Isxianshi(moqiu[i])){
               mypig=new Path2D.Double();
               for(j=0;j<moqiu[i].ds;j++){
                     dbh3(dd[j],moqiu[i].p[j]);
               }
               mypig.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
               mypig.curveTo(dbh5x(dd[1]),dbh5y(dd[1]),dbh5x(dd[2]),dbh5y(dd[2]),dbh5x(dd[3]),dbh5y(dd[3]));
               mypig.curveTo(dbh5x(dd[4]),dbh5y(dd[4]),dbh5x(dd[5]),dbh5y(dd[5]),dbh5x(dd[6]),dbh5y(dd[6]));
               mypig.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
               if(mypig.contains(e.getX(),e.getY()-top)){
                  mian=moqiu[i].mian;
                  mian2=1;
                  pig=i;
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
                    dbh5=dbh5xx(dd[q]);
                    dbh6=dbh5yy(dd[q]);
                    dbh1=dbh5xx(dd[p]);
                    dbh2=dbh5yy(dd[p]);
                    dbh3=dbh5xx(dd[j]);
                    dbh4=dbh5yy(dd[j]);
                    // only faces turned toward the viewer can be hit
                    if(dbh5*dbh2+dbh6*dbh3+dbh1*dbh4
                             -dbh2*dbh3-dbh5*dbh4-dbh6*dbh1<=0.0){
                              dbh7=1;
                     }else{
                             dbh7=0;
                    }
                    if(dbh7==1){
					   mypig=new Path2D.Double();
						mypig.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
						for(j=1;j<Cube[XCube[k-1]].fp[i].ds;j++){
						   mypig.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
						}
						mypig.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
						if(mypig.contains(e.getX(),e.getY()-top)){
						  mian=k-1;
                          pig=i;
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
			      // tcfangshi 1 paints the hit face, 2 paints every face with the same mian, and
			      // any other value paints all faces that have mian > 0.
			      if(tcfangshi==1){
			         if(Cube[mian].fp[pig].mian>0){
			            Cube[mian].fp[pig].c=dqcolor;
			         }
			      }else if(tcfangshi==2){
			         for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){

							    if(Cube[k].fp[i].mian==Cube[mian].fp[pig].mian){

								  Cube[k].fp[i].c=dqcolor;
							}
		                }
				     }
				     if(order%2==0){
                    for(i=0;i<4;i++){
                       if(moqiu[i].mian==Cube[mian].fp[pig].mian){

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

			      moqiu[pig].c=dqcolor;
			   }else if(tcfangshi==2){
			   if(order%2==0){
			     for(i=0;i<4;i++){
				  	   if(moqiu[i].mian==moqiu[pig].mian){
				   		  moqiu[i].c=dqcolor;
					   }
			       }
			    }

				   	for(k=0;k<zkuaishu;k++){
					   	for(i=0;i<Cube[k].ms;i++){
					   		if(Cube[k].fp[i].mian==moqiu[pig].mian){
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
	  	// The event is consumed even when it was ignored.
	  	e.consume();
	  }

	 /**
	  * Appends tj to Mtext. If the last entry equals the reversed form of tj, that entry is
	  * removed instead, so a move followed by its inverse leaves no text.
	  */
	 void MoveToText(String tj){
	    String ts=FanXiang(tj);
	    if(Mtext!=null){
	      if(Mtext.length()>1){
	        // Starting at length-2 skips the final ';'. If no earlier ';' exists, i1 is -1 and the
	        // whole text is compared.
	        int i1=Mtext.lastIndexOf(';',Mtext.length()-2);
	        int i2=Mtext.lastIndexOf('/',Mtext.length()-2);

	        if(ts.equals(Mtext.substring(i1+1))) Mtext=Mtext.substring(0,i1+1);
	        else Mtext=Mtext+tj;
	      }else{
	        Mtext=tj;
	      }
	    }else{
	       Mtext=tj;
	    }
	 }

	 /**
	  * Records formula tj as "[tj];", or as "[tj]';" when tj2 is 0. An entry written with the
	  * other suffix cancels instead.
	  */
	 void MoveToText(int tj,int tj2){
	    String ts="["+tj+"]";
	    String ts2="["+tj+"]";
	    if(tj2==1){ ts=ts+";"; ts2=ts2+"\';"; }else{ ts2=ts2+";"; ts=ts+"';"; }
	    if(Mtext!=null){
	      if(Mtext.length()>1){
	        int i1=Mtext.lastIndexOf(';',Mtext.length()-2);

	        if(ts2.equals(Mtext.substring(i1+1))) Mtext=Mtext.substring(0,i1+1);
	        else Mtext=Mtext+ts;
	      }else{
	        Mtext=ts;
	      }
	    }else{
	       Mtext=ts;
	    }
	 }



/**
 * True for null and for the empty string.
 */
boolean isnull(String ts){
  boolean isnu=false;
  if(ts==null){
     isnu=true;
  }else if(ts.length()==0){
     isnu=true;
  }
  return isnu;
}



  /**
   * Writes per-layer counts from layer zuidaceng down to 0, separated by commas. It returns ""
   * when every count is 0. For odd order the position kaozh is left out.
   */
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
           // Counts above half a turn are shown as negative. For example, 4 with jiedian 6 becomes
           // -2.
           if(taji>jiedian/2) taji=taji-jiedian;
           if((ti!=kaozh) || (order%2==0)){
             ts=ts+""+taji;
             if(ti!=zuidaceng) ts=ts+",";
           }
        }


     }
     return ts;
  }

  /**
   * Reads numtostr output back into kazh, stopping at the end of ts. For odd order position kaozh
   * is skipped.
   */
  void strtonum(int[] kazh,String ts,int kaozh){
     int polar;
     int ti,taji;
     int kazj=0;

        for(ti=0;ti<zuidaceng;ti++){
           kazh[ti]=0;
        }


        for(ti=0;ti<=zuidaceng;ti++){
           if((ti!=kaozh) || (order%2==0)){
             if(kazj<ts.length()){
               polar=1;
               if(ts.charAt(kazj)=='-'){ kazj=kazj+1; polar=-1; }
               if((ts.charAt(kazj)>='0')&&(ts.charAt(kazj)<='9')){
                  // Only one digit per value is read. A negative value wraps, so "-2" with jiedian
                  // 6 stores 4.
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


}
