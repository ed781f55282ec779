package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.common.ColorItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders ColorItem cells as colour swatches. Column 1 shows the acknowledged colour with white
 * text, and every other column shows the unacknowledged colour with black text.
 */
public class ColoursCustomTableCellRenderer extends DefaultTableCellRenderer
{
  static Border lineBorder = BorderFactory.createLineBorder(SystemColor.control);
  static Border bevelBorder = BorderFactory.createLoweredBevelBorder();

/**
 *@param  table           the table being rendered
 *@param  value           The value to assign to the cell at
 *      <code>column, row</code>
 *@param  isSelected      true if cell is selected
 *@param  hasFocus        true if cell has focus
 *@param  row             the row of the cell to render
 *@param  column          the column of the cell to render
 *@return                 the default table cell renderer
 */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column)
  {
    Component c = super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);
    // Assumes every cell value is a ColorItem. Any other type throws here, and a null value throws
    // when its colour is read.
    ColorItem ci = (ColorItem) value;

    // model column 1 shows the acknowledged colour
    if (table.getColumnModel().getColumn(column).getModelIndex() == 1)
    {

      // The test uses the model index, not the view index, so dragging columns does not change
      // which colour a column shows.
      c.setBackground(ci.getAcknowledgeColor());

      c.setForeground(Color.WHITE);
    } else
    {

      c.setBackground(ci.getUnacknowledgeColor());

      c.setForeground(Color.BLACK);
    }

    // The background is always replaced by the item colour, so selection is shown with a lowered
    // bevel border instead.
    if (isSelected)
      ((JLabel) c).setBorder(bevelBorder);
    else
      ((JLabel) c).setBorder(lineBorder);
    return c;
  }
}
