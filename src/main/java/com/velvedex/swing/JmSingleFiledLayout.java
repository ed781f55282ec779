/*
 * Stacks the visible children top to bottom, each at the container's inner width and its preferred
 * height, with gap pixels between them. The first expanded JmTaskList jumps the running position
 * so that the children after it end at the container's full height. If that list has auto
 * expansion fill, it is stretched into the freed space and told the added height through
 * setInternals. preferredLayoutSize sums the same heights, gaps and insets, and minimumLayoutSize
 * returns that same size.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class JmSingleFiledLayout implements LayoutManager
{
  int gap = 0;

  public JmSingleFiledLayout()
  {
  }

  public JmSingleFiledLayout(int gaps)
  {
    gap = gaps;
  }

  public void addLayoutComponent(String name, Component comp)
  { }

  public void layoutContainer(Container parent)
  {
    Insets insets = parent.getInsets();
    Dimension size = parent.getSize();

    int width = size.width - insets.left - insets.right;
    // Despite its name, x is the running vertical position; it starts at the top inset.
    int x = insets.top;
    int heightCorrected = 0;
    int bottomHeight = 0;
    Component c;
    int winHeight = 0;

    for (int i = 0; i < parent.getComponentCount(); i++) {
      // The child's top edge; it stays 0 for a child that is not visible.
      int y =0;
      c = parent.getComponent(i);
      if( c.isVisible() )
      {
         c.setBounds(insets.left, x, width, c.getPreferredSize().height);
         y = x;
         x += c.getSize().height + gap;
      }

      //the first expanded task list fills the space left above the components after it
      if( c instanceof JmTaskList)
        if( ((JmTaskList)c).isExpanded() && heightCorrected == 0 )
        {
          heightCorrected = 1;
          // Every later child is counted, visible or not.
          for( int j = i + 1 ; j < parent.getComponentCount(); j++ )
            bottomHeight += (int) parent.getComponent(j).getPreferredSize()
                .getHeight();
          // This reduces to the container height minus bottomHeight: with a height of 500 and
          // later children totalling 120, x becomes 380 whatever it was before.
          x = (int) ( x + (size.getHeight() - x - bottomHeight) );

         if( ((JmTaskList)c).isAutoExpansionFill() )
         {
           int taskHeight = (int) c.getPreferredSize().getHeight();
           // winHeight is the extra height given to the task list. With x = 380, a top position
           // of 0 and a preferred height of 100 it is 280.
           winHeight = x - y - taskHeight;
           // The list only ever grows; if the later children already use up the space, it keeps
           // its preferred height.
           if( winHeight > 0 )
           {
             c.setBounds(
                 insets.left,
                 y,
                 width,
                 c.getPreferredSize().height + winHeight);
             ((JmTaskList) c).setInternals(winHeight);
           }
         }
        }
    }
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Insets insets = parent.getInsets();
    Dimension d = new Dimension(0, 0);

    for (int i = 0; i < parent.getComponentCount(); i++) {
      if( parent.getComponent(i).isVisible() )
      {
        // A gap is added after every visible child, including the last, matching how
        // layoutContainer advances.
        d.height += (parent.getComponent(i).getPreferredSize().height + gap);
        d.width = Math.max(d.width, parent.getComponent(i).getPreferredSize().width);
      }
    }

    d.height += insets.top + insets.bottom;
    return d;
  }

  public void removeLayoutComponent(Component comp)
  { }
}
