/*
 * Labels nodes that hold a ConfigurationServer with the server's name, and all other nodes with
 * their objectType. One remote-agent icon serves the closed, opened and plain states.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class AgentsLabelGenerator extends DefaultLabelGenerator {
  public String getLabelFor(JmDraggableNode node) {

    if (node.getUserObject() instanceof ConfigurationServer)
      node.labelToDisplay = ( (ConfigurationServer) node.getUserObject()).
          getName();
    else
      node.labelToDisplay = node.objectType;

    return node.labelToDisplay;
  }

  public AgentsLabelGenerator() {
    this.closedIcon = IconLib.getImageIcon("resources/remoteagent.gif");
    // Opened and plain icons share the closed icon, so expanding a node does not change its image.
    openedIcon = closedIcon;
    imageIcon = closedIcon;
  }
}
