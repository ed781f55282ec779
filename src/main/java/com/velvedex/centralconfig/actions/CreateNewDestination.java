/*
 * Shows the visual component of a fresh BasicDestinationContextEditor as a dialog titled New Host.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.BasicDestinationContextEditor;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public
class CreateNewDestination extends JmAction
{
	public CreateNewDestination()
	{
		super();
	}
	public CreateNewDestination(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}


    public void actionPerformed(ActionEvent a)
	{
		BasicDestinationContextEditor ce = new BasicDestinationContextEditor();

		// The visual component is cast to JPanel, so an editor returning any other component type
		// throws ClassCastException here.
		ConfigurationContext.showTheUser((JPanel)ce.getVisualComponent(), "New Host", ConfigurationContext.DIALOG);
    }
}
