/*
 * Checks the selected file back into the central repository with a comment that the user types.
 * The click handler starts a new thread that runs handleAction. Any exception escaping
 * handleAction, such as an empty selection or a wrong node type, is logged as a warning.
 * Repository errors are shown in a message dialog and their stack traces printed.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.centralrepository.CRException;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileManagementSystem;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class CheckInConfigurationFile
    extends JmAction
{
  public CheckInConfigurationFile()
  {
    this("CheckInConfigurationFile");
  }

  public CheckInConfigurationFile(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {

    try
    {
      // A fresh thread per click, so each check-in runs on its own without waiting for an earlier
      // one.
      new Thread()
      {
        public void run()
        {
          try
          {
            handleAction();
          }
          catch (Exception ex)
          {
            Lib.log(Lib.WARNING, "Failure handling action",
                    ex);
          }
        }

      }.start();
    }
    catch (Exception ex)
    {
      Lib.log(Lib.WARNING, "Thread Failure", ex);
    }
  }

  public void handleAction()
  {

    // Uses only the first selected element, cast to JmDraggableNode; its user object must be a
    // RemotableFileDescriptor.
    JmDraggableNode selnode = (JmDraggableNode)
                              ConfigurationContext.
                               getCurrentSelection().iterator().next();

    RemotableFileDescriptor userObject = (RemotableFileDescriptor)
                                         selnode.
                                         getUserObject();

    try
    {


      RemoteCentralRepository remoteCentralRepository = ConfigurationContext.
          getCurrentRemoteCentralRepository();

      // With no current repository the user gets an error dialog, and no prompt for a comment is
      // shown.
      if (remoteCentralRepository == null)
      {
        ShowDialog.showError(null, "Check In ERROR",
                             "Can not contact the Repository");
        return;
      }

      RemoteFileManagementSystem repository = remoteCentralRepository.
          getRemoteFileManagementSystem("");

      // Cancelling the prompt returns null and stops the check-in; an empty comment is accepted
      // and sent as is.
      String comment = ShowDialog.getInput(null, "Comment Tag", "Comment : ");
      if (comment == null)
      {
        return;
      }

      // The directory is the absolute path up to the last occurrence of the file name; for
      // /etc/app/conf.xml this is /etc/app/. A name missing from the path makes substring throw,
      // which the thread logs.
      repository.checkinFileRMI(userObject.getAbsolutePath().substring(0,
          userObject.getAbsolutePath().lastIndexOf(userObject.getFileName())),
                                userObject.getFileName(), comment);

      ShowDialog.showMessage(null, "Check in file", "Checked in file " +
                             userObject.getAbsolutePath() + " OK");
    }
    catch (CRException ex1)
    {
      ShowDialog.showMessage(null, "Check In ERROR", ex1.getMessage());
      ex1.printStackTrace();
    }
    catch (RemoteException ex)
    {
      ShowDialog.showMessage(null, "Check In ERROR", ex.getMessage());
      ex.printStackTrace();
    }

  }
}
