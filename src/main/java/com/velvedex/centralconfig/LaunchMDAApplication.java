/*
 * Starts the configuration tool. main takes the nchome and omnihome directories from the command
 * line or from system properties, loads the remaining options through the _parammap table, checks
 * the license and initialises ConfigurationContext. When data.centralised is false, it runs an
 * embedded CentralRepository: it checks directory permissions, carries out any pending repository
 * reset, starts the repository, logs on, shows the main window and can log into a server named by
 * -server. Otherwise it hands control to the login/connections action. A failed repository start
 * records a restart flag under the DEL_DB_LOCK name, and checkStartup looks for a file of that
 * name in the user root. Startup ends by running and registering a Scheduler.
 */
package com.velvedex.centralconfig;

import com.velvedex.centralconfig.actions.DoImportConnections;
import com.velvedex.centralconfig.actions.SeeCurrentConfiguration;
import com.velvedex.centralconfig.actions.ShowLoginOrConnections;
import com.velvedex.centralconfig.services.Scheduler;
import com.velvedex.centralconfig.swing.MainUIPanel;
import com.velvedex.centralconfig.ui.StartupScreen;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.Repository;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

import javax.swing.UIManager;

public class LaunchMDAApplication extends LaunchApplication {
	/**
	 * Used as a file name inside the user root, where checkStartup tests for the reset marker, and
	 * as the attribute set name for the restart flags in logFailureToInitialise.
	 */
	static String DEL_DB_LOCK = "__reset_db_files";
	/**
	 * Each row holds an option name, a one-letter type code, the system property it fills, a
	 * default value, help text and two further columns. Other code here depends on some rows:
	 * "server", "user" and "password" fill the properties read by checkForOSLogin. "central" fills
	 * data.centralised, which chooses the startup branch. The logdir default "OMNIHOME/log" is the
	 * literal that main later replaces with the real omnihome path.
	 */
	static String[][] _parammap = {
		{ "jdbctimeout", "i", "nco_jdbc.timeout", "600", "\tJDBC Timeout", null, null },
		{ "advanced", "f", "advanced", null, "\tReserved", null, null },
		{ "license", "s", "license", "27000@localhost", "\tServer definition for the license server", null, null },
		{ "licretries", "i", "license.retries", "3", "\tNumber of times the client will attempt to get a license", null, null },
		{ "messagelevel", "s", "messagelevel", "ERROR", "\tMessage log level, values FATAL:ERROR:WARN:INFO:DEBUG", null, null },
		{ "server", "s", "server", null, "\tObjectServer", null, null },
		{ "user", "s", "username", null, "\tLogon user name", null, null },
		{ "password", "s", "user.password", null, "\tLogon user password", null, null },
		{ "policyfile", "s", "java.security.policy", null, "\tPath to java security policy file", null, null },
		{ "propsfile", "s", "propsfile", null, "\tPath to properties file", null, null },
		{ "version", "f", "version", null, "\tDisplay version information", null, null },
		{ "help", "f", "help", null, "\tDisplay this help information", null, null },
		{ "logfile", "s", "log.file.name", "nco_config_system.log", "\tName of the system log file", null, null },
		{ "logdir", "s", "log.directory.name", "OMNIHOME/log", "\tName of the directory in which log files are written",
		null, null },
		{ "auditfile", "s", "audit.file.name", "nco_config_audit.log", "\tName of the audit log file", null, null },
		{ "logfilesize", "i", "log.file.max.size", "10000", "\tMaximum size of the system log file", null, null },
		{ "logfilecount", "i", "log.file.max.count", "4", "\tMaximum number of system log files", null, null },
		{ "auditfilesize", "i", "audit.file.max.size", "10000", "\tMaximum size of the audit log file", null, null },
		{ "auditfilecount", "i", "audit.file.max.count", "4", "\tMaximum number of audit log files", null, null },
		{ "auditlogactive", "i", "audit.active", "1", "\tControls audit logging, values = 1:YES 0:NO", null, null },
		{ "logtoconsole", "i", "log.console.active", "1", "\tControls logging to the console, values = 1:YES 0:NO", null, null },
		{ "createconversion", "i", "system.create.conversion", null, "\tAutomatically create a conversion for users 0:NO 1:YES (default:1)",
		null, null },
		{ "conversiontype", "s", "system.conversion.type", null,
		"\tCreate a conversion between OwnerUID and fullname:username (default: fullname)", null, null },
		{ "central", "f", "data.centralised", null, "\tUse Repository for connetion details", "advanced", null },
	};

	/**
	 * Runs in main before the license check. The local mode set here is overwritten later in main
	 * from data.centralised.
	 */
	protected void installPropertiesIntoApplication() {
		Lib.ENTERPRISE_MODE = true;
		ConfigurationContext.setLocalMode(false);
	}

	private static final String DATE_STAMP_PROPERTY = "date.stamp.connections.file";

	/**
	 * Compares the modification time of the connections file under nc.home with the stamp stored
	 * in the embedded repository lcr. It asks before importing, and it saves the new stamp only
	 * after an accepted import. A declined import therefore leaves the stamp alone, so the
	 * question comes back at the next start. lcr must already be created, which holds only on
	 * main's embedded branch.
	 */
	void checkTheNeedToReImport() {
		String nc_home = System.getProperty("nc.home");
		String sql_full_path = "";
		String file = (OpSys.isWindows()) ? "\\ini\\sql.ini" : "/etc/omni.dat";
		sql_full_path = nc_home + file;

		File dif = new File(sql_full_path);

		if (!dif.exists()) {
			return;
		}

		long last = dif.lastModified();
		long stamp = 0;

		try {
			// A missing, blank or unparseable stamp all become 0, which means "never imported".
			// For example, a stored "5000" and a file time of 6000 differ, so the user is asked
			// again.
			String temp = lcr.getLookupString(DATE_STAMP_PROPERTY);
			if ((temp == null) || (temp.length() == 0)) {
				stamp = 0;
			} else {
				stamp = Long.parseLong(temp);
			}
		} catch (Exception ex) {
			stamp = 0;
		}

		// A stamp of 0 forces the question even when the file time is also 0. A stamp that is
		// non-zero and different switches the wording from a first import to a change notice.
		if (((last != stamp)) || (stamp == 0)) {

			String message = "Import connection details from\n" + sql_full_path + " ?";
			String title = "Configuration Import";
			if (stamp != 0) {
				title = "Configuration Change";
				message = sql_full_path + " has changed" + "\n\nDo you wish to re-import the connection details?";
			}
			boolean imp_data = ShowDialog.askYesNo(null, title, message);
			if (imp_data) {
				new DoImportConnections().actionPerformed(null);
				lcr.putLookup(DATE_STAMP_PROPERTY, Long.toString(last));
			}
		}
	}

	/**
	 * Never returns: a yes answer goes to logFailureToInitialise, which always exits, and a no
	 * answer exits directly with -1. The startup screen is hidden first so that the dialogs are
	 * not covered.
	 */
	void handleRepositoryFailure() {
		StartupScreen.setStartupScreenVisible(false, 0);
		ShowDialog.showWarning(null, "Startup Failure", PROBABLE_CORRUPTION_ERROR);
		if (ShowDialog.askYesNo(null, "Error Recovery", "Do you want the application to delete the existing local data repository and re-initialze it on restart?")) {
			logFailureToInitialise();
		} else {
			ShowDialog.showWarning(null, "System Halted", "You elected not to re-initialize the data repository nco_config will now terminate. Please rectify the error before restarting the application.");
			System.exit(-1);
		}
	}

	/*
	 * Deletes the local repository files when a reset has been requested
	 */
	void checkStartup() {
		// Stays true when no reset marker exists, so a normal start falls through without a
		// dialog. Each of the three deletes below can clear it, either because delete returned
		// false or because it threw.
		boolean ok = true;

		if (Lib.fileExists(Lib.getUserRoot() + DEL_DB_LOCK)) {
			StartupScreen.setMessage("Re-installing the local data repository");
			// The three files share the base name data_rep under the root directory and differ
			// only in extension. Each is deleted only if it exists, so a partially removed set
			// still counts as success.
			String rbase = Lib.getRootDir() + "data_rep";
			File checkExists = new File(rbase + ".data");
			File checkExists1 = new File(rbase + ".properties");
			File checkExists2 = new File(rbase + ".script");

			try {
				if (checkExists.exists()) {
					if (!checkExists.delete()) ok = false;
				}
			} catch (Exception ex) {
				ok = false;
				ex.printStackTrace();
			}
			try {
				if (checkExists1.exists()) {
					if (!checkExists1.delete()) ok = false;
				}
			} catch (Exception ex) {
				ok = false;
				ex.printStackTrace();
			}
			try {
				if (checkExists2.exists()) {
					if (!checkExists2.delete()) ok = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ok = false;
			}

			// The marker is removed only when every delete succeeded. Otherwise the reset is attempted
			// again at the next start.
			if (ok) {
				File fok = new File(Lib.getUserRoot() + DEL_DB_LOCK);
				fok.delete();
				ShowDialog.showMessage(null, "System Recovery", "The system has re-installed the local repository.");
			}
		}

		// Reached with ok false only after a failed reset. The application exits instead of
		// starting on a half-deleted repository.
		if (!ok) {
			ShowDialog.showWarning(null, "Startup Failure", PROBABLE_CORRUPTION_ERROR);
			System.exit(-1);
		}
	}

	/**
	 * Shared prefix for the two startup failure texts below. PROBABLE_NFS_ERROR is shown when the
	 * restart flag cannot be read or written, and PROBABLE_CORRUPTION_ERROR is shown for other
	 * failures.
	 */
	String FTI = "The local repository failed to initialise.  Probable causes for this are:\n";
	String PROBABLE_NFS_ERROR = FTI + "\n file permissions or loss of network mounted drive.";
	String PROBABLE_CORRUPTION_ERROR = FTI + "\n Running the application as the wrong user," + "\n Incorrect file permissions," + "\n Corrupt or missing database files," + "\n Loss of network mounted drives.\n\nThe application will now exit.";

	/**
	 * Sets the restart flag so the repository is reset on the next start; if the flag was already set,
	 * the failure is recorded instead.
	 */
	void logFailureToInitialise() {
		// Stays -1 if reading the flag throws. That value then takes the "already set" branch
		// below, the same as a stored non-zero flag.
		int flag = -1;
		try {
			flag = Lib.getUserAttributeInt(DEL_DB_LOCK, "restart.flag", 0);
		} catch (Exception ex) {
			ShowDialog.showWarning(null, "Startup Failure", PROBABLE_NFS_ERROR);
		}

		// A non-zero flag means a reset was already requested and this start still failed. The
		// code records restart.flag.failed, sets the flag to 2 and exits instead of requesting
		// another reset.
		if (flag != 0) {
			Lib.setPersonalAttributeString(DEL_DB_LOCK, "restart.flag.failed", "true");
			Lib.setAttributeString(Lib.getUserRoot() + DEL_DB_LOCK, "restart.flag", Integer.toString(2));
			System.exit(-1);
		} else {
			try {
				// The first failure stores restart.flag 1. If that write fails, the warning is
				// shown and the process exits at once.
				Lib.setPersonalAttributeString(DEL_DB_LOCK, "restart.flag", Integer.toString(1));
			} catch (Exception ex) {
				ShowDialog.showWarning(null, "Startup Failure", PROBABLE_NFS_ERROR);
				System.exit(-1);
			}
		}

		// Every path through this method ends the process with -1.
		System.exit(-1);
	}


	/**
	 * Exits with status 1 when omnihome is missing or is not a readable directory, so main can use
	 * the value without further checks.
	 */
	static void checkOMNIHOME(String omnihome) {
		if(omnihome == null) {
			ShowDialog.showError(null, "Missing argument", "Please specify the location of omnihome\nUse the -omnihome <omnihome> commandline option");
			System.exit(1);
		}
		if(!Lib.doesDirExist(omnihome)) {
			ShowDialog.showError(null, "Invalid value for omnihome", "The directory " + omnihome + " specified by omnihome could not be read.\nCheck that the directory exists and that you have read access to it.");
			System.exit(1);
		}
	}

	/**
	 * Builds and shows the main window once the repository session is registered: from main's
	 * embedded branch with its app, and from LoginDialog after a central login with null (no
	 * local repository holds the import stamp).
	 */
	public static void showMainWindow(LaunchMDAApplication app) {
		// The panel is installed and registered in ConfigurationContext before it is added to the
		// frame. The frame is then packed and its bars installed before the navigation tree is
		// refreshed.
		MainUIPanel dfd = new MainUIPanel();
		dfd.install();
		ConfigurationContext.setMainPanel(dfd);

		ConfigurationContext.getApplicationFrame().getContentPane().add(ConfigurationContext.getMainPanel(), BorderLayout.CENTER);

		m_mainFrame.setHeaderVisible(false);
		m_mainFrame.pack();
		m_mainFrame.install();
		m_mainFrame.installBars();

		ConfigurationContext.getMainPanel().revalidate();

		// The import check runs before updateNavTree, so connections imported here are already
		// present when the tree is built.
		if (app != null)
			app.checkTheNeedToReImport();

		ConfigurationContext.getMainPanel().updateNavTree();

		ConfigurationContext.reshowReports();

		ConfigurationContext.getApplicationFrame().show();

		ConfigurationContext.getFrameSupport().positionFrameOnScreen(m_mainFrame);
	}

	/**
	 * Same checks as checkOMNIHOME for the nchome directory, with exit status 1 on failure.
	 */
	static void checkNCHOME(String nchome) {
		if(nchome == null) {
			ShowDialog.showError(null, "Missing argument", "Please specify the location of nchome\nUse the -nchome <nchome> commandline option");
			System.exit(1);
		}
		if(!Lib.doesDirExist(nchome)) {
			ShowDialog.showError(null, "Invalid value for nchome", "The directory " + nchome + " specified by nchome could not be read.\nCheck that the directory exists and that you have read access to it.");
			System.exit(1);
		}
	}

	/**
	 * Session repository used by checkForOSLogin. On the embedded branch it is set to lcr just
	 * before logon.
	 */
	private static RemoteCentralRepository rcr = null;
	/**
	 * Embedded repository created in main's non-centralised branch. It also stores the connections
	 * file time stamp.
	 */
	private static CentralRepository lcr = null;

	/**
	 * Does nothing unless the "server" property is set. A server matching by name is cloned before
	 * the -user and -password credentials are set on it, so the array returned by rcr is left
	 * unchanged.
	 */
	void checkForOSLogin() throws RemoteException {
		String user = System.getProperty("username");
		String password = System.getProperty("user.password");
		String os = System.getProperty("server");

		if (os != null) {
			SeeCurrentConfiguration current = new SeeCurrentConfiguration();

			OS[] oSs = rcr.getOSs();
			BasicOS br = null;
			boolean done = false;
			if (oSs != null && oSs.length > 0) {

				for (int i = 0; i < oSs.length; i++) {
					br = (BasicOS) ((BasicOS) oSs[i]).clone();
					if (br.getName().equals(os)) {
						br.setLoginPassword(password);
						br.setLoginUserName(user);
						current.doOS(br);
						done = true;
						break;
					}
				}
				// With no match, the first defined server is used as returned, without the
				// command-line credentials.
				if (!done) {
					current.doOS(oSs[0]);
				}

				return;
			} else {
				ConfigurationContext.getLogger().logSystem(Logger.WARN, "LaunchMDAApplication.main", "Trying to log into ObjectServer " + os + " but no servers are defined in the repository");
				ShowDialog.showMessage(null, "System Login", "Please import your connection details before trying to log in using -server -user -password");
			}
		}
	}

	private static final String TEST_TEXT = "Test permissions file.  This file can be deleted.";

	/**
	 * Checks file permissions in the user home and log directories.
	 */
	private static void checkPermissions() {
		try {
			String root = System.getProperty("user.home");
			String lgdir = System.getProperty("log.directory.name");

			checkDirPermissions(root);
			checkDirPermissions(lgdir);
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem("LaunchMDAApplication.checkPermissions", ex);
		}
	}

	/**
	 * Tests permissions by creating the directory if needed, then writing, reading back and
	 * deleting a temporary file. Any IOException in these steps shows an error, removes the
	 * temporary file if it was created, and exits with 1.
	 */
	private static void checkDirPermissions(String dir) {
		if (dir == null) {
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "LaunchMDAApplication.checkDirPermissions", "Null directory supplied.");
			return;
		}

		FileWriter out = null;
		File h = null;
		File rootFile;
		try {
			rootFile = new File(dir);
			rootFile.mkdirs();
			h = File.createTempFile("checkPermissions_", "", rootFile);
			out = new FileWriter(h);

			// Read file
			FileReader fr = new FileReader(h);
			out.write(TEST_TEXT);
			out.close();
			fr.read();
			fr.close();
			h.delete();
		} catch (IOException iioe) {
			// Failure has occurred
			ConfigurationContext.getLogger().logSystem(Logger.FATAL, "LaunchMDAApplication.checkDirPermissions", dir, "This application does not have permission to create, update, read and delete files in the directory.");
			ShowDialog.showError(null, "File Permission Error", "This application does not have permission to create, update, read and delete files in the directory:" + "\n\n" + dir + "\n\n" + "This can happen if the application is run by a user without the necessary permissions.");
			if (h != null) {
				try {
					h.delete();
				} catch (Exception ex) { // ignore
				}
			}
			System.exit(1);
		}
	}

	public static void main(String[] args) {
		LaunchMDAApplication app = null;
		String omni_home = null;
		try {
			String nchome = null;
			int i;
			// The loop stops one short of the end, so a trailing -nchome without a value is
			// ignored. For {"-nchome","/opt/nc"}, i=0 matches and nchome becomes "/opt/nc". For
			// {"-nchome"} the loop never runs and the nc.home property is used instead.
			for(i = 0; i < (args.length - 1); i++) {
				if(args[i].compareToIgnoreCase("-nchome") == 0) {
					nchome = args[i+1];
					break;
				}
			}
			if(nchome == null) {
				nchome = System.getProperty("nc.home");
			}
			checkNCHOME(nchome);
			// Written back as a property because checkTheNeedToReImport later reads nc.home to
			// find the connections file.
			System.setProperty("nc.home", nchome);

			omni_home = null;
			// Same parsing as for -nchome: the match ignores case, the first match wins, and the
			// value must follow the flag.
			for(i = 0; i < (args.length - 1); i++) {
			   if (args[i].compareToIgnoreCase("-omnihome") == 0) {
					omni_home = args[i+1];
					break;
			   }
			}
			if(omni_home == null) {
				omni_home = System.getProperty("omni.home");
			}
			checkOMNIHOME(omni_home);
			System.setProperty("omni.home", omni_home);

			Lib.initialize();
			app = new LaunchMDAApplication();
			app.jPropsUser = new JPropsUser();
			// The default properties file is omni_home/etc/<runtime name><extension>.
			// installproperties(args) below is called after the parameter table is set.
			app.jPropsUser.setDefaultPropsFile(omni_home + Lib.FS + "etc" + Lib.FS + LaunchApplication.productRunTimeName + LaunchApplication.propertiesFileExtention);

			app.jPropsUser.setProductID(OEM.getProductId());
			app.jPropsUser.setProductRuntimeID(LaunchApplication.productRunTimeName);
			app.jPropsUser.setProductVersion(OEM.getProductVersion());
			app.jPropsUser.setParammap(_parammap);

			app.jPropsUser.installproperties(args);
			app.jPropsUser.setReferenceProperties(System.getProperties());

			app.setGfx();

			// An unchanged default is resolved against omnihome: with omni_home "/opt/omni" it
			// becomes "/opt/omni/log". Only a directory given explicitly is created here.
			if (System.getProperty("log.directory.name").equals("OMNIHOME/log"))
				System.setProperty("log.directory.name", omni_home + Lib.FS + "log");
			else {
				Lib.ensureDirExists(System.getProperty("log.directory.name"));
			}

			app.installPropertiesIntoApplication();

			if (!ConfigurationContext.isAdministratorLicensed()) {
				app.licenseAbort("Failed to obtain license.");
			}
			String php = "administrator";

			ConfigurationContext.initialize();

			try {
				if (museLnF) {
					UIManager.getDefaults().put("PanelUI", "com.velvedex.swing.plaf.basic.JmShaddedPanelUI");
				}
			} catch (Exception se) {
			}

			if (!ConfigurationContext.initialized) {
				System.out.println("Failed to initialise core.");
				System.exit(1);
			}

			StartupScreen.setStartupScreenVisible(true, app.getMode());
			frameIcon = IconLib.getImageIcon("resources/event.gif");

			StartupScreen.setMessage("Core initialization");

			if (ConfigurationContext.isInitialized()) {

				StartupScreen.setMessage("Interface initialization");

				ConfigurationContext.setSecureMode(true);
				ConfigurationContext.setArgc(args);

				boolean use_repository = false;

				// Defaults to "false", so only a value that Lib.isTrue accepts selects the
				// login/connections branch.
				String central_repository = System.getProperty("data.centralised", "false");
				if (central_repository == null) {
					use_repository = false;
				}
				else {
					if (Lib.isTrue(central_repository))
						use_repository = true;
				}

				StartupScreen.setStartupScreenVisible(true, 0);

				// Set from use_repository before branching. The centralised branch sets it to
				// false again at its start.
				ConfigurationContext.setLocalMode(use_repository);

				if (!use_repository) {

					System.getProperties().put("repository.not.engaged", "no");

					String our = omni_home;
					our = (OpSys.isWindows())?our.replaceFirst(":", "_"):our;

					// The embedded repository root is the user root. It is created before the
					// permission check and the reset check run against it.
					System.setProperty("repository.root", Lib.getUserRoot());
						
					Lib.ensureDirExists(System.getProperty("repository.root"));

					checkPermissions();
					// Must run before lcr is created, so that the marker-driven deletion happens
					// while no repository has the files open.
					app.checkStartup();

					StartupScreen.setMessage("Initialising data repository");

					lcr = new com.velvedex.common.repository.CentralRepository();
					lcr.main(args);

					// Any state other than OKAY is treated as a failed start, and
					// handleRepositoryFailure never returns.
					if (lcr.getState() != Repository.OKAY) {
						app.handleRepositoryFailure();
					}

					StartupScreen.setStartupScreenVisible(false, 0);

					ConfigurationContext.setCurrentRemoteCentralRepository(rcr);

					ConfigurationContext.installLoggerClient();

					ConfigurationContext.getLogger().logSystem(Logger.INFO, "LaunchApplication._main", "Started");

					// Logon packet that names the embedded repository, this host and the user
					// root. doLogon turns it into the client session that is registered below.
					EncryptedPacket packet = EncryptedPacket.generate("repository://CentralRepository", "Embedded", Lib.getHostName(), "", "no proxyHost", "no proxyPort", Lib.getUserRoot(), "", "description", null);

					// rcr is only assigned here, so on this path it still holds null. It is
					// pointed at lcr and registered again before logon. A logon failure exits with
					// -1.
					try {
						if (rcr == null) {
							if (lcr != null) {
								rcr = lcr;
								ConfigurationContext.setCurrentRemoteCentralRepository(rcr);
							}
						}
						ConfigurationContext.registerCurrentClientSession(((CentralRepository) rcr).doLogon(packet));
					} catch (Exception ex) {
						ex.printStackTrace();
						System.exit(-1);
					}

					showMainWindow(app);

					// Runs after the main window exists, because doOS acts on the repository
					// server chosen from the -server option.
					app.checkForOSLogin();

				} else {
					ConfigurationContext.setLocalMode(false);
					Lib.ensureDirExists(Lib.getUserRoot());
					new ShowLoginOrConnections().actionPerformed(null);
				}
			} else {
				ConfigurationContext.abort();
				StartupScreen.terminate("Reason Core Failure");
				return;
			}
			// run is called directly on this thread, and only then is the scheduler offered to the
			// service loader. If the loader rejects it, the context is aborted and startup
			// terminates.
			Scheduler sched = new Scheduler();

			StartupScreen.setStartupScreenVisible(false, app.getMode());

			sched.run();

			if (ConfigurationContext.getServiceLoader().addService(sched)) {
				try {
					ConfigurationContext.displayInformationMessage(0, "Ready");
				} catch (Exception ex) {
					ex.printStackTrace();
					StartupScreen.terminate("Reason Scheduler");
				}
				// An RMI security manager is installed only after the scheduler is accepted, and
				// only if no security manager is already present.
				if (System.getSecurityManager() == null) {
					System.setSecurityManager(new java.rmi.RMISecurityManager());
				}
			} else {
				ConfigurationContext.abort();
				StartupScreen.terminate("Reason Scheduler Failure");
				return;
			}
		} catch (OutOfMemoryError e) {
			Runtime rt = Runtime.getRuntime();
			System.out.println("Free memory : " + rt.freeMemory());
			System.exit(-1);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				ConfigurationContext.abort();
				StartupScreen.terminate("Reason " + ex.getMessage());
			} catch (Exception ex2) {
				Lib.showEnvironment();
				ex2.printStackTrace();
			}
		}
	}
}
