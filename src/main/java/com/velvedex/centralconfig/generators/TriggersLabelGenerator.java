/*
 * Chooses trigger icons by trigger kind and labels by trigger name. The node overloads take the
 * user object, and the opened, folder-closed and closed lookups all end in getIconFor(Object).
 * Node tooltips are empty strings, while object tooltips use the inherited default tooltip.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.TriggerItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class TriggersLabelGenerator extends DefaultLabelGenerator {

    /**
     * These icons are static, so every instance shares them. They are loaded and scaled to 16x16
     * once, when the class is initialised.
     */
    static ImageIcon databaseTriggerIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/trigger_database.gif"), 16, 16 );
    static ImageIcon signalTriggerIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/trigger_event.gif"), 16, 16 );
    static ImageIcon temporalTriggerIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/trigger_temporal.gif"), 16, 16 );
    TriggerItem item;

    public ImageIcon getOpenedIconFor(JmDraggableNode node) {
        return this.getIconFor( node );
    }

    public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
        return this.getIconFor( node );
    }

    public ImageIcon getIconFor(JmDraggableNode node) {
        return this.getIconFor(node.getUserObject());
    }


    public ImageIcon getOpenedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getClosedIconFor(Object o) {
        return this.getIconFor(o);
    }

    public ImageIcon getIconFor(Object o) {
        if( o instanceof TriggerItem ) {
            // Kind 0 gets the database icon, 1 the signal icon and 2 the temporal icon. Any other
            // kind, for example 3, gets the inherited icon.
            switch( ((TriggerItem)o).getTriggerKind() ) {
                case 0 : return databaseTriggerIcon;
                case 1 : return signalTriggerIcon;
                case 2 : return temporalTriggerIcon;
                default : return super.getIconFor(o);
            }
        }
        else
            return null;
    }

    /**
     * The label is ignored, and the inherited imageIcon is always returned.
     */
    public ImageIcon getIconFor(String label) {
        return imageIcon;
    }

    public String getTooltipFor(JmDraggableNode node) {
        return "";
    }

    public String getLabelFor(JmDraggableNode node) {
        // Only trigger items have their name cached on the node here. Every other user object goes
        // to the inherited node logic.
        if (node.getUserObject() instanceof TriggerItem) {
            node.labelToDisplay = this.getLabelFor(node.getUserObject());
            return node.labelToDisplay;
        }
        return super.getLabelFor(node);
    }



    public String getTooltipFor(Object o) {
        return getDefaultTooltip();
    }

    public String getLabelFor(Object o) {
        if( o instanceof TriggerItem ) {
            return ((TriggerItem)o).getTriggerName();
        }
        else
            return super.getLabelFor(o);
    }
}
