/*
 * Serves a file tree to JTreeTable. The file system is chosen first, with setLocal or a lookup;
 * getChildren then reads each directory through it and caches the array by absolute path. Column 0
 * is the tree column showing the file name; the other columns come from RemoteFileModel.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemotableFileSystem;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.table.RemoteFileModel;

import java.rmi.Naming;
import java.util.Hashtable;

/**
 * Tree-table model of a RemotableFileSystem, local or looked up over RMI. Nodes are
 * RemotableFileDescriptors; the children of a directory are read from the file system once and
 * kept, all of them at loadModel unless directories load incrementally (when first opened).
 */
public class RemotableFileSystemModel extends AbstractTreeTableModel {
  static final RemotableFileDescriptor[] EMPTY_CHILDREN = new RemotableFileDescriptor[0];

  RemoteFileSystemView fileSystem;
  boolean loadDirectoriesIncrementally = true;
  /**
   * Maps an absolute path to its child array; loadModel is the only method here that clears it,
   * and so the only way to reread a directory.
   */
  Hashtable children = new Hashtable();

  public RemotableFileSystemModel(RemotableFileDescriptor root) {
    super(root);
  }

  public void setLocal(boolean local) {
    // Passing false leaves the current file system as it is.
    if (local) {
      try {
        fileSystem = new RemotableFileSystem();
        fileSystem.setLocal(true);
      } catch (Exception ex) {
        Lib.log(Lib.WARNING, "RemotableFileSystemModel :: " + ex);
      }
    }
  }

  public void setRemotableFileSystemLookupName(String lookupName) {
    try {
      // On failure the previous file system, possibly none, stays in place.
      fileSystem = (RemoteFileSystemView) Naming.lookup(lookupName);
    } catch (Exception ex) {
      Lib.log(Lib.WARNING, "RemotableFileSystemModel :: lookup of " + lookupName + " failed " + ex);
    }
  }

  public void setLoadDirectoriesIncrementally(boolean incrementally) {
    loadDirectoriesIncrementally = incrementally;
  }

  public void loadModel() {
    children.clear();
    // Deep only when loading is not incremental: then the whole tree below the root is read now,
    // otherwise just the root's children.
    load((RemotableFileDescriptor) root, !loadDirectoriesIncrementally);
  }

  void load(RemotableFileDescriptor node, boolean deep) {
    RemotableFileDescriptor[] kids = getChildren(node);
    for (int i = 0; deep && i < kids.length; i++)
      load(kids[i], true);
  }

  protected RemotableFileDescriptor[] getChildren(Object node) {
    RemotableFileDescriptor file = (RemotableFileDescriptor) node;
    // Files, and any node while no file system is set, have no children; this answer is not
    // cached, so a file system set later is still read.
    if (!file.getIsDirectory() || fileSystem == null)
      return EMPTY_CHILDREN;
    RemotableFileDescriptor[] kids = (RemotableFileDescriptor[]) children.get(file.getAbsolutePath());
    if (kids == null) {
      try {
        kids = fileSystem.getDirectoryAndFileDescriptors(file.getAbsolutePath());
      } catch (Exception ex) {
        Lib.log(Lib.WARNING, "RemotableFileSystemModel :: " + ex);
      }
      // A read that fails or returns null is logged and cached as empty, so the directory shows
      // empty until loadModel runs again.
      if (kids == null)
        kids = EMPTY_CHILDREN;
      children.put(file.getAbsolutePath(), kids);
    }
    return kids;
  }

  public int getChildCount(Object node) {
    return getChildren(node).length;
  }

  public Object getChild(Object node, int i) {
    return getChildren(node)[i];
  }

  public boolean isLeaf(Object node) {
    // Any directory counts as non-leaf without being read, so it keeps its expand handle even when
    // empty, and nothing is fetched until it is opened.
    return !((RemotableFileDescriptor) node).getIsDirectory();
  }

  public int getColumnCount() {
    return RemoteFileModel.cNames.length;
  }

  public String getColumnName(int column) {
    return RemoteFileModel.cNames[column];
  }

  public Class getColumnClass(int column) {
    return column == 0 ? TreeTableModel.class : RemoteFileModel.cTypes[column];
  }

  public Object getValueAt(Object node, int column) {
    RemotableFileDescriptor file = (RemotableFileDescriptor) node;
    return column == 0 ? file.getFileName() : RemoteFileModel.fileValue(file, column);
  }
}
