/*
 * Paints a shaded panel with a translucent picture and an optional coloured bar down its left
 * edge. The default icon is loaded once for the class. The first panel constructed swaps in
 * popup.gif from the root directory when that file exists, and every panel then copies the icon
 * into its own ARGB image. paintComponent draws either that image in the bottom-right corner plus
 * the bar, or, after showThis, the supplied image at the top-left, both at 15% opacity over the
 * shaded fill.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AenImagePanel extends JmShadedPanel
{
  /**
   * Colour passed to the icon scaler when making the scaled copy.
   */
  static Color xparent = new Color(0, 102, 153);
  int position = -1;

  public void setPosition(int position)
  {
    this.position = position;
  }

  Color color = SystemColor.control;
  static int barWidth = 6;
  Color barColor = Color.green;
  Color lastBarColor = null;
  static ImageIcon icon = IconLib.loadImageIcon("resources/sfasttrack.png");
  static ImageIcon scaledIcon = IconLib.createScaledImageIcon(icon,
      icon.getIconWidth(),
      icon.getIconWidth(),
      xparent);

  static Composite solid = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
  Composite opaque = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.15);

  BufferedImage background = null;
  String customImageFile = "popup.gif";
  static boolean imageLoaded = false;
  boolean customImage = false;
  boolean painted = false;
  int count = 0;
  /**
   * Class-wide counter; each panel takes the next value as count, starting at 0.
   */
  static int mc = 0;

  public AenImagePanel()
  {
    count = mc++;

    // The static flag means only the first instance checks for the custom image.
    if (!imageLoaded)
    {
      imageLoaded = true;

      try
      {
        if (Lib.fileExists(Lib.getRootDir() + customImageFile))
          scaledIcon = IconLib.loadImageIcon("file:" + Lib.getRootDir() + customImageFile);
      }
      catch (Exception e)
      {
        // If the check or the load throws, the default icon is reloaded and rescaled.
        icon = IconLib.loadImageIcon("resources/sfasttrack.png");
        scaledIcon = IconLib.createScaledImageIcon(icon,
            icon.getIconWidth(),
            icon.getIconWidth(),
            xparent);
      }
    }

    installBgd();

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      AenApplicationContext.logError(AenErrorCodes.AEN_IMAGE_PANEL, e.getMessage());
    }
  }

  public void showThis(BufferedImage image)
  {
    background = image;

    customImage = true;
  }

  /**
   * Copies scaledIcon into an ARGB image of the same size. If that throws, background keeps its
   * old value, which starts as null.
   */
  void installBgd()
  {
    try
    {
      background = new BufferedImage(scaledIcon.getImage().getWidth(this),
                                     scaledIcon.getImage().getHeight(this),
                                     BufferedImage.TYPE_INT_ARGB);
      Graphics gbgd = background.getGraphics();
      gbgd.drawImage(scaledIcon.getImage(),
                     0,
                     0,
                     this);
    }
    catch (Exception e1)
    {
    }
  }

  void renderBgd(Graphics2D g)
  {
    g.setComposite(opaque);

    // Placed using the default icon's size, e.g. a 300x200 panel with a 64x64 icon draws at (236,
    // 136).
    g.drawImage(background,
                (getWidth() - icon.getIconWidth()),
                (getHeight() - icon.getIconHeight()),
                this);

    g.setComposite(solid);

    // Compares by reference, so a new colour object schedules one repaint of the bar strip before
    // the bar is drawn.
    if (barColor != lastBarColor)
    {
      repaint(0, 1, barWidth, (getHeight() - 2)); // clean

      lastBarColor = barColor;
    }

    if (barColor != null)
    {
      g.setColor(barColor);
      // The bar is barWidth pixels wide and leaves one pixel free at the top and bottom.
      g.fill3DRect(0, 1, barWidth, (getHeight() - 2), true);
    }
  }

  void renderImg(Graphics2D g)
  {
    g.setComposite(opaque);

    g.drawImage(background,
                0,
                0,
                this);
  }

  public void paintComponent(Graphics g)
  {
    if (g == null)
      return;

    super.paintComponent(g);

    // Only showThis sets customImage, so once it is set the panel keeps drawing the supplied
    // image.
    if (customImage)
      renderImg( (Graphics2D) g);
    else
      renderBgd( (Graphics2D) g);
  }

  /**
   * Non-opaque, so the parent shows through. Exceptions thrown here are logged by the constructor.
   */
  private void jbInit() throws Exception
  {
    setOpaque(false);
    setShaddowColor(color);
    setLeftToRight(false);
    setShaded(true);
    setFillDirection(JmShadedPanel.TOP_TO_DOWN);
    setTaskFill(true);
  }

  public void setBarColor(Color c)
  {
    barColor = c;
  }
}
