/*
 * Editor tab that wraps a FilesPanel and hands its work to it: hooking listeners, configuring and
 * downloading an object, reconnecting and resyncing. configureObject stores the object through the
 * superclass and then calls download. download passes getObject() to the panel before the panel's
 * own download runs, so the panel is configured first. jbInit adopts the panel's uplink toolbar,
 * and main shows the editor alone in a frame.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class FilesEditor extends DefaultEditor {
  BorderLayout borderLayout1 = new BorderLayout();
  FilesPanel jPanel1 = new FilesPanel();
  boolean hooked = false;

  public void hookListeners() {

    jPanel1.hookListeners();
    hooked = true;
  }

  public void unhookListeners() {

    jPanel1.unhookListeners();
    hooked = false;
  }

  /**
   * Each call also stores the label through setTabLabel before returning it.
   */
  public String getTabLabel() {
    String tt = "Log Files";

    setTabLabel(tt);
    return tt;
  }

  public ImageIcon getTabIcon() {
    return IconLib.getIcon("resources/stfiles.png");
  }

  /**
   * Any exception thrown by the superclass install is printed and reported as false.
   */
  public boolean install() {
    try {
      return super.install();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  public FilesEditor() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public boolean configureObject(Object o) {
    super.configureObject(o);

    download();

    return true;
  }

  public boolean configureObject(JmDraggableNode node) {

    return configureObject(node.getUserObject());
  }

  public void download() {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.setBackground(Color.white);
    add(jPanel1, BorderLayout.CENTER);
    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e) {

  }

  public boolean reconnect() {
    if (jPanel1 != null) {
      jPanel1.reconnect();
    }
    return true;
  }

  public void resync() {
    if (jPanel1 != null) {
      jPanel1.resync();
    }
  }

  public static void main(String argv[]) {
    FilesEditor files_editor = new FilesEditor();
    files_editor.download();

    JFrame f = new JFrame();
    f.getContentPane().add(files_editor);
    f.show();
  }

}
