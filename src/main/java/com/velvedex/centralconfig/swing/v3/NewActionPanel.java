/*
 * Builds a form for entering an action: a header, a name row with a Journal check box, a tabbed
 * area and a row of Help, OK and Cancel buttons. All the widgets are fields that the constructor
 * assembles through jbInit. The tabbed area has three tabs, in this order: Executable (executable
 * path, arguments, host and a spinner beside the UserID label), SQL (an SQL editor), and
 * Description. Most inner panels use absolute bounds rather than a layout manager. The panel reads
 * no values and registers no OK or Cancel handlers, so any code that uses it must read the widgets
 * and handle those buttons itself.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumericSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class NewActionPanel
    extends JmShadedPanel
{
  /**
   * The image is looked up relative to this class's package when the field is initialised, before
   * jbInit runs.
   */
  ImageIcon redTriangle = new ImageIcon(NewActionPanel.class.getResource(
      "redtriangle.gif"));
  JmLabel jLabel1 = new JmLabel();
  JTextField jTextField1 = new JTextField();
  JmCheckBox journal = new JmCheckBox();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton newTriggerHelpButton = new JButton();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JmCheckBox sqlActive = new JmCheckBox();
  JEditorPane SQLEditorPane = new JEditorPane();
  JmCheckBox executableActive = new JmCheckBox();
  JScrollPane jScrollPane2 = new JScrollPane();
  TitledBorder titledBorder1;
  JScrollPane jScrollPane3 = new JScrollPane();
  JTextField host = new JTextField();
  JmLabel jLabel2 = new JmLabel();
  JmNumericSpinner jPasswordField1 = new JmNumericSpinner();
  JmLabel jLabel3 = new JmLabel();
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  JEditorPane executableEditor = new JEditorPane();
  JEditorPane argsEditor = new JEditorPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane4 = new JScrollPane();
  JEditorPane desciptionEditor = new JEditorPane();
  /**
   * jbInit replaces this header with an "New Action" one before any header is added, so this
   * instance is never shown.
   */
  JmHeaderPanel jPanel6 = new JmHeaderPanel("New trigger  ",
                                             "Enter trigger details and press OK ",
                                             "resources/snewtrigger.png");
  JPanel jPanel5 = new JPanel();
  JPanel jPanel7 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * If jbInit throws, the stack trace is printed and the tab label is not set, so the panel may be
   * left only partly built.
   */
  public NewActionPanel() {
    try {
      jbInit();
      setTabLabel("New Action");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only constructs the panel; it never puts it in a window, so nothing appears on screen.
   */
  public static void main(String[] args) {
    new NewActionPanel();
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    // This assignment has to come before the header is added to the NORTH region below, or the old
    // "New trigger" header would be the one added.
    jPanel6 = new JmHeaderPanel("New Action  ",
                                 "Enter the action details and press OK ",
                                 "resources/snewtrigger.png");
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setBounds(new Rectangle(10, 10, 69, 25));
    jLabel1.setLeftToRight(false);
    jLabel1.setIcon(redTriangle);
    jLabel1.setText("Name:");
    setLayout(borderLayout2);
    journal.setOpaque(false);
    journal.setMnemonic('J');
    journal.setText("Journal");
    journal.setBounds(new Rectangle(399, 10, 76, 25));
    okButton.setMnemonic('O');
    okButton.setText("OK");
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    newTriggerHelpButton.setMnemonic('H');
    newTriggerHelpButton.setText("Help");
    newTriggerHelpButton.addActionListener(new
        java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newTriggerHelpButton_actionPerformed(e);
      }
    });
    // jPanel2, jPanel3 and jPanel5 all use a null layout, so each child needs explicit setBounds
    // values or it stays at zero size and is not visible.
    jPanel2.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(9, 38, 461, 141));
    sqlActive.setOpaque(false);
    // Both Active boxes use the mnemonic 'A'. They sit on separate tabs, so only the one on the
    // visible tab can respond.
    sqlActive.setMnemonic('A');
    sqlActive.setText("Active");
    sqlActive.setBounds(new Rectangle(10, 8, 90, 25));
    jPanel3.setLayout(null);
    executableActive.setOpaque(false);
    executableActive.setMnemonic('A');
    executableActive.setText("Active");
    executableActive.setBounds(new Rectangle(11, 6, 90, 25));
    jScrollPane2.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane2.setBounds(new Rectangle(89, 35, 288, 56));
    jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane3.setBounds(new Rectangle(89, 98, 288, 44));
    host.setBounds(new Rectangle(88, 162, 88, 27));
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setLeftToRight(false);
    jLabel2.setText("Host:");
    jLabel2.setBounds(new Rectangle(2, 162, 84, 27));
    // The spinner has no border and is transparent so it blends into the Executable tab next to
    // the UserID label.
    jPasswordField1.setBorder(null);
    jPasswordField1.setOpaque(false);
    jPasswordField1.setBounds(new Rectangle(257, 157, 122, 38));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel3.setLeftToRight(false);
    jLabel3.setText("UserID:");
    jLabel3.setBounds(new Rectangle(194, 162, 64, 27));
    titledBorder1.setTitle("Executable");
    jLabel4.setBounds(new Rectangle(2, 37, 84, 27));
    jLabel4.setLeftToRight(false);
    jLabel4.setText("Executable:");
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setBounds(new Rectangle(2, 99, 84, 27));
    jLabel5.setLeftToRight(false);
    jLabel5.setText("Arguments:");
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jPanel4.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jTextField1.setBounds(new Rectangle(79, 10, 318, 25));
    jPanel5.setLayout(null);
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setOpaque(false);
    jPanel7.setLayout(gridBagLayout2);
    jPanel3.setOpaque(false);
    jPanel1.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel2.setOpaque(false);
    this.setSolidFill(true);
    // The buttons sit in one GridBag row in the order Help (x 0), OK (x 1), Cancel (x 2). The
    // order comes from the gridx values, not from the order of the add calls.
    jPanel1.add(newTriggerHelpButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 17, 7, 0), 0, 0));
    jPanel1.add(cancelButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 17, 7, 17), 0, 0));
    // A left inset of 264 pixels pushes OK and Cancel to the right, away from Help on the left.
    jPanel1.add(okButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 264, 7, 0), 0, 0));
    jPanel2.add(jScrollPane1, null);
    jPanel2.add(sqlActive, null);
    // The Executable tab is added before SQL and Description, so it is tab index 0 and is shown
    // first.
    jTabbedPane1.add(jPanel3, "Executable");
    jScrollPane1.getViewport().add(SQLEditorPane, null);
    jTabbedPane1.add(jPanel2, "SQL");
    jPanel3.add(executableActive, null);
    jPanel3.add(jLabel2, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jScrollPane3, null);
    jPanel3.add(jScrollPane2, null);
    jPanel3.add(host, null);
    jPanel3.add(jPasswordField1, null);
    jPanel3.add(jLabel3, null);
    jTabbedPane1.add(jPanel4, "Description");
    jPanel4.add(jScrollPane4, BorderLayout.CENTER);
    // The outer BorderLayout puts the header at NORTH, the form at CENTER and the buttons at
    // SOUTH. Only the CENTER part grows when the panel is resized.
    this.add(jPanel1, BorderLayout.SOUTH);
    jScrollPane4.getViewport().add(desciptionEditor, null);
    jScrollPane2.getViewport().add(executableEditor, null);
    jScrollPane3.getViewport().add(argsEditor, null);
    this.add(jPanel6, BorderLayout.NORTH);
    this.add(jPanel7, BorderLayout.CENTER);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jTextField1, null);
    jPanel5.add(journal, null);
    // The tabbed pane is in row 1, below the name row. An ipady of 175 adds 175 pixels to its
    // minimum height, and it fills any extra space because its weights and fill are BOTH.
    jPanel7.add(jTabbedPane1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 2, 7, 9), 0, 175));
    // The name row has absolutely placed children. An ipadx of 488 and an ipady of 45 add that
    // many pixels to its cell, which gives the name, field and Journal box room to show.
    jPanel7.add(jPanel5,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(3, 2, 0, 9), 488, 45));
  }

  /**
   * Wired to the Help button in jbInit; the body is empty, so pressing Help has no visible effect.
   */
  void newTriggerHelpButton_actionPerformed(ActionEvent e) {

  }
}
