/*
 * Forwards every action event it receives to sndMsg_actionPerformed on the ChannelsEditorPanel
 * supplied to its constructor, so the panel does the handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_sndMsg_actionAdapter implements java.awt.event.ActionListener
{
  private ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_sndMsg_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.sndMsg_actionPerformed(e);
  }
}
