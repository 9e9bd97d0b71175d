import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener {
	private int height, top;

	private Thread animThread = null;

	private int prevx, prevy;

	private int lastX, lastY;

	private int lastDragX, lastDragY;

	private boolean painted;

	private boolean pushed;

	private int buttonPressed = -1;

	private int moveFlag = 0; // !=0表示在播放，0表示没有

	private boolean dragging;

	private boolean interrupted;

	private boolean restarted;

	private boolean drawButtons = true;

	private int xianshi;

	private boolean mirrored; // true表示要镜面反射显示

	private int MoveNum = 0, MkuohaoNum = 0;// 单步走步数

	private String Moves[]; // 每步走法字符串

	private int MoveKH[][]; // 括号中走法的开始和结束步数

	/**
	 * Holds at most 15 open brackets at once.
	 */
	private int Mkuohaozhan[] = new int[15]; // 括号栈

	private int Mtop; // 括号栈指针

	private int FormulaNum = 0, FkuohaoNum = 0; // 变换公式个数

	private String Formula[]; // 变换公式中每步走法字符串

	private int[][] FormulaBS; // 变换公式开始和结束步

	private int FormulaKH[][]; // 变换公式括号中走法

	private int Fkuohaozhan[] = new int[15]; // 括号栈

	private int Ftop;

	private int MoveIndex;

	private int FormulaIndex;

	private int Fkhindex;

	private int Mkhindex;

	private int Fhao;

	private boolean animating;

	private int moveDir;

	private boolean moveOne;

	private boolean moveAnimated;

	private boolean doFormula;

	private boolean endflag; // 到达走法序列两端时置为true

	private boolean FormulaDir;

	private boolean Formulaend;

	private int olddir;

	public void run() {
		// The thread waits on its own monitor. A restart notifies the waiting side as a handshake
		// and does not animate.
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
					int buffer;
					animating = true;
					drawButtons = true;
					buffer = 0;
					// moveOne clears moveAnimated on entry, so the loop runs exactly one step.
					while (moveAnimated == true) {
						if (moveOne == true) {
							moveAnimated = false;
						}

						if (doFormula == true) {
							Formulaend = true;
							// 取出公式变换
							if (moveDir == 1) {
								// Bracket rows hold start, end, repeat count and repeats left.
								// Entering a bracket whose count left is 0 loads the full count
								// and pushes it, so a group is only pushed once per pass.
								while (FormulaIndex == FormulaKH[Fkhindex][0]) {
									if (FormulaKH[Fkhindex][3] == 0) {
										FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
										Ftop++;
										Fkuohaozhan[Ftop] = Fkhindex;
									}
									Fkhindex++;
								}

								// A nonzero moveFlag skips drawing and the 33 ms delay, so moves
								// apply without animation.
								if (moveFlag == 0) {
									drawShuoming();
									drawFormula();
								}
								doMove(Formula[FormulaIndex]);
								if (moveFlag == 0) {
									sleep(33);
								}

								FormulaIndex++;

								// At a bracket's end, one repeat is used up. If repeats remain,
								// play jumps back to the bracket start; otherwise the bracket is
								// popped and outer brackets are checked at the same index.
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

								// FormulaBS row Fhao+1 marks where formula Fhao ends, so FormulaBS
								// needs FormulaNum+1 rows. A reversed formula flipped moveDir, and
								// it is flipped back here.
								if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
									doFormula = false;
									if (FormulaDir == false) {
										moveDir = -moveDir;
									}
								}
							} else {
								// Going backwards mirrors the forward rule. The count left climbs
								// back toward the full count, and reaching it resets the row to 0
								// so a later forward pass reloads it.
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

							// Formulaend stays true for one pass after a formula finishes. This
							// keeps the "[n" move that started it from firing again, so only
							// MoveIndex advances.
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
								// A move like "[3]'" calls formula 3. The digits give the number,
								// one separator character is skipped, and a following apostrophe
								// (39) plays the formula backwards.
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

									// Formula numbers run from 1 to FormulaNum. Any other value
									// leaves the move as a no-op.
									if (count > 0 && count <= FormulaNum) {
										Ftop = -1;
										Fhao = count - 1;
										doFormula = true;
										if (FormulaDir == true) {
											Fkhindex = FormulaBS[Fhao][1];
											FormulaIndex = FormulaBS[Fhao][0];
										} else {
											// A reversed formula is played by turning playback
											// backwards from the formula's end, while the main
											// sequence still goes forward.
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
								// Reaching either end of the sequence stops play and sets endflag,
								// which clears the highlight below.
								if (MoveIndex >= MoveNum) {
									moveAnimated = false;
									endflag = true;
								}
							}

						} else 										 {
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
								// Before stepping back, brackets that end at this index are
								// pushed, so the group is replayed from its end.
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
			// Only buttons 0 and 7 set xianshi, so only they drop their pressed state on release.
			if (xianshi == 1) {
				buttonPressed = -1;
			}
			drawButtons(getGraphics());
		}

		evt.consume();
	}

	/**
	 * Maps a button index to a startAnimation argument. Entries of -1 belong to buttons 0, 3 and
	 * 7, which mousePressed handles directly.
	 */
	private static final int buttonAction[] = { 0xffffffff, 3, 1, 0xffffffff, 0,
			2, 4, 0xffffffff };
	private boolean hlflag;

	static int shiftkey;

	static int controlkey;

	static int altkey;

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

			// Button 3 toggles mirroring when idle and stops playback when animating.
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
				// Rotation only responds to drags that start inside the cube area.
				if (prevy > top && prevy < top + height) {
					// painted is false while a redraw is in progress, so drag events arriving then
					// are dropped.
					if (painted) {
						painted = false;

						// A drag across the full size turns 360 degrees. For example, 100 px at
						// width 400 gives 90 degrees.
						double myD = (my - prevy) * (360.0 / getSize().width);

						double mxD = (prevx - mx) * (360.0 / getSize().height);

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

}
