/*
 * Action that opens a new MailMessage editor under the tab label "Mail To:" each time it fires;
 * the no-argument constructor leaves enabling to JmAction.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.services.mail.MailMessage;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class NewMailMessage
    extends JmAction {
  public NewMailMessage() {
  }

  public NewMailMessage(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.showTheUser(new MailMessage(), "Mail To:");

  }


}
