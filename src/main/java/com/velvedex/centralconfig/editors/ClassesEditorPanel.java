/*
 * Lists the ObjectServer's classes in a table with ID and Name columns, and opens ClassEditorPanel
 * dialogs to add or edit them. download fills the table from ClassesData, and createOSData builds
 * ClassesData and ConversionsData the first time they are needed; reconnect discards both so the
 * next download builds them again. The panel listens on the dialogs it opens, so their events
 * reach editorEventFired, which patches single rows rather than reloading everything. Mouse and
 * arrow-key selection changes go through syncButtons to enable the edit and delete buttons, and
 * the uplink methods move the toolbar into a host toolbar.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ClassItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.ClassEditorPanel;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;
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
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ClassesEditorPanel extends DefaultEditor implements MDIUplink {
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JmTable classesTable = null;
  ImageIcon addImage = IconLib.loadImageIcon("resources/ctnewclass.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/ctedtclass.gif");
  JPanel toolBarPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  ClassesData classData = null;
  ConversionsData convData = null;
  /**
   * Static and assigned in every constructor, so building a new panel overwrites the value seen by
   * all instances.
   */
  static boolean multiTableSupport = false;

  /**
   * Moves jToolBar1 back from whichever container holds it into the hidden toolBarPanel.
   */
  public void deactivate() {
    // The old parent is captured first, because adding the toolbar to toolBarPanel removes it from
    // that parent; the old parent is then revalidated so it lays out without the toolbar.
    JComponent uplink = (JComponent) jToolBar1.getParent();

    uplink.invalidate();
    toolBarPanel.add(jToolBar1, BorderLayout.BEFORE_LINE_BEGINS);
    toolBarPanel.setVisible(false);
    uplink.revalidate();
  }

  /**
   * Only read back by isOn and isUplinking; setOn, setOff and setUplinking are its only writers.
   */
  boolean linkingActivated = true;

  public void setOn() {
    setUplinking(true);
  }

  public void setOff() {
    setUplinking(false);
  }

  public boolean isOn() {
    return linkingActivated;
  }

  public void setUplinking(boolean b) {
    linkingActivated = b;
  }

  public void uplinkHelp() {
  }

  JToolBar jToolBar1 = new JToolBar();

  /**
   * Swing removes jToolBar1 from its current container when it is added to the host toolbar, so
   * the buttons appear in one place at a time.
   */
  public void uplinkToolBar(JToolBar upLink) {
    upLink.getParent().invalidate();
    upLink.add(jToolBar1);
    upLink.getParent().validate();
    toolBarPanel.setVisible(false);
  }

  public void uplinkMenus(JMenuBar uplink) {
  }

  public boolean isUplinking() {
    return linkingActivated;
  }

  public ClassesData getClassesData() {
    return classData;
  }

  public ClassesEditorPanel() {
    try {
      // The preference is read before jbInit. Any exception from it or from jbInit is logged,
      // which can leave a partly built panel.
      multiTableSupport = Lib.getUserAttributeStringTruthValue("ui.preferences",
          "multi.table.support", false);
      jbInit();
      if (!hooked)
        hookListeners();
    } catch (Exception ex) {
      ConfigurationContext.getLogger().
          logSystem("ClassesEditorPanel.ClassesEditorPanel", ex);
    }
  }

  /**
   * Field initializers run before the constructor body, so this is still false when the
   * constructor checks it. It keeps the panel from being registered twice, and unhookListeners
   * clears it.
   */
  boolean hooked = false;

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

  private void jbInit() throws Exception {
    this.setLayout(borderLayout2);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);

    Vector headings = new Vector();
    Vector data = new Vector();
    headings.addElement(new ColumnData("ID",
                                       100, SwingConstants.LEFT, false));
    headings.addElement(new ColumnData("Name",
                                       100, SwingConstants.LEFT, false));

    headings.trimToSize();

    data.trimToSize();

    classesTable = new JmTable("Classes", headings, data);
    classesTable.getTable().addMouseListener(new
        ClassesEditorPanel_classesTable_mouseAdapter(this));
    classesTable.getTable().addKeyListener(new
        ClassesEditorPanel_classesTable_keyAdapter(this));
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Class");
    addButton.setFocusPainted(false);
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setText("");
    addButton.addActionListener(new ClassesEditorPanel_addButton_actionAdapter(this));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                               getButtonMouseAdapter());

    // Edit and delete start disabled until syncButtons sees a selection.
    editButton.setEnabled(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Class");
    editButton.setFocusPainted(false);
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setText("");
    editButton.addActionListener(new ClassesEditorPanel_editButton_actionAdapter(this));
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());

    deleteButton.setEnabled(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Class");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setVisible(false);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new ClassesEditorPanel_deleteButton_actionAdapter(this));
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                  getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);

    setUplinkToolBar(jToolBar1);
    jPanel1.add(classesTable, BorderLayout.CENTER);
    setFillDirection(32);
    setShaded(true);
    setOpaque(true);

    this.add(jPanel1, BorderLayout.CENTER);
  }

  /**
   * Does nothing unless the reload flag is set. The finally block still calls showWorking(false)
   * on that early return, even though showWorking(true) was never called.
   */
  public void download() {
    ResultSet classRS = null; // we want all the classes!

    try {
      if (!isReload()) {
        return;
      }

      ConfigurationContext.showWorking(true);
      // The data objects are built lazily. If createOSData fails, the method returns with the
      // table unchanged and the reload flag still set, so a later call tries again.
      if (classData == null) {
        if (!createOSData()) {
          return;
        }
      }

      try {
        // If this throws, classRS stays null, the loop below adds no rows, and the table is
        // replaced with an empty list while the reload flag is still cleared.
        classRS = classData.getAllClasses();
      } catch (SQLException ex) {
        DBInteractor.showSQLError("Failed to get class information from the ObjectServer:",
                                  "ClassesEditorPanel.download", ex);
      }

      Vector data = new Vector();
      while (classRS != null && classRS.next()) {

        // The class ID comes from the "Value" column and the displayed name from "Conversion"; the
        // two remaining ClassItem fields are left empty.
        data.addElement(createDataRow(new ClassItem(classRS.getInt("Value"),
            classRS.getString("Conversion"), "", "")));
      }

      classesTable.getTable().invalidate();

      classesTable.setNewData(data);

      classesTable.getTable().revalidate();

      // This is reached only if nothing threw, so an exception while reading rows leaves the
      // reload flag set.
      setReload(false);
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ClassesEditorPanel.download", ex);
    } finally {
      DBInteractor.closeResultSet(classRS);
      ConfigurationContext.showWorking(false);
    }

  }

  /**
   * Each row holds the ID and Name display values plus the ClassItem itself as a trailing element.
   * Rows read back through getObjectAtRow are cast to ClassItem, so this layout and those casts
   * must stay in step.
   */
  private Vector createDataRow(ClassItem classItem) {
    Vector d = new Vector(3, 1);
    // Turns the int into an Integer by way of its string form, for example 12 becomes "12" and
    // then Integer 12.
    d.addElement(new Integer(classItem.getClassId() + ""));
    d.addElement(classItem.getClassName());
    d.addElement(classItem);
    return d;
  }

  /**
   * Opens an editor on a fresh ClassItem in create mode. Because the panel registers as the
   * dialog's listener, the dialog's events come back through editorEventFired.
   */
  void addButton_actionPerformed(ActionEvent e) {
    ClassEditorPanel classPanel =
        new ClassEditorPanel(getClassesData(), os.getMetaData());

    classPanel.setEditingExistingObject(false);
    classPanel.setOS(getOS());
    classPanel.addJmEditorEventListener(this);
    classPanel.configureObject(new ClassItem());
    ConfigurationContext.showTheUser(classPanel, "New Class", 8, false);
  }

  void editButton_actionPerformed(ActionEvent e) {
    if (!clearToEdit()) {
      return;
    }

    // Only the lead selected row is edited, even when several rows are selected.
    int selRow = classesTable.getTable().getSelectedRow();
    if (selRow == -1)
      return;

    editClass(selRow);
  }

  /**
   * Maps a table row to its stored ClassItem; the overload below ignores a null item.
   */
  private void editClass(int selRow) {
    editClass((ClassItem) classesTable.getObjectAtRow(selRow));

  }

  private void editClass(ClassItem classItem) {
    if (classItem == null) {
      return;
    }
    ClassEditorPanel classPanel =
        new ClassEditorPanel(getClassesData(), os.getMetaData());

    classPanel.setOS(getOS());
    classPanel.setEditingExistingObject(true);
    classPanel.addJmEditorEventListener(this);
    classPanel.configureObject(classItem);
    ConfigurationContext.showTheUser(classPanel, "Edit Class", 8, false);
  }

  /**
   * Stamps "Class" on any non-null node, even one whose user object is not a ClassItem, but opens
   * the editor only for a ClassItem.
   */
  private void editClass(JmDraggableNode selectedNode) {
    if (selectedNode != null) {
      selectedNode.objectType = "Class";
      if (selectedNode.getUserObject() instanceof ClassItem) {
        editClass((ClassItem) selectedNode.getUserObject());
      }
    }
  }

  /**
   * Event 1 appends a row and re-sorts, 2 replaces the row with the same class ID, and 130 deletes
   * the selection. Event 8 is ignored, and any other ID calls download, which acts only if the
   * reload flag is set. Only events 1, 2 and 130 reach sendUpdatedMessage.
   */
  @Override
  public void editorEventFired(JmEditorEvent e) {

    try {
      if (e.id == 8)
        return;

      ClassItem cls = null;
      if (e.arg instanceof ClassItem)
        cls = (ClassItem) e.arg;

      switch (e.id) {
        case 1:
          // Events 1 and 2 without a ClassItem argument return before sendUpdatedMessage.
          if (cls == null)
            return;

          classesTable.addRow(createDataRow(cls));
          classesTable.sort();

          break;
        case 2:
          if (cls == null)
            return;

          // If the class is not in the table, nothing is updated, but sendUpdatedMessage still
          // runs.
          int rowNo = findClass(cls);
          if (rowNo != -1) {
            classesTable.updateRow(rowNo, createDataRow(cls));
            classesTable.sort();
          }
          break;

        case 130:
          // Deletion is skipped, and no update is sent, unless the base class allows this editor
          // to handle events while visible.
          if (!clearToHandleVisibleEditorEvents()) {
            return;
          }

          deleteSelected();

          break;
        case 8:

          return;

        default:

          download();

          return;
      }

      sendUpdatedMessage();
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ClassesEditorPanel.editorEventFired", ex);
    }

  }

  /**
   * Scans the rows in order and returns the index of the first row whose ClassItem has the same
   * class ID. It returns -1 when there is no match or when an exception is logged.
   */
  public int findClass(ClassItem cls) {
    try {
      int rc = classesTable.getTable().getRowCount();

      ClassItem classItem = null;
      for (int x = 0; x < rc; x++) {
        classItem = (ClassItem) classesTable.getObjectAtRow(x);

        if (classItem != null && classItem.getClassId() == cls.getClassId()) {
          return x;
        }

      }
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ClassesEditorPanel.findClass", ex);
    }
    return -1;
  }

  /**
   * implements com.velvedex.centralconfig.editors.DefaultEditor
   */
  @Override
  public String getTabLabel() {
    return "Classes";
  }

  /**
   * Keeps no reload flag of its own. The next download that runs rebuilds both data objects
   * through createOSData against the current ObjectServer node.
   */
  @Override
  public boolean reconnect() {
    classData = null;
    convData = null;
    return true;
  }

  private boolean createOSData() {

    try {
      BasicOS bos = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osc = bos.getObjectServerConnect();
      Connection con = bos.getConnection();
      // A null connection shows a failure dialog and returns false, so no data objects are built.
      if (con == null) {
        DBInteractor.showFailedToConnect("GroupsPanel");
        return false;
      }
      // Both data objects share one connection and connect object, and the conversions data is
      // attached to the classes data.
      classData = new ClassesData(osc, con);

      convData = new ConversionsData(osc, con);

      classData.setConversionsData(convData);

    } catch (SQLException ex) {
      DBInteractor.showSQLError(
          "Failed to get classes information from the ObjectServer:",
          "GroupsPanel", ex);
      return false;
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ClassesEditorPanel.createOSData", ex);
      return false;
    }

    return true;
  }

  JButton addButton = new JButton();
  JButton editButton = new JButton();
  JButton deleteButton = new JButton();

  void deleteButton_actionPerformed(ActionEvent e) {
  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  private void deleteSelected(boolean forceDeleteWithoutConfirm) {
    try {
      // Selected rows are collected before the confirmation dialog, so the rows deleted are those
      // selected at the time of the call.
      int[] rows = classesTable.getTable().getSelectedRows();
      int nRows = rows.length;
      if (nRows == 0)
        return;

      ClassItem classItem;

      String confirmString = null;
      if (nRows == 1) {
        confirmString = "Are you sure you want to delete this class?";
      } else {
        confirmString = "Are you sure you want to delete these classes?";
      }
      if (ShowDialog.askYesNo(null, "Confirmation Required", confirmString)) {
        int x = 0;
        // Stops at the first class the server refuses to remove. x then counts the classes
        // actually removed.
        for (; x < rows.length; x++) {
          classItem = (ClassItem) classesTable.getObjectAtRow(rows[x]);
          if (!classData.removeClass(classItem.getClassId())) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
            		"Error occurred", "Failed to remove class from the ObjectServer.");
            break;
          }
        }

        // Only the rows whose removal succeeded are taken out of the table. For example, with rows
        // {2,5,7} selected and the removal for row 5 failing, x is 1 and only row 2 is removed.
        if (x > 0)
          classesTable.removeRow(Arrays.copyOf(rows, x));
      }

      // Runs whether or not the user confirmed, so the buttons match whatever selection remains.
      syncButtons();
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to remove class from the ObjectServer: ",
                            "ClassesEditorPanel.deleteSelected", ex);

    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("ClassesEditorPanel.deleteSelected", ex);
    }

  }

  void classesTable_mousePressed(MouseEvent e) {
    // Buttons are resynced first, because the press may have changed the selection.
    syncButtons();

    // Right or popup presses and single clicks only update the buttons; only a double press opens
    // the editor.
    if (e.isMetaDown() || e.isPopupTrigger() || e.getClickCount() == 1) {
      return;
    }

    if (e.getClickCount() == 2) {
      int selRow = classesTable.getTable().getSelectedRow();
      if (selRow == -1)
        return;

      editClass(selRow);
    }

  }

  void classesTable_mouseReleased(MouseEvent e) {
    syncButtons();
  }

  /**
   * implements com.velvedex.centralconfig.editors.DefaultEditor
   */
  @Override
  public void resync() {
    syncButtons();
  }

  /**
   * implements com.velvedex.centralconfig.editors.DefaultEditor
   */
  @Override
  public void syncButtons() {
    // Zero selected rows disables both buttons, one enables both, and two or more enable only
    // delete, because editing works on a single row.
    int nSelected = classesTable.getTable().getSelectedRowCount();
    if (nSelected == 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
    } else if (nSelected == 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
    } else if (nSelected > 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(false);
    }
  }

  void classesTable_keyReleased(KeyEvent e) {
    // Only up and down arrows resync the buttons; other keys that change the selection leave them
    // as they were.
    if (e.getKeyCode() == KeyEvent.VK_DOWN ||
        e.getKeyCode() == KeyEvent.VK_UP) {
      syncButtons();
    }
  }

  /**
   * Builds a panel, attempts a load, and shows it in a bare frame.
   */
  public static void main(String args[]) {
    try {
      ClassesEditorPanel cep = new ClassesEditorPanel();
      cep.download();
      JFrame frame = new JFrame();
      frame.getContentPane().add(cep);
      frame.show();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }
}
