/*
 * Forwards action events from a button to TemplatesUsePanel.jButton1_actionPerformed, so the panel
 * handles the click in its own method.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesUsePanel_jButton1_actionAdapter implements ActionListener
{
  TemplatesUsePanel adaptee;

  TemplatesUsePanel_jButton1_actionAdapter(TemplatesUsePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
