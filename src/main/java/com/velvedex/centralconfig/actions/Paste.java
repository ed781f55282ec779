/*
 * Forwards the clipboard contents through ActionHelper.sendMessage with message id 131, targeting
 * the current configuration editor, or this action when no editor is open. When the clipboard
 * yields no Transferable it returns without sending anything.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

public class Paste
    extends JmAction {
  public Paste() {
  }

  public Paste(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    Transferable tr = ConfigurationContext.clipboard.getContents(
        ConfigurationContext.clipboard);

    if (tr == null)
      return;

    Object target = this;
    if (ConfigurationContext.getCurrententConfigurationEditor() != null)
      target = ConfigurationContext.getCurrententConfigurationEditor();
    ActionHelper.sendMessage(131, target, tr);

  }


}
