/*
 * Declares a build step that reports success as a boolean and can explain a failure as text.
 */
package com.velvedex.centralconfig.util;

public interface Builder {
  public boolean build();

  public java.lang.String giveReasonForFailure();
}
