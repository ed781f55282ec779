/*
 * Forwards clicks on the diff panel's add button to VFileDiffPanel.addButton_actionPerformed,
 * which runs the file comparison again.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VFileDiffPanel_addButton_actionAdapter implements ActionListener
{
	VFileDiffPanel adaptee;

	VFileDiffPanel_addButton_actionAdapter(VFileDiffPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.addButton_actionPerformed(e);
	}
}
