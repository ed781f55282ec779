/*
 * Labels remote agent nodes as the host name followed by the port in brackets, with one remote
 * agent icon for every node state.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class RMALabelGenerator
    extends DefaultLabelGenerator {
  public String getTooltipFor(JmDraggableNode jdd) {
    // The tooltip equals the label, so calling it also refreshes the node's labelToDisplay.
    return getLabelFor(jdd);
  }

  public String getLabelFor(JmDraggableNode jdd) {
    if (jdd.getUserObject() instanceof String) {
      jdd.labelToDisplay = jdd.getUserObject() + "";
      return jdd.labelToDisplay;
    } else if (jdd.getUserObject() != null) {
      BasicRMA rma = (BasicRMA) jdd.getUserObject();
      if (rma.getHost() != null &&
          rma.getHost().getName() != null) {
        jdd.labelToDisplay = rma.getHost().getName() + "(" + rma.getPort() +
            ")";
      }
    }

    return jdd.labelToDisplay;
  }

  public String getLabelFor(java.lang.Object object) {
    if (object instanceof BasicRMA) {
      BasicRMA rma = (BasicRMA) object;
      if (rma.getHost() != null &&
          rma.getHost().getName() != null) {
        return rma.getHost().getName() + "(" + rma.getPort() + ")";
      }
      // Fallback when the host or its name is missing.
      return "an agent";
    } else
      return super.getLabelFor(object);
  }

  public RMALabelGenerator() {
    imageIcon = IconLib.getImageIcon("resources/remoteagent.gif");
    openedIcon = imageIcon;
    closedIcon = openedIcon;

    install();
  }
}
