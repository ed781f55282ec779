/*
 * Extends MouseAdapter and passes only mouse clicks to selectAll_mouseClicked on the given
 * TemplatesInsertPanel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TemplatesInsertPanel_selectAll_mouseAdapter extends MouseAdapter {
  TemplatesInsertPanel adaptee;

  TemplatesInsertPanel_selectAll_mouseAdapter(TemplatesInsertPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.selectAll_mouseClicked(e);
  }
}
