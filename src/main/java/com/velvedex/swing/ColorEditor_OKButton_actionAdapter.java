/*
 * Forwards OK button clicks to the ColorEditor it was built with, which applies, saves and then
 * closes the panel.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_OKButton_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_OKButton_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.OKButton_actionPerformed(e);
      }
}
