package com.velvedex.agent;

import java.awt.Component;
import java.io.Serializable;

/**
 * A transaction receipt is the end-point/application specific
 * response to a transaction message. If, for example, the message
 * resulted in a file being copied the receipt would contain the
 * location and properties of the copied file.
 *
 */

public interface TransactionReceipt extends Serializable {

	/**
	 * get a component capable of viewing the receipt.
	 *
	 * @return    the viewing component.
	 */
	public Component getViewer();

	/**
	 * get the name of the receiving application.
	 *
	 * @return     receiving application name.
	 */
	public String getReceiverName();

	/**
	 * get the name of the sending application.
	 *
	 * @return    application name.
	 */
	public String getSenderName();

	/**
	 * get the optional code associated with the state of this
	 * receipt. Specific values will be determined during implementd
	 * on a case by case basis.
	 *
	 * @return    receipt code.
	 */
	public int getCode();
}
