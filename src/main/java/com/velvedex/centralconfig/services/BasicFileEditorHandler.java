/*
 * Opens one existing file in an external editor chosen by its extension and reports changes to
 * registered listeners. startEditor launches the process and starts two threads. One polls the
 * file's timestamp while editorRunning is true. The other waits for the process to exit, clears
 * editorRunning, makes a final check and fires editorClosed. Both threads go through the
 * synchronized checkForUpdate, so each newer timestamp fires fileModified once, and listeners are
 * called on those threads.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.Lib;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class BasicFileEditorHandler {
  private static final String PROPERTIES_FILE = "editor.properties";
  private static final long MODIFICATION_POLL_TIME = 2000L;
  private long lastModified;
  private File file;
  private Process process;
  private ArrayList listeners = new ArrayList();
  private boolean editorRunning = false;
  
  public BasicFileEditorHandler(File file) throws FileNotFoundException {
    if (!file.exists()) {
      throw new FileNotFoundException(file.getAbsolutePath());
    }
    this.file = file;
    // The timestamp taken here is the baseline, so a change made after construction fires
    // fileModified at the first check.
    lastModified = file.lastModified();
  }
  
  public BasicFileEditorHandler(String file) throws FileNotFoundException {
    this(new File(file));
  }
  
  public void addBasicFileEditorListener(BasicFileEditorListener listener) {
    listeners.add(listener);
  }
  
  public void removeBasicFileEditorListener(BasicFileEditorListener listener) {
    listeners.remove(listener);
  }
  
  public void startEditor() throws IOException {
    String ext = getExtension();
    String editor = null;
    // A name with no dot gives a null extension, which leads to startEditor(null).
    if (ext != null) {
      editor = getEditorForExtension(ext);
    }
    this.startEditor(editor);
  }
  
  /**
   * Needs a process started by startEditor(String) with a non-null editor. It blocks until the
   * process ends; an interrupt skips the wait, and exitValue then throws if the process is still
   * alive.
   */
  public int killProcess () {
    process.destroy();
    try {
      process.waitFor();
    } catch (InterruptedException e) {
    }
    return process.exitValue();
  }
  /**
   * Each call starts another polling thread, which runs only while the editor does.
   */
  public void startEditor(String editor) throws IOException {
    // On a fresh handler a null editor starts no process and editorRunning stays false, so both
    // monitor threads return without firing anything.
    if (editor == null) {
      startDefaultEditor();
    } else {
      String[] cmd = new String[2];
      cmd[0] = editor;
      cmd[1] = file.getAbsolutePath();
      process = Runtime.getRuntime().exec(cmd);
      editorRunning = true;
    }
    (new FileModificationMonitor()).start();
    (new ProcessTerminationMonitor()).start();
  }
  
  private void startDefaultEditor()  {
  }
  
  /**
   * Walks up getParent() from c itself to the first Window ancestor, returning null if there is
   * none or if c is null.
   */
  private Window getParentWindow(Component c) {
    Component comp = c;
    while (comp != null) {
      if (Window.class.isAssignableFrom(comp.getClass())) {
        return (Window)comp;
      } else {
        comp = comp.getParent();
      }
    }
    return null;
  }
  
  private String getExtension() {
    String ext = null;
    boolean b = false;
    String sd = file.getName();
    // The extension keeps its dot, so user.xml gives .xml.
    int countPoint = sd.lastIndexOf(".");
    if (countPoint >= 0 ) {
    ext = sd.substring(countPoint );
    // a numeric tail (e.g. a backup suffix) means the real extension comes before it
    if (Lib.stringToInt(sd.substring(countPoint + 1), -1) != -1)
      b = true;
    }
    if (b) {
    // Takes the second-to-last token, so config.xml.2 gives .xml; Math.max keeps the index at 0
    // when there is only one token.
    String[] ss = Lib.tokenize(sd,".");
    ext = "."+ss[Math.max(ss.length - 2, 0)];
    
    }
    System.out.println(" ext "+ext);
    return ext;
  }
  

  
  /**
   * Reads editor.count entries from editor.properties and returns the path of the first entry i
   * whose editor.i.types string contains ext as a substring, or null if none does. With
   * editor.0.types ".txt,.log", ext .log picks editor.0.path.
   */
  private String getEditorForExtension(String ext) {
    String editor = null;
    int editors = Lib.getUserAttributeInt(PROPERTIES_FILE, "editor.count", 0);
    for (int i = 0; i < editors; i++) {
      if (Lib.getUserAttributeString(PROPERTIES_FILE, "editor." + i + ".types", "").indexOf(ext) >= 0) {
        editor = Lib.getUserAttributeString(PROPERTIES_FILE, "editor." + i + ".path", "");
        break;
      }
    }
    
    return editor;
  }
  
  private synchronized void checkForUpdate() {
    if (file.lastModified() > lastModified) {
      fireFileModified();
      // The timestamp is re-read after firing, so a listener that writes the file does not trigger
      // another event for its own change.
      lastModified = file.lastModified();
    }
  }
  
  private void fireFileModified() {
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      BasicFileEditorListener listener = (BasicFileEditorListener)it.next();
      listener.fileModified(this);
    }
  }
  
  private void fireEditorClosed() {
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      BasicFileEditorListener listener = (BasicFileEditorListener)it.next();
      listener.editorClosed();
    }
  }
  
  public static void main(String[] args) throws Exception {
    BasicFileEditorHandler ed = new BasicFileEditorHandler(new File("C:/user.xml"));
    ed.startEditor();
  }

  public File getFile() {
    return file;
  }

  public long getLastModified() {
    return lastModified;
  }

  public Process getProcess() {
    return process;
  }

  public boolean isEditorRunning() {
    return editorRunning;
  }

  private class FileModificationMonitor extends Thread {
    public void run() {
      
      // Checks every 2 seconds while the editor runs. An interrupt only cuts one sleep short.
      while (editorRunning) {
        try {
          sleep(MODIFICATION_POLL_TIME);
        } catch (InterruptedException e) {
        }
        checkForUpdate();
      }
    }
  }
  
  private class ProcessTerminationMonitor extends Thread {
    public void run() {
      if (process != null) {
        try {
          process.waitFor();
        } catch (InterruptedException e) {
        }
        // This is also reached after an interrupt, so the poller stops either way. The final
        // checkForUpdate reports a save made since the last poll before listeners hear
        // editorClosed.
        editorRunning = false;
        checkForUpdate();
        fireEditorClosed();
      }
    }
  }
}
