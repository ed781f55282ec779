/*
 * Gives each check box its own instance of the basic check-box look, created by createUI.
 */
package com.velvedex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Check box look of JmCheckBox when its advanced UI is on.
 */
public class JmCheckBoxUI extends BasicCheckBoxUI {
  public static ComponentUI createUI(JComponent c) {
    return new JmCheckBoxUI();
  }
}
