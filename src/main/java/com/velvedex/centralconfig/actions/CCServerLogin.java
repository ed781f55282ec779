/*
 * Logs in to the configuration server shown by the first selected tree node through a LoginDialog.
 * It does so only when that node carries a CentralConfigurationServer that is not yet logged in.
 * The dialog and this action exchange the result through the static
 * ConfigurationContext.loginAborted flag: the action clears it first and reads it again after the
 * dialog returns.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class CCServerLogin
    extends JmAction
{
  public CCServerLogin()
  {
  }

  public CCServerLogin(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    Vector currsel = ConfigurationContext.getCurrentSelection();
    // A missing selection ends the action; an empty one still reaches firstElement, which throws.
    if (currsel == null)
    {
      return;
    }
    currsel.trimToSize();
    JmDraggableNode selnode = (JmDraggableNode)
                              ConfigurationContext.getCurrentSelection().
                              firstElement();

    if ( (selnode != null) && (selnode.getUserObject() != null))
    {
      Object userObject = null;
      if (selnode.getUserObject() instanceof CentralConfigurationServer)
      {
        userObject = (CentralConfigurationServer) selnode.getUserObject();

        CentralConfigurationServer selCCS = (CentralConfigurationServer)
                                            userObject;
        // An already logged-in server is left alone, so repeated clicks never reopen the dialog.
        if (!selCCS.isLoggedIn())
        {
          // Cleared before the dialog opens so that a value left by an earlier login cannot mark
          // this attempt as aborted.
          ConfigurationContext.loginAborted = false;

          LoginDialog ld = new LoginDialog(ConfigurationContext.
                                           getApplicationFrame(),
                                           "Central Configuration", true);
          // The dialog gets the node's UUID, a server type label and the server name preselected.
          ld.setInvokationUUID(selnode.getUUID());
          ld.setServerType("Configuration Server");
          ld.setSelectedItem(selCCS.getName());
          ld.setVisible(true);
          // Read only after setVisible returns; if it is set, the server is marked logged out.
          if (ConfigurationContext.loginAborted)
          {
            selCCS.setLoggedIn(false);
          }
        }
      }
    }
  }
}
