/*
 * Forwards typed keys in the comment area to jComment_keyTyped, which marks the panel as changed.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditUserSignalPanel_jComment_keyAdapter extends KeyAdapter
{
    EditUserSignalPanel adaptee;

    EditUserSignalPanel_jComment_keyAdapter(EditUserSignalPanel adaptee)
    {
	this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e)
    {
	adaptee.jComment_keyTyped(e);
    }
}
