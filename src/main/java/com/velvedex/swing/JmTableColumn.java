/*
 * Table column that can be hidden and shown again by collapsing its widths to zero and restoring
 * them. It also carries sort flags and a filtered flag for its table. setVisible(false) saves the
 * current, minimum, maximum and preferred widths, then zeroes them through the superclass setters.
 * While hidden, the overridden setWidth, setMinWidth and setMaxWidth drop their calls, so layout
 * passes cannot widen the column. setVisible(true) restores the saved values.
 */
package com.velvedex.swing;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JmTableColumn
     extends TableColumn {
  public boolean m_sortCol = false;
  protected int _savedWidth = 0;
  protected int _savedMaxWidth = 0;
  protected int _savedMinWidth = 0;
  protected int _savedPreferredWidth = 0;
  public boolean m_sortAsc = true;
  private boolean visible = true;
  private boolean filtered  = false;


  public JmTableColumn(int modelIndex, int width, TableCellRenderer renderer, TableCellEditor editor) {
    super(modelIndex, width, renderer, editor);
  }



  public JmTableColumn() {
  }

  public boolean isM_sortAsc() {
    return m_sortAsc;
  }

  public boolean isM_sortCol() {
    return m_sortCol;
  }

  public void setM_sortAsc(boolean m_sortAsc) {
    this.m_sortAsc = m_sortAsc;
  }

  public void setM_sortCol(boolean m_sortCol) {
    this.m_sortCol = m_sortCol;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    // A repeated call with the same state returns at once, so hiding twice cannot overwrite the
    // saved widths with zeros.
    if ( this.visible == visible){
      return;
    }

    this.visible = visible;
    // The flag is set to true before restoring, because the overridden setters only pass values on
    // while visible. Min and max go first so the restored width is clamped to its own range: saved
    // 20..200 with width 80 comes back as 80.
    if (visible) {
      setMinWidth(_savedMinWidth);
      setMaxWidth(_savedMaxWidth);
      setWidth(_savedWidth);
      setPreferredWidth(_savedPreferredWidth);
    }
    else {
      // A column already at width 0 is neither saved nor zeroed, so its earlier saved widths
      // survive for the next show.
      if (this.getWidth() != 0) {
        _savedWidth = this.getWidth();
        _savedMinWidth = this.getMinWidth();
        _savedMaxWidth = this.getMaxWidth();
        _savedPreferredWidth = this.getPreferredWidth();

        // The superclass setters are called directly because the overrides would drop these calls
        // now that visible is false.
        super.setPreferredWidth(0);
        super.setMinWidth(0);
        super.setMaxWidth(0);
        super.setWidth(0);
      }
    }
  }

  public void setWidth(int width) {
    if (isVisible()) {
      super.setWidth(width);
    }
  }

  public void setMaxWidth(int maxWidth) {
    if (isVisible()) {
      super.setMaxWidth(maxWidth);
    }
  }
  public void setMinWidth(int minWidth) {
    if (isVisible()) {
      super.setMinWidth(minWidth);
    }
  }
  public int getSavedWidth() {
    return _savedWidth;
  }

  public int getSavedMinWidth() {
    return _savedMinWidth;
  }

  public int getSavedMaxWidth() {
    return _savedMaxWidth;
  }

  public int getSavedPreferredWidth() {
    return _savedPreferredWidth;
  }

  /**
   * These setters let a caller preset the widths that the next setVisible(true) restores.
   */
  public void setSavedWidth(int width) {
    this._savedWidth = width;
  }

  public void setSavedMinWidth(int width) {
    this._savedMinWidth = width;
  }

  public void setSavedMaxWidth(int width) {
    this._savedMaxWidth = width;
  }

  public void setSavedPreferredWidth(int width) {
    this._savedPreferredWidth = width;
  }

  public boolean isFiltered() {
    return this.filtered;
  }

  public void setFiltered(boolean filter) {
    this.filtered = filter;
  }
}
