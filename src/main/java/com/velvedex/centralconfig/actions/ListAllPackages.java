/*
 * Menu action that, when fired, starts a new thread which calls handleAction to show an
 * information message labelled ListAllPackages through ConfigurationContext.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ListAllPackages
    extends JmAction {
  public ListAllPackages() {
    this("ListAllPackages");
  }

  public ListAllPackages(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    // A failure to create or start the thread is logged by the outer catch.
    try {
      (new Thread() {
       public void run() {
         try {
           // Exceptions from handleAction are logged as warnings inside the thread and never reach
           // the caller.
           handleAction();
         } catch (Exception exp) {
           Lib.log(Lib.WARNING, "Failure handling action", exp);
         }
       }
     }).start();
    } catch (Exception exp) {
      Lib.log(Lib.WARNING, "Thread Failure", exp);
    }
  }

  void handleAction() {
    ConfigurationContext.displayInformationMessage(20000, "ListAllPackages");
  }


}
