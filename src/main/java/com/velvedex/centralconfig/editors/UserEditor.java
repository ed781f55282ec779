/*
 * Builds a user form as an editor panel: a "General" tab places text, password and checkbox fields
 * by absolute coordinates beside a titled roles list with select and deselect buttons, and Apply
 * and Help sit in a bar under the tabs. The whole tree is assembled once by jbInit from the
 * constructor. The configureObject overloads hand the target object to DefaultEditor: a node is
 * unwrapped to its user object first. No field in this class is read from or written to that
 * object.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class UserEditor extends DefaultEditor {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton applyButton = new JButton();
  JButton Help = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel3 = new JPanel();

  JmLabel jLabel1 = new JmLabel();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();
  JmCheckBox jCheckBox1 = new JmCheckBox();

  JPasswordField password1 = new JPasswordField();
  JPasswordField password2 = new JPasswordField();
  JmCheckBox jCheckBox2 = new JmCheckBox();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Created in jbInit rather than here, then set as the view of jScrollPane1 inside the "Roles"
   * panel.
   */
  JList rolesList;
  JPanel jPanel6 = new JPanel();
  JButton selectAllButton = new JButton();
  JButton deselectAllButton = new JButton();
  /**
   * Built in jbInit with the title "Roles" and used as the border of jPanel4, which frames the
   * roles list.
   */
  TitledBorder titledBorder1;
  JTextField jTextField1 = new JTextField();
  JmCheckBox jCheckBox3 = new JmCheckBox();
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  JmLabel jLabel6 = new JmLabel();
  JTextField identifierTextField = new JTextField();
  JTextField nameTextField = new JTextField();
  JTextField fullNameTextField = new JTextField();

  /**
   * An exception from jbInit is printed and swallowed, so the editor can end up only partly
   * assembled instead of failing to construct.
   */
  public UserEditor() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    rolesList = new JList();
    titledBorder1 = new TitledBorder("Roles");
    // Every label and checkbox uses plain 11-point Dialog.
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    this.setLayout(borderLayout1);
    applyButton.setMnemonic('A');
    applyButton.setText("Apply");
    Help.setMnemonic('H');
    Help.setText("Help");
    jPanel1.setLayout(borderLayout2);
    // With a null layout every child of this tab must get explicit bounds or it has zero size; the
    // rows sit at y 36, 74, 112, 149 and 187, about 38 pixels apart.
    jPanel3.setLayout(null);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel1.setLeftToRight(false);
    jLabel1.setText("Identifier: ");
    // Labels span x -1 to 101 with width 102, so their right edge meets the fields that start at x
    // 102.
    jLabel1.setBounds(new Rectangle( -1, 36, 102, 28));
    jLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel2.setLeftToRight(false);
    jLabel2.setText("Name: ");
    jLabel2.setBounds(new Rectangle( -1, 74, 102, 28));
    jLabel3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel3.setLeftToRight(false);
    jLabel3.setText("Full Name: ");
    jLabel3.setBounds(new Rectangle( -1, 112, 102, 28));
    jCheckBox1.setText("System User: ");
    jCheckBox1.setHorizontalTextPosition(SwingConstants.LEADING);
    jCheckBox1.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBox1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jCheckBox1.setOpaque(false);
    jCheckBox1.setBounds(new Rectangle(7, 234, 110, 20));
    // Shares x 102 and y 149 with the "Password: " label, and password2 below it shares y 187 with
    // "Verify: ".
    password1.setBounds(new Rectangle(102, 149, 125, 28));
    // Typed characters are shown as '*' instead of the real text.
    password1.setEchoChar('*');
    password2.setEchoChar('*');
    password2.setBounds(new Rectangle(102, 187, 125, 28));
    jCheckBox2.setText("Enabled: ");
    jCheckBox2.setHorizontalTextPosition(SwingConstants.LEADING);
    jCheckBox2.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBox2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jCheckBox2.setOpaque(false);
    // Placed at the top-left corner of the tab, above the identifier row at y 36.
    jCheckBox2.setBounds(new Rectangle(3, 5, 75, 18));
    jPanel4.setBorder(titledBorder1);
    // Spans x 347 to 582 and y 10 to 301, so its bottom lines up with the Default DB row (273 + 28
    // = 301).
    jPanel4.setBounds(new Rectangle(347, 10, 235, 291));
    jPanel4.setLayout(borderLayout3);
    selectAllButton.setMnemonic('S');
    selectAllButton.setText("Select All");
    deselectAllButton.setMnemonic('D');
    deselectAllButton.setText("Deselect All");
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    jTextField1.setText("jTextField1");
    jTextField1.setBounds(new Rectangle(102, 273, 160, 28));
    jCheckBox3.setText("Use PAM: ");
    // LEFT keeps the text left of the box whatever the component orientation is, while the other
    // checkboxes use LEADING, which follows the orientation.
    jCheckBox3.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBox3.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBox3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jCheckBox3.setOpaque(false);
    jCheckBox3.setBounds(new Rectangle(145, 233, 97, 21));
    jLabel4.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel4.setText("Default DB: ");
    // Unlike the other labels it starts at x 21 with width 74, ending at 95, just short of its
    // field at 102.
    jLabel4.setBounds(new Rectangle(21, 273, 74, 28));
    jLabel5.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel5.setLeftToRight(false);
    jLabel5.setText("Password: ");
    jLabel5.setBounds(new Rectangle( -1, 149, 102, 28));
    jLabel6.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel6.setLeftToRight(false);
    jLabel6.setText("Verify: ");
    jLabel6.setBounds(new Rectangle( -1, 187, 102, 28));
    identifierTextField.setBounds(new Rectangle(102, 36, 190, 28));
    nameTextField.setBounds(new Rectangle(102, 74, 190, 28));
    fullNameTextField.setBounds(new Rectangle(102, 112, 190, 28));
    rolesList.setToolTipText("");
    // Non-opaque panels let the editor's own background show through the tab and the button bars.
    jPanel1.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel2.setOpaque(false);
    this.setShaded(false);
    this.setSolidFill(false);
    // The tabs fill the center of the editor and jPanel2 takes the bottom edge, so the Apply and
    // Help bar stays below the form.
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel3, "General");
    // The null constraints carry no position; each child's place comes from the setBounds calls
    // above, not from the order of these adds.
    jPanel3.add(jTextField1, null);
    jPanel3.add(password2, null);
    jPanel3.add(password1, null);
    jPanel3.add(fullNameTextField, null);
    jPanel3.add(nameTextField, null);
    jPanel3.add(jCheckBox2, null);
    jPanel3.add(identifierTextField, null);
    jPanel3.add(jCheckBox3, null);
    jPanel3.add(jLabel6, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(jPanel4, null);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    // jPanel6 keeps JPanel's default FlowLayout, so the two selection buttons sit in a centered
    // row under the list.
    jPanel4.add(jPanel6, BorderLayout.PAGE_END);
    jPanel6.add(selectAllButton, null);
    jPanel6.add(deselectAllButton, null);
    jPanel3.add(jCheckBox1, null);
    jPanel3.add(jLabel2, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel3, null);
    // Adding to the viewport makes the list the scrolled view, so long role lists scroll inside
    // the titled panel.
    jScrollPane1.getViewport().add(rolesList, null);
    this.add(jPanel2, BorderLayout.PAGE_END);
    jPanel2.add(applyButton, null);
    jPanel2.add(Help, null);

  }

/**
 * Returns exactly what DefaultEditor.configureObject returns; nothing here copies values from o
 * into the form fields.
 */
public boolean configureObject(Object o) {
  return super.configureObject(o);
}

/**
 * Unwraps the node's user object and routes it through the Object overload; a null node throws
 * NullPointerException.
 */
public boolean configureObject(JmDraggableNode node) {
  return configureObject(node.getUserObject());
}

public String getTabLabel() {
  return "User";
}
}
