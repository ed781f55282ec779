/*
 * Menu action that is enabled when constructed with a name but does nothing when triggered.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowFSV extends JmAction
{
  public ShowFSV()
  {
  }

  public ShowFSV(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
  }
}
