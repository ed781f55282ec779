/*
 * Passes the search button's action events on to the panel's searchButton_actionPerformed, holding
 * that panel as the target.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmIPPanel_searchButton_actionAdapter
  implements ActionListener
{
  JmIPPanel adaptee;

  JmIPPanel_searchButton_actionAdapter(JmIPPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.searchButton_actionPerformed(e);
  }
}
