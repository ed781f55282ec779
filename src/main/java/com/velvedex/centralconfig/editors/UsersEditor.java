/*
 * Wraps a UsersPanel as a tab editor and passes calls through to it: editor events, listener
 * hooking, reconnect and resync are forwarded. configureObject stores the object and then
 * downloads, which hands that object to the panel and reloads it. For a JmDraggableNode, the
 * node's user object is configured instead. The panel's toolbar becomes this editor's uplink
 * toolbar.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class UsersEditor extends DefaultEditor
{

  BorderLayout borderLayout1 = new BorderLayout();
  UsersPanel jPanel1 = new UsersPanel();

  public void editorEventFired(JmEditorEvent e)
  {
    jPanel1.editorEventFired(e);
  }
  public String getTabLabel()
  {
    setTabLabel("Users");
    return "Users";
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/stfiles.png");
  }

  /**
   * An exception from the inherited install is printed and reported as false.
   */
  public boolean install()
  {

    try
    {
      return super.install();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public UsersEditor()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns true whatever super.configureObject returned, and the panel downloads on every call.
   */
  public boolean configureObject(Object node)
  {
    super.configureObject(node);
    download();
    return true;
  }
  public boolean configureObject(JmDraggableNode node)
  {
    return configureObject(node.getUserObject());
  }

  public void download()
  {
    // The panel is reconfigured from getObject before it downloads, so it shows whatever object
    // was last configured here.
    jPanel1.configureObject(this.getObject());
    jPanel1.download();

  }
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    setShaded(true);
    this.setBackground(Color.white);
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e)
  {
  }

  public void hookListeners()
  {
    jPanel1.hookListeners();
  }

  public void unhookListeners()
  {
    jPanel1.unhookListeners();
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
   * Builds the editor and downloads it outside the application, then shows it in a bare frame.
   */
  public static void main(String[] args)
  {
    UsersEditor p = new UsersEditor();
    p.download();
    JFrame jf = new JFrame();
    jf.getContentPane().add(p);
    jf.show();
  }
}
