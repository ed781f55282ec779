/*
 * Renders list items with the default Swing look, but shows the text SQLParameterLabelGenerator
 * builds for each value.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.generators.SQLParameterLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ParameterItemCellRenderer extends DefaultListCellRenderer {

	SQLParameterLabelGenerator	gen	=	new SQLParameterLabelGenerator( );

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer sets colors, border and focus state for selection; only the text is
		// replaced. The cast holds because DefaultListCellRenderer is itself a JLabel and returns
		// itself.
		Component  c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		JLabel     l = (JLabel) c;
		l.setText(gen.getLabelFor(value));
		return l;
	}
}
