/*
 * Declares the contract for a Service that keeps a set of clients, reports whether it is online,
 * and holds its connection details in a TypedHashtable.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.TypedHashtable;

public interface Server extends Service
{
  public Client[] getClients();

  public void registerClient(Client client);

  public void removeClient(Client client);

  public Client getClient();

  public boolean servesClient(Client client);

  public void setOnline(boolean online);

  public boolean isOnline();

  public void setConnectionDetails(TypedHashtable connectionDetails);

  public TypedHashtable getConnectionDetails();
}
