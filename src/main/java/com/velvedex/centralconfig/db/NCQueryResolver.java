/*
 * Subclass of NCResolver that adds no state or behaviour.
 */
package com.velvedex.centralconfig.db;

public class NCQueryResolver extends NCResolver
{

}
