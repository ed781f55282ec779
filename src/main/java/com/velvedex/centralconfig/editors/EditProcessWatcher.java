/*
 * Runs one edit session of an SQL text. The constructor asks DoFavouriteEditor to open the file
 * and registers itself to hear back. When the tool reports a Process, the thread starts, and run
 * waits for that process to exit before reading the file. start is only called from
 * actionPerformed, so a tool that never reports a Process leaves the thread unstarted and nothing
 * is sent. Listeners are only called from run, so they must be added before the editor process
 * ends.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.actions.DoFavouriteEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.objectserver.ObjectServerConnect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Opens a local SQL file in the configured "Text Editor" tool, waits for the editor to end, then
 * reads the file it worked on and sends the text as an update only if it passes NetcoolSQL.check.
 * Listeners get ACTION_OKAY after the update, or ACTION_REOPEN with the text as the event source
 * when the user asks to edit a failed text again.
 */
public class EditProcessWatcher extends Thread implements ActionListener {
  public static final String ACTION_REOPEN = "reopen";
  public static final String ACTION_OKAY = "okay";

  /**
   * Set from the editor tool's event, and null until then.
   */
  Process process;
  String file;
  OS os;

  /**
   * Writes the text to a new temporary file, deleted when the program ends.
   */
  public static File createLocalFile(String prefix, String text) throws IOException {
    File f = File.createTempFile(prefix, ".sql");
    f.deleteOnExit();
    FileWriter fw = new FileWriter(f);
    fw.write(text);
    fw.close();
    return f;
  }

  public EditProcessWatcher(String file, OS os) {
    this.file = file;
    this.os = os;

    DoFavouriteEditor editor = new DoFavouriteEditor();
    editor.addActionListener(this);
    // The event's source is the File and its command is the path. The tool's replies come back
    // through actionPerformed.
    editor.actionPerformed(new ActionEvent(new File(file), ActionEvent.ACTION_PERFORMED, file));
  }

  /**
   * The editor tool reports its started process here; watching begins then.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof Process) {
      process = (Process) e.getSource();
      start();
    }
  }

  public void run() {
    // With no process nothing is read or sent.
    if (process != null) {
      try {
        // An interrupt ends the wait early, and the file is then read in whatever state it has.
        process.waitFor();
      } catch (InterruptedException ex) {}

      try {
        File fyi = new File(file);

        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);

        // The buffer is sized to the file length at the moment of reading, cast to int.
        byte [] test = new byte[(int) fyi.length()];

        bis.read(test);

        // Decoded with the platform default charset.
        String buffer = new String(test);

        bis.close();

        // On a failed check nothing is sent; the user may instead ask to edit again.
        if (NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), buffer, true, 3)) {
          // The whole text is run as one update on the object server connection, then success is
          // reported.
          ObjectServerConnect.getManager().doUpdate(os.getConnection(), buffer);
          fireActionEvent(new ActionEvent(this, 1, ACTION_OKAY));
        }
        else {
          if (ShowDialog.askYesNo(null, "Syntax Error Detected", "Re edit?")) {
            // The event source is the file text itself, so "reopen" listeners get it from
            // getSource().
            fireActionEvent(new ActionEvent(buffer, 1, ACTION_REOPEN));
          }
        }

      } catch (Exception ex) {
        // Any read, check or update failure is only printed, and no event fires.
        ex.printStackTrace();
      }

    }

  }

  void fireActionEvent(ActionEvent ae) {
    // The add and remove methods swap in a new vector rather than changing this one.
    Vector listeners = actionListeners;
    for (int i=0; listeners != null && i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof ActionListener) {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(ae);
      }
    }
  }

  /**
   * transient, so the listener list is not serialised with the object.
   */
  private transient Vector actionListeners;
  /**
   * Copy-on-write: the old vector is left untouched for any loop still walking it.
   */
  public synchronized void removeActionListener(ActionListener l) {
    if ( (actionListeners != null) && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }
  /**
   * The vector stays null until the first add; duplicates are ignored.
   */
  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.
        clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }
}
