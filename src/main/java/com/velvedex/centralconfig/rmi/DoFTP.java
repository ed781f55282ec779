/*
 * Runs as a task that opens a connection through CallbackFTP with fixed host and login values. A
 * static running flag makes overlapping calls return at once, and redirectStreams may first send
 * stdout and stderr to a new temporary log file.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * This class is used to perform an FTP function
 */
public class DoFTP extends BasicTask {

  /**
   * Both flags are static, so they are shared by every DoFTP instance in the JVM.
   */
  static boolean IO_REDIRECTED = false;
  static boolean running       = false;

  public DoFTP(Structure data) {
    super(data);
  }

  /**
   * Acts only while IO_REDIRECTED is true. The installation.log File is at once replaced by a temp
   * file, and this class never restores the original streams.
   */
  private static void redirectStreams() {
    if (IO_REDIRECTED) {
      try {
        File file = new File("installation.log");

        file = File.createTempFile("nco_ftp_", ".installlog");

        System.out.println("Logging to :" + file.getAbsolutePath());

        FileOutputStream fout = new FileOutputStream(file);
        BufferedOutputStream bout = new BufferedOutputStream(fout, 2048);
        PrintStream printstream = new PrintStream(bout, true);

        // Send all messages from stderr to the log file
        System.setErr(printstream);

        // Send all messages from stdout to the log file
        System.setOut(printstream);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void run() {
    if (running)
      return; // ensure that only one is running at a time

    running = true;

    redirectStreams();

    try {
      CallbackFTP fTP = new CallbackFTP("ftp-host.example", "FTP_USER", "FTP_PASSWORD");
      
      fTP.connect();

    } catch (Throwable t) {
      t.printStackTrace();
    }

    // Reached even after a failure, because the catch swallows any Throwable, so running is always
    // cleared.
    running = false;
  }

  public String getDescription() {
    return "Used to perform an FTP command";
  }

}
