/*
 * Passes only key-release events to classesTable_keyReleased on the ChannelsEditorPanel given at
 * construction; presses and typed keys hit KeyAdapter's empty methods.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyEvent;

class ChannelsEditorPanel_classesTable_keyAdapter extends java.awt.event.KeyAdapter
{
  ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_classesTable_keyAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e)
  {
    adaptee.classesTable_keyReleased(e);
  }
}
