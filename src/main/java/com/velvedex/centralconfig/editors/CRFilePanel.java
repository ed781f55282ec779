/*
 * Swing editor tab that browses a remote repository's file system in two trees: the left tree
 * holds the directory hierarchy and the right tree lists the contents of whichever directory was
 * last loaded, headed by a ".." node. configureObject looks up a RemoteFileSystemView over RMI
 * from the repository's service name, and hookToFileSystem then builds the left root and fills
 * both trees through addFiles. Mouse handlers record which tree was clicked in lastTree and
 * lastObject and enable toolbar buttons per selection, and the upload, import, open, run and copy
 * actions read their selection from those fields. The static flags preLoading and processing are
 * shared by every instance and stop nested expansion and reload calls from re-entering.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.GetRemoteFile;
import com.velvedex.centralconfig.actions.ImportRemoteFile;
import com.velvedex.centralconfig.rmi.AgentProcessRunner;
import com.velvedex.centralconfig.swing.FilesTree;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataListener;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;

/**
 * Editor panel that acts as the data listener of both trees and, once hookListeners has run, as a
 * listener for editor events from ConfigurationContext.
 */
public class CRFilePanel
    extends DefaultEditor
    implements JmDataListener
{
  /**
   * Returned by getDestination; jbInit resolves it as a host name during construction, before any
   * setDestination call can run.
   */
  String destination = "";

  /**
   * One shared ".." node that addFiles puts at index 0 of the right tree on each fill; setForNode
   * compares against it to turn every button off.
   */
  JmDraggableNode upNode = new JmDraggableNode("..");

  JmHeaderPanel mainTitleLabel;
  
  JPanel jPanel1 = new JPanel();

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Repository handed to configureObject; its RMI service name locates the file system view.
   */
  RemoteCentralRepository rcr = null;
  /**
   * Remote view that every listing goes through; it stays null until configureObject or
   * setRemotableFileSystem sets it, and hookToFileSystem and addFiles call it directly.
   */
  RemoteFileSystemView remotableFileSystem = null;

  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Left tree: the directory hierarchy under a root labelled "Repository", which holds only
   * directory nodes added by addFiles.
   */
  FilesTree filesTree = new FilesTree();

  JPanel jPanel2 = new JPanel();

  JLabel status = new JLabel();

  BorderLayout borderLayout2 = new BorderLayout();

  TitledBorder titledBorder2;

  /**
   * Static, so it is shared by all panels; it is set while filesTree_treeWillExpand runs, so
   * expansion events raised by processNode's openNode return at once.
   */
  static boolean preLoading = false;
  /**
   * Tree that was clicked last; upload, import, run and setForNode read the selection from it.
   */
  FilesTree lastTree = null;
  /**
   * Static guard that makes processNode non-reentrant across all panels.
   */
  static boolean processing = false;
  /**
   * Right tree: a flat listing of the last loaded directory, with its own root hidden.
   */
  FilesTree filesTree1 = new FilesTree();
  JScrollPane jScrollPane2 = new JScrollPane();

  JSplitPane splitter = new JSplitPane();
  BorderLayout borderLayout3 = new BorderLayout();

  /**
   * User object of the right tree's selection, stored by updateDisplay.
   */
  Object m_currentObject;
  /**
   * Chosen by the constructor; when true, the toolbar goes to setUplinkToolBar instead of sitting
   * above the split pane.
   */
  private boolean uplinkable = false;

  /**
   * Turns on drag and drop for both trees and registers this panel as data listener on each, plus
   * as an editor-event listener so copy and paste ids reach editorEventFired.
   */
  public void hookListeners()
  {
    filesTree.setDragEnabled(true);
    filesTree.setDropEnabled(true);
    filesTree.addJmDataListener((JmDataListener) this);
    filesTree1.setDragEnabled(true);
    filesTree1.setDropEnabled(true);
    filesTree1.addJmDataListener((JmDataListener) this);
    ConfigurationContext.registerJmEditorEventListener(this);
  }

  public void unhookListeners()
  {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    filesTree.removeJmDataListener((JmDataListener) this);
  }

  /**
   * Places the node's descriptor on the shared clipboard as the Transferable built by the
   * descriptor itself; a null node or a user object that is not a RemotableFileDescriptor is
   * ignored.
   */
  void packageNode(DefaultMutableTreeNode node)
  {
    if(node != null && node.getUserObject() != null && node.getUserObject() instanceof RemotableFileDescriptor)
    {
      RemotableFileDescriptor fd = (RemotableFileDescriptor) node.getUserObject();

      ConfigurationContext.clipboard.setContents(fd.createTransferable(fd), this);
    }
  }

  /**
   * lastObject names the tree that last had a single row selected by a click, so copy takes that
   * tree's selected node; if neither tree was clicked that way, nothing is copied.
   */
  void copyFile()
  {
    if(lastObject == null)
      return;

    if(lastObject.equals(filesTree1))
      packageNode(filesTree1.getSelectedNode());
    else if(lastObject.equals(filesTree))
      packageNode(filesTree.getSelectedNode());
  }

  void pasteFile()
  {}

  /**
   * Id 128 runs copyFile and id 131 runs pasteFile; other ids are ignored, and each handled id
   * acts only when clearToHandleVisibleEditorEvents returns true.
   */
  public void editorEventFired(JmEditorEvent e)
  {
    switch(e.id)
    {
      case 128:
        if(!clearToHandleVisibleEditorEvents())
          return;

        copyFile();
        break;

      case 131:
        if(!clearToHandleVisibleEditorEvents())
          return;

        pasteFile();
        break;
    }
  }

  public void setRemotableFileSystem(RemoteFileSystemView remotableFileSystem)
  {
    this.remotableFileSystem = remotableFileSystem;
  }

  /**
   * Only a RemoteCentralRepository is acted on: its RMI service name is looked up with
   * Naming.lookup, the result is cast to RemoteFileSystemView, and the trees are built from it.
   * The method returns false only on RemoteException; a malformed name or an unbound name is
   * printed and still returns true, as does any other object type.
   */
  public boolean configureObject(Object object)
  {
    if(object instanceof RemoteCentralRepository)
    {
      try
      {
        rcr = (RemoteCentralRepository) object;

        remotableFileSystem = (RemoteFileSystemView) Naming.lookup(rcr.getServiceNameRMI());

        setRemotableFileSystem(remotableFileSystem);
        hookToFileSystem();
      }
      catch(MalformedURLException ex)
      {
        ex.printStackTrace();
      }
      catch(NotBoundException ex)
      {
        ex.printStackTrace();
      }
      catch(java.rmi.RemoteException ex)
      {
        ex.printStackTrace();
        return false;
      }
    }

    return true;
  }

  /**
   * Builds a fresh left root whose user object is the descriptor of the remote default directory,
   * fills it and the right tree through addFiles, then selects and reveals the root. A
   * RemoteException leaves both trees as they were.
   */
  public void hookToFileSystem()
  {
    RemotableFileDescriptor rfd = null;

    try
    {
      RemotableFileDescriptor[] children = remotableFileSystem.getDirectoryAndFileDescriptors(remotableFileSystem.getDefaultDirectory());

      rfd = remotableFileSystem.getFileDescriptorForString(remotableFileSystem.getDefaultDirectory());

      JmDraggableNode root = new JmDraggableNode();

      root.objectType = "FileProxy";
      root.setUserObject(rfd);
      root.labelToDisplay = "Repository";

      filesTree.setRootNode(root);

      addFiles(root);
      filesTree.selectNode(root);
      filesTree.scrollPathToVisible(filesTree.getSelectionPath());
    }
    catch(RemoteException ex)
    {}

  }

  /**
   * For a directory node, one remote listing fills both trees. The right tree gets ".." and then a
   * copy of every child, while the given node gets only the subdirectories, which are sorted
   * afterwards. For example, a directory with 2 subfolders and 3 files gives 6 right-hand rows and
   * 2 new left-hand children.
   */
  void addFiles(JmDraggableNode node)
  {
    filesTree1.setRootVisible(true);
    // The right root is cleared before the type check, so selecting a node that is not a directory
    // leaves the right pane empty, with no ".." row.
    filesTree1.getRootNode().removeAllChildren();
    if(node.getUserObject() instanceof RemotableFileDescriptor)
    {
      RemotableFileDescriptor frd = (RemotableFileDescriptor) node.getUserObject();

      if(frd.getIsDirectory())
        try
        {
          JmDraggableNode n = null;
          RemotableFileDescriptor[] children = remotableFileSystem.getDirectoryAndFileDescriptors(frd.getAbsolutePath());
          JmDraggableNode rightRoot = filesTree1.getRootNode();

          // DefaultMutableTreeNode.insert first detaches a node from any old parent, so the shared
          // ".." node moves here and is not duplicated.
          rightRoot.insert(upNode, 0);

          for(int i = 0;i < children.length;i++)
          {
            n = new JmDraggableNode();
            n.setUserObject(children[i]);
            n.objectType = "FileProxy";

            // A separate copy goes into the right tree because a tree node can have only one
            // parent, and the original n may be added to the left node below.
            rightRoot.insert((JmDraggableNode) n.clone(), filesTree1.getRootNode().getChildCount());

            if(children[i].getIsDirectory())
            {
              node.add(n);
              // A subdirectory is marked as able to hold children only when the descriptor reports
              // that it contains files.
              if(children[i].getContainsFiles())
                n.setAllowsChildren(true);
            }
            else
            {
              n.setAllowsChildren(false);
            }
          }

        }
        catch(java.rmi.RemoteException ex)
        {}

    }
    // The left model is told that this subtree changed, so the view drops its cached rows and
    // shows the new and sorted children.
    node.sortChildren();

    ((DefaultTreeModel) filesTree.getModel()).nodeStructureChanged(node);

    // The root is hidden again after refilling, so only ".." and the listed entries show as
    // top-level rows.
    filesTree1.setRootVisible(false);
    filesTree1.nodeStructureChanged(filesTree1.getRootNode());
    filesTree1.scrollPathToVisible(filesTree1.getSelectionPath());
    repaint();
  }

  public CRFilePanel()
  {
    this(false);
  }

  /**
   * Field initialisers have already created the trees, buttons and icons; jbInit lays them out.
   * Any exception is printed, which can leave the panel only partly built.
   */
  public CRFilePanel(boolean uplinkable)
  {
    this.uplinkable = uplinkable;

    try
    {
      jbInit();
      upNode.setGraphicVisible(false);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getTabLabel()
  {
    return " File System";
  }

  /**
   * Builds a four-column row: file name, last-modified time turned from milliseconds into a Date,
   * size as text, and the system type description.
   */
  private Vector createDataRow(RemotableFileDescriptor fd)
  {
    Vector row = new Vector(4, 1);

    row.addElement(fd.getFileName());
    row.addElement(new Date(fd.getLastModified()));
    row.addElement(fd.getFileSize() + "");
    row.addElement(fd.getSystemTypeDescription());

    return row;
  }

  public String getDestination()
  {
    return destination;
  }

  public void setDestination(String destination)
  {
    this.destination = destination;
  }

  public void dialEndPoint()
  {

  }

  /**
   * Reloads a directory from the remote side as it is about to expand; leaf nodes are left alone.
   * The method never throws ExpandVetoException, so every expansion goes ahead.
   */
  void filesTree_treeWillExpand(TreeExpansionEvent event)
      throws ExpandVetoException
  {
    if(preLoading)
      return;
    preLoading = true;

    JmDraggableNode parentNode = (JmDraggableNode) event.getPath().getLastPathComponent();

    if(!parentNode.isLeaf())
    {
      processNode(parentNode, true);
    }
    preLoading = false;
  }

  /**
   * Set only when a click leaves exactly one row selected, to filesTree or filesTree1; copyFile
   * compares it with both trees.
   */
  Object lastObject = null;

  /**
   * Sets import, open and run for one node: ".." turns every button off; a name ending in ".jar"
   * in any case turns on import only; other files turn on open and run; directories then turn all
   * three off. The user object of any other node must be a RemotableFileDescriptor, or the cast
   * throws.
   */
  void setForNode(DefaultMutableTreeNode node)
  {
    if(node.equals(upNode))
    {
      activateButtons(false);
      return;
    }

    if(((RemotableFileDescriptor) node.getUserObject()).getFileName().toLowerCase().endsWith(".jar"))
    {
      cpImport.setEnabled(true);

      // More than one selected row in the last clicked tree turns import back off, since
      // importToObjectServer accepts exactly one.
      if(lastTree.getSelectionCount() > 1 && true == cpImport.isEnabled())
        cpImport.setEnabled(false);

      openFile.setEnabled(false);
      runFile.setEnabled(false);
    }
    else
    {
      cpImport.setEnabled(false);
      openFile.setEnabled(true);
      runFile.setEnabled(true);
    }

    if(((RemotableFileDescriptor) node.getUserObject()).getIsDirectory())
    {
      cpImport.setEnabled(false);
      openFile.setEnabled(false);
      runFile.setEnabled(false);
    }

  }

  /**
   * A single click with several rows selected disables the per-file buttons and shows the count
   * and summed size, for example three files of 100, 200 and 50 bytes show "3 files selected,
   * Total 350". A row whose size cannot be read adds nothing, because its exception is swallowed.
   * With one row, the panel records the tree and reloads that directory without expanding it.
   */
  void filesTree_mouseClicked(MouseEvent e)
  {
    activateButtons(filesTree.getSelectionCount() > 0);
    lastTree = filesTree;

    if(e.getClickCount() == 1)
    {
      if(filesTree.getSelectionRows().length > 1)
      {
        int n = filesTree.getSelectionRows().length;
        DefaultMutableTreeNode[] selections = filesTree.getSelectedNodes();
        long totalSize = 0;

        cpImport.setEnabled(false);
        openFile.setEnabled(false);
        runFile.setEnabled(false);

        for(int i = 0;i < n;i++)
        {
          try
          {
            totalSize += ((RemotableFileDescriptor) selections[i].getUserObject()).getFileSize();
          }
          catch(Exception ex)
          {}
        }
        status.setText(n + " files selected, Total " + totalSize);

        return;
      }
      else
      {
        if(filesTree.getSelectionRows().length == 1)
        {
          lastObject = filesTree;

          setForNode((JmDraggableNode) filesTree.getSelectedNode());
          processNode((JmDraggableNode) filesTree.getSelectedNode(), false);
        }
      }
    }
  }

  /**
   * Directory nodes lose their current children and are listed again, so the subtree matches the
   * remote side; with openIt the node is then expanded and selected. Nodes that are not
   * directories are left untouched.
   */
  void processNode(JmDraggableNode processingNode, boolean openIt)
  {
    if(processing == true)
      return;

    processing = true;

    if(processingNode.getUserObject() instanceof RemotableFileDescriptor)
    {
      if(((RemotableFileDescriptor) processingNode.getUserObject()).getIsDirectory())
      {

        if(processingNode.getChildCount() > 0)
        {
          processingNode.removeAllChildren();
          // The view is notified of the removal before addFiles repopulates the node.
          filesTree.nodeStructureChanged(processingNode);
        }

        addFiles(processingNode);

        if(openIt)
        {
          filesTree.openNode(processingNode);
          filesTree.nodeStructureChanged(processingNode);
          filesTree.selectNode(processingNode);
        }
      }
    }
    processing = false;
  }

  void cpImport_actionPerformed(ActionEvent e)
  {
    importToObjectServer();
  }

  void commitButton_actionPerformed(ActionEvent e)
  {



  }

  /**
   * The confirmation and the upload run on a new thread, so the remote calls do not hold up the
   * event-dispatch thread.
   */
  void uploadButton_actionPerformed(ActionEvent e)
  {
    Thread t = new Thread()
    {

      public void run()
      {

        if(ShowDialog.askYesNo(null, "File Import", "Upload to the Repository ?"))
          uploadToRepository();
      }
    };
    t.start();
  }


  /**
   * Target server and source path kept in fields so that the anonymous worker below can read them.
   */
  String destObjectServer = "";
  String srcFilePath = "";
  /**
   * Result text of the import: null or empty counts as success, anything else is shown as the
   * error message.
   */
  String error = null;

  /**
   * Needs exactly one selected row in lastTree; any other count shows a message instead, and a
   * null lastTree does nothing. After confirmation, the user picks one server from the current
   * agent controller's list, and cancelling the pick ends the method. The import then runs as
   * "root", and either the error text or "Import complete" is shown.
   */
  void importToObjectServer()
  {
    error = "";
    if(lastTree != null)
    {
      if(lastTree.getSelectionRows().length == 1)
      {
        int n = lastTree.getSelectionRows().length;
        DefaultMutableTreeNode[] selections = lastTree.getSelectedNodes();

        srcFilePath = ((RemotableFileDescriptor) selections[0].getUserObject()).getAbsolutePath();

        if(!ShowDialog.askYesNo(null, "Confirmation Required", "Importing this package might overwrite existing data. Continue ?"))
          return;

        Vector v = ConfigurationContext.getCurrentRAP().getObjectServerList("");
        Object[] oservers = v.toArray();

        String oserver = (String) ShowDialog.getOneFromMany(ConfigurationContext.getApplicationFrame(), "ObjectServer", "Which ObjectServer to import into?", oservers);

        if(oserver == null)
          return;

        destObjectServer = oserver;

        Thread worker = new Thread()
        {
          public void start()
          {
            error = ConfigurationContext.getCurrentRAP().confPackImport(destObjectServer, srcFilePath, "root", "");
          }
        };

        worker.start();

        ThreadWatcher tw = new ThreadWatcher("Activity Progress", "Importing " + srcFilePath + " into " + destObjectServer, "Please wait...", worker);
        tw.start();
        if(error != null && error.length() > 0)
          ShowDialog.showError(null, "ConfPack Error", error);
        else
          ShowDialog.showMessage(null, "ConfPack ", "Import complete");
      }
      else
        ShowDialog.showMessage(null, "ConfPack ", "Too many selected items.\n\nSelect one item.");
    }
  }

  static ThreadWatcher tw;

  /**
   * Hooks ImportRemoteFile to the repository, then imports each selected descriptor in turn and
   * shows each file name in the status bar. The first failure hides the working indicator, shows
   * an error and returns false, so the remaining files are skipped. An empty selection returns
   * false, and success shows "Upload complete" and returns true.
   */
  boolean uploadToRepository()
  {
    int n = lastTree.getSelectionRows().length;
    new ImportRemoteFile();
    ImportRemoteFile.hookToRepository();

    boolean uploaded = true;

    if(lastTree != null)
    {
      if(lastTree.getSelectionRows().length > 0)
      {
        ConfigurationContext.showWorking(true);

        n = lastTree.getSelectionRows().length;
        DefaultMutableTreeNode[] selections = lastTree.getSelectedNodes();

        for(int i = 0; i < n; i++)
        {
          try
          {
            RemotableFileDescriptor rfd = (RemotableFileDescriptor) selections[i].getUserObject();
            // Invalidating, revalidating and yielding between files gives the new status text a
            // chance to be laid out and painted.
            ConfigurationContext.getMainPanel().invalidate();
            status.setText("uploading :" + rfd.getFileName());
            ConfigurationContext.getMainPanel().revalidate();
            Thread.yield();
            ImportRemoteFile.importFile(rfd, status);
          }
          catch(Exception ex)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(null, "File Upload ", "Failed to upload file");
            return false;
          }
        }
        filesTree.repaint();
      }
      else
        return false;
    }

    if(uploaded == true)
    {
      ConfigurationContext.showWorking(false);
      ShowDialog.showMessage(null, "File Upload ", "Upload complete.");
    }

    status.setText(" ");
    return uploaded;

  }

  /**
   * Delegates to the GetRemoteFile action with a null event; no selection is passed from here.
   */
  void openFile_actionPerformed(ActionEvent e)
  {
    GetRemoteFile grf = new GetRemoteFile();
    grf.actionPerformed(null);
  }

  /**
   * Shows or hides the checkbox, and sets it read-only or not, on each selected left-tree node
   * that is a JmDraggableNode; other nodes and any exception are skipped.
   */
  void toggleChecks(boolean toggle)
  {
    if(filesTree.getSelectionRows().length > 0)
    {
      int n = filesTree.getSelectionRows().length;
      DefaultMutableTreeNode[] selections = filesTree.getSelectedNodes();

      for(int i = 0;i < n;i++)
      {
        try
        {
          if(selections[i] instanceof JmDraggableNode)
          {
            ((JmDraggableNode) selections[i]).setCheckVisible(toggle);
            ((JmDraggableNode) selections[i]).setCheckReadOnly(toggle);
          }
        }
        catch(Exception ex)
        {}

      }

    }
    filesTree.repaint();
  }

  /**
   * Runs the ImportRemoteFile action, then takes the path of each selected descriptor in turn, so
   * only the last one counts: selecting a.sh then b.sh runs b.sh. The path and the current agent
   * controller go into an AgentProcessRunner, which is shown to the user.
   */
  void runFile_actionPerformed(ActionEvent e)
  {
    RemotableFileDescriptor rfd = null;
    String absolutePath = null;

    if(lastTree != null)
    {
      if(lastTree.getSelectionRows().length > 0)
      {
        int n = lastTree.getSelectionRows().length;
        DefaultMutableTreeNode[] selections = lastTree.getSelectedNodes();

        ImportRemoteFile irf = new ImportRemoteFile();
        irf.actionPerformed(null);

        for(int i = 0;i < n;i++)
        {
          try
          {
            rfd = (RemotableFileDescriptor) selections[i].getUserObject();
            absolutePath = rfd.getAbsolutePath();
          }
          catch(Exception ex)
          {
            System.out.println("Failed to get the absolute path for the file");
          }
        }
      }
      filesTree.repaint();
    }
    RemoteAgentControler rac = ConfigurationContext.getCurrentRAP();

    AgentProcessRunner apr = new AgentProcessRunner(absolutePath, rac);

    ConfigurationContext.showTheUser(apr, "running :" + absolutePath);
  }

  /**
   * Data events from both trees are accepted but not acted on by any of the four callbacks.
   */
  public void uiDataGet(JmDataEvent e)
  {}

  public void uiDataSet(JmDataEvent e)
  {}

  public void uiDataError(JmDataEvent e)
  {}

  public void uiDataUpdate(JmDataEvent e)
  {}

  /**
   * Moves up one level in the left tree by reloading, opening and selecting the parent of the
   * selected node; when the root is selected, nothing happens.
   */
  void openCurrentDirectoryParent()
  {
    JmDraggableNode m_selnode = (JmDraggableNode) filesTree.getSelectedNode();
    JmDraggableNode nextNode = null;

    if(m_selnode != filesTree.getRootNode())
    {
      nextNode = (JmDraggableNode) m_selnode.getParent();
      processNode(nextNode, true);
      filesTree.selectNode(nextNode);
    }

  }

  /**
   * Sets all six toolbar buttons to one state; callers then adjust single buttons as the selection
   * needs.
   */
  void activateButtons(boolean state)
  {
    runFile.setEnabled(state);
    openFile.setEnabled(state);
    uploadButton.setEnabled(state);
    cpImport.setEnabled(state);
    upButton.setEnabled(state);
    mkDirButton.setEnabled(state);
  }

  /**
   * A selection that JTree reports as null rows leaves only Up and New Folder enabled. With
   * several rows, setForNode runs per node and later nodes override earlier ones: a.jar then
   * notes.txt ends with open and run on, while notes.txt then a.jar ends with them off. A node
   * that throws is skipped.
   */
  void filesTree1_mouseClicked(MouseEvent e)
  {
    activateButtons(filesTree1.getSelectionCount() > 0);
    lastTree = filesTree1;

    if(filesTree1.getSelectionRows() == null)
    {
      cpImport.setEnabled(false);
      openFile.setEnabled(false);
      runFile.setEnabled(false);
      upButton.setEnabled(true);
      mkDirButton.setEnabled(true);

      return;
    }

    if(e.getClickCount() == 1)
    {
      if(filesTree1.getSelectionRows().length > 1)
      {
        int n = filesTree1.getSelectionRows().length;
        DefaultMutableTreeNode[] selections = filesTree1.getSelectedNodes();

        cpImport.setEnabled(false);
        openFile.setEnabled(false);
        runFile.setEnabled(false);

        upButton.setEnabled(true);
        mkDirButton.setEnabled(true);

        for(int i = 0;i < n;i++)
          try
          {
            setForNode(selections[i]);
          }
          catch(Exception ex)
          {}

      }
      else
      {
        if(filesTree1.getSelectionRows().length == 1)
        {
          lastObject = filesTree1;

          setForNode((JmDraggableNode) filesTree1.getSelectedNode());
        }
      }
    }
    else
    // multiple clicks: open the matching folder in the left tree
    {

      // Makes the left tree follow the right one: the double-clicked path is matched against the
      // children of the left selection, which addFiles listed, and the match is loaded and opened.
      // Nodes without a descriptor end the handler here.
      JmDraggableNode tableNode = (JmDraggableNode) filesTree1.getSelectedNode();
      if(!(tableNode.getUserObject() instanceof RemotableFileDescriptor))
        return;
      String selectedPath = ((RemotableFileDescriptor) tableNode.getUserObject()).getAbsolutePath();

      JmDraggableNode tableNode2 = (JmDraggableNode) filesTree.getSelectedNode();
      JmDraggableNode matchingNode = null;
      boolean fount = false;

      for(int p = 0;p < tableNode2.getChildCount() && fount == false;p++)
      {

        // Each left child's user object is taken to be a descriptor, as addFiles sets it.
        if(selectedPath.equals(((RemotableFileDescriptor) ((JmDraggableNode) tableNode2.getChildAt(p)).getUserObject()).getAbsolutePath()) == true)
        {
          matchingNode = (JmDraggableNode) tableNode2.getChildAt(p);
          fount = true;
          break;
        }
      }

      if(matchingNode != null)
      {
        filesTree.selectNode(matchingNode);
        addFiles(matchingNode);
        filesTree.openNode(matchingNode);

        filesTree.scrollPathToVisible(filesTree.getSelectionPath());
      }
      activateButtons(filesTree1.getSelectionCount() > 0);

    }
  }

  void mkDirButton_actionPerformed(ActionEvent e)
  {}

  void upButton_actionPerformed(ActionEvent e)
  {}

  /**
   * Applies the shared toolbar look: transparent, no painted border or focus, text centred on the
   * icon, 28x28 fixed size, an optional action listener and the menu provider's mouse adapter.
   * jbInit later sets 32x32 on each button, and those sizes win.
   */
  private void initButton(JButton button, String tip, boolean enabled, ActionListener a)
  {
    button.setOpaque(false);
    button.setToolTipText(tip);
    button.setFocusPainted(false);
    button.setEnabled(enabled);
    button.setBorderPainted(false);
    button.setVerticalAlignment(JButton.TOP);
    button.setVerticalTextPosition(JButton.CENTER);
    button.setHorizontalTextPosition(JButton.CENTER);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setPreferredSize(new Dimension(28, 28));
    button.setMinimumSize(new Dimension(28, 28));
    button.setMaximumSize(new Dimension(28, 28));

    if(a != null)
      button.addActionListener(a);

    button.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
  }

  /**
   * Icons load while fields initialise, before the constructor calls jbInit; Up and New Folder
   * start with the run icon, and jbInit swaps in upFolder and newFolder.
   */
  ImageIcon upFolder = IconLib.getImageIcon("resources/back.gif");
  ImageIcon newFolder = IconLib.getImageIcon("resources/folderclosed.gif");
  ImageIcon importRepos = IconLib.getImageIcon("resources/export24.gif");
  ImageIcon importCP = IconLib.getImageIcon("resources/import24.gif");
  ImageIcon openFileImage = IconLib.getImageIcon("resources/edit24.gif");
  ImageIcon runFileImage = IconLib.getImageIcon("resources/methods.gif");
  JButton cpImport = new JButton(importCP);
  JButton uploadButton = new JButton(importRepos);
  JButton runFile = new JButton(runFileImage);
  JButton openFile = new JButton(openFileImage);
  JToolBar jToolBar1 = new JToolBar();
  JButton upButton = new JButton(runFileImage);
  JButton mkDirButton = new JButton(runFileImage);

  /**
   * Upload, import, open and run are always added; Up and New Folder are added only when the
   * system property "rma.agent.mkdirs" is set to a non-empty value.
   */
  private void initToolBar()
  {
    initButton(uploadButton, "Upload To repository", false, new CRFilePanel_uploadButton_actionAdapter(this));
    initButton(openFile, "Edit File", false, new CRFilePanel_openFile_actionAdapter(this));
    initButton(cpImport, "Confpac Inport", false, new CRFilePanel_cpImport_actionAdapter(this));
    initButton(runFile, "Execute file", false, new CRFilePanel_runFile_actionAdapter(this));
    // their own action adapters are added in jbInit
    initButton(upButton, "Up", false, null);
    initButton(mkDirButton, "New Folder", false, null);

    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.setOrientation(JToolBar.HORIZONTAL);
    jToolBar1.add(uploadButton, null);
    jToolBar1.add(cpImport, null);
    jToolBar1.add(openFile, null);
    jToolBar1.add(runFile, null);

    if(System.getProperties().getProperty("rma.agent.mkdirs", "").length() > 0)
    {
      jToolBar1.add(upButton, null);
      jToolBar1.add(mkDirButton, null);
    }

  }

  /**
   * Shows the working indicator while it reads the right tree's selection into m_currentObject;
   * the finally block hides the indicator on every exit, including the early returns.
   */
  private void updateDisplay(boolean treenodeChanged)
  {
    try
    {
      ConfigurationContext.showWorking(true);

      JmDraggableNode selectedNode = (JmDraggableNode) filesTree1.getSelectedNode();

      if(selectedNode == null)
        return;

      m_currentObject = selectedNode.getUserObject();
      if(m_currentObject != null)
        return;

      syncButtons();

    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ConfigurationContext.getLogger().logSystem("DatabasesEditorPanel.updateDisplay", ex);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Recomputes button states from the right tree's current selection, and does nothing when no
   * node is selected.
   */
  public void syncButtons()
  {
    JmDraggableNode node = (JmDraggableNode) filesTree1.getSelectedNode();
    if(node != null)
      setForNode(node);
  }

  /**
   * Lays out the header on top, the status label at the bottom and the split trees in the centre,
   * and wires the adapter classes to the expansion and mouse handlers. initToolBar runs first, so
   * the 32x32 sizes below override its 28x28.
   */
  private void jbInit()
      throws Exception
  {
    this.initToolBar();
    mainTitleLabel = new JmHeaderPanel("Remote Files", "This is a view of the files the remote machine", "resources/stfiles.png");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setMaximumSize(new Dimension(32767, 70));
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setRequestFocusEnabled(true);
    titledBorder2 = new TitledBorder("");
    titledBorder2.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitle("File Information");

    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);

    cpImport.setMaximumSize(new Dimension(32, 32));
    cpImport.setMinimumSize(new Dimension(32, 32));
    cpImport.setOpaque(false);
    cpImport.setPreferredSize(new Dimension(32, 32));
    cpImport.setMargin(new Insets(0, 0, 0, 0));

    uploadButton.setMaximumSize(new Dimension(32, 32));
    uploadButton.setMinimumSize(new Dimension(32, 32));
    uploadButton.setOpaque(false);
    uploadButton.setPreferredSize(new Dimension(32, 32));
    uploadButton.setMargin(new Insets(0, 0, 0, 0));

    openFile.setMaximumSize(new Dimension(32, 32));
    openFile.setMinimumSize(new Dimension(32, 32));
    openFile.setOpaque(false);
    openFile.setPreferredSize(new Dimension(32, 32));
    openFile.setMargin(new Insets(0, 0, 0, 0));

    runFile.setMaximumSize(new Dimension(32, 32));
    runFile.setMinimumSize(new Dimension(32, 32));
    runFile.setOpaque(false);
    runFile.setPreferredSize(new Dimension(32, 32));
    runFile.setMargin(new Insets(0, 0, 0, 0));

    upButton.setMargin(new Insets(0, 0, 0, 0));
    upButton.addActionListener(new CRFilePanel_upButton_actionAdapter(this));
    upButton.setPreferredSize(new Dimension(32, 32));
    upButton.setToolTipText("Up");
    upButton.setIcon(upFolder);
    upButton.setMinimumSize(new Dimension(32, 32));
    upButton.setOpaque(false);
    upButton.setMaximumSize(new Dimension(32, 32));

    mkDirButton.setMaximumSize(new Dimension(32, 32));
    mkDirButton.setMinimumSize(new Dimension(32, 32));
    mkDirButton.setOpaque(false);
    mkDirButton.setPreferredSize(new Dimension(32, 32));
    mkDirButton.setMargin(new Insets(0, 0, 0, 0));
    mkDirButton.addActionListener(new CRFilePanel_mkDirButton_actionAdapter(this));
    mkDirButton.setToolTipText("New Folder");
    mkDirButton.setIcon(newFolder);

    jPanel1.add(mainTitleLabel, BorderLayout.CENTER);

    jScrollPane1.setPreferredSize(new Dimension(100, 100));
    status.setBorder(BorderFactory.createEtchedBorder());
    status.setText("  ");
    filesTree.addTreeWillExpandListener(new CRFilePanel_filesTree_treeWillExpandAdapter(this));
    filesTree.setDragEnabled(true);
    filesTree.addMouseListener(new CRFilePanel_filesTree_mouseAdapter(this));
    jScrollPane1.getViewport().add(filesTree, null);

    filesTree1.addMouseListener(new CRFilePanel_filesTree1_mouseAdapter(this));
    jScrollPane2.getViewport().add(filesTree1, null);

    splitter.add(jScrollPane1, JSplitPane.LEFT);
    splitter.add(jScrollPane2, JSplitPane.RIGHT);

    // The left pane gets a third of any extra width; widening by 300 pixels gives it about 99 and
    // the right pane about 201.
    splitter.setResizeWeight(0.33);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setToolTipText("Select the host ");
    jPanel2.setLayout(borderLayout2);

    jPanel2.add(splitter, BorderLayout.CENTER);

    if(uplinkable)
    {
      setUplinkToolBar(jToolBar1);
    }
    else
    {
      jToolBar1.setBorder(BorderFactory.createEtchedBorder());
      jPanel2.add(jToolBar1, BorderLayout.NORTH);
    }

    this.setLayout(borderLayout3);

    this.add(jPanel1, BorderLayout.NORTH);
    this.add(status, BorderLayout.SOUTH);
    this.add(jPanel2, BorderLayout.CENTER);
    // This line runs after every component is added, so if name resolution throws, the
    // constructor's catch prints it and the panel is already laid out.
    String hostName = InetAddress.getByName(getDestination()).getHostName();
  }

  /**
   * AWT delivers pressed before clicked, so the buttons follow the right tree's selection before
   * filesTree1_mouseClicked refines them.
   */
  void filesTree1_mousePressed(MouseEvent e)
  {
    syncButtons();
    updateDisplay(false);

  }

  void filesTree1_mouseReleased(MouseEvent e)
  {}
}
