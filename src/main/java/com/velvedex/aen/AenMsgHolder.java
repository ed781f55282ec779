/*
 * Stacks AenMsgEditor panels in an AenDraggableWindow owned by a JFrame, keeping the bottom edge
 * of the stack at the lowerLeft y coordinate so the window grows upward as panels are added.
 * setFrame builds the window and must run before refresh, setStackXY, setMaxCount,
 * storeWindowPosition or the mouse handlers, since they all use it. Dragging sets inDrag and
 * forwards each event to the window; releasing saves the new position and refreshes. A
 * java.util.Timer re-reads the screen size, which refresh and setStackXY use to keep the window on
 * screen.
 */
package com.velvedex.aen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AenMsgHolder extends JPanel implements MouseMotionListener {
    int maxCount = 0;
    BorderLayout borderLayout1 = new BorderLayout();

    AenDelayedVerticalLayout layout = new AenDelayedVerticalLayout();

    private boolean insertTopDown = true;
    Vector tempStore = new Vector();

    int lowerLeft = 0;

    AenDraggableWindow window = null;
    int windowOffSetX = 0;
    int windowOffSetY = 0;
    JFrame iFrame = new JFrame();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    int msgHeight = 95;

    /**
     * Computed while maxCount is still 0, so it stays 0 until setMaxCount is called;
     * setMaxCount(4) gives 4 * 95 = 380.
     */
    int maxOffset = msgHeight * maxCount;
    int count = 0;
    int maxSize = 0;
    private Timer timer = null;


    public AenMsgHolder() {
        // The starting x, y and bottom edge come from the application properties.
        windowOffSetX = AenApplicationContext.APPLICATION_PROPERTIES.getIntegerValue("system.popup.window.x");
        windowOffSetY = AenApplicationContext.APPLICATION_PROPERTIES.getIntegerValue("system.popup.window.y");
        lowerLeft = AenApplicationContext.APPLICATION_PROPERTIES.getIntegerValue("system.popup.window.p");

        setOpaque(false);
        setLayout(layout);

        setDoubleBuffered(true);
        layout.setMaxComponentWidth(AenApplicationContext.getContext().getMaxComponentWidth());
        startTimer();

    }

    public void debugXY(int x, int y, int p) {
    }

    void storeWindowPosition() {
        // Packs first so that getHeight reflects the current panels; the new bottom edge is the
        // top plus the height, so y 100 and height 285 give lowerLeft 385.
        window.pack();
        windowOffSetX = window.getX();
        windowOffSetY = window.getY();
        iFrame.setLocation(windowOffSetX, windowOffSetY);
        window.setLocation(windowOffSetX, windowOffSetY);
        setLowerLeft(windowOffSetY + getHeight());
        AenApplicationContext.saveWindowLocation("", windowOffSetX, windowOffSetY, getHeight(), false);
    }


    public void setStackXY(int x, int y) {
        windowOffSetX = x;
        windowOffSetY = y;
        // A y at or below the screen bottom is pulled up by maxOffset; screen height 1080 and
        // maxCount 4 give 1080 - 380 = 700.
        if (windowOffSetY >= screenSize.height)
            windowOffSetY = screenSize.height - maxOffset;

        iFrame.setLocation(windowOffSetX, windowOffSetY);
        window.setLocation(windowOffSetX, windowOffSetY);

        iFrame.setSize(window.getSize());
    }


    public void setFrame(String title) {
        iFrame.setTitle(title);
        iFrame.setLocation(windowOffSetX, windowOffSetY);

        // The window is owned by iFrame; the centring call that follows is overridden by the later
        // setLocation calls using the stored offsets.
        window = new AenDraggableWindow(iFrame);
        window.setRecordMovement(true);

        window.setLocationRelativeTo(null);

        window.setLocation(iFrame.getLocation());
        window.add(this);
        window.addMouseMotionListener(this);
        // Releases are forwarded to this holder's mouseReleased so the end of a drag saves the
        // position; motion events arrive through this class as its MouseMotionListener.
        window.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                AenMsgHolder.this.mouseReleased(e);
            }
        });

        window.setLocation(windowOffSetX, windowOffSetY);

        window.setVisible(true);
        AenApplicationContext.getContext().getTrayIndicator().toTop(iFrame, 0, 0, 0, 0);
        iFrame.setSize(window.getSize());
        this.setLayout(layout);
        refresh();
    }


    int getMessageOffset() {
        return 0;
    }


    void recheckScreenSize() {
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * start the timer that kick's off dynamic checkers.
     */
    public void startTimer() {
        timer = new Timer();
        // The first run comes after 30 s and then every 10 s, on the timer's own thread rather
        // than the Swing event thread; the constructor starts it.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                recheckScreenSize();
            }
        }, 30000, 10000);
    }

    int requiredHeight = 0;
    int lastCount = -1;

    public void refresh() {
        // Packs first so that the preferred height matches the current panels.
        window.pack();

        requiredHeight = getPreferredSize().height;

        // Places the top so that the bottom stays at lowerLeft: lowerLeft 900 and height 285 give
        // y 615.
        p = new Point(windowOffSetX, getLowerLeft() - requiredHeight);

        // If the bottom would pass the screen edge, the window is lifted with a 25-pixel margin:
        // screen 1080, height 300 and lowerLeft 1200 give 900 + 300 > 1080, so y becomes 755.
        if (p.y + requiredHeight > screenSize.height) {
            p.y = screenSize.height - requiredHeight - 25; //put some buffer space in
        } else
            if (window.getLocation() != p) {
            // A top at or above the screen edge is moved down to 25.
            if (p.y <= 0)
                p.y = 25;

            if (!isTopDown() && (p.y + requiredHeight) > screenSize.height) {
                p.y = screenSize.height - requiredHeight - 25; //put some buffer space in
            }

        }

        window.setLocation(p);

        // An empty stack has zero height, so the window stays hidden until a panel gives it height
        // again.
        if (requiredHeight == 0)
            window.setVisible(false);
        else
            if (!window.isVisible())
            window.setVisible(true);

    }

    Point p;
    int lastHeight = -1;


    public void addMsgEditor(AenMsgEditor editor, boolean active) {
        invalidate();
        // abort any drag in progress before the stack changes
        if (inDrag) {
            AenMsgPanel.dragAbort = true;
            inDrag = false;
        }


        // For the first panel, layout and refresh run on the still-empty container before the
        // panel is added.
        if (getComponentCount() == 0) {
            layout.layoutContainer(this);
            refresh();
        }

        // Index 0 makes the newest editor the first component in the container.
        add(editor, 0);

        validate();
    } //addMsgEditor


    public void removeMsgEditor(AenMsgEditor editor) {
        invalidate();
        if (editor != null) {
            editor.setVisible(false);
            remove(editor);
            validate();
        }
    } //removeMsgEditor()

    // Component initialization
    private void jbInit() throws Exception {
        this.setEnabled(false);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setDoubleBuffered(false);
        this.setOpaque(false);
        this.setPreferredSize(new Dimension(400, 300));
        window.setIgnoreRepaint(true);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Reapplies the current offsets so that setStackXY clamps with the new maxOffset; this
        // needs the window from setFrame.
        maxOffset = msgHeight * maxCount;
        setStackXY(windowOffSetX, windowOffSetY);
    }


    boolean alignLeft = true;

    public void setAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
    }


    public void setLowerLeft(int lowerLeft) {
        this.lowerLeft = lowerLeft;
    }


    public void setTopDown(boolean insertTopDown) {
        this.insertTopDown = insertTopDown;
        // The layout keeps its own copy of the flag, and refresh reads the flag back through
        // isTopDown.
        layout.setTopDown(insertTopDown);
    }

    public AenDraggableWindow getWindow() {
        return window;
    }


    public int getLowerLeft() {
        return lowerLeft;
    }

    public boolean isTopDown() {
        return insertTopDown;
    }

    /**
     * Set during a drag and checked by addMsgEditor, which aborts the drag when the stack changes.
     */
    boolean inDrag = false;

    public void mouseDragged(MouseEvent e) {
        inDrag = true;
        window.mouseDragged(e);
    }

    public void mouseReleased(MouseEvent e) {
        inDrag = false;
        // The window handles the release first, so storeWindowPosition then saves the window's
        // final location.
        window.mouseReleased(e);
        storeWindowPosition();
        refresh();
    }

    public void mouseMoved(MouseEvent e) {
    }

    public boolean inDrag() {
        return inDrag;
    }




}
