/*
 * Routes clicks on the add button, jButton2, to the panel's jButton2_actionPerformed, which
 * creates a new recipient and opens its editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestsEditorPanel_jButton2_actionAdapter implements ActionListener
{
	private ChannelInterestsEditorPanel adaptee;

	ChannelInterestsEditorPanel_jButton2_actionAdapter(ChannelInterestsEditorPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}
