/*
 * Holds one static JDBC Connection shared by every caller and runs queries on it through
 * ObjectServerConnect's manager. createConnection or setConnection installs it, and getResultSet
 * and executeSQL then use whichever connection was installed last, so callers in different places
 * affect each other. executeSQL flattens a query's first column into a String array.
 */
package com.velvedex.centralconfig.db;

import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DbConnection
{
    static boolean DEBUGGING = false;
    /**
     * Shared by all the static methods; replaced by createConnection, setConnection and the
     * two-argument executeSQL.
     */
    public static Connection connection = null;

    private static String currentCCServer = "";

    static boolean notInitialized = true;

    public DbConnection()
    {
        out(" connection init");
    }


    public static Connection createConnection(
                                String server,
                                String login,
                                String database,
                                String cc_location,
                                String driverString)
    {
        setConnection(ObjectServerConnect.getManager().getConnection(server,database,login,cc_location));
        return connection;
    }

    /**
            * Set the parameters connection to the public object. <p>
    */
    public static void setConnection(Connection connection)
    {

        DbConnection.connection = connection;

    }

          public static String[] executeSQL(Connection connection, String sql)
          {
                  // The shared connection is replaced first, so later one-argument calls also use
                  // this connection.
                  setConnection(connection);
                  return executeSQL(sql);
          }

    public static ResultSet getResultSet(String sql)
    {
                try {
                    // Any exception, not only SQLException, is printed and becomes a null return.
                    return ObjectServerConnect.getManager().doQuery(connection,sql);
		}
		catch(Exception error) {
                    System.out.println("<<<>>>");
			error.printStackTrace();
		}
		return null;
    }

       /**
               * Execute the sql parameter Statement <p>
       */
          public static String[] executeSQL(String sql)
          {
        System.out.println(" LOOKING $ " + sql);
                  Vector result = new Vector(10);
                  String[] resultStrings = new String[0];
                  try
                  {

        ResultSet theResult = getResultSet(sql);

        // A failed query gives an empty array, the same result as a query with no rows.
        if (theResult == null)
          return resultStrings;
        int colCount = 0;
        while (theResult.next())
        {
          // Only column 1 is kept, so three rows of any width give a three-element array.
          result.addElement(theResult.getString(1));
          colCount++;
        }

                  /**@todo WORKS ONLY FOR ONE COL RESULTS!!! */
                                result.trimToSize();
                                result.trimToSize();
				int resultSize = result.size();
				resultStrings = new String[resultSize ];
				for (int lineNo = 0; lineNo < resultSize ; lineNo++)
                                                resultStrings[lineNo] = result.elementAt(lineNo).toString();
                      }
                      catch (SQLException exception)
                      {
                                        // Some rows may already be read, but the empty array is
                                        // still returned, because resultStrings is filled only
                                        // after the loop.
                                        System.out.println("DB Error " + exception.getMessage());
                      }
                      return resultStrings;
          }

          public static String[] executeSQL(String sql, String userData)
          {
                return null;
          }

          public static void out(String s)
          {
              if(DEBUGGING) System.out.println(s);
          }

  }
