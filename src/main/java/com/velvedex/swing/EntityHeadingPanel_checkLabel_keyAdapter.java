/*
 * Forwards key presses on the heading panel's checkLabel to the panel, which toggles its checkbox
 * on the space bar.
 */
package com.velvedex.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EntityHeadingPanel_checkLabel_keyAdapter extends KeyAdapter
{
  EntityHeadingPanel adaptee;

  EntityHeadingPanel_checkLabel_keyAdapter(EntityHeadingPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.checkLabel_keyPressed(e);
  }
}
