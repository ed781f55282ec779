/*
 * Maps AWT key names to virtual key codes through a shared static vector whose entry at index i is
 * KeyEvent.getKeyText(i) for codes 0 to 254. install must run before getKeyCode. It takes the
 * vector from cTable's "entries" when present, otherwise from getAllKeys.
 */
package com.velvedex.common.repository.util;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

public class VKeyCode
{
  static Vector codes;
  static boolean installed = false;

  static Hashtable cTable = null;

  public VKeyCode()
  {
  }

  public static boolean install()
  {
    try
    {
      if (installed == true) {
        return true;
      }

      // Only this path sets installed, so after the fallback path each call rebuilds the vector.
      if ((cTable != null) && (
        (VKeyCode.codes = (Vector)cTable.get("entries")) != null)) {
        VKeyCode.codes.trimToSize();
        installed = true;
        return installed;
      }

      int s = 255;

      VKeyCode.codes = new Vector(s);

      String[] vKeys = getAllKeys();

      for (int i = 0; i < s; i++) {
        VKeyCode.codes.addElement(vKeys[i]);
      }

      return true;
    }
    catch (Exception e) {
    }
    return false;
  }

  public static String[] getAllKeys()
  {
    Vector result = new Vector();
    Vector codeList = result;
    Toolkit.getProperty("AWT.unknown", "Unknown keyCode");
    for (int i = 0; i < 255; i++) {
      codeList.addElement(KeyEvent.getKeyText(i));
    }

    codeList.trimToSize();

    // After trimToSize the capacity equals the size, 255, so the array holds exactly the 255
    // texts.
    String[] res = new String[result.capacity()];
    for (int i = 0; i < result.capacity(); i++) {
      res[i] = result.elementAt(i).toString();
    }
    return res;
  }

  public static int getKeyCode(String code)
  {
    try
    {
      // The index equals the key code; -1 means no match. If codes is null, the exception is
      // caught and -1 returned. Where texts repeat, the lowest code wins.
      return VKeyCode.codes.indexOf(code.trim());
    }
    catch (Exception e) {
      e.printStackTrace(); }
    return -1;
  }

  public void dumpCodes()
  {
    for (int i = 0; i < 255; i++)
      System.out.println("vkeys " + i + " = " + KeyEvent.getKeyText(i));
  }
}
