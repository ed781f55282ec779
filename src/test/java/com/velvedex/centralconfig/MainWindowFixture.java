package com.velvedex.centralconfig;

import com.velvedex.centralconfig.services.Scheduler;
import com.velvedex.centralconfig.swing.MainFrame;
import com.velvedex.centralconfig.swing.MainUIPanel;
import com.velvedex.centralconfig.ui.StartupScreen;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the configuration program from just behind its licence
 * check, as LaunchMDAApplication.main does after it (ConfigurationContext,
 * the embedded repository in a temporary home directory, logon, main panel,
 * frame and Scheduler), without installing the security manager.
 * start() runs once per JVM and returns the main frame; stop() closes the
 * windows opened on its desktop.
 */
public class MainWindowFixture
{
  static MainFrame frame = null;
  static File home = null;
  static CentralRepository repository = null;

  public static synchronized MainFrame start() throws Exception
  {
    if (frame != null)
    {
      return frame;
    }

    home = Files.createTempDirectory("centralconfig").toFile();
    File omniHome = new File(home, "omnibus");
    File ncHome = new File(home, "netcool");
    new File(omniHome, "etc").mkdirs();
    new File(omniHome, "log").mkdirs();
    new File(ncHome, "etc").mkdirs();

    System.setProperty("user.home", home.getPath());
    System.setProperty("nc.home", ncHome.getPath());
    System.setProperty("omni.home", omniHome.getPath());

    Lib.initialize();
    LaunchMDAApplication app = new LaunchMDAApplication();
    app.jPropsUser = new JPropsUser();
    app.jPropsUser.setDefaultPropsFile(omniHome + Lib.FS + "etc" + Lib.FS
        + LaunchApplication.productRunTimeName + LaunchApplication.propertiesFileExtention);
    app.jPropsUser.setProductID(OEM.getProductId());
    app.jPropsUser.setProductRuntimeID(LaunchApplication.productRunTimeName);
    app.jPropsUser.setProductVersion(OEM.getProductVersion());
    app.jPropsUser.setParammap(LaunchMDAApplication._parammap);
    app.jPropsUser.installproperties(new String[0]);
    app.jPropsUser.setReferenceProperties(System.getProperties());

    System.setProperty("log.directory.name", omniHome + Lib.FS + "log");
    app.setGfx();
    app.installPropertiesIntoApplication();

    // LaunchMDAApplication.main checks the licence here; the helper starts behind it.

    ConfigurationContext.initialize();
    if (!ConfigurationContext.initialized)
    {
      throw new IllegalStateException("Failed to initialise core.");
    }
    ConfigurationContext.setSecureMode(true);
    ConfigurationContext.setArgc(new String[0]);
    ConfigurationContext.setLocalMode(false);

    System.getProperties().put("repository.not.engaged", "no");
    System.setProperty("repository.root", Lib.getUserRoot());
    Lib.ensureDirExists(System.getProperty("repository.root"));

    repository = new CentralRepository();
    repository.main(new String[0]);
    if (repository.getState() != 1)
    {
      throw new IllegalStateException("The embedded repository did not start.");
    }

    ConfigurationContext.setCurrentRemoteCentralRepository(repository);
    ConfigurationContext.installLoggerClient();

    EncryptedPacket packet = EncryptedPacket.generate("repository://CentralRepository",
        "Embedded", Lib.getHostName(), "", "no proxyHost", "no proxyPort",
        Lib.getUserRoot(), "", "description", null);
    ConfigurationContext.registerCurrentClientSession(repository.doLogon(packet));

    MainUIPanel panel = new MainUIPanel();
    panel.install();
    ConfigurationContext.setMainPanel(panel);

    frame = LaunchApplication.m_mainFrame;
    frame.getContentPane().add(panel, BorderLayout.CENTER);
    frame.setHeaderVisible(false);
    frame.pack();
    frame.install();
    frame.installBars();
    panel.revalidate();
    panel.updateNavTree();
    ConfigurationContext.reshowReports();
    frame.show();
    ConfigurationContext.getFrameSupport().positionFrameOnScreen(frame);

    Scheduler sched = new Scheduler();
    StartupScreen.setStartupScreenVisible(false, app.getMode());
    sched.run();
    ConfigurationContext.getServiceLoader().addService(sched);
    ConfigurationContext.displayInformationMessage(0, "Ready");

    return frame;
  }

  /**
   * Closes the windows opened on the desktop; the program itself stays up for
   * the next test of this JVM.
   */
  public static void stop() throws Exception
  {
    if (frame == null)
    {
      return;
    }
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        JInternalFrame[] frames = ConfigurationContext.getActiveDesktop().getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
          frames[i].dispose();
        }
      }
    });
  }
}
