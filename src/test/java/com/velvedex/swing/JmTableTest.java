/*
 * Tests JmTable's sorting by header clicks, its alignment menu and its filter on a selected cell's
 * value. Each test builds a table from two columns, Name (text) and Count (Integer), with four
 * rows. Header clicks are sent as mouse events, and the filter fields that a popup would set are
 * set directly. Results are read as the visible values of one column in view order.
 */
package com.velvedex.swing;

import static org.junit.Assert.assertEquals;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.swing.events.JmFilterListener;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The data table sorts on a header click and filters on a cell's value. */
public class JmTableTest {
  static Vector row(String name, int count) {
    Vector row = new Vector();
    row.add(name);
    // Count holds Integer values, so that column sorts by number.
    row.add(new Integer(count));
    return row;
  }

  static JmTable table() {
    return new JmTable("test", columns(), rows());
  }

  static Vector columns() {
    Vector columns = new Vector();
    columns.add(new ColumnData("Name", 100, SwingConstants.LEFT, false));
    columns.add(new ColumnData("Count", 100, SwingConstants.RIGHT, false));
    return columns;
  }

  static Vector rows() {
    Vector rows = new Vector();
    rows.add(row("b", 2));
    rows.add(row("a", 3));
    rows.add(row("c", 1));
    rows.add(row("a", 5));
    return rows;
  }

  static void clickHeader(JmTable table, int column) {
    JTableHeader header = table.getTable().getTableHeader();
    // The header is given a size, because getHeaderRect gives no usable position on a header that
    // was never laid out.
    header.setSize(200, 20);
    // Pressing 10 pixels inside the column's rectangle is enough to count as a click on that
    // column.
    int x = header.getHeaderRect(column).x + 10;
    long now = System.currentTimeMillis();
    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, now, 0, x, 5, 1, false, MouseEvent.BUTTON1));
    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, now, 0, x, 5, 1, false, MouseEvent.BUTTON1));
  }

  static String column(JTable table, int column) {
    String s = "";
    for (int row = 0; row < table.getRowCount(); row++)
      s += table.getValueAt(row, column) + " ";
    // The values are joined with spaces in view order; a null cell shows as "null".
    return s.trim();
  }

  @Test
  public void headerClickSortsAndASecondClickReverses() {
    JmTable table = table();
    // The first click sorts ascending (1 2 3 5) and the second reverses it. The following click on
    // Name then gives descending order, "c b a a".
    clickHeader(table, 1);
    assertEquals("1 2 3 5", column(table.getTable(), 1));
    clickHeader(table, 1);
    assertEquals("5 3 2 1", column(table.getTable(), 1));
    clickHeader(table, 0);
    assertEquals("c b a a", column(table.getTable(), 0));
  }

  @Test
  public void aPlainTableSortsAndTakesTheAlignmentFromTheHeaderMenu() {
    JmTable table = table();
    // With filtering off, displayData rebuilds the table as a plain table, which must still sort:
    // "a a b c".
    table.setFilterable(false);
    table.displayData(columns(), rows());
    clickHeader(table, 0);
    assertEquals("a a b c", column(table.getTable(), 0));
    // columnModelIndex is the column the header menu was opened on; jMenuItem18 right-aligns it,
    // as the prepared renderer shows.
    table.columnListener.columnModelIndex = 0;
    table.columnListener.jMenuItem18_actionPerformed(null);
    JTable t = table.getTable();
    assertEquals(SwingConstants.RIGHT,
        ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0)).getHorizontalAlignment());
  }

  @Test
  public void aColumnWithAnEmptyCellSortsAndFilters() {
    Vector rows = new Vector();
    rows.add(row("b", 2));
    rows.add(row(null, 3));
    rows.add(row("a", 1));
    JmTable table = new JmTable("test", columns(), rows);
    // These are the fields a cell right-click would set. Filtering on "a" in row 2 keeps only the
    // row whose Count is 1, even though another row has a null name.
    table.m_tableRow = 2;
    table.m_tableCell = 0;
    table.m_obj = "a";
    table._onSelectedValue.doClick();
    assertEquals("1", column(table.getTable(), 1));
    table.setFilterable(false);
    table.displayData(columns(), rows);
    clickHeader(table, 0);
    // The null name sorts first without an exception.
    assertEquals("null a b", column(table.getTable(), 0));
  }

  @Test
  public void theHeaderMenuAlignsTheMovedColumnItWasOpenedOn() {
    JmTable table = table();
    JTable t = table.getTable();
    // After the move, Count is view column 0. The menu aligns that column to CENTER, and Name, now
    // at view 1, stays LEFT.
    t.moveColumn(1, 0);
    table.columnListener.columnModelIndex = 0;
    table.columnListener.jMenuItem17_actionPerformed(null);
    assertEquals(SwingConstants.CENTER,
        ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0)).getHorizontalAlignment());
    assertEquals(SwingConstants.LEFT,
        ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 1), 0, 1)).getHorizontalAlignment());
  }

  @Test
  public void aRightClickBesideTheLastColumnBuildsTheFilterMenu() {
    JmTable table = table();
    Component viewport = table.getTable().getParent();
    viewport.setSize(400, 200);
    // the two 100-pixel columns end at x = 200; the press lands on the empty area beside them
    viewport.dispatchEvent(new MouseEvent(viewport, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
        InputEvent.META_DOWN_MASK, 300, 5, 1, true, MouseEvent.BUTTON3));
    table.customiseFilterPopupMenus();
    // With no cell under the press, the menu text shows an empty column name and an empty value.
    assertEquals("On '' equals \"\"", table._onSelectedValue.getText());
  }

  @Test
  public void filterOnSelectedValueKeepsMatchingRowsAndTellsListeners() {
    JmTable table = table();
    final Vector heard = new Vector();
    table.addJmFilterListener(new JmFilterListener() {
      public void filterUpdate(EventObject e) {
        heard.add(e.getSource());
      }
    });
    table.m_tableRow = 1;
    table.m_tableCell = 0;
    // Unsorted, row 1 is ("a", 3), so m_obj is "a". The filter keeps the rows counted 3 and 5, and
    // the listener receives the table as the event source.
    table.m_obj = table.getTable().getValueAt(1, 0);
    table._onSelectedValue.doClick();
    assertEquals("a a", column(table.getTable(), 0));
    assertEquals("3 5", column(table.getTable(), 1));
    assertEquals(table, heard.firstElement());
  }
}
