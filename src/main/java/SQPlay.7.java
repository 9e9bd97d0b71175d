import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SQPlay extends Applet
        implements Runnable, MouseListener, MouseMotionListener,
        KeyListener, ItemListener {

    private int width, height; // width and height of just the cube, not the buttons.
    private int top; // top edge of cube drawing area
    private double da11, da12, da13, da21, da22, da23, da31, da32, da33; // tranformation for current user's rotation

    private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33; // rotation restored by clear()

    private QFace[] moqiu = new QFace[4];
    private QFace[] bfmoqiu = new QFace[4];
    private Pice[] Cube, Cubebf;
    private int[] XCube, XCubebf;
    private int order;
    private int zkuaishu;
    private int jiedian;
    private int zuidaceng;

    private Color bgColor2; //背景色
    private Color hlColor; //高亮色 highlighting
    private Color buttonBgColor;
    private Color textColor;

    private int buttonBar;  // 1 for a bar of 7 buttons, 2 for a single button, anything else for none
    private int buttonHeight, buttonWidth;    // width and height of buttons, if there are buttons
    private boolean drawButtons = true;   // set to true when button bar needs to be redrawn
    private int buttonPressed = -1;      // number of button that is currently pressed down; -1 for none.
    private int textHeight;   // The height of the text for the current font
    private boolean outlined = false;  //text should be outlined (rather than drawn in the text color)

    //用于播放
    private int moveFlag = 0; // 1:首步 0:非首步
    private boolean hlflag; //高光旗
    // Data about the formula to be played, if any.
    private int MoveNum = 0; // number of moves in the formula
    private int MkuohaoNum = 0; // number of pairs of parentheses&brackets, used for allocating space for MoveKH
    /**
     * Each row is {first move, index just past the last move, repeat count, remaining count}; a
     * remaining count of 0 means the bracket is not on a stack. FormulaKH and InitMoveKH use the
     * same layout.
     */
    private int[][] MoveKH;
    /**
     * Holds MoveKH indices of the open brackets, so no more than 15 brackets can be open at once.
     */
    private int[] Mkuohaozhan = new int[15];
    private int Mtop; // 括号栈中的槽口
    // Data about moves that were entered before play started.
    private int InitMoveNum = 0; // number of moves in the initial formula
    private String[] InitMoves;
    private int[][] InitMoveKH;  // data about bracketed sub-formulas in the initial formula
    private int[] IMkuohaozhan = new int[15];
    private int IMtop;  // top of stack in IMkuohaozhan, used while applying initial moves
    // Data about a formula move that will generate a sequence of "real" moves.
    private int FormulaNum = 0; // numer of formula moves
    private int FkuohaoNum = 0; // number of pairs of parentheses&brackets in the formulas, used for allocating space for FormulaKH
    private String[] Formula;   // array of the  formula moves that can be applied
    private int[][] FormulaBS;    // FormulaBS[N] = {X,Y} means that Formula[N] starts with index X
    //  in the arrays Formula and FormulaKH
    //  and that FormulaKH[ Y ] is the first bracket
    //  in Formula[N]; FormulaBS[N+1] marks where Formula[N] ends.
    private int[][] FormulaKH;  // data about bracketed subsequences in the formulas
    private int[] Fkuohaozhan = new int[15];
    private int Ftop; // top of stack in Fkuohaozhan, used while running a formula move
    //  Data that keeps track of where we are in an animation of a formula
    //  and what we are doing.
    private int MoveIndex;
    private int FormulaIndex;
    private int Fkhindex;  // index of the next bracket in FormulaKH
    private int Mkhindex;
    private int Fhao;
    private int Mhao;

    // Various items that are needed for animation.

    private boolean animating; // true when rotation between moves is being animated
    private Thread animThread = null;   // Thread that does the animation while the applet is running
    private int moveDir;  // direction of next rotation: +1 forwards and -1 backwards
    private boolean moveOne; // is this an animation of just one move, as opposed to a whole sequence of moves ?
    private boolean moveAnimated; //是否在运行
    private boolean interrupted;
    private boolean restarted; // set while stopAnimation() waits for the animation thread

    private boolean doFormula;    // true while the moves of a formula move are being played
    private boolean endflag; //现执行到尾
    private boolean edited; // 是否有编辑过
    private boolean FormulaDir; // 块运行的方向
    private int xianshi; //0，不清除；1清除
    private boolean Formulaend; // 往回运行至顶
    private int olddir; // direction of the last play command (-1 or 1)
    private String Mtext;
    /**
     * Applies the initial moves at once, without animation, so that play starts from the resulting
     * position.
     */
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
                    // Going forward, reaching a bracket's end uses up one pass. With passes left,
                    // play jumps back to the bracket's first move and unwinding stops. Otherwise
                    // the bracket is popped and the enclosing one is checked, since it may end at
                    // the same index.
                    while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
                        FormulaKH[Fkuohaozhan[Ftop]][3]--; // 一个序列用完
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {  // 回头执行同一个括号
                            FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
                            Fkhindex = Fkuohaozhan[Ftop];
                            break;
                        }
                        Ftop--;
                    }
                    // FormulaBS[Fhao + 1][0] is where the next formula starts, so this marks the
                    // end of formula Fhao.
                    if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
                        doFormula = false;
                        // A reversed formula was played with moveDir negated, and negating it
                        // again restores the outer direction.
                        if (!FormulaDir) {
                            moveDir = -moveDir;
                        }
                    }
                    if (doFormula) {
                        // Several brackets may open at the same move, so all of them are pushed,
                        // outer first. A bracket whose count is nonzero is being repeated and is
                        // already on the stack.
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
                    // Going backward, counts run up from 0 to the repeat count instead of down. On
                    // reaching it the count is reset to 0, so the bracket can be entered again.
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
                        // Only brackets of this formula, from the open one onwards, are scanned.
                        // Those that end at the current index are pushed, since going backward a
                        // bracket is entered at its end.
                        int index = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop];
                        while (index < FormulaBS[Fhao + 1][1]) {
                            if (FormulaIndex == FormulaKH[index][1] && FormulaKH[index][3] == 0) {
                                Ftop++;
                                Fkuohaozhan[Ftop] = index;
                            }
                            index++;
                        }
                        // The index points just past the move to undo, so it is decremented before
                        // the move is made.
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
                    // A token such as "[3]" or "[3]'" plays formula 3, reversed when a quote
                    // follows. Digits are read after the '[', and the one character after them is
                    // skipped without being checked.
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
                        // An out-of-range formula number plays nothing, but MoveIndex still
                        // advances past the token.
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
                            // All formulas share these counts, so they are zeroed before each run
                            // in case an earlier run left them part-way.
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
            g.setColor(buttonBgColor);
            // The button is drawn raised unless it is the pressed one. The single button is number
            // 0.
            g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
            drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
        } else if (buttonBar == 1) {  // If there are buttons, there are 7.
            g.setClip(0, height + top, width, buttonHeight);
            int x = 0;
            for (int i = 0; i < 7; i++) {
                // Dividing the remaining width by the remaining buttons gives the leftover pixels
                // to the last buttons, and the widths always add up to width. For width 100 this
                // gives five buttons of 14, then two of 15. Afterwards buttonWidth holds the last
                // button's width.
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

    /**
     * Returns play to the start. The cube, rotation and bracket counts are restored from the saved
     * copies, and moqiu is restored only for even order.
     */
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
        for (int i = 0; i < zkuaishu; i++) {
            Cube[i] = CopyPice(Cubebf[i]);
        }
        for (int i = 0; i < zkuaishu; i++) {
            XCube[i] = XCubebf[i];
        }
        if (order % 2 == 0)
            for (int i = 0; i < 4; i++)
                moqiu[i] = CopyFace(bfmoqiu[i]);
        // Zeroed counts mark every bracket as off the stack, so it is entered afresh with its full
        // repeat count.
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

    /**
     * Called right after moveDir is negated, when play turns from backward to forward. Each open
     * main bracket gains one on its count. Each open formula bracket gains one if moveDir is now 1
     * and loses one otherwise.
     */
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

    /**
     * Called when play turns from forward to backward. Open main brackets lose one on their count,
     * and formula brackets are adjusted as in ZXtiaozhengzhan.
     */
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
        // animThread must already exist, because synchronizing on null throws
        // NullPointerException. Holding its monitor across stopAnimation works because Java
        // monitors are reentrant.
        synchronized (animThread) {
            stopAnimation();
            moveOne = false;
            moveAnimated = true;
            moveFlag = 0;
            // After an edit the old play state no longer applies, so play restarts from the saved
            // start position.
            if (edited) {
                clear();
                edited = false;
            }
            switch (dongzuo) {
                case 0:
                    // Playing forward from the end starts over from the beginning.
                    if (MoveIndex >= MoveNum) {
                        clear();
                        olddir = 1;
                    }
                    // moveDir is flipped and the counts adjusted only when the direction differs
                    // from the previous command. Repeated commands in one direction leave them
                    // alone.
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
                    // There is nothing to undo at the start, so this returns without waking the
                    // thread.
                    if (MoveIndex == 0) {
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
        // Tells the animation thread to stop and blocks until the thread notifies back. wait
        // releases the monitor so the thread can take it. An interrupt is recorded in interrupted
        // rather than passed on.
        synchronized (animThread) {
            restarted = true;
            moveAnimated = false;
            animThread.notify();
            try {
                animThread.wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
            // Cleared only after the thread has answered.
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
        // The loop runs i = 0..3 for direction 1 and i = 0..-3 for direction -1. len = 3 - |i|
        // gives columns of height 7, 5, 3 and 1 that taper to the tip.
        for (int i = 0; i >= -3 && i <= 3; i += direction) {
            int len = 3 - i * direction;
            g.drawLine(x + i, y + len, x + i, y - len);
        }
        g.setColor(Color.white);
        // Draws a white inner triangle, with columns of height 3 and 1, inside the black one.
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
        // Graphics.drawRect covers width + 1 pixels, hence w - 1. The fill then covers only the
        // inside.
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
            // The eight offsets are the four diagonal and four orthogonal neighbours, which gives
            // a 1-pixel black outline.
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
        // Reads KH rows chang down to 0, so KH must have at least chang + 1 rows. Each bracket
        // closing after move mushu is written as ")n;". n is the remaining count while the bracket
        // is open and the repeat count when it is not.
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
        // Returns empty when from is past the end of Moves.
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
        // A MoveIndex at or past endflag means there is no current move, so nothing is
        // highlighted.
        if (MoveIndex >= endflag) {
            s = "";
        } else {
            s = Moves[MoveIndex];
            // The current move's opening brackets go to its left, so the highlight covers only the
            // move.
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
            // Leaves one pixel of margin on each side of the move.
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
        // Uses the same row range as youKH. A bracket closes where it originally opened. While it
        // is open its count runs up, so the repeat count minus the count gives the passes left.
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
        // Moves starting with 'u' and a lone "/" are written the same way in reverse.
        if (Moves[j].charAt(0) == 'u') tmpstr = "u;";
        else if (Moves[j].charAt(0) == '/' && Moves[j].length() == 1) tmpstr = "/";
        else {
            int[] shunxu = new int[zuidaceng + 1];
            int chang = Moves[j].length();
            // A trailing '/' moves to the front of the inverse, and a leading one moves to the
            // back.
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
        // Moves run from to - 1 down to from, each inverted, so the text reads as the undoing
        // sequence.
        for (int j = to - 1; j >= from; j--) {
            str += FzuoKH(KH, j, chang) + Fmove(Moves, j) + FyouKH(KH, j, chang);
        }
        return str;
    }
}
