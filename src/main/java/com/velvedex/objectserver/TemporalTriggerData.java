/*
 * Reads and writes temporal triggers, those run on a set period, on the ObjectServer over the
 * inherited dbConn. getTriggerByName merges the general trigger row returned by the inherited
 * getTrigger with the period row from catalog.temporal_triggers into one TemporalTriggerItem,
 * turning the stored period in seconds into the largest whole unit. createTriggerSQL does the
 * reverse, rendering an item as a create or replace trigger statement that addTrigger executes and
 * audits on success. validateAdd and validateUpdate check name uniqueness and the 1 to 20 priority
 * range before such a write.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.TemporalTriggerItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** This class is used for accessing information about temporal triggers and performing
 * operations on temporal triggers on the ObjectServer.
 */
public class TemporalTriggerData extends TriggerData
{
    /** The name of the database for temporal triggers. */
    public static final String TEMPORAL_TRIGGER_DATABASE = "catalog";
    /** The name of the table that contains information about temporal triggers. */
    public static final String TEMPORAL_TRIGGER_TABLE = "temporal_triggers";
    /**
     * Qualified name catalog.temporal_triggers, built from the two constants above so lookups
     * always query the table they name.
     */
    public static final String TEMPORAL_TRIGGER_TABLE_NAME = TEMPORAL_TRIGGER_DATABASE +
                                                             "." + TEMPORAL_TRIGGER_TABLE;
    /** The name of the fields for temporal triggers.*/
    public static final String TEMPORAL_TRIGGER_NAME = "TriggerName";
    public static final String TEMPORAL_TRIGGER_FREQUENCY = "Frequency";
    /**
     * Only the name and period are read from the temporal table; all other trigger settings come
     * from the general trigger query.
     */
    public static final String[] TEMPORAL_TRIGGER_COLUMNS =
        {TEMPORAL_TRIGGER_NAME, TEMPORAL_TRIGGER_FREQUENCY};

    /** Initializes a newly created <code>TemporalTriggerData</code> object. */
    public TemporalTriggerData()
    {
        super();
    }

    /** Initializes a newly created <code>TemporalTriggerData</code> object.
     * @param conns Connection used to establish <code>Connection conn</code>.
     * @param conn Caller must have already established connection to the ObjectServer.
     */
    public TemporalTriggerData( ObjectServerConnect conns, Connection conn ) throws Exception
    {
        super( conns, conn );
    }

    /** Get information about all temporal triggers from the ObjectServer.
     * @return <code>ResultSet</code> object containing information about each temporal trigger
     * in the ObjectServer.
     */
    public ResultSet getAllTemporalTriggers() throws SQLException
    {
        // Filters the general trigger listing with TriggerKind = 2, the kind used here for
        // temporal triggers; the returned result set is left for the caller to close.
        return getSpecificTriggers( "TriggerKind = 2" );
    }

    /** Get information about the specified trigger from the ObjectServer.
     * @param triggerName The name of the temporal trigger to get information about.
     * @return The <code>ResultSet</code> object containing information about the specified temporal
     * trigger in the ObjectServer.
     */
    public ResultSet getTemporalTrigger( String triggerName ) throws SQLException
    {
        ResultSet msResultSet = null;
        // The name is escaped and matched exactly; the raw result is wrapped in a MuseResultSet
        // before being handed back, and closing it is left to the caller.
        String whereClause =
            TEMPORAL_TRIGGER_NAME + " = '" + DBInteractor.escapeForOS( triggerName ) + "'";
        ResultSet resultSet =
            DBInteractor.querySingleTable( dbConn, TEMPORAL_TRIGGER_TABLE_NAME,
                                           TEMPORAL_TRIGGER_COLUMNS,
                                           whereClause );
        msResultSet = new MuseResultSet( resultSet );
        return msResultSet;
    }

    /** Get information about the specified temporal trigger from the ObjectServer.
     * @param triggerName The name of the temporal trigger to get information about.
     * @return The <code>TemporalTriggerItem</code> object containing information
     * about the trigger in the ObjectServer.
     */
    public TemporalTriggerItem getTriggerByName( String triggerName ) throws SQLException
    {
        ResultSet triggerResst = null;
        ResultSet tempResst = null;

        try
        {
            TemporalTriggerItem te = new TemporalTriggerItem();
            triggerResst = getTrigger( triggerName );
            tempResst = getTemporalTrigger( triggerName );
            // Both queries must yield a row; if either has none, null is returned, so a trigger
            // without a matching period row is treated as not found. Only the first row of each is
            // read.
            if( triggerResst.next() && tempResst.next() )
            {
                te.setActions( triggerResst.getString( "CodeBlock" ) );
                te.setBindAs( triggerResst.getString( "BindName" ) );
                te.setComment( triggerResst.getString( "CommentBlock" ) );
                te.setDebug( triggerResst.getBoolean( "DebugEnabled" ) );
                te.setDeclarations( triggerResst.getString( "DeclareBlock" ) );
                te.setEnabled( triggerResst.getBoolean( "IsEnabled" ) );
                te.setEvaluate( triggerResst.getString( "EvaluateBlock" ) );
                int tempInt = tempResst.getInt( TEMPORAL_TRIGGER_FREQUENCY );
                int everyInSeconds = tempInt;
                // Units: 0 hours, 1 minutes, 2 seconds.
                int lastUnit = TemporalTriggerItem.SECONDS;
                // Hours are tested before minutes because every multiple of 3600 is also a
                // multiple of 60. For example 7200 becomes 2 hours, 120 becomes 2 minutes and 90
                // stays 90 seconds; a period of 0 also passes the first test and becomes 0 hours.
                if( tempInt % 3600 == 0 )
                {
                    lastUnit = TemporalTriggerItem.HOURS;
                    everyInSeconds = everyInSeconds / 3600;
                }
                else if( tempInt % 60 == 0 )
                {
                    lastUnit = TemporalTriggerItem.MINUTES;
                    everyInSeconds = everyInSeconds / 60;
                }
                te.setEvery( everyInSeconds );
                te.setEveryUnit( lastUnit );
                te.setPriority( triggerResst.getInt( "TriggerPriority" ) );
                te.setTriggerGroup( triggerResst.getString( "GroupName" ) );
                te.setTriggerName( triggerResst.getString( "TriggerName" ) );
                te.setWhenClause( triggerResst.getString( "ConditionBlock" ) );
                return te;
            }
            else
            {
                return null;
            }
        }
        catch( SQLException e )
        {
            throw e;
        }
        finally
        {
            // Both result sets are closed on every path, including the null return and a rethrown
            // SQLException, since the finally block runs after either.
            DBInteractor.closeResultSet( triggerResst );
            DBInteractor.closeResultSet( tempResst );
        }
    }

    /** Add a temporal trigger to the ObjectServer.
     * @param triggerName Name of the temporal trigger to be added.
     * @param triggerDefn The definition of the new temporal trigger.
     * @return The result of the update; <code>0</code> if the trigger was added.
     * @throws SQLException
     */
    public int addTrigger( String triggerName, String triggerDefn ) throws SQLException
    {
        // The name and definition text are joined verbatim with a single space; the definition
        // must already hold everything that follows the trigger name.
        String sql = "create or replace trigger " + triggerName;
        sql = sql + " " + triggerDefn;

        int result = DBInteractor.executeUpdate( dbConn, sql );
        // Only a result of exactly zero is treated as success and audited; any other value is
        // returned unchanged for the caller to interpret.
        if( result == 0 )
        {
            // Trigger was successfully added so write a log message.
        	logAuditMessage( "Added/updated temporal trigger " + triggerName );
        }
        return result;
    }

    /** Add a temporal trigger to the ObjectServer.
     * @param triggerDefn Defintion of the temporal trigger to be added.
     * @return The result of the update; <code>0</code> if the trigger was added.
     * @throws SQLException
     */
    public int addTrigger( TemporalTriggerItem triggerDefn ) throws SQLException
    {
        // Same write path as the string form, but the statement text comes from createTriggerSQL
        // built from the item's fields.
        String sql = createTriggerSQL( triggerDefn );
        int result = DBInteractor.executeUpdate( dbConn, sql );
        if( result == 0 )
        {
            // Trigger was successfully added so write a log message.
        	logAuditMessage( "Added/updated temporal trigger " + triggerDefn.getTriggerName() );
        }
        return result;
    }

    /** Create a SQL statement of the temporal trigger definition.
     * @param tp provides the definition of a temporal trigger.
     * @return A <code>String</code> with the SQL statement of the temporal trigger definition.
     */
    public String createTriggerSQL( TemporalTriggerItem tp )
    {
        return createTriggerSQL( tp.getTriggerName(), tp.getTriggerGroup(),
                                 tp.isDebug(), tp.isEnabled(), tp.getPriority(),
                                 tp.getComment(), tp.getEvery(), tp.getEveryUnit(),
                                 tp.getEvaluate(), tp.getBindAs(), tp.getWhenClause(),
                                 tp.getDeclarations(), tp.getActions() );
    }

    /** Create a SQL statement of the temporal trigger definition.
     * @param aTriggerName Name of the trigger.
     * @param aGroupName Name of the group to which the trigger will belong.
     * @param aDebug Is the trigger in debugging mode?
     * @param aEnabled Indicator to the OS engine whether the trigger should be enabled.
     * @param aPriority The priority of the new trigger.
     * @param aComments The comment string for this trigger.
     * @param aEvery The sample period of this temporal trigger.
     * @param aEveryUnit The sample period units for this temporal trigger.
     * @param aEvaluate Value to indicate when to 'evaluate' trigger conditions.
     * @param aBindAs Binds internal alerts.status variable to use in this trigger's statements.
     * @param aWhen The boolean expression identifying the condition for firing this trigger.
     * @param aDeclare Variables to used in this trigger.
     * @param aStatements The trigger statement code block.
     * @return <code>string</code> with the SQL statement of the temporal trigger definition.
     */
    public String createTriggerSQL( String aTriggerName, String aGroupName,
                                    boolean aDebug, boolean aEnabled,
                                    int aPriority, String aComments,
                                    int aEvery, int aEveryUnit,
                                    String aEvaluate, String aBindAs,
                                    String aWhen, String aDeclare,
                                    String aStatements )
    {
        // Clauses are appended in a fixed order: group, debug, enabled, priority, comment, every
        // with its unit, then the optional evaluate, bind as, when and declare parts, and finally
        // the statement block. For example name T1, group G, debug false, enabled true, priority
        // 5, comment x and every 2 in hours give create or replace trigger T1 group G debug false
        // enabled true priority 5 comment 'x'  every 2 hours, followed by the statements. Only the
        // comment is escaped; all other text is inserted as given.
        String sql = "create or replace trigger " + aTriggerName;
        // Trigger group.
        sql = sql + " group " + aGroupName;
        // Debug setting.
        sql = sql + " debug " + Boolean.toString( aDebug );
        // Enabled setting.
        sql = sql + " enabled " + Boolean.toString( aEnabled );
        // Priority setting.
        sql = sql + " priority " + Integer.toString( aPriority );
        // Comment.
        sql = sql + " comment '" + DBInteractor.escapeForOS( aComments ) + "' ";

        // Sample period.
        sql = sql + " every " + aEvery;
        // A unit other than the three constants adds no unit word, leaving the number after every
        // on its own.
        switch( aEveryUnit )
        {
            case TemporalTriggerItem.HOURS:
                sql = sql + " hours";
                break;
            case TemporalTriggerItem.MINUTES:
                sql = sql + " minutes";
                break;
            case TemporalTriggerItem.SECONDS:
                sql = sql + " seconds";
                break;
        }
        // Evaluate and bind as are skipped when blank after trimming, but when and declare are
        // skipped only when empty, so a when text of just spaces still adds the when keyword.
        if( aEvaluate != null && aEvaluate.trim().length() > 0 )
        {
            sql = sql + " evaluate " + aEvaluate;
        }

        if( aBindAs != null && aBindAs.trim().length() > 0 )
        {
            // The bind clause alone is given a trailing semicolon; no other clause gets one here.
            sql = sql + " bind as " + aBindAs + ";";
        }

        if( aWhen != null && aWhen.length() > 0 )
        {
            sql = sql + " when " + aWhen;
        }

        if( aDeclare != null && aDeclare.length() > 0 )
        {
            sql = sql + " " + aDeclare;
        }

        return sql + " " + aStatements;
    }

    /* Validates the update of a temporal trigger.
     */
    public String validateUpdate( TemporalTriggerItem ttItem )
         throws SQLException
    {
        // A null name skips the existence check, so an update of an existing trigger is held only
        // to the priority range.
        return validateAdd( null, ttItem.getPriority() );
    }

    /* Validates the addition of a new temporal trigger.
     */
    public String validateAdd( TemporalTriggerItem ttItem )
         throws SQLException
    {
        return validateAdd( ttItem.getTriggerName(), ttItem.getPriority() );
    }

    /* Validates the addition of a new temporal trigger.
     */
    private String validateAdd( String triggerName, int priority )
        throws SQLException
    {
        // The duplicate check runs first, so an existing name is reported even when the priority
        // is also out of range; the result set is closed on both branches before continuing.
        if( triggerName != null )
        {
            ResultSet triggerResst = getTemporalTrigger( triggerName );

            if( triggerResst != null && triggerResst.next() )
            {
                DBInteractor.closeResultSet( triggerResst );
                return "Trigger " + triggerName + " already exists.";
            }
            DBInteractor.closeResultSet( triggerResst );
        }
        // The range is inclusive: 1 and 20 pass, while 0 or 21 return the message.
        if( priority < 1 || priority > 20 )
        {
            return "Priority must be in the range of 1 to 20";
        }
        return null;
    }

    /**
     * Command-line check that opens a connection from the arguments through testConnectionSetup
     * and exits with status 1 when none is obtained; any exception is printed with its stack
     * trace.
     */
    public static void main( String[] args )
    {
        try
        {
            ObjectServerConnect conns = new ObjectServerConnect();
            Connection conn = testConnectionSetup( args, conns );
            if (conn == null)
            {
                System.out.println("Failed to connect to the object server");
                System.exit(1);
            }
            new DatabaseTriggerData(conns, conn);
            String[] testStrings = { "update alerts.status set Severity = 2" };
        }
        catch( Exception e )
        {
            System.out.println( e.toString() );
            e.printStackTrace();
        }
    }
}
