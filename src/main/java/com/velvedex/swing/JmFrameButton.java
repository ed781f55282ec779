/*
 * Button standing for a JInternalFrame on a panning desktop, which can be dragged to copy or move
 * that frame. The main constructor stores the frame, the desktop panel and a text value, and
 * registers a drag gesture recognizer. When a gesture starts, dragGestureRecognized registers the
 * frame with the active desktop manager and then starts the drag with the desktop's ghost image.
 * The button is its own Transferable: the string flavor yields its UUID, and the button-text
 * flavor yields the stored text as a byte stream.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.PanningDroppablePanel;
import com.velvedex.centralconfig.swing.PanningFrame;

import java.awt.Component;
import java.awt.Insets;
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
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

public class JmFrameButton extends JButton implements PanningFrame, DragSourceListener, DragGestureListener, Transferable {

  static final int TREE = 0;
  static final int STRING = 1;
  static final int PLAIN_TEXT = 2;

  private static BufferedImage m_ghostImage = null;
  public static final DataFlavor DEFAULT_BUTTON_TEXT_FLAVOR = new DataFlavor(String.class, "Default  Button Text");

  private UUID uuid = null;

  public JInternalFrame vFrame = null;

  /**
   * getTransferData compares against index 0 and index 1 directly, so this order matters; the
   * array is static and shared by every button.
   */
  static DataFlavor[] flavors = new DataFlavor[] {
      DEFAULT_BUTTON_TEXT_FLAVOR,

      DataFlavor.stringFlavor
  };


  private String data;
  PanningDroppablePanel vdesk;

  DragSource dragSource = DragSource.getDefaultDragSource();


  public UUID getUUID() {
    // Created on first call and then kept; the main constructor calls it, so each button has an id
    // before any drag.
    if (uuid == null) {
      uuid = UUID.randomUUID();
    }
    return uuid;

  }

  public JInternalFrame getRealWorldFrame() {
    return vFrame;
  }


  public JmFrameButton(String data, JInternalFrame frm, PanningDroppablePanel desk) {
    this.data = data;
    vFrame = frm;
    UUID uid = getUUID();
    vdesk = desk;

    // frm must not be null, because its title becomes the tooltip.
    this.setToolTipText(frm.getTitle());

    this.setRequestFocusEnabled(false);
    this.setBorderPainted(false);

    // Only this constructor registers the recognizer, so a button made with the no-argument
    // constructor has no frame and cannot start a drag.
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
  }


  public DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  public void dragDropEnd(DragSourceDropEvent event) {

  }

  public void dragEnter(DragSourceDragEvent event) {

  }

  public void dragExit(DragSourceEvent event) {

  }

  public void dragOver(DragSourceDragEvent event) {

  }

  public void dropActionChanged(DragSourceDragEvent event) {

  }

  /**
   * Variant that starts the drag through the DragSource with the default copy cursor and no ghost
   * image. Its name differs from the interface method, so gesture events go to
   * dragGestureRecognized, not here.
   */
  public void sdragGestureRecognized(DragGestureEvent event) {
    JmDesktopManager man = (JmDesktopManager) ConfigurationContext.getActiveDesktop().getDesktopManager();
    man.registerCurrentVirtualFrame(vFrame);

    dragSource.startDrag(event, DragSource.DefaultCopyDrop, this, this);
  }

  public void dragGestureRecognized(DragGestureEvent event) {
    // The desktop manager must be a JmDesktopManager or the cast fails. The frame is registered
    // before the drag begins, so it stays recorded even if startDrag then fails.
    JmDesktopManager man = (JmDesktopManager) ConfigurationContext.getActiveDesktop().getDesktopManager();
    man.registerCurrentVirtualFrame(vFrame);

    Transferable component = this;

    Point dragOffset = new Point(5, 5);

    try {
      // A null cursor lets the drag source choose the cursor, and the ghost image is drawn 5
      // pixels right of and below the pointer; a rejected drag operation is only printed.
      event.startDrag(null, vdesk.m_ghostImage, dragOffset, component, this);
    } catch (InvalidDnDOperationException idoe) {
      idoe.printStackTrace();
    }


  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    // Both branches return the UUID as text, so the string flavor carries the button's id whether
    // or not data is set.
    if (flavor.equals(flavors[1]))
        return (this.data == null)? (this.getUUID()+"") : this.getUUID()+"";
    else if (flavor.equals(flavors[0])) {
        String s = (this.data == null)? "" : this.data;
        // Encoded with the platform default charset; null data gives an empty stream.
        return new ByteArrayInputStream(s.getBytes());
    }
    else
        throw new UnsupportedFlavorException(flavor);
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean supported=false;
    for (int i=0,numFlavors=flavors.length; i<numFlavors; i++) {
       if (flavor.equals(flavors[i])) {
           supported = true;
           break;
       }
    }
    return supported;
  }
  public JmFrameButton() {
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Always false, so the border and focus ring are never painted, whatever the setters received.
   */
  public boolean isBorderPainted() {
    return false;
  }

  public boolean isFocusPainted() {
    return false;
  }

  private void jbInit() throws Exception {
    this.setBorder(null);
    this.setRequestFocusEnabled(false);
    this.setVerifyInputWhenFocusTarget(false);
    this.setBorderPainted(false);
    this.setContentAreaFilled(true);
    this.setFocusPainted(false);
    this.setMargin(new Insets(0, 0, 0, 0));
  }

}
