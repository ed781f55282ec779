/*
 * Forwards action events from the users panel's edit button to
 * UsersPanel.editButton_actionPerformed on the panel given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersPanel_editButton_actionAdapter implements ActionListener
{
	UsersPanel adaptee ;

	UsersPanel_editButton_actionAdapter( UsersPanel adaptee )
	{
		this.adaptee = adaptee ;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.editButton_actionPerformed( e ) ;
	}
}
