/*
 * Renders list entries for conversions. A ConversionItem is shown as its converted value followed
 * by its raw value in parentheses, while any other value takes its text from a
 * ConversionLabelGenerator; every entry gets the generator's icon and the list's normal or
 * selection colours.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.generators.ConversionLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ConversionCellRenderer extends DefaultListCellRenderer
    implements ListCellRenderer<Object> {
  ConversionLabelGenerator gen = new ConversionLabelGenerator ();
  JLabel label = new JLabel ();

  public Component getListCellRendererComponent ( JList list, Object value,
						 int index, boolean isSelected,
						 boolean cellHasFocus )
  {
    label = ( JLabel ) super.getListCellRendererComponent ( list, value, index,
	isSelected, cellHasFocus );
    if ( value instanceof ConversionItem )
    {
      // For example, an item whose converted value is On and whose value is 1 displays as "On
      // (1)".
      label.setText ( ( ( ConversionItem ) value ).getConvertedValue () + " (" +
	  ( ( ConversionItem ) value ).getValue () + ")" );
    }
    else
    {
      label.setText (

	  gen.getLabelFor ( value ) );
    }
      // The icon is set in both branches, so ConversionItems also take their icon from the
      // generator.
      label.setIcon ( gen.getIconFor ( value ) );
    // Background and foreground are set explicitly from the list on every call, so a reused label
    // never keeps the colours of the previous entry.
    if ( isSelected )
    {
      label.setBackground ( list.getSelectionBackground () );
      label.setForeground ( list.getSelectionForeground () );
    }
    else
    {
      label.setBackground ( list.getBackground () );
      label.setForeground ( list.getForeground () );
    }
    return label;
  }
}
