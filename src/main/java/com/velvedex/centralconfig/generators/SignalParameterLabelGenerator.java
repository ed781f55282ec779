/*
 * Labels signal parameter nodes with the parameter name and its column data type, adds the length
 * for character types, and reuses the role icon for every state.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.SignalParameterItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDraggableNode;

public class SignalParameterLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  public SignalParameterLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/role.gif");
    imageIcon = closedIcon;
    openedIcon = closedIcon;
  }

  public String getLabelFor(JmDraggableNode jdd) {
    jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
    return jdd.labelToDisplay;
  }

  public String getLabelFor(Object obj) {
    SignalParameterItem parameterItem;

    // Objects that are not signal parameters, null included, are labelled none.
    if (obj != null && obj instanceof SignalParameterItem) {
      parameterItem = (SignalParameterItem) obj;

      String retval = null;
      // data types 10 and 2 are shown with their length
      if (parameterItem.getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR ||
          parameterItem.getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR) {

        // Example: a parameter named msg of varchar type with length 64 gives msg, a space, the
        // type text from MetaData, then (64).
        retval = parameterItem.getParameterName() + " " +
            MetaData.getColumnDataTypeAsString(parameterItem.getDataType()) +
            "(" + parameterItem.getDataLength() + ")";
      } else {
        // Other types print only the name and the type text, with no length.
        retval = parameterItem.getParameterName() + " " +
            MetaData.getColumnDataTypeAsString(parameterItem.getDataType());
      }
      return retval;
    } else
      return "none";
  }
}
