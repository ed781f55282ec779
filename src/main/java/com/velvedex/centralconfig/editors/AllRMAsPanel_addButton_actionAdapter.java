/*
 * Forwards add-button clicks to AllRMAsPanel.addButton_actionPerformed on the panel passed in at
 * construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllRMAsPanel_addButton_actionAdapter implements ActionListener
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_addButton_actionAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.addButton_actionPerformed(e);
	}
}
