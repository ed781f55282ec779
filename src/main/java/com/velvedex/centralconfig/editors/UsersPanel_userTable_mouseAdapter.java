/*
 * Routes mouse presses on the user table to UsersPanel.userTable_mousePressed and releases to
 * usersTable_mouseReleased, while every other mouse callback keeps MouseAdapter's empty default.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UsersPanel_userTable_mouseAdapter extends MouseAdapter
{
	UsersPanel adaptee ;

	UsersPanel_userTable_mouseAdapter( UsersPanel adaptee )
	{
		this.adaptee = adaptee ;
	}

	public void mousePressed( MouseEvent e )
	{
		adaptee.userTable_mousePressed( e ) ;
	}


	public void mouseReleased( MouseEvent e )
	{
		adaptee.usersTable_mouseReleased( e ) ;
	}
}
