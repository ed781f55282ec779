/*
 * When fired, passes 20000 and the text RefreshUserList to the context's information message
 * display and does nothing else.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class RefreshUserList
    extends JmAction {
  /**
   * Sets no label and leaves the enabled state to JmAction's default.
   */
  public RefreshUserList() {
  }

  public RefreshUserList(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.displayInformationMessage(20000, "RefreshUserList");
  }

}
