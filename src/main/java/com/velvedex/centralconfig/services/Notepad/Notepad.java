/*
 * Shows a local file's text in a monospaced editor and writes it back on Save. loadFile remembers
 * the file and fills the text area, and the Save button goes through saveButton_actionPerformed to
 * saveFile, which writes the whole area over that same file. The status line at the bottom shows
 * the path after a load or save, or the failure message; failures are also logged through the
 * configuration context's logger.
 */
package com.velvedex.centralconfig.services.Notepad;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * The built-in text editor for local files (Open File, the desktop and tree file handlers and the
 * agent's files): loadFile shows a file, Save writes the text back to it.
 */
public class Notepad extends JPanel {
  JTextArea textArea = new JTextArea();
  JToolBar toolBar = new JToolBar();
  JButton saveButton = new JButton("Save");
  JLabel status = new JLabel(" ");
  /**
   * The file last given to loadFile; saveFile writes to it, so loadFile has to run before Save is
   * pressed.
   */
  File file = null;

  public Notepad() {
    setLayout(new BorderLayout());
    textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    toolBar.setFloatable(false);
    toolBar.add(saveButton);
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveButton_actionPerformed(e);
      }
    });
    add(toolBar, BorderLayout.NORTH);
    add(new JScrollPane(textArea), BorderLayout.CENTER);
    add(status, BorderLayout.SOUTH);
  }

  public void loadFile(File f) {
    // Stored before reading, so even after a failed read Save stays aimed at this file, now with
    // the cleared text area.
    file = f;
    try {
      FileReader reader = new FileReader(f);
      try {
        // JTextArea.read replaces all the document's text with the reader's content, and keeps the
        // second argument as the document's stream description.
        textArea.read(reader, f);
      }
      finally {
        // Closing in finally releases the reader whether read succeeds or throws; an IOException
        // from either goes to the catch below.
        reader.close();
      }
      // Puts the caret at the start so the view opens at the top of the file.
      textArea.setCaretPosition(0);
      status.setText(f.getPath());
    }
    catch (IOException e) {
      textArea.setText("");
      status.setText("Failed to read " + f.getPath() + ": " + e.getMessage());
      ConfigurationContext.getLogger().logSystem("Notepad.loadFile", e);
    }
  }

  /**
   * Returns true after a full write and false on an IOException; the Save button ignores the
   * result.
   */
  boolean saveFile() {
    try {
      // FileWriter truncates the file, so the area's text replaces everything that was in it.
      FileWriter writer = new FileWriter(file);
      try {
        textArea.write(writer);
      }
      finally {
        writer.close();
      }
      status.setText("Saved " + file.getPath());
      return true;
    }
    catch (IOException e) {
      status.setText("Failed to save " + file.getPath() + ": " + e.getMessage());
      ConfigurationContext.getLogger().logSystem("Notepad.saveFile", e);
      return false;
    }
  }

  void saveButton_actionPerformed(ActionEvent e) {
    saveFile();
  }
}
