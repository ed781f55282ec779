/*
 * Loads a temporary file into Notepad, edits its text area, clicks Save and reads the file back
 * from disk. The second test checks that Save, after a load of a missing file, writes none of the
 * earlier file's text.
 */
package com.velvedex.centralconfig.services.Notepad;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The built-in editor opens a local file and saves the edited text back to it.
 */
public class NotepadTest {
  @Test
  public void opensAndSavesAFile() throws Exception {
    File file = File.createTempFile("notepad", ".txt");
    Files.write(file.toPath(), "first line\n".getBytes());
    Notepad notepad = new Notepad();
    notepad.loadFile(file);
    assertEquals("first line\n", notepad.textArea.getText());

    notepad.textArea.append("second line\n");
    // Save writes the whole text area, so the file holds both lines.
    notepad.saveButton.doClick();

    assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(file.toPath())));
  }

  @Test
  public void aFailedLoadDoesNotSaveThePreviousTextToTheNewPath() throws Exception {
    File first = File.createTempFile("notepad", ".txt");
    Files.write(first.toPath(), "first file\n".getBytes());
    // A path next to the first file that does not exist yet; deleteOnExit removes it if Save
    // creates it.
    File missing = new File(first.getParentFile(), first.getName() + ".missing");
    missing.deleteOnExit();
    Notepad notepad = new Notepad();
    notepad.loadFile(first);
    notepad.loadFile(missing);
    notepad.saveButton.doClick();

    // The missing file exists after Save but is empty, and the first file keeps its text.
    assertEquals("", new String(Files.readAllBytes(missing.toPath())));
    assertEquals("first file\n", new String(Files.readAllBytes(first.toPath())));
  }
}
