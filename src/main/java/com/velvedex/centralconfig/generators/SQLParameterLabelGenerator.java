/*
 * Labels SQL parameter nodes with the parameter's SQL syntax text, caches it on the node, and
 * reuses the role icon for every state.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.SQLParameterItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class SQLParameterLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public SQLParameterLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/role.gif");
    imageIcon = closedIcon;
    openedIcon = closedIcon;
  }

  public String getLabelFor(JmDraggableNode jdd) {
    // Storing the result in labelToDisplay keeps the node's displayed text in step with each call.
    jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
    return jdd.labelToDisplay;
  }

  public String getLabelFor(java.lang.Object object) {
    com.velvedex.centralconfig.common.SQLParameterItem parameterItem;

    // Anything else, null included, is labelled none.
    if (object != null && object instanceof SQLParameterItem) {
      parameterItem = (com.velvedex.centralconfig.common.SQLParameterItem) object;

      return parameterItem.getSQLSyntax();
    } else
      return "none";
  }
}
