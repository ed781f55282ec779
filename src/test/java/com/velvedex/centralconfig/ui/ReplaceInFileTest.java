/*
 * Builds a temporary folder of .txt and .log files, one of them in a sub-folder, and runs
 * ReplaceInFile's command-line entry over it once. The arguments are the text to find, its
 * replacement, -e with the extension, -bd with the folder and -d. The assertions then read each
 * file back byte for byte.
 */
package com.velvedex.centralconfig.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * ReplaceInFile rewrites the files of a folder with the given extension, replacing the first match
 * on each line, and keeps each original as .old; with -d its sub-folders too.
 */
public class ReplaceInFileTest {
  @Test
  public void replacesTheFirstMatchOfEachLine() throws Exception {
    File dir = Files.createTempDirectory("replace").toFile();
    Files.write(new File(dir, "a.txt").toPath(), "foo foo\nno match\n".getBytes());
    Files.write(new File(dir, "a.b.txt").toPath(), "foo b\n".getBytes());
    Files.write(new File(dir, "b.log").toPath(), "foo\n".getBytes());
    new File(dir, "sub").mkdir();
    Files.write(new File(dir, "sub/c.txt").toPath(), "foo\n".getBytes());

    // Only names ending in .txt are rewritten, so b.log is left alone.
    ReplaceInFile.main(new String[] {"foo", "bar", "-e", ".txt", "-bd", dir.getPath(), "-d"});

    // Rewritten lines end in \r\n although the input used \n; the second foo and the line without
    // a match pass through unchanged.
    assertEquals("bar foo\r\nno match\r\n", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
    // The backup drops the last extension and adds .old, and it keeps the original \n endings.
    assertEquals("foo foo\nno match\n", new String(Files.readAllBytes(new File(dir, "a.old").toPath())));
    // A name that shares the part before its first dot with another keeps its own backup.
    assertEquals("foo b\n", new String(Files.readAllBytes(new File(dir, "a.b.old").toPath())));
    assertEquals("foo\n", new String(Files.readAllBytes(new File(dir, "b.log").toPath())));
    // -d goes into the sub-folders too.
    assertEquals("bar\r\n", new String(Files.readAllBytes(new File(dir, "sub/c.txt").toPath())));
  }
}
