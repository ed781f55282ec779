/*
 * Draws a filled triangle in the system control-shadow colour once, in the constructor, so that
 * the image can then be used anywhere a BufferedImage is accepted.
 */
package com.velvedex.swing;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;

/**
 * A translucent image of a filled arrow pointing up (0), down (1), left (2) or right (3).
 */
public class CArrowImage extends BufferedImage {
  public CArrowImage(int width, int height, int direction) {
    // Premultiplied ARGB starts fully transparent, so pixels outside the triangle stay
    // see-through.
    super(width, height, TYPE_INT_ARGB_PRE);
    Graphics2D g = createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setColor(SystemColor.controlShadow);
    // The last pixel is at size minus one, so the vertices sit on the image edge; for example a
    // 9x9 up arrow gets the points (0,8), (4,0) and (8,8).
    int w = width - 1;
    int h = height - 1;
    switch (direction) {
      case 0:
        g.fillPolygon(new int[] {0, w / 2, w}, new int[] {h, 0, h}, 3);
        break;
      case 1:
        g.fillPolygon(new int[] {0, w / 2, w}, new int[] {0, h, 0}, 3);
        break;
      case 2:
        g.fillPolygon(new int[] {w, 0, w}, new int[] {0, h / 2, h}, 3);
        break;
      // Any direction other than 0, 1 or 2 draws the right arrow.
      default:
        g.fillPolygon(new int[] {0, w, 0}, new int[] {0, h / 2, h}, 3);
    }
    g.dispose();
  }
}
