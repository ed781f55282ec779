/*
 * Builds a Swing search panel: a header above a split pane whose top holds the search criteria and
 * whose bottom holds a results list, with a status bar and a strip of Start, Pause, Stop and Reset
 * buttons below. The constructor lays everything out in jbInit, sets the tab label and gives each
 * button the menu provider's mouse adapter. install() loads the finder panels named in
 * finders.properties into a card panel shown in the criteria pane. uplinkToolBar moves the button
 * toolbar into a host toolbar and hides its own strip, and deactivate moves it back; setOn, setOff
 * and setUplinking set the linkingActivated flag, which isOn and isUplinking read.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmCardPanel;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class FindFramework extends JmPanel implements MDIUplink {
  JToolBar jToolBar1 = new JToolBar();
  JButton findStart = new JButton();
  JButton findPause = new JButton();
  JButton findStop = new JButton();
  JButton findReset = new JButton();
  /**
   * Button icons, loaded from the resource path when the panel is created; find, pause, stop and
   * reset go onto the four buttons in jbInit.
   */
  final ImageIcon help = IconLib.getImageIcon("resources/help24.gif");
  final ImageIcon find = IconLib.getImageIcon("resources/play24.gif");
  final ImageIcon pause = IconLib.getImageIcon("resources/pause24.gif");
  final ImageIcon stop = IconLib.getImageIcon("resources/stop24.gif");
  final ImageIcon reset = IconLib.getImageIcon("resources/back24.gif");
  JPanel jPanel1 = new JPanel();
  /**
   * Starts true; setOn and setOff change it through setUplinking, so isOn and isUplinking always
   * return the same value.
   */
  boolean linkingActivated = true;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JmHeaderPanel productIdLabel;
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Starts empty and is added to jScrollPane1 in jbInit; install() replaces this reference with a
   * new panel holding the finder cards.
   */
  JPanel findersHolderPanel = new JPanel();
  JList resultsList = new JList();
  JSplitPane jSplitPane1 = new JSplitPane();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JmLabel status2 = new JmLabel();
  JmLabel status1 = new JmLabel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JmLabel status = new JmLabel();
  BorderLayout borderLayout6 = new BorderLayout();

  public void setOn() {
    setUplinking(true);
  }

  public void setOff() {
    setUplinking(false);
  }

  public boolean isOn() {
    return linkingActivated;
  }
  /**
   * Asks ConfigurationContext's menu provider for an adapter once per button, so the provider must
   * be set up before this panel is constructed.
   */
  void addBorderControl() {
    findStart.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    findStop.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    findPause.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    findReset.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
  }

  public void deactivate() {
    // The parent is read first because adding the toolbar to jPanel1 removes it from whatever
    // container holds it; if the toolbar has no parent, the invalidate call that follows throws.
    JComponent parent = (JComponent) jToolBar1.getParent();
    parent.invalidate();
    // "Before" is the BorderLayout line-start constraint, the same slot jbInit used, so the
    // toolbar returns to its first position.
    jPanel1.add(jToolBar1, "Before");
    jPanel1.setVisible(true);
    parent.revalidate();
    ConfigurationContext.getApplicationFrame().repaint();
  }

  /**
   * A Swing component has a single parent, so adding jToolBar1 to bar takes it out of jPanel1, and
   * jPanel1 is then hidden because only its border would remain. The host bar must already sit
   * inside a container, since its parent is invalidated and validated around the move.
   */
  public void uplinkToolBar(JToolBar bar) {
    bar.getParent().invalidate();
    bar.add(jToolBar1);
    bar.getParent().validate();
    jPanel1.setVisible(false);
  }
  public void uplinkMenus(JMenuBar bar) {}

  public void uplinkHelp() {}

  /**
   * Reads the "panels" key of finders.properties. When that succeeds, the panels go into a card
   * panel inside a new findersHolderPanel, the criteria pane's view. Returns true whether or not
   * anything was installed.
   */
  public boolean install() {
    BasicPanelInstaller installer = new BasicPanelInstaller();
    installer.setFileName("finders.properties");
    installer.setKey("panels");

    installer.install();

    // Panels are installed only when the read succeeds; otherwise the criteria pane keeps the view
    // it already had.
    if (installer.isInstalled()) {
      JmCardPanel panel = new JmCardPanel();
      installer.installPanels(panel);
      // A new holder is built rather than reusing the one from jbInit, so code holding the old
      // reference won't see the cards.
      findersHolderPanel = new JPanel();
      findersHolderPanel.setLayout(new BorderLayout());
      findersHolderPanel.add(panel, BorderLayout.CENTER);
      // JmPanel's constructor calls install() before this class's fields are set; the call made
      // after construction shows the panels in the criteria pane.
      if (jScrollPane1 != null) {
        jScrollPane1.setViewportView(findersHolderPanel);
      }
    }

    return true;
  }

  public void setUplinking(boolean linkingActivated) {
    this.linkingActivated = linkingActivated;
  }

  public boolean isUplinking() {
    return linkingActivated;
  }

  public boolean isViewable() {
    return true;
  }

  public String getViewabilityMessage() {
    return "Doh !";
  }

  /**
   * jbInit, setTabLabel and addBorderControl run in that order inside one try, so an exception in
   * jbInit skips the label and the mouse adapters and leaves the panel partly built, with only a
   * stack trace to show for it.
   */
  public FindFramework() {
    try {
      jbInit();
      setTabLabel("Search");
      addBorderControl();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("Search Criteria");
    titledBorder2 = new TitledBorder("Results");
    productIdLabel = new JmHeaderPanel(
        "Find",
        "Enter search criteria and press Start",
        "resources/sfind.png");
    this.setLayout(borderLayout2);

    // Each of the four buttons gets the same treatment: no border, transparent, preferred size 24
    // by 24, minimum and maximum 32 by 32, then its tool tip and icon.
    findStart.setBorder(null);
    findStart.setMaximumSize(new Dimension(32, 32));
    findStart.setMinimumSize(new Dimension(32, 32));
    findStart.setOpaque(false);
    findStart.setPreferredSize(new Dimension(24, 24));
    findStart.setToolTipText("Start search");
    findStart.setIcon(find);
    // The anonymous listener only forwards to findStart_actionPerformed, so the search action
    // belongs in that method.
    findStart.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        findStart_actionPerformed(e);
      }
    });

    findPause.setBorder(null);
    findPause.setMaximumSize(new Dimension(32, 32));
    findPause.setMinimumSize(new Dimension(32, 32));
    findPause.setOpaque(false);
    findPause.setPreferredSize(new Dimension(24, 24));
    findPause.setToolTipText("Pause current search");
    findPause.setIcon(pause);
    findPause.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        findPause_actionPerformed(e);
      }
    });

    findStop.setBorder(null);
    findStop.setMaximumSize(new Dimension(32, 32));
    findStop.setMinimumSize(new Dimension(32, 32));
    findStop.setOpaque(false);
    findStop.setPreferredSize(new Dimension(24, 24));
    findStop.setToolTipText("Stop current search");
    findStop.setIcon(stop);
    findStop.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        findStop_actionPerformed(e);
      }
    });

    findReset.setBorder(null);
    findReset.setMaximumSize(new Dimension(32, 32));
    findReset.setMinimumSize(new Dimension(32, 32));
    findReset.setOpaque(false);
    findReset.setPreferredSize(new Dimension(24, 24));
    findReset.setToolTipText("Reset Find Form");
    findReset.setIcon(reset);
    findReset.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        findReset_actionPerformed(e);
      }
    });

    jToolBar1.setBorder(null);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    jScrollPane2.setBorder(null);
    jScrollPane1.setBorder(null);
    // The last divider location set here and the actual location set at the end of this method are
    // both 300 pixels, which gives the criteria pane that height above the results.
    jSplitPane1.setLastDividerLocation(300);
    status2.setBorder(BorderFactory.createLoweredBevelBorder());
    status2.setText("Results");
    status1.setText("Search Criteria");
    status1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel4.setLayout(borderLayout5);
    jPanel3.setLayout(borderLayout4);
    jPanel2.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout6);
    status.setBorder(BorderFactory.createLoweredBevelBorder());
    status.setText("Ready");
    jPanel1.add(jToolBar1, "Before");
    jToolBar1.add(findStart, null);
    jToolBar1.add(findPause, null);
    jToolBar1.add(findStop, null);
    jToolBar1.add(findReset, null);
    jPanel5.add(status, BorderLayout.SOUTH);
    // Layout tree: the centre holds jPanel4, with the header on top and the split pane below it;
    // the south holds jPanel5, with the button strip jPanel1 above the status label.
    this.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(productIdLabel, BorderLayout.NORTH);
    jPanel4.add(jSplitPane1, BorderLayout.CENTER);
    jPanel2.add(status1, BorderLayout.PAGE_START);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);

    this.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(jPanel1, BorderLayout.NORTH);
    // The split pane's bottom is jPanel3, the results side captioned by status2, and its top is
    // jPanel2, the criteria side captioned by status1.
    jSplitPane1.add(jPanel3, JSplitPane.BOTTOM);
    
    jScrollPane1.add(findersHolderPanel, null);
    jSplitPane1.add(jPanel2, JSplitPane.TOP);
    jPanel3.add(status2, BorderLayout.PAGE_START);
    jPanel3.add(jScrollPane2, BorderLayout.CENTER);
    // The results list is the scroll pane's viewport view, so it scrolls once the results outgrow
    // the lower pane.
    jScrollPane2.setViewportView(resultsList);
    jSplitPane1.setDividerLocation(300);
  }

  /**
   * Called from the Reset button's listener registered in jbInit; the three handlers below pair
   * with Stop, Pause and Start in the same way.
   */
  void findReset_actionPerformed(ActionEvent e) {}

  void findStop_actionPerformed(ActionEvent e) {}

  void findPause_actionPerformed(ActionEvent e) {}

  void findStart_actionPerformed(ActionEvent e) {}
}
