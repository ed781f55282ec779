/*
 * Builds a Swing settings panel that picks the application used to view events: Webtop, the event
 * list, or TEP when enabled. It also edits the host, port, SSL, view and server fields each of
 * these needs. setSharedData copies values from a TypedHashtable keyed by dotted names into the
 * widgets, and getSharedData writes the widget values back under the same keys, so a caller loads
 * with the first and saves with the second. Separately, doRefresh runs on every setVisible call
 * and reads the server interfaces file under the nc.home directory into the local data table. The
 * launch radio buttons call syncOptions, which brings the matching settings tab to the front.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.filters.EditableFileTypeFilter;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmBSBLayout;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.SortedComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Every widget and layout is a field so that jbInit can build the tree once and the load, save and
 * enable methods can reach each control afterwards.
 */
public class AenApplicationsPanel
  extends JmShadedPanel
  implements AenDataProvider, AenRefreshable {
  JmBSBLayout layout1 = new JmBSBLayout();
  AenBSBLayout layout4 = new AenBSBLayout();
  JmBSBLayout layout7 = new JmBSBLayout();
  JmBSBLayout layout8 = new JmBSBLayout();
  JmBSBLayout layout17 = new JmBSBLayout();
  /**
   * Gap handed to each JmSingleFiledLayout created below; it has to be declared above them,
   * because a forward reference to it in a field initializer would not compile.
   */
  int cSpace = 4;

  /**
   * Read only by jbInit, which runs in the constructor after this initializer, so the panel is
   * always built with the TEP radio button hidden and outside the button group, and with no TEP
   * tab.
   */
  boolean TEP_ENABLED = false;

  /**
   * Upper bound shared by the four port spinner models; each of them has a lower bound of 0 and a
   * step of 1.
   */
  static int MAX_PORT_NUMBER = 65536;
  static final String SELECT_EVENT_LIST = "Select Event List";
  static final String SELECT_BROWSER = "Select Browser";
  static final String SELECT_ELV = "Select .elv file";

  static String DETAILED_INFORMATION = "Detailed Information:";
  static String PORT = "Port:";
  static String WT_SERVER_HOST_TOOL_TIP = "Name of the host machine on which Webtop is running";
  static String WT_SERVER_PORT_TOOL_TIP = "The port number on which Webtop listens";
  static String SERVER = "Server:     ";
  static String EL_SERVER_HOST_TOOL_TIP = "The Server to connect the Event list to";
  static String IMPORT = "The following connections will be imported from ";
  static String ONEDOTTHREE_TOOLTIP = "Webtop version";
  static String OS_HOST_TOOL_TIP = "The source of Accelerated Events";
  static String SPACE = " ";
  static String BIN = "bin";
  static String CSH = "csh";
  static String SH = "sh";
  static String BAT = "bat";
  static String COM = "com";
  static String EXE = "exe";
  static String VBS = "vbs";
  static String VIEW = "View:       ";
  static String RUNNABLES = " Executable files";
  static String ELV_FILES = " ELV files";
  /**
   * Shares the VIEW text, so the .elv row label in the event list tab reads the same as the view
   * row label in the Webtop tab.
   */
  static String ELVFILE = AenApplicationsPanel.VIEW;
  static String SELECT_VIEW = "Select View File (.elv)";
  static String ELV_TOOL_TIP = "The view (.elv file) to use when calling the event list.";
  static String WTV_TOOL_TIP = "The view to use when calling Webtop.";
  static String USE_HTTPS_TOOL_TIP = "Use HTTPS";
  static String SSL = "SSL";
  static String BASIC = "basic";
  static String WT_SETTINGS = "Netcool Webtop Settings";
  static String NOS_SETTINGS = "Notification Settings";
  static String EL_SETTINGS = "Event list Settings";
  static String BROWSER_TOOL_TIP = "Enter the location of the browser to use when calling Webtop";
  static String BROWSER = "Browser:  ";
  static String BROWSER_APP_TOOL_TIP = "Select Browser application";
  static String VIEW_IN = "View in: ";
  static String WEBTOP = "Netcool Webtop";
  static String EVENTLIST = "Netcool Event list";
  static String TEP = "TEP";
  static String DESKTOP = "\\desktop\\";
  static String NL = "\n";
  static String NLNL = NL + NL;

  /**
   * Subpanel that shares the settings table with this panel: setSharedData hands it m_data,
   * getSharedData starts from the table it returns, and doRefresh refreshes it.
   */
  AenBrowserSelectionPanel browserSelect = new AenBrowserSelectionPanel();

  /**
   * Holds the interfaces-file scan results under NC_HOME, CONNECTIONS_FILE_NAME, ALL_CONNECTIONS
   * and OS_CONNECTIONS, filled by doRefresh and readFile; it is kept apart from m_data, which
   * carries the shared settings.
   */
  TypedHashtable data = new TypedHashtable("applications");

  /**
   * Groups the Webtop and event list radio buttons so that selecting one clears the other; useTEP
   * joins the group only when TEP_ENABLED is true.
   */
  ButtonGroup bg = new ButtonGroup();
  BorderLayout borderLayout1 = new BorderLayout();
  JmShadedPanel jPanel1 = new JmShadedPanel();
  JmShadedPanel webtopOpions = new JmShadedPanel();
  JPanel nosOptions = new JPanel();
  TitledBorder webtopTitledBorder = new TitledBorder("");
  TitledBorder objectServerTitledBorder = new TitledBorder("");
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout(cSpace);
  JLabel webtopSeverLabel = new JLabel();
  TitledBorder eventListTitledBorder = new TitledBorder("");
  JPanel jPanel6 = new JPanel();
  JLabel objectServerLabel = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JLabel browserLabel = new JLabel();
  JTextField browserHome = new JTextField();
  JButton webtopFileBrowserButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel viewUsingLabel = new JLabel();
  JRadioButton useWebtop = new JRadioButton();
  JRadioButton useEventList = new JRadioButton();
  JPanel jPanel11 = new JPanel();
  JmShadedPanel eventListOptions = new JmShadedPanel();
  TitledBorder detailedInfoTitledBorder = new TitledBorder("");
  /**
   * Settings table exchanged with the caller; setSharedData replaces it with the caller's table
   * and getSharedData replaces it again with the subpanel's.
   */
  TypedHashtable m_data = new TypedHashtable();

  JPanel jPanel13 = new JPanel();
  JPanel jPanel14 = new JPanel();
  JPanel jPanel15 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel16 = new JPanel();
  JTextField webtopServerHost = new JTextField();

  /**
   * Backs tepServerPort once jbInit calls setModel; setSharedData writes the stored TEP port
   * straight into this model.
   */
  SpinnerNumberModel tepPortSpinnerModel = new SpinnerNumberModel(0, // initial value
    0, // min
    AenApplicationsPanel.MAX_PORT_NUMBER, // max
    1); // step
  /**
   * Backs webtopServerPort once jbInit calls setModel; setSharedData writes the stored Webtop port
   * straight into this model.
   */
  SpinnerNumberModel webTopPortSpinnerModel = new SpinnerNumberModel(0, // initial value
    0, // min
    AenApplicationsPanel.MAX_PORT_NUMBER, // max
    1); // step

  /**
   * Written only by the jMenuItem handlers at the end of the class.
   */
  SpinnerNumberModel eventListPortSpinnerModel = new SpinnerNumberModel(0, // initial value
    0, // min
    AenApplicationsPanel.MAX_PORT_NUMBER, // max
    1); // step
  SpinnerNumberModel nosPortSpinnerModel = new SpinnerNumberModel(0, // initial value
    0, // min
    AenApplicationsPanel.MAX_PORT_NUMBER, // max
    1); // step

  JmNumberSpinner webtopServerPort = new JmNumberSpinner(1, 1, 1, 1);
  BorderLayout borderLayout12 = new BorderLayout();
  BorderLayout borderLayout13 = new BorderLayout();
  JPanel eventListServerPanel = new JPanel();
  BorderLayout borderLayout14 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel18 = new JPanel();
  JComboBox eventListServerHost = new JComboBox();
  BorderLayout borderLayout16 = new BorderLayout();
  /**
   * Filled with the Webtop versions at the start of jbInit; setSharedData selects the stored
   * version and getSharedData saves the selected item.
   */
  JComboBox versionCombo = new JComboBox(new SortedComboBoxModel());
  JPanel jPanel10 = new JPanel();
  JComboBox objectServerHost = new JComboBox();
  /**
   * Shown from eventListServerHost_mouseClicked; jbInit adds jMenuItem1 and jMenuItem3 to it.
   */
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel eventListelvPanel = new JPanel();
  JLabel jLabel13 = new JLabel();
  JTextField elvFileName = new JTextField();
  JButton jButton1 = new JButton();
  BorderLayout borderLayout15 = new BorderLayout();
  JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout(cSpace);
  BorderLayout borderLayout11 = new BorderLayout();
  BorderLayout borderLayout19 = new BorderLayout();
  JmSingleFiledLayout verticalFlowLayout3 = new JmSingleFiledLayout(cSpace);
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JCheckBox useHTTPS = new JCheckBox();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel7 = new JPanel();
  JTextField webTopView = new JTextField();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  BorderLayout borderLayout10 = new BorderLayout();
  JPanel licOptions = new JPanel();
  JmShadedPanel tepOptions = new JmShadedPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout17 = new BorderLayout();
  JRadioButton useTEP = new JRadioButton();
  BorderLayout borderLayout7 = new BorderLayout();
  JmSingleFiledLayout verticalFlowLayout4 = new JmSingleFiledLayout(cSpace);
  JPanel jPanel17 = new JPanel();
  JmSingleFiledLayout verticalFlowLayout5 = new JmSingleFiledLayout(cSpace);
  JLabel jLabel4 = new JLabel();
  JPanel jPanel19 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel20 = new JPanel();
  JLabel jLabel5 = new JLabel();
  JPanel jPanel21 = new JPanel();
  JTextField tepServerName = new JTextField();
  BorderLayout borderLayout9 = new BorderLayout();
  JmNumberSpinner tepServerPort = new JmNumberSpinner(1, 1, 1, 1);
  JLabel jLabel8 = new JLabel();
  JPanel jPanel22 = new JPanel();
  JCheckBox tepUsesHTTPS = new JCheckBox();
  BorderLayout borderLayout18 = new BorderLayout();
  BorderLayout borderLayout20 = new BorderLayout();
  BorderLayout borderLayout21 = new BorderLayout();
  JPanel jPanel23 = new JPanel();
  JLabel jLabel11 = new JLabel();
  JPanel jPanel24 = new JPanel();
  JTextField jTextField1 = new JTextField();
  BorderLayout borderLayout22 = new BorderLayout();
  BorderLayout borderLayout23 = new BorderLayout();
  /**
   * Static, so it is shared by every instance: after the first setSharedData call on any panel,
   * reconfigureUI is not run again by any panel.
   */
  static boolean uiChecked = false;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel12 = new JPanel();
  BorderLayout borderLayout24 = new BorderLayout();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel16 = new JLabel();
  JPanel jPanel25 = new JPanel();
  JLabel jLabel17 = new JLabel();
  BorderLayout borderLayout25 = new BorderLayout();

  /**
   * Sets the three radio button captions from the shared constants; jbInit sets the same texts on
   * its own.
   */
  void installLabels() {
    useWebtop.setText(WEBTOP);
    useEventList.setText(EVENTLIST);
    useTEP.setText(TEP);
  }

  /**
   * Builds the component tree. Any exception from jbInit is logged under AEN_APPLICATIONS_PANEL
   * and swallowed, so the steps after the failing one are skipped and the panel stays partly
   * built.
   */
  public AenApplicationsPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_APPLICATIONS_PANEL, e.getMessage());
    }
  }

  /**
   * Re-reads the interfaces file on each call, so edits to that file show up the next time the
   * panel is shown or hidden.
   */
  public void doRefresh() {
    // data is created when the panel is constructed; this only covers the case where the field was
    // later set to null.
    if (data == null) {
      data = new TypedHashtable();
    }

    // readFile builds the interfaces-file path from this value, which is taken from the nc.home
    // system property.
    data.put("NC_HOME", System.getProperty("nc.home"));

    // The file name chosen here decides both the reader and the subdirectory in readFile: sql.ini
    // under ini on Windows, omni.dat under etc elsewhere.
    if (OpSys.isWindows()) {
      data.put("CONNECTIONS_FILE_NAME", "sql.ini");
    }
    else {
      data.put("CONNECTIONS_FILE_NAME", "omni.dat");
    }
    // Has to come after the two puts above, because readFile looks up both of those keys.
    readFile();

    DefaultListModel osConnecitons = (DefaultListModel) data.get(
      "OS_CONNECTIONS");
    String message = AenApplicationsPanel.IMPORT + data.getString(
      "CONNECTIONS_FILE_NAME") + AenApplicationsPanel.NLNL;
    String aconnections = "";

    if (osConnecitons != null) {
      for (int i = 0; i < osConnecitons.size(); i++) {
        aconnections += "  " + osConnecitons.elementAt(i) + AenApplicationsPanel.NL;
      }
      message += aconnections + AenApplicationsPanel.NLNL;
    }
    else {
      message += " NONE " + AenApplicationsPanel.NLNL;
    }

    // Lets the browser selection subpanel refresh its own state as well.
    browserSelect.doRefresh();
  }

  /**
   * Every show or hide also refreshes the connection lists, once the superclass has changed the
   * visibility.
   */
  @Override
  public void setVisible(boolean b) {
    super.setVisible(b);
    doRefresh();
  }

  /**
   * Reads the interfaces file named in data and stores each entry as a single string.
   * Precondition: CONNECTIONS_FILE_NAME is sql.ini or omni.dat in any case, the only names that
   * set idr; doRefresh only ever sets one of these two.
   */
  void readFile() {
    InterfacesDefinitionReader idr = null;
    String connectionsFileName = data.getString("CONNECTIONS_FILE_NAME");
    String connectionsPath = "";

    if (connectionsFileName.equalsIgnoreCase("sql.ini")) {
      // For example, with NC_HOME set to /opt/nc and a separator of /, the path becomes
      // /opt/nc/ini/sql.ini.
      connectionsPath = data.getString("NC_HOME") + Lib.FS + "ini" + Lib.FS +
          "sql.ini";
      idr = new SqlIniReader();
    }
    else if (connectionsFileName.equalsIgnoreCase("omni.dat")) {
      connectionsPath = data.getString("NC_HOME") + Lib.FS + "etc" + Lib.FS +
          "omni.dat";
      idr = new OmniDatReader();
    }

    idr.setFilePath(connectionsPath);
    Hashtable connections = idr.getEntries();
    DefaultListModel allConnections = new DefaultListModel();
    DefaultListModel osConnections = new DefaultListModel();
    // The keys come from a Hashtable, so the list order follows the table's enumeration rather
    // than the order of entries in the file.
    Enumeration keys = connections.keys();

    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      // Each element is the entry name, a space, and the string form of the entry's value; filter
      // relies on that first space to split off the name.
      allConnections.addElement(key + " " + connections.get(key));
    }
    // The same model object is stored here and then passed to filter, which removes the entries it
    // keeps, so afterwards this key holds only the entries filter skipped.
    data.put("ALL_CONNECTIONS", allConnections);
    filter(allConnections, osConnections);
    data.put("OS_CONNECTIONS", osConnections);
  }

  // Moves every connection that is not a probe, proxy or gateway into filteredConnections
  private void filter(DefaultListModel inConnections,
                      DefaultListModel filteredConnections) {
    Object currentElement = null;
    int ndx = -1;
    Enumeration elements = inConnections.elements();

    while (elements.hasMoreElements()) {
      currentElement = elements.nextElement();
      String cnName = (String) currentElement;
      // Only the text before the first space is tested, and it is upper-cased first, so the suffix
      // match ignores case. Example: "ncoms_proxy host 4100" gives NCOMS_PROXY, which ends with
      // _PROXY and is skipped; "NCOMS host 4100" is kept.
      ndx = cnName.indexOf(' ');
      // An element with no space has no name to test, so it is left out of the output and stays in
      // inConnections.
      if (ndx == -1) {
        continue;
      }
      cnName = cnName.substring(0, ndx);
      cnName = cnName.toUpperCase();
      if (cnName.endsWith("_PA") || cnName.endsWith("_PROXY") ||
          cnName.endsWith("_GATE")) {
        continue;
      }
      filteredConnections.addElement( (String) currentElement);
    }
    // Removal runs as a second pass because removing from inConnections while enumerating it would
    // shift later elements and skip some of them. removeElement drops the first element equal to
    // each kept string.
    Enumeration toRemove = filteredConnections.elements();

    while (toRemove.hasMoreElements()) {
      inConnections.removeElement( (String) toRemove.nextElement());
    }
  }

  /**
   * Builds the whole component tree once. Order matters where a border object is replaced and
   * where the button group decides the starting radio selection.
   */
  private void jbInit() throws Exception {
    // The version choices are loaded before anything else, so that setSharedData can later select
    // a stored version from among them.
    Enumeration en = AenWebtopLauncher.getWebtopVersions();
    while (en.hasMoreElements()) {
      Object v = en.nextElement();
      versionCombo.addItem(v);
    }


    jPanel12.setLayout(layout8);
    // This border is replaced before nosOptions.setBorder uses it further down; moving that
    // setBorder above this line would attach the old border with its empty title instead.
    objectServerTitledBorder = new javax.swing.border.TitledBorder(
        "NotificationObjectServer");
    this.setMinimumSize(new Dimension(400, 330));
    this.setOpaque(false);
    this.setPreferredSize(new Dimension(400, 330));
    this.setShaded(true);
    this.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    this.setTaskFill(true);
    this.setLayout(borderLayout1);
    jPanel18.setLayout(new JmBSBLayout());
    eventListOptions.setMinimumSize(new Dimension(122, 100));
    eventListOptions.setOpaque(false);
    eventListOptions.setPreferredSize(new Dimension(84, 100));
    eventListOptions.setShaded(true);
    eventListOptions.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    eventListOptions.setTaskFill(true);

    detailedInfoTitledBorder.setTitleColor(Color.black);
    // The title is drawn bold at 11 points in the current title font's family.
    detailedInfoTitledBorder.setTitleFont(
        new java.awt.Font(detailedInfoTitledBorder.getTitleFont().getName(),
                          Font.BOLD, 11));
    // This is the border put on licOptions, the panel that holds the tab pane.
    detailedInfoTitledBorder.setTitle("Launch In Context Settings");
    webtopFileBrowserButton.addActionListener(new
        AenApplicationsPanel_wtBrowserButton_actionAdapter(this));
    jLabel1.setLabelFor(webtopServerPort);
    jLabel1.setText(AenApplicationsPanel.PORT);
    jLabel1.setToolTipText(AenApplicationsPanel.WT_SERVER_PORT_TOOL_TIP);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jPanel16.setLayout(borderLayout12);
    jPanel15.setLayout(layout4);

    layout4.setCenterWidth(10);
    webtopServerHost.setToolTipText(AenApplicationsPanel.
                                    WT_SERVER_HOST_TOOL_TIP);

    webtopServerPort.setPreferredSize(new Dimension(100, 20));
    webtopServerPort.setToolTipText(AenApplicationsPanel.
                                    WT_SERVER_PORT_TOOL_TIP);
    webtopServerPort.setModel(webTopPortSpinnerModel);
    jPanel16.setOpaque(false);
    jPanel14.setOpaque(false);
    jPanel15.setOpaque(false);
    jPanel15.setPreferredSize(new Dimension(58, 50));
    eventListServerPanel.setLayout(borderLayout14);
    jLabel2.setPreferredSize(new Dimension(64, 14));
    jLabel2.setText(AenApplicationsPanel.SERVER);
    // Both server combos get SortedComboBoxModel instances here; setSharedData later fills them
    // through Lib.updateComboBoxContents.
    eventListServerHost.setModel(new SortedComboBoxModel());

    eventListServerHost.setPreferredSize(new Dimension(11, 19));
    eventListServerHost.setToolTipText(AenApplicationsPanel.
                                       EL_SERVER_HOST_TOOL_TIP);
    eventListServerHost.addMouseListener(new
                                         AenApplicationsPanel_eventListServerHost_mouseAdapter(this));
    eventListServerHost.addActionListener(new
                                          AenApplicationsPanel_jTextField1_actionAdapter(this));
    eventListServerPanel.setOpaque(false);
    eventListServerPanel.setPreferredSize(new Dimension(129, 24));
    jPanel18.setMinimumSize(new Dimension(58, 90));
    jPanel18.setOpaque(false);
    jPanel18.setPreferredSize(new Dimension(58, 90));
    versionCombo.setOpaque(false);
    versionCombo.setPreferredSize(new Dimension(15, 23));
    versionCombo.setToolTipText(AenApplicationsPanel.ONEDOTTHREE_TOOLTIP);
    jPanel10.setOpaque(false);
    jPanel10.setPreferredSize(new Dimension(58, 25));
    jPanel10.setLayout(new JmBSBLayout());
    objectServerHost.setPreferredSize(new Dimension(11, 19));
    objectServerHost.setToolTipText(AenApplicationsPanel.OS_HOST_TOOL_TIP);
    objectServerHost.setModel(new SortedComboBoxModel());

    jPanel6.setPreferredSize(new Dimension(106, 23));
    webtopOpions.setBorder(webtopTitledBorder);
    webtopOpions.setMinimumSize(new Dimension(122, 120));
    webtopOpions.setShaded(true);
    webtopOpions.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    webtopOpions.setTaskFill(true);
    jPanel8.setMinimumSize(new Dimension(110, 23));
    jPanel11.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout7);
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(151, 18));
    jPanel11.setPreferredSize(new Dimension(194, 50));
    // This selection does not last. Once both buttons are in bg, selecting useWebtop further down
    // deselects this one, so Webtop is the starting choice.
    useEventList.setSelected(true);
    useEventList.addActionListener(new
                                   AenApplicationsPanel_useEventList_actionAdapter(this));
    jPanel3.setLayout(gridBagLayout1);
    jPanel3.setMinimumSize(new Dimension(197, 150));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(197, 180));
    jLabel13.setMinimumSize(new Dimension(51, 14));
    jLabel13.setPreferredSize(new Dimension(64, 14));
    jLabel13.setIconTextGap(20);
    jLabel13.setLabelFor(elvFileName);
    jLabel13.setText(AenApplicationsPanel.ELVFILE);
    jButton1.setToolTipText(AenApplicationsPanel.SELECT_VIEW);
    jButton1.setText("...");
    jButton1.addActionListener(new
                               AenApplicationsPanel_jButton1_actionAdapter(this));
    eventListelvPanel.setLayout(borderLayout15);
    eventListelvPanel.setOpaque(false);
    elvFileName.setToolTipText(AenApplicationsPanel.ELV_TOOL_TIP);
    jLabel6.setText(AenApplicationsPanel.SPACE);
    jLabel7.setText(AenApplicationsPanel.SPACE);
    jLabel9.setText(AenApplicationsPanel.SPACE);
    jLabel10.setText(AenApplicationsPanel.SPACE);
    useHTTPS.setOpaque(false);
    useHTTPS.setToolTipText(AenApplicationsPanel.USE_HTTPS_TOOL_TIP);
    useHTTPS.setHorizontalAlignment(SwingConstants.LEFT);
    useHTTPS.setHorizontalTextPosition(SwingConstants.LEFT);
    useHTTPS.setText(AenApplicationsPanel.SSL);
    jPanel4.setLayout(borderLayout6);
    jPanel4.setOpaque(false);
    jLabel3.setPreferredSize(new Dimension(64, 14));
    jLabel3.setLabelFor(jPanel7);
    jLabel3.setText(AenApplicationsPanel.VIEW);
    webTopView.setText(AenApplicationsPanel.BASIC);
    webTopView.setToolTipText(AenApplicationsPanel.WTV_TOOL_TIP);
    jLabel14.setText(" ");
    jLabel15.setText(" ");
    jPanel5.setLayout(borderLayout10);
    jPanel7.setOpaque(false);
    jPanel7.setPreferredSize(new Dimension(64, 20));
    jPanel5.setOpaque(false);
    useWebtop.addActionListener(new
                                AenApplicationsPanel_useWebtop_actionAdapter(this));
    licOptions.setBorder(detailedInfoTitledBorder);
    licOptions.setMinimumSize(new Dimension(137, 160));
    licOptions.setOpaque(false);
    licOptions.setPreferredSize(new Dimension(99, 180));
    licOptions.setLayout(borderLayout17);
    useTEP.setOpaque(false);
    useTEP.setText(AenApplicationsPanel.TEP);
    useTEP.addActionListener(new AenApplicationsPanel_useTEP_actionAdapter(this));
    tepOptions.setBorder(eventListTitledBorder);
    tepOptions.setShaded(true);
    tepOptions.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    tepOptions.setTaskFill(true);
    tepOptions.setLayout(verticalFlowLayout5);
    jPanel1.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    webtopTitledBorder.setTitlePosition(TitledBorder.BELOW_TOP);
    eventListTitledBorder.setTitlePosition(TitledBorder.BELOW_TOP);
    jLabel4.setPreferredSize(new Dimension(51, 14));
    jLabel4.setText("Server:  ");
    jPanel17.setLayout(borderLayout5);
    jLabel5.setToolTipText("TEP Server port");
    jLabel5.setText(AenApplicationsPanel.PORT);
    jPanel20.setLayout(borderLayout9);
    tepServerPort.setToolTipText("The port number on which TEP listens");
    tepServerPort.setModel(tepPortSpinnerModel);
    jLabel8.setText(" ");
    tepUsesHTTPS.setOpaque(false);
    tepUsesHTTPS.setToolTipText("Use HTTPS");
    tepUsesHTTPS.setHorizontalAlignment(SwingConstants.RIGHT);
    tepUsesHTTPS.setHorizontalTextPosition(SwingConstants.RIGHT);
    tepUsesHTTPS.setText("SSL");
    jPanel19.setLayout(layout17);
    jPanel17.setOpaque(false);
    jPanel17.setPreferredSize(new Dimension(296, 23));
    jPanel21.setLayout(borderLayout20);
    jPanel22.setLayout(borderLayout21);
    jPanel21.setOpaque(false);
    jPanel21.setPreferredSize(new Dimension(92, 23));
    jPanel19.setOpaque(false);
    jPanel22.setOpaque(false);
    jLabel11.setText("Workspace:");
    jTextField1.setMinimumSize(new Dimension(300, 20));
    jTextField1.setPreferredSize(new Dimension(300, 20));
    jTextField1.setText(" ");
    jPanel23.setLayout(borderLayout22);
    jPanel24.setLayout(borderLayout23);
    jPanel23.setOpaque(false);
    jPanel24.setOpaque(false);
    jTabbedPane1.setMinimumSize(new Dimension(127, 110));
    jTabbedPane1.setPreferredSize(new Dimension(89, 150));
    webtopSeverLabel.setPreferredSize(new Dimension(64, 14));
    objectServerLabel.setPreferredSize(new Dimension(64, 14));
    viewUsingLabel.setPreferredSize(new Dimension(64, 14));
    browserLabel.setPreferredSize(new Dimension(64, 14));
    browserSelect.setMinimumSize(new Dimension(122, 50));
    browserSelect.setPreferredSize(new Dimension(130, 50));
    jLabel12.setMinimumSize(new Dimension(15, 15));
    jLabel12.setPreferredSize(new Dimension(3, 14));
    jLabel12.setText(" ");
    jLabel16.setPreferredSize(new Dimension(15, 15));
    jLabel16.setText(" ");
    jPanel12.setOpaque(false);
    jPanel12.setPreferredSize(new Dimension(18, 23));
    jLabel17.setPreferredSize(new Dimension(64, 14));
    jLabel17.setToolTipText("");
    jLabel17.setText("Version:");
    jPanel25.setLayout(borderLayout25);
    jPanel25.setOpaque(false);
    // Joining the group here, while only useEventList is selected, makes it the group's choice
    // until useWebtop is selected further down.
    bg.add(useWebtop);
    bg.add(useEventList);
    jPanel1.setLayout(verticalFlowLayout1);
    webtopOpions.setOpaque(false);
    webtopOpions.setPreferredSize(new Dimension(84, 120));
    webtopOpions.setLayout(verticalFlowLayout3);
    webtopTitledBorder.setTitleColor(Color.black);
    webtopTitledBorder.setTitleFont(
        new java.awt.Font(webtopTitledBorder.getTitleFont().getName(),
                          Font.BOLD, 11));
    webtopTitledBorder.setTitle(" ");
    nosOptions.setBorder(objectServerTitledBorder);
    nosOptions.setOpaque(false);
    nosOptions.setPreferredSize(new Dimension(84, 100));
    nosOptions.setLayout(verticalFlowLayout4);
    objectServerTitledBorder.setTitleColor(Color.black);
    objectServerTitledBorder.setTitleFont(
        new java.awt.Font(objectServerTitledBorder.getTitleFont().getName(),
                          Font.BOLD, 11));
    objectServerTitledBorder.setTitle(AenApplicationsPanel.NOS_SETTINGS);
    webtopSeverLabel.setText(AenApplicationsPanel.SERVER);
    eventListTitledBorder.setTitleColor(Color.black);
    eventListTitledBorder.setTitleFont(
        new java.awt.Font(eventListTitledBorder.getTitleFont().getName(),
                          Font.BOLD, 11));
    eventListTitledBorder.setTitle(" ");

    jPanel1.setShaded(true);
    jPanel1.setTaskFill(true);
    jPanel6.setOpaque(false);
    jPanel6.setLayout(borderLayout4);
    objectServerLabel.setText(AenApplicationsPanel.SERVER);
    jPanel8.setOpaque(false);
    jPanel8.setPreferredSize(new Dimension(110, 23));
    jPanel8.setLayout(borderLayout2);
    browserLabel.setToolTipText(AenApplicationsPanel.BROWSER_TOOL_TIP);
    browserLabel.setText(AenApplicationsPanel.BROWSER);
    browserHome.setToolTipText(AenApplicationsPanel.BROWSER_TOOL_TIP);
    webtopFileBrowserButton.setToolTipText(AenApplicationsPanel.
                                           BROWSER_APP_TOOL_TIP);
    webtopFileBrowserButton.setText("...");
    jPanel9.setLayout(borderLayout8);
    jPanel9.setOpaque(false);
    jPanel9.setPreferredSize(new Dimension(119, 23));
    viewUsingLabel.setText("View In: ");
    useWebtop.setOpaque(false);
    // Because bg already holds both buttons, this clears useEventList.
    useWebtop.setSelected(true);
    useWebtop.setText(AenApplicationsPanel.WEBTOP);
    useEventList.setOpaque(false);
    useEventList.setText(AenApplicationsPanel.EVENTLIST);
    eventListOptions.setBorder(eventListTitledBorder);
    eventListOptions.setLayout(verticalFlowLayout2);
    jPanel11.setOpaque(false);
    jPanel8.add(browserLabel, BorderLayout.WEST);
    jPanel8.add(browserHome, BorderLayout.CENTER);
    jPanel8.add(webtopFileBrowserButton, BorderLayout.EAST);
    // jPanel1 receives its children in this order: the notification settings here, then the launch
    // tab panel and the browser selection panel further down.
    jPanel1.add(nosOptions, null);

    jPanel14.setLayout(layout1);
    jPanel14.add(jPanel16);
    jPanel16.add(webtopServerHost, BorderLayout.CENTER);
    jPanel14.add(jLabel1);
    jPanel14.add(jPanel15);
    jPanel9.add(webtopSeverLabel, BorderLayout.WEST);
    jPanel9.add(jPanel14, BorderLayout.CENTER);
    eventListServerPanel.add(jLabel2, BorderLayout.WEST);
    eventListServerPanel.add(jPanel18, BorderLayout.CENTER);
    jPanel15.add(webtopServerPort, BorderLayout.WEST);
    jPanel15.add(new JLabel(" "));

    jPanel15.add(jPanel4);
    jPanel4.add(useHTTPS, BorderLayout.EAST);

    webtopOpions.add(jPanel9, null);

    webtopOpions.add(jPanel25);
    webtopOpions.add(jPanel5);


    jPanel6.add(objectServerLabel, BorderLayout.WEST);
    jPanel6.add(jPanel10, BorderLayout.CENTER);
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem3);

    eventListelvPanel.add(jLabel13, BorderLayout.WEST);
    eventListelvPanel.add(elvFileName, BorderLayout.CENTER);
    eventListelvPanel.add(jButton1, BorderLayout.EAST);
    // Add to TEP option panel

    tepOptions.add(jPanel17);
    tepOptions.add(jPanel23);
    eventListOptions.add(eventListServerPanel, null);
    jPanel7.setLayout(layout7);
    jPanel7.add(webTopView);
    jPanel7.add(jLabel14);
    jPanel7.add(jLabel15);
    jPanel10.add(objectServerHost, BorderLayout.CENTER);
    jPanel10.add(jLabel6, java.awt.BorderLayout.SOUTH);
    jPanel10.add(jLabel7, java.awt.BorderLayout.NORTH);

    nosOptions.add(jPanel6,  null);

    nosOptions.add(jPanel11);
    jPanel18.add(eventListServerHost, BorderLayout.CENTER);
    jPanel18.add(jLabel9, java.awt.BorderLayout.SOUTH);
    jPanel18.add(jLabel10, java.awt.BorderLayout.NORTH);

    eventListOptions.add(eventListelvPanel, null);
    jPanel1.add(licOptions);
    jPanel1.add(browserSelect);
    licOptions.add(jTabbedPane1, java.awt.BorderLayout.NORTH);
    // Add to the next Row in TEP Options
    jPanel19.add(jPanel20, java.awt.BorderLayout.WEST);
    jPanel20.add(tepServerName, java.awt.BorderLayout.CENTER);
    jPanel19.add(jLabel5, java.awt.BorderLayout.EAST);
    jPanel19.add(jPanel21, java.awt.BorderLayout.CENTER);
    jPanel21.add(tepServerPort, java.awt.BorderLayout.WEST);
    jPanel21.add(jLabel8, java.awt.BorderLayout.CENTER);
    jPanel21.add(jPanel22, java.awt.BorderLayout.EAST);
    jPanel22.add(tepUsesHTTPS, java.awt.BorderLayout.CENTER);

    // The tab titles are the same constants that syncOptions passes to showTab, which finds a tab
    // by its title, so renaming either side breaks the match. With TEP disabled there is no TEP
    // tab, and showTab(TEP) selects nothing.
    if (TEP_ENABLED) {
      bg.add(useTEP);
      useTEP.setVisible(true);

      jTabbedPane1.add(eventListOptions, AenApplicationsPanel.EVENTLIST);
      jTabbedPane1.add(tepOptions, AenApplicationsPanel.TEP);
      jTabbedPane1.add(webtopOpions, AenApplicationsPanel.WEBTOP);
    }
    else {

      useTEP.setVisible(false);

      jTabbedPane1.add(eventListOptions, AenApplicationsPanel.EVENTLIST);
      jTabbedPane1.add(webtopOpions, AenApplicationsPanel.WEBTOP);

    }

    jPanel17.add(jLabel4, BorderLayout.WEST);
    jPanel17.add(jPanel19, BorderLayout.CENTER);


    // All of the content sits in the centre of this panel's BorderLayout.
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel23.add(jLabel11, java.awt.BorderLayout.WEST);
    jPanel23.add(jPanel24, java.awt.BorderLayout.CENTER);
    jPanel24.add(jTextField1, java.awt.BorderLayout.WEST);

    jPanel11.add(viewUsingLabel, BorderLayout.WEST);
    jPanel11.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);

    // An ipady of 28 adds to each radio button's height, and the 65-pixel left inset spaces Webtop
    // away from the event list button on the same row.
    jPanel3.add(useEventList, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.
                                                     CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     28));
    jPanel3.add(useWebtop, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 65, 0, 0), 0,
                                                  28));


    jPanel5.add(jLabel3, java.awt.BorderLayout.WEST);
    jPanel5.add(jPanel7, java.awt.BorderLayout.CENTER);
    jPanel12.add(versionCombo, java.awt.BorderLayout.CENTER);
    jPanel12.add(jLabel12, java.awt.BorderLayout.WEST);
    jPanel12.add(jLabel16, java.awt.BorderLayout.EAST);

    jPanel25.add(jLabel17, java.awt.BorderLayout.WEST);
    jPanel25.add(jPanel12, java.awt.BorderLayout.CENTER);

  }


  /**
   * Returns null for every call; no field is checked here.
   */
  public String verifyData() {
    return null;
  }

  /**
   * When applications are locked, hides the notification settings and the launch tab panel; either
   * way it records that the check has been made.
   */
  void reconfigureUI() {
    if (AenApplicationContext.applicationsLocked()) {
      nosOptions.setVisible(false);
      licOptions.setVisible(false);
    }
    uiChecked = true;
  }

  /**
   * Loads the shared settings into the widgets and passes the same table to browserSelect. The
   * server combos are refilled and reselected only when the object server list is non-null;
   * otherwise they keep their current contents. Ends with syncOptions so the visible tab matches
   * the launch choice.
   */
  @Override
  public void setSharedData(TypedHashtable userdata) {
    if (!uiChecked) {
      reconfigureUI();
    }

    m_data = userdata;

    browserSelect.setSharedData(m_data);

    Vector interfaces = AenInterfacesManager.getObjectServerList();

    if (interfaces != null) {
      Lib.updateComboBoxContents(objectServerHost, interfaces);
      Lib.updateComboBoxContents(eventListServerHost, interfaces);
      String osval = m_data.getString("connection.objectserver.server");
      if (osval != "") {
        objectServerHost.setSelectedItem(osval);
      }

      String elvalue = m_data.getString("connection.eventlist.server");

      if (elvalue != "") {
        eventListServerHost.setSelectedItem(elvalue);
      }
    }

    String v = m_data.getString("connection.webtop.version");
    versionCombo.setSelectedItem(v);

    // The SSL boxes are ticked only when the stored value is 1; getSharedData writes 1 or 0 back
    // under the same keys.
    useHTTPS.setSelected(m_data.getInteger("connection.webtop.https").intValue() ==
                         1);
    browserHome.setText(m_data.getString("system.application.browser"));
    // Get WT properties from global set
    webtopServerHost.setText(m_data.getString("connection.webtop.host"));
    webTopPortSpinnerModel.setValue(m_data.getInteger("connection.webtop.port"));

    webTopView.setText(m_data.getString("connection.webtop.view"));

    elvFileName.setText(m_data.getString("connection.eventlist.elv"));

    tepServerName.setText(m_data.getString("connection.tep.host"));
    tepPortSpinnerModel.setValue(m_data.getInteger("connection.tep.port"));
    tepUsesHTTPS.setSelected(m_data.getInteger("connection.tep.https").intValue() ==
                             1);

    // Maps the stored launch value to a radio button: Webtop and EventList pick their own buttons,
    // and any other value selects useTEP. With TEP disabled, useTEP is outside bg, so the group's
    // previous choice stays selected.
    if (m_data.getString("system.launch.application").equals("Webtop")) {
      useWebtop.setSelected(true);
    }
    else if (m_data.getString("system.launch.application").equals("EventList")) {
      useEventList.setSelected(true);
    }
    else {
      useTEP.setSelected(true);

    }

    syncOptions();
  }

  /**
   * Starts from the table returned by browserSelect and puts this panel's fields over it, so keys
   * written here override any the subpanel set. Ports go in as the text of the spinner value, for
   * example 4100 becomes "4100", and SSL flags go in as "1" or "0".
   */
  @Override
  public TypedHashtable getSharedData() {
    m_data = browserSelect.getSharedData();
    m_data.put("connection.tep.host", tepServerName.getText().trim());
    m_data.put("connection.tep.port",
               tepServerPort.getValue().toString().trim());
    if (tepUsesHTTPS.isSelected()) {
      m_data.put("connection.tep.https", "1");
    }
    else {
      m_data.put("connection.tep.https", "0");
    }

    if (useHTTPS.isSelected()) {
      m_data.put("connection.webtop.https", "1");
    }
    else {
      m_data.put("connection.webtop.https", "0");
    }

    // The version combo always holds a selection. The server combos hold none when the interfaces
    // file lists no server, and then the stored server names are kept.
    m_data.put("connection.webtop.version", versionCombo.getSelectedItem().toString());

    if (objectServerHost.getSelectedItem() != null) {
      m_data.put("connection.objectserver.server",
                 objectServerHost.getSelectedItem().toString());
    }
    if (eventListServerHost.getSelectedItem() != null) {
      m_data.put("connection.eventlist.server",
                 eventListServerHost.getSelectedItem().toString());
    }
    m_data.put("connection.eventlist.elv", elvFileName.getText().trim());
    m_data.put("connection.webtop.view", webTopView.getText());
    m_data.put("connection.webtop.host", webtopServerHost.getText().trim());
    m_data.put("connection.webtop.port",
               webtopServerPort.getValue().toString().trim());

    // Checked in this order, so the launch value is Webtop, EventList, or TEP when neither of the
    // first two is selected; these are the strings setSharedData maps back to buttons.
    if (useWebtop.isSelected()) {
      m_data.put("system.launch.application", "Webtop");
    }
    else if (useEventList.isSelected()) {
      m_data.put("system.launch.application", "EventList");
    }
    else {
      m_data.put("system.launch.application", "TEP");
    }

    return m_data;
  }

  /**
   * Enables or disables the Webtop tab's inputs, their labels and the browser path row together.
   */
  void setWebtopEnabled(boolean state) {
    jLabel1.setEnabled(state);
    browserLabel.setEnabled(state);
    jLabel3.setEnabled(state);
    webtopSeverLabel.setEnabled(state);
    webtopFileBrowserButton.setEnabled(state);
    webtopServerPort.setEnabled(state);
    versionCombo.setEnabled(state);
    useHTTPS.setEnabled(state);
    browserHome.setEnabled(state);
    webtopServerHost.setEnabled(state);
    webTopView.setEnabled(state);
  }

  /**
   * Does the same for the event list tab: the server combo, the .elv field, its browse button and
   * their labels.
   */
  void setEventlistEnabled(boolean state) {
    jLabel2.setEnabled(state);
    jLabel13.setEnabled(state);
    jButton1.setEnabled(state);
    eventListServerHost.setEnabled(state);
    elvFileName.setEnabled(state);

  }

  /**
   * Selects the first tab whose title equals tabName exactly; when no tab matches, the current tab
   * is left as it is.
   */
  void showTab(String tabName) {

    boolean showingTab = false;

    for (int i = 0; i < jTabbedPane1.getTabCount() && !showingTab; i++) {
      if (jTabbedPane1.getTitleAt(i).equals(tabName)) {
        jTabbedPane1.setSelectedIndex(i);
        showingTab = true;
      }
    }

  }

  /**
   * Checks Webtop first, then the event list, and falls back to TEP; the titles it passes are the
   * ones jbInit gives the tabs.
   */
  private void syncOptions() {
    if (useWebtop.isSelected()) {
      showTab(AenApplicationsPanel.WEBTOP);

    }
    else if (useEventList.isSelected()) {
      showTab(AenApplicationsPanel.EVENTLIST);
    }
    else {
      showTab(AenApplicationsPanel.TEP);
    }

  }

  /**
   * Opens a file chooser and returns the chosen file's absolute path, or null when the dialog is
   * not approved or no file is chosen. appType selects the filter and the starting folder, and it
   * is also the approve button text.
   */
  String getApplicationHome(String appType) {
    JFileChooser chooser = new JFileChooser(appType);
    EditableFileTypeFilter xlfFilter = new EditableFileTypeFilter();

    // Which executable extensions are added depends on the platform OpSys reports; on a platform
    // that is neither Unix nor Windows no extension is added, though the description is still set.
    if ( (appType.equals(AenApplicationsPanel.SELECT_EVENT_LIST)) ||
        (appType.equals(AenApplicationsPanel.SELECT_BROWSER))) {
      if (OpSys.isUnix()) {
        xlfFilter.addExtension(AenApplicationsPanel.BIN);
        xlfFilter.addExtension(AenApplicationsPanel.CSH);
        xlfFilter.addExtension(AenApplicationsPanel.SH);
      }
      else if (OpSys.isWindows()) {
        xlfFilter.addExtension(AenApplicationsPanel.BAT);
        xlfFilter.addExtension(AenApplicationsPanel.COM);
        xlfFilter.addExtension(AenApplicationsPanel.EXE);
        xlfFilter.addExtension(AenApplicationsPanel.VBS);
      }

      xlfFilter.setDescription(AenApplicationsPanel.RUNNABLES);
    }
    else if (appType.equals(AenApplicationsPanel.SELECT_ELV)) {
      xlfFilter.addExtension("elv");
      xlfFilter.setDescription(AenApplicationsPanel.ELV_FILES);
    }

    chooser.setFileFilter(xlfFilter);

    // Only .elv selection moves the starting folder: to the ini folder under omni.home on Windows,
    // and to the desktop folder elsewhere.
    if (appType.equals(AenApplicationsPanel.SELECT_ELV)) {
      if (OpSys.isWindows()) {
        chooser.setCurrentDirectory(new File(System.getProperty("omni.home") +
                                             Lib.FS + "\\ini\\"));
      }
      else {
        chooser.setCurrentDirectory(new File(System.getProperty("omni.home") +
                                             Lib.FS + "/desktop/"));
      }
    }

    // Any result other than approval, such as cancel or error, returns null, so callers leave
    // their fields untouched.
    if (chooser.showDialog(AenApplicationContext.getFrame(), appType) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    File appHome = chooser.getSelectedFile();

    if (appHome != null) {
      return appHome.getAbsolutePath();
    }
    else {
      return null;
    }
  }

  /**
   * Fills the browser path only when a file was picked; a cancelled dialog keeps the old text.
   */
  public void wtBrowser_actionPerformed(ActionEvent e) {
    String browser = getApplicationHome(AenApplicationsPanel.SELECT_BROWSER);
    if (browser != null) {
      browserHome.setText(browser);
    }
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    String elh = getApplicationHome(AenApplicationsPanel.SELECT_EVENT_LIST);
    if (elh != null) {
    }
  }

  public void objectServer_actionPerformed(ActionEvent e) {
  }

  public void jTextField1_actionPerformed(ActionEvent e) {

  }

  /**
   * Shows the popup on a single click that is a popup trigger or has the meta modifier set, which
   * for mouse events marks the right button.
   */
  public void eventListServerHost_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 1) {
      if (e.isPopupTrigger() || e.isMetaDown()) {
        jPopupMenu1.show(eventListServerHost, e.getX(), e.getY());
      }
    }
  }

  public void jMenuItem1_actionPerformed(ActionEvent e) {
    eventListPortSpinnerModel.setValue(new Integer(0));
  }

  public void jMenuItem2_actionPerformed(ActionEvent e) {
    eventListPortSpinnerModel.setValue(webTopPortSpinnerModel.getValue());
  }

  public void jMenuItem3_actionPerformed(ActionEvent e) {
    eventListPortSpinnerModel.setValue(nosPortSpinnerModel.getValue());
  }

  /**
   * Puts the picked .elv path in the field; a cancelled dialog keeps the old text.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    String selectedView = getApplicationHome(AenApplicationsPanel.SELECT_ELV);
    if (selectedView != null) {
      elvFileName.setText(selectedView);
    }
  }

  /**
   * Each radio handler only resyncs the visible tab; the stored launch value changes only when
   * getSharedData is next called.
   */
  public void useWebtop_actionPerformed(ActionEvent e) {
    syncOptions();
  }

  public void useEventList_actionPerformed(ActionEvent e) {
    syncOptions();
  }

  public void useTEP_actionPerformed(ActionEvent e) {
    syncOptions();
  }
}

