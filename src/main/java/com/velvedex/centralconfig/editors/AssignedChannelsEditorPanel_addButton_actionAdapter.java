/*
 * Forwards action events from the add button to the panel's package-private
 * addButton_actionPerformed, keeping the listener outside the panel's own interfaces.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssignedChannelsEditorPanel_addButton_actionAdapter implements
		ActionListener
{
	AssignedChannelsEditorPanel adaptee;

	AssignedChannelsEditorPanel_addButton_actionAdapter(
			AssignedChannelsEditorPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.addButton_actionPerformed(e);
	}
}
