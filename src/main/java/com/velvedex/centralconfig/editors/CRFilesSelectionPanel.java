/*
 * Building the panel lays out the Swing parts first and then looks the repository's file system up
 * over RMI. If no repository is current or the lookup fails, the tree keeps only its label root.
 * Folders are listed lazily: each expansion asks the remote file system for that folder's entries.
 * The Add and Remove buttons edit the path model directly, and each edit ends in listChanged,
 * which informs the button-bar listeners.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.events.ButtonBarListener;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.Naming;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Chooses files of the central repository: the repository's folders and files in a tree on the
 * left, the chosen paths in a list on the right. The list is the shared data's "FILES_LIST" (a
 * DefaultListModel of paths), which the configuration package wizard reads. In wizard support
 * mode every change of the list enables or disables the wizard's Next button.
 */
public class CRFilesSelectionPanel extends JPanel {
  public static final String FILES_LIST = "FILES_LIST";

  /**
   * Starts as an empty table of this panel's own and is replaced by whatever setSharedData
   * receives.
   */
  TypedHashtable data = new TypedHashtable();
  /**
   * Holds absolute path Strings; it can be swapped for the model found in the shared data, so code
   * must always go through this field rather than keep its own reference.
   */
  DefaultListModel filesModel = new DefaultListModel();
  JList filesList = new JList(filesModel);
  DefaultMutableTreeNode root = new DefaultMutableTreeNode("Repository");
  DefaultTreeModel treeModel = new DefaultTreeModel(root);
  JTree filesTree = new JTree(treeModel);
  JButton jButton1 = new JButton("Add >>");
  JButton jButton2 = new JButton("<< Remove");
  RemoteFileSystemView fileSystem = null;
  boolean wizardSupportMode = false;
  /**
   * Kept free of duplicates by addButtonBarListener, so a listener registered twice is still told
   * once per change.
   */
  Vector listeners = new Vector();

  public CRFilesSelectionPanel() {
    // jbInit must run first: setFileSystem fills and reloads the tree model that jbInit has
    // already put on screen. A failed lookup is only logged, which leaves fileSystem null.
    try {
      jbInit();
      hookToFileSystem();
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("CRFilesSelectionPanel.CRFilesSelectionPanel", e);
    }
  }

  /**
   * A node of the tree: one file or folder of the repository, shown by its name.
   */
  static DefaultMutableTreeNode createNode(final RemotableFileDescriptor rfd) {
    // The node allows children only for folders. Its label is the last path segment, e.g.
    // "/cfg/rules/a.rules" shows as "a.rules".
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(rfd, rfd.getIsDirectory()) {
      public String toString() {
        return new File(rfd.getAbsolutePath()).getName();
      }
    };
    // A folder gets a placeholder child until it is expanded, so it shows as expandable.
    if (rfd.getIsDirectory())
      node.add(new DefaultMutableTreeNode(""));
    return node;
  }

  /**
   * Looks the repository's file system up the way CRFilesPanel does and lists its default folder.
   */
  void hookToFileSystem() throws Exception {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // With no current repository the tree keeps its "Repository" label root and fileSystem stays
    // null, so expansions and adds do nothing.
    if (rcr == null)
      return;
    setFileSystem((RemoteFileSystemView) Naming.lookup(rcr.getServiceNameRMI()));
  }

  void setFileSystem(RemoteFileSystemView fs) throws Exception {
    fileSystem = fs;
    root.removeAllChildren();
    // The root's user object becomes the default folder's descriptor, which makes the root itself
    // listable through addChildren.
    root.setUserObject(fs.getFileDescriptorForString(fs.getDefaultDirectory()));
    addChildren(root);
    // reload is needed because the children were changed directly, not through the model, so the
    // JTree received no events.
    treeModel.reload();
  }

  void addChildren(DefaultMutableTreeNode node) throws Exception {
    // Clearing first drops the placeholder and any earlier listing, so every expansion fetches the
    // folder again; a null answer leaves the folder empty.
    node.removeAllChildren();
    RemotableFileDescriptor rfd = (RemotableFileDescriptor) node.getUserObject();
    RemotableFileDescriptor[] children = fileSystem.getDirectoryAndFileDescriptors(rfd.getAbsolutePath());
    for (int i = 0; children != null && i < children.length; i++)
      node.add(createNode(children[i]));
  }

  public void addButtonBarListener(ButtonBarListener l) {
    if (!listeners.contains(l))
      listeners.add(l);
  }

  public void setWizardSupportMode(boolean mode) {
    wizardSupportMode = mode;
  }

  public boolean isOkToContinue() {
    return !filesModel.isEmpty();
  }

  /**
   * Takes over the table's file list, or puts this panel's list into it.
   */
  public void setSharedData(TypedHashtable sharedData) {
    // A null table is replaced by a fresh one. If the table already holds a list model under
    // FILES_LIST, this panel adopts that same object, so pages sharing the table see one list;
    // otherwise this panel's model is stored.
    data = sharedData == null ? new TypedHashtable() : sharedData;
    if (data.get(FILES_LIST) instanceof DefaultListModel) {
      filesModel = (DefaultListModel) data.get(FILES_LIST);
      // The JList must be pointed at the adopted model, or it would go on showing the old one.
      filesList.setModel(filesModel);
    } else {
      data.put(FILES_LIST, filesModel);
    }
  }

  public TypedHashtable getSharedData() {
    // Stores the model again before returning, in case the entry was replaced in the table since
    // setSharedData.
    data.put(FILES_LIST, filesModel);
    return data;
  }

  void listChanged() {
    // Outside wizard support mode the listeners are never told about list changes.
    if (!wizardSupportMode)
      return;
    // Sends id 2 when isOkToContinue holds and 3 when the list is empty, both naming the "Next"
    // button.
    ButtonBarEvent event = new ButtonBarEvent(this, isOkToContinue() ? 2 : 3, "Next");
    for (int i = 0; i < listeners.size(); i++)
      ((ButtonBarListener) listeners.get(i)).handleButtonBarEvent(event);
  }

  /**
   * Adds the chosen files (not folders) that the list doesn't hold yet.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    TreePath[] paths = filesTree.getSelectionPaths();
    // A null selection skips the loop, but listChanged below still fires.
    for (int i = 0; paths != null && i < paths.length; i++) {
      Object o = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
      // Folders, the label root whose user object is a String, and paths already listed are all
      // skipped, so a path appears in the list at most once.
      if (o instanceof RemotableFileDescriptor && !((RemotableFileDescriptor) o).getIsDirectory()
          && !filesModel.contains(((RemotableFileDescriptor) o).getAbsolutePath()))
        filesModel.addElement(((RemotableFileDescriptor) o).getAbsolutePath());
    }
    listChanged();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    int[] sel = filesList.getSelectedIndices();
    // Removes from the highest selected index down so each removal leaves the lower indices valid;
    // for selected indices 1 and 3, it removes 3 first and then 1, whereas removing 1 first would
    // make index 3 point at the old fourth row.
    for (int i = sel.length - 1; i > -1; i--)
      filesModel.remove(sel[i]);
    listChanged();
  }

  /**
   * A double click on a file adds it.
   */
  void filesTree_mouseClicked(MouseEvent e) {
    // Adds every selected file, not only the clicked one.
    if (e.getClickCount() == 2)
      jButton1_actionPerformed(null);
  }

  void filesTree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
    // The label root and the "" placeholders are not descriptors, and nothing can be listed
    // without a file system, so these expansions go ahead without a fetch.
    if (!(node.getUserObject() instanceof RemotableFileDescriptor) || fileSystem == null)
      return;
    try {
      addChildren(node);
      // addChildren changes the node directly, so the model must announce the new structure before
      // the tree shows the expanded node.
      treeModel.nodeStructureChanged(node);
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("CRFilesSelectionPanel.filesTree_treeWillExpand", ex);
      // Vetoing keeps the folder collapsed when its listing failed, instead of opening it with the
      // placeholder or no entries.
      throw new ExpandVetoException(e);
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.setOpaque(false);
    filesTree.addMouseListener(new CRFilesSelectionPanel_filesTree_mouseAdapter(this));
    filesTree.addTreeWillExpandListener(new CRFilesSelectionPanel_filesTree_treeWillExpandAdapter(this));
    jButton1.addActionListener(new CRFilesSelectionPanel_jButton1_actionAdapter(this));
    jButton2.addActionListener(new CRFilesSelectionPanel_jButton2_actionAdapter(this));

    JPanel buttons = new JPanel(new GridLayout(2, 1, 4, 4));
    buttons.setOpaque(false);
    buttons.add(jButton1);
    buttons.add(jButton2);
    JPanel right = new JPanel(new BorderLayout());
    right.setOpaque(false);
    right.add(buttons, BorderLayout.NORTH);
    right.add(new JScrollPane(filesList), BorderLayout.CENTER);
    JScrollPane left = new JScrollPane(filesTree);
    left.setPreferredSize(new Dimension(220, 250));
    this.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right), BorderLayout.CENTER);
  }
}
