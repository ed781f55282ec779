/*
 * Forwards every action event it receives to dCnx_actionPerformed on the ChannelsEditorPanel
 * supplied to its constructor, keeping the handling in the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_dCnx_actionAdapter implements java.awt.event.ActionListener
{
  private ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_dCnx_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.dCnx_actionPerformed(e);
  }
}
