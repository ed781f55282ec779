/*
 * Every icon lookup here returns one automation icon. A node's label is read from the "NAME" entry
 * of the TypedHashtable user object.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

/*
    Description:

        Automation label generator for the V3 master list. Returns
        the image icon and label for a v3 automation.
*/

public class V3AutomationLabelGenerator extends DefaultLabelGenerator {

    /**
     * This final field hides the inherited openedIcon. The methods here read this field, while
     * inherited code still sees the superclass field.
     */
    final ImageIcon openedIcon = IconLib.getImageIcon("resources/automation.gif");

    public V3AutomationLabelGenerator() {
        super();
    }

    public ImageIcon getFolderClosedIconFor( JmDraggableNode node ) {
        return openedIcon;
    }


    public ImageIcon getOpenedIconFor( JmDraggableNode node ) {
        return openedIcon;
    }

    public ImageIcon getIconFor( String label ) {
        return openedIcon;
    }

    public String getLabelFor( JmDraggableNode node ) {
        // The user object must be a TypedHashtable or the cast fails. The name is cached on the
        // node before it is returned.
        TypedHashtable th = (TypedHashtable)node.getUserObject();
        node.labelToDisplay  = th.getString( "NAME" );
        return node.labelToDisplay;
    }

    public ImageIcon getIconFor( JmDraggableNode node ) {
        return openedIcon;
    }
}
