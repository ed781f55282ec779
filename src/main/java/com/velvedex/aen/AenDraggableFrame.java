package com.velvedex.aen;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A frame that the user can move by dragging it. Between a press and the next release, inDrag
 * reports true.
 */
public class AenDraggableFrame extends JFrame implements MouseListener, MouseMotionListener {
    JDialog dlg = null;
    Point location;
    MouseEvent pressed;
    boolean released = true;
    int windowOffSetX = 0;
    int windowOffSetY = 0;
    private boolean recordMovement = false;
    JFrame parentFrame;

    /**
     * This overloads Container.add rather than overriding it. Each call builds a new modal dialog
     * owned by this frame, so setVisible blocks until that dialog is hidden.
     */
    public void add(JComponent comp) {
        dlg = new JDialog(this, true);
        dlg.add(comp);
        dlg.setVisible(true);
    }

    public AenDraggableFrame(String title) {
        super(title);
        addMouseListener(this);
        addMouseMotionListener(this);
        // The frame is its own parent here, so getFrameTitle returns this frame's title.
        parentFrame = this;
    }

    public void mousePressed(MouseEvent e) {
        pressed = e;
        released = false;
    }

    public void mouseClicked(MouseEvent e) {
    }

    String getFrameTitle() {
        return parentFrame.getTitle();
    }

    public void mouseReleased(MouseEvent e) {
        released = true;
    }

    /**
     * This is the method that we call to adjust where the window is.
     *
     * @param x int
     * @param y int
     */
    public void setLocation(int x, int y) {
        super.setLocation(x, y);
    }

    public void mouseDragged(MouseEvent e) {
        released = false;
        // When location is non-null, getLocation fills it in place. A new Point is allocated only
        // on the first drag.
        location = getLocation(location);
        // Moves the window so the pressed point stays under the cursor. With the window at
        // (100,50), a press at (10,5) and a drag at (30,5), the new location is (120,50). This
        // relies on pressed being set by an earlier mousePressed.
        int x = location.x - pressed.getX() + e.getX();
        int y = location.y - pressed.getY() + e.getY();
        // Goes through the overridable setLocation, so a subclass sees every drag step.
        setLocation(x, y);
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public boolean inDrag() {
        return !released;
    }

    /**
     * Lets callers end or force the drag state without a mouse release.
     */
    public void setReleased(boolean released) {
        this.released = released;
    }

    public void setWindowOffSetX(int windowOffSetX) {
        this.windowOffSetX = windowOffSetX;
    }

    public void setWindowOffSetY(int windowOffSetY) {
        this.windowOffSetY = windowOffSetY;
    }

    public void setRecordMovement(boolean record) {
        recordMovement = record;
    }

    public int getWindowOffSetX() {
        return windowOffSetX;
    }

    public int getWindowOffSetY() {
        return windowOffSetY;
    }

    private void jbInit() throws Exception {
        this.setBackground(Color.green);
    }


    // Mouse motion listeners are kept in this component's own list as well as
    // being registered with AWT.
    transient Vector mouseMotionListeners = new Vector();

    /**
     * Adds the specified mouse motion listener to receive mouse motion events
     * from this component. This component itself is never added to the list.
     *
     * @param listener mouse motion listener.
     */
    public synchronized void addMouseMotionListener(MouseMotionListener listener) {
        // The listener must be non-null. Passing this frame registers it with AWT only.
        if (listener.equals(this)) {
            super.addMouseMotionListener(listener);
            return;
        }
        // Duplicates are ignored, so each listener gets one call per event.
        if (mouseMotionListeners.contains(listener) == false) {
            mouseMotionListeners.add(listener);
            super.addMouseMotionListener(listener);
        }
    }

    /**
     * Removes the specified mouse motion listener so that it no longer
     * receives mouse motion events from this component. This method does
     * nothing if the listener specified by the argument was not previously
     * added to this component.
     *
     * @param listener mouse motion listener.
     */
    public synchronized void removeMouseMotionListener(MouseMotionListener listener) {
        // The frame itself is never in the list, so removing it is skipped.
        if (listener.equals(this)) {
            return;
        }
        if (mouseMotionListeners.contains(listener) == true) {
            mouseMotionListeners.remove(listener);
            super.removeMouseMotionListener(listener);
        }
    }


    /**
     * Dispatches a mouse drag event to any registered
     * <code>MouseMotionListener</code> objects.
     * 
     * @param e the mouse motion event.
     * @see java.awt.event.MouseEvent
     * @see java.awt.event.MouseMotionListener
     */
    protected void fireMouseDragged(MouseEvent e) {
        // The field is transient, so after deserialization it is null and no listener is called.
        if (mouseMotionListeners != null) {
            Vector targets = mouseMotionListeners;
            // targets is the same Vector, not a copy. Its size is read once, before any listener
            // runs.
            int count = targets.size();
            for (int i = 0; i < count; i++) {
                MouseMotionListener ml =
                        (MouseMotionListener) targets.elementAt(i);
                ml.mouseDragged(e);
            }
        }
    }

    /**
     * Dispatches a mouse move event to any registered
     * <code>MouseMotionListener</code> objects.
     * 
     * @param e the mouse motion event.
     * @see java.awt.event.MouseEvent
     * @see java.awt.event.MouseMotionListener
     */
    protected void fireMouseMoved(MouseEvent e) {
        if (mouseMotionListeners != null) {
            Vector targets = mouseMotionListeners;
            int count = targets.size();
            for (int i = 0; i < count; i++) {
                MouseMotionListener ml =
                        (MouseMotionListener) targets.elementAt(i);
                ml.mouseMoved(e);
            }
        }
    }




}
