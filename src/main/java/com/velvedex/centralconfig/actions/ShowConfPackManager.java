/*
 * Menu action that opens a new ConfPackEditor each time it fires, shown to the user under the
 * title "ConfPack".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ConfPackEditor;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowConfPackManager extends JmAction
{
  public ShowConfPackManager()
  {
  }

  public ShowConfPackManager(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    ConfigurationContext.showTheUser(new ConfPackEditor(), "ConfPack");
  }
}
