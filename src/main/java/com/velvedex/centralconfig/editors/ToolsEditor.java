/*
 * Hosts a ToolsEditorPanel as a shaded white editor tab labelled "Tools". Listener hooking,
 * reconnect and resync calls go straight to the panel, and the panel's uplink toolbar is shared
 * with the editor. Configuring an object stores it through the inherited configureObject and then
 * calls download. download hands the stored object to the panel and has the panel load its
 * contents.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ToolsEditor
    extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  ToolsEditorPanel jPanel1 = new ToolsEditorPanel();

  public void hookListeners()
  {
    jPanel1.hookListeners();

  }

  public void unhookListeners()
  {
    jPanel1.unhookListeners();

  }

  /**
   * Returns true whether or not the panel exists or reconnects.
   */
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


  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sctools.png");
  }

  public String getTabLabel()
  {
    return  "Tools";
  }

  public boolean install()
  {
    try
    {
      // Any exception from the inherited install is printed and turned into a false result instead
      // of propagating.
      return super.install();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public ToolsEditor()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public boolean configureObject(Object selectedObject)
  {
    super.configureObject(selectedObject);

    // download reads the object back through getObject, so it must run after the inherited
    // configureObject has stored it.
    download();
    return true;
  }

  public boolean configureObject(JmDraggableNode node)
  {
    // A draggable node is unwrapped to its user object and handled like any other selection.
    return configureObject(node.getUserObject());
  }


  public void download()
  {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.setBackground(Color.white);
    this.add(jPanel1, BorderLayout.CENTER);

    // Adopts the panel's toolbar as this editor's uplink toolbar.
    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e)
  {

  }

  public static void main(String[] args)
  {
    ToolsEditor te = new ToolsEditor();
    // No object is configured first, so the panel receives whatever getObject returns before any
    // selection.
    te.download();

    JFrame jf = new JFrame();
    jf.getContentPane().add(te);
    jf.show();
  }
}
