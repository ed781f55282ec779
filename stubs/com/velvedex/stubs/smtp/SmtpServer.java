/*
 * Stand-in: an SMTP server (served package com.github.davidmoten:subethasmtp) on this machine for
 * trying the configuration program's mail service. It accepts every message and prints its sender,
 * recipient and data (headers and text). It is not part of the product.
 * Usage: SmtpServer [port]   (default 2525)
 */
package com.velvedex.stubs.smtp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

public class SmtpServer {
  public static SMTPServer start(int port, final PrintStream out) {
    SMTPServer server = SMTPServer.port(port).simpleMessageListener(new SimpleMessageListener() {
      public boolean accept(String from, String recipient) {
        return true;
      }

      public void deliver(String from, String recipient, InputStream data) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        data.transferTo(text);
        synchronized (out) {
          // Decoding as US-ASCII turns every byte above 127 into the replacement character, so
          // 8-bit message text prints differently from what was sent.
          out.println("From: " + from + "\nTo: " + recipient + "\n" + text.toString("US-ASCII"));
          out.flush();
        }
      }
    }).build();
    server.start();
    return server;
  }

  public static void main(String[] args) {
    SMTPServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 2525, System.out);
    System.out.println("SMTP server on port " + server.getPortAllocated());
  }
}
