/*
 * Passes key-release events from the users table to UsersPanel.usersTable_keyReleased, while key
 * presses and typed keys keep KeyAdapter's empty default.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UsersPanel_usersTable_keyAdapter extends KeyAdapter
{
	UsersPanel adaptee ;

	UsersPanel_usersTable_keyAdapter( UsersPanel adaptee )
	{
		this.adaptee = adaptee ;
	}

	public void keyReleased( KeyEvent e )
	{
		adaptee.usersTable_keyReleased( e ) ;
	}
}
