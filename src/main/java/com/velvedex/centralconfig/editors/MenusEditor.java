/*
 * Builds the Menus editor tab, with a header panel at the top and a MenusEditorPanel in the
 * center. The panel's toolbar is handed up as the uplink toolbar. configureObject stores the
 * object through the superclass, then download passes getObject() to the panel. Listener hooking,
 * reconnect and resync are all delegated to that panel. The header built by the field initializer
 * is replaced in jbInit by an identical one, so the second instance is the one laid out and used
 * by getTabIcon.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MenusEditor extends DefaultEditor {

  BorderLayout borderLayout1 = new BorderLayout();

  MenusEditorPanel jPanel1 = new MenusEditorPanel();

  JmHeaderPanel jPanel3 = new JmHeaderPanel("Menus ",

      "This panel shows the menus within the system", "resources/snewmenu.png");

  public String getTabLabel() {
    return "Menus";
  }

  /**
   * Any exception from the superclass install is printed and swallowed, and the method then
   * returns false.
   */
  public boolean install() {
    boolean b = false;
    try {
      b = super.install();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return b;
  }

  public MenusEditor() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true whatever the superclass reports, after download has pushed the newly stored
   * object into the panel.
   */
  public boolean configureObject(Object o) {
    super.configureObject(o);
    download();
    return true;
  }

  /**
   * Unwraps the node's user object so that both overloads end in download.
   */
  public boolean configureObject(JmDraggableNode o) {
    return configureObject(o.getUserObject());
  }

  public ImageIcon getTabIcon() {
    return jPanel3.getCurrentImage();
  }

  public void download() {
    jPanel1.configureObject(getObject());
  }

  private void jbInit() throws Exception {
    jPanel3 = new JmHeaderPanel("Menus ", "This panel shows the menus within the system", "resources/snewmenu.png");
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jPanel3, BorderLayout.NORTH);
    // Depends on jPanel1 already existing, which its field initializer guarantees before the
    // constructor calls jbInit.
    this.setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e) {
  }

  public void editorEventFired(JmEditorEvent je) {
  }

  public void hookListeners() {
    jPanel1.hookListeners();
  }

  public void unhookListeners() {
    jPanel1.unhookListeners();
  }

  public boolean reconnect() {
    if (jPanel1 != null)
      jPanel1.reconnect();

    return true;
  }

  public void resync() {
    if (jPanel1 != null)
      jPanel1.resync();
  }

  /**
   * Standalone launch that downloads whatever getObject() holds before any configureObject call.
   */
  public static void main(String args[]) {
    MenusEditor ep = new MenusEditor();
    ep.download();
    JFrame f = new JFrame();
    f.getContentPane().add(ep);
    f.show();
  }

}
