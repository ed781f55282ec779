/*
 * Builds the application's main Swing panel: a split pane with a task-list column on the left (a
 * navigator holding the process control panel, and reports holding a button bar) and, on the
 * right, a scroll pane whose custom viewport shows a virtual desktop with a window watcher kept in
 * view. The constructor first creates the scroll pane and holder panels, then jbInit wires the
 * layout, and only then does syncPanelVisability apply the saved "ui.preferences" attributes,
 * because those setters need the split pane contents to exist. The swap methods exchange the
 * right-hand component through the static fields sp and currentlyHostedPanel, which every instance
 * shares. Listeners registered by install route plugin online/offline and information messages
 * into the bottom status label, and the show/hide setters write each choice back to the user
 * attributes.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.InformationMessageListener;
import com.velvedex.centralconfig.plugin.OnlineStatusListener;
import com.velvedex.centralconfig.swing.v3.ProcessControlPanel;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.BasicTextFieldCellEditor;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmDesktopManager;
import com.velvedex.swing.JmDispatchingPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNavBarCloser;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTabbedPane;
import com.velvedex.swing.JmTabbedPanel;
import com.velvedex.swing.JmTaskList;
import com.velvedex.swing.JmToolTip;
import com.velvedex.swing.JmWindowWatcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main panel of the application.
 *
 * A split pane hosts a task list bar (navigator and reports) on the left
 * and a scrolling virtual desktop, with a window watcher, on the right.
 * A status label and the button bar closer sit along the bottom.
 *
 * This class also provides methods
 * 1. to show whether the host plugin is online or not
 * 2. to swap the desktop for other panels
 * 3. to show and hide sections of the gui on demand
 * 4. to resync the navigator
 */
public class MainUIPanel
          extends JmShadedPanel
          implements java.awt.event.ActionListener, PaletteHolder {

  /**
   * Puts the given panel on the right side in place of the desktop scroll pane and remembers it as
   * the hosted panel; the scroll pane is returned so the caller can put it back, which
   * swapPanelForDesktop does.
   */
  public JComponent swapDesktopForPanel(JComponent panel) {
    currentlyHostedPanel = panel;
    jSplitPane1.remove(sp);
    jSplitPane1.setRightComponent(panel);
    this.repaint();
    return sp;
  }


  /**
   * Exchanges one hosted panel for another without touching the desktop;
   * JSplitPane.setRightComponent drops whatever was on the right. Returns the previously hosted
   * panel, which is null if nothing has been hosted since the field was initialised.
   */
  public JComponent swapPanelForPanel(JComponent panel) {
    jSplitPane1.setRightComponent(panel);
    JComponent c = currentlyHostedPanel;
    currentlyHostedPanel = panel;
    this.repaint();
    return c;

  }

  /**
   * Restores the desktop scroll pane on the right, making it visible first because
   * setDesktopAreaVisible(false) may have hidden the right component. The field still refers to
   * the removed panel afterwards, so it is what gets returned here and by a later
   * swapPanelForPanel.
   */
  public JComponent swapPanelForDesktop(JComponent nnn) {

    jSplitPane1.remove(currentlyHostedPanel);
    sp.setVisible(true);
    jSplitPane1.setRightComponent(sp);

    this.repaint();
    return currentlyHostedPanel;
  }


  /**
   * DefaultListModel accepts duplicates, so adding the same object twice lists it twice;
   * removefromOpenedList then removes only the first occurrence.
   */
  public void addToOpenedList(Object o) {
    model.addElement(o);

  }


  public void removefromOpenedList(Object o) {
    model.removeElement(o);
  }


  /**
   * Returns the panel for any Palettes to use to hold themselves
   * @return JPanel
   */
  public JPanel getPaletteHolder() {
    return paletteHolder;
  }

  /**
   * The footer panel; this implementation has none
   * @return null
   */
  public JPanel getFooterPanel() {
    return null;
  }

  public ConfigTree getConfigTree() {

    // contentsTree is declared as ConfigTree, so this test fails only when it is null, which
    // happens in local mode because jbInit then never creates the tree.
    if (contentsTree instanceof ConfigTree) {

      return contentsTree;
    }

    return null;
  }


  /**
   * Field initialisers run before this body, so the desktop icons, split pane and task lists
   * already exist when jbInit uses them. sp is static, so each new instance replaces the scroll
   * pane that earlier instances and the swap methods refer to.
   */
  public MainUIPanel() {


    try {

      sp = new JScrollPane();
      paletteHolder = new JmShadedPanel();
      browserTabs = new JmTabbedPane();
      jTabbedPane1 = new JTabbedPane();
      dispatchingPanel = new JmDispatchingPanel();
      jPanel1t = new JmTabbedPanel();
      jbInit();
      syncPanelVisability();
      setTabLabel("Main");

    }
    catch (Exception e) {
      // Any failure during construction is logged with only its message and the panel is left
      // partly built; the tab placement below is still applied.
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "MainUIPanel.constructor", e.getMessage());;

    }
    setTabPosition();
  }


  public static void main(String args[]) {
    // Builds a panel without putting it in any window.
    MainUIPanel paletteTest = new MainUIPanel();
  }


  public ProcessControlPanel getProcessControlPanel() {
    return processControlPanel;
  }

  /**
   * Lets an opened-frames list show each internal frame by its title and anything else by
   * toString. The value must be non-null, since toString is called before the type check; the list
   * argument of the constructor is not kept.
   */
  class SimpleCellRenderer
            extends DefaultListCellRenderer {
    SimpleCellRenderer(JList list) {}


    public Component getListCellRendererComponent(final JList list, Object value,
              int index, boolean isSelected,
              boolean hasFocus) {

      super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

      String text = value.toString();

      if (value instanceof JInternalFrame) {

        JInternalFrame jif = (JInternalFrame) value;

        text = jif.getTitle();
      }
      setText(text);

      return this;

    }
  }

  ButtonedMainUIPanel tbv;
  JViewport viewport;

  /**
   * Last view position seen by the viewport override, used to work out how far the view moved
   * since the previous call.
   */
  int m_wmX;
  int m_wmY;
  JmWindowWatcher jww;

  ImageIcon navImage = IconLib.loadImageIcon("resources/scsmallnav.png");
  ImageIcon reportImage = IconLib.loadImageIcon("resources/scsmallent.png");

  JmShadedPanel paletteHolder;
  JmShadedPanel dummyHolder;
  JmTabbedPane browserTabs;

  ConfigTree contentsTree;
  ButtonGroup bg = new ButtonGroup();

  JTabbedPane jTabbedPane1;
  JmDispatchingPanel dispatchingPanel;
  JmTabbedPanel jPanel1t;
  JmNavBarCloser jSlider1 = new JmNavBarCloser();
  boolean tabbed = false;
  DefaultListModel model = new DefaultListModel();
  /**
   * Shared by all instances; swapDesktopForPanel returns it and swapPanelForDesktop puts it back.
   */
  static JScrollPane sp;

  static JComponent currentlyHostedPanel = null;
  Color xparent = new Color(0, 102, 153);
  int imageWidth = 15;
  int imageHeight = 15;

  ImageIcon panelIcon_16 = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/scsmallent.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_17 = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/scsmallnav.png"), imageWidth, imageHeight, xparent);

  private boolean advancedUI = false;
  /**
   * Selects which side of the split pane the visibility methods treat as the desktop; the opposite
   * side is treated as the browser area.
   */
  boolean righHandDesktop = true;

  JPanel jPanel2 = new JPanel();
  JSplitPane jSplitPane1 = new JSplitPane();
  BasicBrowser basicBrowser = new BasicBrowser();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  RemoteCentralRepository rcr;

  ProcessControlPanel processControlPanel = new ProcessControlPanel();
  JPanel jPanel4 = new JPanel();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  JPanel jPanel5 = new JPanel();
  JmTaskList navTaskList = new JmTaskList();
  JmTaskList reportsTaskList = new JmTaskList();
  JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout();
  JmLabel commsDisplay = new JmLabel();
  JmLabel userDisplay = new JmLabel();
  JPanel jPanel3 = new JPanel();


  private void jbInit()
            throws Exception {

    dummyHolder = new JmShadedPanel();
    setMinimumSize(new java.awt.Dimension(85, 50));
    setSolidFill(true);
    setPreferredSize(new java.awt.Dimension(900, 670));
    this.setLayout(borderLayout2);


    // The desktop is registered globally so setPanningDeskTopVisible can reach it later through
    // ConfigurationContext rather than a field.
    JmDesktop jmd = new JmDesktop();
    ConfigurationContext.setActiveDesktop(jmd);

    final JmDesktopManager dm = new JmDesktopManager();
    dm.setActiveDesktop(jmd);
    jmd.setDesktopManager(dm);
    // Scrolling moves 100 pixels per arrow step and 500 per page step, so a large virtual desktop
    // can be crossed quickly.
    sp.getHorizontalScrollBar().setUnitIncrement(100);
    sp.getHorizontalScrollBar().setBlockIncrement(500);
    sp.getVerticalScrollBar().setUnitIncrement(100);
    sp.getVerticalScrollBar().setBlockIncrement(500);
    jmd.putClientProperty("JDesktopPane.dragMode", "faster");

    sp.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);


    // The watcher is given the desktop it shows and is also handed to the desktop manager.
    jww = new JmWindowWatcher(jmd);
    dm.setWindowWatcher(jww);


    tbv = new ButtonedMainUIPanel() {

      public JToolTip createToolTip() {
        return new JmToolTip();
      }
    };

    tbv.setToolTipText("Active buttons");

    tbv.setLayout(verticalFlowLayout1);

    jPanel5.setLayout(verticalFlowLayout2);

    reportsTaskList.setHelpSubject("Reports");
    reportsTaskList.setHelpText("Reports");
    reportsTaskList.setExpanded(false);

    navTaskList.setHelpSubject("Navigator");
    navTaskList.setHelpText("Navigator");
    navTaskList.setExpanded(false);
    navTaskList.setToolTipText("");
    navTaskList.setRealSmallImage(IconLib.createScaledImageIcon(navImage, 16, 16));

    reportsTaskList.setRealSmallImage(IconLib.createScaledImageIcon(reportImage, 16, 16));
    navTaskList.setContext(jPanel5);

    reportsTaskList.setContext(jPanel5);

    navTaskList.setAutoExpansionFill(true);


    commsDisplay.setMinimumSize(new Dimension(160, 18));

    commsDisplay.setBackground(Color.white);
    commsDisplay.setShading(false);
    commsDisplay.setPreferredSize(new Dimension(175, 18));
    commsDisplay.setBorder(BorderFactory.createLoweredBevelBorder());
    commsDisplay.setText(" Port:");
    commsDisplay.setText("");

    userDisplay.setMaximumSize(new Dimension(80, 18));

    userDisplay.setOpaque(false);

    userDisplay.setBackground(Color.white);
    userDisplay.setLeftToRight(false);
    userDisplay.setShading(false);
    userDisplay.setPreferredSize(new Dimension(78, 18));
    userDisplay.setBorder(BorderFactory.createLoweredBevelBorder());
    userDisplay.setText(" User:");
    jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());

    jSlider1.addPropertyChangeListener(new MainUIPanel_jSlider1_propertyChangeAdapter(this));

    // On the palette layer the watcher stays above ordinary internal frames; it starts at x 555, y
    // 5 with a size of 200 by 150.
    jmd.add(jww, JLayeredPane.PALETTE_LAYER);
    jww.setBounds(555, 5, 200, 150);


    // keep the window watcher at the same place on screen while the view scrolls
    viewport = new JViewport() {

      // Moves the watcher by the same amount the view scrolled, so it keeps its place on screen.
      // Example: watcher at x 600, last view x 0, scroll to x 100, watcher goes to 700 and m_wmX
      // becomes 100.
      public void setViewPosition(Point p) {
        super.setViewPosition(p);
        jww.setLocation(jww.getX() + (getViewPosition().x - m_wmX),
                  jww.getY() + (getViewPosition().y - m_wmY));

        m_wmX = getViewPosition().x;
        m_wmY = getViewPosition().y;
      }
    };

    //add the desktop to the viewport
    viewport.setView(jmd);
    //add the viewport to the scroll pane
    sp.setViewport(viewport);



    //attach a listener to the viewport to reposition the window watcher
    //whenever the viewport is resized.

    final JViewport vp = viewport;
    ComponentAdapter ca = new ComponentAdapter() {
      JViewport view = vp;


      // Pins the watcher 15 pixels inside the right edge and 5 below the top of the visible area.
      // Example: view x 0, width 800, watcher width 200 gives x 585, y 5.
      public void componentResized(ComponentEvent e) {

        jww.setLocation(view.getViewPosition().x + view.getWidth() - jww.getWidth() - 15,
                  view.getViewPosition().y + 5);
      }
    };

    viewport.addComponentListener(ca);
    dm.activateVirtualDesktop();



    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    // Selection changes update the global display location; see jTabbedPane1_stateChanged.
    jTabbedPane1.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        jTabbedPane1_stateChanged(e);
      }
    });
    jPanel2.setAlignmentX((float) 0.0);
    jPanel2.setAlignmentY((float) 0.0);
    jPanel2.setLayout(null);

    jSplitPane1.setMinimumSize(new java.awt.Dimension(745, 326));
    jSplitPane1.setOpaque(false);
    // The listener is attached before any side is set, so every later add to the split pane fires
    // it. In non-enterprise mode it therefore clears the left side again right after jPanel5 is
    // set there.
    jSplitPane1.addContainerListener(new ContainerAdapter() {

      public void componentAdded(ContainerEvent e) {
        jSplitPane1_componentAdded(e);
      }
    });
    // jTabbedPane1 only holds the right side briefly; sp replaces it further down.
    jSplitPane1.setRightComponent(jTabbedPane1);
    dummyHolder.setLayout(borderLayout3);
    jPanel1.setLayout(borderLayout5);

    jLabel1.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setText("jLabel1");

    this.add(jSplitPane1, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jLabel1, BorderLayout.CENTER);
    jPanel1.add(jSlider1, BorderLayout.WEST);

    sp.getViewport().add(jmd, null);
    jPanel5.add(navTaskList, null);

    JPanel np = navTaskList.getHolder();
    np.setLayout(new BorderLayout());
    np.add(navTaskList.getCorePanel(), BorderLayout.CENTER);

    navTaskList.getCorePanel().setLayout(new BorderLayout());
    navTaskList.add(processControlPanel, BorderLayout.CENTER);

    jPanel5.add(reportsTaskList, null);

    browserTabs.setTabPlacement(JTabbedPane.BOTTOM);

    // The editable configuration tree exists only outside local mode, and it is also published
    // through ConfigurationContext.
    if (! ConfigurationContext.isLocalMode()) {
      contentsTree = new ConfigTree();

      contentsTree.setCellEditor(new BasicTextFieldCellEditor());

      contentsTree.setEditable(true);
      contentsTree.mainBrowserMode = true;

      ConfigurationContext.setConfigTree(contentsTree);

    }
    jSplitPane1.setRightComponent(sp);

    // Without enterprise mode the left column and divider are collapsed; with it the closer in the
    // bottom bar takes over opening and closing jPanel5.
    if (! Lib.ENTERPRISE_MODE) {
      jSplitPane1.setLeftComponent(null);
      jSplitPane1.setDividerLocation(0);
      jSplitPane1.setDividerSize(0);
    }
    else {

      jSlider1.install("Open Button Bar", "Close Button Bar", jSplitPane1, jPanel5);

    }


    // The button bar sits in the reports list, and its preferred width later decides the divider
    // position in setBrowserAreaVisible.
    reportsTaskList.add(tbv, null);

    jSplitPane1.setLeftComponent(jPanel5);


    // A fresh dispatching panel replaces the one made in the constructor; this instance is the one
    // registered for editors and compared in jTabbedPane1_stateChanged.
    dispatchingPanel = new JmDispatchingPanel();
    ConfigurationContext.registerEditorDisplayPanel(dispatchingPanel);
    jSplitPane1.setDividerLocation(150);

    jPanel3.add(commsDisplay, null);
    jPanel3.add(userDisplay, null);

  }


  public void setAdvancedUI(boolean advancedUI) {
    this.advancedUI = advancedUI;
  }


  public boolean isAdvancedUI() {
    return advancedUI;
  }


  public void setTabPosition() {

    // The saved placement name defaults to "bottom" and is turned into a JTabbedPane constant by
    // Lib.
    String tp = Lib.getUserAttributeString("ui.preferences", "desktopTabPlacement", "bottom");

    int ii = Lib.getTabPlacement(tp);

    jTabbedPane1.setTabPlacement(ii);

  }


  /**
   * The place id is not used; every message simply replaces the text of the bottom label.
   */
  public void updateText(int place_id, String text) {
    jLabel1.setText(text);
  }

  public void updateUserDisplay(String text) {
    userDisplay.setText(text);
  }

  public void updateServerDisplay(String text) {
    commsDisplay.setText(text);
  }


  /**
   * Hooks this panel into the plugin loader so status changes show in the bottom label. Returns
   * false if either registration throws, in which case the first listener may already be
   * registered.
   */
  public boolean install() {

    try {
      ConfigurationContext.getPluginLoader().registerPluginListener(
                new OnlineStatusListener() {

        public void online() {
          updateText(3, "online");
        }

        public void offline() {
          updateText(4, "offline");
        }
      });



      ConfigurationContext.getPluginLoader().registerPluginListener(
                new InformationMessageListener() {
        public void handleMessage(int id,
                  String msg) {

          updateText(id, msg);
        }
      });



    }
    catch (Exception e) {

      ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "MainUIPanel.install", e.getMessage());;
      return false;
    }
    return true;
  }


  public JTabbedPane getTabPanel() {
    return jTabbedPane1;
  }


  public void setTabbed(boolean tabbed) {
    this.tabbed = tabbed;
  }


  public boolean isTabbed() {
    return tabbed;
  }


  public boolean isShowingDesktop() {
    // True whenever the right component is visible, even if that component is a hosted panel
    // rather than the desktop.
    return jSplitPane1.getRightComponent().isVisible();
  }


  /**
   * Each preference defaults as given here, and each setter called stores the value again. In
   * config mode the browser area is forced hidden, and setBrowserAreaVisible(false) also saves
   * false as the browsersVisible preference; the panning desktop setting is not saved by its
   * setter, so only its menu item is synced.
   */
  private void syncPanelVisability() {
    setMessageAreaVisible(Lib.getUserAttributeStringTruthValue("ui.preferences", "messageAreaVisible", true));
    setDesktopAreaVisible(Lib.getUserAttributeStringTruthValue("ui.preferences", "desktopVisible", true));

    boolean br = Lib.getUserAttributeStringTruthValue("ui.preferences", "panningDesktopVisible", false);

    setPanningDeskTopVisible(br);
    ConfigurationContext.getMenuProvider().toggleMenuItem("panningDesktopVisible", br);

    boolean browsersVisible = Lib.getUserAttributeStringTruthValue("ui.preferences", "browsersVisible", true);

    if (ConfigurationContext.isConfigMode()) {
      setBrowserAreaVisible(false);
      ConfigurationContext.getMenuProvider().toggleMenuItem("browserTree", false);
    }
    else {
      setBrowserAreaVisible(browsersVisible);
      ConfigurationContext.getMenuProvider().toggleMenuItem("browserTree", browsersVisible);
    }
  }


  public void updateNavTree() {
    updateNavTree(true);
  }

  /**
   * With resync false only a repaint happens. If fetching the repository throws, rcr keeps its
   * previous value; if it is null the method returns without the repaint.
   */
  public void updateNavTree(boolean resync) {

    if (resync) {
      try {

        try {
          rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
        }
        catch (Exception e) {
          ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "MainUIPanel.updateNavTree(1)", e.getMessage());

        }
        if (rcr == null) return;

        processControlPanel.resync();
      }
      catch (Exception ex) {
        ConfigurationContext.getLogger().logSystem(Logger.WARN, "MainUIPanel.updateNavTree", ex.getMessage());;
      }
    }
    processControlPanel.repaint();
  }


  /**
   * Only stores the preference; no component is shown or hidden here.
   */
  public void setMessageAreaVisible(boolean messageAreaVisible) {

    Lib.setPersonalAttributeString("ui.preferences", "messageAreaVisible", messageAreaVisible);

  }


  public void setBrowserAreaVisible(boolean browserVisible) {

    // The closer's expanded flag is the inverse of browser visibility, and perfromAction applies
    // the new state to the split pane.
    jSlider1.setExpanded(! browserVisible);
    jSlider1.perfromAction();

    if (browserVisible) {
      // Leaves 20 pixels beyond the button bar's preferred width. Example: width 130 puts the
      // divider at 150.
      jSplitPane1.setDividerLocation((int) tbv.getPreferredSize().getWidth() + 20);
    }
    else {
      jSplitPane1.setDividerLocation(1);
    }


    Lib.setPersonalAttributeString("ui.preferences", "browsersVisible", browserVisible);

  }


  public void setRighHandDesktop(boolean righHandDesktop) {

    this.righHandDesktop = righHandDesktop;
  }


  public void setPanningDeskTopVisible(boolean b) {

    ConfigurationContext.getActiveDesktop().setVirtual(b);

  }


  public boolean isDesktopVisible() {

    if (righHandDesktop) {
      return jSplitPane1.getRightComponent().isVisible();
    }

    // The left side is not null-checked here, unlike in isBrowserVisible.
    return jSplitPane1.getLeftComponent().isVisible();
  }

  public boolean isBrowserVisible() {

    if (righHandDesktop) {
      Component left = jSplitPane1.getLeftComponent();
      // The left side is null in non-enterprise mode, hence the check before isVisible.
      return left != null && left.isVisible();
    }

    return jSplitPane1.getRightComponent().isVisible();
  }


  public void setDesktopAreaVisible(boolean desktopAreaVisible) {
    // Hiding remembers the current divider and showing restores it. Example: divider at 200, hide
    // stores 200, show moves it back to 200.
    if (desktopAreaVisible) {
      jSplitPane1.setDividerLocation(jSplitPane1.getLastDividerLocation());
    }
    else {
      jSplitPane1.setLastDividerLocation(jSplitPane1.getDividerLocation());
    }

    if (righHandDesktop) {
      jSplitPane1.getRightComponent().setVisible(desktopAreaVisible);
    }
    else {
      jSplitPane1.getLeftComponent().setVisible(desktopAreaVisible);
    }

    Lib.setPersonalAttributeString("ui.preferences", "desktopVisible", desktopAreaVisible);

  }


  void jTabbedPane1_stateChanged(ChangeEvent changeEvent) {


    // Selecting the dispatching panel or the tabbed panel moves the location from DESKTOP to INTEGRAL.
    // Selecting the scroll pane moves it from INTEGRAL to DESKTOP. Any other value is left alone.
    if (jTabbedPane1.getSelectedComponent().equals(dispatchingPanel) ||
              jTabbedPane1.getSelectedComponent().equals(jPanel1t)) {
      if (ConfigurationContext.getCurrentDisplayLocation() == ConfigurationContext.DESKTOP) {
        ConfigurationContext.setCurrentDisplayLocation(ConfigurationContext.INTEGRAL);
      }
    }
    if (jTabbedPane1.getSelectedComponent().equals(sp) &&
              ConfigurationContext.getCurrentDisplayLocation() == ConfigurationContext.INTEGRAL) {
      ConfigurationContext.setCurrentDisplayLocation(ConfigurationContext.DESKTOP);

    }

  }


  public BasicBrowser getBasicBrowser() {
    return basicBrowser;
  }


  /**
   * The tool name becomes the toolbar's title, shown when the bar is floated, and the component is
   * the bar's only item.
   */
  public static JComponent wrapInToolPanel(JComponent component,
            String tool_name) {

    JPanel pp = new JPanel(new BorderLayout());
    JToolBar abar = new JToolBar(tool_name);

    pp.add(abar, BorderLayout.CENTER);
    abar.add(component);
    return pp;
  }


  /**
   * Runs on every add to the split pane, keeping the left side collapsed in non-enterprise mode.
   */
  void jSplitPane1_componentAdded(ContainerEvent containerEvent) {
    if (! Lib.ENTERPRISE_MODE) {
      jSplitPane1.setLeftComponent(null);
      jSplitPane1.setDividerLocation(0);
      jSplitPane1.setDividerSize(0);
    }
  }




  public void actionPerformed(ActionEvent actionEvent) {
  }


  public JViewport getViewport() {
    return viewport;

  }


  /**
   * Fires on any property change of the closer and mirrors it into the browserTree check box,
   * which is ticked when the closer is not expanded, the same mapping setBrowserAreaVisible uses,
   * then saves that state as browsersVisible.
   */
  public void jSlider1_propertyChange(PropertyChangeEvent propertyChangeEvent) {

    JMenuItem mi = ConfigurationContext.getMenuProvider().getMenuItem("browserTree");

    if (mi != null && mi instanceof JCheckBoxMenuItem) {

      JCheckBoxMenuItem jcb = (JCheckBoxMenuItem) mi;

      mi.setSelected(! jSlider1.isExpanded());

      Lib.setPersonalAttributeString("ui.preferences", "browsersVisible", jcb.isSelected());
    }

  }

}
