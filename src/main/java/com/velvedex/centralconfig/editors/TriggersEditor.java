/*
 * Hosts a TriggersPanel as this editor's whole content under the Triggers tab and forwards
 * lifecycle calls to it. Configuring the editor stores the object through the superclass and then
 * downloads it into the panel. Listener hooking, reconnect and resync pass straight through to the
 * panel, and main shows the editor alone in a frame.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class TriggersEditor extends DefaultEditor
{


  BorderLayout borderLayout1 = new BorderLayout();
  TriggersPanel jPanel1 = new TriggersPanel();

  /**
   * Also records the label through setTabLabel each time it is read.
   */
  public String getTabLabel()
  {
    setTabLabel("Triggers");
    return "Triggers";

  }

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/snewtrigger1.png");
  }


  public void hookListeners()
  {
    jPanel1.hookListeners();
  }

  public void unhookListeners()
  {

    jPanel1.unhookListeners();
  }

  /**
   * Any exception from the superclass install is printed and reported as false.
   */
  public boolean install()
  {
    try {
      return super.install();
    }
    catch (Exception e) {
      e.printStackTrace();

    }
    return false;
  }

  public TriggersEditor()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true whatever the superclass returns, after downloading the new object.
   */
  public boolean configureObject(Object c)
  {
    super.configureObject(c);
    download();
    return true;

  }
  public boolean configureObject(JmDraggableNode c)
  {
    return configureObject(c.getUserObject());
  }

  public void download()
  {
    // The panel must receive the object before its download, which works on that object.
    jPanel1.configureObject(this.getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    setShaded(true);
    setBackground(Color.white);
    add(jPanel1, java.awt.BorderLayout.CENTER);

    // Exposes the panel's toolbar as this editor's uplink toolbar.
    setUplinkToolBar(jPanel1.getUplinkToolBar());

  }

  void applyButton_actionPerformed(ActionEvent e)
  {
  }

  public boolean reconnect()
  {
    if (jPanel1 != null)
      jPanel1.reconnect();
    return true;
  }

  public void resync()
  {
    if (jPanel1 != null)
      jPanel1.resync();
  }


  public static void main(String[] args)
  {

    TriggersEditor te = new TriggersEditor();
    te.download();
    JFrame jf = new JFrame();
    jf.getContentPane().add(te);
    jf.show();

  }
}
