/*
 * Check-box tree whose install builds a single Toolbars root node with a visible check box,
 * selected from the showAllToolbars entry in ui.preferences, defaulting to true. The tree listens
 * to its own mouse events and is then customised; any exception makes install return false.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class ToolbarsTree extends BasicCheckTree {
    public ToolbarsTree() {
        this.setLoggingAdditions(false);
    }

    public boolean install() {
        try {
            DefaultTreeModel model = (DefaultTreeModel) this.getModel();

            JmDraggableNode node = generateNode("Toolbars", "Toolbars");

            model.setRoot(node);

            setRootObject(node, "Toolbars");

            node.setCheckVisible(true);
            node.setSelected(Lib.getUserAttributeStringTruthValue("ui.preferences", "showAllToolbars", true));

            addMouseListener(this);
            customizeTree();
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

}
