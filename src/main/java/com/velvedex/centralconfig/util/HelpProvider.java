/*
 * Declares one call, displayHelp, which takes no arguments and returns nothing.
 */
package com.velvedex.centralconfig.util;

public interface HelpProvider
{
  public void displayHelp();

}
