package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;

/**
 * Enables frame closing only while the active desktop holds at least one internal frame.
 */
public class FrameCloseGoNoGo implements GoNoGo {
  public FrameCloseGoNoGo() {
  }

  public boolean isGo() {
    return ConfigurationContext.getActiveDesktop().getAllFrames().length == 0 ? false : true; // $RAW
  }
}
