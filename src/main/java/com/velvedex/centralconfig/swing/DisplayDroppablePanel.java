/*
 * Drop target that keeps its PanningFrame children keyed by UUID string and moves the matching
 * child to the drop location when a string with that key is dropped on it. While a drag passes
 * over it, a ghost image is drawn straight onto the component at the pointer, and the previous
 * ghost rectangle is repainted first to erase it. The constructor registers the panel with the
 * default DragSource as gesture recognizer for copy or move.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDropPanel;
import com.velvedex.swing.JmItemToggleButton;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Hashtable;

public class DisplayDroppablePanel extends JmDropPanel implements DragSourceListener, DragGestureListener
{
    /**
     * Ghost image of 100 by 100 pixels, drawn at the pointer during dragOver; its size also sets
     * the size of the ghost rectangle.
     */
    public BufferedImage m_ghostImage = new BufferedImage(100,100,BufferedImage.TYPE_INT_ARGB_PRE);
    /**
     * A single slot holding the last drag location or the position taken from the last added
     * frame.
     */
    protected Point2D [] mPoints;
    /**
     * While this is null, mouseDragged does nothing.
     */
    protected Point2D mSelectedPoint;

    /**
     * Maps each child's UUID, converted to a string, to the child itself; drop looks up the
     * dropped string here.
     */
    Hashtable objects = new Hashtable();
    
    public BufferedImage getImage () {
        return m_ghostImage;
    }
    

    
    public DisplayDroppablePanel () {
        super ();
        mPoints = new Point2D[1];
        mPoints[0] = 
        new Point2D.Double(0,0);    
        
        mSelectedPoint = null;
        
        DragSource ds = DragSource.getDefaultDragSource();
        ds.createDefaultDragGestureRecognizer (this,
                DnDConstants.ACTION_COPY_OR_MOVE, this);

    }
    
    
    /**
     * The index is ignored and the two-argument add is used.
     */
    public void add (Component comp, Object constraint, int index) {
        add (comp, constraint);
    }
    
    /**
     * Only PanningFrame components are added and stored; any other component is dropped without
     * being added. Adding the UUID to "" makes the key a String so it can match the dropped text.
     */
    public void add (Component comp, Object constraint) {
        if (comp instanceof PanningFrame) {
            objects.put (((PanningFrame)comp).getUUID() + "", comp);
            super.add (comp, constraint);
            mPoints[0] = new Point2D.Double 
                    (comp.getX (), comp.getX());
        }
    }
    
  private Rectangle2D m_raGhost = new Rectangle2D.Float ();
  Point m_lastPoint;

  Point dropPoint;
  
  /**
   * Each call first repaints the rectangle of the previous ghost to erase it, then moves the
   * rectangle to the pointer with the image's width and height and draws the image there. The
   * Graphics from getGraphics is disposed because each call gets a new one.
   */
  public void dragOver (DropTargetDragEvent dtde) {
    mPoints[0] = dtde.getLocation ();
    dropPoint = dtde.getLocation ();
      paintImmediately (m_raGhost.getBounds());
    if (!dropPoint.equals (m_lastPoint)) {
      Graphics2D g2 = (Graphics2D)getGraphics();
      if (m_ghostImage != null && m_raGhost != null) {
        m_raGhost.setRect (dropPoint.x , dropPoint.y ,
                           m_ghostImage.getWidth(),
                           m_ghostImage.getHeight());

          g2.drawImage(m_ghostImage, AffineTransform.getTranslateInstance(m_raGhost.getX(), m_raGhost.getY()), null);
      }

      g2.dispose();
    }
  }

    
    /**
     * Only string drops are accepted, and the string is used as the key into objects. A stored
     * child is cast to JmItemToggleButton, moved to the drop point and given a painted border. An
     * unknown key still completes the drop without moving anything, and rejected or failed drops
     * are also marked complete.
     */
    public synchronized void drop (DropTargetDropEvent event) {
        try {
            Transferable tr = event.getTransferable();
            if (tr.isDataFlavorSupported (DataFlavor.stringFlavor)) {
                event.acceptDrop (DnDConstants.ACTION_COPY_OR_MOVE);
                String result = (String) tr.getTransferData (DataFlavor.stringFlavor) + "";
                
                JmItemToggleButton pf = (JmItemToggleButton) objects.get (result);
                if (pf != null) {
                    pf.setLocation (event.getLocation());
                    pf.setBorderPainted (true);
                }
                event.getDropTargetContext().dropComplete(true);
            } else {
                System.err.println("Rejected");
                event.rejectDrop();
                event.getDropTargetContext().dropComplete(true);
            }
        } catch (IOException io) {
            Lib.log (Logger.WARN, "PanningPanel:: IO error on drop " + io.getMessage ());
            event.rejectDrop();
            event.getDropTargetContext().dropComplete(true);
        } catch (UnsupportedFlavorException ufe) {
            Lib.log (Logger.WARN, "PanningPanel:: invalid drop " + ufe.getMessage ());
            event.rejectDrop();
            event.getDropTargetContext().dropComplete(true);
        }
    }
    
    public void mouseClicked (MouseEvent e) {
    }
    
    public void mousePressed (MouseEvent e) {
    }
    
    public void mouseReleased (MouseEvent e) {
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    
    //  Move mSelectedPoint to the mouse position.

    public void mouseDragged(MouseEvent e) {
	if (mSelectedPoint != null) {
	    mSelectedPoint.setLocation(e.getPoint());
	    repaint();
        }
    }
    
    public void mouseEntered(MouseEvent e) { }
    
    public void mouseExited(MouseEvent e) { }
    
    public void dragExit (DragSourceEvent dste) {
    }
    
    
    public void dragEnter (DragSourceDragEvent dste) {
    }
    
    public void dragOver (DragSourceDragEvent dste) {
    }
    
    public void dropActionChanged (DragSourceDragEvent dsde) {
    }
    
    public void dragDropEnd (DragSourceDropEvent dsde) {
    }
    
    public void dragGestureRecognized (DragGestureEvent dge) {
    }
}
