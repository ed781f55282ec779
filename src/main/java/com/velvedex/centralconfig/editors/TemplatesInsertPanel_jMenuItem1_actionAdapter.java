/*
 * Forwards each action event it receives to jMenuItem1_actionPerformed on the TemplatesInsertPanel
 * passed to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesInsertPanel_jMenuItem1_actionAdapter implements ActionListener {
  TemplatesInsertPanel adaptee;

  TemplatesInsertPanel_jMenuItem1_actionAdapter(TemplatesInsertPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
