/*
 * Labels role item nodes with the role name and uses the role icon in every state.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class RoleItemLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public RoleItemLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/role.gif");
    imageIcon = closedIcon;
    openedIcon = closedIcon;
  }

  public String getLabelFor(JmDraggableNode jdd) {
    // The label is cached on the node; a user object that is not a RoleItem, including null, reads
    // none.
    jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
    return jdd.labelToDisplay;
  }

  public String getLabelFor(java.lang.Object object) {
    RoleItem role;
    if (object instanceof RoleItem) {
      role = (RoleItem) object;

      return role.getRoleName();
    } else
      return "none";
  }
}
