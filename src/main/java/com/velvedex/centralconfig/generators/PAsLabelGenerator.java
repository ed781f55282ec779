/*
 * Loads the small PA image three times, once for each of the opened, closed and default icons,
 * then calls install; no label behaviour is overridden.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class PAsLabelGenerator extends DefaultLabelGenerator
{
  public PAsLabelGenerator ()
  {
    openedIcon = IconLib.getImageIcon ("resources/realsmallpa.gif");
    closedIcon = IconLib.getImageIcon ("resources/realsmallpa.gif");
    imageIcon = IconLib.getImageIcon ("resources/realsmallpa.gif");
    install();
  }
}
