/*
 * Creates a new basic label look for each label that asks for one.
 */
package com.velvedex.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label look of JmLabel when its advanced UI is on.
 */
public class JmLabelUI extends BasicLabelUI {
  public static ComponentUI createUI(JComponent c) {
    return new JmLabelUI();
  }
}
