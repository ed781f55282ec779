/*
 * Shows a form for choosing a repository host and entering the port, the SSL flag and, optionally,
 * a stored user name and password used to connect to that host. The constructor builds the layout
 * through jbInit, which first fills the host combo from the current remote central repository.
 * Callers then read and write the form through the getter and setter pairs. Ticking the
 * store-details checkbox enables or disables the credential fields. The add-host button opens a
 * host editor dialog and then reloads the host names.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumberSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class HostConnectionEditor
    extends DefaultEditor {
  /**
   * Held only for setTargetObject and getTargetObject; nothing else in this class reads it.
   */
  Object targetObject = null;
  JTextField userName = new JTextField();
  JmLabel userNameLabel = new JmLabel("Username: ");
  JPasswordField pwd1 = new JPasswordField();
  JSpinner port = new JmNumberSpinner(0, -1, 65535, 1);
  JCheckBox useSSL = new JCheckBox("Use SSL");


  JPanel jPanel1 = new JPanel();
  JmLabel hostLabel = new JmLabel("Host: ");

  JmLabel portLabel = new JmLabel("Port: ");
  JCheckBox rememberPassword = new JCheckBox("Remember Details");
  JComboBox hostSelection = new JComboBox();
  JmLabel passwordLabel = new JmLabel("Password: ");
  JButton newHostButton = new JButton();

  ImageIcon newHostIcon = IconLib.getImageIcon("resources/remotehost.gif");

  /**
   * Accepts any object and always reports success. Its only effect is resetting the port spinner
   * to 0, so the jbInit default of 4100 is replaced whenever a Host is configured.
   */
  boolean configureBasicHost(Object o) {

    port.setValue(new Integer(0));
    return true;
  }

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public String getTabLabel() {
    return "Host Connection";
  }

  public HostConnectionEditor() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only Host instances are accepted; anything else, including null, returns false and leaves the
   * form unchanged.
   */
  public boolean configureObject(Object target) {

    if (target instanceof Host) {
      return configureBasicHost(target);
    }
    return false;
  }

  /**
   * Unwraps the node's user object and applies the same Host check.
   */
  public boolean configureObject(JmDraggableNode target) {
    return configureObject(target.getUserObject());
  }

  void setComponentsActive(boolean state) {
  }

  void canEdit_actionPerformed(ActionEvent e) {
    setComponentsActive(true);
  }

  public void setTargetObject(Object obj) {

    targetObject = obj;
  }

  public Object getTargetObject() {

    return targetObject;
  }

  /**
   * Builds a String from the password field's char array, so an empty field gives an empty string
   * rather than null.
   */
  public String getPwd1() {

    return new String(pwd1.getPassword());
  }

  public void setPwd1(String pwd) {

    pwd1.setText(pwd);
  }

  /**
   * A null name is ignored. Because the combo is not editable, a name missing from the loaded list
   * also leaves the current selection as it was.
   */
  public void setHost(String name) {
    if (name != null)
      hostSelection.setSelectedItem(name);
  }

  public int getPort() {
    // The spinner value is turned into text and parsed back; for example, a value of 4100 becomes
    // "4100" and then the int 4100.
    return new Integer(port.getValue() + "").intValue();
  }

  public void setPort(int port) {

    this.port.setValue(new Integer(port));
  }

  public boolean isUseSSL() {
    return useSSL.isSelected();
  }

  public void setUseSSL(boolean v) {

    useSSL.setSelected(v);
  }

  public String getUserName() {
    return userName.getText();
  }


  public void setUserName(String name) {

    userName.setText(name);
  }

  public String getPassword() {
    return getPwd1();
  }


  /**
   * Copies each repository host's name into an array in the same order and hands it to
   * Lib.updateComboBoxContents. Any exception from the lookup or the update is swallowed, so the
   * combo then keeps whatever items it already had.
   */
  private void uploadHostOptions() {
    Host host;
    try {
      Host[] hosts = ConfigurationContext.
          getCurrentRemoteCentralRepository().getHosts();
      String[] hostList = new String[hosts.length];

      for (int i = 0; i < hosts.length; i++) {
        host = hosts[i];
        hostList[i] = host.getName();
      }
      Lib.updateComboBoxContents(this.hostSelection, hostList);
    }
    catch (Exception ex) {
    }
  }

  void port_keyPressed(KeyEvent e) {
    String str = KeyEvent.getKeyText(e.getKeyCode());
    try {
      new Integer(str).intValue();
    }
    catch (NumberFormatException n) {}
  }

  private void jbInit() throws Exception {
    // Runs before any listener is attached, so filling the combo here fires none of the
    // hostSelection handlers.
    uploadHostOptions();
    this.setLayout(gridBagLayout1);
    setInstalled(false);
    this.setMinimumSize(new Dimension(400, 200));
    this.setPreferredSize(new Dimension(400, 200));
    userName.setColumns(32);
    // These absolute bounds take effect because the credential fields sit inside jPanel1, whose
    // layout is set to null below; the top-level components are placed by the GridBagLayout
    // instead.
    userName.setBounds(new Rectangle(89, 38, 211, 25));
    userNameLabel.setBounds(new Rectangle(6, 38, 83, 24));
    pwd1.setText("");
    pwd1.setToolTipText("User password");
    pwd1.setColumns(32);
    pwd1.setBounds(new Rectangle(89, 74, 211, 25));
    // This default is what the spinner shows until setPort or configureObject changes it.
    port.setValue(new Integer(4100));
    port.setMinimumSize(new Dimension(75, 20));
    useSSL.setOpaque(false);
    useSSL.setMnemonic('S');
    useSSL.setToolTipText("Communicate using SSL");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(null);
    rememberPassword.setOpaque(false);
    rememberPassword.setText("Store User Details:");
    rememberPassword.setBounds(new Rectangle(3, 6, 300, 23));
    rememberPassword.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rememberPassword_actionPerformed(e);
      }
    });
    hostSelection.setToolTipText(
        "Host for which these connection details apply");
    hostSelection.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        hostSelection_focusLost(e);
      }
    });
    hostSelection.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        hostSelection_itemStateChanged(e);
      }
    });
    passwordLabel.setBounds(new Rectangle(6, 74, 83, 24));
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
    newHostButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        newHostButton_mouseClicked(e);
      }
    });
    pwd1.setEchoChar('*');
    jPanel1.add(rememberPassword, null);
    jPanel1.add(userName, null);
    jPanel1.add(userNameLabel, null);
    jPanel1.add(pwd1, null);
    jPanel1.add(passwordLabel, null);
    // In the grid, row 0 holds the host label, combo and add-host button, row 1 holds the port
    // label, spinner and SSL box, and row 2 holds the bordered credentials panel, which spans four
    // columns and stretches both ways.
    this.add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(3, 6, 0, 0), 54, 10));
    this.add(portLabel,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(6, 6, 0, 0), 56, 0));
    this.add(hostSelection, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(3, 0, 0, 49), 185, 2));
    this.add(jPanel1,
             new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(6, 6, 1, 6), 338, 111));
    this.add(port,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(6, 0, 0, 0), 0, 3));
    this.add(useSSL,
             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(6, 15, 0, 0), 72, 0));
    this.add(newHostButton,
             new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 13, 0, 9), 0, 0));
  }

  /**
   * The credential labels and fields follow the store-details checkbox: unticked makes them
   * disabled and non-editable, and ticked restores both. This runs only from the checkbox's action
   * events.
   */
  void configureControls() {
    boolean enable = rememberPassword.isSelected();
    userNameLabel.setEnabled(enable);
    passwordLabel.setEnabled(enable);
    userName.setEditable(enable);
    pwd1.setEditable(enable);
    userName.setEnabled(enable);
    pwd1.setEnabled(enable);
  }

  void rememberPassword_actionPerformed(ActionEvent e) {
    configureControls();
  }

  void hostSelection_focusGained(FocusEvent e) {
  }

  void hostSelection_focusLost(FocusEvent e) {
  }

  void hostSelection_itemStateChanged(ItemEvent e) {
  }

  /**
   * Builds an empty, editable BasicHost with platform "other" as the starting point for the host
   * editor and shows it through ConfigurationContext. Once that call returns, it re-reads the host
   * names from the repository so the combo reflects the repository's current hosts.
   */
  void newHostButton_mouseClicked(MouseEvent e) {
    BasicHostEditor hostEditor = new BasicHostEditor();
    BasicHost newH = new BasicHost();
    newH.setEditable(true);
    newH.setName("");
    // preset a default platform
    newH.setPlatform("other");

    hostEditor.configureObject(newH);
    ConfigurationContext.showTheUser(hostEditor, "New Host", 8);
    this.uploadHostOptions();
  }
}
