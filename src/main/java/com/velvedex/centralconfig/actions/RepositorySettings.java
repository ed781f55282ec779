/*
 * Shows the repository administration panel for the current remote repository. The lookup,
 * configuration and display run on a worker thread, while a ThreadWatcher with a horizontal
 * progress bar over the application frame follows that thread. When there is no current
 * repository, nothing is shown.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.RepositoryAdminPanel;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import javax.swing.JProgressBar;

public class RepositorySettings
    extends JmAction {

  /**
   * Static, so one panel is built once and shared by all instances. It is configured again with
   * the current repository each time it is shown.
   */
  private static RepositoryAdminPanel repAdminPanel = null;

  public RepositorySettings() {
    this("RepositorySettings");
  }

  public RepositorySettings(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {

    Thread t = new Thread(){
      public void run(){

        if (ConfigurationContext.getCurrentRemoteCentralRepository() != null) {

          // The panel is built lazily on first use inside the worker thread, then reused and
          // reconfigured on every later call.
          if (repAdminPanel == null) {
            repAdminPanel = new RepositoryAdminPanel();
          }
          // Reconfiguring before showing makes the shared panel reflect the repository that is
          // current now, not the one that was current when the panel was built.
          repAdminPanel.configureObject(ConfigurationContext.
                                        getCurrentRemoteCentralRepository());

          ConfigurationContext.showTheUser(repAdminPanel, "Repository Settings",
                                         1);
        }


      }
    };
    t.start();
    // The watcher gets the worker thread t along with HORIZONTAL and 30, and actionPerformed
    // returns without waiting for either thread.
    ThreadWatcher tw = new ThreadWatcher(ConfigurationContext.getApplicationFrame(),
                                         "Status",
                                         "Contacting the Repository",
                                         "Please wait",
                                         JProgressBar.HORIZONTAL,
                                         30,
                                         t);
    tw.start();


  }

}
