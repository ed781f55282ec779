/*
 * Forwards telnet-button clicks to AllRMAsPanel.telnetButton_actionPerformed on the panel passed
 * in at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllRMAsPanel_telnetButton_actionAdapter implements ActionListener
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_telnetButton_actionAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.telnetButton_actionPerformed(e);
	}
}
