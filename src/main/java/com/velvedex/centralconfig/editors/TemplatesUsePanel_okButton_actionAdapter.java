/*
 * Forwards action events from the OK button to TemplatesUsePanel.okButton_actionPerformed, so the
 * panel handles the click in its own method.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesUsePanel_okButton_actionAdapter implements ActionListener
{
  TemplatesUsePanel adaptee;

  TemplatesUsePanel_okButton_actionAdapter(TemplatesUsePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.okButton_actionPerformed(e);
  }
}
