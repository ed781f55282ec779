/*
 * Repeats the wrapped fill over a rectangle, one call per tile, on a clipped copy of the graphics
 * that is disposed afterwards, so the caller's clip is left as it was.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints rectangles by repeating a fill in tiles of the given size, clipped to the rectangle.
 */
public class TiledFill extends Fill {
  Fill fill;
  int tileWidth;
  int tileHeight;

  public TiledFill(Fill fill, int tileWidth, int tileHeight) {
    this.fill = fill;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
  }

  public void paintFill(Component c, Graphics g, Rectangle rc) {
    Graphics tg = g.create();
    tg.clipRect(rc.x, rc.y, rc.width, rc.height);
    // Width 100 with tiles 30 wide paints at x 0, 30, 60 and 90; the last tile reaches 120 and is
    // clipped at 100. Both tile sizes must be positive, or the loop never advances.
    for (int x = rc.x; x < rc.x + rc.width; x += tileWidth)
      for (int y = rc.y; y < rc.y + rc.height; y += tileHeight)
        fill.paintFill(c, tg, new Rectangle(x, y, tileWidth, tileHeight));
    tg.dispose();
  }
}
