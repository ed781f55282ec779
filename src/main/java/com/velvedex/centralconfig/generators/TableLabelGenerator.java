/*
 * Supplies tree-node icons and labels for database tables and views. The node overloads take the
 * node's user object and pass it to the Object overloads. Opened and closed lookups both go
 * through getIconFor, so a node shows the same icon whether it is expanded or collapsed. Tables
 * get the system or normal icon according to isSystem, views get the view icon, and any other
 * object gets the table icon that the constructor sets.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.DatabaseTableItem;
import com.velvedex.centralconfig.common.DatabaseViewItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class TableLabelGenerator extends DefaultLabelGenerator {
    /**
     * These three icons are loaded each time a generator instance is created. They are separate
     * from the inherited icon fields that the constructor sets.
     */
    ImageIcon systemIcon = IconLib.getImageIcon("resources/sysstable.gif");
    ImageIcon normalIcon = IconLib.getImageIcon("resources/stable.gif");
    ImageIcon viewIcon = IconLib.getImageIcon("resources/sview.gif");

    public ImageIcon getOpenedIconFor(JmDraggableNode node) {
        return this.getOpenedIconFor(node.getUserObject());
    }

    public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
        return this.getClosedIconFor(node.getUserObject());
    }

    public ImageIcon getOpenedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getClosedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getIconFor(JmDraggableNode node) {
        return this.getIconFor(node.getUserObject());
    }

    public ImageIcon getIconFor(Object o) {
        if (o instanceof DatabaseTableItem)
            return ((DatabaseTableItem)o).isSystem() ? systemIcon : normalIcon;
        else if (o instanceof DatabaseViewItem)
            return viewIcon;

        // A null user object fails both instanceof tests, so null and any unrecognised object get
        // the constructor's table icon.
        return imageIcon;
    }

    public String getLabelFor(JmDraggableNode node) {
        return this.getLabelFor(node.getUserObject());
    }

    public String getLabelFor(Object o) {
        if (o instanceof DatabaseTableItem)
            return ((DatabaseTableItem)o).getTableName();
        else if (o instanceof DatabaseViewItem)
            return ((DatabaseViewItem)o).getTableName();
        // Objects that are neither tables nor views get the inherited label.
        return super.getLabelFor(o);
    }

    /**
     * All three inherited icon fields point to one icon, so the default, opened and closed states
     * look the same.
     */
    public TableLabelGenerator() {
        imageIcon = IconLib.getImageIcon("resources/ntable.gif");
        openedIcon = imageIcon;
        closedIcon = imageIcon;
    }
}
