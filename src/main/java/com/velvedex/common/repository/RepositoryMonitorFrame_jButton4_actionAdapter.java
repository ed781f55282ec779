/*
 * ActionListener that passes Abort button clicks to
 * RepositoryMonitorFrame.jButton4_actionPerformed, which lets that handler stay package-private.
 */
package com.velvedex.common.repository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryMonitorFrame_jButton4_actionAdapter
    implements ActionListener
{
  RepositoryMonitorFrame adaptee;

  RepositoryMonitorFrame_jButton4_actionAdapter(RepositoryMonitorFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton4_actionPerformed(e);
  }
}
