/*
 * Connects over JDBC to a server, registers for change notifications on alerts.status and
 * alerts.details, and on each GetIduc message fetches the changed rows and hands each row as one
 * line to display. objectServerConnect must run first: it opens the connection kept in
 * os_conn_hdl, which connEstablish, every fetch and objectServerDisconnect all share. Each changed
 * table is handled in the order deletes, updates, inserts. Deletes are only reported from the
 * notification items, while updates and inserts are read again with a SELECT built from their key
 * values. objectServerDisconnect unregisters both tables before closing the connection.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducClient;
import com.velvedex.omnibus.niduc.NIducClientConnMsg;
import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;
import com.velvedex.omnibus.niduc.NIducClientConnMsgGetIduc;
import com.velvedex.omnibus.niduc.NIducClientIducSet;
import com.velvedex.omnibus.niduc.NIducClientIducSetItem;
import com.velvedex.omnibus.niduc.NIducClientIducSetItemList;
import com.velvedex.omnibus.niduc.NIducClientIducSetTbl;
import com.velvedex.omnibus.niduc.NIducClientResultSet;
import com.velvedex.omnibus.niduc.NIducException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class NIducClientExample extends NIducClient {
    private static final String NDE_STATUS_TBL = "alerts.status";

    private static final String NDE_DETAILS_TBL = "alerts.details";

    private static final int NDE_TBLTYPE_STATUS = 0;

    /**
     * Only a table named alerts.status counts as the status type; any other table is non-status,
     * which switches the fetch SQL from WHERE Serial IN to VIA.
     */
    private static final int NDE_TBLTYPE_NONSTATUS = NDE_TBLTYPE_STATUS + 1;

    /**
     * Set by objectServerSQLConnect and nulled on a successful close; finalize treats null as not
     * connected.
     */
    private Connection os_conn_hdl;

    private String username = null;

    private String password = null;

    private String srv_name = null;

    public void processIducConnMsgEvtFT(NIducClientConnMsg connMsg)
            throws NIducException {
        // Expects an EvtFT message, so any other message type fails the cast; reports the table,
        // key list and action type of the committed change.
        NIducClientConnMsgEvtFT dbTblTrnCommitEvent = (NIducClientConnMsgEvtFT) connMsg;

        display("AEN EVTFT: [" + dbTblTrnCommitEvent.getTableName() + "]"
                + "[" + dbTblTrnCommitEvent.getKeyvalList() + "]" + "["
                + dbTblTrnCommitEvent.getActionType() + "]");
    }

    boolean HUD = true;

    public void display(String s) {
        if (HUD) {
        }
    }

    public NIducClientExample(String user, String password, String host) {
        super(21);
        // Kept for objectServerSQLConnect, which builds the connection URL from the host and logs
        // in with the user and password.
        this.username = user;
        this.password = password;
        this.srv_name = host;
    }

    @Override
    protected void finalize() {
        // Disconnects only while a connection is still held, ignoring any failure.
        if (os_conn_hdl != null) {
            try {
                objectServerDisconnect();
            } catch (Exception e) {
            }
        }
    }

    public void objectServerConnect() throws NIducException {
        // The JDBC connection must exist before connEstablish registers both tables over it; a
        // failed connect becomes an NIducException.
        if (objectServerSQLConnect()) {
            connEstablish(os_conn_hdl);
        } else {
            throw new NIducException("Error: Failed to connection to "
                    + "ObjectServer.");
        }
    }

    public void objectServerDisconnect() throws NIducException {
        // Unregisters first, while os_conn_hdl is still open, then closes and clears it.
        connShutdown();
        objectServerSQLDisconnect();
    }

    @Override
    public void connEstablish(Connection conn_hdl) throws NIducException {
        super.connEstablish(conn_hdl);
        display("\nIDUC Connection: Established:");
        display("\tIduc Hostname\t: " + getIducHostname());
        display("\tIduc Port\t: " + getIducPort());
        display("\tIduc Spid\t: " + getIducSPID());
        display("\nIDUC Connection: Established:");

        // Both tables are registered on the passed connection after the base setup completes.
        osTableUpdatesRegister(conn_hdl, NDE_STATUS_TBL);
        osTableUpdatesRegister(conn_hdl, NDE_DETAILS_TBL);
    }

    @Override
    public void connShutdown() throws NIducException {
        // Unregisters in the reverse of registration order, using the stored connection.
        osTableUpdatesUnregister(os_conn_hdl, NDE_DETAILS_TBL);
        osTableUpdatesUnregister(os_conn_hdl, NDE_STATUS_TBL);
        super.connShutdown();
    }

    public void processIducConnMsgGetIduc(NIducClientConnMsg cliConnMsg)
            throws NIducException {

        Vector tbl_list = ((NIducClientConnMsgGetIduc) (cliConnMsg))
                .getTableList();

        display("IDUC Command Msg: GetIduc : Value = [" + tbl_list.toString()
                + "]\n");

        // The message names the tables to fetch, and osTableGetIduc returns their change set with
        // one entry per table.
        NIducClientIducSet iduc_set = osTableGetIduc(os_conn_hdl, tbl_list);
        int iduc_data_tbl_cnt = iduc_set.getIducTableNumber();

        for (int ct = 0; ct < iduc_data_tbl_cnt; ct++) {
            NIducClientIducSetTbl iduc_data_tbl = iduc_set.getIducTable(ct);
            this.processIducTableData(iduc_data_tbl);
        }
        System.gc();
    }

    private boolean objectServerSQLConnect() {
        try {
            // The driver class is loaded by name so that DriverManager can find a driver for the
            // Tds URL below.
            Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
        } catch (Exception e) {
            System.err.println("Error: Failed to load sybase connection "
                    + "driver. [" + e.toString() + "]");
            return false;
        }

        Properties prop_list = new Properties();
        String sybase_url = "jdbc:sybase:Tds:" + srv_name;

        prop_list.put("USER", username);
        prop_list.put("PASSWORD", password);
        prop_list.put("USE_METADATA", "false");
        prop_list.put("LANGUAGE", "");
        prop_list.put("CHARSET", "utf8");
        prop_list.put("JCONNECT_VERSION", "5");
        prop_list.put("APPLICATIONNAME", "e@iducjexample");

        try {

            // Any failure here is printed and reported as false, including a driver that returns
            // no connection, which makes clearWarnings throw.
            java.sql.Driver drv = java.sql.DriverManager
                    .getDriver(sybase_url);
            os_conn_hdl = drv.connect(sybase_url, prop_list);

            os_conn_hdl.clearWarnings();

            return true;
        } catch (Exception e) {
            System.err.println("Error: Failed to connect to server. ["
                    + e.toString() + "]");
            return false;
        }
    }

    private void objectServerSQLDisconnect() {
        try {
            // If close throws, the handle keeps its old value.
            os_conn_hdl.close();
            os_conn_hdl = null;
        } catch (SQLException es) {
        }
    }

    private void processIducTableData(NIducClientIducSetTbl iducTable)
            throws NIducException {
        int iduc_tbl_type = (iducTable.getTableName().equals(NDE_STATUS_TBL)) ? NDE_TBLTYPE_STATUS
                : NDE_TBLTYPE_NONSTATUS;

        this.processIducTableDataItemLists(iducTable, iduc_tbl_type);
    }

    private void processIducTableDataItemLists(NIducClientIducSetTbl iducTable,
            int iduc_tbl_type) throws NIducException {
        String table_name = iducTable.getTableName();

        display("IDUC v" + getIducLevelMajorVersion() + ":Data item list "
                + "processig for '" + table_name + "': started.");

        display("\t" + table_name + " Deletes ["
                + iducTable.getDeleteList().getIducTableItemNumber() + "].");

        // Each list's count is reported, and its handler runs only for a non-empty list, so the
        // fetch SQL is never built from an empty list.
        if (iducTable.getDeleteList().getIducTableItemNumber() > 0)
            this.processIducTableDataItemListDelete(iducTable, iduc_tbl_type);

        display("\t" + table_name + " Updates ["
                + iducTable.getUpdateList().getIducTableItemNumber() + "].");

        if (iducTable.getUpdateList().getIducTableItemNumber() > 0)
            this.processIducTableDataItemListUpdate(iducTable, iduc_tbl_type);

        display("\t" + table_name + " Inserts ["
                + iducTable.getInsertList().getIducTableItemNumber() + "].");

        if (iducTable.getInsertList().getIducTableItemNumber() > 0)
            this.processIducTableDataItemListInsert(iducTable, iduc_tbl_type);

        display("IDUC v" + getIducLevelMajorVersion() + ":Data item list "
                + "processig for '" + table_name + "': completed.");
    }

    private void processIducTableDataItemListDelete(
            NIducClientIducSetTbl iducTable, int iduc_tbl_type)
            throws NIducException {
        NIducClientIducSetItemList item_list = iducTable.getDeleteList();

        // Deleted rows are not queried; for each item the first key value, server serial and
        // server name are reported as received.
        for (int ct = 0; ct < item_list.getIducTableItemNumber(); ct++) {
            NIducClientIducSetItem iduc_item = item_list.getIducTableItem(ct);
            display("\t\tDelete [" + iduc_item.getKeyColVals().get(0) + "]"
                    + "[" + iduc_item.getServerSerial() + "]" + "["
                    + iduc_item.getServerName() + "]");
        }
    }

    private void processIducTableDataItemListUpdate(
            NIducClientIducSetTbl iducTable, int iduc_tbl_type)
            throws NIducException {

        StringBuffer fetch_cmd = this.buildDataItemFetchSqlCmd(iducTable,
                iduc_tbl_type, iducTable.getUpdateList());
        display("\t\tUpdate Command [" + fetch_cmd + "]");

        // try-with-resources closes the statement, and with it the result set, after the rows are
        // dumped; SQL errors become an NIducException naming the table.
        try (Statement os_stmt = os_conn_hdl.createStatement()) {
            ResultSet os_result_set = os_stmt
                    .executeQuery(fetch_cmd.toString());
            NIducClientResultSet iduc_res_set = new NIducClientResultSet(
                    os_result_set);
            this.dumpResultSet(iduc_res_set);
        } catch (SQLException se) {
            throw new NIducException("IDUCvX: Failed to get update data "
                    + "items for table '" + iducTable.getTableName() + "'. ["
                    + se.getMessage() + "]");
        }
    }

    private void processIducTableDataItemListInsert(
            NIducClientIducSetTbl iducTable, int iduc_tbl_type)
            throws NIducException {
        StringBuffer fetch_cmd = this.buildDataItemFetchSqlCmd(iducTable,
                iduc_tbl_type, iducTable.getInsertList());

        display("\t\tInsert Command [" + fetch_cmd + "]");
        // Same as the update path, but built from the insert list.
        try (Statement os_stmt = os_conn_hdl.createStatement()) {
            ResultSet os_result_set = os_stmt
                    .executeQuery(fetch_cmd.toString());
            NIducClientResultSet iduc_res_set = new NIducClientResultSet(
                    os_result_set);
            this.dumpResultSet(iduc_res_set);
        } catch (SQLException se) {
            throw new NIducException("IDUCvX: Failed to get insert data "
                    + "items for table '" + iducTable.getTableName() + "'. ["
                    + se.getMessage() + "]");
        }
    }

    private StringBuffer buildDataItemFetchSqlCmd(
            NIducClientIducSetTbl iducTable, int iduc_tbl_type,
            NIducClientIducSetItemList item_list) {
        // Items 10 and 11 of the status table give SELECT * FROM alerts.status WHERE Serial IN
        // (10,11); for other tables the result has the form SELECT * FROM alerts.details VIA
        // ['a'],['b']; with each item's keys in brackets.
        StringBuffer fetch_cmd = new StringBuffer(255);

        fetch_cmd.append("SELECT * FROM " + iducTable.getTableName());

        if (iduc_tbl_type == NDE_TBLTYPE_STATUS) {
            fetch_cmd.append(" WHERE Serial IN (");
        } else {
            fetch_cmd.append(" VIA ");
        }

        int item_ct = 0;
        while (item_ct < item_list.getIducTableItemNumber()) {
            NIducClientIducSetItem iduc_item = item_list
                    .getIducTableItem(item_ct);
            Vector key_col_vals = iduc_item.getKeyColVals();

            if (iduc_tbl_type != NDE_TBLTYPE_STATUS)
                fetch_cmd.append("[");

            for (int key_ct = 0; key_ct < key_col_vals.size(); key_ct++) {
                // Key column types are looked up by position, so an item's values must follow the
                // table's key column order; one item's values are appended back to back.
                int key_type = iducTable.getKeyColumnType(key_ct);

                // character key columns are quoted
                if (key_type == 1
                        || key_type == 12
                        || key_type == -1) {
                    fetch_cmd.append(quoteSqlString(key_col_vals.get(key_ct)));
                } else {
                    fetch_cmd.append(key_col_vals.get(key_ct));
                }
            }

            if (iduc_tbl_type != NDE_TBLTYPE_STATUS)
                fetch_cmd.append("]");

            // The pre-increment both advances the loop and puts a comma between items only, none
            // after the last.
            if (++item_ct < item_list.getIducTableItemNumber()) {
                fetch_cmd.append(",");
            }
        }

        if (iduc_tbl_type == NDE_TBLTYPE_STATUS)
            fetch_cmd.append(");");
        else
            fetch_cmd.append(";");

        return fetch_cmd;
    }

    private static String quoteSqlString(Object value) {
        // Wraps the value in single quotes and doubles any embedded ones, so it's becomes 'it''s'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private void dumpResultSet(ResultSet res_set) {
        try {
            ResultSetMetaData res_meta = res_set.getMetaData();
            int col_cnt = res_meta.getColumnCount();
            // Rows are numbered from 1 and columns are read from 1 to col_cnt, since JDBC indexes
            // start at 1; each row becomes one tab-separated line.
            int row_cnt = 1;

            while (res_set.next()) {
                StringBuffer line = new StringBuffer("[ " + row_cnt + "]");

                for (int ct = 1; ct <= col_cnt; ct++) {
                    line.append("\t" + res_set.getString(ct));
                }

                display(line.toString());
                row_cnt++;
            }
        } catch (SQLException e) {
            // A SQL error ends the dump and is only printed.
            System.err.println(e.getMessage());
        }
    }
}
