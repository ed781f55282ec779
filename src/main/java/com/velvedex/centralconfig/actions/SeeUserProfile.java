/*
 * Menu action that, when triggered, only shows an information message with code 20000 and the text
 * "SeeUserProfile".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SeeUserProfile extends JmAction
{
  public SeeUserProfile()
  {
  }

  public SeeUserProfile(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    ConfigurationContext.displayInformationMessage(20000, "SeeUserProfile");
  }
}
