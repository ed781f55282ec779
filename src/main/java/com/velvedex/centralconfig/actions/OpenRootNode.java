/*
 * Action that opens only the root node of the configuration tree, fetching the tree from
 * ConfigurationContext once for the root and once to open it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class OpenRootNode
    extends JmAction {
  public OpenRootNode() {
  }

  public OpenRootNode(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.getConfigTree()
        .openNode(ConfigurationContext.getConfigTree().getRootNode());
  }


}
