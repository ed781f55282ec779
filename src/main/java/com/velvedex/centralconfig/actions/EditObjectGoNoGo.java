package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;

/**
 * Enables object editing only when a selection exists and ConfigurationContext reports an editor
 * for it.
 */
public class EditObjectGoNoGo implements GoNoGo {
  public EditObjectGoNoGo() {
  }

  public boolean isGo() {
    // capacity() is the Vector's storage size, not its element count. An empty Vector with nonzero
    // capacity therefore still reaches hasEditorForCurrentSelection.
    if (ConfigurationContext.getCurrentSelection() != null && ConfigurationContext.getCurrentSelection().capacity() != 0)
      return ConfigurationContext.hasEditorForCurrentSelection();

    return false;
  }
}
