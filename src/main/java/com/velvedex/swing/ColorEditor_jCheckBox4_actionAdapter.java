/*
 * Forwards actions of the Use Default check box to its ColorEditor, which restores the selected
 * style's default color when ticked.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorEditor_jCheckBox4_actionAdapter implements ActionListener {
      ColorEditor adaptee;

      ColorEditor_jCheckBox4_actionAdapter(ColorEditor adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.jCheckBox4_actionPerformed(e);
      }
}
