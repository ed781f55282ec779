/*
 * Draws an etched horizontal separator: a shadow line with a highlight line directly below it,
 * centred vertically. Both colors come from the parent's background, darkened or brightened, and
 * fall back to black and white when there is no parent or background.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JmHorizontalLine extends JComponent {
    /**
     * One shared instance is returned as both preferred and minimum size.
     */
    private static Dimension PREFERRED_SIZE = new Dimension(4, 4);
    private Color highlightColor = Color.WHITE;
    private Color shadowColor = Color.BLACK;

    public Dimension getPreferredSize() {
        return PREFERRED_SIZE;
    }

    public Dimension getMinimumSize() {
        return PREFERRED_SIZE;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = getSize();
        // For a height of 4, y is 1, so the lines fall on rows 1 and 2.
        int y = d.height/2-1;

        g.setColor(getShadowColor());
        g.drawLine(0, y, d.width, y);

        g.setColor(getHighlightColor());
        g.drawLine(0, y+1, d.width, y+1);
    }

    private Color getShadowColor() {
        Color result = this.shadowColor;

        Container parent = getParent();
        if (parent != null
                && parent.getBackground() != null)
            result = parent.getBackground().darker();

        return result;
    }

    private Color getHighlightColor() {
        Color result = this.highlightColor;

        Container parent = getParent();
        if (parent != null
                && parent.getBackground() != null)
            result = parent.getBackground().brighter();

        return result;
    }
}
