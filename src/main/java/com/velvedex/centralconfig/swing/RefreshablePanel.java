/*
 * Operations for panels that can refresh, reconnect and disconnect, each returning a boolean.
 */
package com.velvedex.centralconfig.swing;

public interface RefreshablePanel {
  public boolean refresh();
  public boolean reconnect();
  public boolean disconnect();
}
