/*
 * Action that does no work when fired; only the named constructor enables it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class New
    extends JmAction {
  public New() {
  }

  public New(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {



  }


}
