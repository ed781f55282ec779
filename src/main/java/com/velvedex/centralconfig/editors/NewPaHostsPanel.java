/*
 * A Swing editor panel for adding a host/server pair to a Process Agent. The user picks a host
 * name from the current remote central repository and types a server name, and the agent is asked
 * to add that pair. setConnectionDetails must be called before OK, save config or refresh can
 * reach an agent, because they all use the stored connection and credentials. That call also
 * downloads the agent's existing pairs into two parallel vectors, which validateAddHost checks for
 * duplicates. The toolbar save and stop buttons act on the same agent, but stop takes its host,
 * port and login from the PA object given to setPA.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class NewPaHostsPanel extends DefaultEditor {

  // icons
  final ImageIcon add = IconLib.getImageIcon("resources/Add24.gif");
  final ImageIcon delete = IconLib.getImageIcon("resources/Delete24.gif");
  /**
   * The save and stop icons go on the two toolbar buttons, and newHostIcon goes on the add-host
   * button beside the combo.
   */
  final ImageIcon saveConfigIcon = IconLib.getImageIcon("resources/save24.gif");
  final ImageIcon stopPAIcon = IconLib.getImageIcon("resources/stopPA.gif");
  final ImageIcon newHostIcon = IconLib.getImageIcon("resources/remotehost.gif");

  /**
   * These two buttons sit in toolBar, which jbInit passes to setUplinkToolBar instead of adding it
   * to this panel's own layout.
   */
  JButton stopPAButton = new JButton();
  JButton saveConfigButton = new JButton();
  JToolBar toolBar = new JToolBar();

  Border border1;
  TitledBorder titledBorder1;
  JmHeaderPanel jPanel6 = new JmHeaderPanel("Add New Related PA",
      "This is where new PA realtionships are added.",
      "resources/stdest.png");
  JComboBox hostSelection = new JComboBox();
  JPanel jPanel5 = new JPanel();
  /**
   * These stay null until setConnectionDetails runs. Actions that use them before then throw a
   * NullPointerException, which their catch blocks log.
   */
  paConnect _paConnection;
  String _paHost, _paPort, _paUser, _paPassword;
  boolean _paIsSSL;
  /**
   * These are parallel lists, so index i of _hosts and index i of _servers form one pair reported
   * by the agent. Both are null until the first download succeeds.
   */
  Vector _hosts = null;
  Vector _servers = null;
  /**
   * Only the stop button reads this, through stopPA, which needs the agent's host, port and login
   * from it.
   */
  protected PA pa = null;
  /**
   * Free-text server name, shown under the "PA Name" label. Its text is used as typed, with no
   * trimming.
   */
  JTextField serverName = new JTextField();
  JLabel jLabel2 = new JLabel();
  JmLabel hostLabel = new JmLabel("Host: ");
  JButton newHostButton = new JButton();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();

  /**
   * Any exception from jbInit is printed and swallowed, so the panel can be left partly built.
   * setTabLabel is skipped in that case.
   */
  public NewPaHostsPanel() {
    try {
      jbInit();
      // set name
      setTabLabel("Pa Host Details");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public PA getPA() {
    return pa;
  }

  public void setPA(PA pa) {
    this.pa = pa;
  }

  /**
   * All five values are stored first because downloadHostList reads them. The refresh therefore
   * always uses the credentials just given.
   */
  public void setConnectionDetails(paConnect connection, String host,
      String port, String user, String password) {
    _paConnection = connection;
    _paHost = host;
    _paPort = port;
    _paUser = user;
    _paPassword = password;

    // go refresh the host list
    downloadHostList();
  }

  /**
   * getHostList returns one flat vector with host and server alternating. For example, [h1, s1,
   * h2, s2] becomes _hosts [h1, h2] and _servers [s1, s2]. If getHostList throws, the old lists
   * stay, because new vectors are only created after it returns. An odd-length result makes the
   * second get throw ArrayIndexOutOfBoundsException, which the generic catch logs, leaving the
   * lists partly filled.
   */
  public void downloadHostList() {
    try {
      Vector result = _paConnection.getHostList(_paHost, _paPort, _paUser,
          _paPassword, paConnect.FETCH_TYPE_LOCAL_AND_REMOTE);
      _hosts = new Vector();
      _servers = new Vector();
      // the result alternates host and server entries
      for (int i = 0; i < result.size();) {
        String host = (String) result.get(i++);
        String server = (String) result.get(i++);

        _hosts.add(host);
        _servers.add(server);
      }

    }
    catch (SQLException ex) {
      DBInteractor.showSQLError(
          "Failed to get a list of hosts from the Process Agent", ex);
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewPaHostsPanel.downloadHostList", ex.getMessage());
    }
  }


  /**
   * An empty selection gives "" rather than null, so the length check in validateAddHost rejects
   * it instead of failing.
   */
  private String getHostName() {
    Object selected = hostSelection.getSelectedItem();
    if (selected == null) {
      return "";
    }
    return selected.toString();
  }

  private String getServerName() {
    return serverName.getText();
  }

  /**
   * The icon is loaded again on every call rather than kept in a field.
   */
  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/snewcolvis.png");
  }

  public static void main(String[] argv) {

  }

  /**
   * Initialize components.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140));
     titledBorder1 = new TitledBorder("Pa Hosts Details");
     setLayout(borderLayout1);
     cancelButton.setOpaque(false);
     cancelButton.setMnemonic('C');
     cancelButton.setText("Cancel");
     okButton.setMaximumSize(new Dimension(67, 25));
     okButton.setMinimumSize(new Dimension(67, 25));
     okButton.setOpaque(false);
     okButton.setPreferredSize(new Dimension(67, 25));
     okButton.setMnemonic('O');
     okButton.setText("OK");
     titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
     jPanel5.setBorder(BorderFactory.createEtchedBorder());
     jPanel5.setOpaque(false);
     jPanel5.setLayout(borderLayout2);
     setLeftColor(SystemColor.controlLtHighlight);
     setSolidFill(true);
     setMinimumSize(new Dimension(400, 240));
     setPreferredSize(new Dimension(400, 240));
     setToolTipText("");
     jLabel2.setText("PA Name");
     jLabel2.setBounds(new Rectangle(15, 79, 60, 25));
     // Don't display remote host creation button if in embedded mode.
     if (CentralRepository.isEmbedded())
       newHostButton.setVisible(false);
     newHostButton.setBounds(new Rectangle(339, 35, 38, 32));
     newHostButton.setEnabled(true);
     newHostButton.setMaximumSize(new Dimension(32, 32));
     newHostButton.setMinimumSize(new Dimension(32, 32));
     newHostButton.setOpaque(false);
     newHostButton.setPreferredSize(new Dimension(32, 32));
     newHostButton.setToolTipText("Add New Host");
     newHostButton.setFocusPainted(false);
     newHostButton.setHorizontalTextPosition(SwingConstants.CENTER);
     newHostButton.setIcon(newHostIcon);
     newHostButton.setMargin(new Insets(0, 0, 0, 0));
     newHostButton.setText(" ");
     newHostButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newHostButton_actionPerformed(e);
      }
    });
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    hostLabel.setText("Host");
    hostLabel.setBounds(new Rectangle(15, 32, 54, 25));
    serverName.setBounds(new Rectangle(85, 78, 242, 26));
    hostSelection.setBounds(new Rectangle(85, 35, 242, 23));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    // jPanel1 has no layout manager, so the setBounds calls above are what place and size its
    // label, combo, text field and button. A child without bounds would have zero size.
    jPanel1.setLayout(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    jPanel3.setMinimumSize(new Dimension(140, 25));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(140, 25));
    stopPAButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopPAButton_actionPerformed(e);
      }
    });
    saveConfigButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveConfigButton_actionPerformed(e);
      }
    });
    // The header goes at the top and the etched form panel in the centre. The form panel holds the
    // absolute-positioned fields, with OK and Cancel in its south-east corner.
    add(jPanel6, BorderLayout.NORTH);
    add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel2, null);
    jPanel1.add(hostLabel, null);
    jPanel1.add(newHostButton, null);
    jPanel1.add(hostSelection, null);
    jPanel1.add(serverName, null);
    jPanel5.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jPanel3, BorderLayout.EAST);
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
    stopPAButton.setHorizontalTextPosition(SwingConstants.CENTER);
    stopPAButton.setMargin(new Insets(0, 0, 0, 0));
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
    saveConfigButton.setHorizontalTextPosition(SwingConstants.CENTER);
    saveConfigButton.setMargin(new Insets(0, 0, 0, 0));
    toolBar.setOpaque(false);
    toolBar.setFloatable(false);
    toolBar.add(saveConfigButton, null);
    toolBar.add(stopPAButton, null);
    jPanel3.add(cancelButton, BorderLayout.EAST);
    jPanel3.add(okButton, BorderLayout.WEST);
    setUplinkToolBar(toolBar);

    // This runs last, once hostSelection exists, so the combo is filled from the repository as
    // soon as the panel is built.
    uploadHostOptions();
  }

  /**
   * The repository's hosts are reduced to an array of their names and passed to
   * Lib.updateComboBoxContents. Any exception is logged and the combo is not updated.
   */
  private void uploadHostOptions(){
    String[] tempuids = null;
    try {
        Host[] hostList = ConfigurationContext.getCurrentRemoteCentralRepository().getHosts();
        tempuids = new String[hostList.length];
        for(int i = 0; i < hostList.length; i++){
          tempuids[i] = hostList[i].getName();
        }
        Lib.updateComboBoxContents(hostSelection, tempuids);
    }
    catch(Exception e){
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewPaHostsPanel.uploadHostOptions", e.getMessage());
    }
    }

  /**
   * Both fields must be non-empty, and neither may match an existing entry, ignoring case. A match
   * on host alone or on server alone is enough to reject. For example, with the existing pair
   * (hostA, srv1), the input (HOSTA, srv2) fails because the host matches. If no host list has
   * been downloaded, only the empty check applies.
   */
  private boolean validateAddHost() {
    String host = getHostName();
    String server = getServerName();

    // valid input
    if ( (host.length() < 1) || (server.length() < 1)) {
      ShowDialog.showError(null, "Error adding new PA host",
                           "Host name and server name length must be greater than zero");
      return false;
    }

    // check the doesn't already exist
    if ( (_hosts != null) && (_hosts.size() != 0)) {
      for (int i = 0; i < _hosts.size(); i++) {
        String aHost = (String) _hosts.get(i);
        String aServer = (String) _servers.get(i);

        if ( (aHost.compareToIgnoreCase(getHostName()) == 0) ||
            (aServer.compareToIgnoreCase(getServerName()) == 0)) {
          ShowDialog.showError(null, "Error adding new PA host",
                               "Host name and server must be unique within a Process Agent");
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Opens BasicHostEditor on a fresh editable BasicHost with an empty name and platform "other",
   * shown application-modal. The combo is then reloaded from the repository.
   */
  void newHostButton_actionPerformed(ActionEvent e) {
      BasicHostEditor hostEditor = new BasicHostEditor();
      BasicHost itemToBeAdded = new BasicHost();
      itemToBeAdded.setEditable(true);
      itemToBeAdded.setName("");
      itemToBeAdded.setPlatform("other");
      hostEditor.configureObject(itemToBeAdded);
      ConfigurationContext.showTheUser(hostEditor, "New Host", ConfigurationContext.APPLICATION_MODAL);
      uploadHostOptions();
  }

  /**
   * Nothing happens if validation fails. If addHost throws, the error is logged and the panel
   * stays open. Only a successful add fires editor event 2 and disposes the parent. The local host
   * list is not refreshed after an add.
   */
  void okButton_actionPerformed(ActionEvent e) {
    if (validateAddHost()) {
      try {
        _paConnection.addHost(_paHost, _paPort, _paUser, _paPassword,
            getHostName(), getServerName());
      }
      catch (Exception ex) {
        ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewPaHostsPanel.okButton_actionPerformed", ex.getMessage());
        return;
      }

      // exit
      generateEditorEvent(2, null);
      ConfigurationContext.panelDisposeParent(this);
    }
  }

  /**
   * Fires editor event 8 and disposes the parent without contacting the agent.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

   /**
    * The user chooses how to stop the agent. A null choice means the dialog was cancelled, and
    * nothing is sent. Host, port and login come from the PA object, with the port turned into a
    * string by concatenation. After the stop, an audit entry is written if the PA still reports
    * unsaved changes. Any exception, including a null pa or connection, is logged under the stop
    * button's name and not rethrown.
    */
   static void stopPA(paConnect paConnection, PA pa)
   {
 try {
   Object [] possibleValues = {"Stop PA and leave processes running", "Stop PA and stop all managed processes"};

   String selectedValue = (String)ShowDialog.getOneFromMany(null, "Process Agent Shutdown Option", "Please select an option for stopping the Process Agent", possibleValues, 1);

   // cancel was pressed
   if(selectedValue == null)
     return;
   // The first option leaves the processes running; any other choice kills them.
   if(selectedValue.compareToIgnoreCase((String)possibleValues[0]) == 0)
     paConnection.stopProcessAgent(pa.getHost().getName(), (pa.getPort()) + "", pa.getLoginUserName(), pa.getLoginPassword(), paConnect.STOP_PA_LEAVE_PROCS);
   else
     paConnection.stopProcessAgent(pa.getHost().getName(), (pa.getPort()) + "", pa.getLoginUserName(), pa.getLoginPassword(), paConnect.STOP_PA_KILL_PROCS);

   // check for unsaved
   if (pa.saveNeeded())
   {
     // The audit entry names the PA's login user and identifies the agent as host:port.
     ConfigurationContext.getLogger().logAudit(Logger.INFO,pa.getLoginUserName(),
                                              "PA (" + pa.getHost().getName() + ":" + pa.getPort() + ")",
                                              "PA was shutdown without it's configuration being saved.");
   }
 }
 catch (Exception ex) {
   ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewPaHostsPanel::stopPAButton_actionPerformed", ex.getMessage());
 }
  }

/**
 * Passes the PA set through setPA, not the strings given to setConnectionDetails. Stopping
 * therefore needs setPA to have been called.
 */
public void stopPAButton_actionPerformed(ActionEvent e) {
  stopPA(_paConnection,pa);
}

  /**
   * writeConfig returns an int, where 0 shows a success message and any other value shows an error
   * dialog. An SQLException is shown to the user through DBInteractor. Other exceptions are only
   * logged.
   */
  public void saveConfigButton_actionPerformed(ActionEvent e) {
    try {
      // write the PA config
      int result = _paConnection.writeConfig(_paHost, _paPort, _paUser,
                                             _paPassword);

      if (result != 0) {
        ShowDialog.showError(null, "Process Agent Error",
                             "Failed to write configuration file");
      }
      else {
        ShowDialog.showMessage(null, "Success",
                               "Configuration file successfully written");
      }
    }
    catch (SQLException ex) {
       DBInteractor.showSQLError(
          "Failed to save the PA configuration to the configuration file.\nThis may be due to file permission restrictions or using an unsupported version of nco_pad.",
          "CurrentServicesEditor::saveConfigButton_actionPerformed", ex);
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewPaHostsPanel::saveConfigButton_actionPerformed", ex.getMessage());
    }
  }
}
