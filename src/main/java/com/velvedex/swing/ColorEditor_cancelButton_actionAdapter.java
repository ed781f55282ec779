/*
 * Forwards Cancel button clicks to its ColorEditor, which closes the enclosing dialog without
 * applying or saving any colors.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_cancelButton_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_cancelButton_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.cancelButton_actionPerformed(e);
      }
}
