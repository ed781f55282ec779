/*
 * FileSystemView whose createNewFolder makes a folder with one fixed name inside the given
 * directory. It throws IOException when that directory is null or the folder already exists.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.filechooser.FileSystemView;

public class SUFSV extends FileSystemView implements Serializable {

  private static final String newFolderString = "REMOTE JOBBIE";

  public File createNewFolder(File containingDir) throws IOException {
	 if (containingDir == null) {
		throw new IOException("Containing directory is null:");
	 }
	 File newFolder = null;
	 newFolder = createFileObject(containingDir, newFolderString);

	 // A second call for the same directory fails here because the name never varies.
	 if (newFolder.exists()) {
		throw new IOException("Directory already exists:" + newFolder.getAbsolutePath());
	 } else {
		newFolder.mkdirs();
	 }

	 return newFolder;
  }

}
