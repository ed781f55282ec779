/*
 * Opens an editor for each selected object. For every item it asks the configuration editor
 * dispatcher for an editor, marks it as editing an existing object and loads the object. It then
 * shows the editor's visual plugin as a modal dialog, or shows a warning when no editor is
 * configured.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ConfigurationEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class EditObject extends JmAction {
  public EditObject() {
  }

  public EditObject(String text) {
    super(text);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    Object userObject = null;
    String objectType = " unknown object type"; // $RAW
    Vector v_selection = ConfigurationContext.getCurrentSelection();
    ConfigurationEditor ce = null;

    // The selection must be non-null here. Items are handled one after another, each in its own
    // modal dialog.
    for (int index = 0; index < v_selection.size(); index++) {
      if (v_selection.elementAt(index) instanceof JmDraggableNode) {
        // For a tree node, the node's objectType string selects the editor and the node's user
        // object is the one edited.
        objectType = ((JmDraggableNode) v_selection.elementAt(index)).objectType;

        ce = ConfigurationContext.getConfigurationEditorDispatcher().getConfigurationEditor(objectType);

        userObject = ((JmDraggableNode) v_selection.elementAt(index)).getUserObject();
      } else {
        // Any other item is edited as it is, and the editor is looked up from the object itself.
        // toString only supplies the name used in the warning.
        userObject = v_selection.elementAt(index);
        objectType = userObject.toString();
        ce = ConfigurationContext.getConfigurationEditorDispatcher().getConfigurationEditor(userObject);
      }

      if (ce != null) {
        ce.setEditingExistingObject(true);
        ce.configureObject(userObject);
        ConfigurationContext.showTheUser(ce.getVisualPlugin(), ce.getVisualPlugin().getTabLabel(), ConfigurationContext.DIALOG_MODAL);
      } else
        ShowDialog.showWarning(null, "Edit request", "No editor has been configured for " + objectType);
    }
  }
}
