/*
 * Helpers for the UI layer: loading icons and images from the class path with a file-system
 * fallback, splitting and replacing substrings, placing windows so they stay on screen, and sizing
 * JTable columns to fit their header and cell content. The string and layout helpers are static;
 * the two loaders are instance methods because they go through the class's own class loader.
 */
package com.velvedex.centralconfig.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class Util
{

  /**
   * Load an Icon from the class path
   * @param path The path of the icon to load.
   * @return ImageIcon - the icon loaded.
   */
  public ImageIcon getIcon(String path)
  {
    byte[] imageData = null;
    try
    {
      // Class-path lookup first; a null URL means the resource is absent, so the path is tried as
      // a file instead.
      URL url = getClass().getClassLoader().getResource(path);
      if (url != null)
      {
        InputStream inst = url.openStream();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        int c;
        // Copies the stream into memory one byte at a time.
        while ( (c = inst.read()) != -1)
          bo.write(c);
        imageData = bo.toByteArray();
      }
      else
      {
        //fall back to the local file system
        FileInputStream file_input = new FileInputStream(path);

        // available() is taken as the whole file length, and a single read fills the array.
        imageData = new byte[file_input.available()];
        file_input.read(imageData);
        file_input.close();
      }
    } catch (Exception ex)
    {
      // Any failure is printed and leaves imageData null, so the method returns null instead of
      // throwing.
      System.err.println("error!! " + ex);
    }
    if (imageData != null)
    {
      return new ImageIcon(imageData);

    }
    else
    {
      System.err.println("Can't retrieve Icon");

      return null;
    }
  }

  /**
   * Load an Image from the class path
   * @param path The path of the image to load.
   * @return Image - the image loaded.
   */
  public Image getImage(String path)
  {
    byte[] imageData = null;

    try
    {
      URL url = getClass().getClassLoader().getResource(path);
      if (url != null)
      {
        InputStream inst = url.openStream();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        int c;
        while ( (c = inst.read()) != -1)
          bo.write(c);
        imageData = bo.toByteArray();
        inst.close();
      }
      else
      {
        //fall back to the local file system
        FileInputStream file_input = new FileInputStream(path);

        imageData = new byte[file_input.available()];
        file_input.read(imageData);
        file_input.close();
      }
    } catch (Exception ex)
    {
      System.err.println("error!! " + ex);
    }
    if (imageData != null)
    {
      // Same loading as getIcon, but the bytes are decoded into an AWT Image through the default
      // toolkit.
      return Toolkit.getDefaultToolkit().createImage(imageData);

    }
    else
    {
      System.err.println("Can't retrieve Image");

      return null;
    }
  }

  /**
   * This function will take a string and split it into an array of tokens
   * using the given delimiter token.
   */
  public static String[] splitString(String theString, String delimiter)
  {
    // Null input gives an empty array rather than an exception.
    if ( (theString == null) || (delimiter == null))
      return new String[0];

    int startIndex = 0;
    int endIndex = 0;

    LinkedList list = new LinkedList();

    try
    {
      endIndex = theString.indexOf(delimiter, startIndex);
      // Empty tokens between adjacent delimiters are kept: "a,b,,c" split on "," gives a, b, an
      // empty string and c.
      while (endIndex != -1)
      {
        list.add(theString.substring(startIndex, endIndex));
        startIndex = endIndex + delimiter.length();
        endIndex = theString.indexOf(delimiter, startIndex);
      }

    } catch (Exception e)
    {
      e.printStackTrace(System.err);
    }

    // A trailing remainder is added only when non-empty, so "a,b," yields just a and b, and an
    // empty string yields an empty array.
    if (startIndex != theString.length())
      list.add(theString.substring(startIndex));

    String[] results = new String[list.size()];
    Iterator t = list.iterator();
    int i = 0;
    while (t.hasNext() == true)
      results[i++] = t.next().toString();

    return results;
  }

  /** centres the given window on the reference window, keeping it on screen */
  public static void placeWindow(Window refWindow, Window window)
  {
    // calcuate position as centered on *parent.
    Point pPt = refWindow.getLocation();
    Dimension pDim = refWindow.getSize();
    // Centre of the reference window: at (100,100) and 800 by 600 it is (500,400), and a 200 by
    // 100 window is then placed at (400,350).
    pPt.x += (int) (pDim.getWidth() / 2);
    pPt.y += (int) (pDim.getHeight() / 2);

    Dimension awtSize = window.getSize();
    pPt.x -= (int) (awtSize.getWidth() / 2);
    pPt.y -= (int) (awtSize.getHeight() / 2);

    // Dont show off the screen
    Label aLabel = new Label();

    // The label serves only to reach a toolkit for the screen size.
    Toolkit tk = aLabel.getToolkit();
    Dimension dm = tk.getScreenSize();
    // Clamping runs right and bottom first, then left and top, so a window larger than the screen
    // ends with its top-left corner at 0.
    if (pPt.x + awtSize.getWidth() > dm.getSize().width)
      pPt.x = dm.getSize().width - (int) awtSize.getWidth();
    if (pPt.y + awtSize.getHeight() > dm.getSize().height)
      pPt.y = dm.getSize().height - (int) awtSize.getHeight();
    if (pPt.x < 0)
      pPt.x = 0;
    if (pPt.y < 0)
      pPt.y = 0;

    window.setLocation(pPt);
  }

  /** places the selected window in the given position on screen */
  public static void placeWindow(Point pPt, Window window)
  {
    Dimension awtSize = window.getSize();
    // Only x is centred on the point; y is used as the top edge. The caller's Point object is
    // changed in place.
    pPt.x -= (int) (awtSize.getWidth() / 2);

    // Dont show off the screen
    Label aLabel = new Label();
    Toolkit tk = aLabel.getToolkit();
    Dimension dm = tk.getScreenSize();

    if (pPt.x + awtSize.getWidth() > dm.getSize().width)
      pPt.x = dm.getSize().width - (int) awtSize.getWidth();
    if (pPt.y + awtSize.getHeight() > dm.getSize().height)
      pPt.y = dm.getSize().height - (int) awtSize.getHeight();
    if (pPt.x < 0)
      pPt.x = 0;
    if (pPt.y < 0)
      pPt.y = 0;

    window.setLocation(pPt);
  }

  public static void calcColumnWidths(JTable table)
  {
    JTableHeader header = table.getTableHeader();

    if (header == null)
      return;

    TableCellRenderer defaultHeaderRenderer = null;

    defaultHeaderRenderer = header.getDefaultRenderer();

    TableColumnModel columnModel = table.getColumnModel();
    TableModel dataModel = table.getModel();
    int rowCount = dataModel.getRowCount();
    int spacing = columnModel.getColumnMargin();
    int totalWidth = 0;
    int width = -1;

    // For each column the width is the larger of the header's preferred width plus 5 and every
    // cell's rendered preferred width plus 10; header 60 with cells 40 and 80 gives max(65, 50,
    // 90) = 90.
    for (int i = columnModel.getColumnCount() - 1; i >= 0; --i)
    {
      TableColumn aColumn = columnModel.getColumn(i);

      width = - 1;
      TableCellRenderer headerRenderer = aColumn.getHeaderRenderer();

      if (headerRenderer == null)
        headerRenderer = defaultHeaderRenderer;

      if (headerRenderer != null)
      {
        Component headerComp = headerRenderer.getTableCellRendererComponent(
            table,
            aColumn.getHeaderValue(), false,
            false, - 1, i);

        width = headerComp.getPreferredSize().width + 5;
      }

      // A renderer failure stops the scan of that column's cells and keeps the width reached so
      // far.
      try
      {
        for (int row = rowCount - 1; row >= 0; --row)
          width = Math.max(width,
                           table.prepareRenderer(table.getCellRenderer(row, i),
                                                 row,
                                                 i).getPreferredSize().width + 10);
      } catch (Exception e)
      {

      }
      // width is still -1 when there is no header renderer and no rows, and the column then keeps
      // its current preferred width.
      if (width >= 0)
        aColumn.setPreferredWidth(width);

      totalWidth += aColumn.getPreferredWidth();

    }
    // The viewport's preferred width becomes the sum of the column widths plus one column margin
    // per column.
    totalWidth += columnModel.getColumnCount() * spacing;

    Dimension dim = table.getPreferredScrollableViewportSize();
    dim.width = totalWidth;

    table.setPreferredScrollableViewportSize(dim);
    table.sizeColumnsToFit( -1);
    header.repaint();
  }

  public static final String replace(String text, String repl, String with)
  {
    int buf;

    // continue searching after the inserted text so it is not matched again
    for (int i = text.indexOf(repl); i != - 1; i = text.indexOf(repl, i + with.length()))
    {
      // replace("aaa", "a", "ba") gives "bababa": each original a is replaced once, because the
      // next search starts past the inserted "ba".
      buf = i + repl.length();
      text = text.substring(0, i) + with + text.substring(buf);
    }

    return text;
  }
}
