/*
 * Forwards every action event it receives to deleteButton_actionPerformed on the
 * ChannelsEditorPanel passed to its constructor, so the panel does the handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_deleteButton_actionAdapter implements java.awt.event.ActionListener
{
  ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_deleteButton_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
