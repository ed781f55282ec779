/*
 * Runs files from the current selection on a remote agent. For each selected node whose user
 * object is a RemotableFileDescriptor, it finds the file system view over RMI by service name and
 * fetches the file's bytes, showing a message dialog when they come back null. When the action's
 * event source is a RemoteAgentControler, an AgentProcessRunner is built for the file's absolute
 * path and shown to the user. Any exception ends the loop and is printed.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.rmi.AgentProcessRunner;
import com.velvedex.centralconfig.services.BasicDesktopFileHandler;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.rmi.Naming;
import java.util.Hashtable;
import java.util.Vector;

public class OpenRemoteFile
    extends JmAction {


  public OpenRemoteFile() {
  }

  public OpenRemoteFile(String name) {
    super(name);
    setEnabled(true);
  }

  private void goGet() {

    try {
      new BasicDesktopFileHandler();
    } catch (Exception ee) {
      ee.printStackTrace();
    }

  }

  public void actionPerformed(ActionEvent e) {

    Hashtable services = new Hashtable();
    try {

      Vector selected = ConfigurationContext.getCurrentSelection();
      RemoteFileSystemView rfsv = null;
      RemotableFileDescriptor rfd = null;

      Object userO = null;

      JmDraggableNode djn;

      // Each selected element must be a JmDraggableNode; any other type throws ClassCastException,
      // which stops processing of the remaining nodes.
      for (int y = 0; y < selected.size(); y++) {
        djn = (JmDraggableNode) selected.elementAt(y);
        userO = djn.getUserObject();

        // Nodes whose user object is anything other than a RemotableFileDescriptor are skipped.
        if (!(userO instanceof RemotableFileDescriptor))
          continue;

        rfd = (RemotableFileDescriptor) userO;
        if (services.containsKey(rfd.getServiceName())) {
          rfsv = (RemoteFileSystemView) services.get(rfd.getServiceName());
        } else {
          // The service name is appended to the rmi: prefix to form the lookup name.
          rfsv = (RemoteFileSystemView) Naming.lookup("rmi:" + rfd.
              getServiceName());
        }

        // The bytes are fetched only to test for null; a null result shows a dialog but does not
        // skip the file.
        if (rfsv.getFileBytes(rfd.getAbsolutePath()) == null)
          ShowDialog.showMessage(null, " file question to prod man",
                                 "How do we handle 0 length files. ?");

        String theFile = rfd.getAbsolutePath();

        Object ee = e.getSource();
        // Nothing is run unless the event source is a RemoteAgentControler; the path is given both
        // to the runner's constructor and to setRemoteCommand.
        if (ee instanceof RemoteAgentControler) {

          RemoteAgentControler third = (RemoteAgentControler) ee;

          AgentProcessRunner apr = new AgentProcessRunner(theFile, third);
          apr.setRemoteCommand(theFile);
          ConfigurationContext.showTheUser(apr, "run " + theFile);
        }
      }

    } catch (Exception ee) {
      ee.printStackTrace();
    }

  }

}
