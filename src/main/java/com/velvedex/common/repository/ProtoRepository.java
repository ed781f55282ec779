/*
 * Abstract RMI remote object that combines the central repository, transaction manager and
 * Initializable contracts.
 */
package com.velvedex.common.repository;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class ProtoRepository
    extends UnicastRemoteObject
    implements RemoteCentralRepository, TransactionManager, Initializable {

  /**
   * The UnicastRemoteObject superclass constructor exports the object, which is why
   * RemoteException is declared.
   */
  public ProtoRepository() throws RemoteException {

  }

}
