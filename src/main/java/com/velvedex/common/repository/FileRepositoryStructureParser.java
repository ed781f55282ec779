/*
 * A SAX handler that turns a repository structure XML document into two lists of absolute paths,
 * one for directories and one for files, both rooted at a base directory. startElement pushes the
 * name of each Directory or RootDirectory onto a stack and emits the joined path, and endElement
 * pops that name again, so the stack follows the current nesting. A File element emits the current
 * path plus its own name. A directory marked Required="false" starts truncation, which drops that
 * directory and everything beneath it. Any element outside the four known names aborts the parse.
 */
package com.velvedex.common.repository;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileRepositoryStructureParser extends DefaultHandler {

  private String baseDirectory = null;
  private static String attList = "";
  private static String REPOSITORY_DEFINITION_ELEMENT = "RepositoryDefinition";
  private static String DIRECTORY_ELEMENT = "Directory";
  private static String ROOT_DIRECTORY_ELEMENT = "RootDirectory";
  private static String FILE_ELEMENT = "File";

  private static String DIRECTORY_NAME_ATTRIBUTE = "DirectoryName";
  private static String ROOT_DIRECTORY_NAME_ATTRIBUTE = "RootDirectoryName";
  private static String FILE_NAME_ATTRIBUTE = "FileName";
  private static String REQUIRED_ATTRIBUTE = "Required";

  /**
   * These fields belong to each instance, so every parser starts with its own state.
   */
  private String currentPath = null;
  /**
   * Names of the currently open directory elements, outermost at index 0, which getPath reads from
   * the bottom up.
   */
  private Stack pathComponents = new Stack();
  /**
   * Read once from the system property, so the paths use the separator of the running platform.
   */
  private static String fileSeparator = System.getProperty("file.separator");
  private Vector parserFileOutput = null;
  private Vector parserDirectoryOutput = null;
  /**
   * Path of the directory marked not required; it is set only while truncate is true.
   */
  private String truncateTestString = null;
  private boolean truncate = false; //ignore elements which are equal to or subpaths
  //of the truncateTestString in cases where a directory was defined
  //as being not required

  private int directoryCount = 0;

  private boolean isDirectoryElement(String element) {
    if (element.equals(DIRECTORY_ELEMENT) || element.equals(ROOT_DIRECTORY_ELEMENT))
      return true;

    return false;
  }

  private boolean isFileElement(String element) {
    if (element.equals(FILE_ELEMENT))
      return true;

    return false;
  }

  private boolean isRepositoryDefinitionElement(String element) {
    if (element.equals(REPOSITORY_DEFINITION_ELEMENT))
      return true;

    return false;
  }

  private void pushDirectory(String directory) {
    pathComponents.push(directory);
  }

  private void popDirectory() {
    pathComponents.pop();
  }

  private String getPath() {
    String pathSoFar = baseDirectory;
    // directoryCount matches the stack size because it changes together with each push and pop;
    // for example, base /repo with stack [conf, rules] gives /repo/conf/rules.
    for (int i = 0; i < directoryCount; i++) {
      pathSoFar += fileSeparator + (String)pathComponents.elementAt(i);
    }

    return pathSoFar;
  }

  /**
   * While truncating, paths equal to truncateTestString or beneath it are dropped. The first path
   * that is neither ends truncation and is kept.
   */
  private void addDirectoryOutput(String strDirectory) {
    if (truncate) {
      // The appended separator keeps siblings that merely share a prefix: with test string
      // /repo/opt, /repo/opt/a is dropped, but /repo/optional is kept and ends truncation.
      if (strDirectory.equals(truncateTestString) || strDirectory.startsWith(truncateTestString + fileSeparator))
        return; //ignore as parent was not required

      //else stop ignoring elements
      truncate = false;
      truncateTestString = null;
      parserDirectoryOutput.add(strDirectory);
    }
    else {
      parserDirectoryOutput.add(strDirectory);
    }
  }

  private void addFileOutput(String strFile) {
    if (truncate) {
      // A file path never equals the directory path, so only the subpath test applies; the first
      // file outside the excluded directory ends truncation, as a directory would.
      if (strFile.startsWith(truncateTestString + fileSeparator))
        return; //ignore as parent was not required

      //else stop ignoring elements
      truncate = false;
      truncateTestString = null;
      parserFileOutput.add(strFile);
    }
    else {
      parserFileOutput.add(strFile);
    }
  }

  /**
   * Returns the output vector itself, trimmed to its size.
   */
  Vector getDirectoryOutput() {
    if (parserDirectoryOutput != null)
      parserDirectoryOutput.trimToSize();

    return parserDirectoryOutput;
  }

  Vector getFileOutput() {
    if (parserFileOutput != null)
      parserFileOutput.trimToSize();

    return parserFileOutput;
  }

  public FileRepositoryStructureParser(String baseDirectory) throws IOException {
    parserFileOutput = new Vector();
    parserDirectoryOutput = new Vector();
    this.baseDirectory = baseDirectory;
  }

  public void endElement(String sURI, String sName, String sQName) throws SAXException {
    // Unknown end tags are ignored here; startElement has already rejected such elements, so this
    // check only guards the pop.
    if (!isValidElement(sQName))
      return;

    if (isDirectoryElement(sQName)) {
      // Removing the closed directory's name makes later siblings and files resolve against the
      // parent path.
      directoryCount--;
      popDirectory();
    }
  }

  private boolean isValidElement(String element) {
    if (element.equals(REPOSITORY_DEFINITION_ELEMENT) || element.equals(DIRECTORY_ELEMENT) ||
        element.equals(ROOT_DIRECTORY_ELEMENT) || element.equals(FILE_ELEMENT))
      return true;
    else
      return false;
  }

  public void startElement(String sURI, String sName, String sQName, Attributes attributes) throws SAXException {
    boolean isValidElement = false;

    if (!isValidElement(sQName)) {
      // The exception stops the whole parse, so the worker builds nothing for a document that
      // contains an unexpected element.
      throw new SAXException("Invalid element: " + sQName);
    }

    if (isDirectoryElement(sQName)) {
      // Counted before the attribute check; a missing name throws anyway and ends the parse.
      directoryCount++;
      String directoryName = attributes.getValue(DIRECTORY_NAME_ATTRIBUTE);
      String required = attributes.getValue(REQUIRED_ATTRIBUTE);
      if (directoryName == null) {
        throw new SAXException("Failed to find attribute: " + DIRECTORY_NAME_ATTRIBUTE);
      }

      pushDirectory(directoryName);
      // Only the exact text false excludes a directory; a missing Required attribute or any other
      // value keeps it.
      if ("false".equals(required)) {
        truncate = true;
        // Taken after the push, so the test string is this directory's own path, and the add just
        // below drops it.
        truncateTestString = getPath();
      }

      addDirectoryOutput(getPath());
    }

    if (isFileElement(sQName)) {
      String filename = attributes.getValue(FILE_NAME_ATTRIBUTE);
      if (filename == null) {
        throw new SAXException("Failed to find attribute: " + FILE_NAME_ATTRIBUTE);
      }

      // A file sits in the innermost open directory: FileName a.txt under /repo/conf gives
      // /repo/conf/a.txt, and a File outside any directory goes directly under the base directory.
      addFileOutput(getPath() + fileSeparator + filename);
    }
  }
}
