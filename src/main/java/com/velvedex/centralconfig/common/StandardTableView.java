/*
 * Keeps fixed column layouts for the configuration editors' tables and finds them by editor name
 * and column title. The constructor turns the definitions rows, one row per editor column, into a
 * two-level Hashtable. Its outer keys are editor names, and each maps a column title to the
 * comma-separated properties string. getPropertiesForColumn reads this table and returns that
 * string unparsed, or null. Each instance builds its own table from the same rows.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.common.repository.util.Strings;

import java.util.Hashtable;

public class StandardTableView {

  /**
  * The definitions for each editors columns: editor name, column title and a
  * comma separated list of the column properties
  */
  String definitions[][] = {
    // Systems
      {Strings.ObjectServer + "s", "Name", "0,2,true,100,100,15,2147483647"},
      {Strings.ObjectServer + "s", "Host", "1,2,true,100,100,15,2147483647"},
      {Strings.ObjectServer + "s", "Port", "2,2,true,50,50,15,2147483647"},
      {Strings.ObjectServer + "s", "SSL", "3,2,true,50,50,15,2147483647"},

    //Hosts
      {"Hosts", "Name", "0,10,true,100,100,15,2147483647"},
      {"Hosts", "Address", "1,10,true,75,75,15,2147483647"},
      {"Hosts", "Region", "2,10,true,75,75,15,2147483647"},

    // Process Agents
      {"PAs", "Name", "0,2,true,100,100,15,2147483647"},
      {"PAs", "Host", "1,2,true,75,75,15,2147483647"},
      {"PAs", "Port", "2,2,true,30,30,15,2147483647"},
      {"PAs", "SSL", "3,2,true,30,30,15,2147483647"},
      {"PAs", "Running", "4,2,true,30,30,15,2147483647"},
      {"PAs", "Pending", "5,2,true,30,30,15,2147483647"},
      {"PAs", "Dead", "6,2,true,30,30,15,2147483647"},
      {"PAs", "Save Required", "7,2,true,40,40,15,2147483647"},

    //Users
      {"Users", "Name", "0,2,true,50,50,15,2147483647"},
      {"Users", "Full Name", "1,2,true,75,75,15,2147483647"},
      {"Users", "Type", "1,2,true,30,30,15,2147483647"},
      {"Users", "ID", "2,2,true,20,20,15,2147483647"},
      {"Users", "PAM", "3,2,true,20,20,15,2147483647"},
      {"Users", "Enabled", "4,2,true,20,20,15,2147483647"},

    //Groups
      {"Groups", "Name", "0,2,true,100,100,15,2147483647"},
      {"Groups", "Description", "1,2,true,150,150,15,2147483647"},
      {"Groups", "ID", "2,2,true,20,20,15,2147483647"},
      {"Groups", "System", "3,2,true,30,30,15,2147483647"},

    //Roles
      {"Roles", "ID", "2,2,true,50,50,15,2147483647"},
      {"Roles", "Name", "0,2,true,100,100,15,2147483647"},
      {"Roles", "Description", "1,2,true,150,150,15,2147483647"},
      {"Roles", "System", "3,2,true,50,50,15,2147483647"},

    //Filters
      {"Restriction Filters", "Name", "0,2,true,100,100,15,2147483647"},
      {"Restriction Filters", "Database", "1,2,true,50,50,15,2147483647"},
      {"Restriction Filters", "Table", "2,2,true,50,50,15,2147483647"},
      {"Restriction Filters", "Condition", "3,2,true,100,100,15,2147483647"},

    //Tools
      {"Tools", "Name", "0,2,true,100,100,15,2147483647"},
      {"Tools", "Enabled", "1,2,true,20,20,15,2147483647"},
      {"Tools", "SQL", "2,2,true,20,20,15,2147483647"},
      {"Tools", "Executable", "3,2,true,20,20,15,2147483647"},
      {"Tools", "Forced Journal", "4,2,true,50,50,15,2147483647"},

    //Prompts
      {"Prompts", "Name", "0,2,true,100,100,15,2147483647"},
      {"Prompts", "Type", "1,2,true,50,50,15,2147483647"},

    //Trigger Groups
      {"Trigger Groups", "Name", "0,2,true,100,100,15,2147483647"},
      {"Trigger Groups", "Enabled", "1,2,true,50,50,15,2147483647"},

    //Triggers
      {"Triggers", "Name", "0,2,true,100,100,15,2147483647"},
      {"Triggers", "Group", "1,2,true,60,60,15,2147483647"},
      {"Triggers", "Kind", "2,2,true,60,60,15,2147483647"},
      {"Triggers", "Priority", "3,2,true,45,45,15,2147483647"},
      {"Triggers", "Debug", "4,0,true,45,45,15,2147483647"},
      {"Triggers", "Enabled", "5,0,true,45,45,15,2147483647"},
      {"Triggers", "Group Enabled", "6,0,true,45,45,15,2147483647"},
      {"Triggers", "Database", "7,2,false,65,65,15,2147483647"},
      {"Triggers", "Table", "8,2,false,65,65,15,2147483647"},
      {"Triggers", "Signal", "9,2,false,80,80,15,2147483647"},
      {"Triggers", "Interval", "10,2,false,65,65,15,2147483647"},

    //Procedures
      {"Procedures", "Name", "0,2,true,100,100,15,2147483647"},
      {"Procedures", "Type", "1,2,true,50,50,15,2147483647"},

    //User Defined Signals
      {"User Defined Signals", "Name", "0,2,true,100,100,15,2147483647"},
      {"User Defined Signals", "Comment", "1,2,true,120,120,15,2147483647"},

    //Colors
      {"Colors", "Unacknowledged", "0,2,true,100,100,15,2147483647"},
      {"Colors", "Acknowledged", "1,2,true,100,100,15,2147483647"},

    //Column Visuals
      {"Column Visuals", "Column Name", "0,2,true,50,50,15,2147483647"},
      {"Column Visuals", "Title", "1,2,true,50,50,15,2147483647"},
      {"Column Visuals", "Default Width", "2,2,true,30,30,15,2147483647"},
      {"Column Visuals", "Maximum Width", "3,2,true,30,30,15,2147483647"},
      {"Column Visuals", "Title Justify", "4,2,true,30,30,15,2147483647"},
      {"Column Visuals", "Data Justify", "5,2,true,30,30,15,2147483647"},


      {"Classes", "ID", "0,2,true,50,50,15,2147483647"},
      {"Classes", "Name", "1,2,true,100,100,15,2147483647"},

      {"Properties", "Name", "0,2,true,75,75,15,2147483647"},
      {"Properties", "Value", "1,2,true,100,100,15,2147483647"},
      {"Properties", "Description", "2,2,true,100,100,15,2147483647"},
      {"Properties", "Editable", "3,0,true,30,30,15,2147483647"},
      {"Properties", "Immediate", "4,0,true,30,30,15,2147483647"},


      {"Files", "File Name", "0,2,true,75,75,15,2147483647"},
      {"Files", "File Path", "1,2,true,120,120,15,2147483647"},
      {"Files", "Maximum Files", "2,2,true,30,30,15,2147483647"},
      {"Files", "Maximum Size", "3,2,true,30,30,15,2147483647"},
      {"Files", "Enabled", "4,2,true,30,30,15,2147483647"},

      {"PAServicesAndProcesses", "Name", "0,2,true,100,100,15,2147483647"},
      {"PAServicesAndProcesses", "Status", "1,2,true,30,30,15,2147483647"},
      {"PAServicesAndProcesses", "Host", "2,2,true,60,60,15,2147483647"},
      {"PAServicesAndProcesses", "ID", "3,2,true,30,30,15,2147483647"},

      {"Column Definitions", "Name", "0,2,true,100,100,15,2147483647"},
      {"Column Definitions", "Data Type", "1,2,true,50,50,15,2147483647"},
      {"Column Definitions", "Length", "2,2,true,30,30,15,2147483647"},
      {"Column Definitions", "Primary Key", "3,2,true,30,30,15,2147483647"},
      {"Column Definitions", "No Default", "4,2,true,30,30,15,2147483647"},
      {"Column Definitions", "No Modify", "5,2,true,30,30,15,2147483647"},
      {"Column Definitions", "System", "6,2,true,30,30,15,2147483647"},
      {"Column Definitions", "Hidden", "7,2,true,30,30,15,2147483647"},
      {"Column Definitions", "Ordinal Position", "8,2,true,30,30,15,2147483647"},

      {"Databases Definitions", "Name", "0,2,true,100,100,15,2147483647"},
      {"Databases Definitions", "Data Type", "1,2,true,70,70,15,2147483647"},
      {"Databases Definitions", "Length", "2,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "Primary Key", "3,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "No Default", "4,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "No Modify", "5,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "System", "6,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "Hidden", "7,2,true,30,30,15,2147483647"},
      {"Databases Definitions", "Ordinal Position", "8,2,true,30,30,15,2147483647"}
  };

  /**
  * Each editor table has a hashtable with its column names as the keys, the
  * value from this hashtable is the column's properties list
  */
  private Hashtable editorLookup = new Hashtable();

  //Array indexes
  private static int EDITOR_INDEX = 0;
  /**
   * These give the positions inside each definitions row: editor name at 0, column title at 1 and
   * properties string at 2. The constructor reads every row through them.
   */
  private static int COLUMN_INDEX = 1;
  private static int PROPS_LIST_INDEX = 2;

  /**
  *Constructor for the StandardTableView object
  */
  public StandardTableView() {
    // Points at the column table for the editor of the row being read; it is fetched again for
    // each row.
    Hashtable activeList = null;

    // Rows are read in array order. If a later row repeats both the editor and the title of an
    // earlier one, its string replaces the earlier string, because Hashtable.put overwrites.
    for (int def = 0; def < definitions.length; def++) {
      // For example, the first "Hosts" row finds no table here, and the next two rows for "Hosts"
      // reuse the table it created.
      activeList = (Hashtable) editorLookup.get(definitions[def][EDITOR_INDEX]);

      // The first row seen for an editor creates that editor's table, so only editors with at
      // least one row appear.
      if (activeList == null) {
        activeList = new Hashtable();
        // The new table is put in before the column is added, so rows later in the array find it
        // by the same editor string.
        editorLookup.put(definitions[def][EDITOR_INDEX], activeList);
      }
      // The title is stored exactly as written, spaces included, such as "Save Required" under
      // "PAs".
      activeList.put(definitions[def][COLUMN_INDEX], definitions[def][PROPS_LIST_INDEX]);
    }
  }


  /**
  * Gets the properties list for a column of an editor
  *
  * @param editor The editor name
  * @param columnName The column name
  * @return The properties list, or null if the editor is unknown
  */
  public String getPropertiesForColumn(String editor, String columnName) {
    // Starts null so that a missing editor is caught by the check below.
    Hashtable cl = null;
    // Hashtable keys match by String.equals, so "hosts" finds nothing while "Hosts" does. A null
    // editor makes Hashtable.get throw NullPointerException.
    cl = (Hashtable) editorLookup.get(editor);

    if (cl == null) {
      // An editor name not present in definitions gives null, not an empty result.
      return null;
    }

    // For example, ("Hosts", "Region") returns "2,10,true,75,75,15,2147483647". A title missing
    // under a known editor, such as ("Hosts", "Port"), also returns null, so callers cannot tell
    // the two misses apart.
    return (String) cl.get(columnName);
  }
}
