/*
 * Forwards every mouse release on the browse button to the panel, which opens the executable file
 * chooser in response.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditExternalProcedurePanel_browseButton_mouseAdapter extends MouseAdapter
{

  EditExternalProcedurePanel adaptee;


  EditExternalProcedurePanel_browseButton_mouseAdapter( EditExternalProcedurePanel adaptee )
  {
    this.adaptee = adaptee;
  }


  public void mouseReleased( MouseEvent e )
  {
    adaptee.browseButton_mouseReleased( e );
  }
}
