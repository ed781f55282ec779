/*
 * Passes drag events from the title label to titleLabel_mouseDragged on the AenUnixIndicator given
 * at construction.
 */
package com.velvedex.aen;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AenUnixIndicator_titleLabel_mouseMotionAdapter extends MouseMotionAdapter {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_titleLabel_mouseMotionAdapter(AenUnixIndicator adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        adaptee.titleLabel_mouseDragged(e);
    }
}
