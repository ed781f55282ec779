/*
 * Sets the role icon for the opened, closed and leaf states of the roles node, and runs no install
 * step.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class RolesLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public RolesLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/role.gif");
    imageIcon = closedIcon;
    openedIcon = closedIcon;
  }
}
