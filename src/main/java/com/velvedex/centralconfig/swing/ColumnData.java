/*
 * Public holder for one column's settings: title, width, alignment, bold and editable flags, and
 * whether icons are shown. The shorter constructors chain to the full one, with bold and
 * displayIcons defaulting to false.
 */
package com.velvedex.centralconfig.swing;

public class ColumnData
{
  public String m_title;
  public int m_width;
  public int m_alignment;
  public boolean m_bold;
  public boolean m_displayIcon = false;
  public boolean m_editable;

  public ColumnData(String title, int width, int alignment, boolean editable)
  {
    this(title, width, alignment, false, editable);
  }

  public ColumnData(String title, int width, int alignment, boolean bold, boolean editable)
  {
    this(title, width, alignment, bold, editable, false);
  }

  public ColumnData(String title, int width, int alignment, boolean bold, boolean editable, boolean displayIcons)
  {
    m_title = title;
    m_width = width;
    m_bold = bold;
    m_alignment = alignment;

    m_editable = editable;
    m_displayIcon = displayIcons;
  }
}
