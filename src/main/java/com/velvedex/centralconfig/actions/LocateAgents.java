/*
 * Opens a new AgentSearchEditor under the label Locate Agents, doing the work on a freshly started
 * thread so actionPerformed returns at once. Errors thrown inside that thread and failures
 * starting it are each logged as warnings.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AgentSearchEditor;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class LocateAgents
    extends JmAction {
  public LocateAgents() {
    this("LocateAgents");
  }

  public LocateAgents(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    try {
      (new Thread() {
       public void run() {
         try {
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
    // A new AgentSearchEditor is built on every call; none is kept for reuse.
    ConfigurationContext.showTheUser(new AgentSearchEditor(),"Locate Agents");
  }


}
