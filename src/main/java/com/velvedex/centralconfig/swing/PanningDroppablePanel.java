/*
 * Hosts draggable frame components and moves them when their key is dropped on it. Each added
 * PanningFrame is stored in a table under the string form of its UUID. During a drag, dragOver
 * erases the last ghost area and paints m_ghostImage at the cursor. On a drop of string data, drop
 * looks the string up in that table, moves the matching component to the drop point, and asks the
 * active desktop's manager to move its current virtual frame there. mouseDragged moves
 * mSelectedPoint only when one is set, and the constructor leaves it null.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDesktopManager;
import com.velvedex.swing.JmDropPanel;
import com.velvedex.swing.JmFrameButton;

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
import java.util.Vector;

import javax.swing.ImageIcon;

public class PanningDroppablePanel extends JmDropPanel implements DragSourceListener, DragGestureListener
{
	ImageIcon    editImage	 = IconLib.loadImageIcon	("resources/edit24.gif");

	/**
	 * Ghost image, 100 by 100 pixels with premultiplied alpha, painted at the cursor in dragOver;
	 * a new BufferedImage starts fully transparent.
	 */
	public BufferedImage	m_ghostImage   = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);

	/**
	 * One-element array; index 0 follows the position of the most recently added frame and then
	 * the cursor during dragOver.
	 */
	protected Point2D[]	mPoints;
	protected Point2D	mSelectedPoint;

	/**
	 * Maps the UUID string of each added PanningFrame to its component; adding a frame with the
	 * same UUID again replaces the earlier entry.
	 */
	Hashtable	objects	      = new Hashtable();

	/**
	 * Area where the ghost was last painted, repainted at the start of the next dragOver to erase
	 * it; it starts with zero size, so the first repaint covers nothing.
	 */
	private Rectangle2D	m_raGhost      = new Rectangle2D.Float();

	public BufferedImage getImage() {
		return m_ghostImage;
	}

	JmDesktopManager	desktopManager = null;
	Vector		 buttons     = new Vector(1, 1);

	int		 index	     = 0;

	/**
	 * Registers a default drag gesture recognizer on this panel for copy or move actions, with the
	 * panel itself as the gesture listener.
	 */
	public PanningDroppablePanel(JmDesktopManager dm) {

		super();
		desktopManager	    = dm;

		mPoints 	    = new Point2D[1];
		mPoints[0]	    = new Point2D.Double(0, 0);
		mSelectedPoint	    = null;

		DragSource ds	    = DragSource.getDefaultDragSource();
		ds.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseMoved(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent event) {
		if (mSelectedPoint != null) {
			mSelectedPoint.setLocation(event.getPoint());
			repaint();
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}


	/**
	 * The index is ignored, so frames are always added in the default order of the two-argument
	 * add.
	 */
	public void add(Component comp, Object constraints, int index) {
		add(comp, constraints);
	}

	/**
	 * Only PanningFrame components are accepted; any other component is ignored and never reaches
	 * the container.
	 */
	public void add(Component comp, Object constraints) {
		if (comp instanceof PanningFrame) {

			// Appending "" turns the UUID into its string form, the same form drop uses to look a
			// component up from dropped string data.
			objects.put(((PanningFrame) comp).getUUID() + "", comp);

			super.add(comp, constraints);

			mPoints[0] = new Point2D.Double((double) comp.getX(), (double) comp.getY());
		}

	}

	Point	m_lastPoint;
	/**
	 * Last cursor location reported to dragOver.
	 */
	Point	dropPoint;

	public void dragOver(DropTargetDragEvent event) {
		mPoints[0] = event.getLocation();

		dropPoint = event.getLocation();
		// Erases the previous ghost before a new one is drawn, so only one copy shows while the
		// cursor moves.
		paintImmediately(m_raGhost.getBounds());

		if (!dropPoint.equals(m_lastPoint)) {
			Graphics2D g2d = (Graphics2D) getGraphics();

			if (m_ghostImage != null && m_raGhost != null) {
				// The ghost's top-left corner sits at the cursor; a cursor at (40, 60) gives the
				// area (40, 60, 100, 100), which the next dragOver repaints.
				m_raGhost.setRect(dropPoint.x, dropPoint.y, m_ghostImage.getWidth(), m_ghostImage.getHeight());
				// compute the new point to draw the image
				g2d.drawImage(m_ghostImage, AffineTransform.getTranslateInstance(m_raGhost.getX(), m_raGhost.getY()), null);
			}
			// Graphics from getGraphics must be released here, because each dragOver call obtains
			// a new one.
			g2d.dispose();
		}
	}

	public synchronized void drop(DropTargetDropEvent event) {

		try {
			Transferable tr = event.getTransferable();

			if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				// The string payload is the lookup key, so it must equal a UUID string stored by
				// add.
				String	   objectName  = (String) tr.getTransferData(DataFlavor.stringFlavor) + "";

				JmFrameButton wos	   = (JmFrameButton) objects.get(objectName);

				if (wos != null) {

					// The component moves to the drop point in this panel's coordinates, and the
					// same point is passed to the desktop manager.
					wos.setLocation(event.getLocation());

					JmDesktopManager cdm = (JmDesktopManager) ConfigurationContext.getActiveDesktop().getDesktopManager();

					cdm.moveCurrentVirtualFrame(event.getLocation());
				}

				// The drop is reported complete even when no stored component matches the string.
				event.getDropTargetContext().dropComplete(true);

			} else {
				System.err.println("Rejected");
				// Non-string payloads are rejected, and completion is still signalled so the drag
				// operation ends.
				event.rejectDrop();
				event.getDropTargetContext().dropComplete(true);
			}
		} catch (IOException io) {
			// A read failure during transfer is logged, then the drop is rejected and completed,
			// the same as for an unsupported flavor.
			Lib.log(Logger.WARN, "PanningPanel:: IO error on drop " + io.getMessage());
			event.rejectDrop();
			event.getDropTargetContext().dropComplete(true);
		} catch (UnsupportedFlavorException ufe) {
			Lib.log(Logger.WARN, "PanningPanel:: invalid drop " + ufe.getMessage());
			event.rejectDrop();
			event.getDropTargetContext().dropComplete(true);
		}

	}

	public void dragEnter(DragSourceDragEvent dsde) {
		throw new UnsupportedOperationException("Method dragEnter() not yet implemented.");
	}

	public void dragOver(DragSourceDragEvent dsde) {
		throw new UnsupportedOperationException("Method dragOver() not yet implemented.");
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
		throw new UnsupportedOperationException("Method dropActionChanged() not yet implemented.");
	}

	public void dragExit(DragSourceEvent dse) {
		throw new UnsupportedOperationException("Method dragExit() not yet implemented.");
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
		throw new UnsupportedOperationException("Method dragDropEnd() not yet implemented.");
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		throw new UnsupportedOperationException("Method dragGestureRecognized() not yet implemented.");
	}
}
