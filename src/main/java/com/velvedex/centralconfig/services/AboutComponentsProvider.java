/*
 * Declares one method that supplies the about components as a single string.
 */
package com.velvedex.centralconfig.services;

public interface AboutComponentsProvider {
  public String getAboutComponents();
}
