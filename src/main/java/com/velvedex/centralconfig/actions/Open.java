/*
 * Action that passes the menu provider's current selection to
 * ConfigurationContext.configureObject, so the selected item is opened for configuration.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Open
    extends JmAction {
  public Open() {
  }

  public Open(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.configureObject(ConfigurationContext.getMenuProvider().
                                         getSelection());
  }


}
