/*
 * Forwards each mouse click on the indicator's label to AenUnixIndicator.jLabel2_mouseClicked,
 * which decides whether to open the popup menu.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenUnixIndicator_jLabel2_mouseAdapter extends MouseAdapter {
    private AenUnixIndicator adaptee;
    AenUnixIndicator_jLabel2_mouseAdapter(AenUnixIndicator adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.jLabel2_mouseClicked(e);
    }
}
