/*
 * Builds a fresh user home whose editor settings open ".cfgx" files with a shell script that logs
 * its arguments. The tests start BasicFileEditorHandler on files and read the log to see which
 * path the editor got. The first test keeps the script alive, kills it, and waits for the closed
 * notice and for the file polling threads to end. The second lets the script exit at once. The
 * last test looks up check lists by item name.
 */
package com.velvedex.centralconfig.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.checklists.DefaultCheckList;
import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * A file opens in the editor configured for its extension, and each item gets its own check list.
 */
public class FileEditorHandlerTest {
  @Test(timeout = 20000)
  public void startEditorRunsTheConfiguredEditorAndKillProcessStopsIt() throws Exception {
    // exec replaces the shell with sleep, so the process the handler holds keeps running until
    // killProcess ends it.
    File home = homeWithEditor("exec sleep 60\n");
    File file = new File(home, "a.cfgx");
    file.createNewFile();
    File log = new File(home, "editor.log");

    BasicFileEditorHandler handler = new BasicFileEditorHandler(file);
    final Vector<String> closed = new Vector<String>();
    handler.addBasicFileEditorListener(new BasicFileEditorListener() {
      public void fileModified(BasicFileEditorHandler ed) {
      }

      public void editorClosed() {
        closed.add("closed");
      }
    });
    handler.startEditor();
    // Waits up to five seconds, 50 tries of 100 ms, for the script's echo to reach the log.
    for (int tries = 0; tries < 50 && log.length() == 0; tries++)
      Thread.sleep(100);
    assertEquals(file.getAbsolutePath(), new String(Files.readAllBytes(log.toPath())).trim());
    assertTrue(handler.isEditorRunning());

    // Once the editor has gone, the handler says so to its listeners.
    handler.killProcess();
    assertFalse(handler.getProcess().isAlive());
    // editorClosed can arrive on another thread, so closed is a Vector and is polled the same way.
    for (int tries = 0; tries < 50 && closed.isEmpty(); tries++)
      Thread.sleep(100);
    assertEquals(1, closed.size());
    assertFalse(handler.isEditorRunning());
    // The polling of the file stops with the editor.
    for (int tries = 0; tries < 50 && pollingThreads() > 0; tries++)
      Thread.sleep(100);
    assertEquals(0, pollingThreads());
  }

  @Test(timeout = 20000)
  public void aNameWithABackupNumberOrALeadingDotOpensInTheEditorForItsType() throws Exception {
    File home = homeWithEditor("");
    File log = new File(home, "editor.log");

    String opened = "";
    for (String name : new String[] {"a.cfgx.1", ".cfgx"}) {
      File file = new File(home, name);
      file.createNewFile();
      BasicFileEditorHandler handler = new BasicFileEditorHandler(file);
      handler.startEditor();
      assertNotNull(name, handler.getProcess());
      // Waiting for each script to exit keeps the log lines in the order the files were opened.
      handler.getProcess().waitFor();
      opened += file.getAbsolutePath() + "\n";
    }
    // Both names, one with a trailing number and one that is only the extension, must have gone to
    // the ".cfgx" editor, each with its absolute path.
    assertEquals(opened, new String(Files.readAllBytes(log.toPath())));
  }

  /**
   * A fresh user home whose settings open ".cfgx" files with a script that adds its arguments to
   * editor.log and then runs the given lines.
   */
  static File homeWithEditor(String lines) throws Exception {
    File home = Files.createTempDirectory("editorhome").toFile();
    // user.home changes for the whole JVM, so each test calls this before it builds its handlers.
    System.setProperty("user.home", home.getPath());
    Lib.ensureDirExists(Lib.getUserRoot());
    File editor = new File(home, "editor.sh");
    Files.write(editor.toPath(), ("#!/bin/sh\necho \"$@\" >> " + new File(home, "editor.log") + "\n" + lines).getBytes());
    editor.setExecutable(true);
    // Registers one editor, number 0, whose path is the script and whose types are ".cfgx".
    Lib.setPersonalAttributeString("editor.properties", "editor.count", "1");
    Lib.setPersonalAttributeString("editor.properties", "editor.0.path", editor.getPath());
    Lib.setPersonalAttributeString("editor.properties", "editor.0.types", ".cfgx");
    return home;
  }

  /** The live threads that poll an edited file for changes. */
  static int pollingThreads() {
    int n = 0;
    // Matches threads by the suffix of their nested class name, because that class is not
    // referenced here.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.isAlive() && t.getClass().getName().endsWith("$FileModificationMonitor"))
        n++;
    return n;
  }

  @Test
  public void eachItemGetsTheCheckListRegisteredForIt() {
    ItemConfigurationChecker checker = new ItemConfigurationChecker();
    checker.installCheckListNames("Configuration Servers", DefaultCheckList.class.getName());
    assertTrue(checker.getCheckListForClass("Configuration Servers") instanceof DefaultCheckList);
    // An item name with no registered list gets null.
    assertNull(checker.getCheckListForClass("Hosts"));
  }
}
