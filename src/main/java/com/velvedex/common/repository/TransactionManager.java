/*
 * Two repository calls: fetch a transaction by its integer ID, and set a transaction's state,
 * reporting success as a boolean.
 */
package com.velvedex.common.repository;

/**
 * The repository's own side of the transaction calls that RemoteCentralRepository offers remotely.
 */
public interface TransactionManager {

  public Transaction getTransaction(int transactionID);

  public boolean setTransactionStatus(Transaction xact, int state);
}
