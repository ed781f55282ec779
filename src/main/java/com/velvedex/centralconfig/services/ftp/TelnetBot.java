/*
 * Declares an empty class whose only member is a constructor that takes no arguments and does
 * nothing.
 */
package com.velvedex.centralconfig.services.ftp;

public class TelnetBot
{
  public TelnetBot()
  {
  }
}
