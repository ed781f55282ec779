/*
 * Right-aligned cell renderer that shows an Entity as its type text, with an icon looked up by the
 * entity's class name through the configuration context's label generator dispatcher. Any other
 * value renders as DefaultTableCellRenderer draws it, with no icon.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Entity;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class JmTableRenderer extends DefaultTableCellRenderer {

  public int iconColumn = -1;

  public void setIconColumn(int iconColumn) {
    this.iconColumn = iconColumn;
  }

  public JmTableRenderer() {
    super();

    this.setHorizontalAlignment(JLabel.RIGHT);
    this.setHorizontalTextPosition(JLabel.RIGHT);
  }

  public Component getTableCellRendererComponent(JTable jtable,
                                                 Object obj,
                                                 boolean selected,
                                                 boolean focused, int row,
                                                 int column) {
    if (obj instanceof Entity) {
      this.setIcon(ConfigurationContext.getLabelGeneratorDispatcher().
                   getIconForClass(obj.getClass().getName()));
      this.setText( ((Entity) obj).getType());
    }
    else {
      // One renderer instance draws every cell, so the icon is cleared here; otherwise an entity's
      // icon would stay on later non-entity cells.
      this.setIcon(null);
    }

    // The entity's type is passed as the value because the superclass sets the text from the value
    // and would otherwise replace it with the entity's toString.
    return super.getTableCellRendererComponent(jtable,
                                               obj instanceof Entity ? ((Entity) obj).getType() : obj,
                                               selected, focused, row, column);
  }

}
