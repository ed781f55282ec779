/*
 * Forwards action events from the Cancel button to TestEditor.jButton2_actionPerformed, keeping
 * the listener outside the editor class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestEditor_jButton2_actionAdapter implements ActionListener
{
  TestEditor adaptee;

  TestEditor_jButton2_actionAdapter(TestEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
