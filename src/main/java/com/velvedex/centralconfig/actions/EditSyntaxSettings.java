/*
 * Menu action that shows a new ColorEditor, titled "Editor Options", each time it is triggered.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.ColorEditor;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class EditSyntaxSettings extends JmAction {
  public EditSyntaxSettings() {
  }

  public EditSyntaxSettings(String text) {
    super(text);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ColorEditor ce = new ColorEditor();
    // Shown with ConfigurationContext.APPLICATION_MODAL, whereas EditObject uses DIALOG_MODAL.
    ConfigurationContext.showTheUser(ce, "Editor Options", ConfigurationContext.APPLICATION_MODAL); // $RAW
  }
}
