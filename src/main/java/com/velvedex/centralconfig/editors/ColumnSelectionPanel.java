/*
 * Lets the user pick one column name from the metadata of an OS object through a three-level
 * cascade: a database combo, a table combo for the chosen database, and a column list for both.
 * configureObject takes the OS, caches its MetaData and fills the database combo, and each level's
 * update method refills the levels below it. The populating flag mutes combo action events while
 * code rewrites their contents. OK or a double-click fires editor event 16 carrying the selected
 * name and closes the parent window; the copy button puts the name on the system clipboard, and
 * Cancel just closes.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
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

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ColumnSelectionPanel extends DefaultEditor implements
        ClipboardOwner {
    /**
     * Fallback pair that setDatabaseAndTable uses when the requested database leaves the database
     * combo with no selection.
     */
    private static final String DEFAULT_DATABASE = "alerts";
    private static final String DEFAULT_TABLE = "status";

    JmHeaderPanel headerPanel = null;
    JPanel jPanel5 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JLabel jLabel5 = new JLabel();
    JComboBox databaseComboBox = new JComboBox();
    JComboBox tableComboBox = new JComboBox();
    TitledBorder titledBorder1;
    /**
     * Set only by configureObject from an OS; all three populate methods read it, and exceptions
     * raised in them are logged rather than thrown.
     */
    private MetaData metaData = null;
    // suppresses combo box events while the contents are being refilled
    boolean populating = true;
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
    JList columnList = new JList();
    JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * populating starts true so that combo events fired while jbInit builds the UI are ignored; it
     * is cleared only after setup completes, so it stays set if jbInit throws.
     */
    public ColumnSelectionPanel() {
        try {
            jbInit();
            setTabLabel("Column Selection Panel");
            headerPanel.setHeadingText("Select Column ");

            populating = false;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No-op ClipboardOwner callback; the copy button registers no owner when it sets the clipboard
     * contents.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
     * Selects the requested database and table, refreshing the lower levels after each. It then
     * falls back step by step: if the database combo still has no selection (index -1), it tries
     * alerts/status; if there is still none and items exist, it selects the first database and
     * returns; otherwise, if the table has no selection and tables exist, it selects the first
     * table. For example, with databases [a, b] and nothing selected, asking for x/y and then
     * alerts/status leaves index -1, so a is selected and its tables are loaded.
     */
    public void setDatabaseAndTable(String database, String table) {
        databaseComboBox.setSelectedItem(database);
        updateOnDatabaseSelection();
        tableComboBox.setSelectedItem(table);
        updateOnTableSelection();

        if(databaseComboBox.getSelectedIndex() == -1) {
            databaseComboBox.setSelectedItem(DEFAULT_DATABASE);
            updateOnDatabaseSelection();
            tableComboBox.setSelectedItem(DEFAULT_TABLE);
            updateOnTableSelection();
        }
        if(databaseComboBox.getSelectedIndex() == -1 && databaseComboBox.getItemCount() > 0) {
            databaseComboBox.setSelectedIndex(0);
            updateOnDatabaseSelection();
            return;
        }
        if(tableComboBox.getSelectedIndex() == -1 && tableComboBox.getItemCount() > 0) {
            tableComboBox.setSelectedIndex(0);
            updateOnTableSelection();
            return;
        }
    }

    /**
     * Only an OS argument changes state: it becomes the editor's object, its MetaData is cached,
     * and the database combo and its dependants are refilled. Anything else, including null, only
     * resets the heading. Exceptions are logged, and the result is always true.
     */
    public boolean configureObject(Object userObject) {
        try {
            if(userObject instanceof OS) {
                setOS((OS)userObject);
                metaData = os.getMetaData();
                populateDatabaseCombo();
                updateOnDatabaseSelection();
            }
        } catch(Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ColumnSelectionPanel", "configureObject: " + ex.toString());
        }

        headerPanel.setHeadingText("Select Column");
        return true;
    }

    /**
     * A null node is passed on as a null Object, which is not an OS and so only resets the
     * heading.
     */
    public boolean configureObject(JmDraggableNode node) {
        if(node != null) {
            return configureObject(node.getUserObject());
        } else
            return configureObject((Object)null);
    }

    public boolean reconnect() {
        return true;
    }

    /**
     * Raises populating before touching the combo and lowers it only when the list loads without
     * an early return, so it stays raised when metaData is null or no databases exist. An empty or
     * null database list clears all three levels.
     */
    private void populateDatabaseCombo() {
        try {
            populating = true;
            if(metaData == null) {
                return;
            }

            String dList[] = metaData.getCachedDatabases();

            if(dList == null || dList.length == 0) {
                databaseComboBox.removeAllItems();
                tableComboBox.removeAllItems();
                removeColumnFields();
                return;
            }
            // Sorted so the combo shows databases in text order whatever order MetaData returns
            // them in.
            dList = Lib.sortTextArray(dList);

            Lib.updateComboBoxContents(databaseComboBox, dList);
            populating = false;
        } catch(Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ColumnSelectionPanel", "populateDatabaseCombo: " + ex.toString());
        }
    }

    /**
     * Loads the tables of the currently selected database and clears the table combo and column
     * list when there are none; like the database step, it leaves populating raised on that early
     * return.
     */
    private void populateTableCombo() {
        try {
            populating = true;
            String database = (String) databaseComboBox.getSelectedItem();
            String tList[];

            tList = metaData.getCachedTables(database);

            if(tList == null || tList.length == 0) {
                tableComboBox.removeAllItems();
                removeColumnFields();
                return;
            }

            tList = Lib.sortTextArray(tList);

            Lib.updateComboBoxContents(tableComboBox, tList);
            populating = false;
        } catch(Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ColumnSelectionPanel", "populateTableCombo: " + ex.toString());
        }
    }

    /**
     * Loads the columns of the selected database and table. A missing or empty database name
     * clears both combos and the list; a missing table clears the table combo and the list; an
     * empty column list clears only the list.
     */
    private void populateColumnList() {
        try {
            populating = true;
            String database = (String) databaseComboBox.getSelectedItem();
            String table = (String) tableComboBox.getSelectedItem();
            String cList[];
            String sortedCList[];

            if(database == null || database.length() == 0) {
                databaseComboBox.removeAllItems();
                tableComboBox.removeAllItems();
                removeColumnFields();
                return;
            }
            if(table == null || table.length() == 0) {
                tableComboBox.removeAllItems();
                removeColumnFields();
                return;
            }

            cList = metaData.getCachedColumns(database, table, true);
            if(cList == null || cList.length == 0) {
                removeColumnFields();
                return;
            }

            sortedCList = Lib.sortTextArray(cList);

            Lib.updateListContents(columnList, sortedCList);
            populating = false;
        } catch(Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ColumnSelectionPanel", "populateColumnList: " + ex.toString());
        }
    }

    /**
     * Replaces the list contents with an empty array; used wherever a level above has nothing to
     * show.
     */
    private void removeColumnFields() {
        Lib.updateListContents(columnList, new String[0]);
    }

    /**
     * Builds a fresh list model holding the given items in array order; a null array throws
     * NullPointerException.
     */
    private DefaultListModel getConversionsModel(ConversionItem itemArray[]) {
        DefaultListModel model = new DefaultListModel();

        for(int i = 0; i < itemArray.length; i++) {
            model.addElement(itemArray[i]);
        }
        return model;
    }

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/sccoloptions.png");

    }

    /**
     * Builds the layout: the header at the top, a centre panel with the From row (database combo,
     * a "." label, table combo) above the scrolled column list, and the copy, OK and Cancel
     * buttons at the bottom. All listeners are attached here, while populating is still true.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder2.setTitle("Columns");
        databaseComboBox.setBorder(BorderFactory.createEtchedBorder());
        databaseComboBox.setOpaque(false);
        databaseComboBox.addActionListener(new ColumnSelectionPanel_databaseComboBox_actionAdapter(this));
        tableComboBox.setBorder(BorderFactory.createEtchedBorder());
        tableComboBox.setOpaque(false);
        tableComboBox.addActionListener(new ColumnSelectionPanel_tableComboBox_actionAdapter(this));
        cancelButton.setMaximumSize(new Dimension(70, 23));
        cancelButton.setMinimumSize(new Dimension(70, 23));
        cancelButton.setOpaque(false);
        cancelButton.setPreferredSize(new Dimension(70, 23));
        cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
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
        // Created here rather than as a field initialiser; the constructor's setHeadingText call
        // relies on jbInit having run first.
        headerPanel = new JmHeaderPanel("Select Column",
                "Returns a column name.", "resources/sccoloptions.png");
        jPanel5.setLayout(flowLayout1);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ColumnSelectionPanel_cancelButton_actionAdapter(this));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ColumnSelectionPanel_okButton_actionAdapter(this));
        this.setShaded(true);
        this.setSolidFill(true);
        this.setInstalled(false);
        this.setMaximumSize(new Dimension(400, 590));
        this.setMinimumSize(new Dimension(400, 590));
        this.setOpaque(true);
        jPanel5.setOpaque(false);
        jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel5.setText(".");
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder1.setTitle("From");
        jPanel2.setBorder(titledBorder2);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout1);
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder2.setTitle("Columns");
        jPanel3.setLayout(borderLayout2);
        jPanel3.setOpaque(false);
        copyButton.setOpaque(false);
        copyButton.setHorizontalAlignment(SwingConstants.CENTER);
        copyButton.setMnemonic('T');
        copyButton.setText("To Clipboard");
        copyButton.addActionListener(new ColumnSelectionPanel_copyButton_actionAdapter(this));
        columnList.setLayout(verticalFlowLayout1);
        // Single selection keeps getSelectedValue tied to exactly one column.
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnList.addMouseListener(new ColumnSelectionPanel_columnList_mouseAdapter(this));
        jMenuItem1.setMnemonic('P');
        jMenuItem1.setText("Use Prompted Value");
        jPanel5.add(copyButton, null);
        jPanel5.add(okButton, null);
        jPanel5.add(cancelButton, null);
        this.add(jPanel3, BorderLayout.CENTER);
        // Grid columns 0, 1 and 2 place the database combo, the dot and the table combo side by
        // side, so the row reads as database.table.
        jPanel1.add(jLabel5, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 4, 0), 16, 0));
        jPanel1.add(tableComboBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 4, 12), 152, 2));
        jPanel1.add(databaseComboBox, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets
                (0, 12, 4, 0), 152, 2));
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(columnList, null);
        jPanel3.add(jPanel1, BorderLayout.NORTH);
        this.add(headerPanel, BorderLayout.NORTH);
        this.add(jPanel5, BorderLayout.SOUTH);
        jPopupMenu1.add(jMenuItem1);
    }

    /**
     * Standalone launch with no OS configured, so the combos and the list start empty.
     */
    public static void main(String[] args) {
        ColumnSelectionPanel tp = new ColumnSelectionPanel();

        JFrame fr = new JFrame();

        fr.getContentPane().add(tp, null);

        fr.show();
    }

    /**
     * Closes the containing window without firing any editor event.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Ignores events raised while code refills the combos. After a user-driven cascade the flag is
     * cleared explicitly, because a populate step that returned early leaves it raised.
     */
    void databaseComboBox_actionPerformed(ActionEvent e) {
        if(populating) {
            return;
        }
        updateOnDatabaseSelection();
        populating = false;
    }

    /**
     * Same guard as the database handler, but refreshes only the column list.
     */
    void tableComboBox_actionPerformed(ActionEvent e) {
        if(populating) {
            return;
        }
        updateOnTableSelection();
        populating = false;
    }

    /**
     * The table combo must be refilled first so that the column step reads a table of the newly
     * selected database.
     */
    void updateOnDatabaseSelection() {
        populateTableCombo();
        updateOnTableSelection();

    }

    void updateOnTableSelection() {
        // Invalidated before and revalidated after the refill so the list is laid out again for
        // its new contents.
        columnList.invalidate();
        populateColumnList();
        columnList.revalidate();

    }

    /**
     * Requires a selected column and shows an error dialog otherwise. The editor event, with the
     * column name as its payload, is generated before the parent window is disposed.
     */
    void okButton_actionPerformed(ActionEvent e) {
        if(columnList.getSelectedValue() == null) {
            ShowDialog.showError(null, "Selection Error", "You must select a column.");
            return;
        }
        String s = getSelectedColumnName();

        if(s == null) {
            return;
        }
        generateEditorEvent(16, (Object) s);
        ConfigurationContext.panelDisposeParent(this);
    }

    public void editingStopped(ChangeEvent e) {
    }

    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * Returns the selected list value's text, or null when nothing is selected.
     */
    public String getSelectedColumnName() {
        if(columnList.getSelectedValue() == null) {
            return null;
        }
        return columnList.getSelectedValue().toString();
    }

    /**
     * Copies the selected name to the system clipboard as plain text with no owner, or shows an
     * error if nothing is selected.
     */
    void copyButton_actionPerformed(ActionEvent e) {
        String s = getSelectedColumnName();

        if(s == null) {
            ShowDialog.showError(null, "Selection Error", "You must select a column.");
            return;
        }
        StringSelection ss = new StringSelection(s);
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        cb.setContents(ss, null);
    }

    /**
     * Only a double-click acts, and it is treated as OK; the OK handler does not read the null
     * event it receives.
     */
    void columnList_mouseClicked(MouseEvent e) {
        if(e.getClickCount() == 2) {
            okButton_actionPerformed(null);
        }
    }

}
