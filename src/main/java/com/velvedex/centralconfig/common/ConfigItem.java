/*
 * Defines the name, display text, details text and menu items a config item supplies.
 */
package com.velvedex.centralconfig.common;

import javax.swing.JMenuItem;

public interface ConfigItem {

  public String getName();
  public String getDisplayString();
  public String getDetailsString();
  public JMenuItem[] getJMenuItems();

}
