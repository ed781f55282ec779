/*
 * Finds and starts the IEHS help server. install() builds paths to the config file and launch
 * script for the current operating system, checks the files, reads mode, port and host from the
 * config, logs and shows any error, and records whether installation passed. run() needs a
 * successful install: in stand-alone mode it starts the server when the lock file is absent and
 * waits for that file to appear, while other modes succeed at once. The file-name fields are
 * static, so the paths from install are shared by every instance and must be set before run or
 * startServer.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

public class IEHSService extends BasicService {

  String host = "";
  String port = "";
  String mode = "";

  static String IEHS_HOST = "IEHSHost";
  static String IEHS_PORT = "IEHSPort";
  static String IEHS_MODE = "IEHSMode";
  static String STAND_ALONE = "0";
  static String CONFIG_FILE = "nco_IEHS.cfg";
  static String UNIX_CONFIG_DIR = "etc";
  static String DOS_CONFIG_DIR = "ini";
  static String IEHS_INSTALLATION = "IEHS is not installed.";
  static String PORT_ARG = "-port ";
  static String LOCK_FILE = ".connection";
  /**
   * Built when the class loads; if the omni.arch.dir property is unset, string concatenation puts
   * "null" at the start of the path.
   */
  static String IEHS_DIR = System.getProperty("omni.arch.dir") + Lib.FS + "nco_IEHS" + Lib.FS;
  static String LOCK_FILE_DIR = IEHS_DIR + "eclipse" + Lib.FS + "workspace" + Lib.FS + ".metadata";
  static String PLUGINS_DIR = IEHS_DIR + "eclipse" + Lib.FS + "plugins";
  static String UNIX_LAUNCH_FILE = "help_start_config";
  static String DOS_LAUNCH_FILE = "help_start_config.vbs";
  static String BIN_DIR = System.getProperty("omni.arch.dir") + Lib.FS + "bin";
  /**
   * Empty until install() fills them; because they are static, the last install on any instance
   * sets them for all instances.
   */
  static String CONFIG_FILE_NAME = "";
  static String LAUNCH_FILE_NAME = "";
  static String LOCK_FILE_NAME = "";

  /**
   * Written by the polling thread in startServer and read by the calling thread once that thread
   * has ended.
   */
  boolean lockFileFound = false;
  boolean localMode = false;

  static String FILE_ERROR_MESSAGE = "Required files not found.";
  static String CONFIGURATION_ERROR_MESSAGE = "Attribute error.";
  static String INVOCATION_ERROR_MESSAGE = "Invocation error.";
  static String TIMEOUT_ERROR_MESSAGE = "Time out error while waiting for IEHS to start.";
  static String GENERIC_REASON = "The help failed to run because of the following error: \n\n";
  static String NL = "\n";

  //Watcher messages.
  String WATCHER_TITLE = "Progress Update";
  String WATCHER_PROMPT = "Starting IEHS ";
  String WAIT_MESSAGE = "Please wait.";

  //Time out waiting for lock file to appear.
  static int TIME_OUT = 60;

  String helpArgs = "";

  public String getServiceName() {
    return "IEHS Service";
  }

  /**
   * Returns null when the checks pass, otherwise FILE_ERROR_MESSAGE followed by the path that was
   * checked.
   */
  String filesExist() {
    if (!fileExists(CONFIG_FILE_NAME)) {
      return (FILE_ERROR_MESSAGE + " " + CONFIG_FILE_NAME);
    } else if (fileExists("\"" + LAUNCH_FILE_NAME + "\"")) {
      return (FILE_ERROR_MESSAGE + " " + LAUNCH_FILE_NAME);
    }
    return null;
  }

  boolean IEHSInstalled() {
    return Lib.doesDirExist(PLUGINS_DIR);
  }

  /**
   * Reads mode, then port, then host from CONFIG_FILE_NAME, stops at the first blank value with an
   * error naming that key, and returns null on success. Mode "0" fixes the host to localhost; any
   * other mode takes the host from the config and falls back to localhost when it is blank.
   * Stand-alone mode also requires the plugins directory to exist.
   */
  String readProperties() {
    //Read mode.
    mode = Lib.getAttributeString(CONFIG_FILE_NAME, IEHS_MODE).trim();

    if (mode == null || mode != null && mode.length() < 1) {
      return (CONFIGURATION_ERROR_MESSAGE + " " + CONFIG_FILE_NAME + " " + IEHS_MODE);
    } else {
      port = Lib.getAttributeString(CONFIG_FILE_NAME, IEHS_PORT).trim();
      if (port == null || port != null && port.length() < 1) {
        return (CONFIGURATION_ERROR_MESSAGE + " " + CONFIG_FILE_NAME + " " + IEHS_PORT);
      } else {
        if (mode.equals(STAND_ALONE)) {
          host = "localhost";
        } else {
          host = Lib.getAttributeString(CONFIG_FILE_NAME, IEHS_HOST).trim();
          if (host == null || host != null && host.trim().length() < 1) {
            //We don't insist on having a host.
            host = "localhost";
          }
        }

        if (isLocalMode() && !IEHSInstalled()) {
          return (GENERIC_REASON + " " + IEHS_INSTALLATION);
        }
      }
    }
    return null;
  }

  public boolean install() {
    String home = System.getProperty("omni.home") + Lib.FS;

    // Windows reads the config from the ini directory and launches the .vbs script; other systems
    // use the etc directory and the plain script.
    if (OpSys.isWindows()) {
      CONFIG_FILE_NAME = home + DOS_CONFIG_DIR + Lib.FS + CONFIG_FILE;
      LAUNCH_FILE_NAME = BIN_DIR + Lib.FS + DOS_LAUNCH_FILE;
    } else {
      CONFIG_FILE_NAME = home + UNIX_CONFIG_DIR + Lib.FS + CONFIG_FILE;
      LAUNCH_FILE_NAME = BIN_DIR + Lib.FS + UNIX_LAUNCH_FILE;
    }

    LOCK_FILE_NAME = LOCK_FILE_DIR + Lib.FS + LOCK_FILE;

    String error = filesExist();

    // Properties are read only when the files check out, so after a file error mode, port and host
    // keep their earlier values.
    if (error == null) {
      error = readProperties();
    }

    if (error != null) {
      ConfigurationContext.getLogger().
          logSystem(Logger.ERROR, "IEHSService.install", CONFIGURATION_ERROR_MESSAGE, NL + error);
      ShowDialog.showError(null, "IEHS Error", CONFIGURATION_ERROR_MESSAGE + NL + "Problems with " + NL + error);
    }

    // Installed only when both checks returned null.
    setInstalled(error == null);

    return isInstalled();
  }

  public boolean isLocalMode() {
    // Until readProperties sets mode it is the empty string, so this returns false.
    return mode.equals(STAND_ALONE);
  }

  public String getHost() {
    return host;
  }

  public String getPort() {
    return port;
  }

  /**
   * The wait runs in a separate thread, but the caller is blocked until that thread ends and
   * checks on it every 500 ms, so one call can take about TIME_OUT seconds. The launch itself runs
   * in a further thread, apart from the polling. The result is whether the lock file was seen.
   */
  boolean startServer() {
    Thread waiter = new Thread() {
      public void run() {
        if (!fileExists(LOCK_FILE_NAME)) {
          //Start using Thread.
          Thread doer = new Thread() {
            public void run() {
              try {
                if (OpSys.isWindows()) {
                  OpSys.openDocument(Lib.ensureDoubleQuoted(LAUNCH_FILE_NAME), PORT_ARG + " " + port, true);
                } else {
                  // With port 8080 the argument string is "-port  8080", with two spaces, because
                  // PORT_ARG already ends in one.
                  OpSys.openDocument(LAUNCH_FILE_NAME, PORT_ARG + " " + port, true);
                }
              } catch (Exception e) {
                // A launch failure is logged and shown, but the waiter keeps polling until the
                // lock file appears or time runs out.
                ConfigurationContext.getLogger().
                    logSystem(Logger.ERROR, "IEHSService.startServer", INVOCATION_ERROR_MESSAGE, e.getMessage());
                ShowDialog.showError(null, "IEHS Error", GENERIC_REASON + NL + e.getMessage());
              }
            }
          };

          doer.start();
        }
        //Poll for the lock file until it appears or the time out is reached.
        for (int i = 0; i < TIME_OUT & !lockFileFound; i++) {
          try {
            lockFileFound = fileExists(LOCK_FILE_NAME);
            if (!lockFileFound) {
              Thread.yield();
              sleep(1000);
            }
          } catch (InterruptedException e) {}
        }
      }
    };

    waiter.start();

    while (waiter.isAlive()) {
      Thread.yield();
      try {
        Thread.sleep(500);
      } catch (InterruptedException ex) {}
    }

    return lockFileFound;
  }

  public static boolean fileExists(String fileName) {
    return Lib.fileExists(fileName);
  }

  /**
   * Returns true when the service is installed and the mode isn't stand-alone, the lock file
   * already exists, or startServer saw it appear. It turns the service on first and turns it off
   * again only on a start time-out.
   */
  public boolean run() {
    boolean result = false;

    if (isInstalled()) {

      setOn();

      if (isLocalMode()) {
        if (!fileExists(LOCK_FILE_NAME)) {
          if (!startServer()) {
            setOff();
            result = false;
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "IEHSService.callHelp.run", INVOCATION_ERROR_MESSAGE, TIMEOUT_ERROR_MESSAGE);
            ShowDialog.showError(null, "IEHS Error", GENERIC_REASON + NL + TIMEOUT_ERROR_MESSAGE);
          } else {
            result = true;
            ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "IEHSService.callHelp.run", "IEHS ", "started");
          }
        } else {
          result = true;
        }

      } else {
        result = true;
      }

    }
    return result;
  }
}
