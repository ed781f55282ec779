/*
 * Forwards mouse presses and releases on the RMA table to AllRMAsPanel handlers, which resync the
 * buttons and open editors on double-click.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AllRMAsPanel_rmaTable_mouseAdapter extends MouseAdapter
{
	AllRMAsPanel adaptee;

	AllRMAsPanel_rmaTable_mouseAdapter(AllRMAsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e)
	{
		adaptee.rmaTable_mouseReleased(e);
	}

	public void mousePressed(MouseEvent e)
	{
		adaptee.rmaTable_mousePressed(e);
	}
}
