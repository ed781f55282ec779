/*
 * Palette button that acts as a drag source: dragging it starts a copy drag whose transferable is
 * a fresh button carrying the same data string. The String constructor stores that data, hides the
 * border unless the user preference asks for an etched one, and registers the drag gesture
 * recognizer. The PaletteItem constructor feeds it the item's type and tooltip. The no-argument
 * constructor instead goes through jbInit, which adds a hover listener that shows the border while
 * the pointer is over the button, unless the application frame is skinning.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.PaletteItem;
import com.velvedex.common.repository.util.Lib;

import java.awt.Dimension;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class JmPaletteButton extends JButton implements DragSourceListener, DragGestureListener, Transferable {
  public static final DataFlavor DEFAULT_BUTTON_TEXT_FLAVOR = new DataFlavor(java.lang.String.class, "Default");

  static DataFlavor[] flavors = {DEFAULT_BUTTON_TEXT_FLAVOR, DataFlavor.stringFlavor};

  static final int STRING = 1;

  static final int PLAIN_TEXT = 2;

  private String buttonData = "DEFAULT";

  static Dimension dim = new Dimension(36, 36);

  private PaletteItem paletteItem = null;

  public void setPaletteItem(PaletteItem item) {
    paletteItem = item;
    setToolTipText(item.getTooltip());
  }

  public PaletteItem getPaletteItem() {
    return paletteItem;
  }

  public JmPaletteButton() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public JmPaletteButton(PaletteItem item) {
    // The item's type becomes buttonData, the string handed out on drop.
    this(item.getType());
    setPaletteItem(item);
    setOpaque(false);
  }

  public JmPaletteButton(String dword) {
    super();
    setFocusPainted(false);
    buttonData = dword;

    setBorderPainted(false);

    if (Lib.getUserAttributeStringTruthValue("ui.preferences", "paletteItemsEtched", false)) {
      setBorder(BorderFactory.createEtchedBorder());
    }

    DragSource dragSource = DragSource.getDefaultDragSource();

    // Registers this button as both the drag component and the gesture listener, so
    // dragGestureRecognized runs when a copy or move drag begins.
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
  }

  public DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  /**
   * Drag feedback events are accepted but ignored.
   */
  public void dragDropEnd(DragSourceDropEvent dsde) {}

  public void dragEnter(DragSourceDragEvent dsde) {}

  public void dragExit(DragSourceEvent dse) {}

  public void dragOver(DragSourceDragEvent dsde) {}

  public void dropActionChanged(DragSourceDragEvent dsde) {}

  public void dragGestureRecognized(DragGestureEvent e) {
    // A new button built from buttonData serves as the Transferable, so the drop target receives
    // the same data string.
    JmPaletteButton tmpBut = new JmPaletteButton(buttonData);
    DragSource.getDefaultDragSource().startDrag(e, DragSource.DefaultCopyDrop, tmpBut, this);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    Object object = null;

    // STRING is 1, so this compares against DataFlavor.stringFlavor, and a match returns
    // buttonData as a String.
    if (flavor.equals(flavors[STRING])) {
      object = buttonData == null
               ? buttonData.toString()
               : buttonData.toString();
    }
    else if (flavor.equals(flavors[PLAIN_TEXT])) {
      object = new ByteArrayInputStream((buttonData == null ? buttonData.toString() : buttonData.toString()).getBytes());
    }
    else {
      throw new UnsupportedFlavorException(flavor);
    }

    return object;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean b = false;

    // Linear scan over both declared flavors that stops at the first equal one.
    for (int i = 0, n = flavors.length; i < n; i++) {
      if (flavor.equals(flavors[i])) {
        b = true;
        break;
      }
    }

    return b;
  }

  private void jbInit() throws Exception {
    setBorder(BorderFactory.createEtchedBorder());
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        this_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        this_mouseExited(e);
      }
    });
  }

  void this_mouseEntered(MouseEvent e) {
    // Hover border toggling is skipped while the frame is skinning, leaving the border state
    // unchanged.
    if (!ConfigurationContext.getApplicationFrame().isSkinning()) {
      setBorderPainted(true);
    }

  }

  void this_mouseExited(MouseEvent e) {
    if (!ConfigurationContext.getApplicationFrame().isSkinning()) {
      setBorderPainted(false);
    }

  }
}
