/*
 * Starts SQPlay applets through Host with parameter pairs, drives them with clicks, keys and the
 * button bar, and checks the recorded text of F3 and the painted puzzle area. Pictures are
 * compared by diff, whites and red, and top and middle find click targets in a painted image, so
 * no test needs fixed coordinates of stickers. The first group of tests checks one user-visible
 * job each; the last group calls hefa, FanXiang, numtostr, strtonum and qiege directly and checks
 * how init treats bad parameters. Every host started is closed after its test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.vecmath.Point3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SQPlayTest {
    /**
     * A single formula; scripts name it [1], and row 3 of the formula column applies it.
     */
    static final String FORMULA = "{F}1,0/-1,-1/0,1/";
    /**
     * A bracketed pair of moves repeated twice, a call of [1], then after '&' a second part with
     * the inverse [1]' and one more move; buttonsPlayTheScriptAndGoBack steps into each of these
     * parts.
     */
    static final String SCRIPT = "{A}(1,0/-1,0/)2;[1];&{B}[1]';0,1/";

    /**
     * Every host started by the current test, kept so close can interrupt each one's animation
     * thread and dispose its frame.
     */
    final List<Host> hosts = new ArrayList<Host>();

    Host start(String... nameValues) throws Exception {
        Host h = Host.start(nameValues);
        hosts.add(h);
        return h;
    }

    @AfterEach
    void close() throws Exception {
        for (Host h : hosts) {
            h.close();
        }
    }

    /** Share of pixels that differ. */
    static double diff(int[] a, int[] b) {
        // Both pictures must come from the same area size, or the share would be meaningless; e.g.
        // 300 differing pixels of 10000 gives 0.03.
        assertEquals(a.length, b.length);
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                n++;
            }
        }
        return n / (double) a.length;
    }

    static boolean white(int c) {
        // Grey with all three channels equal and above 180: 0xC8C8C8 counts, 0xFFFFFE does not,
        // since blue differs.
        int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
        return r == g && g == b && r > 180;
    }

    static boolean red(int c) {
        // A strong red channel above 150 with green and blue both under 80.
        return (c >> 16 & 255) > 150 && (c >> 8 & 255) < 80 && (c & 255) < 80;
    }

    static int whites(int[] px) {
        int n = 0;
        for (int c : px) {
            if (white(c)) {
                n++;
            }
        }
        return n;
    }

    /** A point inside a white sticker of the top face, nearest the middle of the white area. */
    static Point top(BufferedImage img) {
        // First pass: the centroid of all white pixels in the columns left of 470.
        long sx = 0, sy = 0, n = 0;
        for (int y = 0; y < 580; y++) {
            for (int x = 0; x < 470; x++) {
                if (white(img.getRGB(x, y))) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        Point best = null;
        // Bounds of 5 keep the neighbours 4 pixels away inside the image; a point counts only if
        // those four neighbours are white too, so it lies inside a sticker rather than on its
        // edge, and the one nearest the centroid wins; null if none qualifies.
        for (int y = 5; y < 575; y++) {
            for (int x = 5; x < 465; x++) {
                if (white(img.getRGB(x, y)) && white(img.getRGB(x - 4, y)) && white(img.getRGB(x + 4, y))
                        && white(img.getRGB(x, y - 4)) && white(img.getRGB(x, y + 4))
                        && (best == null || best.distanceSq(sx / n, sy / n) > Point.distanceSq(x, y, sx / n, sy / n))) {
                    best = new Point(x, y);
                }
            }
        }
        return best;
    }

    /** A point in the middle layer: the middle of the three red runs down column x = 340. */
    static Point middle(BufferedImage img) {
        // Each y where redness flips between rows, so a column starting non-red with three red
        // runs yields six entries.
        List<Integer> runs = new ArrayList<Integer>();
        for (int y = 1; y < 580; y++) {
            if (red(img.getRGB(340, y)) != red(img.getRGB(340, y - 1))) {
                runs.add(y);
            }
        }
        assertEquals(6, runs.size());
        // Entries 2 and 3 are the start and end of the second run; e.g. flips at 100, 150, 160,
        // 200, 210, 260 give y = 180.
        return new Point(340, (runs.get(2) + runs.get(3)) / 2);
    }

    // ---- one test a job ----

    @Test
    void startPaintsBothShapesInTheColoursGiven() throws Exception {
        // Orders 1 and 2 must paint visibly different shapes, both with plenty of white.
        int[] odd = start("Order", "1").puzzle();
        int[] even = start("Order", "2").puzzle();
        assertTrue(whites(odd) > 5000);
        assertTrue(diff(odd, even) > 0.02);
        // Face1 colours the curved faces of the even shape first, then its pieces
        int[] curved = start("Order", "2", "Face1", "33").puzzle();
        assertTrue(whites(curved) < whites(even));
        assertTrue(diff(even, curved) > 0.002);
        // A Face1 long enough to reach the pieces leaves no white at all.
        int[] allRed = start("Order", "2", "Face1", "3333333333333333333333").puzzle();
        assertEquals(0, whites(allRed));
        // colors replaces the palette from colour 0: colour 1 (the top) becomes green
        int[] green = start("Order", "1", "colors", "00000000ff00").puzzle();
        assertEquals(0, whites(green));
        assertTrue(diff(odd, green) > 0.02);
    }

    @Test
    void dragTurnsTheViewButRecordsNothing() throws Exception {
        Host h = start("Order", "1");
        int[] before = h.puzzle();
        // A drag from (200, 200) to (260, 230) on the event thread must change the picture without
        // adding text to F3.
        h.run(() -> {
            h.applet.mousePressed(h.mouse(MouseEvent.MOUSE_PRESSED, 200, 200, MouseEvent.BUTTON1));
            h.applet.mouseDragged(h.mouse(MouseEvent.MOUSE_DRAGGED, 260, 230, MouseEvent.BUTTON1));
            h.applet.mouseReleased(h.mouse(MouseEvent.MOUSE_RELEASED, 260, 230, MouseEvent.BUTTON1));
        });
        assertTrue(diff(before, h.puzzle()) > 0.05);
        assertEquals("", h.text(KeyEvent.VK_F3));
    }

    @Test
    void clicksTurnLayersAndAreRecorded() throws Exception {
        Host h = start("Order", "1", "Speed", "2");
        int[] solved = h.puzzle();
        Point top = top(h.paint());
        Point middle = middle(h.paint());
        // A left click on a top sticker records one turn, a sign, a digit 1 to 6 and ",0;", and
        // changes the picture.
        h.click(top.x, top.y, MouseEvent.BUTTON1);
        String turn = h.text(KeyEvent.VK_F3);
        assertTrue(turn.matches("-?[1-6],0;"), turn);
        assertTrue(diff(solved, h.puzzle()) > 0.02);
        // A right click on the same spot takes the turn back: the record empties and the picture
        // returns.
        h.click(top.x, top.y, MouseEvent.BUTTON3);
        assertEquals("", h.text(KeyEvent.VK_F3));
        assertTrue(diff(solved, h.puzzle()) < 0.01);
        // A right click in the middle layer records "/".
        h.click(middle.x, middle.y, MouseEvent.BUTTON3);
        assertEquals("/", h.text(KeyEvent.VK_F3));
        // Alt stays held across the next click and is released only after it, so that right click
        // is recorded as "u;".
        h.key(KeyEvent.VK_ALT);
        h.click(top.x, top.y, MouseEvent.BUTTON3);
        h.run(() -> h.applet.keyReleased(new KeyEvent(h.applet, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals("/u;", h.text(KeyEvent.VK_F3));
    }

    @Test
    void buttonsPlayTheScriptAndGoBack() throws Exception {
        // Button 4 runs the script to its end, button 1 then changes the state and button 5
        // restores it, and button 0 returns to the first state.
        Host h = start("Order", "1", "Speed", "2", "Formula", FORMULA, "script", SCRIPT);
        int[] first = h.puzzle();
        h.button(4);
        int[] end = h.puzzle();
        assertTrue(diff(first, end) > 0.02);
        h.button(1);
        assertTrue(diff(end, h.puzzle()) > 0.01);
        h.button(5);
        assertTrue(diff(end, h.puzzle()) < 0.01);
        h.button(0);
        assertTrue(diff(first, h.puzzle()) < 0.01);
        // play back from the second pass of the opening bracket, from the last move of [1] and
        // from the call of [1]' before its first move; then play forward to the end again
        for (int steps : new int[] {2, 8, 10}) {
            for (int i = 0; i < steps; i++) {
                h.button(5);
            }
            h.button(2);
            assertTrue(diff(first, h.puzzle()) < 0.01, "" + steps);
        }
        h.button(4);
        assertTrue(diff(end, h.puzzle()) < 0.01);
        // buttonbar 2 draws its one button, in the button colour, before any press
        Host one = start("Order", "1", "buttonbar", "2", "script", SCRIPT);
        assertEquals(one.paint().getRGB(0, one.top()), one.paint().getRGB(2, one.bar() + 2));
    }

    @Test
    void initScriptStartsWhereTheScriptEnds() throws Exception {
        Host played = start("Order", "1", "Speed", "2", "Formula", FORMULA, "script", SCRIPT);
        int[] solved = played.puzzle();
        played.button(4);
        // initScript shows the position the script ends in, and playing it forward from there
        // gives the solved picture.
        Host init = start("Order", "1", "Speed", "2", "Formula", FORMULA, "initScript", SCRIPT);
        assertTrue(diff(played.puzzle(), init.puzzle()) < 0.01);
        init.button(4);
        assertTrue(diff(solved, init.puzzle()) < 0.01);
    }

    @Test
    void randomScrambleIsListedByF4() throws Exception {
        Host h = start("Order", "1", "Random", "Y");
        // F4 lists the scramble split by "/"; split drops a trailing empty string, so 40 rounds
        // means 40 pieces with text.
        String[] rounds = h.text(KeyEvent.VK_F4).split("/");
        assertEquals(40, rounds.length);
        for (String r : rounds) {
            // Each round becomes one well-formed move again once its "/" is put back.
            assertTrue(h.applet.hefa(r + "/"), r);
        }
        assertTrue(diff(start("Order", "1").puzzle(), h.puzzle()) > 0.02);
    }

    @Test
    void formulaColumnRecordsAppliesUndoesAndPages() throws Exception {
        Host h = start("Order", "1", "Speed", "2");
        // Rows of the formula column are one font height apart, centred half a row below the top
        // of the puzzle area at x = 485.
        int th = h.applet.getGraphics().getFontMetrics().getHeight();
        int x = 485, row0 = h.top() + th / 2;
        Point top = top(h.paint());
        Point middle = middle(h.paint());
        h.click(x, row0, MouseEvent.BUTTON1);
        h.click(top.x, top.y, MouseEvent.BUTTON1);
        h.click(middle.x, middle.y, MouseEvent.BUTTON1);
        String recorded = h.text(KeyEvent.VK_F3);
        h.click(x, row0, MouseEvent.BUTTON1);
        int[] before = h.puzzle();
        // A right click on row 3 applies [1] and records it.
        h.click(x, row0 + 3 * th, MouseEvent.BUTTON3);
        assertEquals(recorded + "[1];", h.text(KeyEvent.VK_F3));
        assertTrue(diff(before, h.puzzle()) > 0.02);
        // A left click on the formula just applied undoes it: record and picture both return.
        h.click(x, row0 + 3 * th, MouseEvent.BUTTON1);
        assertEquals(recorded, h.text(KeyEvent.VK_F3));
        assertTrue(diff(before, h.puzzle()) < 0.01);
        // A second left click then records the inverse [1]'.
        h.click(x, row0 + 3 * th, MouseEvent.BUTTON1);
        assertEquals(recorded + "[1]';", h.text(KeyEvent.VK_F3));
        // row 1 undoes the last move before the formulas
        int[] applied = h.puzzle();
        h.click(x, row0 + th, MouseEvent.BUTTON1);
        assertNotEquals(recorded + "[1]';", h.text(KeyEvent.VK_F3));
        assertTrue(diff(applied, h.puzzle()) > 0.02);

        // two pages of formulas: row lines+3 pages down, row 2 back up
        int lines = (580 - h.top() - 13) / th - 4;
        // Twice a page of formulas joined by '&', so the column has two pages.
        StringBuilder f = new StringBuilder("0,1/");
        for (int i = 1; i < 2 * lines; i++) {
            f.append("&0,1/");
        }
        Host p = start("Order", "1", "Speed", "2", "Formula", f.toString());
        p.click(middle.x, middle.y, MouseEvent.BUTTON3);
        // Row lines+3 turns the page, so row 3 then names formula lines+1.
        p.click(x, row0 + (lines + 3) * th, MouseEvent.BUTTON3);
        p.click(x, row0 + 3 * th, MouseEvent.BUTTON3);
        assertEquals("/[" + (lines + 1) + "];", p.text(KeyEvent.VK_F3));
        // Row 2 turns back, so row 3 is [1] again.
        p.click(x, row0 + 2 * th, MouseEvent.BUTTON3);
        p.click(x, row0 + 3 * th, MouseEvent.BUTTON3);
        assertEquals("/[" + (lines + 1) + "];[1];", p.text(KeyEvent.VK_F3));
    }

    @Test
    void functionKeysShowHelpExportsAndReset() throws Exception {
        Host h = start("Order", "1", "Speed", "2", "bgcolor", "ffeedd", "Formula", FORMULA);
        // F1 shows help, and F2 moves the text box to y = 580, below the 580-high applet.
        assertTrue(h.text(KeyEvent.VK_F1).contains("F9---"));
        h.key(KeyEvent.VK_F2);
        assertEquals(580, h.applet.getComponent(0).getY());
        int[] solved = h.puzzle();
        Point middle = middle(h.paint());
        h.click(middle.x, middle.y, MouseEvent.BUTTON1);
        Point top = top(h.paint());
        h.click(top.x, top.y, MouseEvent.BUTTON1);
        String moves = h.text(KeyEvent.VK_F3);
        assertTrue(moves.matches("/-?[1-6],0;"), moves);

        // F5 writes the parameters given and the moves of F3 as the script, in bracket tags.
        String discuz = h.text(KeyEvent.VK_F5);
        assertTrue(discuz.startsWith("[SQjava=450,400]\n"));
        assertTrue(discuz.contains("[param=Order]1[/param]\n[param=bgcolor]ffeedd[/param]\n"));
        assertTrue(discuz.contains("[param=Formula]" + FORMULA + "[/param]\n"));
        assertTrue(discuz.endsWith("[param=script]" + moves + "[/param]\n[/SQjava]\n"));

        // F6 writes the same as an APPLET element with param elements.
        String html = h.text(KeyEvent.VK_F6);
        assertTrue(html.contains("archive=\"SQPlay.jar\""));
        assertTrue(html.contains("<param name=\"Order\" VALUE=\"1\" />\n<param name=\"bgcolor\" VALUE=\"ffeedd\" />\n"));
        assertTrue(html.endsWith("<param name=\"script\" VALUE=\"" + moves + "\" />\n</APPLET></p>\n"));

        // F7 lists only bgcolor here, though Order and Formula were given too.
        assertEquals("bgcolor=ffeedd;\n", h.text(KeyEvent.VK_F7));

        int th = h.applet.getGraphics().getFontMetrics().getHeight();
        h.click(485, h.top() + 3 * th + th / 2, MouseEvent.BUTTON3);
        assertEquals(moves + "[1];", h.text(KeyEvent.VK_F3));
        // F8 clears the record and returns the picture to solved.
        h.key(KeyEvent.VK_F8);
        assertEquals("", h.text(KeyEvent.VK_F3));
        assertTrue(diff(solved, h.puzzle()) < 0.01);
        // nothing is left to undo, and clicks still turn; F8 drops a pending turn too
        h.click(485, h.top() + th + th / 2, MouseEvent.BUTTON3);
        h.click(top.x, top.y, MouseEvent.BUTTON1);
        assertTrue(h.text(KeyEvent.VK_F3).matches("-?[1-6],0;"));
        h.key(KeyEvent.VK_F8);
        assertEquals("", h.text(KeyEvent.VK_F3));
    }

    @Test
    void f9EditsColoursOnlyWithColoredit() throws Exception {
        Host off = start("Order", "1");
        // Without coloredit F9 does not show the colour panel.
        off.key(KeyEvent.VK_F9);
        assertFalse(off.applet.getComponent(3).isVisible());

        Host h = start("Order", "1", "coloredit", "Y");
        Point top = top(h.paint());
        h.key(KeyEvent.VK_F9);
        assertTrue(h.applet.getComponent(3).isVisible());
        Container modes = (Container) h.applet.getComponent(2);
        // Box 12 of the colour panel is checked together with each of the three modes before a
        // click on the top sticker.
        Checkbox c = (Checkbox) ((Container) h.applet.getComponent(3)).getComponent(12);
        for (int mode = 0; mode < 3; mode++) {
            Checkbox m = (Checkbox) modes.getComponent(mode);
            h.run(() -> {
                c.setState(true);
                m.setState(true);
                h.applet.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
            });
            h.click(top.x, top.y, MouseEvent.BUTTON1);
            String qtcs = h.text(KeyEvent.VK_F7);
            String face1 = qtcs.substring(qtcs.indexOf("Face1=") + 6, qtcs.indexOf(";\nFace2"));
            // Mode 0 turns Face1 into seven 1s apart from 'c' letters, the others empty it, and
            // only mode 2 writes "cccc" into Face2.
            assertEquals(mode == 0 ? "1111111" : "", face1.replace("c", ""), qtcs);
            assertEquals(mode == 2, qtcs.contains("Face2=cccc"), qtcs);
        }
    }

    @Test
    void statusNamesTheButtonUnderTheMouse() throws Exception {
        Host h = start("Order", "1", "script", "1,0/");
        int y = h.bar() + 5;
        // x = 320 lies over button 4, whose status text is expected; a point in the puzzle area
        // gives the drag hint.
        h.run(() -> h.applet.mouseMoved(h.mouse(MouseEvent.MOUSE_MOVED, 320, y, 0)));
        assertEquals("连续演示", h.status);
        h.run(() -> h.applet.mouseMoved(h.mouse(MouseEvent.MOUSE_MOVED, 250, 200, 0)));
        assertEquals("Drag the cube with a mouse", h.status);
    }

    // ---- the rules the jobs rest on ----

    @Test
    void hefaAcceptsOnlyWellFormedMoves() throws Exception {
        SQPlay odd = start("Order", "1").applet;
        // Pairs of layer values end or start with "/" and carry a ';' after the pair; a lone
        // number, or a value of 7 or 10, is refused.
        assertTrue(odd.hefa("1,-2/"));
        assertTrue(odd.hefa("/0,6;"));
        assertTrue(odd.hefa("u;"));
        assertTrue(odd.hefa("/"));
        assertFalse(odd.hefa("1;"));
        assertFalse(odd.hefa("7,0;"));
        assertFalse(odd.hefa("10;"));
    }

    @Test
    void scriptDropsBadMovesAndUnknownFormulas() throws Exception {
        Host good = start("Order", "1", "Speed", "2", "Formula", FORMULA, "script", "1,0/[1];");
        // A move with 7, formula [2] with only one formula given, and [0] must all be skipped
        // without stopping the script.
        Host bad = start("Order", "1", "Speed", "2", "Formula", FORMULA, "script", "1,0/7,0;[2];[0];[1];");
        // texts may end in a space, '&' or '(' after their last move
        Host trailing = start("Order", "1", "Speed", "2", "Formula", FORMULA + " ", "script", "1,0/[1];& ", "initScript", "( ");
        // step by step all play the same moves: the bad move and the unknown formulas are no steps
        for (int i = 0; i < 3; i++) {
            good.button(5);
            bad.button(5);
            trailing.button(5);
            assertTrue(diff(good.puzzle(), bad.puzzle()) < 0.01);
            assertTrue(diff(good.puzzle(), trailing.puzzle()) < 0.01);
        }
    }

    @Test
    void inversesAndLayerStringsRoundTrip() throws Exception {
        SQPlay odd = start("Order", "1").applet;
        // The inverse swaps the pair round the '/' and negates both values; "u;" and "/" are their
        // own inverses.
        assertEquals("/-1,2", odd.FanXiang("1,-2/"));
        assertEquals("1,-2/", odd.FanXiang("/-1,2"));
        assertEquals("u;", odd.FanXiang("u;"));
        assertEquals("/", odd.FanXiang("/"));
        // odd orders leave the middle layer out
        assertEquals("1,-2", odd.numtostr(new int[] {10, 5, 1}, 1));
        int[] back = new int[3];
        odd.strtonum(back, "1,-2", 1);
        assertEquals(10, back[0]);
        assertEquals(1, back[2]);
        assertEquals("", odd.numtostr(new int[3], 1));
        SQPlay even = start("Order", "0").applet;
        // Order 0 keeps two entries, written as "2,1" for {1, 2}.
        assertEquals("2,1", even.numtostr(new int[] {1, 2}, 0));
    }

    @Test
    void qiegeCutsACubeAcrossItsSides() throws Exception {
        SQPlay a = start("Order", "1").applet;
        int[][] faces = {{0, 1, 2, 3}, {0, 3, 7, 4}, {0, 4, 5, 1}, {1, 5, 6, 2}, {2, 6, 7, 3}, {4, 7, 6, 5}};
        Pice cube = new Pice(8, 6);
        for (int i = 0; i < 8; i++) {
            // Vertices at ±1: i < 4 are the z = -1 square and i % 4 walks its corners from (1, 1).
            cube.p[i] = new Point3d(i % 4 == 0 || i % 4 == 3 ? 1 : -1, i % 4 < 2 ? 1 : -1, i < 4 ? -1 : 1);
        }
        for (int i = 0; i < 6; i++) {
            cube.fp[i].ds = 4;
            cube.fp[i].xh = faces[i];
            cube.fp[i].mian = i + 1;
        }
        // The plane z = 0, since a, b and d stay 0.
        plane z = new plane();
        z.c = 1;
        // With 0 the half above the plane is kept: four old corners and four new ones on the
        // plane, the five sides and one cut face of four points.
        Pice kept = a.qiege(cube, z, 0);
        assertEquals(8, kept.ds);
        assertEquals(6, kept.ms);
        int cut = 0;
        for (int i = 0; i < kept.ms; i++) {
            if (kept.fp[i].mian == 0) {
                cut++;
                assertEquals(4, kept.fp[i].ds);
            }
        }
        assertEquals(1, cut);
        for (Point3d p : kept.p) {
            assertTrue(p.z > 0, "" + p);
        }
    }

    @Test
    void initKeepsDefaultsForBadParameters() throws Exception {
        int[] plain = start().puzzle();
        // Order 40, a five-digit bgcolor and ten hex digits of colors are each refused, leaving
        // the default picture, while a six-digit bgcolor changes the first pixel.
        assertTrue(diff(plain, start("Order", "40").puzzle()) < 0.001);
        assertTrue(diff(plain, start("bgcolor", "12345").puzzle()) < 0.001);
        assertNotEquals(plain[0], start("bgcolor", "123456").puzzle()[0]);
        assertTrue(diff(plain, start("colors", "000000ff00").puzzle()) < 0.001);
        // Speed 1 is refused, so a turn still takes the default 8 frames of 20 ms
        Host slow = start("Speed", "1");
        Point middle = middle(slow.paint());
        long t = System.currentTimeMillis();
        slow.click(middle.x, middle.y, MouseEvent.BUTTON1);
        // The click must return only after the turn has played, so at least 8 frames of 20 ms, 160
        // ms, have passed.
        assertTrue(System.currentTimeMillis() - t >= 160);
    }
}
