/*
 * Colours service nodes by status using four coloured images, with a red process image as the
 * default for other cases. There are two separate paths: node-based icons read the status from an
 * NcoServiceNode and match it ignoring case, while object-based icons read it from a ServiceItem
 * and match it exactly.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.jt.NcoServiceNode;

import javax.swing.ImageIcon;

public class ServiceLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  ImageIcon red = null;
  ImageIcon blue = null;
  ImageIcon yellow = null;
  ImageIcon green = null;

  public ServiceLabelGenerator() {
    closedIcon = IconLib.getImageIcon("resources/smallprocessred.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;

    red = IconLib.getImageIcon("resources/smallServiceRed.gif");
    blue = IconLib.getImageIcon("resources/smallServiceBlue.gif");
    yellow = IconLib.getImageIcon("resources/smallServiceYellow.gif");
    green = IconLib.getImageIcon("resources/smallServiceGreen.gif");

    install();
  }

  public ImageIcon getOpenedIconFor(JmDraggableNode jdd) {
    // Opened nodes use the same status colouring as closed ones.
    return getFolderClosedIconFor(jdd);
  }

  // colours a service node by its status
  public ImageIcon getFolderClosedIconFor(JmDraggableNode jdd) {
    NcoServiceNode rnode = null;

    if (jdd instanceof NcoServiceNode) {
      rnode = (NcoServiceNode) jdd;
      // Matching ignores case, so RUNNING and running both give green; unrecognised statuses and
      // nodes of other types are shown red.
      if (rnode.getStatus().compareToIgnoreCase("Running") == 0)
        return green;
      else if (rnode.getStatus().compareToIgnoreCase("Pending") == 0)
        return blue;
      else if (rnode.getStatus().compareToIgnoreCase("Dead") == 0)
        return red;

    }

    return red;
  }

  public ImageIcon getIconFor(JmDraggableNode jdd) {
    // Ignores the node and always returns the default red process image.
    return closedIcon;
  }

  public ImageIcon getIconFor(java.lang.Object object) {
    String stat;
    if (object instanceof ServiceItem) {
      stat = ( (ServiceItem) object).getStatus();
      // Comparison is exact and case-sensitive; a status other than these three, or an object that
      // is not a service, gets the default image.
      if (stat.equals("Running"))
        return green;
      else if (stat.equals("Stopped"))
        return red;
      else if (stat.equals("Marginal"))
        return yellow;
    }
    return closedIcon;
  }

  public String getLabelFor(java.lang.Object object) {
    if (object instanceof ServiceItem) {
      ServiceItem service = (ServiceItem) object;

      return service.getServiceName();
    } else
      return getDefaultLabel();
  }

  public String getLabelFor(JmDraggableNode jdd) {
    return getLabelFor(jdd.getUserObject());
  }
}
