/*
 * Forwards edit-button clicks to AllRMAsPanel.editButton_actionPerformed on the panel passed in at
 * construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllRMAsPanel_editButton_actionAdapter implements ActionListener
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_editButton_actionAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.editButton_actionPerformed(e);
	}
}
