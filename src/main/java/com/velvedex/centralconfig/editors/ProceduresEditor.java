/*
 * Wraps a procedures panel as a shaded editor tab and forwards listener hooking, reconnect and
 * resync to it. Configuring stores the object through the superclass, then hands it to the panel
 * and downloads, so the panel works on the object last configured here.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ProceduresEditor
    extends DefaultEditor {
  BorderLayout borderLayout1 = new BorderLayout();
  ProceduresPanel jPanel1 = new ProceduresPanel();

  public void hookListeners() {
    jPanel1.hookListeners();
  }

  public void unhookListeners() {
    jPanel1.unhookListeners();
  }

  /**
   * Any exception from the superclass install is printed and reported as false rather than thrown.
   */
  public boolean install() {
    try {

      return super.install();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public ProceduresEditor() {
    super();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true whatever the superclass reports, after download has refreshed the panel.
   */
  public boolean configureObject(Object object) {
    super.configureObject(object);
    download();
    return true;
  }

  public ImageIcon getTabIcon() {
    return IconLib.getImageIcon("resources/scproc.png");
  }

  public String getTabLabel() {
    // Also records the label on the editor each time the label is asked for.
    setTabLabel("Procedures");
    return "Procedures";
  }

  public boolean configureObject(JmDraggableNode node) {
    return this.configureObject(node.getUserObject());
  }

  public void download() {
    // The panel must receive the object before it downloads, so the download works on the object
    // just configured.
    jPanel1.configureObject(this.getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.setBackground(Color.white);
    this.add(jPanel1, BorderLayout.CENTER);
    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e) {
  }

  public boolean reconnect() {

    // jPanel1 is still null if this is reached from the superclass constructor, because field
    // initialisers run only after super() returns.
    if (jPanel1 != null)
      jPanel1.reconnect();
    return true;
  }

  public void resync() {

    if (jPanel1 != null)
      jPanel1.resync();
  }

  public static void main(String args[]) {
    final FilesEditor editor = new FilesEditor();
    editor.download();
    JFrame frame = new JFrame();
    frame.getContentPane().add(editor);
    frame.show();
  }
}
