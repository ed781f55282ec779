/*
 * Forwards selection changes in the style name list to its ColorEditor, which then refreshes the
 * color swatch and the Use Default box.
 */
package com.velvedex.swing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ColorEditor_jList1_listSelectionAdapter implements ListSelectionListener {
      ColorEditor adaptee;

      ColorEditor_jList1_listSelectionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void valueChanged(ListSelectionEvent e) {
            adaptee.jList1_valueChanged(e);
      }
}
