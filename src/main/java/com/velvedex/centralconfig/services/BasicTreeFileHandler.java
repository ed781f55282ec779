/*
 * Handles files and directories dropped onto a configuration tree. canHandle accepts any directory
 * and any file whose extension or name is in the merged type list, and handleFileDrop opens
 * dropped text-type files in a new desktop frame holding a text editor panel. install should run
 * before any drop. It reads the on/off preference and the image, text and skin extension lists
 * from user attributes, and merges them into the list canHandle checks. textFiles is only ever
 * filled by install.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ConfigurationEditor;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Vector;

public class BasicTreeFileHandler
    implements DNDFileHandler {
  public BasicTreeFileHandler() {
  }

  /**
   * No visual panel is supplied for this handler, so callers get null.
   */
  public JmPanel getVisualPlugin() {
    return null;
  }

  /**
   * Cleared by setOff, which makes canHandle refuse every file and directory; install sets it from
   * the treeHandlesFileDrop preference.
   */
  protected boolean on = true;
  protected boolean m_installed = false;

  public String getServiceName() {
    return "DnD handler for trees : class";
  }

  /**
   * Editors are not resolved by this handler: both lookups print a notice and return null.
   */
  public ConfigurationEditor getEditorFor(Object obj) {
    System.out.println(" CHECK THIS : BasicTreeFileHandler");
    return null;
  }

  public ConfigurationEditor getEditorForClass(String classname) {
    System.out.println(" CHECK THIS : BasicTreeFileHandler");
    return null;
  }

  //-------------------------------------------------------------------------------------------------------------
  //--- File specific handling
  //-------------------------------------------------------------------------------------------------------------

  public void editFile(File f) {
    // Builds the frame first, then positions and shows it, fills it with the editor panel, resizes
    // and shows it again, and only then loads the file into the panel. Any Throwable, including
    // one from loading the file, is logged as a warning and not passed to the caller.
    try {
      JmMDIFrame jif = ConfigurationContext.newDocumentFrame(f.getPath(), "file");

      ConfigurationContext.getFrameSupport().positionFrameOnDesktop(jif);
      ConfigurationContext.getFrameSupport().showFrame(jif, false);

      Notepad notepad = new Notepad();

      jif.setBackground(Color.lightGray);
      jif.getContentPane().setLayout(new BorderLayout());
      jif.getContentPane().add("Center", notepad);

      // pack lays out the new content, then setSize replaces the packed size with a fixed 500 by
      // 600.
      jif.pack();
      jif.setSize(500, 600);
      jif.show();

      notepad.loadFile(f);

    }
    catch (Throwable thr) {
      Lib.log(Lib.WARNING,
              "BasicTreeFileHandler: uncaught exception: " + thr);
    }
  }

  /**
   * Directory drops are not acted on here: false is returned for every directory.
   */
  public boolean handleDirDrop(DropTargetDropEvent dtde, File dir) {
    return false;
  }

  public boolean handleFileDrop(DropTargetDropEvent dtde, File file) {
    try {
      file.getPath();

      //-------------------------------------------------------------------------------------------------------------
      //--- Open known text file types in an editor
      //-------------------------------------------------------------------------------------------------------------

      if (Lib.arrayContains(textFiles, Lib.getFileExtension(file))) {
        editFile(file);
      }

      // True is returned for every drop that did not throw, whether or not the file was opened.
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * Checks run in this order: a handler that is switched off refuses everything, any directory is
   * accepted, and any other file must match getFileTypes() by extension or name.
   */
  public boolean canHandle(File f) {
    if (!isOn())
      return false;

    if (f.isDirectory())
      return true;

    return Lib.arrayContains(getFileTypes(),
                             Lib.getFileExtensionOrName(f));
  }

  protected String[] associatedFileTypes;

  public String[] getFileTypes() {
    return associatedFileTypes;
  }

  public void setFileTypes(String[] types) {
    associatedFileTypes = types;
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean val) {
    m_installed = val;
  }

  /**
   * Comma-separated lists read by install from BasicTreeFileHandler.properties; of the three, only
   * textFiles decides which drops get opened.
   */
  String [] imageFiles;
  String [] textFiles;
  String [] skinFiles;


  public boolean install() {
    // The preference defaults to true, so the handler is on unless the user attribute says
    // otherwise.
    boolean bool =
        Lib.getUserAttributeStringTruthValue(
        "ui.preferences", "treeHandlesFileDrop", true);
    if (bool) {
      setOn();
    }
    else {
      setOff();
    }

    imageFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicTreeFileHandler.properties", "imageFiles"));
    textFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicTreeFileHandler.properties", "textFiles"));
    skinFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicTreeFileHandler.properties", "skinFiles"));

    associatedFileTypes = new String[imageFiles.length + textFiles.length + skinFiles.length];

    // The merged list keeps the order text, then skin, then image, and duplicates across lists are
    // kept. For example, text "txt,xml", skin "skn" and image "png" give {txt, xml, skn, png}.
    Vector vec = new Vector();

    combine(vec, textFiles);
    combine(vec, skinFiles);
    combine(vec, imageFiles);

    // trimToSize makes the capacity equal the element count, so the capacity-sized array and the
    // loop below cover exactly the merged entries.
    vec.trimToSize();

    associatedFileTypes = new String[vec.capacity()];

    for (int i = 0; i < vec.capacity(); i++)
      associatedFileTypes[i] = (String) vec.elementAt(i);

    // Returns true whenever install completes; an exception from the attribute reads leaves the
    // installed flag unchanged.
    setInstalled(true);
    return isInstalled();
  }

  /**
   * Appends arr's entries to vec in array order; a null arr throws NullPointerException.
   */
  void combine(Vector vec, String[] arr) {
    for (int i = 0; i < arr.length; i++)
      vec.addElement(arr[i]);
  }

  public void setOn() {
    on = true;
  }

  public void setOff() {
    on = false;
  }

  public boolean isOn() {
    return on;
  }
}
