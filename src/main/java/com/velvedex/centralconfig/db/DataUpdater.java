/*
 * Writes data taken from a source object and reports success as a boolean.
 */
package com.velvedex.centralconfig.db;

public interface DataUpdater
{
	boolean updateData(Object dataSource);

}
