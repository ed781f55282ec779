/*
 * Opens a freshly installed LoginPreferencesPanel in a dialog titled "Connections", then repaints
 * the main frame. Any exception is swallowed, so a failure shows nothing.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.preferences.LoginPreferencesPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowConnectionDetails extends JmAction
{
  public ShowConnectionDetails()
  {
  }

  public ShowConnectionDetails(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    try
    {
      LoginPreferencesPanel loginpreferencespanel = new LoginPreferencesPanel();
      // The panel is installed before it is made visible and handed to the dialog.
      loginpreferencespanel.install();
      loginpreferencespanel.setVisible(true);
      ConfigurationContext.showTheUser(loginpreferencespanel, "Connections", ConfigurationContext.DIALOG);
      ConfigurationContext.getApplicationFrame().repaint();
    }
    catch (Exception e)
    {
    }
  }
}
