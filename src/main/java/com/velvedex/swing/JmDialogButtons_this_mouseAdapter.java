package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmDialogButtons_this_mouseAdapter extends MouseAdapter {
  JmDialogButtons adaptee;

  JmDialogButtons_this_mouseAdapter(JmDialogButtons adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
