/*
 * Holds fixed choice lists as public static string arrays, most ending with the NULL entry. Two
 * int arrays map unit names to multipliers by matching index.
 */
package com.velvedex.centralconfig.util;

public class Picklist {

  public static String NULL = "NULL";

  /**
   * The only list without a trailing NULL; its first entry is INVALID rather than a usable type.
   */
  public static String[] column_type_strings = { "INVALID", "SHORT", "INTEGER", "INCR", "UNSIGNED", "BOOLEAN", "REAL", "UTC", "CHARACTER", "VARCHAR", "BINARY", "INTEGER64", "UNSIGNED64" };

  public static String[] column_type_strings_no_incr = { "SHORT", "INTEGER", "UNSIGNED", "BOOLEAN", "REAL", "UTC", "CHARACTER", "VARCHAR", "INTEGER64", "UNSIGNED64", NULL };
  public static String[] column_type_strings_no_varchar = { "SHORT", "INTEGER", "INCR", "UNSIGNED", "BOOLEAN", "REAL", "UTC", "CHARACTER", "INTEGER64", "UNSIGNED64", NULL };
  public static String[] column_type_strings_no_varchar_or_incr = { "SHORT", "INTEGER", "UNSIGNED", "BOOLEAN", "REAL", "UTC", "CHARACTER", "INTEGER64", "UNSIGNED64", NULL };
  public static String[] sized_column_type_strings = { "CHARACTER", "VARCHAR", NULL };
  public static String[] size_strings = { "Gb", "Mb",  "Kb", "Bytes", NULL};
  /**
   * Bytes per unit, index-aligned with size_strings: 3 Mb gives 3 * 1048576 = 3145728. It has four
   * entries, so the trailing NULL at index 4 has no multiplier, and 2 times the Gb value already
   * exceeds Integer.MAX_VALUE.
   */
  public static int[] size_modifiers = {  1024 * 1024 * 1024, 1024 * 1024, 1024, 1 };
  public static String[] memstore_storage_strings = { "PERSISTENT", "VIRTUAL", "TEMPORARY", NULL };
  public static String[] table_storage_strings = { "PERSISTENT", "VIRTUAL", NULL};
  public static String[] replica_storage_strings = { "PERSISTENT", NULL };
  public static String[] view_storage_strings = { "PERSISTENT", NULL };

  public static String[] trigger_type_strings = { "TEMPORAL", "DATABASE", "EVENT", NULL};
  public static String[] when_strings = { "BEFORE", "AFTER", NULL};
  public static String[] op_strings = { "INSERT", "UPDATE", "DELETE", "REINSERT", NULL};
  public static String[] for_each_strings = { "STATEMENT", "ROW", NULL};
  public static String[] coupling_strings = { "IMMEDIATE", "DETATCHED", "DEFERRED", NULL};

  public static String[] every_strings = { "SECONDS", "MINUTES", "HOURS", "DAYS", "WEEKS", NULL};
  /**
   * Seconds per unit, index-aligned with every_strings: 2 HOURS gives 2 * 3600 = 7200, and WEEKS
   * gives 604800. The trailing NULL at index 5 has no entry.
   */
  public static int[] every_modifiers = { 1, 60, 60*60, 60*60*24, 60*60*24*7 };

  public static String[] justify_strings = { "LEFT", "CENTER", "RIGHT", NULL};

  public static String[] prompt_type_strings = { "String", "Integer", "Real", "Time", "Fixed Choice", "Lookup", "Password", "Dynamic Choice", NULL};

}
