/*
 * Provides a Swing editor panel that builds the text of an SQL insert, update or select statement
 * from a database, a table and a set of ticked columns taken from cached MetaData. configureObject
 * takes the metadata and prompt data, and fills the database combo. Choosing a database fills the
 * table combo, and choosing a table rebuilds one ColumnHeadingPanel per column into holder and
 * registers each in columnHeadings by column name. The mode, fixed before jbInit by the mode
 * constructor, decides which lists are asked for, which editor each column gets, which columns
 * start ticked or locked, and which statement constructSQL builds. The statement builders and the
 * tick-all buttons all walk columnHeadings in Hashtable order, which need not match the sorted
 * order shown on screen. OK validates and hands the statement to generateEditorEvent before
 * closing the parent, while To Clipboard copies it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.common.MenuDefinitionItem;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PromptData;
import com.velvedex.swing.ColumnHeadingPanel;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * The panel calls inherited members such as setOS, the os field, setShaded and
 * generateEditorEvent. The ClipboardOwner callback is empty, and the copy action passes a null
 * owner to the clipboard anyway.
 */
public class TemplatesInsertPanel extends DefaultEditor implements ClipboardOwner
{
	/**
	 * Verb words used in the header text and the tab label; setMode picks one of them to match the
	 * mode.
	 */
	public static final String INSERT = "Insert";
	public static final String UPDATE = "Update";
	public static final String SELECT = "Select";
	ImageIcon selectAllImage = IconLib.loadImageIcon("resources/selectall.gif");
	ImageIcon selectNoneImage = IconLib.loadImageIcon("resources/selectNone.gif");
	/**
	 * Checkbox tooltips. setColumnToolTip sets the prompted hint first and then lets a
	 * mode-specific primary or no-default hint replace it.
	 */
	private static final String TOOLTIP_PROMPTED = "Right click to toggle prompted values";
	private static final String TOOLTIP_PRIMARY_INSERT = "Primary column: must be included";
	private static final String TOOLTIP_PRIMARY_UPDATE = "Primary column: value cannot be updated";
	private static final String TOOLTIP_NODEFAULT_INSERT = "No default column: must be included";

	/**
	 * Starts out matching MODE_INSERT. Both verb and mode change only through setMode.
	 */
	String verb = INSERT;
	/**
	 * Mode values. A value outside these three leaves verb unchanged and makes constructSQL return
	 * an empty string.
	 */
	public static final int MODE_INSERT = 0;
	public static final int MODE_UPDATE = 1;
	public static final int MODE_SELECT = 2;

	int mode = MODE_INSERT;

	/**
	 * Created in jbInit, so configureObject's heading update depends on jbInit having completed.
	 */
	JmHeaderPanel headerPanel = null;
	JPanel jPanel5 = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JLabel jLabel5 = new JLabel();
	JComboBox databaseComboBox = new JComboBox();
	JLabel databaseNonEditLabel = new JLabel();
	JComboBox tableComboBox = new JComboBox();
	JLabel tableNonEditLabel = new JLabel();
	TitledBorder titledBorder1;
	/**
	 * Null until configureObject receives an OS object; the database, table and column lists are
	 * all read from its caches.
	 */
	private MetaData metaData = null;
	private PromptData promptData = null;
	/**
	 * Built once per panel the first time promptData exists. reconnect clears promptData but not
	 * this array, so the items survive a reconnect.
	 */
	private PromptItem[] cachedPromptItems = null;
	/**
	 * The "*" panel exists only in select mode, and only after a table's columns have been built.
	 * In every other case it is null.
	 */
	private ColumnHeadingPanel selectAll = null;
	/**
	 * While this is true the combo action handlers return at once. The constructors clear it only
	 * after jbInit succeeds, so if jbInit throws, the combos never react to user choices.
	 */
	private boolean populating = true;
	/**
	 * Copied into each column panel as the panel is built, so a change affects only columns built
	 * afterwards. setColumnToolTip also reads it.
	 */
	private boolean popupActive = true;
	/**
	 * Appended after a single space, and only to update statements. The caller supplies the
	 * keyword itself. A null value leaves the update with no condition.
	 */
	private String where = null;
	/**
	 * Joined with the verb by getTabLabel, so the defaults in update mode give "Create Update
	 * Statement".
	 */
	private String titlePrefix = "Create ";
	private String titlePostfix = " Statement";

	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel2 = new JPanel();
	TitledBorder titledBorder2;
	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton copyButton = new JButton();
	/**
	 * Holds the column panels inside the scroll pane, stacked by a single-file layout. It is
	 * emptied and refilled on each table change.
	 */
	JPanel holder = new JPanel();
	JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
	JPopupMenu jPopupMenu1 = new JPopupMenu();
	JMenuItem jMenuItem1 = new JMenuItem();
	/**
	 * Maps each column name to its ColumnHeadingPanel. Only registered columns can reach a
	 * statement or be changed by the tick-all buttons, and the "*" panel is never registered.
	 */
	Hashtable columnHeadings = new Hashtable();
	/**
	 * Filled without duplicates by storePanel and emptied by clearCaches along with
	 * columnHeadings.
	 */
	Vector panels = new Vector();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel4 = new JPanel();
	JButton selectAllButton = new JButton();
	JButton selectNoneButton = new JButton();
	JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout();

	/**
	 * Leaves the panel in insert mode.
	 */
	public TemplatesInsertPanel()
	{
		try
		{
			jbInit();
			populating = false;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * setMode must run before jbInit, because jbInit writes the verb into the header panel's title
	 * and description.
	 */
	public TemplatesInsertPanel(int mode)
	{
		setMode(mode);
		try
		{
			jbInit();
			populating = false;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when the object is an OS. Any other value, null included, just resets the heading
	 * text. Order matters here: the OS is stored before metadata is read, metadata is read before
	 * createOSData (which refuses null metadata), and prompt items are built only once promptData
	 * exists. Failures are logged, and the method returns true whenever it returns.
	 */
	public boolean configureObject(Object object)
	{
		try
		{
			if (object instanceof OS)
			{
				OS os = (OS) object;
				setOS(os);
				metaData = this.os.getMetaData();

				// promptData is reused across calls until reconnect clears it.
				if (promptData == null)
					createOSData();

				if (promptData != null)
					if (cachedPromptItems == null)
						cachedPromptItems = createPromptItems();

				populateDatabaseCombo();
			}
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "TemplatesInsertPanel",
					"configureObject: " + e.toString());
		}

		// Runs even when no OS was given, so the heading always shows the current verb after a
		// call.
		headerPanel.setHeadingText(verb);
		return true;
	}

	/**
	 * A null node is passed on as null, which only refreshes the heading.
	 */
	public boolean configureObject(JmDraggableNode tableNode)
	{
		if (tableNode != null)
			return configureObject(tableNode.getUserObject());
		return configureObject((Object) null);
	}

	public void setPopupActive(boolean yn)
	{
		popupActive = yn;
	}

	public boolean getPopupActive()
	{
		return popupActive;
	}

	public void setCopyToClipboardButtonVisible(boolean yn)
	{
		copyButton.setVisible(yn);
	}

	/**
	 * Sets the combo and the read-only label together, so either view shows the name, and then
	 * rebuilds the table list and the columns. With a non-editable combo, a name that is not in
	 * the list leaves the old selection while the label shows the new name. setSelectedItem also
	 * fires the combo's action listener when the selection changes.
	 */
	public void setDatabase(String database)
	{
		databaseComboBox.setSelectedItem(database);
		databaseNonEditLabel.setText(database);
		updateOnDatabaseSelection();
	}

	public void setTable(String table)
	{
		tableComboBox.setSelectedItem(table);
		tableNonEditLabel.setText(table);
		updateOnTableSelection();
	}

	/**
	 * Stored text is used as-is. For example, "where Serial = 5" produces "update db.t set <pairs>
	 * where Serial = 5".
	 */
	public void setWhereClause(String where)
	{
		this.where = where;
	}

	/**
	 * The combo and the label share grid cell (0,0), so exactly one of them is visible: true shows
	 * the editable combo, false shows the label.
	 */
	public void setDatabaseEnabled(boolean yn)
	{
		databaseComboBox.setEnabled(yn);
		databaseComboBox.setVisible(yn);
		databaseNonEditLabel.setEnabled(!yn);
		databaseNonEditLabel.setVisible(!yn);
	}

	/**
	 * Same swap as for the database, for the table combo and label in grid cell (2,0).
	 */
	public void setTableEnabled(boolean yn)
	{
		tableComboBox.setEnabled(yn);
		tableComboBox.setVisible(yn);
		tableNonEditLabel.setEnabled(!yn);
		tableNonEditLabel.setVisible(!yn);
	}




	/**
	 * Counts the rows by moving to the last one and reading its row number, then rewinds. This
	 * needs a scrollable ResultSet. It returns null when no ResultSet comes back or on any error,
	 * after showing or logging that error. The finally block always closes the ResultSet and
	 * clears the working indicator.
	 */
	private PromptItem[] createPromptItems() throws Exception
	{
		int rows = 0;
		ResultSet rs = null;

		try
		{
			ConfigurationContext.showWorking(true);
			rs = promptData.getAllPrompts();
			if (rs == null)
				return null;

			// With three prompts, last() lands on row 3, so the array holds 3 items. beforeFirst
			// puts the cursor back so the loop starts at the first row.
			rs.last();
			rows = rs.getRow();

			PromptItem[] items = new PromptItem[rows];
			// Never assigned, so every PromptItem receives null for this argument.
			MenuDefinitionItem o = null;

			rs.beforeFirst();
			int i = 0;
			while (rs.next())
			{
				PromptItem item = new PromptItem(rs.getString("Name"), rs.getString("Prompt"), rs.getString("Default"),
						rs.getString("Value"),
						rs.getInt("Type"),
						o);
				items[i++] = item;
			}
			return items;
		} catch (SQLException e)
		{
			DBInteractor.showSQLError("Failed to get information about prompts from the ObjectServer:",
					"TemplatesInsertPanel.createPromptItems",
					e);
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "TemplatesInsertPanel",
					"createPromptItems: " + e.toString());
		} finally
		{
			DBInteractor.closeResultSet(rs);
			ConfigurationContext.showWorking(false);
		}
		// Reached only after a caught exception, since the successful path returns inside the try.
		return null;
	}

	/**
	 * Builds promptData from the connect object and connection of ConfigurationContext's current
	 * ObjectServer node, not from the configured object. It returns false and leaves promptData
	 * null when metadata is missing, when there is no connection, or on an exception. The caller
	 * ignores the result and tests promptData for null instead.
	 */
	private boolean createOSData() throws Exception
	{
		try
		{
			if (metaData == null)
			{
				ConfigurationContext.getLogger().logSystem(Logger.ERROR, "TemplatesInsertPanel",
						"createOSData: No MetaData object supplied.");
				return false;
			}

			BasicOS OS = ConfigurationContext.getCurrentObjectServerNode();
			ObjectServerConnect objectServerConnect = OS.getObjectServerConnect();
			Connection connection = OS.getConnection();
			if (connection == null)
			{
				DBInteractor.showFailedToConnect("TemplatesInsertPanel");
				return false;
			}
			promptData = new PromptData(objectServerConnect, connection);
		} catch (SQLException e)
		{
			DBInteractor.showSQLError("Failed to get prompt information from the ObjectServer:",
					"TemplatesInsertPanel",
					e);
			return false;
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "TemplatesInsertPanel",
					"createOSData: " + e.toString());
			return false;
		}
		return true;
	}

	/**
	 * Drops promptData so the next configureObject creates it again. It always returns true.
	 */
	public boolean reconnect()
	{
		promptData = null;
		return true;
	}

	/**
	 * Select mode asks the cache with true and the other modes with false. The sorted names then
	 * replace the combo contents. Null metadata or a null list leaves the combo as it was.
	 */
	private void populateDatabaseCombo()
	{
		try
		{
			if (metaData == null)
				return;

			String[] databases = null;
			if (mode == MODE_SELECT)
				databases = metaData.getCachedDatabases(true);
			else
				databases = metaData.getCachedDatabases(false);

			if (databases == null)
				return;

			Lib.updateComboBoxContents(databaseComboBox, Lib.sortTextArray(databases));
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR,
					"TemplatesInsertPanel.populateDatabaseCombo",
					"Exception: " + e.toString());
		}
	}

	/**
	 * A null table list clears the table combo, hides and empties holder, and clears the caches,
	 * so no columns from the previous table can feed a statement.
	 */
	private void populateTableCombo()
	{
		try
		{
			String database = (String) databaseComboBox.getSelectedItem();
			String[] tables = metaData.getCachedTables(database, (mode == MODE_SELECT));
			if (tables == null)
			{
				tableComboBox.removeAllItems();
				holder.setVisible(false);
				holder.removeAll();
				clearCaches();
				return;
			}
			Lib.updateComboBoxContents(tableComboBox, Lib.sortTextArray(tables));
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "TemplatesInsertPanel",
					"populateTableCombo: " + e.toString());
		}
	}

	/**
	 * Rebuilds the column panels for the selected database and table. An empty database clears
	 * both combos and holder, and an empty table clears the table combo and holder. A null column
	 * list returns before anything is cleared, so the previous columns stay on screen and
	 * registered.
	 */
	private void populateColumnOptions()
	{
		try
		{
			String database = (String) databaseComboBox.getSelectedItem();
			String table = (String) tableComboBox.getSelectedItem();
			if (database == null || database.length() == 0)
			{
				databaseComboBox.removeAllItems();
				tableComboBox.removeAllItems();
				holder.removeAll();
				return;
			}
			if (table == null || table.length() == 0)
			{
				tableComboBox.removeAllItems();
				holder.removeAll();
				return;
			}
			String[] columns = metaData.getCachedColumns(database, table, (mode == MODE_SELECT));
			if (columns == null)
				return;

			columns = Lib.sortTextArray(columns);

			// Hidden during the rebuild and shown again once every panel has been added. The map
			// is cleared so the previous table's columns cannot join new statements.
			holder.setVisible(false);
			holder.removeAll();
			clearCaches();
			selectAll = null;

			// The "*" panel goes first and starts unticked. Its checkbox alone decides whether
			// constructSelectStatement emits "select *".
			if (mode == MODE_SELECT)
			{
				selectAll = new ColumnHeadingPanel();
				selectAll.setLabelToDisplay("*");
				selectAll.setSpecificEditor(new JLabel());
				selectAll.setForInclusion(false);
				selectAll.getCheckBox().addMouseListener(new TemplatesInsertPanel_selectAll_mouseAdapter(this));
				holder.add(selectAll);
			}

			// conversions are only offered for alerts.status
			ConversionItem[] conversions = null;
			boolean hasConversions = database.equalsIgnoreCase("alerts") && table.equalsIgnoreCase("status");
			ConversionCellRenderer renderer = null;

			JComboBox cell = null;

			TemplatesInsertPanel_column_mouseAdapter ma = new TemplatesInsertPanel_column_mouseAdapter(this);

			for (int i = 0; i < columns.length; i++)
			{
				ColumnHeadingPanel chp = new ColumnHeadingPanel();
				chp.setPopupActive(popupActive);

				JComponent editor = null;
				chp.setLabelToDisplay(columns[i]);

				ColumnMetaItem cmi = metaData.getCachedColumnMeta(database, table, columns[i]);

				// A select statement lists column names only, so each column gets a plain label
				// and its prompt popup is turned off.
				if (mode == MODE_SELECT)
				{
					editor = new JLabel();
					chp.setPopupActive(false);
				} else
				{
					// conversions is reassigned only for alerts.status. Elsewhere it stays null,
					// so every column falls back to the editor for its data type.
					if (hasConversions)
						conversions = metaData.getCachedConversions(columns[i]);

					// A column with at least one conversion gets a combo listing its
					// ConversionItems in order.
					if (conversions != null && conversions.length > 0)
					{
						cell = new JComboBox();
						{
							// Created on first use and shared by every conversion combo in this
							// rebuild.
							if (renderer == null)
								renderer = new ConversionCellRenderer();

							cell.setRenderer(renderer);

							for (int z = 0; z < conversions.length; z++)
							{
								cell.addItem(conversions[z]);
							}
						}
						editor = cell;
					} else
					{
						int type = cmi.getDataType();

						// Data types without an editor get a label naming the type, so no value
						// can be typed for them.
						editor = getColumnDataTypeEditor(type);
						if (editor == null)
							editor = new JLabel(MetaData.getColumnDataTypeAsString(type));
					}
				}

				boolean columnIsPrimary = cmi.getIsPrimaryKey();
				boolean columnIsNoDefault = cmi.getIsNoDefault();

				chp.setSpecificEditor(editor);
				// Prompt values are attached only to panels whose popup is active. Select mode
				// turned that off above, so its panels never get them.
				if (chp.isPopupActive())
					chp.setPromptValues(cachedPromptItems);

				// Set again here; a primary column's label is later overwritten with a trailing "
				// *".
				chp.setLabelToDisplay(columns[i]);

				// Worked cases: in insert mode a primary or no-default column is ticked and then
				// locked. In update mode both start unticked, and only a primary is locked. In
				// select mode every column starts ticked. setColumnSelected skips disabled
				// checkboxes, so each state is set before its checkbox is disabled.
				if (!(columnIsPrimary || columnIsNoDefault))
				{
					if (mode != MODE_SELECT)
						setColumnSelected(chp, false); // plain column not
														// selected by default
					else
						setColumnSelected(chp, true); // plain column selected
														// by default
				} // special columns
				else
				{
					if (mode == MODE_SELECT)
					{
						// Enabled before selecting, because setColumnSelected does nothing to a
						// disabled checkbox.
						chp.getCheckBox().setEnabled(true); // primary columns
															// can be selected
						setColumnSelected(chp, true); // primary columns
														// selected by default
					} else if (mode == MODE_INSERT)
					{
						setColumnSelected(chp, true); // primary columns
														// selected by default
						chp.getCheckBox().setEnabled(false); // primary columns
																// cannot be
																// unselected
					} else if (mode == MODE_UPDATE)
					{
						setColumnSelected(chp, false); // primary columns not
														// selected by default
						if (columnIsPrimary)
							chp.getCheckBox().setEnabled(false); // primary
																	// columns
																	// cannot be
																	// unselected
					}

					if (columnIsPrimary)
					{
						chp.setLabelToDisplay(columns[i] + " *"); // primary
																	// columns
																	// are
																	// flagged
					}
				}
				// Applied after the selection state so the hint reflects the final mode rules.
				setColumnToolTip(chp, mode, columnIsPrimary, columnIsNoDefault);

				// One shared adapter serves every column checkbox and finds its panel through the
				// checkbox's parent.
				chp.getCheckBox().addMouseListener(ma);
				// Registered under the plain column name, not the " *" label, so lookups and
				// convertValueToSQL use the real column name.
				registerColumnHeading(columns[i], chp);

				holder.add(chp);
			}
			holder.setVisible(true);

		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem("TemplatesInsertPanel.populateColumnOptions", e);
		}
	}

	/**
	 * Worked case: in insert mode with the popup active, a primary column first gets the prompted
	 * hint, which is then replaced by "Primary column: must be included". In select mode only the
	 * prompted hint can apply.
	 */
	private void setColumnToolTip(ColumnHeadingPanel chp, int mode, boolean columnIsPrimary, boolean columnIsNoDefault)
	{
		if (getPopupActive())
			chp.getCheckBox().setToolTipText(TOOLTIP_PROMPTED);
		if (mode == MODE_INSERT)
		{
			if (columnIsPrimary)
				chp.getCheckBox().setToolTipText(TOOLTIP_PRIMARY_INSERT);
			else if (columnIsNoDefault)
				chp.getCheckBox().setToolTipText(TOOLTIP_NODEFAULT_INSERT);
		} else if (mode == MODE_UPDATE)
		{
			if (columnIsPrimary)
				chp.getCheckBox().setToolTipText(TOOLTIP_PRIMARY_UPDATE);
		}
	}

	/**
	 * Wraps the items in a list model in array order; a null array throws.
	 */
	private DefaultListModel getConversionsModel(ConversionItem[] items)
	{
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < items.length; i++)
		{
			model.addElement(items[i]);
		}
		return model;
	}

	private void registerColumnHeading(Object column, ColumnHeadingPanel chp)
	{
		columnHeadings.put(column, chp);
	}

	/**
	 * Returns null for an unknown column, because the failed lookup's exception is caught.
	 */
	private Object getEditorFor(String column)
	{
		Object editor = null;
		try
		{
			editor = ((ColumnHeadingPanel) columnHeadings.get(column)).getSpecificEditor();
		} catch (Exception e)
		{
			editor = null;
		}
		return editor;
	}

	/**
	 * Adds a panel only if it is not already stored.
	 */
	public void storePanel(JPanel panel)
	{
		if (!panels.contains(panel))
			panels.addElement(panel);
	}

	/**
	 * Called whenever the column set is rebuilt or emptied, so both caches always describe the
	 * panels currently in holder.
	 */
	void clearCaches()
	{
		panels.removeAllElements();
		columnHeadings.clear();
	}

	/**
	 * Each call returns a new component. The 32-bit integer spinner spans the full int range,
	 * while incr and unsigned spinners start at a floor of 0. The 64-bit spinners use long bounds.
	 * Real values are typed as text. Any other type returns null, and the caller then shows a
	 * label.
	 */
	public JComponent getColumnDataTypeEditor(int columnType)
	{
		switch (columnType)
		{
			case MetaData.COLUMN_DATA_TYPE_INTEGER :
				return new JmNumberSpinner(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
			case MetaData.COLUMN_DATA_TYPE_UTC :
				return new JSpinner(new SpinnerDateModel());
			case MetaData.COLUMN_DATA_TYPE_VARCHAR :
			case MetaData.COLUMN_DATA_TYPE_CHAR :
			case MetaData.COLUMN_DATA_TYPE_REAL :
				return new JTextField();
			case MetaData.COLUMN_DATA_TYPE_INCR :
			case MetaData.COLUMN_DATA_TYPE_UNSIGNED :
				return new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);
			case MetaData.COLUMN_DATA_TYPE_BOOLEAN :
				return new JCheckBox();
			case MetaData.COLUMN_DATA_TYPE_INTEGER64 :
				return new JmNumberSpinner(0l, Long.MIN_VALUE, Long.MAX_VALUE, 1l);
			case MetaData.COLUMN_DATA_TYPE_UNSIGNED64 :
				return new JmNumberSpinner(0l, 0l, Long.MAX_VALUE, 1l);
			default :
				return null;
		}
	}

	/**
	 * Counts the registered columns whose checkbox is ticked; the "*" panel is not counted.
	 */
	private int getColumnsSelectedCount()
	{
		Object column = null;
		int count = 0;
		ColumnHeadingPanel chp = null;

		Enumeration enumer = columnHeadings.keys();

		while (enumer.hasMoreElements())
		{
			column = enumer.nextElement();
			chp = getColumnHeadingForColumn((String) column);
			if (chp.getCheckBox().isSelected())
				count++;
		}
		return count;
	}

	/**
	 * Joins the ticked names with commas in map order. Worked case: keys A, B and C all ticked
	 * give count 3. A is followed by a comma since 0 < 2, B by a comma since 1 < 2, and C ends the
	 * list, giving "A,B,C".
	 */
	private String getListOfColumns()
	{
		// the column heading currently being looked-at
		Object column = null;
		// the string value being built up
		String list = "";
		// how many columns are selected
		int count = getColumnsSelectedCount();
		// counter
		int clause = 0;
		// the cached column heading
		ColumnHeadingPanel chp = null;

		Enumeration enumer = columnHeadings.keys();

		while (enumer.hasMoreElements())
		{
			column = enumer.nextElement();
			chp = getColumnHeadingForColumn((String) column);

			// if the heading isn't selected, then ignore the row
			if (chp == null)
				continue;
			if (!chp.getCheckBox().isSelected())
				continue;

			// cat the column onto the end of the list
			list = list.concat((String) column);
			// must be a comma between each value
			if (enumer.hasMoreElements())
				if (clause < count - 1)
					list = list.concat(",");
			// keep a count of the columns we've added
			clause++;
		}
		return list;
	}

	/**
	 * Formats the raw editor text by the column's cached data type. The column must be registered
	 * in the metadata cache, or the lookup throws.
	 */
	private String convertValueToSQL(String database, String table, String columnName, String rawValue)
	{
		return DBInteractor.makeSQLValue(rawValue, metaData.getCachedColumnMeta(database, table, columnName).getDataType());
	}

	/**
	 * Walks the same map with the same comma rule as getListOfColumns. While the map is unchanged,
	 * the nth value lines up with the nth column name. A null editor value is treated as an empty
	 * string. On any exception it returns null, which makes concat throw in
	 * constructInsertStatement and so yields an empty statement.
	 */
	private String getListOfValues()
	{
		try
		{
			// the column heading currently being looked-at
			Object column = null;
			// the string value being built up
			String list = "";
			// how many columns are selected
			int count = getColumnsSelectedCount();
			// counter
			int value = 0;
			// the cached column heading
			ColumnHeadingPanel chp = null;
			String columnValue = null;

			String database = (String) databaseComboBox.getSelectedItem();
			String table = (String) tableComboBox.getSelectedItem();

			Enumeration enumer = columnHeadings.keys();

			while (enumer.hasMoreElements())
			{
				column = enumer.nextElement();
				chp = getColumnHeadingForColumn((String) column);

				// if the heading isn't selected, then ignore the row
				if (!chp.getCheckBox().isSelected())
					continue;

				columnValue = ((ColumnHeadingPanel) columnHeadings.get(column)).getEditorValue();
				if (columnValue == null)
					columnValue = "";

				// cat the value onto the end of the list
				list = list.concat(convertValueToSQL(database, table, (String) column, columnValue));
				// must be a comma between each value
				if (enumer.hasMoreElements())
					if (value < count - 1)
						list = list.concat(",");
				// keep a count of the columns we've added
				value++;
			}
			return list;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds "name = value" pairs separated by ", ". For example, ticked columns A and B become "A
	 * = va, B = vb", where each value is formatted by convertValueToSQL.
	 */
	private String getListOfColumnsAndValues()
	{
		try
		{
			// the column heading currently being looked-at
			Object column = null;
			JComponent editor = null;
			// the string value being built up
			String list = "";
			// how many columns are selected
			int count = getColumnsSelectedCount();
			// counter
			int clause = 0;
			String columnValue = null;

			String database = (String) databaseComboBox.getSelectedItem();
			String table = (String) tableComboBox.getSelectedItem();

			Enumeration enumer = columnHeadings.keys();

			while (enumer.hasMoreElements())
			{
				column = enumer.nextElement();
				// if the heading isn't selected, then ignore the row
				ColumnHeadingPanel chp = getColumnHeadingForColumn((String) column);
				if (!chp.getCheckBox().isSelected())
					continue;

				columnValue = ((ColumnHeadingPanel) columnHeadings.get(column)).getEditorValue();
				if (columnValue == null)
					columnValue = "";

				// cat the column onto the end of the list
				list = list.concat((String) column + " = " + convertValueToSQL(database, table, (String) column, columnValue));
				// must be a comma between each value
				if (enumer.hasMoreElements())
					if (clause < count - 1)
						list = list.concat(", ");
				// keep a count of the columns we've added
				clause++;
			}
			return list;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Produces "insert into db.table (A,B) values (va,vb)". Any exception while building returns
	 * an empty string, which getStatement reports as a failure.
	 */
	private String constructInsertStatement()
	{
		try
		{
			String insert = "insert into " + (String) databaseComboBox.getSelectedItem() + "."
					+ (String) tableComboBox.getSelectedItem() + " ";

			insert = insert.concat("(");
			insert = insert.concat(getListOfColumns());
			insert = insert.concat(") ");
			insert = insert.concat("values");
			insert = insert.concat(" (");
			insert = insert.concat(getListOfValues());
			insert = insert.concat(")");
			return insert;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Produces "update db.table set A = va, B = vb", followed by the where text when one was set.
	 */
	private String constructUpdateStatement()
	{
		try
		{
			String update = "update " + (String) databaseComboBox.getSelectedItem() + "."
					+ (String) tableComboBox.getSelectedItem() + " set ";

			update = update.concat(getListOfColumnsAndValues());
			if (where != null)
				update = update.concat(" " + where);
			return update;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * A ticked "*" panel gives "select * from db.table" regardless of the individual ticks. Before
	 * any columns are built, selectAll is null, so the dereference throws and an empty string
	 * comes back.
	 */
	private String constructSelectStatement()
	{
		try
		{
			String update = null;

			// if global select all button is enabled, select all columns
			if (selectAll.getCheckBox().isSelected())
				update = "select * from " + (String) databaseComboBox.getSelectedItem() + "."
						+ (String) tableComboBox.getSelectedItem();
			else
				update = "select " + getListOfColumns() + " from " + (String) databaseComboBox.getSelectedItem() + "."
						+ (String) tableComboBox.getSelectedItem();

			return update;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Dispatches on mode. Any other mode value returns an empty string.
	 */
	private String constructSQL()
	{
		switch (mode)
		{
			case MODE_INSERT :
				return constructInsertStatement();
			case MODE_UPDATE :
				return constructUpdateStatement();
			case MODE_SELECT :
				return constructSelectStatement();
		}
		return "";
	}

	/**
	 * Loads the icon again on every call.
	 */
	public ImageIcon getTabIcon()
	{
		return IconLib.loadImageIcon("resources/sccoloptions.png");
	}

	/**
	 * For example, "Create " + "Insert" + " Statement".
	 */
	public String getTabLabel()
	{
		return titlePrefix + getVerb() + titlePostfix;
	}

	/**
	 * Both parts are used as-is by getTabLabel; null values would appear as the text "null".
	 */
	public void setTitleEnds(String prefix, String postfix)
	{
		titlePrefix = prefix;
		titlePostfix = postfix;
	}

	/**
	 * Lays out the header at the top, the table chooser and the scrollable column list in the
	 * centre, and the To Clipboard, OK and Cancel buttons at the bottom. Each combo and its
	 * read-only label share one grid cell, and the labels start hidden. The header text is built
	 * from the verb, so the mode must already be set.
	 */
	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");

		titledBorder2.setTitle("Columns");

		databaseComboBox.setBorder(BorderFactory.createEtchedBorder());
		databaseComboBox.setOpaque(false);

		databaseComboBox.addActionListener(new TemplatesInsertPanel_databaseComboBox_actionAdapter(this));
		databaseNonEditLabel.setBorder(databaseComboBox.getBorder());
		databaseNonEditLabel.setOpaque(false);
		databaseNonEditLabel.setText("database name");

		tableComboBox.setBorder(BorderFactory.createEtchedBorder());
		tableComboBox.setOpaque(false);
		tableComboBox.addActionListener(new TemplatesInsertPanel_tableComboBox_actionAdapter(this));
		tableNonEditLabel.setBorder(databaseComboBox.getBorder());
		tableNonEditLabel.setOpaque(false);
		tableNonEditLabel.setText("table name");

		cancelButton.setMaximumSize(new Dimension(70, 23));
		cancelButton.setMinimumSize(new Dimension(70, 23));
		cancelButton.setOpaque(false);
		cancelButton.setPreferredSize(new Dimension(70, 23));
		cancelButton.setMargin(new Insets(2, 0, 2, 0));
		okButton.setMaximumSize(new Dimension(70, 23));
		okButton.setMinimumSize(new Dimension(70, 23));
		okButton.setOpaque(false);
		okButton.setPreferredSize(new Dimension(70, 23));
		this.setPreferredSize(new Dimension(400, 590));
		this.setLayout(borderLayout3);
		jPanel1.setBorder(titledBorder1);
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(452, 54));
		jPanel1.setLayout(gridBagLayout1);
		headerPanel = new JmHeaderPanel(getVerb() + " Statement", "Creates an " + getVerb() + " statement.",
				"resources/sccoloptions.png");
		jPanel5.setLayout(flowLayout1);
		cancelButton.setMnemonic('C');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new TemplatesInsertPanel_cancelButton_actionAdapter(this));
		okButton.setMnemonic('O');
		okButton.setText("OK");
		okButton.addActionListener(new TemplatesInsertPanel_okButton_actionAdapter(this));
		this.setShaded(true);

		this.setSolidFill(true);
		this.setInstalled(false);

		this.setMinimumSize(new Dimension(400, 500));
		this.setPreferredSize(new Dimension(400, 500));
		this.setMaximumSize(new Dimension(32768, 32768));
		this.setOpaque(true);

		jPanel5.setOpaque(false);
		jLabel5.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel5.setText(".");
		titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
		titledBorder1.setTitle("Table");
		jPanel2.setBorder(titledBorder2);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(borderLayout1);
		titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
		jPanel3.setLayout(borderLayout2);
		jPanel3.setOpaque(false);
		copyButton.setOpaque(false);
		copyButton.setMnemonic('T');
		copyButton.setText("To Clipboard");
		copyButton.addActionListener(new TemplatesInsertPanel_copyButton_actionAdapter(this));
		holder.setLayout(verticalFlowLayout1);
		jMenuItem1.setMnemonic('P');
		jMenuItem1.setText("Use Prompted Value");
		jMenuItem1.addActionListener(new TemplatesInsertPanel_jMenuItem1_actionAdapter(this));
		selectAllButton.setMaximumSize(new Dimension(32, 32));
		selectAllButton.setMinimumSize(new Dimension(32, 32));
		selectAllButton.setOpaque(false);
		selectAllButton.setPreferredSize(new Dimension(32, 32));
		selectAllButton.setToolTipText("Tick all columns");
		selectAllButton.setIcon(selectAllImage);
		selectAllButton.setText("");
		selectAllButton.addActionListener(new TemplatesInsertPanel_selectAllButton_actionAdapter(this));
		selectNoneButton.setMaximumSize(new Dimension(32, 32));
		selectNoneButton.setMinimumSize(new Dimension(32, 32));
		selectNoneButton.setOpaque(false);
		selectNoneButton.setPreferredSize(new Dimension(32, 32));
		selectNoneButton.setToolTipText("Tick none of the columns");
		selectNoneButton.setIcon(selectNoneImage);
		selectNoneButton.setText("");
		selectNoneButton.addActionListener(new TemplatesInsertPanel_selectNoneButton_actionAdapter(this));
		jPanel4.setLayout(verticalFlowLayout2);
		jPanel4.setMinimumSize(new Dimension(32, 64));
		jPanel4.setOpaque(false);
		jPanel4.setPreferredSize(new Dimension(32, 64));
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setBorder(null);
		holder.setBorder(null);
		jPanel5.add(copyButton, null);
		jPanel5.add(okButton, null);
		jPanel5.add(cancelButton, null);
		this.add(jPanel3, BorderLayout.CENTER);
		jPanel1.add(jLabel5,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 4, 0), 16, 0));
		jPanel1.add(tableComboBox,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 4, 12), 152, 2));
		jPanel1.add(tableNonEditLabel,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 4, 12), 152, 2));
		jPanel1.add(databaseComboBox,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 12, 4, 0), 152, 2));
		jPanel1.add(databaseNonEditLabel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 12, 4, 0), 152, 2));
		databaseNonEditLabel.setVisible(false);
		tableNonEditLabel.setVisible(false);


		jPanel3.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(selectAllButton, null);
		jPanel4.add(selectNoneButton, null);
		jScrollPane1.getViewport().add(holder, null);
		jPanel3.add(jPanel1, BorderLayout.NORTH);
		this.add(headerPanel, BorderLayout.NORTH);
		this.add(jPanel5, BorderLayout.SOUTH);

		jPopupMenu1.add(jMenuItem1);
	}

	/**
	 * Shows the panel in a frame without calling configureObject, so the combos and column list
	 * stay empty.
	 */
	public static void main(String[] args)
	{
		TemplatesInsertPanel ipm = new TemplatesInsertPanel();
		JFrame frame = new JFrame();
		frame.getContentPane().add(ipm, null);
		frame.show();
	}

	/**
	 * Closes the containing window through ConfigurationContext without producing a statement.
	 */
	void cancelButton_actionPerformed(ActionEvent e)
	{
		ConfigurationContext.panelDisposeParent(this);
	}

	/**
	 * Ignored while populating; otherwise rebuilds the table list and then the columns.
	 */
	void databaseComboBox_actionPerformed(ActionEvent e)
	{
		if (populating)
			return;
		updateOnDatabaseSelection();
		populating = false;
	}

	void tableComboBox_actionPerformed(ActionEvent e)
	{
		if (populating)
			return;
		updateOnTableSelection();
		populating = false;
	}

	/**
	 * The table list must be filled before the columns, because the column build reads the table
	 * combo's selection.
	 */
	void updateOnDatabaseSelection()
	{
		populateTableCombo();
		updateOnTableSelection();
	}

	/**
	 * invalidate and revalidate bracket the rebuild so the scroll view lays itself out again for
	 * the new number of panels.
	 */
	void updateOnTableSelection()
	{
		holder.invalidate();
		populateColumnOptions();
		holder.revalidate();
	}

	private String getVerb()
	{
		return verb;
	}

	/**
	 * Changes both mode and verb. Panels already built keep the old mode's rules until the next
	 * table rebuild, and the header text changes only on the next configureObject.
	 */
	public void setMode(int newMode)
	{
		mode = newMode;
		switch (mode)
		{
			case MODE_INSERT :
				verb = INSERT;
				break;
			case MODE_UPDATE :
				verb = UPDATE;
				break;
			case MODE_SELECT :
				verb = SELECT;
				break;
		}
	}

	/**
	 * Requires at least one ticked registered column, or in select mode a ticked "*" panel.
	 * Otherwise it shows an error and returns null. It also returns null with an error when the
	 * built statement is null or empty.
	 */
	private String getStatement()
	{
		boolean validColumns = false;
		// test if at least one column is selected
		if (getColumnsSelectedCount() > 0)
			validColumns = true;

		// test if global select all is selected
		if (mode == MODE_SELECT)
			if (!validColumns)
				if (selectAll.getCheckBox().isSelected())
					validColumns = true;

		if (!validColumns)
		{
			ShowDialog.showError(null, "Incorrect Statement", "You must select at least one column.");
			return null;
		}

		// construct an SQL statement from the selected columns
		String statement = constructSQL();
		if (statement == null || statement.length() == 0)
		{
			ShowDialog.showError(null, "Incorrect Statement", "Failed to construct a valid SQL statement.");
			return null;
		}
		return statement;
	}

	/**
	 * Both combos must have a selection. The statement goes out through generateEditorEvent with
	 * code 16, and only then is the parent closed.
	 */
	void okButton_actionPerformed(ActionEvent e)
	{
		if (databaseComboBox.getSelectedIndex() == -1 || tableComboBox.getSelectedIndex() == -1)
		{
			ShowDialog.showError(null, "Incorrect Statement", "You must select a database and table.");
			return;
		}

		String statement = getStatement();
		if (statement == null)
			return;

		generateEditorEvent(16, statement);
		ConfigurationContext.panelDisposeParent(this);
	}

	public void editingStopped(ChangeEvent e)
	{
	}

	public void editingCanceled(ChangeEvent e)
	{
	}

	/**
	 * Builds the statement directly, without the column-count check that getStatement applies, and
	 * puts the text on the system clipboard.
	 */
	void copyButton_actionPerformed(ActionEvent e)
	{
		String statement = constructSQL();
		if (statement == null)
		{
			ShowDialog.showError(null, "Incorrect Statement", "You must select at least one column.");
			return;
		}

		StringSelection selection = new StringSelection(statement);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, null);
	}

	public void lostOwnership(Clipboard clipboard, Transferable transferable)
	{
	}

	void jMenuItem1_actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Ticks every registered column; locked checkboxes keep their state. In select mode it then
	 * unticks "*" so that the explicit column list is used.
	 */
	void selectAllButton_actionPerformed(ActionEvent e)
	{
		switch (mode)
		{
			case MODE_INSERT :
				selectTickAll(true);
				break;
			case MODE_UPDATE :
				selectTickAll(true);
				break;
			case MODE_SELECT :
				{
					selectTickAll(true);

					if (selectAll != null)
						if (selectAll.getCheckBox().isSelected())
							selectAll.getCheckBox().setSelected(false);
				}
		}
	}

	/**
	 * Unticks every unlocked column, and in select mode also unticks "*".
	 */
	void selectNoneButton_actionPerformed(ActionEvent e)
	{
		switch (mode)
		{
			case MODE_INSERT :
				selectTickAll(false);
				break;
			case MODE_UPDATE :
				selectTickAll(false);
				break;
			case MODE_SELECT :
				{
					selectTickAll(false);

					if (selectAll != null)
						selectAll.getCheckBox().setSelected(false);
				}
		}
	}

	/**
	 * Goes through each registered name. Locked columns, such as primary columns in insert mode,
	 * stay as they are.
	 */
	private void selectTickAll(boolean yn)
	{
		Enumeration enumer = columnHeadings.keys();
		Object column = null;

		while (enumer.hasMoreElements())
		{
			column = enumer.nextElement();
			setColumnSelected((String) column, yn);
		}
	}

	private void setColumnSelected(String column, boolean yn)
	{
		setColumnSelected(getColumnHeadingForColumn(column), yn);
	}

	/**
	 * Brings a panel's inclusion and editor visibility into line with its checkbox's current state
	 * after a click.
	 */
	private void setColumnSelected(ColumnHeadingPanel chp)
	{
		setColumnSelected(chp, chp.getCheckBox().isSelected());
	}

	/**
	 * A disabled checkbox makes this a no-op, which is what keeps locked columns fixed. Otherwise
	 * it sets inclusion and shows or hides the value editor together.
	 */
	private void setColumnSelected(ColumnHeadingPanel chp, boolean yn)
	{
		if (!chp.getCheckBox().isEnabled())
			return;
		chp.setForInclusion(yn);
		chp.setSpecificEditorVisible(yn);
	}

	/**
	 * Returns null for a name that is not registered.
	 */
	private ColumnHeadingPanel getColumnHeadingForColumn(String column)
	{
		try
		{
			return ((ColumnHeadingPanel) columnHeadings.get(column));
		} catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * When "*" is ticked, unticks the unlocked columns so that "*" alone describes the selection.
	 */
	void selectAll_mouseClicked(MouseEvent e)
	{
		if (selectAll.getCheckBox().isSelected())
			selectTickAll(false);
	}

	/**
	 * Ignores clicks that do not come from a checkbox. After handling "*", it syncs the clicked
	 * column's panel only when the checkbox sits directly in a ColumnHeadingPanel.
	 */
	void column_mouseClicked(MouseEvent e)
	{
		if (!(e.getSource() instanceof JCheckBox))
			return;

		JCheckBox c = (JCheckBox) e.getSource();

		// ticking a single column in select mode clears the global select all
		if (selectAll != null)
		{
			if (mode == MODE_SELECT)
			{
				if (c.isSelected())
				{
					selectAll.getCheckBox().setSelected(false);
				}
			}
		}

		if (c.getParent() instanceof ColumnHeadingPanel)
		{
			setColumnSelected((ColumnHeadingPanel) c.getParent());
		}
	}
}
