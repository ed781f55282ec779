/*
 * Starts two FTP servers on free local ports, each rooted in its own folder of a temporary
 * directory and with its own user, and connects the bot to the first. Most of the bot's state is
 * static and set through FtpBot methods and fields: the operating system names, the working
 * directory and the destination client. Every test starts in pub on the first server.
 */
package com.velvedex.centralconfig.services.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.stubs.ftp.FtpServerStarter;

import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * FtpBot against two local FTP servers: a file fetched from the first is put on the second.
 */
public class FtpBotTest {
  File dir;
  FtpServer source;
  FtpServer destination;
  FtpBot bot;

  @Before
  public void startServers() throws Exception {
    dir = Files.createTempDirectory("ftpbot").toFile();
    new File(dir, "one/pub").mkdirs();
    Files.write(new File(dir, "one/pub/report.txt").toPath(), "hello from one".getBytes());
    // Port 0 lets the server choose a free port; listenerPort reads the port it bound.
    source = FtpServerStarter.start("127.0.0.1", 0, new File(dir, "one").getPath(), "one", "pw1");
    destination = FtpServerStarter.start("127.0.0.1", 0, new File(dir, "two").getPath(), "two", "pw2");
    bot = FtpBot.connect("127.0.0.1", FtpServerStarter.listenerPort(source), "one", "pw1");
    FtpBot.setHostos("unix");
    FtpBot.setTargetos("unix");
    FtpBot.cwd("pub");
  }

  @After
  public void stopServers() {
    source.stop();
    destination.stop();
  }

  @Test
  public void copiesAFileFromOneServerToTheOther() throws Exception {
    // putFile sends to this static client, so it is opened and logged in to the second server
    // first.
    FtpBot.destinationFtpClient = FtpBot.openClient("127.0.0.1", FtpServerStarter.listenerPort(destination));
    FtpBot.login(FtpBot.destinationFtpClient, "two", "pw2");
    File local = new File(dir, "local.txt");

    assertTrue(bot.getFile("report.txt", local.getPath()));
    assertTrue(bot.putFile(local.getPath(), "copy.txt"));
    // The copy lands under the second server's root folder, two.
    assertEquals("hello from one", new String(Files.readAllBytes(new File(dir, "two/copy.txt").toPath())));
    // A file missing on the source gives false.
    assertFalse(bot.getFile("missing.txt", new File(dir, "missing.txt").getPath()));
  }

  @Test
  public void settingsWithoutOsKeysStillChangeDirectory() throws Exception {
    // With no OS names set, cwd still works: ".." goes from pub back to the root, and the host
    // separator reported is a backslash.
    FtpBot.setHostos(null);
    FtpBot.setTargetos(null);
    FtpBot.cwd("..");

    assertEquals("/", FtpBot.sourceFtpClient.printWorkingDirectory());
    assertEquals("\\", FtpBot.getHostFileSep());
  }
}
