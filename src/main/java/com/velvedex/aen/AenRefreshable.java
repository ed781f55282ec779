/*
 * Declares one callback, doRefresh, for objects that can be asked to refresh themselves.
 */
package com.velvedex.aen;

public interface AenRefreshable {
  public void doRefresh();
}
