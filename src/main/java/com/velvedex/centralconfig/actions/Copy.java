/*
 * Sends a copy message for the current selection, addressed to the open configuration editor when
 * there is one and to this action otherwise.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class Copy extends JmAction
{
	public Copy()
	{
		super();
	}
	public Copy(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}

    public void actionPerformed(ActionEvent a)
	{
		// Defaults to this action so the helper always gets a non-null target.
		Object target = this;

		if (ConfigurationContext.getCurrententConfigurationEditor() != null)
			target = ConfigurationContext.getCurrententConfigurationEditor();

		ActionHelper.sendMessageForSelected(128, target);
    }
}
