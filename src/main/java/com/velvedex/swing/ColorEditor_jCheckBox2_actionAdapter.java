/*
 * Forwards actions of the Italic check box to its ColorEditor, whose handler for them does nothing
 * at all.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_jCheckBox2_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_jCheckBox2_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.jCheckBox2_actionPerformed(e);
      }
}
