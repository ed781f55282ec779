/*
 * Passes each mouse click on the component it is registered with to the adaptee's
 * jTree1_mouseClicked.
 */
package com.velvedex.agent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RemoteAgentControler_jTree1_mouseAdapter extends MouseAdapter {

  RemoteAgentControler adaptee;

  RemoteAgentControler_jTree1_mouseAdapter(RemoteAgentControler adaptee) {
      this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
      adaptee.jTree1_mouseClicked(e);
  }
}
