/*
 * Gives SQL file nodes one SQL file icon in the leaf, opened and closed states, then runs the
 * inherited install step.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class SqlFileLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {

  public SqlFileLabelGenerator() {
    imageIcon = IconLib.getImageIcon("resources/sqlfile.gif");
    closedIcon = imageIcon;
    openedIcon = imageIcon;

    install();
  }
}
