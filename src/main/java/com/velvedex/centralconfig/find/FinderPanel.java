/*
 * Implements Finder as a panel whose methods do nothing: it never searches, is never ready,
 * returns null results and a fixed message, and setData ignores its vector.
 */
package com.velvedex.centralconfig.find;

import com.velvedex.swing.JmPanel;

import java.util.Vector;

public class FinderPanel extends JmPanel
    implements Finder {
  public FinderPanel() {
    setTabLabel("Finder");
  }

  public void startSearch() {}
  public void stopSearch() {}
  public void pauseSearch() {}
  public boolean isSearching() {
    return false;
  }

  public boolean isReadyToFind() {
    return false;
  }

  public Object[] getSearchResults() {
    return null;
  }

  public void reset() {}

  public void displayHelp() {}

  public void setData(Vector v) {

  }

  /**
   * Should be overriden.
   * @return String
   */
  public String getMessage() {
    // Subclasses replace this text; UserFinder returns its own.
    return " Base Class ";
  }
}
