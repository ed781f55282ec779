/*
 * Editor panel for a configuration server agent. jbInit builds Apply and Help buttons and a card
 * panel with four pages, where the Distribution page is a RemoteAgentControlerTaskPanel.
 * configureObject(JmDraggableNode) checks the login state for the node's label: if the user is not
 * logged in, it opens a login dialog and returns false; if logged in, it calls
 * configureObject(Object). That method runs the superclass setup and then uploadDataToPanel, which
 * gets the RMI client from ConfigurationContext, takes its remote agent controller, and queries
 * and prints the scheduled tasks.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.agent.RemoteAgentControlerTaskPanel;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.rmi.Task;
import com.velvedex.centralconfig.servers.ConfigurationServerAgent;
import com.velvedex.centralconfig.services.ConfigServerLoginManager;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmButtonPanel;
import com.velvedex.swing.JmCardPanel;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.security.PublicKey;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class RemoteConfigurationAgentEditor
        extends DefaultEditor {

  DefaultListModel loadedModulesListModel = null;

  /**
   * Loaded for each editor instance from resource paths through IconLib; jbInit pairs some of them
   * with the card buttons.
   */
  final ImageIcon dfaultIcon = IconLib.getImageIcon("resources/hc_noicon.jpg");
  final ImageIcon modulesIcon = IconLib.getImageIcon("resources/hc_modules.jpg");
  final ImageIcon jdbcIcon = IconLib.getImageIcon("resources/hc_jdbc.jpg");
  final ImageIcon ipcIcon = IconLib.getImageIcon("resources/hc_ipc.jpg");
  final ImageIcon groupsIcon = IconLib.getImageIcon("resources/hc_groups.jpg");
  final ImageIcon securityIcon = IconLib.getImageIcon("resources/hc_security.jpg");
  final ImageIcon objectserverIcon = IconLib.getImageIcon("resources/hc_objectserver.jpg");
  final ImageIcon distributionIcon = IconLib.getImageIcon("resources/hc_distribution.jpg");
  final ImageIcon permisionsIcon = IconLib.getImageIcon("resources/hc_permisions.jpg");
  final ImageIcon licenseIcon = IconLib.getImageIcon("resources/hc_liecensing.jpg");

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton applyButton = new JButton();
  JButton helpButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * These stay null until jbInit creates them.
   */
  JPanel tasksPanel;
  JPanel contentsPanel;
  JPanel generalPanel;
  JPanel permissionsPanel;
  JmCardPanel jTabbedPane1 = new JmCardPanel();
  TitledBorder titledBorder1;

  /**
   * Both stay null until uploadDataToPanel runs; rac comes from the client, not from a direct
   * connection.
   */
  RMIConfigClient client = null;
  RemoteAgentControler rac = null;
  public static final PublicKey pkey = null;
  PublicKey key = null;

  public RemoteConfigurationAgentEditor() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getTitle() {
    return "CCSSERVER";
  }

  /**
   * The client from ConfigurationContext must be an RMIConfigClient, otherwise the cast fails into
   * the catch block below.
   */
  public void uploadDataToPanel() {
    try {

      this.client = (RMIConfigClient) com.velvedex.centralconfig.ConfigurationContext.getClient();

      rac = client.getRemoteAgentControler();
      System.out.println(" CLIENT = " + client);
      System.out.println(" RAC = " + rac);

      rac.getInstalledPackageNames("*");

      Task[] tasks = rac.getScheduledTasks();

      // A null task array is skipped; an empty array prints nothing.
      if (tasks != null)

        for (int i = 0; i < tasks.length; i++) {

          System.out.println(" TASK " + tasks[i]);

        }

    } catch (Exception e) {
      // On any failure the whole editor is hidden, so no half-loaded panel stays on screen.
      this.setVisible(false);
      e.printStackTrace();
    }
  }

  /**
   * The superclass setup runs before the remote query. Because uploadDataToPanel catches its own
   * exceptions, this method returns true whenever that call returns.
   */
  public boolean configureObject(Object obj) {
    super.configureObject(obj);

    try {

      uploadDataToPanel();
      return true;
    } catch (Exception e) {
      e.printStackTrace();

    }
    return false;
  }

  private void doConnection() {
    Properties props = new Properties();
              props.put("host", "agent-host.example");
              props.put("port", "4100");
              props.put("user", "root");
              props.put("password", "");
              props.put("securelogin", "false");

  }
  /**
   * The user object is cast to ConfigurationServerAgent before the login check, so a node carrying
   * any other type throws ClassCastException here without being caught. The login branch always
   * returns false, so the caller must call again once the login has succeeded.
   */
  public boolean configureObject(JmDraggableNode node) {
    Object useerObject = node.getUserObject();
    boolean ok = false;

    ConfigurationServerAgent csa = (ConfigurationServerAgent) useerObject;

    System.out.println(" check  " + node.labelToDisplay + " " + ConfigServerLoginManager.isLoggedIn(node.labelToDisplay));

    // Login state is looked up by the node's display label, so two nodes with the same label share
    // one login.
    if (!ConfigServerLoginManager.isLoggedIn(node.labelToDisplay)) {

      new RemoteAgentControlerTaskPanel();
      LoginDialog lg = new LoginDialog(null, "Central Configuration", true);
      lg.setInvokationUUID(node.getUUID());
      lg.setServerType("Configuration Server");
      lg.setSelectedItem(node.labelToDisplay);
      // setVisible comes after all the setters, so the dialog opens already filled with the node's
      // UUID, server type and selected label.
      lg.setVisible(true);

    }

    else if (ConfigServerLoginManager.isLoggedIn(node.labelToDisplay)) {

      try {

        // getUserObject returns Object, so this call goes to configureObject(Object) and does not
        // recurse into this overload.
        ok = configureObject(node.getUserObject());

        return ok;

      } catch (Exception ex) {

        ex.printStackTrace();

      }

    }

    // Reached after the login dialog has been shown, or when configureObject(Object) throws.
    return false;

  }

  private void jbInit()
          throws Exception {

    setLayout(borderLayout1);
    applyButton.setToolTipText("NOTE: Changes will only take effect after a server restart");
    applyButton.setMnemonic('A');
    applyButton.setText("Apply");
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    jPanel2.setLayout(borderLayout2);
    this.setShaded(false);
    jPanel1.setOpaque(false);
    jPanel2.setOpaque(false);

    jTabbedPane1.setShaded(false);
    jTabbedPane1.setSolidFill(true);
    jTabbedPane1.setOpaque(false);
    // AFTER_LAST_LINE places the button row at the bottom edge according to component orientation.
    this.add(jPanel1, BorderLayout.AFTER_LAST_LINE);
    jPanel1.add(applyButton, null);
    jPanel1.add(helpButton, null);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jTabbedPane1, BorderLayout.CENTER);

    tasksPanel = new RemoteAgentControlerTaskPanel();

    contentsPanel = new JPanel();
    generalPanel = new JPanel();
    permissionsPanel = new JPanel();

    // If the card panel is also a JmButtonPanel, each page gets a labelled icon button, and
    // finishedAdding closes the set. Otherwise the same four pages are added with their names as
    // constraints.
    if (jTabbedPane1 instanceof JmButtonPanel) {

      ((JmButtonPanel) jTabbedPane1).addButtonedComponent("Contents", contentsPanel, dfaultIcon);
      ((JmButtonPanel) jTabbedPane1).addButtonedComponent("General", generalPanel, modulesIcon);

      ((JmButtonPanel) jTabbedPane1).addButtonedComponent("Distribution", tasksPanel, distributionIcon);

      ((JmButtonPanel) jTabbedPane1).addButtonedComponent("Permissions", permissionsPanel, permisionsIcon);
      ((JmButtonPanel) jTabbedPane1).finishedAdding();

    } else {

      jTabbedPane1.add(contentsPanel, "Contents");
      jTabbedPane1.add(generalPanel, "General");
      jTabbedPane1.add(tasksPanel, "Distribution");
      jTabbedPane1.add(permissionsPanel, "Permissions");
    }

  }

  public String getTabLabel() {
    return "RCA";
  }

}
