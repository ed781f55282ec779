/*
 * Glass pane that passes its mouse and motion events to a CBListener built from the menu bar and
 * root container. While painting is switched on, it lays a translucent tint of the skin colour
 * over the whole pane. point, hyperImage and hyperText are only stored through their setters here.
 */
package com.velvedex.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Glass regions.
 */
public class JmGlassPane extends JComponent {

  Point point;
  Graphics2D iPaintG2 = null;
  /**
   * Alpha 0.90 for the second pass and 0.25 for the skin-colour fill, both blended over the pixels
   * already drawn.
   */
  Composite txtComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.90f);
  Composite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
  boolean installed = false;

  private Color skinColor;
  private String hyperImage;
  private String hyperText;
  private boolean painting = false;


  public JmGlassPane(JMenuBar menuBar, Container root, Color skinColour) {
    this(menuBar, root);
    setSkinColor(skinColour);
  }

  public JmGlassPane(JMenuBar menuBar, Container root) {
    CBListener listener = new CBListener(menuBar, this, root);
    addMouseListener(listener);
    addMouseMotionListener(listener);
  }

  @Override
  public void paintComponent(Graphics g) {
    // With painting off nothing is drawn, so the pane stays fully transparent.
    if (painting) {
      iPaintG2 = (Graphics2D) g;

      if (skinColor != null) {
        iPaintG2.setColor(skinColor);
        iPaintG2.setComposite(composite);
        // Covers the whole component at 25% opacity; a 400x300 pane gets a single 400x300 tinted
        // rectangle.
        iPaintG2.fillRect(0, 0, getSize().width, getSize().height);
      }

      iPaintG2.setComposite(txtComposite);
      if (point != null) {
        iPaintG2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }

      iPaintG2.dispose();
    }

  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
  }

  public void setPoint(Point point) {
    this.point = point;
  }

  public void setSkinColor(Color skinColor) {
    this.skinColor = skinColor;
  }

  public Color getSkinColor() {
    return skinColor;
  }

  public void setHyperImage(String hyperImage) {
    this.hyperImage = hyperImage;
  }

  public String getHyperImage() {
    return hyperImage;
  }

  public void setHyperText(String hyperText) {
    this.hyperText = hyperText;
  }

  public String getHyperText() {
    return hyperText;
  }

  public boolean isPainting() {
    return painting;
  }

  public void setPainting(boolean painting) {
    this.painting = painting;
  }
}
