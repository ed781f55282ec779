/*
 * For each selected file node, fetches the file's status from the remote file management system
 * and shows it in a TextDisplay. actionPerformed runs handleAction on a separate thread and logs
 * failures as warnings. Each path is split into directory and file name at the last occurrence of
 * the file name. jbInit arranges a text area in a scroll pane on a panel.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.TextDisplay;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.centralrepository.CRException;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShowConfigurationFileStatus extends JmAction
{
  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();

  public ShowConfigurationFileStatus()
  {
    // Goes through the named constructor so the action is enabled, then builds the panel layout.
    this("ShowConfigurationFileStatus");

    try
    {
      jbInit();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public ShowConfigurationFileStatus(String s)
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
            ShowConfigurationFileStatus.this.handleAction();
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
    ConfigurationContext.displayInformationMessage(20000, "ShowConfigurationFileHistory");
    // Each selected element is cast to JmDraggableNode with a RemotableFileDescriptor user object.
    // A mismatch throws out of the loop, and run logs it.
    for (Iterator iterator = ConfigurationContext.getCurrentSelection().iterator(); iterator.hasNext();)
    {
      RemotableFileDescriptor remotablefiledescriptor = null;
      String s = null;

      remotablefiledescriptor = (RemotableFileDescriptor)((JmDraggableNode)iterator.next()).getUserObject();
      try
      {
        RemoteCentralRepository remotecentralrepository = ConfigurationContext.getCurrentRemoteCentralRepository();
        // With no repository, one error is shown and the remaining files are skipped.
        if (remotecentralrepository == null)
        {
          ShowDialog.showError(null, "Get file history ERROR", "Can not contact the Repository");
          return;
        }
        // Example: "/opt/x/a.txt" with name "a.txt" yields directory "/opt/x/". If the name is not
        // in the path, substring receives -1 and throws.
        s = remotecentralrepository.getRemoteFileManagementSystem("").getFileStatusRMI(remotablefiledescriptor.getAbsolutePath().substring(0, remotablefiledescriptor.getAbsolutePath().lastIndexOf(remotablefiledescriptor.getFileName())), remotablefiledescriptor.getFileName());
      }
      catch (CRException cre)
      {
        // Error messages replace the status text, so a window opens for every file, even on
        // failure.
        s = cre.getMessage();
      }
      catch (RemoteException re)
      {
        s = re.getMessage();
      }

      ConfigurationContext.showTheUser(new TextDisplay("Status", "File status for:\n" + remotablefiledescriptor.getAbsolutePath(), s, false), "File status information", 2, true);
    }

  }

  /**
   * Puts the text area in the scroll pane's viewport and centers the pane in the panel.
   */
  private void jbInit() throws Exception
  {
    jTextArea1.setText(" ");
    jPanel1.setLayout(borderLayout1);
    jPanel1.add(jScrollPane1, "Center");
    jScrollPane1.getViewport().add(jTextArea1, null);
  }
}
