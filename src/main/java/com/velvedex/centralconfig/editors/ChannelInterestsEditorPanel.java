/*
 * Shows the recipients (channel interests) of one channel in a table and lets the user add, edit
 * and delete them against the ObjectServer. configureObject stores the ChannelItem and calls
 * download. download binds to the current ObjectServer connection on first use, queries the
 * interests by channel id, turns each result row into a table row through createDataRow, and
 * replaces the table contents. The add and edit buttons open a ChannelInterestEditorPanel with
 * this panel listening for its events, then download again once showTheUser returns.
 * editorEventFired reacts to events from those editors and from ConfigurationContext, and
 * syncButtons keeps the three buttons in step with the selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class ChannelInterestsEditorPanel extends DefaultEditor implements MDIUplink
{

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JmTable dataTable = null;
	ImageIcon addImage = IconLib.loadImageIcon("resources/newcr.gif");
	ImageIcon delImage = IconLib.loadImageIcon("resources/delcr.gif");
	ImageIcon editImage = IconLib.loadImageIcon("resources/editcr.gif");
	JPanel toolBarPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Created lazily by createOSData on the first download and set back to null by reconnect, so
	 * the next download rebinds to whatever ObjectServer node is current then.
	 */
	ChannelInterestData channeInterestslData = null;
	ChannelInterestSummaryData channeInterestSummarylData = null;
	ConversionsData convData = null;
	/**
	 * Static, so every constructor call overwrites it for all instances from the ui.preferences
	 * attribute, defaulting to false.
	 */
	static boolean multiTableSupport = false;
	/**
	 * Uplink state returned by isOn and isUplinking and changed by setOn, setOff and setUplinking;
	 * it starts true.
	 */
	boolean linkingActivated = true;
	/**
	 * True while this panel is registered with ConfigurationContext for editor events;
	 * hookListeners and unhookListeners keep it in step.
	 */
	boolean hooked = false;
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel2 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	/**
	 * Channel whose recipients are listed; set only by configureObject when given a ChannelItem,
	 * and download reads its channel id.
	 */
	ChannelItem channelItem = null;
	ChannelData channelData = null;
	MetaData metaData = null;
	/**
	 * Items created by the add button, newest first; deleteItems works through this list and then
	 * empties it.
	 */
	Vector sessionObjects = new Vector();
	/**
	 * Held by updateTable around download; the other download calls in this class do not take it.
	 */
	Object lock = new Object();

	public void setDataSource(ChannelData channelData, MetaData metaData)
	{
		this.channelData = channelData;
		this.metaData = metaData;
	}

	/**
	 * The superclass is configured first; an object that is not a ChannelItem leaves the previous
	 * channelItem in place, and the method returns true whatever download does.
	 */
	public boolean configureObject(Object object)
	{
		super.configureObject(object);

		if (object instanceof ChannelItem)
			channelItem = (ChannelItem) object;

		download();

		return true;
	}

	public boolean configureObject(JmDraggableNode node)
	{
		return configureObject(node.getUserObject());
	}

	public void deactivate()
	{

	}

	public void setOn()
	{

		setUplinking(true);
	}

	public void setOff()
	{

		setUplinking(false);
	}

	public boolean isOn()
	{

		return linkingActivated;
	}

	public JmTable getEditorTable()
	{

		return dataTable;
	}

	public void setUplinking(boolean b)
	{

		linkingActivated = b;
	}

	public void uplinkHelp()
	{

	}

	public void uplinkToolBar(JToolBar tb)
	{

	}

	public void uplinkMenus(JMenuBar mb)
	{

	}

	public boolean isUplinking()
	{

		return linkingActivated;
	}

	public ChannelInterestData getChannelData()
	{

		return channeInterestslData;
	}

	/**
	 * Order matters: jbInit must create dataTable before resync, because syncButtons reads the
	 * table's selection. Registering itself as listener routes its own editor events back into
	 * editorEventFired. Any exception is logged and the panel is left as far as it got.
	 */
	public ChannelInterestsEditorPanel()
	{

		try
		{
			multiTableSupport = Lib.getUserAttributeStringTruthValue("ui.preferences", "multi.table.support", false);

			jbInit();

			this.addJmEditorEventListener(this);

			resync();

			if (!hooked)
				hookListeners();
		}
		catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.ChannelInterestsEditorPanel",  e);
		}
	}

	public void hookListeners()
	{

		// Puts this panel on ConfigurationContext's shared listener list, so events raised
		// elsewhere also reach editorEventFired until unhookListeners removes it.
		ConfigurationContext.registerJmEditorEventListener(this);

		hooked = true;
	}

	public void unhookListeners()
	{

		ConfigurationContext.deRegisterJmEditorEventListener(this);

		hooked = false;
	}

	private void jbInit() throws Exception
	{

		this.setLayout(borderLayout2);

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);

		Vector colLabels = new Vector();
		Vector colLengths = new Vector();

		// createDataRow adds its values in this same order, then appends the item itself after the
		// fifth value.
		colLabels.addElement(new ColumnData("ElementName", 100, JLabel.LEFT, false));
		colLabels.addElement(new ColumnData("IsGroup", 100, JLabel.LEFT, false));
		colLabels.addElement(new ColumnData("Hostname", 100, JLabel.LEFT, false));
		colLabels.addElement(new ColumnData("AppName", 100, JLabel.LEFT, false));
		colLabels.addElement(new ColumnData("AppDescription", 100, JLabel.LEFT, false));

		colLabels.trimToSize();
		// colLengths stays empty, so no column widths are passed to JmTable besides those in the
		// ColumnData entries.
		colLengths.trimToSize();

		dataTable = new JmTable("Channel Interests", colLabels, colLengths);
		dataTable.setRightMousePopupActive(true);

		dataTable.getTable().addMouseListener(new ChannelInterestsEditorPanel_interestsTable_mouseAdapter(this));
		dataTable.getTable().addKeyListener(new ChannelInterestsEditorPanel_interestsTable_keyAdapter(this));

		jPanel2.setLayout(borderLayout4);

		jButton1.setBorder(BorderFactory.createEtchedBorder());
		jButton1.setMinimumSize(new Dimension(32, 32));
		jButton1.setPreferredSize(new Dimension(28, 28));
		jButton1.setToolTipText("Delete the selected  Channel Recipient");
		jButton1.setBorderPainted(false);
		jButton1.setContentAreaFilled(false);
		jButton1.setIcon(delImage);
		jButton1.addActionListener(new ChannelInterestsEditorPanel_jButton1_actionAdapter(this));

		jButton2.setBorder(BorderFactory.createEtchedBorder());
		jButton2.setMaximumSize(new Dimension(32, 32));
		jButton2.setMinimumSize(new Dimension(28, 28));
		jButton2.setPreferredSize(new Dimension(28, 28));
		jButton2.setToolTipText("Add new Channel Recipient");
		jButton2.setBorderPainted(false);
		jButton2.setContentAreaFilled(false);
		jButton2.setIcon(addImage);
		jButton2.addActionListener(new ChannelInterestsEditorPanel_jButton2_actionAdapter(this));

		jButton3.setBorder(BorderFactory.createEtchedBorder());
		jButton3.setMinimumSize(new Dimension(32, 32));
		jButton3.setPreferredSize(new Dimension(28, 28));
		jButton3.setToolTipText("Edit the selected  Channel Recipient");
		jButton3.setBorderPainted(false);
		jButton3.setContentAreaFilled(false);
		jButton3.setIcon(editImage);
		jButton3.addActionListener(new ChannelInterestsEditorPanel_jButton3_actionAdapter(this));

		this.setMinimumSize(new Dimension(209, 200));
		this.setPreferredSize(new Dimension(540, 200));

		dataTable.setStatusVisible(true);
		dataTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		jPanel3.setLayout(flowLayout2);
		jPanel2.setPreferredSize(new Dimension(204, 36));
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel3.setPreferredSize(new Dimension(104, 32));
		jPanel1.add(dataTable, BorderLayout.CENTER);
		this.setFillDirection(32);
		this.setShaded(true);
		this.setOpaque(true);
		this.add(jPanel1, BorderLayout.CENTER);
		// Moves the status bar into jPanel2 so status text and the button strip share one row
		// under the table; jPanel2 is added to the bar's old parent here and then moved into
		// jPanel1's south, since an AWT component has only one parent.
		dataTable.getStatusBar().getParent().add(jPanel2, BorderLayout.SOUTH);
		dataTable.getStatusBar().getParent().remove(dataTable.getStatusBar());
		jPanel2.add(dataTable.getStatusBar(), BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		// Buttons appear left to right as add, edit, delete.
		jPanel3.add(jButton2, null);
		jPanel3.add(jButton3, null);
		jPanel3.add(jButton1, null);
		jPanel2.add(jPanel3, BorderLayout.EAST);

		jButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		jButton2.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		jButton3.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
	}

	public boolean refresh()
	{

		// Goes through updateTable so the download runs while holding lock.
		updateTable();

		return true;
	}

	public void deleteItems()
	{
		// A failure on one item is swallowed so the remaining items are still tried; the list is
		// emptied afterwards either way.
		for (int i = 0; i < sessionObjects.size(); i++)
		{
			try
			{
				channeInterestslData.removeChannelInterest((ChannelInterestItem) sessionObjects.elementAt(i));
			}
			catch (Exception ex)
			{}
		}

		sessionObjects.clear();
	}

	public void updateTable()
	{

		synchronized (lock)
		{
			download();
		}
	}

	/**
	 * Does nothing to the table unless isReload() reports true; the finally block still closes the
	 * result set and hides the working indicator on every early return.
	 */
	public void download()
	{

		ResultSet rs = null;
		Vector v;

		try
		{

			if (!isReload())
				return;

			ConfigurationContext.showWorking(true);

			// If no connection can be made, createOSData leaves the data object null, so the next
			// download tries again.
			if (channeInterestslData == null)
				if (!createOSData())
					return;

			// With a channel id of -1 or below, or after an SQL error, rs stays null, the loop is
			// skipped, and the table is replaced with an empty list.
			if (channelItem.getChannelId() > -1)
			{

				try
				{

					rs = channeInterestslData.getChannelInterests(channelItem.getChannelId());
				}
				catch (SQLException ex)
				{
					DBInteractor.showSQLError("Failed to get class information from the ObjectServer:", "ChannelInterestsEditorPanel.download", ex);
				}
			}

			v = new Vector();

			// Each result row becomes a ChannelInterestItem built from the ObjectServer column
			// values, then a table row.
			while (rs != null && rs.next())
			{
				v.addElement(createDataRow(new ChannelInterestItem(
						rs.getInt("InterestID"),
						rs.getInt("ChannelID"),
						rs.getString("ElementName"),
						rs.getInt("IsGroup"),
						rs.getString("Hostname"),
						rs.getString("AppName"),
						rs.getString("AppDescription"))));
			}

			// The new rows are sorted before revalidate so the view repaints once in sorted order.
			dataTable.getTable().invalidate();
			dataTable.setNewData(v);
			dataTable.sort();
			dataTable.getTable().revalidate();

			// Clearing the flag makes later download calls return at once until something sets the
			// reload flag again.
			setReload(false);
		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.download",  ex);
		}
		finally
		{

			DBInteractor.closeResultSet(rs);

			ConfigurationContext.showWorking(false);
		}
	}

	// Render a channel interest into a table row; the item itself is kept as the last element
	private Vector createDataRow(ChannelInterestItem ch)
	{

		Vector item = new Vector(3, 1);

		item.addElement(ch.getElementName());
		// The item's isGroup value is boxed so the IsGroup column holds a Boolean.
		item.addElement(new Boolean(ch.isGroup()));
		item.addElement(ch.getHostName());
		item.addElement(ch.getAppName());
		item.addElement(ch.getAppDescription());
		item.addElement(ch);

		return item;
	}

	void addButton_actionPerformed(ActionEvent e)
	{

		addChannelInterest(new ChannelInterestData());
	}

	void addChannelInterest(ChannelInterestData chIntD)
	{

		addChannelInterest(chIntD, false);
	}

	void addChannelInterest(ChannelInterestData chIntD,
													 boolean multiEdit)
	{

	}

	void editButton_actionPerformed(ActionEvent e)
	{

		int row;

		// clearToEdit is the superclass gate; when it refuses, nothing happens.
		if (!clearToEdit())
			return;

		row = dataTable.getTable().getSelectedRow();

		if (row == -1)
			return;

		editChannelInterestItem(row);
	}

	private void editChannelInterestItem(int i)
	{

		editChannelInterest((ChannelInterestItem) dataTable.getObjectAtRow(i));
	}

	/**
	 * The editor shares this panel's ChannelInterestData and ObjectServer. This panel listens only
	 * while showTheUser runs, then stops listening and downloads, which reloads only if the reload
	 * flag is set.
	 */
	private void editChannelInterest(ChannelInterestItem chIntItem)
	{

		if (chIntItem == null)
			return;

		ChannelInterestEditorPanel chIntEP = new ChannelInterestEditorPanel();
		chIntEP.setEditingExistingObject(true);
		chIntEP.setDataSource(getChannelData(), getOS().getMetaData());
		chIntEP.setOS(getOS());
		chIntEP.configureObject(chIntItem);
		chIntEP.addJmEditorEventListener(this);
		ConfigurationContext.showTheUser(chIntEP, "Edit Channel Recipients", 16);
		chIntEP.removeJmEditorEventListener(this);

		download();

	}

	private void editChannelInterestItem(JmDraggableNode node)
	{
		if (node != null)
		{
			// The node's objectType is set before its user object is checked, so it changes even
			// when no editor opens.
			node.objectType = "ChannelInterestItem";
			if (node.getUserObject() instanceof ChannelInterestItem)
				editChannelInterest((ChannelInterestItem) node.getUserObject());
		}
	}

	public void editorEventFired(JmEditorEvent e)
	{
		try
		{
			// Ids 20, 128 and 131 are handled only when clearToHandleVisibleEditorEvents allows
			// it, and each returns here. 20 runs copy, deleteSelected(true) and
			// sendUpdatedMessage; 128 runs copy only; 131 runs paste and sendUpdatedMessage.
			switch (e.id)
			{
				case 20:
					if (!clearToHandleVisibleEditorEvents())
						return;
					copy();
					deleteSelected(true);
					sendUpdatedMessage();
					return;
				case 128:
					if (!clearToHandleVisibleEditorEvents())
						return;
					copy();
					return;
				case 131:
					if (!clearToHandleVisibleEditorEvents())
						return;
					paste();
					sendUpdatedMessage();
					return;
				default:
			}

			ChannelInterestItem obj = null;
			// obj stays null when the event argument is not a ChannelInterestItem.
			if (e.arg instanceof ChannelInterestItem)
				obj = (ChannelInterestItem) e.arg;
			// Ids 1, 2, 4 and 130 end in sendUpdatedMessage. Id 8 returns without it, and any
			// other id triggers download and returns without it. For id 1 the row index found by
			// findChannelInterestItem is not used.
			switch (e.id)
			{
				case 1:
					dataTable.invalidate();

					dataTable.sort();

					findChannelInterestItem(obj);

					dataTable.revalidate();

					break;

				case 2:
					dataTable.invalidate();
					dataTable.sort();
					dataTable.revalidate();
					break;

				case 4:
					// Removes the row from the table only. With a null obj the lookup returns -1,
					// either because the table is empty or because the failed comparison is
					// caught, so no row is removed.
					deleteItem(obj);
					break;

				case 8:
					return;

				case 130:
					if (!clearToHandleVisibleEditorEvents())
						return;
					deleteItemFromTable();
					break;

				default:
					download();
					return;

			}

			sendUpdatedMessage();

		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.editorEventFired",  ex);
		}
	}

	private void copy()
	{

	}

	private void paste()
	{

	}

	/**
	 * Rows match on interest id, which the ObjectServer keys each recipient by. Null rows are
	 * skipped. Returns -1 when there is no match or on any exception.
	 */
	public int findChannelInterestItem(ChannelInterestItem ch)
	{

		try
		{
			int rc = dataTable.getTable().getRowCount();
			int i;

			ChannelInterestItem chIntItem = null;

			for (i = 0; i < rc; i++)
			{

				// Compares every row in turn and returns the first index whose interest id
				// matches.
				chIntItem = (ChannelInterestItem) dataTable.getObjectAtRow(i);

				if (chIntItem == null)
					continue;

				if (chIntItem.getInterestID() == ch.getInterestID())
					return i;
			}

			return -1;
		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.findClass",  ex);
			ex.printStackTrace();
		}

		return -1;
	}

	public String getTabLabel()
	{

		return "Classes";
	}

	public boolean reconnect()
	{

		// Once both references are cleared, the next download goes through createOSData and picks
		// up the current ObjectServer node.
		channeInterestslData = null;
		convData = null;

		return true;
	}

	private boolean createOSData()
	{

		try
		{
			// Uses the ObjectServer node current at call time. A null connection shows a failure
			// dialog and returns false, which makes download stop before touching the table.
			BasicOS bo = ConfigurationContext.getCurrentObjectServerNode();
			ObjectServerConnect cn = bo.getObjectServerConnect();
			Connection con = bo.getConnection();
			if (con == null)
			{
				DBInteractor.showFailedToConnect("GroupsPanel");
				return false;
			}

			channeInterestslData = new ChannelInterestData(cn, con);
			channeInterestSummarylData = new ChannelInterestSummaryData(cn, con);

			return true;
		}
		catch (SQLException ex)
		{
			DBInteractor.showSQLError("Failed to get classes information from the ObjectServer:", "GroupsPanel", ex);

			return false;
		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.createOSData",  ex);

			return false;
		}
	}

	private void deleteItemFromTable()
	{

		deleteSelected(false);
	}

	private void deleteSelected(boolean cut)
	{

		try
		{

			ChannelInterestItem chIntItem;

			int[] rows = dataTable.getTable().getSelectedRows();

			if (rows.length == 0)
				return;

			String message = null;

			// The confirmation text is singular for one selected row and plural for several; if
			// the user answers no, nothing is removed and only the buttons are resynced.
			if (rows.length == 1)
			{
				message = "Are you sure you want to delete the recipient?";
			}
			else
			{
				message = "Are you sure you want to delete these recipients?";
			}

			if (ShowDialog.askYesNo(null, "Confirmation Required", message))
			{
				for (int i = 0; i < rows.length; i++)
				{
					chIntItem = (ChannelInterestItem) dataTable.getObjectAtRow(rows[i]);

					// Items are removed from the ObjectServer in selection order; the first false
					// result shows an error and stops the loop.
					if (!channeInterestslData.removeChannelInterest(chIntItem))
					{
						ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
										  "Error occurred",
										  "Failed to remove ChannelInterest Item from the ObjectServer.");
						break;
					}
				}

				// Rows leave the table in one call after the loop, so the indices in rows still
				// point at the right items while the loop looks them up.
				dataTable.removeRow(rows);
			}

			syncButtons();
		}
		catch (SQLException ex)
		{
			DBInteractor.showSQLError("Failed to remove class from the ObjectServer: ", "ChannelInterestsEditorPanel.deleteSelected", ex);
		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ChannelInterestsEditorPanel.deleteSelected",  ex);
		}
	}

	/**
	 * Touches only the table, not the ObjectServer; an item with no matching row is ignored.
	 */
	private void deleteItem(ChannelInterestItem ch)
	{

		int i = findChannelInterestItem(ch);

		if (i > -1)
			dataTable.deleteRow(i);
	}

	void interestsTable_mousePressed(MouseEvent e)
	{

		int row;

		// Buttons are resynced on every press, before any early return.
		syncButtons();

		// Popup-trigger and meta presses only resync. Of the remaining presses, a click count of 1
		// or 3 returns, and only a count of exactly 2 opens the editor for the selected row.
		if (e.isMetaDown() || e.isPopupTrigger())
			return;

		if (e.getClickCount() == 1)
		{
			return;
		}
		else if (e.getClickCount() != 2)

			return;

		row = dataTable.getTable().getSelectedRow();

		if (row == -1)
			return;

		editChannelInterestItem(row);
	}

	void interestsTable_mouseReleased(MouseEvent e)
	{

		syncButtons();
	}

	public void resync()
	{

		syncButtons();
	}

	public void syncButtons()
	{

		int rowSelected = dataTable.getTable().getSelectedRowCount();

		// The add button (jButton2) is always enabled. Edit (jButton3) needs exactly one selected
		// row and delete (jButton1) needs at least one. With three rows selected, edit is off
		// while add and delete are on.
		if (rowSelected == 0)
		{
			jButton3.setEnabled(false);
			jButton2.setEnabled(true);
			jButton1.setEnabled(false);
		}
		else if (rowSelected == 1)
		{
			jButton3.setEnabled(true);
			jButton2.setEnabled(true);
			jButton1.setEnabled(true);
		}
		else if (rowSelected > 1)
		{
			jButton3.setEnabled(false);
			jButton2.setEnabled(true);
			jButton1.setEnabled(true);
		}
	}

	void interestsTable_keyReleased(KeyEvent e)
	{

		// Only the up and down arrows are checked, as these are the keys here that move the
		// selection.
		if (e.getKeyCode() == KeyEvent.VK_DOWN ||
			e.getKeyCode() == KeyEvent.VK_UP)

			syncButtons();
	}

	public void jButton3_actionPerformed(ActionEvent actionEvent)
	{
		editChannelInterest((ChannelInterestItem) dataTable.getObjectAtRow(dataTable.getTable().getSelectedRow()));
		// editChannelInterest already downloads after its editor closes; this method then
		// downloads once more.
		download();
	}

	public void jButton2_actionPerformed(ActionEvent actionEvent)
	{
		ChannelInterestItem chIntItem = new ChannelInterestItem();
		// The new item takes the shown channel's id and a fresh id from the ObjectServer. If that
		// lookup fails, the stack trace is printed and the item keeps its default interest id.
		chIntItem.setChannelId(channelItem.getChannelId());
		try
		{
			chIntItem.setInterestID(channeInterestslData.getNewUniqueId());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Remember new items so deleteItems() can remove them again
		sessionObjects.add(0, chIntItem);

		ChannelInterestEditorPanel chIntEP = new ChannelInterestEditorPanel();
		chIntEP.setEditingExistingObject(false);
		chIntEP.setDataSource(getChannelData(), getOS().getMetaData());
		chIntEP.setOS(getOS());
		chIntEP.configureObject(chIntItem);
		chIntEP.addJmEditorEventListener(this);
		// The editor is told it is not editing an existing object; afterwards the table is
		// reloaded and the buttons resynced.
		ConfigurationContext.showTheUser(chIntEP, "New Channel Recipients ", 16);
		chIntEP.removeJmEditorEventListener(this);

		download();
		syncButtons();
	}

	public void jButton1_actionPerformed(ActionEvent actionEvent)
	{
		// Uses deleteSelected, which asks for confirmation before anything is removed.
		deleteSelected(false);
		syncButtons();
	}

	/**
	 * Overwritten with the item at the selected row on every call to getCurrentChannelInterest.
	 */
	private ChannelInterestItem currentChannelInterest;

	public ChannelInterestItem getCurrentChannelInterest()
	{
		currentChannelInterest = (ChannelInterestItem) getEditorTable().getObjectAtRow(getEditorTable().getTable().getSelectedRow());

		return currentChannelInterest;
	}
}
