/*
 * Positions its registered components in registration order; layoutContainer recomputes their
 * bounds from the parent's size minus its insets each time it runs, with the formula chosen by
 * setTilingParameters. Callers must register and clear components themselves, since Container
 * calls only the two-argument addLayoutComponent, which does nothing.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Lays out the frames registered with addLayoutComponent(Component) over the whole container:
 * 0 tiles them horizontally (one above another, full width), 1 vertically (side by side, full
 * height), 2 cascades them. Other components, and the (String, Component) form, are left alone.
 */
public class JmTilingManager implements LayoutManager {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;
  public static final int CASCADE = 2;
  static final int CASCADE_STEP = 25;

  Vector components = new Vector();
  /**
   * Defaults to horizontal; any value other than 1 or 2 also lays out horizontally.
   */
  int tiling = HORIZONTAL;

  public void clearLayoutComponents() {
    components.removeAllElements();
  }

  public void addLayoutComponent(Component comp) {
    components.addElement(comp);
  }

  public void setTilingParameters(int tiling) {
    this.tiling = tiling;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    components.removeElement(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    // The preferred size is the current size, so this layout never asks the parent to grow.
    return parent.getSize();
  }

  public Dimension minimumLayoutSize(Container parent) {
    return new Dimension(0, 0);
  }

  public void layoutContainer(Container parent) {
    // With no registered components, layout does nothing.
    int n = components.size();
    if (n == 0)
      return;
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right;
    int h = parent.getHeight() - in.top - in.bottom;
    for (int i = 0; i < n; i++) {
      Component c = (Component) components.elementAt(i);
      if (tiling == VERTICAL)
        c.setBounds(in.left + i * w / n, in.top, w / n, h);
      else if (tiling == CASCADE)
        c.setBounds(in.left + i * CASCADE_STEP, in.top + i * CASCADE_STEP,
            Math.max(w - (n - 1) * CASCADE_STEP, w / 2), Math.max(h - (n - 1) * CASCADE_STEP, h / 2));
      else
        c.setBounds(in.left, in.top + i * h / n, w, h / n);
    }
  }
}
