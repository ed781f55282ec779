/*
 * A fixed 16 by 9 indicator that fills its rectangle with the on or off colour, then draws a
 * display-colour line along the bottom edge and white top and left edges. setColor derives the on
 * colour as brighter and the off colour as darker from one base colour, with green as the default.
 * setOn only stores the flag, so callers must repaint to show a change.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class LED extends JComponent {

    static final int LED_WIDTH = 16;
    static final int LED_HEIGHT = 9;

    private Color OFF_COLOR = new Color(110, 150, 200);
    private Color STAT_COLOR = new Color(134, 183, 223);
    private Color ON_COLOR = new Color(7, 28, 42);

    private boolean on = false;

    public void setColor(Color c) {
        setOnColor(c.brighter());
        setOffColor(c.darker());
    }

    public void setOnColor(Color c) {
        ON_COLOR = c;
    }

    public void setDisplayColor(Color c) {
        STAT_COLOR = c;
    }

    public void setOffColor(Color c) {
        OFF_COLOR = c;
    }

    public LED() {
        this(Color.green);
    }

    /**
     * Size is pinned by setting minimum, maximum and preferred size to 16 by 9, so layouts cannot
     * stretch it.
     */
    public LED(Color c) {
        setOn(false);
        setColor(c);

        setSize(LED_WIDTH, LED_HEIGHT);
        setMinimumSize(getSize());
        setMaximumSize(getSize());
        setPreferredSize(getSize());
    }

    public void paint(Graphics g) {
        if (on) {
            g.setColor(ON_COLOR);
        } else {
            g.setColor(OFF_COLOR);
        }

        // The fill always uses the constant size, not the component's actual size.
        g.fillRect(0, 0, LED_WIDTH, LED_HEIGHT);

        g.setColor(STAT_COLOR);
        g.drawLine(0, LED_HEIGHT, LED_WIDTH, LED_HEIGHT);
        g.drawLine(LED_WIDTH, LED_HEIGHT, 0, LED_HEIGHT);

        g.setColor(Color.white);
        g.drawLine(0, 0, LED_WIDTH, 0);
        g.drawLine(0, 0, 0, LED_HEIGHT);
    }

    public void setOn(boolean v) {
        on = v;
    }

    public boolean isOn() {
        return on;
    }
}
