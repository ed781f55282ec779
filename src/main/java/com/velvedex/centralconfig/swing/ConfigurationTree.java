/*
 * A check-box tree rooted at a "Configuration" node whose root shows its check box. Each click on
 * a row flips that node's checked state and rebuilds the selected-objects list from the tree's
 * current selection paths.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ConfigurationTree extends BasicCheckTree {

	public ConfigurationTree() {
		setLoggingAdditions(false);
	}

	public boolean install() {
		try {
			customizeTree();
			DefaultTreeModel dtm = (DefaultTreeModel) getModel();
			JmDraggableNode n = generateNode("Configuration", "Configuration");
			dtm.setRoot(n);
			setRootObject(n, "Configuration");
			n.setCheckVisible(true);
			this.addMouseListener(this);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * The list is rebuilt from the tree's selection, not from checked nodes; with no selection the
	 * loop does not run and the list stays empty. The repaint shows the toggled box.
	 */
	public synchronized void mouseClicked(MouseEvent me) {

		JmDraggableNode clicked_node_jdn = null;
		this.getRowForLocation(me.getX(), me.getY());
		TreePath mouseClicked_selPath = this.getPathForLocation(me.getX(), me.getY());
		if (mouseClicked_selPath != null) {

			clicked_node_jdn = (JmDraggableNode) (mouseClicked_selPath.getLastPathComponent());
			if (clicked_node_jdn != null) {
				this.invalidate();

				clicked_node_jdn.setSelected(!clicked_node_jdn.isSelected());
				getSelectedObjects().removeAllElements();
				TreePath pathes[] = getSelectionPaths();
				int selectionCount = getSelectionCount();
				for (int i = 0; i < selectionCount; i++) {
					getSelectedObjects().add((JmDraggableNode) pathes[i].getLastPathComponent());
				}

				this.repaint();

				this.validate();
			}
		}
	}
}
