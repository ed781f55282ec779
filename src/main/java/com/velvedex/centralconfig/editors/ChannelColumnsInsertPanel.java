/*
 * Builds a Swing editor where a user picks a database and table from cached ObjectServer metadata,
 * chooses and orders columns in a twin list, and then either copies an insert or update SQL
 * statement or confirms the choice with OK. configureObject loads the metadata and prompt items
 * and fills the database combo. Choosing a database or table then flows through populateTableCombo
 * and populateColumnOptions, which build one ColumnHeadingPanel per column, register it in
 * columnHeadings and mirror the ticks into the twin list. The mode decides which columns are
 * forced or locked, which value editors appear and which statement constructSQL builds. The combo
 * handlers do nothing until the constructor clears populating after jbInit.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.aen.AenTwinListPanel;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestSummaryColumnItem;
import com.velvedex.centralconfig.common.ConversionItem;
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
import com.velvedex.swing.events.JmEditorEvent;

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
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ChannelColumnsInsertPanel extends DefaultEditor
        implements ClipboardOwner {

    /**
     * Verb strings that setMode stores in verb; getTabLabel places the verb between titlePrefix
     * and titlePostfix, giving for example Create Update Statement.
     */
    public static final String INSERT = "Insert";

    public static final String UPDATE = "Update";

    public static final String SELECT = "Select";

    /**
     * Tooltip for a column checkbox when prompted values are offered; setColumnToolTip applies it
     * first, so the primary and no-default tooltips below replace it wherever they apply.
     */
    private final static String TOOLTIP_PROMPTED = "Right click to toggle prompted values";

    private final static String TOOLTIP_PRIMARY_INSERT = "Primary column: must be included";

    private final static String TOOLTIP_PRIMARY_UPDATE = "Primary column: value cannot be updated";

    private final static String TOOLTIP_NODEFAULT_INSERT = "No default column: must be included";

    /**
     * Icons shared by all instances for the four reorder buttons; jbInit sets them on the buttons.
     */
    static ImageIcon top = IconLib.getImageIcon("resources/top_button.gif");
    static ImageIcon bottom = IconLib.getImageIcon("resources/bottom_button.gif");
    static ImageIcon up = IconLib.getImageIcon("resources/up_button.gif");
    static ImageIcon down = IconLib.getImageIcon("resources/down_button.gif");

    ImageIcon selectAllImage = IconLib.loadImageIcon("resources/selectall.gif");
    ImageIcon selectNoneImage = IconLib.loadImageIcon("resources/selectNone.gif");
    /**
     * Kept in step with mode by setMode and read only through getVerb for the tab label.
     */
    String verb = INSERT;

    /**
     * Mode codes. Insert forces primary and no-default columns on, update locks primary columns,
     * and select passes true to the metadata lookups and shows no value editors.
     */
    public static final int MODE_INSERT = 0;
    public static final int MODE_UPDATE = 1;
    public static final int MODE_SELECT = 2;

    /**
     * Defaults to insert. The int constructor sets it before jbInit; a later setMode affects the
     * next column build, the statement and the tab label, but panels already built keep their old
     * mode rules.
     */
    int mode = MODE_INSERT;

    JmHeaderPanel headerPanel = new JmHeaderPanel(" Channel Column Details", "Channel summarys", "resources/sfastrcol.png");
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
     * Taken from the configured OS in configureObject; populateDatabaseCombo and createOSData stop
     * early while it is null.
     */
    private MetaData metaData = null;
    /**
     * Created once by createOSData; reconnect clears it so the next configureObject builds it
     * again.
     */
    private PromptData promptData = null;
    /**
     * Loaded once from promptData and handed to every column panel whose popup stays active;
     * reconnect does not clear it.
     */
    private PromptItem[] cachedPromptItems = null;
    /**
     * Select-all heading panel; populateColumnOptions resets it to null on every rebuild, so every
     * handler checks it for null first.
     */
    private ColumnHeadingPanel selectAll = null;
    /**
     * True until the constructor finishes jbInit, so combo events raised while the UI is being
     * built are ignored; if jbInit throws, it stays true and the combos never react.
     */
    private boolean populating = true;
    /**
     * Copied to each new ColumnHeadingPanel and read by setColumnToolTip; select mode still turns
     * the popup off on each panel.
     */
    private boolean popupActive = true;
    /**
     * Raw text appended after a space to update statements; null means no clause is added.
     */
    private String where = null;
    private String titlePrefix = "Create ";
    private String titlePostfix = " Statement";
    /**
     * Scratch lists rebuilt by populateTwinListFromData: ticked column labels go to the first and
     * unticked ones to the second.
     */
    Vector _assignedUserGroups = new Vector();
    Vector _remainingUserGroups = new Vector();
    /**
     * Replaced in jbInit by the twin list's destination model, so this field and the Selected list
     * share one model; the instance created here is discarded.
     */
    DefaultListModel model = new DefaultListModel();

    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    AenTwinListPanel selectedColsPanel = new AenTwinListPanel();
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder2;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JButton copyButton = new JButton();
    /**
     * Holds one ColumnHeadingPanel per column of the chosen table, in sorted name order; its ticks
     * are what the twin list is rebuilt from and what the statement builders read.
     */
    JPanel holder = new JPanel();

    JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    /**
     * Starts true and is set back to true by configureObject and by OK; only an OK that passes
     * every check sets it false.
     */
    boolean cancelled = true;
    /**
     * Maps each column name to its ColumnHeadingPanel; filled by registerColumnHeading and emptied
     * by clearCaches. Its enumeration order sets the column order in generated statements.
     */
    Hashtable columnHeadings = new Hashtable();
    /**
     * Panels collected by storePanel; emptied on every column rebuild through clearCaches.
     */
    Vector panels = new Vector();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel4 = new JPanel();
    JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout();
    JButton jMoveUp = new JButton();
    JButton jMoveBottom = new JButton();
    JButton jMoveDown = new JButton();
    JButton jMoveTop = new JButton();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    /**
     * Callers read this after the dialog closes; it is true unless OK passed its checks.
     */
    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * Required by ClipboardOwner and does nothing; copyButton_actionPerformed passes null as the
     * owner when setting the clipboard.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
     * Wraps the id and param in a JmEditorEvent with this panel as source; OK fires id 2 with the
     * text OK.
     */
    public void generateEditorEvent(int id, Object param) {
        fireEditorEvent(new JmEditorEvent(this, id, param));
    }

    /**
     * Fills the Selected list with the names of the non-null items whose column name is non-empty,
     * keeping their order; the Available list and the checkboxes are left unchanged. Example:
     * items named Node, empty and Summary give Selected [Node, Summary].
     */
    public void setSelectedColumns(ChannelInterestSummaryColumnItem[] colItems) {
        Vector namedColumns = new Vector();

        for (int indx = 0; indx < colItems.length; indx ++) {
            if ((colItems[indx] != null) && (colItems[indx].getColumnName().length() > 0)) {
                namedColumns.addElement(colItems[indx]);
            }
        }

        namedColumns.trimToSize();
        String[] arrColNames = new String[namedColumns.size()];
        for (int i = 0; i < namedColumns.size(); i++)
            arrColNames[i] = ((ChannelInterestSummaryColumnItem) namedColumns.elementAt(i)).getColumnName();
        selectedColsPanel.setDstList(arrColNames);
    }

    /**
     * Reads the Selected list model in its current order, including any reordering done with the
     * move buttons; each element becomes text through string concatenation. An empty list gives an
     * empty array, which OK treats as no selection.
     */
    public String[] getSelectedColumns() {
        String[] array_label = new String[model.getSize()];
        for (int i = 0; i < model.getSize(); i++) {
            array_label[i] = model.getElementAt(i) + "";
        }
        return array_label;
    }

    /**
     * Ticks each column panel whose label equals one of the given names and unticks all others,
     * then rebuilds both twin lists from the ticks. The checkbox is set directly, so locked boxes
     * change too, and setForInclusion and editor visibility are not updated.
     */
    public void setSelected(String[] array_label) {
        int count = holder.getComponentCount();
        for (int i = 0; i < count; i++) {
            if (holder.getComponent(i) instanceof ColumnHeadingPanel) {
                ColumnHeadingPanel panel_current = (ColumnHeadingPanel) holder.getComponent(i);
                boolean exit = false;
                panel_current.getCheckBox().setSelected(false);
                // The exit flag stops the scan at the first matching name.
                for (int j = 0; ((j < array_label.length) && (! exit)); j++) {
                    if (panel_current.getLabelToDisplay().equals(array_label[j])) {
                        panel_current.getCheckBox().setSelected(true);
                        exit = true;
                    }
                }

            }
        }

        // Rebuilding resets the Selected order to the holder's sorted order.
        populateTwinListFromData();
    }

    /**
     * Moves the selected entry up one place; from the first place it wraps to the end. Example:
     * [A, B, C] with A selected sets index_move_to to 2, removes A to leave [B, C] and appends it,
     * giving [B, C, A] with index 2 selected.
     */
    void jMoveUp_actionPerformed(ActionEvent e) {
        int index_selected = selectedColsPanel.getDstList().getSelectedIndex();
        if (index_selected >= 0) {
            int index_move_to = index_selected - 1;
            Object selectedValue = selectedColsPanel.getDstList().getSelectedValue();

            // index_selected is at least 0 here, so this branch handles only the first entry; size
            // minus one, taken before removal, equals the entry's new last index.
            if (index_selected <= 0) {
                index_move_to = model.getSize() - 1;
                model.removeElementAt(index_selected);
                model.trimToSize();
                model.insertElementAt(selectedValue, model.getSize());
            }
            else {
                model.removeElementAt(index_selected);
                model.insertElementAt(selectedValue, index_move_to);
            }
            // Keeps the moved entry selected so repeated clicks keep moving the same item.
            selectedColsPanel.getDstList().setSelectedIndex(index_move_to);
            model.trimToSize();
          updateSortingButtons();
        }
    }

    /**
     * Mirror of move up in which the last entry wraps to the front. Example: [A, B, C] with C
     * selected removes C and inserts it at 0, giving [C, A, B] with index 0 selected; B at index 1
     * would instead go to index 2.
     */
    void jMoveDown_actionPerformed(ActionEvent e) {
        int index_selected = selectedColsPanel.getDstList().getSelectedIndex();
        if (index_selected < 0)
            return;
        int index_move_to = index_selected + 1;
        Object selectedValue = selectedColsPanel.getDstList().getSelectedValue();
        if (index_selected >= (model.getSize() - 1)) {
            index_move_to = 0;
            model.removeElementAt(index_selected);
            model.trimToSize();
            model.insertElementAt(selectedValue, 0);
        }
        else {
            model.removeElementAt(index_selected);
            model.insertElementAt(selectedValue, index_move_to);
        }
        selectedColsPanel.getDstList().setSelectedIndex(index_move_to);
        model.trimToSize();
        updateSortingButtons();
    }

    /**
     * Has no guard for an empty selection; it relies on updateSortingButtons enabling the button
     * only when an entry after the first is selected.
     */
    void jMoveTop_actionPerformed(ActionEvent e) {
        int index_selected = selectedColsPanel.getDstList().getSelectedIndex();
        Object selectedValue = selectedColsPanel.getDstList().getSelectedValue();

        model.removeElementAt(index_selected);
        model.insertElementAt(selectedValue, 0);
        selectedColsPanel.getDstList().setSelectedIndex(0);
      updateSortingButtons();
    }

    /**
     * Same precondition as move top. Inserting at the size taken after removal appends the entry,
     * and setSelectedValue also scrolls the list to it.
     */
    void jMoveBottom_actionPerformed(ActionEvent e) {
        int index_selected = selectedColsPanel.getDstList().getSelectedIndex();
        Object selectedValue = selectedColsPanel.getDstList().getSelectedValue();

        model.removeElementAt(index_selected);
        model.insertElementAt(selectedValue, model.getSize());
        selectedColsPanel.getDstList().setSelectedValue(selectedValue, true);
        updateSortingButtons();
    }

    /**
     * Enables top and up only when the selection is past the first entry, and down and bottom only
     * when it is before the last. Example: three entries with index 1 selected enable all four,
     * index 2 enables only top and up, and no selection disables all four.
     */
    void updateSortingButtons()
    {
        jMoveTop.setEnabled(false);
        jMoveUp.setEnabled(false);
        jMoveDown.setEnabled(false);
        jMoveBottom.setEnabled(false);
        int indx = selectedColsPanel.getDstList().getSelectedIndex();
        if (indx >= 0) {
            if (indx > 0) {
                jMoveUp.setEnabled(true);
                jMoveTop.setEnabled(true);
            }
            if (indx < (selectedColsPanel.getDstList().getModel().getSize() - 1)) {
                jMoveDown.setEnabled(true);
                jMoveBottom.setEnabled(true);
            }
        }
    }

    /**
     * Called on mouse clicks in the Selected list so the reorder buttons follow a selection made
     * with the mouse.
     */
    void selectedColumnsList_mouseClicked(MouseEvent e) {
        updateSortingButtons();
    }

    /**
     * Builds the UI in insert mode and clears populating only after jbInit succeeds; exceptions
     * are printed, not thrown.
     */
    public ChannelColumnsInsertPanel() {
        try {
            jbInit();
            populating = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setMode runs before jbInit so mode and verb are set before any UI is built.
     */
    public ChannelColumnsInsertPanel(int mode) {
        this.setMode(mode);
        try {
            jbInit();
            populating = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets cancelled. For an OS argument it stores the OS, takes its metadata, creates prompt
     * access and prompt items only when they are not yet made, and fills the database combo; any
     * other argument, null included, does nothing beyond the reset. Exceptions are logged and true
     * is returned either way.
     */
    public boolean configureObject(Object obj) {
        cancelled = true;
        try {
            if (obj instanceof OS) {
                setOS((OS) obj);
                metaData = os.getMetaData();
                if (promptData == null)
                    createOSData();
                // Prompt items load only once prompt access exists, and only while
                // cachedPromptItems is still null.
                if ((promptData != null) && (cachedPromptItems == null))
                    cachedPromptItems = createPromptItems();
                populateDatabaseCombo();
            }
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel",
                    "configureObject: " + ex.toString());
        }

        return true;
    }

    /**
     * Unwraps the node's user object; a null node is passed to the Object overload as null.
     */
    public boolean configureObject(JmDraggableNode node) {
        if (node != null) {
            return configureObject(node.getUserObject());
        } else
            return configureObject((Object)null);
    }

    /**
     * Sets whether the column panels offer the right click prompted values menu.
     *
     * @param active boolean
     */
    public void setPopupActive(boolean active) {
        this.popupActive = active;
    }

    /**
     * Returns whether the column panels offer the right click prompted values menu.
     *
     * @return boolean
     */
    public boolean getPopupActive() {
        return this.popupActive;
    }

    public void setCopyToClipboardButtonVisible(boolean visible) {
        copyButton.setVisible(visible);
    }

    /**
     * String concatenation turns a missing selection into the text null instead of throwing.
     */
    public String getDatabase() {
        return databaseComboBox.getSelectedItem() + "";
    }

    public String getTable() {
        return tableComboBox.getSelectedItem() + "";
    }

    /**
     * Selects the name in the combo, shows it in the read-only label, then rebuilds the tables and
     * columns for it.
     */
    public void setDatabase(String database) {
        databaseComboBox.setSelectedItem(database);
        databaseNonEditLabel.setText(database);
        updateOnDatabaseSelection();
    }

    /**
     * Selects the name in the combo, shows it in the read-only label, then rebuilds the column
     * panels and twin lists.
     */
    public void setTable(String table) {
        tableComboBox.setSelectedItem(table);
        tableNonEditLabel.setText(table);
        updateOnTableSelection();
    }

    public void setWhereClause(String where) {
        this.where = where;
    }

    /**
     * The combo and the read-only label share one grid cell, so one of them is shown depending on
     * the flag.
     */
    public void setDatabaseEnabled(boolean enabled) {
        databaseComboBox.setEnabled(enabled);
        databaseComboBox.setVisible(enabled);
        databaseNonEditLabel.setEnabled(!enabled);
        databaseNonEditLabel.setVisible(!enabled);
    }

    public void setTableEnabled(boolean enabled) {
        tableComboBox.setEnabled(enabled);
        tableComboBox.setVisible(enabled);
        tableNonEditLabel.setEnabled(!enabled);
        tableNonEditLabel.setVisible(!enabled);
    }

    /**
     * Splits the column panels in holder by checkbox state: ticked labels fill Selected and
     * unticked ones Available, each in holder order, which is sorted by name. Any custom order in
     * Selected is lost. Example: panels A ticked, B unticked and C ticked give Selected [A, C] and
     * Available [B].
     */
    void populateTwinListFromData() {
        _assignedUserGroups.clear();
        _remainingUserGroups.clear();
        int count = holder.getComponentCount();
        for (int i = 0; i < count; i++) {
            if (holder.getComponent(i) instanceof ColumnHeadingPanel) {
                ColumnHeadingPanel panel_current = (ColumnHeadingPanel) holder.getComponent(i);
                if (panel_current.getCheckBox().isSelected()) {
                    _assignedUserGroups.add(panel_current.getLabelToDisplay());
                } else {
                    _remainingUserGroups.add(panel_current.getLabelToDisplay());
                }
            }
        }

        String[] array_remaining = new String[_remainingUserGroups.size()];

        for (int i = 0; i < _remainingUserGroups.size(); i++) {
            array_remaining[i] = _remainingUserGroups.elementAt(i) + "";
        }

        String[] array_assigned = new String[_assignedUserGroups.size()];

        for (int i = 0; i < _assignedUserGroups.size(); i++) {
            array_assigned[i] = _assignedUserGroups.elementAt(i) + "";
        }

        selectedColsPanel.setDstList(array_assigned);
        selectedColsPanel.setSrcList((array_remaining));
    }

    void setDataFromTwinList() {
    }

    /**
     * Reads every prompt row into a PromptItem array sized from the last row number, so the result
     * set must be scrollable. Example: three rows put the cursor on row 3, giving a length-3 array
     * filled in row order. Returns null when no result set comes back or on any error; the finally
     * block closes the result set and clears the working indicator on every path.
     */
    private PromptItem[] createPromptItems() throws Exception {
        ResultSet rs = null;
        try {
            ConfigurationContext.showWorking(true);
            rs = promptData.getAllPrompts();
            if (rs == null)
                return null;

            // Jumping to the last row gives the count; an empty set leaves getRow at 0 and yields
            // an empty array.
            rs.last();
            PromptItem[] items = new PromptItem[rs.getRow()];
            PromptItem item = null;
            // Rewinds so the loop below starts at the first row.
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                item = new PromptItem(rs.getString("Name"),
                        rs.getString("Prompt"),
                        rs.getString("Default"),
                        rs.getString("Value"),
                        rs.getInt("Type"), null);
                items[count++] = item;
            }
            return items;
        } catch (SQLException ex1) {
            DBInteractor.showSQLError("Failed to get information about prompts from the ObjectServer:",
                    "ChannelColumnsInsertPanel.createPromptItems", ex1);
            return null;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel",
                    "createPromptItems: " + ex.toString());
            return null;
        } finally {
            DBInteractor.closeResultSet(rs);
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Builds promptData from the connection of the current ObjectServer node held by
     * ConfigurationContext, not from the OS passed to configureObject. Returns false without
     * metadata, without a connection or on any exception, leaving promptData null so a later
     * configureObject tries again.
     */
    private boolean createOSData() throws Exception {
        try {
            if (metaData == null) {
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel",
                        "createOSData: No MetaData object supplied.");
                return false;
            }

            BasicOS curOSNode = ConfigurationContext.getCurrentObjectServerNode();
            Connection conn = curOSNode.getConnection();
            ObjectServerConnect osConnection = curOSNode.getObjectServerConnect();

            if (conn == null) {
                DBInteractor.showFailedToConnect("GroupsPanel");
                return false;
            }

            promptData = new PromptData(osConnection, conn);

            return true;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel",
                    "createOSData: " + ex.toString());
            return false;
        }
    }

    /**
     * Drops prompt access so the next configureObject recreates it; cached prompt items and
     * metadata are kept, and true is returned.
     */
    public boolean reconnect() {
        this.promptData = null;
        return true;
    }

    /**
     * Fills the database combo with the sorted cached database names, passing true to the metadata
     * only in select mode. With no metadata or no names the combo keeps its contents; exceptions
     * are logged.
     */
    private void populateDatabaseCombo() {
        try {
            if (metaData == null)
                return;
            String[] array = null;
            switch (mode) {
                case MODE_SELECT:
                    array = metaData.getCachedDatabases(true);
                    break;
                default:
                    array = metaData.getCachedDatabases(false);
                    break;
            }
            if (array == null)
                return;
            array = Lib.sortTextArray(array);
            Lib.updateComboBoxContents(databaseComboBox, array);
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel.populateDatabaseCombo",
                    "Exception: " + ex.toString());
        }
    }

    /**
     * Fills the table combo with the sorted cached tables for the selected database, using the
     * same select-mode flag. When the lookup gives null, the table combo, the column panels and
     * the caches are all cleared so no columns from an earlier table remain.
     */
    private void populateTableCombo() {
        try {
            String database = (String) databaseComboBox.getSelectedItem();
            String[] array = null;
            switch (mode) {
                case MODE_SELECT:
                    array = metaData.getCachedTables(database, true);
                    break;
                default:
                    array = metaData.getCachedTables(database, false);
                    break;
            }
            if (array == null) {
                tableComboBox.removeAllItems();
                holder.setVisible(false);
                holder.removeAll();
                clearCaches();
                return;
            }

            array = Lib.sortTextArray(array);
            Lib.updateComboBoxContents(tableComboBox, array);
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelColumnsInsertPanel",
                    "populateTableCombo: " + ex.toString());
        }
    }

    /**
     * Rebuilds one ColumnHeadingPanel per column of the selected database and table, sorted by
     * name, then rebuilds the twin lists. Each panel gets an editor, a tick state and lock from
     * the mode and key flags, a tooltip and the shared mouse adapter, and is registered under its
     * name.
     */
    private void populateColumnOptions() {
        try {
            String selectedDatabase = (String) databaseComboBox.getSelectedItem();
            String selectedTable = (String) tableComboBox.getSelectedItem();


            // An empty database clears both combos and the panels; this return, like the one
            // below, skips the twin-list rebuild at the end of the method.
            if ((selectedDatabase == null) || (selectedDatabase.length() == 0)) {
                databaseComboBox.removeAllItems();
                tableComboBox.removeAllItems();
                holder.removeAll();
                return;
            }

            if ((selectedTable == null) || (selectedTable.length() == 0)) {
                tableComboBox.removeAllItems();
                holder.removeAll();
                return;
            }

            String[] columns = metaData.getCachedColumns(selectedDatabase,
                    selectedTable,
                    (mode == ChannelColumnsInsertPanel.MODE_SELECT));
            // A null column list returns here and leaves the existing panels and caches in place.
            if (columns == null)
                return;
            columns = Lib.sortTextArray(columns);
            // Holder is hidden while it is cleared and refilled, and the caches are cleared with
            // it so columnHeadings names only current panels.
            holder.setVisible(false);
            holder.removeAll();
            clearCaches();

            selectAll = null;
            ConversionItem[] conversions = null;

            // Conversion pick lists are looked up only for alerts.status, compared without regard
            // to case.
            boolean usingAlerts = selectedDatabase.equalsIgnoreCase("alerts") &&
                    selectedTable.equalsIgnoreCase("status");

            JComponent specificEditor = null;
            ConversionCellRenderer conversionCellRenderer = null;
            ColumnMetaItem column = null;
            int dataType = 0;
            // One mouse adapter is shared by every checkbox built in this pass.
            ChannelColumnsInsertPanel_column_mouseAdapter mouseAdapter = new ChannelColumnsInsertPanel_column_mouseAdapter(this);
            for (int i = 0; i < columns.length; i++) {
                boolean primary = false;
                boolean noDefault = false;
                ColumnHeadingPanel column_dialog = new ColumnHeadingPanel();
                column_dialog.setPopupActive(this.popupActive);

                specificEditor = null;
                column_dialog.setLabelToDisplay(columns[i]);
                column = metaData.getCachedColumnMeta(selectedDatabase, selectedTable, columns[i]);
                // Select mode shows an empty label instead of a value editor and turns the prompt
                // popup off.
                if (mode == MODE_SELECT) {
                    specificEditor = new JLabel();
                    column_dialog.setPopupActive(false);
                } else {
                    // While usingAlerts is true, conversions is reassigned for every column;
                    // otherwise it stays null for the whole build.
                    if (usingAlerts)
                        conversions = metaData.getCachedConversions(columns[i]);
                    // Columns with conversions get a combo of ConversionItem entries drawn by one
                    // renderer shared across the table.
                    if ((conversions != null) && (conversions.length > 0)) {
                        JComboBox cbx = new JComboBox();
                        if (conversionCellRenderer == null)
                            conversionCellRenderer = new ConversionCellRenderer();
                        cbx.setRenderer(conversionCellRenderer);
                        for (int j = 0; j < conversions.length; j++) {
                            cbx.addItem(conversions[j]);
                        }
                        specificEditor = cbx;
                    } else {
                        // Other columns get an editor chosen by data type code, or a label naming
                        // the type when getColumnDataTypeEditor returns null.
                        dataType = column.getDataType();
                        specificEditor = getColumnDataTypeEditor(dataType);

                        if (specificEditor == null)
                            specificEditor = new JLabel(MetaData.getColumnDataTypeAsString(dataType));
                    }
                }

                primary = column.getIsPrimaryKey();
                noDefault = column.getIsNoDefault();

                column_dialog.setSpecificEditor(specificEditor);
                // Only panels whose popup is still active receive the prompt items; select mode
                // switched it off above.
                if (column_dialog.isPopupActive()) {
                    column_dialog.setPromptValues(cachedPromptItems);
                }
                column_dialog.setLabelToDisplay(columns[i]);
                // Order matters because setColumnSelected ignores disabled checkboxes: insert mode
                // ticks a key column before locking it, and update mode unticks before locking
                // primary columns. Example: in insert mode a no-default column ends ticked and
                // locked; in update mode it ends unticked but editable, while a primary column
                // ends unticked and locked.
                if ((primary) || (noDefault)) {
                    if (mode == MODE_SELECT) {
                        column_dialog.getCheckBox().setEnabled(true);
                        setColumnSelected(column_dialog, true);
                    } else if (mode == MODE_INSERT) {
                        setColumnSelected(column_dialog, true);
                        column_dialog.getCheckBox().setEnabled(false);
                    } else if (mode == MODE_UPDATE) {
                        setColumnSelected(column_dialog, false);
                        if (primary) {
                            column_dialog.getCheckBox().setEnabled(false);
                        }
                    }
                } else {
                    // Ordinary columns start unticked, except in select mode where they start
                    // ticked.
                    if (mode != MODE_SELECT) {
                        setColumnSelected(column_dialog, false);
                    }
                    else {
                        setColumnSelected(column_dialog, true);
                    }
                }
                setColumnToolTip(column_dialog, mode, primary, noDefault);

                column_dialog.getCheckBox().addMouseListener(mouseAdapter);
                // When isEditingExistingObject returns false, every checkbox ends unticked here,
                // locked key columns included, so the twin list starts with nothing selected.
                if (! this.isEditingExistingObject()) {
                    column_dialog.getCheckBox().setSelected(false);
                }
                registerColumnHeading(columns[i], column_dialog);
                holder.add(column_dialog);
            }
            // The holder ends hidden; its panels carry each column's state, which the twin lists
            // show.
            holder.setVisible(true);

            holder.setVisible(false);
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ChannelColumnsInsertPanel.populateColumnOptions", ex);
        }
        // Runs after a completed build or a logged exception, but not after the early returns
        // above.
        populateTwinListFromData();
    }

    /**
     * Sets the prompted tooltip first when popups are active, then lets the mode rules replace it.
     * In insert mode a primary column shows the primary text even if it is also no-default; in
     * update mode only primary columns get a tooltip; select mode adds nothing further.
     */
    private void setColumnToolTip(ColumnHeadingPanel column_dialog, int mode, boolean primary, boolean noDefault) {
        if (getPopupActive()) {
            column_dialog.getCheckBox().setToolTipText(TOOLTIP_PROMPTED);
        }
        if (mode == MODE_INSERT) {
            if (primary) {
                column_dialog.getCheckBox().setToolTipText(TOOLTIP_PRIMARY_INSERT);
            } else if (noDefault) {
                column_dialog.getCheckBox().setToolTipText(TOOLTIP_NODEFAULT_INSERT);
            }
        } else if (mode == MODE_UPDATE) {
            if (primary) {
                column_dialog.getCheckBox().setToolTipText(TOOLTIP_PRIMARY_UPDATE);
            }
        }
    }

    /**
     * Registration is what makes a panel visible to the statement builders and to the select all
     * and none actions.
     */
    private void registerColumnHeading(Object columnName, ColumnHeadingPanel panel) {
        columnHeadings.put(columnName, panel);
    }

    /**
     * Adds a panel once and ignores repeats.
     */
    public void storePanel(JPanel panel) {
        if (!panels.contains(panel))
            panels.addElement(panel);
    }

    void clearCaches() {
        panels.removeAllElements();
        columnHeadings.clear();
    }

    /**
     * Maps a metadata data type code to a new editor: codes 0 and 16 get spinners over the full
     * int and long ranges, 5, 12 and 17 non-negative spinners, 1 a date spinner, 2, 10 and 14 text
     * fields and 13 a checkbox. Any other code gives null, which populateColumnOptions replaces
     * with a label naming the type.
     */
    public JComponent getColumnDataTypeEditor(int dataType) {

        switch (dataType) {
            case 0:
                return new JmNumberSpinner(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
            case 1:
                return new JSpinner(new SpinnerDateModel());
            case 2:
                return new JTextField();
            case 5:
                return new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);
            case 10:
                return new JTextField();
            case 12:
                return new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);
            case 13:
                return new JCheckBox();
            case 14:
                return new JTextField();
            case 16:
                return new JmNumberSpinner(0L, Long.MIN_VALUE, Long.MAX_VALUE, 1L);
            case 17:
                return new JmNumberSpinner(0L, 0L, Long.MAX_VALUE, 1L);
            default:
                return null;
        }
    }

    /**
     * Counts registered columns whose checkbox is ticked; the statement builders use it to tell
     * when the last ticked column has been written.
     */
    private int getColumnsSelectedCount() {
        String column = null;
        int i = 0;
        Enumeration columnKeys = columnHeadings.keys();
        while (columnKeys.hasMoreElements()) {
            column = (String) columnKeys.nextElement();
            ColumnHeadingPanel columnPanel = getColumnHeadingForColumn(column);
            if (columnPanel.getCheckBox().isSelected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Joins ticked column names with commas in Hashtable enumeration order, which need not match
     * the Selected list order. The count test stops a comma after the last ticked column even when
     * unticked keys follow. Example: keys A, B, C with A and B ticked give a count of 2; after A i
     * is 0, so a comma follows, and after B i is 1, so none, giving A,B.
     */
    private String getListOfColumns() {
        String list = "";
        int columnsSelectedCount = getColumnsSelectedCount();
        int i = 0;
        String column = null;
        ColumnHeadingPanel columnPanel = null;
        Enumeration columnKeys = columnHeadings.keys();
        while (columnKeys.hasMoreElements()) {
            column = (String) columnKeys.nextElement();
            columnPanel = getColumnHeadingForColumn(column);
            if ((columnPanel == null) || (!(columnPanel.getCheckBox().isSelected()))) {
                continue;
            }
            list = list.concat(column);
            if (columnKeys.hasMoreElements() && (i < columnsSelectedCount - 1)) {
                list = list.concat(",");
            }
            i++;
        }
        return list;
    }

    /**
     * Formats the editor text as an SQL literal for the column's data type from cached metadata;
     * missing metadata throws, which the callers catch.
     */
    private String convertValueToSQL(String database, String table, String column, String value) {
        value = DBInteractor.makeSQLValue(value, metaData.getCachedColumnMeta(database, table, column).getDataType());
        return value;
    }

    /**
     * Builds the values part in the same enumeration order as getListOfColumns, so names and
     * values line up as long as columnHeadings is not changed between the two calls. A null editor
     * value becomes an empty string before formatting; any exception is printed and null returned.
     */
    private String getListOfValues() {
        try {
            String list = "";
            int columnsSelectedCount = getColumnsSelectedCount();
            int i = 0;
            String column = null;
            String value = null;
            ColumnHeadingPanel columnPanel = null;
            String database = (String) databaseComboBox.getSelectedItem();
            String table = (String) tableComboBox.getSelectedItem();
            Enumeration columnKeys = columnHeadings.keys();
            while (columnKeys.hasMoreElements()) {
                column = (String) columnKeys.nextElement();
                columnPanel = getColumnHeadingForColumn(column);
                if (columnPanel.getCheckBox().isSelected()) {
                    ColumnHeadingPanel panel = (ColumnHeadingPanel) columnHeadings.get(column);
                    value = panel.getEditorValue();
                    if (value == null)
                        value = "";
                    list = list.concat(convertValueToSQL(database, table, column, value));
                    if (columnKeys.hasMoreElements() && (i < columnsSelectedCount - 1)) {
                        list = list.concat(",");
                    }
                    i++;
                }
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same walk as getListOfValues, producing name = value pairs separated by a comma and a space,
     * such as A = x, B = y with each value formatted for its column type.
     */
    private String getListOfColumnsAndValues() {
        try {
            String list = "";
            int columnsSelectedCount = getColumnsSelectedCount();
            int i = 0;
            String column = null;
            String value = null;
            ColumnHeadingPanel columnPanel = null;
            String database = (String) databaseComboBox.getSelectedItem();
            String table = (String) tableComboBox.getSelectedItem();
            Enumeration columnKeys = columnHeadings.keys();
            while (columnKeys.hasMoreElements()) {
                column = (String) columnKeys.nextElement();
                columnPanel = getColumnHeadingForColumn(column);
                if (columnPanel.getCheckBox().isSelected()) {
                    ColumnHeadingPanel panel = (ColumnHeadingPanel) columnHeadings.get(column);
                    value = panel.getEditorValue();
                    if (value == null)
                        value = "";
                    list = list.concat(column + " = " + convertValueToSQL(database, table, column, value));
                    if (columnKeys.hasMoreElements() && (i < columnsSelectedCount - 1)) {
                        list = list.concat(", ");
                    }
                    i++;
                }
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds insert into database.table (columns) values (values) from the combos and the ticked
     * columns. If getListOfValues returns null, concat throws and the catch returns an empty
     * string.
     */
    private String constructInsertStatement() {
        try {
            String insert = "insert into ";
            insert = insert + (String) databaseComboBox.getSelectedItem() + "." + (String) tableComboBox.getSelectedItem();
            insert = insert.concat(" (");
            insert = insert.concat(getListOfColumns());
            insert = insert.concat(") values (");
            insert = insert.concat(getListOfValues());
            insert = insert.concat(")");
            return insert;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Builds update database.table set followed by the pairs, then appends the where clause text
     * after a space when one was set; exceptions give an empty string.
     */
    private String constructUpdateStatement() {
        try {
            String update = "update ";
            update = update + (String) databaseComboBox.getSelectedItem() + "." + (String) tableComboBox.getSelectedItem();
            update = update.concat(" set ").concat(getListOfColumnsAndValues());
            if (where != null)
                update = update.concat(" ").concat(where);
            return update;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private String constructSelectStatement() {
        return null;
    }

    /**
     * Picks the builder by mode; an unknown mode returns the empty string.
     */
    private String constructSQL() {
        String sql = "";
        switch (mode) {
            case MODE_INSERT:
                sql = constructInsertStatement();
                break;
            case MODE_UPDATE:
                sql = constructUpdateStatement();
                break;
            case MODE_SELECT:
                sql = constructSelectStatement();
                break;
        }
        return sql;
    }

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/sfasttrack.png");
    }

    /**
     * Example: the default prefix and postfix in update mode give Create Update Statement.
     */
    public String getTabLabel() {
        return titlePrefix + this.getVerb() + titlePostfix;
    }

    /**
     * Replaces both ends used by getTabLabel.
     */
    public void setTitleEnds(String titlePrefix, String titlePostfix) {
        this.titlePrefix = titlePrefix;
        this.titlePostfix = titlePostfix;
    }

    /**
     * Lays out the header at the top, a Table row with the database and table combos each stacked
     * on a hidden read-only label, the twin list with reorder buttons in the centre, and copy, OK
     * and Cancel at the bottom. The combo listeners attached here are ignored until the
     * constructor clears populating.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder2.setTitle("Columns");
        databaseComboBox.setBorder(BorderFactory.createEtchedBorder());
        databaseComboBox.setOpaque(false);
        databaseComboBox.addActionListener(new ChannelColumnsInsertPanel_databaseComboBox_actionAdapter(this));
        databaseNonEditLabel.setBorder(databaseComboBox.getBorder());
        databaseNonEditLabel.setOpaque(false);
        databaseNonEditLabel.setText("database name");
        tableComboBox.setBorder(BorderFactory.createEtchedBorder());
        tableComboBox.setOpaque(false);
        tableComboBox.addActionListener(new ChannelColumnsInsertPanel_tableComboBox_actionAdapter(this));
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
        setPreferredSize(new Dimension(400, 590));
        setLayout(borderLayout3);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(452, 54));
        jPanel1.setLayout(gridBagLayout1);
        jPanel5.setLayout(flowLayout1);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ChannelColumnsInsertPanel_cancelButton_actionAdapter(this));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ChannelColumnsInsertPanel_okButton_actionAdapter(this));
        setShaded(true);
        setSolidFill(true);
        setInstalled(false);
        setMinimumSize(new Dimension(400, 500));
        // These size calls replace the 400 by 590 preferred size set earlier in this method.
        setPreferredSize(new Dimension(400, 500));
        setMaximumSize(new Dimension(32768, 32768));
        setOpaque(true);
        jPanel5.setOpaque(false);
        jLabel5.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel5.setText(".");
        titledBorder1.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
        titledBorder1.setTitle("Table");
        jPanel2.setBorder(titledBorder2);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout1);
        titledBorder2.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
        jPanel3.setLayout(borderLayout2);
        jPanel3.setOpaque(false);
        copyButton.setOpaque(false);
        copyButton.setMnemonic('T');
        copyButton.setText("To Clipboard");
        copyButton.addActionListener(new ChannelColumnsInsertPanel_copyButton_actionAdapter(this));
        holder.setLayout(verticalFlowLayout1);
        jMenuItem1.setMnemonic('P');
        jMenuItem1.setText("Use Prompted Value");
        jMenuItem1.addActionListener(new ChannelColumnsInsertPanel_jMenuItem1_actionAdapter(this));
        jPanel4.setLayout(verticalFlowLayout2);
        jPanel4.setMinimumSize(new Dimension(32, 64));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(32, 64));
        selectedColsPanel.setSourceListName("Available");
        selectedColsPanel.setDestinationListName("Selected");
        selectedColsPanel.setBorder(null);
        holder.setBorder(null);
        jMoveUp.setMaximumSize(new Dimension(28, 28));
        jMoveUp.setMinimumSize(new Dimension(28, 28));
        jMoveUp.setOpaque(false);
        jMoveUp.setPreferredSize(new Dimension(28, 28));
        jMoveUp.setToolTipText("Move selection up one place");
        jMoveUp.setText("");
        jMoveUp.addActionListener(new ChannelColumnsInsertPanel_jMoveUp_actionAdapter(this));
        jMoveUp.setIcon(up);
        jMoveBottom.setMaximumSize(new Dimension(28, 28));
        jMoveBottom.setMinimumSize(new Dimension(28, 28));
        jMoveBottom.setOpaque(false);
        jMoveBottom.setPreferredSize(new Dimension(28, 28));
        jMoveBottom.setToolTipText("Move selection to the bottom");
        jMoveBottom.setMargin(new Insets(0, 0, 0, 0));
        jMoveBottom.setText("");
        jMoveBottom.addActionListener(new ChannelColumnsInsertPanel_jMoveBottom_actionAdapter(this));
        jMoveBottom.setIcon(bottom);
        jMoveDown.setMaximumSize(new Dimension(28, 28));
        jMoveDown.setMinimumSize(new Dimension(28, 28));
        jMoveDown.setOpaque(false);
        jMoveDown.setPreferredSize(new Dimension(28, 28));
        jMoveDown.setToolTipText("Move selection down one place");
        jMoveDown.setMnemonic('0');
        jMoveDown.setText("");
        jMoveDown.addActionListener(new ChannelColumnsInsertPanel_jMoveDown_actionAdapter(this));
        jMoveDown.setIcon(down);
        jMoveTop.setMaximumSize(new Dimension(28, 28));
        jMoveTop.setMinimumSize(new Dimension(28, 28));
        jMoveTop.setIcon(top);
        jMoveTop.setOpaque(false);
        jMoveTop.setPreferredSize(new Dimension(28, 28));
        jMoveTop.setToolTipText("Move selection to the top");
        jMoveTop.setMargin(new Insets(0, 0, 0, 0));
        jMoveTop.setText("");
        jMoveTop.addActionListener(new ChannelColumnsInsertPanel_jMoveTop_actionAdapter(this));
        jLabel1.setText("   ");
        jLabel2.setText(" ");
        jPanel5.add(copyButton, null);
        jPanel5.add(okButton, null);
        jPanel5.add(cancelButton, null);
        add(jPanel3, BorderLayout.CENTER);
        // The dot label sits in column 1 between the database combo in column 0 and the table
        // combo in column 2.
        jPanel1.add(jLabel5, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 16, 0));
        jPanel1.add(tableComboBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 12), 152, 2));
        jPanel1.add(tableNonEditLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 12), 152, 2));
        jPanel1.add(databaseComboBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 4, 0), 152, 2));
        jPanel1.add(databaseNonEditLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 4, 0), 152, 2));
        // The read-only labels stay hidden until setDatabaseEnabled or setTableEnabled is called
        // with false.
        databaseNonEditLabel.setVisible(false);
        tableNonEditLabel.setVisible(false);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(jLabel1, null);
        jPanel4.add(jLabel2, null);
        jPanel4.add(jMoveTop, null);
        jPanel4.add(jMoveUp, null);
        jPanel4.add(jMoveDown, null);
        jPanel4.add(jMoveBottom, null);
        jPanel3.add(jPanel1, BorderLayout.NORTH);
        add(headerPanel, BorderLayout.NORTH);
        add(jPanel5, BorderLayout.SOUTH);
        jPopupMenu1.add(jMenuItem1);
        jPanel2.add(selectedColsPanel, BorderLayout.CENTER);

        // Must follow the twin list's creation: from here on the move handlers and
        // getSelectedColumns work on the Selected list's own model. The cast requires that model
        // to be a DefaultListModel.
        model = (DefaultListModel) selectedColsPanel.getDstList().getModel();
        selectedColsPanel.getDstList().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                selectedColumnsList_mouseClicked(e);
            }
        });

        // Nothing is selected yet, so all four reorder buttons start disabled.
        updateSortingButtons();
    }

    /**
     * Marks the panel cancelled and asks the context to dispose the window that contains it.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        cancelled = true;
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Ignored while populating; otherwise rebuilds tables and columns for the new database.
     * populating is already false whenever the assignment after the call is reached.
     */
    void databaseComboBox_actionPerformed(ActionEvent e) {
        if (populating)
            return;
        updateOnDatabaseSelection();
        populating = false;
    }

    void tableComboBox_actionPerformed(ActionEvent e) {
        if (populating)
            return;
        updateOnTableSelection();
        populating = false;
    }

    /**
     * The table list comes first so the column rebuild reads the table combo's new selection.
     */
    void updateOnDatabaseSelection() {
        populateTableCombo();
        updateOnTableSelection();
    }

    /**
     * Rebuilds the column panels, whose last step already rebuilds the twin lists; when
     * isEditingExistingObject returns false they are rebuilt once more. Invalidate and revalidate
     * bracket the change so the layout is redone.
     */
    void updateOnTableSelection() {
        holder.invalidate();
        populateColumnOptions();
        if (! this.isEditingExistingObject()) {
            this.populateTwinListFromData();
        }
        holder.revalidate();
    }

    private String getVerb() {
        return verb;
    }

    /**
     * Stores the mode and its verb; an unknown code keeps the previous verb.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case ChannelColumnsInsertPanel.MODE_INSERT:
                verb = ChannelColumnsInsertPanel.INSERT;
                break;
            case ChannelColumnsInsertPanel.MODE_UPDATE:
                verb = ChannelColumnsInsertPanel.UPDATE;
                break;
            case ChannelColumnsInsertPanel.MODE_SELECT:
                verb = ChannelColumnsInsertPanel.SELECT;
                break;
        }
    }

    /**
     * True when the Selected list has at least one entry.
     */
    public boolean columnsSelected() {
        if (getSelectedColumns().length == 0) {
            return false;
        }

        return true;
    }

    /**
     * Returns false only when the Selected list is empty, after a warning. For alerts.status it
     * looks for ServerSerial, ServerName, Serial and Severity: all four pass silently, and any
     * other mix shows advice but still returns true. Example: Serial and Severity alone skip the
     * severity note and show the ServerName and ServerSerial warning.
     */
    private boolean checkSelection() {
        String[] array_selected = this.getSelectedColumns();
        if (array_selected.length == 0) {
            ShowDialog.showWarning(null, "Configuration Check", " You have not selected any columns.");
            return false;
        }

        boolean serverSerial = false;
        boolean serial = false;
        boolean serverName = false;
        boolean severity = false;
        // Calls toString on both selections, so both combos must have one;
        // okButton_actionPerformed checks that before calling.
        if ((databaseComboBox.getSelectedItem().toString().equals("alerts")) &&
            (tableComboBox.getSelectedItem().toString().equals("status"))) {
            for ( int i = 0; i < array_selected.length; i ++ ) {
                      if (array_selected[i].equals("ServerSerial")) {
                          serverSerial = true;
                      }
                      if (array_selected[i].equals("ServerName")) {
                        serverName = true;
                    }
                      if (array_selected[i].equals("Serial")) {
                        serial = true;
                    }
                      if (array_selected[i].equals("Severity")) {
                        severity = true;
                    }
                }
            if ((serverSerial) && (serial) && (serverName) && (severity)) {
                return true;
            }

            if (!severity) {
                ShowDialog.showMessage(null,
                                       "Configuration Check",
                                       "Without Severity, the Netcool Accelerated Event Notification Client will be unable to display color.");
            }

            // With both server fields present the check ends here, at most with a hint to add
            // Serial.
            if ((serverSerial) && (serverName)) {
                if (!serial) {
                    ShowDialog.showMessage(null,
                                           "Configuration Check",
                                           "You may also want to include Serial when accessing data from alerts.status.");
                }
                return true;
            }

            if (serial) {
                ShowDialog.showWarning(null,
                                       "Configuration Check",
                                       "It is suggested that you include ServerName, ServerSerial when accessing data from alerts.status.");
            }

            // Only when none of the three key columns is chosen does this fuller suggestion
            // appear; ServerSerial or ServerName alone gets no key column warning.
            if (!serverSerial && !serverName && !serial ) {
                ShowDialog.showWarning(null,
                                       "Configuration Check",
                                       "It is suggested that you include ServerName, ServerSerial and possibly Serial when accessing data from alerts.status.");
            }
        }

        return true;
    }

    /**
     * Requires a database, a table and at least one Selected column. On success it clears
     * cancelled, fires editor event 2 with OK so listeners can read the selection, then disposes
     * the parent; any failed check leaves cancelled true. The empty check here stops before
     * checkSelection's own empty-list warning.
     */
    void okButton_actionPerformed(ActionEvent e) {
        cancelled = true;
        if ((databaseComboBox.getSelectedIndex() == - 1) ||
                (tableComboBox.getSelectedIndex() == - 1)) {
            ShowDialog.showError(null, "Incorrect Statement", "You must select a database and table.");
            return;
        }
        if (!columnsSelected()) {
            ShowDialog.showWarning(null, "Configuration Check", " You have not selected any columns.");
            return;
        }

        if (checkSelection()) {
            cancelled = false;
            this.generateEditorEvent(2, "OK");
            ConfigurationContext.panelDisposeParent(this);
        }
    }

    public void editingStopped(ChangeEvent e) {
    }

    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * Builds SQL for the current mode and puts it on the system clipboard. Only a null statement
     * is refused: in select mode constructSelectStatement returns null, so this error dialog is
     * shown, while an empty string from a failed build is still copied.
     */
    void copyButton_actionPerformed(ActionEvent e) {
        String sql = constructSQL();
        if (sql == null) {
            ShowDialog.showError(null, "Incorrect Statement", "You must select at least one column.");
            return;
        }

        StringSelection stringSelection = new StringSelection(sql);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection,
                              null);
    }

    void jMenuItem1_actionPerformed(ActionEvent e) {

    }

    /**
     * Ticks every unlocked column in each mode, and in select mode also unticks selectAll when
     * present; locked columns keep their state because setColumnSelected skips them.
     */
    void selectAllButton_actionPerformed(ActionEvent e) {
        switch (mode) {
            case MODE_INSERT:
                selectTickAll(true);
                break;
            case MODE_UPDATE:
                selectTickAll(true);
                break;
            case MODE_SELECT:
                selectTickAll(true);
                if ((selectAll != null) && (selectAll.getCheckBox().isSelected())) {
                    selectAll.getCheckBox().setSelected(false);
                }
                break;
        }
    }

    /**
     * Unticks every unlocked column; select mode also unticks selectAll when present.
     */
    void selectNoneButton_actionPerformed(ActionEvent e) {
        switch (mode) {
            case MODE_INSERT:
                selectTickAll(false);
                break;
            case MODE_UPDATE:
                selectTickAll(false);
                break;
            case MODE_SELECT:
                selectTickAll(false);
                if (selectAll != null)
                    selectAll.getCheckBox().setSelected(false);
                break;
        }
    }

    /**
     * Walks every registered column name, so only the panels of the current table are affected.
     */
    private void selectTickAll(boolean selected) {
        Enumeration columnKeys = columnHeadings.keys();
        while (columnKeys.hasMoreElements()) {
            setColumnSelected((String) columnKeys.nextElement(), selected);
        }
    }

    /**
     * Looks up the panel by name; an unregistered name yields null, on which the next overload
     * throws a NullPointerException.
     */
    private void setColumnSelected(String column, boolean value) {
        setColumnSelected(getColumnHeadingForColumn(column), value);
    }

    /**
     * Reapplies the panel's current tick to its inclusion flag and editor visibility; used after a
     * click has already toggled the box.
     */
    private void setColumnSelected(ColumnHeadingPanel column) {
        setColumnSelected(column, column.getCheckBox().isSelected());
    }

    /**
     * Sets inclusion and editor visibility together, so a ticked column shows its editor and an
     * unticked one hides it.
     */
    private void setColumnSelected(ColumnHeadingPanel columnPanel, boolean value) {
        if (! columnPanel.getCheckBox().isEnabled())
            return; // disabled columns keep their current state
        columnPanel.setForInclusion(value);
        columnPanel.setSpecificEditorVisible(value);
    }

    /**
     * Hashtable.get gives null for an unknown name; the cast holds because only
     * ColumnHeadingPanels are stored.
     */
    private ColumnHeadingPanel getColumnHeadingForColumn(String column) {
        try {
            return (ColumnHeadingPanel) columnHeadings.get(column);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * When the select-all heading is ticked, unticks every unlocked column.
     */
    void selectAll_mouseClicked(MouseEvent e) {
        if (selectAll.getCheckBox().isSelected())
            selectTickAll(false);
    }

    /**
     * Handles clicks on column checkboxes after the box has toggled; only a box whose parent is a
     * ColumnHeadingPanel has its state applied.
     */
    void column_mouseClicked(MouseEvent e) {
        if (e.getSource() instanceof JCheckBox) {
            JCheckBox box = (JCheckBox) e.getSource();
            // In select mode, ticking a column clears the select-all box.
            if ((selectAll != null) && (mode == MODE_SELECT))
                if (box.isSelected())
                    this.selectAll.getCheckBox().setSelected(false);
            if (!(box.getParent() instanceof ColumnHeadingPanel))
                return;
            this.setColumnSelected((ColumnHeadingPanel) box.getParent());
        }
    }
}


/**
 * Forwards database combo actions to the panel, where they are ignored while populating is true.
 */
class ChannelColumnsInsertPanel_databaseComboBox_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_databaseComboBox_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.databaseComboBox_actionPerformed(e);
    }
}


/**
 * Forwards table combo actions to the panel, where they are ignored while populating is true.
 */
class ChannelColumnsInsertPanel_tableComboBox_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_tableComboBox_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.tableComboBox_actionPerformed(e);
    }
}


/**
 * Forwards Cancel clicks, which mark the panel cancelled and close its window.
 */
class ChannelColumnsInsertPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_cancelButton_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}


/**
 * Forwards OK clicks to the checks in okButton_actionPerformed.
 */
class ChannelColumnsInsertPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_okButton_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}


/**
 * Forwards To Clipboard clicks to the statement copy.
 */
class ChannelColumnsInsertPanel_copyButton_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_copyButton_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.copyButton_actionPerformed(e);
    }
}


/**
 * Forwards the Use Prompted Value menu item's actions; the handler it reaches has an empty body.
 */
class ChannelColumnsInsertPanel_jMenuItem1_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMenuItem1_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}


/**
 * One instance is shared by every column checkbox of a build; it forwards clicks to
 * column_mouseClicked.
 */
class ChannelColumnsInsertPanel_column_mouseAdapter extends java.awt.event.MouseAdapter {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_column_mouseAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.column_mouseClicked(e);
    }
}


/**
 * Forwards move up clicks, which wrap the first entry to the end.
 */
class ChannelColumnsInsertPanel_jMoveUp_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMoveUp_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMoveUp_actionPerformed(e);
    }
}


/**
 * Forwards move to bottom clicks, which need a selected entry.
 */
class ChannelColumnsInsertPanel_jMoveBottom_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMoveBottom_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMoveBottom_actionPerformed(e);
    }
}


/**
 * Forwards move down clicks, which wrap the last entry to the front.
 */
class ChannelColumnsInsertPanel_jMoveDown_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMoveDown_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMoveDown_actionPerformed(e);
    }
}


/**
 * Forwards move to top clicks, which need a selected entry.
 */
class ChannelColumnsInsertPanel_jMoveTop_actionAdapter implements java.awt.event.ActionListener {
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMoveTop_actionAdapter(ChannelColumnsInsertPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMoveTop_actionPerformed(e);
    }
}
