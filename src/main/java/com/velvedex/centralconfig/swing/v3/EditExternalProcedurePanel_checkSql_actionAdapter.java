/*
 * Routes an action event to the panel's check handler, which builds the add-procedure SQL from the
 * form and checks it.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditExternalProcedurePanel_checkSql_actionAdapter implements java.awt.event.ActionListener
{

  EditExternalProcedurePanel adaptee;


  EditExternalProcedurePanel_checkSql_actionAdapter( EditExternalProcedurePanel adaptee )
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed( ActionEvent e )
  {
    adaptee.checkSql_actionPerformed( e );
  }
}
