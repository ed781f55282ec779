/*
 * Adds node bookkeeping to the check-list request listener. Implementations report whether a node
 * is configurable, accept nodes that are incomplete, drop nodes once they are complete and report
 * how many items they hold.
 */
package com.velvedex.centralconfig.checklists;

import com.velvedex.swing.JmDraggableNode;

public interface ToDoItemsHandler extends CheckListRequestListener {
     public boolean isConfigurable(JmDraggableNode o);
     public void addIncompleteItem(JmDraggableNode o);
     public void removeCompletedItem(JmDraggableNode o);
     public int getItemCount();
}
