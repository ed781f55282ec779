package com.velvedex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.EtchedBorder;

/**
 * This class implements a border with rounded, bevelled corners.
 *
 */

  public class JmBevelBorder extends EtchedBorder
  {
    protected int m_w = 8;
    protected int m_h = 8;

    protected Color m_topColor = Color.darkGray;
    protected Color m_bottomColor = Color.white;
    protected Color m_innerColor = SystemColor.control;
    private Component parent = null;
    boolean orphan = false;

    Color parentColor = SystemColor.control;

    /**
     * Creates a new instance of <code>JmBevelBorder</code> with default
     * parameters.
     */
    public JmBevelBorder()
      {}

    /**
     * Creates a new instance of <code>JmBevelBorder</code> with given
     * curvature thickness in horizontal and/or vertical directions.
     *
     * @param w  The curvature thickness in horizontal directions.
     * @param h  The curvature thickness in vertical directions.
     */
    public JmBevelBorder(int w, int h)
      {
        this.m_w = w;
        this.m_h = h;
      }

    /**
     * Creates a new instance of <code>JmBevelBorder</code> with given
     * parameters.
     *
     * @param w  The curvature thickness in horizontal directions.
     * @param h  The curvature thickness in vertical directions.
     * @param col1 The color of the upper part.
     * @param col2 The color of the bottom part.
     */
    public JmBevelBorder(int w, int h, Color col1, Color col2)
      {
        this.m_w = w;
        this.m_h = h;
        this.m_topColor = col1;
        this.m_bottomColor = col2;
      }

    /**
     * Insets equal the corner sizes: m_h above and below, m_w left and right.
     */
    public Insets getBorderInsets(Component c)
      {
        return new Insets(m_h, m_w, m_h, m_w);
      }

    public boolean isBorderOpaque()
      {
        return false;
      }


    public void paintBorder(Component c, Graphics g, int x, int y, int width,
                            int height)
      {
        Color oldColor = g.getColor();

        g.translate(x, y);
        int ox = x, oy = y;
        x = 0;
        y = 0;

        // The fill colour is fixed on the first paint. If the component has a parent by then, its
        // own background is used from then on. If not, the border is marked orphan and keeps the
        // control colour for good.
        if (!orphan)
          {
            if (parent == null)
              {
                parent = c.getParent();
                if (parent != null)
                  parentColor = c.getBackground();
                else
                  orphan = true;
              }
          }

        // Shrunk by one so lines drawn at x + width and y + height stay inside the area.
        width--;
        height--;
        g.setColor(parentColor);
        g.fillRect(x, y, width, height);
        g.setColor(m_innerColor);
        // The inner fill uses a fixed 20-pixel arc, independent of m_w and m_h.
        g.fillRoundRect(x, y, width + 1, height, 20, 20);


        g.setColor(Color.white);
        g.drawLine(x, y + height - m_h, x, y + m_h);

        g.setColor(m_topColor);
        // Arcs use a 2*m_w by 2*m_h box, so corner radii equal the insets: 8 by 8 with the
        // defaults. Top-left, top and top-right use m_topColor. Right, bottom and both bottom
        // corners use m_bottomColor.
        g.drawArc(x, y, 2 * m_w, 2 * m_h, 180, -90);
        g.drawLine(x + m_w, y, x + width - m_w, y);
        g.drawArc(x + width - 2 * m_w, y, 2 * m_w, 2 * m_h, 90, -90);

        g.setColor(m_bottomColor);
        g.drawLine(x + width, y + m_h, x + width, y + height - m_h);
        g.drawArc(x + width - 2 * m_w, y + height - 2 * m_h, 2 * m_w, 2 * m_h,
                  0, -90);
        g.drawArc(x, y + height - 2 * m_h, 2 * m_w, 2 * m_h, -90, -90);
        g.drawLine(x + m_w, y + height, x + width - m_w, y + height);

        g.translate( -ox, -oy);
        g.setColor(oldColor);
      }

    public void setInnerColor(Color c)
      {
        m_innerColor = c;
      }

  }
