import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Test host: hands SQPlay its params, records showStatus, shows it in a Frame at the size of F6's
 * page, and drives it through its own handlers on the event thread, as an applet host does.
 */
class Host implements AppletStub, AppletContext {
    final Map<String, String> params = new HashMap<String, String>();
    final SQPlay applet = new SQPlay();
    final Frame frame = new Frame();
    Thread animator;
    String status;

    /** Starts an applet with the given name/value pairs. */
    static Host start(String... nameValues) throws Exception {
        final Host h = new Host();
        for (int i = 0; i < nameValues.length; i += 2) {
            h.params.put(nameValues[i], nameValues[i + 1]);
        }
        h.applet.setStub(h);
        h.run(() -> {
            h.frame.setLayout(null);
            h.frame.add(h.applet);
            h.applet.setBounds(40, 40, 500, 580);
            h.frame.setSize(580, 660);
            h.frame.setVisible(true);
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            h.applet.init();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if ("Animator".equals(t.getName()) && !before.contains(t)) {
                    h.animator = t;
                }
            }
        });
        return h;
    }

    interface Action {
        void run() throws Exception;
    }

    void run(Action a) throws Exception {
        EventQueue.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Ends the applet's animation thread and closes the frame. */
    void close() throws Exception {
        animator.interrupt();
        run(frame::dispose);
    }

    /**
     * Waits until the animation thread is idle in its wait. A thread that was just notified may
     * still wait there, so it first gets a moment to wake. While it draws it may also show WAITING,
     * on the toolkit's lock, so its stack tells where it waits.
     */
    void idle() throws Exception {
        long start = System.currentTimeMillis();
        while (waitsInRun() && System.currentTimeMillis() - start < 300) {
            Thread.sleep(5);
        }
        while (!waitsInRun()) {
            if (System.currentTimeMillis() - start > 20000) {
                throw new AssertionError("animation does not end");
            }
            Thread.sleep(5);
        }
    }

    boolean waitsInRun() {
        StackTraceElement[] s = animator.getStackTrace();
        for (int i = 0; i < s.length; i++) {
            if (!s[i].getClassName().equals("java.lang.Object")) {
                // run with no Object.wait above it is running its own lines, not waiting
                return i > 0 && s[i].getClassName().equals("SQPlay") && s[i].getMethodName().equals("run");
            }
        }
        return false;
    }

    MouseEvent mouse(int id, int x, int y, int button) {
        return new MouseEvent(applet, id, 0, 0, x, y, 1, false, button);
    }

    /** Presses and releases a mouse button at (x, y) and clicks there. */
    void click(int x, int y, int button) throws Exception {
        run(() -> {
            applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, button));
            applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, button));
            applet.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y, button));
        });
    }

    /** Presses button n of the seven-button bar and waits for its animation to end. */
    void button(int n) throws Exception {
        int x = 500 * n / 7 + 30, y = bar() + 5;
        run(() -> {
            applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1));
            applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1));
        });
        idle();
    }

    void key(int code) throws Exception {
        run(() -> applet.keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** The text box after the given function key. */
    String text(int fkey) throws Exception {
        key(fkey);
        return ((TextArea) applet.getComponent(0)).getText();
    }

    /** y of the puzzle area: the colour panel of F9 sits at its top. */
    int top() {
        return applet.getComponent(3).getY();
    }

    /** What paint draws. */
    BufferedImage paint() throws Exception {
        final BufferedImage img = new BufferedImage(500, 580, BufferedImage.TYPE_INT_RGB);
        run(() -> applet.paint(img.createGraphics()));
        return img;
    }

    /** y of the button bar, where the background of the puzzle area ends. */
    int bar() throws Exception {
        BufferedImage img = paint();
        int y = top();
        while (y < 580 && img.getRGB(0, y) == img.getRGB(0, top())) {
            y++;
        }
        return y;
    }

    /** The pixels of the puzzle area of paint. */
    int[] puzzle() throws Exception {
        int top = top(), bar = bar();
        return paint().getRGB(0, top, 500, bar - top, null, 0, 500);
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>emptyList()); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String s) { status = s; }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
