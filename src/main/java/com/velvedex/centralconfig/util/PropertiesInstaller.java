/*
 * Installs the bundled properties archive into the user's data directory when the version stored
 * there does not equal productVersion. checkAndInstall reads the stored "installedVersion"
 * attribute and creates the root and user directories if needed. It then returns, installs at
 * once, asks the user through promptAndInstall, or backs up and installs when the stored value
 * cannot be parsed. installBaseConfigurationFiles copies properties.jar from this class's package
 * into the user root and restores its contents there with overwrite on. It ends the JVM on any
 * failure.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.filters.FileTypeFilter;
import com.velvedex.centralconfig.swing.WorkingDialog;
import com.velvedex.centralconfig.ui.StartupScreen;
import com.velvedex.common.repository.JarFileRepositoryArchiver;
import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PropertiesInstaller
{
  /**
   * Properties file in which the installed version is read under the key "installedVersion".
   */
  static final String keyFile = "components.properties";

  /**
   * Version the installed files must match: an equal stored value skips installation, a lower one
   * installs without asking, and a higher one prompts.
   */
  static final int productVersion = 10000;

  PropertiesInstaller installer = null;

  /**
   * Copies the .properties files under the user root into its "backup" subdirectory, showing
   * progress in a dialog. An exception is only printed, so callers go on to install whether or not
   * the backup worked.
   */
  void doBackup ()
  {
    WorkingDialog dia = new WorkingDialog (null, "Startup", "Backing up existing data", "Please wait", 0, 100);

    try
    {
      Lib.log (Lib.INFORMATION, "Backing up files");
      dia.setProgress (1);
      // The backup directory has to exist before backupDirectory writes into it.
      Lib.ensureDirExists (Lib.getUserRoot () + "backup");
      Lib.backupDirectory (Lib.getUserRoot (), Lib.getUserRoot () + "backup", new FileTypeFilter (".properties"), true, dia);
      Lib.log (Lib.INFORMATION, "Back up complete");
      ShowDialog.showMessage (null, "Task Complete", "Back up complete");
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  public void checkAndInstall ()
  {
    if (installer == null)
      installer = new PropertiesInstaller ();

    String savedInstInfo;

    try
    {
      // A missing attribute yields "0", which is below productVersion and so leads to an install
      // without asking.
      savedInstInfo = Lib.getUserAttributeString (keyFile, "installedVersion", "0");
    }
    catch (Exception ex)
    {
      // If the lookup throws, a fallback string is used so the version check below still runs.
      savedInstInfo = "00";
    }

    // The root directory and then the user root are created if absent; mkdir creates only the last
    // path element.
    File d = new File (Lib.getRootDir ());

    if (!d.exists ())
      d.mkdir ();

    File d2 = new File (Lib.getUserRoot ());

    if (!d2.exists ())
      d2.mkdir ();

    if (savedInstInfo != null)
    {
      try
      {
        // Worked cases: "10000" returns at once, "9500" installs without asking, and "12000"
        // reports the mismatch and asks first.
        if (Lib.stringToInt (savedInstInfo) == productVersion)
          return;
        else if (Lib.stringToInt (savedInstInfo) < productVersion)
        {
          installBaseConfigurationFiles ();

          return;
        }
        else
          promptAndInstall ("E109", savedInstInfo);
      }
      catch (NumberFormatException nfe)
      {
        // Backup user configuration files first

        doBackup ();
        // A stored value that stringToInt rejects leads to a backup without asking, followed by a
        // full install.
        installBaseConfigurationFiles ();
      }
    }
    else
      installBaseConfigurationFiles ();
  }

  /**
   * Copies properties.jar from the package of this class into the user root and unpacks it there
   * over the existing files. Any exception in the copy or restore prints the trace and ends the
   * JVM, so a normal return means the restore completed.
   */
  public void installBaseConfigurationFiles ()
  {
    try
    {
      URLConnection urlConnection = null;

      // getResource resolves the name against this class's package and returns null if the jar is
      // absent. openConnection then throws, which leads to the missing-resources dialog below.
      URL u = getClass ().getResource ("properties.jar");

      try
      {
        urlConnection = u.openConnection ();
      }
      catch (Exception uex)
      {
        // The startup screen is hidden while the error is shown, then made visible again before
        // terminate is called.
        StartupScreen.setStartupScreenVisible (false, 0);

        ShowDialog.showError (null, "Startup", "Missing resources :" + "properties.jar");

        StartupScreen.setStartupScreenVisible (true, 0);
        StartupScreen.terminate ("Missing resources");
      }

      String archiveFile = Lib.getUserRoot () + "properties.jar";

      File d3 = new File (Lib.getUserRoot ());
      d3.mkdir ();

      try
      {
        Thread.yield ();
        Thread.sleep (1000);
      }
      catch (InterruptedException ie2)
      {
      }

      File saveFile = new File (archiveFile);

      // The content length sizes the progress dialog; it is -1 when the connection cannot report a
      // length.
      WorkingDialog arcDialog = new WorkingDialog (null, "Startup", "Unpacking files", "Please wait", 0, urlConnection.getContentLength ());

      arcDialog.setMaximum (urlConnection.getContentLength ());
      arcDialog.setMillisToPopup (0);

      // copyFile writes the archive to archiveFile with progress shown in arcDialog. The stream
      // loop below then writes the connection's bytes to the same path again, replacing that file.
      Lib.copyFile (u, archiveFile, 2048, arcDialog);

      InputStream is = urlConnection.getInputStream ();
      FileOutputStream os = new FileOutputStream (saveFile);

      byte [] buff = new byte [2048];
      int bytesRead;

      // read returns -1 only at end of stream, and each chunk of up to 2048 bytes is written as it
      // is read.
      while ((bytesRead = is.read (buff)) >= 0)
        os.write (buff, 0, bytesRead);

      is.close ();
      os.close ();

      WorkingDialog fwd = new WorkingDialog (null, "Startup", "Installing files", "Please wait", 0, 100);
      // The archiver reports progress in its own dialog. initialize runs after the archive path,
      // restore path and overwrite flag are set, and updating is switched on just before restore.
      JarFileRepositoryArchiver ssfra = new JarFileRepositoryArchiver (fwd);

      ssfra.setArchiveFilePath (archiveFile);
      ssfra.setRestorationDirectoryPath (Lib.getUserRoot ());
      // Overwrite lets restored files replace those already in the user root, which is why a
      // backup may be taken first.
      ssfra.setOverwrite (true);
      ssfra.initialize ();
      ssfra.setUpdating (true);
      ssfra.restore ();

      // Only the copied jar is removed when the JVM exits; the restored files stay.
      saveFile.deleteOnExit ();
    }
    catch (Exception ie)
    {
      ie.printStackTrace ();
      System.out.println (" Installation failed ");

      // Any failure ends the process with status 7177 instead of returning to checkAndInstall.
      System.exit (7177);
    }

    // This one-second pause follows every successful install; an interrupt only cuts it short.
    try
    {
      Thread.yield ();
      Thread.sleep (1000);
    }
    catch (InterruptedException ie)
    {
    }
  }

  /**
   * Reports the installed and required versions, then asks whether to install. Both questions pass
   * true as their default, so if the user has hidden either one through its checkbox, askYesNo
   * answers yes without showing it and the backup or install goes ahead. Declining the install
   * shows a warning that can itself be hidden.
   */
  void promptAndInstall (String location, String version)
  {
    ShowDialog.showError (null, "Version Compatability",
                          "The system has detected a difference in the versions of properties\n"
                          + "on this machine "
                          + location
                          + "\n\nInstalled: "
                          + version
                          + "  Required: "
                          + productVersion
                          + "\n");

    if (ShowDialog.askYesNo (null, "Integrity Check",
                             "Install the correct properties files onto your system now ? \n",
                             true))
    {
      if (ShowDialog.askYesNo (null, "Confirmation required", "Backup the existing files before installing ? \n", true))
        doBackup ();

      installBaseConfigurationFiles ();
    }
    else
      ShowDialog.showWarning (null, "Integrity Check Failed",
                               "You have elected not to install the properties files for this runtime.\n"
                              + "Be advised that as a consequence, the system may not function as designed.\n\n"
                              + "If this is the case - then please install the latest properties files.\n",
                              false);
  }

  /**
   * Runs the version check and any needed install directly.
   */
  public static void main (String [] argc)
  {
    PropertiesInstaller cc = new PropertiesInstaller ();

    cc.checkAndInstall ();
  }
}
