package com.velvedex.aen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places three components in a row. The middle one has a fixed width, and every component takes
 * the full height.
 */
public class AenBSBLayout implements LayoutManager
{
  int gap = 0;
  int centerWidth = 40;

  public AenBSBLayout ()
  {
  }

  public void addLayoutComponent (String name, Component comp)
  {
  }

  /**A utility function that layouts out the enclosed components.*/
  public void layoutContainer (Container target)
  {
    Dimension d = target.getSize ();
    int w = d.width;
    int h = d.height;

    // Exactly three components are laid out side by side: left, a
    // fixed-width centre and right, the outer two sharing the rest.
    int x = 0;

    // Each outer component gets half of the remaining width. For example, a width of 200 gives 80
    // each. With 201 the odd pixel is dropped.
    int b1w = (w - centerWidth) / 2;

    // Any other component count leaves every component's bounds untouched.
    if (target.getComponentCount () == 3)
    {
      Component cen = target.getComponent (0);
      Component bc = target.getComponent (1);
      Component up = target.getComponent (2);

      cen.setBounds (x, 0, b1w, h);
      x += b1w;
      bc.setBounds (x, 0, centerWidth, h);
      x += centerWidth;
      up.setBounds (x, 0, b1w, h);
    }
  }

  /**Just another indirection from the implied Dimensions*/
  public Dimension minimumLayoutSize (Container target)
  {
    return preferredLayoutSize (target);
  }

  /**
   * Adds up the heights of the visible children, each plus the gap, and takes the widest child's
   * width. Only the top and bottom insets are added.
   */
  public Dimension preferredLayoutSize (Container target)
  {
    Insets insets = target.getInsets ();

    Dimension size = new Dimension (0, 0);

    for (int i = 0; i < target.getComponentCount (); i++)
    {
      if (target.getComponent (i).isVisible ())
      {
        size.height += target.getComponent (i).getPreferredSize ().height + gap;

        size.width = Math.max (size.width,
            target.getComponent (i).getPreferredSize ().width);
      }
    }
    size.height += insets.top + insets.bottom;

    return size;
  }

  public void removeLayoutComponent (Component c)
  {
  }

  public void setCenterWidth (int w)
  {
    centerWidth = w;
  }
}
