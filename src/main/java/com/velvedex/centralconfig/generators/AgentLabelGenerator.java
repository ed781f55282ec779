/*
 * Labels tree nodes whose user object is a RemoteAgentControler with its server name, release ID
 * and OS, separated by spaces. Any other node is labelled with its objectType. All nodes use the
 * same agents icon.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.rmi.RemoteException;

public class AgentLabelGenerator extends DefaultLabelGenerator {
  /**
   * Holds the controller from the most recent labelled node; it is shared by every call on this
   * instance.
   */
  RemoteAgentControler rac = null;
  public String getLabelFor(JmDraggableNode node) {
    if (node.getUserObject() instanceof RemoteAgentControler) {
      rac = (RemoteAgentControler) node.getUserObject();
      // If a remote call fails, labelToDisplay keeps whatever value it already had, and that value
      // is returned.
      try {
        node.labelToDisplay = rac.getServerName() + " " + rac.getReleaseID() +
            " " + rac.getOS();
      } catch (RemoteException ex) {
      }
    }
    else
      node.labelToDisplay = node.objectType;

    return node.labelToDisplay;
  }



  public AgentLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/agents.gif");
    openedIcon = IconLib.getImageIcon("resources/agents.gif");
    imageIcon = IconLib.getImageIcon("resources/agents.gif");
    install();
  }
}
