/*
 * A one-method contract whose doSetup takes no arguments and returns nothing.
 */
package com.velvedex.common.repository.ui;

public interface UIManagerSettings
{
  void doSetup();
}
