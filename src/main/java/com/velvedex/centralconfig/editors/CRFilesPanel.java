/*
 * Shows the files of a remote central repository as a directory tree beside a file table, with
 * toolbar buttons that run version-control and file actions. configureObject takes a
 * RemoteCentralRepository, looks up its file-system view over RMI and calls hookToFileSystem,
 * which builds the root node. After that, addFiles lists one directory remotely, fills the table
 * with all its entries and adds its subdirectories to the tree; processNode reaches it on tree
 * clicks and expansions. Clicks record in currentWidget whether the tree or the table was used
 * last, and copy takes its source from that choice. Table clicks push the selection to
 * ConfigurationContext so that menus and plugins follow it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.AddConfigurationFile;
import com.velvedex.centralconfig.actions.CheckInConfigurationFile;
import com.velvedex.centralconfig.actions.CheckOutConfigurationFile;
import com.velvedex.centralconfig.actions.CopyFile;
import com.velvedex.centralconfig.actions.GetRemoteFile;
import com.velvedex.centralconfig.actions.ShowConfigurationFileHistory;
import com.velvedex.centralconfig.actions.ShowConfigurationFileStatus;
import com.velvedex.centralconfig.actions.ShowFileDifferences;
import com.velvedex.centralconfig.plugin.SelectionStatus;
import com.velvedex.centralconfig.swing.BasicCheckTree;
import com.velvedex.centralconfig.util.Util;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmFileTableCellRenderer;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataListener;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.table.RemoteFileModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Receives tree-model edits, cell-editor events and data events from the directory tree.
 * Registration with the tree's data events and with the editor-event source happens in
 * hookListeners and is undone in unhookListeners.
 */
public class CRFilesPanel extends DefaultEditor
  implements JmDataListener, TreeModelListener, CellEditorListener {
  ImageIcon icon = IconLib.loadImageIcon("resources/realsmallhost.gif");
  ImageIcon toHostIcon = IconLib.loadImageIcon("resources/tohost.gif");
  ImageIcon toPkgIcon = IconLib.loadImageIcon("resources/topkg.gif");
  /**
   * Host name resolved at the end of jbInit; it stays at its initial value unless setDestination
   * is called.
   */
  String destination = "";
  JmDraggableNode upNode = new JmDraggableNode("..");
  /**
   * Top node of the directory tree, holding the descriptor of the remote default directory; null
   * until hookToFileSystem succeeds, and double-click lookups in the table search only its direct
   * children.
   */
  JmDraggableNode root;
  /**
   * Set by setEnabledVC; when false, setButtonSelected disables every version-control action
   * button whatever value it is given.
   */
  boolean useVC = false;
  JmHeaderPanel mainTitleLabel;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Repository handed in through configureObject; checkVCStatus reads it, and while it is null the
   * version-control buttons are simply enabled.
   */
  RemoteCentralRepository rcr = null;
  /**
   * Remote directory listing service obtained by RMI lookup; hookToFileSystem and addFiles call
   * through it for every directory load.
   */
  RemoteFileSystemView remotableFileSystem = null;
  JScrollPane jScrollPane1 = new JScrollPane();

  BasicCheckTree dirsTree = new BasicCheckTree();

  JPanel jPanel2 = new JPanel();
  JLabel status = new JLabel();
  JSplitPane jSplitPane1 = new JSplitPane();
  JmShadedPanel jPanel3 = new JmShadedPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JSplitPane jSplitPane2 = new JSplitPane();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JScrollPane jScrollPane2 = new JScrollPane();
  TitledBorder titledBorder2;
  JScrollPane jScrollPane3 = new JScrollPane();
  JmShadedPanel jPanel6 = new JmShadedPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  /**
   * Static, so the guard against re-entrant tree expansion is shared by every instance of this
   * panel, not kept per panel.
   */
  static boolean preLoading = false;
  /**
   * Static re-entry guard for processNode, shared by all instances; a reload started in one panel
   * makes a reload in another panel return at once.
   */
  static boolean processing = false;
  /**
   * Whichever of dirsTree or filesTable was clicked last; copyFile compares against it to choose
   * where the copied descriptor comes from, and while null nothing is placed on the clipboard.
   */
  Object currentWidget = null;
  ImageIcon diffIcon = IconLib.getImageIcon("resources/cvsdiff.gif");
  ImageIcon addIcon = IconLib.getImageIcon("resources/cvsadd.gif");
  ImageIcon commitIcon = IconLib.getImageIcon("resources/cvscommit.gif");
  ImageIcon historyIcon = IconLib.getImageIcon("resources/cvshistory.gif");
  ImageIcon statusIcon = IconLib.getImageIcon("resources/cvsstatus.gif");
  ImageIcon checkoutIcon = IconLib.getImageIcon("resources/cvscheckout.gif");
  ImageIcon removeIcon = IconLib.getImageIcon("resources/cvsremove.gif");
  ImageIcon createIcon = IconLib.getImageIcon("resources/cvscreate.gif");
  ImageIcon sel1Icon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/selfile1.gif"), 16, 16);
  ImageIcon sel2Icon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/selfile2.gif"), 16, 16);

  ImageIcon dif12Icon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/diff12.gif"), 16, 16);
  ImageIcon downloadIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/rmarpt.jpg"), 16, 16);
  ImageIcon editIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/edit24.gif"), 16, 16);
  JButton selFile0 = new JButton(sel1Icon);
  JButton selFile1 = new JButton(sel2Icon);
  JButton vdiff = new JButton(dif12Icon);
  JButton newButton = new JButton(createIcon);
  JButton addButton = new JButton(addIcon);
  JButton diffsButton = new JButton(diffIcon);
  JButton commitButton = new JButton(commitIcon);
  JButton statusButton = new JButton(statusIcon);
  JButton checkOutButton = new JButton(checkoutIcon);
  JButton removeButton = new JButton(removeIcon);
  JButton historyButton = new JButton(historyIcon);
  JToolBar jToolBar1 = new JToolBar();
  Component component1;
  Component component2;

  JScrollPane jsp = new JScrollPane();
  JTable filesTable;
  /**
   * Table mouse handler whose press callback forwards to JmTable_mouseClicked, so selection
   * handling runs on press rather than on click.
   */
  MouseAdapter mad = new MouseAdapter() {
    public void mousePressed(MouseEvent event) {
      JmTable_mouseClicked(event);
    }
    public void mouseDagged(MouseEvent event) {}
    public void mouseReleased(MouseEvent event) {}
  };
  /**
   * Shared map of selected remote names and local copies under the keys FILE1, LOCAL_FILE1, FILE2
   * and LOCAL_FILE2; vdiff_actionPerformed passes the whole map to the difference panel.
   */
  Hashtable test = new Hashtable();
  /**
   * Remote names chosen for the first and second slot of a visual comparison; vdiff is enabled
   * only when both are non-empty.
   */
  String fileOneName = "";
  String fileTwoName = "";
  JButton editFile = new JButton(downloadIcon);
  Component component3;
  JButton sendFile = new JButton(downloadIcon);
  JButton addFileToPackage = new JButton(downloadIcon);
  JTextArea fileDetails = new JTextArea();
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder3;

  /**
   * Reached after a tree cell edit commits; it finds the changed node and prints its new value,
   * its object type and, for descriptor nodes, the descriptor's absolute path.
   */
  public void treeNodesChanged(TreeModelEvent e) {
    DefaultMutableTreeNode node =
      (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();

    /*
         * If the event lists children, then the changed
         * node is the child of the node we've already
         * gotten.  Otherwise, the changed node and the
         * specified node are the same.
     */
    try {
      // getChildIndices yields null when the event names no children, and indexing it then throws
      // the NullPointerException caught below, leaving node as the path's last component.
      int index = e.getChildIndices()[0];
      node = (DefaultMutableTreeNode)(node.getChildAt(index));
    } catch (NullPointerException ex) {}

    System.out.println("The user has finished editing the node.");
    System.out.println("New value: " + node.getUserObject());
    // This cast assumes every changed node is a JmDraggableNode, which holds for nodes this class
    // creates.
    System.out.println("New value: " + ((JmDraggableNode)node).objectType);

    if (node.getUserObject() instanceof RemotableFileDescriptor) {
      RemotableFileDescriptor rfd =
        (RemotableFileDescriptor)node.getUserObject();
      System.out.println(" >><< " + rfd.getAbsolutePath());
    }
  }

  public void treeNodesInserted(TreeModelEvent e) {}

  public void treeNodesRemoved(TreeModelEvent e) {}

  public void treeStructureChanged(TreeModelEvent e) {}

  /**
   * Enables drag and drop on the tree, subscribes to its data events and to editor events, then
   * sets the version-control buttons once for the current repository state.
   */
  public void hookListeners() {
    dirsTree.setDragEnabled(true);
    dirsTree.setDropEnabled(true);

    dirsTree.addJmDataListener(this);
    ConfigurationContext.registerJmEditorEventListener(this);

    checkVCStatus();
  }

  /**
   * Reverses only the two listener registrations from hookListeners; drag and drop stay enabled on
   * the tree.
   */
  public void unhookListeners() {
    dirsTree.removeJmDataListener(this);
    ConfigurationContext.deRegisterJmEditorEventListener(this);
  }

  /**
   * Places a transferable built from the node's descriptor on the shared clipboard; a null node or
   * a node holding anything other than a RemotableFileDescriptor leaves the clipboard as it was.
   */
  void packageNode(DefaultMutableTreeNode node) {
    if (node == null) {
      return;
    }

    if ((node.getUserObject() != null) &&
        (node.getUserObject() instanceof RemotableFileDescriptor)) {
      RemotableFileDescriptor rfd =
        (RemotableFileDescriptor)node.getUserObject();

      ConfigurationContext.clipboard.setContents(rfd.createTransferable(rfd),
                                                 this);
    }
  }

  /**
   * Takes the source from the widget clicked last: the tree's selected node, or a detached node
   * built from the selected table row. The CopyFile action runs afterwards in every case, even
   * when nothing was placed on the clipboard.
   */
  void copyFile() {
    if (dirsTree.equals(currentWidget)) {
      packageNode(dirsTree.getSelectedNode());
    } else if (filesTable.equals(currentWidget)) {
      packageNode(getNodeFromTable());
    }

    new CopyFile().actionPerformed(null);
  }

  void pasteFile() {}

  void deleteFile() {}

  /**
   * Reloads the selected directory's children and table listing without expanding it; with nothing
   * selected it does nothing.
   */
  void refreshDirsTree() {
    if (dirsTree.getSelectedNode() != null) {
      processNode((JmDraggableNode)dirsTree.getSelectedNode(), false);
    }
  }

  /**
   * Ids 1 and 2 reload the selected directory with no visibility check; the clipboard ids first
   * ask clearToHandleVisibleEditorEvents and return when it refuses. Cut runs copy and then
   * delete, in that order, so the clipboard is filled before deleteFile is reached.
   */
  public void editorEventFired(JmEditorEvent ev) {
    switch (ev.id) {
      case 1:
      case 2:
        refreshDirsTree();

        break;

      // cut
      case 20:
        if (!clearToHandleVisibleEditorEvents()) {
          return;
        }

        copyFile();
        deleteFile();

        break;

      // paste
      case 131:
        if (!clearToHandleVisibleEditorEvents()) {
          return;
        }

        pasteFile();

        return;

      // copy
      case 128:
        if (!clearToHandleVisibleEditorEvents()) {
          return;
        }

        copyFile();

        return;

      // delete
      case 4:
        if (!clearToHandleVisibleEditorEvents()) {
          return;
        }

        deleteFile();

        break;
    }
  }

  /**
   * Enabled and visible are always set together, so a hidden button can never be left enabled.
   */
  void showButton(JButton but, boolean value) {
    but.setEnabled(value);
    but.setVisible(value);
  }

  /**
   * Stores the flag and shows or hides all eight version-control buttons together, newButton
   * included; setButtonSelected leaves newButton alone.
   */
  public void setEnabledVC(boolean value) {
    useVC = value;

    showButton(newButton, useVC);
    showButton(addButton, useVC);
    showButton(diffsButton, useVC);
    showButton(commitButton, useVC);
    showButton(statusButton, useVC);
    showButton(checkOutButton, useVC);
    showButton(removeButton, useVC);
    showButton(historyButton, useVC);
  }

  /**
   * Enables the seven action buttons to match value only while version control is on; otherwise
   * all seven are disabled. It then refreshes the comparison buttons.
   */
  void setButtonSelected(boolean value) {
    if (useVC) {
      addButton.setEnabled(value);
      diffsButton.setEnabled(value);
      commitButton.setEnabled(value);
      statusButton.setEnabled(value);
      checkOutButton.setEnabled(value);
      removeButton.setEnabled(value);
      historyButton.setEnabled(value);
    } else {
      addButton.setEnabled(false);
      diffsButton.setEnabled(false);
      commitButton.setEnabled(false);
      statusButton.setEnabled(false);
      checkOutButton.setEnabled(false);
      removeButton.setEnabled(false);
      historyButton.setEnabled(false);
    }

    checkVDiffs();
  }

  /**
   * Always enables the edit and the two select buttons. vdiff needs both names: for example
   * "a.cfg" and "" give false, while "a.cfg" and "b.cfg" give true.
   */
  void checkVDiffs() {
    editFile.setEnabled(true);
    selFile0.setEnabled(true);
    selFile1.setEnabled(true);
    vdiff.setEnabled((fileOneName.length() > 0) && (fileTwoName.length() > 0));
  }

  public void setRemotableFileSystem(RemoteFileSystemView rfs) {
    this.remotableFileSystem = rfs;
  }

  /**
   * Every path here, including a null repository and a failed remote call, ends with the
   * version-control buttons shown and enabled.
   */
  void checkVCStatus() {
    if (rcr == null) {
      setEnabledVC(true);

      return;
    }

    try {
      if (!rcr.isVersionControlEnabledRMI()) {
        setEnabledVC(true);
      } else {
        setEnabledVC(true);
      }
    } catch (RemoteException ex) {
      setEnabledVC(true);
    }
  }

  /**
   * Only a RemoteCentralRepository host has any effect; any other host returns true untouched. rcr
   * is assigned before the lookup, so it stays set when the lookup fails. A malformed name or an
   * unbound service is swallowed and still returns true, while a RemoteException prints and
   * returns false.
   */
  public boolean configureObject(Object host) {
    if (host instanceof RemoteCentralRepository) {
      try {
        rcr = (RemoteCentralRepository)host;
        remotableFileSystem =
          (RemoteFileSystemView)Naming.lookup(rcr.getServiceNameRMI());

        setRemotableFileSystem(remotableFileSystem);
        hookToFileSystem();
      } catch (MalformedURLException ex1) {} catch (NotBoundException ex1) {} catch (RemoteException ex) {
        ex.printStackTrace();

        return false;
      }
    }

    return true;
  }

  /**
   * Builds a fresh root node labelled "Repository" for the remote default directory, loads its
   * contents, then selects it and scrolls it into view. A RemoteException leaves the tree as it
   * was, because setRootNode is reached only after the remote calls succeed.
   */
  public void hookToFileSystem() {
    String currentDirectory = null;

    try {
      RemotableFileDescriptor[] filelist =
        remotableFileSystem.getDirectoryAndFileDescriptors(remotableFileSystem.getDefaultDirectory());

      currentDirectory = remotableFileSystem.getDefaultDirectory();

      RemotableFileDescriptor rmf =
        remotableFileSystem.getFileDescriptorForString(currentDirectory);

      root = new JmDraggableNode();
      root.objectType = "FileProxy";
      root.setUserObject(rmf);
      root.labelToDisplay = "Repository";

      dirsTree.setRootNode(root);
      addFiles(root);
      dirsTree.selectNode(root);
      dirsTree.scrollPathToVisible(dirsTree.getSelectionPath());
    } catch (RemoteException ex) {}
  }

  /**
   * Lists the node's directory remotely and replaces the table model with all of its entries, but
   * adds only the subdirectories to the tree; a directory with 3 subfolders and 5 files gives 8
   * table rows and 3 new child nodes. The working indicator is on for the whole call and is
   * switched off on every path.
   */
  void addFiles(JmDraggableNode d_root) {
    ConfigurationContext.showWorking(true);

    if (d_root.getUserObject() instanceof RemotableFileDescriptor) {
      RemotableFileDescriptor remote_rfd =
        (RemotableFileDescriptor)d_root.getUserObject();

      if (remote_rfd.getIsDirectory()) {
        try {
          RemotableFileDescriptor[] childs =
            remotableFileSystem.getDirectoryAndFileDescriptors(remote_rfd.getAbsolutePath());
          // Replacing the model resets the table's columns, so the widths, grid and row height
          // below must be reapplied after each load.
          RemoteFileModel mm = new RemoteFileModel(childs);

          filesTable.setModel(mm);
          filesTable.setShowGrid(false);

          Util.calcColumnWidths(filesTable);

          filesTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
          filesTable.setRowHeight(18);

          for (int i = 0; i < childs.length; i++) {
            JmDraggableNode dirNode = new JmDraggableNode();

            dirNode.setUserObject(childs[i]);
            dirNode.objectType = "FileProxy";

            if (childs[i].getIsDirectory()) {
              d_root.add(dirNode);

              // The directory's child count is not known at this point, so the descriptor's
              // getContainsFiles flag decides whether the new node is marked as able to hold
              // children.
              if (childs[i].getContainsFiles()) {
                dirNode.setAllowsChildren(true);
              }
            } else {
              // File entries get a node too, but it is never attached to the tree; files appear
              // only through the table.
              dirNode.setAllowsChildren(false);
            }
          }
        } catch (RemoteException ex) {
          // After a failed listing the code still falls through to the sort and refresh below,
          // which act on whatever children the node already has.
          ConfigurationContext.showWorking(false);
        }
      }
    }

    d_root.sortChildren();

    DefaultTreeModel dtm = (DefaultTreeModel)dirsTree.getModel();

    // Children were added straight to the nodes rather than through the model, so the model must
    // be told to rebuild the subtree or the tree would not show them.
    dtm.nodeStructureChanged(d_root);
    repaint();
    ConfigurationContext.showWorking(false);
  }

  /**
   * Builds the layout, then makes the tree editable so that treeNodesChanged and the editor
   * callbacks receive commits. If jbInit throws, the exception is printed and the remaining setup
   * steps are skipped, leaving a partly configured panel.
   */
  public CRFilesPanel() {
    super();

    try {
      jbInit();
      upNode.setGraphicVisible(false);
      setUplinkToolBar(jToolBar1);
      dirsTree.setEditable(true);
      // With this set, an edit interrupted by a selection change or a collapse is committed rather
      // than discarded.
      dirsTree.setInvokesStopCellEditing(true);
      dirsTree.getModel().addTreeModelListener(this);
      dirsTree.getCellEditor().addCellEditorListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getTabLabel() {
    return " File System";
  }

  /**
   * Builds one four-column table row: file name, last-modified time as a Date made from the
   * descriptor's millisecond value, size as text, and the system type description.
   */
  private Vector createDataRow(RemotableFileDescriptor rd) {
    Vector v = new Vector(4, 1);

    v.addElement(rd.getFileName());
    v.addElement(new Date(rd.getLastModified()));
    v.addElement(rd.getFileSize() + "");
    v.addElement(rd.getSystemTypeDescription());

    return v;
  }

  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void dialEndPoint() {}

  /**
   * Reloads a directory's children just before it opens. The preLoading flag stops nested
   * expansions started by processNode's openNode from loading again, and it is cleared on both
   * return paths.
   */
  void dirsTree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    if (preLoading) {
      return;
    }

    preLoading = true;

    TreePath tp = e.getPath();
    JmDraggableNode child = (JmDraggableNode)tp.getLastPathComponent();

    if (child.isLeaf()) {
      preLoading = false;
      return ;
    }

    processNode(child, true);
    preLoading = false;
  }

  void checkinFile(ActionEvent e) {
    new CheckInConfigurationFile().actionPerformed(null);
  }

  void checkoutFile(ActionEvent e) {
    new CheckOutConfigurationFile().actionPerformed(null);
  }

  void showHistory(ActionEvent e) {
    new ShowConfigurationFileHistory().actionPerformed(null);
  }

  void showStatus(ActionEvent e) {
    new ShowConfigurationFileStatus().actionPerformed(null);
  }

  void showDiffs(ActionEvent e) {}

  void addFile(ActionEvent e) {
    new AddConfigurationFile().actionPerformed(null);
  }

  /**
   * Reacts only to single clicks. With several rows selected it sums their sizes into the status
   * line; nodes without a descriptor throw inside the try and add nothing, so sizes 100, 250 and a
   * non-file node read "3 files selected, Total 350". With exactly one row it reloads that
   * directory and marks the tree as the copy source.
   */
  void dirsTree_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 1) {
      if (dirsTree.getSelectionRows().length > 1) {
        int rows = dirsTree.getSelectionRows().length;
        DefaultMutableTreeNode[] nodes = dirsTree.getSelectedNodes();
        long total = 0;

        for (int x = 0; x < rows; x++) {
          try {
            RemotableFileDescriptor rfd =
              (RemotableFileDescriptor)nodes[x].getUserObject();

            total += rfd.getFileSize();
          } catch (Exception ex) {}
        }

        status.setText(rows + " files selected, Total " + total);
      } else if (dirsTree.getSelectionRows().length == 1) {
        processNode((JmDraggableNode)dirsTree.getSelectedNode(), false);

        currentWidget = dirsTree;
      }
    }
  }

  /**
   * Reloads a directory node: existing children are removed and the model is notified before
   * addFiles, so a repeat load does not duplicate nodes. With open_after set the node is also
   * expanded and selected. Non-directory nodes and calls made while another reload is running do
   * nothing.
   */
  void processNode(JmDraggableNode node, boolean open_after) {
    if (processing) {
      return;
    }

    processing = true;

    if (node.getUserObject() instanceof RemotableFileDescriptor) {
      RemotableFileDescriptor rfd =
        (RemotableFileDescriptor)node.getUserObject();

      if (rfd.getIsDirectory()) {
        if (node.getChildCount() > 0) {
          node.removeAllChildren();
          dirsTree.nodeStructureChanged(node);
        }

        addFiles(node);

        if (open_after) {
          dirsTree.openNode(node);
          dirsTree.nodeStructureChanged(node);
          dirsTree.selectNode(node);
        }
      }
    }

    processing = false;
  }

  void newButton_actionPerformed(ActionEvent e) {}

  void addButton_actionPerformed(ActionEvent e) {
    addFile(e);
  }

  void removeButton_actionPerformed(ActionEvent e) {}

  void commitButton_actionPerformed(ActionEvent e) {
    checkinFile(e);
  }

  void checkOutButton_actionPerformed(ActionEvent e) {
    checkoutFile(e);
  }

  void historyButton_actionPerformed(ActionEvent e) {
    showHistory(e);
  }

  void statusButton_actionPerformed(ActionEvent e) {
    showStatus(e);
  }

  void diffsButton_actionPerformed(ActionEvent e) {
    new ShowFileDifferences().actionPerformed(null);
  }

  /**
   * Sets both the check's visibility and its read-only state to the same value on every selected
   * JmDraggableNode, then repaints the tree.
   */
  void toggleChecks(boolean selected) {
    if (dirsTree.getSelectionRows().length > 0) {
      int rows = dirsTree.getSelectionRows().length;

      DefaultMutableTreeNode[] nodes = dirsTree.getSelectedNodes();

      for (int x = 0; x < rows; x++) {
        try {
          if (nodes[x] instanceof JmDraggableNode) {
            ((JmDraggableNode)nodes[x]).setCheckVisible(selected);
            ((JmDraggableNode)nodes[x]).setCheckReadOnly(selected);
          }
        } catch (Exception ex) {}
      }
    }

    dirsTree.repaint();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    toggleChecks(true);
  }

  void jButton2_actionPerformed(ActionEvent e) {
    toggleChecks(false);
  }

  public void uiDataGet(JmDataEvent jmDataEvent2) {}

  public void uiDataSet(JmDataEvent jmDataEvent2) {}

  public void uiDataError(JmDataEvent jmDataEvent2) {}

  public void uiDataUpdate(JmDataEvent jmDataEvent2) {}

  /**
   * Returns a new, detached node wrapping the first-column value of the selected row, not a node
   * from the tree. It gives null when no row is selected or that value is not a
   * RemotableFileDescriptor, and it marks the table as the current widget.
   */
  JmDraggableNode getNodeFromTable() {
    int row = filesTable.getSelectedRow();

    if (row < 0) {
      return null;
    }

    currentWidget = filesTable;

    Object rfd1 = filesTable.getValueAt(row, 0);

    if (rfd1 instanceof RemotableFileDescriptor) {
      JmDraggableNode rfd2 = new JmDraggableNode();

      rfd2.objectType = "FileProxy";
      rfd2.setUserObject(rfd1);

      return rfd2;
    }

    return null;
  }

  /**
   * A single click publishes a one-element selection to the context, re-syncs the menus and
   * broadcasts it to plugins under "SELECTION". A double click opens the matching tree directory,
   * searching only the root's direct children.
   */
  void JmTable_mouseClicked(MouseEvent event) {
    if (filesTable.getSelectedRow() < 0) {
      return;
    }

    currentWidget = filesTable;

    Vector sels = new Vector();
    JmDraggableNode node = getNodeFromTable();

    if (node == null) {
      return ;
    }

    if (event.getClickCount() == 1) {
      sels.addElement((Object)node);
      sels.trimToSize();

      SelectionStatus status = new SelectionStatus(sels);

      ConfigurationContext.setCurrentSelection(sels);
      ConfigurationContext.getMenuProvider().syncMenus(sels);

      ConfigurationContext.getPluginLoader().broadcast(status, "SELECTION");
    } else if (event.getClickCount() == 2) {
      String parent =
        ((RemotableFileDescriptor)node.getUserObject()).getAbsolutePath();
      JmDraggableNode nob = null;
      boolean found = false;

      // The loop stops once found turns true, so nob then holds the match; without a match nob
      // holds the last child examined, which the found check below rejects.
      for (Enumeration ent = root.children();
           (ent.hasMoreElements()) && (!found); ) {
        JmDraggableNode internal = (JmDraggableNode)ent.nextElement();
        String tree_value =
          ((RemotableFileDescriptor)internal.getUserObject()).getAbsolutePath();

        System.out.println(" >> " + tree_value);
        found = parent.equals(tree_value);
        nob = internal;
      }

      if (found && (nob != null)) {
        dirsTree.selectNode(nob);
        dirsTree.openNode(nob);
      }
    }
  }

  /**
   * Reloads and expands the parent of the selected directory and selects it; at the root it
   * returns at once.
   */
  void openCurrentDirectoryParent() {
    JmDraggableNode current = (JmDraggableNode)dirsTree.getSelectedNode();
    JmDraggableNode nob = null;

    if (current == dirsTree.getRootNode()) {
      return;
    }

    nob = (JmDraggableNode)current.getParent();
    processNode(nob, true);
    dirsTree.selectNode(nob);
  }

  /**
   * Gives a toolbar button a flat, borderless 28 by 28 look and hooks the menu provider's mouse
   * adapter; the action listener is optional.
   */
  private void initButton(JButton but, String toolTip, boolean enab,
                          ActionListener action) {
    but.setOpaque(false);
    but.setToolTipText(toolTip);
    but.setFocusPainted(false);
    but.setEnabled(enab);
    but.setBorderPainted(false);
    but.setVerticalAlignment(SwingConstants.CENTER);
    but.setVerticalTextPosition(SwingConstants.CENTER);
    but.setHorizontalTextPosition(SwingConstants.CENTER);
    but.setMargin(new Insets(0, 0, 0, 0));
    but.setPreferredSize(new Dimension(28, 28));
    but.setMinimumSize(new Dimension(28, 28));
    but.setMaximumSize(new Dimension(28, 28));

    if (action != null) {
      but.addActionListener(action);
    }

    but.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
  }

  /**
   * Attaches action listeners and fixes the toolbar order, with 8-pixel struts separating the
   * edit, send and package, comparison and version-control groups. The buttons that get the remove
   * adapter here receive their own listeners again in jbInit, so one click runs both handlers.
   */
  private void initToolBar() {
    component1 = Box.createHorizontalStrut(8);
    component2 = Box.createHorizontalStrut(8);
    component3 = Box.createHorizontalStrut(8);

    initButton(selFile0, "Edit File", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    initButton(sendFile, "Send to Host", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    initButton(addFileToPackage, "Add to Package", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    initButton(selFile1, "Select Second File", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    initButton(vdiff, "Visual Difference File1/File2", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    initButton(editFile, "Edit File", false,
               new CRFilesPanel_removeButton_actionAdapter(this));

    initButton(historyButton, "Show history", true,
               new CRFilesPanel_historyButton_actionAdapter(this));
    initButton(newButton, "Apply version control", false,
               new CRFilesPanel_newButton_actionAdapter(this));
    initButton(addButton, "Add", true,
               new CRFilesPanel_addButton_actionAdapter(this));
    initButton(diffsButton, "Show differences", true,
               new CRFilesPanel_diffsButton_actionAdapter(this));
    initButton(commitButton, "Check in", true,
               new CRFilesPanel_commitButton_actionAdapter(this));
    initButton(statusButton, "Show status", true,
               new CRFilesPanel_statusButton_actionAdapter(this));
    initButton(checkOutButton, "Check out", true,
               new CRFilesPanel_checkOutButton_actionAdapter(this));
    initButton(removeButton, "Remove", false,
               new CRFilesPanel_removeButton_actionAdapter(this));
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.setOrientation(SwingConstants.HORIZONTAL);
    jToolBar1.add(editFile, null);
    jToolBar1.add(component1, null);
    jToolBar1.add(sendFile, null);
    jToolBar1.add(addFileToPackage, null);
    jToolBar1.add(component3, null);
    jToolBar1.add(selFile0, null);
    jToolBar1.add(selFile1, null);
    jToolBar1.add(vdiff, null);
    jToolBar1.add(component2, null);
    jToolBar1.add(newButton, null);
    jToolBar1.add(statusButton, null);
    jToolBar1.add(historyButton, null);
    jToolBar1.add(removeButton, null);
    jToolBar1.add(addButton, null);
    jToolBar1.add(commitButton, null);
    jToolBar1.add(checkOutButton, null);
    jToolBar1.add(diffsButton, null);
  }

  /**
   * Builds the panel: header on top, a split pane with the directory tree on the left and the file
   * table on the right in the centre, and the status label at the bottom.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    // The toolbar is set up first, so the 25-pixel preferred and minimum sizes set on the buttons
    // further down replace the 28-pixel sizes from initButton.
    initToolBar();
    mainTitleLabel =
        new JmHeaderPanel("Repository Files",
                          "This is a view of the files within the Repository",
                          "resources/stfiles.png");
    titledBorder2 = new TitledBorder("");
    this.setLayout(borderLayout3);
    filesTable = new JTable();
    filesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    filesTable.setColumnSelectionAllowed(true);
    // The table carries two mouse listeners: this adapter and mad, added below, which handles
    // selection on press.
    filesTable.addMouseListener(new CRFilesPanel_filesTable_mouseAdapter(this));

    jsp.getViewport().setBackground(Color.white);
    jsp.setBorder(titledBorder2);
    jScrollPane1.setBorder(titledBorder3);
    titledBorder3.setTitle("Directories");
    jsp.getViewport().add(filesTable);
    filesTable.addMouseListener(mad);
    // Cells whose column class is RemotableFileDescriptor are drawn by the file renderer instead
    // of the default text renderer.
    filesTable.setDefaultRenderer(RemotableFileDescriptor.class, new JmFileTableCellRenderer());
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setMaximumSize(new Dimension(32767, 70));
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setRequestFocusEnabled(true);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    dirsTree.addMouseListener(new CRFilesPanel_dirsTree_mouseAdapter(this));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setToolTipText("Select the host ");
    jPanel2.setLayout(borderLayout2);

    jScrollPane1.setPreferredSize(new Dimension(100, 100));
    status.setBorder(BorderFactory.createEtchedBorder());
    status.setText("  ");
    jPanel3.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane2.setBackground(Color.white);
    jSplitPane2.setResizeWeight(0.6);
    jSplitPane2.setBounds(new Rectangle(682, 280, 127, 131));
    jSplitPane1.setResizeWeight(0.5);
    jSplitPane1.setRightComponent(jPanel6);
    jPanel4.setLayout(borderLayout6);
    jPanel4.setBackground(Color.white);
    titledBorder2.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitle("File Information");
    jPanel6.setDebugGraphicsOptions(0);
    jPanel6.setLayout(borderLayout7);

    dirsTree.addTreeWillExpandListener(new
      CRFilesPanel_dirsTree_treeWillExpandAdapter(this));

    dirsTree.setDragEnabled(true);
    selFile0.addActionListener(new CRFilesPanel_selFile0_actionAdapter(this));
    selFile0.setMargin(new Insets(0, 0, 0, 0));
    selFile0.setVerticalAlignment(SwingConstants.CENTER);
    selFile0.setIcon(sel1Icon);
    selFile0.setPreferredSize(new Dimension(25, 25));
    selFile0.setToolTipText("Select First File");
    selFile0.setDisabledIcon(null);
    selFile0.setHorizontalTextPosition(SwingConstants.TRAILING);
    selFile0.setMinimumSize(new Dimension(25, 25));
    selFile0.setEnabled(false);
    selFile0.setMaximumSize(new Dimension(28, 28));
    selFile1.setEnabled(false);
    selFile1.setMaximumSize(new Dimension(28, 28));
    selFile1.setMinimumSize(new Dimension(25, 25));
    selFile1.setPreferredSize(new Dimension(25, 25));
    selFile1.setToolTipText("Select Second File");
    selFile1.setDisabledIcon(null);
    selFile1.setHorizontalTextPosition(SwingConstants.TRAILING);
    selFile1.setIcon(sel2Icon);
    selFile1.setMargin(new Insets(0, 0, 0, 0));
    selFile1.setVerticalAlignment(SwingConstants.CENTER);
    selFile1.addActionListener(new CRFilesPanel_selFile1_actionAdapter(this));
    vdiff.setEnabled(false);
    vdiff.setMaximumSize(new Dimension(28, 28));
    vdiff.setMinimumSize(new Dimension(25, 25));
    vdiff.setPreferredSize(new Dimension(25, 25));
    vdiff.setToolTipText("Visual Difference");
    vdiff.setDisabledIcon(null);
    vdiff.setHorizontalTextPosition(SwingConstants.TRAILING);
    vdiff.setIcon(dif12Icon);
    vdiff.setMargin(new Insets(0, 0, 0, 0));
    vdiff.setVerticalAlignment(SwingConstants.CENTER);
    vdiff.addActionListener(new CRFilesPanel_vdiff_actionAdapter(this));
    editFile.setEnabled(false);
    editFile.setMaximumSize(new Dimension(28, 28));
    editFile.setMinimumSize(new Dimension(25, 25));
    editFile.setToolTipText("Edit File");
    editFile.setDisabledIcon(null);
    editFile.setHorizontalTextPosition(SwingConstants.TRAILING);
    editFile.setPreferredSize(new Dimension(25, 25));
    editFile.setIcon(editIcon);
    editFile.setMargin(new Insets(0, 0, 0, 0));
    editFile.setVerticalAlignment(SwingConstants.CENTER);
    editFile.addActionListener(new CRFilesPanel_editFile_actionAdapter(this));
    statusButton.setMaximumSize(new Dimension(28, 28));
    statusButton.setMinimumSize(new Dimension(25, 25));
    statusButton.setPreferredSize(new Dimension(25, 25));
    statusButton.setMargin(new Insets(0, 0, 0, 0));
    newButton.setMaximumSize(new Dimension(28, 28));
    newButton.setMinimumSize(new Dimension(25, 25));
    newButton.setPreferredSize(new Dimension(25, 25));
    newButton.setMargin(new Insets(0, 0, 0, 0));
    historyButton.setMaximumSize(new Dimension(28, 28));
    historyButton.setMinimumSize(new Dimension(25, 25));
    historyButton.setPreferredSize(new Dimension(25, 25));
    removeButton.setMaximumSize(new Dimension(28, 28));
    removeButton.setMinimumSize(new Dimension(25, 25));
    removeButton.setPreferredSize(new Dimension(25, 25));
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setMinimumSize(new Dimension(25, 25));
    addButton.setPreferredSize(new Dimension(25, 25));
    commitButton.setMaximumSize(new Dimension(28, 28));
    commitButton.setMinimumSize(new Dimension(25, 25));
    commitButton.setPreferredSize(new Dimension(25, 25));
    checkOutButton.setMaximumSize(new Dimension(28, 28));
    checkOutButton.setMinimumSize(new Dimension(25, 25));
    checkOutButton.setPreferredSize(new Dimension(25, 25));
    diffsButton.setMaximumSize(new Dimension(28, 28));
    diffsButton.setMinimumSize(new Dimension(25, 25));
    diffsButton.setPreferredSize(new Dimension(25, 25));
    sendFile.setVerticalAlignment(SwingConstants.TOP);
    sendFile.addActionListener(new CRFilesPanel_sendFile_actionAdapter(this));
    sendFile.setMargin(new Insets(0, 0, 0, 0));
    sendFile.setIcon(toHostIcon);
    sendFile.setPreferredSize(new Dimension(25, 25));
    sendFile.setHorizontalTextPosition(SwingConstants.TRAILING);
    sendFile.setDisabledIcon(null);
    sendFile.setHorizontalAlignment(SwingConstants.CENTER);
    sendFile.setToolTipText("Sent to Host");
    sendFile.setMinimumSize(new Dimension(25, 25));
    sendFile.setMaximumSize(new Dimension(28, 28));
    sendFile.setEnabled(false);
    addFileToPackage.setEnabled(false);
    addFileToPackage.setMaximumSize(new Dimension(28, 28));
    addFileToPackage.setMinimumSize(new Dimension(25, 25));
    addFileToPackage.setToolTipText("Add To Package");
    addFileToPackage.setDisabledIcon(null);
    addFileToPackage.setHorizontalTextPosition(SwingConstants.TRAILING);
    addFileToPackage.setPreferredSize(new Dimension(25, 25));
    addFileToPackage.setIcon(toPkgIcon);
    addFileToPackage.setMargin(new Insets(0, 0, 0, 0));
    addFileToPackage.setVerticalAlignment(SwingConstants.TOP);
    this.addComponentListener(new CRFilesPanel_this_componentAdapter(this));
    fileDetails.setOpaque(false);
    fileDetails.setText("");
    fileDetails.setRows(0);
    jPanel1.add(mainTitleLabel, BorderLayout.NORTH);
    jPanel2.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane2.add(jPanel4, JSplitPane.LEFT);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    jSplitPane2.add(jPanel5, JSplitPane.RIGHT);
    jPanel5.add(jScrollPane3, BorderLayout.CENTER);
    jScrollPane3.getViewport().add(jPanel6, null);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jSplitPane1.add(jsp, JSplitPane.RIGHT);
    jScrollPane1.getViewport().add(dirsTree, null);
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    this.add(jPanel2, BorderLayout.CENTER);
    this.add(status, BorderLayout.SOUTH);

    // A failed host lookup throws out of jbInit, and the constructor's catch then skips the tree
    // setup that follows jbInit.
    InetAddress.getByName(getDestination()).getHostName();
  }

  void dlButton_actionPerformed(ActionEvent e) {
    System.err.println("NullPointerException uploding to remote agent ");
  }

  private Vector getRemoteFileCopy() {
    return null;
  }

  /**
   * Expects a vector holding the remote name as a String and the local copy as a File; a null
   * result removes the first-slot keys from the shared map.
   */
  void selFile0_actionPerformed(ActionEvent e) {
    Vector returns = getRemoteFileCopy();

    if (returns != null) {
      fileOneName = (String)returns.elementAt(0);

      String fname1 = ((File)returns.elementAt(1)).getAbsolutePath();

      test.put("FILE1", fileOneName);
      test.put("LOCAL_FILE1", fname1);
    } else {
      test.remove("FILE1");
      test.remove("LOCAL_FILE1");
    }
  }

  /**
   * Same as the first-slot handler for the second slot, then re-evaluates whether the comparison
   * button can be used.
   */
  void selFile1_actionPerformed(ActionEvent e) {
    Vector returns = getRemoteFileCopy();

    if (returns != null) {
      fileTwoName = (String)returns.elementAt(0);

      String fname1 = ((File)returns.elementAt(1)).getAbsolutePath();

      test.put("FILE2", fileTwoName);
      test.put("LOCAL_FILE2", fname1);
    } else {
      test.remove("FILE2");
      test.remove("LOCAL_FILE2");
    }

    checkVDiffs();
  }

  /**
   * When both slots name the same remote file, the generic differences action runs; otherwise a
   * VFileDiffPanel is fed the shared map and shown. Both names are then cleared, which disables
   * vdiff, while the map entries are kept.
   */
  void vdiff_actionPerformed(ActionEvent e) {
    if (fileOneName.equals(fileTwoName)) {
      new ShowFileDifferences().actionPerformed(null);
    } else {
      VFileDiffPanel vfdf = new VFileDiffPanel();

      vfdf.configureObject(test);
      vfdf.hookListeners();
      ConfigurationContext.showTheUser(vfdf, "File Differences");
    }

    fileOneName = "";
    fileTwoName = "";
    checkVDiffs();
  }

  void editFile_actionPerformed(ActionEvent e) {
    new GetRemoteFile().actionPerformed(null);
  }

  void sendFile_actionPerformed(ActionEvent e) {
    System.out.println("Send file to agent");
  }

  void addFileToPackage_actionPerformed(ActionEvent e) {
    System.out.println("Add file to package...");
  }

  /**
   * Showing or hiding the panel re-applies the version-control button state.
   */
  void this_componentShown(ComponentEvent e) {
    checkVCStatus();
  }

  void this_componentHidden(ComponentEvent e) {
    checkVCStatus();
  }

  public void editingStopped(ChangeEvent evt) {System.out.println(" editng stopped "+evt);}
  public void editingCanceled(ChangeEvent evt) {System.out.println(" editng caned "+evt);}

  /**
   * Table clicks re-evaluate the comparison buttons so they follow the current slot names.
   */
  void filesTable_mouseClicked(MouseEvent e) {
    System.out.println(" XXXX ");
    checkVDiffs();
  }
}
