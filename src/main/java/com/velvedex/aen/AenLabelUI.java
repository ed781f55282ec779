/*
 * Paints a label in three layers: an optional horizontal gradient fill, a shadow copy of the text,
 * then the normal text from BasicLabelUI. paint prepares a private Graphics copy and passes it to
 * the superclass, which hands the same copy on to paintEnabledText, so the hints added here also
 * apply to the text.
 */
package com.velvedex.aen;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints an AenLabel with its rendering hints: a gradient from its left colour to its right colour
 * behind it when shading is on, and its text over a shadow in its shadow colour.
 */
public class AenLabelUI extends BasicLabelUI {

  public AenLabelUI() {
  }

  public void paint(Graphics g, JComponent c) {
    // Works on a copy so the added hints and gradient paint don't stay on the caller's Graphics;
    // the copy is disposed at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    if (c instanceof AenLabel) {
      AenLabel label = (AenLabel) c;
      if (label.getRenderingHints() != null) {
        g2.addRenderingHints(label.getRenderingHints());
      }
      if (label.isShading()) {
        // The gradient runs from x = 0 to the full width at one y, so the colour changes only
        // across the label and never down it.
        g2.setPaint(new GradientPaint(0, 0, label.getLeftColor(), c.getWidth(), 0,
                                      label.getRightColor()));
        g2.fillRect(0, 0, c.getWidth(), c.getHeight());
      }
    }
    super.paint(g2, c);
    g2.dispose();
  }

  protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
    if (l instanceof AenLabel && ((AenLabel) l).getShaddowColor() != null) {
      g.setColor(((AenLabel) l).getShaddowColor());
      // The shadow is the same string, mnemonic underline included, drawn one pixel right and one
      // down before the real text covers all but its lower-right edge.
      BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, l.getDisplayedMnemonicIndex(),
          textX + 1, textY + 1);
    }
    super.paintEnabledText(l, g, s, textX, textY);
  }
}
