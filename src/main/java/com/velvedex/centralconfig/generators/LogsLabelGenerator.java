/*
 * Sets the closed, opened and default icons to one shared log image, then calls install, keeping
 * the inherited labels.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class LogsLabelGenerator extends DefaultLabelGenerator
{
  public LogsLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/log.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }
}
