/*
 * Reserves m_w pixels on the left and right and m_h pixels at the top and bottom, and paints a
 * filled area with a two-line shadow in m_bottomColor along the right and bottom edges. The fill
 * colour is looked up on the first paint and cached in parentColor. The orphan flag records that
 * the component had no parent at that moment, so the lookup is not tried again.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.EtchedBorder;

public class JmShaddowBorder extends EtchedBorder {

    /**
     * Horizontal inset for both sides, and the x where the bottom shadow line starts.
     */
    protected int        m_w = 8;
    /**
     * Vertical inset for top and bottom, and the y where the right shadow line starts.
     */
    protected int        m_h = 8;

    protected Color        m_topColor = Color.darkGray;
    protected Color        m_bottomColor = Color.black;
    protected Color        m_innerColor = SystemColor.control;
    private Component parent = null;
    boolean orphan = false;
    Color parentColor = SystemColor.control;

    public JmShaddowBorder() {
    }

    public JmShaddowBorder( int w, int h) {
        m_w = w;
        m_h = h;
    }

    public JmShaddowBorder( int w, int h, Color topColor, Color bottomColor) {
        m_w = w;
        m_h = h;
        m_topColor = topColor;
        m_bottomColor = bottomColor;
    }

    public Insets getBorderInsets(Component c) {
        // A new Insets is built on each call, so a caller may change it freely.
        return new Insets(m_h, m_w, m_h, m_w);
    }

    public boolean isBorderOpaque() {
        return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color oldColor = g.getColor();
        g.translate(x, y);

        // This runs only until the first paint either finds a parent or marks the border orphan;
        // after that the cached colour is kept even if the component moves to another parent.
        if(!orphan && parent == null) {
            parent = c.getParent();
            if(parent != null) {
                parentColor = c.getBackground();
            }
            else
                orphan = true;
        }

        // Shrinks the size by one so the shadow lines fall on the last pixel row and column inside
        // the area; with w = 100 the right line is drawn at x = 99.
        w--;
        h--;

        g.setColor(parentColor);
        g.fillRect(0,0, w,h);

        g.fillRect(1,0, w - 2,h - 1);

        g.setColor(m_bottomColor);
        // The right line starts m_h below the top and the bottom line starts m_w in from the left,
        // so the shadow leaves the top-right and bottom-left corners open.
        g.drawLine(w, m_h, w, h);
        g.drawLine(m_w , h, w, h);

        // Undoes the translation and restores the colour, so later painting on the same Graphics
        // is unaffected.
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    public void setInnerColor(
        Color newInnerColor) {
        m_innerColor = newInnerColor;
    }
}
