/*
 * Paints a rounded blue gradient behind each button, then lets BasicButtonUI draw the text and
 * icon on top.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Dialog button drawn as a blue rounded gradient with white text (-Duse.muse.buttons).
 */
public class JmBlueButtonUI extends BasicButtonUI {
  static final Color LIGHT_BLUE = new Color(120, 160, 230);
  static final Color DARK_BLUE = new Color(30, 70, 160);

  public static ComponentUI createUI(JComponent c) {
    return new JmBlueButtonUI();
  }

  public void installUI(JComponent c) {
    super.installUI(c);
    // Set after super.installUI, which installs the default colours, so white is the colour that
    // stays.
    c.setForeground(Color.white);
  }

  public void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton) c;
    // Armed and pressed must hold together, so dragging off the button while it is held drops the
    // pressed look.
    boolean pressed = b.getModel().isArmed() && b.getModel().isPressed();
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(new GradientPaint(0, 0, pressed ? DARK_BLUE : LIGHT_BLUE, 0, c.getHeight(),
        pressed ? LIGHT_BLUE : DARK_BLUE));
    // One pixel is taken off the width and height so the rounded shape stays inside the button.
    g2.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, 10, 10);
    super.paint(g, c);
  }
}
