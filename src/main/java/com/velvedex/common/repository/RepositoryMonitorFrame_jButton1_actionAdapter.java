/*
 * ActionListener that passes Shutdown button clicks to
 * RepositoryMonitorFrame.jButton1_actionPerformed, which lets that handler stay package-private.
 */
package com.velvedex.common.repository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryMonitorFrame_jButton1_actionAdapter
    implements ActionListener
{
  RepositoryMonitorFrame adaptee;

  RepositoryMonitorFrame_jButton1_actionAdapter(RepositoryMonitorFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
