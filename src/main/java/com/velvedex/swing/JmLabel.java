/*
 * Extends JLabel with stored colours (left, right and shadow), shading, direction and tab-style
 * flags, and a static set of high-quality RenderingHints, and can swap in JmLabelUI as its look.
 * Every constructor funnels into the three-argument one, which installs JmLabelUI only if
 * isAdvancedUI already reports true and builds the shared hints on first use. setAdvancedUI(true)
 * installs JmLabelUI later, and setLeftToRight swaps the two colours.
 */
package com.velvedex.swing;

import com.velvedex.swing.plaf.basic.JmLabelUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

public class JmLabel
    extends JLabel
{
  /**
   * Colour defaults come from the desktop SystemColor values.
   */
  private Color leftColor = SystemColor.controlLtHighlight;
  private Color rightColor = SystemColor.control;
  private Color shaddowColor = SystemColor.controlShadow;
  /**
   * One map for every instance, created by the first constructor call and returned by
   * getRenderingHints.
   */
  static RenderingHints qualityHints = null;
  private boolean shading = true;
  private boolean leftToRight = true;
  private boolean advancedUI = false;
  private javax.swing.Icon icon = null;

  public RenderingHints getRenderingHints()
  {
    return qualityHints;
  }

  static synchronized void installRenderingHints()
  {
    // Turns on antialiasing for shapes and text, bilinear interpolation and quality rendering and
    // colour, and turns dithering off.
    qualityHints =
        new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    qualityHints.put(RenderingHints.KEY_INTERPOLATION,
                     RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    qualityHints.put(RenderingHints.KEY_RENDERING,
                     RenderingHints.VALUE_RENDER_QUALITY);
    qualityHints.put(RenderingHints.KEY_COLOR_RENDERING,
                     RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    qualityHints.put(RenderingHints.KEY_DITHERING,
                     RenderingHints.VALUE_DITHER_DISABLE);
    qualityHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                     RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

  }

  /**
   * JmLabel
   *
   * @param text String
   * @param icon Icon
   * @param horizontalAlignment int
   */
  public JmLabel(String text, Icon icon, int horizontalAlignment)
  {

    super(text, icon, horizontalAlignment);

    // advancedUI is still false during construction unless a subclass overrides isAdvancedUI;
    // calling setAdvancedUI(true) later installs JmLabelUI.
    if (isAdvancedUI())
    {
      setUI(new JmLabelUI());
    }

    if (qualityHints == null)
    {
      installRenderingHints();
    }
  }

  public JmLabel(String text,
                 int horizontalAlignment)
  {
    this(text, null, horizontalAlignment);
  }

  public JmLabel(String text)
  {
    this(text, null, LEADING);
  }

  public JmLabel(Icon image, int horizontalAlignment)
  {
    this(null, image, horizontalAlignment);
  }

  public JmLabel(Icon image)
  {
    this(null, image, CENTER);
  }

  public JmLabel()
  {
    // Empty text, no icon, leading alignment.
    this("", null, LEADING);
  }

  public javax.swing.plaf.LabelUI getUI()
  {
    // Casts the inherited ui field, which holds JmLabelUI once advanced mode is on.
    return (javax.swing.plaf.LabelUI) ui;
  }

  public void XpaintComponentS(Graphics g)
  {
    if (isAdvancedUI())
    {
      final int wid = getWidth();
      final int hit = getHeight();

      render(wid, hit, (Graphics2D) g);
    }
  }

  /**
   * render
   *
   * @param wid int
   * @param hit int
   * @param g2d Graphics2D
   */
  public void render(int wid, int hit, Graphics2D g2d)
  {
  }

  public void setLeftColor(Color c)
  {
    // The colour setters only store the value and do not repaint, unlike setLeftToRight.
    leftColor = c;
  }

  public Color getLeftColor()
  {
    return leftColor;
  }

  public void setRightColor(Color c)
  {
    rightColor = c;
  }

  public Color getRightColor()
  {
    return rightColor;
  }

  public void setShaddowColor(Color c)
  {
    shaddowColor = c;
  }

  public Color getShaddowColor()
  {
    return shaddowColor;
  }

  /**
   * setShading
   *
   * @param shading boolean
   */
  public void setShading(boolean shading)
  {
    this.shading = shading;
  }

  /**
   * isShading
   *
   * @return boolean
   */
  public boolean isShading()
  {
    return shading;
  }

  public void setLeftToRight(boolean leftToRight)
  {
    this.leftToRight = leftToRight;
    // Colours are swapped on every call, even when the flag does not change, so two calls with
    // true restore the original order.
    Color tmpColor = leftColor;
    leftColor = rightColor;
    rightColor = tmpColor;

    repaint();
  }

  /**
   * isLeftToRight
   *
   * @return boolean
   */
  public boolean isLeftToRight()
  {
    return leftToRight;
  }

  /**
   * setAdvancedUI
   *
   * @param advancedUI boolean
   */
  public void setAdvancedUI(boolean advancedUI)
  {
    this.advancedUI = advancedUI;
    // Each true call installs a fresh JmLabelUI; false leaves the current UI in place.
    if (advancedUI)
    {
      setUI(new JmLabelUI());
    }
  }

  /**
   * isAdvancedUI
   *
   * @return boolean
   */
  public boolean isAdvancedUI()
  {
    return advancedUI;
  }

  /**
   * Defaults to true; this class only stores and returns it.
   */
  private boolean setLikeTabs = true;

  public boolean isSetLikeTabs()
  {
    return setLikeTabs;
  }

  public void setSetLikeTabs(boolean setLikeTabs)
  {
    this.setLikeTabs = setLikeTabs;
  }

}
