/*
 * Handles mouse events on a table header and drives a right-click menu for hiding, aligning and
 * filtering columns, and for saving, loading and deleting named views and filters of a JmTable. A
 * release that is a popup trigger rebuilds the view and filter entries from the names the
 * TableViewManager and TableFilterManager hold for the table's tab label, then shows the menu when
 * the table reports a filtered view. A plain release on a column sorts by it unless a drag has
 * just ended. The column under the pointer is stored on press and read later by the hide and align
 * actions, so a press must come before those actions. Each menu item is wired through a small
 * adapter class that forwards its ActionEvent to one handler method here.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.centralconfig.common.TableFilterManager;
import com.velvedex.centralconfig.common.TableViewManager;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.table.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class ColumnListener extends MouseAdapter
{
	/**
	 * Set by setTable or by the JmTable constructor; almost every handler dereferences it, so the
	 * three-argument constructor must be followed by setTable before any event arrives.
	 */
	protected JmTable jmtable;
	protected JTable m_table;
	/**
	 * Column clicked for sorting, reassigned on each sorting release.
	 */
	private JmTableColumn tc;

	/**
	 * Check boxes now in listPanel, kept so cleanUpMenu can detach their listeners and remove them
	 * before the column list is rebuilt.
	 */
	private Vector currentChex = new Vector();
	/**
	 * Reused on every opening of the columns dialog; only its check boxes are replaced each time.
	 */
	private JPanel listPanel = new JmShadedPanel(new JmSingleFiledLayout());
	/**
	 * Null until the first createCheckControlsMenu call builds it; later calls reuse it.
	 */
	private JPanel columnsDialog = null;
	/**
	 * Used as the source of the TableModelEvent fired by ColumnKeeper and tested for Filterable in
	 * addFilters; setTable and the JmTable constructor overwrite it with the table's m_data.
	 */
	AbstractTableModel data;
	TableViewManager tableViewManager;
	TableFilterManager tableFilterManager;
	/**
	 * These two flags show or hide the view and filter storage sections and gate their enabled
	 * state each time the popup opens.
	 */
	boolean viewSaveEnabled = true;
	boolean filterSaveEnabled = true;

	/**
	 * Set from outside through setInDrag; mouseReleased clears it in its finally block, so only
	 * the release that ends a drag skips sorting.
	 */
	private boolean inDrag = false;

	/**
	 * When false, showPopup does nothing, although mouseReleased still rebuilds the dynamic menus.
	 */
	private boolean enablePopupMenu = true;

	/**
	 * The dlg listeners open a chooser dialog, and the direct listeners take the name from the
	 * clicked item's text; both kinds live in fields so they can be reattached whenever the build
	 * methods swap a menu slot between a plain item and a submenu.
	 */
	private ColumnListener_jMenuItem9_actionAdapter dlgLoadViewListener = new ColumnListener_jMenuItem9_actionAdapter(this);
	private ColumnListener_jMenuItem9_actionAdapter2 directLoadViewListener = new ColumnListener_jMenuItem9_actionAdapter2(
			this);
	private ColumnListener_jMenuItem13_actionAdapter dlgDeleteViewListener = new ColumnListener_jMenuItem13_actionAdapter(
			this);
	private ColumnListener_jMenuItem13_actionAdapter2 directDeleteViewListener = new ColumnListener_jMenuItem13_actionAdapter2(
			this);

	private ColumnListener_jMenuItem6_actionAdapter dlgLoadFilterListener = new ColumnListener_jMenuItem6_actionAdapter(this);
	private ColumnListener_jMenuItem6_actionAdapter2 directLoadFilterListener = new ColumnListener_jMenuItem6_actionAdapter2(
			this);
	private ColumnListener_jMenuItem3_actionAdapter dlgDeleteFilterListener = new ColumnListener_jMenuItem3_actionAdapter(this);
	private ColumnListener_jMenuItem3_actionAdapter2 directDeleteFilterListener = new ColumnListener_jMenuItem3_actionAdapter2(
			this);

	/**
	 * Compared with the class name of the generator returned for a type; a match means the plain
	 * name is used as the label instead of calling the generator.
	 */
	private final static String DEFAULT_GENERATOR_CLASS  = "com.velvedex.centralconfig.generators.DefaultLabelGenerator";

	/**
	 * Filled in jbInit; the load and delete slots for views and filters may later be replaced in
	 * place, so the matching fields always point at whatever currently occupies each slot.
	 */
	JPopupMenu headerPopupMenu = new JPopupMenu();

	JMenuItem filterOnMenuItem = new JMenuItem();

	JMenuItem deleteFilterMenuItem = new JMenuItem();

	JMenuItem seeAllValuesMenuItem = new JMenuItem();

	JMenuItem saveFilterMenuItem = new JMenuItem();

	JMenuItem loadFilterMenuItem = new JMenuItem();

	JMenuItem hideColumnMenuItem = new JMenuItem();

	JPopupMenu.Separator saveViewSeparator = new JPopupMenu.Separator();

	JPopupMenu.Separator saveFilterSeparator = new JPopupMenu.Separator();

	/**
	 * Shared by all columns, not kept per column. It flips only when the clicked column is already
	 * the sort column and is also the TableSorter's selected column; otherwise the last direction
	 * is reused. Example: starting true, a click on A sorts A ascending; a second click on A flips
	 * to false and sorts descending; a click on B then also sorts B descending.
	 */
	boolean ascending = true;
	private TableColumnModel columnModel;
	/**
	 * View index of the column under the pointer at the last press, or -1 when the press fell
	 * outside every column.
	 */
	int columnModelIndex;

	JMenuItem tableColumnMenuItem = new JMenuItem();
	JMenuItem loadViewMenuItem = new JMenuItem();
	JMenuItem saveViewAsMenuItem = new JMenuItem();

	JCheckBoxMenuItem filteringCheckBoxMenuItem = new JCheckBoxMenuItem();
	JMenuItem filterDetailsMenuItem = new JMenuItem();
	JMenuItem deleteViewMenuItem = new JMenuItem();

	JMenuItem saveViewMenuItem = new JMenuItem();
	JMenuItem saveFilterAsMenuItem = new JMenuItem();
	JMenu alignColumnMenuItem = new JMenu();
	JMenuItem alignLeftMenuItem = new JMenuItem();
	JMenuItem alignCenterMenuItem = new JMenuItem();
	JMenuItem alignRightMenuItem = new JMenuItem();
	JMenuItem loadStandardViewMenuItem = new JMenuItem();

	/**
	 * this() runs jbInit first so the menu exists before the fields are set; jmtable stays null
	 * here.
	 */
	public ColumnListener(AbstractTableModel data, TableViewManager tableViewManager, TableFilterManager tableFilterManager)
	{
		this();
		this.data = data;
		this.tableViewManager = tableViewManager;
		this.tableFilterManager = tableFilterManager;
	}

	/**
	 * jmtable must be assigned before setFilteringOptions, which calls jmtable.setFilterable; the
	 * table's filterable flag is then copied onto the filter menu items.
	 */
	public void setTable(JmTable jmt)
	{
		jmtable = jmt;
		m_table = jmtable.getTable();
		data = jmtable.m_data;
		setFilteringOptions(jmtable.isFilterable());
	}

	/**
	 * Unlike setTable, this leaves the filter items in the state jbInit set and leaves both
	 * managers null, so the dynamic menu builders skip their work.
	 */
	public ColumnListener(JmTable jmt)
	{
		this();
		jmtable = jmt;
		m_table = jmtable.getTable();

		data = jmtable.m_data;
	}

	public void setInDrag(boolean newInDrag)
	{
		inDrag = newInDrag;
	}

	public boolean isInDrag()
	{
		return inDrag;
	}

	private void showPopup(int x, int y)
	{
		if (enablePopupMenu)
			headerPopupMenu.show(m_table, x, y);
	}

	/**
	 * returns the actual pop up menu for further configuration......
	 *
	 */
	public JPopupMenu getPopupMenu()
	{
		return headerPopupMenu;
	}

	/**
	 * A null entity gives "". When the dispatcher's generator for the entity's type is the default
	 * generator class, the entity name is used; otherwise the generator builds the label. Any
	 * exception, including one from a missing generator, is printed and turned into "< label error
	 * >".
	 */
	private String generateLabel(Entity asyncEntity)
	{
		try
		{
			if (asyncEntity == null)
				return "";
	
			String label = "";
	
			if(ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(asyncEntity.getType()).getClass().getName().equals(DEFAULT_GENERATOR_CLASS))	
			{
				label = asyncEntity.getName();
	
			}
			else 
			{
				label = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(asyncEntity.getType()).getLabelFor(
						asyncEntity);
			}
			return label;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return "< label error >";
		}	
	}

	/**
	 * Same rule as the Entity overload, but the generator is looked up by getItemType and the
	 * fallback label is the item's name.
	 */
	private String generateLabel(BaseItem ruleItem)
	{
		try
		{
			if (ruleItem == null)
				return "";
	
			String label = "";
	
			if(ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(ruleItem.getItemType()).getClass().getName().equals(DEFAULT_GENERATOR_CLASS))	
			{
				label = ruleItem.getName();
	
			}
			else 
			{
				label = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(ruleItem.getItemType()).getLabelFor(
						ruleItem);
			}
			return label;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return "< label error >";
		}	
	}
	/**
	 * Stores the column under the press so menu actions later act on the column where the press
	 * began, even if the release happens elsewhere.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		columnModelIndex = m_table.getColumnModel().getColumnIndexAtX(e.getX());
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		try
		{

			columnModel = m_table.getColumnModel();
	
			int index = columnModel.getColumnIndexAtX(e.getX());
			int realIndex = m_table.convertColumnIndexToModel(index);
	
			// isMetaDown also catches right-button releases on platforms where isPopupTrigger is
			// true only on press.
			if (e.isPopupTrigger() || e.isMetaDown())
			{
				// Filter Details is enabled only while the table has filters at this moment.
				filterDetailsMenuItem.setEnabled(jmtable.hasFilters());
	
				// When the view is not filtered, no menu is shown, but the return below still
				// applies, so a right click never sorts.
				if (jmtable.isFilteredView())
				{
					showViewStorageMenu(viewSaveEnabled);
	
					showFilterStorageMenu(filterSaveEnabled);
	
					if (viewSaveEnabled)
						buildDynamicViewMenus();
	
					if (filterSaveEnabled)
						buildDynamicFilterMenus();
	
					showPopup(e.getX(), e.getY());
					e.consume();
				}
	
				// Returning skips updateFooter; the finally block still resets inDrag.
				return;
			}
	
			else if (!isInDrag() && index >= 0 && jmtable.isSortingEnabled())
			{
				tc = (JmTableColumn) columnModel.getColumn(index);
	
				// See the ascending field for how the direction is chosen from these two tests.
				if (tc.isM_sortCol())
				{
					if (realIndex == ((TableSorter) m_table.getModel()).getSelectedColumn())
					{
						ascending = !tc.isM_sortAsc();
					}
				}
	
				e.getModifiers();
	
				tc.setM_sortAsc(ascending);
				tc.setM_sortCol(true);
	
				// BasicTableData is sorted through JmTable's own sort attributes; any other data
				// is sorted directly by the TableSorter, which requires the table model to be a
				// TableSorter. Both paths then record the model index as the sorter's selected
				// column, which the next click compares against.
				if (jmtable.m_data instanceof BasicTableData)
				{
					jmtable.setSortingAttributes(ascending, realIndex);
					jmtable.sort();
	
				}
				else
				{
	
					((TableSorter) m_table.getModel()).sortByColumn(realIndex, tc.isM_sortAsc());
				}
	
				((TableSorter) m_table.getModel()).setSelectedColumn(realIndex);
			}
	
			// Reached after a sort and also after a release that neither sorts nor opens the
			// popup.
			jmtable.updateFooter();
	
		}catch(Exception ex)
		{
			// Any exception, for example a cast failure on the model or column, is printed and
			// swallowed so header handling keeps going.
			ex.printStackTrace();
		}finally
		{
			setInDrag(false);
		}
	}

	void clearFilters()
	{
		tableFilterManager.clearFilters();
	}

	void showFilters()
	{
		jmtable.showFilters();
	}

	/**
	 * Only Filterable data gets the dialog. Entry i of colNames holds the header text of the
	 * column-model position that remapColumnModelIndexToViewIndex returns for i.
	 */
	void addFilters()
	{
		if (data instanceof Filterable)
		{
			String[] colNames = new String[m_table.getTableHeader().getColumnModel().getColumnCount()];
			for (int i = 0; i < colNames.length; i++)
			{
				colNames[i] = m_table.getTableHeader().getColumnModel().
				    getColumn(jmtable.remapColumnModelIndexToViewIndex(i)).getHeaderValue().toString();
			}

			AddFilterDialog dialog = new AddFilterDialog(colNames, m_table.getTableHeader().getColumnModel(), jmtable);
			ConfigurationContext.showTheUser(dialog, "Filter ", ConfigurationContext.APPLICATION_MODAL, false);
		}
	}

	/**
	 * Builds the menu through jbInit; an exception there is printed, leaving the menu only partly
	 * built.
	 */
	public ColumnListener()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * buildDynamicFilterMenus recomputes the load, delete and save states each time the popup
	 * opens, so only the other items keep what is set here for long; the flag is also passed on to
	 * the table.
	 */
	void setFilteringOptions(boolean enable)
	{
		filterOnMenuItem.setEnabled(enable);

		deleteFilterMenuItem.setEnabled(enable);

		seeAllValuesMenuItem.setEnabled(enable);
		saveFilterMenuItem.setEnabled(enable);
		loadFilterMenuItem.setEnabled(enable);
		filterDetailsMenuItem.setEnabled(enable);

		jmtable.setFilterable(enable);
	}

	/**
	 * Items are added in a fixed order; the dynamic builders later replace the load and delete
	 * items at the same index, so this order holds after rebuilding.
	 */
	private void jbInit() throws Exception
	{
		//popup filter stuff
		filterOnMenuItem.setText("Filter On...");
		filterOnMenuItem.addActionListener(new ColumnListener_jMenuItem1_actionAdapter(this));
		deleteFilterMenuItem.setEnabled(false);
		deleteFilterMenuItem.setText("Delete Filter");
		deleteFilterMenuItem.addActionListener(dlgDeleteFilterListener);
		seeAllValuesMenuItem.setText("See All Values");
		seeAllValuesMenuItem.addActionListener(new ColumnListener_jMenuItem4_actionAdapter(this));
		saveFilterMenuItem.setEnabled(false);
		saveFilterMenuItem.setText("Save Filter");
		saveFilterMenuItem.addActionListener(new ColumnListener_jMenuItem5_actionAdapter(this));
		loadFilterMenuItem.setEnabled(false);
		loadFilterMenuItem.setText("Load Filter...");
		loadFilterMenuItem.addActionListener(dlgLoadFilterListener);
		hideColumnMenuItem.setText("Hide Column");
		hideColumnMenuItem.addActionListener(new ColumnListener_jMenuItem7_actionAdapter(this));

		tableColumnMenuItem.setText("Table Columns");
		tableColumnMenuItem.addActionListener(new ColumnListener_jMenuItem8_actionAdapter(this));

		loadViewMenuItem.setEnabled(true);
		loadViewMenuItem.setText("Load View...");
		loadViewMenuItem.addActionListener(dlgLoadViewListener);

		saveViewMenuItem.setText("Save View");
		saveViewMenuItem.addActionListener(new ColumnListener_jMenuItem14_actionAdapter(this));
		saveViewAsMenuItem.setText("Save View As...");
		saveViewAsMenuItem.addActionListener(new ColumnListener_jMenuItem10_actionAdapter(this));
		deleteViewMenuItem.setText("Delete View...");
		deleteViewMenuItem.addActionListener(dlgDeleteViewListener);

		// Added to the menu but kept invisible.
		filteringCheckBoxMenuItem.setVisible(false);
		filteringCheckBoxMenuItem.setText("Filtering");
		filteringCheckBoxMenuItem.addActionListener(new ColumnListener_jCheckBoxMenuItem1_actionAdapter(this));
		filterDetailsMenuItem.setText("Filter Details...");
		filterDetailsMenuItem.addActionListener(new ColumnListener_jMenuItem11_actionAdapter(this));

		saveFilterAsMenuItem.setText("Save Filter As...");
		saveFilterAsMenuItem.addActionListener(new ColumnListener_jMenuItem15_actionAdapter(this));
		alignColumnMenuItem.setText("Align Column");
		alignLeftMenuItem.setText("Left");
		alignLeftMenuItem.addActionListener(new ColumnListener_jMenuItem16_actionAdapter(this));
		alignCenterMenuItem.setText("Center");
		alignCenterMenuItem.addActionListener(new ColumnListener_jMenuItem17_actionAdapter(this));
		alignRightMenuItem.setText("Right");
		alignRightMenuItem.addActionListener(new ColumnListener_jMenuItem18_actionAdapter(this));
		loadStandardViewMenuItem.setText("Load Standard View");
		loadStandardViewMenuItem.addActionListener(new ColumnListener_jMenuItem19_actionAdapter(this));
		headerPopupMenu.add(hideColumnMenuItem);
		headerPopupMenu.add(tableColumnMenuItem);
		headerPopupMenu.add(alignColumnMenuItem);
		headerPopupMenu.addSeparator();

		headerPopupMenu.add(filteringCheckBoxMenuItem);
		headerPopupMenu.add(filterDetailsMenuItem);
		headerPopupMenu.add(filterOnMenuItem);
		headerPopupMenu.add(seeAllValuesMenuItem);
		headerPopupMenu.add(saveFilterSeparator);
		headerPopupMenu.add(loadFilterMenuItem);
		headerPopupMenu.add(saveFilterMenuItem);
		headerPopupMenu.add(saveFilterAsMenuItem);
		headerPopupMenu.add(deleteFilterMenuItem);

		headerPopupMenu.add(saveViewSeparator);
		headerPopupMenu.add(loadStandardViewMenuItem);
		headerPopupMenu.add(loadViewMenuItem);
		headerPopupMenu.add(saveViewMenuItem);
		headerPopupMenu.add(saveViewAsMenuItem);
		headerPopupMenu.add(deleteViewMenuItem);
		alignColumnMenuItem.add(alignLeftMenuItem);
		alignColumnMenuItem.add(alignCenterMenuItem);
		alignColumnMenuItem.add(alignRightMenuItem);
	}

	/**
	 * Filter On: opens the add-filter dialog.
	 */
	void jMenuItem1_actionPerformed(ActionEvent e)
	{
		addFilters();
	}

	/**
	 * Chooser-based delete; a null name means the user cancelled or the tab label is blank.
	 */
	void jMenuItem3_actionPerformed(ActionEvent e)
	{
		String name = getFilterNameFromUser(false, "Delete Filter");
		if (name == null)
			return;
		String title = jmtable.getTabLabel();
		tableFilterManager.removeFilter(title, name);

	}

	/**
	 * Submenu entry: the item's text is the filter name; empty text is ignored.
	 */
	void jMenuItem3_actionPerformed2(ActionEvent e)
	{
		String name = ((JMenuItem) e.getSource()).getText();
		if (name == null || name.length() == 0)
			return;
		String title = jmtable.getTabLabel();
		tableFilterManager.removeFilter(title, name);
	}

	/**
	 * See All Values: clears every filter through the manager.
	 */
	void jMenuItem4_actionPerformed(ActionEvent e)
	{
		clearFilters();
	}

	/**
	 * Chooser-based load; cancelling or a blank tab label yields null and nothing is loaded.
	 */
	void jMenuItem6_actionPerformed(ActionEvent e)
	{
		String name = getFilterNameFromUser(false, "Load Filter");
		if (name == null)
			return;

		tableFilterManager.loadFilter(jmtable.getTabLabel(), name);
	}

	/**
	 * Submenu entry whose text names the filter to load.
	 */
	void jMenuItem6_actionPerformed2(ActionEvent e)
	{
		String name = ((JMenuItem) e.getSource()).getText();
		if (name == null || name.length() == 0)
			return;

		tableFilterManager.loadFilter(jmtable.getTabLabel(), name);
	}

	/**
	 * Acts on the column stored on press. When it is the only visible column an error is shown and
	 * nothing is hidden; invalidate and revalidate around the change make the table lay out again.
	 */
	void jMenuItem7_actionPerformed(ActionEvent e)
	{
		m_table.invalidate();
		JmTableColumn jtc = (JmTableColumn) m_table.getColumnModel().getColumn(columnModelIndex);
		if (getVisibleColumnCount() == 1)
		{
			ShowDialog.showError(null, "Last Column Error", "You must have at least one column visible.");
		}
		else
			jtc.setVisible(false);

		m_table.revalidate();
	}

	/**
	 * Counts entries in the column model whose isVisible is true; hide and ColumnKeeper compare
	 * this with 1 so at least one column stays visible.
	 */
	private int getVisibleColumnCount()
	{
		int cnt = 0;
		Enumeration columns = m_table.getColumnModel().getColumns();

		while (columns.hasMoreElements())
		{
			JmTableColumn cc = (JmTableColumn) columns.nextElement();
			if (cc.isVisible())
				cnt++;
		}

		return cnt;
	}

	/**
	 * Rebuilds the check box list first so it reflects current visibility, then shows the panel
	 * modally.
	 */
	void jMenuItem8_actionPerformed(ActionEvent e)
	{
		//create visible table columns dialog....
		createCheckControlsMenu();
		ConfigurationContext.showTheUser(columnsDialog, "Table Column View Options", ConfigurationContext.APPLICATION_MODAL, true);
	}

	/**
	 * A blank tab label is logged as a warning and gives null, because views are stored under that
	 * label.
	 */
	private String getViewNameFromUser(boolean editMode, String title)
	{
		String tableName = jmtable.getTabLabel();
		if (tableName.trim().length() == 0)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "JmTable.getViewNameFromUser",
					"Cannot choose the view because the table title has not been set.");
			return null;
		}

		Vector names = tableViewManager.getViewNames(tableName);

		return getNameFromUser(title, editMode, names);
	}

	/**
	 * Same as getViewNameFromUser, but over the filter names stored for the tab label.
	 */
	private String getFilterNameFromUser(boolean editMode, String title)
	{
		String tableName = jmtable.getTabLabel();
		if (tableName.trim().length() == 0)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "JmTable.getFilterNameFromUser",
					"Cannot choose the filter because the table title has not been set.");
			return null;
		}

		Vector names = tableFilterManager.getFilterNames(tableName);

		return getNameFromUser(title, editMode, names);
	}

	public void setPopupMenuEnabled(boolean pmEnabled)
	{
		this.enablePopupMenu = pmEnabled;
	}

	/**
	 * Takes effect the next time the popup opens.
	 */
	public void setViewStorageEnabled(boolean viewStorageEnabled)
	{
		this.viewSaveEnabled = viewStorageEnabled;
	}

	public void setFilterStorageEnabled(boolean filterStorageEnabled)
	{
		this.filterSaveEnabled = filterStorageEnabled;
	}

	/**
	 * The dialog is modal, so showTheUser returns only after it closes; cancel gives null,
	 * otherwise the selected name.
	 */
	private String getNameFromUser(String title, boolean editMode, Vector names)
	{
		ChooseViewDialog cvd = new ChooseViewDialog(title, "resources/stfilter.png");
		cvd.setEditName(editMode);
		cvd.setNames(names, false);
		ConfigurationContext.showTheUser(cvd, title, ConfigurationContext.APPLICATION_MODAL, false);

		return cvd.isCancelCalled() ? null : cvd.getSelectedName();
	}

	/**
	 * Submenu entry whose text names the view to load.
	 */
	void jMenuItem9_actionPerformed2(ActionEvent e)
	{
		String name = ((JMenuItem) e.getSource()).getText();
		if (name == null || name.length() == 0)
			return;

		tableViewManager.loadView(jmtable.getTabLabel(), name);
	}

	void jMenuItem9_actionPerformed(ActionEvent e)
	{
		String name = getViewNameFromUser(false, "Load View");

		if (name == null)
			return;

		tableViewManager.loadView(jmtable.getTabLabel(), name);
	}

	/**
	 * Rebuilds the Load Filter and Delete Filter slots from the stored names. Example: 3 names
	 * give two submenus of 3 entries each; 7 names give two plain items that open a chooser; 0
	 * names give empty submenus that are disabled.
	 */
	private void buildDynamicFilterMenus()
	{
		if (tableFilterManager != null && jmtable != null)
		{
			Vector names = tableFilterManager.getFilterNames(jmtable.getTabLabel());
			String[] delFilter = new String[names.size()];
			for (int i = 0; i < names.size(); i++)
				delFilter[i] = (String) names.elementAt(i);

			// More than five names: a chooser item; five or fewer: a submenu with one entry per
			// name.
			if (delFilter.length > 5)
			{
				delFilter = Lib.sortTextArray(delFilter);

				// Only a slot that is currently a submenu is swapped back; a plain item already
				// carries the dialog listener.
				if (loadFilterMenuItem instanceof JMenu)
					loadFilterMenuItem = createNoFilterMenuItem(loadFilterMenuItem, dlgLoadFilterListener);

				if (deleteFilterMenuItem instanceof JMenu)
					deleteFilterMenuItem = createNoFilterMenuItem(deleteFilterMenuItem, dlgDeleteFilterListener);

				loadFilterMenuItem.setText("Load Filter...");

				deleteFilterMenuItem.setText("Delete Filter...");
			}
			else
			{
				loadFilterMenuItem = createSubMenuItems(loadFilterMenuItem, delFilter, directLoadFilterListener);
				loadFilterMenuItem.setText("Load Filter");

				deleteFilterMenuItem = createSubMenuItems(deleteFilterMenuItem, delFilter, directDeleteFilterListener);
				deleteFilterMenuItem.setText("Delete Filter");

			}

			// Saving needs active filters on the table as well as filter storage being enabled.
			loadFilterMenuItem.setEnabled(filterSaveEnabled && delFilter.length > 0);
			deleteFilterMenuItem.setEnabled(filterSaveEnabled && delFilter.length > 0);

			boolean flag = filterSaveEnabled && jmtable.getFilters() != null && jmtable.getFilters().length > 0;

			saveFilterMenuItem.setEnabled(flag);
			saveFilterAsMenuItem.setEnabled(flag);
		}

	}

	/**
	 * Toggles the whole view storage section, separator included.
	 */
	private void showViewStorageMenu(boolean show)
	{
		saveViewSeparator.setVisible(show);
		loadViewMenuItem.setVisible(show);
		saveViewMenuItem.setVisible(show);
		saveViewAsMenuItem.setVisible(show);
		deleteViewMenuItem.setVisible(show);
		loadStandardViewMenuItem.setVisible(show);

	}

	private void showFilterStorageMenu(boolean show)
	{
		saveFilterSeparator.setVisible(show);
		loadFilterMenuItem.setVisible(show);
		saveFilterMenuItem.setVisible(show);
		saveFilterAsMenuItem.setVisible(show);
		deleteFilterMenuItem.setVisible(show);
	}

	/**
	 * Same structure and threshold as buildDynamicFilterMenus, applied to the view slots; the
	 * standard, save and save-as items depend only on viewSaveEnabled.
	 */
	private void buildDynamicViewMenus()
	{
		if (tableViewManager != null && jmtable != null)
		{
			Vector names = tableViewManager.getViewNames(jmtable.getTabLabel());
			String[] delViews = new String[names.size()];
			for (int i = 0; i < names.size(); i++)
				delViews[i] = (String) names.elementAt(i);

			if (delViews.length > 5)
			{
				delViews = Lib.sortTextArray(delViews);

				if (loadViewMenuItem instanceof JMenu)
					loadViewMenuItem = createNoViewMenuItem(loadViewMenuItem, dlgLoadViewListener);

				if (deleteViewMenuItem instanceof JMenu)
					deleteViewMenuItem = createNoViewMenuItem(deleteViewMenuItem, dlgDeleteViewListener);

				deleteViewMenuItem.setText("Delete View...");

				loadViewMenuItem.setText("Load View...");
			}
			else
			{
				loadViewMenuItem = createSubMenuItems(loadViewMenuItem, delViews, directLoadViewListener);
				loadViewMenuItem.setText("Load View");

				deleteViewMenuItem = createSubMenuItems(deleteViewMenuItem, delViews, directDeleteViewListener);
				deleteViewMenuItem.setText("Delete View");
			}

			loadViewMenuItem.setEnabled(viewSaveEnabled && delViews.length > 0);
			deleteViewMenuItem.setEnabled(viewSaveEnabled && delViews.length > 0);

			loadStandardViewMenuItem.setEnabled(viewSaveEnabled);
			saveViewMenuItem.setEnabled(viewSaveEnabled);
			saveViewAsMenuItem.setEnabled(viewSaveEnabled);
		}

	}

	/**
	 * Swaps the given component for a new plain item at the same index so the menu order is kept;
	 * the new item has no text, which callers set next. The given component must be in
	 * headerPopupMenu.
	 */
	private JMenuItem createNoViewMenuItem(JMenuItem menu, ActionListener listener)
	{
		int index = headerPopupMenu.getComponentIndex(menu);
		headerPopupMenu.remove(index);
		JMenuItem menuItem = new JMenuItem();

		headerPopupMenu.insert(menuItem, index);
		menuItem.addActionListener(listener);
		return menuItem;
	}

	/**
	 * Same swap as createNoViewMenuItem, called for the filter slots.
	 */
	private JMenuItem createNoFilterMenuItem(JMenuItem menu, ActionListener listener)
	{
		int index = headerPopupMenu.getComponentIndex(menu);
		headerPopupMenu.remove(index);
		JMenuItem menuItem = new JMenuItem();

		headerPopupMenu.insert(menuItem, index);
		menuItem.addActionListener(listener);
		return menuItem;
	}

	/**
	 * An existing submenu is emptied; a plain item is replaced at the same index by a fresh JMenu,
	 * dropping the item's dialog listener. Each child gets the listener, which reads the child's
	 * text as the name. Callers must store the returned menu back into their field.
	 */
	private JMenuItem createSubMenuItems(JMenuItem menu1, String[] names1, ActionListener listener)
	{
		if (menu1 instanceof JMenu)
		{
			((JMenu) menu1).removeAll();

		}
		else
		{
			int index = headerPopupMenu.getComponentIndex(menu1);
			headerPopupMenu.remove(index);
			menu1 = new JMenu();
			headerPopupMenu.insert(menu1, index);
		}

		JMenuItem menuItem = null;
		for (int i = 0; i < names1.length; i++)
		{
			menuItem = new JMenuItem(names1[i]);
			menuItem.addActionListener(listener);
			menu1.add(menuItem);
		}
		return menu1;
	}

	/**
	 * Save View As always opens the chooser.
	 */
	void jMenuItem10_actionPerformed(ActionEvent e)
	{
		saveView(true);
	}

	/**
	 * Save View reuses the default view name when there is one.
	 */
	void jMenuItem14_actionPerformed(ActionEvent e)
	{
		saveView(false);
	}

	void jMenuItem15_actionPerformed(ActionEvent e)
	{
		saveFilter(true);
	}

	void jMenuItem5_actionPerformed(ActionEvent e)
	{
		saveFilter(false);
	}

	/**
	 * The manager's default view name is used without asking unless showChooseDlg is set or there
	 * is no default; then an editable chooser runs. An empty chosen name saves nothing.
	 */
	private void saveView(boolean showChooseDlg)
	{

		String tableName = jmtable.getTabLabel();
		if (tableName.trim().length() == 0)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "JmTable.saveView",
					"Cannot save the view because the table title has not been set.");
			return;
		}

		String viewName = tableViewManager.getDefaultView(tableName);
		if (showChooseDlg || viewName == null || viewName.length() == 0)
		{
			ChooseViewDialog cvd = new ChooseViewDialog("Save View", "resources/stfilter.png");
			cvd.setEditName(true);
			cvd.setNames(tableViewManager.getViewNames(tableName), true);
			ConfigurationContext.showTheUser(cvd, "Save View", ConfigurationContext.APPLICATION_MODAL, false);

			if (cvd.isCancelCalled())
				return;

			viewName = cvd.getSelectedName();
		}

		if (viewName.length() > 0)
		{

			tableViewManager.saveView(tableName, viewName);
		}
	}

	/**
	 * The last filter loaded serves as the default name, following the same choose-or-reuse rule
	 * as saveView; an error dialog is shown when the table has no filters.
	 */
	private void saveFilter(boolean showChooseDlg)
	{

		String tableName = jmtable.getTabLabel();
		if (tableName.trim().length() == 0)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "JmTable.saveFilter",
					"Cannot save the filter because the table title has not been set.");
			return;
		}

		String filterName = tableFilterManager.getLastFilterLoaded();
		if (jmtable.getFilters() == null || jmtable.getFilters().length == 0)
			ShowDialog.showError(null, "No Filter Error", "There is currently no filtering on this table.");

		if (showChooseDlg || filterName == null || filterName.length() == 0)
		{
			ChooseViewDialog cvd = new ChooseViewDialog("Save Filter", "resources/stfilter.png");
			cvd.setEditName(true);
			cvd.setNames(tableFilterManager.getFilterNames(tableName), true);
			ConfigurationContext.showTheUser(cvd, "Save Filter", ConfigurationContext.APPLICATION_MODAL, false);
			if (cvd.isCancelCalled())
				return;

			filterName = cvd.getSelectedName();
		}

		if (filterName.length() > 0)
		{
			tableFilterManager.saveFilter(tableName, filterName);
		}
	}

	/**
	 * Submenu entry whose text names the view to delete.
	 */
	void jMenuItem13_actionPerformed2(ActionEvent e)
	{
		String name = ((JMenuItem) e.getSource()).getText();
		if (name == null || name.length() == 0)
			return;

		String title = jmtable.getTabLabel();
		tableViewManager.removeView(title, name);
	}

	/**
	 * Chooser-based delete; null means cancelled or a blank tab label.
	 */
	void jMenuItem13_actionPerformed(ActionEvent e)
	{
		String name = getViewNameFromUser(false, "Delete View");
		if (name == null)
			return;

		String title = jmtable.getTabLabel();
		tableViewManager.removeView(title, name);
	}

	void jCheckBoxMenuItem1_actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Filter Details: lets the table show its current filters.
	 */
	void jMenuItem11_actionPerformed(ActionEvent e)
	{
		showFilters();
	}

	void jMenuItem12_actionPerformed(ActionEvent e)
	{
		addFilters();
	}

	/**
	 * Converts the stored view index to a model index and writes the alignment into that column's
	 * descriptor in the real table data; the table model must be a HiddenTableModel. revalidate
	 * and repaint redraw the cells with it.
	 */
	void jMenuItem16_actionPerformed(ActionEvent e)
	{
		((HiddenTableModel) (m_table.getModel())).getRealTableData().m_columns[m_table.convertColumnIndexToModel(columnModelIndex)].m_alignment = SwingConstants.LEFT;
		m_table.revalidate();
		m_table.repaint();
	}

	/**
	 * Same as the left alignment handler, with CENTER.
	 */
	void jMenuItem17_actionPerformed(ActionEvent e)
	{
		((HiddenTableModel) (m_table.getModel())).getRealTableData().m_columns[m_table.convertColumnIndexToModel(columnModelIndex)].m_alignment = SwingConstants.CENTER;
		m_table.revalidate();
		m_table.repaint();
	}

	/**
	 * Falls back to the all-column view when loadSystemView reports false.
	 */
	void jMenuItem19_actionPerformed(ActionEvent e)
	{
		if (!tableViewManager.loadSystemView(jmtable.getTabLabel()))
			tableViewManager.loadAllColumnView(jmtable.getTabLabel());
	}

	/**
	 * Same as the left alignment handler, with RIGHT.
	 */
	void jMenuItem18_actionPerformed(ActionEvent e)
	{
		((HiddenTableModel) (m_table.getModel())).getRealTableData().m_columns[m_table.convertColumnIndexToModel(columnModelIndex)].m_alignment = SwingConstants.RIGHT;
		m_table.revalidate();
		m_table.repaint();
	}

	/**
	 * Each check box's first listener is the ColumnKeeper added in createCheckControlsMenu; it and
	 * the box are removed, and the list is emptied so a rebuild does not duplicate entries.
	 */
	protected void cleanUpMenu()
	{
		if (currentChex == null)
			return;

		for (int i = 0; i < currentChex.size(); i++)
		{
			if (currentChex.elementAt(i) instanceof JMenuItem)
			{
				((JMenuItem) currentChex.elementAt(i)).removeActionListener(((JMenuItem) currentChex.elementAt(i))
						.getActionListeners()[0]);
			}
			listPanel.remove((Component) currentChex.elementAt(i));
		}

		currentChex.removeAllElements();

	}

	/**
	 * The dialog panel is built only once; the check boxes are rebuilt on every call so they match
	 * the current columns and visibility.
	 */
	public void createCheckControlsMenu()
	{
		cleanUpMenu();

		TableColumnModel tcm = m_table.getColumnModel();

		if (columnsDialog == null)
		{
			JmHeaderPanel hp = new JmHeaderPanel("Column Settings",
					"Check the columns that you would like to\n make visible in this table", "resources/sccoloptions.png");

			columnsDialog = new JPanel(new BorderLayout());

			columnsDialog.setPreferredSize(new Dimension(300, 400));
			JScrollPane sp = new JScrollPane();

			columnsDialog.add(hp, BorderLayout.NORTH);
			columnsDialog.add(sp, BorderLayout.CENTER);

			sp.setViewportView(listPanel);

			columnsDialog.setOpaque(true);
			columnsDialog.setBackground(Color.white);
			sp.setOpaque(false);
			listPanel.setOpaque(true);

			JmDialogButtons closeButt = new JmDialogButtons(JmDialogButtons.BUTTON_CANCEL);
			closeButt.setText(JmDialogButtons.BUTTON_CANCEL, "Close");
			// Close disposes the window that holds the panel, through ConfigurationContext.
			closeButt.addActionListener(JmDialogButtons.BUTTON_CANCEL, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ConfigurationContext.panelDisposeParent(columnsDialog);
				}
			});

			columnsDialog.add(closeButt, BorderLayout.SOUTH);
		}

		// One check box per column in the column model, in model order, whether visible or not.
		for (int i = 0; i < tcm.getColumnCount(); i++)
		{
			JmTableColumn c = (JmTableColumn) tcm.getColumn(i);
			JCheckBoxMenuItem chex = new JCheckBoxMenuItem(c.getHeaderValue() + "");
			chex.setSelected(((JmTableColumn) tcm.getColumn(i)).isVisible());
			chex.setOpaque(false);
			chex.addActionListener(new ColumnKeeper(c, i));
			listPanel.add(chex);

			currentChex.addElement(chex);
		}
	}

	/**
	 * Applies one check box's state to its column, keeping at least one column visible.
	 */
	class ColumnKeeper implements ActionListener
	{
		protected JmTableColumn m_column;
		protected int m_index = -1;

		public ColumnKeeper(JmTableColumn col, int index)
		{
			m_column = col;
			m_index = index;
		}

		public void actionPerformed(ActionEvent evt)
		{
			// Unchecking the last visible column is refused, and the box is ticked again.
			JCheckBoxMenuItem chk = (JCheckBoxMenuItem) evt.getSource();
			if (chk.isSelected())
				m_column.setVisible(true);
			else
			{
				if (getVisibleColumnCount() == 1)
				{
					ShowDialog.showError(null, "Last Column Error", "You must have at least one column visible.");
					chk.setSelected(true);
					return;
				}
				m_column.setVisible(false);
			}

			// A whole-table change event makes the JTable rebuild its view of the columns.
			m_table.tableChanged(new TableModelEvent(data));
			m_table.repaint();
		}
	}
}

/**
 * Attached to each Delete Filter submenu entry.
 */
class ColumnListener_jMenuItem3_actionAdapter2 implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem3_actionAdapter2(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem3_actionPerformed2(e);
	}
}

/**
 * Attached to the chooser-based Delete Filter item.
 */
class ColumnListener_jMenuItem3_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem3_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem3_actionPerformed(e);
	}
}

/**
 * Attached to each Load Filter submenu entry.
 */
class ColumnListener_jMenuItem6_actionAdapter2 implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem6_actionAdapter2(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem6_actionPerformed2(e);
	}
}

/**
 * Attached to the chooser-based Load Filter item.
 */
class ColumnListener_jMenuItem6_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem6_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem6_actionPerformed(e);
	}
}

/**
 * Attached to each Delete View submenu entry.
 */
class ColumnListener_jMenuItem13_actionAdapter2 implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem13_actionAdapter2(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem13_actionPerformed2(e);
	}
}

/**
 * Attached to the chooser-based Delete View item.
 */
class ColumnListener_jMenuItem13_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem13_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem13_actionPerformed(e);
	}
}

/**
 * Attached to each Load View submenu entry.
 */
class ColumnListener_jMenuItem9_actionAdapter2 implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem9_actionAdapter2(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem9_actionPerformed2(e);
	}
}

/**
 * Attached to the chooser-based Load View item.
 */
class ColumnListener_jMenuItem9_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem9_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem9_actionPerformed(e);
	}
}

/**
 * Attached to Load Standard View.
 */
class ColumnListener_jMenuItem19_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem19_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem19_actionPerformed(e);
	}
}

/**
 * Attached to the Right alignment item.
 */
class ColumnListener_jMenuItem18_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem18_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem18_actionPerformed(e);
	}
}

/**
 * Attached to the Center alignment item.
 */
class ColumnListener_jMenuItem17_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem17_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem17_actionPerformed(e);
	}
}

/**
 * Attached to the Left alignment item.
 */
class ColumnListener_jMenuItem16_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem16_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem16_actionPerformed(e);
	}
}

/**
 * Attached to Save Filter As.
 */
class ColumnListener_jMenuItem15_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem15_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem15_actionPerformed(e);
	}
}

/**
 * Attached to Save View.
 */
class ColumnListener_jMenuItem14_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem14_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem14_actionPerformed(e);
	}
}

/**
 * Forwards to the handler that opens the add-filter dialog.
 */
class ColumnListener_jMenuItem12_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem12_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem12_actionPerformed(e);
	}
}

/**
 * Attached to Filter Details.
 */
class ColumnListener_jMenuItem11_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem11_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem11_actionPerformed(e);
	}
}

/**
 * Attached to the hidden Filtering check box.
 */
class ColumnListener_jCheckBoxMenuItem1_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jCheckBoxMenuItem1_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jCheckBoxMenuItem1_actionPerformed(e);
	}
}

/**
 * Attached to Save View As.
 */
class ColumnListener_jMenuItem10_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem10_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem10_actionPerformed(e);
	}
}

/**
 * Attached to Table Columns.
 */
class ColumnListener_jMenuItem8_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem8_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem8_actionPerformed(e);
	}
}

/**
 * Attached to Hide Column.
 */
class ColumnListener_jMenuItem7_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem7_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem7_actionPerformed(e);
	}
}

/**
 * Attached to Save Filter.
 */
class ColumnListener_jMenuItem5_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem5_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem5_actionPerformed(e);
	}
}

/**
 * Attached to See All Values.
 */
class ColumnListener_jMenuItem4_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem4_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem4_actionPerformed(e);
	}
}

/**
 * Attached to Filter On.
 */
class ColumnListener_jMenuItem1_actionAdapter implements java.awt.event.ActionListener
{
	ColumnListener adaptee;

	ColumnListener_jMenuItem1_actionAdapter(ColumnListener adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jMenuItem1_actionPerformed(e);
	}
}
