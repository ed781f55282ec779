/*
 * Action with a help-text constructor that enables it; triggering it runs no code in this class.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class Console extends JmAction
{
	public Console()
	{
		super();
	}
	public Console(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}

	public void actionPerformed(ActionEvent a)
	{
	}
}
