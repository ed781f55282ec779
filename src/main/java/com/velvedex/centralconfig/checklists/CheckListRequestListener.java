/*
 * Plugin listener through which a CheckList can be requested in three ways: for a tree node, for a
 * String key, or for any object. Each implementation decides how the lookup is done.
 */
package com.velvedex.centralconfig.checklists;

import com.velvedex.centralconfig.plugin.PluginListener;
import com.velvedex.centralconfig.util.CheckList;
import com.velvedex.swing.JmDraggableNode;

public interface CheckListRequestListener extends PluginListener {
    public CheckList getCheckListForNode(JmDraggableNode o);
    public CheckList getCheckListForClass(String o);
    public CheckList getCheckListFor(Object o);
}
