/*
 * Forwards Apply button clicks to its ColorEditor, which pushes the colors into the highlighting
 * styles and saves them.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_applyButton_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_applyButton_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.applyButton_actionPerformed(e);
      }
}
