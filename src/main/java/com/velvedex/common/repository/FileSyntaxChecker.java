/*
 * Contract for checkers that validate a file given by URL or File and report the result as a
 * String; the constants are ids for getId.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.net.URL;

public interface FileSyntaxChecker {

  public final static int RULES = 100;
  public final static int OBJECT_SERVER_PROPERTIES = 200;
  public final static int PROBE_PROPERTIES = 400;
  public final static int GATEWAY_PROPERTIES = 800;
  public final static int PA_PROPERTIES = 1600;

  String checkSyntax(URL url);

  String checkSyntax(File file);

  public int getId();
}
