/*
 * Shows a file system as a tree table inside a scroll pane. An end point becomes a controller
 * through RemotableFileSystemProvider, and the controller's model becomes a new JTreeTable that
 * replaces the scroll pane's view. Each call to setEndPoint or setController swaps the whole view.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.FileSystemModelViewController;
import com.velvedex.common.repository.RemotableFileSystemProvider;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Browses a RemotableFileSystem in a tree table. The end point is a local directory, a
 * "file://" name or an "rmi://host" name, as RemotableFileSystemProvider takes them.
 */
public class FileSystemViewer extends JPanel {
  JScrollPane scrollPane = new JScrollPane();

  public FileSystemViewer() {
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
  }

  public FileSystemViewer(String endPoint) {
    // this() must run first so the scroll pane is in place before a view is set.
    this();
    setEndPoint(endPoint);
  }

  public FileSystemViewer(FileSystemModelViewController controller) {
    this();
    setController(controller);
  }

  public void setEndPoint(String endPoint) {
    setController(new RemotableFileSystemProvider().getRFSModelViewController(endPoint));
  }

  void setController(FileSystemModelViewController controller) {
    // An end point that cannot be reached gives no controller and leaves the view empty.
    scrollPane.setViewportView(controller == null ? null : new JTreeTable(controller.getModel()));
  }

  /** Shows the local file system from the directory given, or the working directory. */
  public static void main(String[] args) {
    JFrame frame = new JFrame("File System");
    // Without arguments the viewer falls back to the working directory from user.dir.
    frame.getContentPane().add(new FileSystemViewer(
        args != null && args.length > 0 ? args[0] : System.getProperty("user.dir")));
    frame.setSize(600, 400);
    frame.setVisible(true);
  }
}
