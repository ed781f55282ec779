/*
 * Shows the conversions held in the ObjectServer metadata cache as a tree of column nodes, with
 * one leaf per conversion, and lets the user add, edit and delete them. download rebuilds the
 * whole tree from the cache and creates the ConversionsData helper through createOSData when none
 * exists; reconnect drops that helper so the next download builds a new one. Add and edit open a
 * NewConversionPanel that reports back through editorEventFired. That method patches the tree in
 * place through addConversion or updateConversion, or runs deleteSelected, which removes rows
 * through ConversionsData before pruning nodes. syncButtons and updateButtonStatesForNode keep the
 * toolbar buttons in step with the current selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.common.DatabaseTableItem;
import com.velvedex.centralconfig.swing.ConversionsTree;
import com.velvedex.centralconfig.swing.v3.NewConversionPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmConversionComparator;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

public class ConversionsEditorPanel extends DefaultEditor {
    /**
     * Object type tags given to generated nodes; syncButtons, findColumnNode,
     * addButton_actionPerformed and deleteSelected branch on these exact strings, so changing one
     * changes which nodes those methods accept.
     */
    private static final String ROOT_NODE_TYPE = "DatabaseTableItem";
    private static final String COLUMN_NAME_NODE_TYPE = "Column";
    private static final String CONVERSION_NODE_TYPE = "ConversionItem";

    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();

    ConversionsTree jTree1 = new ConversionsTree();
    /**
     * The tree's own model, cast in the constructor; every insertion goes through it so the
     * comparator set there decides sibling order and listeners are told of each new node.
     */
    JmSortingTreeModel treeModel = null;

    ImageIcon addImage = IconLib
            .loadImageIcon("resources/conversion_create.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

    ImageIcon editImage = IconLib
            .loadImageIcon("resources/conversion_edit.gif");
    JButton editButton = new JButton();
    JButton addButton = new JButton();
    JButton deleteButton = new JButton();

    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Discontiguous selection lets several conversions be selected at once, which syncButtons and
     * deleteSelected both handle.
     */
    DefaultTreeSelectionModel smod = new DefaultTreeSelectionModel();

    /**
     * Created on demand by createOSData during download and reset to null by reconnect. The add
     * and edit dialogs receive it, and deleteSelected calls it directly, so a successful download
     * must come before a delete.
     */
    ConversionsData convData = null;

    /**
     * Skips the cache refill on the first download only; every later download refills the
     * conversions cache before reading it.
     */
    private boolean firstTime = true;

    /**
     * Static, so each new panel overwrites the one value shared by all instances; it is read from
     * the ui.preferences attribute with false as the default.
     */
    static boolean multiTableSupport = false;

    JToolBar jToolBar1 = new JToolBar();

    /**
     * Tracks whether this panel is registered for editor events; hookListeners and unhookListeners
     * keep it in step with the registration.
     */
    boolean hooked = false;

    public ConversionsData getConversionsData() {
        return convData;
    }

    public ConversionsEditorPanel() {
        // Model, comparator and selection model are set up before jbInit builds the UI; any
        // exception is printed rather than thrown, so construction itself never fails.
        try {
            jTree1.getRootNode().setCheckVisible(false);
            treeModel = (JmSortingTreeModel) jTree1.getModel();
            treeModel.setComparator(new JmConversionComparator());

            multiTableSupport = Lib.getUserAttributeStringTruthValue(
                    "ui.preferences", "multi.table.support", false);

            smod.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            jTree1.setSelectionModel(smod);

            jbInit();
            // hooked is false on a fresh instance, so the panel registers for editor events unless
            // an earlier step threw.
            if (!hooked)
                hookListeners();
        } catch (Exception e) {
            e.printStackTrace();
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

    @Override
    public String getTabLabel() {
        return "Conversions";
    }

    /**
     * Builds the toolbar and the etched tree pane. Edit starts disabled until a selection enables
     * it, and delete is both disabled and hidden with no action listener, so deletion here runs
     * through editorEventFired.
     */
    private void jbInit() throws Exception {
        this.setFillDirection(32);

        this.setLayout(borderLayout2);

        editButton.setEnabled(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit Conversion");
        editButton.setFocusPainted(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setIcon(editImage);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setText("");
        editButton
                .addActionListener(new ConversionsEditorPanel_editButton_actionAdapter(
                        this));
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider()
                .getButtonMouseAdapter());

        addButton.setMaximumSize(new Dimension(28, 28));
        addButton.setMinimumSize(new Dimension(28, 28));
        addButton.setOpaque(false);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setFocusPainted(false);
        addButton.setIcon(addImage);
        addButton.setToolTipText("Add Conversion");
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setText("");
        addButton
                .addActionListener(new ConversionsEditorPanel_addButton_actionAdapter(
                        this));
        addButton.setBorderPainted(false);
        addButton.addMouseListener(ConfigurationContext.getMenuProvider()
                .getButtonMouseAdapter());

        deleteButton.setEnabled(false);
        deleteButton.setVisible(false);
        deleteButton.setMaximumSize(new Dimension(28, 28));
        deleteButton.setMinimumSize(new Dimension(28, 28));
        deleteButton.setOpaque(false);
        deleteButton.setPreferredSize(new Dimension(28, 28));
        deleteButton.setFocusPainted(false);
        deleteButton.setIcon(delImage);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setText("");
        deleteButton.setToolTipText("Delete Conversion");
        deleteButton.setBorderPainted(false);
        deleteButton.addMouseListener(ConfigurationContext.getMenuProvider()
                .getButtonMouseAdapter());

        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jToolBar1.add(addButton, null);
        jToolBar1.add(editButton, null);
        jToolBar1.add(deleteButton, null);

        setUplinkToolBar(jToolBar1);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jTree1.addMouseListener(new ConversionsEditorPanel_jTree1_mouseAdapter(
                this));
        jTree1.setSelectionModel(smod);
        jScrollPane1.setOpaque(false);
        JPanel g = new JPanel(new BorderLayout());
        g.setOpaque(false);
        g.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        this.add(g, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTree1, null);
    }

    /**
     * Clears the root, then for each cached conversion column in sorted order adds a column node
     * under the root and a leaf for each cached conversion under it. allNodes maps concatenated
     * string keys to nodes so each leaf finds the column node made earlier in the same pass. SQL
     * errors show a dialog, other failures are logged, and finally clears the busy indicator
     * either way.
     */
    public void download() {
        try {
            ConfigurationContext.showWorking(true);
            MetaData md = os.getMetaData();

            if (!firstTime) {
                md.fillConversionsCache();
            }

            firstTime = false;

            // A failed createOSData has already told the user, so the download stops before the
            // tree is cleared, leaving it as it was.
            if (convData == null) {
                if (!createOSData()) {
                    return;
                }
            }

            Vector addedList = new Vector();
            Vector addedTableList = new Vector();
            Vector addedColumnList = new Vector();
            Vector addedConversionList = new Vector();
            Hashtable allNodes = new Hashtable();

            String tableName = "";
            String ownerName = "";
            JmDraggableNode rootNode = jTree1.getRootNode();

            // Children are removed directly on the node; listeners hear about it once, through
            // nodeStructureChanged after the rebuild.
            if (rootNode != null && rootNode.getChildCount() > 0)
                rootNode.removeAllChildren();

            String[] conversionTypes = md
                    .getCachedConversionColumns();

            // Sorting fixes the order in which columns are visited and their column nodes created.
            Lib.sortTextArray(conversionTypes);

            for (int i = 0; i < conversionTypes.length; i++) {
                ConversionItem[] conversions = md
                        .getCachedConversions(conversionTypes[i], true);

                for (int y = 0; y < conversions.length; y++) {
                    ConversionItem con = conversions[y];
                    if (!addedList.contains(tableName)) {
                        addedList.add(tableName);
                        allNodes.put(tableName, jTree1.generateNode(tableName,
                                tableName));
                    }

                    if (!addedTableList.contains(ownerName)) {
                        addedTableList.add(ownerName);

                        JmDraggableNode child = jTree1.generateNode(
                                ROOT_NODE_TYPE, ownerName);

                        allNodes.put(tableName + ownerName, child);
                    }

                    // tableName and ownerName stay empty throughout this loop, so the key is just
                    // the column name; a column met again, for example under a later conversion
                    // type, reuses its first node.
                    if (!addedColumnList.contains(tableName + ownerName
                            + con.getColumnName())) {
                        addedColumnList.add(tableName + ownerName
                                + con.getColumnName());

                        JmDraggableNode child = addColumnNode(jTree1.getRootNode(), con.getColumnName());

                        allNodes.put(
                                tableName + ownerName + con.getColumnName(),
                                child);

                    }

                    if (!addedConversionList.contains(tableName + ownerName
                            + con.getColumnName() + con.getValue())) {

                        addedConversionList.add(tableName + ownerName
                                + con.getColumnName());

                        // The column key always maps to a node by now, because the column block
                        // above either created it in this iteration or found it already added.
                        JmDraggableNode child = addConversionNode((JmDraggableNode) allNodes.get(tableName + ownerName + con.getColumnName()), con);

                        allNodes.put(tableName + ownerName + con.getColumnName() + con.getValue(),
                                child);

                    }

                } // end of for(int y = 0...
            }

            // The root gets a DatabaseTableItem for alerts.status only when it lacks one; later
            // downloads keep the object already there.
            if (!(rootNode.getUserObject() instanceof DatabaseTableItem)) {
                DatabaseTableItem dti = new DatabaseTableItem();
                dti.setTableName("alerts.status");
                rootNode.setUserObject(dti);
                rootNode.objectType = ROOT_NODE_TYPE;
            }

            // One structure-change notification covers all the child removals and insertions
            // above; the root is then expanded so the columns show.
            jTree1.nodeStructureChanged(rootNode);

            jTree1.openNode(rootNode);

            setReload(false);
        } catch (SQLException e) {
            DBInteractor.showSQLError(
                    "Failed to get conversion information from the ObjectServer: ",
                    "ConversionsEditorPanel.download", e);
        } catch (Exception e) {
            ConfigurationContext.getLogger()
                    .logSystem("ConversionsEditorPanel.download", e);
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Creates a column-tagged node labelled with the column name and inserts it through the
     * sorting model; used by both download and addConversion.
     */
    private JmDraggableNode addColumnNode(JmDraggableNode rootNode,
            String columnName) {
        JmDraggableNode node = jTree1.generateNode(COLUMN_NAME_NODE_TYPE,
                columnName);
        treeModel.insertNodeInto(node, rootNode);

        return node;
    }

    /**
     * The ConversionItem itself becomes the node's user object, which findConversionNode, the
     * value scans and deleteSelected read back.
     */
    private JmDraggableNode addConversionNode(JmDraggableNode parentNode,
            ConversionItem con) {
        JmDraggableNode node = jTree1.generateNode(CONVERSION_NODE_TYPE, con);
        treeModel.insertNodeInto(node, parentNode);

        return node;
    }

    private void updateConversionNode(JmDraggableNode node, ConversionItem con) {
        node.setUserObject(con);
    }

    /**
     * Walks every leaf of the subtree depth-first, across column boundaries, and returns the first
     * whose user object is the very same ConversionItem instance, not merely an equal one. An
     * update is therefore found only when the event carries the instance that sits in the tree.
     */
    private JmDraggableNode findConversionNode(JmDraggableNode rootNode,
            ConversionItem con) {
        if (rootNode == null)
            return null;

        JmDraggableNode node = (JmDraggableNode) rootNode.getFirstLeaf();
        ConversionItem n = null;

        while (node != null) {
            n = (ConversionItem) node.getUserObject();

            if (n == con)
                return node;

            node = (JmDraggableNode) node.getNextLeaf();
        }

        return null;

    }

    /**
     * Scans only the direct children of the given node, matching the column tag and an exact,
     * case-sensitive label equal to the item's column name; a null or childless node gives null at
     * once.
     */
    private JmDraggableNode findColumnNode(JmDraggableNode rootNode,
            ConversionItem con) {
        if (rootNode == null || rootNode.getChildCount() == 0)
            return null;

        JmDraggableNode node = (JmDraggableNode) rootNode.getFirstChild();

        while (node != null) {

            if (node.objectType.equals(COLUMN_NAME_NODE_TYPE)
                    && node.toString().compareTo(con.getColumnName()) == 0)
                return node;

            node = (JmDraggableNode) node.getNextSibling();
        }

        return null;
    }

    /**
     * Buttons are synced on every press first. A double-click on the root reloads the whole tree,
     * and on any other leaf opens the edit dialog; meta or popup-trigger double-clicks and
     * double-clicks on nodes with children do nothing.
     */
    void jTree1_mousePressed(MouseEvent e) {
        syncButtons();

        JmDraggableNode node = (JmDraggableNode) jTree1.getSelectedNode();

        if (node == null)
            return;

        if (e.getClickCount() == 2) {
            if (e.isMetaDown() || e.isPopupTrigger())
                return;

            if (node.equals(jTree1.getRootNode())) {
                download();
            } else if (node.isLeaf()) {
                editConversion(node);
            }
        }
    }

    @Override
    public void resync() {
        syncButtons();
    }

    @Override
    public void syncButtons() {
        // Both buttons are enabled only when every selected node is a conversion, and edit also
        // needs exactly one selected. Example: two conversions selected enables delete and
        // disables edit; a conversion plus a column disables both.
        DefaultMutableTreeNode[] items = jTree1.getSelectedNodes();
        JmDraggableNode node;

        if (items == null || items.length == 0) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else {
            // Only allow the user to delete selected conversions:
            for (int i = 0; i < items.length; i++) {
                node = (JmDraggableNode) items[i];
                if (!node.objectType.equals(CONVERSION_NODE_TYPE)) {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    return;
                }
            }
            editButton.setEnabled(items.length == 1);
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Unlike syncButtons this looks at one node only and enables both buttons for any non-root
     * leaf without checking its type; add and update call it on the node they have just selected.
     */
    private void updateButtonStatesForNode(JmDraggableNode node) {
        if (node == null || !node.isLeaf() || node.equals(jTree1.getRootNode())) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        }
    }

    /**
     * Prefills a blank item from the selection before opening the add dialog. With a column
     * selected it takes that column and one above its highest child value; with a conversion
     * selected it does the same for the parent column; with nothing or the root selected it stays
     * blank with value 0. Example: children valued 0, 3 and 7 give 8.
     */
    void addButton_actionPerformed(ActionEvent e) {
        NewConversionPanel editor = new NewConversionPanel(
                getConversionsData());
        // The panel listens to its own editor so the saved item comes back through
        // editorEventFired.
        editor.addJmEditorEventListener(this);
        editor.setEditingExistingObject(false);

        JmDraggableNode node;

        node = (JmDraggableNode) jTree1.getSelectedNode();

        ConversionItem toOverride = new ConversionItem();
        toOverride.setColumnName("");
        toOverride.setConvertedValue("");
        toOverride.setValue(0);

        if (node != null) {
            if (node.objectType.equals(COLUMN_NAME_NODE_TYPE)) {
                toOverride.setColumnName(node.toString());
                toOverride.setValue(getHighestValueFromChildren(node));
            } else if (node.objectType.equals(CONVERSION_NODE_TYPE)) {
                toOverride.setColumnName(node.getParent().toString());
                int highest = getHighestValueFromChildren((JmDraggableNode) node
                        .getParent());

                if (highest > Integer.MAX_VALUE || highest < Integer.MIN_VALUE)
                    highest = 0;
                toOverride.setValue(highest);
            }
        }

        editor.setOS(getOS());
        editor.configureObject(toOverride);
        ConfigurationContext.showTheUser(editor, "Add Conversion",
                8, false);
    }

    /**
     * Returns the largest child value plus one, ignoring children with no user object, so a column
     * without conversions gives 0. When the largest value is Integer.MAX_VALUE, adding one would
     * overflow, so the first gap is used instead. Any exception, such as a user object that is not
     * a ConversionItem, is logged and 0 returned.
     */
    private int getHighestValueFromChildren(JmDraggableNode parentNode) {
        try {
            ConversionItem conItem = null;
            JmDraggableNode node = null;
            Enumeration e = null;

            e = parentNode.children();
            int highest = -1;

            while (e.hasMoreElements()) {
                node = (JmDraggableNode) e.nextElement();
                conItem = (ConversionItem) node.getUserObject();

                if (conItem != null) {
                    if (highest < conItem.getValue())
                        highest = conItem.getValue();
                }
            }

            if (highest >= Integer.MAX_VALUE) {
                return getFirstAvailableValueFromChildren(parentNode);
            }

            return ++highest;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(
                    "ConversionsEditorPanel.getHighestValueFromChildren", ex);
        }

        return 0;
    }

    /**
     * Starting from -1, compares each child value only with the one before it and returns one past
     * the previous value at the first step greater than one, so it finds gaps in the order the
     * children sit in the tree. Example: values 0, 1, 4 give 2; values 1, 2 give 0, since 1 is
     * more than one above -1.
     */
    private int getFirstAvailableValueFromChildren(JmDraggableNode parentNode) {

        try {
            ConversionItem conItem = null;
            JmDraggableNode node = null;
            Enumeration e = null;

            e = parentNode.children();
            int highest = -1;

            while (e.hasMoreElements()) {
                node = (JmDraggableNode) e.nextElement();
                conItem = (ConversionItem) node.getUserObject();

                if (conItem != null) {
                    if (highest < conItem.getValue() - 1)
                        return ++highest;
                    highest = conItem.getValue();
                }
            }

            return highest;
        } catch (Exception ex) {
            ConfigurationContext
                    .getLogger()
                    .logSystem(
                            "ConversionsEditorPanel.getFirstAvailableValueFromChildren",
                            ex);
        }

        return 0;
    }

    /**
     * syncButtons enables this button only for a single selected conversion, and
     * updateButtonStatesForNode for a non-root leaf just selected, so the first selected node is
     * the one edited.
     */
    void editButton_actionPerformed(ActionEvent e) {
        JmDraggableNode n = (JmDraggableNode) jTree1.getSelectedNode();

        editConversion(n);
    }

    /**
     * Unlike the add path, the tree node itself goes to configureObject; the saved result returns
     * as an update event.
     */
    private void editConversion(JmDraggableNode node) {
        NewConversionPanel editor = new NewConversionPanel(
                getConversionsData());
        editor.addJmEditorEventListener(this);
        editor.setEditingExistingObject(true);
        editor.setOS(getOS());
        editor.configureObject(node);
        ConfigurationContext.showTheUser(editor, "Edit Conversion",
                8, false);
    }

    /**
     * Routes editor events by id: 1 adds the item to the tree, 2 updates its node, 130 deletes the
     * selection when clearToHandleVisibleEditorEvents allows. Only these three go on to
     * sendUpdatedMessage; other ids and a refused delete return early, and finally still clears
     * the busy indicator. An argument that is not a ConversionItem leaves conItem null, which add
     * and update ignore.
     */
    @Override
    public void editorEventFired(JmEditorEvent je) {
        ConversionItem conItem = null;

        try {
            if (je.arg instanceof ConversionItem)
                conItem = (ConversionItem) je.arg;

            ConfigurationContext.showWorking(true);

            switch (je.id) {
            case 1:
                addConversion(conItem);
                break;
            case 2:
                updateConversion(conItem);
                break;
            case 130:
                if (clearToHandleVisibleEditorEvents())
                    deleteSelected();
                else
                    return;
                break;
            default:
                return;
            }

            sendUpdatedMessage();
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                    "ConversionsEditorPanel.editorEventFired", e);
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Replaces the user object on the matching node, repaints it, expands its column and selects
     * it; when no node matches, a warning is logged and the tree is left unchanged.
     */
    public void updateConversion(ConversionItem conItem) {
        if (conItem == null)
            return;

        JmDraggableNode n = findConversionNode(jTree1.getRootNode(), conItem);

        if (n != null) {
            updateConversionNode(n, conItem);
            jTree1.nodeChanged(n);

            jTree1.openNode((DefaultMutableTreeNode) n.getParent());
            jTree1.selectNode(n);

            updateButtonStatesForNode(n);
        } else {
            ConfigurationContext.getLogger().logSystem(
                    Logger.WARN,
                    "ConversionsEditorPanel.updateConversion",
                    "Cannot find node for update");
        }
    }

    // the item is the parameter exchange object between the actionPanel and the tree panel

    public void addConversion(ConversionItem con) {

        // A column not yet in the tree is created under the root first, so adding to a new column
        // adds two nodes: the column and its leaf.
        if (con == null)
            return;

        JmDraggableNode n = findColumnNode(jTree1.getRootNode(), con);

        if (n == null) {
            n = addColumnNode(jTree1.getRootNode(), con.getColumnName());

            jTree1.openNode(jTree1.getRootNode());
            jTree1.openNode((DefaultMutableTreeNode) n.getParent());
        }

        JmDraggableNode conNode = addConversionNode(n, con);

        ((DefaultTreeModel) jTree1.getModel())
                .nodeStructureChanged(jTree1.getRootNode());

        jTree1.openNode(n);
        jTree1.selectNode(conNode);

        updateButtonStatesForNode(conNode);
    }

    /**
     * Only drops the ConversionsData helper; the next download builds a new one against whichever
     * ObjectServer node is current then.
     */
    @Override
    public boolean reconnect() {
        convData = null;
        return true;
    }

    /**
     * Builds the helper from the current ObjectServer node's connect object, JDBC connection and
     * metadata. With no connection or on an SQL error the user is told and false returned; other
     * failures are logged and give false; only a true result leaves convData set.
     */
    private boolean createOSData() {
        try {
            BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
            ObjectServerConnect osConnect = os.getObjectServerConnect();

            Connection con = os.getConnection();

            if (con == null) {
                DBInteractor.showFailedToConnect("ConversionsEditorPanel");
                return false;
            }

            convData = new ConversionsData(osConnect, con, os
                    .getMetaData());

            return true;
        } catch (SQLException e) {
            DBInteractor.showSQLError(
                    "Failed to get conversion information from the ObjectServer:",
                    "ConversionsEditorPanel", e);
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                    "ConversionsEditorPanel.createOSData", e);
        }

        return false;
    }

    private void deleteSelected() {
        deleteSelected(false);
    }

    /**
     * Asks for confirmation unless silent, with wording by selection size, then handles the
     * selection from last to first, skipping nodes that are not conversions. The first server
     * failure shows an error and stops, so conversions already handled stay deleted and the
     * remaining ones stay in place.
     */
    private void deleteSelected(boolean silent) {
        DefaultMutableTreeNode[] sNodes = jTree1.getSelectedNodes();
        JmDraggableNode node = null;

        if ((sNodes.length == 0))
            return;

        String question = null;

        if (!silent) {
            if (sNodes.length == 1) {
                question = "Are you sure you want to delete the selected conversion?";
            } else {
                question = "Are you sure you want to delete the selected conversions?";
            }

            if (!ShowDialog.askYesNo(null, "Confirmation Required", question))
                return;
        }

        for (int i = sNodes.length - 1; i > -1; i--) {
            node = (JmDraggableNode) sNodes[i];
            if (node != null && node.objectType.equals(CONVERSION_NODE_TYPE)) {
                ConversionItem conItem = (ConversionItem) node.getUserObject();

                try {
                    // The server row is removed first and the node deleted only when that
                    // succeeds, so the tree shows no removal the server refused.
                    if (!convData.removeConversion(conItem.getColumnName(),
                            conItem.getValue())) {
                        ShowDialog
                                .showError(ConfigurationContext
                                        .getApplicationFrame(),
                                        "Error occurred",
                                        "Failed to remove the "
                                                + conItem.getColumnName()
                                                + " conversion.");
                        return;
                    }
                } catch (SQLException e) {
                    DBInteractor.showSQLError(
                            "Failed to remove conversion from the ObjectServer:",
                            "ConversionsEditorPanel.deleteSelected", e);
                    return;
                }

                JmDraggableNode parent = (JmDraggableNode) node.getParent();
                jTree1.deleteNode(node);
                jTree1.openNode(parent);

                // A column emptied by this delete is removed too, and the root is reopened to show
                // the change.
                if (parent.getChildCount() == 0) {
                    jTree1.deleteNode(parent);
                    jTree1.openNode(jTree1.getRootNode());
                }
            }
        }
    }

    /**
     * Builds the panel, loads it and shows it in a bare frame; download catches its own failures,
     * so the frame appears even when loading fails.
     */
    public static void main(String[] args) {
        try {
            ConversionsEditorPanel cep = new ConversionsEditorPanel();
            cep.download();
            JFrame f = new JFrame();
            f.getContentPane().add(cep);
            f.show();
        } catch (Exception e) {
            System.out.println("Exception: " + e.toString());
            e.printStackTrace();
        }
    }
}
