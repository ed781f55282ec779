package com.velvedex.centralconfig.db;

/**
*	DataProviders are responsible for supplying data to interested {@link NCStorageDataSet} implementations.
*/

public abstract class DataProvider
{


	/**
		When invoked with an {@link NCStorageDataSet} reference, the DataProvider should
		position the rows of data in the storage data set from the data of the calling provider
	*/
	public abstract void provideData(NCStorageDataSet callingStorageDataSet);

}
