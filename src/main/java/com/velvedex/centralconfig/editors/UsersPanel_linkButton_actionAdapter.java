/*
 * Relays each link button action event unchanged to UsersPanel.linkButton_actionPerformed on the
 * panel passed to its constructor, which it keeps in a private field.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersPanel_linkButton_actionAdapter implements ActionListener
{
	private UsersPanel adaptee ;

	UsersPanel_linkButton_actionAdapter( UsersPanel adaptee )
	{
		this.adaptee = adaptee ;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.linkButton_actionPerformed( e ) ;
	}
}
