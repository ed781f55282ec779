/*
 * Fills a temporary home with a zip that holds a file, a folder entry and a file inside that
 * folder, plus a target folder that already has one of those files. It then runs UnZip's
 * command-line entry with backup on and checks the unpacked contents and the single backup copy.
 */
package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertEquals;

import com.velvedex.centralconfig.MainWindowFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * UnZip unpacks files and folders into the folder and, with backup on, first copies each file it
 * overwrites into the folder's unzip_backup.
 */
public class UnZipTest {
  @Rule
  public final TestRule userHome = MainWindowFixture.keepingUserHome();

  @Test
  public void unpacksAndBacksUpOverwrittenFiles() throws Exception {
    File dir = Files.createTempDirectory("unzip").toFile();
    // The backup log goes to the user settings folder.
    System.setProperty("user.home", dir.getPath());
    // The settings folder is created under the temporary home beforehand, so the backup log has
    // somewhere to go.
    new File(dir, ".netcool/nco_config_settings").mkdirs();
    File zip = new File(dir, "in.zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    out.putNextEntry(new ZipEntry("a.txt"));
    out.write("new".getBytes());
    // A name ending in "/" is a folder entry; the file entry after it lands inside that folder.
    out.putNextEntry(new ZipEntry("sub/"));
    out.putNextEntry(new ZipEntry("sub/b.txt"));
    out.write("b".getBytes());
    out.close();
    File target = new File(dir, "target");
    target.mkdirs();
    // This file existing before the unzip is what causes a backup; sub/b.txt is new, so it gets
    // none.
    Files.write(new File(target, "a.txt").toPath(), "old".getBytes());

    // The arguments are the zip, the target folder and "true" for backup on.
    UnZip.main(new String[] {zip.getPath(), target.getPath(), "true"});

    assertEquals("new", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
    assertEquals("b", new String(Files.readAllBytes(new File(target, "sub/b.txt").toPath())));
    // A backup is kept as unzip_backup/a.txt/<time stamp>_a.txt.
    File[] backups = new File(target, UnZip.BACKUP_DIR_POSTFIX + "/a.txt").listFiles();
    // Exactly one backup, because only a.txt was overwritten, once.
    assertEquals(1, backups.length);
    assertEquals("old", new String(Files.readAllBytes(backups[0].toPath())));
  }
}
