/*
 * Forwards ping-button clicks to AllRMAsPanel.pingButton_actionPerformed on the panel passed in at
 * construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllRMAsPanel_pingButton_actionAdapter implements ActionListener
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_pingButton_actionAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.pingButton_actionPerformed(e);
	}
}
