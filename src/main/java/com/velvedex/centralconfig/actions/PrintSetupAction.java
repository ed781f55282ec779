/*
 * Runs print setup on a worker thread so that actionPerformed returns at once. Failures inside the
 * worker and failures while starting it are both logged as warnings and also shown in an error
 * dialog.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class PrintSetupAction
    extends JmAction {

  public PrintSetupAction() {
    super("PrintSetup");
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    try {

      // Exceptions from handleAction are caught inside run because, once the thread has started,
      // they cannot reach the catch in actionPerformed.
      Thread x = new Thread() {
        public void run() {

          try {
            handleAction();

          } catch (Exception ex) {
            Lib.log(Lib.WARNING, "Printing(setup) (action) error " +
                       ex.getMessage());
            ShowDialog.showError(null, "Printing error: ", ex.toString() + "");
          }

        }
      };
      x.start();

    } catch (Exception ex) {
      Lib.log(Lib.WARNING, "Printing(Setup) error: " + ex.getMessage());
      ShowDialog.showError(null, "Printing error: ", ex.toString() + "");
    }
  }

  private void handleAction() {

  }

}
