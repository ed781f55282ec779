/*
 * Paints a component's background colour over a rectangle; the container form covers only the area
 * inside its insets.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class Fill {

  public void paintFill(Component c, Graphics g, Rectangle rc) {
    g.setColor(c.getBackground());
    g.fillRect(rc.x, rc.y, rc.width, rc.height);
  }

  public void paintFill(Container c, Graphics g) {
    Insets ins = c.getInsets();
    int x = ins.left;
    int y = ins.top;
    // For a 100x50 container with insets of 2 on every side this fills (2, 2, 96, 46).
    int w = c.getWidth() - (ins.left + ins.right);
    int h = c.getHeight() - (ins.top + ins.bottom);
    paintFill(c, g, new Rectangle(x, y, w, h) );
  }
  public void paintFill(Component c, Graphics g, int x, int y, int width, int height) {

    paintFill(c,g, new Rectangle(x,y,width,height));
  }
}
