/*
 * Shows every property the current object server reports in a table and lets the user open an
 * editor for a modifiable one. download lazily builds a PropertiesData from the current server
 * node's connection, reads all property rows, turns each into a PropertyItem and a six-element
 * table row, and replaces the table contents. Clicks drive syncButtons, which enables the single
 * edit button only for a modifiable item; the button, or a double click, opens an OsPropertyEditor
 * as a modal dialog. Registered editor events either patch one row in place or trigger a full
 * reload, and reconnect drops the cached data so the next download connects again.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PropertyItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PropertiesPanel extends DefaultEditor {
    JmTable propertiesTable = null;
    BorderLayout borderLayout1 = new BorderLayout();
    ImageIcon editImage = IconLib.loadImageIcon("resources/editpreferences.gif");

    /**
     * Cached access object for the server; null until createOSData succeeds and again after
     * reconnect, which makes the next download rebuild it.
     */
    PropertiesData _propertiesData = null;

    /**
     * Both collections are cleared and refilled on every download; the map is keyed by property
     * name, so a repeated name keeps only its last item.
     */
    Vector _propertiesVector = new Vector();

    HashMap _propertiesMap = new HashMap();

    ResultSet propertiesResultSet = null;

    /**
     * Compared case-insensitively in download; properties with either name are forced read-only
     * whatever the server reports.
     */
    String NAME = "Name";
    String PROPS_FILE = "PropsFile";

    /**
     * Set and cleared by hookListeners and unhookListeners to record whether editor events are
     * registered.
     */
    boolean hooked = false;
    static JFrame jf = new JFrame();
    JmHeaderPanel mainTitleLabel;
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    JToolBar jToolBar1 = new JToolBar("Properties");
    JButton editButton = new JButton();


    /**
     * Disables the edit button when no row is selected (getSelectedRow gives -1); otherwise
     * enables it exactly when that row holds a modifiable PropertyItem.
     */
    public void syncButtons() {
        int i = propertiesTable.getTable().getSelectedRow();
        if (i == -1) {
            editButton.setEnabled(false);
            return;
        }

        boolean e = isPropertyEditable(i);
        editButton.setEnabled(e);
    }

    public void resync() {
        syncButtons();
    }

    /**
     * Returns false for a null row object or one that is not a PropertyItem, so only modifiable
     * items can be edited.
     */
    boolean isPropertyEditable(int r) {
        Object o = propertiesTable.getObjectAtRow(r);
        if (o != null) {
            if (o instanceof PropertyItem) {
                return ((PropertyItem) o).getIsModifyable();
            }

            return false;
        }

        return false;

    }

    public PropertiesPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("PropertiesPanel.PropertiesPanel", e);
        }
    }

    public String getTabLabel() {
        return "Properties";
    }

    public void hookListeners() {
        ConfigurationContext.registerJmEditorEventListener(this);
        hooked = true;
    }


    public void unhookListeners() {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    /**
     * Builds the row in column order: name, displayed value, description, modifiable flag,
     * immediate flag, then the PropertyItem itself, so the item travels with its row. The
     * displayed value comes from PropertiesData.getTypedValue, not the raw string.
     */
    private Vector createDataRow(PropertyItem prop) {
        Vector v = new Vector(6, 1);
        v.add(prop.getPropertyName());
        String str = String.valueOf(_propertiesData.getTypedValue(prop));
        // UpTime is read as seconds and scaled to milliseconds; for a value of 3600 the cell shows
        // "3600  (" plus the local medium date-time one hour after the epoch and ")". A value that
        // does not parse is logged and shown raw.
        if (prop.getPropertyName().equals("UpTime")) {
            try {
                Date date = new Date(Long.parseLong(str) * 1000);
                str += "  (" + DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                        DateFormat.MEDIUM).
                        format(date) + ")";
            } catch (Exception e) {
                ConfigurationContext.getLogger().logSystem("PropertiesPanel.createDataRow", e);
            }
        }

        v.add(str);
        v.add(prop.getDescription());
        v.add(Boolean.valueOf(prop.getIsModifyable()));
        v.add(Boolean.valueOf(prop.getIsImmediate()));
        v.add(prop);
        return v;
    }

    /**
     * A null cache triggers createOSData first; if that fails nothing is cleared and the table
     * keeps its old rows.
     */
    public void download() {

        if (_propertiesData == null) {
            if (!createOSData())
                return;
        }

        Vector vector = new Vector();

        try {
            // The finally block turns the working indicator off on every exit, including the early
            // error returns.
            ConfigurationContext.showWorking(true);
            _propertiesVector.clear();
            _propertiesMap.clear();

            propertiesResultSet = _propertiesData.getAllProperties();

            if (propertiesResultSet != null) {
                while (propertiesResultSet.next()) {
                    PropertyItem propertyItem = new PropertyItem();

                    propertyItem.setDescription(propertiesResultSet.getString(
                            "Description"));
                    propertyItem.setPropertyName(propertiesResultSet.getString(
                            "PropName"));
                    propertyItem.setType(propertiesResultSet.getInt("Type"));
                    propertyItem.setValue(propertiesResultSet.getString("Value"));
                    propertyItem.setIsModifyable(propertiesResultSet.
                            getBoolean("IsModifyable"));
                    _propertiesVector.add(propertyItem);
                    _propertiesMap.put(propertyItem.getPropertyName(),
                            propertyItem);
                    // The immediate flag is set after the item is stored, but the vector and map
                    // hold the same object, so they still see it.
                    propertyItem.setIsImmediate(propertiesResultSet.getBoolean(
                            "IsImmediate"));

                    // Name and PropsFile are made read-only before createDataRow, so the Editable
                    // column and the edit button agree.
                    if (propertiesResultSet.getString("PropName").
                            equalsIgnoreCase(NAME) ||
                            propertiesResultSet.getString("PropName").
                            equalsIgnoreCase(PROPS_FILE)) {
                        propertyItem.setIsModifyable(false);
                    }

                    vector.add(createDataRow(propertyItem));

                }
            }
            // The whole table is replaced at once with the rows built above; a null or empty
            // result set leaves an empty table.
            propertiesTable.getTable().invalidate();
            propertiesTable.setNewData(vector);
            propertiesTable.getTable().revalidate();
        } catch (SQLException e) {
            // SQL failures get a user dialog and return; other exceptions are only logged. In both
            // cases the collections may be partly filled while the table keeps its previous data.
            DBInteractor.showSQLError("Failed to get property information from the " + Strings.ObjectServer + ":", "PropertiesPanel.download", e);
            return;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("PropertiesPanel.download", e);
            return;
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Only drops the cached data and always returns true; the actual reconnection happens on the
     * next download through createOSData.
     */
    public boolean reconnect() {
        _propertiesData = null;
        propertiesResultSet = null;
        return true;
    }

    /**
     * Builds PropertiesData from the current server node's connect object and JDBC connection. A
     * null connection shows the connect-failure message and returns false, leaving the cache null
     * so a later download tries again; any exception is reported and also returns false.
     */
    private boolean createOSData() {

        try {
            BasicOS mObjectServerInfo = ConfigurationContext.getCurrentObjectServerNode();
            ObjectServerConnect mObjectServerConnect = mObjectServerInfo.getObjectServerConnect();
            Connection mConn = mObjectServerInfo.getConnection();
            if (mConn == null) {
                DBInteractor.showFailedToConnect("PropertiesPanel");
                return false;
            }

            _propertiesData = new PropertiesData(mObjectServerConnect, mConn);
            propertiesResultSet = _propertiesData.getAllProperties();

            return true;
        } catch (SQLException e) {
            DBInteractor.showSQLError("Failed to get property information from the " + Strings.ObjectServer + ":", "PropertiesPanel", e);
            return false;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("PropertiesPanel.createOSData", e);
            return false;
        }

    }

    /**
     * The button state is refreshed before the click count is checked, so the double-click test
     * uses the state computed for the current selection.
     */
    void propertiesTable_mousePressed(MouseEvent e) {
        syncButtons();

        // A double click on an editable row opens the editor
        if (e.getClickCount() == 2 && editButton.isEnabled()) {
            // The event is passed as null; editButton_actionPerformed reads only the table
            // selection.
            editButton_actionPerformed(null);
        }
    }

    /**
     * Sets up the header, five display columns, the table and the toolbar with its single edit
     * button; the toolbar is handed up through setUplinkToolBar so a wrapping editor can show it.
     */
    private void jbInit() throws Exception {
        mainTitleLabel =
                new JmHeaderPanel(Strings.ObjectServer + " Properties",
                "Below is a table of all the known property definitions. To change a value, click on it in the table",
                "resources/sprops.png");


        this.setLayout(borderLayout1);
        setUplinkToolBar(jToolBar1);
        // Five columns are defined, matching the first five entries of each row built by
        // createDataRow; the sixth entry is the item itself.
        Vector columnDataVector = new Vector();
        Vector aColumnVector = new Vector();

        columnDataVector.addElement(new ColumnData("Name", 100, JLabel.LEFT,
                false));
        columnDataVector.addElement(new ColumnData("Value", 50, JLabel.LEFT,
                false));
        columnDataVector.addElement(new ColumnData("Description", 50,
                JLabel.LEFT, false));
        columnDataVector.addElement(new ColumnData("Editable", 20,
                JLabel.CENTER, false));
        columnDataVector.addElement(new ColumnData("Immediate", 20,
                JLabel.CENTER, false));

        columnDataVector.trimToSize();

        aColumnVector.trimToSize();

        propertiesTable =
                new JmTable("Properties", columnDataVector, aColumnVector);
        propertiesTable.setOpaque(false);
        propertiesTable.setToolTipText("");
        // The listener goes on the inner JTable, where the clicks and selection changes happen.
        propertiesTable.getTable().addMouseListener(new PropertiesPanel_propertiesTable_mouseAdapter(this));


        propertiesTable.setImageName("");
        propertiesTable.setBackground(Color.lightGray);
        propertiesTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        propertiesTable.setForeground(Color.black);


        this.add(propertiesTable, BorderLayout.CENTER);

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setShaded(true);
        mainTitleLabel.setSolidFill(true);
        mainTitleLabel.setTabLabel("Properties");
        mainTitleLabel.setOpaque(true);

        this.add(mainTitleLabel, BorderLayout.NORTH);

        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);

        propertiesTable.getTable().setColumnSelectionAllowed(false);
        propertiesTable.getTable().setRowSelectionAllowed(true);

        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);

        // Fixed 28 by 28 pixel button with no border or margin, showing only the icon.
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setRequestFocusEnabled(true);
        editButton.setToolTipText("Edit Property");
        editButton.setBorderPainted(false);
        editButton.setFocusPainted(false);
        editButton.setIcon(editImage);
        editButton.setMargin(new Insets(0, 0, 0, 0));

        editButton.addActionListener(new PropertiesPanel_editButton_actionAdapter(this));
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

        jToolBar1.add(editButton, null);

    }


    /**
     * Standalone demo that loads the table into the shared frame; without a current server node,
     * createOSData logs the failure and the table stays empty.
     */
    public static void main(String[] args) {
        PropertiesPanel propertiesPanel1 = new PropertiesPanel();
        propertiesPanel1.download();


        jf.getContentPane().add(propertiesPanel1);
        jf.pack();
        jf.show();

    }


    /**
     * Ignores events whose argument is not a PropertyItem. Ids 1, 130 and 8 change nothing; id 2
     * rewrites the matching row by name, re-sorts and rechecks the button; any other id reloads
     * everything. The working indicator is cleared in finally on all paths, including the early
     * returns.
     */
    public void editorEventFired(JmEditorEvent jmee) {
        try {
            PropertyItem newProp = null;
            if (!(jmee.arg instanceof PropertyItem))
                return;

            newProp = (PropertyItem) jmee.arg;

            ConfigurationContext.showWorking(true);

            switch (jmee.id) {
                case 1:
                case 130:
                    return;
                case 8:
                    return;
                case 2:
                    // Matched by name, so an edited copy of the item still finds its row; if no
                    // row matches, the event is dropped.
                    int row = findProperty(newProp);
                    if (row != -1) {
                        propertiesTable.updateRow(row, createDataRow(newProp));
                        propertiesTable.sort();
                        syncButtons();
                    }

                    return;

                default:
                    download();

            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("PropertiesPanel.editorEventFired", e);
            syncButtons();
            return;
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Linear scan returning the first row whose item name equals the given one, case-sensitively,
     * or -1 when none matches or the scan throws, for example on a row holding another type.
     */
    public int findProperty(PropertyItem pi) {
        try {
            int nCount = propertiesTable.getTable().getRowCount();
            PropertyItem item = null;
            PropertyItem temp = null;

            //Find out which of the table rows holds the property
            for (int i = 0; i < nCount; i++) {
                temp = (PropertyItem) propertiesTable.getObjectAtRow(i);
                if (temp != null) {
                    if (temp.getPropertyName().equals(pi.getPropertyName())) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("PropertiesPanel.findProperty", e);
        }
        return -1;
    }


    /**
     * Rechecks selection and modifiability because it is also reached from a double click. The
     * editor shares this panel's PropertiesData, is marked as editing an existing object and is
     * shown as a modal dialog.
     */
    void editButton_actionPerformed(ActionEvent e) {
        int i = propertiesTable.getTable().getSelectedRow();

        if (i == -1)
            return;

        Object selectedObject = propertiesTable.getObjectAtRow(i);

        if (selectedObject == null)
            return;

        if (selectedObject instanceof PropertyItem) {
            PropertyItem item = (PropertyItem) selectedObject;

            if (item.getIsModifyable() == false)
                return;

            OsPropertyEditor newEditor = new OsPropertyEditor(_propertiesData);
            newEditor.setOS(os);
            newEditor.setEditingExistingObject(true);
            newEditor.configureObject(item);

            // Show the results
            ConfigurationContext.showTheUser(newEditor, "Property Details",
                    ConfigurationContext.DIALOG_MODAL, false);
        }

    }

    /**
     * Resyncs on release as well as press, so the button follows the final selection.
     */
    void propertiesTable_mouseReleased(MouseEvent e) {
        syncButtons();
    }
}
