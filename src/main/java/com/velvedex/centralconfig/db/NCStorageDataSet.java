/*
 * Get/set pairs that let a data set hold one DataProvider and one NCResolver.
 */
package com.velvedex.centralconfig.db;

public interface NCStorageDataSet {

	public void setProvider(DataProvider provider);

	public DataProvider getProvider();

	public void setResolver(NCResolver resolver);

	public NCResolver getResolver();

}
