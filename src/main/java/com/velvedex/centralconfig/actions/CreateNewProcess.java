/*
 * Opens a DefineProcessEditor's visual plugin in a window titled New Process. Any exception thrown
 * while building or showing it is caught and discarded.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefineProcessEditor;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.jt.NcoProcessModel;

import java.awt.event.ActionEvent;

public class CreateNewProcess extends JmAction {
  public CreateNewProcess() {
  }

  public CreateNewProcess(String name) {
    super(name);
    setEnabled(true);
  }

  /**
   * Returns null for any process name.
   */
  protected NcoProcessModel createModel(String proc_name) {
    return null;
  }

  public void actionPerformed(ActionEvent event) {
    try {
      DefineProcessEditor dpe = new DefineProcessEditor();

      ConfigurationContext.showTheUser(dpe.getVisualPlugin(), "New Process");
    }
    catch (Exception e) {
    }
  }

}
