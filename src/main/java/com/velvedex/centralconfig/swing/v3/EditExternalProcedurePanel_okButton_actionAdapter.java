/*
 * Routes the OK action from the button panel to the panel, whose handler validates the form and
 * saves the procedure.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditExternalProcedurePanel_okButton_actionAdapter implements java.awt.event.ActionListener
{

  EditExternalProcedurePanel adaptee;


  EditExternalProcedurePanel_okButton_actionAdapter( EditExternalProcedurePanel adaptee )
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed( ActionEvent e )
  {
    adaptee.okButton_actionPerformed( e );
  }
}
