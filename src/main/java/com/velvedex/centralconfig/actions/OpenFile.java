/*
 * Lets the user choose a file in the dialog from EditableFileTypeFilter, loads it into a new
 * Notepad and shows that notepad in a tab labelled with the file's path.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.filters.EditableFileTypeFilter;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.io.File;

public class OpenFile
    extends JmAction {
  public OpenFile() {
  }

  public OpenFile(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    // The chosen file is used twice: its contents fill the notepad and its path becomes the tab
    // label.
    File probe_file = EditableFileTypeFilter.
        showFileDialog("Open File");
    Notepad note_pad1 = new Notepad();
    note_pad1.loadFile(probe_file);

    note_pad1.setVisible(true);

    ConfigurationContext.showTheUser(note_pad1, probe_file.getPath());
  }
}
