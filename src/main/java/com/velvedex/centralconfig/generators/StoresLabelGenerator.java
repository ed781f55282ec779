/*
 * Loads the store image separately for the opened and closed states of the stores node, then runs
 * the inherited install step.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class StoresLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public StoresLabelGenerator() {

    openedIcon = IconLib.getImageIcon("resources/store.gif");
    closedIcon = IconLib.getImageIcon("resources/store.gif");
    install();
  }
}
