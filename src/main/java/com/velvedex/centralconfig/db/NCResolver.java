/*
 * Empty resolver type held through NCStorageDataSet's resolver accessors.
 */
package com.velvedex.centralconfig.db;

public class NCResolver
{

}
