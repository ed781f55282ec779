package com.velvedex.swing;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class JmCustomTableCellRenderer
    extends DefaultTableCellRenderer {
	
	Hashtable colors = null;

  public JmCustomTableCellRenderer(Hashtable colors) {
    this.setColorMap(colors);
  }

  public Component getTableCellRendererComponent(JTable table,
     Object value, boolean isSelected, boolean hasFocus,
     int nRow, int nCol) {
     
    // Sets text and default colours first. The background set below then replaces the selection
    // highlight too.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, nRow, nCol);

		// background is looked up by the value in column 8 plus "uck" or "ack",
		// depending on whether column 22 holds 0
		int col = new Integer (table.getModel().getValueAt (table.convertRowIndexToModel(nRow), 8) + "").intValue();
		// Cells are read from the model, so moving columns or sorting rows does not change them. A null or
		// non-numeric cell throws NumberFormatException. Example: 3 and 0 give the key "3uck".
		int ack = new Integer (table.getModel().getValueAt (table.convertRowIndexToModel(nRow), 22) + "").intValue();
		if (ack == 0)
			this.setBackground((Color)colors.get(col + "uck"));
		else this.setBackground((Color)colors.get(col + "ack"));

    return this;
  }

  public void setValue(Object value) {
    super.setValue(value);
  }

  public void setColorMap (Hashtable colors) {
  	this.colors = colors;
  }
}
