/*
 * Holds an ObjectServer connection, the connector object that opened or describes it, and the
 * login name, and gives subclasses shared helpers built on them. A data source comes either from
 * an open Connection or from a connection opened through the connector. Both paths clear the
 * cached MetaData, so getMetaData rebuilds it lazily for the current connection. Audit logging
 * combines the configuration user, the stored login name, and the host and port the connector
 * reports for the connection. Static helpers validate ObjectServer object names and Swing input
 * fields against column metadata, print result sets, and open a test connection from command-line
 * options.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.common.jms.ArgParser;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ObjectServerData {

    /**
     * Connector used to open connections and to look up the user, host and port of dbConn; it
     * stays null after the no-argument constructor until a data source is set.
     */
    protected ObjectServerConnect osc = null;

    /**
     * Connection that every query in this class and its subclasses runs against; getMetaData
     * returns null while it is null.
     */
    protected Connection dbConn = null;

    /**
     * Lazily built metadata for dbConn; setDataSource always resets it to null so a new connection
     * gets its own metadata.
     */
    protected MetaData metaData = null;

    /**
     * Login name used in audit messages; taken from the connector for an existing connection, or
     * from the user argument when this class opens the connection.
     */
    protected String userName = null;

    //the user_name break down constants
    static final String USER_AS = " as ";

    /**
     * Leaves every field null, so a setDataSource call is needed before queries, getMetaData or
     * audit logging can work.
     */
    public ObjectServerData() {
    }


    /**
     * Uses a database connection already obtained through the given
     * ObjectServerConnect.
     * @throws Exception
     */
    public ObjectServerData(ObjectServerConnect aOSC, Connection dc)
            throws Exception {
        setDataSource(aOSC, dc);
    }


    /**
     * Uses a connection obtained directly from the ObjectServer driver.
     * @throws Exception
     */
    public ObjectServerData(Connection dc) throws Exception {
        // Uses the connector returned by ObjectServerConnect.getManager() to resolve the user name
        // of the supplied connection.
        setDataSource(ObjectServerConnect.getManager(), dc);
    }


    /**
     * Opens a new connection through the given ObjectServerConnect using
     * the host, port, user and password.
     * @throws Exception
     */
    public ObjectServerData(ObjectServerConnect aOSC,
                            String host,
                            String port,
                            String user,
                            String pass) throws Exception {
        setDataSource(aOSC, host, port, user, pass);
    }


    /**
     * Adopts an already open connection; it throws before changing any field if dc is null, so a
     * rejected call keeps the previous data source.
     */
    public void setDataSource(ObjectServerConnect aOSC, Connection dc) throws Exception {
        if (dc == null) throw new Exception("null parameter passed");
        // assign ready to use data source to this class
        osc = aOSC;
        dbConn = dc;
        // Dropping the cache makes the next getMetaData call build metadata for the new
        // connection.
        metaData = null;
        // obtain the userName.
        userName = aOSC.getUserName( dc);
    }


    /**
     * Opens a new connection through aOSC; host and port must be non-null, while user and pass are
     * passed on unchecked. osc and dbConn are assigned before the null check, so a failed attempt
     * leaves dbConn null with the new connector in place.
     */
    public void setDataSource(ObjectServerConnect aOSC, String host, String port, String user, String pass) throws Exception {
        if (host == null || port == null)
            throw new Exception("null parameter passed");

        osc = aOSC;
        //need to make a connection
        dbConn = osc.getConnection(host, port, user, pass);
        if (dbConn == null)
            throw new Exception("failed to get database connection from the ObjectServer connection");
        this.userName = user;
        metaData = null;
    }


    /**
     * The base implementation always throws, so related data can only be linked on an instance
     * whose class supplies its own version of this method.
     */
    public void setRelatedData(ObjectServerData osd) throws Exception {
        throw new Exception("ObjectServerData.setReltaedData:  this base method should not have been called");
    }


    /**
     * The base implementation reports no related data types by returning an empty array.
     */
    public int[] getRelatedDataTypes() {
        return (new int[0]);
    }


    /**
     * Returns the cached MetaData, creating it on first use.
     * Returns null if there is no connection or the MetaData cannot be created.
     */
    public MetaData getMetaData() {
        // Without a connection nothing can be described, so null is returned and nothing is
        // cached.
        if (dbConn == null)
            return null;

        if (metaData != null)
            return metaData;

        // If construction throws, the exception is discarded, null is returned and the cache stays
        // empty, so the next call tries again.
        try {
            metaData = new MetaData(osc, dbConn);
            return metaData;
        } catch (Exception e) {

        }
        return null;
    }


    public Connection getDatabaseConnection() {
        return dbConn;
    }


    public ObjectServerConnect getObjectServerConnection() {
        return osc;
    }


    /**
     * Prints each row as its column values followed by single spaces, reading VARCHAR columns with
     * getString and all others through getObject().toString(). A blank line ends the output, and
     * SQL errors are only printed.
     */
    protected static void printResultSet(ResultSet rs) {
        try {
            ResultSetMetaData meta = rs.getMetaData();
            int noCol = meta.getColumnCount();
            String s;
            while (rs.next()) {
                s = "";
                for (int i = 1; i <= noCol; i++) {
                    if (meta.getColumnType(i) == Types.VARCHAR) {
                        s += rs.getString(i);
                    } else {
                        s += rs.getObject(i).toString();
                    }
                    s = s + " ";
                }

                System.out.println(s);
            }

            System.out.println("");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a test connection from the command-line options -host, -port, -user and -password,
     * using only the first value of each and built-in defaults for any option left out; -help
     * prints the usage and returns null. A CentralRepository is created and initialized before
     * connecting, and any failure along the way prints a trace and yields null instead of
     * throwing.
     */
    protected static Connection testConnectionSetup(String[] args, ObjectServerConnect osc) {
        //process the command line args
        ArgParser ap = new ArgParser(args);

        if (ap.isOptionUsed("-help")) {
            System.out.println("options: [-host <host name>]" + " [-port <port num>]" + " [-user <user name>]" + " [-password <password>]");
            return null;
        }

        String host = "osdev1.example";
        String port = "4200";
        String user = "root";
        String pass = "";

        Vector v = null;

        v = ap.getOptionArgs("-host");
        if (v != null)
            host = (String) v.get(0);

        v = ap.getOptionArgs("-port");
        if (v != null)
            port = (String) v.get(0);

        v = ap.getOptionArgs("-user");
        if (v != null)
            user = (String) v.get(0);

        v = ap.getOptionArgs("-password");
        if (v != null)
            pass = (String) v.get(0);

        CentralRepository cr = null;
        Connection dbConn = null;

        try {
            try {
                cr = new CentralRepository();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }

            cr.initialize();
            //get connection
            dbConn = osc.getConnection(host, port, user, pass);
            if (dbConn == null) {
                System.out.println("Error: failed to connect");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dbConn;
    }


    public String getUserName() {
        return userName;
    }


    /**
     * Writes an INFO audit entry whose actor reads as the configuration user, then " as ", then
     * the stored login name (for example admin as root). Its source is the host and port of dbConn
     * joined by a comma.
     */
    public void logAuditMessage(String message) {
        ConfigurationContext.getLogger().logAudit(Logger.INFO,
                                                  ConfigurationContext.getCurrentUserName() + USER_AS + getUserName(),
                                                  osc.getHost(dbConn) + ", " + osc.getPort(dbConn), message);
    }


    /**
     * Checks a name with the default limit of 40 characters and no spaces allowed.
     */
    public static String verifyOSName(String name) {
        return verifyOSName(name, 40, false);
    }


    /**
     * Returns null when the name is acceptable, otherwise the first failing rule as a user-facing
     * message. The checks run in this order: empty, too long, first character, each character,
     * reserved word. For example "1abc" fails on the first character, and "my name" fails on
     * spaces unless allowSpaces is true. name must be non-null, since its length is read first.
     */
    public static String verifyOSName(String name, int maxLength, boolean allowSpaces) {
        //Naming rules for OS objects:
        // 1) Must not exceed maxLength characters
        // 2) Must consist of letter/digit/under-scores (and spaces if allowed)
        // 3) Must begin with a letter
        if (name.length() == 0) return ("Name must be supplied.");
        if (name.length() > maxLength) return ("Name must not be more than " + maxLength + " characters long.");

        if (! Character.isLetter(name.charAt(0)))
            return ("Name must start with a letter.");

        char space = ' ';
        // Letters and digits pass straight through; any other character must be a permitted space
        // or an underscore.
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (! Character.isLetterOrDigit(ch)) {
                if (ch == space) {
                    if ( ! allowSpaces) {
                        return ("Name cannot contain spaces.");
                    }
                }
                else if (( ch != '_')) {
                    return ("Name can only contain letters or numbers or under-score characters.");
                }
            }
        } // for

        // Reserved words are checked last, so a name that also breaks a character rule gets the
        // character message.
        if (MetaData.isReservedWord(name))
            return ("The specified name is an ObjectServer reserved keyword.");

        return (null);
    }


    /**
     * Checks for the character set, wether or not it's type of an number, and the string length.
     * Based on the values found in the database using the meta data.
     * A message String is returned if field was verified not be okay.
     */
    public static String verifyField(JComponent field,
                                     MetaData metaData,
                                     String dbName,
                                     String tableName,
                                     String columnName,
                                     boolean emptyFieldIsAllowed)
    {
        return verifyField(field,
                           metaData,
                           null,
                           dbName,
                           tableName,
                           columnName,
                           emptyFieldIsAllowed);
    }


    /**
     * Returns a message for the first problem found, or null. Null is also returned, after
     * logging, when metaData is missing, the column is unknown, the column type is neither VARCHAR
     * nor INTEGER, or any exception occurs. The column's length and data type come from the
     * metadata cache and decide which checks run. When friendlyFieldName is null, the message
     * calls the input Field.
     */
    public static String verifyField(JComponent field,
                                     MetaData metaData,
                                     String friendlyFieldName,
                                     String dbName,
                                     String tableName,
                                     String columnName,
                                     boolean emptyFieldIsAllowed)
    {
        try {
            if (metaData == null) {
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "OSInputVerifier", "Do not have access to a meta data object.");
                return null;
            }

            ColumnMetaItem cmi = metaData.getCachedColumnMeta(dbName, tableName, columnName);
            if (cmi == null) {
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "OSInputVerifier", "Failed to get meta information for column: " + dbName + "." + tableName + "." + columnName);
                return null;
            }
            int maxLength = cmi.getLength();
            int dataType = cmi.getDataType();

            if (friendlyFieldName == null)
                friendlyFieldName = "Field";

            switch (dataType) {
            case MetaData.COLUMN_DATA_TYPE_VARCHAR: // character column

                String textComp = null;
                // Only these text component types are read; any other component passes without
                // checks.
                if (field instanceof JTextField)
                    textComp = ((JTextField) field).getText();
                else if (field instanceof JTextArea)
                    textComp = (((JTextArea) field).getText());
                else if (field instanceof TextEditorPanel)
                    textComp = ((TextEditorPanel) field).getText();
                else if (field instanceof JEditorPane)
                    textComp = (((JEditorPane) field).getText());
                else
                    return null;

                // Emptiness ignores surrounding whitespace, but the length check below counts the
                // untrimmed text, so "ab " counts as 3 characters against a limit of 2.
                if ((emptyFieldIsAllowed == false) && (textComp.trim().length() == 0)) {
                    field.requestFocus();
                    return friendlyFieldName + " cannot be left empty.";
                }

                if (textComp.length() > maxLength) {
                    field.requestFocus();
                    return friendlyFieldName + " has a maximum length of " + maxLength + " characters.";
                }

                // The character-set check runs after the length check and, unlike the checks
                // above, leaves focus where it is.
                String errMsg = I18NCharacterSetManager.getInstance().validateI18N(metaData.getCnx(), textComp, maxLength);
                if (errMsg != null)
                    return errMsg;

                break;

            case MetaData.COLUMN_DATA_TYPE_INTEGER: // integer column
                // TextEditorPanel is read directly; any other component is cast to JTextComponent,
                // so a different component type ends in the outer catch and yields null.
                String intStr = (field instanceof TextEditorPanel) ? ((TextEditorPanel) field).getText()
                        : ((javax.swing.text.JTextComponent) field).getText();

                if ((emptyFieldIsAllowed == false) && (intStr.trim().length() == 0)) {
                    field.requestFocus();
                    return friendlyFieldName + " cannot be left empty.";
                }

                // An allowed empty value skips the number check.
                if (intStr.trim().length() == 0)
                    break;

                try {
                    // The untrimmed text is parsed, so " 12", or a value beyond int range such as
                    // 3000000000, is reported as not a valid number.
                    Integer.parseInt(intStr);
                } catch (NumberFormatException ne) {
                    field.requestFocus();
                    return friendlyFieldName + " does not contain a valid number.";
                }
                break;

            default:
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ObjectServerData.verifyField", "Unexpected column data type encountered.");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ObjectServerData.verifyField", "Exception: " + e.toString());
            return null;
        }
        return null;
    }


    /**
     * Connects with fixed settings and an empty password, exits with status 1 if no connection is
     * returned, and otherwise builds an instance from the connection.
     */
    public static void main(String[] args) {
        ObjectServerConnect osc = new ObjectServerConnect();
        Connection dbConn = null;

        //just assign the below to what it needs to be.
        String host = "osdev2.example";
        String port = "6101";
        String user = "root";

        try {
            dbConn = osc.getConnection(host, port, user, "");

            if (dbConn == null) {
                System.out.println("Error: failed to connect");
                System.exit(1);
            }

            new ObjectServerData(osc, dbConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
