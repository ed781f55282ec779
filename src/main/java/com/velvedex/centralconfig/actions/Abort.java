/*
 * Quits the whole application at once by ending the JVM with the fixed exit status 7055 whenever
 * the action is triggered.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Abort
    extends JmAction
{
  public Abort()
  {
  }

  public Abort(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    System.exit(7055);
  }
}
