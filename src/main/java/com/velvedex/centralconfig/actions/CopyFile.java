/*
 * For each node in the current selection, asks the user for a destination path and copies the file
 * through the central repository, reporting any failure separately for each file.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public
class CopyFile extends JmAction
{

	
	public CopyFile()
	{
		super();
	}
	public 
	CopyFile(String i_help)
	{
		super(i_help);
		setEnabled(true);
	}

	/**
	 * Each selected node's user object must be a RemotableFileDescriptor; the cast sits outside
	 * the try, so a mismatch ends the loop with an exception.
	 */
	public void handleAction()
	{
		Iterator nodeit = ConfigurationContext.getCurrentSelection().iterator();
		RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
		while (nodeit.hasNext())
		{
			JmDraggableNode dn = (JmDraggableNode)nodeit.next();
			RemotableFileDescriptor rfd = (RemotableFileDescriptor)dn.getUserObject();

			try
			{
				// The prompt is prefilled with the source path minus its file name, as computed by
				// Lib.allBut.
				String name = ShowDialog.getInput(null, "Copy file", "Copy "+rfd.getAbsolutePath()+" to", Lib.allBut(rfd.getAbsolutePath(), rfd.getFileName()));
				// Null means the user dismissed the prompt; that file is skipped and the loop
				// moves on.
				if (name != null)
				{
					// A false return only warns. Any exception, including one from a null
					// repository, is shown as an error, and the loop continues with the next file.
					if (!rcr.cpFileRMI(rfd.getAbsolutePath(), name))
						ShowDialog.showWarning(null, "Copy file", "Failed to copy "+rfd.getAbsolutePath()+"\n\n See log file for details");
				}
			}
			catch (Exception ex)
			{
				ShowDialog.showError(null, "Copy file", ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

    public void actionPerformed(ActionEvent a)
	{
		handleAction();
    }
}
