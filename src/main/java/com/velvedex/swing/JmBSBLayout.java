/*
 * Computes positions from the container's full size, starting at the origin without applying
 * insets. The preferred size is calculated separately: each visible child's preferred height plus
 * the gap is added up, the widest preferred width is kept, and top and bottom insets are added.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// Lays out the first three components side by side: the middle one gets a
// fixed width, the outer two share the remaining width equally.

  public class JmBSBLayout implements LayoutManager
  {
    int gap = 0;
    int centerWidth = 40;

    public void addLayoutComponent(String name, Component comp)
      {}

    public void layoutContainer(Container target)
      {
        Dimension dim = target.getSize();
        int dw = dim.width;
        int dh = dim.height;
        int x = 0, y = 0;
        // Example: width 200 gives (200-40)/2 = 80, so the three components span 0–80, 80–120 and
        // 120–200. With width 201, integer division still gives 80, leaving the last pixel column
        // uncovered. The container needs at least three children, or getComponent throws.
        int _dw = (dw - centerWidth) / 2;
        Component lComp = target.getComponent(0);
        Component cComp = target.getComponent(1);
        Component rComp = target.getComponent(2);
        lComp.setBounds(x, y, _dw, dh);
        x += _dw;
        cComp.setBounds(x, 0, centerWidth, dh);
        x += centerWidth;
        rComp.setBounds(x, 0, _dw, dh);
      }

    public Dimension minimumLayoutSize(Container target)
      {
        return preferredLayoutSize(target);
      }

    public Dimension preferredLayoutSize(Container target)
      {
        Insets insets = target.getInsets();
        Dimension dim = new Dimension(0, 0);
        int i, n = target.getComponentCount();
        for (i = 0; i < n; i++)
          {
            if (target.getComponent(i).isVisible())
              {
                dim.height += target.getComponent(i).getPreferredSize().height + gap;
                dim.width = Math.max(dim.width, target.getComponent(i).
                                     getPreferredSize().width);
              }
          }
        dim.height += insets.top + insets.bottom;
        return dim;
      }

    public void removeLayoutComponent(Component comp)
      {}
  }
