/*
 * Gives every remote agent list node the same remote agent icon, opened or closed, then runs the
 * inherited install step.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class RMAsLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public RMAsLabelGenerator() {
    openedIcon = IconLib.getImageIcon("resources/remoteagent.gif");
    closedIcon = openedIcon;
    imageIcon = closedIcon;

    install();
  }
}
