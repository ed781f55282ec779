/*
 * Shows trigger groups with an icon that reflects their enabled state and with the group name as
 * the label. Opened and closed lookups both go through getIconFor(Object), so expanding a node
 * never changes its icon. The inherited openedIcon and closedIcon fields are reused to hold the
 * enabled and disabled images.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class TriggerGroupLabelGenerator extends DefaultLabelGenerator {


    /**
     * In this class openedIcon means enabled and closedIcon means disabled, not expanded and
     * collapsed.
     */
    public TriggerGroupLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/false.gif");
        openedIcon = IconLib.getImageIcon("resources/true.gif");
        imageIcon = closedIcon ;
        install();
    }

    public ImageIcon getIconFor(JmDraggableNode node)  {
        return this.getIconFor(node.getUserObject());
    }

    public ImageIcon getOpenedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getClosedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getIconFor(Object o) {
        // An enabled group gets true.gif and a disabled group gets false.gif. Any other object
        // gets the inherited icon.
        if( o instanceof TriggerGroupItem )
            return ((TriggerGroupItem)o).isEnabled() ? openedIcon : closedIcon;
        else
            return super.getIconFor(o);
    }


    public String getLabelFor(Object o) {
        if( o instanceof TriggerGroupItem ) {
            return ((TriggerGroupItem)o).getGroupName();
        }
        else
            return super.getLabelFor(o);
    }
    /**
     * A String user object is shown as it is. A null user object leaves the cached labelToDisplay
     * unchanged, so the previous label is returned.
     */
    public String getLabelFor(JmDraggableNode node) {
        if (node.getUserObject() instanceof String) {
            node.labelToDisplay = node.getUserObject() + "";
        } else if (node.getUserObject() != null) {
            node.labelToDisplay = this.getLabelFor( node.getUserObject() );
        }
        return node.labelToDisplay;
    }

}
