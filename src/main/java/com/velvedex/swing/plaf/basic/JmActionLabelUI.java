/*
 * Gives each action label its own radio-button look, with a new UI instance per component.
 */
package com.velvedex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Look of JmActionLabel when its advanced UI is on.
 */
public class JmActionLabelUI extends BasicRadioButtonUI {
  public static ComponentUI createUI(JComponent c) {
    return new JmActionLabelUI();
  }
}
