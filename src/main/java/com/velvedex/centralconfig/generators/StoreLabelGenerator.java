/*
 * Gives store nodes one store icon in the leaf, opened and closed states, then runs the inherited
 * install step.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class StoreLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {

  public StoreLabelGenerator() {
    imageIcon = IconLib.getImageIcon("resources/store.gif");
    openedIcon = imageIcon;
    closedIcon = openedIcon;

    install();
  }
}
