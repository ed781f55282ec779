/*
 * Contract for a container that can be cleared, titled, given labelled panels and asked for its
 * parent component.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.JComponent;
import javax.swing.JPanel;

public interface DispatchingPanel 
{
  void removeAll();
  void setTitle(String _title);
  void addPanel(JPanel panel,String __panelLabel);
  public JComponent getParentPanel();
}
