/*
 * Wraps a RolesPanel that fills the editor, and forwards listener registration, reconnect, resync
 * and downloads to it. configureObject stores the object through the superclass. download then
 * passes that stored object to the panel and has it reload, so the panel works on the object this
 * editor last received. The panel's toolbar is published as this editor's own.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class RolesEditor extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  RolesPanel jPanel1 = new RolesPanel();

  public void hookListeners()
  {
    jPanel1.hookListeners();
  }

  public void unhookListeners()
  {
    jPanel1.unhookListeners();
  }

  public String getTabLabel()
  {
    setTabLabel("Roles");
    return "Roles";
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/stfiles.png");
  }

  /**
   * Returns false when the superclass install throws, after printing the stack trace.
   */
  public boolean install()
  {
    try
    {
      return super.install();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public RolesEditor()
  {
    super();

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object o)
  {
    super.configureObject(o);

    download();
    return true;
  }

  /**
   * Unwraps a dragged tree node to its user object before configuring.
   */
  public boolean configureObject(JmDraggableNode menuNode)
  {
    return configureObject(menuNode.getUserObject());
  }

  public void download()
  {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception
  {
    setLayout(borderLayout1);
    setShaded(true);
    setBackground(Color.white);
    add(jPanel1, BorderLayout.CENTER);

    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e)
  {
  }

  public boolean reconnect()
  {
    if (jPanel1 != null)
    {
      jPanel1.reconnect();
    }
    return true;
  }

  public void resync()
  {
    if (jPanel1 != null)
    {
      jPanel1.resync();
    }
  }

  /**
   * Standalone launch that downloads before showing the editor in an unpacked frame.
   */
  public static void main(String[] args)
  {
    RolesEditor r = new RolesEditor();
    r.download();

    JFrame jf = new JFrame();

    jf.getContentPane().add(r);
    jf.show();
  }
}
