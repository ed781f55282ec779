/*
 * Forwards connect-button clicks to AllRMAsPanel.connectButton_actionPerformed on the panel passed
 * in at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllRMAsPanel_connectButton_actionAdapter implements ActionListener
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_connectButton_actionAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.connectButton_actionPerformed(e);
	}
}
