/*
 * Wraps one GroupsPanel as an editor tab: the panel fills the tab, and its toolbar becomes this
 * editor's toolbar. Configuring, hooking, reconnecting and resyncing are all passed on to the
 * panel. configureObject hands the stored object to the panel and downloads at once, so the table
 * reloads each time the editor is pointed at something.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * <p>Use this component to view and edit group information.</p>
 */

public class GroupsEditor extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  GroupsPanel jPanel1 = new GroupsPanel();

  public String getTabLabel()
  {
    // Sets the tab label as well as returning it, so every call also refreshes the label.
    setTabLabel("Groups");
    return "Groups";
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/scusers.png");
  }

  public boolean install()
  {
    try
    {
      // Any exception from the base install is printed and reported as false instead of being
      // thrown on.
      return super.install();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return false;
  }

  public GroupsEditor()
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

  public boolean configureObject(Object passedObject)
  {
    // The base result is not checked; the method downloads and then returns true.
    super.configureObject(passedObject);
    download();
    return true;
  }

  public boolean configureObject(JmDraggableNode passedNode)
  {
    // Nodes are unwrapped to their user object and handled like any other object.
    return configureObject(passedNode.getUserObject());
  }

  public void hookListeners()
  {
    jPanel1.hookListeners();
  }

  public void unhookListeners()
  {
    jPanel1.unhookListeners();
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
    this.add(jPanel1,  BorderLayout.CENTER);
    // The panel's toolbar is taken over here, so its add and edit buttons appear wherever this
    // editor's toolbar is shown.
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

  public static void main(String a[])
  {
    GroupsEditor ue = new GroupsEditor();
    ue.download();

    JFrame frame = new JFrame();
    frame.getContentPane().add(ue);
    frame.show();
  }
}
