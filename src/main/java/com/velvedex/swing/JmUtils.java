/*
 * Static helpers for Swing painting: a cache of icons keyed by filename, icon rescaling, and five
 * tiled TexturePaint backgrounds built from horizontal colour stripes. Each texture getter draws a
 * tiny BufferedImage one row at a time on its first call, wraps it in a TexturePaint whose anchor
 * rectangle equals the image size, and keeps that paint in a static field, so later calls return
 * the same object. The private constructor keeps the class from being instantiated.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class JmUtils {
    /**
     * Panel stripe colours; all four share the same near-white value, so the panel texture comes
     * out as one flat colour.
     */
    private static Color BGD_LINE_ONE = new Color(249, 249, 249);
    private static Color BGD_LINE_TWO = new Color(249, 249, 249);
    private static Color BGD_LINE_THREE = new Color(249, 249, 249);
    private static Color BGD_LINE_FOUR = new Color(249, 249, 249);
    private static Color BGD_ALINE_ONE = new Color(0, 83, 131);
    private static Color BGD_ALINE_TWO = new Color(14, 102, 151);
    private static Color BGD_ALINE_THREE = new Color(0, 83, 131);
    private static Color BGD_ALINE_FOUR = new Color(14, 102, 151);

    /**
     * Heading stripes from top to bottom: rows 0 to 5 run through reds to a dark shade, and rows 6
     * to 10 through blues.
     */
    private static Color HGD_LINE_ONE = new Color(255, 102, 102);
    private static Color HGD_LINE_TWO = new Color(222, 14, 12);
    private static Color HGD_LINE_THREE = new Color(243, 5, 3);
    private static Color HGD_LINE_FOUR = new Color(206, 20, 25);
    private static Color HGD_LINE_FIVE = new Color(64, 13, 30);

    private static Color HGD_LINE_SIX = new Color(70, 108, 140);
    private static Color HGD_LINE_SEVEN = new Color(15, 96, 141);
    private static Color HGD_LINE_EIGHT = new Color(4, 100, 151);
    private static Color HGD_LINE_NINE = new Color(13, 96, 146);
    private static Color HGD_LINE_TEN = new Color(0, 60, 110);

    /**
     * Desktop stripes, three greys darkening from top to bottom.
     */
    private static Color DSK_LINE_ONE = new Color(90, 90, 90);
    private static Color DSK_LINE_TWO = new Color(74, 74, 74);
    private static Color DSK_LINE_THREE = new Color(57, 57, 57);

    private static Color PORTAL_TAB = new Color(0, 102, 153);

    private static TexturePaint panelTexture;
    private static TexturePaint tabTexture;
    private static TexturePaint taskBarTexture;
    private static TexturePaint headingTexture;
    private static TexturePaint desktopTexture;
    static final boolean isMacLike = true;
    static final boolean isPortalLike = true;
    /**
     * Static and overwritten on every classpath load, so it holds only the URL of the last icon
     * loaded that way.
     */
    static URL iconURL;

    /**
     * Icon cache keyed by the exact filename string; entries are never removed.
     */
    static Hashtable images = new Hashtable();

    public static ImageIcon loadImageIcon(String filename) {

        // A cached icon is returned as the same shared ImageIcon object.
        if ( images.containsKey(filename) )
            return (ImageIcon)images.get(filename);
        
        
        ImageIcon imageIcon = null;

        // A "file:" prefix means a file-system path; the first five characters are stripped, so
        // "file:icons/a.png" loads "icons/a.png".
        if (filename.startsWith("file:")) {
            imageIcon = new ImageIcon(filename.substring(5));
        }

        else {
            // Other names are resolved by Class.getResource against this class: relative names
            // within the com/velvedex/swing package, and names starting with "/" from the
            // classpath root.
            iconURL = JmUtils.class.getResource(filename);
            imageIcon = new ImageIcon(iconURL);
        }

        images.put(filename,imageIcon);
        
        return imageIcon;
    }

    /**
     * This method will return an image icon rendered from the specified image and rescaled into the specified
     * width and height.
     *
     * @param original the icon to scale
     * @param width the target width
     * @param height the target height
     * @return the scaled icon, or null if scaling failed
     */
    public static ImageIcon createScaledImageIcon(ImageIcon original,
                                                  int width, int height) {
        // call with default hints.
        return createScaledImageIcon( original, width, height,
                                     java.awt.Image.SCALE_SMOOTH );
    }

    /**
     * @param original the icon to scale
     * @param width the target width
     * @param height the target height
     * @param hints the scaling hints passed to Image.getScaledInstance
     * @return the scaled icon, or null if scaling failed
     */
    public static ImageIcon createScaledImageIcon(ImageIcon original,
                                                  int width, int height,
                                                  int hints) {
        // The original must be non-null, since getImage is called outside the try.
        Image img = original.getImage();

        ImageIcon icon = null;
        try {
            // The scaled image comes from getScaledInstance with the given hints; a
            // NullPointerException there is printed and null returned.
            icon = new ImageIcon(img.getScaledInstance(width, height, hints));
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            icon = null;
        }

        return icon;
    }

    public static TexturePaint getHeadingTexture() {
        if (headingTexture == null) {
            // A 4 by 10 image tiled every 4 pixels across and 10 down; each drawLine colours one
            // full row, and rows 1 and 2 both use HGD_LINE_TWO.
            BufferedImage img = new BufferedImage(4, 10,
                BufferedImage.TYPE_INT_BGR);
            Graphics2D imgG = img.createGraphics();
            imgG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
            imgG.setColor(HGD_LINE_ONE);
            imgG.drawLine(0, 0, 4, 0);
            imgG.setColor(HGD_LINE_TWO);
            imgG.drawLine(0, 1, 4, 1);
            imgG.setColor(HGD_LINE_TWO);
            imgG.drawLine(0, 2, 4, 2);
            imgG.setColor(HGD_LINE_THREE);
            imgG.drawLine(0, 3, 4, 3);
            imgG.setColor(HGD_LINE_FOUR);
            imgG.drawLine(0, 4, 4, 4);
            imgG.setColor(HGD_LINE_FIVE);
            imgG.drawLine(0, 5, 4, 5);
            imgG.setColor(HGD_LINE_SIX);
            imgG.drawLine(0, 6, 4, 6);
            imgG.setColor(HGD_LINE_SEVEN);
            imgG.drawLine(0, 7, 4, 7);
            imgG.setColor(HGD_LINE_EIGHT);
            imgG.drawLine(0, 8, 4, 8);
            imgG.setColor(HGD_LINE_NINE);
            imgG.drawLine(0, 9, 4, 9);
            imgG.setColor(HGD_LINE_TEN);
            imgG.drawLine(0, 10, 4, 10);

            headingTexture = new TexturePaint(img, new Rectangle(0, 0,
                img.getWidth(), img.getHeight()));
        }
        return headingTexture;
    }

    public static TexturePaint getTabTexture() {
        if (tabTexture == null) {
            // Four rows of the same colour fill the 4 by 4 image, giving a solid PORTAL_TAB paint.
            BufferedImage img = new BufferedImage(4, 4,
                BufferedImage.TYPE_INT_BGR);
            Graphics2D imgG = img.createGraphics();
            imgG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
            imgG.setColor(PORTAL_TAB);
            imgG.drawLine(0, 0, 4, 0);
            imgG.drawLine(0, 1, 4, 1);
            imgG.drawLine(0, 2, 4, 2);
            imgG.drawLine(0, 3, 4, 3);

            tabTexture = new TexturePaint(img, new Rectangle(0, 0,
                img.getWidth(),
                img.getHeight()));
        }
        return tabTexture;
    }

    public static TexturePaint getTaskBarTexture() {
        if (taskBarTexture == null) {
            
            // Built exactly like the tab texture, but kept as a separate TexturePaint object.
            BufferedImage img = new BufferedImage(4, 4,
                BufferedImage.TYPE_INT_BGR);
            Graphics2D imgG = img.createGraphics();
            imgG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
            imgG.setColor(PORTAL_TAB);
            imgG.drawLine(0, 0, 4, 0);
            imgG.drawLine(0, 1, 4, 1);
            imgG.drawLine(0, 2, 4, 2);
            imgG.drawLine(0, 3, 4, 3);

            taskBarTexture = new TexturePaint(img, new Rectangle(0, 0,
                img.getWidth(),
                img.getHeight()));
        }
        return taskBarTexture;
    }

    public static TexturePaint getPanelTexture() {
        if (panelTexture == null) {
            // A 3 by 3 tile with one stripe per row.
            BufferedImage img = new BufferedImage(3, 3,
                BufferedImage.TYPE_INT_BGR);
            Graphics2D imgG = img.createGraphics();
            imgG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
            imgG.setColor(BGD_LINE_ONE);
            imgG.drawLine(0, 0, 3, 0);
            imgG.setColor(BGD_LINE_TWO);
            imgG.drawLine(0, 1, 3, 1);
            imgG.setColor(BGD_LINE_THREE);
            imgG.drawLine(0, 2, 3, 2);

            panelTexture = new TexturePaint(img, new Rectangle(0, 0,
                img.getWidth(), img.getHeight()));
        }
        return panelTexture;
    }

    public static TexturePaint getDesktopTexture() {
        if (desktopTexture == null) {
            // The image is 3 wide and 4 tall, but only rows 0 to 2 are drawn; row 3 keeps the new
            // image's zeroed pixels, which are black for TYPE_INT_BGR, so each 4-pixel tile ends
            // with a dark line.
            BufferedImage img = new BufferedImage(3, 4,
                BufferedImage.TYPE_INT_BGR);
            Graphics2D imgG = img.createGraphics();
            imgG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
            imgG.setColor(DSK_LINE_ONE);
            imgG.drawLine(0, 0, 4, 0);
            imgG.setColor(DSK_LINE_TWO);
            imgG.drawLine(0, 1, 4, 1);
            imgG.setColor(DSK_LINE_THREE);
            imgG.drawLine(0, 2, 4, 2);

            desktopTexture = new TexturePaint(img, new Rectangle(0, 0,
                img.getWidth(),
                img.getHeight()));
        }
        return desktopTexture;
    }

    private JmUtils() {}
}
