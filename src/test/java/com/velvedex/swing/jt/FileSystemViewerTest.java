/*
 * Builds a small directory on disk and checks how FileSystemViewer shows it as a JTreeTable, once
 * from a local path and once through a RemotableFileSystem bound in an RMI registry on a free
 * port. Both tests reach the table through the viewer's first child, a JScrollPane, where row 0 is
 * the root and its entries follow.
 */
package com.velvedex.swing.jt;

import static org.junit.Assert.assertEquals;

import com.velvedex.common.repository.RemotableFileSystem;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.TreeSet;

import javax.swing.JScrollPane;

import org.junit.Test;

/** The file-system viewer shows a local directory as a tree table that opens on its folders. */
public class FileSystemViewerTest {
  @Test
  public void showsTheFilesOfALocalDirectoryAndOpensItsFolders() throws Exception {
    File root = Files.createTempDirectory("fsv").toFile();
    new File(root, "sub").mkdir();
    Files.write(new File(root, "sub/inner.txt").toPath(), "x".getBytes());
    Files.write(new File(root, "a.txt").toPath(), "hello".getBytes());

    FileSystemViewer viewer = new FileSystemViewer(root.getAbsolutePath());
    JTreeTable table = (JTreeTable) ((JScrollPane) viewer.getComponent(0)).getViewport().getView();
    // The root and its two entries; inner.txt stays hidden until sub is expanded.
    assertEquals(3, table.getRowCount());
    // A TreeSet sorts the name:size pairs, so the check does not depend on row order; a.txt holds
    // 5 bytes and the folder gives null for its size.
    TreeSet names = new TreeSet();
    for (int row = 1; row < table.getRowCount(); row++)
      names.add(table.getValueAt(row, 0) + ":" + table.getValueAt(row, 1));
    assertEquals("[a.txt:5, sub:null]", names.toString());
    for (int row = 1; row < 3; row++)
      if ("sub".equals(table.getValueAt(row, 0)))
        table.getTree().expandRow(row);
    // Expanding sub shows its one child, inner.txt.
    assertEquals(4, table.getRowCount());
  }

  @Test
  public void browsesAFileSystemServedOverRmi() throws Exception {
    File root = Files.createTempDirectory("rfs").toFile();
    Files.write(new File(root, "served.txt").toPath(), "abc".getBytes());
    // Port 0 makes the system pick a free port, which is closed again so that the registry can
    // bind it.
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    Registry registry = LocateRegistry.createRegistry(port);
    RemotableFileSystem served = new RemotableFileSystem(root.getAbsolutePath());
    registry.rebind("RFS", served);
    try {
      FileSystemViewer viewer = new FileSystemViewer();
      viewer.setEndPoint("rmi://127.0.0.1:" + port);
      JTreeTable table = (JTreeTable) ((JScrollPane) viewer.getComponent(0)).getViewport().getView();
      assertEquals(2, table.getRowCount());
      assertEquals("served.txt", table.getValueAt(1, 0));
    } finally {
      UnicastRemoteObject.unexportObject(served, true);
      UnicastRemoteObject.unexportObject(registry, true);
    }
  }
}
