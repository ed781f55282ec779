package com.velvedex.common.repository.util;

/**
 * A collection of useful constants for the ObjectServer.
 * This is a class that can be used for storing and accessing global fields. This is a read only object
 * in the vast majority of cases. You access the contents of the picklist and get an overview of the most
 * useful items in the types that are used in the Repository.
 *
 *
 */
public class Picklist
{
/**
 * Static NULL String.
 * This will always be "NULL".
 * This is a constant for defining a string that has a default NULL. Most
 * of the time we should NOT need to use this. The "" String or NULL Object
 * is used in place of this.
 */
  public final static String NULL            = "NULL";

/**
 * Static column types array.
 * A set of known ObjectServer column types.
 */
  public final static String[] column_type_strings =
  {
    "INVALID", "SHORT", "INTEGER", "INCR", "UNSIGNED", "BOOLEAN", "REAL", "UTC", "CHARACTER", "VARCHAR", "BINARY", "INTEGER64", "UNSIGNED64"
  };
}
