/*
 * Paints a frame from eight pieces and serves both as a Fill and as a Swing Border. The pieces are
 * either given ready-made with their sizes, or cut from one image by rectangles with the edges
 * optionally tiled. paintFill keeps each corner at its stored size, spans the four edges across
 * the space between neighbouring corners, and leaves the middle unpainted. paintBorder runs it
 * over the component's bounds, and getBorderInsets reports the edge thicknesses so Swing lays
 * content inside the frame.
 */
package com.velvedex.swing;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.border.Border;

// Eight pieces ordered clockwise from the top edge: even indices are edges, odd indices are corners.
public class BorderFill extends Fill
  implements Border
{
  private final Fill[] fills;
  private final Dimension[] sizes;

  public BorderFill(Fill[] fills, Dimension[] sizes)
  {
    // The copies are shallow: the Fill and Dimension objects stay shared with the caller, but
    // later reassigning the caller's slots does not reach this border.
    this.fills = fills.clone();
    this.sizes = sizes.clone();
  }

  /**
   * rectangles needs at least eight entries in piece order, and tiled at least four, one per edge:
   * tiled[0] is the top edge (piece 0), tiled[1] the right edge (piece 2), and so on. Corners and
   * untiled edges keep the plain ImageFill.
   */
  public BorderFill(BufferedImage image, Rectangle[] rectangles, boolean[] tiled)
  {
    this.sizes = new Dimension[8];
    Fill[] newFills = new Fill[8];
    for (int i = 0; i < newFills.length; i++)
    {
      Rectangle rectangle = rectangles[i];
      BufferedImage subimage = image.getSubimage(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
      ImageFill imageFill = new ImageFill(subimage);
      if ((i % 2 == 0) && tiled[(i / 2)])
        newFills[i] = new TiledFill(imageFill, rectangle.width, rectangle.height);
      else
        newFills[i] = imageFill;
      this.sizes[i] = new Dimension(rectangle.width, rectangle.height);
    }
    this.fills = newFills.clone();
  }

  public BorderFill(BufferedImage image, Rectangle[] rectangles)
  {
    this(image, rectangles, new boolean[] { true, true, true, true });
  }

  public Fill[] getFills()
  {
    // Returns the live array, so writing into it changes what is painted.
    return this.fills;
  }

  public void setFills(Fill[] fills)
  {
    // Overwrites the existing eight slots in place; the source must hold at least eight elements.
    System.arraycopy(fills, 0, this.fills, 0, 8);
  }

  public Dimension[] getSizes() {
    return this.sizes;
  }

  public void setSizes(Dimension[] sizes)
  {
    System.arraycopy(sizes, 0, this.sizes, 0, 8);
  }

  public void paintFill(Component component, Graphics graphics, Rectangle rectangle)
  {
    int x = rectangle.x;
    int y = rectangle.y;
    int width = rectangle.width;
    int height = rectangle.height;

    // Example: a 100x50 rectangle at the origin with every piece 10x10 puts the top edge from x 10
    // to 90 (width 80) and the right edge at x 90 from y 10 to 40 (height 30). The rectangle must
    // be at least as wide and tall as the opposing corners together for these spans to stay
    // non-negative.
    int topStart = x + this.sizes[7].width;
    int topEnd = x + width - this.sizes[1].width;
    int bottomStart = x + this.sizes[5].width;
    int bottomEnd = x + width - this.sizes[3].width;
    int leftX = x + this.sizes[6].width;
    int rightX = x + width - this.sizes[2].width;

    int leftStart = y + this.sizes[7].height;
    int leftEnd = y + height - this.sizes[5].height;
    int rightStart = y + this.sizes[1].height;
    int rightEnd = y + height - this.sizes[3].height;
    int bottomY = y + height - this.sizes[4].height;

    this.fills[0].paintFill(component, graphics, topStart, y, topEnd - topStart, this.sizes[0].height);
    this.fills[1].paintFill(component, graphics, topEnd, y, this.sizes[1].width, this.sizes[1].height);

    this.fills[2].paintFill(component, graphics, rightX, rightStart, this.sizes[2].width, rightEnd - rightStart);
    this.fills[3].paintFill(component, graphics, bottomEnd, rightEnd, x + width - bottomEnd, this.sizes[3].height);

    this.fills[4].paintFill(component, graphics, bottomStart, bottomY, bottomEnd - bottomStart, this.sizes[4].height);

    this.fills[5].paintFill(component, graphics, x, leftEnd, this.sizes[5].width, y + height - leftEnd);
    this.fills[6].paintFill(component, graphics, x, leftStart, this.sizes[6].width, leftEnd - leftStart);

    this.fills[7].paintFill(component, graphics, x, y, this.sizes[7].width, leftStart - y);
  }

  public Insets getBorderInsets(Component component)
  {
    // Only the edges set the insets (top, left, bottom, right from pieces 0, 6, 4, 2); corner
    // sizes play no part.
    return new Insets(this.sizes[0].height, this.sizes[6].width, this.sizes[4].height, this.sizes[2].width);
  }

  public boolean isBorderOpaque()
  {
    return true;
  }

  public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height)
  {
    Graphics2D graphics2D = (Graphics2D)graphics;
    Composite composite = graphics2D.getComposite();
    // SrcOver blends the pieces' transparent pixels over what is already painted. Restoring the
    // saved composite afterwards keeps later painting on the same Graphics unaffected.
    graphics2D.setComposite(AlphaComposite.SrcOver);
    paintFill(component, graphics, new Rectangle(x, y, width, height));
    graphics2D.setComposite(composite);
  }
}
