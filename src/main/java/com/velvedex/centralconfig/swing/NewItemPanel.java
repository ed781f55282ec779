/*
 * JmPanel subclass whose only member is an empty public constructor.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmPanel;

public class NewItemPanel
    extends JmPanel {
  public NewItemPanel() {
  }

}
