/*
 * Saves, restores and deletes named layouts for the columns of one JmTable, covering order,
 * visibility, content alignment and widths. Each column becomes a seven-field comma-separated
 * string stored under a key built from the current user, table name, optional view name and column
 * header. The same key scheme is used to read the strings back. A per-table list of view names and
 * a default-view entry are kept beside these records, while system views use keys without the
 * user. Storage goes to the remote central repository when Lib.ENTERPRISE_MODE is set and to the
 * user's tableviews.properties file otherwise. Loading the system layout takes column settings
 * from StandardTableView, and errors are mostly caught and logged where they occur, so callers see
 * a quiet return, false or null.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.Util;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.JmTableColumn;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The table is fixed at construction; the tableName argument of each call only selects which keys
 * are used.
 */
public class TableViewManager {

    private final static String TABLE_VIEW_PREFIX = "table.view.";

    private final static String TABLE_VIEW_PROPERTIES = "properties";

    private final static String TABLE_VIEW_LIST = "list";

    private final static String TABLE_VIEW_DEFAULT = "default";

    private final static String TABLE_VIEW_SYSTEM = "system.view";

    private final static String KEY_SEPERATOR = "."; // key segment seperator - must be escaped for regex

    private final static String PROPERTY_SEPERATOR = ","; // property seperator

    /**
     * Width given to columns that have no standard settings when the system layout is loaded.
     */
    private final static int DEFAULT_COLUMN_WIDTH = 100;

    /**
     * Fetched once per instance when it is created; null if the lookup threw, and used only in
     * enterprise mode.
     */
    private RemoteCentralRepository rcr = getRCR();
    /**
     * Captured at construction and built into every per-user key, so a later setCurrentUser
     * changes which records all following calls read and write.
     */
    private String currentUserName = ConfigurationContext.getCurrentUserName();
    private JmTable table = null;

    private final static String PROPERTIES_FILE_NAME = "tableviews.properties";

    /**
     * Created on first use by getStandardColumnProperties and kept for later calls.
     */
    private StandardTableView standardView = null;

    public TableViewManager(JmTable table) {
        this.table = table;
    }

    /**
     * Existing records are not moved; views saved under the earlier user name stay under that
     * name's keys.
     */
    public void setCurrentUser(String currentUsername) {
        this.currentUserName = currentUsername;
    }

    /**
     * Null or empty names are ignored without logging.
     */
    public void saveView(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    // Writes the column records first, then the default-view entry, then the name list. Saving
	    // an existing name overwrites its records while putViewInList skips the duplicate name.
	    configureViewFromColumns(tableName, viewName);
	    setDefaultView(tableName, viewName);
	    putViewInList(tableName, viewName);
            table.setViewApplied(viewName);

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.saveView", e);

	}

    }

    /**
     * Writes only the per-column system records, whose keys carry no user name; the shared system
     * view list is not touched here, so putSystemViewInList is a separate step.
     */
    public void saveAsSystemView(String tableName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;

	try {

	    configureSystemViewFromColumns(tableName);

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.saveView", e);

	}

    }

    public void loadView(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    // A malformed record, such as a non-numeric field or a saved view index at or beyond the
	    // column count, throws out of this call and is logged below; settings already applied to
	    // earlier columns stay and the default is not changed.
	    configureColumnsFromView(tableName, viewName);
	    setDefaultView(tableName, viewName);
            table.setViewApplied(viewName);

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.loadView", e);

	}

    }

    public boolean loadSystemView(String tableName) {
	return loadSystemView(tableName, true);
    }

    /**
     * fillTable is passed to table.expandColumnsToFit after the columns are configured.
     */
    public boolean loadSystemView(String tableName, boolean fillTable) {

	boolean ok = false;

    if ((tableName == null) || (tableName.length() == 0))
	    return false;

    try {

	    configureColumnsFromSystemView(tableName);
            table.expandColumnsToFit(fillTable);
	    // Loading the system layout clears the user's default view for this table and marks no
	    // view as applied.
	    removeDefault(tableName);
            table.setViewApplied(false);
	    // Reached even when configureColumnsFromSystemView returns -1, since that method catches
	    // exceptions from its loop and returns instead of throwing.
	    ok = true;
	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.loadSystemView", e);

	}

	return ok;

    }

    /**
     * Shows every column, resets alignment to left, recomputes widths and clears the stored
     * default view; it does not call setViewApplied.
     */
    public void loadAllColumnView(String tableName) {

	try {
	    removeDefault(tableName);
	    TableColumnModel tcm = table.getTableColumnModel();

	    JmTableColumn column;
	    HiddenTableModel htm = (HiddenTableModel) table.m_data;

	    int viewIndex;
        // For each position i, the view position that remapColumnModelIndexToViewIndex gives for
        // model index i is moved to i, so positions are filled left to right.
        for (int i = 0; i < tcm.getColumnCount(); i++) {
		viewIndex = table.remapColumnModelIndexToViewIndex(i);
		table.getTable().moveColumn(viewIndex, i);
		column = (JmTableColumn) tcm.getColumn(i);
		column.setVisible(true);
		// Alignment lives in the table's underlying column data indexed by model index, not on the
		// TableColumn, so it is reset there.
		htm.getRealTableData().m_columns[column.getModelIndex()].m_alignment = SwingConstants.LEFT;
	    }

	    // Widths are computed only after all columns have been made visible.
	    Util.calcColumnWidths(table.getTable());

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.loadNormalView", e);

	}

    }

    /**
     * Only the name leaves the shared system view list; the per-column system records stay stored.
     */
    public void removeSystemView(String viewName) {

    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    removeSystemViewFromList(viewName);

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.removeSystemView", e);


	}

    }

    public void removeView(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    // Records are deleted only for columns present in the column model now, matched by their
	    // current header text.
	    removeViewForColumns(tableName, viewName);
	    removeViewFromList(tableName, viewName);
	    // The default entry is cleared only when it names this view, compared without case.
	    removeDefaultIfView(tableName, viewName);
            table.setViewApplied(false);


	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.removeView", e);


	}

    }



    /**
     * Stores an empty string rather than deleting the key; getSystemViewNameList reads that back
     * as an empty list.
     */
    public void removeAllSystemViewsFromList() {
	putProperty(getSystemViewsListKey(), "");
    }

    /**
     * Splits a snapshot of the list taken once; each removeView call below then reads and rewrites
     * the stored list itself.
     */
    public void removeAllViews(String tableName) {
	String viewNameList = getViewNameList(tableName);
    if (viewNameList.length() > 0) {
	    String[] names = viewNameList.split(PROPERTY_SEPERATOR);
        for (int i = 0; i < names.length; i++) {
        // Empty entries, as produced by ",," or a leading comma, are skipped.
        if ((names[i] == null) || (names[i].length() == 0))
		    continue;
	        removeView(tableName, names[i]);
	    }
	}
    }

    private void removeSystemViewFromList(String viewName) {

    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    String viewNameList = getSystemViewNameList();
        if (viewNameList.length() > 0) {
            // Keeps every entry that does not match ignoring case, so all copies of the name go:
            // for "Wide,narrow,WIDE" and "wide" the loop builds "narrow," and the trim below
            // stores "narrow".
            String newList = "";
            String[] names = viewNameList.split(PROPERTY_SEPERATOR);
	        for (int i = 0; i < names.length; i++) {
                if (viewName.compareToIgnoreCase(names[i]) != 0) {
                    newList = newList.concat(names[i]).concat(PROPERTY_SEPERATOR);
		        }
	        }
        if (newList.endsWith(PROPERTY_SEPERATOR)) {
	            newList = newList.substring(0, newList.length() -1);
	        }

	        // If every entry matched, an empty string is stored; if the list was already empty
	        // nothing is written.
	        putProperty(getSystemViewsListKey(), newList);

	    }

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.removeSystemViewFromList", e);


	}

    }

    /**
     * Same rebuild as removeSystemViewFromList, applied to this user's list for the table.
     */
    private void removeViewFromList(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    try {

	    String viewNameList = getViewNameList(tableName);
        if (viewNameList.length() > 0) {
            String newList = "";
            String[] names = viewNameList.split(PROPERTY_SEPERATOR);
	        for (int i = 0; i < names.length; i++) {
                if (viewName.compareToIgnoreCase(names[i]) != 0) {
                    newList = newList.concat(names[i]).concat(PROPERTY_SEPERATOR);
		        }
	        }
        if (newList.endsWith(PROPERTY_SEPERATOR)) {
	            newList = newList.substring(0, newList.length() -1);
	        }

	        putProperty(getViewsListKey(tableName), newList);

	    }

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.removeViewFromList", e);


	}

    }

    /**
     * Each column in model order reads its record and takes its widths, visibility and alignment,
     * and its saved view position is noted; a second pass then moves the columns into those
     * positions.
     */
    private void configureColumnsFromView(String tableName, String viewName) {
        TableColumn tcsEnum[] = table.getColumnsInModel(table.getTable());
        // normIndeces[p] holds the model position of the column saved at view position p;
        // positions without a record keep their initial 0.
        int normIndeces[] = new int[tcsEnum.length];
        int i = 0, len = tcsEnum.length;
        JmTableColumn column = null;
        String key = null;
        String propvals = null;
    for (i = 0; i < len; i++) {
	        column = (JmTableColumn) tcsEnum[i];
	        // The key uses the column's header text, so a column whose header has changed finds no
	        // record and keeps its current settings.
	        key = getColDefKey(tableName, viewName, column.getHeaderValue().toString(), TABLE_VIEW_PROPERTIES);
	        propvals = getProperty(key);
        if (propvals != null) {
	            String[] values = propvals.split(PROPERTY_SEPERATOR);
	            // The record must hold seven fields; fields three to seven go to
	            // setColDefFromValuesList and the first two are read here.
	            setColDefFromValuesList(column, values);
	            int index = 0;
	            int normIndex = Integer.parseInt(values[index++]);
	            int alignment = Integer.parseInt(values[index++]);
	            ((HiddenTableModel) table.m_data).getRealTableData().m_columns[column.getModelIndex()].m_alignment = alignment;

	            // A saved view index at or past the column count throws
	            // ArrayIndexOutOfBoundsException before any column is moved.
	            normIndeces[normIndex] = i;
	        }
	    }
        int newViewIndex = -1;
        // Example: columns A, B, C in model order saved at view positions 2, 0, 1 give normIndeces
        // [1, 2, 0]; the loop moves B to 0, then C to 1, and A ends at 2.
        for (i = 0; i < normIndeces.length; i++) {
	        newViewIndex = table.remapColumnModelIndexToViewIndex(normIndeces[i]);
	        table.getTable().moveColumn(newViewIndex, i);
	    }
    }

    /**
     * Case-insensitive membership test on a comma-separated list; false when either string is
     * empty, and a null argument throws.
     */
    private boolean isNameInList(String name, String namelist) {
    if ((name.length() > 0) && (namelist.length() > 0)) {
	        String[] names = namelist.split(PROPERTY_SEPERATOR);
        for (int i = 0; i < names.length; i++) {
            if (name.compareToIgnoreCase(names[i]) == 0) {
	                return true;
		        }
		}
	    }
	return false;
    }

    /**
     * Lays out columns from the per-column settings StandardTableView returns, and gives the
     * number of columns that had settings, or -1 after logging an exception from the loop.
     */
    private int configureColumnsFromSystemView(String tableName) {
        TableColumn tcsEnum[] = table.getColumnsInModel(table.getTable());
        Hashtable normCols = new Hashtable();
        int i = 0, len = tcsEnum.length;
        JmTableColumn column = null;
        String colname = null, key = null;
        String propvals = null;
        int index = 0;
        int numLoaded = 0, numWithoutViews = 0;

        DefaultTableColumnModel dtcm = (DefaultTableColumnModel) table.getTable().getColumnModel();
        String[] values = null;
        int normIndex = -1;
        int alignment = -1;
    try {
        for (i = 0; i < len; i++) {
		// Columns come from the live column model in its current view order, while the count comes
		// from getColumnsInModel.
		column = (JmTableColumn) dtcm.getColumn(i);
		colname = column.getHeaderValue().toString();

		key = null;
            // key was just set to null, so the branch depends only on whether standard settings
            // exist for this header.
            if ((key == null) && ((propvals = getStandardColumnProperties(tableName, colname)) == null)) {
		    // A column without settings keeps its current position as its target, is shown, and
		    // gets DEFAULT_COLUMN_WIDTH.
		    normCols.put(colname, new Integer(i));
		    column.setVisible(true); // this keeps non-normal columns visible

                column.setWidth(DEFAULT_COLUMN_WIDTH);
                column.setPreferredWidth(DEFAULT_COLUMN_WIDTH);
            } else {
		    values = propvals.split(PROPERTY_SEPERATOR);

		    setColDefFromValuesList(column, values);

                index = 0;
                normIndex = Integer.parseInt(values[index++]);
                alignment = Integer.parseInt(values[index++]);
		    ((HiddenTableModel) table.m_data).getRealTableData().m_columns[column.getModelIndex()].m_alignment = alignment;

		    // Targets are keyed by header text, so two columns with the same header share one
		    // entry.
		    normCols.put(colname, new Integer(normIndex));
		    numLoaded++;
		}
	    }

	    // Moves run only after every column's target is known.
	    reorderColumns(normCols);

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.configureColumnsFromSystemView(2)", e);

	    return -1;
	}

	return numLoaded;
    }

    /**
     * Moves each named column from its current view position to its target; names not found in the
     * view are skipped and a failed move is logged without stopping the rest. Keys arrive in
     * Hashtable enumeration order, not sorted by target.
     */
    private void reorderColumns(Hashtable normCols) {
    int normIndex = -1; // normalised index of column
    int viewIndex = -1; // view index of column
    String colname = null;
    Object idxObj = null;
    Enumeration enumeration = normCols.keys();
    while (enumeration.hasMoreElements()) {
	    colname = (String) enumeration.nextElement();
	    viewIndex = getColumnPosition(colname);
	    idxObj = normCols.get(colname);
	    normIndex = ((Integer) idxObj).intValue();

        if (viewIndex > -1) {
	        try {
                // Targets past the end are clamped to the last position: with five entries a
                // target of 7 becomes 4, and a debug line is logged.
                if (normIndex > normCols.size() - 1) {
		            normIndex = normCols.size() - 1;

            ConfigurationContext.getLogger().logSystem(Logger.DEBUG,
		        "TableViewManager.reorderColumns",
							       "Target column position out of range " + colname + " from " + viewIndex + " to " + normIndex);
		        }

		        table.getTable().moveColumn(viewIndex, normIndex);

		    } catch (Exception e) {

		        ConfigurationContext.getLogger().logSystem("TableViewManager.reorderColumns", e);


		    }
		}
	}
    }



    /**
     * Returns the view position of the first column whose header text equals the name exactly,
     * case included, or -1 if none does.
     */
    private int getColumnPosition(String column) {
        int position = -1;
        TableColumn cols[] = table.getColumnsInView(table.getTable());
        int i = 0;
    for (i = 0; i < cols.length; i++) {
            if (column.equals(cols[i].getHeaderValue().toString())) {
	            position = i;
	            break;
	        }
	    }
	return position;
    }



    /**
     * Reads fields three to seven of a record laid out as view index, alignment, visible flag,
     * width, preferred width, minimum width and maximum width; for "1,2,true,80,80,15,500" the
     * column is shown with width 80 within 15 to 500.
     */
    private void setColDefFromValuesList(JmTableColumn column, String[] values) {
    int index = 1, viewIndex = -1, size = -1, preferredSize = -1, minWidth = -1, maxWidth = -1;
	boolean hidden;

    index = 2; // skip the view index (1st) and alignment (2nd) as they are picked up elsewhere
	// Boolean.valueOf yields true only for "true" in any letter case; any other text gives false.
	hidden = Boolean.valueOf(values[index++]).booleanValue();
	size = Integer.parseInt(values[index++]);
	preferredSize = Integer.parseInt(values[index++]);
	minWidth = Integer.parseInt(values[index++]);
	maxWidth = Integer.parseInt(values[index++]);

	column.setVisible(hidden);

    // A stored width of zero or less leaves every width setting, live and saved, untouched, so
    // only visibility changes.
    if (size > 0) {

	    // Bounds go first because Swing's TableColumn clamps setPreferredWidth and setWidth to the
	    // current minimum and maximum, so setting the width first could cut it to the old range.
	    column.setMinWidth(minWidth);
	    column.setMaxWidth(maxWidth);
	    column.setPreferredWidth(preferredSize); // the size to set
	    column.setWidth(size);

	    // set the saved widths for restoring
	    column.setSavedMinWidth(minWidth);
	    column.setSavedMaxWidth(maxWidth);
	    column.setSavedPreferredWidth(preferredSize); // the size to set
	    column.setSavedWidth(size);

	}
    }

    /**
     * getColDefKey leaves out the view segment for a null view, so these records sit directly
     * under the table in the user's keys.
     */
    private void configureViewFromColumns(String tableName) {
	this.configureViewFromColumns(tableName, null); // don't prefix with a view name
    }

    /**
     * Writes one record per column in the column model; a failure on one column is logged inside
     * putTableViewColumn and the rest are still written.
     */
    private void configureViewFromColumns(String tableName, String viewName) {
        TableColumnModel tcm = table.getTableColumnModel();
        TableColumn column = null;
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            column = (JmTableColumn) tcm.getColumn(i);
            putTableViewColumn(tableName, viewName, (JmTableColumn) column);
	    }
    }

    /**
     * Same walk as configureViewFromColumns, writing under the user-independent system keys.
     */
    private void configureSystemViewFromColumns(String tableName) {

        TableColumnModel tcm = table.getTableColumnModel();
        TableColumn column = null;
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            column = (JmTableColumn) tcm.getColumn(i);
            putTableViewSystemColumn(tableName, (JmTableColumn) column);
	    }
    }

    /**
     * Deletes the record of each column now in the model; records for columns no longer present
     * are not reached.
     */
    private void removeViewForColumns(String tableName, String viewName) {

        TableColumnModel tcm = table.getTableColumnModel();
        TableColumn column = null;
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            column = (JmTableColumn) tcm.getColumn(i);
            removeTableViewColumn(tableName, viewName, column.getHeaderValue().toString());
	    }
    }

    private void removeSystemViewForColumns(String tableName) {
        TableColumnModel tcm = table.getTableColumnModel();
        TableColumn column = null;
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            column = (JmTableColumn) tcm.getColumn(i);
            removeSystemTableViewColumn(tableName, column.getHeaderValue().toString());
	    }
    }

    /**
     * Deletes the default-view entry for this user and table; null or empty names do nothing.
     */
    public void removeDefault(String tableName) {
    if ((tableName == null) || (tableName.length() == 0))
	    return;

    removeProperty(getDefaultViewKey(tableName));
    }

    public void removeDefaultIfView(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

	String currentDefault = getDefaultView(tableName);
    // A missing default (null) leaves everything as it is.
    if ((currentDefault != null) && (currentDefault.compareToIgnoreCase(viewName) == 0)) {
	    removeDefault(tableName);
	}

    }

    /**
     * For user "user1" and table "orders" this gives "table.view.user1.orders.list".
     */
    private String getViewsListKey(String tableName) {
	return TABLE_VIEW_PREFIX + currentUserName + KEY_SEPERATOR + tableName + KEY_SEPERATOR + TABLE_VIEW_LIST;
    }

    /**
     * One list shared by all users: "table.view.system.view.list".
     */
    private String getSystemViewsListKey() {
	return TABLE_VIEW_PREFIX.concat(TABLE_VIEW_SYSTEM).concat(KEY_SEPERATOR).concat(TABLE_VIEW_LIST);
    }

    /**
     * For user "user1", table "orders", view "wide" and column "Name" the key is
     * "table.view.user1.orders.wide.Name.properties"; with no view the "wide." segment is dropped.
     */
    private String getColDefKey(String tableName, String viewName, String columnName, String attribute) {
	String key = TABLE_VIEW_PREFIX + currentUserName + KEY_SEPERATOR + tableName + KEY_SEPERATOR;
    if ((viewName != null) && (viewName.length() > 0)) {
	    key = key.concat(viewName).concat(KEY_SEPERATOR);
	}
	return key.concat(columnName).concat(KEY_SEPERATOR).concat(attribute);
    }

    /**
     * The table name follows the prefix directly with no user, as in
     * "table.view.orders.system.view.Name.properties".
     */
    private String getSysColDefKey(String tableName, String columnName, String attribute) {
	return TABLE_VIEW_PREFIX.concat(tableName).concat(KEY_SEPERATOR) // table name
	    .concat(TABLE_VIEW_SYSTEM).concat(KEY_SEPERATOR) // system flag
	    .concat(columnName).concat(KEY_SEPERATOR) // column name
	    .concat(attribute); // attribute name
    }

    /**
     * For example "table.view.user1.orders.default".
     */
    private String getDefaultViewKey(String tableName) {
	return (TABLE_VIEW_PREFIX + currentUserName + KEY_SEPERATOR + tableName + KEY_SEPERATOR)
	    .concat(TABLE_VIEW_DEFAULT); // default name
    }

    /**
     * Overwrites any earlier default; null or empty names write nothing.
     */
    public void setDefaultView(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    putProperty(getDefaultViewKey(tableName), viewName);

    }

    /**
     * Returns "" for an empty table name, and null when no default is stored or the read fails.
     */
    public String getDefaultView(String tableName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return "";

    return getProperty(getDefaultViewKey(tableName));

    }

    public void putSystemViewInList(String viewName) {

    if ((viewName == null) || (viewName.length() == 0))
	    return;

    String viewNameList = null;
    String[] names = null;

    try {

	    viewNameList = getSystemViewNameList();
        if (viewNameList.length() > 0) {
	        // find out if already exists or not
	        names = viewNameList.split(PROPERTY_SEPERATOR);
            // Appends the name unless an entry already matches it ignoring case: adding "b" to "a"
            // stores "a,b", then adding "B" changes nothing; an empty list is replaced by the name
            // alone, with no comma.
            for (int i = 0; i < names.length; i++) {
                if (viewName.compareToIgnoreCase(names[i]) == 0) {
	                return;
		        }
		}

	        // add it to the end
	        putProperty(getSystemViewsListKey(), viewNameList + PROPERTY_SEPERATOR + viewName);

        } else {
	        // set it
	        putProperty(getSystemViewsListKey(), viewName);
	    }

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.putSystemViewInList", e);

	}

    }

    /**
     * Per-user, per-table counterpart of putSystemViewInList with the same duplicate check and
     * append rule.
     */
    public void putViewInList(String tableName, String viewName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return;
    if ((viewName == null) || (viewName.length() == 0))
	    return;

    String viewNameList = null;
    String[] names = null;

    try {

	    viewNameList = getViewNameList(tableName);
        if (viewNameList.length() > 0) {
	        // find out if already exists or not
	        names = viewNameList.split(PROPERTY_SEPERATOR);
            for (int i = 0; i < names.length; i++) {
                if (viewName.compareToIgnoreCase(names[i]) == 0) {
		            return;
		        }
		    }

	        // add it to the end
	        putProperty(getViewsListKey(tableName), viewNameList + PROPERTY_SEPERATOR + viewName);

        } else {
	        // set it
	        putProperty(getViewsListKey(tableName), viewName);
	    }

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.putViewInList", e);

	}

    }

    /**
     * Returns the raw comma-separated names, "" when none are stored or the table name is empty,
     * and null when the read throws.
     */
    public String getViewNameList(String tableName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return "";

    String viewNameList = null;

    try {

        // The enterprise branch reads the repository directly; the other goes through getProperty,
        // which reads the properties file in that mode.
        if (Lib.ENTERPRISE_MODE)
            viewNameList = rcr.getLookupStringRMI(getViewsListKey(tableName));
        else
            viewNameList = this.getProperty(getViewsListKey(tableName));

    if (viewNameList == null)
	        viewNameList = "";

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.getViewNameList", e);

	    return null;

	}

	return viewNameList;
    }

    public String getSystemViewNameList() {

    String viewNameList = null;

    try {

        if (Lib.ENTERPRISE_MODE)
            viewNameList = rcr.getLookupStringRMI(getSystemViewsListKey());
        else
            viewNameList = this.getProperty(getSystemViewsListKey());

    if (viewNameList == null)
	        viewNameList = "";

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.getSystemViewNameList", e);

	    return null;

	}

	return viewNameList;

    }

    /**
     * Returns an empty Vector when nothing is stored and null on failure; splitting the list into
     * values is left to CSVString.
     */
    public Vector getViewNames(String tableName) {

    if ((tableName == null) || (tableName.length() == 0))
	    return new Vector(0);

    String viewNameList = null;
    CSVString csv = null;
    Vector names = null;

    try {

        if (Lib.ENTERPRISE_MODE)
            viewNameList = rcr.getLookupStringRMI(getViewsListKey(tableName));
        else
            viewNameList = this.getProperty(getViewsListKey(tableName));

    if ((viewNameList == null) || (viewNameList.length() == 0))
	        return new Vector(0);

	    csv = new CSVString(viewNameList);
	    names = csv.getValues();

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.getViewNames", e);

	    return null;

	}

	return names;

    }

    /**
     * Returns the stored string, or null both when the key is absent and when the read throws;
     * configureColumnsFromView treats null as no record.
     */
    private String getProperty(String key) {

	String value = null;

    try {
            // Reads use getUserAttributeString while writes and removals below use
            // setPersonalAttributeString and removeUserAttribute, all on tableviews.properties.
            if (Lib.ENTERPRISE_MODE)
	    value = rcr.getLookupStringRMI(key);
            else
                value = Lib.getUserAttributeString(PROPERTIES_FILE_NAME, key);
    } catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem("TableViewManager.getProperty", e);

	    return null;
	}

	return value;

    }

    private String getStandardColumnProperties(String tableName, String column) {
    if (standardView == null) {
	    standardView = new StandardTableView();
	}
	return standardView.getPropertiesForColumn(tableName, column);
    }

    /**
     * Returns the repository's result in enterprise mode, true after a file write, and false when
     * either throws, logging only the exception message; callers in this class ignore the result.
     */
    private boolean putProperty(String key, String val) {

    try {
        if (Lib.ENTERPRISE_MODE)
	    return rcr.putLookupRMI(key, val);
        else {
            Lib.setPersonalAttributeString(PROPERTIES_FILE_NAME, key, val);
        }
        } catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
		"TableViewManager.putProperty", // src
		"Exception: " + e.getMessage()); // msg

	    return false;

	}

	return true;

    }

    /**
     * Failures are logged by message and not reported to the caller.
     */
    private void removeProperty(String key) {

    try {
        if (Lib.ENTERPRISE_MODE)
	       rcr.removeLookupRMI(key);
        else
            Lib.removeUserAttribute(PROPERTIES_FILE_NAME, key);
	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
		"TableViewManager.removeProperty", // src
		"Exception: " + e.getMessage()); // msg

	}

    }

    private void putTableViewColumn(String tableName, String viewName, JmTableColumn column) {
	putTableViewColumn(getColDefKey(tableName, viewName, column.getHeaderValue().toString(), TABLE_VIEW_PROPERTIES), column);
    }

    private void putTableViewSystemColumn(String tableName, JmTableColumn column) {
	putTableViewColumn(getSysColDefKey(tableName, column.getHeaderValue().toString(), TABLE_VIEW_PROPERTIES), column);
    }

    /**
     * Serialises one column as
     * "viewIndex,alignment,visible,width,preferredWidth,minWidth,maxWidth", the order
     * setColDefFromValuesList and the loaders read back.
     */
    private void putTableViewColumn(String key, JmTableColumn column) {

    int colviewindex = -1;
    int alignment = -1;  // the alignment of the contents of this column
    int width = -1;      // the abosolute width of the column
    int pWidth = -1;     // the preferred width of the column
    int minW = -1;       // the minimum width of the column
    int maxW = -1;       // the maximum width of the column
	boolean hidden = true; // whether this column is visible

    try {

	    hidden = column.isVisible();
	    // The position comes from the live column model, looked up with the header value as
	    // identifier; when no column matches, Swing's getColumnIndex throws
	    // IllegalArgumentException and nothing is written for this column.
	    colviewindex = table.getTable().getColumnModel().getColumnIndex(column.getHeaderValue());

	    // straight from the model, so no need to remap
	    alignment = ((HiddenTableModel) table.m_data).getRealTableData().m_columns[column.getModelIndex()].m_alignment;
    // For a shown column the live widths are stored; for a hidden one the saved widths are used,
    // the ones setColDefFromValuesList records for restoring.
    if (hidden) {
	        // retrieve the current settings
            width = column.getWidth();
            pWidth = column.getPreferredWidth();
            minW = column.getMinWidth();
            maxW = column.getMaxWidth();
        } else {
	        // they are hidden, therefore get the saved values
            width = column.getSavedWidth();
            pWidth = column.getSavedPreferredWidth();
            minW = column.getSavedMinWidth();
            maxW = column.getSavedMaxWidth();
	    }

        // A shown column at position 1 with alignment 2, 80 wide within 15 to 500, gives
        // "1,2,true,80,80,15,500".
        putProperty(key, "".
                concat(colviewindex + PROPERTY_SEPERATOR).
                concat(alignment + PROPERTY_SEPERATOR).
                concat(hidden + PROPERTY_SEPERATOR).concat(width + PROPERTY_SEPERATOR).
                concat(pWidth + PROPERTY_SEPERATOR).
	                concat(minW + PROPERTY_SEPERATOR).concat(maxW + ""));

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
		"TableViewManager.putTableViewColumn", // src
		"Exception: " + e.getMessage()); // msg

	}


    }


    /**
     * A null view gives the key without a view segment, matching records written by the
     * one-argument configureViewFromColumns.
     */
    private void removeTableViewColumn(String tableName, String viewName, String columnName) {
	removeProperty(getColDefKey(tableName, viewName, columnName, TABLE_VIEW_PROPERTIES));
    }

    private void removeSystemTableViewColumn(String tableName, String columnName) {
	removeProperty(getSysColDefKey(tableName, columnName, TABLE_VIEW_PROPERTIES));
    }

    /**
     * Static so it can initialise the rcr field; returns null after logging if the context lookup
     * throws.
     */
    private static RemoteCentralRepository getRCR() {
	RemoteCentralRepository rcr = null;
    try {

	    rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

	} catch (Exception e) {

	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
		"TableViewManager.getRCR", // src
		"Exception: " + e.getMessage()); // msg

	    return null;

	}

	return rcr;

    }

}
