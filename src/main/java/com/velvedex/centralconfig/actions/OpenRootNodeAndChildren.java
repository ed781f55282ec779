/*
 * Action that opens the configuration tree's root node together with its children through
 * openNodeAndChildren, fetching the tree from ConfigurationContext twice.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class OpenRootNodeAndChildren
    extends JmAction {
  public OpenRootNodeAndChildren() {
  }

  public OpenRootNodeAndChildren(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.getConfigTree()
        .openNodeAndChildren(ConfigurationContext.getConfigTree().getRootNode());
  }


}
