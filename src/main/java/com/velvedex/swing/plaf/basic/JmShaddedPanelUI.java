/*
 * All panels share one instance, which works because update keeps no state between calls.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Panel look of the application (installed as "PanelUI"): an opaque panel that keeps the look
 * and feel's background is shaded left to right, as JmShadedPanel does by default. A panel given
 * its own background colour is filled with it.
 */
public class JmShaddedPanelUI extends BasicPanelUI {
  static JmShaddedPanelUI panelUI = new JmShaddedPanelUI();

  public static ComponentUI createUI(JComponent c) {
    return panelUI;
  }

  public void update(Graphics g, JComponent c) {
    // A UIResource background means the colour came from the look and feel. Such a panel is shaded
    // over its full width, from the light highlight at the left edge to the control colour at the
    // right, and then paint is called as super.update would do.
    if (c.isOpaque() && c.getBackground() instanceof UIResource) {
      ((Graphics2D) g).setPaint(new GradientPaint(0, 0, SystemColor.controlLtHighlight,
          c.getWidth(), 0, SystemColor.control));
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
      paint(g, c);
    } else
      super.update(g, c);
  }
}
