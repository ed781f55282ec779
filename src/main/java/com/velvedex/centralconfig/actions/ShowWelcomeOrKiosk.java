/*
 * Shows the information panel in INTEGRAL mode, as ShowWelcome does, but only when the showIntro
 * user attribute in ui.preferences is true.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.InformationPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowWelcomeOrKiosk extends JmAction {
  public ShowWelcomeOrKiosk() {
  }

  public ShowWelcomeOrKiosk(String actionName) {
    super(actionName);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent ae) {

    // The attribute defaults to true, so the panel appears unless the user has turned it off.
    if ( Lib.getUserAttributeStringTruthValue( "ui.preferences", "showIntro", true ) ) {

      ConfigurationContext.showTheUser(new InformationPanel(), "", ConfigurationContext.INTEGRAL);
      ConfigurationContext.getApplicationFrame().repaint();
    }
  }
}
