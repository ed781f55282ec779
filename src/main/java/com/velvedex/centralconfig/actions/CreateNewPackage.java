/*
 * Starts the new-package wizard only when the current remote central repository reports at least
 * one RMA. The wizard is loaded from its ROM file and shown on a separate thread, while a
 * ThreadWatcher opens a status window tied to that thread. With no agents, a warning says the
 * package has nowhere to go.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class CreateNewPackage extends JmAction {
  public CreateNewPackage() {
  }

  public CreateNewPackage(String name) {
    super(name);
    setEnabled(true);
  }

  void handleCallback() {
    WizardFramework wf = new WizardFramework();

    // Lib.FS joins the roms directory and the wizard file name into a relative path.
    wf.loadROM("roms" + Lib.FS + "configurationpackage.wrom");

    ConfigurationContext.showTheUser(wf, "New Package", ConfigurationContext.DIALOG);

  }

  public void actionPerformed(ActionEvent event) {
    boolean has_agents = false;

    RemoteCentralRepository rcr = ConfigurationContext.
        getCurrentRemoteCentralRepository();

    // A RemoteException, or a null array from getRMAs, leaves has_agents false, so the warning
    // branch runs.
    try {
      RMA rmas[] = rcr.getRMAs();
      if (rmas != null) {
        has_agents = rmas.length > 0;
      }
    }
    catch (RemoteException re) {
    }

    if (has_agents) {

      Thread t = new Thread() {
        public void run() {
          handleCallback();
        }
      };

      // The thread is started before the watcher is built, and the watcher receives it together
      // with the values 0 and 30.
      t.start();
      ThreadWatcher tw = new ThreadWatcher(null, "Status", "Launching Wizard", "Please wait",
          0, 30, t);
      tw.start();
    }
    else {
      ShowDialog.showWarning(null, "Package Creation", "Can not create a package at this time\n" +
                             "\nThere are no Remote Management Agents to recieve the package");

    }
  }
}
