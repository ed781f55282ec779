/*
 * Wraps a JTable in a panel with a status bar, a filter indicator button, a view indicator and
 * popup menus, and sends table edits, sorting and filtering to the data model held in m_data. The
 * constructors run three steps in order: jbInit builds the widgets, displayData creates the model
 * and its columns, and commonUIConstruction attaches the header renderer, listeners and scroll
 * pane. The model is a FilteredBasicTableData over a BasicTableData when the table is filterable,
 * and otherwise a BasicTableData inside a TableSorter. Most mutating methods lock m_data, change
 * it through TableMetaSorter or Filterable when the model implements them, fire a model event and
 * finish with updateFooter to refresh the row count. Mouse handlers record the anchor cell and,
 * when rows carry an extra hidden object column, turn the selected objects into JmDraggableNode
 * selections for ConfigurationContext, while the filter dialog state lives in static fields shared
 * by every instance.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.centralconfig.common.TableFilterManager;
import com.velvedex.centralconfig.common.TableViewManager;
import com.velvedex.centralconfig.generators.LabelGenerator;
import com.velvedex.centralconfig.plugin.SelectionStatus;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.ObjectProxy;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.events.JmFilterEventGenerator;
import com.velvedex.swing.events.JmFilterListener;
import com.velvedex.swing.table.TableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Filterable calls are forwarded to m_data when it also implements Filterable; otherwise they
 * answer false or null, or do nothing. JmFilterEventGenerator is served by filterEventListeners.
 */
public class JmTable extends JmPanel implements Printable, Filterable, Serializable, JmFilterEventGenerator
{
	private static final String STATUS_BAR_TOOL_TIP = "Details the status of the table";
	/**
	 * True when assessData found rows with more cells than the model has columns; the extra last
	 * cell then holds the row's object, read at m_hiddenObjectIndex.
	 */
	private boolean m_holdingHiddenObject = false;
	/**
	 * Renderer shared by every column that reinstallCellRenderers creates; the four-argument
	 * constructor replaces it with the caller's renderer before displayData runs.
	 */
	private DefaultTableCellRenderer cellRenderer = new JmTableCellRenderer();

	/**
	 * Model installed on m_table: the FilteredBasicTableData itself when filterable, otherwise a
	 * TableSorter wrapping m_data.
	 */
	private TableSorter sorter;
	/**
	 * Unfiltered data beneath the FilteredBasicTableData; only set when the table is filterable.
	 */
	private BasicTableData bd;

	/**
	 * Icons for the status bar and the filter menu entries, loaded once per instance.
	 */
	ImageIcon filterImage = IconLib.loadImageIcon( "resources/filter.gif" );
	ImageIcon selectedImage = IconLib.loadImageIcon( "resources/select1.gif" );
	ImageIcon notImage = IconLib.loadImageIcon( "resources/remove1.gif" );
	ImageIcon backImage = IconLib.loadImageIcon( "resources/back1.gif" );
	ImageIcon noneImage = IconLib.loadImageIcon( "resources/selectall1.gif" );
	ImageIcon theImage = IconLib.loadImageIcon( "resources/grball1.gif" );
	ImageIcon twoImage = IconLib.loadImageIcon( "resources/rball1.gif" );
	ImageIcon viewImage = IconLib.loadImageIcon( "resources/viewapplied.gif" );
	ImageIcon importImage = IconLib.loadImageIcon( "resources/wait16x16.gif" );

	/**
	 * Motion listener added to the header only once, inside hookColumnListeners.
	 */
	JmTable_MouseMotion_actionAdapter columnMotionListner;
	JTableHeader header;
	JScrollPane ps;
	ColumnListener columnListener;
	boolean _sortingEnabled = true;

	/**
	 * Column index of the hidden object cell; assessData sets it to the last cell of the first
	 * row, e.g. rows of 5 cells over a 4-column model give 4.
	 */
	private int m_hiddenObjectIndex = 0;
	static int tc = 0;

	/**
	 * Reuses the existing column listener if one exists, otherwise builds a fresh one over the
	 * current m_data and managers.
	 */
	public void hookTableToColumnListener()
	{
		if ( columnListener != null )
			hookColumnListeners( columnListener );
		else
			hookColumnListeners();
	}

	public boolean isReorderAllowed()
	{
		return allowReorder;
	}

	/**
	 * Pushes the flag to the header straight away, so dragging columns is allowed or blocked at
	 * once.
	 */
	public void setReorderAllowed( boolean allow )
	{
		allowReorder = allow;
		m_table.getTableHeader().setReorderingAllowed( allowReorder );
	}

	/**
	 * Only takes effect when m_data is a BasicTableData; the rows are reordered by the next sort()
	 * call, not here.
	 */
	public void setSortingAttributes( boolean sortAscending, int sortColumn )
	{
		if ( m_data instanceof BasicTableData )
		{
			( ( BasicTableData ) m_data ).setM_sortAsc( sortAscending );
			( ( BasicTableData ) m_data ).setM_sortCol( sortColumn );
		}
	}

	public void setSortingEnabled( boolean sorting )
	{
		_sortingEnabled = sorting;
	}

	public boolean isSortingEnabled()
	{
		return _sortingEnabled;
	}

	/**
	 * Locks m_data so the sort does not interleave with the row edits that lock it too. Sorts with
	 * an empty argument when the model supports ObservableSort and refreshes the row count even
	 * when no sort ran.
	 */
	public void sort()
	{
		synchronized ( m_data )
		{
			if ( m_data instanceof ObservableSort )
				( ( ObservableSort ) m_data ).sort( "" );
			updateFooter();
		}

	}

	public boolean hasFilters()
	{
		if ( m_data instanceof Filterable )
			return ( ( Filterable ) m_data ).hasFilters();
		return false;
	}

	/**
	 * Clears the model filters, then resets the filtered flag on every column so the header
	 * renderer stops drawing the filter mark, notifies filter listeners and refreshes the footer.
	 * Every column must be a JmTableColumn for the cast to hold, which reinstallCellRenderers
	 * ensures.
	 */
	public void clearFilters()
	{
		if ( m_data instanceof Filterable )
		{
			( ( Filterable ) m_data ).clearFilters();

			DefaultTableColumnModel dtcm = ( DefaultTableColumnModel ) m_table.getColumnModel();

			for ( int i = 0; i < dtcm.getColumnCount(); i++ )
				( ( JmTableColumn ) dtcm.getColumn( i ) ).setFiltered( false );

			fireFilterUpdate();
			updateFooter();
		}
	}

	public void filterData()
	{
		if ( m_data instanceof Filterable )
		{
			( ( Filterable ) m_data ).filterData();
			updateFooter();
		}
	}

	public TableFilter[] getFilters()
	{
		if ( m_data instanceof Filterable )
			return ( ( Filterable ) m_data ).getFilters();
		return null;
	}

	/**
	 * Listeners are notified even when the model is not Filterable and nothing changed.
	 */
	public void setFilters( TableFilter[] f )
	{
		if ( m_data instanceof Filterable )
			( ( Filterable ) m_data ).setFilters( f );
		fireFilterUpdate();
	}

	/**
	 * Returns the model's answer and refreshes the footer; a model that is not Filterable yields
	 * false.
	 */
	public boolean applyFilter( TableFilter tf, int filterOperation )
	{
		if ( m_data instanceof Filterable )
		{
			boolean val = ( ( Filterable ) m_data ).applyFilter( tf, filterOperation );
			updateFooter();
			return val;
		}
		return false;
	}

	/**
	 * Passes col to the model and also uses it as the column-model position whose filtered flag is
	 * cleared.
	 */
	public void clearFilter( int col )
	{
		if ( m_data instanceof Filterable )
		{
			( ( Filterable ) m_data ).clearFilter( col );
			( ( JmTableColumn ) ( ( DefaultTableColumnModel ) m_table.getColumnModel() ).getColumn( col ) ).setFiltered( false );
			updateFooter();
		}
	}

	public void addFilter( TableFilter tf )
	{
		if ( m_data instanceof Filterable )
			( ( Filterable ) m_data ).addFilter( tf );
		fireFilterUpdate();
	}

	/**
	 * Sequential filters pass false to setSingleFilterMode, while addFilter passes true; what each
	 * mode does is decided by FilteredBasicTableData.
	 */
	public void addSequentialFilter( Object val, int op, int m_tableCell )
	{
		_addFilter( val, op, m_tableCell, false );
	}

	public void addFilter( Object val, int op, int m_tableCell )
	{
		_addFilter( val, op, m_tableCell, true );
	}

	/**
	 * Looks the column up by header text; getTableColumnModelIndex returns its model index, or -1
	 * when no header matches, which is logged instead of filtering.
	 */
	public void addSequentialFilter( Object val, int op, String columnName )
	{
		int vcol = getTableColumnModelIndex( columnName );
		if ( vcol > -1 )
			addSequentialFilter( val, op, vcol );
		else
			ConfigurationContext.getLogger()
					.logSystem( Logger.ERROR, "JmTable.addSequentialFilter", "Column not found: " + columnName );
	}

	public void addFilter( Object val, int op, String columnName )
	{
		int vcol = getTableColumnModelIndex( columnName );
		if ( vcol > -1 )
			addFilter( val, op, vcol );
		else
			ConfigurationContext.getLogger().logSystem( Logger.ERROR,
					"JmTable.addFilter", "Column not found: " + columnName );
	}

	/**
	 * Builds a BasicTableFilter for column col, marks the matching header column as filtered and
	 * hands the filter to a FilteredBasicTableData model. It then re-runs filtering, notifies
	 * listeners and refreshes the footer. col is treated as a model index: it is stored on the
	 * filter and mapped to its view position to find the header text and the column to flag. The
	 * value is stored as its toString text, so val must not be null when the model is filtered.
	 */
	public void _addFilter( Object val, int op, int col, boolean forceInTree )
	{
		int mCol = remapColumnViewIndexToModelIndex( col );
		// Finds where model column col now sits in the view; e.g. if the user dragged model column
		// 2 to the front, vCol is 0.
		int vCol = remapColumnModelIndexToViewIndex( col );

		if ( col == -1 )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable._addFilter",
					"Invalid column index supplied: " + col );
			return;
		}

		BasicTableFilter tf = new BasicTableFilter();
		tf.setColumnIndex( col );
		tf.setColumnName( m_table.getColumnModel().getColumn( vCol ).getHeaderValue().toString() );
		( ( JmTableColumn ) ( ( DefaultTableColumnModel ) m_table.getColumnModel() ).getColumn( vCol ) ).setFiltered( true );
		if ( m_data instanceof Filterable )
			if ( m_data instanceof FilteredBasicTableData )
			{
				FilteredBasicTableData td = ( FilteredBasicTableData ) m_data;

				// The filter is bound to the underlying unfiltered table rather than to the
				// filtered model.
				tf.setTable( td.getRealTableData() );

				tf.setOp( op );
				tf.setValue( val.toString() );

				// The mode is set before addFilter so the new filter is added under it.
				td.setSingleFilterMode( forceInTree );

				td.addFilter( tf );
			}
		filterData();
		fireFilterUpdate();
		updateFooter();
	}

	/**
	 * Builds one row for the filter dialog: column name, operation text, value, then the filter
	 * itself as a fourth cell. That cell exceeds the three headings and so becomes the hidden
	 * object that assessData detects.
	 */
	private Vector createDataRow( TableFilter tf )
	{
		Vector dr = new Vector( 4, 1 );

		dr.addElement( tf.getColumnName() );
		dr.addElement( BasicTableFilter.getOpAsString( tf.getOp() ) );
		dr.addElement( tf.getValue() );
		dr.addElement( tf );
		return dr;
	}

	/**
	 * Shows the current filters in a modal dialog built around a three-column JmTable. The dialog,
	 * its table and its title are static and built on first use, so later calls from any table
	 * only swap in new rows and a new heading. Casts m_data to FilteredBasicTableData, so it needs
	 * a filterable table; when the filter array is null no dialog is shown.
	 */
	public void showFilters()
	{
		TableFilter filters[] = ( ( FilteredBasicTableData ) m_data ).filters;

		Vector columnHeadings = new Vector();
		Vector data = new Vector();

		// ColumnData gives the heading text and a width of 100; displayData applies m_width to
		// each column.
		columnHeadings.addElement( new ColumnData( "Column", 100, 0, false ) );
		columnHeadings.addElement( new ColumnData( "Operation", 100, 0, false ) );
		columnHeadings.addElement( new ColumnData( "Value", 100, 0, false ) );

		columnHeadings.trimToSize();
		data.trimToSize();

		if ( filters != null )
		{
			Vector dataRow;
			Vector rows = new Vector( filters.length, 1 );
			for ( int i = 0; i < filters.length; i++ )
			{
				dataRow = createDataRow( filters[i] );
				rows.addElement( dataRow );
			}

			if ( filtersTable == null )
			{
				// The filter list table turns off its own filtering, filter storage menu and
				// right-click popup so it acts as a plain list.
				filtersTable = new JmTable( "JmTableFilterTable", columnHeadings, rows );
				filtersTable.setFilterable( false );
				filtersTable.setFilteredView( false );
				filtersTable.setFilterStorageMenuEnabled( false );
				filtersTable.setRightMousePopupActive( false );
				JmShadedPanel tablePanel = new JmShadedPanel( new BorderLayout() );

				tablePanel.add( filtersTable, BorderLayout.CENTER );

				mainTitleLabel = new JmHeaderPanel( getTabLabel() + " Filter Settings", "Filters applied to this tables data",
						"resources/stfilter.png" );
				columnsDialog = new JPanel( new BorderLayout() );
				columnsDialog.setPreferredSize( new Dimension( 350, 450 ) );

				JScrollPane sp = new JScrollPane();

				columnsDialog.add( mainTitleLabel, BorderLayout.NORTH );
				columnsDialog.add( sp, BorderLayout.CENTER );

				sp.setViewportView( tablePanel );

				columnsDialog.setOpaque( true );
				sp.setOpaque( false );

				JmDialogButtons jmdb = new JmDialogButtons( JmDialogButtons.BUTTON_CANCEL );
				jmdb.setText( JmDialogButtons.BUTTON_CANCEL, "Close" );

				// Close disposes the dialog's parent window through ConfigurationContext and
				// clears the showing flag.
				jmdb.addActionListener( JmDialogButtons.BUTTON_CANCEL, new ActionListener()
				{
					public void actionPerformed( ActionEvent ae )
					{
						ConfigurationContext.panelDisposeParent( columnsDialog );
						showingColumFilters = false;
					}
				} );
				columnsDialog.add( jmdb, BorderLayout.SOUTH );
			}
			else
			{
				mainTitleLabel.setHeadingText( getTabLabel() + " Filter Settings" );
				filtersTable.setNewData( rows );
			}

			if ( filters.length < 1 )
			{
				filtersTable.destroyTable();

			}

			// The isShowing check keeps a second copy of the shared dialog from opening; the flag
			// is set around the modal showTheUser call.
			if ( !columnsDialog.isShowing() )
			{
				showingColumFilters = true;
				ConfigurationContext.showTheUser( columnsDialog, "Current Filters", ConfigurationContext.APPLICATION_MODAL );
				showingColumFilters = false;
			}
		}
	}

	/**
	 * Static, so all JmTable instances share a single filter dialog.
	 */
	private static JPanel columnsDialog = null;

	static boolean showingColumFilters = false;

	static JmTable filtersTable;
	static JmHeaderPanel mainTitleLabel;

	public JTable getTable()
	{
		return m_table;
	}

	/**
	 * Replaces model, sorter and columns through displayData rather than editing the current
	 * model.
	 */
	public void setTableData( Vector columnNames, Vector data )
	{
		displayData( columnNames, data );
	}

	public void setSortComparator( ExtendedComparator comp )
	{
		if ( m_data instanceof TableMetaSorter )
			( ( TableMetaSorter ) m_data ).setComparator( comp );
	}

	public ExtendedComparator getSortComparator()
	{
		if ( m_data instanceof TableMetaSorter )
			return ( ( TableMetaSorter ) m_data ).getComparator();
		return null;
	}

	/**
	 * Swaps the rows at whatRow and toRow in a TableMetaSorter model, e.g. (3, 1) puts row 3's
	 * data at 1 and row 1's at 3. It then fires a data change and selects toRow so the moved row
	 * stays highlighted. Errors such as an index out of range are logged and not rethrown.
	 */
	public void repositionRow( int whatRow, int toRow )
	{
		Vector tmp;
		Vector old;

		try
		{
			getTable().invalidate();
			if ( m_data instanceof TableMetaSorter )
			{
				tmp = ( ( TableMetaSorter ) m_data ).getRow( toRow );
				old = ( ( TableMetaSorter ) m_data ).getRow( whatRow );

				( ( TableMetaSorter ) m_data ).setElementAt( old, toRow );
				( ( TableMetaSorter ) m_data ).setElementAt( tmp, whatRow );
			}

			getTable().revalidate();
			m_data.fireTableDataChanged();
			getTable().getSelectionModel().setSelectionInterval( toRow, toRow );
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.RepositionRow",
					"Exception: " + e.getMessage() );
		}
	}

	public void deleteRow( int row )
	{
		removeRow( row );
	}

	public void deleteRow( int[] rows )
	{
		removeRow( rows );
	}

	/**
	 * Appends v under the model lock and fires a structure change so the table rebuilds. It then
	 * rechecks for a hidden object column: assessData treats v as one row unless its first cell is
	 * itself a Vector.
	 */
	public void addDataRow( Vector v )
	{
		synchronized ( m_data )
		{
			if ( m_data instanceof TableMetaSorter )
				( ( TableMetaSorter ) m_data ).addRow( v );
			m_data.fireTableStructureChanged();

			clearSelection();
			assessData( v );
			updateFooter();
		}
	}

	/**
	 * Replaces all rows, reapplies the default or system view and the filters, then sorts. If the
	 * sorter already has a selected column, that sort is reapplied; otherwise the first view
	 * column becomes the ascending sort column. For a BasicTableData model the sort goes through
	 * setSortingAttributes and sort(); for other models TableSorter.sortByColumn is called
	 * directly.
	 */
	public void setNewData( Vector v )
	{
		synchronized ( m_data )
		{
			if ( m_data instanceof TableMetaSorter )
				( ( TableMetaSorter ) m_data ).setNewData( v );

			assessData( v );
			clearSelection();

			updateView();
			filterData();
			boolean ascending = true;
			int col = 0;
			// Column 0 here is the first view column; convertColumnIndexToModel finds its model
			// index, e.g. 3 if model column 3 was dragged to the front.
			int modelColumn = m_table.convertColumnIndexToModel( col );
			JmTableColumn jmc = ( JmTableColumn ) m_table.getColumnModel().getColumn( col );
			// A non-negative selected column means a sort is already in force, so it is kept
			// instead of switching to the first column.
			if ( ( ( TableSorter ) m_table.getModel() ).getSelectedColumn() >= 0 )
			{
				sort();
				m_data.fireTableDataChanged();
				updateFooter();
				return;
			}

			// These flags are what the header renderer reads to draw the ascending mark on this
			// column.
			jmc.setM_sortAsc( ascending );
			jmc.setM_sortCol( true );

			if ( m_data instanceof BasicTableData )
			{
				setSortingAttributes( ascending, modelColumn );
				sort();
			}
			else
			{
				( ( TableSorter ) m_table.getModel() ).sortByColumn( modelColumn, jmc.isM_sortAsc() );
			}

			( ( TableSorter ) m_table.getModel() ).setSelectedColumn( modelColumn );
			sort();

			m_data.fireTableDataChanged();
			updateFooter();
		}
	}

	/**
	 * Loads the named default view for this tab label when one is stored, otherwise the system
	 * view.
	 */
	private void updateView()
	{
		String v = tableViewManager.getDefaultView( getTabLabel() );

		if ( v != null && v.length() > 0 )
			tableViewManager.loadView( getTabLabel(), v );
		else
			tableViewManager.loadSystemView( getTabLabel() );
	}

	public TableViewManager getViewManager()
	{
		return tableViewManager;
	}

	public TableFilterManager getFilterManager()
	{
		return tableFilterManager;
	}

	/**
	 * Returns the hidden object of a row, or null when rows carry none; row is an index into
	 * m_data.
	 */
	public Object getObjectAtRow( int row )
	{
		if ( m_holdingHiddenObject == false )
			return null;

		return m_data.getValueAt( row, m_hiddenObjectIndex );
	}

	/**
	 * Replaces the row's data in a TableMetaSorter model and repaints only that row; any exception
	 * is logged and reported as false.
	 */
	public boolean updateRow( int row, Vector dataRow )
	{
		try
		{
			synchronized ( m_data )
			{
				if ( m_data instanceof TableMetaSorter )
				{
					( ( TableMetaSorter ) m_data ).setElementAt( dataRow, row );
				}

				m_data.fireTableRowsUpdated( row, row );
				return true;
			}
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.UpdateRow",
					"Exception: " + e.getMessage() );
			return false;
		}
	}

	/**
	 * Removes rows from the highest array position down, so with ascending indexes earlier
	 * removals do not shift the rows still to go; e.g. [1, 4] removes 4, then 1. After the first
	 * failure the remaining rows are skipped and false is returned. An empty array returns false
	 * without touching the table.
	 */
	public boolean removeRow( int rows[] )
	{
		boolean status = true;

		if ( rows.length < 1 )
			return false;

		for ( int i = rows.length - 1; i >= 0; i-- )
		{
			if ( status )
				try
				{
					removeRow( rows[i] );
				}
				catch ( Exception e )
				{
					ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.RemoveRow",
							"Exception: " + e.getMessage() );
					status = false;
				}
		}
		clearSelection();
		updateFooter();

		return status;
	}

	/**
	 * Removes one row under the model lock, fires a structure change, clears the selection and
	 * re-sorts; exceptions are logged and the footer is refreshed either way.
	 */
	public boolean removeRow( int row )
	{
		boolean status = false;
		synchronized ( m_data )
		{
			try
			{
				if ( m_data instanceof TableMetaSorter )
					( ( TableMetaSorter ) m_data ).removeElementAt( row );
				m_data.fireTableStructureChanged();
				clearSelection();
				sort();
			}
			catch ( Exception e )
			{

				ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.RemoveRow",
						"Exception: " + e.getMessage() );
			}

			updateFooter();
			return status;
		}
	}

	/**
	 * Adds through addDataRow between invalidate and revalidate so the panel lays out again.
	 * Failures are logged, and the table is re-sorted and the footer refreshed even when the add
	 * failed.
	 */
	public boolean addRow( Vector dataRow )
	{
		boolean status = false;

		try
		{
			invalidate();

			addDataRow( dataRow );

			revalidate();

		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.addRow",
					"Exception: " + e.getMessage() );
		}

		sort();

		updateFooter();

		return status;
	}

	/**
	 * Sets the hidden object index value to the last element in the vector if any extra columns are
	 * found.
	 * 
	 * @param data
	 *           Vector to check for extra object column
	 */
	public void assessData( Vector data )
	{
		// Reset first so a new data set without an extra column drops the hidden object; empty
		// data leaves it false.
		m_holdingHiddenObject = false;
		int cols = 0;

		if ( data.size() > 0 )
		{
			// data may be a whole table of row Vectors or a single row, and only the first row is
			// measured. For example, 5 cells against a 4-column model set the index to 4.
			Vector tmpData = ( data.elementAt( 0 ) instanceof Vector ) ? ( Vector ) data.elementAt( 0 ) : data;
			cols = tmpData.size();
			if ( cols > m_data.getColumnCount() )
			{
				m_holdingHiddenObject = true;
				m_hiddenObjectIndex = ( cols > 0 ) ? cols - 1 : -1;
			}
		}
	}

	public void setTitle( String title )
	{
		System.out.println( "You need to convert this call into setTabLabel" );
	}

	/**
	 * Same as the four-argument constructor with the default renderer.
	 */
	public JmTable( String tableTitle, Vector columnData, Vector tableData )
	{
		this( tableTitle, columnData, tableData, null );
	}

	/**
	 * Builds a new model from columnNames, which holds ColumnData entries, and from data, then
	 * installs the model and rebuilds the columns. The filterable flag is read now, so
	 * setFilterable must be called before data is displayed to change which model is built.
	 */
	public void displayData( Vector columnNames, Vector data )
	{

		if ( isFilterable() )
		{
			bd = new BasicTableData( columnNames, data, caseInsensitive );
			m_data = new FilteredBasicTableData( bd );
			sorter = ( FilteredBasicTableData ) m_data;

		}
		else
		{
			m_data = new BasicTableData( columnNames, data, caseInsensitive );
			sorter = new TableSorter( m_data );
		}
		m_table.setModel( sorter );

		// A fresh column model with auto-creation off means only the JmTableColumns added by
		// reinstallCellRenderers exist, which the JmTableColumn casts elsewhere rely on.
		m_table.setColumnModel( new DefaultTableColumnModel() );

		m_table.setAutoCreateColumnsFromModel( false );

		reinstallCellRenderers();
		assessData( data );

		TableColumnModel tcm = getTable().getColumnModel();

		// Applies each ColumnData width, assuming one column per heading in model order, as
		// reinstallCellRenderers just created them.
		for ( int i = 0; i < columnNames.size(); i++ )
		{
			ColumnData cd = ( ColumnData ) columnNames.get( i );
			tcm.getColumn( i ).setPreferredWidth( cd.m_width );
			tcm.getColumn( i ).setWidth( cd.m_width );
		}

		updateView();
	}

	/**
	 * Creates a fresh renderer of cellRenderer's class through Lib.getNewInstance. If that throws,
	 * a JmTableCellRenderer is used instead; if it succeeds with a result that is not a renderer,
	 * null is returned.
	 */
	DefaultTableCellRenderer getNewTableCellRender()
	{
		DefaultTableCellRenderer tc = null;
		Object newInstance = null;
		if ( cellRenderer == null )
			cellRenderer = new JmTableCellRenderer();

		try
		{
			newInstance = Lib.getNewInstance( cellRenderer.getClass().getName() );

			if ( newInstance instanceof DefaultTableCellRenderer )
				tc = ( DefaultTableCellRenderer ) newInstance;
		}
		catch ( Exception e )
		{
			tc = new JmTableCellRenderer();
		}

		return tc;
	}

	/**
	 * Adds one JmTableColumn per model column, with model index i, a starting width of 100 and the
	 * shared renderer. It does not remove existing columns, so it expects the empty column model
	 * that displayData provides.
	 */
	void reinstallCellRenderers()
	{
		TableColumn tableColumn;

		for ( int i = 0; i < m_data.getColumnCount(); i++ )
		{
			tableColumn = new JmTableColumn( i, 100, cellRenderer, null );
			m_table.addColumn( tableColumn );
		}

		updateFooter();
	}

	/**
	 * jbInit failures are logged and construction goes on. The renderer is chosen before
	 * displayData, which hands it to every column.
	 */
	public JmTable( String tableTitle, Vector columnData, Vector tableData, DefaultTableCellRenderer p_cellRenderer )
	{
		try
		{
			jbInit();
			setTabLabel( tableTitle );
		}
		catch ( Exception e )
		{

			ConfigurationContext.getLogger().logSystem( "JmTable.JmTable", e );

		}

		if ( p_cellRenderer == null )
			cellRenderer = new JmTableCellRenderer();
		else
			cellRenderer = p_cellRenderer;

		displayData( columnData, tableData );

		commonUIConstruction();
	}

	/**
	 * Finishes construction: custom header renderer, column widths, header listeners, and
	 * auto-resize off so columns keep their widths and the scroll pane scrolls sideways. The table
	 * must be in the viewport before hookMouseListeners, which adds a listener to
	 * m_table.getParent().
	 */
	private void commonUIConstruction()
	{
		m_table.getTableHeader().setDefaultRenderer( defaultTableHeadingRenderer );
		reconfigureColumnHeadings();

		hookColumnListeners();

		m_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		ps.getViewport().add( m_table );
		hookMouseListeners();

		updateFooter();

		setVisible( true );
		ps.revalidate();

	}

	/**
	 * Creates a new ColumnListener over the current model and managers and keeps it in
	 * columnListener for the later menu toggles.
	 */
	void hookColumnListeners()
	{
		columnListener = new ColumnListener( m_data, tableViewManager, tableFilterManager );

		hookColumnListeners( columnListener );
	}

	/**
	 * The listener is given this table on every call, but it is added to the header only on the
	 * first call, while th is null.
	 */
	void hookColumnListeners( ColumnListener columnListener )
	{
		columnListener.setTable( this );

		if ( th == null )
		{
			th = m_table.getTableHeader();
			th.addMouseListener( columnListener );
			columnMotionListner = new JmTable_MouseMotion_actionAdapter( this );
			th.addMouseMotionListener( columnMotionListner );
		}
	}

	/**
	 * Marks a header drag in progress on the column listener, if one exists.
	 */
	void mouseMotion( MouseEvent mouseEvent )
	{
		if ( columnListener != null )
			columnListener.setInDrag( true );
	}

	/**
	 * Uses header, which reconfigureColumnHeadings sets, and removes only the mouse listener.
	 */
	void unHookColumnListeners()
	{
		header.removeMouseListener( columnListener );
		columnListener.setTable( null );
	}

	/**
	 * This and the two storage toggles below do nothing until hookColumnListeners has created the
	 * listener.
	 */
	public void enableHeaderPopupMenu( boolean enable )
	{
		if ( columnListener != null )
			columnListener.setPopupMenuEnabled( enable );
	}

	public void setViewStorageMenuEnabled( boolean enable )
	{
		if ( columnListener != null )
			columnListener.setViewStorageEnabled( enable );
	}

	public void setFilterStorageMenuEnabled( boolean enable )
	{
		if ( columnListener != null )
			columnListener.setFilterStorageEnabled( enable );
	}

	/**
	 * Turns off live table updates while widths are recalculated, then turns them back on.
	 */
	void reconfigureColumnHeadings()
	{
		header = m_table.getTableHeader();
		header.setUpdateTableInRealTime( false );
		calcColumnWidths();
		header.setUpdateTableInRealTime( true );
	}

	/**
	 * Sums the preferred widths plus one column margin per column and makes that the preferred
	 * viewport width. For example, widths 100, 150 and 80 with a margin of 1 give 333.
	 * sizeColumnsToFit(-1) then adjusts all columns to the table width.
	 */
	public void calcColumnWidths()
	{
		JTable table = getTable();
		JTableHeader tableHeader = table.getTableHeader();

		if ( tableHeader == null )
			return;

		TableColumnModel columnModel = table.getColumnModel();
		int totalWidth = 0;

		for ( int i = columnModel.getColumnCount() - 1; i >= 0; i-- )
		{
			totalWidth += columnModel.getColumn( i ).getPreferredWidth();
		}

		totalWidth = totalWidth + ( columnModel.getColumnCount() * columnModel.getColumnMargin() );

		Dimension scrollableSize = table.getPreferredScrollableViewportSize();
		scrollableSize.width = totalWidth;
		table.setPreferredScrollableViewportSize( scrollableSize );
		table.sizeColumnsToFit( -1 );
		tableHeader.repaint();

	}

	/**
	 * The same adapter goes on the table and on its parent, the viewport, so presses below the
	 * last row also reach it.
	 */
	void hookMouseListeners()
	{
		m_table.addMouseListener( mad );
		m_table.getParent().addMouseListener( mad );

	}

	void unHookMouseListeners()
	{
		m_table.removeMouseListener( mad );
		m_table.getParent().removeMouseListener( mad );

	}

	/**
	 * Writes the row count to the status label. For a filtered model, cnt is the visible row count
	 * and rcnt the total: 12 of 40 rows shows "Filtered Rows: 12 Total: (40)", while equal counts
	 * show "Rows: 40". The filter button is enabled only while filters exist, and the header is
	 * repainted so filter marks stay current.
	 */
	public void updateFooter()
	{
		if ( isFilterable() )
		{
			m_table.getTableHeader().repaint();

			if ( m_data instanceof FilteredBasicTableData )
			{
				int cnt = ( ( FilteredBasicTableData ) m_data ).getRowCount();
				int rcnt = ( ( FilteredBasicTableData ) m_data ).getRealTableData().getRowCount();

				if ( cnt == rcnt )
				{
					int tmp = m_data.getRowCount();
					m_title.setText( "Rows: " + tmp );
				}
				else
				{
					m_title.setText( "Filtered Rows: " + cnt + " Total: (" + rcnt + ")" );
				}

				jButton1.setEnabled( hasFilters() );
			}
		}
		else
		{
			m_title.setText( "Rows: " + m_data.getRowCount() );
		}

		m_title.setToolTipText( STATUS_BAR_TOOL_TIP );
	}

	/**
	 * Detaches listeners, trying each step separately so a failure in one still lets the other
	 * run.
	 */
	public void destroy()
	{
		try
		{
			unHookMouseListeners();
		}
		catch ( Exception ex )
		{
			ConfigurationContext.getLogger().logSystem( Logger.DEBUG, "JmTable.destroy",
					"Exception: " + ex.getMessage() );
		}

		try
		{
			unHookColumnListeners();
		}
		catch ( Exception ex1 )
		{
			ConfigurationContext.getLogger().logSystem( Logger.DEBUG, "JmTable.destroy",
					"Exception: " + ex1.getMessage() );
		}
	}

	public void destroyTable()
	{

	}

	/**
	 * JTable.getColumn finds the column by identifier, which defaults to its header value, and
	 * throws IllegalArgumentException if none matches.
	 */
	public void installTextEditor( JTextField jtf, String columnName )
	{
		JmTableColumn column = ( JmTableColumn ) m_table.getColumn( columnName );
		if ( column != null )
			column.setCellEditor( new DefaultCellEditor( jtf ) );
	}

	public void installComboBox( JComboBox jtf, String columnName )
	{
		JmTableColumn column = ( JmTableColumn ) m_table.getColumn( columnName );
		if ( column != null )
			column.setCellEditor( new DefaultCellEditor( jtf ) );
	}

	/**
	 * With no selection, clears the global selection. Otherwise, when rows carry hidden objects,
	 * it wraps each selected row's object in a JmDraggableNode typed from its Entity, ObjectProxy
	 * or BaseItem; a BasicOS entity also becomes the current object server node. Only with exactly
	 * one row selected and a click count of 2 does it run the menu provider's double-click command
	 * for that type, and failures there are ignored.
	 */
	void fireDoubleClickEvent( MouseEvent m )
	{
		if ( m_table.getSelectedRow() < 0 )
		{
			ConfigurationContext.clearSelection();
			return;
		}

		int selectedCount = m_table.getSelectedRowCount();
		Object o;
		if ( m_holdingHiddenObject )
		{
			int i = 0;
			for ( i = 0; i < m_table.getSelectedRowCount(); i++ )
			{
				o = m_data.getValueAt( m_table.getSelectedRows()[i], m_hiddenObjectIndex );

				Vector nodes = new Vector();
				JmDraggableNode draggableNode = new JmDraggableNode();
				if ( o instanceof Entity )
				{
					draggableNode.objectType = ( ( Entity ) o ).getType();
					draggableNode.setUserObject( o );
					if ( o instanceof BasicOS )
					{
						ConfigurationContext.setCurrentObjectServerNode( draggableNode );
					}

				}

				if ( o instanceof ObjectProxy )
				{
					draggableNode.objectType = ( ( ObjectProxy ) o ).getType();
					draggableNode.setUserObject( ( ( ObjectProxy ) o ).getObject() );
				}

				if ( o instanceof BaseItem )
				{
					draggableNode.objectType = ( ( BaseItem ) o ).getItemType();
					draggableNode.setUserObject( o );
				}

				nodes.addElement( draggableNode );

				if ( selectedCount == 1 )
				{
					if ( m.getClickCount() == 2 )
						try
						{
							String cmd = ConfigurationContext.getMenuProvider().getDoubleClickActionFor(
									draggableNode.objectType );

							if ( cmd != null )
								ConfigurationContext.getMenuProvider().doActionCommand( cmd );
						}
						catch ( Exception ex )
						{
						}
				}
			}
		}
	}

	/**
	 * Publishes the selected rows' hidden objects as JmDraggableNodes to ConfigurationContext and
	 * syncs the menus to them. Later type checks overwrite earlier ones, so an object that is both
	 * an Entity and a BaseItem gets the BaseItem type. Without a hidden object column nothing is
	 * published.
	 */
	void sendSelectionMessage()
	{
		if ( m_table.getSelectedRow() < 0 )
		{
			ConfigurationContext.clearSelection();
			return;
		}
		Object o;
		if ( m_holdingHiddenObject )
		{

			Vector nodes = new Vector();

			for ( int i = 0; i < m_table.getSelectedRowCount(); i++ )
			{
				o = m_data.getValueAt( m_table.getSelectedRows()[i], m_hiddenObjectIndex );

				JmDraggableNode draggableNode = new JmDraggableNode();
				if ( o instanceof Entity )
				{
					draggableNode.objectType = ( ( Entity ) o ).getType();
					draggableNode.setUserObject( o );
					if ( o instanceof BasicOS )
						ConfigurationContext.setCurrentObjectServerNode( draggableNode );

				}
				if ( o instanceof ObjectProxy )
				{
					draggableNode.objectType = ( ( ObjectProxy ) o ).getType();
					draggableNode.setUserObject( ( ( ObjectProxy ) o ).getObject() );
				}
				if ( o instanceof BaseItem )
				{
					draggableNode.objectType = ( ( BaseItem ) o ).getItemType();
					draggableNode.setUserObject( o );
				}
				nodes.addElement( draggableNode );

			}

			nodes.trimToSize();
			new SelectionStatus( nodes );
			ConfigurationContext.setCurrentSelection( nodes );
			ConfigurationContext.getMenuProvider().syncMenus( nodes );

		}
	}

	/**
	 * Records the event as the drag origin; only double clicks go on to fireDoubleClickEvent.
	 */
	void JmTable_mouseClicked( MouseEvent m )
	{
		firstMouseEvent = m;
		if ( m.getClickCount() == 2 )
			fireDoubleClickEvent( m );
	}

	/**
	 * Starts a drag export from the recorded origin, with COPY when Ctrl is held and MOVE
	 * otherwise. Nothing is exported until the pointer is more than 5 pixels from the origin on
	 * either axis, so 3 across and 7 down starts it. firstMouseEvent is then cleared so one
	 * gesture exports only once.
	 */
	void JmTable_mouseDragged( MouseEvent m )
	{
		if ( firstMouseEvent != null )
		{
			m.consume();
			int ctrlMask = InputEvent.CTRL_DOWN_MASK;
			int action = ( ( m.getModifiersEx() & ctrlMask ) == ctrlMask ) ? TransferHandler.COPY : TransferHandler.MOVE;
			int dx = Math.abs( m.getX() - firstMouseEvent.getX() );
			int dy = Math.abs( m.getY() - firstMouseEvent.getY() );

			// start the export only once the mouse has moved far enough
			if ( dx > 5 || dy > 5 )
			{
				JComponent source = ( JComponent ) m.getSource();
				source.getTransferHandler().exportAsDrag( source, firstMouseEvent, action );
				firstMouseEvent = null;
			}
		}
	}

	/**
	 * Clears the drag origin and chooses a popup. A row with a hidden object gets that object's
	 * popup, but only on a single meta or popup-trigger click. A release outside any row, or on a
	 * table without hidden objects, gets the popup for the marker string NULLOBJECT.
	 */
	void JmTable_mouseReleased( MouseEvent m )
	{
		firstMouseEvent = null;
		int rowAtPoint = m_table.rowAtPoint( m.getPoint() );
		if ( rowAtPoint < 0 )
		{
			createPopup( m.getPoint(), "NULLOBJECT" );
			return;
		}

		if ( m_holdingHiddenObject )
		{
			Object o = m_data.getValueAt( rowAtPoint, m_hiddenObjectIndex );
			JmDraggableNode draggableNode = new JmDraggableNode();
			if ( o instanceof Entity )
			{
				draggableNode.objectType = ( ( Entity ) o ).getType();
				draggableNode.setUserObject( o );
			}
			if ( o instanceof ObjectProxy )
			{
				draggableNode.objectType = ( ( ObjectProxy ) o ).getType();
				draggableNode.setUserObject( ( ( ObjectProxy ) o ).getObject() );
			}
			if ( ( m.isMetaDown() || m.isPopupTrigger() ) && m.getClickCount() == 1 )
				createPopup( m.getPoint(), o );
			return;
		}

		createPopup( m.getPoint(), "NULLOBJECT" );
	}

	/**
	 * Builds an empty BasicTableData and installs it directly as the table model, without the
	 * sorter and column setup that displayData performs.
	 */
	public JmTable()
	{
		try
		{
			jbInit();
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.JmTable",
					"Exception: " + e.getMessage() );
		}

		cellRenderer = new JmTableCellRenderer();
		m_data = new BasicTableData( caseInsensitive );
		m_table.setModel( m_data );
		commonUIConstruction();
	}

	/**
	 * Renders every header cell with one shared JmColumnHeaderThing. Filtered columns are marked,
	 * and an ascending or descending mark appears only on the column that is both the sorter's
	 * selected column and flagged as sort column. The empty validate, revalidate and
	 * firePropertyChange overrides keep the renderer from doing layout and event work on each
	 * paint.
	 */
	DefaultTableCellRenderer defaultTableHeadingRenderer = new DefaultTableCellRenderer()
	{
		JmColumnHeaderThing headerLabel = new JmColumnHeaderThing();
		int modelColumn;
		String text = "";

		DefaultTableColumnModel _dtcm;
		JmTableColumn _jmc;

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column )
		{
			// Maps the view column to model order so it can be compared with the sorter's selected
			// column.
			modelColumn = remapColumnViewIndexToModelIndex( column );

			_dtcm = ( DefaultTableColumnModel ) m_table.getColumnModel();
			_jmc = ( JmTableColumn ) _dtcm.getColumn( column );

			headerLabel.setFiltered( _jmc.isFiltered() );

			// Casts getModel to TableSorter, so the table model must be the sorter installed by
			// displayData.
			if ( ( modelColumn == ( ( TableSorter ) m_table.getModel() ).getSelectedColumn() )
					&& ( _jmc.isM_sortCol() ) )
			{
				if ( _jmc.isM_sortAsc() )
					headerLabel.setSortMode( headerLabel.ASCENDING );
				else
					headerLabel.setSortMode( headerLabel.DESCENDING );
			}
			else
			{
				headerLabel.setSortMode( headerLabel.NEUTRAL );
			}

			text = value.toString().trim();
			headerLabel.setText( text );

			return headerLabel;
		}

		public void validate()
		{

		}

		public void revalidate()
		{
		}

		protected void firePropertyChange( String propertyName, Object oldValue, Object newValue )
		{
		}

		public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue )
		{
		}
	};

	Border b = UIManager.getBorder( "TableHeader.cellBorder" );

	/**
	 * Handles presses and releases on both the table and its viewport.
	 */
	MouseAdapter mad = new MouseAdapter()
	{
		// Records the anchor cell, and on a meta or popup-trigger press adjusts the selection
		// first. With nothing selected, the pressed row becomes the selection. With a selection,
		// an unselected row replaces it on a plain or Shift press and sets clearToPopup, while a
		// Ctrl press leaves it alone. Finally m_obj is read from the anchor cell and the selection
		// is published.
		public void mousePressed( MouseEvent m0 )
		{
			clearToPopup = false;
			if ( !isMouseActive() )
				return;
			getAnchorCell( m0 );
			int rowAtPoint = m_table.rowAtPoint( m0.getPoint() );
			if ( ( ( m0.getClickCount() == 1 ) && m0.isPopupTrigger() ) || m0.isMetaDown() )
			{
				if ( m_table.getSelectedRowCount() == 0 )
				{
					if ( rowAtPoint > -1 )
					{
						m_table.setRowSelectionInterval( rowAtPoint, rowAtPoint );
						getAnchorCell( m0 );
						Thread.yield();
						sendSelectionMessage();
						// When m_obj is still null from an earlier press, the handler runs again
						// for this event; the row is now selected, so the re-entry takes the other
						// branch and does not recurse further.
						if ( m_obj == null )
							mousePressed( m0 );
					}
				}
				else
				{
					if ( rowAtPoint > -1 )
					{
						if ( !m_table.isRowSelected( rowAtPoint ) )
							if ( m0.isShiftDown() )
							{
								m_table.setRowSelectionInterval( rowAtPoint, rowAtPoint );
								clearToPopup = true;
							}
							else
							{
								if ( !m0.isShiftDown() && !m0.isControlDown() )
								{
									m_table.setRowSelectionInterval( rowAtPoint, rowAtPoint );
									clearToPopup = true;
								}
							}
					}

				}
			}

			// m_tableRow is used as an m_data row and m_tableCell as a column in model order; a
			// press below the rows leaves m_obj null, which disables the value filter items.
			if ( m_tableRow > -1 )
			{
				m_obj = m_data.getValueAt( m_tableRow, m_tableCell );
				customiseFilterPopupMenus();
			}
			else
			{
				m_obj = null;
			}

			sendSelectionMessage();
		}

		public void mouseClicked( MouseEvent m )
		{
			JmTable_mouseClicked( m );
		}

		public void mouseDagged( MouseEvent m )
		{
			if ( m.isMetaDown() || m.isPopupTrigger() )
			{
				inDrag = false;
				m.consume();
			}
			else
				JmTable_mouseDragged( m );
		}

		// Alt releases are ignored. After a drag, the release shows the popup and republishes the
		// selection. Otherwise the popup shows on a meta release, or on a popup trigger when the
		// press set clearToPopup; && binds tighter than ||, so clearToPopup only qualifies the
		// popup-trigger case.
		public void mouseReleased( MouseEvent m )
		{
			if ( m.isAltDown() )
				return;
			if ( inDrag )
			{
				JmTable_mouseReleased( m );
				inDrag = false;
				sendSelectionMessage();
			}
			else
				if ( m.isMetaDown() || m.isPopupTrigger() && clearToPopup )
					JmTable_mouseReleased( m );
		}

	};

	/**
	 * Same release logic without the drag case, and any Shift, Ctrl or Alt release is ignored.
	 */
	MouseAdapter madParent = new MouseAdapter()
	{
		public void mouseReleased( MouseEvent m )
		{
			if ( ( m.isShiftDown() || m.isControlDown() || m.isAltDown() ) )
			{
				return;
			}
			if ( m.isMetaDown() || m.isPopupTrigger() && clearToPopup )
				JmTable_mouseReleased( m );
		}
	};

	/**
	 * generateLabel compares the dispatcher's generator class name with this; a match means the
	 * plain node name is used.
	 */
	private static final String DEFAULT_GENERATOR_CLASS = "com.velvedex.centralconfig.generators.DefaultLabelGenerator";

	/**
	 * Drag origin: set on click, and cleared on release or once an export starts.
	 */
	private MouseEvent firstMouseEvent = null;

	/**
	 * Displays the status bar popup menu at the given point.
	 * 
	 * @param p
	 *           point at which to show the menu.
	 */
	public void createPopup( Point p )
	{
		if ( !mouseActive )
			return;

		// The one-pixel offset opens the status menu just beside the pointer over the status
		// label.
		jPopupMenu1.show( m_title, p.x + 1, p.y + 1 );
	}

	private String m_ImageName;
	JMenuItem jMenuItem1 = new JMenuItem();

	JMenu jMenu1 = new JMenu();

	/**
	 * Stores the name and loads the icon through IconLib before passing it to setImage.
	 */
	public void setImageName( String m_ImageName )

	{
		this.m_ImageName = m_ImageName;

		ImageIcon tmpImage = IconLib.loadImageIcon( m_ImageName );

		setImage( tmpImage );
	}

	public void setImage( ImageIcon m_Image )

	{
	}

	public String getImageName()

	{
		return m_ImageName;
	}

	public TableColumnModel getTableColumnModel()
	{
		return m_table.getColumnModel();
	}

	/**
	 * An empty message becomes a single space so the label keeps a line of text.
	 */
	public void setStatusMessage( String msg )
	{
		if ( msg.length() < 1 )
			msg = " ";

		m_title.setText( msg );
	}

	protected boolean allowReorder = true;

	/**
	 * Passed to each BasicTableData that displayData builds, so a change affects only later data
	 * loads.
	 */
	protected boolean caseInsensitive = true;

	/**
	 * Builds the status bar beneath the panel holding the scroll pane: the row count label in the
	 * centre, the filter button to the west and the view indicator in a fixed toolbar to the east.
	 * It also fills the status popup with a Remove item and a Filter submenu of four filter
	 * actions, and wires the adapter classes that forward events back to this table. ps is created
	 * here, so commonUIConstruction must run afterwards.
	 */
	private void jbInit() throws Exception
	{
		jMenu1.setIcon( filterImage );
		m_title.setBorder( BorderFactory.createEtchedBorder() );
		m_title.setOpaque( true );
		m_title.setToolTipText( "Details the status of the table" );
		m_title.setIconTextGap( 10 );
		m_title.setText( "Rows:" );

		m_title.addMouseListener( new JmTable_m_title_mouseAdapter( this ) );
		setLayout( borderLayout1 );
		jMenuItem1.setText( "Remove " );
		jMenu1.setText( "Filter" );
		_onSelectedValue.setIcon( selectedImage );
		_onSelectedValue.addActionListener( new JmTable__onSelectedValue_actionAdapter( this ) );
		_previousFilter.setIcon( backImage );
		_previousFilter.addActionListener( new JmTable__previousFilter_actionAdapter( this ) );
		_seeAllValues.setIcon( noneImage );
		_seeAllValues.addActionListener( new JmTable__seeAllValues_actionAdapter( this ) );
		// The filter button starts disabled; updateFooter enables it once filters exist.
		jButton1.setEnabled( false );
		jButton1.setMaximumSize( new Dimension( 24, 26 ) );
		jButton1.setMinimumSize( new Dimension( 24, 26 ) );
		jButton1.setPreferredSize( new Dimension( 24, 26 ) );
		jButton1.setFocusPainted( false );
		jButton1.setIcon( filterImage );
		jButton1.setMargin( new Insets( 2, 14, 2, 14 ) );
		jButton1.setText( "" );
		jButton1.addActionListener( new JmTable_jButton1_actionAdapter( this ) );
		jPanel1.setLayout( borderLayout2 );
		jPanel2.setLayout( borderLayout3 );
		_notSelectedValue.setIcon( notImage );
		_onSelectedValue.setText( "On Selected Value" );
		_previousFilter.setText( "Previous Filter" );
		_seeAllValues.setText( "See All Values" );
		_notSelectedValue.setText( "Not Selected Value" );
		_notSelectedValue.addActionListener( new JmTable__notSelectedValue_actionAdapter( this ) );
		jToolBar1.setFloatable( false );
		jLabel1.setEnabled( false );
		jLabel1.setToolTipText( "No View Applied" );
		jLabel1.setIcon( viewImage );
		jLabel1.setText( "" );
		// allowAutoTweak later removes or re-adds hierarchy bounds listeners of this kind.
		jPanel1.addHierarchyBoundsListener( new JmTable_jPanel1_hierarchyBoundsAdapter( this ) );
		m_table.addKeyListener( new JmTable_m_table_keyAdapter( this ) );
		m_table.addMouseMotionListener( new JmTable_m_table_mouseMotionAdapter( this ) );

		add( jPanel1, BorderLayout.CENTER );

		add( jPanel2, BorderLayout.SOUTH );

		jPanel2.add( m_title, BorderLayout.CENTER );

		jPanel2.add( jToolBar1, BorderLayout.EAST );
		jPanel2.add( jButton1, BorderLayout.WEST );
		jToolBar1.add( jLabel1, null );

		ps = new JScrollPane();
		jPanel1.add( ps, BorderLayout.CENTER );

		// A unit increment of 50 pixels makes each scroll arrow step move further than the
		// default.
		ps.getVerticalScrollBar().setUnitIncrement( 50 );
		ps.getHorizontalScrollBar().setUnitIncrement( 50 );

		jPopupMenu1.setInvoker( m_title );
		jPopupMenu1.add( jMenuItem1 );
		jPopupMenu1.add( jMenu1 );
		jMenu1.add( _onSelectedValue );
		jMenu1.add( _notSelectedValue );
		jMenu1.add( _seeAllValues );
		jMenu1.add( _previousFilter );
	}

	void m_title_mouseReleased( MouseEvent e )
	{
	}

	public boolean isMouseActive()
	{
		return mouseActive;
	}

	public void setRightMousePopupActive( boolean val )
	{
		mouseActive = val;
	}

	void viewOptions_actionPerformed( ActionEvent e )
	{

	}

	void jMenuItem1_actionPerformed( ActionEvent e )
	{
		if ( popupPanel != null )
		{
			ConfigurationContext.showTheUser( popupPanel, "View Options", ConfigurationContext.APPLICATION_MODAL, true );
		}
	}

	/**
	 * Prints on a new thread so the print dialog and the job do not block the caller's thread.
	 */
	public void actionPrint( ActionEvent e )
	{
		new Thread()
		{
			public void run()
			{
				printData();
			}
		}.start();
	}

	public JPanel getStatusBar()
	{
		return jPanel2;
	}

	public JPopupMenu getPopupMenu()
	{
		return jPopupMenu1;
	}

	public JPopupMenu getHeaderPopupMenu()
	{
		if ( columnListener != null )
			return columnListener.getPopupMenu();
		return null;
	}

	/**
	 * Clears the row selection and refreshes the footer; errors are logged at debug level.
	 */
	public void clearSelection()
	{
		try
		{
			m_table.getSelectionModel().clearSelection();
			updateFooter();
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.DEBUG, "JmTable.clearSelection",
					"Exception: " + e.getMessage() );
		}

	}

	/**
	 * This object is the Printable. m_maxNumPage is reset to 1 only when the user confirms the
	 * print dialog, and printer errors are logged.
	 */
	public void printData()
	{
		try
		{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setPrintable( this );
			if ( printJob.printDialog() )
			{
				m_maxNumPage = 1;
				printJob.print();
			}

		}
		catch ( PrinterException e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "JmTable.PrintData",
					"Exception: " + e.getMessage() );
		}
	}

	/**
	 * Same as getAnchorCell, but fills the hover fields used for tooltips.
	 */
	public void getHoverCell( MouseEvent m )
	{
		int col = m_table.columnAtPoint( m.getPoint() );
		if ( col > -1 )
		{
			hover_tableCell = remapColumnViewIndexToModelIndex( col );
			hover_tableRow = m_table.rowAtPoint( m.getPoint() );
		}
		else
		{
			hover_tableCell = -1;
			hover_tableRow = -1;
		}

	}

	/**
	 * Records the pressed cell as a column in model order and the row under the pointer. Outside
	 * any column both become -1; inside a column but below the rows, rowAtPoint makes the row -1.
	 */
	public void getAnchorCell( MouseEvent m )
	{
		int col = m_table.columnAtPoint( m.getPoint() );
		if ( col > -1 )
		{
			m_tableCell = remapColumnViewIndexToModelIndex( col );
			m_tableRow = m_table.rowAtPoint( m.getPoint() );
		}
		else
		{
			m_tableCell = -1;
			m_tableRow = -1;
		}
	}

	/**
	 * Lists the column model's columns sorted by model index; with view order showing model
	 * indexes 2, 0, 1, the result is 0, 1, 2.
	 */
	public TableColumn[] getColumnsInModel( JTable table )
	{
		List cols = new ArrayList();

		for ( Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements(); )
			cols.add( ( TableColumn ) e.nextElement() );

		Collections.sort( cols, new Comparator()
		{
			public int compare( Object o1, Object o2 )
			{
				TableColumn a = ( TableColumn ) o1;
				TableColumn b = ( TableColumn ) o2;
				if ( a.getModelIndex() < b.getModelIndex() )
					return -1;
				else
					if ( a.getModelIndex() == b.getModelIndex() )
						return 0;
					else
						return 1;
			}

		} );
		TableColumn theCols[] = new TableColumn[cols.size()];
		theCols = ( TableColumn[] ) cols.toArray( theCols );
		return theCols;
	}

	/**
	 * Lists the columns in their current view order.
	 */
	public TableColumn[] getColumnsInView( JTable table )
	{
		TableColumn columns[] = new TableColumn[table.getColumnCount()];
		for ( int a = 0; a < table.getColumnCount(); a++ )
			columns[a] = table.getColumnModel().getColumn( a );

		return columns;
	}

	/**
	 * Compares each header value with match using equals and returns the first matching column's
	 * model index, or -1 when none matches.
	 */
	public int getTableColumnModelIndex( String match )
	{
		int index = -1;

		for ( Enumeration e = m_table.getColumnModel().getColumns(); e.hasMoreElements(); )
		{
			TableColumn tc = ( TableColumn ) e.nextElement();
			if ( tc.getHeaderValue().equals( match ) )
			{
				index = tc.getModelIndex();
				break;
			}
		}
		return index;
	}

	/**
	 * Finds view column i within the model-ordered list. With view order 2, 0, 1, view column 0,
	 * which is model 2, sits at position 2. The result equals the model index while model indexes
	 * run from 0 to n-1 without gaps, and i must be a valid view index.
	 */
	public int remapColumnViewIndexToModelIndex( int i )
	{
		return Lib.indexOf( getColumnsInModel( m_table ), getColumnsInView( m_table )[i] );
	}

	/**
	 * Finds the i-th column in model order within the view list; with view order 2, 0, 1, model
	 * column 2 is at view position 0.
	 */
	public int remapColumnModelIndexToViewIndex( int i )
	{
		return Lib.indexOf( getColumnsInView( m_table ), getColumnsInModel( m_table )[i] );
	}

	/**
	 * Asks ConfigurationContext for a popup menu for the object, and on a filterable table adds
	 * the Filter submenu when any entry in it is enabled. No menu is shown when right-click popups
	 * are off or no menu is returned.
	 */
	public void createPopup( Point p, Object m_obj )
	{
		if ( !mouseActive )
			return;

		JPopupMenu popup = ConfigurationContext.createPopupMenuForClass( m_obj );

		if ( isFilterable() )
		{

			customiseFilterPopupMenus();

			boolean addMenu = false;

			// Stops at the first enabled entry, because one is enough to add the submenu.
			for ( int i = 0; i < jMenu1.getMenuComponentCount() && addMenu == false; i++ )
			{
				if ( jMenu1.getMenuComponent( i ).isEnabled() )
					addMenu = true;
			}

			if ( addMenu == true && popup != null )
				popup.add( jMenu1 );

		}

		if ( popup != null )
		{
			int idx = popup.getComponentCount();

			// hide a trailing separator
			if ( popup.getComponent( idx - 1 ) instanceof JPopupMenu.Separator )
				popup.getComponent( idx - 1 ).setVisible( false );

			popup.show( m_table, p.x + 1, p.y + 1 );
		}
	}

	public boolean isStatusVisible()
	{
		return statusVisible;
	}

	/**
	 * Shows or hides the whole status bar panel and lays the table out again.
	 */
	public void setStatusVisible( boolean sbVisible )
	{
		statusVisible = sbVisible;
		invalidate();

		jPanel2.setVisible( sbVisible );

		revalidate();
	}

	private void writeObject( ObjectOutputStream os ) throws IOException
	{
		os.defaultWriteObject();

	}

	private void readObject( ObjectInputStream os )
			throws ClassNotFoundException, IOException
	{
		os.defaultReadObject();

	}
	
	public boolean isShowFilterIndicator()
	{
		return showFilterIndicator;
	}

	/**
	 * Shows or hides the filter button on the status bar.
	 */
	public void setShowFilterIndicator(boolean showFilterIndicator)
	{
		this.showFilterIndicator = showFilterIndicator;
		jButton1.setVisible(showFilterIndicator);
	}

	public boolean isShowViewIndicator()
	{
		return showViewIndicator;
	}

	public void setShowViewIndicator(boolean showViewIndicator)
	{
		this.showViewIndicator = showViewIndicator;
		jLabel1.setVisible(showViewIndicator);
	}

	/**
	 * index is a position in the column model's view order; an index out of range or a column that
	 * is not a JmTableColumn is logged, not thrown.
	 */
	public void setColumnVisible(int index, boolean visible)
	{
		JmTableColumn jmtc=null;
		
		try 	{
			jmtc = (JmTableColumn) getTable().getColumnModel().getColumn(index);
			
			jmtc.setVisible(visible);
		}catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(Logger.ERROR,
					"JmTable.setColumnVisible", "Exception: "+e.toString());
		}
	}

	/**
	 * Applies visible to every column; the first failing cast stops the loop and is logged.
	 */
	public void setAllColumnsVisible(boolean visible)
	{
		JmTableColumn jmtc=null;
		
		try 	{
			Enumeration e = getTable().getColumnModel().getColumns();
			while( e.hasMoreElements() )
			{
				jmtc = ( JmTableColumn ) e.nextElement();
				jmtc.setVisible(visible);
			}
		}catch (Exception pe) {
			ConfigurationContext.getLogger().logSystem(Logger.ERROR,
					"JmTable.setAllColumnsVisible", "Exception: "+pe.toString());
		}
	}

	/**
	 * Enables the view indicator with an applied tooltip, or disables it to show that no view is
	 * active.
	 */
	public void setViewApplied( boolean val )
	{
		if ( val )
		{
			jLabel1.setEnabled( true );
			jLabel1.setToolTipText( "View applied" );
		}
		else
		{
			jLabel1.setEnabled( false );
			jLabel1.setToolTipText( "No view applied" );
		}
	}
	
	public void setViewApplied( String viewName )
	{
		jLabel1.setEnabled( true );
		jLabel1.setToolTipText( "View " + viewName + " applied" );
		jLabel1.setToolTipText( "View '" + viewName + "' applied" );
	}

	/**
	 * Panel size at the last tweakColumnSizes run, starting at 1 so that the first real size
	 * differs.
	 */
	int m_lastPanelWidth = 1;
	int m_lastPanelHeight = 1;

	/**
	 * Adds an equals-style filter on the anchor cell's column, then turns single filter mode off
	 * and filters again.
	 */
	void _onSelectedValue_actionPerformed( ActionEvent e )
	{
		if ( m_obj instanceof Boolean )
		{
			// The On Selected Value item uses EQUALS, which its menu text labels "equals". Boolean
			// cells instead filter on their text value with CONTAINS.
			addSequentialFilter( m_obj.toString(), BasicTableFilter.CONTAINS, m_tableCell );
		}
		else
		{
			// getCellObjectAsString gives the same text that _setFilterMenus put in the menu
			// label, so the filter uses the value the user saw.
			addSequentialFilter( getCellObjectAsString( m_tableRow, m_tableCell ), BasicTableFilter.EQUALS,
					m_tableCell );
		}

		if ( m_data instanceof FilteredBasicTableData )
			( ( FilteredBasicTableData ) m_data ).setSingleFilterMode( false );

		filterData();
	}

	/**
	 * Returns the label followed by " - " and the type. The label is the entity name when its type
	 * uses the default generator, otherwise the registered generator's label; e.g. name "web1" of
	 * type "Server" gives "web1 - Server". Null gives an empty string, and any failure gives "<
	 * label error >" without the type suffix.
	 */
	private String generateLabel( Entity node )
	{
		String label;

		try
		{
			if ( node == null )
				return "";

			LabelGenerator labelGenerator = null;

			if ( ConfigurationContext.getLabelGeneratorDispatcher()
					.getGeneratorFor( node.getType() )
					.getClass()
					.getName()
					.equals( DEFAULT_GENERATOR_CLASS ) )
				label = node.getName();
			else
			{
				labelGenerator = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor( node.getType() );
				label = labelGenerator.getLabelFor( node );
			}

			return label + " - " + node.getType();
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.DEBUG, "JmTable.generateLabel",
					"Exception: " + e.getMessage() );
			label = "< label error >";
		}

		return label;
	}

	/**
	 * Unlike the Entity form, returns the label alone without a type suffix.
	 */
	private String generateLabel( BaseItem node )
	{
		String label = null;

		try
		{
			if ( node == null )
				return "";

			LabelGenerator labelGenerator = null;

			labelGenerator = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor( node.getItemType() );

			if ( labelGenerator.getClass().getName().equals( DEFAULT_GENERATOR_CLASS ) )
			{
				label = node.getName();
			}
			else
			{
				label = labelGenerator.getLabelFor( node );
			}
		}
		catch ( Exception e )
		{
			ConfigurationContext.getLogger().logSystem( Logger.DEBUG, "JmTable.generateLabel",
					"Exception: " + e.getMessage() );
			label = "< label error >";
		}

		return label;
	}

	/**
	 * Turns a cell into filter text: generated labels for BaseItem and Entity values, toString for
	 * others. The cell must not be null, since other values go through toString.
	 */
	String getCellObjectAsString( int r, int c )
	{
		Object o = null;
		String x = "";

		o = m_data.getValueAt( r, c );

		if ( o instanceof BaseItem )
			x = generateLabel( ( BaseItem ) o );
		else
			if ( o instanceof Entity )
				x = generateLabel( ( Entity ) o );
			else
				x = o.toString();
		return x;
	}

	/**
	 * Drops the most recent filter by rebuilding the list. With one filter or none, all are
	 * cleared. With n filters, the first n-1 are cloned, everything is cleared, and the clones are
	 * added again in order as sequential filters. Cloning happens before clearFilters so the
	 * copies survive it, and every filter must be a BasicTableFilter for the casts to hold.
	 */
	void _previousFilter_actionPerformed( ActionEvent e )
	{
		TableFilter filters[] = getFilters();

		if ( filters != null )
		{
			if ( filters.length <= 1 )
			{
				clearFilters();
			}
			else
			{
				TableFilter tmp[] = new TableFilter[filters.length - 1];

				for ( int i = 0; i < tmp.length; i++ )
					tmp[i] = ( BasicTableFilter ) ( ( BasicTableFilter ) filters[i] ).clone();

				clearFilters();

				// getColumnIndex holds the model index that _addFilter stored, so the same columns
				// are targeted after any reordering.
				for ( int i = 0; i < tmp.length; i++ )
					addSequentialFilter( tmp[i].getValue(), tmp[i].getOp(), tmp[i].getColumnIndex() );
			}
		}
	}

	void _seeAllValues_actionPerformed( ActionEvent e )
	{
		clearFilters();
	}

	public boolean isFilteredView()
	{
		return filteredView;
	}

	public void setFilteredView( boolean filteredView )
	{
		this.filteredView = filteredView;
	}

	public boolean isFilterable()
	{
		return filterable;
	}

	/**
	 * Read by displayData and updateFooter; changing it after data is displayed does not replace
	 * the existing model.
	 */
	public void setFilterable( boolean filterable )
	{
		this.filterable = filterable;
	}

	JPanel popupPanel = null;

	JPanel p2 = new JmShadedPanel( new JmSingleFiledLayout() );

	private boolean filteredView = true;

	private boolean filterable = true;

	/**
	 * Disabled items are also hidden, so the popup lists only actions that apply; createPopup
	 * checks isEnabled to decide whether to add the Filter submenu at all.
	 */
	void setUsable( JMenuItem mi, boolean b )
	{
		mi.setEnabled( b );
		mi.setVisible( b );
	}

	/**
	 * Previous Filter and See All Values show only while filters exist. The value items show only
	 * when the last press found a cell object, and their text names the column and value.
	 */
	void customiseFilterPopupMenus()
	{
		setUsable( _previousFilter, hasFilters() );
		setUsable( _seeAllValues, hasFilters() );

		if ( m_obj == null )
		{
			_setFilterMenus( "" );
			setUsable( _onSelectedValue, false );
			setUsable( _notSelectedValue, false );
		}
		else
		{
			_setFilterMenus( getCellObjectAsString( m_tableRow, m_tableCell ) );
			setUsable( _onSelectedValue, true );
			setUsable( _notSelectedValue, true );
		}
	}

	/**
	 * The column name comes from the header at the view position of model column m_tableCell,
	 * giving e.g. On 'Name' equals "web1". With no anchor column the name is empty.
	 */
	void _setFilterMenus( String val )
	{
		String col = ( m_tableCell < 0 ) ? "" : m_table.getTableHeader().getColumnModel()
				.getColumn( remapColumnModelIndexToViewIndex( m_tableCell ) ).getHeaderValue() + "";
		_onSelectedValue.setText( "On '" + col + "' equals \"" + val + "\"" );
		_notSelectedValue.setText( "On '" + col + "' not equals \"" + val + "\"" );
	}

	void jButton1_actionPerformed( ActionEvent e )
	{
		showFilters();
	}

	/**
	 * Adds a not-equals style filter for the anchor cell, then turns single filter mode off and
	 * filters again.
	 */
	void _notSelectedValue_actionPerformed( ActionEvent e )
	{
		if ( m_obj instanceof Boolean )
		{
			Boolean b;
			b = ( Boolean ) m_obj;
			// For a Boolean cell, "not equals" is expressed as CONTAINS on the negated value. For
			// example, a true cell filters on "false".
			addSequentialFilter( new Boolean( !b.booleanValue() ).toString(), BasicTableFilter.CONTAINS, m_tableCell );
		}
		else
		{
			// Other cells use NOT_EQUALS, which the menu text labels "not equals".
			addSequentialFilter( getCellObjectAsString( m_tableRow, m_tableCell ), BasicTableFilter.NOT_EQUALS,
					m_tableCell );
		}

		if ( m_data instanceof FilteredBasicTableData )
			( ( FilteredBasicTableData ) m_data ).setSingleFilterMode( false );

		filterData();
	}

	private boolean statusVisible = true;

	private boolean showFilterIndicator;

	private boolean showViewIndicator;

	public JTable m_table = new JTable();

	/** Data Model for the table. */
	public AbstractTableModel m_data;

	/** Status label, which holds the row count. */
	public JLabel m_title = new JLabel();

	JPopupMenu jPopupMenu1 = new JPopupMenu();

	/**
	 * Reset to 1 by printData before each confirmed job.
	 */
	protected int m_maxNumPage = 1;
	public int columnWithIcon = -1;
	/**
	 * Set on the first hookColumnListeners call; non-null means the header listeners are already
	 * installed.
	 */
	JTableHeader th = null;

	/**
	 * Ignores a listener that is already registered, so each is notified once per update.
	 */
	public void addJmFilterListener( JmFilterListener l )
	{
		if ( !filterEventListeners.contains( l ) )
			filterEventListeners.add( l );
	}

	/**
	 * Sends one EventObject with this table as source to each listener. It iterates a clone so a
	 * listener may add or remove listeners during the callback.
	 */
	public void fireFilterUpdate()
	{
		if ( filterEventListeners.isEmpty() )
			return;

		EventObject event = new EventObject( this );

		for ( JmFilterListener l : ( Vector<JmFilterListener> ) filterEventListeners.clone() )
			l.filterUpdate( event );
	}

	public boolean isListener( JmFilterListener l )
	{
		return filterEventListeners.contains( l );
	}

	public void removeJmFilterListener( JmFilterListener l )
	{
		if ( filterEventListeners.contains( l ) )
			filterEventListeners.remove( l );
	}

	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * When false, createPopup shows no menus and mousePressed returns before recording the anchor
	 * cell or publishing the selection.
	 */
	private boolean mouseActive = true;

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel2 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Cell under the pointer, refreshed on mouse move, in the same form as m_tableCell and
	 * m_tableRow.
	 */
	int hover_tableCell = -1;

	int hover_tableRow = -1;

	Object hover_obj;

	/**
	 * Anchor cell of the last press: column in model order and table row, both -1 when outside any
	 * column.
	 */
	int m_tableCell = -1;

	int m_tableRow = -1;

	/**
	 * Value of the anchor cell, or null when the press missed every row; the filter actions and
	 * menus read it.
	 */
	Object m_obj;

	TableViewManager tableViewManager = new TableViewManager( this );

	TableFilterManager tableFilterManager = new TableFilterManager( this );

	JMenuItem _onSelectedValue = new JMenuItem();

	JMenuItem _previousFilter = new JMenuItem();

	JMenuItem _seeAllValues = new JMenuItem();

	JButton jButton1 = new JButton();

	JMenuItem _notSelectedValue = new JMenuItem();

	JToolBar jToolBar1 = new JToolBar();

	JLabel jLabel1 = new JLabel();

	protected Vector filterEventListeners = new Vector();

	/**
	 * Set by mousePressed when a meta or popup-trigger press replaced the selection; it lets a
	 * popup-trigger release show the menu.
	 */
	boolean clearToPopup = true;
	/**
	 * Set when the table is dragged; a release after a drag shows the popup and republishes the
	 * selection.
	 */
	boolean inDrag = false;

	void jPanel1_ancestorResized( HierarchyEvent e )
	{
		tweakColumnSizes();
	}

	private boolean delayStopper = false;

	Object hoverObj;

	int oldTableRow = -10;

	int oldTableCell = -10;

	public boolean isDelayStopper()
	{
		return delayStopper;
	}

	public void setDelayStopper( boolean delayStopper )
	{
		this.delayStopper = delayStopper;
	}

	/**
	 * Shows a String cell's text as the table tooltip and clears it for other values. The hover
	 * column is turned back into a view index for JTable.getValueAt. Any failure, such as a row of
	 * -1 when the pointer is below the rows, just clears the tooltip.
	 */
	public void m_table_mouseMoved( MouseEvent m )
	{
		try {
			getHoverCell(m);
			int viewCol = m_table.convertColumnIndexToView(hover_tableCell);
			hoverObj = m_table.getValueAt(hover_tableRow, viewCol);
			oldTableRow = hover_tableRow;
			oldTableCell = viewCol;

			if (hoverObj != null && hoverObj instanceof String) {
				m_table.setToolTipText(m_table.getValueAt(hover_tableRow, viewCol).toString());
			} else {
				m_table.setToolTipText(null);
			}
		} catch (Exception e) {
			m_table.setToolTipText(null);
		}
	}

	void m_table_mouseDragged( MouseEvent e )
	{
		if ( !inDrag )
			inDrag = true;
	}

	/**
	 * Ctrl+Right scales the columns to the visible width even when they are already wider, since
	 * it forces the resize and turns the only-if-needed check off.
	 */
	void m_table_keyReleased( KeyEvent e )
	{
		if ( ( e.getKeyCode() == KeyEvent.VK_RIGHT ) && ( e.getModifiers() == KeyEvent.CTRL_MASK ) )
			expandColumnsToFit( false );
	}

	/**
	 * Fits the columns only when they are narrower than the panel.
	 */
	public void expandColumnsToFit()
	{
		expandColumnsToFit( true );
	}

	/**
	 * true adds a resize adapter only when the panel has no hierarchy bounds listeners at all;
	 * false removes every such listener, not only those of this class.
	 */
	public void allowAutoTweak( boolean val )
	{
		HierarchyBoundsListener[] l = jPanel1.getHierarchyBoundsListeners();

		if ( val )
		{
			if ( l.length == 0 )
				jPanel1.addHierarchyBoundsListener( new JmTable_jPanel1_hierarchyBoundsAdapter( this ) );
		}
		else
		{
			for ( int i = 0; i < l.length; i++ )
				jPanel1.removeHierarchyBoundsListener( l[i] );
		}
	}

	public void expandColumnsToFit( boolean onlyTweakIfNeeded )
	{
		tweakColumnSizes( true, onlyTweakIfNeeded );
	}

	/**
	 * Resize-driven form: skips when the panel size is unchanged and only widens narrow columns.
	 */
	protected void tweakColumnSizes()
	{
		tweakColumnSizes( false, true );
	}

	/**
	 * Scales the visible columns so they fill the panel width, less the vertical scroll bar when
	 * it shows. Without force it does nothing if the size matches the last run; with
	 * onlyTweakIfNeeded it leaves the columns alone when they already fill the width. After
	 * scaling, automatic tweaks are turned off, so later resizes do not refit until
	 * allowAutoTweak(true) is called.
	 */
	protected void tweakColumnSizes( boolean force, boolean onlyTweakIfNeeded )
	{
		int w = jPanel1.getSize().width;
		int h = jPanel1.getSize().height;
		TableColumnModel columns;

		int totalPref = 0;
		int possible = 0;

		// A panel that has not been laid out has zero size, so nothing is scaled, but the size is
		// still recorded.
		if ( ( w > 0 ) && ( h > 0 ) )
		{
			if ( !force )
				if ( ( m_lastPanelHeight == h ) && ( m_lastPanelWidth == w ) )
					return;

			if ( ps.getVerticalScrollBar().isVisible() )
				w = w - ps.getVerticalScrollBar().getWidth();

			columns = getTable().getColumnModel();

			int columnCount = columns.getColumnCount();
			int visibleCount = 0;
			for ( int count = 0; count < columnCount; count++ )
			{
				JmTableColumn column = ( JmTableColumn ) columns.getColumn( count );
				if ( column.isVisible() )
				{
					visibleCount++;
					totalPref = totalPref + column.getPreferredWidth();
				}
			}

			// With no visible columns or a zero total there is no scale factor, so the method
			// returns before dividing.
			if ( ( visibleCount == 0 ) || ( totalPref == 0 ) )
			{
				return;
			}

			if ( onlyTweakIfNeeded && ( totalPref >= w ) )
			{
				return;
			}

			// For example, a width of 600 over a preferred total of 400 gives a scale of 1.5, so a
			// 100-pixel column becomes 150.
			double scale = w / ( double ) totalPref;

			for ( int count = 0; count < columnCount; count++ )
			{
				JmTableColumn column = ( JmTableColumn ) columns.getColumn( count );
				if ( column.isVisible() )
				{
					int toScale;

					// Flooring each width can leave the sum a few pixels short of w; the block
					// below hands out the shortfall.
					toScale = ( int ) Math.floor( column.getPreferredWidth() * scale );
					column.setPreferredWidth( toScale );
					column.setWidth( toScale );
					possible = possible + toScale;
				}
			}

			// give the remaining width to the last visible column
			if (possible < w) {
				// The last visible column gets the shortfall minus 2 pixels; e.g. w 601 with
				// scaled widths summing 598 leaves 3, so that column grows by 1.
				int toMove = w - possible;
				for (int cnt = columnCount - 1; cnt > -1; cnt--) {
					JmTableColumn column = (JmTableColumn) columns.getColumn(cnt);
					if (column.isVisible()) {
						int currentWidth = column.getWidth() + (toMove - 2);
						column.setPreferredWidth(currentWidth);
						column.setWidth(currentWidth);
						break;
					}
				}
			}
			// Removes every hierarchy bounds listener on jPanel1, which stops resize-driven
			// refits.
			allowAutoTweak( false );
		}

		m_lastPanelHeight = h;
		m_lastPanelWidth = w;
	}
}
