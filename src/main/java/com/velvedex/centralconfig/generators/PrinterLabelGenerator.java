/*
 * Sets the closed, opened and default icons to one shared printer image, then calls install,
 * leaving labels to the parent class.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class PrinterLabelGenerator extends DefaultLabelGenerator
{
  public PrinterLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/print32.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }
}
