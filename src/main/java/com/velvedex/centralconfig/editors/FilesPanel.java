/*
 * Shows the log-file definitions held by the ObjectServer in a table and lets the user add, edit,
 * copy, paste and delete them. download creates a FileData from the current object-server node the
 * first time it is needed, reads every row of getAllFiles into FileItems and replaces the table
 * contents in one step; reconnect drops that FileData so the next download builds a fresh one.
 * Adding and editing happen in an EditFilePanel that reports back to this panel, and
 * editorEventFired turns those events, and the ones it receives through ConfigurationContext
 * registration, into row updates, new rows, clipboard actions or a full reload. Rows are built by
 * createRowData with the FileItem placed after the visible values, and copy, findFile, editFile
 * and deleteSelected fetch FileItems back by row index. Button enablement follows the table
 * selection through syncButtons.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.FileItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditFilePanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.FileData;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class FilesPanel
		extends DefaultEditor
{

  /**
   * Wraps the JTable with one row per log file; it is created in jbInit, so it stays null until
   * the constructor has run that method.
   */
  JmTable filesTable = null;
  BorderLayout borderLayout1 = new BorderLayout();
  ImageIcon addImage = IconLib.loadImageIcon("resources/file_create.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon saveImage = IconLib.loadImageIcon("resources/save24.gif");

  ImageIcon editImage = IconLib.loadImageIcon("resources/file_edit.gif");

  /**
   * Created by createOSData on the first download and cleared by reconnect; the editors opened by
   * addFile and editFile receive whatever value it holds at that moment.
   */
  FileData _fileData = null;
  /**
   * Records whether this panel has been registered with ConfigurationContext for editor events;
   * hookListeners sets it and unhookListeners clears it.
   */
  boolean hooked = false;

  static JFrame jf = new JFrame();

  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();

  JPanel toolBarPanel = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  /**
   * Also calls setTabLabel on every call, so the returned text and the stored tab label stay the
   * same.
   */
  public String getTabLabel()
  {
    setTabLabel("Log Files");

    return "Log Files";
  }
  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/stfiles.png");
  }
  /**
   * jbInit runs before registration so filesTable exists before any editor event can reach
   * editorEventFired; if jbInit throws, the exception is logged, the panel stays partly built and
   * no listener is registered.
   */
  public FilesPanel()
  {
    try
    {
      jbInit();
      if (!hooked)
      {
        hookListeners();
      }
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("FilesPanel.FilesPanel", e);
    }
  }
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
  public boolean configureObject(Object obj)
  {
    super.configureObject(obj);
    return true;
  }
  /**
   * Reloads the whole table. Nothing changes if no FileData can be created, and on SQLException
   * the error is shown and the old rows remain, because setNewData runs only after the loop has
   * finished.
   */
  public void download()
  {
    if (_fileData == null)
    {
      if (!createOSData())
      {
        return;
      }
    }
    String fName;
    String fPath;
    int maxFiles;
    long maxSize;
    boolean enabled;
    // Rows are collected here first and handed to the table in one go; a null ResultSet leaves
    // this empty, which clears the table.
    Vector vData = new Vector();
    FileItem fileItem;
    ResultSet rs;
    try
    {
      
      // The finally block switches the working indicator off again whether the read succeeds or
      // throws SQLException.
      ConfigurationContext.showWorking(true);
      
      rs = _fileData.getAllFiles();
      if (rs != null)
      {
        while (rs.next())
        {
          fName = rs.getString("FileName");
          fPath = rs.getString("FilePath");
          maxFiles = rs.getInt("MaximumFiles");
          maxSize = rs.getLong("MaximumSize");
          // the size is stored as an unsigned 32-bit value
          if (maxSize < 0)
          {
            // Example: a stored value read back as -1 becomes 4294967296 - 1 = 4294967295, and
            // -2147483648 becomes 2147483648.
            maxSize = 0x100000000L + maxSize;
          }
          enabled = rs.getBoolean("IsEnabled");
          fileItem = new FileItem();
          fileItem.setFilename(fName);
          fileItem.setFilepath(fPath);
          fileItem.setMaxFiles(maxFiles);
          fileItem.setMaxSize(maxSize);
          fileItem.setEnabled(enabled);
          vData.add(createRowData(fileItem));
        }
      }
      // The table is invalidated before the data swap and revalidated after it, so Swing lays it
      // out again for the new rows.
      filesTable.getTable().invalidate();
      filesTable.setNewData(vData);
      filesTable.getTable().revalidate();

    }
    catch (SQLException sqle)
    {
      DBInteractor.showSQLError("Failed to get file details from the ObjectServer", "FilesPanel.download", sqle);
      return;
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }
  /**
   * Builds one table row. Indexes 0-4 line up with the five columns declared in jbInit: the counts
   * and sizes are decimal strings and the enabled flag is a Boolean. Index 5 stores the FileItem
   * itself beside those values.
   */
  private Vector createRowData(FileItem fileitem)
  {
    Vector rowData = new Vector(6, 1);
    rowData.add(0, fileitem.getFilename());
    rowData.add(1, fileitem.getFilepath());
    rowData.add(2, new Integer(fileitem.getMaxFiles()).toString());
    rowData.add(3, new Long(fileitem.getMaxSize()).toString());
    rowData.add(4, Boolean.valueOf(fileitem.isEnabled()));
    rowData.add(5, fileitem);
    return rowData;
  }
  /**
   * Only drops the cached FileData and always returns true; the next download calls createOSData
   * against whichever node is current at that time.
   */
  public boolean reconnect()
  {
    _fileData = null;
    return true;
  }
  public void resync()
  {
    syncButtons();
  }
  /**
   * Delete needs at least one selected row and edit needs exactly one; with three rows selected,
   * delete is enabled and edit is disabled.
   */
  public void syncButtons()
  {
    int rc = filesTable.getTable().getSelectedRowCount();
    deleteButton.setEnabled(rc > 0);
    editButton.setEnabled(rc == 1);
  }
  /**
   * Builds a FileData from the current node's ObjectServerConnect and its JDBC connection. It
   * returns false and leaves _fileData null in three cases: the connection is null, an
   * SQLException occurs (shown to the user), or any other exception occurs (logged).
   */
  private boolean createOSData()
  {
    try
    {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osConnect = os.getObjectServerConnect();
      Connection con = os.getConnection();
      if (con == null)
      {
        DBInteractor.showFailedToConnect("FilesPanel");
        return false;
      }
      _fileData = new FileData(osConnect, con);
      return true;
    }
    catch (SQLException sqle)
    {
      DBInteractor.showSQLError("Failed to get file information from the ObjectServer:", "FilesPanel", sqle);
      return false;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("FilesPanel.createOSData", ex);
    }
    return false;
  }
  /**
   * The buttons are resynced on every press so they follow selection made with the mouse; a double
   * click with a row selected opens the editor for the first selected row.
   */
  void fileTable_mousePressed(MouseEvent e)
  {
    syncButtons();
    int row = filesTable.getTable().getSelectedRow();
    if (row == -1)
    {
      return;
    }
    else if (e.getClickCount() == 2)
    {
      editFile(row);
      return;
    }
  }
  /**
   * Opens an EditFilePanel for the FileItem on the given row, marked as editing an existing
   * object, and registers this panel as its listener, so its results come back through
   * editorEventFired.
   */
  private void editFile(int row)
  {
    EditFilePanel efPanel = new EditFilePanel();
    efPanel.setEditingExistingObject(true);
    efPanel.setOS(getOS());
    efPanel.setDataSource(_fileData);
    efPanel.setMetaData(os.getMetaData());
    efPanel.addJmEditorEventListener(this);
    efPanel.configureObject((FileItem)filesTable.getObjectAtRow(row));
    ConfigurationContext.showTheUser(efPanel, "Edit File", 8, false);
  }
  /**
   * Dispatches on the event id. Cases that return early skip the closing repaint and
   * sendUpdatedMessage, while cases that break run both, including the update case whose file is
   * not found. Any id not listed reloads the whole table from the ObjectServer.
   */
  public void editorEventFired(JmEditorEvent e)
  {
    // file stays null unless the event argument is a FileItem; in that case case 2 returns at once
    // and case 1 adds no row.
    FileItem file = null;
    if (e.arg instanceof FileItem)
    {
      file = (FileItem)e.arg;
    }
    switch (e.id)
    {
      case 8:
        return;
      case 2:
        if (file == null)
        {
          return;
        }
        // Rows are matched by filename ignoring case by scanning every row, so the edited item
        // finds its row whatever order the table has been sorted into.
        int row = findFile(file);
        if (row == -1)
        {
          ConfigurationContext.getLogger().logSystem(Logger.WARN, "FilesPanel", "editorEventFired: attempt to update a file (" + file.getFilename() + ") that had been deleted.");
          break;
        }
        // The row is rebuilt from the event's FileItem and the table is sorted again, since the
        // edit may change where the row belongs.
        filesTable.updateRow(row, createRowData(file));
        filesTable.sort();
        break;
      case 1:
        if (file != null)
        {
          filesTable.addDataRow(createRowData(file));
          filesTable.sort();
        }
        break;
      // Each clipboard case runs only when clearToHandleVisibleEditorEvents allows it, and sends
      // its own update message before returning without a repaint.
      case 131:
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }
        paste();
        sendUpdatedMessage();
        return;
      // Copy runs before deleteSelected, so the item reaches the clipboard even if the user then
      // declines the delete prompt; only the first selected row is copied, while every selected
      // row may be deleted.
      case 20:
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }
        copy();
        deleteSelected();
        sendUpdatedMessage();
        return;
      case 128:
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }
        copy();
        return;
      case 130:
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }
        deleteSelected();
        break;
      default:
        download();
        break;
    }
    repaint();
    sendUpdatedMessage();
  }
  /**
   * Copies the FileItem of the first selected row only, passing this panel as clipboard owner; any
   * exception is logged rather than thrown.
   */
  private void copy()
  {
    try
    {
      int row = filesTable.getTable().getSelectedRow();
      if (row == -1)
      {
        return;
      }
      FileItem fileItem = (FileItem)filesTable.getObjectAtRow(row);
      ConfigurationContext.clipboard.setContents(fileItem.createTransferable(fileItem), this);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("FilesPanel.copy", ex);
    }
  }

  /**
   * Returns null when the clipboard holds no FileItem flavour, when reading fails, or on any other
   * exception, so callers need only a null check.
   */
  private FileItem getFileItemFromClipboard()
  {
    try
    {
      Transferable transferable;
      try
      {
        transferable = ConfigurationContext.clipboard.getContents(this);
        return (FileItem)transferable.getTransferData(FileItem.localBaseItemFlavor);
      }
      catch (IOException ioe)
      {
        return null;
      }
      catch (UnsupportedFlavorException fe)
      {
        return null;
      }

    }
    catch (Exception ex)
    {
      return null;
    }
  }
  /**
   * Paste does not write to the ObjectServer directly: a clone of the clipboard item fills a New
   * File editor, so the clone, not the clipboard object, is handed to the editor.
   */
  private void paste()
  {
    try
    {
      FileItem fileItem = this.getFileItemFromClipboard();
      if (fileItem == null)
      {
        return;
      }
      addFile((FileItem)fileItem.clone());
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("ColumnVisualsPanel.paste", ex);
    }
  }
  /**
   * Returns the first row whose FileItem name equals the given name ignoring case, so Error.log
   * matches error.log. It returns -1 when nothing matches or when reading a row throws.
   */
  private int findFile(FileItem file)
  {
    try
    {
      int rows = filesTable.getTable().getRowCount();
      FileItem tmp = null;
      for (int i = 0; i < rows; i++)
      {
        tmp = (FileItem)filesTable.getObjectAtRow(i);
        if (tmp != null && tmp.getFilename().compareToIgnoreCase(file.getFilename()) == 0)
        {
          return i;
        }
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("FilesPanel.findFile", ex);
    }
    return -1;
  }

  void addButton_actionPerformed(ActionEvent e)
  {
    addFile();
  }
  private void addFile()
  {
    addFile(null);
  }
  /**
   * file is null for the add button, which gives an empty form, or a clipboard clone for paste;
   * editingExistingObject is false in both cases.
   */
  private void addFile(FileItem file)
  { 
    EditFilePanel efPanel = new EditFilePanel();
    efPanel.setEditingExistingObject(false);
    efPanel.setOS(getOS());
    efPanel.setDataSource(_fileData);
    efPanel.setMetaData(os.getMetaData());
    efPanel.addJmEditorEventListener(this);
    efPanel.configureObject(file);
    ConfigurationContext.showTheUser(efPanel, "New File", 8, false);
  }
  /**
   * With several rows selected only the first is edited, although syncButtons keeps this button
   * disabled unless exactly one row is selected.
   */
  void editButton_actionPerformed(ActionEvent e)
  {
    int row = filesTable.getTable().getSelectedRow();
    if (row == -1)
    {
      return;
    }
    editFile(row);
  }

  /**
   * Asks once for confirmation, naming the file when a single row is selected, then removes each
   * FileItem from the ObjectServer before removing its row from the table.
   */
  private void deleteSelected()
  {
    int[] selRows = filesTable.getTable().getSelectedRows();
    if (selRows.length == 0)
    {
      return;
    }
    FileItem fileItem = null;

    String names = null;
    if (selRows.length == 1)
    {
      fileItem = (FileItem)filesTable.getObjectAtRow(selRows[0]);
      if (fileItem == null)
      {
        return;
      }
      names = fileItem.getFilename();
      if (!ShowDialog.askYesNo(null, "Confirmation Required", "Are you sure you want to delete the file " + names + "?"))
      {
        return;
      }

    }
    else
    {
      if (!ShowDialog.askYesNo(null, "Confirmation Required", "Are you sure you want to delete the selected files?"))
      {
        return;
      }

    }
    // delete from the last selected row down so earlier row indices stay valid
    for (int j = (selRows.length - 1); j > -1; j--)
    {
      // A row whose object cannot be read is logged and skipped, and the remaining rows are still
      // processed.
      try
      {
        fileItem = (FileItem)filesTable.getObjectAtRow(selRows[j]);
      }
      catch (Exception ex)
      {
        ConfigurationContext.getLogger().logSystem("FilesPanel.deleteSelected", ex);
        continue;
      }
      if (fileItem != null)
      {
        try
        {
          // The database delete comes first, so a failed removal leaves its row visible. The first
          // SQLException stops the loop: selected rows with lower indexes stay in place, and rows
          // already removed stay removed.
          _fileData.removeFile(fileItem.getFilename());
          filesTable.deleteRow(selRows[j]);
        }
        catch (SQLException sqle)
        {
          DBInteractor.showSQLError("Failed to delete the file " + fileItem.getFilename() + " from the ObjectServer:", "FilesPanel.deleteSelected", sqle);
          return;
        }
      }
    }
  }

  void deleteButton_actionPerformed(ActionEvent e)
  {
    deleteSelected();
  }

  /**
   * Builds the header, the five-column table and the toolbar. The toolbar goes to setUplinkToolBar
   * instead of into this panel. The table sits in a wrapper panel in the centre, with the header
   * to the north.
   */
  private void jbInit()
      throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("Log Files",
                                       "Below is a table of the known log files",
                                       "resources/stfiles.png");
    this.setLayout(borderLayout1);

    Vector columnData = new Vector();
    Vector dataList = new Vector();
    // The column order must match the indexes used in createRowData.
    columnData.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    columnData.addElement(new ColumnData("Full File Path", 100, JLabel.LEFT, false));
    columnData.addElement(new ColumnData("Maximum Files", 50, JLabel.LEFT, false));
    columnData.addElement(new ColumnData("Maximum Size", 50, JLabel.LEFT, false));
    columnData.addElement(new ColumnData("Enabled", 50, JLabel.LEFT, false));
    columnData.trimToSize();
    dataList.trimToSize();
    filesTable = new JmTable("Files", columnData, dataList);
    filesTable.setOpaque(false);
    filesTable.setTabLabel("Column Visuals");
    filesTable.setToolTipText("");
    filesTable.getTable().addKeyListener(new FilesPanel_filesTable_keyAdapter(this));
    filesTable.getTable().addMouseListener(new FilesPanel_fileTable_mouseAdapter(this));

    filesTable.setImageName("");
    filesTable.setBackground(Color.lightGray);
    filesTable.setFont(new Font("Dialog", Font.PLAIN, 11));
    filesTable.setForeground(Color.black);

    filesTable.getTable().setRowSelectionAllowed(true);
    // Multiple-interval selection is what lets deleteSelected and syncButtons see more than one
    // selected row.
    filesTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Files");
    mainTitleLabel.setOpaque(true);

    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new FilesPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Log File");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    // Edit starts disabled and is enabled by syncButtons once exactly one row is selected.
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new FilesPanel_addButton_actionAdapter(this));
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Log File");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    // The delete button is created hidden as well as disabled, so syncButtons enabling it does not
    // show it; deleteSelected is still reached through editorEventFired cases 20 and 130.
    deleteButton.setEnabled(false);
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Log File");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new FilesPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    this.setUplinkToolBar(jToolBar1);
    JPanel bogusPanel = new JPanel(new BorderLayout());
    bogusPanel.setOpaque(false);
    bogusPanel.add(filesTable, "Center");
    this.add(bogusPanel, "Center");

    this.add(mainTitleLabel, BorderLayout.NORTH);
  }
  public static void main(String args[])
  {
  }

  /**
   * The key adapter routes every key release on the table here, and nothing is done with it.
   */
  void filesTable_keyReleased(KeyEvent e)
  {
  }
}
