/*
 * Creates a new basic radio-button look for each radio button, with no changes of its own.
 */
package com.velvedex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Radio button look of JmRadioButton.
 */
public class JmRadioButtonUI extends BasicRadioButtonUI {
  public static ComponentUI createUI(JComponent c) {
    return new JmRadioButtonUI();
  }
}
