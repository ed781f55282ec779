/*
 * Tabbed properties dialog. Callers add tabs, and the panel passes a shared TypedHashtable to each
 * tab that is an AenDataProvider, refreshes each tab that is AenRefreshable, and on OK collects
 * their data and saves the application properties. The three-argument constructor wraps the panel
 * in an AenDialog with F1 help and Escape bindings. OK, Cancel, Escape and closing the window all
 * end by disposing that dialog, and wasCancelled tells the caller which way it closed. The dialog
 * sits in a static field, so all instances share the one built most recently.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.actions.DoAENHelp;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import java.awt.event.KeyEvent;

/**
 * <p>
 * Description:This is a highly versatile class that invokes tabbed dialogs. The
 * originator defines the tabbedPane and the panels for each of the tabs, the
 * panels must implement AENDataProvider to commit data on closing the dialog
 * </p>
 */
public class AenPropertiesPanel extends JmShadedPanel implements
    AenDataProvider, AenRefreshable {
  /**
   * Static, so each use of the three-argument constructor replaces it, and getDialog, OK and
   * Cancel on any instance act on whichever dialog was built last.
   */
  static AenDialog dialog = null;

  public final static String CHANNELS_TAB = "Channels";
  public final static String APPLICATIONS_TAB = "Application";
  public final static String MESSAGES_TAB = "Messages";
  public final static String INFO_TAB = "Information";
  public final static String ABOUT_TAB = "About";

  final static String AEN_PROPERTIES_HELP_FILE_NAME = "properties.html";

  JTabbedPane jTabbedPane1 = new JTabbedPane();

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel3 = new JPanel();

  JPanel jPanel4 = new JPanel();

  JButton cancelButton = new JButton();

  BorderLayout borderLayout2 = new BorderLayout();

  FlowLayout flowLayout1 = new FlowLayout();

  JPanel jPanel5 = new JPanel();

  BorderLayout borderLayout3 = new BorderLayout();

  TitledBorder titledBorder1 = new TitledBorder("");

  TitledBorder titledBorder2 = new TitledBorder("");

  final ImageIcon left = IconLib.getImageIcon("resources/mmsmall.gif");

  final ImageIcon right = IconLib
      .getImageIcon("resources/heading_right.gif");

  /**
   * Set true by Cancel, Escape and window closing, and set false only by an OK that passes the
   * properties check; read through wasCancelled.
   */
  boolean dialogCanceled = false;

  /**
   * Marks the dialog as cancelled and disposes it.
   */
  AbstractAction ESC = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      AenPropertiesPanel.this.dialogCanceled = true;
      AenPropertiesPanel.this.getDialog().dispose();
    }
  };

  AbstractAction F1 = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // On Unix, help needs a configured browser. If the setting is empty or blank, an error is
      // shown and no page opens.
      if (OpSys.isUnix()) {
        if (AenApplicationContext.getBrowser().trim().equals("")) {
          AenApplicationContext.showError(
              "system.application.browser", " Browser not "
              + "specified\n");
          return;
        }
      }

      // The help URL is the protocol, then the document root, a question mark and the page name,
      // giving roughly root?properties.html.
      DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol
          + DoAENHelp.documentRoot + "?"
          + AEN_PROPERTIES_HELP_FILE_NAME);
    }
  };

  boolean designTime = true;

  TypedHashtable m_data = new TypedHashtable();
  JButton jButton1 = new JButton();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  /**
   * The header's help link builds the same URL as F1, but from the file name set on the header,
   * which jbInit sets to properties.html.
   */
  JmHeaderPanel jPanel6 = new JmHeaderPanel() {
    @Override
    public void showOnLineHelp() {
      DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol
          + DoAENHelp.documentRoot + "?"
          + this.getHTMLFileName());
    }
  };

  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();


  public String getFirstTitle() {
    return jTabbedPane1.getTitleAt(0);
  }


  /**
   * With no tabs the selected index is -1 and getTitleAt throws, so a tab must be selected before
   * calling this.
   */
  public boolean isSelectedTab(String name) {
    String title = jTabbedPane1.getTitleAt(jTabbedPane1.getSelectedIndex());
    return title.equals(name);
  }


  /**
   * Asks each tab whose component is AenRefreshable to refresh; all other tabs are skipped.
   */
  public void doRefresh() {
    int nb = jTabbedPane1.getTabCount();
    for (int i = 0; i < nb; i++) {
      if (jTabbedPane1.getComponentAt(i) instanceof AenRefreshable)
        ((AenRefreshable) jTabbedPane1.getComponentAt(i)).doRefresh();
    }
  }


  public boolean wasCancelled() {
    return dialogCanceled;
  }


  public void addTab(JComponent c, String name) {
    jTabbedPane1.addTab(name, c);
  }


  public void addTab(ImageIcon ii, JComponent c, String name) {
    jTabbedPane1.addTab(name, ii, c);
  }


  public AenPropertiesPanel() {
    try {
      jbInit();
    } catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_PROPERTIES_PANEL, e.getMessage());
    }
  }


  public AenDialog getDialog() {
    return dialog;
  }


  /**
   * Constructs the panel inside a new dialog
   */
  public AenPropertiesPanel(JFrame owner, String title, boolean modal) {
    designTime = !modal;
    try {
      jbInit();
      dialog = new AenDialog(owner, title) {
        @Override
        protected void dialogInit() {
          super.dialogInit();

          JLayeredPane p = getLayeredPane();
          final InputMap afm = p
              .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
          final InputMap iam = p
              .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
          final InputMap wfm = p.getInputMap(JComponent.WHEN_FOCUSED);

          // F1 and Escape are bound under all three input-map conditions of the layered pane, so
          // they fire wherever focus sits inside the dialog.
          afm.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
              "do-effone");
          iam.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
              "do-effone");
          wfm.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
              "do-effone");
          p.getActionMap().put("do-effone", F1);

          afm.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
              "do-esc");
          iam.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
              "do-esc");
          wfm.put(
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
              "do-esc");
          p.getActionMap().put("do-esc", ESC);
        }
      };

      dialog.getContentPane().add(this);
      dialog.addWindowListener(new AenPropertiesPanel_propertiesDialog_windowAdapter(this));
    } catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_PROPERTIES_PANEL, e.getMessage());
    }
  }


  /**
   * Selects the first tab whose title equals the given one exactly; an unknown title leaves the
   * selection unchanged.
   */
  public void showTab(String title) {
    boolean found = false;
    int i = 0;

    while ((i < jTabbedPane1.getTabCount()) && (found == false)) {
      if (jTabbedPane1.getTitleAt(i).equals(title)) {
        jTabbedPane1.setSelectedIndex(i);
        found = true;
      }
      i++;
    }
  }


  /**
   * Uses the same search as showTab and enables or disables only the first matching tab.
   */
  public void setTabEnabled(String title, boolean state) {
    boolean found = false;
    int i = 0;

    while ((i < jTabbedPane1.getTabCount()) && (found == false)) {
      if (jTabbedPane1.getTitleAt(i).equals(title)) {
        jTabbedPane1.setEnabledAt(i, state);
        found = true;
      }
      i++;
    }
  }


  // Component initialization
  private void jbInit() throws Exception {
    this.setMinimumSize(new Dimension(420, 490));
    this.setPreferredSize(new Dimension(420, 490));
    this.setShaded(true);
    setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    setTaskFill(true);
    this.setLayout(borderLayout1);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(
        new AenPropertiesPanel_cancelButton_actionAdapter(this));
    jPanel3.setLayout(borderLayout2);
    jPanel4.setLayout(flowLayout1);
    jPanel5.setLayout(borderLayout3);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    titledBorder1.setTitle("History");
    titledBorder1.setTitleColor(Color.black);
    titledBorder2.setTitle("Popups");
    titledBorder2.setTitleColor(Color.black);
    jButton1.setMnemonic('O');
    jButton1.setSelectedIcon(null);
    jButton1.setText("OK");
    jButton1.addActionListener(new AenPropertiesPanel_jButton1_actionAdapter(this));
    jLabel1.setText("    ");
    jPanel1.setOpaque(false);
    jPanel2.setLayout(borderLayout4);
    jPanel6.setBorder(null);
    jPanel6.setDefaultImage(null);
    jPanel6.setPreferredSize(new Dimension(60, 32));
    jPanel6.setHeadingText("");
    jLabel2.setPreferredSize(new Dimension(80, 32));
    jLabel2.setIcon(right);
    jLabel2.setVerticalAlignment(SwingConstants.TOP);
    jPanel2.setPreferredSize(new Dimension(140, 34));
    jLabel3.setIcon(left);
    jLabel3.setVerticalAlignment(SwingConstants.TOP);
    this.add(jPanel3, "South");
    jPanel4.add(jLabel1);
    jPanel4.add(jButton1);
    jPanel4.add(cancelButton);
    jPanel3.add(jPanel1, "West");
    jPanel3.add(jPanel4, "East");
    this.add(jPanel5, "Center");

    jPanel5.add(jTabbedPane1, "Center");
    this.add(jPanel2, "North");
    jPanel2.add(jPanel6, "Center");

    jPanel2.add(jLabel2, "East");
    jPanel2.add(jLabel3, "West");

    jPanel6.setHTMLFileName("properties.html");
  }


  /**
   * Passes this same table reference to every child of the tab pane that is an AenDataProvider, so
   * all providers receive one shared table.
   */
  public void setSharedData(TypedHashtable m_data) {
    this.m_data = m_data;

    int nb = jTabbedPane1.getTabCount();

    for (int j = 0; j < nb; j++) {
      if (jTabbedPane1.getComponent(j) instanceof AenDataProvider) {
        ((AenDataProvider) jTabbedPane1.getComponent(j)).setSharedData(m_data);
      }
    }
  }


  public TypedHashtable getSharedData() {
    return m_data;
  }


  /*
   * Goes through all the components to collect their data, then saves the
   * properties.
   */

  public void scrapeAndSave() {
    int nb = jTabbedPane1.getTabCount();

    // Each provider's table replaces m_data in turn, so after the loop m_data holds the table of
    // the last provider found.
    for (int j = 0; j < nb; j++) {
      if (jTabbedPane1.getComponent(j) instanceof AenDataProvider) {
        m_data = ((AenDataProvider) jTabbedPane1.getComponent(j))
            .getSharedData();
      }
    }
    // Saves the application properties whether or not any tab is a provider.
    AenApplicationContext.saveProperties();
  }


  public void jButton2_actionPerformed(ActionEvent e) {
    // Resets to default properties and re-processes them only after the user confirms; declining
    // changes nothing.
    boolean confirmed = AenApplicationContext.getConfirmation("Confirmation required", "Reset All Properties?");
    if (confirmed) {
        AenApplicationContext.resetDefaultProperties();
        AenApplicationContext.postProcessProperties();
    }
  }


  public void jButton1_actionPerformed(ActionEvent e) {
    // Filters are saved first when a filter manager exists, then tab data and properties are
    // saved, all before the check below.
    if (AenApplicationContext.getFilterManager() != null)
      AenApplicationContext.getFilterManager().saveFilters();

    scrapeAndSave();
    // If the check fails, the properties are already saved, the dialog stays open and
    // dialogCanceled keeps its previous value.
    if (AenApplicationContext.checkApplicationProperties(true)) {
        AenApplicationContext.postProcessProperties();
        dialogCanceled = false;
        dialog.setVisible(false);

        dialog.dispose();
    }
  }


  /**
   * Closing the window counts as cancelling, the same as the Cancel button and Escape.
   */
  public void propertiesDialog_windowClosing(WindowEvent e) {
    dialogCanceled = true;
    dialog.dispose();
  }


  public void cancelButton_actionPerformed(ActionEvent e) {
    dialogCanceled = true;
    dialog.dispose();
  }
}
