/*
 * Runs as a task that starts a Java process from its data, joining java -cp, the JAR_FILENAME
 * value and the INSTALL_SHIELD_ARGS value with spaces. It uses the same static running guard and
 * optional redirection of stdout and stderr to a temp log file as DoFTP, and it reports failures
 * only by printing them.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class DoJarInstallation extends BasicTask {

  static boolean IO_REDIRECTED = false;
  static boolean running       = false;

  public DoJarInstallation(Structure data) {
    super(data);
  }

  private static void redirectStreams() {
    if (IO_REDIRECTED) {
      try {
        File file = new File("installation.log");

        file = File.createTempFile("nco_rca_", ".installlog");

        System.out.println("Logging to :" + file.getAbsolutePath());

        FileOutputStream fout = new FileOutputStream(file);
        BufferedOutputStream bout = new BufferedOutputStream(fout, 2048);
        PrintStream printstream = new PrintStream(bout, true);

        // Send all messages from stderr to the log file
        System.setErr(printstream);

        // Send all messages from stdout to the log file
        System.setOut(printstream);
      }
      catch (Exception e) {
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
      // For example, JAR_FILENAME setup.jar with arguments Main -silent gives java -cp setup.jar
      // Main -silent.
      String executionStatment = "java -cp " + data.getString("JAR_FILENAME")
          + " " + data.getString("INSTALL_SHIELD_ARGS");

      System.out.println("running: " + executionStatment);

      // exec returns once the process is started without waiting for it, so the started message
      // and the clearing of running follow at once while the installer may still be working.
      Runtime.getRuntime().exec(executionStatment);

      System.out.println("Installation started");
    }
    catch (Throwable t) {
      t.printStackTrace();
    }

    running = false;
  }

  public String getDescription() {
    return "Used to perform a java installation";
  }

}
