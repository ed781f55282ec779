/*
 * Saves, loads and deletes named table filters for each user and view, storing them as string
 * properties either in the remote central repository (when Lib.ENTERPRISE_MODE is set) or in a
 * local properties file. Each view keeps a comma-separated list of filter names under a "list"
 * key, and each filter's definition sits under its own key as CSV triples of column, op and value.
 * Saving writes the definition and then adds the name to the list; removing deletes the definition
 * and then rewrites the list without that name. Saving from the table, loading and clearing all
 * use the JmTable set through the constructor or setTable, and lastLoaded tracks the filter most
 * recently saved or loaded.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.BasicTableFilter;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.TableFilter;

import java.util.Vector;

public class TableFilterManager
{


  /**
   * Each stored filter takes three CSV values in the order column name, op, value, and loadFilter
   * reads them back in that order.
   */
  private final static int DATA_COUNT = 3;
  // e.g. 'table.filter.currentUser.viewName.list'
  // no entries means that the tableFilter doesn't exist
  // e.g. 'table.filter.currentUser.viewName.filterName'
  // <columnName>,<op>,<value>,<columnName>,<op>,<value>,<columnName>,<op>,<value>
  // the filter name list is a comma separated list of filter names.
  // columns are comma seperated values...
  private final static String TABLE_FILTER_PREFIX = "table.filter.";
  private final static String TABLE_FILTER_LIST = "list";
  // /used to build the table filter property key
  private final static String KEY_SEPERATOR = ".";
  private final static String PROPERTY_SEPERATOR = ",";
  /**
   * Fetched once per instance by the field initializer; getRCR logs the error and leaves this null
   * if the lookup throws.
   */
  private RemoteCentralRepository rcr = getRCR();
  /**
   * Part of every property key, so after setCurrentUser all later reads and writes address that
   * user's filters.
   */
  private String currentUserName = ConfigurationContext.getCurrentUserName();
  private final static String propsFile = "tablefilters.properties";
  private JmTable table;
  /**
   * Set by a successful save or load, and reset to null by clearFilters or when removeFilter
   * deletes the filter with this exact name.
   */
  private String lastLoaded = null;


  public TableFilterManager()
  {
  }


  public TableFilterManager(JmTable table)
  {
    this.table = table;
  }


  public String getLastFilterLoaded()
  {
    return lastLoaded;
  }


  public void setLastFilterLoaded(String name)
  {
    lastLoaded = name;
  }


  public void setCurrentUser(String name)
  {
    currentUserName = name;
  }


  public void setTable(JmTable table)
  {
    this.table = table;
  }


  public void clearFilters()
  {
    table.clearFilters();
    setLastFilterLoaded(null);
  }


  public void saveFilter(String viewName, String filterName)
  {
    if(table == null)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
        "TableFilterManager.saveFilter", "Table has not been set.");

      return;
    }

    saveFilter(viewName, filterName, table.getFilters());
  }


  public void saveFilter(String viewName, String filterName, TableFilter[] filters)
  {
    String columnName = null;
    String value = null;
    String op = null;

    try
    {
      CSVString csv = new CSVString();

      for(int count = 0; count < filters.length; count++)
      {
        columnName = filters[count].getColumnName();
        // The op is stored as text; loadFilter turns it back into an int with Integer.parseInt.
        op = "" + filters[count].getOp();
        value = filters[count].getValue().toString();

        csv.parseValue(columnName);
        csv.parseValue(op);
        csv.parseValue(value);
      }

      // For a view "orders" and filter "open", the key is table.filter.<user>.orders.open.
      putProperty(getFilterDefinitionKey(viewName, filterName), csv.getValueList());
      setLastFilterLoaded(filterName);
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.saveFilter", exc);
    }

    // Runs after the try block, so the name is added to the view's list even if building or
    // writing the definition threw.
    putFilterName(viewName, filterName);
  }


  public BasicTableFilter[] loadFilter(String viewName, String filterName)
  {
    int count = -1;

    String columnName = null;
    String value = null;
    int op = -1;
    Vector vect = null;
    BasicTableFilter[] filters = null;
    BasicTableFilter filter = null;

    try
    {
      String vals = getProperty(getFilterDefinitionKey(viewName, filterName));

      // With no stored definition the method returns null before the table's filters are cleared.
      if(vals == null) return null;

      vect = new CSVString(vals).getValues();
      // Integer division drops a trailing partial triple, so 7 stored values give an array of 2
      // filters.
      filters = new BasicTableFilter[vect.size() / DATA_COUNT];

      count = 0;
      // Existing table filters are removed first, so the loaded filter replaces them rather than
      // adding to them.
      clearFilters();

      // The loop stops once fewer than three values remain; with 7 values it reads indices 0 to 5,
      // so filterCount never passes the array length.
      for(int filterCount = 0; count < vect.size() && (count + DATA_COUNT <= vect.size()); )
      {
        filter = new BasicTableFilter();
        columnName = (String)vect.elementAt(count++);
        op = Integer.parseInt((String)vect.elementAt(count++));
        value = (String)vect.elementAt(count++);

        // Each triple is queued on the table as it is read, and table.filterData applies them all
        // after the loop.
        table.addSequentialFilter(value, op, columnName);

        filter.setColumnName(columnName);
        filter.setOp(op);
        filter.setValue(value);
        filters[filterCount++] = filter;
      }

      setLastFilterLoaded(filterName);
      table.filterData();
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.loadFilter", exc);

      return null;
    }

    return filters;
  }


  public void removeAllFilters(String viewName)
  {
    String filterNames = getFilterNameList(viewName);

    if(filterNames.length() > 0)
    {
      String[] list = filterNames.split(PROPERTY_SEPERATOR);

      for(int count = 0; count < list.length; count++)
      {
        // Skips empty names, such as those left by a doubled comma in the stored list.
        if(list[count] == null || list[count].length() == 0) continue;

        removeFilter(viewName, list[count]);
      }
    }
  }


  public void removeFilter(String viewName, String filterName)
  {
    String[] list = null;
    String filterNamesMinusTheOneSupplied = null;

    try
    {
      if(filterName == null || filterName.length() == 0) return;

      // The definition key is built from the exact name given, while the list filtering below
      // ignores case.
      removeTableFilter(viewName, filterName);

      String filterNames = getFilterNameList(viewName);

      if(filterNames.length() > 0)
      {
        filterNamesMinusTheOneSupplied = "";
        list = filterNames.split(PROPERTY_SEPERATOR);

        // Every entry equal to filterName when case is ignored is dropped, so "Open" and "open"
        // both leave the list.
        for(int count = 0; count < list.length; count++)
          if(filterName.compareToIgnoreCase(list[count]) != 0)
            filterNamesMinusTheOneSupplied += list[count] + PROPERTY_SEPERATOR;

        // Trims the separator the loop leaves at the end: removing "b" from "a,b,c" builds "a,c,"
        // and stores "a,c". Removing the only name stores an empty string.
        if(filterNamesMinusTheOneSupplied.endsWith(PROPERTY_SEPERATOR))
          filterNamesMinusTheOneSupplied = filterNamesMinusTheOneSupplied.substring(0,
            filterNamesMinusTheOneSupplied.length() - 1);

        putProperty(getFiltersListKey(viewName), filterNamesMinusTheOneSupplied);
      }

      if(filterName.equals(lastLoaded)) setLastFilterLoaded(null);
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.removeFilter", exc);
    }
  }


  private String getFiltersListKey(String viewName)
  {
    // For view "orders" this gives table.filter.<user>.orders.list.
    return TABLE_FILTER_PREFIX + currentUserName + KEY_SEPERATOR + viewName + KEY_SEPERATOR +
      TABLE_FILTER_LIST;
  }


  private String getFilterDefinitionKey(String viewName, String filterName)
  {
    String key = TABLE_FILTER_PREFIX + currentUserName + KEY_SEPERATOR + viewName;

    // With a null or empty filter name the key stops at the view segment.
    if(filterName != null && filterName.length() > 0)
      key = key.concat(KEY_SEPERATOR).concat(filterName);

    return key;
  }


  public void putFilterName(String viewName, String filterName)
  {
    String[] list = null;

    try
    {
      if(filterName == null || filterName.length() == 0) return;

      String filterNames = getFilterNameList(viewName);

      if(filterNames.length() > 0)
      {
        list = filterNames.split(PROPERTY_SEPERATOR);

        for(int count = 0; count < list.length; count++)
          if(filterName.compareToIgnoreCase(list[count]) == 0) return;

        putProperty(getFiltersListKey(viewName), filterNames + PROPERTY_SEPERATOR + filterName);
      }
      else
        putProperty(getFiltersListKey(viewName), filterName);
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.putFilterName", exc);
    }
  }


  public String getFilterNameList(String viewName)
  {
    String vals = null;

    try
    {
      if(Lib.ENTERPRISE_MODE)
        vals = rcr.getLookupStringRMI(getFiltersListKey(viewName));
      else
        vals = getProperty(getFiltersListKey(viewName));

      // A missing list becomes an empty string; only an exception leads to the null return below.
      if(vals == null) vals = "";

      return vals;
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.getFilterNameList", exc);
    }

    return null;
  }


  public Vector getFilterNames(String viewName)
  {
    if(viewName == null || viewName.length() == 0) return new Vector(0);

    Vector nameVect = null;
    String vals = null;

    try
    {
      if(Lib.ENTERPRISE_MODE)
        vals = rcr.getLookupStringRMI(getFiltersListKey(viewName));
      else
        vals = getProperty(getFiltersListKey(viewName));

      // A missing or empty list gives an empty Vector; a null Vector comes back only if an
      // exception is thrown.
      if(vals == null || vals.length() == 0) return new Vector(0);

      nameVect = new CSVString(vals).getValues();
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.getViewNames", exc);
    }

    return nameVect;
  }


  private String getProperty(String key)
  {
    try
    {
      // The storage backend is chosen on every call; local mode reads from the user attributes of
      // tablefilters.properties.
      if(Lib.ENTERPRISE_MODE)
        return rcr.getLookupStringRMI(key);
      else
        return Lib.getUserAttributeString(propsFile, key);
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.getProperty", exc);
    }

    return null;
  }


  /**
   * Returns the repository's result in enterprise mode, true after a local write, and false if
   * either path throws.
   */
  private boolean putProperty(String key, String value)
  {
    try
    {
      if(Lib.ENTERPRISE_MODE)
        return rcr.putLookupRMI(key, value);
      else
      {
        Lib.setPersonalAttributeString(propsFile, key, value);

        return true;
      }
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.putProperty", exc);
    }

    return false;
  }


  /**
   * Exceptions are logged and not passed on, so removeFilter goes on to rewrite the list even if
   * this delete fails.
   */
  private void removeProperty(String key)
  {
    try
    {
      if(Lib.ENTERPRISE_MODE)
        rcr.removeLookupRMI(key);
      else
        Lib.removeUserAttribute(propsFile, key);
    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.removeProperty", exc);
    }
  }


  private void removeTableFilter(String viewName, String filterName)
  {
    removeProperty(getFilterDefinitionKey(viewName, filterName));
  }


  /**
   * Static so the field initializer can call it before the constructor body runs.
   */
  private static RemoteCentralRepository getRCR()
  {
    RemoteCentralRepository rcr = null;

    try
    {
      rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

    }
    catch(Exception exc)
    {
      ConfigurationContext.getLogger().logSystem("TableFilterManager.getRCR", exc);
    }

    return rcr;
  }

}
