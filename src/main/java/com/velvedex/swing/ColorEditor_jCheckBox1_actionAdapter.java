/*
 * Forwards actions of the Bold check box to its ColorEditor, whose handler for them does nothing
 * at all.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_jCheckBox1_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_jCheckBox1_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.jCheckBox1_actionPerformed(e);
      }
}
