/*
 * Installs the default services.properties into a temporary user home and loads the services it
 * names onto the plugin bus. It then starts a stub SMTP server that prints what it receives, and
 * broadcasts mail requests. A recipient with no domain must raise a RuntimeException; a good
 * request must arrive with its headers and text. The SMTP port property is set for the stub and
 * cleared afterwards.
 */
package com.velvedex.centralconfig.services;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.plugin.MailRequest;
import com.velvedex.centralconfig.util.PropertiesInstaller;
import com.velvedex.stubs.smtp.SmtpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.subethamail.smtp.server.SMTPServer;

/**
 * The mail service that the default services.properties names is loaded onto the plugin bus, and
 * the mail request that Tools > Mail Message broadcasts reaches the SMTP server with its sender,
 * recipient, subject and text; a bad address comes back as an error.
 */
public class MailServiceTest {
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /**
   * Restores user.home after the test, since the test points it at a temporary folder.
   */
  @Rule
  public final TestRule userHome = MainWindowFixture.keepingUserHome();

  @Test
  public void aMailRequestReachesTheSmtpServer() throws Exception {
    // A fresh user home means checkAndInstall finds no properties and installs the defaults.
    // readProperties and installServices must then run in that order, or no mail service is on the
    // bus.
    System.setProperty("user.home", Files.createTempDirectory("mail").toString());
    new PropertiesInstaller().checkAndInstall();
    ServiceLoader loader = new ServiceLoader();
    loader.readProperties();
    loader.installServices();

    ByteArrayOutputStream received = new ByteArrayOutputStream();
    // Port 0 picks a free port, and the auto-flushing stream collects every received message as
    // text.
    SMTPServer server = SmtpServer.start(0, new PrintStream(received, true));
    // The mail sender is pointed at the stub through the mail.smtp.port property, which the
    // finally block clears.
    System.setProperty("mail.smtp.port", "" + server.getPortAllocated());
    try {
      try {
        // "bob@" has no domain, so the broadcast must throw; reaching fail means it was accepted.
        ConfigurationContext.getPluginLoader().broadcast(new MailRequest("alice@example.com", "bob@", "s", "t", "localhost"));
        fail("a recipient with no domain is refused");
      } catch (RuntimeException expected) {
      }
      ConfigurationContext.getPluginLoader().broadcast(new MailRequest("alice@example.com", "bob@example.com",
          "Nightly export", "The export finished at 02:00.", "localhost"));
      String mail = received.toString();
      // The received text must begin with the From and To header lines, in that order.
      assertTrue(mail, mail.startsWith("From: alice@example.com\nTo: bob@example.com\n"));
      assertTrue(mail, mail.contains("Subject: Nightly export"));
      assertTrue(mail, mail.contains("The export finished at 02:00."));
    } finally {
      server.stop();
      System.clearProperty("mail.smtp.port");
    }
  }
}
