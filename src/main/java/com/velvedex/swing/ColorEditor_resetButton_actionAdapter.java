/*
 * Forwards Reset button clicks to its ColorEditor, which swaps the working color table for a fresh
 * copy of the defaults.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_resetButton_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_resetButton_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.resetButton_actionPerformed(e);
      }
}
