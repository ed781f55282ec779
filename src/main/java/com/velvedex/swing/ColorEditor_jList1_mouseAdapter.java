/*
 * Passes mouse releases on the style name list to its ColorEditor, where the release of a double
 * click opens the picker.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColorEditor_jList1_mouseAdapter extends MouseAdapter {
      ColorEditor adaptee;

      ColorEditor_jList1_mouseAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void mouseReleased(MouseEvent e) {
            adaptee.jList1_mouseReleased(e);
      }
}
