/*
 * Forwards every action event it receives to sDwn_actionPerformed on the ChannelsEditorPanel
 * supplied to its constructor, keeping the handling in the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_sDwn_actionAdapter implements java.awt.event.ActionListener
{
  private ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_sDwn_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.sDwn_actionPerformed(e);
  }
}
