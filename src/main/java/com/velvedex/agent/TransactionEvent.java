package com.velvedex.agent;

import java.io.Serializable;
import java.util.EventObject;

/**
 * An event class used to report on the transaction status.
 *
 */
public class TransactionEvent extends EventObject {


  /** a change in status of the transaction coordinator has occurred. */
  public static final int STATUS = 0x01;
  /** a check pointing of the transaction coordinator has occurred. */
  public static final int CHECKPOINT = 0x02;
  /** a transaction failure has occurred. */
  public static final int FAILED = 0x04;
  /** a transaction completion has occurred. */
  public static final int COMPLETE = 0x08;
  /** a transaction cancelation has occurred. */
  public static final int CANCELED = 0x10;

  /** the transaction as has not yet been marked rollback. */
  public final static int STATUS_ACTIVE = 0x0;
  /**
   * the transaction has been marked for rollback, but the completion
   * has not yet been made.
   */
  public final static int STATUS_MARKED_ROLLBACK = 0x1;
  /** the resources have been prepared for commit. */
  public final static int STATUS_PREPARED = 0x2;
  /** the transaction has been committed. */
  public final static int STATUS_COMMITTED = 0x3;
  /** the transaction has been rolled back. */
  public final static int STATUS_ROLLEDBACK = 0x4;
  /** the transaction has an unknown state. */
  public final static int STATUS_UNKNOWN = 0x5;
  /** no transaction is in progress. */
  public final static int STATUS_NO_TRANSACTION = 0x6;
  /** the resources are preparing to commit. */
  public final static int STATUS_PREPARING = 0x7;
  /** the transaction is committing. */
  public final static int STATUS_COMMITTING = 0x8;
  /** the transaction is rolling back. */
  public final static int STATUS_ROLLING_BACK = 0x9;


  /**
   * id holds one of the event kinds above. The STATUS_* codes are a separate numbering whose
   * values overlap those kinds (STATUS and STATUS_MARKED_ROLLBACK are both 1), so never compare
   * one against the other.
   */
  private String status;
  private int progress;
  private int id;
  private Serializable checkpoint;
  /**
   * The receipt and parties arrays are stored and returned as given, so the caller and this event
   * share the same array.
   */
  private TransactionReceipt[] receipt;
  private String description;
  private String[] parties;


  /**
   * Construct a generic transaction event.
   *
   * @param source    the source of the event.
   * @param id        the event id.
   * @param progress  the extent of transaction complete.
   */
  protected TransactionEvent(Object source, int id, int progress) {
    // EventObject rejects a null source with IllegalArgumentException. status, checkpoint and
    // receipt stay null unless a wider constructor sets them.
    super(source);
    this.progress = progress;
    this.id = id;
  }


  /**
   * Construct a transaction event with a status message.
   *
   * @param source    the source of the event.
   * @param id        the event id.
   * @param progress  the extent of transaction complete.
   * @param status    the current status of the transaction
   */
  public TransactionEvent(Object source, int id, int progress, String status) {
    this(source, id, progress);
    this.status = status;
  }


  /**
   * Construct a check pointing transaction event.
   *
   * @param source      the source of the event.
   * @param progress    the extent of transaction complete.
   * @param status      the current status of the transaction
   * @param checkpoint  optional check point information.
   */
  public TransactionEvent(Object source, int progress, String status, Serializable checkpoint) {
    // Checkpoint events always carry id CHECKPOINT. The checkpoint data may be null.
    this(source, TransactionEvent.CHECKPOINT, progress);
    this.status = status;
    this.checkpoint = checkpoint;
  }


  /**
   * construct a transaction complete event.
   *
   * @param source    the source of this event.
   * @param status    the status of the transaction complete message.
   * @param receipt   the receipt the complete message generated.
   */
  public TransactionEvent(Object source, String status, TransactionReceipt[] receipt) {
    // Completion events always carry id COMPLETE and progress 100, the end of the progress range.
    this(source, TransactionEvent.COMPLETE, 100);
    this.status = status;
    this.receipt = receipt;
  }


  /**
   * get the transaction status message.
   *
   * @return    the transactions status message.
   */
  public String getStatus() {
    return status;
  }


  /**
   * get the extent to which the transaction has completed.
   *
   * @return    the transaction extent.
   */
  public int getProgress() {
    return progress;
  }


  /**
   * get the transaction receipt.
   *
   * @return    the transaction receipt.
   */
  public TransactionReceipt[] getReceipts() {
    // Null for any event not built with the completion constructor.
    return receipt;
  }


  /**
   * get the optional check point information.
   */
  public Serializable getCheckpoint() {
    return checkpoint;
  }

  /**
   * sets the description of the transaction
   *
   * @param description    a description of the transaction
   */
  public void setTransactionDescription(String description) {
    this.description = description;
  }


  /**
   * sets the parties involved in this transaction.
   *
   * @param parties the list of parties involved.
   */
  public void setParties(String[] parties) {
    this.parties = parties;
  }

  /**
   * get the description of the transaction.
   *
   * @return        the description of the transaction.
   */
  public String getTransactionDescription() {
    return description;
  }

  /**
   * get the list of parties involved in this transaction.
   *
   * @return        the list of parties involved.
   */
  public String[] getParties() {
    return parties;
  }
}
