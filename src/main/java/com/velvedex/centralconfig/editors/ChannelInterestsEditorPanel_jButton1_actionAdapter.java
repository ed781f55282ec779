/*
 * Routes clicks on the delete button, jButton1, to the panel's jButton1_actionPerformed, which
 * asks for confirmation and then deletes the selected recipients.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestsEditorPanel_jButton1_actionAdapter implements ActionListener
{

	private ChannelInterestsEditorPanel adaptee;

	ChannelInterestsEditorPanel_jButton1_actionAdapter(ChannelInterestsEditorPanel adaptee)
	{

		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{

		adaptee.jButton1_actionPerformed(e);
	}
}
