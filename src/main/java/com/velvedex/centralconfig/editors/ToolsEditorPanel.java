/*
 * Swing editor tab that lists the tool definitions held by the current ObjectServer node and lets
 * the user add, edit, copy, cut, paste and delete them. download fills the table from ActionData
 * whenever the reload flag is set, building one ToolItem and one table row per result row.
 * createOSData lazily builds the ActionData, GroupData and ClassesData objects, and this panel
 * hands the same three to every ToolEditorPanel it opens. Changes from those editors come back
 * through editorEventFired, which patches the table in place and calls sendUpdatedMessage, while
 * onMessage only marks the data for reload. Table mouse and key adapters call syncButtons so the
 * toolbar buttons follow the selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.GroupData;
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
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.jms.Message;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ToolsEditorPanel extends DefaultEditor
{
    /**
     * Static frame used only by main to show the panel on its own.
     */
    static JFrame jf = new JFrame();
    JmHeaderPanel mainTitleLabel;
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    JButton editButton = new JButton();
    JButton addButton = new JButton();
    JButton deleteButton = new JButton();
    JmTable toolTable = null;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Cleared and refilled by download in result-set order; it is never read in this class, which
     * reads tools back from the table instead.
     */
    Vector toolItems = new Vector();

    /**
     * All three stay null until createOSData succeeds, and reconnect nulls them again so the next
     * download rebuilds them against the then-current node.
     */
    ActionData actionData = null;
    GroupData groupData = null;
    ClassesData classData = null;

    ImageIcon addImage =
        IconLib.loadImageIcon("resources/menu_add_item_button.gif");
    ImageIcon delImage =
        IconLib.loadImageIcon("resources/Delete24.gif");
    ImageIcon editImage =
        IconLib.loadImageIcon("resources/menuitem_edit.gif");

    JToolBar jToolBar1 = new JToolBar();
    /**
     * Guards the constructor against registering the same listener twice; hookListeners and
     * unhookListeners keep it in step with the registration.
     */
    boolean hooked = false;

    public void hookListeners()
    {
        ConfigurationContext.registerJmEditorEventListener(this);

        hooked = true;
    }

    public void unhookListeners()
    {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    public String getTabLabel()
    {
        return "Tools";
    }

    /**
     * If jbInit throws, the stack trace is printed and the listener is not registered, leaving a
     * partly built panel.
     */
    public ToolsEditorPanel()
    {
        try
        {
            jbInit();
            if (!hooked)
                hookListeners();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the reload flag is set, and clears the flag only after the table has
     * been given new data. A failed connection, a null result set or an exception therefore leaves
     * the flag set, so the next call tries again. The finally block closes the result set and
     * turns the busy indicator off on every path, including the early returns.
     */
    public void download()
    {
        if (!isReload())
            return;

        ResultSet rs = null;

        try
        {
            ConfigurationContext.showWorking(true);

            // Data objects are created on first use, so the first download after construction or
            // reconnect opens them.
            if (actionData == null)
                if (!createOSData()) return;

            // Cleared before the query, so if the query fails the list stays empty rather than
            // keeping stale tools.
            toolItems.clear();

            rs = actionData.getAllActions();

            if (rs == null)
                return;

            Vector rows = new Vector();

            ToolItem ti;

            // Rewinds the cursor so that every action row is read, even if the result set was
            // already advanced.
            rs.beforeFirst();

            while (rs.next())
            {
                ti = createToolItem(rs);

                rows.addElement(createDataRow(ti));

                toolItems.add(ti);
            }

            toolTable.setNewData(rows);

            setReload(false);
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("ToolsEditorPanel.download()", e);
        } finally
        {
            DBInteractor.closeResultSet(rs);

            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Maps one result-set row to a ToolItem, copying flags stored as 1 for true and anything else
     * for false. Long texts are split across four numbered columns and are rebuilt by appending
     * parts 1 to 4 in order. Any SQLException is logged and null is returned instead of a partial
     * item.
     */
    public static ToolItem createToolItem(
        ResultSet rs)
    {
        try
        {
            ToolItem toolItem = new ToolItem();

            toolItem.actionId = rs.getInt("ActionID");

            toolItem.name = rs.getString("Name");

            toolItem.owner = rs.getInt("Owner");

            toolItem.isEnabled = rs.getInt("Enabled") == 1;

            toolItem.description = rs.getString("Description1");
            toolItem.description += rs.getString("Description2");
            toolItem.description += rs.getString("Description3");
            toolItem.description += rs.getString("Description4");

            toolItem.hasInternal = rs.getInt("HasInternal") == 1;

            toolItem.internalAction = rs.getString("InternalEffect1");
            toolItem.internalAction += rs.getString("InternalEffect2");
            toolItem.internalAction += rs.getString("InternalEffect3");
            toolItem.internalAction += rs.getString("InternalEffect4");

            toolItem.internalForEach = rs.getInt("InternalForEach") == 1;

            toolItem.hasExternal = rs.getInt("HasExternal") == 1;

            toolItem.externalAction = rs.getString("ExternalEffect1");
            toolItem.externalAction += rs.getString("ExternalEffect2");
            toolItem.externalAction += rs.getString("ExternalEffect3");
            toolItem.externalAction += rs.getString("ExternalEffect4");

            toolItem.externalForEach = rs.getInt("ExternalForEach") == 1;

            toolItem.redirectOut = rs.getInt("RedirectOut") == 1;

            toolItem.redirectErr = rs.getInt("RedirectErr") == 1;

            toolItem.platform = rs.getString("Platform");

            toolItem.journalText = rs.getString("JournalText1");
            toolItem.journalText += rs.getString("JournalText2");
            toolItem.journalText += rs.getString("JournalText3");
            toolItem.journalText += rs.getString("JournalText4");

            toolItem.journalForEach = rs.getInt("JournalForEach") == 1;

            toolItem.hasForcedJournal =
                rs.getInt("HasForcedJournal") == 1;

            return toolItem;
        } catch (SQLException e)
        {
            ConfigurationContext.getLogger().logSystem("ToolsEditorPanel.createToolItem()", e);
            return null;
        }
    }

    /**
     * Builds a table row whose first five cells match the five columns made in jbInit. The
     * ToolItem itself is added as a sixth element after them.
     */
    private Vector createDataRow(ToolItem toolItem)
    {
        Vector row = new Vector(6, 1);

        row.addElement(toolItem.name);
        row.addElement(toolItem.isEnabled);
        row.addElement(toolItem.hasInternal);
        row.addElement(toolItem.hasExternal);
        row.addElement(toolItem.hasForcedJournal);
        row.addElement(toolItem);

        return row;
    }

    /**
     * Drops the cached data objects without closing anything; the next download calls createOSData
     * against whatever node is current then. Always reports success.
     */
    public boolean reconnect()
    {
        actionData = null;
        groupData = null;
        classData = null;

        return true;
    }

    public void resync()
    {
        syncButtons();
    }

    /**
     * Takes both the ObjectServerConnect and the JDBC connection from the current node and builds
     * the three data objects on that single connection. A null connection shows the
     * connect-failure message and returns false without building anything. SQL errors show a
     * dialog and other exceptions are only logged; both return false, so download stops.
     */
    private boolean createOSData()
    {
        try
        {
            BasicOS currentOS =
                ConfigurationContext.getCurrentObjectServerNode();

            ObjectServerConnect osc =
                currentOS.getObjectServerConnect();

            Connection conn =
                currentOS.getConnection();

            if (conn == null)
            {
                DBInteractor.showFailedToConnect("ToolsEditorPanel");
                return false;
            }

            actionData = new ActionData(osc, conn);
            groupData = new GroupData(osc, conn);
            classData = new ClassesData(osc, conn);

            return true;
        } catch (SQLException e)
        {
            DBInteractor.showSQLError(
                "Failed to get tool information from the ObjectServer:",
                "ToolsEditorPanel", e);
            return false;
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("ToolsEditorPanel.createOSData()", e);
        }

        return false;
    }

    /**
     * Every press resyncs the buttons. A plain double click opens the editor, but only when
     * exactly one row is selected and the press is neither a meta-button press nor a popup
     * trigger.
     */
    void toolTable_mousePressed(MouseEvent e)
    {
        syncButtons();

        if (e.getClickCount() == 2)
        {
            int row = toolTable.getTable().getSelectedRow();

            if (!e.isMetaDown() && !e.isPopupTrigger())
                if (row != -1 && toolTable.getTable().getSelectedRowCount() ==
                    1)
                    editSelectedTool();
        }
    }

    /**
     * Only up and down arrows can move the selection here, so only they trigger a resync.
     */
    void toolTable_keyReleased(KeyEvent E)
    {
        if (E.getKeyCode() == KeyEvent.VK_DOWN ||
            E.getKeyCode() == KeyEvent.VK_UP)
            syncButtons();
    }

    void toolTable_mouseReleased(MouseEvent e)
    {
        syncButtons();
    }

    /**
     * Zero selected rows disables edit and delete; one row enables both; more than one enables
     * only delete, because editing works on a single tool.
     */
    public void syncButtons()
    {
        int nrows = toolTable.getTable().getSelectedRowCount();

        if (nrows == 0)
        {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else if (nrows == 1)
        {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        } else if (nrows > 1)
        {
            deleteButton.setEnabled(true);
            editButton.setEnabled(false);
        }
    }

    /**
     * actionId -1 marks a tool that does not exist on the server yet, the same value pasteTool
     * sets on a copy.
     */
    void addButton_actionPerformed(ActionEvent e)
    {
        ToolItem toolItem = new ToolItem();
        toolItem.actionId = -1;
        toolItem.isEnabled = true;

        // default to the platform family this client runs on
        toolItem.platform = getCurrentPlatformFamily();

        addTool(toolItem);
    }

    /**
     * Opens a modal ToolEditorPanel in new-object mode, sharing this panel's data objects and
     * listening to its events so that results reach editorEventFired. The busy indicator covers
     * only setting up the editor, not the time the dialog is open.
     */
    void addTool(ToolItem toolItem)
    {
        ConfigurationContext.showWorking(true);

        ToolEditorPanel ep = new ToolEditorPanel();
        ep.addJmEditorEventListener(this);
        ep.setEditingExistingObject(false);
        ep.setDataSource(actionData, classData, groupData, os);
        ep.configureObject(toolItem);

        ConfigurationContext.showWorking(false);

        ConfigurationContext.showTheUser(ep, "New Tool", ConfigurationContext.DIALOG_MODAL);
    }

    /**
     * Windows returns the literal "NT". The other recognised systems are matched by substring of
     * the lower-cased os.name and return their ToolItem group joined with commas. An unrecognised
     * system returns an empty string.
     */
    private String getCurrentPlatformFamily()
    {
        String osName = System.getProperty("os.name").toLowerCase();

        if (osName.indexOf("windows") != -1)
            return "NT";
        else
        if (osName.indexOf("hp-ux") != -1)
            return makePlatformList(ToolItem.HPUX_GROUP);
        else
        if (osName.indexOf("aix") != -1)
            return makePlatformList(ToolItem.AIX_GROUP);
        else
        if (osName.indexOf("sunos") != -1)
            return makePlatformList(ToolItem.SOLARIS_GROUP);
        else
        if (osName.indexOf("linux") != -1)
            return makePlatformList(ToolItem.LINUX_GROUP);

        return "";
    }

    /**
     * Joins the entries with commas and no trailing comma, so {"x","y"} gives "x" then "x," then
     * "x,y". An empty array gives an empty string.
     */
    private String makePlatformList(
        String[] s)
    {
        String t = "";

        for (int i = 0; i < s.length; i++)
        {
            t += s[i];

            if (i < s.length - 1)
                t += ",";
        }

        return t;
    }

    void editButton_actionPerformed(ActionEvent e)
    {
        editSelectedTool();
    }

    /**
     * Opens the same editor as addTool, but in existing-object mode and on the ToolItem stored in
     * the selected row. Nothing happens when no row is selected.
     */
    private void editSelectedTool()
    {
        int row = toolTable.getTable().getSelectedRow();
        if (row == -1)
            return;
        ToolEditorPanel ep = new ToolEditorPanel();
        ep.addJmEditorEventListener(this);
        ep.setEditingExistingObject(true);
        ep.setDataSource(actionData, classData, groupData,
                         os);
        ep.configureObject((ToolItem) toolTable.
                           getObjectAtRow(row));
        ConfigurationContext.showTheUser(ep,
                                         "Edit Tool", ConfigurationContext.DIALOG_MODAL);
    }

    void deleteButton_actionPerformed(ActionEvent e)
    {
    }

    private void deleteSelected()
    {
        deleteSelected(false);
    }

    /**
     * With several rows selected, all of them are passed on; dontAsk skips the confirmation, which
     * the cut path uses.
     */
    private void deleteSelected(
        boolean dontAsk)
    {
        int[] selected =
            toolTable.getTable().getSelectedRows();

        delete(selected, dontAsk);
    }

    /**
     * For each selected row, the action is removed first and then its access records. The first
     * failure shows an error dialog and returns before the table rows are removed, so rows already
     * processed stay in the table. Table rows are removed in one call only after every server
     * delete succeeds.
     */
    private void delete(
        int[] selected,
        boolean dontAsk)
    {
        try
        {
            if (selected == null || selected.length == 0)
                return;

            ToolItem toolItem;
            String question = "";

            if (selected.length == 1)
                question = "Are you sure you want to delete this tool?";
            else
                question = "Are you sure you want to delete these tools?";

            if (!dontAsk && !ShowDialog.askYesNo(null,
                                                 "Confirmation Required", question))
                return;

            for (int i = 0; i < selected.length; i++)
            {
                toolItem =
                    (ToolItem) toolTable.getObjectAtRow(selected[i]);

                if (!actionData.removeAction(toolItem))
                {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                         "Error occurred",
                                         "Failed to remove the tool.");
                    return;
                }

                if (!actionData.removeActionAccess(toolItem.actionId))
                {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                         "Error occurred",
                                         "Failed to remove the tool's access information.");
                    return;
                }

                // Raised once for each tool removed on the server.
                generateEditorEvent(4, toolItem);

            }

            toolTable.removeRow(selected);
        } catch (SQLException e)
        {
            DBInteractor.showSQLError("Failed to delete a tool from the ObjectServer",
                                      "ToolsEditorPanel.delete()", e);
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                  "ToolsEditorPanel",
                                                  "deleteButton_actionPerformed: " + e.toString());

        }
    }

    /**
     * Handles clipboard requests and row additions, updates and deletions
     * reported by other editors.
     */
    public void editorEventFired(JmEditorEvent e)
    {
        // Event id 8 is ignored entirely and never triggers sendUpdatedMessage.
        if (e.id == 8)
            return;

        switch (e.id)
        {
            case 20 : // CUT
                // Each clipboard case runs only when clearToHandleVisibleEditorEvents allows it.
                // Copy and paste return without sending an update; the cut case sends one itself
                // after deleting.
                if (!clearToHandleVisibleEditorEvents())
                    return;
                // Copies before deleting, because deleteSelected removes the selected rows that
                // copyTool reads.
                copyTool();
                // Passes true so that the cut deletes without asking for confirmation.
                deleteSelected(true);
                sendUpdatedMessage();
                return;
            case 128 :
                if (!clearToHandleVisibleEditorEvents())
                    return;
                copyTool();
                return;
            case 131 :
                if (!clearToHandleVisibleEditorEvents())
                    return;
                pasteTool();
                return;
        }

        // Events whose argument is not a ToolItem leave this null, and the add and update cases
        // then return without sending an update.
        ToolItem toolItem = null;

        if (e.arg instanceof ToolItem)
            toolItem = (ToolItem) e.arg;

        int rowIndex;

        switch (e.id)
        {
            case 2:
                if (toolItem == null)
                    return;
                // Updates are matched by actionId, not by object identity, so an edited copy still
                // finds its row.
                rowIndex = findTool(toolItem);

                // A tool deleted while its editor was open is logged, not re-added, and the update
                // message is still sent.
                if (rowIndex == -1)
                {
                    ConfigurationContext.getLogger().logSystem(Logger.WARN,
                                                          "ToolsEditorPanel", "editorEventFired: attempt to " +
                                                          "update a tool (" + toolItem.getName() +
                                                          ") that had been deleted.");
                    break;
                }

                toolTable.updateRow(rowIndex, createDataRow(toolItem));
                // Re-sorts because an edited or added name may change the row's sorted position.
                toolTable.sort();
                break;

            case 1:
                if (toolItem == null)
                    return;
                toolTable.addRow(createDataRow(toolItem));
                toolTable.sort();
                break;

            case 130 :
                if (!clearToHandleVisibleEditorEvents())
                    return;
                // Unlike the cut case, this asks the user to confirm first.
                deleteSelected();
                break;
        }

        // Also reached for event ids that neither switch handles.
        sendUpdatedMessage();
    }

    /**
     * Lets the base class handle the message first. A message whose "editor" property is present
     * and differs from "Prompts" changes nothing here. A missing property makes getStringProperty
     * return null; the resulting exception is logged and the code falls through, so such messages
     * also set the reload flag for the next download.
     */
    public void onMessage(
        Message message)
    {
        try
        {
            super.onMessage(message);

            if (message.getStringProperty("editor").compareTo("Prompts")
                != 0)
                return;
        } catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "ToolsEditorPanel",
                                                  "onMessage: " + e.toString());
        }

        setReload(true);
    }

    /**
     * Linear scan comparing actionId against the ToolItem in each row, so a new tool still
     * carrying -1 matches any other row with -1. Returns -1 when nothing matches or when an
     * exception is caught.
     */
    public int findTool(
        ToolItem toolItem)
    {
        try
        {
            int nrows =
                toolTable.getTable().getRowCount();

            ToolItem oldToolItem;

            for (int i = 0; i < nrows; i++)
            {
                oldToolItem =
                    (ToolItem) toolTable.getObjectAtRow(i);

                if (oldToolItem != null &&
                    oldToolItem.actionId == toolItem.actionId)
                    return i;
            }

            return -1;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Copies only the row getSelectedRow returns, even when several rows are selected. This panel
     * is passed as the clipboard owner.
     */
    private void copyTool()
    {
        int row = toolTable.getTable().getSelectedRow();

        if (row < 0)
            return;

        ConfigurationContext.showWorking(true);

        ToolItem toolItem = (ToolItem) toolTable.getObjectAtRow(row);

        ConfigurationContext.clipboard.setContents(toolItem.createTransferable(toolItem),
                                                   this);

        ConfigurationContext.showWorking(false);
    }

    /**
     * Reads the ToolItem flavor from the shared clipboard and copies it with the copy constructor,
     * so the editor never changes the clipboard object. It resets actionId to -1 and opens the
     * copy as a new tool. Clipboard I/O errors and a missing flavor are swallowed, so pasting
     * unrelated content has no visible effect.
     */
    private void pasteTool()
    {
        try
        {
            ConfigurationContext.showWorking(true);

            ToolItem toolItem =
                (ToolItem) ConfigurationContext.clipboard.getContents(this).getTransferData(ToolItem.
                    localBaseItemFlavor);

            toolItem = new ToolItem(toolItem);

            toolItem.actionId = -1;

            addTool(toolItem);

        } catch (IOException e)
        {}
        catch (UnsupportedFlavorException e)
        {}
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Builds the header, a five-column multi-select table and a toolbar, then wires the adapter
     * classes to the table and buttons. Edit starts disabled until a selection exists. Delete is
     * created disabled and hidden, so it takes no part in the visible toolbar layout.
     */
    private void jbInit()
        throws Exception
    {
        mainTitleLabel = new JmHeaderPanel("Tools",
                                           "Below is a table of all the known tool definitions",
                                           "resources/sctools.png");

        setLayout(borderLayout1);

        Vector cols = new Vector();
        Vector rows = new Vector();

        cols.addElement(new ColumnData("Name", 150, JLabel.LEFT, false));
        cols.addElement(new ColumnData("Enabled", 10, JLabel.LEFT, false));
        cols.addElement(new ColumnData("SQL", 10, JLabel.LEFT, false));
        cols.addElement(new ColumnData("Executable", 10, JLabel.LEFT, false));
        cols.addElement(new ColumnData("Forced Journal", 10, JLabel.LEFT, false));

        cols.trimToSize();
        rows.trimToSize();

        toolTable = new JmTable("Tools", cols, rows);
        toolTable.setOpaque(false);
        toolTable.setToolTipText("");
        toolTable.getTable().addKeyListener(new ToolsEditorPanel_toolTable_keyAdapter(this));
        toolTable.getTable().addMouseListener(new ToolsEditorPanel_toolTable_mouseAdapter(this));
        toolTable.setImageName("");
        toolTable.setBackground(Color.lightGray);
        toolTable.setFont(new Font("Dialog", Font.PLAIN, 11));
        toolTable.setForeground(Color.black);
        toolTable.getTable().setRowSelectionAllowed(true);
        toolTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);

        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        editButton.setText("");
        editButton.addActionListener(new ToolsEditorPanel_editButton_actionAdapter(this));
        editButton.setIcon(editImage);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setFocusPainted(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit Tool");
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setEnabled(false);
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                    getButtonMouseAdapter());
        addButton.setText("");
        addButton.addActionListener(new ToolsEditorPanel_addButton_actionAdapter(this));
        addButton.setIcon(addImage);
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setFocusPainted(false);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setToolTipText("Add Tool");
        addButton.setMinimumSize(new Dimension(28, 28));
        addButton.setOpaque(false);
        addButton.setMaximumSize(new Dimension(28, 28));

        addButton.setBorderPainted(false);
        addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                   getButtonMouseAdapter());
        deleteButton.setEnabled(false);
        deleteButton.setVisible(false);

        deleteButton.setMaximumSize(new Dimension(28, 28));
        deleteButton.setMinimumSize(new Dimension(28, 28));
        deleteButton.setOpaque(false);
        deleteButton.setPreferredSize(new Dimension(28, 28));
        deleteButton.setToolTipText("Delete Tool");
        deleteButton.setFocusPainted(false);
        deleteButton.setIcon(delImage);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setText("");
        deleteButton.addActionListener(new ToolsEditorPanel_deleteButton_actionAdapter(this));
        deleteButton.setIcon(delImage);
        deleteButton.setBorderPainted(false);
        deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                      getButtonMouseAdapter());
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jToolBar1.add(addButton, null);
        jToolBar1.add(editButton, null);
        jToolBar1.add(deleteButton, null);

        // The toolbar is handed to the base class instead of being added to this panel's own
        // layout.
        setUplinkToolBar(jToolBar1);

        JPanel jPanel1 = new JPanel(new BorderLayout());
        jPanel1.setOpaque(false);

        jPanel1.add(toolTable, BorderLayout.CENTER);

        setShaded(true);
        add(jPanel1, BorderLayout.CENTER);
        add(mainTitleLabel, BorderLayout.NORTH);
    }

    /**
     * Runs the panel in a standalone frame; download here depends on ConfigurationContext
     * providing a current ObjectServer node.
     */
    public static void main(
        String args[])
    {
        ToolsEditorPanel sp = new ToolsEditorPanel();
        sp.download();

        jf.getContentPane().add(sp);
        jf.pack();
        jf.show();
    }
}
