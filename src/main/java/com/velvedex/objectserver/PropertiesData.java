/*
 * Reads server properties from catalog.properties and changes them with alter system set
 * statements through the inherited dbConn. Lookups either return the wrapped result set or build a
 * PropertyItem from the first matching row. getTypedValue then turns an item's text value into an
 * Integer, Long, BigInteger, Boolean or String according to the PROP_TYPE codes. The three
 * updateProperty overloads differ only in how the new value is written into the statement. Each
 * one logs an audit line only when executeUpdate returns zero.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PropertyItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data class for accessing the objectserver catalog.properties
 */
public class PropertiesData extends ObjectServerData {
  public static final String PROPS_TABLE = "catalog.properties";
  public static final String PROPS_NAME = "PropName";
  public static final String PROPS_GROUP = "PropGroup";
  public static final String PROPS_DESCRIPTION = "Description";
  public static final String PROPS_TYPE = "Type";
  public static final String PROPS_VALUE = "Value";
  public static final String PROPS_IS_MODIFIYABLE = "IsModifyable";
  public static final String PROPS_IS_IMMEADIATE = "IsImmediate";
  public static final String PROPS_IS_ADVANCED = "IsAdvanced";
  public static final String [] PROPS_COLUMNS = {
     PROPS_NAME,
     PROPS_GROUP,
     PROPS_DESCRIPTION,
     PROPS_TYPE,
     PROPS_VALUE,
     PROPS_IS_MODIFIYABLE,
     PROPS_IS_IMMEADIATE,
     PROPS_IS_ADVANCED
  };
  /**
   * Type codes read from the Type column into PropertyItem and tested by getTypedValue. Only the
   * integer, unsigned, 64-bit and boolean codes get special handling there; every other code
   * returns the value text unchanged.
   */
  public static final int PROP_TYPE_INVALID=0;
  public static final int PROP_TYPE_SHORT=1;
  public static final int PROP_TYPE_INTEGER=2;
  public static final int PROP_TYPE_UNSIGNED=3;
  public static final int PROP_TYPE_BOOLEAN=4;
  public static final int PROP_TYPE_REAL=5;
  public static final int PROP_TYPE_UTC=6;
  public static final int PROP_TYPE_STRING=7;
  public static final int PROP_TYPE_BINARY=8;
  public static final int PROP_TYPE_INTEGER64=9;
  public static final int PROP_TYPE_UNSIGNED64=10;
    
  public PropertiesData()
  {
    super();
  }
  public PropertiesData (ObjectServerConnect osc, Connection dbConn) throws Exception
  {
    super(osc, dbConn);
  }

  /**
   * Passes an empty where clause to select every property row; the caller must close the returned
   * set.
   */
  public ResultSet getAllProperties() throws SQLException
  {
    ResultSet rs = DBInteractor.querySingleTable(dbConn, PROPS_TABLE, PROPS_COLUMNS, "");
    return new MuseResultSet (rs);
  }

  public ResultSet getProperty(String propName) throws SQLException
  {
      String whereClause = PROPS_NAME + " = '" + DBInteractor.escapeForOS(propName) + "'";
      ResultSet rs = DBInteractor.querySingleTable(dbConn, PROPS_TABLE, PROPS_COLUMNS, whereClause);
      return new MuseResultSet (rs);
  }

  /**
   * Builds an item from the first row only. It returns null when no row matches or the query
   * returns null. Only the description, name, type, value and modifiable flag are copied, so the
   * group, immediate and advanced fields stay unset on the item.
   */
  public PropertyItem getPropertyItem(String propName) throws SQLException
  {
      String whereClause = PROPS_NAME + " = '" + DBInteractor.escapeForOS(propName) + "'";
      ResultSet rs = DBInteractor.querySingleTable(dbConn, PROPS_TABLE, PROPS_COLUMNS, whereClause);
      MuseResultSet mrs;
      PropertyItem item = null;
      if (rs != null)
      {
          mrs = new MuseResultSet (rs);
          while (mrs.next())
          {
              item = new PropertyItem();
              item.setDescription(mrs.getString(PROPS_DESCRIPTION));
              item.setPropertyName(mrs.getString(PROPS_NAME));
              item.setType(mrs.getInt(PROPS_TYPE));
              item.setValue(mrs.getString(PROPS_VALUE));
              item.setIsModifyable(mrs.getBoolean(PROPS_IS_MODIFIYABLE));
              // only one result expected
              break;
          }
          // The set is closed only inside the non-null branch, after the single row has been read.
          DBInteractor.closeResultSet(rs);
      }
      return item;
  }

  /**
   * The number is written without quotes: propName Foo and value 42 give alter system set 'Foo' =
   * 42. An SQLException is logged and rethrown, and any other exception is logged and gives false.
   */
  public boolean updateProperty(String propName, long newValue) throws SQLException
  {
    try {
      String statement = "alter system set '" + DBInteractor.escapeForOS(propName) + "' = " + newValue;
      // A non-zero result means the alter failed
      if(DBInteractor.executeUpdate(dbConn, statement) != 0)
          return (false);
      logAuditMessage("Updated property " + propName + " to " + newValue);
    }
    catch(SQLException e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         throw e;
    }
    catch(Exception e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         return false;
    }
    return(true);
  }

  /**
   * Text values go through update, which escapes and quotes the value as well as the name.
   */
  public boolean updateProperty(String propName, String newValue) throws SQLException
  {
    return(update(propName, newValue));
  }

  /**
   * String concatenation writes the boolean as true or false, so the statement ends in "= true" or
   * "= false" without quotes.
   */
  public boolean updateProperty(String propName, boolean newValue) throws SQLException
  {
    try {
      String statement = "alter system set '" + DBInteractor.escapeForOS(propName) + "' = " + newValue;
      // A non-zero result means the alter failed
      if(DBInteractor.executeUpdate(dbConn, statement) != 0)
          return (false);

      logAuditMessage("Updated property " + propName + " to " + newValue);
    }
    catch(SQLException e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         throw e;
    }
    catch(Exception e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         return false;
    }
    return(true);
  }

  private boolean update(String propName, String newValue) throws SQLException
  {
    try {
      // Unlike the long and boolean overloads, this one escapes the value and wraps it in quotes,
      // so value abc ends the statement with = 'abc'.
      String statement = "alter system set '" + DBInteractor.escapeForOS(propName) + "' = '" + DBInteractor.escapeForOS(newValue) + "'";
      // A non-zero result means the alter failed
      if(DBInteractor.executeUpdate(dbConn, statement) != 0)
          return (false);

      logAuditMessage("Updated property " + propName + " to " + newValue);
    }
    catch(SQLException e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         throw e;
    }
    catch(Exception e) {
         ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PropertiesData",
                                               "Failed to update property: " + e.toString());
         return false;
    }
    return(true);
  }

  /**
   * A type code not listed in the switch falls to default and returns the raw String value; this
   * covers the short, real, UTC, string and binary codes.
   */
  public Object getTypedValue(PropertyItem item)
  {
    int type = item.getType();
    Object obj = null;
    
    switch (type)
    {
        case PROP_TYPE_UNSIGNED:
        case PROP_TYPE_UNSIGNED64:
        case PROP_TYPE_INTEGER64:
        case PROP_TYPE_INTEGER:
            // Unsigned, 64-bit and integer values come back as an Integer when they fit in 32 bits,
            // otherwise as a Long or, beyond 64 bits, a BigInteger. A null value gives null.
            String numText = item.getValue();
            if (numText == null)
                break;
            // Text that is not an integer makes the BigInteger constructor throw
            // NumberFormatException, and this method does not catch it.
            BigInteger num = new BigInteger(numText);
            // bitLength leaves out the sign bit. So 2147483647 (31 bits) and -5 become an Integer,
            // 4294967295 (32 bits) becomes a Long, and 18446744073709551615 (64 bits) stays a
            // BigInteger.
            if (num.bitLength() < 32)
                obj = new Integer(num.intValue());
            else if (num.bitLength() < 64)
                obj = new Long(num.longValue());
            else
                obj = num;
            break;
        case PROP_TYPE_BOOLEAN:
            // Boolean.valueOf returns true only for "true" in any letter case; any other text,
            // including null, gives false.
            obj = Boolean.valueOf(item.getValue());
            break;
        default:    
            obj = item.getValue();
    }
    return obj;
  }
    
  //******************** Test Code ************************
  public static void main(String[] args) {
    try {
      ResultSet rs = null;
      ObjectServerConnect osc = new ObjectServerConnect();
      Connection dbConn = testConnectionSetup(args, osc);
      if(dbConn == null) {
        System.out.println("Failed to connect to the object server");
        System.exit(1);
      }
      PropertiesData props = new PropertiesData(osc, dbConn);
      rs = props.getAllProperties();
      if(rs == null)
        System.out.println("Error: failed getAllProperties");
      
      printResultSet(rs);
      
      rs = props.getProperty("BACKUPOBJECTSERVER");
      System.out.println("Single property " + "BACKUPOBJECTSERVER" + ": ");
      printResultSet(rs);
      
      if(!props.updateProperty("BACKUPOBJECTSERVER", true))
        System.out.println("Error: failed updateProperty");

      rs = props.getProperty("BACKUPOBJECTSERVER");
      System.out.println("Updated property " + "BACKUPOBJECTSERVER to true: ");
      printResultSet(rs);

      if(!props.updateProperty("BACKUPOBJECTSERVER", false))
      	System.out.println("Error: failed updateProperty");
        
      rs = props.getProperty("BACKUPOBJECTSERVER");
      System.out.println("Updated property " + "BACKUPOBJECTSERVER to false: ");
      printResultSet(rs);
      
    }
    catch (Exception e) {
      System.out.println (e.toString());
      e.printStackTrace();
    }

    System.exit(1);
  }
}
