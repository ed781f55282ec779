/*
 * Service contract for a trash store: trash, delete, restore, list and empty items.
 */
package com.velvedex.centralconfig.services;

import java.util.Vector;

public interface GarbageDisposal extends Service {
  public boolean delete(Object item);

  public boolean unDelete(Object item);

  public void emptyTrash();

  public void trash(Object item);

  public Vector getContents();
}
