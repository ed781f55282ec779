/*
 * Shows the ObjectServer's per-severity colour definitions in a two-column table and lets the user
 * add, edit, copy, paste and delete them. download() loads a map from severity to converted name
 * and all colour rows, and fills both the colorDefs lookup and the table. It runs only while a
 * reload is pending and clears that flag on success. Add and edit open an EditColorPanel that
 * shares colourData and the conversion map and reports back through editorEventFired, which
 * patches colorDefs and the table and then sends an update message. Mouse presses and releases and
 * arrow keys drive syncButtons, which keeps the toolbar buttons in step with how many rows are
 * selected.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ColorItem;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.swing.ColoursCustomTableCellRenderer;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditColorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ColourData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ColorsEditorPanel extends DefaultEditor {
    /**
     * One row per severity; createDataRow puts the same ColorItem in every cell of a row.
     */
    JmTable colorTable = null;

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Maps severity text plus "ack" or "uck" to the acknowledged or unacknowledged Color, e.g.
     * severity 5 gives keys "5ack" and "5uck". It is rebuilt by populateColorMap and patched on
     * add, update and delete.
     */
    Hashtable colorDefs = new Hashtable();

    /**
     * Maps a severity number, as text, to its converted display string from the "Severity"
     * conversions. It is shared with EditColorPanel and cleared on each reload.
     */
    Hashtable colSevConTable = new Hashtable();

    /**
     * Built lazily by createOSData together with metaData and set back to null by reconnect, so
     * the next download rebuilds both from the current ObjectServer node.
     */
    ColourData colourData = null;

    MetaData metaData = null;

    ImageIcon addImage = IconLib
            .loadImageIcon("resources/colour_create.gif");

    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

    ImageIcon editImage = IconLib.loadImageIcon("resources/colour_edit.gif");

    /**
     * Records whether this panel is registered as an editor event listener, so the constructor
     * registers it just once.
     */
    boolean hooked = false;

    /**
     * Frame that main places the panel in when it is run on its own.
     */
    static JFrame jf = new JFrame();

    JmHeaderPanel mainTitleLabel;

    FlowLayout flowLayout1 = new FlowLayout();

    JPanel jPanel2 = new JPanel();

    JButton editButton = new JButton();

    JButton addButton = new JButton();

    JButton deleteButton = new JButton();

    JToolBar jToolBar1 = new JToolBar();

    /**
     * Builds the UI first, then registers for editor events; an exception from either step is
     * printed and the panel is left as far as it got.
     */
    public ColorsEditorPanel() {
        try {
            jbInit();
            if (!hooked)
                hookListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hookListeners() {
        ConfigurationContext.registerJmEditorEventListener(this);
        hooked = true;
    }

    public void unhookListeners() {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    public String getTabLabel() {
        return "Colors";
    }

    /**
     * Does nothing unless a reload is pending. Otherwise it connects if needed, refreshes the
     * severity conversions, then reads every colour row twice: once into colorDefs and once into
     * table rows. reload is cleared only when the whole pass succeeds, so an early return or an
     * error leaves it set and the next call tries again.
     */
    public void download() {
        if (!isReload())
            return;

        ResultSet rs = null;

        try {
            ConfigurationContext.showWorking(true);

            // Either helper being null means this is the first load or reconnect() has run since
            // the last one.
            if ((colourData == null) || (metaData == null)) {
                if (!createOSData())
                    return;
            }

            // Cleared before refilling so that conversions removed on the server do not linger.
            colSevConTable.clear();

            ConversionItem[] ci = metaData.getCachedConversions("Severity");

            if (ci != null) {
                for (int i = 0; i < ci.length; i++)
                    colSevConTable
                            .put(Integer.toString(ci[i].getValue()), ci[i].getConvertedValue());
            }

            // A null result ends the load quietly, with reload still pending.
            rs = colourData.getAllColours();

            if (rs == null)
                return;

            if (!populateColorMap(rs))
                return;

            Vector vrows = new Vector();

            // populateColorMap leaves the cursor after the last row, so it is rewound here;
            // beforeFirst needs a scrollable result set, otherwise the driver throws SQLException.
            rs.beforeFirst();

            while (rs.next()) {
                // Slot order matters: ColorItem takes acknowledged RGB in slots 0-2 and
                // unacknowledged RGB in slots 3-5, the same layout addColor uses for its gray
                // defaults.
                int[] rgb = {rs.getInt("AckedRed"),
                        rs.getInt("AckedGreen"),
                        rs.getInt("AckedBlue"),
                        rs.getInt("UnackedRed"),
                        rs.getInt("UnackedGreen"),
                        rs.getInt("UnackedBlue"), };

                int severity = rs.getInt("Severity");

                vrows.addElement(createDataRow(new ColorItem(severity, rgb)));
            }

            colorTable.getTable().invalidate();
            // Replaces every row at once, so rows for severities no longer on the server
            // disappear.
            colorTable.setNewData(vrows);

            colorTable.getTable().revalidate();
            reload = false;
        } catch (SQLException ex) {
            DBInteractor
                    .showSQLError("Failed to get color information from the ObjectServer:",
                            "ColorsEditorPanel.download",
                            ex);
            return;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.download",
                    ex);
            return;
        } finally {
            // Runs on every exit, including the early returns, so the result set is closed and the
            // busy indicator is turned off.
            DBInteractor.closeResultSet(rs);
            ConfigurationContext.showWorking(false);
        }

    }

    /**
     * Stamps the item with its severity's converted name when the map has one; an item with no
     * conversion keeps the string it already had. The same item is then added as every cell of the
     * row.
     */
    private Vector createDataRow(ColorItem ci) {
        Vector vf = new Vector(3, 1);
        String s = null;
        s = (String) colSevConTable.get(Integer.toString(ci.getIndex()));

        if (s != null)
            ci.setConversionString(s);

        vf.addElement(ci);
        vf.addElement(ci);
        vf.addElement(ci);

        return vf;
    }

    /**
     * Rebuilds colorDefs from the whole result set. It returns false on a null set or on a read
     * error, after showing the SQL error, so download stops before touching the table.
     */
    private boolean populateColorMap(ResultSet colors) {
        int severity;
        int ack_red;
        int ack_green;
        int ack_blue;
        int unck_red;
        int unck_green;
        int unck_blue;

        if (colors == null)
            return false;

        try {
            colorDefs.clear();

            colors.beforeFirst();

            while (colors.next()) {
                severity = colors.getInt("Severity");
                ack_red = colors.getInt("AckedRed");
                ack_green = colors.getInt("AckedGreen");
                ack_blue = colors.getInt("AckedBlue");
                unck_red = colors.getInt("UnackedRed");
                unck_green = colors.getInt("UnackedGreen");
                unck_blue = colors.getInt("UnackedBlue");

                addToColorMap(severity, ack_red, ack_green, ack_blue, unck_red,
                        unck_green, unck_blue);
            }

            return true;
        } catch (SQLException e) {
            DBInteractor
                    .showSQLError("Failed to popultae the color map:",
                            "ColorsEditorPanel.populateColorMap",
                            e);
            return false;
        }
    }

    /**
     * java.awt.Color throws IllegalArgumentException if any component is outside 0-255; inside
     * download that lands in the general catch and is logged.
     */
    private void addToColorMap(int severity, int ack_red, int ack_green,
            int ack_blue, int unck_red, int unck_green, int unck_blue) {
        addToColorMap(severity,
                new Color(ack_red, ack_green, ack_blue),
                new Color(unck_red, unck_green, unck_blue));
    }

    /**
     * Stores both colours under the severity's "ack" and "uck" keys, replacing any earlier entry
     * for the same severity.
     */
    private void addToColorMap(int severity, Color ack_color, Color unck_color) {
        colorDefs.put(Integer.toString(severity) + "ack", ack_color);
        colorDefs.put(Integer.toString(severity) + "uck", unck_color);
    }

    /**
     * Only the severity is used to build the keys; the two colour arguments do not affect what is
     * removed.
     */
    private void removeFromColorMap(int severity, Color ack_color,
            Color unck_color) {
        colorDefs.remove(Integer.toString(severity) + "ack");
        colorDefs.remove(Integer.toString(severity) + "uck");
    }

    /**
     * Forgets the cached helpers so that the next download rebuilds them through createOSData; it
     * does not set the reload flag itself.
     */
    public boolean reconnect() {
        colourData = null;
        metaData = null;
        return true;
    }

    /**
     * Builds colourData and metaData from the current ObjectServer node. A null connection shows a
     * connect failure; SQL errors are shown and other errors logged, and in each case it returns
     * false so download stops.
     */
    private boolean createOSData() {
        try {
            BasicOS os_node = ConfigurationContext.getCurrentObjectServerNode();
            ObjectServerConnect conn = os_node.getObjectServerConnect();
            Connection con = os_node.getConnection();

            if (con == null) {
                DBInteractor.showFailedToConnect("ColorsEditorPanel");
                return false;
            }

            colourData = new ColourData(conn, con);
            metaData = os_node.getMetaData();

            return true;
        } catch (SQLException ex) {
            DBInteractor.showSQLError("Failed to get color information from the ObjectServer:",
                            "ColorsEditorPanel",
                            ex);
            return false;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.createOSData",
                            ex);
            return false;
        }
    }

    /**
     * Resyncs the buttons on every press. Only a plain double-click on a selected row opens the
     * editor; popup triggers and single clicks do nothing more here.
     */
    void colorTable_mousePressed(MouseEvent e) {
        int sel_row = 0;
        syncButtons();

        if (e.isMetaDown() || e.isPopupTrigger()) {

        } else if (e.getClickCount() == 1) {

        } else if (e.getClickCount() == 2) {
            sel_row = colorTable.getTable().getSelectedRow();

            if (sel_row == -1)
                return;
            
            editColour(sel_row);
        }
    }

    void colorTable_mouseReleased(MouseEvent e) {
        syncButtons();
    }

    public void resync() {
        syncButtons();
    }

    /**
     * Edit needs exactly one selected row, while delete is enabled for one or more. E.g. two rows
     * selected gives delete on and edit off.
     */
    public void syncButtons() {
        int nos = colorTable.getTable().getSelectedRowCount();

        if (nos == 0) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else if (nos == 1) {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        } else if (nos > 1) {
            deleteButton.setEnabled(true);
            editButton.setEnabled(false);
        }
    }

    /**
     * Opens EditColorPanel on the row's existing item, sharing colourData and the conversion map
     * and listening for its events. The table changes later in editorEventFired, not here.
     */
    private void editColour(int sel_row) {
        EditColorPanel ecp = new EditColorPanel();
        ecp.setOS(getOS());
        ColorItem ci = (ColorItem) colorTable.getObjectAtRow(sel_row);

        ecp.setEditingExistingObject(true);
        ecp.setDataSource(colourData);
        ecp.setSeverityConversions(colSevConTable);
        ecp.configureObject(ci);

        ecp.addJmEditorEventListener(this);

        ConfigurationContext.showTheUser(ecp, "Edit Color",
                8, false);

        return;
    }

    /**
     * Dispatches on e.id. Ids 1 and 2 need a ColorItem: 1 appends it as a new row, and 2 replaces
     * the row with the same severity, leaving the table alone if none matches. Ids 128, 131, 130
     * and 20 act only when clearToHandleVisibleEditorEvents allows: copy, paste, confirmed delete,
     * and copy followed by an unconfirmed delete. Id 8 is ignored. Any other id calls download,
     * which reloads only if a reload is pending.
     */
    public void editorEventFired(JmEditorEvent e) {
        try {
            ColorItem ci = null;

            if (e.arg instanceof ColorItem)
                ci = (ColorItem) e.arg;

            ConfigurationContext.showWorking(true);

            switch (e.id) {
            case 1:
                if (ci == null)
                    return;

                // colorDefs is updated as well as the row, so the lookup and the table show the
                // same colours for this severity.
                addToColorMap(ci.getIndex(), ci.getAcknowledgeColor(), ci
                        .getUnacknowledgeColor());
                colorTable.addRow(createDataRow(ci));
                colorTable.sort();
                break;

            case 2:
                if (ci == null)
                    return;

                addToColorMap(ci.getIndex(), ci.getAcknowledgeColor(), ci
                        .getUnacknowledgeColor());

                // The row is found by severity, so an edit that changed the severity finds no row,
                // or a different one.
                int idx = findTool(ci);

                if (idx != -1) {
                    colorTable.updateRow(idx, createDataRow(ci));
                    colorTable.sort();
                }

                break;

            case 8:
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
                
                deleteSelected();
                break;

            case 20:
                if (!clearToHandleVisibleEditorEvents())
                    return;
                
                copy();
                deleteSelected(true);
                sendUpdatedMessage();

                return;

            default:
                download();

                return;
            }

            // Reached only by ids 1, 2 and 130 when they do not return early; 131 and 20 send
            // their own message before returning.
            sendUpdatedMessage();
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.editorEventFired",
                    ex);
        } finally {
            // Clears the busy indicator even on the early returns above.
            ConfigurationContext.showWorking(false);
        }

    }

    /**
     * Puts only the first selected row's item on the shared clipboard, with this panel as owner;
     * nothing happens without a selection.
     */
    private void copy() {
        try {
            int sidx = colorTable.getTable().getSelectedRow();

            if (sidx == -1)
                return;

            ColorItem ci = (ColorItem) colorTable.getObjectAtRow(sidx);

            ConfigurationContext.clipboard.setContents(ci.createTransferable(ci),
                    this);
            return;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.copy",
                    e);
            return;
        }
    }

    /**
     * Returns null when the clipboard holds no ColorItem or cannot supply one, or on any other
     * error, such as a null clipboard content; paste then does nothing.
     */
    private ColorItem getColorItemFromClipboard() {
        try {
            final Transferable tr;
            ColorItem ci = null;

            try {
                tr = ConfigurationContext.clipboard
                        .getContents(this);
                ci = (ColorItem) tr
                        .getTransferData(ColorItem.localBaseItemFlavor);
            } catch (IOException ioex) {
                return null;
            } catch (UnsupportedFlavorException ufex) {
                return null;
            }

            return ci;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Pastes as a new definition: the clipboard item is cloned, given the lowest free severity and
     * relabelled from the conversion map, blank when there is none. It is then opened in the Add
     * dialog; nothing is stored here.
     */
    private void paste() {
        try {
            ColorItem ci = getColorItemFromClipboard();

            if (ci == null)
                return;

            ci = (ColorItem) ci.clone();
            ci.setIndex(calculateNewSeverity());

            String s = null;
            s = (String) colSevConTable.get(Integer.toString(ci.getIndex()));

            if (s != null)
                ci.setConversionString(s);
            else
                ci.setConversionString("");

            addColor(ci);
            return;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.paste",
                    e);
            return;
        }
    }

    /**
     * Returns the first row whose item has the same severity as ti, or -1. Null rows are skipped,
     * and any exception also gives -1.
     */
    public int findTool(ColorItem ti) {
        try {
            int rc = colorTable.getTable().getRowCount();
            ColorItem obj_at_row = null;

            for (int i = 0; i < rc; i++) {
                obj_at_row = (ColorItem) colorTable.getObjectAtRow(i);

                if (obj_at_row == null)
                    continue;

                if (obj_at_row.getIndex() == ti.getIndex())
                    return i;
            }

            return -1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Picks the lowest unused severity counting up from 0. E.g. {0,1,3}: 0 and 1 follow on, then 3
     * > 1+1, so 2 is returned. {0,1,2} has no gap and gives 2+1 = 3. An empty table leaves
     * currentSeverity at -1 and gives 0. A result above 65535 wraps to 0.
     */
    private int calculateNewSeverity() {
        int lastSeverity = -1;
        int currentSeverity = -1;
        int newSeverity = -1;
        int rc = colorTable.getTable().getModel().getRowCount();

        Vector sevs = new Vector();
        for (int i = 0; i < rc; i++) {
            ColorItem ci = (ColorItem) colorTable.getObjectAtRow(i);
            currentSeverity = ci.getIndex();
            sevs.add(new Integer(currentSeverity));
        }

        // The gap scan below only works on ascending values, so the severities must be sorted
        // first.
        Collections.sort(sevs);

        // take the first gap in the sorted severities, otherwise one past the highest
        for (int i = 0; i < rc; i++) {
            currentSeverity = ((Integer) sevs.get(i)).intValue();

            if (currentSeverity > (lastSeverity + 1)) {
                newSeverity = lastSeverity + 1;
                break;
            }

            lastSeverity = currentSeverity;
        }

        if (newSeverity == -1)
            newSeverity = currentSeverity + 1;

        if (newSeverity > 65535)
            newSeverity = 0;

        return newSeverity;
    }

    /**
     * Starts a new definition at the next free severity, with gray as the acknowledged and light
     * gray as the unacknowledged default.
     */
    private void addColor() {
        int newSeverity = calculateNewSeverity();

        ColorItem ci = new ColorItem(newSeverity, new int[] {
                Color.GRAY.getRed(), Color.GRAY.getGreen(), Color.GRAY.getBlue(),
                Color.LIGHT_GRAY.getRed(), Color.LIGHT_GRAY.getGreen(),
                Color.LIGHT_GRAY.getBlue() });

        addColor(ci);
    }

    /**
     * Opens EditColorPanel in add mode; the row appears only when the panel fires its event back
     * to editorEventFired. Failures are logged.
     */
    private void addColor(ColorItem ci) {
        try {
            EditColorPanel ecp = new EditColorPanel();
            ecp.setEditingExistingObject(false);
            ecp.setOS(getOS());
            ecp.setDataSource(colourData);
            ecp.setSeverityConversions(colSevConTable);
            ecp.addJmEditorEventListener(this);
            ecp.configureObject(ci);

            ConfigurationContext.showTheUser(ecp, "Add Color",
                    8, false);
            return;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.addColor",
                    ex);
            return;
        }
    }

    void addButton_actionPerformed(ActionEvent e) {
        addColor();
    }

    /**
     * Opens the editor for the first selected row, then clears that row's selection and resyncs,
     * so edit stays off until another row is picked.
     */
    void editButton_actionPerformed(ActionEvent e) {
        int sel_row = colorTable.getTable().getSelectedRow();

        if (sel_row == -1)
            return;

        editColour(sel_row);

        colorTable.getTable().getSelectionModel().removeSelectionInterval(
                sel_row,
                sel_row);
        syncButtons();
    }

    void deleteButton_actionPerformed(ActionEvent e) {
    }

    private void deleteSelected() {
        deleteSelected(false);
    }

    /**
     * Asks for confirmation unless skipWarningDialog is set, which cut does. It then removes each
     * selected severity from the ObjectServer and from colorDefs in turn. The first null row or
     * failed removal stops the loop before any table rows are removed; rows go in one call only
     * after every removal succeeds.
     */
    private void deleteSelected(boolean skipWarningDialog) {
        try {
            int[] selected = colorTable.getTable().getSelectedRows();

            if (selected.length == 0)
                return;

            ColorItem ci = null;
            String txt = null;

            if (selected.length == 1)
                txt = "Are you sure you want to remove this color?";
            else
                txt = "Are you sure you want to remove these colors?";

            if (!skipWarningDialog)
                if (!ShowDialog.askYesNo(null, "Confirmation Required", txt))
                    return;

            for (int i = 0; i < selected.length; i++) {
                ci = (ColorItem) colorTable.getObjectAtRow(selected[i]);

                if (ci == null)
                    return;

                if (!colourData.removeColour(ci.getIndex())) {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                    "Error occurred",
                                    "Failed to remove the color.");
                    return;
                }

                removeFromColorMap(ci.getIndex(), ci.getAcknowledgeColor(), ci
                        .getUnacknowledgeColor());
            }

            colorTable.removeRow(selected);
            syncButtons();
        } catch (SQLException ex) {
            DBInteractor.showSQLError("Failed to remove the color definition from the ObjectServer:",
                            "ColorsEditorPanel.deleteSelected",
                            ex);
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ColorsEditorPanel.deleteSelected",
                    ex);
        }

    }

    /**
     * Arrow keys move the selection without mouse events, so they resync the buttons here.
     */
    void colorTable_keyReleased(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_DOWN)
                || (e.getKeyCode() == KeyEvent.VK_UP))
            syncButtons();
    }

    /**
     * Builds the header, the two-column table with the colour renderer and multi-row selection,
     * and the toolbar. The toolbar is handed over through setUplinkToolBar rather than added to
     * this panel.
     */
    private void jbInit() throws Exception {
        mainTitleLabel = new JmHeaderPanel("Colors",
                "Below is a table of all the known color definitions",
                "resources/srgb.png");
        this.setLayout(borderLayout1);

        Vector dc = new Vector();
        Vector vrows = new Vector();

        dc.addElement(new ColumnData("Unacknowledged", 100,
                JLabel.LEFT,
                false));
        dc.addElement(new ColumnData("Acknowledged", 100,
                JLabel.LEFT,
                false));
        
        dc.trimToSize();
        vrows.trimToSize();
        colorTable = new JmTable("Colors", dc, vrows,
                new ColoursCustomTableCellRenderer());
        colorTable.getTable().setRowHeight(20);
        colorTable.getTable().getTableHeader().setReorderingAllowed(true);
        colorTable.setOpaque(false);
        colorTable.setTabLabel("Colors");
        colorTable.setToolTipText("");
        colorTable.getTable().addKeyListener(new ColorsEditorPanel_colorTable_keyAdapter(this));
        colorTable.getTable().addMouseListener(new ColorsEditorPanel_colorTable_mouseAdapter(this));
        colorTable.setImageName("");
        colorTable.setBackground(Color.lightGray);
        colorTable.setFont(new Font("Dialog", Font.PLAIN, 11));
        colorTable.setForeground(Color.black);
        colorTable.getTable().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        editButton.setText("");
        editButton.addActionListener(new ColorsEditorPanel_editButton_actionAdapter(this));
        editButton.setIcon(editImage);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setFocusPainted(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit Color Definition");
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setEnabled(false);
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton.setText("");
        addButton.addActionListener(new ColorsEditorPanel_addButton_actionAdapter(this));
        addButton.setIcon(addImage);
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setFocusPainted(false);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setToolTipText("Add Color Definition");
        addButton.setMinimumSize(new Dimension(28, 28));
        addButton.setOpaque(false);
        addButton.setMaximumSize(new Dimension(28, 28));
        addButton.setBorderPainted(false);
        addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        deleteButton.setEnabled(false);
        deleteButton.setVisible(false);
        deleteButton.setMaximumSize(new Dimension(28, 28));
        deleteButton.setMinimumSize(new Dimension(28, 28));
        deleteButton.setOpaque(false);
        deleteButton.setPreferredSize(new Dimension(28, 28));
        deleteButton.setToolTipText("Delete Color Definition");
        deleteButton.setFocusPainted(false);
        deleteButton.setIcon(delImage);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setText("");
        deleteButton.addActionListener(new ColorsEditorPanel_deleteButton_actionAdapter(this));
        deleteButton.setIcon(delImage);
        deleteButton.setBorderPainted(false);
        deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jToolBar1.add(addButton, null);
        jToolBar1.add(editButton, null);
        jToolBar1.add(deleteButton, null);

        this.setUplinkToolBar(jToolBar1);

        JPanel cp = new JPanel(new BorderLayout());
        cp.setOpaque(false);
        setToolTipText("");
        this.add(cp, BorderLayout.CENTER);
        cp.add(colorTable, BorderLayout.CENTER);
        this.add(mainTitleLabel, BorderLayout.NORTH);
    }

    /**
     * Builds the panel, calls download (which loads only if a reload is pending) and shows the
     * panel in jf. download relies on ConfigurationContext supplying a current ObjectServer node.
     */
    public static void main(String[] args) {
        ColorsEditorPanel lep = new ColorsEditorPanel();
        lep.download();
        jf.getContentPane().add(lep);
        jf.pack();
        jf.show();
    }

}
