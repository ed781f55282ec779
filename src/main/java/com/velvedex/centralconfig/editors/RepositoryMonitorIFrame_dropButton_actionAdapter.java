/*
 * Forwards action events from a drop button to RepositoryAdminPanel.dropButton_actionPerformed,
 * using the panel given to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryMonitorIFrame_dropButton_actionAdapter
  implements ActionListener {
  RepositoryAdminPanel adaptee;
  RepositoryMonitorIFrame_dropButton_actionAdapter(RepositoryAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.dropButton_actionPerformed(e);
  }
}
