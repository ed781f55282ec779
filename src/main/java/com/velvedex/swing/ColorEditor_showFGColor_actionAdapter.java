/*
 * Forwards clicks on the palette button to its ColorEditor, which opens a color dialog for the
 * currently selected style name.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_showFGColor_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_showFGColor_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.showFGColor_actionPerformed(e);
      }
}
