/*
 * Opens a BasicOSEditor on a new, editable BasicOS in a dialog so the user can define an object
 * server.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.BasicOSEditor;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class CreateNewObjectServer extends JmAction
{
	public CreateNewObjectServer()
	{
		super();
	}
	public CreateNewObjectServer(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}

	public void actionPerformed(ActionEvent a)
	{
		BasicOSEditor ce = new BasicOSEditor();
		BasicOS tmp_os = new BasicOS();
		// Editability is set before the object is handed to the editor.
		tmp_os.setEditable(true);
		ce.configureObject(tmp_os);
		ConfigurationContext.showTheUser(ce, "New ObjectServer", ConfigurationContext.DIALOG);
	}
}
