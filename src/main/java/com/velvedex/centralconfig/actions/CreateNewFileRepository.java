/*
 * Opens a BasicFileRepositoryEditor on a new FileRepository in a dialog for the user to fill in.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.BasicFileRepositoryEditor;
import com.velvedex.common.repository.FileRepository;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class CreateNewFileRepository extends JmAction
{
	public CreateNewFileRepository()
	{
		super();
	}
	public CreateNewFileRepository(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}


    public void actionPerformed(ActionEvent a)
	{
		BasicFileRepositoryEditor ce = new BasicFileRepositoryEditor();
		// The repository object is created with its own defaults and handed to the editor before
		// the dialog is shown.
		ce.configureObject(new FileRepository());
		ConfigurationContext.showTheUser(ce, "New File Repository", ConfigurationContext.DIALOG);
    }
}
