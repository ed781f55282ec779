package com.velvedex.centralconfig.util;

/**
 * A null reason means the deconstruction succeeded, so callers can test the reason alone.
 */
public interface Deconstructor
{
	/**
		Reverse the action undertaken when the components were built,
		disposing of the entries which have been added, as best as it can.

		@return <b>true</b> if the component was deconstructed ok, else <b>false</b>.
			Clients wishing to find out reason for failure can call the method,
			{@link #giveReasonForDeconstructionFailure()}.
	*/
	
	boolean deconstruct();


	/**
			Method called which gives reason why deconstruction 
			failed.

			@return Returns string; text if any, else if deconstructed
				ok, returns null.
	*/

	String giveReasonForDeconstructionFailure();

}
