/*
 * Forwards each key release on the browse button to the panel, whose handler opens the executable
 * file chooser only for Space.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key-click adapter for <code>browseButton_keyReleased(KeyEvent)</code>.
 */
class EditExternalProcedurePanel_browseButton_keyAdapter extends KeyAdapter
{

  EditExternalProcedurePanel adaptee;


  EditExternalProcedurePanel_browseButton_keyAdapter( EditExternalProcedurePanel adaptee )
  {
    this.adaptee = adaptee;
  }


  public void keyReleased( KeyEvent e )
  {
    adaptee.browseButton_keyReleased( e );
  }
}
