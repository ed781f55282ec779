/*
 * Editor panel for a single database. It shows a centred name field at the top, a tabbed pane
 * holding a Permissions panel, and Apply and Help buttons at the bottom. Both configureObject
 * overloads fill the name field, one from the selected object and one from a tree node.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.PermissionsPanel;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DatabaseEditor
    extends DefaultEditor {
  JTextField dbName = new JTextField();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JButton applyButton = new JButton();
  JButton helpButton = new JButton();
  JPanel jPanel6 = new JPanel();
  PermissionsPanel jPanel1 = new PermissionsPanel();

  BorderLayout borderLayout1 = new BorderLayout();

  public String getTitle() {
    return "DATABASE";
  }

  public String getTabLabel() {
    return "Databases";
  }

  /**
   * Layout failures are printed rather than thrown, so construction always yields a panel, though
   * possibly only a partly built one.
   */
  public DatabaseEditor() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object o) {
    super.configureObject(o);

    // String concatenation turns a null object into the text "null" instead of throwing.
    dbName.setText(o + "");

    return true;
  }

  public boolean configureObject(JmDraggableNode n) {
    boolean result = configureObject(n.getUserObject());
    // This runs after the Object overload, so the node's display label replaces the name set from
    // its user object.
    dbName.setText(n.labelToDisplay);
    return result;
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    dbName.setBackground(SystemColor.control);
    dbName.setRequestFocusEnabled(false);
    dbName.setSelectedTextColor(SystemColor.control);
    dbName.setText(" no database selected");
    dbName.setHorizontalAlignment(SwingConstants.CENTER);
    applyButton.setMnemonic('A');
    applyButton.setText("Apply");
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    jPanel6.setOpaque(false);
    jPanel1.setOpaque(false);

    setShaded(true);
    this.add(dbName, BorderLayout.NORTH);
    this.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "Permissions");
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(applyButton, null);
    jPanel6.add(helpButton, null);
  }
}
