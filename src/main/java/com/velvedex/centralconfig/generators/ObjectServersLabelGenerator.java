package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

/**
 * Uses the single cluster image for the opened, closed and default icons, then calls install.
 */
public class ObjectServersLabelGenerator extends DefaultLabelGenerator
{
  public ObjectServersLabelGenerator ()
  {
    openedIcon = IconLib.getImageIcon ("resources/cluster.gif");
    closedIcon = openedIcon;
    imageIcon = closedIcon;
    install();
  }
}
