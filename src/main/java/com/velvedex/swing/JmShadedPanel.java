/*
 * When task fill is on, the panel paints its own background instead of letting the superclass do
 * it. It uses either a gradient between leftColor and rightColor in one of the fillDirection
 * modes, or the texture paint, and can round the corners. Constructors install a default texture
 * from JmUtils when none is given, and the no-argument and texture constructors also set a light
 * grey background. paintComponent calls render, which picks renderShaded or renderSolid by the
 * shaded flag; subclasses may override render to paint their own content.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.TexturePaint;

/**
 * simple double buffered JPanel subclass which provides shaded and filled painting mechanisms
 */
public class JmShadedPanel extends JmPanel
{
  /**
   * Paint used by renderSolid; it comes from the texture constructor or setTexture, or else from
   * initHints.
   */
  private TexturePaint texture;
  /**
   * Codes for setFillDirection; each names where leftColor starts and where rightColor ends. They
   * are distinct bits, but renderShaded matches only single exact values, so combined codes select
   * no gradient.
   */
  public static final int TOP_TO_DOWN = 0x0;
  public static final int DOWN_TO_TOP = 0x1;
  public static final int TOP_LEFT_BOTTOM_RIGHT = 0x2;
  public static final int TOP_RIGHT_BOTTOM_LEFT = 0x4;
  public static final int BOTTOM_LEFT_TOP_RIGHT = 0x8;
  public static final int BOTTOM_RIGHT_TOP_LEFT = 16;
  public static final int LEFT_RIGHT = 32;
  public static final int RIGHT_LEFT = 64;
  /**
   * Static, so calling setAdvancedVisuals on any one panel changes the value every panel reports.
   */
  private static boolean advancedVisuals = true;
  private Color leftColor          = SystemColor.controlLtHighlight;
  private Color rightColor         = SystemColor.control;
  private Color shaddowColor       = SystemColor.controlShadow;
  private boolean solid = true;
  /**
   * Records which way round the two colours currently are; setLeftToRight swaps them each time
   * this value changes.
   */
  private boolean leftToRight      = true;
  private boolean shaded           = false;
  private boolean topBottom;
  /**
   * Any int is accepted. Values matching none of the constants, 128 or 256 set no gradient, so the
   * fill uses whatever paint the Graphics already holds.
   */
  private int fillDirection        = LEFT_RIGHT;
  private boolean rounded = false;
  private boolean taskFill = false;

  public JmShadedPanel (LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
    initHints();
  }

  public JmShadedPanel (LayoutManager layout)
  {
    super(layout, true);
    initHints();
  }

  public JmShadedPanel (boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
    initHints();
  }

  public JmShadedPanel ()
  {
    initHints();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * instantiate a shaded panel with a preset texture
   * @param texture TexturePaint a predefined GUI texture used for panel filling
   */
  public JmShadedPanel (TexturePaint texture)
  {
    this.texture = texture;
    initHints();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *  installs the default panel texture if none has been set
   */
  private void initHints()
  {
      if (texture == null)
          installDefaultBgdImage ();
  }

  private void installDefaultBgdImage() {
      texture = JmUtils.getPanelTexture ();
  }

    /**
     * Picks the gradient from fillDirection and then fills the whole w by h area; for the diagonal
     * modes the gradient runs corner to corner.
     */
    void renderShaded (int w, int h, Graphics2D g) {
      switch(fillDirection) {
          case(TOP_TO_DOWN) :
             g.setPaint(new GradientPaint(0, 0, leftColor, 0, h, rightColor));
             break;
          case(DOWN_TO_TOP) :
             g.setPaint(new GradientPaint(0, h, leftColor, 0, 0, rightColor));
             break;
          case(TOP_LEFT_BOTTOM_RIGHT) :
             g.setPaint(new GradientPaint(0, 0, leftColor, w, h, rightColor));
             break;
          case(TOP_RIGHT_BOTTOM_LEFT) :
             g.setPaint(new GradientPaint(w, 0, leftColor, 0, h, rightColor));
             break;
          case(BOTTOM_RIGHT_TOP_LEFT) :
             g.setPaint(new GradientPaint(w, h, leftColor, 0, 0, rightColor));
             break;
          case(BOTTOM_LEFT_TOP_RIGHT) :
             g.setPaint(new GradientPaint(0, h, leftColor, w, 0, rightColor));
             break;
          case(LEFT_RIGHT) :
             g.setPaint(new GradientPaint(0, 0, leftColor, w, 0, rightColor));
             break;
          case(RIGHT_LEFT) :
             g.setPaint(new GradientPaint(0, 0, rightColor, w, 0, leftColor));
             break;
      }


     // Rounded takes priority: the gradient set above is filled as a rounded rectangle with
     // 20-pixel arcs, and the split modes below are not reached.
     if(rounded) {
        g.fillRoundRect(0, 0, w, h, 20, 20);
     }
     else if ( fillDirection == 128) {
         g.setPaint (new GradientPaint (0, 0, rightColor, w, 0, leftColor));
         g.fillRect (0, 0, w / 2, h);

         g.setPaint (new GradientPaint (0, 0, leftColor, w, 0, rightColor));
         g.fillRect (0 + w / 2, 0, w, h);
     }
     else if ( fillDirection == 256) {
         g.setPaint (new GradientPaint (0, 0, leftColor, w, 0, rightColor));
         g.fillRect (0, 0, w / 2, h);

         g.setPaint (new GradientPaint (0, 0, rightColor, w, 0, leftColor));
         g.fillRect (0 + w / 2, 0, w, h);
     }
     else
         g.fillRect (0, 0, w, h);
    }

    void renderSolid(int w, int h, Graphics2D g) {

        // The texture tiles the whole area, so no gradient or direction setting applies here.
        g.setPaint (texture);
        if (rounded) {
          g.fillRoundRect (0, 0, w, h, 20, 20);
        }
        else
            g.fillRect(0, 0, w, h);
    }

     public void paintComponent(Graphics g)
     {
         // Custom painting happens only with task fill on and always covers the full component
         // size; otherwise the superclass paints as usual.
         if (isTaskFill ()) {
           this.render(this.getWidth (),this.getHeight (),(Graphics2D) g);
         }
         else
             super.paintComponent (g);
     }

     /**
      * render this object either shaded or with the solid texture fill.
      * Subclassers should override this to paint their component data.
      * @param w int
      * @param h int
      * @param g Graphics2D
      */
     public void render(int w, int h, Graphics2D g)
     {
         if (this.isShaded ()) {
           renderShaded (w, h, g);
         }
         else
           renderSolid (w, h, g);
     }

  public void setLeftColor (Color newLeftColor)
  {
     leftColor = newLeftColor;
  }

  public Color getLeftColor ()
  {
     return leftColor;
  }

  public void setRightColor (Color newRightColor)
  {
    rightColor = newRightColor;
  }

  public Color getRightColor ()
  {
    return rightColor;
  }

  public void setShaddowColor (Color shaddowColor)
  {
     this.shaddowColor = shaddowColor;
  }

  public Color getShaddowColor ()
  {
    return shaddowColor;
  }

  /**
   *  sets the direction in which the leftColor and rightColor gradients render
   *
   * @param leftToRight boolean
   */
  public void setLeftToRight(boolean leftToRight)
  {
     // The two colours are swapped only when the direction changes.
     if (this.leftToRight == leftToRight)
       return;
     // After a change, getLeftColor returns the former right colour; the repaint shows the swap at
     // once.
     this.leftToRight = leftToRight;
     Color tmp;
     tmp = this.leftColor;
     leftColor = this.rightColor;
     rightColor = tmp;
     repaint();
  }

  public boolean isLeftToRight()
  {
    return leftToRight;
  }

  /**
   *  This activates the shaded viewRenderer.
   *  If this is set to false then a Solid fill will be employed for quicker
   *  rendering.
   * @param shaded boolean
   */
  public void setShaded (boolean shaded)
  {
     // Takes effect on the next paint; unlike setLeftToRight, no repaint is requested here.
     this.shaded = shaded;
  }

  public boolean isShaded()
  {
    return shaded;
  }

  public void setTopBottom(boolean topBottom)
  {
     this.topBottom = topBottom;
  }

  public boolean isTopBottom()
  {
    return topBottom;
  }

  public void setFillDirection(int directionType)
  {
	fillDirection = directionType;
  }

  public int getFillDirection()
  {
  	return fillDirection;
  }

  public void setRounded(boolean rounded)
  {
     this.rounded = rounded;
  }

  public boolean isRounded()
  {
    return rounded;
  }

  public void setAdvancedVisuals(boolean advancedVisuals)
  {
      // Writes the shared static field, affecting every instance.
      JmShadedPanel.advancedVisuals = advancedVisuals;
  }

  public boolean isAdvancedVisuals()
  {
    return advancedVisuals;
  }

  private void jbInit() throws Exception
  {
     // Called only from the no-argument and texture constructors; the other constructors keep the
     // inherited background.
     this.setBackground(new Color(239, 239, 239));
  }

    public void setSolidFill (boolean solid) {
        this.solid = solid;
    }

    public boolean isSolidFill () {
        return solid;
    }

  public void setTexture (TexturePaint texture) {
      this.texture = texture;
  }

    public boolean isTaskFill () {
        return taskFill;
    }

    public void setTaskFill (boolean taskFill) {
        // Without this flag set, the gradient, texture and rounded settings have no visible
        // effect, because paintComponent defers to the superclass.
        this.taskFill = taskFill;
    }

}
