/*
 * Forwards No Modify check box actions to EditColumnPanel.jNoModify_actionPerformed. For an
 * existing column on a server with variable sizes, it resets and locks the length or unlocks it.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EditColumnPanel_jNoModify_actionAdapter
 * <p>Title: Common Central Configuration</p>
 */
class EditColumnPanel_jNoModify_actionAdapter
    implements ActionListener
{
  private EditColumnPanel adaptee;

  EditColumnPanel_jNoModify_actionAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jNoModify_actionPerformed(e);
  }
}
