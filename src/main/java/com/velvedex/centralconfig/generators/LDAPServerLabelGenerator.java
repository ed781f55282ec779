/*
 * Sets the closed, opened and default icons to the one LDAP image, then calls install, leaving
 * labels to the parent class.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class LDAPServerLabelGenerator extends DefaultLabelGenerator
{
  public LDAPServerLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/ldap24.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }
}
