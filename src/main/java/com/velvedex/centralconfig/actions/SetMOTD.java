/*
 * Prompts for a message-of-the-day text and passes it to the remote central repository's setMOTD.
 * actionPerformed runs handleAction on a new thread, so the input dialog and the remote call do
 * not block the caller, and failures there are logged as warnings.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class SetMOTD extends JmAction
{
  public SetMOTD()
  {
    this("SetMOTD");
  }

  public SetMOTD(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    try
    {
      Thread thread = new Thread() {
        public void run()
        {
          try
          {
            SetMOTD.this.handleAction();
          }
          catch (Exception exception)
          {
            Lib.log(Lib.WARNING, "Failure handling action", exception);
          }
        }
      };

      thread.start();
    }
    catch (Exception exception)
    {
      Lib.log(Lib.WARNING, "Thread Failure", exception);
    }
  }

  public void handleAction()
  {
    RemoteCentralRepository remotecentralrepository = ConfigurationContext.getRemoteCentralRepository("");

    // Without a repository the method returns before showing the prompt.
    if (remotecentralrepository == null)
      return;

    String s;

    s = ShowDialog.getInput(null, "MOTD", "Message : ");

    try
    {
      // A RemoteException is swallowed, so the user gets no sign that the update failed.
      remotecentralrepository.setMOTD(s);
    }
    catch (RemoteException e)
    {
    }
  }
}
