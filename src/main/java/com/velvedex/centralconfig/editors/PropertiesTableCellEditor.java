/*
 * Table cell editor that picks its input component from the type of the cell value: a spinner for
 * Integer, a true/false combo box for Boolean, and a text field for anything else.
 * getCellEditorValue maps the live component back to a value of the same kind, and hasValueChanged
 * compares that with the value captured when editing began.
 */
package com.velvedex.centralconfig.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class PropertiesTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    JComponent _component = null;
    Object _value;

    public PropertiesTableCellEditor() {
        super();
    }

    /**
     * Never refuses to stop: it always notifies listeners and reports success.
     */
    public boolean stopCellEditing() {
        fireEditingStopped();

        return true;
    }

    public Component getTableCellEditorComponent(JTable p_table, Object value, boolean isSel, int row, int col) {
        // ReadOnlyValue cells get no editor component.
        if (value instanceof ReadOnlyValue) {
            return null;
        }

        _value = value;

        if (value instanceof Integer) {
            _component = new JSpinner();

            ((JSpinner) _component).setValue(value);
        } else if (value instanceof Boolean) {
            _component = new JComboBox();

            ((JComboBox) _component).addItem("true");
            ((JComboBox) _component).addItem("false");

            // Index 0 means true, matching the order the items were added and the mapping in
            // getCellEditorValue.
            if (((Boolean) value).equals(Boolean.TRUE)) {
                ((JComboBox) _component).setSelectedIndex(0);
            } else {
                ((JComboBox) _component).setSelectedIndex(1);
            }
        } else {
            _component = new JTextField();

            ((JTextField) _component).setText(value.toString());
        }

        return _component;
    }

    /**
     * Only valid after getTableCellEditorComponent has stored a value; a Boolean cell set back to
     * its original choice reports no change.
     */
    public boolean hasValueChanged() {
        return !_value.equals(getCellEditorValue());
    }

    public Object getCellEditorValue() {
        if (_component instanceof JComboBox) {
            if (((JComboBox) _component).getSelectedIndex() == 0) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if (_component instanceof JTextField) {
            return ((JTextField) _component).getText();
        } else if (_component instanceof JSpinner) {
            return (Integer) ((JSpinner) _component).getValue();
        }

        return null;
    }

}
