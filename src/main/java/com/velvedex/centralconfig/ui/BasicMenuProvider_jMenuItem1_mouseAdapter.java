/*
 * Passes mouse enter and exit events on a menu item to the matching jMenuItem1 handlers of the
 * BasicMenuProvider it was built with.
 */
package com.velvedex.centralconfig.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BasicMenuProvider_jMenuItem1_mouseAdapter extends MouseAdapter
{
	BasicMenuProvider adaptee;

	BasicMenuProvider_jMenuItem1_mouseAdapter(BasicMenuProvider adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseEntered(MouseEvent e)
	{
		adaptee.jMenuItem1_mouseEntered(e);
	}

	public void mouseExited(MouseEvent e)
	{
		adaptee.jMenuItem1_mouseExited(e);
	}
}
