/*
 * Creates on disk the directories and empty files listed by FileRepositoryStructureParser.
 * Directories come first so each file's parent exists. mkdir creates only one level, so parents
 * must be listed before children, which the parser's document order gives.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class FileRepositoryStructureBuilder {

  private FileRepositoryStructureBuilder() {
  }

  public static void buildRepository(Vector directoryData, Vector fileData) throws IOException {
    buildDirectories(directoryData);
    buildFiles(fileData);

  }

  private static void buildDirectories(Vector root) throws IOException {
    File thisDir = null;
    String dirString = null;

    Iterator rootIt = root.iterator();

    while (rootIt.hasNext()) {
      thisDir = null;
      dirString = (String)rootIt.next();
      thisDir = new File(dirString);

      if (!thisDir.exists()) {
        // A failed mkdir is reported on standard output, and the build carries on.
        if (!thisDir.mkdir())
          System.out.print("Failed to build directory " + thisDir.getAbsolutePath() + "\n");

      }
    }
  }

  private static void buildFiles(Vector files) throws IOException {
    Iterator fileIt = files.iterator();
    File thisFile = null;

    while (fileIt.hasNext()) {
      thisFile = null;
      thisFile = new File( (String)fileIt.next());

      // Returns false for an existing file, which only prints a message; a missing parent throws
      // IOException and ends the build.
      if (!thisFile.createNewFile())
        System.out.print("Failed to create file " + thisFile.getName() + "\n");
    }
  }
}
