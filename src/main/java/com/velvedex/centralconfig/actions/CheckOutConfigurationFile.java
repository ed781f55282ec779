/*
 * Fetches a revision of the selected file from the central repository. The user picks either a
 * given version or, with a blank answer, the call without a version. The click handler starts a
 * new thread that runs handleAction. Exceptions escaping handleAction are logged as warnings.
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

public class CheckOutConfigurationFile
    extends JmAction
{
  public CheckOutConfigurationFile()
  {
    this("CheckOutConfigurationFile");
  }

  public CheckOutConfigurationFile(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {

    try
    {
      // A fresh thread per click keeps the remote fetch and its dialogs off the calling thread.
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

    // Uses only the first selected element, which must be a JmDraggableNode carrying a
    // RemotableFileDescriptor, or the cast throws and the thread logs it.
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

      // Unlike the check-in and add actions, a missing repository is reported with showMessage
      // rather than showError.
      if (remoteCentralRepository == null)
      {
        ShowDialog.showMessage(null, "Checkout ERROR",
                               "Can not contact the Repository");
        return;
      }

      RemoteFileManagementSystem repository = remoteCentralRepository.
          getRemoteFileManagementSystem("");

      // Three outcomes: null when cancelled stops here, blank or spaces-only picks the
      // two-argument call, and anything else is passed on untrimmed.
      String version = ShowDialog.getInput(null, "Version Control",
                                           "File Version to check out");
      if (version == null)
      {
        return;
      }
      // For /etc/app/conf.xml with name conf.xml, both branches send the directory /etc/app/. For
      // example, an answer of 1.3 selects the three-argument call with "1.3" as the version.
      if (version.trim().equals(""))
      {
        //No revision is passed.
        repository.getFileRevisionRMI(userObject.getAbsolutePath().substring(0,
            userObject.getAbsolutePath().lastIndexOf(userObject.getFileName())),
                                      userObject.getFileName());
      }
      else
      {
        //A version number is passed.
        repository.getFileRevisionRMI(userObject.getAbsolutePath().substring(0,
            userObject.getAbsolutePath().lastIndexOf(userObject.getFileName())),
                                      userObject.getFileName(), version);
      }

      ShowDialog.showMessage(null, "Check out file", "Checked out file " +
                             userObject.getAbsolutePath() + " OK");
    }
    catch (CRException ex1)
    {
      ShowDialog.showMessage(null, "Checkout ERROR", ex1.getMessage());
      ex1.printStackTrace();
    }
    catch (RemoteException ex)
    {
      ShowDialog.showMessage(null, "Checkout ERROR", ex.getMessage());
      ex.printStackTrace();
    }

  }


  /**
   * Opens the same version prompt as handleAction on its own, without selection or repository, and
   * ends when it closes.
   */
  public static void main(String[] args)
  {
    String version = ShowDialog.getInput(null, "Version Control",
                                         "File Version to check out");

  }

}
