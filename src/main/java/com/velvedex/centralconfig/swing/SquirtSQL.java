/*
 * A Swing editor panel where a user types SQL, sends it to a database server, and sees the
 * outcome. configureObject stores the server's host, port, login name and password. The submit
 * button or Ctrl-G leads to doCall, which builds a JDBCAdapter on its first run and runs the text
 * either as a query or as an update. The outcome goes to the status line and the console tab, and
 * query rows go to a table in the Result View tab. Each new statement is added to a history combo
 * box, which is saved to a per-host file in the user root, read back at construction, and recalled
 * into the editor on selection. A second toolbar button loads an SQL file, checks it, and either
 * runs it or opens it for editing.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.EditProcessWatcher;
import com.velvedex.centralconfig.filters.EditableFileTypeFilter;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.MuseResultSet;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.table.JDBCAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.security.PublicKey;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;

public class SquirtSQL
    extends DefaultEditor
    implements KeyListener
{
    /**
     * Connection details stored by configureObject; doCall uses them to build the JDBC adapter on
     * its first run, and in audit and error log entries.
     */
    String serverHost;
    String serverPort;
    String serverUser;
    String serverPassword;

    /**
     * Status line icons: OK after success, WARN for empty input, FAIL after an error, WAIT while a
     * statement runs; GO is the submit button's icon.
     */
    ImageIcon OK_ICON =
        IconLib.getImageIcon("resources/imprt.gif");
    ImageIcon WARN_ICON =
        IconLib.getImageIcon("resources/warning.gif");
    ImageIcon FAIL_ICON =
        IconLib.getImageIcon("resources/error16x16.gif");
    ImageIcon WAIT_ICON =
        IconLib.getImageIcon("resources/wait16x16.gif");
    ImageIcon GO_ICON =
        IconLib.getImageIcon("resources/bluego.gif");
    /**
     * The file-check button's icon is scaled to 19x19 pixels for the editor toolbar.
     */
    ImageIcon FILECHK_ICON =
        IconLib.createScaledImageIcon(
        IconLib.getImageIcon("resources/sqlfile.gif"),
        19,
        19
    );
    /**
     * Tab indexes in jTabbedPane2: Result View is added first and gets 0, Console View gets 1;
     * doCall selects tabs by these, and the tab listener compares against them.
     */
    private static final int TABLE_VIEW = 0;
    private static final int CONSOLE_VIEW = 1;
    private static final String SQL_LOG_MSG_PREFIX = "SQL executed: ";
    private static final String HOST_PORT_SEP = ", ";
    /**
     * Whole words that mark a statement as changing database structure; isDBStructureChanged
     * searches the lower-cased SQL for each of them.
     */
    private static final String CHANGE_DB_ALTER = "alter";
    private static final String CHANGE_DB_DROP = "drop";
    private static final String CHANGE_DB_CREATE = "create";
    // The current view - to decide which one to print
    // setting to TABLE_VIEW for now
    private int _currentView = TABLE_VIEW;
    PublicKey key = null;


    public ImageIcon getTabIcon()
    {
        return productIdLabel.getCurrentImage();
    }

    /**
     * Only a BasicOS configures the panel: it becomes the editor's OS, its host name, port (as a
     * string), login name and password are stored, and the text editor is configured with it too.
     * Any other object is ignored, and true is returned either way.
     */
    public boolean configureObject(Object obj)
    {

        if (obj instanceof BasicOS)
        {
            this.setOS( (OS) obj);
            serverHost = ( (BasicOS) obj).getHost().getName();
            serverPort = ( (BasicOS) obj).getPort() + "";
            serverUser = ( (BasicOS) obj).getLoginUserName();
            serverPassword = ( (BasicOS) obj).getLoginPassword();

            iEdit.configureObject( (BasicOS) obj);
        }

        return true;
    }

    /**
     * Unwraps a tree node and configures the panel from its user object.
     */
    public boolean configureObject(JmDraggableNode node)
    {
        return configureObject(node.getUserObject());
    }

    JmHeaderPanel productIdLabel;
    JPanel jPanel6 = new JPanel();
    ObjectServerConnect osc = new ObjectServerConnect();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel definitionPanel = new JPanel(borderLayout5);
    JComboBox historyComboBox = new JComboBox();
    JButton jButton1 = new JButton();
    JButton jButton2;
    JLabel status = new JLabel();
    /**
     * inCall makes doCall return at once while a call is running; callWorked is reset to true at
     * the start of each call, set false on any error, and decides the final status icon.
     */
    boolean inCall = false;
    boolean callWorked = false;
    JmTable jmt = null;

    // Database table adaptor for executing sql
    JDBCAdapter dt = null;
    TextEditorPanel iEdit = new TextEditorPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jTabbedPane2 = new JTabbedPane();
    /**
     * Console tab; doCall appends each statement, and then its result or error message, through
     * updateText.
     */
    MessagePanel jPanel3 = new MessagePanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel historyLabel = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel tableHolder = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();

    /**
     * Builds the UI, sets the tab label and loads the saved history; a failure is only printed, so
     * the panel may come up only partly built.
     */
    public SquirtSQL()
    {
        try
        {
            jbInit();
            this.setTabLabel("DbConnect");
            readHistory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the header, a vertical split (SQL editor with the history row on top, Result and
     * Console tabs below) and the status line, and wires listeners; hookUp at the end puts both
     * buttons on the editor toolbar.
     */
    private void jbInit()
        throws Exception
    {
        iEdit.setBorder(BorderFactory.createLoweredBevelBorder());
        iEdit.setClearVisible(true);
        productIdLabel =
            new JmHeaderPanel("SQL", "SQL facility", "resources/sisql.png", false);
        setLayout(borderLayout3);
        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.setOpaque(false);
        jPanel6.setLayout(borderLayout2);
        setSolidFill(false);
        historyComboBox.setBackground(SystemColor.control);
        historyComboBox.setAutoscrolls(true);
        historyComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
        historyComboBox.setOpaque(false);
        historyComboBox.setEditable(false);
        historyComboBox.setLightWeightPopupEnabled(true);
        // The popup closing and Enter in the combo both recall the selected statement into the
        // editor, and so do some item changes.
        historyComboBox.addPopupMenuListener(new SquirtSQL_jComboBox1_popupMenuAdapter(this));
        historyComboBox.addKeyListener(new SquirtSQL_jComboBox1_keyAdapter(this));
        historyComboBox.addItemListener(new SquirtSQL_jComboBox1_itemAdapter(this));


        jButton1.setBounds(new Rectangle(169, 154, 31, 25));
        jButton1.setOpaque(false);
        jButton1.setPreferredSize(new Dimension(29, 29));
        jButton1.setRequestFocusEnabled(false);
        jButton1.setToolTipText("Submit");
        jButton1.setIcon(GO_ICON);
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.setText("");
        jButton1.addActionListener(new SquirtSQL_jButton1_actionAdapter(this));
        status.setBorder(BorderFactory.createEtchedBorder());
        status.setIcon(OK_ICON);
        status.setText("ready");
        iEdit.setText("");
        // toolbar at the top
        iEdit.setToolbarPosition(0);
        jPanel2.setLayout(borderLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new Dimension(128, 150));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(150, 90));
        historyLabel.setRequestFocusEnabled(true);
        historyLabel.setText(" History:     ");
        // One mouse listener serves both the label and the combo, so a popup click on either
        // offers Clear History.
        SquirtSQL_historyLabel_mouseAdapter mouse_listener = new SquirtSQL_historyLabel_mouseAdapter(this);
        historyLabel.addMouseListener(mouse_listener);
        historyComboBox.addMouseListener(mouse_listener);

        jPanel1.setLayout(borderLayout6);
        jPanel1.setOpaque(false);
        jTabbedPane2.setBorder(null);
        jTabbedPane2.addChangeListener(new SquirtSQL_jTabbedPane2_changeAdapter(this));
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        tableHolder.setLayout(borderLayout4);

        jMenuItem1.setText("Clear History");
        jMenuItem1.addActionListener(new SquirtSQL_jMenuItem1_actionAdapter(this));
        jButton2 = new JButton();
        jButton2.setToolTipText("CheckSQL file");
        jButton2.setIcon(FILECHK_ICON);
        jButton2.addActionListener(new SquirtSQL_jButton2_actionAdapter(this));
        jPanel2.add(iEdit, BorderLayout.CENTER);
        jPanel2.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(historyLabel, BorderLayout.WEST);
        jPanel1.add(historyComboBox, BorderLayout.CENTER);
        jPanel3.setOpaque(true);
        add(productIdLabel, java.awt.BorderLayout.NORTH);
        add(jPanel6, java.awt.BorderLayout.CENTER);
        jPanel6.add(jSplitPane1, BorderLayout.CENTER);
        jTabbedPane2.add(definitionPanel, "Result View");
        jTabbedPane2.add(jPanel3, "Console View");
        add(status, BorderLayout.SOUTH);
        jSplitPane1.add(jPanel2, JSplitPane.TOP);
        jSplitPane1.add(jTabbedPane2, JSplitPane.BOTTOM);
        jPopupMenu1.add(jMenuItem1);
        hookUp();
    }

    /**
     * Has no connection work of its own and always reports success.
     */
    boolean breakConnection()
    {
        return true;
    }

    protected void saveHistory()
    {
        // save history
        try
        {
            // Each non-blank entry is stored under its combo position as a string key, so key "0"
            // is the newest statement; blank items are skipped, and the table goes to a file named
            // after the host in the user root.
            Hashtable ht = new Hashtable();
            for (int i = 0; i < historyComboBox.getItemCount(); i++)
            {
                if (historyComboBox.getItemAt(i).toString().trim().length() > 0)
                {
                    ht.put("" + i, historyComboBox.getItemAt(i).toString().trim());
                }
            }
            Lib.saveHashtable(
                ht,
                Lib.getUserRoot() ,
                Lib.getHostName() + "_sql_history.tab"
            );
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("SquirtSQL.saveHistory", e);
        }
    }

    protected void readHistory()
    {
        // read history
        try
        {
            Hashtable ht = Lib.readHashtable(
                                Lib.getUserRoot(),
                                Lib.getHostName() + "_sql_history.tab"
                            );
            // When no table is returned, the combo keeps its current contents.
            if (ht != null)
            {
                clearHistory();
                // Keys are the positions written by saveHistory; the array is sized by entry
                // count, so a key outside 0 to size-1 is logged and not placed.
                String[] items = new String[ht.size()];
                Object o = null;
                int index = -1;
                Enumeration enu = ht.keys();
                while (enu.hasMoreElements())
                {
                    o = enu.nextElement();
                    index = Integer.parseInt(o.toString());
                    if (index >= 0 && index < items.length)
                    {
                        items[index] = ht.get(o).toString();
                    }
                    else
                    {
                        ConfigurationContext.getLogger().logSystem(
                            Logger.ERROR,
                            "SquirtSQL.readHistory",
                            "History item index out of range: " + index
                        );
                    }

                }
                Lib.updateComboBoxContents(historyComboBox, items);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a key that is not a number, is logged and the history file is
            // deleted, so the same data is not read again.
            ConfigurationContext.getLogger().logSystem("SquirtSQL.readHistory", e);
            removeHistoryFile();
        }
    }

    protected void clearHistory()
    {
        try
        {
            Lib.updateComboBoxContents(
                historyComboBox,
                new String[0]
            );
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("SquirtSQL.clearHistory", e);
        }
    }

    protected void removeHistoryFile()
    {
        try
        {
            if (Lib.fileExists(Lib.getUserRoot() + Lib.getHostName() + "_sql_history.tab"))
            {
                File fil = new File(Lib.getUserRoot() , Lib.getHostName() + "_sql_history.tab");
                fil.delete();
            }
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(
                "SquirtSQL.removeHistoryFile",
                e
            );
        }
    }

    public String getTabLabel()
    {
        // Each call resets the tab label to "nco_icmd", replacing the "DbConnect" label that the
        // constructor sets.
        setTabLabel("nco_icmd");
        return "nco_icmd";
    }

    // Approach
    //     if dt == null, dt = new JDBCAdapter();
    //     if isQuery, dt.execQuery, otherwise, dt.executeUpdate
    protected synchronized void doCall()
    {
        // A request made while a call is still running is dropped, not queued, so repeated Submit
        // or Ctrl-G presses run one statement.
        if (inCall)
        {
            return; // can't make more than 1 call at a time
        }
        String sql = iEdit.getText().trim();
        // Whitespace-only text counts as empty: a warning shows, and nothing is sent, logged or
        // added to history.
        if (sql.length() == 0)
        {
            status.setIcon(WARN_ICON);
            status.setText("no SQL to submit");
            return;
        }
        // The statement is echoed to the console before it runs, so it shows even when execution
        // fails.
        jPanel3.updateText(6, "\n" + sql);
        inCall = true;
        callWorked = true;
        // The choice rests on the first word only: "select" and "describe" go through
        // executeQuery, and anything else, e.g. "insert" or "update", goes through executeUpdate.
        boolean isQuery = isSQLQuery(sql);
        // may not be a query
        ResultSet rs = null;
        try
        {
            ConfigurationContext.showWorking(true);
            status.setIcon(WAIT_ICON);
            try
            {
                if (dt == null)
                {
                    dt = new JDBCAdapter(
                             serverHost,
                             serverPort,
                             serverUser,
                             serverPassword
                         );
                }
                if (isQuery)
                {
                    // If this is a query, then we expect
                    // a result set back from the sql statement
                    rs = dt.executeQuery(sql);
                }
                else  // Not a query, try an executeUpdate
                {
                    dt.executeUpdate(sql);
                }
            }
            catch (SQLException sqle)
            {
                // Even an update may come back as an exception
                // See if it's the "No results for Update" exception
                if (isNoResultSetException(sqle))
                {
                    status.setText("Done");
                }
                else
                    // legitimate error - print what the exception says
                {
                    status.setText(sqle.getMessage());
                    callWorked = false;
                    jPanel3.updateText(3, status.getText());
                    jTabbedPane2.setSelectedIndex(CONSOLE_VIEW);
                    // When the exception shows the connection has closed, DBInteractor's shutdown
                    // handling runs.
                    if ( DBInteractor.isConnectionClosed(sqle))
                    {
                        DBInteractor.connectionClosedShutdown();
                    }
                }
            }
            if (callWorked)
            {
                // Only successful statements reach the audit log, with the user, "host, port" and
                // the statement after the "SQL executed: " prefix.
                ConfigurationContext.getLogger().logAudit(
                    Logger.INFO,
                    serverUser,
                    serverHost + HOST_PORT_SEP + serverPort,
                    SQL_LOG_MSG_PREFIX + sql
                );
                // Execute worked, but now need to see if it was
                // as query or not, so we can update display
                if (isQuery)
                {
                    if (rs == null)
                    {
                        ConfigurationContext.getLogger().logSystem(
                            Logger.ERROR,
                            "SquirtSql.doCall",
                            serverHost + HOST_PORT_SEP + serverPort,
                            "No result set returned for sql: " + sql
                        );
                        setDataViewTableVisible(false);
                        jTabbedPane2.setSelectedIndex(CONSOLE_VIEW);
                    }
                    else
                    {
                        displayResultSetData(rs);
                        jTabbedPane2.setSelectedIndex(TABLE_VIEW);
                    }
                }
                else
                    // not a query
                {
                    jTabbedPane2.setSelectedIndex(CONSOLE_VIEW);
                    // Hides any earlier result table, so after an update the Result View shows no
                    // stale rows.
                    setDataViewTableVisible(false);
                }
                status.setText("Done");
                // A new statement goes to the top of history as index 0 and the file is rewritten;
                // running a statement already in history leaves the order as it is.
                if (!isInHistory(sql))
                {
                    historyComboBox.insertItemAt(sql, 0);
                    historyComboBox.setSelectedIndex(0);
                    saveHistory();
                }
                jPanel3.updateText(2, status.getText());
                // After create, alter or drop, the OS metadata cache is refilled so the cached
                // structure matches the database; this is skipped when the OS has no metadata.
                if (isDBStructureChanged(sql) && os.getMetaData() != null)
                {
                    os.getMetaData().fillCache();
                }
            }
        }
        catch (Exception e)
        {
            // Any other exception, such as one from building the adapter or reading the result
            // set, marks the call as failed, shows its message in status and console, and is
            // logged.
            callWorked = false;
            status.setText(e.getMessage());
            jPanel3.updateText(3, status.getText());
            jTabbedPane2.setSelectedIndex(CONSOLE_VIEW);
            ConfigurationContext.getLogger().logSystem(
                Logger.ERROR,
                "SquirtSql.doCall",
                serverHost + HOST_PORT_SEP + serverPort,
                "Exception: " + e.getMessage()
            );
        }
        finally
        {
            // Runs on every path: the icon follows callWorked, inCall is cleared so the next call
            // can run, and the busy indicator is turned off.
            if (callWorked)
            {
                status.setIcon(OK_ICON);
            }
            else
            {
                status.setIcon(FAIL_ICON);
            }
            inCall = false;
            ConfigurationContext.showWorking(false);
        }
    }

    private boolean isDBStructureChanged(String sql)
    {
        // Lower-casing first lets "DROP TABLE t" match; e.g. "ALTER TABLE t ADD c int" gives true,
        // while "select * from created" gives false because "created" is not a bounded word.
        String str = sql.toLowerCase();
        if (lookForCommand(str, CHANGE_DB_CREATE))
        {
            return true;
        }
        else if (lookForCommand(str, CHANGE_DB_ALTER))
        {
            return true;
        }
        else if (lookForCommand(str, CHANGE_DB_DROP))
        {
            return true;
        }
        return false;
    }

    // Checks whether cmd occurs in sql as a word bounded by separators
    private boolean lookForCommand(String sql, String cmd)
    {
        // Scans each occurrence from startIdx; a hit counts only when it is at the start or after
        // a separator, and is followed by a separator. E.g. "create" in "select created from t;
        // create table x": the hit at 7 follows a space but is followed by 'd', so the scan
        // resumes at 13, and the hit at 23 has spaces on both sides, giving true.
        int startIdx = 0;
        try
        {
            while (startIdx != -1 && startIdx < sql.length())
            {
                int cmdIdx = sql.indexOf(cmd, startIdx);
                if (cmdIdx == -1)
                {
                    return false;
                }
                if ( (cmdIdx + cmd.length()) > sql.length())
                {
                    return false;
                }
                startIdx = cmdIdx + cmd.length();
                if (cmdIdx == 0 || isSeparator(sql.charAt(cmdIdx - 1)))
                    // first cmd is there
                {
                    if (isSeparator(sql.charAt(cmdIdx + cmd.length())))
                        // Next is separator
                    {
                        return true;
                    }
                }
                // not followed by separator - keep trying
            }
            return false;
        }
        catch (Exception e)
        {
            // Any exception during the scan is logged and treated as no match.
            ConfigurationContext.getLogger().logSystem("SquirtSql.lookForCommand", e);
            return false;
        }
    }

    private boolean isSeparator(char c)
    {
        // Only whitespace and ';' bound a command, so "create," does not count as the word create.
        if (Character.isWhitespace(c))
        {
            return true;
        }
        if (c == ';')
        {
            return true;
        }
        return false;
    }

    private boolean isInHistory(String sql)
    {
        // The comparison is exact and case-sensitive on the trimmed statement, so "SELECT 1" and
        // "select 1" are separate history entries.
        int count = historyComboBox.getItemCount();
        for (int i = 0; i < count; i++)
        {
            if (historyComboBox.getItemAt(i).toString().equals(sql))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Make the Data View table visible or not
     * @param visible if true, table will be visible, else not visible
     */
    private void setDataViewTableVisible(boolean visible)
    {
        // No table exists before the first query result, so until then this does nothing.
        if (jmt != null)
        {
            jmt.setVisible(visible);
        }
    }

    // check if the SQL exception indicates there was no result returned
    // This check is based on the SQLState or the message of the exception
    private boolean isNoResultSetException(SQLException sqle)
    {
        if (sqle.getSQLState() != null && sqle.getSQLState().compareToIgnoreCase("JZ0R2") == 0)
        {
            return true;
        }
        if (sqle.getMessage().startsWith("No result set"))
        {
            return true;
        }
        return false;
    }

    // We use a simple test to check if the verb in the sql
    // is a query type word
    private boolean isSQLQuery(String sql)
    {
        // Leading whitespace and case are ignored, so " SELECT * FROM t" is a query.
        if (sql.trim().toLowerCase().startsWith("select") ||
                sql.trim().toLowerCase().startsWith("describe"))
        {
            return true;
        }
        return false;
    }

    // take a result set and display it
    private void displayResultSetData(ResultSet rs)
        throws Exception
    {
        // The whole result is read into memory: one ColumnData per column, labelled from metadata
        // index j+1 because JDBC columns start at 1, and one Vector per row holding getObject(1)
        // to getObject(n); three columns give three labels and three values per row.
        MuseResultSet result = new MuseResultSet(rs);
        ResultSetMetaData rsmd = result.getMetaData();
        int colCount = rsmd.getColumnCount();
        Vector columns = new Vector();
        for (int j = 0; j < colCount; j++)
        {
            ColumnData colData =
                new ColumnData(rsmd.getColumnLabel(j + 1), 100, 10, false);
            columns.addElement(colData);
        }

        Vector rows = new Vector();
        while (result.next())
        {
            Vector row = new Vector();
            for (int i = 1; i <= columns.size(); i++)
            {
                row.addElement(result.getObject(i));
            }
            rows.addElement(row);
        }

        // The first result creates the table, turns off its view and filter storage menus, adds it
        // to the Result View tab and listens to its component events; later results reuse it
        // through displayData and show it again, since a non-query hides it.
        if (jmt == null)
        {
            jmt = new JmTable("SQL", columns, rows);
            jmt.setViewStorageMenuEnabled(false);
            jmt.setFilterStorageMenuEnabled(false);
            jmt.setStatusVisible(true);

            definitionPanel.add(jmt, BorderLayout.CENTER);
            jmt.addComponentListener(new SquirtSQL_systemPropertiesTable_componentAdapter(this));
        }
        else
        {
            jmt.displayData(columns, rows);
            // make sure that its visible - not hidden in case of u/d earlier
            setDataViewTableVisible(true);
        }
        // Column widths are refit for every result set.
        jmt.expandColumnsToFit();

    }

    void connectButton_itemStateChanged(ItemEvent e)
    {
        status.setText("Connecting");
    }

    void hookUp()
    {
        try
        {
            // Adds the file-check button and then the submit button to the toolbar, lets this
            // class hear the editor's keys for Ctrl-G, and hides prompts and percentages; a
            // failure is only logged.
            iEdit.addToToolBar(jButton2);
            iEdit.addToToolBar(jButton1);
            iEdit.addKeyListener(this);
            iEdit.setPromptsVisible(false);
            iEdit.setPercentsVisible(false);
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("SquirtSQL.hookUp", e);
        }
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
        // Only the raw length is checked here; doCall trims the text and warns when only
        // whitespace is left.
        if (iEdit.getText().length() > 0)
        {
            doCall();
        }
    }

    void recallHistory()
    {
        if (historyComboBox.getSelectedItem() != null)
        {
            // Clears the text pane first, so the recalled statement replaces the editor text and
            // is not added to it.
            iEdit.getTextPane().setText("");
            iEdit.setText(historyComboBox.getSelectedItem() + "");
        }
    }

    void jComboBox1_itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() != e.SELECTED)
        {
            recallHistory();
        }
    }

    public void keyPressed(KeyEvent evt)
    {
    }

    public void keyReleased(KeyEvent evt)
    {
        // Ctrl-G submits the SQL
        if (evt.getModifiers() == evt.CTRL_MASK)
        {
            switch (evt.getKeyCode())
            {
                    case (int)'G':
                    jButton1_actionPerformed(null);
                    break;
                    default:
                    break;
            }
        }
    }

    public void keyTyped(KeyEvent evt)
    {
    }

    void jMenuItem1_actionPerformed(ActionEvent e)
    {
        clearHistory();
    }

    void historyLabel_mouseReleased(MouseEvent e)
    {
        // show the clear-history popup on a popup trigger or meta click
        if ( (e.isPopupTrigger() || e.isMetaDown()) &&
             ( (DefaultComboBoxModel) historyComboBox.getModel()).getSize() > 0 &&
             e.getSource() instanceof JComponent)
        {
            // The popup opens at the click point on whichever component got the click.
            jPopupMenu1.show( (JComponent) e.getSource(), e.getX(), e.getY());
        }
    }

    void jComboBox1_keyReleased(KeyEvent e)
    {
        // Enter recalls a statement only when history has entries.
        if (e.getKeyCode() == KeyEvent.VK_ENTER &&
            ( (DefaultComboBoxModel) historyComboBox.getModel()).getSize() > 0)
        {
            recallHistory();
        }
    }

    void jComboBox1_popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        recallHistory();
    }

    // Called when user selects either the console
    // or table view tabbed panels
    void jTabbedPane2_stateChanged(ChangeEvent e)
    {
        if (e.getSource() instanceof JTabbedPane)
        {
            if ( ( (JTabbedPane) e.getSource()).getSelectedIndex() == TABLE_VIEW)
            {
                _currentView = TABLE_VIEW;
            }
            else
            {
                _currentView = CONSOLE_VIEW;
            }
        }
        // Set the component to be printed
        if (_currentView == TABLE_VIEW)
        {
            // jmt is null until the first query result, so before then the table tab registers
            // nothing printable.
            ConfigurationContext.registerPrintable(jmt);
        }
        else
        {
            ConfigurationContext.registerPrintable(null);
        }
    }

    void SquirtSQL_componentShown(ComponentEvent e)
    {
    }

    /**
     * Folder of the last chosen file, kept only in this panel; the next chooser opens there if it
     * still exists.
     */
    String lastOpenedDir = "";

    void jButton2_actionPerformed(ActionEvent e)
    {
        // The filter for .sql and .ed files is set only on Windows; elsewhere the chooser lists
        // all files.
        JFileChooser jfc = new JFileChooser();
        if (OpSys.isWindows())
        {
            EditableFileTypeFilter eftf = new EditableFileTypeFilter();
            eftf.setDescription(" SQL files");
            eftf.addExtension("sql");
            eftf.addExtension("ed");
            jfc.setFileFilter(eftf);
        }

        if (lastOpenedDir.length() > 0)
        {
            if (Lib.fileExists(lastOpenedDir))
            {
                jfc.setCurrentDirectory(new File(lastOpenedDir));
            }
        }

        int retVal = jfc.showOpenDialog(null);

        File file = null;

        if (retVal == jfc.APPROVE_OPTION)
        {
            file = jfc.getSelectedFile();
        }

        // Cancelling the dialog or choosing a directory ends the action with no message.
        if (file == null)
        {
            return;
        }

        if (file.isDirectory())
        {
            return;
        }
        File folder = jfc.getCurrentDirectory();
        // If there is a new folder, remember it
        if (!folder.getAbsolutePath().equals(lastOpenedDir))
        {
            lastOpenedDir = folder.getAbsolutePath();
        }

        FileInputStream dis = null;
        try
        {
            // Reads the whole file into one array sized from its length and decodes it with the
            // platform default charset.
            dis = new FileInputStream(file);
            java.io.BufferedInputStream bis = null;
            bis = new java.io.BufferedInputStream(dis);
            byte[] bytes = new byte[ (int) file.length()];
            bis.read(bytes);
            String sql = new String(bytes);
            bis.close();

            // The text is checked by NetcoolSQL.check against the OS metadata connection; when it
            // passes it is sent as an update on the OS connection, otherwise the file is opened in
            // an EditProcessWatcher for this OS. Errors are only printed.
            if (NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), sql, false))
            {
                ObjectServerConnect.getManager().doUpdate(os.getConnection(), sql);
            }
            else
            {
                EditProcessWatcher epw = new EditProcessWatcher(file.getAbsolutePath(), getOS());
            }
        }
        catch (Exception de)
        {
            de.printStackTrace();
        }
    }
}
