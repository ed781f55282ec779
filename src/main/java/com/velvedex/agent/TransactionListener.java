package com.velvedex.agent;

import java.util.EventListener;

/**
 *  Interface which must be implemented to monitor a transactions progress.
 *
 */
public interface TransactionListener extends EventListener {

	/**
	 * a change has occured in this transaction.
	 *
	 * @param te    the event.
	 */
	public void transactionStatus(TransactionEvent te);
	/**
	 * transactionBegin has no matching event-kind constant. The other callbacks pair with STATUS,
	 * CHECKPOINT, FAILED, COMPLETE and CANCELED.
	 */
	public void transactionCheckpoint(TransactionEvent te);
	public void transactionBegin(TransactionEvent te);
	public void transactionFailed(TransactionEvent te);
	public void transactionComplete(TransactionEvent te);
	public void transactionCanceled(TransactionEvent te);

}
