/*
 * Forwards mouse presses and clicks on the title label to the matching titleLabel_ handler methods
 * of the AenUnixIndicator it was built with.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenUnixIndicator_titleLabel_mouseAdapter extends MouseAdapter {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_titleLabel_mouseAdapter(AenUnixIndicator adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        adaptee.titleLabel_mousePressed(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        adaptee.titleLabel_mouseClicked(e);
    }
}
