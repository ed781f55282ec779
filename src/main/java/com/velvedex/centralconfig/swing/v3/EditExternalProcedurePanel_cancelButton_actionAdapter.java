/*
 * Routes the cancel action from the button panel to the panel, which fires a cancel editor event
 * and closes its parent.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditExternalProcedurePanel_cancelButton_actionAdapter implements java.awt.event.ActionListener
{

  EditExternalProcedurePanel adaptee;


  EditExternalProcedurePanel_cancelButton_actionAdapter( EditExternalProcedurePanel adaptee )
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed( ActionEvent e )
  {
    adaptee.cancelButton_actionPerformed( e );
  }
}
