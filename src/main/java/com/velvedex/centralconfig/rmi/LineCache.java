/*
 * Splits a string into its lines once at construction and then serves them by zero-based index.
 */
package com.velvedex.centralconfig.rmi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

class LineCache
{
  private ArrayList list = new ArrayList();

  public int getSize()
  {
    return list.size();
  }

  public LineCache(String s) throws IOException
  {
    StringReader sr = new StringReader(s);
    BufferedReader br = new BufferedReader(sr);

    String inLine;

    // readLine strips the \n, \r or \r\n terminators, and an empty input string yields no lines at
    // all.
    while ((inLine = br.readLine()) != null)
      list.add(inLine);
    br.close();
  }

  public String getLine(int lineNo)
  {
    // Negative indexes throw, while indexes past the last line return null.
    if (lineNo < 0)
      throw new IllegalArgumentException();

    if (lineNo < list.size())
      return (String) list.get(lineNo);
    return null;
  }

}
