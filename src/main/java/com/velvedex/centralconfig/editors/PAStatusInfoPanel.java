/*
 * Shows and controls the live state of one process agent. Given a PA, it opens a paConnect session
 * with the PA's host, port, login and SSL flag. It then reads the server debug level, the version
 * numbers and the locally known host list into the version label, the debug combo and the host
 * text. The connection fields set by configureObject or setConnectionDetails are shared state that
 * every later button action reuses, so one of those must run before the stop, save or debug-level
 * buttons are used. The three buttons reach their handlers through small adapter classes, and the
 * stop and save buttons sit on a toolbar handed on through setUplinkToolBar.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.v3.EditPaHostsPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class PAStatusInfoPanel extends DefaultEditor
{

  /**
   * Shown in the version label whenever the version query throws, so any failure there is
   * displayed as an older agent rather than as an error.
   */
  static final String DEFAULT_PA_VERSION = "Older than 7.0.1";
  final ImageIcon saveConfigIcon = IconLib.getImageIcon( "resources/save24.gif" );
  final ImageIcon stopPAIcon = IconLib.getImageIcon( "resources/stopPA.gif" );
  final ImageIcon applyDebugLevelIcon = IconLib.getImageIcon( "resources/checksql.gif" );
  JmHeaderPanel jPanel6 = new JmHeaderPanel( "PA Status Information", "", "resources/sabout.png" );
  JPanel jPanel5 = new JPanel();
  /**
   * Connection shared by every query and button action; it is replaced on each configureObject
   * call for a PA, or injected by setConnectionDetails.
   */
  paConnect _paConnection;
  /**
   * Address and login passed with each paConnect call; the port is kept as text because every
   * paConnect call here takes it as a string.
   */
  String _paHost;
  String _paPort;
  String _paUser;
  String _paPassword;
  boolean _paIsSSL;
  BorderLayout borderLayout3 = new BorderLayout();
  JButton stopPAButton = new JButton();
  JButton saveConfigButton = new JButton();
  JLabel versionString = new JLabel();
  /**
   * Filled in jbInit with five entries, DEBUG to FATAL; an entry's index plus one is the agent's
   * numeric debug level.
   */
  JComboBox debugLevelCombo = new JComboBox();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder3;
  JButton updateDebugLevel = new JButton();
  JToolBar toolBar = new JToolBar();
  JTextArea hostList = new JTextArea();
  /**
   * Starts read-only and becomes editable only when the version query reports a minor version of
   * 71 or more.
   */
  EditPaHostsPanel hostsPanel = new EditPaHostsPanel();
  JPanel jPanel3 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  GridLayout gridLayout1 = new GridLayout();
  TitledBorder titledBorder4 = new TitledBorder( "" );

  /**
   * Any failure in jbInit is printed and swallowed, so construction never fails, but the tab label
   * is then not set.
   */
  public PAStatusInfoPanel()
  {
    try
    {
      jbInit();
      setTabLabel("PA Information Details");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

//-----------------------------------------------------------------------------
  public boolean configureObject(Object p_object)
  {
    // For a PA, this copies the PA's connection details, opens a new connection and fills the
    // display. It returns false only when the connection cannot be opened; once connected, later
    // query failures still return true and leave a message in the version label.
    if(p_object instanceof PA)
    {
      pa = (PA)p_object;
      _paHost = ((PA)p_object).getHost().getName();
      _paPort = ((PA)p_object).getPort() + "";
      _paUser = ((PA)p_object).getLoginUserName();
      _paPassword = ((PA)p_object).getLoginPassword();
      _paIsSSL = ((PA)p_object).isSsl();
      hostsPanel.configureObject( pa );
      hostsPanel.setEditable( false );
      try
      {
        // Each configured PA gets a fresh connection; a false result from openConnection and an
        // exception from it are reported the same way.
        _paConnection = new paConnect();
        if(_paConnection.openConnection(_paHost, _paPort, _paUser, _paPassword,_paIsSSL) == false)
        {
          versionString.setText("Unable to get connection to PA");
          return false;
        }
      }
      catch(Exception _ex)
      {
        versionString.setText("Unable to get connection to PA");
        return false;
      }
    }

    // A non-PA argument skips straight to here and reuses whatever connection and details the
    // panel already holds.
    int majorVersion = 0, minorVersion = 0, phase = 0;
    // get the PA debug level and display that
    try
    {
      // The debug level is read first; if this call fails the method returns true at once, so the
      // version, the hosts panel and the host list keep their previous contents.
      setDebugLevel(_paConnection.getServerDebugLevel(_paHost, _paPort, _paUser, _paPassword));
    }
    catch(Exception _ex)
    {
      versionString.setText("Unable to get version information from PA");
      return true;
    }

    // get the PA version to display
    try
    {
      Vector vector = _paConnection.getVersionNumbers(_paHost, _paPort, _paUser, _paPassword);
      // Only a two-element result is used, as major then minor: [7, 71] shows "V7 (71)" and makes
      // the hosts panel editable, while [7, 70] leaves it read-only. A result of any other size
      // leaves the label and the editability unchanged.
      if((vector != null) && (vector.size() == 2))
      {
        majorVersion = ((Integer)vector.get(0)).intValue();
        minorVersion = ((Integer)vector.get(1)).intValue();
        versionString.setText("V" + majorVersion + " (" + minorVersion + ")");
        hostsPanel.setEditable( minorVersion >= 71 );
      }
    }
    catch(Exception _ex)
    {
      // Any error while reading the version, including an element that is not an Integer, is
      // handled as an older agent: the hosts panel becomes read-only and the default text is
      // shown.
      hostsPanel.setEditable( false );
      versionString.setText(DEFAULT_PA_VERSION);
    }

    // the host list holds pairs of host name and host state
    try {
      // Elements alternate between host name and state, so ["hostA", "UP"] becomes the line "hostA
      // : UP" plus a newline, one line for each pair. Any exception here leaves the previous text
      // in place.
      Vector hosts = _paConnection.getHostList(_paHost, _paPort,_paUser,_paPassword,paConnect.FETCH_TYPE_LOCAL);
      String hostsStr = null;
      String hostState = null;
      String hostStr = new String();
      int index=0;
      while (index < hosts.size()){
        hostsStr = (String)hosts.get(index++);
        hostState = (String)hosts.get(index++);
        hostStr = hostStr.concat(hostsStr + " : " + hostState + "\n");
      }
      hostList.setText(hostStr);
    }catch(Exception e){
    }
    return true;
  }

  /**
   * Sets the connection and address used by later button actions; it opens nothing and updates no
   * display, and it leaves the SSL flag and pa unchanged.
   */
  public void setConnectionDetails( paConnect _connection, String _host, String _port, String _user, String _password ){
    _paConnection = _connection;
    _paHost = _host;
    _paPort = _port;
    _paUser = _user;
    _paPassword = _password;
  }

  public javax.swing.ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sabout.png");
  }

  /**
   * Maps combo index 0..4 to level 1..5; when nothing is selected, getSelectedIndex gives -1 and
   * this returns 0.
   */
  private int getDebugLevel()   // get the proper debug level based on the combo selection
  {
    return debugLevelCombo.getSelectedIndex() + 1;
  }

  /**
   * Sends the level chosen in the combo to the agent; on failure it shows a dialog and leaves the
   * combo selection as it is.
   */
  private void updateDebugLevel()   // set the debug level back to PA
  {
    int debugLevel = getDebugLevel();
    try
    {
      _paConnection.setServerDebugLevel(_paHost, _paPort, _paUser, _paPassword, debugLevel);
    }
    catch(Exception _ex)
    {
      ShowDialog.showMessage(null, "Error", "Failed to update debug level in PA");
      return;
    }
  }

  /**
   * Clamps the level to 1..5 before indexing, because setSelectedIndex throws for an index outside
   * the five entries; for example 0 selects DEBUG and 9 selects FATAL.
   */
  private void setDebugLevel(int debugLevel) // convert the numerical debug level to the combo index
  {
    if(debugLevel < 1)
      debugLevel = 1;

    if(debugLevel > 5)
      debugLevel = 5;

    debugLevelCombo.setSelectedIndex(debugLevel - 1);
  }

  public static void main(String[] args)
  {}

  /**
   * jPanel5 uses a null layout, so its Version, Debug Level and hosts boxes are placed by their
   * setBounds rectangles. jPanel5 sits in a scroll pane at the centre, with the header at the top.
   * The stop and save buttons go on a non-floating toolbar instead of into the panel.
   */
  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder( "" );
    titledBorder2 = new TitledBorder( "" );
    titledBorder3 = new TitledBorder( "" );
    this.setLayout( borderLayout3 );
    jPanel5.setBorder( BorderFactory.createEtchedBorder());
    jPanel5.setMinimumSize( new Dimension( 370, 330 ) );
    jPanel5.setOpaque( false );
    jPanel5.setPreferredSize( new Dimension( 370, 330 ) );
    jPanel5.setLayout( null );
    this.setLeftColor( SystemColor.controlLtHighlight );
    this.setSolidFill( true );
    this.setMinimumSize( new Dimension( 400, 340 ) );
    this.setPreferredSize( new Dimension( 400, 340 ) );
    stopPAButton.setMaximumSize(new Dimension(28, 28));
    stopPAButton.setMinimumSize(new Dimension(28, 28));
    stopPAButton.setPreferredSize(new Dimension(28, 28));
    stopPAButton.setIcon(stopPAIcon);
    stopPAButton.setText("");
    stopPAButton.setOpaque(false);
    stopPAButton.setToolTipText("Stops the Process Agent");
    stopPAButton.setFocusPainted(false);
    stopPAButton.setBorderPainted(false);
    stopPAButton.setVerticalAlignment(SwingConstants.TOP);
    stopPAButton.setVerticalTextPosition(SwingConstants.CENTER);
    stopPAButton.addActionListener(new PAStatusInfoPanel_stopPAButton_actionAdapter(this));
    stopPAButton.setHorizontalTextPosition( SwingConstants.CENTER );
    stopPAButton.setMargin( new Insets( 0, 0, 0, 0 ) );
    saveConfigButton.setMaximumSize(new Dimension(28, 28));
    saveConfigButton.setMinimumSize(new Dimension(28, 28));
    saveConfigButton.setPreferredSize(new Dimension(28, 28));
    saveConfigButton.setIcon(saveConfigIcon);
    saveConfigButton.setText("");
    saveConfigButton.setOpaque(false);
    saveConfigButton.setToolTipText("Save the Process Agent configuration");
    saveConfigButton.setFocusPainted(false);
    saveConfigButton.setBorderPainted(false);
    saveConfigButton.setVerticalAlignment(SwingConstants.TOP);
    saveConfigButton.setVerticalTextPosition(SwingConstants.CENTER);
    saveConfigButton.addActionListener(new PAStatusInfoPanel_saveConfigButton_actionAdapter(this));
    saveConfigButton.setHorizontalTextPosition( SwingConstants.CENTER );
    saveConfigButton.setMargin( new Insets( 0, 0, 0, 0 ) );
    versionString.setHorizontalAlignment(SwingConstants.LEFT);
    versionString.setHorizontalTextPosition(SwingConstants.TRAILING);
    versionString.setText("Unknown");
    versionString.setBounds(new Rectangle(48, 27, 176, 20));
    debugLevelCombo.setBounds(new Rectangle(46, 26, 192, 23));
    debugLevelCombo.addItem("DEBUG");
    debugLevelCombo.addItem("INFO");
    debugLevelCombo.addItem("WARNING");
    debugLevelCombo.addItem("ERROR");
    debugLevelCombo.addItem("FATAL");
    jPanel1.setBorder( titledBorder1 );
    jPanel1.setOpaque( false );
    jPanel1.setBounds( new Rectangle( 21, 13, 333, 71 ) );
    jPanel1.setLayout( null );
    titledBorder1.setTitle( "Version" );
    jPanel2.setBorder( titledBorder2 );
    jPanel2.setOpaque( false );
    jPanel2.setBounds(new Rectangle(21, 99, 333, 71));
    jPanel2.setLayout( null );
    titledBorder2.setTitle( "Debug Level" );
    titledBorder3.setTitle( "Defined Hosts" );
    updateDebugLevel.setBounds(new Rectangle(270, 23, 28, 27));
    updateDebugLevel.setOpaque(false);
    updateDebugLevel.setToolTipText("Set debug level on the Process Agent");
    updateDebugLevel.setIcon(applyDebugLevelIcon);
    updateDebugLevel.addActionListener(new PAStatusInfoPanel_updateDebugLevel_actionAdapter(this));
    hostList.setBorder( null );
    hostList.setOpaque( false );
    hostList.setToolTipText( "List of hosts that the Process Agent is aware of" );
    hostList.setEditable( false );
    hostsPanel.setBorder(titledBorder4);
    hostsPanel.setOpaque(false);
    hostsPanel.setBounds(new Rectangle(22, 179, 330, 141));
    jScrollPane2.setAutoscrolls(true);
    jScrollPane2.setBorder( null );
    jScrollPane2.setMinimumSize(new Dimension(1, 1));
    jScrollPane2.setOpaque(true);
    jScrollPane2.setPreferredSize(new Dimension(100, 100));
    jPanel3.setLayout(gridLayout1);
    jPanel3.setBorder(null);
    jPanel3.setMinimumSize(new Dimension(1, 1));
    jPanel3.setPreferredSize(new Dimension(200, 200));
    jPanel3.setRequestFocusEnabled(true);
    titledBorder4.setTitle("Related " + Strings.ProcessAgents);
    this.add( jPanel6, BorderLayout.NORTH );
    jPanel5.add( jPanel1, null );
    jPanel1.add( versionString, null );
    jPanel5.add( jPanel2, null );
    jPanel2.add( debugLevelCombo, null );
    jPanel2.add( updateDebugLevel, null );
    jPanel5.add( hostsPanel, null );
    this.add( jPanel3, BorderLayout.CENTER );
    jPanel3.add( jScrollPane2, null );
    jScrollPane2.getViewport().add( jPanel5, null );

    toolBar.setOpaque(false);
    toolBar.setFloatable(false);
    toolBar.add(this.stopPAButton, null);
    toolBar.add(this.saveConfigButton, null);
    setUplinkToolBar(toolBar);

  }

  void updateDebugLevel_actionPerformed(ActionEvent e)
  {
    updateDebugLevel();
  }

  /**
   * Asks which shutdown mode to use, with the second option preselected, and does nothing if the
   * dialog is cancelled. Being static, it takes the host, port and login from the given PA rather
   * than from the panel's stored fields.
   */
  static void stopPA(paConnect _paConnection, PA pa){
    try
    {
      Object strings[] =
          {
          "Stop PA and leave processes running",
          "Stop PA and stop all managed processes"
      };
      String ret = (String)ShowDialog.getOneFromMany(null, "Process Agent Shutdown Option", "Please select an option for stopping the Process Agent", strings, 1);
      if(ret == null)
        return;

      // The first option leaves the processes running; any other choice kills them.
      if(ret.compareToIgnoreCase((String)strings[0]) == 0)
        _paConnection.stopProcessAgent(pa.getHost().getName(), pa.getPort() + "", pa.getLoginUserName(), pa.getLoginPassword(), paConnect.STOP_PA_LEAVE_PROCS);
      else
        _paConnection.stopProcessAgent(pa.getHost().getName(), pa.getPort() + "", pa.getLoginUserName(), pa.getLoginPassword(), paConnect.STOP_PA_KILL_PROCS);

      // Stopping the agent does not save its configuration, so if the PA still had unsaved
      // changes, an audit entry records that it was shut down without them.
      if(pa.saveNeeded()){
        ConfigurationContext.getLogger().logAudit(Logger.INFO, pa.getLoginUserName(), "PA (" + pa.getHost().getName() + ":" + pa.getPort() + ")", "PA was shutdown when it's configuration was not saved");
      }
      return;
    }
    catch(Exception ioException)
    {
      // Any failure, including one raised by the dialog, is only written to the system log; the
      // user sees no message.
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "CurrentServicesEditor::stopPAButton_actionPerformed", ioException.getMessage());
    }
  }

  /**
   * Relies on pa having been set by an earlier configureObject call.
   */
  void stopPAButton_actionPerformed(ActionEvent e)
  {
    stopPA(_paConnection, pa);
  }

  /**
   * writeConfig returning zero means success; any other value shows an error dialog. An
   * SQLException gets its own SQL error dialog, while any other exception is only logged.
   */
  void saveConfigButton_actionPerformed(ActionEvent e)
  {
    try{
      if( _paConnection.writeConfig( _paHost, _paPort, _paUser, _paPassword )!=0 ) {
        ShowDialog.showError( null, "Process Agent Error", "Failed to write configuration file" );
      }else
        ShowDialog.showMessage( null, "Success", "Configuration file successfully written" );
    }catch (SQLException s){
      DBInteractor.showSQLError("Failed to save the PA configuration to the configuration file.\nThis may be due to file permission restrictions or using an unsupported version of nco_pad.","CurrentServicesEditor::saveConfigButton_actionPerformed",s);
    }catch(Exception e1){
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "CurrentServicesEditor::saveConfigButton_actionPerformed", e1.getMessage());
    }

  }


}
