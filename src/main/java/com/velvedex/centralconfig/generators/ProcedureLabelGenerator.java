/*
 * Sets the closed, opened and default icons to one shared procedure image, then calls install,
 * leaving labels to the parent class.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class ProcedureLabelGenerator extends DefaultLabelGenerator
{
  public ProcedureLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/procedure.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }
}
