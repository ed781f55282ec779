/*
 * Runs a command-line IDUC client once: it connects to a fixed object server as root, runs the
 * client, disconnects, and exits with 0 on success or -1 on failure.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.aen.NIducClientExample;
import com.velvedex.swing.JmDesktop;

/**
 * NCO IDUC Example
 */
public class nco_iducjexample {


    /**
     * Read and written only through getDt and setDt; main never uses it.
     */
    static JmDesktop dt = null;
    public nco_iducjexample() {
    }

    public static void main(String[] args) {

        String username = "root";
        String password = "";
        String server = "objserver.example:5100";
        NIducClientExample ice = null;
        boolean success = false;
        int retcode = 0;

        // An exception from connect or clientRun skips the disconnect and also sets exit code -1.
        try {
          ice = new NIducClientExample(username, password, server);

          ice.objectServerConnect();
          success = ice.clientRun();
          if (!success) {
            System.err.println("Error: Failed to run IDUC client. Is the client connected.");
            retcode = -1;
          }
          ice.objectServerDisconnect();

        } catch (Exception e) {
          System.err.println("Catch exception - [" + e.getMessage() + "]");
          retcode = -1;
        }

        System.exit(retcode);

    }

    public static void setDt(JmDesktop dt) {
      nco_iducjexample.dt = dt;
    }

    public static JmDesktop getDt() {
      return dt;
    }
}
