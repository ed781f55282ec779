/*
 * Top-level Databases editor that places a header above a DatabasesEditorPanel and delegates most
 * work to it. Configuring an object pushes it into the panel and downloads its contents.
 * Reconnect, resync, deactivate and toolbar uplinking are forwarded to the panel as well. A single
 * flag records whether uplinking is on, and setOn, setOff, isOn and isUplinking all share it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class DatabasesEditor
    extends DefaultEditor implements MDIUplink {
  BorderLayout borderLayout1 = new BorderLayout();
  DatabasesEditorPanel jPanel1 = new DatabasesEditorPanel();
  JmHeaderPanel jPanel3 = null;

  /**
   * Starts true; isOn and isUplinking both read it, and setUplinking is its only writer.
   */
  boolean linkingActivated = true;

  JToolBar jToolBar1 = new JToolBar();
  JButton addButton = new JButton();
  JButton editButton = new JButton();
  JButton deleteButton = new JButton();

  public javax.swing.ImageIcon getTabIcon() {
    return com.velvedex.common.repository.ui.IconLib.loadImageIcon(
        "resources/scdb.png");
  }

  public void deactivate() {
    jPanel1.deactivate();
  }

  public void setOn() {
    setUplinking(true);
  }

  public void setOff() {
    setUplinking(false);
  }

  public boolean isOn() {
    return linkingActivated;
  }

  public void setUplinking(boolean f) {
    linkingActivated = f;
  }

  public void uplinkHelp() {
  }

  public void uplinkToolBar(javax.swing.JToolBar t) {
    jPanel1.uplinkToolBar(t);
  }

  public void uplinkMenus(javax.swing.JMenuBar m) {
  }

  public boolean isUplinking() {
    return linkingActivated;
  }

  /**
   * Any exception from the superclass install is printed and reported as false instead of
   * propagating.
   */
  public boolean install() {
    boolean f = false;
    try {
      f = super.install();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return f;
  }

  public String getTabLabel() {
    return "Databases";
  }

  public DatabasesEditor() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object o) {
    super.configureObject(o);

    // download reads the editor's object back through getObject, so it has to follow the
    // superclass call.
    download();

    return true;
  }

  public boolean configureObject(JmDraggableNode n) {
    return configureObject(n.getUserObject());
  }

  public void download() {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception {
    // The header is created here rather than at declaration, so the field stays null until jbInit
    // runs.
    jPanel3 = new com.velvedex.swing.JmHeaderPanel("Databases, Tables and Columns",
        "This panel shows the structure of the ObjectServer", "resources/scdb.png");
    this.setLayout(borderLayout1);

    setShaded(true);
    this.add(jPanel3, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e) {

  }

  public boolean reconnect() {
    if (jPanel1 != null)
      jPanel1.reconnect();

      // Reports true even when the panel is absent.
      return true;
  }

  public void resync() {
    if (jPanel1 != null)
      jPanel1.resync();
  }

  public static void main(String args[]) {
    DatabasesEditor edit = new DatabasesEditor();
    // Standalone entry point that downloads with no object configured, then shows the editor in a
    // bare frame.
    edit.download();

    javax.swing.JFrame f = new javax.swing.JFrame();
    f.getContentPane().add(edit);
    f.show();
  }
}
