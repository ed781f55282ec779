/*
 * Builds the application's main window. Construction wires the window and component listeners,
 * sets the title and icon, and puts toolbarArea at the top of the content pane. A separate call to
 * installBars then fills that area with the menu bar, toolbar and button holders taken from
 * ConfigurationContext. Uplink toolbars reported through addUplinkToolBar go into the second
 * toolbar row and are mirrored as uplink menu items, whose enabled state follows their buttons
 * until removeUplinkToolBar detaches them. Moving, resizing or activating the window stores its
 * location, and closing it shuts the context down and exits.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.DoF1;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmApplicationFrame;
import com.velvedex.swing.JmToolBar;
import com.velvedex.swing.MdiUplinkListener;
import com.velvedex.swing.MdiUplinkManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/**
 * Implements MdiUplinkListener so that MdiUplinkManager can push uplink toolbars into this frame.
 * The listener is only registered at the end of installBars.
 */
public class MainFrame extends JmApplicationFrame implements MdiUplinkListener {
  ImageIcon        smallCompany            = OEM.getProductToolbarIcon();

  final ImageIcon  right                   =
      IconLib.getImageIcon("resources/heading_right.gif");

  /**
   * Construction sets this as the window icon and swallows any exception, so a missing image
   * leaves the default icon in place.
   */
  final ImageIcon  frameIcon               = IconLib
      .loadImageIcon("resources/ccserv.jpg");

  final String     frameTitle              = OEM.getProductId();

  UIMainHeaderPanel wp                      = new UIMainHeaderPanel();

  /**
   * Fixed 25x25 size, used by standardise and by the temporary system-button toolbar in
   * installBars.
   */
  Dimension        m_dim                   = new Dimension(25, 25);
  JPanel           toolbarArea             = new JPanel();

  JLabel           IBM                     = new JLabel("", right, SwingConstants.CENTER);

  JLabel           scl                     = new JLabel(smallCompany);

  /**
   * Returns a fixed 2-pixel inset on every side in place of whatever a border would report, so the
   * main toolbar sits 2 pixels in from the row's edges.
   */
  JPanel           toolRow1                = new JPanel() {
    public Insets getInsets() {
      return new Insets(2, 2, 2, 2);
    }
  };

  /**
   * Receives uplink toolbars in addUplinkToolBar. installBars gives it a flow layout with no
   * vertical gap.
   */
  JPanel           toolRow2                = new JPanel();

  JmToolBar        sysbutpan               = new JmToolBar();

  JPanel           toolBarGroupPane        = new JPanel();

  JToolBar         paletteToolBar          = new JToolBar();

  JPanel           pp                      = new JPanel();



  BorderLayout     borderLayout2           = new BorderLayout();

  JPanel           paletteHolder           = new JPanel();

  BorderLayout     borderLayout3           = new BorderLayout();

  FlowLayout       fl                      = new FlowLayout();

  FlowLayout       f3                      = new FlowLayout();


  /**
   * Holds one UplinkPropertyChangeListener per mirrored button. deregisterPropertyChangeListeners
   * detaches all of them and empties the list.
   */
  private ArrayList propertyChangeListeners                  = new ArrayList();


  /**
   * Taken from the menu provider in installBars. Until then it is null, and clearUplinkMenu and
   * buildUplinkMenu return without doing anything.
   */
  private JMenu uplinkMenu          = null;

  /**
   * Holds the border-painted flag of the last toolbar passed to addUplinkToolBar.
   * removeUplinkToolBar writes this value back onto whichever toolbar it removes.
   */
  boolean paintToolBarBorder   = false;
  /**
   * One shared hover listener, added to every uplink menu item.
   */
  MainFrameMenuProvider_jMenuItem1_mouseAdapter
                       mima  = new MainFrameMenuProvider_jMenuItem1_mouseAdapter(MainFrame.this);

  BorderLayout     borderLayout1           = new BorderLayout();

  //Method to show the normal header panel.

  public void setHeaderVisible(boolean isVisible) {
    wp.setVisible(true);
  }

  /**
   * Pins the minimum, preferred and maximum sizes all to m_dim, so any layout keeps the component
   * at 25x25.
   */
  protected void standardise(JComponent jc) {

    jc.setMaximumSize(m_dim);
    jc.setPreferredSize(m_dim);
    jc.setMinimumSize(m_dim);

  }

  /**
   * The menu provider and main panel from ConfigurationContext are dereferenced without null
   * checks, so both must exist before this runs. The nesting is: leftItem at the top of
   * toolbarArea holds pp above toolBarGroupPane. pp carries the menu bar on the north, the banner
   * row in the center and the system buttons on the east. toolBarGroupPane holds the main toolbar
   * in toolRow1 and the uplink toolbars in toolRow2.
   */
  public void installBars() {

    JToolBar toolbar = null;

    toolbar = ConfigurationContext
        .getMenuProvider().getToolbar();
    toolbar.setFloatable(false);
    toolbar.setBorder(null);

    JMenuBar mbr = ConfigurationContext
        .getMenuProvider().getMenubar();

    JPanel leftItem = new JPanel();
    JPanel mainBarGroupPane = new JPanel(new BorderLayout());

    leftItem.setLayout(new BorderLayout());
    mbr.setOpaque(true);
    toolbarArea.add(leftItem, BorderLayout.PAGE_START);

    pp.setLayout(new BorderLayout());
    mbr.setBorderPainted(false);

    pp.add(mainBarGroupPane, BorderLayout.NORTH);

    mainBarGroupPane.add(mbr, BorderLayout.CENTER);

    JPanel p = new JPanel();

    pp.add(p, BorderLayout.CENTER);
    pp.add(sysbutpan, BorderLayout.EAST);

    p.setLayout(new BorderLayout());

    p.add(scl, BorderLayout.WEST);
    p.add(IBM, BorderLayout.EAST);
    p.setBackground(Color.red);
    // Only the 32-pixel height matters here, because BorderLayout stretches the center cell across
    // whatever width remains.
    p.setPreferredSize(new Dimension(10, 32));

    MainHeaderPanel hp = new MainHeaderPanel();

    // Removes the left icon that MainHeaderPanel's constructor set, so only the tiled banner
    // shows.
    hp.setImage(null);
    p.add(hp, BorderLayout.CENTER);

    pp.add(p, BorderLayout.CENTER);
    pp.setOpaque(false);

    JToolBar tempToolBar = new JToolBar();

    tempToolBar.setPreferredSize(m_dim);
    tempToolBar.setMaximumSize(m_dim);

    // A separate 25x25 toolbar goes to setSysButtonHolder, while sysbutpan goes to
    // setButtonHolder. Both setters are inherited from JmApplicationFrame.
    setSysButtonHolder(tempToolBar);
    tempToolBar.setVisible(true);


    sysbutpan.setOpaque(false);
    setButtonHolder(sysbutpan);


    sysbutpan.setFloatable(false);

    uplinkMenu = ConfigurationContext.getMenuProvider().getUplinkMenu();
    // Resets the menu to a single disabled separator until an uplink toolbar supplies items.
    clearUplinkMenu();

    // Copies the current preferred size into an explicit value. Later content changes then no
    // longer change how much room toolRow1 gives the toolbar.
    toolbar.setPreferredSize(new Dimension(toolbar.getPreferredSize()));
    toolRow1.setLayout(new BorderLayout());
    toolRow1.add(toolbar, BorderLayout.CENTER);

    toolRow2.setLayout(fl);
    toolbar.setOpaque(true);
    toolRow1.setOpaque(true);
    toolRow2.setOpaque(true);
    toolbar.setBackground(SystemColor.control);
    toolRow1.setBackground(SystemColor.control);
    toolRow2.setBackground(SystemColor.control);
    // This border and the BorderLayout set just below replace the bevel border and null layout
    // that jbInit gave this pane.
    toolBarGroupPane.setBorder(BorderFactory.createEtchedBorder());

    toolBarGroupPane.setLayout(new BorderLayout(0, 0));


    toolBarGroupPane.add(toolRow1, BorderLayout.CENTER);
    toolBarGroupPane.add(toolRow2, BorderLayout.WEST);

    leftItem.add(pp, BorderLayout.PAGE_START);

    leftItem.add(toolBarGroupPane, BorderLayout.CENTER);

    // Reverses the opaque setting made earlier in this method, so toolRow1's control-colored
    // background shows through the toolbar.
    toolbar.setOpaque(false);

    // Places the palette holder, with the 8-pixel strut added in jbInit, into the browser's
    // palette area.
    ConfigurationContext.getMainPanel().getBasicBrowser().getPaletteHolder().add(paletteHolder, BorderLayout.CENTER);

    // Registration comes last because the manager's callbacks use toolRow2 and uplinkMenu, both
    // prepared above.
    MdiUplinkManager.getInstance().setMdiUplinkListener(this);
  }

  public MainFrame(GraphicsConfiguration config) {
    super(config);
    construction();
  }

  /**
   * Enabling WINDOW_EVENT_MASK makes processWindowEvent receive window events. An exception from
   * jbInit is only printed, and construction continues with whatever was built before it.
   */
  protected void construction() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      jbInit();

    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      super.setIconImage(frameIcon.getImage());
    } catch (Exception e) {}
  }

  /**
   * Calls the superclass constructor implicitly, so no explicit graphics configuration is passed,
   * unlike the constructor above.
   */
  public MainFrame() {
    construction();
  }

  /**
   * Returns false if super.install or either palette step throws; the exception itself is
   * discarded.
   */
  public boolean install() {
    try {
      super.install();
      initializePalette();
      syncPaletteVisibility();

      return true;
    } catch (Exception ex) {}
    return false;
  }

  /**
   * Sets initial properties only. installBars later overrides some of them, including toolRow1's
   * layout and toolBarGroupPane's border and layout.
   */
  private void jbInit() throws Exception {
    Component verticalStrut = Box.createVerticalStrut(8);

    setTitle(frameTitle);
    addComponentListener(new ComponentAdapter() {
      public void componentMoved(ComponentEvent e) {
        this_componentMoved(e);
      }

      public void componentResized(ComponentEvent e) {
        this_componentResized(e);
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }

      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }

      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    paletteToolBar.setBorder(null);
    paletteToolBar.setOpaque(true);
    paletteToolBar.setFloatable(false);
    toolbarArea.setLayout(borderLayout2);
    paletteHolder.setLayout(borderLayout3);
    fl.setVgap(0);
    f3.setVgap(0);
    toolRow1.setLayout( borderLayout1);
    toolRow1.setOpaque(true);
    toolBarGroupPane.setBorder(BorderFactory.createRaisedBevelBorder());
    toolBarGroupPane.setLayout(null);
    sysbutpan.setOpaque(true);
    sysbutpan.setRequestFocusEnabled(false);
    sysbutpan.setBorderPainted(false);
    sysbutpan.setFloatable(false);
    scl.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        scl_mouseClicked(e);
      }
    });

    scl.setHorizontalAlignment(SwingConstants.LEFT);
    scl.setVerticalAlignment(SwingConstants.TOP);
    IBM.setHorizontalAlignment(SwingConstants.RIGHT);
    IBM.setVerticalAlignment(SwingConstants.TOP);
    // toolbarArea stays empty until installBars adds leftItem to it.
    this.getContentPane().add(toolbarArea, BorderLayout.PAGE_START);
    paletteHolder.add(verticalStrut, BorderLayout.LINE_START);

  }

  void initializePalette() {
  }

  /**
   * On WINDOW_CLOSING the context is shut down, the file closed and the JVM exited before
   * super.processWindowEvent runs. When the exit succeeds, the windowClosing listener and the
   * default close operation are never reached.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      ConfigurationContext.shutdown(MainFrame.this, true);
      ConfigurationContext.closeFile();
      System.exit(0);
    }
    super.processWindowEvent(e);
  }

  void this_windowOpened(WindowEvent e) {

    ConfigurationContext.getFrameSupport().positionFrameOnScreen(this);
  }

  void this_windowClosing(WindowEvent e) {
  }

  void syncPaletteVisibility() {
    paletteToolBar.setVisible(true);
    if (paletteToolBar.getParent() != null) {
      paletteToolBar.getParent().repaint();
    }
  }

  void this_componentMoved(ComponentEvent e) {
    // The cast holds because this listener is attached only to this frame.
    ConfigurationContext.getFrameSupport().storeFrameLocation( (JFrame) e.getSource());
  }

  void this_componentResized(ComponentEvent e) {
    // Any NullPointerException from the frame-support lookup or the store is swallowed here,
    // unlike in this_componentMoved.
    try {
      ConfigurationContext.getFrameSupport().storeFrameLocation( (JFrame) e.getSource());
    } catch (NullPointerException ex) {}
  }

  /**
   * Reselects the desktop's current internal frame when the main window regains activation. A
   * vetoed selection is ignored, and the location is stored either way.
   */
  void this_windowActivated(WindowEvent e) {
    try {
      if (ConfigurationContext.getActiveDesktop().getJmDesktopManager().getCurrentInternalFrame() != null) {
        ConfigurationContext.getActiveDesktop().getJmDesktopManager().getCurrentInternalFrame().setSelected(true);
      }

    } catch (PropertyVetoException pve) {}

    ConfigurationContext.getFrameSupport().storeFrameLocation( (JFrame) e.getSource());
  }

  // MdiUplinkListener

  /**
   * Called when a JToolBar component has been added to the uplink display.
   *
   * @param jToolBar The JToolBar.
   */

  public void addUplinkToolBar(JToolBar jToolBar) {
    // The menu items are built first, copying each button's tooltip, icon, mnemonic and action
    // listeners, and only then is the toolbar added to toolRow2.
    buildUplinkMenu(jToolBar);
    toolRow2.add(jToolBar);

    // get border status
    paintToolBarBorder = jToolBar.isBorderPainted();

    // remove the border
    jToolBar.setBorderPainted(false);

    // keep the width, force the height
    jToolBar.setSize(new Dimension(jToolBar.getWidth(), 10));

    // trigger layout to force a resize
    toolRow2.revalidate();
  }

  /**
   * Called when a JToolBar component has been removed from the uplink display.
   *
   * @param jToolBar The JToolBar.
   */
  public void removeUplinkToolBar(JToolBar jToolBar) {
    toolRow2.remove(jToolBar);

    // Restores the border flag saved by addUplinkToolBar.
    jToolBar.setBorderPainted(paintToolBarBorder);
    clearUplinkMenu();
    toolRow2.revalidate();
    // Detaches every listener in the list, so the mirrored items stop following their buttons'
    // enabled state.
    deregisterPropertyChangeListeners();
  }

  /**
   * Leaves one disabled separator, which buildUplinkMenu removes before adding its first item.
   */
  private void clearUplinkMenu() {
    if (uplinkMenu == null) {
      return;
    }

    uplinkMenu.removeAll();
    uplinkMenu.addSeparator();
    uplinkMenu.setEnabled(false);
  }

  /**
   * Puts the item's tooltip into text slot 1 of the main panel, or a single space when the tooltip
   * is null.
   */
  void jMenuItem1_mouseEntered(MouseEvent e) {
    if (e.getSource() instanceof JMenuItem) {
      ConfigurationContext.getMainPanel().updateText(1,
          ( ( (JMenuItem) e.getSource()).getToolTipText() == null ? " " :
           ( (JMenuItem) e.getSource()).getToolTipText()));
    }
  }

  void jMenuItem1_mouseExited(MouseEvent e) {
    ConfigurationContext.getMainPanel().updateText(1, " ");

  }

  /**
   * Mirrors only visible JButtons; other components and hidden buttons are skipped. For example, a
   * toolbar holding a separator, one visible button and one hidden button produces one menu item,
   * and the placeholder separator is cleared just before that item is added. If no button
   * qualifies, the menu keeps its previous contents and enabled state.
   */
  private void buildUplinkMenu(JToolBar jToolBar) {
    if (uplinkMenu == null) {
      return;
    }

    boolean menuItemAdded = false;
    int compCount = jToolBar.getComponentCount();

    for (int i = 0; i < compCount; i++) {
      Component c = jToolBar.getComponent(i);

      if (c instanceof JButton) {
        JButton button = (JButton) c;

        if (button.isVisible()) {
          JMenuItem menuItem = new JMenuItem();
          menuItem.setText(button.getToolTipText());
          menuItem.setToolTipText(button.getToolTipText());
          menuItem.setEnabled(button.isEnabled());
          menuItem.setMnemonic(button.getMnemonic());
          menuItem.addMouseListener(mima);
          menuItem.setIcon(button.getIcon());
          // Stops a tooltip popping up over the menu. The tooltip text is still read by the hover
          // listener.
          ToolTipManager.sharedInstance().unregisterComponent(menuItem);

          // Copies the button's current action listeners so that choosing the item runs the same
          // actions. Listeners added to the button afterwards are not copied.
          java.awt.event.ActionListener al[] = button.getActionListeners();
          for (int j = 0; j < al.length; j++) {
            menuItem.addActionListener(al[j]);
          }

          registerPropertyChangeListener(button, menuItem);

          if (!menuItemAdded) {
            uplinkMenu.removeAll();
            uplinkMenu.setEnabled(true);
            menuItemAdded = true;
          }

          uplinkMenu.add(menuItem);
        }
      }
    }
  }

  private void registerPropertyChangeListener(JButton button, JMenuItem menuItem) {
    UplinkPropertyChangeListener l =
        new UplinkPropertyChangeListener(button, menuItem);
    propertyChangeListeners.add(l);
  }

  private void deregisterPropertyChangeListeners() {
    for (java.util.Iterator i = propertyChangeListeners.iterator(); i.hasNext();) {
      UplinkPropertyChangeListener l = (UplinkPropertyChangeListener) i.next();
      l.deregister();
    }

    propertyChangeListeners.clear();
  }

  // java.beans.PropertyChangeListener implementation

  /**
   * Listener class for uplink related bean property changes.
   */
  private class UplinkPropertyChangeListener
      implements PropertyChangeListener {

    private static final String PROPERTY = "enabled";
    private JButton button;
    private JMenuItem menuItem;

    public UplinkPropertyChangeListener(JButton button,
        JMenuItem menuItem) {
      this.button = button;
      this.menuItem = menuItem;
      button.addPropertyChangeListener(PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
      // Registered only for the enabled property, whose new value arrives as a Boolean.
      menuItem.setEnabled(
          ( (Boolean) evt.getNewValue()).booleanValue());
    }

    public void deregister() {
      button.removePropertyChangeListener(PROPERTY, this);
    }
  }

  /**
   * Forwards hover enter and exit events from the uplink menu items to the frame's status-text
   * handlers.
   */
  class MainFrameMenuProvider_jMenuItem1_mouseAdapter
      extends java.awt.event.MouseAdapter {
    MainFrame adaptee;

    MainFrameMenuProvider_jMenuItem1_mouseAdapter(MainFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void mouseEntered(MouseEvent e) {
      adaptee.jMenuItem1_mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
      adaptee.jMenuItem1_mouseExited(e);
    }
  }

  /**
   * A failure to show the site is logged at DEBUG level and otherwise ignored.
   */
  void gotoWebSite() {
    try {
      DoF1 f1 = new DoF1();
      f1.showBrowserHTML(OEM.getWebSite());
    } catch (Exception ex) {
      ConfigurationContext.getLogger().
          logSystem(Logger.DEBUG, "MainUIPanel.gotoWebSite",
          ex.getMessage());
    }
  }

  public void scl_mouseClicked(MouseEvent e) {
    // Requiring a click count of 1 means the second click of a double-click, whose count is 2,
    // does not open the site again.
    if (e.getClickCount() == 1) {
      gotoWebSite();
    }

  }

}
