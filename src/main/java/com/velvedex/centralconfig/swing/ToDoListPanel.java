package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.checklists.ToDoItemsHandler;
import com.velvedex.centralconfig.util.CheckList;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmPanel;

import javax.swing.tree.DefaultTreeModel;

public class ToDoListPanel extends JmPanel implements ToDoItemsHandler {
    ConfigTree todo = null;

    public ToDoListPanel() {
        this.setTabLabel("ToDo");
    }

    public boolean install() {
        try {
            // Registration happens before the tree is built, so a failure while building it still
            // leaves this panel registered while install returns false.
            ConfigurationContext.registerToDoItemsHandler(this);

            todo = new ConfigTree();
            todo.getRootNode().objectType = "todo";

            todo.setRowHeight(32);
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    public boolean isConfigurable(JmDraggableNode node) {
        return false;
    }

    public CheckList getCheckListForNode(JmDraggableNode node) {
        return null;
    }

    public CheckList getCheckListForClass(String className) {
        return null;
    }

    public CheckList getCheckListFor(Object checkListObject) {
        return null;
    }

    public int getItemCount() {
        return todo.getRootNode().getChildCount();
    }

    public void addIncompleteItem(JmDraggableNode node) {
        JmDraggableNode _n = new JmDraggableNode();

        // Only objectType is copied into the new node, which is inserted at index 0 so the latest
        // item appears first; the root is then opened so it shows.
        _n.objectType = node.objectType;
        ((DefaultTreeModel) todo.getModel()).insertNodeInto(_n, todo.getRootNode(), 0);
        todo.openNode(todo.getRootNode());
    }

    public void removeCompletedItem(JmDraggableNode node) {
    }
}
