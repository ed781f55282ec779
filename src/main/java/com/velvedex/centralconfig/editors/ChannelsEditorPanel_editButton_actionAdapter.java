/*
 * Forwards every action event it receives to editButton_actionPerformed on the ChannelsEditorPanel
 * passed to its constructor, so the panel does the handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ChannelsEditorPanel_editButton_actionAdapter implements java.awt.event.ActionListener
{
  ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_editButton_actionAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
