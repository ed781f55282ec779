/*
 * Opens a BasicHostEditor in a dialog on a new, editable BasicHost preset with an empty name and
 * the platform other.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.BasicHostEditor;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class CreateNewHost extends JmAction
{
	public CreateNewHost()
	{
		super();
	}
	public CreateNewHost(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}


    public void actionPerformed(ActionEvent a)
	{
		BasicHostEditor ce = new BasicHostEditor();
		BasicHost h = new BasicHost();
		h.setEditable(true);
		// Name and platform are set explicitly, so the editor starts from these values rather than
		// whatever BasicHost holds by default.
		h.setName("");
		h.setPlatform("other");
		ce.configureObject(h);
		ConfigurationContext.showTheUser(ce, "New Host", ConfigurationContext.DIALOG);
    }
}
