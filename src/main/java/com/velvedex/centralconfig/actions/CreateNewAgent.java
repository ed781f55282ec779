/*
 * Posts an information message, then opens a BasicRMAEditor on a new, editable BasicRMA so the
 * user can define an agent.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.BasicRMAEditor;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class CreateNewAgent extends JmAction
{
	public CreateNewAgent()
	{
		super();
	}
	public CreateNewAgent(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}

	public void actionPerformed(ActionEvent a)
	{
		ConfigurationContext.displayInformationMessage(20000, "CreateNewAgent");

		BasicRMAEditor ce = new BasicRMAEditor();
		BasicRMA tmp_rma = new BasicRMA();
		// Editability is set before the object reaches the editor.
		tmp_rma.setEditable(true);
		ce.configureObject(tmp_rma);
		ConfigurationContext.showTheUser(ce, "New RMA", 2, false);
	}
}
