/*
 * Labels DatabaseItem nodes with the database name and marks system databases with a separate
 * icon. Every icon request, whether opened, closed or plain and whether for a node or an object,
 * ends in getIconFor(Object). The folder state therefore never changes the image.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.DatabaseItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class DatabaseLabelGenerator extends DefaultLabelGenerator {

  public ImageIcon getOpenedIconFor(JmDraggableNode node) {
    return getOpenedIconFor(node.getUserObject());
  }

  /**
   * The closed-folder request goes through getClosedIconFor, so it also lands in
   * getIconFor(Object).
   */
  public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
    return getClosedIconFor(node.getUserObject());
  }

  public ImageIcon getOpenedIconFor(Object ci) {
    return getIconFor(ci);
  }

  public ImageIcon getClosedIconFor(Object ci) {
    return getIconFor(ci);
  }

  public ImageIcon getIconFor(JmDraggableNode node) {
    return getIconFor(node.getUserObject());
  }

  public ImageIcon getIconFor(Object o) {
    // System databases get closedIcon, which this constructor sets to the system-database image.
    // Other databases and non-database objects get the plain database image.
    if (o instanceof DatabaseItem) {
      if ( ( (DatabaseItem) o).isSystemDatabase())
        return closedIcon;
      else
        return imageIcon;
    }
    else
      return imageIcon;
  }

  public String getLabelFor(JmDraggableNode node) {
    return getLabelFor(node.getUserObject());
  }

  public String getLabelFor(Object o) {
    if (o instanceof DatabaseItem) {
      return ( (DatabaseItem) o).getDatabaseName();
    }
    else
      return super.getLabelFor(o);
  }

  public DatabaseLabelGenerator() {
    this.openedIcon = IconLib.getImageIcon("resources/database.gif");
    this.closedIcon = IconLib.getImageIcon("resources/sysdatabase.gif");
    this.imageIcon = IconLib.getImageIcon("resources/database.gif");

    install();
  }
}
