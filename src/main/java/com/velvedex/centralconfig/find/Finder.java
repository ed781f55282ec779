/*
 * Declares what a search component offers: start, stop and pause a search, report its state and
 * results, reset, show help and give a message.
 */
package com.velvedex.centralconfig.find;

public interface Finder {
  public abstract void startSearch();
  public abstract void stopSearch();
  public abstract void pauseSearch();
  public abstract boolean isSearching();
  public abstract boolean isReadyToFind();
  public abstract Object[] getSearchResults();
  public abstract void reset();
  public abstract void displayHelp();
  public abstract String getMessage();
}
