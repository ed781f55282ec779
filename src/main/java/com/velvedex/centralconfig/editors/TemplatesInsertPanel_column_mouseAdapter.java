/*
 * Extends MouseAdapter and passes only mouse clicks to column_mouseClicked on the given
 * TemplatesInsertPanel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TemplatesInsertPanel_column_mouseAdapter extends MouseAdapter {
  TemplatesInsertPanel adaptee;

  TemplatesInsertPanel_column_mouseAdapter(TemplatesInsertPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.column_mouseClicked(e);
  }
}
