/*
 * Edits which groups are assigned to a channel: a two-list picker labelled Available Groups and
 * Assigned Groups fills the centre, with an add, edit and delete toolbar that the MDIUplink
 * methods can move into a host toolbar. configureObject supplies the object server, download
 * lazily builds the data objects through createOSData and reads every channel, and getGroups fills
 * the source list from the interests of the channel given by setChannel. The add button gets a
 * fresh id and opens a ChannelEditorPanel with this panel as its listener, so that editor's events
 * come back through editorEventFired, as do events registered through ConfigurationContext.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.TransferVector;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class AssignedChannelsToGroupsEditorPanel extends DefaultEditor implements MDIUplink {

    ChannelInterestData channelInterestData = null;

    ChannelInterestItem channelInterestItem = null;
    /**
     * Source of the interest rows that getGroups reads; nothing here assigns it except
     * setChanneInterestslData, so it must be set before getGroups runs for a channel id above -1.
     */
    ChannelInterestData channeInterestslData = null;
    ChannelInterestSummaryData channeInterestSummarylData = null;

    /**
     * _groupData and _userData are built by createOSData together with channelData, from the same
     * connection.
     */
    GroupData _groupData = null;
    UserData _userData = null;
    MetaData _metaData = null;
    RoleData _roleData = null;

    HashMap roleGrantsMap = new HashMap();

    /**
     * Channel whose group interests getGroups lists; getGroups dereferences it at once, so
     * setChannel must be called first.
     */
    ChannelItem channel;

    /**
     * getGroups fills its source list; jbInit names the two lists and places the picker in the
     * centre.
     */
    ListNTwistPanel userSelectPanel = new ListNTwistPanel();

    BorderLayout borderLayout1 = new BorderLayout();
    ImageIcon addImage = IconLib.loadImageIcon("resources/newchanel.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
    ImageIcon editImage = IconLib.loadImageIcon("resources/editchanel.gif");
    JPanel toolBarPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    ChannelData channelData = null;
    /**
     * Static, so each new panel's constructor overwrites the one preference value shared by all
     * instances.
     */
    static boolean multiTableSupport = false;

    /**
     * Backs isOn and isUplinking alike; setOn, setOff and setUplinking all write it, and it starts
     * true.
     */
    boolean linkingActivated = true;
    JToolBar jToolBar1 = new JToolBar();
    JButton addButton = new JButton();
    JButton editButton = new JButton();
    JButton deleteButton = new JButton();

    /**
     * Lets hookListeners and unhookListeners track whether this panel is registered with
     * ConfigurationContext.
     */
    boolean hooked = false;

    /**
     * Builds the UI, listens to its own editor events, then registers for shared ones; any
     * exception is logged, so the panel may be returned partly built.
     */
    public AssignedChannelsToGroupsEditorPanel() {
	try {
	    multiTableSupport = Lib.getUserAttributeStringTruthValue("ui.preferences", "multi.table.support", false);
	    jbInit();
	    addJmEditorEventListener(this);

	    // A new instance always has hooked false here, so construction always registers the panel.
	    if (!hooked)
		hookListeners();

	} catch (Exception ex) {
	    ConfigurationContext.getLogger().logSystem("AssignedChannelsToGroupsEditorPanel.AssignedChannelsToGroupsEditorPanel", ex);
	}
    }

    /**
     * Gathers the element names of the current channel's interest rows for which
     * ChannelInterestItem.isGroup() is true and sets them as the source list. A channel id of -1
     * or lower skips the query and an SQL error shows a dialog; both leave gRows null, so the loop
     * reads nothing and the list is set to an empty vector.
     */
    public void getGroups() {
	ResultSet gRows = null;

	if (getChannel().getChannelId() > -1) {
	    try {
		gRows = channeInterestslData.getChannelInterests(getChannel().getChannelId());
	    } catch (SQLException sqle) {
		DBInteractor.showSQLError("Failed to get class information from the ObjectServer:", "ChannelInterestsEditorPanel.download", sqle);

	    }

	}

	Vector groups = new Vector();

	try {

	    ChannelInterestItem cii;

	    while (gRows != null && gRows.next()) {

		cii =
		new ChannelInterestItem(gRows.getInt("InterestID"), gRows.getInt("ChannelID"), gRows.getString("ElementName"), gRows.getInt("IsGroup"), gRows.getString("Hostname"), gRows.getString("AppName"), gRows.getString("AppDescription"));
		if (cii.isGroup())
		    groups.add(cii.getElementName());

	    }
	    // Reached even when no rows were read, which is how the empty vector gets set.
	    userSelectPanel.setSrcList(groups);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }


    public boolean configureObject(Object obj) {
	// The base class runs first, so it also sees objects this method then rejects.
	super.configureObject(obj);


	if (obj == null || !(obj instanceof OS))
	    return false;

	setOS((OS) obj);

	// The picker gets the same object server before any data is read.
	userSelectPanel.configureObject(getOS());


	// Any exception here is swallowed, including one raised while _groupData is still null because
	// download has not yet run createOSData, so a valid OS still yields true.
	try {
	    _groupData.getAllGroupNames();

	} catch (Exception e) {

	}



	return true;

    }

    /**
     * Moves jToolBar1 out of the host toolbar and back into this panel's own toolbar panel. Adding
     * a component to a new parent removes it from the old one, so the old parent is invalidated
     * first and revalidated after.
     */
    public void deactivate() {
	JComponent revalParentOfToolBar = (JComponent) jToolBar1.getParent();
	revalParentOfToolBar.invalidate();
	toolBarPanel.add(jToolBar1, "Before");
	toolBarPanel.setVisible(false);
	revalParentOfToolBar.revalidate();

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

    public void setUplinking(boolean uplinking) {
	linkingActivated = uplinking;
    }

    public void uplinkHelp() {
    }

    /**
     * Reverse of deactivate: adding jToolBar1 to the host removes it from its current parent, and
     * the panel's own toolbar area is hidden because its buttons now sit in the host.
     */
    public void uplinkToolBar(JToolBar toolBar) {
	// force toolbar parent to invalidate.
	toolBar.getParent().invalidate();
	// add our toolbar to it
	toolBar.add(jToolBar1);
	toolBar.getParent().validate();
	// and now hide ours.
	toolBarPanel.setVisible(false);
    }

    public void uplinkMenus(JMenuBar toolBar) {
    }

    public boolean isUplinking() {
	return linkingActivated;
    }



    public ChannelData getChannelData() {
	return channelData;
    }

    public ChannelInterestData getChannelInterestData() {
	return channelInterestData;
    }

    public ChannelItem getChannel() {
	return channel;
    }

    public ChannelInterestData getChanneInterestslData() {
	return channeInterestslData;
    }

    public ChannelInterestSummaryData getChanneInterestSummarylData() {
	return channeInterestSummarylData;
    }


    /**
     * Must be paired with unhookListeners, or ConfigurationContext keeps delivering events to this
     * panel.
     */
    public void hookListeners() {
	ConfigurationContext.registerJmEditorEventListener(this);
	hooked = true;
    }

    public void unhookListeners() {
	ConfigurationContext.deRegisterJmEditorEventListener(this);
	hooked = false;
    }


    /**
     * Builds the layout once from the constructor; the toolbar buttons are icon-only and the
     * picker fills the centre.
     */
    private void jbInit() throws Exception {
	setLayout(borderLayout2);


	userSelectPanel.setOpaque(false);


	Vector cols2show = new Vector();
	Vector dataRows = new Vector();

	cols2show.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
	cols2show.addElement(new ColumnData("Description", 100, JLabel.LEFT, false));

	cols2show.trimToSize();
	dataRows.trimToSize();


	// All three buttons are fixed at 28 by 28 pixels with no margin, border or text, so only the
	// icon shows.
	addButton.setMaximumSize(new Dimension(28, 28));
	addButton.setMinimumSize(new Dimension(28, 28));
	addButton.setOpaque(false);
	addButton.setPreferredSize(new Dimension(28, 28));
	addButton.setToolTipText("Add Channel");
	addButton.setFocusPainted(false);
	addButton.setIcon(addImage);
	addButton.setMargin(new Insets(0, 0, 0, 0));
	addButton.setText("");
	addButton.addActionListener(new AssignedChannelsToGroupsEditorPanel_addButton_actionAdapter(this));
	addButton.setBorderPainted(false);
	addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());


	// Edit and delete start disabled; syncButtons is where their enabled state is set afterwards.
	editButton.setEnabled(false);
	editButton.setMaximumSize(new Dimension(28, 28));
	editButton.setMinimumSize(new Dimension(28, 28));
	editButton.setOpaque(false);
	editButton.setPreferredSize(new Dimension(28, 28));
	editButton.setToolTipText("Edit Channel");
	editButton.setFocusPainted(false);
	editButton.setHorizontalTextPosition(SwingConstants.CENTER);
	editButton.setIcon(editImage);
	editButton.setMargin(new Insets(0, 0, 0, 0));
	editButton.setText("");
	editButton.setBorderPainted(false);


	deleteButton.setEnabled(false);
	deleteButton.setMaximumSize(new Dimension(28, 28));
	deleteButton.setMinimumSize(new Dimension(28, 28));
	deleteButton.setOpaque(false);
	deleteButton.setPreferredSize(new Dimension(28, 28));
	deleteButton.setToolTipText("Delete Channel");
	deleteButton.setFocusPainted(false);
	deleteButton.setIcon(delImage);
	// Delete is hidden as well as disabled.
	deleteButton.setVisible(false);
	deleteButton.setMargin(new Insets(0, 0, 0, 0));
	deleteButton.setText("");
	deleteButton.setBorderPainted(false);
	deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

	jToolBar1.setOpaque(false);
	jToolBar1.setFloatable(false);
	jToolBar1.add(addButton, null);
	jToolBar1.add(editButton, null);
	jToolBar1.add(deleteButton, null);
	// Hands jToolBar1 to the base class as the toolbar that uplinking moves.
	setUplinkToolBar(jToolBar1);

	setFillDirection(32);
	setShaded(true);
	setOpaque(true);


	userSelectPanel.setSourceListName("Available Groups");
	userSelectPanel.setDestinationListName("Assigned Groups");
	add(userSelectPanel, BorderLayout.CENTER);
    }



    /**
     * Works only while isReload() is true; after a successful pass setReload(false) makes later
     * calls return at once until the flag is set again.
     */
    public void download() {
	ResultSet rows = null;


	try {
	    if (!isReload())
		return;

	    ConfigurationContext.showWorking(true);

	    // channelData is null on first use and after reconnect; if createOSData fails, the return
	    // skips setReload, so the next call tries again.
	    if (channelData == null)
		if (!createOSData())
		    return;

	    try {
		rows = channelData.getAllChannels();
	    } catch (SQLException sQLException) {
		DBInteractor.showSQLError("Failed to get class information from the ObjectServer:",
					  "AssignedChannelsToGroupsEditorPanel.download", sQLException);
	    }




	    Vector dataRows = new Vector();

	    ChannelItem channelItem;

	    // An SQL error above leaves rows null, so the loop is skipped yet setReload(false) still
	    // runs.
	    while (rows != null && rows.next()) {
		channelItem = new ChannelItem(rows.getInt("ChannelID"), rows.getString("Name"), rows.getString("Description"));

		dataRows.addElement(createDataRow(channelItem));
	    }

	    setReload(false);
	} catch (Exception exception) {
	    ConfigurationContext.getLogger().logSystem("AssignedChannelsToGroupsEditorPanel.download", exception);
	} finally {
	    DBInteractor.closeResultSet(rows);

	    ConfigurationContext.showWorking(false);
	}
    }

    /**
     * Row layout: name and description, matching the Name and Description columns set up in
     * jbInit, then the ChannelItem itself so the row carries its source item.
     */
    private Vector createDataRow(ChannelItem channelItem) {
	Vector vector = new Vector(3, 1);

	vector.addElement(channelItem.getChannelName());
	vector.addElement(channelItem.getDescription());

	vector.addElement(channelItem);

	return vector;
    }

    /**
     * If getNewUniqueId fails, including when channelData is still null because download has not
     * run, the trace is printed and the editor still opens with the item's default id.
     */
    void addButton_actionPerformed(ActionEvent e) {
	ChannelItem channelItem = new ChannelItem();

	try {
	    channelItem.setChannelId(channelData.getNewUniqueId());
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	addChannel(channelItem);
    }

    void addChannel(ChannelItem channel) {
	addChannel(channel, false);
    }

    /**
     * Registering this panel on the new editor routes its events to editorEventFired; doModal
     * chooses 16 over 8 as the mode passed to showTheUser.
     */
    void addChannel(ChannelItem channel, boolean doModal) {
	ChannelEditorPanel classDefEditor =
	new ChannelEditorPanel(getChannelData(), os.getMetaData());

	classDefEditor.setEditingExistingObject(false);
	classDefEditor.setOS(getOS());
	classDefEditor.addJmEditorEventListener(this);

	// Both editor paths set the editing flag, OS and listener before configureObject.
	classDefEditor.configureObject(channel);

	ConfigurationContext.showTheUser(classDefEditor, "New Channel", doModal ? 16 : 8, true);
    }

    /**
     * Same as addChannel except that the editor is flagged as editing an existing item and always
     * opens with mode 8; a null channel does nothing.
     */
    private void editChannel(ChannelItem channel) {
	if (channel == null)
	    return;

	ChannelEditorPanel classDefEditor =
	new ChannelEditorPanel(getChannelData(), os.getMetaData());

	classDefEditor.setOS(getOS());
	classDefEditor.setEditingExistingObject(true);
	classDefEditor.addJmEditorEventListener(this);
	classDefEditor.configureObject(channel);


	ConfigurationContext.showTheUser(classDefEditor, "Edit Channel", 8, true);
    }



    /**
     * Ids 20 and 131 send an update message and 128 does nothing more, each only when
     * clearToHandleVisibleEditorEvents allows it. Any other id, 130 included, needs a
     * TransferVector whose first element is a ChannelItem, or it is ignored.
     */
    public void editorEventFired(JmEditorEvent e) {
	try {
	    switch (e.id) {
		case 20:
		    if (!clearToHandleVisibleEditorEvents())
			return;

		    sendUpdatedMessage();
		    break;

		case 128:
		    if (!clearToHandleVisibleEditorEvents())
			return;

		    break;


		case 131:
		    if (!clearToHandleVisibleEditorEvents())
			return;

		    sendUpdatedMessage();
		    break;

		default:
		    if (!(e.arg instanceof TransferVector))
			return;

		    TransferVector transferVector = (TransferVector) e.arg;

		    if (transferVector.size() == 0 || !(transferVector.get(0) instanceof ChannelItem))
			return;


		    switch (e.id) {
			// The loops cast every element, so a later element that is not a ChannelItem throws
			// ClassCastException, which the outer catch logs.
			case 1:
			    for (ChannelItem obj : (Iterable<ChannelItem>) transferVector) {
			    }
			    break;

			case 2:
			    for (ChannelItem obj : (Iterable<ChannelItem>) transferVector) {
			    }
			    break;

			case 4:
			    for (ChannelItem obj : (Iterable<ChannelItem>) transferVector) {
			    }
			    break;

			case 8:
			    return;

			case 130:
			    if (!clearToHandleVisibleEditorEvents())
				return;
			    break;

			// Unlisted ids reload instead of sending an update; for example, id 64 with
			// [ChannelItem] calls download, which does nothing unless isReload() is true.
			default:
			    download();
			    return;
		    }


		    sendUpdatedMessage();
		    break;


	    }


	} catch (Exception ex) {
	    ConfigurationContext.getLogger().logSystem("AssignedChannelsToGroupsEditorPanel.editorEventFired", ex);
	}

    }

    public String getTabLabel() {
	return "Classes";
    }


    /**
     * The next download rebuilds all data objects from whatever node is current at that moment;
     * this always returns true.
     */
    public boolean reconnect() {
	channelData = null;
	return true;
    }

    /**
     * Builds channelData, _userData and _groupData on one shared connection from the current
     * object server node. A null connection shows a connect failure, an SQLException a dialog and
     * any other exception a log entry; each returns false and leaves channelData as it was.
     */
    private boolean createOSData() {
	BasicOS currentOS;
	ObjectServerConnect osConnect;
	Connection connection;

	try {
	    currentOS = ConfigurationContext.getCurrentObjectServerNode();
	    osConnect = currentOS.getObjectServerConnect();
	    connection = currentOS.getConnection();

	    if (connection == null) {
		DBInteractor.showFailedToConnect("GroupsPanel");
		return false;
	    } else {
		channelData = new ChannelData(osConnect, connection);

		_userData = new UserData(osConnect, connection);
		_groupData = new GroupData(osConnect, connection);
	    }

	} catch (SQLException exists) {
	    DBInteractor.showSQLError("Failed to get classes information from the ObjectServer:", "GroupsPanel", exists);

	    return false;
	} catch (Exception ex) {
	    ConfigurationContext.getLogger().logSystem("AssignedChannelsToGroupsEditorPanel.createOSData", ex);
	    return false;
	}

	return true;
    }


    void deleteButton_actionPerformed(ActionEvent e) {
    }

    void classesTable_mousePressed(MouseEvent e) {
	syncButtons();

    }

    void classesTable_mouseReleased(MouseEvent e) {
	syncButtons();

    }

    public void resync() {
	syncButtons();
    }

    public void syncButtons() {
	int selectionCount = 0;

	if (selectionCount == 0) {
	    deleteButton.setEnabled(false);
	    editButton.setEnabled(false);
	} else if (selectionCount == 1) {
	    deleteButton.setEnabled(true);
	    editButton.setEnabled(true);
	} else if (selectionCount > 1) {
	    deleteButton.setEnabled(true);
	    editButton.setEnabled(false);
	}

    }

    /**
     * Only the up and down arrows resync the buttons.
     */
    void classesTable_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
	    syncButtons();

    }


    /**
     * Runs the panel in a bare frame without configureObject, so download depends entirely on
     * ConfigurationContext's current node.
     */
    public static void main(String args[]) {
	try {
	    AssignedChannelsToGroupsEditorPanel gp =
	    new AssignedChannelsToGroupsEditorPanel();


	    gp.download();
	    JFrame jf = new JFrame();

	    jf.getContentPane().add(gp);
	    jf.show();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void setChannelInterestData(ChannelInterestData channelInterestData) {
	this.channelInterestData = channelInterestData;
    }

    public void setChannel(ChannelItem channel) {
	this.channel = channel;
    }

    public void setChanneInterestslData(
    ChannelInterestData channeInterestslData) {
	this.channeInterestslData = channeInterestslData;
    }

    public void setChanneInterestSummarylData(
    ChannelInterestSummaryData channeInterestSummarylData) {
	this.channeInterestSummarylData = channeInterestSummarylData;
    }


}
