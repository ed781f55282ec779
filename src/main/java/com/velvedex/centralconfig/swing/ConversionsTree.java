/*
 * A check-box tree whose root "Conversions" hides its check box and uses a sorting tree model;
 * install() creates the root, registers mouse handling and applies the tree customizations.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;

public class ConversionsTree extends BasicCheckTree {

    public ConversionsTree() {
        setLoggingAdditions(false);
    }

    public boolean install() {
      try {
						createRootNode();
						this.addMouseListener(this);
        customizeTree();
        return true;
      }
      catch (Exception ex) {
        return false;
      }
		}

    /**
     * Acts only when no root exists, so repeated calls keep the current model and nodes.
     */
    public void createRootNode() {
			if ( getRootNode() == null ) {
      					JmDraggableNode n = generateNode("Conversions", "Conversions");

      					JmSortingTreeModel tree_model = new JmSortingTreeModel(n);
      					tree_model.setRoot(n);
      					setModel(tree_model);

      					setRootObject(n, "Conversions");
            	n.setCheckVisible(false);
      				}
    }

}
