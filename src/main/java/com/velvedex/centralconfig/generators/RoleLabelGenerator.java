/*
 * Labels role tree entries under one entity icon: permissions show their object, actions show
 * their permission, and anything else shows its string form.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ActionItem;
import com.velvedex.centralconfig.common.PermissionItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class RoleLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public RoleLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/entity.gif");
    imageIcon = closedIcon;
    openedIcon = closedIcon;
  }

  public String getLabelFor(JmDraggableNode jdd) {
    jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
    return jdd.labelToDisplay;
  }

  /**
   * The fallback concatenates with an empty string, so a null user object is labelled null rather
   * than failing.
   */
  public String getLabelFor(java.lang.Object object) {
    PermissionItem permission;
    ActionItem action;
    if (object instanceof PermissionItem) {
      permission = (PermissionItem) object;
      return permission.getObject();
    } else if (object instanceof ActionItem) {
      action = (ActionItem) object;

      return action.getPermission();
    } else
      return object + "";
  }
}
