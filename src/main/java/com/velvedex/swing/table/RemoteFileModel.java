/*
 * Presents a file array as table rows, one per file, with columns from cNames and cTypes.
 * fileValue builds each cell, and RemotableFileSystemModel reuses it along with the column arrays.
 */
package com.velvedex.swing.table;

import com.velvedex.common.repository.RemotableFileDescriptor;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the files of a directory: column 0 holds the descriptor itself, shown by the
 * descriptor renderer, then its size and last change.
 */
public class RemoteFileModel extends AbstractTableModel {
  public static final String[] cNames = {"Name", "Size", "Modified"};
  public static final Class[] cTypes = {RemotableFileDescriptor.class, Long.class, Date.class};
  RemotableFileDescriptor[] files;

  public RemoteFileModel(RemotableFileDescriptor[] files) {
    // A null array becomes an empty one, so the row count is 0 and nothing else has to check for
    // null.
    this.files = files == null ? new RemotableFileDescriptor[0] : files;
  }

  public int getRowCount() {
    return files.length;
  }

  public int getColumnCount() {
    return cNames.length;
  }

  public String getColumnName(int column) {
    return cNames[column];
  }

  public Class getColumnClass(int column) {
    return cTypes[column];
  }

  public Object getValueAt(int row, int column) {
    return fileValue(files[row], column);
  }

  /** The value of a file in the column: the descriptor itself, its size (none for a directory) or its last change. */
  public static Object fileValue(RemotableFileDescriptor file, int column) {
    switch (column) {
      case 0:
        return file;
      case 1:
        return file.getIsDirectory() ? null : new Long(file.getFileSize());
      // Every column past 1 gives the last change as a Date; column 2, for example.
      default:
        return new Date(file.getLastModified());
    }
  }
}
