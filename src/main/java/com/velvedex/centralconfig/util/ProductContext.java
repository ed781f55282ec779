/*
 * Implementors report a context string through their single getContext method.
 */
package com.velvedex.centralconfig.util;

public interface ProductContext {
  public String getContext();
}
