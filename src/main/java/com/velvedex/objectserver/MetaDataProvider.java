/*
 * Declares a single getter through which implementers supply a MetaData instance.
 */
package com.velvedex.objectserver;

public interface MetaDataProvider 
{
	public MetaData getMetaData();
}// MetaDataProvider
