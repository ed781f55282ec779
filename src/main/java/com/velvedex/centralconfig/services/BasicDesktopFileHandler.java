/*
 * Routes files dropped on the desktop by type. Directories are searched for GTK or KDE theme
 * files, .adf files open an attribute collator, skin packs reskin the application, images go to
 * the active desktop, and text files open in an editor. install must run first: it loads the
 * image, text and skin lists from user attributes and builds the type list that canHandle checks.
 * editFile tries an external editor from the file editor provider and falls back to a Notepad
 * window.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ConfigurationEditor;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.centralconfig.swing.pcg.AttributeCollator;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmPanel;

import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class BasicDesktopFileHandler implements DNDFileHandler {
  /**
   * Drop handling stays enabled until install reads the desktopHandlesFileDrop preference.
   */
  protected boolean on = true;
  protected String[] associatedFileTypes;
  boolean m_installed = false;
  String[] imageFiles;
  String[] textFiles;
  String[] skinFiles;

  public BasicDesktopFileHandler() {
  }

  public JmPanel getVisualPlugin() {
    return null;
  }

  public String getServiceName() {
    return "DnD file handler desktop : class";
  }

  boolean isBrowserFile(String fname) {
    return fname.endsWith(".html") || fname.endsWith(".xml") || fname.endsWith(".htm");
  }

  public ConfigurationEditor getEditorForClass(String className) {
    return null;
  }

  /**
   * Files go to getEditorFor(File), and Strings and other objects go to getEditorForClass by name;
   * both return null, so any non-null obj yields null.
   */
  public ConfigurationEditor getEditorFor(Object obj) {
    if (obj instanceof File)
      return getEditorFor((File) obj);
    else if (obj instanceof String)
      return getEditorForClass((String) obj);
    else
      return getEditorForClass(obj.toString());
  }

  public ConfigurationEditor getEditorFor(File f) {
    return null;
  }

  public void editFile(File f) {
    {
      boolean showError = false;
      // The provider's editor is launched only when the provider claims the file; otherwise
      // Notepad opens with no error shown.
      if (ConfigurationContext.getFileEditorProvider().canHandle(f)) {
        Object ed = ConfigurationContext.getFileEditorProvider().getEditorFor(f);
        try {
          // The editor's string form is split on whitespace and the path is appended, so "myedit
          // -n" on /tmp/a.txt runs myedit, -n and /tmp/a.txt as three arguments.
          String[] edCmd = ("" + ed).trim().split("\\s+");
          String[] cmd = new String[edCmd.length + 1];
          System.arraycopy(edCmd, 0, cmd, 0, edCmd.length);
          cmd[edCmd.length] = f.getPath();
          Runtime.getRuntime().exec(cmd);
          return;
        } catch (IOException e) {
          // Only an IOException from exec falls through to Notepad; any other exception propagates
          // to the caller.
          showError = true;
        }
      }

      if (showError)
        ConfigurationContext.displayInformationMessage(1, "Failed to launch user specified editor");
      Notepad np = new Notepad();
      np.loadFile(f);
      np.setVisible(true);
      ConfigurationContext.showTheUser(np, f.getPath());
    }

  }

  /**
   * Only skinFiles entries that start with * count, and they act as case-insensitive suffixes, so
   * *.zip matches Theme.ZIP. Needs install to have set skinFiles.
   */
  boolean isSkinPack(String fn) {
    boolean res = false;
    if (!res) {
      for (int i = 0; i < skinFiles.length && !res; i++) {
        if (skinFiles[i].startsWith("*")) {
          String suffix = skinFiles[i].substring(1, skinFiles[i].length());
          if (fn.toLowerCase().endsWith(suffix.toLowerCase()))
            return true;
        }
      }
    }
    return res;
  }

  boolean isADF(String fn) {
    return fn.toLowerCase().endsWith(".adf");
  }

  public void handleADF(File f) {
    String path = f.getPath();
    String name = Lib.getFileNameFromPath(f);
    ConfigurationContext.showTheUser(new AttributeCollator(name), path);
  }

  /**
   * Prefers a kde/kde.themerc plus gtk/gtkrc pair, and otherwise a top-level gtkrc. Returns true
   * even when neither exists, and false only when an exception was caught.
   */
  public boolean handleDirDrop(DropTargetDropEvent dtde, File f) {
    try {

      File kdeTheme = new File(f.getPath() + System.getProperty("file.separator") + "kde" + System.getProperty("file.separator") + "kde.themerc");
      File gtkrc = new File(f.getPath() + System.getProperty("file.separator") + "gtk" + System.getProperty("file.separator") + "gtkrc");
      if (kdeTheme.exists() && gtkrc.exists()) {
        ConfigurationContext.getApplicationFrame().skinUI(gtkrc, kdeTheme);
      } else {
        File gtkrc2 = new File(f.getPath() + System.getProperty("file.separator") + "gtkrc");
        if (gtkrc2.exists()) {
          ConfigurationContext.getApplicationFrame().loadGTK(gtkrc2);
        }
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean handleFileDrop(DropTargetDropEvent dtde, File f) {
    try {
      String fname = f.getPath();
      // The order of checks settles overlaps: a name that matches both a skin pattern and an image
      // extension is applied as a skin.
      if (f.isDirectory()) {
        // The result of handleDirDrop is discarded, and this method still returns true.
        handleDirDrop(dtde, f);
      } else if (isADF(fname)) {
        handleADF(f);
      } else if (isSkinPack(fname)) {
        ConfigurationContext.getApplicationFrame().skinUI(fname);
      } else if (Lib.arrayContains(imageFiles, Lib.getFileExtension(f))) {
        ConfigurationContext.getActiveDesktop().dropDesktopImage(fname);
        // Records the dropped image path as the personal attribute lastDroppedDTImage.
        Lib.setPersonalAttributeString("ui.preferences", "lastDroppedDTImage", fname);
      }
      else if (Lib.arrayContains(textFiles, Lib.getFileExtension(f))) {
        editFile(f);
      }
      // Files that match none of the branches are still reported as handled.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean canHandle(File f) {
    boolean can = false;
    if (!isOn())
      return false;
    if (f.isDirectory()) {
      return true;
    }
    // Non-directories need their extension or name among the associated types, or a skin-pack
    // suffix match.
    String ext = Lib.getFileExtensionOrName(f);
    can = Lib.arrayContains(associatedFileTypes, ext);
    if (!can)
      can = isSkinPack(f.getName());
    return can;
  }

  public String[] getFileTypes() {
    return associatedFileTypes;
  }

  public void setFileTypes(String[] ft) {
    associatedFileTypes = ft;
  }

  public boolean install() {
    try {
      if (Lib.getUserAttributeStringTruthValue("ui.preferences", "desktopHandlesFileDrop", true))
        setOn();
      else
        setOff();
      imageFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "imageFiles"));
      textFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "textFiles"));
      skinFiles = Lib.tokenizeCsv(Lib.getUserAttributeString("BasicDesktopFileHandler.properties", "skinFiles"));
      associatedFileTypes = new String[imageFiles.length + textFiles.length + skinFiles.length];

      Vector ft = new Vector();
      combine(ft, textFiles);
      combine(ft, skinFiles);
      combine(ft, imageFiles);
      // After trimToSize the capacity equals the element count, so looping to capacity() copies
      // each entry once; the result lists text types, then skin types, then image types.
      ft.trimToSize();
      associatedFileTypes = new String[ft.capacity()];
      for (int i = 0; i < ft.capacity(); i++) {
        associatedFileTypes[i] = (String) ft.elementAt(i);
      }

      setInstalled(true);
    } catch (Exception e) {
      // Any exception while reading or combining the lists leaves the handler not installed, with
      // the on flag already set.
      setInstalled(false);
    }
    return isInstalled();
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  /**
   * Appends the entries in array order and keeps duplicates.
   */
  void combine(Vector main, String[] sub) {
    for (int i = 0; i < sub.length; i++) {
      main.addElement(sub[i]);
    }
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
