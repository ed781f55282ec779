/*
 * Provides a draggable toggle button that stands for an item on a DisplayDroppablePanel, shows at
 * most ten characters of its label and keeps the full text as tooltip. It acts as its own
 * drag-gesture listener, drag-source listener and Transferable. When a drag starts it paints a
 * translucent copy of its icon and text into the panel's m_ghostImage and hands itself over as the
 * transfer data. The string flavor carries the button's UUID, which is created lazily and then
 * kept for the life of the button. main shows 100 such buttons on a test panel.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.DisplayDroppablePanel;
import com.velvedex.centralconfig.swing.PanningFrame;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FlowLayout;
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
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public
    class JmItemToggleButton
    extends JToggleButton
    implements PanningFrame, DragSourceListener, DragGestureListener,
    Transferable
{
  static final int TREE = 0;
  static final int STRING = 1;
  static final int PLAIN_TEXT = 2;
  /**
   * Shared icon used by main for every test button.
   */
  static ImageIcon editImage = IconLib.loadImageIcon("resources/edit24.gif");
  private static BufferedImage m_ghostImage = null;
  /**
   * Custom flavor whose representation class is String; it is flavors[0].
   */
  public final static DataFlavor DEFAULT_BUTTON_TEXT_FLAVOR = new
      DataFlavor(String.class, "Default  Button Text");

  /**
   * Created on first getUUID call and then kept, so each button has one stable identifier.
   */
  private java.util.UUID uuid = null;

  /**
   * Returned by getRealWorldFrame; it stays null unless a caller assigns it.
   */
  public JInternalFrame vFrame = null;

  /**
   * Two entries: the custom flavor at index 0 and the standard string flavor at index 1.
   */
  static DataFlavor[] flavors = {
      DEFAULT_BUTTON_TEXT_FLAVOR, DataFlavor.stringFlavor,};
  /**
   * Full label text from the constructor, before truncation.
   */
  private String data;
  /**
   * Panel that receives the ghost image painted when a drag starts.
   */
  DisplayDroppablePanel vdesk;

  DragSource dragSource = DragSource.getDefaultDragSource();

  /**
   * main
   *
   * @param args String[]
   */
  public static void main(String[] args)
  {
    DisplayDroppablePanel vd = new DisplayDroppablePanel();
    vd.setLayout(new FlowLayout());
    // Builds 100 buttons labelled "Host 0" to "Host 99", each with the edit icon.
    for (int i = 0; i < 100; i++)
    {
      JmItemToggleButton jb = new JmItemToggleButton("Host " + i, vd);
      jb.setIcon(editImage);
      vd.add(jb);

      jb.getBounds();
      vd.add(jb, null);
    }


    ConfigurationContext.showTheUser(vd, "test");
  }

  public UUID getUUID()
  {
    if (uuid == null)
      uuid = UUID.randomUUID();
    return uuid;
  }

  public JInternalFrame getRealWorldFrame()
  {
    return vFrame;
  }

  /**
   * JmItemToggleButton
   *
   * @param string String
   * @param vdesk DisplayDroppablePanel
   */
  public JmItemToggleButton(String string,
                            DisplayDroppablePanel vdesk)
  {
    // The no-argument constructor first places the text centred below the icon.
    this();
    data = string;
    // Labels over ten characters are shortened by Lib.limitStringLength; the tooltip keeps the
    // full text.
    if (string.length() > 10)
      setText(Lib.limitStringLength(string, 10));
    else
      setText(string);

    setToolTipText(string);
    // The call is made for its side effect: the UUID is fixed at construction rather than at first
    // drag.
    UUID uuid = getUUID();
    this.vdesk = vdesk;
    // Registers this button as the listener for drag gestures on itself, allowing copy or move.
    dragSource.createDefaultDragGestureRecognizer(
        this, DnDConstants.ACTION_COPY_OR_MOVE, this);
  }

  // Transferable methods.

  /**
   * getTransferDataFlavors
   *
   * @return DataFlavor[]
   */
  public DataFlavor[] getTransferDataFlavors()
  {

    return flavors;
  }

  /**
   * dragDropEnd
   *
   * @param dsde DragSourceDropEvent
   */
  public void dragDropEnd(DragSourceDropEvent dsde)
  {}

  /**
   * dragEnter
   *
   * @param dsde DragSourceDragEvent
   */
  public void dragEnter(DragSourceDragEvent dsde)
  {}

  /**
   * dragExit
   *
   * @param dse DragSourceEvent
   */
  public void dragExit(DragSourceEvent dse)
  {}

  /**
   * dragOver
   *
   * @param dsde DragSourceDragEvent
   */
  public void dragOver(DragSourceDragEvent dsde)
  {}

  /**
   * dropActionChanged
   *
   * @param dsde DragSourceDragEvent
   */
  public void dropActionChanged(DragSourceDragEvent dsde)
  {}

  /**
   * sdragGestureRecognized
   *
   * @param dge DragGestureEvent
   */
  public void sdragGestureRecognized(DragGestureEvent dge)
  {
    JmDesktopManager vdm = (JmDesktopManager)
                           ConfigurationContext.getActiveDesktop().
                           getDesktopManager();

    vdm.registerCurrentVirtualFrame(vFrame);

    dragSource.startDrag(dge, DragSource.DefaultCopyDrop, this, this);
  }

  /**
   * dragGestureRecognized
   *
   * @param event DragGestureEvent
   */
  public void dragGestureRecognized(DragGestureEvent event)
  {
    /**
     * The image is what 'appears' to be dragged.
     */
    vdesk.m_ghostImage = new BufferedImage(getWidth(), getHeight(),
                                           BufferedImage.TYPE_INT_ARGB_PRE);

    Graphics2D g2 = (Graphics2D) vdesk.m_ghostImage.getGraphics();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC,
                                               (float) 0.6));

    // Centres the icon horizontally 3 pixels from the top: a button 80 wide with a 24-pixel icon
    // draws it at x = 28.
    getIcon().paintIcon(this, g2, (getWidth() / 2) - (getIcon().getIconWidth() /
        2), 3);

    g2.setColor(Color.black);

    // Text is drawn 5 pixels from the left and 12 pixels above the bottom edge.
    g2.drawString(getText(), 5, getHeight() - 12);

    JmItemToggleButton btn = this;

    try
    {
      // A null cursor lets the drag system pick its default; the image is offset by half the
      // button size, with this button as both the transfer data and the drag listener.
      event.startDrag(
          null, vdesk.m_ghostImage,
          new Point( (getWidth() / 2), (getHeight() / 2)), btn, this);
    }
    catch (java.awt.dnd.InvalidDnDOperationException ex)
    {
      // Raised when a drag cannot be started, for example if one is already under way; it is
      // printed and the drag is skipped.
      ex.printStackTrace();
    }
    // The graphics are released after startDrag; the image itself stays referenced by the panel.
    g2.dispose();
  }

  /**
   * getTransferData
   *
   * @param df DataFlavor
   * @throws UnsupportedFlavorException
   * @throws IOException
   * @return Object
   */
  public Object getTransferData(DataFlavor df)
      throws UnsupportedFlavorException, IOException
  {
    Object o = null;
    // For the string flavor the result is the UUID text, whether or not data is set.
    if (df.equals(flavors[1]))
    {
      if (data == null)
      {
        o = getUUID() + "";
      }
      else
      {
        o = getUUID() + "";
      }
    }
    else if (df.equals(flavors[2]))
    {
      String dataString = (data == null) ? (data.toString()) :
          (this.data.toString());
      o = new ByteArrayInputStream(dataString.getBytes());
    }
    else
    {
      throw new UnsupportedFlavorException(df);
    }
    return o;
  }

  /**
   * isDataFlavorSupported
   *
   * @param df DataFlavor
   * @return boolean
   */
  public boolean isDataFlavorSupported(DataFlavor df)
  {
    boolean b = false;
    // Linear search with equals, so only the two flavors in flavors count as supported.
    int count = flavors.length;
    for (int i = 0; i < count; i++)
    {
      if (df.equals(flavors[i]))
      {
        b = true;
        break;
      }
    }
    return b;
  }

  /**
   * Creates an opaque toggle button with its text centred below the icon.
   */
  public JmItemToggleButton()
  {
    setHorizontalTextPosition(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);
    setOpaque(true);

  }

  /**
   * isBorderPainted
   *
   * @return boolean
   */
  public boolean isBorderPainted()
  {
    // Always false, so setBorderPainted has no visible effect; isFocusPainted below does the same
    // for focus.
    return false;
  }

  /**
   * isFocusPainted
   *
   * @return boolean
   */
  public boolean isFocusPainted()
  {
    return false;
  }

  /**
   * Caller-attached value; the button only stores and returns it.
   */
  private Object userObject;

  public Object getUserObject()
  {
    return userObject;
  }

  public void setUserObject(Object userobject)
  {
    userObject = userobject;
  }

}
