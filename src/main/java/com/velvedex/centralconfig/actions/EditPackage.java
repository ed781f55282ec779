/*
 * Menu action whose only effect is to pass 20000 and the text "EditPackage" to
 * ConfigurationContext.displayInformationMessage.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class EditPackage extends JmAction {
  public EditPackage() {
  }

  public EditPackage(String text) {
    super(text);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) { // $TODO
    ConfigurationContext.displayInformationMessage(20000, "EditPackage");
  }
}
