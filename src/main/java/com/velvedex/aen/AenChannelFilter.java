/*
 * Holds a channel's table filters twice: in a list that keeps the order they were added, and in a
 * map keyed by each filter's getTableName.
 */
package com.velvedex.aen;

import java.util.Hashtable;
import java.util.LinkedList;

public class AenChannelFilter
{
  LinkedList filters = new LinkedList ();

  String channelName = "";

  /**
   * Only the filter added last for a table name is kept here; earlier ones with the same name stay
   * in the list.
   */
  Hashtable tableView = new Hashtable ();
  public AenChannelFilter ()
  {
  }

  /**
   * Only the map is cleared, so lookups return null while getFilters still lists every filter.
   */
  public void clearTableView ()
  {
    tableView.clear ();
  }

  public String getChannelName ()
  {
    return channelName;
  }

  public LinkedList getFilters ()
  {
    // Returns the live list, so changes made through it do not reach tableView.
    return filters;
  }

  /**
   * The key is the table name used in addTableFilter; returns null when absent.
   */
  public AenTableFilter getFilterForChannel (String name)
  {
    return (AenTableFilter) tableView.get (name);
  }

  public void addTableFilter (AenTableFilter atf)
  {
    filters.addLast (atf);
    tableView.put (atf.getTableName (), atf);
  }

  public void removeTableFilter (AenTableFilter atf)
  {
    if (filters.contains (atf))
    {
      filters.remove (atf);
      tableView.remove (atf.getTableName ());
    }
  }

  public void setChannelName (String channelName)
  {
    this.channelName = channelName;
  }

}
