/*
 * Routes clicks on the edit button, jButton3, to the panel's jButton3_actionPerformed, which opens
 * the editor for the selected recipient.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestsEditorPanel_jButton3_actionAdapter implements ActionListener
{
	private ChannelInterestsEditorPanel adaptee;

	ChannelInterestsEditorPanel_jButton3_actionAdapter(ChannelInterestsEditorPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton3_actionPerformed(e);
	}
}
