package com.velvedex.swing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.JToolBar;

/**
 * A toolbar that paints a gradient over its whole bounds in place of its normal background when
 * both shaded and advancedVisuals are on. Setters other than setLeftToRight do not repaint; their
 * changes show on the next paint.
 */
public class JmToolBar
        extends JToolBar {
  /** Filling coulour from Top to down. */
  public static final int TOP_TO_DOWN = 0;
  /** Filling coulour from down to Top. */
  public static final int DOWN_TO_TOP = 1;
  /** Filling coulour from Top,Left corner to Bottom,Right corner. */
  public static final int TOP_LEFT_BOTTOM_RIGHT = 2;
  /** Filling coulour from Top,Right corner to Bottom,Left corner. */
  public static final int TOP_RIGHT_BOTTOM_LEFT = 4;
  /** Filling coulour from Bottom,Left corner to Top,Right corner. */
  public static final int BOTTOM_LEFT_TOP_RIGHT = 8;
  /** Filling coulour from Bottom,Rightt corner to Top,Left corner. */
  public static final int BOTTOM_RIGHT_TOP_LEFT = 16;
  /** Filling coulour from Left to Right. */
  public static final int LEFT_RIGHT = 32;
  /** Filling coulour from Right to Left. */
  public static final int RIGHT_LEFT = 64;

  /** Boolean that controls whether Gradient and Round features are enabled. */
  private static boolean advancedVisuals = true;

  /** Rendering hints shared by all toolbars. */
  static RenderingHints qualityHints = null;

  /** Colour of left edge. Used in the Gradient calculation. */
  private Color leftColor = Color.white;
  /** Colour of right edge. Used in the Gradient calculation. */
  private Color rightColor = Color.lightGray;
  /** Colour of shaddow edge. */
  private Color shaddowColor = SystemColor.controlShadow;
  /** Flag. Whether gradient fill is from left to right or opposite. */
  private boolean leftToRight = false;
  /** Whether gradient fill is enabled or not. */
  private boolean shaded = true;
  /** Whether gradient fill is performed from top to bottom (vertically) or from left to right (horizontal). */
  private boolean topBottom = true;
  /** The direction in which colour fill occurs. */
  private int fillDirection = TOP_TO_DOWN;
  /** Whether the corners of our component are rounded or straight. */
  private boolean rounded = false;


  /**
   * Default constructor.
   */
  public JmToolBar() {
    initHints();
    fillDirection = TOP_TO_DOWN;
  }


  /**
   * The hints are built once, by the first constructor, and shared by every instance.
   */
  private void initHints() {
    if (qualityHints == null) {
      qualityHints = new RenderingHints (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      qualityHints.put (RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      qualityHints.put (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      qualityHints.put (RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
      qualityHints.put (RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);
      qualityHints.put (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
  }


  /**
   * Invoked by Swing to draw components.
   * Applications should not invoke <code>paint</code> directly, but should
   * instead use the <code>repaint</code> method to schedule the component
   * for redrawing.
   *
   * @param g the <code>Graphics</code> context in which to paint
   */
  public void paintComponent (final Graphics g) {
    // pass through the default rendering if shaded mode or advanced visuals are off
    if (! isShaded () || ! isAdvancedVisuals ())
    {
      // The gradient branch does not call super, so the standard background painting is skipped. g
      // must be a Graphics2D.
      super.paintComponent (g);
    }
    else
    {
      // shaded goes here
      render (this.getWidth (), this.getHeight (), (Graphics2D) g);
    }
  }


  /**
   * Renders this toolbar to the given Graphics2D context using the given preferred width and height.
   * @param preferredWidth int
   * @param preferredHeight int
   * @param g2 Graphics2D
   */
  public void render (int preferredWidth,
                      int preferredHeight,
                      Graphics2D g2) {
    // set hinting if off
    if (!g2.getRenderingHints ().equals (qualityHints))
      g2.setRenderingHints (qualityHints);


    // leftColor is the start colour and rightColor the end, except in RIGHT_LEFT. For example,
    // TOP_TO_DOWN with height 30 goes from leftColor at y=0 to rightColor at y=30.
    // Unknown values have no case, so the fill
    // uses whatever paint g2 already holds.
    switch (fillDirection) {
    case TOP_TO_DOWN:
      g2.setPaint (new GradientPaint (0, 0, leftColor,
                                      0, preferredHeight, rightColor));
      break;

    case DOWN_TO_TOP:
      g2.setPaint (new GradientPaint (0, preferredHeight, leftColor,
                                      0, 0, rightColor));
      break;

    case TOP_LEFT_BOTTOM_RIGHT:
      g2.setPaint (new GradientPaint (0, 0, leftColor,
                                      preferredWidth, preferredHeight, rightColor));
      break;

    case TOP_RIGHT_BOTTOM_LEFT:
      g2.setPaint (new GradientPaint (preferredWidth, 0, leftColor,
                                      0, preferredHeight, rightColor));
      break;

    case BOTTOM_LEFT_TOP_RIGHT:
      g2.setPaint (new GradientPaint (0, preferredHeight, leftColor,
                                      preferredWidth, 0, rightColor));
      break;

    case BOTTOM_RIGHT_TOP_LEFT:
      g2.setPaint (new GradientPaint (preferredWidth, preferredHeight, leftColor,
                                      0, 0, rightColor));
      break;

    case LEFT_RIGHT:
      g2.setPaint (new GradientPaint (0, 0, leftColor,
                                      preferredWidth, 0, rightColor));
      break;

    case RIGHT_LEFT:
      g2.setPaint (new GradientPaint (0, 0, rightColor,
                                      preferredWidth, 0, leftColor));
      break;

    default:
      break;
    }

    // fill the graphics of this toolbar
    if (rounded)
      g2.fillRoundRect (0, 0, preferredWidth, preferredHeight, 20, 20);
    else
      g2.fillRect (0, 0, preferredWidth, preferredHeight);
  }

  /**
   * Sets the left color, used in colour gradient calculation.
   * @param lc Color
   */
  public void setLeftColor (Color lc) {
    leftColor = lc;
  }

  /**
   * Returns the current left color.
   * @return Color
   */
  public Color getLeftColor () {
    return leftColor;
  }

  /**
   * Sets the right color, used in colour gradient calculation.
   * @param rc Color
   */
  public void setRightColor (Color rc) {
    rightColor = rc;
  }

  /**
   * Returns the current right color.
   * @return Color
   */
  public Color getRightColor () {
    return rightColor;
  }

  /**
   * Sets the shaddow color. No shade that this present currently uses it.
   * @param sc Color
   */
  public void setShaddowColor (Color sc) {
    shaddowColor = sc;
  }

  /**
   * Returns the current shaddow color.
   * @return Color
   */
  public Color getShaddowColor () {
    return shaddowColor;
  }

  /**
   * Sets whether we the gradient fill direction should be from left to right, or the other way around.
   * @param l2r boolean
   */
  public void setLeftToRight (boolean l2r) {
    // Every call swaps the colours, even when the value is unchanged, so two calls with true
    // restore the original order. render reads only the colours.
    leftToRight = l2r;
    Color tmp = leftColor;
    leftColor = rightColor;
    rightColor = tmp;
    this.repaint ();
  }

  /**
   * Returns whether we the gradient fill direction should be from left to right, or the other way around.
   * @return boolean
   */
  public boolean isLeftToRight () {
    return leftToRight;
  }

  /**
   * Sets whether this component should use colour fill colour gradient, or not.
   * @param s boolean
   */
  public void setShaded (boolean s) {
    shaded = s;
  }

  /**
   * Returns whether this component should use colour fill colour gradient, or not.
   * @return boolean
   */
  public boolean isShaded () {
    return shaded;
  }

  /**
   * Sets whether we should fill gradient from top to bottom (vertical direction), or left to right (horizontal direction).
   * @param tb boolean
   */
  public void setTopBottom (boolean tb) {
    // render chooses the direction from fillDirection, not from this flag.
    topBottom = tb;
  }

  /**
   * Returns whether we should fill gradient from top to bottom (vertical direction), or left to right (horizontal direction).
   * @return boolean
   */
  public boolean isTopBottom () {
    return topBottom;
  }

  /**
   * Sets the direction in which colour fill should happen.
   * @param fd int
   */
  public void setFillDirection (int fd) {
    fillDirection = fd;
  }

  /**
   * Returns the direction in which colour fill should happen.
   * @return int
   */
  public int getFillDirection () {
    return fillDirection;
  }

  /**
   * Sets whether the corners of our component are rounded or straight.
   * @param r boolean
   */
  public void setRounded (boolean r) {
    rounded = r;
  }

  /**
   * Indicates whether the corners of our component are rounded or straight.
   * @return boolean
   */
  public boolean isRounded () {
    return rounded;
  }


  /**
   * advancedVisuals is static, so setting it on any instance changes every JmToolBar.
   */
  public void setAdvancedVisuals(boolean aV)
  {
    advancedVisuals = aV;
  }

  public boolean isAdvancedVisuals ()
  {
    return advancedVisuals;
  }
}
