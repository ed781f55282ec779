/*
 * Gives every icon state the same menu image and then calls install; labels and tooltips come
 * unchanged from the parent class.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class MenusLabelGenerator extends DefaultLabelGenerator
{
  public MenusLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/menu.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }
}
