/*
 * Logs out from the configuration server after a yes or no confirmation. On yes it clears the
 * current server in ConfigurationContext and broadcasts a logged-off LoginStatus for
 * "Configuration Server" to every plugin through the plugin loader. A RemoteException while
 * reading the repository identifier is swallowed, so the action then ends without logging out.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.LoginStatus;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class CCServerLogout
    extends JmAction
{
  public CCServerLogout()
  {
  }

  public CCServerLogout(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    try
    {
      // The prompt shows the identifier of the repository registered under the empty key; getIdent
      // is the remote call that can throw.
      if (ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
                              "Confirmation Required",
                              "Log out from \n" +
                              ConfigurationContext.getRemoteCentralRepository("").
                              getIdent() + "?", true))
      {
        // The current server is cleared before the status table is filled, so the Connection URL
        // entry is read after this call.
        ConfigurationContext.registerCurrentCentralConfigurationServer(null);
        // The status table marks the session as logged off with blank user name, password and
        // invoker URL, and keeps only the connection URL.
        TypedHashtable clientUser = new TypedHashtable();
        clientUser.put("Connection URL", ConfigurationContext.
                       getCurrentConfigurationServer());
        clientUser.put("User Name", "");
        clientUser.put("Password", "");
        clientUser.putBoolean("Logged on", false);
        clientUser.put("Invoker URL", "");
        ConfigurationContext.getPluginLoader().broadcast(new LoginStatus(
            "Configuration Server", clientUser));

      }
    }
    catch (RemoteException ex)
    {}
  }
}
