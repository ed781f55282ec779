/*
 * Forwards every action event it receives to pause_actionPerformed on the ChannelsEditorPanel
 * supplied to its constructor, so the panel does the handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_pause_actionAdapter implements java.awt.event.ActionListener
{
  private ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_pause_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.pause_actionPerformed(e);
  }
}
