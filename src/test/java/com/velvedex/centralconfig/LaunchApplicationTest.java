/*
 * Checks that starting the program with empty home directories ends at the licence check. The test
 * launches this class's main in a child JVM. That main starts a thread that prints and accepts
 * every option-pane dialog, then hands the arguments to LaunchApplication.main. The parent reads
 * the child's merged output to its end, then looks for the printed failure message and the exit
 * status.
 */
package com.velvedex.centralconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

public class LaunchApplicationTest
{
  /**
   * Run in a child JVM: prints and closes the start-up error dialog, and starts
   * the program as its command line does.
   */
  public static void main(String[] args) throws Exception
  {
    Thread answer = new Thread()
    {
      public void run()
      {
        while (true)
        {
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
            {
              JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
              System.out.println(((JDialog) w).getTitle() + ": " + pane.getMessage());
              // Setting the pane's value closes a dialog built by JOptionPane, so the program's
              // blocked show call returns as if OK were pressed.
              pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
          try { Thread.sleep(200); } catch (InterruptedException e) { return; }
        }
      }
    };
    // Daemon, so this endless poll alone never keeps the child JVM running.
    answer.setDaemon(true);
    answer.start();
    LaunchApplication.main(args);
  }

  @Test
  public void startEndsInTheLicenceRefusal() throws Exception
  {
    File home = Files.createTempDirectory("launch").toFile();
    File omniHome = new File(home, "omnibus");
    File ncHome = new File(home, "netcool");
    omniHome.mkdirs();
    ncHome.mkdirs();

    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // user.home is pointed at the temporary directory, and stderr is merged into stdout so one
    // reader sees every line.
    Process p = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
        LaunchApplicationTest.class.getName(), "-nchome", ncHome.getPath(), "-omnihome", omniHome.getPath())
        .redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
    StringBuilder text = new StringBuilder();
    String line;
    // The loop ends only at end of stream, when the child closes its output, so the waitFor below
    // returns almost at once.
    while ((line = out.readLine()) != null)
      text.append(line).append('\n');

    assertTrue(text.toString(), text.toString().contains("Startup Failure: Failed to obtain license."));
    assertEquals(255, p.waitFor());
  }
}
