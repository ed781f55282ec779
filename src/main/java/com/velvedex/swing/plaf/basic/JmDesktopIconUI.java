/*
 * Supplies a Swing look-and-feel delegate that draws an iconified internal frame as a 64x64 button
 * showing an image scaled from the frame's header panel, with a caption label below it and an
 * optional status LED. installUI sets up defaults, child components and listeners in that order,
 * and uninstallUI takes them down in the same order. A press on the button starts a drag through
 * the desktop manager, and each drag keeps the pressed spot inside the parent. Double-clicks and
 * the popup menu items restore, maximize or close the frame. The class also acts as a drop target
 * that accepts string data, and the icon mode and dragging flag are static, so every instance
 * shares them.
 */
package com.velvedex.swing.plaf.basic;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableLabel;
import com.velvedex.swing.JmDropReceiverButton;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.StatusLEDPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

public class JmDesktopIconUI
    extends BasicDesktopIconUI
    implements DropTargetListener {

  /**
   * Background colour passed to the image scaler when displayIcon shrinks the header image to the
   * button size.
   */
  Color xparent = new Color(0, 102, 153);
  static int id = 0;
  static boolean installed = false;
  /**
   * The clickable body of the icon; it carries both the drag handler and the popup handler, so
   * each press reaches both.
   */
  JmDropReceiverButton button = new JmDropReceiverButton();
  /**
   * Holds the caption label; installComponents places it at the bottom of the icon.
   */
  JPanel labelHolder = new JPanel(new BorderLayout());
  /**
   * Transparent panel holding the button and, for frames that provide state, the status LED.
   */
  JPanel sp = new JPanel();
  /**
   * Kept so that uninstallComponents can remove the same listener instance it registered.
   */
  TitleListener titleListener;
  StatusLEDPanel statusLED = new StatusLEDPanel();
  JmDraggableLabel label = new JmDraggableLabel();

  MouseInputListener mouseInputListener;

  /**
   * Used whenever the frame's content pane has no header panel to take an image from.
   */
  ImageIcon defaultIcon = IconLib.getImageIcon("resources/fidefault.gif");
  /**
   * Icon modes accepted by setIconMode; any value outside NORMAL..IMAGE falls back to TYPE.
   */
  static final int NORMAL = 0;
  static final int TYPE = 1;
  static final int IMAGE = 2;

  static int iconMode = TYPE;
  boolean activeIcons = true;

  /**
   * Static, so it is shared across icons: mouseDragged sets it and mouseReleased clears it.
   */
  static boolean dragging = false;
  private boolean dragEnabled = true;
  private boolean dropEnabled = true;

  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();

  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();

  /**
   * Restores the frame from its icon: it refreshes the button image, asks the active desktop's
   * manager to open the frame, then clears the icon and maximum states. If a property change is
   * vetoed, the veto is logged as a warning and the remaining setters are skipped.
   */
  public void deiconize() {
    final JmMDIFrame fra = (JmMDIFrame) desktopIcon.getInternalFrame();

    displayIcon();

    try {
      ConfigurationContext.getActiveDesktop().
          getJmDesktopManager()
          .openFrame(fra);
      fra.setIcon(false);
      fra.setMaximum(false);
      fra.setIconifiable(true);
      fra.setMaximizable(false);
      fra.setMaximizable(true);
    }
    catch (java.beans.PropertyVetoException ee) {
      Lib.log(Lib.WARNING,
              "JmDesktopIconUI :: error setting frame icon = false " +
              ee.getMessage());
    }
  }

  /**
   * Looks up the header panel in the frame's content pane and scales its raw image to 40x40 on the
   * xparent background; without a header panel the default image is used.
   */
  void displayIcon() {

    JmHeaderPanel nb = Lib.getJmHeaderPanel( (JComponent) frame.getContentPane());
    if (nb != null) {
      button.setIcon(IconLib.createScaledImageIcon(nb.getRawImage(), 40, 40,
                                                   xparent));
    }
    else {
      button.setIcon(defaultIcon);
    }
  }

  /**
   * Returns the frame's title whatever string is passed in.
   */
  String titleSubstring(String s) {
    return frame.getTitle();
  }

  /**
   * Registers one handler for both press/release and motion events, so the state it records on a
   * press is seen by the drag and release that follow.
   */
  protected void installListeners() {
    mouseInputListener = createMouseInputListener();
    button.addMouseMotionListener(mouseInputListener);
    button.addMouseListener(mouseInputListener);
  }

  /**
   * Uninstalls listeners added in <code>installListeners</code>.
   *
   * @see #installListeners
   */
  protected void uninstallListeners() {
    button.removeMouseMotionListener(mouseInputListener);
    button.removeMouseListener(mouseInputListener);
  }

  /**
   * Undoes installUI in the order defaults, components, listeners; the component and listener
   * steps still use desktopIcon and frame, so those fields are cleared last.
   */
  public void uninstallUI(JComponent c) {
    uninstallDefaults();
    uninstallComponents();
    uninstallListeners();
    desktopIcon = null;
    frame = null;

  }

  /**
   * Fills the background when the component is opaque, then paints it.
   */
  public void update(Graphics g, JComponent c) {
    if (c.isOpaque()) {
      g.setColor(c.getBackground());
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
    paint(g, c);
  }

  /**
   * Example: setIconMode(2) selects IMAGE, while setIconMode(5) or setIconMode(-1) falls back to
   * TYPE.
   */
  public static void setIconMode(int mode) {
    if ( (mode >= NORMAL) && (mode <= IMAGE))
      iconMode = mode;
    else
      iconMode = TYPE;
  }

  /**
   * Called by drop with the dropped string; it only shows an informational dialog naming that
   * string.
   */
  public void instantiateObject(String name) {
    ShowDialog.showMessage(null, "DnD", "see Wizard for : " + name);

  }

  public static int getIconMode() {
    return iconMode;
  }

  /**
   * Each call returns a new delegate because the delegate holds per-icon components and state.
   */
  public static ComponentUI createUI(JComponent a) {

    return new JmDesktopIconUI();
  }

  public JmDesktopIconUI() {
    this(true, true);
  }

  /**
   * The drag flag is also forwarded to the caption label's own drag support; the drop flag is only
   * stored.
   */
  public JmDesktopIconUI(boolean dropEnabled, boolean dragEnabled) {
    setDropEnabled(dropEnabled);
    setDragEnabled(dragEnabled);
  }

  /**
   * Applies the look-and-feel's DesktopIcon colours and font; installComponents runs afterwards
   * and sets the icon non-opaque, overriding the opaque flag set here.
   */
  protected void installDefaults() {
    super.installDefaults();
    LookAndFeel.installColorsAndFont(desktopIcon, "DesktopIcon.background",
                                     "DesktopIcon.foreground",
                                     "DesktopIcon.font");
    desktopIcon.setOpaque(true);
  }

  /**
   * desktopIcon and frame must be set before installDefaults and installComponents, which both
   * read them. Putting the icon on its frame's layer keeps the two in the same layer of the
   * layered pane.
   */
  public void installUI(JComponent c) {
    desktopIcon = (JInternalFrame.JDesktopIcon) c;
    frame = desktopIcon.getInternalFrame();

    installDefaults();
    installComponents();
    installListeners();
    JLayeredPane.putLayer(desktopIcon, JLayeredPane.getLayer(frame));
    desktopIcon.repaint();
  }

  /**
   * Builds the icon: the button goes in sp in the centre, the caption at the bottom, and the popup
   * menu holds Restore, Maximize, a separator and Close. The LED is added only when the frame
   * reports that it provides state. The registered TitleListener lets frameIcon changes refresh
   * the image and the caption.
   */
  protected void installComponents() {
    sp.setOpaque(false);
    label.setOpaque(false);
    label.setBorder(null);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setFont(new Font("Dialog", Font.PLAIN, 10));
    label.setMaximumSize(new Dimension(64, 12));
    label.setPreferredSize(new Dimension(64, 12));
    button.setPreferredSize(new Dimension(64, 64));
    button.setFont(desktopIcon.getFont());

    // Separate from the drag handler; it opens the popup menu on a meta or popup-trigger press.
    button.addMouseListener(new JmDesktopIconUI_button_mouseAdapter(this));

    jMenuItem3.setText("Maximize");
    jMenuItem3.addActionListener(new JmDesktopIconUI_jMenuItem3_actionAdapter(this));
    sp.add(button, BorderLayout.CENTER);
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.addSeparator();
    jPopupMenu1.add(jMenuItem2);
    jMenuItem2.setText("Close");
    jMenuItem2.addActionListener(new JmDesktopIconUI_jMenuItem2_actionAdapter(this));
    jMenuItem1.setText("Restore");
    jMenuItem1.addActionListener(new JmDesktopIconUI_jMenuItem1_actionAdapter(this));
    button.setOpaque(true);
    button.setBorder(null);
    button.setFocusPainted(false);
    desktopIcon.setBorder(null);
    desktopIcon.setOpaque(false);
    desktopIcon.setLayout(new BorderLayout(0, 1));

    sp.add(button, BorderLayout.CENTER);
    desktopIcon.add(sp, BorderLayout.CENTER);
    labelHolder.add(label, BorderLayout.CENTER);
    desktopIcon.add(labelHolder, BorderLayout.PAGE_END);

    JmMDIFrame frame = (JmMDIFrame) desktopIcon.getInternalFrame();
    if ( (frame instanceof JmMDIFrame) &&
        ( frame.isStateProvider())) {
      sp.add(statusLED, BorderLayout.SOUTH);
      statusLED.setOpaque(false);
    }

    desktopIcon.getInternalFrame().addPropertyChangeListener(titleListener = new
        TitleListener());
    // Starts the caption in the inactive colours; a single press switches it to the active
    // colours.
    normaliseLabels();
  }

  /**
   * Removes the title listener by the same stored instance, so the removal matches the
   * registration.
   */
  protected void uninstallComponents() {
    desktopIcon.setLayout(null);
    desktopIcon.remove(button);
    desktopIcon.getInternalFrame().removePropertyChangeListener(titleListener);
  }

  /**
   * Returns null so that the size is left to the layout manager.
   * @param c button
   * @return Dimension
   */
  public Dimension getPreferredSize(JComponent c) {
    return null;
  }

  void getIconForFrame() {
    displayIcon();
  }

  protected MouseInputListener createMouseInputListener() {
    return new MouseInputHandler();
  }

  public void setActiveIcons(boolean t) {
    activeIcons = t;
  }

  public boolean isActiveIcons() {
    return activeIcons;
  }

  /**
   * Reacts only to frameIcon changes: it reloads the button image and copies the title into the
   * label text and both tooltips. A change to the title alone does not update the caption.
   */
  class TitleListener
      implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals("frameIcon")) {
        String title = frame.getTitle();

        getIconForFrame();
        label.setText(title);
        button.setToolTipText(title);
        label.setToolTipText(title);
      }
    }
  }

  /**
   * Inactive system caption colours, restored on every mouse release.
   */
  void normaliseLabels() {
    label.setBackground(SystemColor.inactiveCaption);
    label.setForeground(SystemColor.inactiveCaptionText);
    label.setOpaque(true);
  }

  /**
   * Active system caption colours, shown while a single-press drag is under way.
   */
  void highlightLabels() {
    label.setBackground(SystemColor.activeCaption);
    label.setForeground(SystemColor.activeCaptionText);
    label.setOpaque(true);
  }

  public class MouseInputHandler
      extends MouseInputAdapter {
    /**
     * _x and _y hold the press point in root-component coordinates, and __x and __y hold it inside
     * the icon. All four are reset to zero on release.
     */
    int _x;
    int _y;
    int __x;
    int __y;
    Rectangle startingBounds;
    Insets mdInsets = null;
    int mdPWidth;
    int mdPHeight;
    Point mdPoint;
    int mdNewX;
    int mdNewY;
    JDesktopPane mdDesktopPane;
    /**
     * Holds the old bounds, then the repaint union computed in moveAndRepaint.
     */
    Rectangle mrr;

    /**
     * Ends the desktop manager's drag, restores the inactive caption colours and clears the shared
     * dragging flag. Clearing startingBounds makes any later drag without a fresh press return
     * early.
     */
    public void mouseReleased(MouseEvent e) {
       _x = 0;
       _y = 0;
       __x = 0;
       __y = 0;
       startingBounds = null;
       JDesktopPane desktop;
       if ( (desktop = desktopIcon.getDesktopPane()) != null) {
          desktop.getDesktopManager().endDraggingFrame(desktopIcon);
      }
      normaliseLabels();
      if (dragging) {
          dragging = false;
      }
    }

    /**
     * A single click highlights the caption, records the press points and the starting bounds,
     * begins the manager's drag, selects the frame and raises the icon. A double click that is not
     * a popup or meta press restores the frame. Any exception is printed and not propagated.
     */
    public void mousePressed(MouseEvent e) {
      try {
        if (e.getClickCount() == 1) {
          Point p = null;
          highlightLabels();
          try {
            p = SwingUtilities.convertPoint(desktopIcon,
                                            e.getX(),
                                            e.getY(),
                                            null);
          }
          catch (Error cause) {
            Lib.log(Lib.WARNING,
                    "JmDesktopIconUI :: mouse press error (probably invalid point) " +
                    cause.getMessage());
          }

          __x = e.getX();
          __y = e.getY();
          _x = p.x;
          _y = p.y;
          // mouseDragged offsets the icon from these bounds; while they are null, no drag is in
          // progress.
          startingBounds = desktopIcon.getBounds();
          JDesktopPane desktop;

          if ( (desktop = desktopIcon.getDesktopPane()) != null) {
            desktop.getDesktopManager().beginDraggingFrame(desktopIcon);
          }

          try {
            frame.setSelected(true);
          }
          catch (PropertyVetoException e2) {}
          // Raising applies only inside a layered pane; otherwise the method ends here.
          if (! (desktopIcon.getParent() instanceof JLayeredPane)) {
            return;
          }
          Container c = desktopIcon.getParent();
          ( (JLayeredPane) c).moveToFront(desktopIcon);
        }
        else if ( (e.getClickCount() == 2) && (!e.isPopupTrigger()) &&
                 (!e.isMetaDown())
                 && frame.isIcon())
             {
          deiconize();
          frame.setIcon(false);
        }
      }
      catch (Exception e1) {
         e1.printStackTrace();
      }
    }

    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Hovering raises the icon above the others in its layer.
     */
    public void mouseEntered(MouseEvent e) {
      if (! (desktopIcon.getParent() instanceof JLayeredPane)) {
        return;
      }
      Container c = desktopIcon.getParent();
      ( (JLayeredPane) c).moveToFront(desktopIcon);

    }

    /**
     * The new position is the starting position plus the pointer's movement in root coordinates.
     * Example: with a start x of 100, a press at root x 300 and the pointer now at 350, mdNewX is
     * 150. The four checks that follow keep the pressed spot of the icon inside the parent,
     * adjusted by the insets.
     */
    public void mouseDragged(MouseEvent e) {

      mdPoint = SwingUtilities.convertPoint(desktopIcon,
                                            e.getX(),
                                            e.getY(),
                                            null);

      if (!dragging) {
          dragging = true;
      }
     mdInsets = desktopIcon.getInsets();
     mdPWidth = ( (JComponent) desktopIcon.getParent()).getWidth();
     mdPHeight = ( (JComponent) desktopIcon.getParent()).getHeight();
      if (startingBounds == null) {
        return;
      }
     mdDesktopPane = desktopIcon.getDesktopPane();

     mdNewX = startingBounds.x - (_x - mdPoint.x);
     mdNewY = startingBounds.y - (_y - mdPoint.y);
      // Make sure we stay in-bounds
     if (mdNewX + mdInsets.left <= - (__x)) {
       mdNewX = -__x - mdInsets.left;
     }
     if (mdNewY + mdInsets.top <= - (__y)) {
       mdNewY = -__y - mdInsets.top;
     }
     // Right edge example: with a parent width of 800, __x 10 and zero insets, mdNewX is capped at
     // 790.
     if (mdNewX + __x + mdInsets.right > mdPWidth) {
       mdNewX = mdPWidth - __x - mdInsets.right;
     }
     if (mdNewY + __y + mdInsets.bottom > mdPHeight) {
       mdNewY = mdPHeight - __y - mdInsets.bottom;
     }

     // The desktop manager moves the icon when there is one; otherwise the icon is moved and
     // repainted directly.
     if (mdDesktopPane != null) {
       mdDesktopPane.getDesktopManager().dragFrame(desktopIcon, mdNewX, mdNewY);
      }
      else {
       moveAndRepaint(desktopIcon,
                      mdNewX,
                      mdNewY,
                      desktopIcon.getWidth(),
                      desktopIcon.getHeight());
      }
    }

    /**
     * Repaints the union of the old and new bounds in the parent so the old position leaves no
     * trail. Example: moving a 64x80 icon from (0,0) to (10,0) repaints 74x80 at (0,0).
     */
    public void moveAndRepaint(JComponent f,
                               int x, int y, int w, int h) {
     mrr = f.getBounds();
      f.setBounds(x, y, w, h);

      // repaint the union of the old and new bounds
      SwingUtilities.computeUnion(x, y, w, h, mrr);
     f.getParent().repaint(mrr.x, mrr.y, mrr.width, mrr.height);

    }

  }

  public void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
    label.setDragEnabled(dragEnabled);
  }

  public boolean isDragEnabled() {
    return this.dragEnabled;
  }

  /**
   * Accepts copy or move for every drag that enters, without checking the data flavour; drop makes
   * that check.
   */
  public void dragEnter(DropTargetDragEvent dr) {
    dr.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
  }

  public void dragOver(DropTargetDragEvent dr) { ; }

  public void dropActionChanged(DropTargetDragEvent dr) { ; }

  public void dragExit(DropTargetEvent dte) { ; }

  /**
   * Accepts only string data and passes it to instantiateObject; other flavours are rejected, and
   * transfer failures are logged and rejected. The drop context is marked complete after both
   * acceptance and rejection.
   */
  public void drop(DropTargetDropEvent ev) {
    Transferable tr = null;
    ev.getLocation();

    try {
      tr = ev.getTransferable();

        if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          ev.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
          instantiateObject( (String) tr.getTransferData(DataFlavor.stringFlavor) +
                            "");
          ev.getDropTargetContext().dropComplete(true);
        }
        else {
        ev.rejectDrop();
        ev.getDropTargetContext().dropComplete(true);
      }

    }
    catch (IOException io) {
      Lib.log(Lib.WARNING,
              "JmDesktopIconUI :: IO error " + io.getMessage());
      ev.rejectDrop();
      ev.getDropTargetContext().dropComplete(true);

    }
    catch (UnsupportedFlavorException ufe) {
      Lib.log(Lib.WARNING,
              "JmDesktopIconUI :: invalid drop " + ufe.getMessage());
      ev.rejectDrop();
      ev.getDropTargetContext().dropComplete(true);
    }

    ev.getDropTargetContext().dropComplete(true);
  }

  public void setDropEnabled(boolean dropEnabled) {
    this.dropEnabled = dropEnabled;
  }

  public boolean isDropEnabled() {
    return this.dropEnabled;
  }

  /**
   * Builds a layout around jPanel1 with an etched button border and an extra listener on jButton1;
   * it reads desktopIcon's font, so desktopIcon must be set first.
   */
  private void jbInit() throws Exception {
    jPanel1.setLayout(borderLayout1);
    sp.setOpaque(false);
    sp.setLayout(new BorderLayout());
    label.setOpaque(false);
    label.setBorder(null);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setFont(new Font("Dialog", Font.PLAIN, 10));
    label.setMaximumSize(new Dimension(64, 12));
    label.setPreferredSize(new Dimension(64, 12));
    button.setPreferredSize(new Dimension(64, 64));
    button.setContentAreaFilled(false);
    button.setFont(desktopIcon.getFont());
    button.setOpaque(true);
    button.setBorder(null);
    button.setFocusPainted(false);
    button.addMouseListener(new JmDesktopIconUI_button_mouseAdapter(this));
    desktopIcon.setBorder(null);
    desktopIcon.setOpaque(false);
    desktopIcon.setLayout(new BorderLayout(0, 1));
    jPanel1.setBackground(Color.orange);
    jPanel1.setOpaque(false);
    jButton1.addMouseListener(new JmDesktopIconUI_jButton1_mouseAdapter(this));
    jPanel1.add(sp, BorderLayout.NORTH);
    labelHolder.add(label, BorderLayout.CENTER);
    jPanel1.add(labelHolder, BorderLayout.CENTER);
    button.setBorder(BorderFactory.createEtchedBorder());
    button.setFocusPainted(false);
    button.addMouseListener(new JmDesktopIconUI_button_mouseAdapter(this));
    jMenuItem3.setText("Maximize");
    jMenuItem3.addActionListener(new JmDesktopIconUI_jMenuItem3_actionAdapter(this));
    sp.add(button, BorderLayout.CENTER);
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.addSeparator();
    jPopupMenu1.add(jMenuItem2);
    jMenuItem2.setText("Close");
    jMenuItem2.addActionListener(new JmDesktopIconUI_jMenuItem2_actionAdapter(this));
    jMenuItem1.setText("Restore");
    jMenuItem1.addActionListener(new JmDesktopIconUI_jMenuItem1_actionAdapter(this));
  }

  void jMenuItem1_actionPerformed(ActionEvent e) {
    deiconize();
  }

  /**
   * Close: restores the frame first, then asks the active desktop manager to close it.
   */
  void jMenuItem2_actionPerformed(ActionEvent e) {
    deiconize();
    ConfigurationContext.getActiveDesktop().getJmDesktopManager().closeFrame(this.
        frame);
  }

  /**
   * Opens the popup at the press point, in sp coordinates, for a right-button press or the
   * platform's popup trigger.
   */
  void button_mousePressed(MouseEvent e) {
    if (e.isMetaDown() || e.isPopupTrigger()) {
      jPopupMenu1.show(sp, e.getX(), e.getY());
    }
  }

  /**
   * Maximize: restores the frame first, then asks the active desktop manager to maximize it.
   */
  void jMenuItem3_actionPerformed(ActionEvent e) {
    deiconize();
    ConfigurationContext.getActiveDesktop().getJmDesktopManager().maximizeFrame(this.
        frame);
  }

  /**
   * Restores the frame when jButton1 is pressed with a click count above one.
   */
  void jButton1_mousePressed(MouseEvent e) {
    if (e.getClickCount() > 1) {
      deiconize();

    }

  }
}
