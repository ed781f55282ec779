/*
 * Action that opens the configuration tree's root node and recurses below it through
 * openNodeAndRecurse, fetching the tree from ConfigurationContext twice.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class OpenRootNodeRecursively
    extends JmAction {
  public OpenRootNodeRecursively() {
  }

  public OpenRootNodeRecursively(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.getConfigTree()
        .openNodeAndRecurse(ConfigurationContext.getConfigTree().getRootNode());
  }


}
