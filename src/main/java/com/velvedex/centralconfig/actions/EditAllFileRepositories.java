/*
 * Menu action that creates a new AllFileRepositoriesEditor each time it is used and shows it under
 * the title "File Repositories".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllFileRepositoriesEditor;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class EditAllFileRepositories extends JmAction {
  public EditAllFileRepositories() {
  }

  public EditAllFileRepositories(String text) {
    super(text);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    AllFileRepositoriesEditor editor = new AllFileRepositoriesEditor();
    // uploadData runs on the new editor before showTheUser, so this step is complete by the time
    // the editor appears.
    editor.uploadData();
    ConfigurationContext.showTheUser(editor, "File Repositories");
  }
}
