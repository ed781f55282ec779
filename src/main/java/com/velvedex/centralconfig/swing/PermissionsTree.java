/*
 * Check tree rooted at a "Permissions" node whose own check box is hidden. install builds the
 * root, listens to its own mouse events and applies customizeTree, returning false if any step
 * throws.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;

public class PermissionsTree extends BasicCheckTree {

	public PermissionsTree() {
		// Additions to this tree are not logged.
		setLoggingAdditions(false);
	}

	public boolean install() {
		try {
			createRootNode();
			addMouseListener(this);
			customizeTree();
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public void createRootNode() {
		// The root is built only once, so repeated calls keep the existing tree model.
		if (getRootNode() == null) {
			JmDraggableNode rn = generateNode("Permissions", "Permissions");
			JmSortingTreeModel dtm = new JmSortingTreeModel(rn);

			dtm.setRoot(rn);
			setModel(dtm);
			setRootObject(rn, "Permissions");
			rn.setCheckVisible(false);
		}

	}

}
