/*
 * Shows the user defined signals of the current ObjectServer node in a two-column table and lets
 * the user add, edit, delete, copy and paste them. download fetches the signals through a
 * SignalData that is built only when needed, and turns each SignalItem into a row whose extra
 * third cell holds the item itself; later lookups read that item back through getObjectAtRow. Add
 * and edit open a modal EditUserSignalPanel with this panel as listener, so its events come back
 * through editorEventFired, where the event id decides whether to patch one row, append a row,
 * reload the table or act on the selection. reconnect drops the SignalData so the next download
 * rebuilds it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.SignalItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditUserSignalPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.SignalData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class UserSignalsPanel extends DefaultEditor {
    JmTable userSignalsTable = null;
    BorderLayout borderLayout1 = new BorderLayout();
    ImageIcon addImage = IconLib.loadImageIcon("resources/uds_new.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
    ImageIcon editImage = IconLib.loadImageIcon("resources/uds_edit.gif");
    /**
     * Created on demand by createOSData and cleared by reconnect; download,
     * setSignalItemParameters and deleteSelected query through it, and the edit dialogs receive it
     * as their data source.
     */
    SignalData _signalData = null;
    /**
     * Set by hookListeners and cleared by unhookListeners, so it mirrors whether this panel is
     * registered with ConfigurationContext for editor events.
     */
    boolean hooked = false;
    static JFrame jf = new JFrame();
    JmHeaderPanel mainTitleLabel;
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel2 = new JPanel();
    JButton editButton = new JButton();
    JButton addButton = new JButton();
    JButton deleteButton = new JButton();
    JToolBar jToolBar1 = new JToolBar();

    public void hookListeners() {
        // Registering as a JmEditorEvent listener is what routes events to editorEventFired below.
        ConfigurationContext.registerJmEditorEventListener(this);
        hooked = true;
    }

    public void unhookListeners() {
        ConfigurationContext.deRegisterJmEditorEventListener(this);
        hooked = false;
    }

    public String getTabLabel() {
        // The label is stored through setTabLabel on each call, so the stored and returned labels
        // stay the same.
        setTabLabel("User Defined Signals");
        return "User Defined Signals";
    }

    public ImageIcon getTabIcon() {
        return IconLib.getIcon("resources/scuds.png");
    }

    /**
     * The UI is built before the listeners are hooked; if jbInit throws, the stack trace is
     * printed and hooking is skipped, since both steps share one try block.
     */
    public UserSignalsPanel() {
        try {
            jbInit();
            if (!hooked) {
                hookListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every user signal into the table, reusing the cached SignalData or creating it first.
     * An SQLException shows an error dialog and leaves the old rows in place, and the busy
     * indicator is reset in finally on every path.
     */
    public void download() {
        // Short-circuit order matters: createOSData runs only when _signalData is null, and when
        // it returns false nothing is loaded.
        if ( (_signalData != null) || createOSData()) {
            Vector rows = new Vector();
            try {
                ConfigurationContext.showWorking(true);
				Vector list = _signalData.getAllUserSignalItems();
				// Each SignalItem becomes one row, so three signals from the server give three
				// rows of the form name, comment, item.
				for (int i = 0; i < list.size(); i++) {
					SignalItem sig = (SignalItem) list.get(i);
					Vector d = createRowData(sig);
					rows.add(d);
				}
				userSignalsTable.getTable().invalidate();
				// The whole new row set is handed to the table in one call, between invalidate and
				// revalidate.
				userSignalsTable.setNewData(rows);
				userSignalsTable.getTable().revalidate();
			} catch (SQLException e) {
				DBInteractor.showSQLError("Failed to get user signal information from the ObjectServer",
										  "UserSignalsPanel.download()", e);
			} finally {
				ConfigurationContext.showWorking(false);
			}
		}
	}

	/**
	 * Indexes 0 and 1 fill the Name and Comment columns declared in jbInit. Index 2 carries the
	 * SignalItem itself, which editSignal, copy, findUserSignal and deleteSelected read back
	 * through getObjectAtRow and cast to SignalItem.
	 */
	private Vector createRowData(SignalItem sig) {
		Vector d = new Vector(3, 1);
		d.add(0, sig.getSignalName());
		d.add(1, sig.getComment());
		d.add(2, sig);
		return d;
	}

	/**
	 * Only the cached SignalData is discarded; the table keeps its rows until the next download
	 * calls createOSData against the current node.
	 */
	public boolean reconnect() {
		_signalData = null;
		return true;
	}

	public void resync() {
		syncButtons();
	}

	/**
	 * Builds SignalData from the current ObjectServer node's connect object and its JDBC
	 * connection. A null connection shows the connect-failure dialog, an SQLException shows the
	 * SQL error dialog and any other exception is logged; each of these returns false and leaves
	 * _signalData as it was.
	 */
	private boolean createOSData() {
		try {
			BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
			ObjectServerConnect oscon = os.getObjectServerConnect();
			Connection con = os.getConnection();
			if (con != null) {
				_signalData = new SignalData(oscon, con);
				return true;
			} else {
				DBInteractor.showFailedToConnect("UserSignalsPanel");
				return false;
			}
		} catch (SQLException e) {
			DBInteractor.showSQLError("Failed to get user signal information from the ObjectServer:",
									  "UserSignalsPanel", e);
			return false;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(Logger.ERROR,
				"UserSignalsPanel", "createOSData: " + e.toString());
            return false;
        }
    }

    void signalTable_mousePressed(MouseEvent e) {
        // Buttons are resynced before the selection check, so a press that leaves no row selected
        // still disables edit and delete.
        syncButtons();
        int row = userSignalsTable.getTable().getSelectedRow();
        if (row == -1) {
            return;
        }

        // Only a double click that is neither a popup trigger nor a meta-down (right button) press
        // opens the editor for the selected row.
        if ( (e.getClickCount() == 2) && !e.isPopupTrigger() && !e.isMetaDown()) {
            editSignal(row);
            return;
        }
    }

    public void syncButtons() {
        // Delete needs at least one selected row and edit exactly one; for example, two selected
        // rows enable delete and disable edit.
        int nselrows = userSignalsTable.getTable().getSelectedRowCount();
        deleteButton.setEnabled( (nselrows > 0));
        editButton.setEnabled(nselrows == 1);
    }

    /**
     * Rows whose stored object is not a SignalItem are ignored. Parameters are fetched only the
     * first time, while they are still null; then the dialog is set up to edit an existing object,
     * with this panel as listener so its events reach editorEventFired.
     */
    private void editSignal(int row) {
        Object o = userSignalsTable.getObjectAtRow(row);
        if (o instanceof SignalItem) {
            SignalItem sig = (SignalItem) o;
            // have the parameters been set?? if not do it now
            if (sig.getParameters() == null) {
                // If this fetch fails the error is reported there, and the dialog still opens with
                // the parameters unset.
                setSignalItemParameters(sig);
            }

            EditUserSignalPanel editus = new EditUserSignalPanel();
            editus.setOS(getOS());
            editus.setEditingExistingObject(true);
            editus.addJmEditorEventListener(this);
            editus.setDataSources(_signalData, os.getMetaData());
            editus.configureObject(sig);
            ConfigurationContext.showTheUser(editus,
                                             "Edit User Defined Signal",
                                             ConfigurationContext.DIALOG_MODAL, false);
        }
    }

    /**
     * The event argument is used only when it is a SignalItem. Cases that break, and the default
     * reload, end with one call to sendUpdatedMessage; cases that return either stop without it or
     * call it themselves. The cases that act on the selection first require
     * clearToHandleVisibleEditorEvents.
     */
    public void editorEventFired(JmEditorEvent e) {
        SignalItem sig = null;
        if (e.arg instanceof SignalItem) {
            sig = (SignalItem) e.arg;
        }

        int uordel = -1;
        switch (e.id) {
            // Id 2 replaces the row whose signal has the same name, ignoring case, and re-sorts;
            // if no row matches, only a warning is logged, but the update message is still sent.
            case 2:
                {
                    if (sig == null) {
                        return;
                    }

                    uordel = findUserSignal(sig);
                    if (uordel == -1) {
                        ConfigurationContext.getLogger().logSystem(Logger.WARN,
                            "UserSignalsPanel",
                            "editorEventFired: attempt to update a user signal (" +
                            sig.getSignalName() + ") that had been deleted.");
                        break;
                    }
                    userSignalsTable.updateRow(uordel, createRowData(sig));
                    userSignalsTable.sort();
                }
                break;
            // Id 1 appends a row for the new signal and re-sorts; a non-SignalItem argument adds
            // nothing, yet the update message is still sent.
            case 1:
                if (sig != null) {
                    userSignalsTable.addDataRow(createRowData(sig));
                    userSignalsTable.sort();
                }
                break;
            // Id 8 is ignored completely, with no update message.
            case 8:
                return;
            // Id 20 copies the first selected signal to the clipboard, then deletes the selection
            // after confirmation and announces the change.
            case 20:
                if (!clearToHandleVisibleEditorEvents()) {
                    return;
                }
                copy();
                deleteSelected(true);
                sendUpdatedMessage();
                return;

            // Id 128 only copies, so no update message is sent.
            case 128:
                if (!clearToHandleVisibleEditorEvents()) {
                    return;
                }
                copy();
                return;

            // Id 131 opens the new-signal dialog prefilled from the clipboard item.
            case 131:
                if (!clearToHandleVisibleEditorEvents()) {
                    return;
                }
                paste();
                sendUpdatedMessage();
                return;
            // Id 130 deletes the selection after confirmation; the message is sent after the
            // switch.
            case 130:
                if (!clearToHandleVisibleEditorEvents()) {
                    return;
                }
                deleteSelected();
                break;

            // Any other id reloads the whole table from the server.
            default:
                download();
                break;
        }
        sendUpdatedMessage();

    }

    /**
     * Fetches the signal's parameter items by name and stores them on the item. SQL errors show a
     * dialog and other errors are logged; either way the item keeps its earlier parameters, and
     * the busy indicator is cleared in finally.
     */
    private void setSignalItemParameters(SignalItem sig) {
        try {
            ConfigurationContext.showWorking(true);
            sig.setParameters(_signalData.getSignalParameterItems(sig.
                getSignalName()));
        } catch (SQLException e) {
            DBInteractor.showSQLError("Failed to get signal parameter information from the ObjectServer:",
                                      "UserSignalsPanel.setSignalItemParameters",
                                      e);
            return;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                "UserSignalsPanel.setSignalItemParameters", e);
            return;
        } finally {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Only the first selected row is copied, even when several are selected. Unlike editSignal,
     * the parameters are fetched again on every copy, so the clipboard item carries freshly loaded
     * parameters. Any exception is logged rather than thrown.
     */
    private void copy() {
        try {
            int row = userSignalsTable.getTable().getSelectedRow();
            if (row == -1) {
                return;
            }

            SignalItem sus = (SignalItem) userSignalsTable.getObjectAtRow(row);
            setSignalItemParameters(sus);
            ConfigurationContext.clipboard.setContents(sus.
                createTransferable(sus), this);
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                "UserSignalsPanel.copy", e);
        }
    }

    /**
     * Returns null rather than throwing when reading the contents fails or they lack the
     * SignalItem flavor; the outer catch also turns null contents or a failed cast into null.
     */
    private SignalItem getSignalItemFromClipboard() {
        try {
            try {
                Transferable cnt = ConfigurationContext.clipboard.
                    getContents(this);
                SignalItem sus = (SignalItem) cnt.
                    getTransferData(SignalItem.localBaseItemFlavor);
                return sus;
            } catch (IOException ex1) {
            } catch (UnsupportedFlavorException ex1) {
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The dialog works on a clone of the clipboard item, not on the clipboard object itself; an
     * empty or unreadable clipboard does nothing.
     */
    private void paste() {
        try {
            SignalItem sus = getSignalItemFromClipboard();
            if (sus == null) {
                return;
            }
            addSignal( (SignalItem) sus.clone());
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                "UserSignalsPanel.paste", e);
        }
    }


    /**
     * Scans the rows in order and compares names ignoring case. It returns the first matching
     * index, or -1 when nothing matches or the scan throws, in which case the error is logged. For
     * example, rows named Alpha and beta give 1 for BETA.
     */
    private int findUserSignal(SignalItem s) {
        try {

            int rsize = userSignalsTable.getTable().getRowCount();
            SignalItem sig = null;
            for (int i = 0; i < rsize; i++) {
                sig = (SignalItem) userSignalsTable.getObjectAtRow(i);
                if (sig != null &&
                    sig.getSignalName().compareToIgnoreCase(s.getSignalName()) ==
                    0) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                "UserSignalsPanel", "findUserSignal: " + e.toString());
        }
        return -1;
    }


    void addButton_actionPerformed(ActionEvent e) {
        addSignal();
    }

    void addSignal() {
        addSignal(null);
    }

    /**
     * Opens a modal dialog for a new signal, prefilled from the item when pasting or given null
     * from the add button. Unlike editSignal, no parameters are loaded here, and this panel
     * listens for the dialog's events.
     */
    void addSignal(SignalItem it) {
        EditUserSignalPanel editus = new EditUserSignalPanel();
        editus.setEditingExistingObject(false);
        editus.setOS(getOS());
        editus.configureObject(it);
        editus.addJmEditorEventListener(this);
        editus.setDataSources(_signalData, os.getMetaData());
        ConfigurationContext.showTheUser(editus, "New User Defined Signal",
                                         ConfigurationContext.DIALOG_MODAL, false);
    }

    void editButton_actionPerformed(ActionEvent e) {
        // Edits the first selected row; syncButtons enables this button only when exactly one row
        // is selected.
        int row = userSignalsTable.getTable().getSelectedRow();
        if (row == -1) {
            return;
        }
        editSignal(row);
    }

    private void deleteSelected() {
        deleteSelected(false);
    }

    /**
     * Asks once for confirmation, naming the signal when exactly one row is selected, then removes
     * each selected signal on the server and drops its table row.
     */
    private void deleteSelected(boolean fromCut) {
        int sels[] = userSignalsTable.getTable().getSelectedRows();
        if (sels.length == -1) {
            return;
        }
        SignalItem sig = null;
        if (sels.length == 1) {
            sig = (SignalItem) userSignalsTable.getObjectAtRow(sels[0]);
            // A single selected row without a stored item stops the delete before any dialog
            // appears.
            if (sig == null) {
                return;
            }
            if (!ShowDialog.askYesNo(null, "Confirmation Required",
                "Are you sure you want to delete signal " +
                sig.getSignalName() + "?")) {
                return;
            }
        }
        else {
            if (!ShowDialog.askYesNo(null, "Confirmation Required",
                "Are you sure you want to delete the selected signals?")) {
                return;
            }

        }
        // need to go from the bottom up, so that the selection numbers are
        // accurate
        for (int i = sels.length - 1; i > -1; i--) {
            try {
                // For example, with rows 1 and 3 selected, row 3 goes first, so index 1 still
                // points at the same signal.
                sig = (SignalItem) userSignalsTable.getObjectAtRow(sels[i]);
                _signalData.removeSignal(sig.getSignalName());
                // The row is removed only after removeSignal succeeds, so a signal that fails to
                // delete stays visible.
                userSignalsTable.deleteRow(sels[i]);
            } catch (SQLException e) {
                // The connection state is read before the dialog is shown. A closed connection
                // ends the loop and leaves the remaining rows above undeleted, while any other SQL
                // error skips just this signal.
                boolean ConnectionIsClosed = DBInteractor.isConnectionClosed(e);
                DBInteractor.showSQLError("Failed to remove the user signal " +
                                          sig.getSignalName(),
                                          "UsersSignalsPanel.deleteSelected()",
                                          e);
                if (ConnectionIsClosed) {
                    return;
                }
            }
        }
    }


    void deleteButton_actionPerformed(ActionEvent e) {
    }


    /**
     * Builds the header, a table that declares only the Name and Comment columns, and a
     * non-floating toolbar of add, edit and delete buttons, which is handed to setUplinkToolBar.
     * Edit and delete start disabled until syncButtons sees a selection.
     */
    private void jbInit() throws Exception {
        mainTitleLabel = new JmHeaderPanel("User Defined Signals",
                                           "Below is a table of all the known user defined signals",
                                           "resources/scuds.png");

        this.setLayout(borderLayout1);
        Vector cdata = new Vector();
        Vector rowdata = new Vector();
        cdata.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
        cdata.addElement(new ColumnData("Comment", 100, JLabel.LEFT, false));
        cdata.trimToSize();
        rowdata.trimToSize();

        userSignalsTable = new JmTable("User Defined Signals", cdata, rowdata);

        userSignalsTable.setOpaque(false);
        this.userSignalsTable.setToolTipText("");
        // Key releases and mouse presses on the inner table go through the adapter classes to this
        // panel's handlers.
        this.userSignalsTable.getTable().addKeyListener(new
            UserSignalsPanel_userSignalsTable_keyAdapter(this));
        this.userSignalsTable.getTable().addMouseListener(new
            UserSignalsPanel_signalTable_mouseAdapter(this));
        userSignalsTable.setImageName("");
        mainTitleLabel.setTabLabel("User Defined Signals");
        this.userSignalsTable.setBackground(Color.lightGray);
        this.userSignalsTable.setForeground(Color.black);
        this.userSignalsTable.getTable().setRowSelectionAllowed(true);
        // Multiple-interval selection is what lets deleteSelected act on several rows at once.
        this.userSignalsTable.getTable().setSelectionMode(
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setShaded(true);
        mainTitleLabel.setSolidFill(true);
        mainTitleLabel.setOpaque(true);
        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        editButton.setText("");
        editButton.addActionListener(new
                                     UserSignalsPanel_editButton_actionAdapter(this));
        editButton.setIcon(editImage);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.setHorizontalTextPosition(JButton.CENTER);
        editButton.setFocusPainted(false);
        editButton.setPreferredSize(new Dimension(28, 28));
        editButton.setToolTipText("Edit User Defined Signal");
        editButton.setMinimumSize(new Dimension(28, 28));
        editButton.setOpaque(false);
        editButton.setMaximumSize(new Dimension(28, 28));
        editButton.setEnabled(false);
        editButton.setBorderPainted(false);
        editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        addButton.setText("");
        addButton.addActionListener(new
                                    UserSignalsPanel_addButton_actionAdapter(this));
        addButton.setIcon(addImage);
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setFocusPainted(false);
        addButton.setPreferredSize(new Dimension(28, 28));
        addButton.setToolTipText("Add User Defined Signal");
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
        deleteButton.setToolTipText("Delete User Defined Signal");
        deleteButton.setFocusPainted(false);
        deleteButton.setIcon(delImage);

        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setText("");
        deleteButton.addActionListener(new
                                       UserSignalsPanel_deleteButton_actionAdapter(this));
        deleteButton.setIcon(delImage);
        deleteButton.setBorderPainted(false);
        deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jToolBar1.add(addButton, null);
        jToolBar1.add(editButton, null);
        jToolBar1.add(deleteButton, null);
        setUplinkToolBar(jToolBar1);
        JPanel woc = new JPanel(new BorderLayout());
        woc.setOpaque(false);
        woc.add(userSignalsTable, BorderLayout.CENTER);
        this.add(woc, BorderLayout.CENTER);
        this.add(mainTitleLabel, java.awt.BorderLayout.NORTH);
    }

    public static void main(String[] args) {
    }

    void userSignalsTable_keyReleased(KeyEvent e) {
    }
}
