/*
 * Labels conversion nodes as the value padded to a fixed column followed by the converted value;
 * plain strings are shown as they are. The conversion icon serves all three states.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

public class ConversionLabelGenerator extends DefaultLabelGenerator {
  public String getLabelFor(JmDraggableNode node) {
    // String user objects are shown as they are, and a null user object leaves labelToDisplay
    // unchanged.
    if (node.getUserObject() instanceof String)
      node.labelToDisplay = (String) node.getUserObject() + "";

    else if (node.getUserObject() != null) {
      ConversionItem ci;
      {
          // Any non-string, non-null object must be a ConversionItem, or the cast throws.
          ci = (ConversionItem) node.getUserObject();
          // value padded to a 16 character column, then the converted value
          node.labelToDisplay = Lib.pad(
              ci.getValue() + "", ' ', 16 - (ci.getValue() + "").length()) + " " +
              ci.getConvertedValue();
      }
    }
    return node.labelToDisplay;
  }


  public ConversionLabelGenerator() {
    this.openedIcon = IconLib.getImageIcon("resources/smallconversion.gif");
    this.closedIcon = IconLib.getImageIcon("resources/smallconversion.gif");
    this.imageIcon = IconLib.getImageIcon("resources/smallconversion.gif");

    install();
  }
}
