/*
 * Shows a Swing tree of regions, hosts and the PA and OS entities that hosts contain, loaded from
 * the remote central repository, with a toolbar whose buttons follow the type of the selected
 * node. resync empties the tree and rebuilds it in order: addRegions creates region nodes and
 * nests them by their GROUPS relation, then addHosts hangs each host under its first parent region
 * or the root, and addHostDetails adds the entities it contains. Region edits (create, rename,
 * delete, move into or out of a region) write to the repository first and then move nodes in the
 * tree model, firing nodeStructureChanged on the parents that changed. Mouse, focus and button
 * adapters call the *_actionPerformed and itemsTree_* methods, most of which end in syncButtons so
 * button state keeps up with the selection. Through the MDIUplink methods the toolbar can be moved
 * into a host toolbar and taken back.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.DoPing;
import com.velvedex.centralconfig.actions.DoTelnet;
import com.velvedex.centralconfig.actions.SeeCurrentConfiguration;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.common.TransferVector;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.plugin.SelectionStatusListener;
import com.velvedex.centralconfig.swing.LockedOutPanel;
import com.velvedex.centralconfig.swing.ProcessControlTree;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.BasicRegion;
import com.velvedex.common.repository.DataRelationship;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.Region;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.objectserver.OSConnectionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDesktopManager;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmSortingTreeModel;
import com.velvedex.swing.MdiUplinkManager;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as an editor panel, an uplink target and a selection listener at once; the constructor
 * registers it with the plugin loader and the editor-event mediator, and the fields below hold the
 * tree, its sorting model, icons, buttons and selection state.
 */
public class ProcessControlPanel extends DefaultEditor implements MDIUplink, SelectionStatusListener {
    JScrollPane jScrollPane2;
    ProcessControlTree itemsTree;
    /**
     * Taken from itemsTree.getModel() in the constructor after jbInit; insertNode, addHosts and
     * addEntities go through it, so it is null until the constructor gets that far.
     */
    JmSortingTreeModel treeModel;
    BorderLayout borderLayout1;
    ImageIcon editRegion;
    ImageIcon regionImage;
    ImageIcon regionDeleteImage;
    ImageIcon toRegionImage;
    ImageIcon fromRegionImage;
    ImageIcon systemImage;
    ImageIcon newImage;
    ImageIcon connectImage;
    ImageIcon pingImage;
    ImageIcon telnetImage;
    ImageIcon openAllImage;
    ImageIcon editImage;
    ImageIcon editPAImage;
    ImageIcon newPAImage;
    ImageIcon connectAsImage;
    /**
     * Loaded when the field is initialised and shared by every separator that createVBar builds
     * for the toolbar.
     */
    final ImageIcon vlineIcon = IconLib.getImageIcon("resources/vline.gif");
    JButton telnetButton;
    JToolBar jToolBar1;
    JButton editButton;
    JButton addButton;
    JButton pingButton;
    JButton connectButton;
    JButton addButton1;
    JButton editButton1;
    boolean detailPA = false;
    /**
     * Replaced on every resync with the current repository; addToRegionButton_actionPerformed
     * reads the region list from it, so that list reflects the repository chosen at the last
     * resync.
     */
    RemoteCentralRepository rcr;
    /**
     * Shown as an error by both connect paths whenever isOkToConnect returns false.
     */
    static String MSG1 = "Cannot edit more than one ObjectServer at a time. Please obtain an nco_administrator license.";
    Hashtable servicesToProcs = new Hashtable();
    /**
     * Static, so one flag is shared by every instance of the panel: after any instance hooks its
     * listeners, others skip registration until unhookListeners clears it.
     */
    static boolean hooked = false;
    /**
     * Backing flag for isOn and isUplinking; set through setUplinking, which the constructor calls
     * with true.
     */
    boolean linkingActivated = false;
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Set by each set*Mode method to the user object of the selected node and cleared to null by
     * setOtherMode.
     */
    Object selectedThing;
    /**
     * Filled by handleSelection from the first node of a selection vector; setOtherMode reads it
     * to decide whether the region add and remove buttons stay enabled.
     */
    Object currentSelection = null;
    Object selectionType = null;
    /**
     * The user object that updateDisplay saw last; it is compared by identity, not equals, with
     * the newly selected node's object.
     */
    Object m_currentObject;
    boolean changedTable = false;
    boolean schemaNeedsUpdate = true;
    /**
     * Holds the internal frame that was current when the tree was last pressed, refreshed in
     * itemsTree_mousePressed.
     */
    JInternalFrame jif = null;
    JButton connectAsButton;
    JButton createNewRegionButton;

    /**
     * Returns true only when a repository is current and it reports a PA connection for the
     * agent's host name, port and login name; in that case the agent's core status is also
     * refreshed from the repository as a side effect. Any exception, including a null host, is
     * logged and yields false.
     */
    private boolean pingPAStatus(PA pa) {
        RemoteCentralRepository repository = ConfigurationContext.getCurrentRemoteCentralRepository();
        boolean connected = false;
        if (repository != null)
            try {
                String hostName = pa.getHost().getName();
                // The numeric port becomes its decimal text for the remote lookup, so a port of
                // 4200 is passed as "4200".
                String port = (new StringBuilder()).append(pa.getPort()).append("").toString();
                String loginName = pa.getLoginUserName();
                if (repository.doesPAConnectionExistRMI(hostName, port, loginName)) {
                    connected = true;
                    pa.setCoreStatus(repository.getProcessAgentStatusOverviewRMI(hostName, port, loginName));
                }
            } catch (Exception ex) {
                ConfigurationContext.getLogger().logSystem("ProcessControlPanel.pingPAStatus", ex);
            }
        return connected;
    }

    /**
     * The Connect button's state comes entirely from LockedOutPanel.isAutoConnect for the given
     * security key and target, overriding whatever setOSMode or setPAMode set just before; Connect
     * As is not touched.
     */
    public void checkConnectButton(String securityKey, Object target) {
        connectButton.setEnabled(LockedOutPanel.isAutoConnect(securityKey, target));
    }

    public void refresh(Object target) {
        if (itemsTree.getNodeHolding(target, itemsTree.getRootNode()) != null) {
        }
    }

    public void syncPADetails(PA pa, JmDraggableNode node)
            throws RemoteException {}

    /**
     * Rebuilds the whole tree from the current repository. Removing every child of the root first
     * keeps repeated calls from stacking duplicate nodes, and notifying the model right away
     * clears the view even when no repository is available.
     */
    public void resync() {
        itemsTree.getRootNode().removeAllChildren();
        itemsTree.nodeStructureChanged(itemsTree.getRootNode());
        rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
        // With no current repository the tree stays empty and only the button states are
        // refreshed.
        if (rcr == null) {
            syncButtons();
            return;
        }
        try {
            // Regions must be added before hosts: addHosts finds each host's parent with
            // getRegionNode, and a region without a node yet would send the host to the root
            // instead.
            addRegions(rcr.getRegions());
            addHosts(rcr.getHosts());
        } catch (RemoteException ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.resync", ex);
        }
        itemsTree.openNode(itemsTree.getRootNode());
        syncButtons();
    }

    /**
     * Registers this panel with the editor-event mediator in both directions, but only while the
     * shared static flag is false, so several panels do not stack duplicate registrations.
     */
    public void hookListeners() {
        if (!hooked) {
            addJmEditorEventListener(ConfigurationContext.getJmEditorEventMediator());
            ConfigurationContext.registerJmEditorEventListener(this);
        }
        hooked = true;
    }

    /**
     * Undoes the registration made through registerJmEditorEventListener and clears the shared
     * flag so a later hookListeners call registers again.
     */
    public void unhookListeners() {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    /**
     * Always rebuilds the full tree through resync and reports success.
     */
    public boolean refresh() {
        resync();
        return true;
    }

    /**
     * Moves every child of a region one level up before the region itself is removed from the
     * tree: when the region's parent node holds a Region each child goes into it through
     * addToRegion, otherwise each child is taken out of regions through removeFromRegion. For root
     * > A > B > host H, calling this for B moves H into A; for root > B > H it moves H to the top
     * level.
     */
    void reparentChildren(BasicRegion region)
            throws RemoteException {
        JmDraggableNode regionNode = getRegionNode(region);
        JmDraggableNode parentNode = (JmDraggableNode) regionNode.getParent();
        JmDraggableNode children[] = null;
        if (regionNode != null) {
            // The children are copied into an array first because addToRegion and removeFromRegion
            // move nodes out of regionNode, which would shift child indexes under a loop over the
            // live node.
            children = new JmDraggableNode[regionNode.getChildCount()];
            for (int i = 0; i < regionNode.getChildCount(); i++)
                children[i] = (JmDraggableNode) regionNode.getChildAt(i);

        }
        // Opening the parent first makes the moved children visible once they arrive there.
        itemsTree.openNode(parentNode);
        for (int j = 0; j < children.length; j++)
            if (parentNode.getUserObject() instanceof Region)
                addToRegion((Region) parentNode.getUserObject(), children[j].getUserObject());
            else
                removeFromRegion(children[j].getUserObject());

        // The region node is detached only after its children have moved, so nothing under it
        // disappears with it; both nodes are then reported to the model.
        itemsTree.nodeStructureChanged(regionNode);
        regionNode.removeFromParent();
        itemsTree.nodeStructureChanged(parentNode);
    }

    /**
     * Only a selected region is handled: after the user confirms, its children are moved up out of
     * it before the repository entity is deleted, so hosts and sub-regions survive. Other
     * selections are ignored, and a remote failure is logged with the tree possibly already
     * rearranged.
     */
    void deleteSelected(boolean flag) {
        Object selected = itemsTree.getSelectedNode().getUserObject();
        if (selected instanceof BasicRegion) {
            if (!ShowDialog.askYesNo(null, "Host Management", (new StringBuilder()).append("Remove region ").append(((BasicRegion) selected).getRegionName()).append("?").toString()))
                return;
            try {
                reparentChildren((BasicRegion) selected);
                ConfigurationContext.getRemoteCentralRepository("").deleteEntityRMI((BasicRegion) selected);
                syncButtons();
            } catch (RemoteException ex) {
                ConfigurationContext.getLogger().logSystem("ProcessControlPanel.deleteSelected", ex);
            }
        }
    }

    public void editorEventFired(JmEditorEvent event) {
        // Events are ignored entirely while the panel is not on screen.
        if (!isShowing())
            return;
        switch (event.id) {
            case 128:
            default:
                return;
            case 131:
                // Event 131 is handled only when aimed at this panel, a node is selected and the
                // argument is a Transferable.
                if (event.target != this)
                    return;
                if (itemsTree.getSelectionCount() > 0 && (event.arg instanceof Transferable)) {
                    TransferVector transferVector = null;
                    try {
                        // The payload comes from the shared clipboard in the local TransferVector
                        // flavor rather than from event.arg; an I/O error or a clipboard without
                        // that flavor ends the handling silently.
                        transferVector = (TransferVector) ConfigurationContext.clipboard.getContents(this).getTransferData(TransferVector.localBaseItemFlavor);
                    } catch (IOException ex) {
                        return;
                    } catch (UnsupportedFlavorException ex) {
                        return;
                    }
                    // An empty transfer is ignored, so no update message goes out when nothing
                    // would be pasted.
                    if (transferVector.size() == 0)
                        return;
                    paste(transferVector);
                    // Listeners are told about the change only after the paste has run.
                    sendUpdatedMessage();
                }
                return;

            case 20:
                return;
        }
    }

    private void paste(TransferVector transferVector) {
    }

    /**
     * Takes the toolbar back from whatever container it was uplinked into: the old parent is
     * invalidated so it lays out again, and adding the toolbar to jPanel2 removes it from its
     * previous parent, as Swing allows one parent per component. The "Before" key is the
     * BorderLayout BEFORE_LINE_BEGINS position.
     */
    public void deactivate() {
        JComponent toolBarParent = (JComponent) jToolBar1.getParent();
        if (toolBarParent != null)
            toolBarParent.invalidate();
        jPanel2.add(jToolBar1, "Before");
        jPanel2.setVisible(false);
    }

    /**
     * Searches the whole tree from the root for the node holding this region; callers such as
     * refresh and getPossibleRegionsToAdd test the result for null when no node holds it.
     */
    JmDraggableNode getRegionNode(Region region) {
        return itemsTree.getNodeHolding(region, itemsTree.getRootNode());
    }

    /**
     * Same search as getRegionNode, used by addToRegion and removeFromRegion to find the node of a
     * host that is being moved.
     */
    JmDraggableNode getHostNode(Host host) {
        return itemsTree.getNodeHolding(host, itemsTree.getRootNode());
    }

    /**
     * Outside config mode connecting is always allowed; in config mode it is allowed only while
     * the active OS count is zero, and any exception while counting refuses the connection.
     */
    boolean isOkToConnect() {
        boolean ok = false;
        if (ConfigurationContext.isConfigMode()) {
            try {
                if (ConfigurationContext.getActiveOSCount() == 0)
                    ok = true;
            } catch (Exception ex) {
                ok = false;
            }
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * setOn and setOff only switch the uplinking flag; isOn and isUplinking both read that same
     * flag.
     */
    public void setOn() {
        setUplinking(true);
    }

    public void setOff() {
        setUplinking(false);
    }

    public boolean isOn() {
        return linkingActivated;
    }

    public void setUplinking(boolean activated) {
        linkingActivated = activated;
    }

    public void uplinkHelp() {
    }

    /**
     * Moves this panel's toolbar into the host toolbar. The host's parent is invalidated before
     * and validated after so it lays out with the new buttons, and jPanel2 is hidden because the
     * toolbar has left it. The given toolbar must already have a parent.
     */
    public void uplinkToolBar(JToolBar toolBar) {
        toolBar.getParent().invalidate();
        toolBar.add(jToolBar1);
        toolBar.getParent().validate();
        jPanel2.setVisible(false);
    }

    public boolean hasUplinkToolBar() {
        // True from the moment the constructor creates jToolBar1, since nothing shown sets it back
        // to null.
        return jToolBar1 != null;
    }

    public JToolBar getUplinkToolBar() {
        return jToolBar1;
    }

    protected void setUplinkToolBar(JToolBar toolBar) {
        jToolBar1 = toolBar;
    }

    public void uplinkMenus(JMenuBar menuBar) {
    }

    public boolean isUplinking() {
        return linkingActivated;
    }

    /**
     * Host selected: telnet, ping, open-all and both region move buttons are on; Connect, Connect
     * As and region delete and edit are off. syncButtons may still turn off the remove button for
     * a host that sits directly under the root.
     */
    void setHostMode(Object selection) {
        selectedThing = selection;
        connectButton.setEnabled(false);
        connectAsButton.setEnabled(false);
        connectButton.setToolTipText("Connect");
        connectAsButton.setToolTipText("Connect As...");
        telnetButton.setEnabled(true);
        pingButton.setEnabled(true);
        openAll.setEnabled(true);
        activateRegionAdd();
        deleteRegionButton.setEnabled(false);
        editRegionButton.setEnabled(false);
    }

    /**
     * Region selected: telnet, ping and the connect buttons are off, while open-all, add to
     * region, remove from region, delete and edit are on; syncButtons then narrows the add and
     * remove buttons by the region's position and the other regions that exist.
     */
    void setRegionMode(Object selection) {
        selectedThing = selection;
        telnetButton.setEnabled(false);
        pingButton.setEnabled(false);
        openAll.setEnabled(true);
        connectButton.setEnabled(false);
        connectAsButton.setEnabled(false);
        activateRegionRemove();
        activateRegionAdd();
        deleteRegionButton.setEnabled(true);
        editRegionButton.setEnabled(true);
    }

    /**
     * OS entity selected: the selection must implement EntityID, as both connect buttons are
     * enabled exactly when its status is not offline; every region button is off. syncButtons
     * follows this with checkConnectButton, which may override Connect.
     */
    void setOSMode(Object selection) {
        selectedThing = selection;
        telnetButton.setEnabled(true);
        connectButton.setToolTipText("Connect");
        connectAsButton.setToolTipText("Connect As...");
        pingButton.setEnabled(true);
        openAll.setEnabled(false);
        connectButton.setEnabled(((EntityID) selection).getStatus() != EntityID.ENTITY_STATUS_OFFLINE);
        connectAsButton.setEnabled(((EntityID) selection).getStatus() != EntityID.ENTITY_STATUS_OFFLINE);
        deactivateRegionAdd();
        deleteRegionButton.setEnabled(false);
        editRegionButton.setEnabled(false);
        addToRegionButton.setEnabled(false);
        removeFromRegionButton.setEnabled(false);
    }

    /**
     * Disables both region move buttons together; activateRegionAdd is its exact opposite.
     */
    void deactivateRegionAdd() {
        addToRegionButton.setEnabled(false);
        removeFromRegionButton.setEnabled(false);
    }

    void activateRegionAdd() {
        addToRegionButton.setEnabled(true);
        removeFromRegionButton.setEnabled(true);
    }

    /**
     * Enables only the remove button, leaving add to region as it was.
     */
    void activateRegionRemove() {
        removeFromRegionButton.setEnabled(true);
    }

    /**
     * PA selected: same rules as setOSMode for the connect buttons, driven by the entity's offline
     * status, with telnet and ping on and open-all, region add, remove, delete and edit off.
     */
    void setPAMode(Object selection) {
        selectedThing = selection;
        telnetButton.setEnabled(true);
        pingButton.setEnabled(true);
        openAll.setEnabled(false);
        connectButton.setEnabled(((EntityID) selection).getStatus() != EntityID.ENTITY_STATUS_OFFLINE);
        connectAsButton.setEnabled(((EntityID) selection).getStatus() != EntityID.ENTITY_STATUS_OFFLINE);
        connectButton.setToolTipText("Connect");
        connectAsButton.setToolTipText("Connect As...");
        deactivateRegionAdd();
        deleteRegionButton.setEnabled(false);
        editRegionButton.setEnabled(false);
    }

    /**
     * Nothing usable is selected: every action button is turned off, except that both region move
     * buttons come back when the last selection passed to handleSelection was a Region.
     */
    void setOtherMode() {
        selectedThing = null;
        connectAsButton.setEnabled(false);
        connectButton.setEnabled(false);
        telnetButton.setEnabled(false);
        pingButton.setEnabled(false);
        openAll.setEnabled(false);
        connectButton.setToolTipText("Connect");
        connectAsButton.setToolTipText("Connect As...");
        deactivateRegionAdd();
        if (currentSelection instanceof Region) {
            activateRegionAdd();
        }
        deleteRegionButton.setEnabled(false);
        editRegionButton.setEnabled(false);
    }

    /**
     * Records the object type and user object of the first node in the selection; the vector must
     * hold at least one node, as Vector.firstElement throws on an empty one.
     */
    public void handleSelection(Vector vector) {
        selectionType = ((JmDraggableNode) vector.firstElement()).objectType;
        currentSelection = ((JmDraggableNode) vector.firstElement()).getUserObject();
    }

    /**
     * Compares the selected node's object by identity with the one seen last: the same object
     * resets changedTable and, unless keepSchema is true, marks the schema for update. A null, OS
     * or PA object leads to syncButtons; any exception is logged, and the finally block always
     * turns the busy indicator off.
     */
    private void updateDisplay(boolean keepSchema) {
        try {
            JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
            if (selectedNode == null)
                return;
            if (m_currentObject == selectedNode.getUserObject()) {
                changedTable = false;
                if (!keepSchema) {
                    schemaNeedsUpdate = true;
                }
            }
            m_currentObject = selectedNode.getUserObject();
            if (m_currentObject == null) {
                syncButtons();
                return;
            }
            if (m_currentObject instanceof BasicOS) {
                syncButtons();
                return;
            }
            if ((m_currentObject instanceof BasicPA)) {
                syncButtons();
                return;
            }
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("DatabasesEditorPanel.updateDisplay", ex);
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Sets every button from the selected node. No selection gives setOtherMode; the root keeps
     * the region move buttons on and enables open-all; otherwise the mode follows the node's type,
     * and the repository's region list then narrows the region buttons. Example: a top-level
     * region while it is the only region ends with add and remove both off. A remote or other
     * exception is logged and leaves the buttons as they were set up to that point.
     */
    public void syncButtons() {
        try {
            JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
            if (selectedNode == null) {
                setOtherMode();
                return;
            }
            // Turned on before the root test, so selecting the root leaves both region move
            // buttons enabled.
            activateRegionAdd();
            if (selectedNode.equals(itemsTree.getRootNode())) {
                openAll.setEnabled(true);
                return;
            }
            Object userObject = selectedNode.getUserObject();
            if (userObject == null)
                return;
            if (userObject != null) {
                if (userObject instanceof Host)
                    setHostMode(userObject);
                else if (userObject instanceof OS) {
                    setOSMode(userObject);
                    checkConnectButton(Strings.OBJECTSERVER_SECURITY, userObject);
                } else if (userObject instanceof PA) {
                    setPAMode(userObject);
                    checkConnectButton(Strings.PA_SECURITY, userObject);
                } else if (userObject instanceof Region)
                    setRegionMode(userObject);
                else
                    setOtherMode();
                // The region list is fetched from the repository again on every call, so each
                // selection change costs a remote round trip.
                Region allRegions[] = ConfigurationContext.getRemoteCentralRepository("").getRegions();
                if (allRegions == null || allRegions.length <= 0) {
                    deactivateRegionAdd();
                }
                if (userObject instanceof Region) {
                    // A region with no place left to move into, because every other region is its
                    // parent or lies under it, cannot be added anywhere, so its add button goes
                    // off.
                    Vector candidates = getPossibleRegionsToAdd(allRegions, (Region) userObject);
                    if (candidates == null || candidates.size() == 0) {
                        addToRegionButton.setEnabled(false);
                    }
                }
                // A node directly under the root is in no region, so remove from region is always
                // off for it; a region there that is the only region in the repository also loses
                // the add button.
                if (selectedNode.getParent().equals(itemsTree.getRootNode())) {
                    if ((userObject instanceof Region) && allRegions.length == 1)
                        deactivateRegionAdd();
                    removeFromRegionButton.setEnabled(false);
                }
            }
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.syncButtons", ex);
        }
    }

    void addPADetails(JmDraggableNode node, PA pa) {
    }

    /**
     * Stores the host on the node, then asks the repository for the PA and OS entities the host
     * CONTAINS and adds both groups directly under the host node, PAs first. A remote failure is
     * logged, leaving the host node with whatever was added before it.
     */
    void addHostDetails(JmDraggableNode node, Host host) {
        try {
            node.setUserObject(host);
            Entity relatedEntities[] = ConfigurationContext.getCurrentRemoteCentralRepository().getRelatedRMI(host, DataRelationship.CONTAINS, EntityID.PA_ENTITY);
            Entity moreRelatedEntities[] = ConfigurationContext.getCurrentRemoteCentralRepository().getRelatedRMI(host, DataRelationship.CONTAINS, EntityID.OS_ENTITY);
            addEntities(node, null, null, relatedEntities);
            addEntities(node, null, null, moreRelatedEntities);
        } catch (RemoteException ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.addHostDetails", ex);
        }
    }

    /**
     * Labels the root, then places each host under the node of the first region that GROUPS it, or
     * under the root when it has none or that region has no node; when the region node is found,
     * the host's region is also set. A remote failure skips that one host and the loop goes on,
     * and one structure change is fired at the end.
     */
    public void addHosts(Host hosts[]) {
        itemsTree.getRootNode().labelToDisplay = "Domain";
        itemsTree.getRootNode().setUserObject("Hosts");
        itemsTree.getRootNode().objectType = "Hosts";
        for (int i = 0; i < hosts.length; i++)
            try {
                // Only the first parent region is used, so a host grouped by several regions
                // appears under just one of them.
                Entity parentRegions[] = ConfigurationContext.getCurrentRemoteCentralRepository().getInverseRelatedRMI(hosts[i], DataRelationship.GROUPS, EntityID.REGION_ENTITY);
                JmDraggableNode parentNode;
                JmDraggableNode hostNode;
                if (parentRegions != null && parentRegions.length > 0) {
                    parentNode = getRegionNode((BasicRegion) parentRegions[0]);
                    if (parentNode != null)
                        hosts[i].setRegion((BasicRegion) parentRegions[0]);
                    else
                        parentNode = itemsTree.getRootNode();
                } else {
                    parentNode = itemsTree.getRootNode();
                }
                hostNode = itemsTree.generateNode("Host", hosts[i]);
                addHostDetails(hostNode, hosts[i]);
                itemsTree.setRootVisible(true);
                insertNode(parentNode, hostNode);
            } catch (RemoteException ex) {
            }
        treeModel.nodeStructureChanged(itemsTree.getRootNode());
    }

    /**
     * Checks a new region name before renaming. A name that trims to nothing gets one of two
     * messages, depending on whether the raw input had any characters, and the length limit is
     * measured on the untrimmed input, so 39 letters with 2 trailing spaces, 41 in all, is
     * refused. Each refusal, including a name that another region already uses, reopens the rename
     * prompt via editRegionButton_actionPerformed, which reads the selection again; remote
     * failures are ignored.
     */
    void renameRegion(Region region, String name) {
        region.getRegionName();
        int originalLength = name.length();
        name = name.trim();
        if (name.length() < 1) {
            if (originalLength > 0)
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name must contain at least one non space character");
            else
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name cannot be zero length");
            editRegionButton_actionPerformed(null);
            return;
        }
        // The limit is 40 characters of raw input; 40 passes and 41 fails.
        if (originalLength > 40) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name must contain no more than 40 characters");
            editRegionButton_actionPerformed(null);
            return;
        }
        if (name != null)
            try {
                // The name must not belong to any region yet; the Region object is renamed locally
                // before the update is sent.
                if (ConfigurationContext.getRemoteCentralRepository("").getRegion(name) == null) {
                    region.setRegionName(name);
                    ConfigurationContext.getRemoteCentralRepository("").updateRegion(region);
                    if (itemsTree.getSelectedNode() == null) {
                        itemsTree.repaint();
                    }
                } else {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Region already exists");
                    editRegionButton_actionPerformed(null);
                }
            } catch (RemoteException ex) {
            }
    }

    /**
     * Works in two passes. The first gives every region its own node under the root and indexes
     * the nodes by region name; the second moves each region that another region GROUPS under that
     * parent's node. Two passes are needed because a parent may come later in the array than its
     * child. An empty array returns before anything is added.
     */
    public void addRegions(Region allRegions[]) {
        JmDraggableNode rootNode = itemsTree.getRootNode();
        Hashtable nodesByName = new Hashtable();
        int count = allRegions.length;
        if (count == 0) {
            return;
        }
        int k = 0;
        while (k < count) {
            JmDraggableNode regionNode = new JmDraggableNode();
            insertNode(rootNode, regionNode);
            regionNode.objectType = EntityID.EntityTypes[13];
            regionNode.setUserObject(allRegions[k]);
            insertNode(rootNode, regionNode);
            itemsTree.nodeStructureChanged(rootNode);
            // Nodes are looked up by name in the second pass, so region names need to be unique,
            // which addRegion and renameRegion enforce; with a repeated name the later region
            // would replace the earlier one in the index.
            nodesByName.put(allRegions[k].getRegionName(), regionNode);
            k++;
        }
        int l = 0;
        while (l < count) {
            try {
                // Only the first grouping parent is used, and each failure is logged and the loop
                // moves on to the next region, so one bad region does not stop the rest from
                // nesting.
                Entity parentRegions[] = ConfigurationContext.getCurrentRemoteCentralRepository().getInverseRelatedRMI(allRegions[l], DataRelationship.GROUPS, EntityID.REGION_ENTITY);
                if (parentRegions != null && parentRegions.length > 0) {
                    JmDraggableNode parentNode = (JmDraggableNode) nodesByName.get(((BasicRegion) parentRegions[0]).getRegionName());
                    JmDraggableNode childNode = (JmDraggableNode) nodesByName.get(allRegions[l].getRegionName());
                    JmDraggableNode oldParent = (JmDraggableNode) childNode.getParent();
                    childNode.removeFromParent();
                    itemsTree.nodeStructureChanged(oldParent);
                    insertNode(parentNode, childNode);
                }
            } catch (Exception ex) {
                ConfigurationContext.getLogger().logSystem("ProcessControlPanel.addRegions", ex);
            }
            l++;
        }
    }

    /**
     * Adds five children to the given node, labelled SVC0 to SVC4 with user objects "proc 0" to
     * "proc 4"; the service item is not read.
     */
    void addServiceDetails(ServiceItem item, JmDraggableNode node) {
        for (int i = 0; i < 5; i++) {
            JmDraggableNode child = itemsTree.generateNode((new StringBuilder()).append("SVC").append(i).toString(), "aladj");
            child.setUserObject((new StringBuilder()).append("proc ").append(i).toString());
            insertNode(node, child);
        }
    }

    /**
     * Goes on to syncPADetails only when pingPAStatus reports a live connection for the agent,
     * which also stores a fresh status overview on it; otherwise the node stays as it is.
     */
    void addPADetails(PA pa, JmDraggableNode node)
            throws RemoteException {
        if (!pingPAStatus(pa)) {
            return;
        } else {
            syncPADetails(pa, node);
            return;
        }
    }

    /**
     * Adds one child per row of the OS entity's connections table, and needs both a connect handle
     * and an open connection, returning quietly without either. Each row becomes a six-element
     * vector with the connection id first and last, and the child is labelled LogName:HostName, so
     * LogName "root" on HostName "h1" gives "root:h1". Failures are logged, and the busy indicator
     * is always turned off.
     */
    void addOSDetails(OS os, JmDraggableNode node) {
        try {
            ObjectServerConnect connect = os.getObjectServerConnect();
            if (connect == null)
                return;
            if (os.getConnection() == null)
                return;
            OSConnectionsData connectionsData = new OSConnectionsData(connect, os.getConnection());
            ResultSet connections = connectionsData.getAllConnections();
            if (connections == null) {
                return;
            }
            while (connections.next()) {
                Vector row = new Vector(6);
                Integer connectionId = new Integer(connections.getInt("ConnectionID"));
                String hostName = connections.getString("HostName");
                String logName = connections.getString("LogName");
                String appName = connections.getString("AppName");
                String appDescription = connections.getString("AppDescription");
                row.add(connectionId);
                row.add(hostName);
                row.add(logName);
                row.add(appName);
                row.add(appDescription);
                row.add(connectionId);
                // Appending to a StringBuilder turns a null AppName into the text "null" instead
                // of failing.
                JmDraggableNode child = itemsTree.generateNode((new StringBuilder()).append(logName).append(":").append(hostName).toString(), (new StringBuilder()).append(appName).append("").toString());
                child.setUserObject(row);
                insertNode(node, child);
            }
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.addOSDetails", ex);
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Adds entities under a node. When label and objectType are both null they go straight under
     * the node; otherwise a grouping node with that label is inserted first. A null or empty array
     * returns before any grouping node is created. Types are tested in order OS, host, RMA, PA;
     * hosts recurse through addHostDetails, and entities of any other type are skipped.
     */
    void addEntities(JmDraggableNode node, String label, String objectType, Entity entities[])
            throws RemoteException {
        if (entities == null)
            return;
        if (entities.length == 0)
            return;
        JmDraggableNode target;
        if (label == null && objectType == null) {
            target = node;
        } else {
            target = itemsTree.generateNode(label, label);
            target.objectType = objectType;
            insertNode(node, target);
        }
        for (int i = 0; i < entities.length; i++) {
            Entity entity = entities[i];
            if (entity instanceof BasicOS) {
                JmDraggableNode osNode = itemsTree.generateNode(entity.getType(), entity);
                insertNode(target, osNode);
                osNode.setUserObject(entity);
                treeModel.nodeStructureChanged(target);
                continue;
            }
            if (entity instanceof BasicHost) {
                JmDraggableNode hostNode = itemsTree.generateNode(entity.getType(), entity);
                insertNode(target, hostNode);
                treeModel.nodeStructureChanged(target);
                addHostDetails(hostNode, (BasicHost) entity);
                continue;
            }
            if (entity instanceof BasicRMA) {
                JmDraggableNode rmaNode = itemsTree.generateNode(entity.getType(), entity);
                insertNode(target, rmaNode);
                rmaNode.setUserObject(entity);
                treeModel.nodeStructureChanged(target);
                continue;
            }
            // PA entities are added only when the visual PA licence is present; without it they
            // are dropped from the tree, and for those that are added the node is inserted before
            // addPADetails pings the agent.
            if ((entity instanceof BasicPA) && ConfigurationContext.isVisualPALicensed()) {
                JmDraggableNode paNode = itemsTree.generateNode(entity.getType(), entity);
                insertNode(target, paNode);
                paNode.setUserObject(entity);
                addPADetails((BasicPA) entity, paNode);
                treeModel.nodeStructureChanged(target);
            }
        }

    }

    void addHosts(JmDraggableNode node, String names[], String labels[]) {
    }

    /**
     * Builds every component first, then runs jbInit, and only after that reads the tree model,
     * switches uplinking on, stores the toolbar, hooks the event listeners, turns the region move
     * buttons off and registers with the plugin loader. Any exception during these steps is
     * logged, leaving a partly set up panel.
     */
    public ProcessControlPanel() {
        jScrollPane2 = new JScrollPane();
        itemsTree = new ProcessControlTree();
        treeModel = null;
        borderLayout1 = new BorderLayout();
        editRegion = IconLib.loadImageIcon("resources/editlog.gif");
        regionImage = IconLib.loadImageIcon("resources/log.gif");
        regionDeleteImage = IconLib.loadImageIcon("resources/nolog.gif");
        toRegionImage = IconLib.loadImageIcon("resources/toregion.gif");
        fromRegionImage = IconLib.loadImageIcon("resources/fromregion.gif");
        systemImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/htmlbrowser.gif"), 16, 16);
        newImage = IconLib.loadImageIcon("resources/objserv_create.gif");
        connectImage = IconLib.loadImageIcon("resources/smallnotconnected.gif");
        pingImage = IconLib.loadImageIcon("resources/ping.gif");
        telnetImage = IconLib.loadImageIcon("resources/tohost.gif");
        openAllImage = IconLib.loadImageIcon("resources/openall.gif");
        editImage = IconLib.loadImageIcon("resources/objserv_edit.gif");
        editPAImage = IconLib.loadImageIcon("resources/pa_edit.gif");
        newPAImage = IconLib.loadImageIcon("resources/pa_create.gif");
        connectAsImage = IconLib.loadImageIcon("resources/smallconnectas.gif");
        telnetButton = new JButton();
        jToolBar1 = new JToolBar();
        editButton = new JButton();
        addButton = new JButton();
        pingButton = new JButton();
        connectButton = new JButton();
        addButton1 = new JButton();
        editButton1 = new JButton();
        rcr = null;
        linkingActivated = false;
        jPanel2 = new JPanel();
        borderLayout3 = new BorderLayout();
        selectedThing = null;
        currentSelection = null;
        selectionType = null;
        changedTable = false;
        schemaNeedsUpdate = true;
        jif = null;
        connectAsButton = new JButton();
        createNewRegionButton = new JButton();
        // These buttons are declared near the end of the class but must be created here, before
        // jbInit, which configures them and adds them to the toolbar.
        addToRegionButton = new JButton();
        removeFromRegionButton = new JButton();
        regions = new Vector();
        deleteRegionButton = new JButton();
        editRegionButton = new JButton();
        jLabel1 = new JmLabel();
        focusIndocator = false;
        openAll = new JButton();
        try {
            jbInit();
            treeModel = (JmSortingTreeModel) itemsTree.getModel();
            setUplinking(true);
            setUplinkToolBar(jToolBar1);
            hookListeners();
            deactivateRegionAdd();
            ConfigurationContext.getPluginLoader().registerPluginListener(this);
            setupTransferHandler();
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.constructor", ex);
        }
    }

    private void setupTransferHandler() {
    }

    public DefaultTreeModel getModel() {
        return (DefaultTreeModel) itemsTree.getModel();
    }

    /**
     * Every insertion goes through the sorting model so the view is told about it; a failure is
     * logged and that child is left out while the caller carries on.
     */
    void insertNode(JmDraggableNode parent, JmDraggableNode child) {
        try {
            treeModel.insertNodeInto(child, parent);
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ProcessControlPanel.insertNode", ex);
        }
    }

    /**
     * Builds a new label on each call, because a Swing component can have only one parent and the
     * toolbar needs two separate separators.
     */
    public JLabel createVBar() {
        return getVerticalLabel(vlineIcon);
    }

    JLabel getVerticalLabel(ImageIcon icon) {
        JLabel label = new JLabel();
        label.setIcon(icon);
        // The icon is centred both ways.
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.CENTER);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        return label;
    }

    /**
     * Sets up the layout: the panel wants 10 by 40 pixels and is labelled for its tab, and each
     * toolbar button is a 28 by 28, borderless, icon-only button with zero margins, the shared
     * menu mouse adapter and an action adapter that calls back into this panel. The tree sits in a
     * scroll pane with 22-pixel rows and a title label above it.
     */
    private void jbInit()
            throws Exception {
        setLayout(borderLayout1);
        setShaded(false);
        setMinimumSize(new Dimension(10, 40));
        setPreferredSize(new Dimension(10, 40));
        setTabLabel("Managed objects");
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane2.setPreferredSize(new Dimension(10, 10));
        jScrollPane2.setToolTipText("");
        telnetButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        telnetButton.setBorderPainted(false);
        telnetButton.setEnabled(false);
        telnetButton.setMaximumSize(new Dimension(28, 28));
        telnetButton.setOpaque(false);
        telnetButton.setMinimumSize(new Dimension(28, 28));
        telnetButton.setToolTipText("Telnet to  Host ");
        telnetButton.setPreferredSize(new Dimension(28, 28));
        telnetButton.setFocusPainted(false);
        telnetButton.setIcon(telnetImage);
        telnetButton.setHorizontalTextPosition(SwingConstants.CENTER);
        telnetButton.setMargin(new Insets(0, 0, 0, 0));
        telnetButton.setText("");
        telnetButton.addActionListener(new ProcessControlPanel_telnetButton_actionAdapter(this));
        jToolBar1.setOrientation(SwingConstants.HORIZONTAL);
        jToolBar1.setOpaque(false);
        jToolBar1.setToolTipText("Host Specific Actions");
        jToolBar1.setFloatable(false);
        editButton.setText("");
        editButton.addActionListener(new ProcessControlPanel_editButton_actionAdapter(this));
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setIcon(editImage);
        editButton.setFocusPainted(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit  ObjectServer Definition");
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setEnabled(false);
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton.setText("");
        addButton.addActionListener(new ProcessControlPanel_addButton_actionAdapter(this));
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setFocusPainted(false);
        addButton.setIcon(newImage);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setToolTipText("Add ObjectServer");
        addButton.setMinimumSize(new Dimension(28, 28));
        addButton.setOpaque(false);
        addButton.setEnabled(false);
        addButton.setMaximumSize(new Dimension(28, 28));
        addButton.setBorderPainted(false);
        addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        pingButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        pingButton.setBorderPainted(false);
        pingButton.setEnabled(false);
        pingButton.setMaximumSize(new Dimension(28, 28));
        pingButton.setOpaque(false);
        pingButton.setMinimumSize(new Dimension(28, 28));
        pingButton.setToolTipText("Ping Host");
        pingButton.setPreferredSize(new Dimension(28, 28));
        pingButton.setFocusPainted(false);
        pingButton.setIcon(pingImage);
        pingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pingButton.setMargin(new Insets(0, 0, 0, 0));
        pingButton.setText("");
        pingButton.setVerticalAlignment(SwingConstants.BOTTOM);
        pingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pingButton.addActionListener(new ProcessControlPanel_pingButton_actionAdapter(this));
        connectButton.setText("");
        connectButton.setVerticalAlignment(SwingConstants.CENTER);
        connectButton.setVerticalTextPosition(SwingConstants.CENTER);
        connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        connectButton.addActionListener(new ProcessControlPanel_connectButton_actionAdapter(this));
        connectButton.setMargin(new Insets(0, 0, 0, 0));
        connectButton.setMnemonic('0');
        connectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        connectButton.setIcon(connectImage);
        connectButton.setFocusPainted(false);
        connectButton.setPreferredSize(new Dimension(28, 28));
        connectButton.setToolTipText("Connect");
        connectButton.setMinimumSize(new Dimension(28, 28));
        connectButton.setOpaque(false);
        connectButton.setMaximumSize(new Dimension(28, 28));
        connectButton.setEnabled(false);
        connectButton.setBorderPainted(false);
        connectButton.setContentAreaFilled(false);
        connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton1.setBorderPainted(false);
        addButton1.setEnabled(false);
        addButton1.setMaximumSize(new Dimension(28, 28));
        addButton1.setOpaque(false);
        addButton1.setMinimumSize(new Dimension(28, 28));
        addButton1.setToolTipText("Add ProcessAgent");
        addButton1.setPreferredSize(new Dimension(28, 28));
        addButton1.setIcon(newPAImage);
        addButton1.setFocusPainted(false);
        addButton1.setMargin(new Insets(0, 0, 0, 0));
        addButton1.addActionListener(new ProcessControlPanel_addButton1_actionAdapter(this));
        addButton1.addActionListener(new ProcessControlPanel_addButton1_actionAdapter(this));
        addButton1.setText("");
        addButton1.addActionListener(new ProcessControlPanel_addButton1_actionAdapter(this));
        editButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        editButton1.setBorderPainted(false);
        editButton1.setEnabled(false);
        editButton1.setMaximumSize(new Dimension(28, 28));
        editButton1.setOpaque(false);
        editButton1.setMinimumSize(new Dimension(28, 28));
        editButton1.setToolTipText("Edit ProcessAgent Definition");
        editButton1.setPreferredSize(new Dimension(28, 28));
        editButton1.setFocusPainted(false);
        editButton1.setIcon(editPAImage);
        editButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton1.setMargin(new Insets(0, 0, 0, 0));
        editButton1.addActionListener(new ProcessControlPanel_editButton1_actionAdapter(this));
        editButton1.addActionListener(new ProcessControlPanel_editButton1_actionAdapter(this));
        editButton1.setText("");
        editButton1.addActionListener(new ProcessControlPanel_editButton1_actionAdapter(this));
        itemsTree.addMouseListener(new ProcessControlPanel_itemsTree_mouseAdapter(this));
        itemsTree.setScrollsOnExpand(true);
        jPanel2.setLayout(borderLayout3);
        jPanel2.setMinimumSize(new Dimension(10, 30));
        jPanel2.setPreferredSize(new Dimension(10, 30));
        itemsTree.setRowHeight(22);
        itemsTree.addFocusListener(new ProcessControlPanel_itemsTree_focusAdapter(this));
        connectAsButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        connectAsButton.setBorderPainted(false);
        connectAsButton.setContentAreaFilled(false);
        connectAsButton.setEnabled(false);
        connectAsButton.setMaximumSize(new Dimension(28, 28));
        connectAsButton.setOpaque(false);
        connectAsButton.setMinimumSize(new Dimension(28, 28));
        connectAsButton.setToolTipText("Connect As...");
        connectAsButton.setPreferredSize(new Dimension(28, 28));
        connectAsButton.setFocusPainted(false);
        connectAsButton.setIcon(connectAsImage);
        connectAsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        connectAsButton.setMnemonic('0');
        connectAsButton.setMargin(new Insets(0, 0, 0, 0));
        connectAsButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        connectAsButton.setVerticalTextPosition(SwingConstants.CENTER);
        connectAsButton.addActionListener(new ProcessControlPanel_connectAsButton_actionAdapter(this));
        connectAsButton.setVerticalAlignment(SwingConstants.CENTER);
        connectAsButton.setText("");
        createNewRegionButton.setMaximumSize(new Dimension(28, 28));
        createNewRegionButton.setMinimumSize(new Dimension(28, 28));
        createNewRegionButton.setOpaque(false);
        createNewRegionButton.setPreferredSize(new Dimension(28, 28));
        createNewRegionButton.setToolTipText("New Region...");
        createNewRegionButton.setBorderPainted(false);
        createNewRegionButton.setFocusPainted(false);
        createNewRegionButton.setIcon(regionImage);
        createNewRegionButton.setMargin(new Insets(0, 0, 0, 0));
        deleteRegionButton.setIcon(regionDeleteImage);
        createNewRegionButton.setText("");
        createNewRegionButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        createNewRegionButton.addActionListener(new ProcessControlPanel_createNewRegionButton_actionAdapter(this));
        addToRegionButton.addActionListener(new ProcessControlPanel_addToRegionButton_actionAdapter(this));
        removeFromRegionButton.setMaximumSize(new Dimension(28, 28));
        removeFromRegionButton.setMinimumSize(new Dimension(28, 28));
        removeFromRegionButton.setOpaque(false);
        removeFromRegionButton.setPreferredSize(new Dimension(28, 28));
        removeFromRegionButton.setToolTipText("Remove From Region");
        removeFromRegionButton.setBorderPainted(false);
        removeFromRegionButton.setFocusPainted(false);
        removeFromRegionButton.setIcon(fromRegionImage);
        removeFromRegionButton.setMargin(new Insets(0, 0, 0, 0));
        removeFromRegionButton.setText("");
        removeFromRegionButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        removeFromRegionButton.addActionListener(new ProcessControlPanel_removeFromRegionButton_actionAdapter(this));
        addToRegionButton.setMaximumSize(new Dimension(28, 28));
        addToRegionButton.setMinimumSize(new Dimension(28, 28));
        addToRegionButton.setOpaque(false);
        addToRegionButton.setPreferredSize(new Dimension(28, 28));
        addToRegionButton.setToolTipText("Add To Region...");
        addToRegionButton.setBorderPainted(false);
        addToRegionButton.setFocusPainted(false);
        addToRegionButton.setIcon(toRegionImage);
        addToRegionButton.setMargin(new Insets(0, 0, 0, 0));
        addToRegionButton.setText("");
        deleteRegionButton.setText("");
        addToRegionButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        deleteRegionButton.addActionListener(new ProcessControlPanel_deleteRegionButton_actionAdapter(this));
        deleteRegionButton.setMargin(new Insets(0, 0, 0, 0));
        deleteRegionButton.setMaximumSize(new Dimension(28, 28));
        deleteRegionButton.setMinimumSize(new Dimension(28, 28));
        deleteRegionButton.setOpaque(false);
        deleteRegionButton.setPreferredSize(new Dimension(28, 28));
        deleteRegionButton.setToolTipText("Remove Region");
        deleteRegionButton.setBorderPainted(false);
        deleteRegionButton.setFocusPainted(false);
        deleteRegionButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        editRegionButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        editRegionButton.setText("");
        editRegionButton.addActionListener(new ProcessControlPanel_editRegionButton_actionAdapter(this));
        editRegionButton.setMargin(new Insets(0, 0, 0, 0));
        editRegionButton.setIcon(editRegion);
        editRegionButton.setFocusPainted(false);
        editRegionButton.setBorderPainted(false);
        editRegionButton.setToolTipText("Edit Region...");
        editRegionButton.setPreferredSize(new Dimension(28, 28));
        editRegionButton.setOpaque(false);
        editRegionButton.setMinimumSize(new Dimension(28, 28));
        editRegionButton.setEnabled(false);
        editRegionButton.setMaximumSize(new Dimension(28, 28));
        jLabel1.setOpaque(true);
        jLabel1.setIcon(systemImage);
        jLabel1.setText("System");
        openAll.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        openAll.setContentAreaFilled(false);
        openAll.setBorderPainted(false);
        openAll.setEnabled(false);
        openAll.setMaximumSize(new Dimension(28, 28));
        openAll.setOpaque(false);
        openAll.setMinimumSize(new Dimension(28, 28));
        openAll.setToolTipText("Open Node And Children");
        openAll.setPreferredSize(new Dimension(28, 28));
        openAll.setFocusPainted(false);
        openAll.setIcon(openAllImage);
        openAll.setHorizontalTextPosition(SwingConstants.CENTER);
        openAll.setMnemonic('0');
        openAll.setMargin(new Insets(0, 0, 0, 0));
        openAll.addActionListener(new ProcessControlPanel_openAll_actionAdapter(this));
        openAll.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        openAll.setVerticalTextPosition(SwingConstants.CENTER);
        openAll.addActionListener(new ProcessControlPanel_openAll_actionAdapter(this));
        openAll.setVerticalAlignment(SwingConstants.CENTER);
        openAll.setText("");
        // The tree's scroll pane takes the centre and the title label the top; jToolBar1 starts
        // out inside jPanel2.
        add(jScrollPane2, "Center");
        add(jLabel1, "North");
        jPanel2.add(jToolBar1, "Center");
        // Toolbar order: Connect As, Connect, ping and telnet, a separator, open-all, another
        // separator, then create, edit, delete, add to and remove from region.
        jToolBar1.add(connectAsButton, null);
        jToolBar1.add(connectButton, null);
        jToolBar1.add(pingButton, null);
        jToolBar1.add(telnetButton, null);
        // Each separator is a 1-pixel strut, a vertical line label and a 2-pixel strut.
        jToolBar1.add(Box.createHorizontalStrut(1));
        jToolBar1.add(createVBar());
        jToolBar1.add(Box.createHorizontalStrut(2));
        jToolBar1.add(openAll, null);
        jToolBar1.add(Box.createHorizontalStrut(1));
        jToolBar1.add(createVBar());
        jToolBar1.add(Box.createHorizontalStrut(2));
        jToolBar1.add(createNewRegionButton, null);
        jToolBar1.add(editRegionButton, null);
        jToolBar1.add(deleteRegionButton, null);
        jToolBar1.add(addToRegionButton, null);
        jToolBar1.add(removeFromRegionButton, null);
        jScrollPane2.getViewport().add(itemsTree, null);
        itemsTree.setAutoscrolls(true);
        itemsTree.setScrollsOnExpand(true);
        // Single selection, so getSelectedNode always refers to one
        // node.
        itemsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        deleteRegionButton.setEnabled(false);
        editRegionButton.setEnabled(false);
    }

    void jButton5_actionPerformed(ActionEvent e) {
        FileSystemViewer.main(null);
    }

    void addButton_actionPerformed(ActionEvent e) {
    }

    void editButton_actionPerformed(ActionEvent e) {
    }

    /**
     * Goes through connectToItem, which returns at once when both connect buttons are disabled.
     */
    void connectButton_actionPerformed(ActionEvent e) {
        connectToItem();
    }

    void pingButton_actionPerformed(ActionEvent e) {
        // The ping action is run at once with this panel as the event source.
        DoPing ping = new DoPing();
        ping.actionPerformed(new ActionEvent(this, 1, "doPing"));
    }

    void telnetButton_actionPerformed(ActionEvent e) {
        // The telnet action is likewise run with this panel as the event source.
        DoTelnet telnet = new DoTelnet();
        telnet.actionPerformed(new ActionEvent(this, 1, "doTelnet"));
    }

    void addButton1_actionPerformed(ActionEvent e) {
    }

    void editButton1_actionPerformed(ActionEvent e) {
    }

    /**
     * Gated on both buttons' state, so a double-click does nothing where Connect and Connect As
     * are both disabled.
     */
    private void connectToItem() {
        if (!connectButton.isEnabled() && !connectAsButton.isEnabled()) {
            return;
        }
        // Connect sends the configuration action event id 1, while connectAsButton_actionPerformed
        // sends id 0; apart from that and the enabled-button check above, the two paths are the
        // same.
        if (isOkToConnect()) {
            SeeCurrentConfiguration seeConfiguration = new SeeCurrentConfiguration();
            seeConfiguration.actionPerformed(new ActionEvent(this, 1, ""));
        } else {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "License Check", MSG1);
        }
    }

    /**
     * A press on the tree deselects the current internal frame, ignoring a veto, so this panel
     * becomes the active uplink; it then re-stores its toolbar, registers itself with the uplink
     * manager and syncs the buttons for the new selection.
     */
    void itemsTree_mousePressed(MouseEvent e) {
        ConfigurationContext.getActiveDesktop().getJmDesktopManager();
        jif = JmDesktopManager.getCurrentInternalFrame();
        if (jif != null) {
            try {
                ConfigurationContext.getActiveDesktop().getJmDesktopManager();
                JmDesktopManager.getCurrentInternalFrame().setSelected(false);
            } catch (PropertyVetoException ex) {
            }
        }
        setUplinkToolBar(jToolBar1);
        MdiUplinkManager.getInstance().setActive(this);
        syncButtons();
    }

    /**
     * Runs the same licence check and action as connectToItem but with event id 0, and without
     * testing whether the connect buttons are enabled.
     */
    void connectAsButton_actionPerformed(ActionEvent e) {
        if (isOkToConnect()) {
            SeeCurrentConfiguration seeConfiguration = new SeeCurrentConfiguration();
            seeConfiguration.actionPerformed(new ActionEvent(this, 0, ""));
        } else {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "License Check", MSG1);
        }
    }

    /**
     * Popup-trigger and meta-button releases are left to the popup handling; a double click tries
     * to connect to the selected item.
     */
    void itemsTree_mouseReleased(MouseEvent e) {
        if (e.isMetaDown() || e.isPopupTrigger()) {
            return;
        }
        if (e.getClickCount() == 2) {
            connectToItem();
        }
    }

    /**
     * Returns null both when nothing is selected and when the selected node does not hold a PA.
     */
    public PA getSelectedPA() {
        PA pa = null;
        JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
        if (selectedNode == null) {
            return null;
        }
        if (selectedNode.getUserObject() instanceof PA) {
            pa = (PA) itemsTree.getSelectedNode().getUserObject();
        }
        return pa;
    }

    /**
     * Same rule as getSelectedPA, for OS entities.
     */
    public OS getSelectedOS() {
        OS os = null;
        JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
        if (selectedNode == null) {
            return null;
        }
        if (selectedNode.getUserObject() instanceof OS) {
            os = (OS) itemsTree.getSelectedNode().getUserObject();
        }
        return os;
    }

    /**
     * Expects a selected node; returns null when that node does not hold a Region.
     */
    public Region getSelectedRegion() {
        Region region = null;
        if (itemsTree.getSelectedNode().getUserObject() instanceof Region) {
            region = (Region) itemsTree.getSelectedNode().getUserObject();
        }
        return region;
    }

    /**
     * Expects a selected node; returns null when that node does not hold a Host.
     */
    public Host getSelectedHost() {
        Host host = null;
        if (itemsTree.getSelectedNode().getUserObject() instanceof Host) {
            host = (Host) itemsTree.getSelectedNode().getUserObject();
        }
        return host;
    }

    public Vector getOSsUnderSelectedNode() {
        return getOSsUnderNode((JmDraggableNode) itemsTree.getSelectedNode());
    }

    /**
     * Collects OS objects depth first, with the node itself before its children and children in
     * tree order; for region R > host H > OS A, OS B it returns [A, B]. A null node gives an empty
     * vector.
     */
    public Vector getOSsUnderNode(JmDraggableNode node) {
        Vector found = new Vector();
        if (node == null)
            return found;
        if (node.getUserObject() instanceof OS)
            found.add(node.getUserObject());
        if (node.getChildCount() == 0)
            return found;
        for (JmDraggableNode child = (JmDraggableNode) node.getFirstChild(); child != null; child = (JmDraggableNode) child.getNextSibling())
            found.addAll(getOSsUnderNode(child));

        return found;
    }

    /**
     * Gaining focus makes this panel the current editor when it is not already and paints the
     * title label in the table-selection colours; losing focus restores the system colours but
     * leaves the current editor as it is.
     */
    void setFocusIndicator(boolean focused) {
        focusIndocator = focused;
        if (focused) {
            if (ConfigurationContext.getCurrentEditor() == null)
                ConfigurationContext.setCurrentEditor(this);
            else
            if (!ConfigurationContext.getCurrentEditor().equals(this))
                ConfigurationContext.setCurrentEditor(this);
            jLabel1.setBackground(UIManager.getColor("Table.selectionBackground"));
            jLabel1.setForeground(UIManager.getColor("Table.selectionForeground"));
        } else {
            jLabel1.setBackground(SystemColor.control);
            jLabel1.setForeground(SystemColor.controlText);
        }
    }

    /**
     * Uses the same name checks as renameRegion, re-prompting through
     * createNewRegionButton_actionPerformed on any refusal. A new region gets its ID from the
     * repository and is then placed by the selection: none or a non-region selection puts it at
     * the top level, while a selected region receives it as a child through addToRegion. Remote
     * failures are ignored.
     */
    void addRegion(String name) {
        int originalLength = name.length();
        name = name.trim();
        if (name.length() < 1) {
            if (originalLength > 0)
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name must contain at least one non space character");
            else
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name cannot be zero length");
            createNewRegionButton_actionPerformed(null);
            return;
        }
        if (originalLength > 40) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Name must contain no more than 40 characters");
            createNewRegionButton_actionPerformed(null);
            return;
        }
        if (name != null)
            try {
                if (ConfigurationContext.getRemoteCentralRepository("").getRegion(name) == null) {
                    BasicRegion newRegion = new BasicRegion(name);
                    // The ID is stored on the region before addToRegion uses it for the GROUPS
                    // relationship.
                    newRegion.setID(ConfigurationContext.getRemoteCentralRepository("").addRegion(newRegion));
                    if (itemsTree.getSelectedNode() == null) {
                        JmDraggableNode regionNode = new JmDraggableNode();
                        insertNode(itemsTree.getRootNode(), regionNode);
                        regionNode.objectType = "Region";
                        regionNode.setUserObject(newRegion);
                        itemsTree.nodeStructureChanged(itemsTree.getRootNode());
                    } else if (itemsTree.getSelectedNode().getUserObject() instanceof Region) {
                        addToRegion((Region) itemsTree.getSelectedNode().getUserObject(), newRegion);
                    } else {
                        JmDraggableNode topLevelNode = new JmDraggableNode();
                        insertNode(itemsTree.getRootNode(), topLevelNode);
                        topLevelNode.objectType = "Region";
                        topLevelNode.setUserObject(newRegion);
                        itemsTree.nodeStructureChanged(itemsTree.getRootNode());
                    }
                } else {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Host Management", "Region already exists");
                    createNewRegionButton_actionPerformed(null);
                }
            } catch (RemoteException ex) {
            }
    }

    void createNewRegionButton_actionPerformed(ActionEvent e) {
        // A cancelled dialog returns null and ends the prompt; addRegion calls back here after a
        // refusal, so prompting repeats until a valid name is given or the user cancels.
        String input = ShowDialog.getInput(null, "Host Management", "New region");
        if (input != null)
            addRegion(input);
    }

    /**
     * Moves a host or region into a region, repository first and tree second. A host gets the
     * region set and is saved, and its node moves under the region node, followed by editor event
     * 2. A region loses every GROUPS relation that currently holds it and gains one from the new
     * parent, so it ends with exactly one parent; example: C under A moved into B removes (A, C),
     * puts (B, C) and moves C's node under B.
     */
    void addToRegion(Region region, Object item)
            throws RemoteException {
        if (item instanceof Host) {
            Host host = (BasicHost) item;
            host.setRegion(region);
            ConfigurationContext.getCurrentRemoteCentralRepository().updateHost(host);
            JmDraggableNode hostNode = getHostNode(host);
            JmDraggableNode oldParent = (JmDraggableNode) hostNode.getParent();
            JmDraggableNode regionNode = getRegionNode(region);
            oldParent.remove(hostNode);
            itemsTree.nodeStructureChanged(oldParent);
            insertNode(regionNode, hostNode);
            itemsTree.nodeStructureChanged(regionNode);
            itemsTree.openNode(regionNode);
            generateEditorEvent(2, host);
        } else if (item instanceof Region) {
            BasicRegion childRegion = (BasicRegion) item;
            Entity oldParents[] = ConfigurationContext.getCurrentRemoteCentralRepository().getInverseRelatedRMI(childRegion, DataRelationship.GROUPS, EntityID.REGION_ENTITY);
            for (int j = 0; oldParents != null && j < oldParents.length; j++)
                ConfigurationContext.getCurrentRemoteCentralRepository().removeRelationshipRMI(new DataRelationship(oldParents[j], childRegion, DataRelationship.GROUPS));
            DataRelationship relationship = new DataRelationship(region, childRegion, DataRelationship.GROUPS);
            ConfigurationContext.getCurrentRemoteCentralRepository().putRelationshipRMI(relationship);
            // The new parent's own parent is also reported afterward, so the parent row updates
            // there too.
            JmDraggableNode targetParent = (JmDraggableNode) getRegionNode(region).getParent();
            JmDraggableNode childNode = getRegionNode(childRegion);
            JmDraggableNode targetNode = getRegionNode(region);
            // A region that has no node yet, such as one just created by addRegion, gets a fresh
            // node here.
            if (childNode != null) {
                JmDraggableNode oldParent = (JmDraggableNode) childNode.getParent();
                childNode.removeFromParent();
                itemsTree.nodeStructureChanged(oldParent);
            } else {
                childNode = new JmDraggableNode();
                childNode.objectType = "Region";
                childNode.setUserObject(childRegion);
            }
            insertNode(targetNode, childNode);
            itemsTree.nodeStructureChanged(targetNode);
            itemsTree.nodeStructureChanged(targetParent);
            itemsTree.openNode(targetNode);
        }
    }

    /**
     * Lists the regions the given region may be moved into: any region whose nearest shared
     * ancestor with it is not the region itself, so the region and everything under it are left
     * out, and then its current parent region is removed too. Example: root > A > B > C plus
     * top-level X gives [X] for B. Returns null when the region has no node.
     */
    private Vector getPossibleRegionsToAdd(Region allRegions[], Region region) {
        Vector candidates = new Vector();
        JmDraggableNode regionNode = getRegionNode(region);
        if (regionNode == null)
            return null;
        JmDraggableNode rootNode = itemsTree.getRootNode();
        for (int i = 0; i < allRegions.length; i++) {
            JmDraggableNode otherNode = getRegionNode(allRegions[i]);
            if (otherNode != null) {
                JmDraggableNode sharedAncestor = (JmDraggableNode) otherNode.getSharedAncestor(regionNode);
                if (!sharedAncestor.equals(regionNode))
                    candidates.addElement(allRegions[i]);
            }
        }
        candidates.remove(region);
        if (!regionNode.getParent().equals(rootNode) && (((JmDraggableNode) regionNode.getParent()).getUserObject() instanceof Region))
            candidates.remove(((JmDraggableNode) regionNode.getParent()).getUserObject());
        candidates.trimToSize();
        return candidates;
    }

    /**
     * Offers the candidates in a choice dialog and returns the pick, or null when there are none
     * or the user cancels.
     */
    Region getNewParentRegion(Region allRegions[], Region region) {
        Vector candidates = getPossibleRegionsToAdd(allRegions, region);
        if (candidates == null)
            return null;
        if (candidates.size() > 0) {
            BasicRegion choices[] = new BasicRegion[candidates.size()];
            for (int i = 0; i < candidates.size(); i++)
                choices[i] = (BasicRegion) candidates.elementAt(i);

            return (Region) ShowDialog.getOneFromMany(null, "Place Region within Region", "Host Management", choices);
        } else {
            return null;
        }
    }

    /**
     * A selected host may go into any region; a selected region is offered only the valid
     * candidates, and only when at least two regions exist. Remote failures are ignored.
     */
    void addToRegionButton_actionPerformed(ActionEvent e) {
        try {
            Region allRegions[] = rcr.getRegions();
            if (allRegions == null || allRegions.length < 1)
                return;
            BasicRegion selectedRegion = (BasicRegion) getSelectedRegion();
            Host selectedHost = getSelectedHost();
            if (selectedHost != null) {
                Object chosen = ShowDialog.getOneFromMany(null, "Place Host in region", "Host Management", allRegions);
                if (chosen != null)
                    addToRegion((Region) chosen, selectedHost);
            } else if (selectedRegion != null && allRegions.length > 1) {
                Region newParent = getNewParentRegion(allRegions, selectedRegion);
                if (newParent != null)
                    addToRegion(newParent, selectedRegion);
            }
        } catch (RemoteException ex) {
        }
    }

    /**
     * Moves an item one level up. A host whose region sits directly under the root goes to the top
     * level: every GROUPS relation holding it is deleted and its local region list cleared.
     * Otherwise addToRegion moves it into the grandparent region, so root > A > B > H leaves H
     * under A. Regions follow the same rule, but their parent relations are always removed first.
     * Afterward editor event 2 is fired for a host.
     */
    protected void removeFromRegion(Object item)
            throws RemoteException {
        if (item instanceof Host) {
            BasicHost host = (BasicHost) item;
            JmDraggableNode hostNode = getHostNode(host);
            JmDraggableNode parentNode = (JmDraggableNode) hostNode.getParent();
            JmDraggableNode grandParentNode = null;
            if (parentNode != null) {
                grandParentNode = (JmDraggableNode) parentNode.getParent();
                if (grandParentNode.equals(itemsTree.getRootNode())) {
                    hostNode.removeFromParent();
                    insertNode(grandParentNode, hostNode);
                    Entity parentRegions[] = ConfigurationContext.getCurrentRemoteCentralRepository().getInverseRelatedRMI(host, DataRelationship.GROUPS, EntityID.REGION_ENTITY);
                    if (parentRegions.length > 0) {
                        for (int i = 0; i < parentRegions.length; i++) {
                            DataRelationship relationship = new DataRelationship(parentRegions[i], host, DataRelationship.GROUPS);
                            ConfigurationContext.getCurrentRemoteCentralRepository().removeRelationshipRMI(relationship);
                        }

                    }
                    ((BasicHost) item).getRelatedRegion().clear();
                } else {
                    addToRegion((Region) grandParentNode.getUserObject(), host);
                }
            } else {
                hostNode.removeFromParent();
                insertNode(grandParentNode, hostNode);
                ((BasicHost) item).getRelatedRegion().clear();
            }
            itemsTree.nodeStructureChanged(parentNode);
            if (!parentNode.equals(grandParentNode)) {
                itemsTree.nodeStructureChanged(parentNode);
            }
            generateEditorEvent(2, host);
        } else if (item instanceof Region) {
            BasicRegion region = (BasicRegion) item;
            try {
                Entity parentRegions[] = ConfigurationContext.getCurrentRemoteCentralRepository().getInverseRelatedRMI(region, DataRelationship.GROUPS, EntityID.REGION_ENTITY);
                JmDraggableNode regionNode = getRegionNode(region);
                JmDraggableNode parentNode = (JmDraggableNode) regionNode.getParent();
                JmDraggableNode grandParentNode = null;
                grandParentNode = (JmDraggableNode) parentNode.getParent();
                if (item != null && (item instanceof BasicRegion) && parentRegions.length > 0) {
                    for (int j = 0; j < parentRegions.length; j++) {
                        DataRelationship relationship = new DataRelationship(parentRegions[j], (BasicRegion) item, DataRelationship.GROUPS);
                        ConfigurationContext.getCurrentRemoteCentralRepository().removeRelationshipRMI(relationship);
                    }

                }
                if (parentNode != null) {
                    if (grandParentNode.equals(itemsTree.getRootNode())) {
                        regionNode.removeFromParent();
                        insertNode(grandParentNode, regionNode);
                    } else {
                        addToRegion((Region) grandParentNode.getUserObject(), region);
                    }
                } else {
                    regionNode.removeFromParent();
                    insertNode(grandParentNode, regionNode);
                    itemsTree.nodeStructureChanged(grandParentNode);
                }
                if (!parentNode.equals(grandParentNode)) {
                    itemsTree.nodeStructureChanged(parentNode);
                }
            } catch (RemoteException ex) {
                ConfigurationContext.getLogger().logSystem("DatabasesEditorPanel.removeFromRegion", ex);
            }
        }
    }

    /**
     * Needs a selected node: each branch removes the selected item from its region and resets the
     * buttons to the neutral mode, and syncButtons then recomputes them from whatever stays
     * selected.
     */
    void removeFromRegionButton_actionPerformed(ActionEvent e)
            throws RemoteException {
        if (itemsTree.getSelectedNode().getUserObject() != null) {
            JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
            if (selectedNode != null && (selectedNode.getUserObject() instanceof Region)) {
                JmDraggableNode parentNode = (JmDraggableNode) selectedNode.getParent();
                if (parentNode != null && (parentNode.getUserObject() instanceof Region)) {
                    removeFromRegion(itemsTree.getSelectedNode().getUserObject());
                    setOtherMode();
                } else {
                    removeFromRegion(itemsTree.getSelectedNode().getUserObject());
                    setOtherMode();
                }
            } else {
                removeFromRegion(itemsTree.getSelectedNode().getUserObject());
                setOtherMode();
            }
        }
        syncButtons();
    }

    void itemsTree_mouseClicked(MouseEvent e) {
    }

    boolean focusIndocator;
    Vector regions;
    JButton deleteRegionButton;
    JButton editRegionButton;
    JmLabel jLabel1;
    /**
     * The selection is cleared after the delete, whose node may be gone, before the buttons are
     * resynced.
     */
    void deleteRegionButton_actionPerformed(ActionEvent e) {
        deleteSelected(false);
        itemsTree.selectNode(null);
        syncButtons();
    }

    /**
     * Needs a selected node and renames only a region; cancelling the prompt does nothing, and
     * renameRegion calls back here to ask again after a refused name.
     */
    void editRegionButton_actionPerformed(ActionEvent e) {
        Object selected = itemsTree.getSelectedNode().getUserObject();
        if (selected instanceof BasicRegion) {
            String input = ShowDialog.getInput(null, "Host Management", (new StringBuilder()).append("Rename region ").append(((BasicRegion) selected).getRegionName()).toString());
            if (input != null) {
                renameRegion((BasicRegion) selected, input);
                syncButtons();
            }
        }
    }

    public boolean isFocussedOn() {
        return focusIndocator;
    }

    JButton addToRegionButton;
    JButton removeFromRegionButton;
    JButton openAll;

    /**
     * Expands the selected node and every node beneath it; with no selection nothing happens.
     */
    void openAll_actionPerformed(ActionEvent e) {
        JmDraggableNode selectedNode = (JmDraggableNode) itemsTree.getSelectedNode();
        if (selectedNode != null)
            itemsTree.openNodeAndRecurse(selectedNode);
    }


    /**
     * Focus changes on the tree drive the title label colours and current-editor registration
     * through setFocusIndicator.
     */
    void itemsTree_focusGained(FocusEvent e) {
        setFocusIndicator(true);
    }

    void itemsTree_focusLost(FocusEvent e) {
        setFocusIndicator(false);
    }
}
