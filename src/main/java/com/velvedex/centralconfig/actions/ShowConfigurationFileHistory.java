/*
 * For each selected file node, fetches the file's revision history from the remote file management
 * system and shows it in a TextDisplay. actionPerformed runs handleAction on its own thread and
 * logs failures as warnings. Each path is split into directory and file name by cutting the
 * absolute path at the last occurrence of the file name. jbInit lays out a text area inside a
 * scroll pane on a panel.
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

public class ShowConfigurationFileHistory extends JmAction
{
  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();

  public ShowConfigurationFileHistory()
  {
    // Delegates to the named constructor so the action is enabled, then builds the panel layout.
    this("ShowConfigurationFileHistory");

    try
    {
      jbInit();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public ShowConfigurationFileHistory(String s)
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
            ShowConfigurationFileHistory.this.handleAction();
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
    // Every selected element must be a JmDraggableNode holding a RemotableFileDescriptor.
    // Otherwise the cast throws, the loop stops, and run logs the exception.
    for (Iterator iterator = ConfigurationContext.getCurrentSelection().iterator(); iterator.hasNext();)
    {
      RemotableFileDescriptor remotablefiledescriptor = null;
      String s = null;

      remotablefiledescriptor = (RemotableFileDescriptor)((JmDraggableNode)iterator.next()).getUserObject();
      try
      {
        RemoteCentralRepository remotecentralrepository = ConfigurationContext.getCurrentRemoteCentralRepository();
        // A missing repository shows one error and abandons all remaining files.
        if (remotecentralrepository == null)
        {
          ShowDialog.showError(null, "Get file history ERROR", "Can not contact the Repository");
          return;
        }
        // Example: path "/etc/conf/app.cfg" with name "app.cfg" gives directory "/etc/conf/" and
        // name "app.cfg". A name absent from the path makes lastIndexOf -1, and substring then
        // throws.
        s = remotecentralrepository.getRemoteFileManagementSystem("").getFileRevisionHistoryRMI(remotablefiledescriptor.getAbsolutePath().substring(0, remotablefiledescriptor.getAbsolutePath().lastIndexOf(remotablefiledescriptor.getFileName())), remotablefiledescriptor.getFileName());
      }
      catch (RemoteException re)
      {
        // On a remote or repository error, s stays null, so this file shows nothing and the loop
        // moves on.
        ShowDialog.showMessage(null, "Get file history ERROR", re.getMessage());
        re.printStackTrace();
      }
      catch (CRException cre)
      {
        ShowDialog.showMessage(null, "Get file history ERROR", cre.getMessage());
        cre.printStackTrace();
      }

      // A window opens only when a history string came back.
      if (s != null)
        ConfigurationContext.showTheUser(new TextDisplay("History", "Changes to:\n" + remotablefiledescriptor.getAbsolutePath(), s, false), "File history information", 2, true);
    }

  }

  /**
   * Places the text area in the scroll pane's viewport and centers the pane in the panel.
   */
  private void jbInit() throws Exception
  {
    jTextArea1.setText(" ");
    jPanel1.setLayout(borderLayout1);
    jPanel1.add(jScrollPane1, "Center");
    jScrollPane1.getViewport().add(jTextArea1, null);
  }
}
