/*
 * Forwards mouse presses and releases from the recipients table to the panel: presses may open the
 * editor on a double click, and releases resync the add, edit and delete buttons.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelInterestsEditorPanel_interestsTable_mouseAdapter extends MouseAdapter
{
	ChannelInterestsEditorPanel adaptee;

	ChannelInterestsEditorPanel_interestsTable_mouseAdapter(ChannelInterestsEditorPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e)
	{
		adaptee.interestsTable_mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		adaptee.interestsTable_mouseReleased(e);
	}
}
