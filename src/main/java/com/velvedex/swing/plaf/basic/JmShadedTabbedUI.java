/*
 * Replaces the tab background with a vertical gradient running from the top of each tab to its
 * bottom.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane whose tabs are shaded from the light highlight to the control colour, as
 * JmShadedPanel shades panels.
 */
public class JmShadedTabbedUI extends BasicTabbedPaneUI {
  public static ComponentUI createUI(JComponent c) {
    return new JmShadedTabbedUI();
  }

  /**
   * A selected tab ends in the highlight too, so it looks flat and light; other tabs darken to the
   * control colour at the bottom.
   */
  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y,
      int w, int h, boolean isSelected) {
    ((Graphics2D) g).setPaint(new GradientPaint(x, y, SystemColor.controlLtHighlight, x, y + h,
        isSelected ? SystemColor.controlLtHighlight : SystemColor.control));
    g.fillRect(x, y, w, h);
  }
}
