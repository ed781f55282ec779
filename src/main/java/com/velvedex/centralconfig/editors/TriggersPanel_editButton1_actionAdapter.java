package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.objectserver.ObjectServerConnect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

class TriggersPanel_editButton1_actionAdapter implements ActionListener {
  TriggersPanel adaptee;

  TriggersPanel_editButton1_actionAdapter(TriggersPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.editButton1_actionPerformed(e);
  }
  /**
   * Waits for an external process, then reads the file it worked on and sends the text as an
   * update only if it passes NetcoolSQL.check.
   */
  class processWatcher extends Thread {
    Process process;
    String file;
    OS os;

    processWatcher(Process process, String file, OS os) {
      this.process = process;
      this.file = file;
      this.os = os;
    }
    public void run() {
      // With no process nothing is read or sent.
      if (process != null) {
        try {
          process.waitFor();
        } catch (InterruptedException ex) {}

        DataInputStream dis = null;

        try {
          File fyi = new File(file);

          FileInputStream fis = new FileInputStream(file);
          BufferedInputStream bis = new BufferedInputStream(fis);

          // The buffer is sized to the file length at the moment of reading, cast to int.
          byte [] test = new byte[(int) fyi.length()];

          bis.read(test);

          String buffer = new String(test);

          bis.close();

          // On a failed check nothing is sent; the user may instead ask to edit again.
          if (NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), buffer, true, 3)) {
            ObjectServerConnect.getManager().doUpdate(os.getConnection(), buffer);
          }
          else {
            if (ShowDialog.askYesNo(null, "Syntax Error Detected", "Re edit?")) {
              // The event source is the file text itself, so "reopen" listeners get it from
              // getSource().
              ActionEvent ae = new ActionEvent(buffer, 1, "reopen");
              // The add and remove methods swap in a new vector rather than changing this one.
              for (int i=0; actionListeners != null && i < actionListeners.size(); i++) {
                if (actionListeners.elementAt(i) instanceof ActionListener) {
                  ((ActionListener) actionListeners.elementAt(i)).actionPerformed(ae);
                }
              }
            }
          }

        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }

    }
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
}
