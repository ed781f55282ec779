/*
 * Forwards key releases from the recipients table to the panel's interestsTable_keyReleased, which
 * resyncs the buttons when the up or down arrow is released.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChannelInterestsEditorPanel_interestsTable_keyAdapter extends KeyAdapter
{
	ChannelInterestsEditorPanel adaptee;

	ChannelInterestsEditorPanel_interestsTable_keyAdapter(ChannelInterestsEditorPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void keyReleased(KeyEvent e)
	{
		adaptee.interestsTable_keyReleased(e);
	}
}
