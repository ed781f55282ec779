/*
 * Sends the Get Report button's action events to the panel's package-private handler.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAProbeReportPanel_reportButton_actionAdapter
    implements ActionListener {
  RMAProbeReportPanel adaptee;

  RMAProbeReportPanel_reportButton_actionAdapter(RMAProbeReportPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.reportButton_actionPerformed(e);
  }
}
