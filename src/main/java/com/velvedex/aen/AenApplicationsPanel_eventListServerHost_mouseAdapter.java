/*
 * Passes each mouse click it receives to the eventListServerHost_mouseClicked handler of the
 * AenApplicationsPanel given at construction, and holds no other state.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenApplicationsPanel_eventListServerHost_mouseAdapter extends MouseAdapter
{
	private AenApplicationsPanel adaptee;
	AenApplicationsPanel_eventListServerHost_mouseAdapter(
			AenApplicationsPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e)
	{
		adaptee.eventListServerHost_mouseClicked(e);
	}
}
