/*
 * A Fill that draws its image stretched to the exact bounds of each rectangle, so the image's
 * aspect ratio is not kept.
 */
package com.velvedex.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Paints rectangles with an image stretched over them.
 */
public class ImageFill extends Fill {
  BufferedImage image;

  public ImageFill(BufferedImage image) {
    this.image = image;
  }

  public void paintFill(Component c, Graphics g, Rectangle rc) {
    // The width and height arguments make drawImage scale the image to the rectangle; no observer
    // is passed.
    g.drawImage(image, rc.x, rc.y, rc.width, rc.height, null);
  }
}
