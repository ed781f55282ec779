/*
 * Forwards action events from the OK button to TestEditor.jButton1_actionPerformed, keeping the
 * listener outside the editor class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestEditor_jButton1_actionAdapter implements ActionListener
{
  TestEditor adaptee;

  TestEditor_jButton1_actionAdapter(TestEditor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
