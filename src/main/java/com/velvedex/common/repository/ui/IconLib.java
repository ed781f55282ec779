package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.PixelGrabber;
import java.awt.image.RGBImageFilter;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * IconLib allows for storage of Icons for future use.
 * It also offers access back to these icons
 *
 */


public class IconLib
{

  /**
   * Both composites draw over the destination, solid at 10% alpha and opaque at 60% alpha.
   */
  static Composite solid = AlphaComposite.getInstance (AlphaComposite.SRC_OVER, .1f);
  static Composite opaque = AlphaComposite.getInstance (AlphaComposite.SRC_OVER, .6f);
  static IconLib rootClass = new IconLib ();
  /**
   * Resource names are resolved through IconLib's class, so names without a leading "/" are
   * relative to this package.
   */
  static Class core = rootClass.getClass ();
  private static String defaultFileName = "icons.hashtable";

  /**
   * Stays null until install() runs; every accessor calls install() first, so the table is created
   * lazily.
   */
  private static Hashtable icons = null;

  /**
   * Transparency filters cached per Color, so each colour's filter is built only once.
   */
  private static Hashtable colorFilters = new Hashtable ();

  static ImageFilter greyFilter = new RGBImageFilter()
  {
    protected boolean canFilterIndexColorModel = true;


    public int filterRGB (int x, int y, int rgb)
    {
      int r = (rgb & 0xff0000) >>> 16;
      int g = (rgb & 0x00ff00) >>> 8;
      int b = (rgb & 0x0000ff);

      // Averages the channels and forces full opacity, e.g. 0x336699 gives (51+102+153)/3 = 102,
      // so 0xFF666666; the source alpha is dropped.
      int grey = (r + g + b) / 3;

      return 0xFF000000 | grey << 16 | grey << 8 | grey;
    }
  };


  static ImageFilter dimFilter = new RGBImageFilter()
  {
    protected boolean canFilterIndexColorModel = true;


    public int filterRGB (int x, int y, int rgb)
    {
      // Clears the low five bits of red and green (mask 0x1F1F00), leaving blue and alpha, e.g.
      // 0xFFFFFFFF becomes 0xFFE0E0FF.
      final int a1 = 0x1F;
      final int mask1 = a1 << 8 |
          a1 << 16;
      return ~mask1 & rgb;
    }
  };

  static Color xparent = new Color (0, 102, 153);
  static String defIconName = "resources/blank.gif";
  static JLabel obj = new JLabel ();

  /**
   * Used only to wait for image loading in createScaledImageIcon.
   */
  static MediaTracker tracker = new MediaTracker (obj);

  public IconLib ()
  {}

 /*
  * Basically this method will allow retrieval of and ImageIcon.
  * If no install() method is invoked first, we will call it.
  */

  public static ImageIcon getIcon (String name)
  {


    if (icons == null)
    {
      install ();
    }
    return (ImageIcon) icons.get (name);
  }

  public static void install (String filename)
  {
    // Creates the table only once; later calls keep the icons already added.
    if (icons == null) icons = new Hashtable ();
  }


  public static void install ()
  {
    install (defaultFileName);
  }

  public static void save ()
  {
    save (defaultFileName);
  }


  public static void save (String filename)
  {}

/*
 * Add an Icon to the Hashtable. If no install() method is invoked first, we will call it.
 */
  public static void addIcon (String name, ImageIcon obj)
  {
    if (icons == null) install ();

    icons.put (name, obj);
  }


/*
 * Invoking this method will remove the icon from the current list.
 * If no install() method is invoked first, we will call it.
 */

  public static void removeIcon (String name)
  {
    if (icons == null) install ();

    if (icons.containsKey (name)) icons.remove (name);
  }

  public static boolean hasAlpha (Image image)
  {
// If buffered image, the color model is readily available
    if (image instanceof BufferedImage)
    {
      BufferedImage bimage = (BufferedImage) image;
      return bimage.getColorModel ().hasAlpha ();
    }


  // Use a pixel grabber to retrieve the image's color model;
  // grabbing a single pixel is usually sufficient
    PixelGrabber pg = new PixelGrabber (image, 0, 0, 1, 1, false);
    try
    {
      pg.grabPixels ();
    }
    catch (InterruptedException e) {}

  // Get the image's color model
    ColorModel cm = pg.getColorModel ();
    return cm.hasAlpha ();
  }


/*
 * Accepts an image, and creates a a corresponding BufferedImage which is returned.
 */
  public static BufferedImage toBufferedImage (Image image)
  {
    if (image instanceof BufferedImage)
    {
      return (BufferedImage) image;
    }

  // This code ensures that all the pixels in the image are loaded
    image = new ImageIcon (image).getImage ();

  // Determine if the image has transparent pixels
    boolean hasAlpha = hasAlpha (image);

  // Create a buffered image with a format that's compatible with the screen
    BufferedImage bimage = null;
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment ();
    try
    {
      // Determine the type of transparency of the new buffered image
      int transparency = Transparency.OPAQUE;
      // BITMASK keeps pixels only fully opaque or fully transparent, so partial alpha is lost
      // here, unlike the TYPE_INT_ARGB fallback.
      if (hasAlpha)
      {
        transparency = Transparency.BITMASK;
      }

      // Create the buffered image
      GraphicsDevice gs = ge.getDefaultScreenDevice ();
      GraphicsConfiguration gc = gs.getDefaultConfiguration ();
      bimage = gc.createCompatibleImage (
          image.getWidth (null), image.getHeight (null), transparency);
    }
    catch (HeadlessException e)
    {} // No screen

    // Reached when no screen is available (HeadlessException), so a plain in-memory image is built
    // instead.
    if (bimage == null)
    {
      // Create a buffered image using the default color model
      int type = BufferedImage.TYPE_INT_RGB;
      if (hasAlpha)
      {
        type = BufferedImage.TYPE_INT_ARGB;
      }
      bimage = new BufferedImage (image.getWidth (null), image.getHeight (null), type);
    }

  // Copy image to buffered image
    Graphics g = bimage.createGraphics ();

  // Paint the image onto the buffered image
    g.drawImage (image, 0, 0, null);
    g.dispose ();

    return bimage;
  }

/*
 * Accepts a BufferedImage, and creates an <code>java.awt.Image</code> object from it and returns it.
 */

  public static Image toImage (BufferedImage within)
  {
    return Toolkit.getDefaultToolkit ().createImage (within.getSource ());
  }

/*
 * Accepts an Image, replaces the color <code>col</code> with the transparent color and returns the new Image.
 */

  public static Image createTransparentImage (Image image, final Color col)
  {

    // A null colour means no transparency; the image is returned unchanged.
    if (col == null)
    {
      return image;
    }

    ImageFilter filter = (ImageFilter) colorFilters.get (col);

    if (filter == null)
    {
      filter = new RGBImageFilter ()
      {
        // Alpha is forced to 0xFF on both sides, so a match ignores pixel alpha, e.g. marker
        // 0xFF006699 matches 0x80006699 and turns it into 0x00006699.
        public int markerRGB = col.getRGB () | 0xFF000000;

        public final int filterRGB (int x, int y, int rgb)
        {
          if ( (rgb | 0xFF000000) == markerRGB)
          {
        // Mark the alpha bits as zero - transparent
            return 0xFFFFFF & rgb;
          }
          else
          {
        // nothing to do
            return rgb;
          }
        }
      };

      // Keyed by Color equality, so equal colours share one filter.
      colorFilters.put (col, filter);
    }
    return Toolkit.getDefaultToolkit ().createImage (new FilteredImageSource (image.getSource (), filter));
  }

/*
 * Accepts an Image, and returns a dimmed version.
 */
  public static Image createGreyImage (Image graphic)
  {
    // Uses dimFilter, keeping colour but reducing red and green, not greyFilter.
    return Toolkit.getDefaultToolkit ().createImage (
        new FilteredImageSource (graphic.getSource (), dimFilter));

  }


/*
 * This method accepts a String representing the image path/uri and returns
 * the icon given by getImageIcon(String).
 *
 */

  public static synchronized ImageIcon newImageIcon (String path, ImageIcon obj)
  {
    return IconLib.getImageIcon (path);
  }

/*
 * Accepts a String representing an ImageIcon.
 * This String is looked up as a classpath resource.
 */

  public static ImageIcon getImageIcon (String imageName)
  {

    // A null name falls back to the default blank icon.
    if (imageName == null)
    {
      imageName = defIconName;
    }

    java.net.URL bridge = null;
    try
    {

      bridge = core.getResource (imageName);

      // Builds an icon only to probe the resource; if that throws, the default icon name is used
      // instead.
      ImageIcon icon = new ImageIcon (bridge);
    }
    catch (Exception e)
    {
      e.printStackTrace ();

      imageName = defIconName;
    }


    // Icons are cached under their resource name, so each resource is loaded once.
    ImageIcon retVal = getIcon (imageName);

    if (retVal == null)
    {
      retVal = new ImageIcon (rootClass.getClass ().getResource (imageName));
      addIcon (imageName, retVal);
    }
    return retVal;
  }

/*
 * Accepts a String representing an ImageIcon.
 * This String can either be a path, or obtained by a classpath.
 */

  public static ImageIcon loadImageIcon (String imageName)
  {
    // The five-character "file:" prefix marks a filesystem path, e.g. "file:icons/a.gif" loads
    // "icons/a.gif".
    if (imageName.startsWith ("file:"))
    {
      return new ImageIcon (imageName.substring (5));
    }
    else
    {
      URL url = null;
      try
      {
        url = IconLib.class.getResource (imageName);
      }
      catch (Exception e)
      {
        ConfigurationContext.getLogger ().logSystem ("IconLib.loadImageIcon()", e);

      }
      if (url == null)
      {
        // A missing resource yields null rather than an icon.
        return null;
      }

      return new ImageIcon (url);
    }
  }

/*
 * This method accepts an ImageIcon and scales the icon to width and height.
 *
 */

  public static ImageIcon createScaledImageIcon (ImageIcon icon, int width, int
                                                 height)
  {
    return createScaledImageIcon (icon, width, height, Image.SCALE_SMOOTH);
  }


  public static ImageIcon createScaledImageIcon (ImageIcon icon, int width, int height, Color transparentPixel)
  {
    return createScaledImageIcon (icon, width, height, Image.SCALE_SMOOTH, transparentPixel);
  }


/*
 * This method accepts an ImageIcon, makes the color transparentPixel transparent
 * and scales the icon to width and height.
 * The image treated with be hintType, i.e, (either smooth or fast etc).
 *
 */

  public static ImageIcon createScaledImageIcon (ImageIcon icon, int width, int height, int hintType, Color transparentPixel)
  {

    try
    {

      // A null icon makes this throw NullPointerException, which yields null.
      ImageIcon retVal = new ImageIcon (createTransparentImage (icon.getImage (), transparentPixel).
          getScaledInstance (width, height, hintType));
      return retVal;
    }
    catch (NullPointerException e)
    {
      return null;
    }

  }

/*
 * This method accepts an ImageIcon and scales the icon to width and height.
 * The image treated with be hintType, i.e, (either smooth or fast etc).
 *
 */

  public static ImageIcon createScaledImageIcon (ImageIcon icon, int width, int height, int hintType)
  {

    try
    {
      Image origImage = icon.getImage ();
      Image retImage = origImage.getScaledInstance (width, height, hintType);

      try
      {
        // Waits for the original and then the scaled image, so the returned icon has its size
        // known; an interrupt is ignored and the icon returned anyway.
        tracker.addImage (origImage, 0);
        // waitForID waits for every image ever added under ID 0, since none are removed.
        tracker.waitForID (0);
      }
      catch (InterruptedException e)
      {}


      try
      {
        tracker.addImage (retImage, 0);
        tracker.waitForID (0);
      }
      catch (InterruptedException e)
      {}

      return new ImageIcon (retImage);
    }
    catch (NullPointerException e)
    {
      return null;
    }

  }

}
