/*
 * Handles triggers that fire on signals, building on TriggerData for the general trigger catalog.
 * It reads catalog.signal_triggers to find which signal a trigger is bound to. getTriggerByName
 * merges that row with the general trigger row into one SignalTriggerItem. Triggers are created
 * from either a raw definition or an item's fields as a "create or replace trigger" statement run
 * through executeUpdate, and an audit message is logged when the status is 0.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.SignalTriggerItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SignalTriggerData extends TriggerData {

    public static final String SIGNAL_TRIGGER_TABLE_NAME = "catalog.signal_triggers";

    public static final String SIGNAL_TRIGGER_NAME = "TriggerName";
    public static final String SIGNAL_TRIGGER_SIGNAL_NAME = "SignalName";

    public static final String[] SIGNAL_TRIGGER_COLUMNS = {SIGNAL_TRIGGER_NAME, SIGNAL_TRIGGER_SIGNAL_NAME};

    public SignalTriggerData() {
    }
    public SignalTriggerData(ObjectServerConnect osconn, Connection conn) throws Exception {
        super(osconn, conn);
    }
    public ResultSet getAllSignalTriggers() throws SQLException {
        ResultSet rs = null;
        // Selects general trigger rows whose TriggerKind is 1 via the inherited
        // getSpecificTriggers and returns that result set unchanged.
        rs = getSpecificTriggers("TriggerKind = 1");
        return rs;
    }

    public ResultSet getSignalTrigger(String triggerName) throws SQLException {
        ResultSet rs = null;

        // The trigger name is escaped and quoted because it is compared as a string literal.
        String where = SIGNAL_TRIGGER_NAME + " = '" + DBInteractor.escapeForOS(triggerName) + "'";
        rs = DBInteractor.querySingleTable(dbConn, SIGNAL_TRIGGER_TABLE_NAME, SIGNAL_TRIGGER_COLUMNS, where);
        return new MuseResultSet(rs);
    }
    public SignalTriggerItem
    getTriggerByName(String triggerName) throws SQLException {
        ResultSet triggers = null;
        ResultSet signalTrig = null;

        try {
            SignalTriggerItem sti = new SignalTriggerItem();
            triggers = getTrigger(triggerName);
            signalTrig = getSignalTrigger(triggerName);

            // Both lookups must return a row; if either is empty the method falls through and
            // returns null. Only the first row of each result is read.
            if (triggers.next() && signalTrig.next()) {
                sti.setActions(triggers.getString("CodeBlock"));
                sti.setBindAs(triggers.getString("BindName"));
                sti.setComment(triggers.getString("CommentBlock"));
                sti.setDebug(triggers.getBoolean("DebugEnabled"));
                sti.setDeclarations(triggers.getString("DeclareBlock"));
                sti.setEnabled(triggers.getBoolean("IsEnabled"));
                sti.setPriority(triggers.getInt("TriggerPriority"));
                sti.setSelectCommand(triggers.getString("EvaluateBlock"));
                sti.setSignalName(signalTrig.getString(SIGNAL_TRIGGER_SIGNAL_NAME));
                sti.setTriggerGroup(triggers.getString("GroupName"));
                sti.setTriggerName(triggerName);
                sti.setWhenClause(triggers.getString("ConditionBlock"));
                return sti;
            }

        }
        catch (SQLException ex) {
            throw ex;
        }
        finally {
            // Runs on every path, including the early return of the filled item, so both result
            // sets are always closed.
            DBInteractor.closeResultSet(triggers);
            DBInteractor.closeResultSet(signalTrig);
        } //catch

        return null;
    }
    /**
     * triggerDefn must hold everything after the trigger name, because it is appended after a
     * single space with no further processing.
     */
    public int addTrigger(String triggerName, String triggerDefn) throws SQLException {
        String textline = "create or replace trigger " + triggerName;
        String statement = textline + " " + triggerDefn;

        int result = DBInteractor.executeUpdate(dbConn, statement);

        if (result == 0) {
            logAuditMessage("Added/updated signal trigger " + triggerName);
        } //if

        return result;
    }


    public int addTrigger(SignalTriggerItem sti) throws SQLException {
        String trigText = createTriggerSQL(sti);
        int result = DBInteractor.executeUpdate(dbConn, trigText);

        if (result == 0) {
            logAuditMessage("Added/updated signal trigger " + sti.getTriggerName());
        } //if

        return result;
    }

    /**
     * Unpacks the item into the twelve-argument builder; the item's comment becomes the
     * description and its select command becomes the evaluate clause.
     */
    public String
    createTriggerSQL(SignalTriggerItem sti) {
        String text = createTriggerSQL(sti.getTriggerName(),
            sti.getTriggerGroup(),
            sti.isDebug(),
            sti.isEnabled(),
            sti.getPriority(),
            sti.getComment(),
            sti.getSignalName(),
            sti.getSelectCommand(),
            sti.getBindAs(),
            sti.getWhenClause(),
            sti.getDeclarations(),
            sti.getActions());
        return text;
    } //createTriggerSQL

    public String
    createTriggerSQL(String triggerName, String triggerGroup, boolean debug, boolean enabled, int
        triggerPriority, String description, String signalName, String evaluateCommand, String bindparam,
        String whenClause, String declarations, String actions) {
        // With name t1, group g, debug false, enabled true, priority 5, comment "c", signal s, no
        // optional clauses and actions "begin ... end;", the result is "create or replace trigger
        // t1 group g debug false enabled true priority 5 comment 'c' on signal s begin ... end;".
        String textline = "create or replace trigger " + triggerName;
        textline = textline + " group " + triggerGroup;
        textline = textline + " debug " + Boolean.toString(debug);
        textline = textline + " enabled " + Boolean.toString(enabled);
        textline = textline + " priority " + Integer.toString(triggerPriority);
        // Only the description is escaped, since it is the one value placed inside single quotes.
        textline = textline + " comment '" + DBInteractor.escapeForOS(description) + "'";
        textline = textline + " on signal " + signalName;
        // The evaluate and bind clauses are skipped when blank after trimming, but the when clause
        // and declarations are checked only for length, so whitespace-only values are still
        // appended; the bind clause is always followed by a semicolon.
        if (evaluateCommand != null && evaluateCommand.trim().length() > 0)
            textline = textline + " evaluate " + evaluateCommand;
        if (bindparam != null && bindparam.trim().length() > 0)
            textline = textline + " bind as " + bindparam + ";";
        if (whenClause != null && whenClause.length() > 0)
            textline = textline + " when " + whenClause;
        if (declarations != null && declarations.length() > 0)
            textline = textline + " " + declarations;
        // This space keeps the actions separate from whatever clause came before them.
        textline += " ";
        textline = textline + actions;
        return textline;
    } //createTriggerSQL

    /**
     * Passes the item's name, priority, enabled flag, debug flag and group to the five-argument
     * alterTrigger inherited from TriggerData.
     */
    public int
    alterTrigger(SignalTriggerItem sti) throws SQLException {
        return alterTrigger(sti.getTriggerName(), sti.getPriority(), sti.isEnabled(), sti.isDebug(), sti.getTriggerGroup());
    }

    public String
    validateAdd(SignalTriggerItem sti) throws SQLException {
        return validateAdd(sti.getTriggerName());
    }
    /**
     * A null name yields null, meaning no error; otherwise an error message is returned when
     * getTrigger finds at least one row for the name.
     */
    private String
    validateAdd(String name) throws SQLException {
        if (name == null) return null;
        ResultSet rs = this.getTrigger(name);
        if (rs != null) {
            if (rs.next()) return "Trigger " + name + " already exists.";
            DBInteractor.closeResultSet(rs);
        }
        return null;
    }
    /**
     * Connects using the command-line arguments and constructs a DatabaseTriggerData on the
     * connection; unlike the other entry points it does not call System.exit when setup succeeds.
     */
    public static void
    main(String[] args) {
        try {
            ObjectServerConnect osconn = null;
            Connection conn = null;

            osconn = new ObjectServerConnect();
            conn = testConnectionSetup(args, osconn);

            if (conn == null) {
                System.out.println("Failed to connect to the object server");
                System.exit(1);
            } //if

            new DatabaseTriggerData(osconn, conn);
            String str[] = {"update alerts.status set Severity = 2"};
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } //catch
    } //main


} //SignalTriggerData
