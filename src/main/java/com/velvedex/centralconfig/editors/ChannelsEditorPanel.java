/*
 * Shows the channels of the current ObjectServer in a two-column table and lets channel
 * administrators add, edit, copy, cut, paste and delete them, and send messages or control
 * commands to the clients of selected channels. download fills the table once per reload through
 * ChannelData, after createOSData has built data helpers that all share one connection. Later
 * editor events add, update or remove single rows without a full reload. The add, edit, copy,
 * paste and delete paths first call checkUserAccess, which walks the login user's groups and their
 * role grants looking for the ChannelAdmin role. Commands go out in sendIDUCCommandToSelected as
 * one iduc statement per selected channel, all tagged with the same random key, and each sent
 * statement is written to the audit log.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.RoleGrantItem;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.centralconfig.common.TransferVector;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.ChannelInterestSummaryColumnData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * The toolbar built in jbInit can be moved into a host toolbar through the MDIUplink methods, and
 * deactivate moves it back.
 */
public class ChannelsEditorPanel extends DefaultEditor implements
		MDIUplink {
	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Pixel size for the scaled command icons; the add, edit and delete icons load at their own
	 * size, and configureButton then fixes every button at 28 by 28.
	 */
	int iconSize = 20;

	JmTable dataTable = null;

	ImageIcon addImage = IconLib.loadImageIcon("resources/newchanel.gif");

	ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

	ImageIcon editImage = IconLib.loadImageIcon("resources/editchanel.gif");

	ImageIcon sndImage = IconLib.createScaledImageIcon(
			IconLib.loadImageIcon("resources/about24.gif"), iconSize,
			iconSize);

	ImageIcon pauseImage = IconLib.createScaledImageIcon(
			IconLib.loadImageIcon("resources/pause24.gif"), iconSize,
			iconSize);

	ImageIcon startImage = IconLib.createScaledImageIcon(
			IconLib.loadImageIcon("resources/redo24.gif"), iconSize,
			iconSize);

	ImageIcon disconImage = IconLib
			.createScaledImageIcon(IconLib
					.loadImageIcon("resources/notconnectedpa.gif"),
					iconSize, iconSize);

	ImageIcon shutdownImage = IconLib.createScaledImageIcon(
			IconLib.loadImageIcon("resources/stop24.gif"), iconSize,
			iconSize);

	/**
	 * Title and text of the error dialog shown whenever checkUserAccess returns false.
	 */
	final String ERROR_TITLE = "Permission denied";

	final String ERROR_MESSAGE = "You do not have permission to perform this action.";

	JPanel toolBarPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Stays null until createOSData runs on the first download, and reconnect sets it and the
	 * other helpers back to null so the next download rebuilds them.
	 */
	ChannelData channelData = null;

	GroupData groupData = null;

	UserData userData = null;

	RoleData roleData = null;

	ChannelInterestData channeInterestsData = null;

	ChannelInterestSummaryData channeInterestSummaryData = null;

	ChannelInterestSummaryColumnData columnData = null;

	ConversionsData convData = null;

    /**
     * Static, so every constructor overwrites it from the user preference and all instances share
     * the value of the most recently built panel.
     */
    static boolean multiTableSupport = false;

	/**
	 * Reported by both isOn and isUplinking; setOn and setOff change it through setUplinking.
	 */
	boolean linkingActivated = true;

	JToolBar jToolBar1 = new JToolBar();

	JButton addButton = new JButton();

	JButton editButton = new JButton();

	JButton deleteButton = new JButton();

	/**
	 * True while this panel is registered with the global event mediator; hookListeners and
	 * unhookListeners keep it in step.
	 */
	boolean hooked = false;

	JButton sndMsg = new JButton();

	JButton sDwn = new JButton();

	JButton dCnx = new JButton();

	JButton pause = new JButton();

	JButton resume = new JButton();

	/**
	 * Prefix put in front of action commands, but not messages, just before the iduc text is
	 * built.
	 */
	String CMD = "ServerCommand:";

    /**
     * These markers wrap the channel name inside the payload, and only for Pause and Resume
     * commands.
     */
    public static final String CHANNEL_START = "<_CS_>";

    public static final String CHANNEL_END = "<_CE_>";

    public static final String SHUTDOWN = "Shutdown";

    public static final String DISCONNECT = "Disconnect";

    public static final String PAUSE = "Pause";

    public static final String RESUME = "Resume";

	/**
	 * Static size shared by all toolbar buttons, applied as minimum, maximum and preferred size by
	 * configureButton.
	 */
	static Dimension bd = new Dimension(28, 28);

	String SEND = "Send ";

	String CONFIRMATION = "Confirmation Required";

	/**
	 * iduc subcommand names; besides going into the statement they select the dialog wording and
	 * whether empty text is allowed.
	 */
	String IDUC_ACTCMD = "actcmd";

	String IDUC_SNDMSG = "sndmsg";

	/**
	 * Placed before the channel list in the confirmation text, chosen by whether one row or
	 * several are selected.
	 */
	String SINGLE_CHANNEL = "to Channel ";

	String XPL_CHANNELS = " to these Channels: ";

	String CHANNEL_SPACER = " ";

	// Name of the role that grants channel administration
	static String CHANNEL_ADMIN = "ChannelAdmin";

    /**
     * super.configureObject sees every object, but only an OS instance becomes this panel's OS;
     * null or any other type returns false and leaves the OS as it was.
     */
    @Override
    public boolean configureObject(Object obj) {
		super.configureObject(obj);
		if (obj != null && obj instanceof OS) {
			setOS((OS) obj);
			return true;
		}
		return false;
	}

	/**
	 * jc is the toolbar's current parent, the host toolbar after uplinkToolBar; adding jToolBar1
	 * to toolBarPanel takes it out of jc, so jc is invalidated before and revalidated after so the
	 * host lays itself out again.
	 */
	public void deactivate() {
		JComponent jc = (JComponent) this.jToolBar1.getParent();
		jc.invalidate();
		toolBarPanel.add(jToolBar1, "Before");
		toolBarPanel.setVisible(false);
		jc.revalidate();
	}

	public void setOn() {
		setUplinking(true);
	}

	public void setOff() {
		setUplinking(false);
	}

	public boolean isOn() {
		return linkingActivated;
	}

	public void setUplinking(boolean flag) {
		linkingActivated = flag;
	}
	
	public void uplinkHelp() {
	    
	}

	/**
	 * A Swing component has one parent, so adding jToolBar1 to the host toolbar removes it from
	 * this panel; the host's parent is invalidated and validated around the move, and the now
	 * empty toolBarPanel is hidden.
	 */
	public void uplinkToolBar(JToolBar toolBar) {
		
		toolBar.getParent().invalidate();
		toolBar.add(jToolBar1);
		toolBar.getParent().validate();
		toolBarPanel.setVisible(false);
	}

	public void uplinkMenus(JMenuBar jMenuBar) {
	}

	public boolean isUplinking() {
		return linkingActivated;
	}

	public ChannelData getChannelData() {
		return channelData;
	}

	public ChannelInterestData getChannelInterestsData() {
		return channeInterestsData;
	}

	public ChannelInterestSummaryData getChannelInterestSummaryData() {
		return channeInterestSummaryData;
	}

	/**
	 * Errors from the preference read, jbInit or registration are logged and not rethrown, so
	 * construction always succeeds even if the panel is only partly built.
	 */
	public ChannelsEditorPanel() {
		super();
		try {
            multiTableSupport = Lib.getUserAttributeStringTruthValue(
                    "ui.preferences", "multi.table.support", false);
			jbInit();

			// Add to the event mediator as an editor expert
			addJmEditorEventListener(this);

			// On a new instance hooked is false, so the panel always registers with the global
			// mediator here; unhookListeners must be called to stop receiving events.
			if (!hooked)
				hookListeners();
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.ChannelsEditorPanel", e);
		}
	}

	@Override
	public void hookListeners() {
		ConfigurationContext.registerJmEditorEventListener(this);
		hooked = true;
	}

	@Override
	public void unhookListeners() {
		ConfigurationContext.deRegisterJmEditorEventListener(this);
		hooked = false;
	}

    /**
     * Buttons are icon only: the text is cleared and no border is painted, so the tooltip is the
     * only label a user sees.
     */
    private void configureButton(JButton b) {
		b.setMaximumSize(bd);
		b.setMinimumSize(bd);
		b.setPreferredSize(bd);
		b.setMargin(new Insets(0, 0, 0, 0));
		b.setOpaque(false);
		b.setText("");
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.addMouseListener(ConfigurationContext.getMenuProvider()
				.getButtonMouseAdapter());
	}

    /**
     * The table declares two visible columns, while createDataRow appends the ChannelItem as a
     * third element that the rest of the panel reads back with getObjectAtRow and casts to
     * ChannelItem.
     */
    private void jbInit() throws Exception {
		this.setLayout(borderLayout2);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);

        Vector columns = new Vector();
        Vector hideCols = new Vector();

		columns.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
		columns.addElement(new ColumnData("Description", 100, JLabel.LEFT,
				false));
		columns.trimToSize();
		hideCols.trimToSize();

		dataTable = new JmTable("Channels", columns, hideCols);
		dataTable.getTable().addMouseListener(
				new ChannelsEditorPanel_classesTable_mouseAdapter(this));
		dataTable.getTable().addKeyListener(
				new ChannelsEditorPanel_classesTable_keyAdapter(this));

		dataTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_LAST_COLUMN);

    		// configureButton runs before the icon is set, so the unscaled add and edit icons are
    		// still shown inside the fixed 28 by 28 button.
    		configureButton(addButton);
		addButton.setToolTipText("Add Channel");
		addButton.setIcon(addImage);
		addButton
				.addActionListener(new ChannelsEditorPanel_addButton_actionAdapter(
						this));

		configureButton(editButton);
		editButton.setToolTipText("Edit Channel");
		editButton.setIcon(editImage);
		editButton
				.addActionListener(new ChannelsEditorPanel_editButton_actionAdapter(
						this));

		// Hidden, as its action is not implemented
		deleteButton.setToolTipText("Delete Channel");
		deleteButton.setIcon(delImage);
		deleteButton.setVisible(false);
		deleteButton
				.addActionListener(new ChannelsEditorPanel_deleteButton_actionAdapter(
						this));

		jToolBar1.setOpaque(false);

		jToolBar1.setRequestFocusEnabled(false);
		jToolBar1.setVerifyInputWhenFocusTarget(false);
		jToolBar1.setFloatable(false);

		// The shutdown, disconnect, pause, resume and message buttons all route their actions to
		// sendActionCommandToSelected or sendMessageToSelected below.
		sDwn.setToolTipText("Shutdown Client");
		sDwn.setIcon(shutdownImage);
		sDwn
				.addActionListener(new ChannelsEditorPanel_sDwn_actionAdapter(
						this));
		configureButton(sDwn);

		dCnx.setToolTipText("Disconnect Client");
		dCnx.setIcon(disconImage);
		dCnx
				.addActionListener(new ChannelsEditorPanel_dCnx_actionAdapter(
						this));
		configureButton(dCnx);

		pause.setToolTipText("Pause");
		pause.setIcon(pauseImage);
		pause
				.addActionListener(new ChannelsEditorPanel_pause_actionAdapter(
						this));
		configureButton(pause);

		resume.setToolTipText("Resume");
		resume.setIcon(startImage);
		resume
				.addActionListener(new ChannelsEditorPanel_resume_actionAdapter(
						this));
		configureButton(resume);

		sndMsg.setToolTipText("Send Message");
		sndMsg.setIcon(sndImage);
		sndMsg
				.addActionListener(new ChannelsEditorPanel_sndMsg_actionAdapter(
						this));

		configureButton(sndMsg);

		// Toolbar order is add, edit, a separator, then message, disconnect, shutdown and the
		// hidden delete button.
		jToolBar1.add(addButton, null);
		jToolBar1.add(editButton, null);
		jToolBar1.addSeparator();
		jToolBar1.add(sndMsg, null);
		jToolBar1.add(dCnx, null);
		jToolBar1.add(sDwn, null);
		jToolBar1.add(deleteButton, null);

		setUplinkToolBar(jToolBar1);

		jPanel1.add(dataTable, BorderLayout.CENTER);
		this.setFillDirection(32);
		setShaded(true);
		setOpaque(true);
		this.add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * Command buttons are disabled before anything else, so they stay off until a selection calls
	 * syncButtons. When isReload is false the call returns without touching the table; the finally
	 * block still runs and turns the busy indicator off.
	 */
	public void download() {
        deactivateIDUCButtons();
		ResultSet rs = null;
		try {
			// If data still exists in the table,
			// don't download it, don't change it
			if (isReload() == false)
				return;
			else
				ConfigurationContext.showWorking(true);

			// The data helpers are built lazily on the first reload; if that fails the method
			// returns and the table keeps its old rows.
			if (channelData == null) {
				if (createOSData() == false) {
					return;
				}
			}
			// get rs using an sql query..
			try {
				// If this query fails the error is shown and rs stays null, so the loop below is
				// skipped and the table is replaced with no rows.
				rs = channelData.getAllChannels();
			} catch (SQLException sqle) {
				DBInteractor.showSQLError(
						"Failed to get class information from the ObjectServer:",
						"ChannelsEditorPanel.download", sqle);
			}

			// display in table..
			Vector data = new Vector();
			while (rs != null && rs.next()) {
				ChannelItem chan = new ChannelItem(rs.getInt("ChannelID"), rs
						.getString("Name"), rs.getString("Description"));
				data.addElement(createDataRow(chan));
			}

			// setReload(false) is reached only when loading succeeds, so after an exception reload
			// stays set and the next download tries again.
			dataTable.getTable().invalidate();
			dataTable.setNewData(data);
			dataTable.sort();
			dataTable.getTable().revalidate();
			setReload(false);
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.download", e);
		} finally {
			DBInteractor.closeResultSet(rs);

			ConfigurationContext.showWorking(false);
		}
	}

	/**
	 * Row order must match the declared columns, name then description, with the item itself as
	 * the trailing third element.
	 */
	private Vector createDataRow(ChannelItem item) {
		Vector row = new Vector(3, 1);
		row.addElement(item.getChannelName());
		row.addElement(item.getDescription());
		row.addElement(item);
		return row;
	}

	private boolean channelConnectivity() {
		return false;
	}

	/**
	 * A new unique ID is fetched from the server before the editor opens; if that fails it is
	 * logged and no editor is shown.
	 */
	void addButton_actionPerformed(ActionEvent e) {

		if (!checkUserAccess()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							ERROR_TITLE, ERROR_MESSAGE);
			return;
		}

		ChannelItem item = new ChannelItem();
		try {
			item.setChannelId(channelData.getNewUniqueId());
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.addButton", ex);
			return;
		}
		addChannel(item);

	}

	/**
	 * Opens the new-channel editor with saveOnExit false.
	 */
	void addChannel(ChannelItem item) {
		addChannel(item, false);
	}

	/**
	 * Asks for a name for the pasted channel; a cancelled dialog and a blank name both end with
	 * the same "canceled" message.
	 */
	void pasteChannel(ChannelItem item) {

       	String className = ShowDialog
				.getInput(
						null,
						"Create New Channel","Channel Name:");

		if (className == null) {
			ShowDialog.showMessage(ConfigurationContext
					.getApplicationFrame(), "Paste Action",
					"Paste action canceled.");
			return;
		}
		if (className.trim().length() < 1) {
			ShowDialog.showMessage(ConfigurationContext
					.getApplicationFrame(), "Paste Action",
					"Paste action canceled.");
			return;
		}

		try {
			// validateAdd is given ID 0, the trimmed name and an empty description, and returns
			// non-null error text when the name cannot be added.
			String val = channelData.validateAdd(0, className.trim(), "");
			if (val != null) {
				ShowDialog.showError(ConfigurationContext
						.getApplicationFrame(), "Paste Action",
						"Paste action canceled " + val);
				return;
			}
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.pasteChannel", ex);
			return;
		}

		ChannelEditorPanel chanPanel = new ChannelEditorPanel(
				getChannelData(), os.getMetaData());
		chanPanel.setEditingExistingObject(false);
		chanPanel.setOS(getOS());
		chanPanel.addJmEditorEventListener(this);
		// Only when the paste editor accepts the item is the table sorted and the normal edit
		// dialog opened on the pasted item.
		if (chanPanel.configureObjectOnPaste(item, className)) {
			dataTable.sort();
			editChannel(item);
		}

	}

	/**
	 * saveOnExit only picks which of the two mode values is passed to showTheUser.
	 */
	void addChannel(ChannelItem item, boolean saveOnExit) {
		ChannelEditorPanel chanPanel = new ChannelEditorPanel(
				getChannelData(), os.getMetaData());
		chanPanel.setEditingExistingObject(false);
		chanPanel.setOS(getOS());
		chanPanel.addJmEditorEventListener(this);
		chanPanel.configureObject(item);
		ConfigurationContext.showTheUser(chanPanel, "New Channel",
				saveOnExit ? 16 : 8, true);
	}

	/**
	 * Needs channel admin access, clearToEdit and a selection; with several rows selected,
	 * getSelectedRow gives the lowest selected index, so only that channel is edited.
	 */
	void editButton_actionPerformed(ActionEvent e) {

		if (!checkUserAccess()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							ERROR_TITLE, ERROR_MESSAGE);
			return;
		}

		if (!clearToEdit())
			return;

		int i = dataTable.getTable().getSelectedRow();
		if (i == -1)
			return;
		editChannel(i);

	}

	/**
	 * row is a view index from the JTable selection, passed unchanged to getObjectAtRow.
	 */
	private void editChannel(int row) {
		editChannel((ChannelItem) dataTable.getObjectAtRow(row));
	}

	/**
	 * A null item, for example a row without an attached ChannelItem, is ignored; otherwise the
	 * editor opens in existing-object mode.
	 */
	private void editChannel(ChannelItem item)

	{
		if (item == null)
			return;
		ChannelEditorPanel channelPanel = new ChannelEditorPanel(
				getChannelData(), os.getMetaData());
		channelPanel.setOS(getOS());
		channelPanel.setEditingExistingObject(true);
		channelPanel.addJmEditorEventListener(this);
		channelPanel.configureObject(item);
		ConfigurationContext.showTheUser(channelPanel, "Edit Channel",
				8, true);
	}

	/**
	 * The node is tagged as a Channel even when its user object turns out not to be a ChannelItem.
	 */
	private void editChannel(JmDraggableNode node) {
		if (node != null) {
			node.objectType = "Channel";
			if (node.getUserObject() instanceof ChannelItem)
				editChannel((ChannelItem) node.getUserObject());
		}

	}

	/**
	 * In local mode any paste is accepted; otherwise the editor that last raised event 128, the
	 * copy event in editorEventFired, must be the same object as the current configuration editor.
	 */
	private boolean checkSameOS() {
		Object o = ConfigurationContext.getJmEditorEventMediator()
				.getLastGeneratorOfEvent(128);
		if (ConfigurationContext.isLocalMode()) {
			return true;
		}
		if (o != ConfigurationContext.getCurrententConfigurationEditor()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							"Paste Error",
							"Channels may only be pasted to the same ObjectServer from which they were copied from.");
			return false;
		}
		return true;
	}

	/**
	 * Intercepts all JmEditorEvents fired using the JmEditorEventMediator
	 * 
	 * Events relating to this editor are handled.
	 * 
	 * @param evt
	 *            JmEditorEvent
	 */
	@Override
	public void editorEventFired(JmEditorEvent evt) {
		// Events are handled in two stages: the first switch deals with clipboard actions aimed at
		// the visible editor, the second with TransferVector payloads of ChannelItems.
		try {

			int id = evt.id;

			// 20 cuts (copy, then confirmed delete, then notify), 128 copies and 131 pastes, and
			// each of these returns at once; 130 deletes the selected rows and then carries on
			// below.
			switch (id) {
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

			case 130:
				if (!clearToHandleVisibleEditorEvents())
					return;
				// Without a break, control leaves this switch and reaches the payload checks,
				// where case 130 of the second switch matches again when the argument is a channel
				// TransferVector.
				deleteItemFromTable();

				// No break intentional
			}

			// Any event whose argument is not a TransferVector starting with a ChannelItem ends
			// here, so the default reload below only runs for channel payloads.
			if (!(evt.arg instanceof TransferVector)) {
				return;
			}

			TransferVector tos = (TransferVector) evt.arg;

			if (tos.size() == 0
					|| !(tos.get(0) instanceof ChannelItem)) {
				return;
			}

			// Inside this method os names the ChannelItem and hides the inherited os field that
			// the editor methods use.
			ChannelItem os = null;

			switch (id) {

			// Adds one row per non-null item and sorts once after the loop instead of after each
			// row.
			case 1:
				dataTable.invalidate();
				for (Iterator i = tos.iterator(); i.hasNext();) {
					os = (ChannelItem) i.next();
					if (os == null)
						continue;
					dataTable.addRow(createDataRow(os));
				}
				dataTable.sort();
				findChannel(os);
				dataTable.revalidate();
				break;
			// Rows are matched by channel ID and replaced in place; items with no row in the table
			// are ignored.
			case 2:
				dataTable.invalidate();
				for (Iterator i = tos.iterator(); i.hasNext();) {
					os = (ChannelItem) i.next();
					if (os == null)
						continue;
					int row = findChannel(os);
					if (row != -1) {
						dataTable.updateRow(row, createDataRow(os));
					}
				}
				dataTable.sort();
				dataTable.revalidate();
				break;
			// Returns without the updated message that the other handled cases send.
			case 8:
				return;

			// Removes the matching rows from the table only; nothing is deleted on the server
			// here.
			case 4:
				for (Iterator i = tos.iterator(); i.hasNext();) {
					os = (ChannelItem) i.next();
					if (os == null)
						continue;
					deleteItem(os);
				}

				break;

			case 130:
				if (!clearToHandleVisibleEditorEvents())
					return;
				deleteItemFromTable();
				break;

			// Any other event ID with a channel payload asks for a download, which only reloads
			// when the reload flag is set.
			default:
				download();
				return;

			}

			// Reached by cases 1, 2, 4 and 130, which broadcast that channel data changed.
			sendUpdatedMessage();

		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.editorEventFired", ex);
		}
	}

	/**
	 * Only the first selected channel goes on the clipboard, with this panel as the clipboard
	 * owner.
	 */
	private void copy() {

		if (!checkUserAccess()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							ERROR_TITLE, ERROR_MESSAGE);
			return;
		}
		try {
			int i = dataTable.getTable().getSelectedRow();
			if (i == -1)
				return;
			ChannelItem item = (ChannelItem) dataTable
					.getObjectAtRow(i);
			ConfigurationContext.clipboard.setContents(item
					.createTransferable(item), this);
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelItem.copy", ex);
		}
	}

	/**
	 * Clipboard content that is not a channel in ChannelItem.localBaseItemFlavor ends silently
	 * through the two empty catch blocks; a clone of the item is what gets pasted.
	 */
	private void paste() {
		if (!checkUserAccess()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							ERROR_TITLE, ERROR_MESSAGE);
			return;
		}
		try {
			ConfigurationContext.showWorking(true);
			Transferable t = ConfigurationContext.clipboard
					.getContents(this);
			Object inItem = t
					.getTransferData(ChannelItem.localBaseItemFlavor);
			inItem = ((ChannelItem) inItem).clone();
			pasteChannel((ChannelItem) inItem);
		} catch (IOException eio) {

		} catch (UnsupportedFlavorException eit) {

		} catch (Exception ex) {
			ConfigurationContext.getLogger()
					.logSystem(
							Logger.ERROR,
							"ChannelsPanel",
							"paste: " + ex.toString());
		} finally {
			ConfigurationContext.showWorking(false);
		}
	}

	/**
	 * Linear scan matching by channel ID, not name, returning the first matching row or -1; rows
	 * with no item are skipped. Example: rows holding IDs 5, 9 and 12, searching for 9, return 1.
	 */
	public int findChannel(ChannelItem channel) {
		try {
			int index = -1;
			int rowCount = dataTable.getTable().getRowCount();
			ChannelItem dataItem = null;
			for (int i = 0; i < rowCount; i++) {
				dataItem = (ChannelItem) dataTable
						.getObjectAtRow(i);
				if (dataItem == null)
					continue;
				if (dataItem.getChannelId() == channel.getChannelId()) {
					index = i;
					break;
				}
			}

			return index;
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.findClass", ex);
			return -1;
		}
	}

	@Override
	public String getTabLabel() {
		return "Classes";
	}

	/**
	 * Only the data helpers are dropped; the table rows and the reload flag are left as they are,
	 * so the helpers are rebuilt on the next download that actually reloads.
	 */
	@Override
	public boolean reconnect() {
		channelData = null;
		convData = null;
		channeInterestsData = null;
		channeInterestSummaryData = null;
		columnData = null;
		groupData = null;
		userData = null;
		roleData = null;

		return true;
	}

	/**
	 * Every helper is built on the same ObjectServerConnect and Connection of the current node;
	 * with a null connection the method reports failure and leaves the fields unchanged.
	 */
	private boolean createOSData()

	{
		Connection c = null;
		try {
			BasicOS aos = ConfigurationContext
					.getCurrentObjectServerNode();
			ObjectServerConnect osCon = aos.getObjectServerConnect();
			c = aos.getConnection();

			if (c == null) {
				DBInteractor.showFailedToConnect("GroupsPanel");
				return false;
			}

			channelData = new ChannelData(osCon, c);
			columnData = new ChannelInterestSummaryColumnData(osCon,
					c);
			channeInterestsData = new ChannelInterestData(osCon, c);
			channeInterestSummaryData = new ChannelInterestSummaryData(
					osCon, c);
			groupData = new GroupData(osCon, c);
			userData = new UserData(osCon, c);
			roleData = new RoleData(osCon, c);
			convData = null;
			return true;
		} catch (SQLException sqle) {
			DBInteractor
					.showSQLError(
							"Failed to get classes information from the ObjectServer:",
							"GroupsPanel", sqle);
			return false;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.createOSData", e);
			return false;
		}
	}

	void deleteButton_actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs the full confirmed delete, which removes the channels from the ObjectServer as well as
	 * from the table.
	 */
	private void deleteItemFromTable() {
		deleteSelected(false);
	}

	/**
	 * One key is made per send, so every statement of a multi-channel send carries the same tag.
	 */
	String getUUIDKey() {
		return "<_UUID_>" + UUID.randomUUID() + "<_e_>";
	}

	/**
	 * Deletion runs in dependency order: channel interests, then each summary's columns and the
	 * summary, then the channel itself. Channels with a negative ID are skipped. A SQL failure in
	 * one stage is shown and the next stage still runs.
	 */
	public boolean removeChannel(ChannelItem channel) {
		boolean returnValue = true;
		ResultSet interestRS = null;
		ResultSet summaryRS = null;

		if (channel.getChannelId() > -1) {

			try {
				// Remove all the channel interests for this channel
				interestRS = getChannelInterestsData()
						.getChannelInterests(channel.getChannelId());

				// Each interest row is rebuilt into a ChannelInterestItem because
				// removeChannelInterest takes an item rather than an ID.
				while (interestRS != null && interestRS.next()) {
					ChannelInterestItem interest = new ChannelInterestItem(
							interestRS.getInt("InterestID"),
							interestRS.getInt("ChannelID"),
							interestRS.getString("ElementName"),
							interestRS.getInt("IsGroup"),
							interestRS.getString("Hostname"),
							interestRS
									.getString("AppName"),
							interestRS
									.getString("AppDescription"));
					getChannelInterestsData()
							.removeChannelInterest(interest);
				}
			} catch (SQLException sqle) {
				DBInteractor
						.showSQLError(
								"Failed to get class information from the ObjectServer:",
								"ChannelsEditorPanel.removeChannelInterest",
								sqle);
			}

			try {
				// Remove all the channel interest summaries for this channel
				summaryRS = getChannelInterestSummaryData()
						.getChannelInterestSummaryForChannel(
								channel.getChannelId());

				// For every summary the columns are removed before the summary they belong to.
				while (summaryRS != null && summaryRS.next()) {
					int summaryId = summaryRS.getInt("SummaryID");
					ResultSet colRS = columnData
							.getChannelInterestSummaryColumns(summaryId);
					// First, the columns must be removed
					while (colRS != null && colRS.next()) {
						columnData.removeChannelInterestSummaryColumn(
								colRS
										.getString("ColumnName"),
								colRS.getInt("SummaryID"));
					}
					// Now, the summary can be removed
					getChannelInterestSummaryData()
							.removeChannelInterestSummary(summaryId);
				}
			} catch (SQLException sqle) {
				DBInteractor
						.showSQLError(
								"Failed to get class information from the ObjectServer:",
								"ChannelsEditorPanel.removeChannelInterestSummary",
								sqle);
			}

			// The channel row is removed by name, while the interests and summaries above were
			// found by ID.
			try {
				// Now remove the channel itself
				getChannelData().removeChannel(
						channel.getChannelName());
			} catch (SQLException sqle) {
				DBInteractor
						.showSQLError(
								"Failed to get class information from the ObjectServer:",
								"ChannelsEditorPanel.removeChannel",
								sqle);
			}
		}
		DBInteractor.closeResultSet(interestRS);
		DBInteractor.closeResultSet(summaryRS);
		return returnValue;

	}

	/**
	 * Messages send no command word, so the dialogs read "Send Message" and "Message Text :".
	 */
	private void sendMessageToSelected() {
		sendIDUCCommandToSelected(IDUC_SNDMSG, "", "Message",
				"Message Text", "Message Text: ");
	}

	/**
	 * The command becomes part of the wording; for Pause the title is "Send Pause Command" and the
	 * prompt "Reason for Pause :".
	 */
	private void sendActionCommandToSelected(String command) {
		sendIDUCCommandToSelected(IDUC_ACTCMD, command, " Command",
				"Reason for ", "Reason: ");
	}

	/**
	 * Builds a confirmation text from the selected channel names, asks for the text to send, asks
	 * for confirmation, then executes one iduc statement per selected channel.
	 */
	private void sendIDUCCommandToSelected(String IDUC_CMD,
			String command, String commandTitle, String taskTitle,
			String taskText) {
		// Only Pause and Resume put the channel name, wrapped in markers, into the payload.
		boolean sendChannels = (command.equals(PAUSE) || command
				.equals(RESUME)) ? true : false;

		// With no selection no dialog is shown and nothing is sent.
		int[] iArray = dataTable.getTable().getSelectedRows();
		if (iArray.length == 0)
			return;

		ChannelItem aColumnItem = null;
		String msgResults = "";

		// For each item selected
		for (int i = 0; i < iArray.length; i++) {

			// Get the selected channel
			aColumnItem = (ChannelItem) dataTable
					.getObjectAtRow(iArray[i]);

			// Initial info to verify
			msgResults += CHANNEL_SPACER + aColumnItem.getChannelName()
					+ ",";
		}
		// The last comma becomes a period. Example: selecting A and B gives " A, B," then " A,
		// B.", and with two rows the result is " to these Channels:  A, B.".
		if (msgResults.endsWith(","))
			msgResults = msgResults.substring(0,
					msgResults.length() - 1)
					+ ".";
		if (iArray.length == 1)
			msgResults = SINGLE_CHANNEL + msgResults;
		else
			msgResults = XPL_CHANNELS + msgResults;

		String actionText = ShowDialog.getInput(null, SEND + command
				+ commandTitle, taskTitle + command + " :");

        String scriptIDUC = "";
		// At this point, introduce a confirmation dialogue
		if (actionText == null)
			return;

		// An empty message cancels with a notice, while an empty reason for an action command is
		// still allowed.
		if (actionText.toString().trim().equals("")
				&& IDUC_CMD.equals(IDUC_SNDMSG)) {
			ShowDialog.showMessage(null, "Send Message",
					"No message sent");
			return;
		}

		// Show user channels and text and commands before sending
		if (IDUC_CMD.equals(IDUC_SNDMSG)) {
			// Messages show the text before the channel list, action commands with a reason show
			// it after, and action commands without one show only the command and channels.
			msgResults = SEND + command + commandTitle + ": "
					+ actionText + " " + "\n\n" + msgResults;
		} else if (actionText.toString().trim().length() < 1) {
			msgResults = SEND + command + commandTitle + " " + msgResults;
		} else {
			msgResults = SEND + command + commandTitle + " " + msgResults
					+ "\n\n" + taskText + " " + actionText + " ?";
		}

		// sure you want to send this command ?
		if (!ShowDialog.askYesNo(null, CONFIRMATION, msgResults))
			return;

		try {
			// The prefix is added after the confirmation text is built, so the dialog shows the
			// bare command name.
			if (IDUC_CMD.equals(IDUC_ACTCMD))
				command = CMD + command;

			// One Statement on the OS connection is reused for every selected channel.
			Statement st = getOS().getConnection()
					.createStatement();

			String identifyingKey = getUUIDKey(); // a UUID Key

			String msg = "";

			// For each item selected
			for (int i = 0; i < iArray.length; i++) {

				// Get the selected channel
				aColumnItem = (ChannelItem) dataTable
						.getObjectAtRow(iArray[i]);

				if (sendChannels) {
					msg = DBInteractor.escapeForOS(CHANNEL_START
							+ aColumnItem.getChannelName()
							+ CHANNEL_END);
				} else
					msg = "";

				// Statement shape is: iduc, the subcommand, the quoted escaped channel name, then
				// a quoted payload of key, command, a space, the optional channel marker text and
				// the escaped user text. For a message the command is empty, so the payload is the
				// key, a space and the text.
				scriptIDUC = "iduc " + IDUC_CMD + " '"
						+ DBInteractor.escapeForOS(aColumnItem.getChannelName())
						+ "', '"
						+ identifyingKey + command + " " + msg
						+ DBInteractor.escapeForOS(actionText.toString())
						+ "'";

				// An exception stops the loop, so channels after the failing one are not sent to,
				// and the error is logged.
				st.execute(scriptIDUC);

				// Add to the audit
				ConfigurationContext.getLogger().logAudit(
						Logger.INFO,
						getOS().getLoginUserName(),
						scriptIDUC);
			}

			st.close();
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(
					Logger.ERROR,
					"ChannelsEditorPanel.download",
					e.getMessage());
		}
	}

	/**
	 * After one yes for the whole selection, each selected channel is removed from the server; the
	 * loop stops at the first removeChannel that returns false, then the selected rows are removed
	 * from the table in one call and the buttons are resynced.
	 */
	private void deleteSelected(boolean cutting) {
		if (!checkUserAccess()) {
			ShowDialog
					.showError(ConfigurationContext.getApplicationFrame(),
							ERROR_TITLE, ERROR_MESSAGE);
			return;
		}

		try {
			int[] iArray = dataTable.getTable().getSelectedRows();

			if (iArray.length == 0)
				return;

			String msgResults = "";

			// Depending on the number of rows, the text will show properly
			if (iArray.length == 1) {
				msgResults = "Are you sure you want to delete this Channel?";
			} else {
				msgResults = "Are you sure you want to delete these Channels?";
			}

			// Confirm the delete
			if (ShowDialog.askYesNo(null, CONFIRMATION, msgResults)) {
				for (int i = 0; i < iArray.length; i++) {
					if (!removeChannel((ChannelItem) dataTable
							.getObjectAtRow(iArray[i]))) {
						ShowDialog
								.showError(
										ConfigurationContext
												.getApplicationFrame(),
										"Error occurred",
										"Delete failed.");
						break;
					}
				}
				dataTable.removeRow(iArray);
			}
			syncButtons();
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					"ChannelsEditorPanel.deleteSelected", ex);
		}
	}

	/**
	 * Table-only removal by channel ID; nothing happens when the channel is not shown.
	 */
	private void deleteItem(ChannelItem item) {
		int toDelete = findChannel(item);
		if (toDelete > -1) {
			dataTable.deleteRow(toDelete);
		}
	}

	/**
	 * Every press resyncs the buttons; a plain double-click without meta key or popup trigger
	 * opens the editor on the first selected row, and other click counts do nothing more.
	 */
	void classesTable_mousePressed(MouseEvent e) {
		syncButtons();

		if (!e.isMetaDown() && !e.isPopupTrigger() && e.getClickCount() != 1) {
			if (e.getClickCount() == 2) {
				int i = dataTable.getTable().getSelectedRow();
				if (i == -1)
					return;

				editChannel(i);
			}
			return;
		}

	}

	void classesTable_mouseReleased(MouseEvent e) {
		syncButtons();
	}

	@Override
	public void resync() {
		syncButtons();
	}

	/**
	 * Collects the roles granted to this group, keyed by role ID, then scans all roles, skipping
	 * PUBLIC in any case, and stops at the first granted role named exactly ChannelAdmin. Example:
	 * group 7 granted roles 3 and 5, with role 5 named ChannelAdmin, returns true.
	 */
	protected boolean isChannelAdmin(int groupID) {
		boolean bState = false;
		Vector roleGrants = null;
		Vector roles = null;
		HashMap roleHash = new HashMap();

		try {
			roleGrants = roleData.getRoleGrantItems();
			roles = roleData.getAllRoleItems();
		} catch (SQLException sqle) {
			DBInteractor
					.showSQLError(
							"Failed to get the roles or role grants from the ObjectServer:",
							"ChannelsEditorPanel.isChannelUser",
							sqle);
		}

		for (int grantIndex = 0; grantIndex < roleGrants.size(); grantIndex++) {
			RoleGrantItem roleGrant = (RoleGrantItem) roleGrants
					.get(grantIndex);

			if (roleGrant.getGranteeType() == RoleData.ROLE_GRANTS_GRANTEE_TYPE_GROUP
					&& roleGrant.getGranteeID() == groupID) {
				// Role granted to this group
				roleHash.put(new Integer(roleGrant.getRoleID()),
						roleGrant);
			}
		}

		RoleItem aRoleItem = null;
		// The loop runs only while bState is false, so once a granted ChannelAdmin is found no
		// later role can reset it.
		for (int roleIndex = 0; roleIndex < roles.size()
				&& !bState; roleIndex++) {
			// Get the role
			aRoleItem = (RoleItem) roles.get(roleIndex);

			// Skip the PUBLIC role
			if (aRoleItem.getRoleName().compareToIgnoreCase("PUBLIC") == 0)
				continue;

			if (roleHash.containsKey(new Integer(aRoleItem
					.getRoleID()))) {
				// Group is assigned this role, now check for name
				bState = aRoleItem.getRoleName().equals(CHANNEL_ADMIN);
			}
		}

		return bState;
	}

	/**
	 * Returns false while userData is null, which is the case before createOSData has run, and on
	 * any error. Otherwise it looks up the login user and asks isChannelAdmin for each of the
	 * user's groups until one qualifies, which queries the server on every call, including each
	 * syncButtons.
	 */
	boolean checkUserAccess() {
		boolean isAdmin = false;
		String userName = getOS().getLoginUserName();

		if (userData != null) {
			ResultSet userRS = null;

			try {
				userRS = userData.getUser(userName);

				if (userRS != null) {
					while (userRS.next()) {
						UserItem user = new UserItem();

						user.setEnabled(userRS
								.getBoolean("Enabled"));
						user.setFullName(userRS
								.getString("FullName"));
						user.setId(userRS.getInt("UserID"));
						user.setName(userRS.getString("UserName"));
						user.setPassword(userRS
								.getString("Passwd"));
						user.setUserType(userRS.getInt("SystemUser"));
						user.setPAM(userRS.getBoolean("UsePAM"));

						Vector groups = groupData.getGroupItems(user
								.getId());

						for (int index = 0;
							index < groups.size() && !isAdmin; index++) {
							isAdmin = isChannelAdmin(((GroupItem) groups
									.get(index)).getGroupID());
						}
					}

					DBInteractor.closeResultSet(userRS);
				}
			} catch (Exception e) {
				ConfigurationContext.getLogger().logSystem(
						"ChannelsEditorPanel.checkUserAccess", e);
			}
		}
		return isAdmin;
	}

	/**
	 * Users without channel admin access always get every command button disabled here, whatever
	 * bState asks for.
	 */
	void setIDUCButtonsState(boolean bState) {
		// Buttons stay disabled for users without channel admin access
		if (checkUserAccess() == false) {
			bState = false;
		}

		deleteButton.setEnabled(bState);
		editButton.setEnabled(bState);
		sndMsg.setEnabled(bState);
		sDwn.setEnabled(bState);
		dCnx.setEnabled(bState);
		pause.setEnabled(bState);
		resume.setEnabled(bState);
	}

	void deactivateIDUCButtons() {
		setIDUCButtonsState(false);
	}

	void activateIDUCButtons() {
		setIDUCButtonsState(true);
	}

	/**
	 * syncButtons sets edit and delete again after this call, so their final state comes from the
	 * selection count alone, while the command buttons keep the access check. Zero rows disables
	 * everything, one row enables editing, and several rows disable editing since only one channel
	 * is edited at a time.
	 */
	@Override
	public void syncButtons() {
		int iArraySize = dataTable.getTable().getSelectedRowCount();
		if (iArraySize == 0) {
			deactivateIDUCButtons();

			deleteButton.setEnabled(false);
			editButton.setEnabled(false);
			return;
		} else if (iArraySize == 1) {
			activateIDUCButtons();

			deleteButton.setEnabled(true);
			editButton.setEnabled(true);
		} else if (iArraySize > 1) {
			activateIDUCButtons();

            deleteButton.setEnabled(true);
            editButton.setEnabled(false);
		}
	}

	/**
	 * Arrow keys change the selection without any mouse event, so the buttons are resynced on
	 * their release.
	 */
	void classesTable_keyReleased(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_DOWN)
				|| (e.getKeyCode() == KeyEvent.VK_UP)) {
			syncButtons();
		}
	}

	/**
	 * Builds the panel, loads its table once and shows it in a bare JFrame, with any exception
	 * printed to standard error.
	 */
	public static void main(String[] args) {
		try {
			ChannelsEditorPanel nap = new ChannelsEditorPanel();
			nap.download();
			JFrame frame = new JFrame();
			frame.getContentPane().add(nap);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sndMsg_actionPerformed(ActionEvent e) {
		sendMessageToSelected();
	}

	/**
	 * Pause and Resume are the commands whose payload also carries the channel name between the
	 * CHANNEL_START and CHANNEL_END markers.
	 */
	public void pause_actionPerformed(ActionEvent e) {
		sendActionCommandToSelected(PAUSE);
	}

	public void resume_actionPerformed(ActionEvent e) {
		sendActionCommandToSelected(RESUME);
	}

	/**
	 * Disconnect and Shutdown send only the prefixed command and the reason, with no channel
	 * markers.
	 */
	public void dCnx_actionPerformed(ActionEvent e) {
		sendActionCommandToSelected(DISCONNECT);
	}

	public void sDwn_actionPerformed(ActionEvent e) {
		sendActionCommandToSelected(SHUTDOWN);
	}
}
