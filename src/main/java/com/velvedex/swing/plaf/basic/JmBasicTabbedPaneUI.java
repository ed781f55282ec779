/*
 * Chooses for each tab between the inherited gradient and a solid fill. Every pane gets its own
 * instance, so the setters affect one pane only.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Tabbed pane look whose tabs are shaded, or filled solid in the tab colour.
 */
public class JmBasicTabbedPaneUI extends JmShadedTabbedUI {
  boolean closable = true;
  boolean shadded = true;
  boolean solid = false;

  public static ComponentUI createUI(JComponent c) {
    return new JmBasicTabbedPaneUI();
  }

  public void setClosable(boolean closable) {
    this.closable = closable;
  }

  public void setShadded(boolean shadded) {
    this.shadded = shadded;
  }

  public void setSolid(boolean solid) {
    this.solid = solid;
  }

  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y,
      int w, int h, boolean isSelected) {
    // solid wins over shadded: with solid on, or shadded off, the tab is filled flat with its own
    // background colour.
    if (shadded && !solid)
      super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
    else {
      g.setColor(tabPane.getBackgroundAt(tabIndex));
      g.fillRect(x, y, w, h);
    }
  }
}
