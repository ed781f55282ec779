/*
 * Starts the configuration application, and main hands control straight to LaunchMDAApplication.
 * setGfx builds the main frame on the first screen device and registers it with
 * ConfigurationContext. It then picks a look and feel for the platform, shows the startup screen
 * and, at low display depth, sets two Java2D properties. Failures during startup go through exit,
 * which hands the message to the startup screen. licenseAbort instead shows an error dialog and
 * ends the JVM. The look and feel and the mode are static, so they are shared by every instance.
 */
package com.velvedex.centralconfig;

import com.velvedex.centralconfig.swing.MainFrame;
import com.velvedex.centralconfig.ui.StartupScreen;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.common.repository.util.Lib;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class LaunchApplication {
  static int displayDepth = -1;
  static final int PARAM_NAME = 0;
  static final int PARAM_TYPE = 1;
  static final int PARAM_PROP = 2;
  static final int PARAM_DEFAULT = 3;
  static final int PARAM_HELP = 4;
  static final int PARAM_ADVANCED = 5;
  static final int PARAM_SUBST = 6;

  JPropsUser jPropsUser = null;

  static String productID = "CONFIG";
  static String productVersion = "7.1 ";
  static String productRunTimeName = "nco_config";
  static String configLicenseName = "cro_nco_config";
  static String configRunTimeVersion = "20040331.0";
  static String administratorLicenseName = "cro_nco_administrator";
  static String administratorRunTimeVersion = "20040331.0";
  static String visualPALicenseName = "cro_nco_visualpa";
  static String visualPARunTimeVersion = "20040331.0";

  static String propertiesFileExtention = ".props";
  static boolean museLnF = true;
  private static final String metalLnf = "javax.swing.plaf.metal.MetalLookAndFeel";
  private static final String windowsLnf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  private static final String systemLnf = "system";
  /**
   * Starts at the "system" marker, so the first setLookAndFeel call with a real class name always
   * counts as a change.
   */
  private static String currentLookAndFeel = systemLnf; // default is defined here

  static MainFrame m_mainFrame = null;

  static ImageIcon frameIcon;

  static boolean standAloneMode = true;
  static com.velvedex.common.repository.CentralRepository centralRepository = null;

  public static final String FLEX_FILE_PROPERTY = "license.file";
  public static final String CLIENT_LICENSE_FEATURE = "nco_confpack";
  public static final float LICENSE_VERSION = 1.0F;


  /**
   * Returns the Windows look-and-feel class name when OpSys reports Windows and the Metal class
   * name otherwise.
   */
  static String getLnFClass() {
    String onWindows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    String onOther = "javax.swing.plaf.metal.MetalLookAndFeel";
    return OpSys.isWindows() ? onWindows : onOther;
  }

  /**
   * Loads the class by name, creates it through its no-argument constructor and asks whether it is
   * supported on this platform. Any failure, such as a missing class, a class that is not a
   * LookAndFeel, or a failed instantiation, returns false.
   */
  protected static boolean isAvailableLookAndFeel(String laf) {
    try {
      Class lnfClass = Class.forName(laf);
      LookAndFeel newLAF = (LookAndFeel) lnfClass.newInstance();
      return newLAF.isSupportedLookAndFeel();
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Applies the look and feel only when the name differs from the current one. On Windows, the
   * first call from setGfx replaces "system" with the Windows class and installs it, and repeating
   * the same name afterwards does nothing. Passing "system" selects the platform's native look and
   * feel.
   */
  public static void setLookAndFeel(String newLookAndFeel) {
    if (!currentLookAndFeel.equals(newLookAndFeel)) {
      currentLookAndFeel = newLookAndFeel;
      updateLookAndFeel();
    }
  }

  /**
   * Any exception from UIManager is swallowed, so a class that cannot be loaded or is unsupported
   * leaves the earlier look and feel in place.
   */
  public static void updateLookAndFeel() {
    try {
      if (currentLookAndFeel.equals(systemLnf))
      {
        // use the platform's native look and feel
        UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName()
            );
      }
      else {
        UIManager.setLookAndFeel(currentLookAndFeel);
      }
    }
    catch (Exception e) {
    }
  }

  public void initialiseGraphics() {
    try {
      // Uses index 0 of the screen devices. Without a display this throws HeadlessException, which
      // is logged separately from other failures.
      GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().
          getScreenDevices()[0];
      GraphicsConfiguration conf = gd.getDefaultConfiguration();
      m_mainFrame = new MainFrame(conf);
    }
    catch (java.awt.HeadlessException e) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
                                                 "StartupFailed: (Headless)Display ",
                                                 e.getMessage());
      m_mainFrame = null;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
                                                 "StartupFailed: Display ",
                                                 e.getMessage());
      m_mainFrame = null; // ensure untinitialised frame.
    }

    // unrecoverable error (headless mode or graphics driver issues), abort.
    if (m_mainFrame == null) {
      exit("Possible graphics driver issues.");
    }

    ConfigurationContext.registerApplicationFrame(m_mainFrame);
  }

  /**
   * exit the startup process
   */
  protected void exit(String message) {
    // Logs the message, shows the startup screen for the current mode and passes the message to
    // StartupScreen.terminate. Only if one of these steps throws does it end the JVM with status
    // 1.
    try {
      Lib.log(Lib.WARNING, "StartupFailed: " + message);
      StartupScreen.setStartupScreenVisible(true, this.getMode());
      StartupScreen.terminate(message);
    }
    catch (Exception re) {
      System.exit(1);
    }
  }

  /**
   * exit the Notification configuration.
   */
  protected void licenseAbort(String message) {
    // Aborts the configuration context, shows a modal error dialog with no parent, logs the
    // message and always ends the JVM with status -1.
    ConfigurationContext.abort();
    ShowDialog.showError(null, "Startup Failure",
                         message);
    Lib.log(Lib.WARNING, "StartupFailed: " + message);
    System.exit( -1);
  }

  /**
   * sets up the graphical user interface
   */
  void setGfx() {
    initialiseGraphics();
    setLookAndFeel(getLnFClass());
    StartupScreen.setStartupScreenVisible(true, this.getMode());
    // low (or unknown) display depth: adjust the java2d directdraw and
    // page-mode off screen image properties
    if (displayDepth < 16) {
      System.setProperty("sun.java2d.noddraw", "false");
      System.setProperty("sun.java2d.pmoffscreen", "false");
    }
  }

  public static void main(String args[]) {
    LaunchMDAApplication.main(args);
  }

  /**
   * mode is static with a default of 0, so setMode on any instance changes the value every
   * instance returns. exit passes this value to the startup screen.
   */
  public int getMode() {
    return mode;
  }

  public void setMode(int aMode) {
    com.velvedex.centralconfig.LaunchApplication.mode = aMode;
  }

  private static int mode = 0;

}
