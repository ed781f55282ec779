/*
 * Edits the settings for a license server: a host name, a port and an SSL flag, stored under three
 * keys in aa.properties. The constructor builds the form once through jbInit. Every later
 * setVisible call reloads the three widgets from storage through syncSettings, so edits that were
 * not saved are dropped when the panel is shown again. saveSettings writes the current widget
 * state back under the same keys that syncSettings reads.
 */
package com.velvedex.centralconfig.preferences;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Implements the Preference interface, which declares no members, so this panel's load and save
 * behaviour comes only from the methods defined here.
 */
public class BasicFlexSettings extends JmShadedPanel implements Preference {
  JPanel jPanel1 = new JPanel();
  JTextField serverName = new JTextField();
  JTextField serverPort = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JCheckBox jCheckBox1 = new JCheckBox();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Any exception while building the form is printed and swallowed, which leaves a partly built
   * panel instead of failing the construction.
   */
  public BasicFlexSettings() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Showing and hiding both re-read the stored settings, which overwrites any unsaved text in the
   * fields.
   */
  public void setVisible(boolean flag) {
    super.setVisible(flag);
    syncSettings();
  }

  public String getTabLabel() {
    return "Flex License";
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    this.setLayout(borderLayout1);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    serverName.setText("");
    serverPort.setText("");
    jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel1.setText("Server Name:");
    jLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel2.setText("Connection Port:");
    titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitle("Flex License Server");
    jCheckBox1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jCheckBox1.setOpaque(false);
    jCheckBox1.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBox1.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBox1.setText("Enable SSL:  ");
    this.add(jPanel1, BorderLayout.CENTER);
    // The form is a two-column grid, with labels in column 0 anchored west and fields in column 1
    // with weightx 1.0 so the fields take any extra width. The checkbox on row 2 has a 198-pixel
    // bottom inset that keeps the three rows packed at the top.
    jPanel1.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(16, 12, 0, 0), 44, 6));
    jPanel1.add(jLabel2,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(10, 12, 0, 0), 34, 6));
    jPanel1.add(jCheckBox1,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(9, 6, 198, 0), 24, -2));
    jPanel1.add(serverName,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(16, 0, 0, 84), 183, 0));
    jPanel1.add(serverPort,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(12, 0, 0, 190), 78, 0));
  }

  /**
   * Ignores the event and delegates straight to saveSettings, so the values are written at once.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    saveSettings();
  }

  /**
   * Empty strings and false are passed as fallback values, so when no keys are stored the fields
   * start blank and SSL starts unchecked.
   */
  void syncSettings() {
    serverName.setText(Lib.getUserAttributeString("aa.properties",
        "flex.server.name", ""));
    serverPort.setText(Lib.getUserAttributeString("aa.properties",
        "flex.server.port", ""));
    jCheckBox1.setSelected(Lib.getUserAttributeStringTruthValue("aa.properties",
        "flex.server.use.ssl", false));
  }

  /**
   * The port is stored as the raw text of its field and the SSL flag as the checkbox's boolean. A
   * save followed by a show therefore puts the same values back into the widgets.
   */
  public void saveSettings() {
    Lib.setPersonalAttributeString("aa.properties", "flex.server.name", serverName.getText());
    Lib.setPersonalAttributeString("aa.properties", "flex.server.port",
                                   serverPort.getText());
    Lib.setPersonalAttributeString("aa.properties", "flex.server.use.ssl", jCheckBox1.isSelected());
  }

}
