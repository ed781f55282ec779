/*
 * Wraps a ToolEditorPanel as a shaded editor tab labelled "Tool" with the tools icon. The panel
 * fills the whole area through a BorderLayout, and reconnect calls are passed on to it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ToolEditor
    extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  ToolEditorPanel jPanel1 = new ToolEditorPanel();

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sctools.png");
  }

  public ToolEditor()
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

  public String getTabLabel()
  {
    return  "Tool";
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.add(jPanel1, BorderLayout.CENTER);
  }

  void applyButton_actionPerformed(ActionEvent e)
  {

  }

  public boolean reconnect()
  {
    // Always reports success; the panel's own reconnect outcome is not consulted.
    if (jPanel1 != null)
      jPanel1.reconnect();

    return true;
  }

}
