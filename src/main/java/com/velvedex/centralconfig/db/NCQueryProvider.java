package com.velvedex.centralconfig.db;

/**
 * The query provider that the database beans build on; like NCQueryResolver, it holds no members of
 * its own yet.
 */
public class NCQueryProvider
{

}
