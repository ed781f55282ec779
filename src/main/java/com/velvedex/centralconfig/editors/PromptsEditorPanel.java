/*
 * Shows the prompt definitions from the current ObjectServer in a sortable two-column table and
 * lets the user add, edit, delete, copy, cut and paste them. download reads the prompts through a
 * PromptData, attaches a menu definition to each dynamic choice prompt and fills the table. The
 * three data helpers are built lazily by createOSData and dropped by reconnect. Adding and editing
 * open a modal PromptEditorPanel with this panel as its listener, so the results come back through
 * editorEventFired, which patches the table or reloads it. The mouse and key adapters call
 * syncButtons so the toolbar follows the selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuDefinitionItem;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.MenuDefinitionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PromptData;
import com.velvedex.swing.BasicTableDataComparator;
import com.velvedex.swing.JmDraggableNode;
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
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PromptsEditorPanel
  extends DefaultEditor {
  /**
   * Frame that main uses to host the panel when it is run on its own.
   */
  static JFrame jf = new JFrame();
  /**
   * One renderer shared by every instance; download installs it on column 0 each time it refills
   * the table.
   */
  static PromptTableCellRenderer promptCellRenderer = new PromptTableCellRenderer();

  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  /**
   * Built in jbInit; the constructor gives it promptComparator only after jbInit has created it.
   */
  JmTable promptTable = null;
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * promptData, menuDefData and actionData share the same connections and are built together by
   * createOSData; download rebuilds them when promptData or menuDefData is null.
   */
  PromptData promptData = null;
  MenuDefinitionsData menuDefData = null;
  ActionData actionData = null;
  ImageIcon addImage = IconLib.loadImageIcon("resources/prompt_create.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/prompt_edit.gif");
  /**
   * Row vectors passed to promptTable; download clears and refills this vector on every successful
   * reload.
   */
  Vector data = new Vector();
  JToolBar jToolBar1 = new JToolBar();
  private PromptTableComparator
      promptComparator = new PromptTableComparator();
  /**
   * True while this panel is registered for editor events; hookListeners and unhookListeners keep
   * it in step with the registration.
   */
  boolean hooked = false;

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public String getTabLabel() {
    return "Prompts";
  }

  /**
   * jbInit must run first because the sort comparator is set on promptTable, which jbInit creates.
   * Exceptions are logged, not thrown, so a panel is still returned.
   */
  public PromptsEditorPanel() {
    try {
      jbInit();
      if (!hooked) {
        hookListeners();
        promptTable.setSortComparator(promptComparator);
      }
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.PromptsEditorPanel",
          ex);
    }
  }

  public boolean configureObject(JmDraggableNode node) {
    return configureObject(node.getUserObject());
  }

  /**
   * Hands the object to DefaultEditor and always reports success; the node overload above passes
   * the node's user object here.
   */
  public boolean configureObject(Object configObject) {
    super.configureObject(configObject);
    return true;
  }

  /**
   * Runs only while the reload flag is set, and clears it only after the table is refilled. A
   * failed connection, a null result set or an exception therefore leaves the next call free to
   * try again. An early return inside the try still passes through finally, which closes the
   * result set and hides the working indicator.
   */
  public void download() {
    if (!isReload())
      return;
    ResultSet results = null;
    try {
      if (!isReload())
        return;
      ConfigurationContext.showWorking(true);
      if ( (promptData == null) || (menuDefData == null)) {
        if (!createOSData()) {
          return;
        }
      }
      results = promptData.getAllPrompts();
      if (results == null)
        return;
      data.clear();
      PromptItem pi = null;
      // Rewinds the cursor so the loop starts at the first row, even if the result set was read
      // before.
      results.beforeFirst();
      while (results.next()) {
        pi = new PromptItem(results.getString("Name"),
                            results.getString("Prompt"),
                            results.getString("Default"),
                            results.getString("Value"), results.getInt("Type"),
                            null);
        // dynamic choice prompts need their menu definition
        if (pi.getType() == PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE) {
          ResultSet menuRs = menuDefData.getMenuDefinition(pi.getName());

          // A dynamic choice prompt with no menu definition is deleted from the ObjectServer and
          // left out of the table, so it will not reappear on the next load.
          if ( (menuRs == null) || (!menuRs.next())) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                "PromptsEditorPanel",
                "download: dynamic choice prompt " + pi.getName()
                + " does not have an associated menu definition.  Removing the prompt.");
            promptData.removePrompt(pi.getName());
            continue;
          }

          pi.setMenuDefinitionItem(new MenuDefinitionItem(menuRs.getString("Name"),
              menuRs.getString("DatabaseName"),
              menuRs.getString("TableName"),
              menuRs.getString("ShowField"),
              menuRs.getString("AssignField"),
              menuRs.getString("OrderbyField"),
              menuRs.getString("WhereClause"),
              menuRs.getInt("Direction")));
        }
        data.addElement(createDataRow(pi));
      }
      // The renderer is set on column 0 before setNewData, so the new rows are drawn with it.
      promptTable.getTable().getColumnModel().getColumn(0).setCellRenderer(
          promptCellRenderer);
      promptTable.setNewData(data);
      setReload(false);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get information about prompts from the ObjectServer:",
          "PromptsEditorPanel.download", e);
      return;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.download",
          ex);
    }
    finally {
      DBInteractor.closeResultSet(results);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Each row holds three elements: the PromptItem, its type name, and the same PromptItem again.
   * The initial capacity of 3 matches these elements.
   */
  private Vector createDataRow(PromptItem pi) {
    Vector aRow = new Vector(3, 1);
    aRow.addElement(pi);
    aRow.addElement(PromptItem.getTypeName(pi.getType()));
    aRow.addElement(pi);

    return aRow;
  }

  /**
   * Drops the data helpers, so the next download rebuilds them through createOSData against
   * whatever node is current then. actionData is unlinked from promptData before both references
   * are cleared. Always returns true.
   */
  public boolean reconnect() {
    actionData = null;
    if (promptData != null) {
      promptData.setActionData(null);
    }
    promptData = null;
    menuDefData = null;
    return true;
  }

  public void resync() {
    syncButtons();
  }

  /**
   * Takes both connection handles from the current ObjectServer node. If the JDBC connection is
   * null, it reports the failure and returns false without touching the fields. The three helpers
   * are created on the same pair of connections, and promptData is given actionData.
   */
  private boolean createOSData() {
    try {
      BasicOS nh = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect con = nh.getObjectServerConnect();
      Connection con2 = nh.getConnection();
      if (con2 == null) {
        DBInteractor.showFailedToConnect("PromptsEditorPanel");
        return false;
      }
      actionData = new ActionData(con, con2);
      promptData = new PromptData(con, con2);
      promptData.setActionData(actionData);
      menuDefData = new MenuDefinitionsData(con, con2);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get prompt information from the ObjectServer:",
          "PromptsEditorPanel", e);
      return false;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.createOSData",
          e);
      return false;
    }
    return true;
  }

  /**
   * The buttons are synced before the double-click check, so a double-click edits the row just
   * selected. Popup triggers and meta-down (right-button) presses do not open the editor.
   */
  void promptTable_mousePressed(MouseEvent e) {
    syncButtons();
    if (e.getClickCount() == 2) {
      if ( (!e.isPopupTrigger()) && (!e.isMetaDown())) {
        editSelectedPrompt();
      }
    }
  }

  /**
   * With 0 selected rows both buttons are off; with 1 row both are on; with more rows only delete
   * is on, because editing works on one row. For example, selecting 3 rows enables delete and
   * disables edit.
   */
  public void syncButtons() {
    int len = promptTable.getTable().getSelectedRowCount();
    if (len == 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
    }
    else if (len == 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
    }
    else if (len > 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(false);
    }
  }

  void addButton_actionPerformed(ActionEvent e) {
    // A new prompt starts blank as a string prompt with no menu definition.
    createPrompt(new PromptItem("", "", "", "", PromptItem.PROMPT_TYPE_STRING, null));
  }

  void editButton_actionPerformed(ActionEvent e) {
    editSelectedPrompt();
  }

  /**
   * getSelectedRow returns the lowest selected index, or -1 when nothing is selected. So a
   * double-click on a multi-row selection edits the first selected row. The editor opens in
   * existing-object mode, and its changes reach this panel through editorEventFired.
   */
  void editSelectedPrompt() {
    int selectedRow = promptTable.getTable().getSelectedRow();
    if (selectedRow == -1) {
      return;
    }
    else {
      PromptEditorPanel pep = new PromptEditorPanel();
      pep.setOS(getOS());
      pep.setEditingExistingObject(true);
      pep.setDataSource(promptData, menuDefData, os.getMetaData());
      pep.addJmEditorEventListener(this);
      pep.configureObject( (PromptItem) promptTable.getObjectAtRow(selectedRow));
      ConfigurationContext.showTheUser(pep, "Edit Prompt",
                                       ConfigurationContext.DIALOG_MODAL, false);
    }
  }

  void deleteButton_actionPerformed(ActionEvent e) {

  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  /**
   * When noask is true, the general confirmation is skipped; cut uses this. The per-prompt
   * question for a prompt used by a tool is still asked. Answering no to that question keeps only
   * that prompt. For a dynamic choice prompt, the menu definition is also removed; if that fails,
   * an error is shown but the row still goes, because the prompt itself is already deleted.
   */
  private void deleteSelected(boolean noask) {
    try {
      ConfigurationContext.showWorking(true);
      int[] rowsToDelete = promptTable.getTable().getSelectedRows();
      Vector workRows = new Vector();
      String processString;
      // An empty selection returns before any dialog; finally still turns off the working
      // indicator.
      if (rowsToDelete.length == 0) {
        return;
      }
      else if (rowsToDelete.length == 1) {
        processString =
            "Are you sure you want to delete this prompt?";
      }
      else {
        processString =
            "Are you sure you want to delete these prompts?";
      }
      if ( (noask) ||
          (ShowDialog.askYesNo(null, "Confirmation Required", processString))) {
        PromptItem currentItem = null;
        String action = null;
        for (int i = 0; i < rowsToDelete.length; i++) {
          currentItem = (PromptItem) promptTable.getObjectAtRow(rowsToDelete[i]);
          action = promptData.getActionWithPrompt(currentItem.getName());

          // The empty branch is taken when the prompt is in use and the user declines, so that
          // prompt is kept and the loop moves on.
          if ( (action != null) &&
              (!ShowDialog.askYesNo(
              null,
              "Prompt In Use Error",
              "Prompt '" +
              currentItem.getName() +
              "' is used by the tool '" + action + "'.  Are you sure you wish to delete it?"))) {}
          else {
            if (promptData.removePrompt(currentItem.getName())) {
              workRows.add(new Integer(rowsToDelete[i]));
              if (currentItem.getType() == PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE) {
                if (!menuDefData.removeMenuDefinition(currentItem.
                    getMenuDefinitionItem().getName())) {
                  ShowDialog.showError(
                      ConfigurationContext.getApplicationFrame(),
                      "Error occurred",
                      "Failed to remove the prompt menu definition.");
                }
              }
            }
            else {
              // A failed prompt removal stops the loop. Rows already deleted before the failure
              // are still removed from the table below.
              ConfigurationContext.showWorking(false);
              ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                   "Error occurred",
                                   "Failed to remove prompt.");
              break;
            }
          }
        }

        // Rows are removed in one call after the loop. This keeps the indices taken from the
        // original selection valid while the loop reads rows through getObjectAtRow.
        int[] ids = new int[ (workRows.size())];
        int count = 0;
        Iterator it = workRows.iterator();
        while (it.hasNext()) {
          ids[count++] = ( (Integer) it.next()).intValue();
        }
        promptTable.removeRow(ids);
        syncButtons();
      }
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to remove prompt from the ObjectServer:",
          "PromptsEditorPanel.deleteSelected", e);
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.deleteSelected",
                                                 ex);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Only a panel that is showing, and that lies inside the focused frame, reacts to shared editor
   * events. When no focused frame is known, showing is enough. This stops one keystroke from
   * acting on several open editors.
   */
  public boolean clearToHandleVisibleEditorEvents() {
    if (!isShowing()) {
      return false;
    }
    if (ConfigurationContext.getCurrentFocusedFrame() != null) {
      if (!ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this)) {
        return false;
      }
    }
    return true;
  }

  /**
   * The first switch handles the clipboard events. Of these, only cut sends an update message,
   * because only cut changes the prompts. In the second switch, 130 deletes with confirmation, 2
   * replaces the row with the same name and 1 appends a row; 2 and 1 then re-sort the table. Any
   * other id calls download and returns without an update message, and download does nothing
   * unless the reload flag is set.
   */
  public void editorEventFired(JmEditorEvent e) {
    try {
      if (e.id == 8) {
        return;
      }

      switch (e.id) {
        case 128:
          // copy
          if (!clearToHandleVisibleEditorEvents()) {
            return;
          }
          copyPrompt();
          return;
        case 131:
          // paste
          if (!clearToHandleVisibleEditorEvents()) {
            return;
          }
          pastePrompt();
          return;
        case 20:
          // cut: copy, then delete without asking
          if (!clearToHandleVisibleEditorEvents()) {
            return;
          }
          copyPrompt();
          deleteSelected(true);
          sendUpdatedMessage();
          return;
        default:
      }
      int selRow = 0;

      PromptItem pi = null;
      if (e.arg instanceof PromptItem) {
        pi = (PromptItem) e.arg;
      }
      switch (e.id) {
        case 130:
          if (!clearToHandleVisibleEditorEvents()) {
            return;
          }
          deleteSelected();
          break;
        case 2:
          if (pi == null) {
            return;
          }
          // If no row has the prompt's name, nothing is updated, but the table is still sorted and
          // the update message is still sent.
          selRow = findPrompt(pi);
          if (selRow != -1) {
            promptTable.updateRow(selRow, createDataRow(pi));
          }
          promptTable.sort();
          break;
        case 1:
          if (pi == null) {
            return;
          }
          promptTable.addRow(createDataRow(pi));
          promptTable.sort();
          break;
        case 8:
          return;
        default:
          download();
          return;
      }
      sendUpdatedMessage();
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(
          "PromptsEditorPanel.editorEventFired",
          ex);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Scans the rows in order and compares names with exact, case-sensitive equals; the first match
   * wins. It returns -1 when nothing matches, or when an exception is caught and logged.
   */
  public int findPrompt(PromptItem pe0) {
    try {
      int len = promptTable.getTable().getRowCount();
      PromptItem pe1 = null;
      for (int i = 0; i < len; i++) {
        pe1 = (PromptItem) promptTable.getObjectAtRow(i);
        if ( (pe1 != null) &&
            (pe1.getName().equals(pe0.getName()))) {
          return i;
        }
      }
      return -1;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "PromptsEditorPanel.findPrompt", e);
    }
    return -1;
  }

  /**
   * Copies only the lowest selected row, with this panel as the clipboard owner; with no selection
   * it does nothing.
   */
  private void copyPrompt() {
    int selRow = promptTable.getTable().getSelectedRow();
    if (selRow < 0) {
      return;
    }
    PromptItem pi = (PromptItem)promptTable.getObjectAtRow(selRow);
    ConfigurationContext.clipboard.setContents(pi.createTransferable(pi), this);
  }

  /**
   * Opens a modal editor in create mode; the new prompt comes back through editorEventFired. The
   * working indicator is turned off before the modal dialog blocks, and again in finally in case
   * setup threw. Returns false only when an exception was logged.
   */
  private boolean createPrompt(PromptItem pi) {
    try {
      ConfigurationContext.showWorking(true);
      PromptEditorPanel pep = new PromptEditorPanel();
      pep.setOS(getOS());
      pep.addJmEditorEventListener(this);
      pep.setEditingExistingObject(false);
      pep.setDataSource(promptData, menuDefData, os.getMetaData());
      pep.configureObject(pi);
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(pep, "New Prompt",
                                       ConfigurationContext.DIALOG_MODAL, false);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.createPrompt", e);
      return false;
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
    return true;
  }

  /**
   * The pasted item is copied through the PromptItem copy constructor, and its name is cleared, so
   * the new-prompt editor starts without the original's name. Clipboard contents without the
   * prompt flavor, and I/O failures, are ignored silently.
   */
  private void pastePrompt() {
    try {
      PromptItem newPi;
      newPi = (PromptItem) ConfigurationContext.clipboard.getContents(this).getTransferData(PromptItem.localBaseItemFlavor);
      newPi = new PromptItem(newPi);
      newPi.setName("");
      createPrompt(newPi);
    }
    catch (IOException ex1) {
      return;
    }
    catch (UnsupportedFlavorException ex1) {
      return;
    }
  }

  /**
   * Only the up and down arrow keys resync the buttons, since those keys move the selection.
   */
  void promptTable_keyReleased(KeyEvent e) {
    if ( (e.getKeyCode() == KeyEvent.VK_DOWN) ||
        (e.getKeyCode() == KeyEvent.VK_UP)) {
      syncButtons();
    }
  }

  void promptTable_mouseReleased(MouseEvent e) {
    syncButtons();
  }

  /**
   * Builds two columns, Name and Type, each 100 wide and left-aligned; the layout vector stays
   * empty. Multiple interval selection is what allows the multi-row delete. The toolbar is handed
   * to DefaultEditor through setUplinkToolBar, not added to this panel. The buttons are 28 by 28
   * and show icons only. Edit and delete start disabled until syncButtons runs.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel(
        "Prompts", "Below is a table of all the known prompt definitions",
        "resources/scprompt.png");
    setLayout(borderLayout1);
    Vector columns = new Vector();
    Vector layout = new Vector();
    columns.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Type", 100, JLabel.LEFT, false));
    columns.trimToSize();
    layout.trimToSize();
    promptTable = new JmTable("Prompts", columns, layout);
    promptTable.setOpaque(false);
    promptTable.setToolTipText("");
    promptTable.getTable().addKeyListener(new
                                          PromptsEditorPanel_promptTable_keyAdapter(this));
    promptTable.getTable().addMouseListener(new
        PromptsEditorPanel_promptTable_mouseAdapter(this));
    promptTable.setImageName("");
    promptTable.setBackground(Color.lightGray);
    promptTable.setFont(new Font("Dialog", Font.PLAIN, 11));
    promptTable.setForeground(Color.black);
    promptTable.getTable().setRowSelectionAllowed(true);
    promptTable.getTable().setSelectionMode(ListSelectionModel.
                                            MULTIPLE_INTERVAL_SELECTION);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new
                                 PromptsEditorPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Prompt");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new
                                PromptsEditorPanel_addButton_actionAdapter(this));
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Prompt");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                               getButtonMouseAdapter());
    deleteButton.setEnabled(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Prompt");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.setVisible(false);
    deleteButton.addActionListener(new
                                   PromptsEditorPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                  getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setRequestFocusEnabled(true);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    setUplinkToolBar(jToolBar1);
    JPanel jp2 = new JPanel(new BorderLayout());
    jp2.setOpaque(false);
    setShaded(true);
    addFocusListener(new PromptsEditorPanel_this_focusAdapter(this));
    addComponentListener(new PromptsEditorPanel_this_componentAdapter(this));
    add(jp2, BorderLayout.CENTER);
    jp2.add(promptTable, BorderLayout.CENTER);
    add(mainTitleLabel, "North");
  }

  /**
   * Builds a panel, attempts a load and shows it in the shared static frame.
   */
  public static void main(String[] args) {
    PromptsEditorPanel si = new PromptsEditorPanel();
    si.download();
    jf.getContentPane().add(si);

    jf.pack();
    jf.show();
  }

  public void setVisible(boolean pb) {
    super.setVisible(pb);
  }
  void this_componentShown(ComponentEvent e) {
  }

  void this_focusGained(FocusEvent e) {

  }

  void this_componentHidden(ComponentEvent e) {
  }

  /**
   * Sorts rows by comparing each PromptItem cell value by its type name, and any other value as it
   * is. If either side is null, the two values count as equal (0).
   */
  class PromptTableComparator
      extends BasicTableDataComparator {
    public int compare(Object oa, Object ob) {
      Object objA = getCompareObject(oa);
      Object objB = getCompareObject(ob);
      if ( (objA == null) || (objB == null)) {
        return 0;
      }
      Object objA2 = null;
      Object objB2 = null;
      if (objA instanceof PromptItem) {
        objA2 = PromptItem.getTypeName( ( (PromptItem) objA).getType());
      }
      else {
        objA2 = objA;
      }
      if (objB instanceof PromptItem) {
        objB2 = PromptItem.getTypeName( ( (PromptItem) objB).getType());
      }
      else {
        objB2 = objB;
      }
      return getComparison(objA2, objB2);
    }
  }

}
