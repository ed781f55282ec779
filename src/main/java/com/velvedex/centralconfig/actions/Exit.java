/*
 * Menu action that asks for confirmation and, if the user answers yes, shuts the application down.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Exit extends JmAction {
  public Exit() {
  }

  public Exit(String text) {
    super(text);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent ae) {
    if (ShowDialog.askYesNo(null, "Confirm Exit", "Are you sure you wish to exit the application?")) { // $RAW
      // The order is shutdown with this action as source, then closeFile, then System.exit(0).
      // Answering no leaves everything running.
      ConfigurationContext.shutdown(this, true);
      ConfigurationContext.closeFile();
      System.exit(0);
    }
  }
}
