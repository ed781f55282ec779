/*
 * Forwards drag events from the holder's labels to the holder, which passes them to its frame to
 * move it.
 */
package com.velvedex.aen;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AenIndicatorHolder_titleLabel_mouseMotionAdapter extends MouseMotionAdapter {
  private AenIndicatorHolder adaptee;
  AenIndicatorHolder_titleLabel_mouseMotionAdapter(AenIndicatorHolder adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseDragged(MouseEvent e) {
    adaptee.titleLabel_mouseDragged(e);
  }
}
