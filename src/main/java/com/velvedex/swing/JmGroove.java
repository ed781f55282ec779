/*
 * Label drawn as a one-pixel black line across its top edge. The single-space text only gives it a
 * text height for layout, and paint draws nothing but the line.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class JmGroove extends JmLabel {
  public JmGroove() {
    setText(" ");
    setOpaque(false);
  }

  public void paint(Graphics g) {
    render(getWidth(), getHeight(), (Graphics2D) g);
  }

  public void render(int width, int height, Graphics2D g2) {
    g2.setColor(Color.black);
    g2.drawLine(0, 0, width, 0);
  }
}
