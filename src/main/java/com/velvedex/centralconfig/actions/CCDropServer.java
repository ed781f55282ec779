/*
 * Asks the user to confirm dropping the connection to the server shown by the first selected tree
 * node. It reads the shared selection from ConfigurationContext. It prompts only when that node
 * carries a CentralConfigurationServer.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;

public class CCDropServer
    extends JmAction
{
  public CCDropServer()
  {
  }

  public CCDropServer(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    // The selection is not checked for null here, and firstElement throws on an empty vector, so
    // this action needs a non-empty selection.
    ConfigurationContext.getCurrentSelection().trimToSize();
    JmDraggableNode selnode = (JmDraggableNode)
                              ConfigurationContext.getCurrentSelection().
                              firstElement();

    // Nodes without a user object, or with one of another type, end the action silently.
    if ( (selnode != null) && (selnode.getUserObject() != null))
    {
      Object userObject = null;
      if (selnode.getUserObject() instanceof CentralConfigurationServer)
      {
        userObject = (CentralConfigurationServer) selnode.getUserObject();

        // The confirmation is modal on the application frame and names the server by getName.
        if (ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
                                "Confirmation Required",
                                "Drop this connection to " +
                                ( (CentralConfigurationServer) userObject).
                                getName() + "?", true))
        {
        }
      }
    }
  }
}
