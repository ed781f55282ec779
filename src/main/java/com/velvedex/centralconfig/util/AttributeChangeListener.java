package com.velvedex.centralconfig.util;

/**
 * Registered per property name through AttributeInfo.addAttributeChangeListener.
 */
public interface AttributeChangeListener
{
	/**

		*  Method called when a property is updated
		*
		* @param  e  Event information
		*/
	public void catchAttributeChange(AttributeChange e);

}
