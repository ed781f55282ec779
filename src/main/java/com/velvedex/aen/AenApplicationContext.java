/*
 * Keeps the notifier's shared state in static fields and drives it from static methods:
 * loadProperties reads the settings into APPLICATION_PROPERTIES, the properties dialog edits them
 * and saveProperties writes them back. main builds the tray indicator, logging, hidden owner
 * frames and panels, tries a first sign-in, starts the timers and then parks on the listener's
 * monitor. Sign-in runs from the tray listener methods through signInCore and twiddlyBit to
 * engageIduc, which starts an AenIDUCThread. Sign-out and lost connections come back through
 * forcedSignOut, doDisconnect and stopIDUC. Events enter a shared queue in processEvent and leave
 * it oldest first through processQ, which both the process timer and the pacemaker timer call.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.jms.StdoutLoggerClient;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.MemoryMonitor;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;
import com.velvedex.omnibus.niduc.NIducException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Central context of the notifier. It listens to the tray indicator and gives the other classes shared access to
 * the application properties, the dialogs, the current IDUC client and the message and history managers. A single
 * instance is obtained through getContext().
 */

public class AenApplicationContext
		implements AenIndicatorListener {
	/**
	 * The client picked by the latest sign-in, set by objectServerSQLConnect when it creates a
	 * client and by setCurrentClient; sign-out does not clear it, so tryAndReconnect and stopIDUC
	 * can still read its host, port and credentials afterwards.
	 */
	static AenIDUCClient currentClient = null;
 
	/**
	 * Filled by objectServerSQLConnect under the key host:port:user:password, joined with _SEP_;
	 * clientsMap keeps the AenIDUCClient for that key and connectionMap its JDBC connection, and
	 * objectServerConnect looks the client up again with the same key.
	 */
	static Hashtable connectionMap = new Hashtable();
	static Hashtable clientsMap = new Hashtable();
	/**
	 * Shared event queue whose own monitor guards each add and remove in this class: processEvent
	 * adds at the front and processQ removes from the back, so events are passed on in arrival
	 * order.
	 */
	static LinkedList queue = new LinkedList();
	static final String CW = "(C) Copyright IBM Corp. 1994, 2007";
	public static final String IBM_TIVOLI = "IBM TIVOLI ";

	/**
	 * Prefix of the tray tooltip text built by tryAndReconnect and the one-second status timer,
	 * placed before a newline and the status; also used in the session start log line.
	 */
	static String SMALL_NAME = "Netcool Notifier";

	/**
	 * Fallback build label that main puts into BUILD_ID when the package reports no implementation
	 * version, for example when the classes are not loaded from a jar whose manifest sets one.
	 */
	public static final String INTERNAL_BUILD_ID = "5.12.0(i)";

	/**
	 * Set by main before anything reads it; displayHelp and updateInfoPanel print it after the
	 * version.
	 */
	public static String BUILD_ID = "";

	public static final String VERSION_ID = "7.2";

	static final String APPLICATION_NAME = "e@AEN_CLIENT";

	/**
	 * Loaded once at class initialisation and used as the icon of the frames passed to setFrame,
	 * setMessageFrame and setLowOrderZPlaneFrame, and of the sign-in owner frame.
	 */
	public static final ImageIcon APPIMAGE = IconLib
			.getImageIcon("resources/16x16_tv.gif");

	public static final ImageIcon ABOUTIMAGE = IconLib
			.getImageIcon("resources/AboutBox.jpg");

	public static final String PRODUCT_ID = "Netcool/OMNIbus ";

	public static final String APPLICATION_ID = "Netcool/OMNIbus Accelerated Event Notifier";

	/**
	 * Set by loadProperties from the debug.mode property; when true, properties are dumped,
	 * poller, fail-over and browser launches are traced, exit statistics are written, main starts
	 * the memory monitor and the console is not redirected to a file.
	 */
	static boolean DEBUG = false;

	/**
	 * True when system.keep.alive.mode is "1"; read through isKeepAliveEnabled.
	 */
	static boolean KEEP_ALIVE = false;

	/**
	 * True when system.tray.indicator.mode is "1"; main reads it itself before properties are
	 * loaded so it can pick AenUnixIndicator on Windows, and loadProperties then also applies the
	 * Unix window position keys.
	 */
	static boolean DESKTOP_MODE = false;

	/**
	 * Keeps main's final wait loop going; no method in this class sets it to false.
	 */
	static boolean pluggedIn = true;

	/**
	 * Threshold checked first in _log, so until initialiseMsgLogger reads message.level only
	 * SEVERE records get through; INFO or WARNING lowers it.
	 */
	private static Level LOGGER_LOGGING_LEVEL = Level.SEVERE;

	public static final String SEVERE = "SEVERE";

	public static final String WARNING = "WARNING";

	public static final String INFO = "INFO";

	/**
	 * Log settings are held as strings because they go into APPLICATION_PROPERTIES as values;
	 * initialiseMsgLogger reads size and count back as integers, so with the defaults the handler
	 * rotates over 4 files of up to 10000 bytes each.
	 */
	public static final String LOG_FILE_DEFAULT_MAX_COUNT = "4";

	public static final String LOG_FILE_MAX_SIZE = "log.file.max.size";

	public static final String LOG_FILE_DEFAULT_MAX_SIZE = "10000";

	public static final String LOG_FILE_NAME = "log.file.name";

	public static final String LOG_FILE_DEFAULT_NAME = "nco_aen_system.log";

	public static final String LOG_FILE_MAX_COUNT = "log.file.max.count";

	public static final String LOG_DIRECTORY_NAME = "log.directory.name";

	public static final String MESSAGE_LEVEL = "message.level";

	/**
	 * doFontMods joins this prefix to each entry of fontResources to form the property key, for
	 * example system.Button.font, and installs the parsed Font in UIManager under the bare entry
	 * name.
	 */
	static final String fontResourcePrecursor = "system.";

	static final String[] fontResources = {"Button.font", "ToggleButton.font", "RadioButton.font",
			"CheckBox.font", "ColorChooser.font", "ComboBox.font", "Label.font", "List.font", "MenuBar.font",
			"MenuItem.font", "RadioButtonMenuItem.font", "CheckBoxMenuItem.font", "Menu.font", "PopupMenu.font",
			"OptionPane.font", "Panel.font", "ProgressBar.font", "ScrollPane.font", "Viewport.font", "TabbedPane.font",
			"Table.font", "TableHeader.font", "TextField.font", "PasswordField.font", "TextArea.font", "TextPane.font",
			"EditorPane.font", "TitledBorder.font", "ToolBar.font", "ToolTip.font", "Tree.font"};

	private static Logger logger;

	public static final String LOGGER_NAME = "com.velvedex.aen.AenApplicationContext";

	/**
	 * Keys of the history log rotation settings; getHistoryLogFileCount and getHistoryLogFileSize
	 * clamp their stored values with the bounds below.
	 */
	public static final String HISTORY_LOG_FILE_COUNT = "system.history.log.count";

	public static final String HISTORY_LOG_FILE_SIZE = "system.history.log.size";

	/**
	 * Bounds passed to normalise: a stored count of 50 becomes 31 and a negative size becomes 0.
	 */
	static int MAX_HISTORY_LOG_FILE_COUNT = 31;

	static int MIN_HISTORY_LOG_FILE_COUNT = 0;

	static int MAX_HISTORY_LOG_FILE_SIZE = 4000000;

	static int MIN_HISTORY_LOG_FILE_SIZE = 0;

	static final int defaultHistoryLogFileCount = 10;

	static final int defaultHistoryLogFileSize = 100000;

	static int DONE_SOUND = 1;

	/**
	 * The table of current settings, keyed by the property name constants with string values;
	 * loadProperties fills it, the properties panel gets it through setSharedData, saveProperties
	 * writes it out, and callers convert values as they read them with getIntegerValue or
	 * getString.
	 */
	public static final TypedHashtable APPLICATION_PROPERTIES = new TypedHashtable(
			"PROPERTIES");

	/**
	 * OFF is compared with the maximum message count in showHistory, where 0 means history is
	 * turned off.
	 */
	public final static int ON = 1;

	public final static int OFF = 0;

	/**
	 * Values of SYSTEM_MODE: applicationsLocked tests for LOCKED_MODE and applicationAdministrator
	 * for ADMIN_MODE; NORMAL_MODE is also the starting value of state.
	 */
	static final int NORMAL_MODE = 0;

	static final int LOCKED_MODE = 1;

	static final int ADMIN_MODE = 2;

	/**
	 * Period in milliseconds that main passes to startTimers for the queue-draining timer, so that
	 * timer fires every five seconds.
	 */
	static final int IDUC_MSG_HANDLING_LOOP = 5000;

	static final boolean INLINE_MODE = false;

	public static final String WEBTOP_MODE = "Webtop";

	public static final String EVENTLIST_MODE = "EventList";

	public static final String TEP_MODE = "TEP";

	/**
	 * Process exit codes: main exits with JNI_INITIALISATION_ERROR when the tray indicator fails
	 * to initialise, checkVM with PLAFTORM_ERROR and terminate with RUNNING_ERROR.
	 */
	public static final int JNI_INITIALISATION_ERROR = -10;

	public static final int JNI_CONNECTION_ERROR = -11;

	public static final int OBJECTSERVER_CONNECTION_ERROR = -12;

	public static final int OBJECTSERVER_VERSION_ERROR = -13;

	public static final int PLAFTORM_ERROR = -14;

	public static final int RUNNING_ERROR = -15;

	/**
	 * Separator used when joining name, host, port, user and password into the keys of clientsMap,
	 * connectionMap and iducThreads.
	 */
	static final String _SEP_ = ":";

	/**
	 * Set once the user confirms exit in onAenIndicatorExit.
	 */
	static boolean CLOSING_DOWN = false;

	static Date START_TIME = Calendar.getInstance().getTime();

	// #################################
	// constants for properties files start
	// #################################

	static final String DIALOGS_FILE = "aen_dialogs.properties";

	/**
	 * Written only in debug mode, when the exit handler stores the event counters in it.
	 */
	static final String STATS_FILE_NAME = "aen.stats";

	public static final String APPLICATION_PROPERTIES_FILE = "aen.properties";

	public static final String SYSTEM_PING_TIME = "system.ping.time";

	public static final String SYSTEM_LOG_NOTIFICATIONS = "system.log.notifications";

	public static final String SYSTEM_MAINTAIN_SESSION = "system.maintain.session";

	/**
	 * Upper limits on the maximum message age applied by checkHistoryMax: DEFAULT_MAX when the
	 * applications are locked, HARD_MAX otherwise.
	 */
	public static final int HARD_MAX = 10080;

	public static final int DEFAULT_MAX = 10;

	public static final String MAX_MESSAGE_AGE = "system.max.msg.age";

	public static final String MAX_MESSAGE_COUNT = "system.max.msg.count";

	public static final String MAX_POPUP_COUNT = "system.max.popup.count";

	public static final String MAX_POPUP_AGE = "system.max.popup.age";

	public static final String INSERT_POPUP_POINT = "system.popup.insert.point";

	public static final String INSERT_POPUP_SIDE = "system.popup.align.side";

	public static final String SYSTEM_HELP_HTML = "system.oem.help.url";

	public static final String SYSTEM_HELP_FILE = "system.oem.help.file";

	public static final String SYSTEM_HELP_TABLE = "system.oem.help.table";

	public static final String SYSTEM_HELP_CONTEXT_COLUMN = "system.oem.help.context.column";

	public static final String SYSTEM_HELP_TEXT_COLUMN = "system.oem.help.text.column";

	public static final String SYSTEM_HELP_CONTEXT = "system.oem.help.context";

	public static final String SYSTEM_PREDICTIVE_POLL_TIMEOUT = "system.predictive.poll.timeout";

	public static final String POPUP_WINDOW_X = "system.popup.window.x";

	public static final String POPUP_WINDOW_Y = "system.popup.window.y";

	/**
	 * Written by the five-argument saveWindowLocation as y plus the orientation, and defaulted by
	 * loadProperties to 135 pixels above the bottom of the screen.
	 */
	public static final String POPUP_WINDOW_L = "system.popup.window.p";

	public static final String UNIX_WINDOW_X = "system.unix.window.x";

	public static final String UNIX_WINDOW_Y = "system.unix.window.y";

	public static final String SYSTEM_PLAY_SOUND = "system.play.sound";

	public static final String SYSTEM_INCLUDE_CHANNEL_NAME = "system.include.channel.name";

	public static final String SYSTEM_INCLUDE_SERVER_NAME = "system.include.server.name";

	public static final String SYSTEM_MODE = "system.mode";

	public static final String LAUNCH_APPLICATION = "system.launch.application";

	public static final String BROWSER_APPLICATION = "system.application.browser";

	/**
	 * Not read from the file by loadProperties; setUpEventList fills it with the platform path of
	 * the event list program, and checkApplicationProperties tests that path in event list mode.
	 */
	public static final String EVENTLIST_APPLICATION = "readonly.system.application.eventlist";

	public static final String WEBTOP_HOST = "connection.webtop.host";

	public static final String WEBTOP_PORT = "connection.webtop.port";

	public static final String WEBTOP_V13 = "connection.webtop.version";

	public static final String WEBTOP_VIEW = "connection.webtop.view";

	public static final String WEBTOP_HTTPS = "connection.webtop.https";

	public static final String TEP_HOST = "connection.tep.host";

	public static final String TEP_PORT = "connection.tep.port";

	public static final String TEP_VIEW = "connection.tep.view";

	public static final String TEP_HTTPS = "connection.tep.https";

	public static final String OBJECTSERVER_NAME = "connection.objectserver.server";

	public static final String EVENTLIST_OBJECTSERVER_NAME = "connection.eventlist.server";

	public static final String EVENTLIST_ELV = "connection.eventlist.elv";

	static final String NL = "\n";

	static final String PRODUCT_DIR = "nco_aen_settings";

	/**
	 * Clamp bounds in seconds for getPingTime, which also adds a random whole-second delay below
	 * MAX_RANDOM_DELAY.
	 */
	static final int MAX_PING_RATE = 120; // 2 minute ceiling

	static final int MIN_PING_RATE = 30;

	static final int MAX_RANDOM_DELAY = 5;

	/**
	 * Defaults used by loadProperties when a key is missing from the user file, and by the reset
	 * methods; resetTepSettings instead rereads TEP values from the file and uses these only for
	 * missing keys.
	 */
	static final int defaultPredictivePingTimeOut = 60;

	static final int defaultPingTime = 60;

	static final int defaultMaxMsgAge = 10;

	static final int defaultMaxMsgCount = 100;

	static final int defaultMaxPopupAge = 10;

	static final int defaultMaxPopupCount = 10;

	static final int defaultInsertPoint = 1;

	static final int defaultMaintainHistory = 0;

	static final int defaultInsertSide = 0;

	static final int defaultSystemMode = 0;

	static final String defaultBrowserApp = "";

	static final int defaultPlaySound = 0;

	static final int defaultIncludeChannelName = 0;

	static final int defaultIncludeServerName = 0;

	static final int defaultMaintainSession = 0;

	static final int defaultLogNotifications = 0;

	static final String defaultTepHost = "";

	static final String defaultTepView = "basic";

	static final int defaultTepPort = 8080;

	static final int defaultTepHttps = 0;

	static final String defaultWebtopHost = "";

	static final String defaultWebtopView = "basic";

	static final int defaultWebtopPort = 8080;

	static final String defaultWebtopV13 = "1.3";

	static final int defaultWebtopHttps = 0;

	static final String defaultObjectServerHost = "";

	static final int defaultObjectServerPort = 0;

	static final String defaultEventListHost = "";

	static final int defaultEventListPort = 0;

	static final String defaultEventList = "";

	static final String defaultLaunchMode = "Webtop";

	static final String defaultEventELV = "";

	/**
	 * File under the user root's logs directory that main redirects console output into when not
	 * in debug mode.
	 */
	static String OUTPUT = "runtime.log";

	static String AEN_HELP_DOC = "com.ibm.omnibus.aenhelp.doc";

	/**
	 * Refreshed from LAUNCH_APPLICATION on each getLaunchMode call, so it follows the current
	 * property.
	 */
	static String LAUNCH_MODE = WEBTOP_MODE;

	/**
	 * Managers shared across the class: main creates interfacesManager, hookToClientData creates
	 * filterManager once, and engageIduc creates msgManager and launchManager together while
	 * msgManager is null; stopIDUC sets msgManager back to null.
	 */
	static AenInterfacesManager interfacesManager = null;

	static AenFilterManager filterManager = null;

	static AenMsgManager msgManager = null;

	static AenApplicationLaunchManager launchManager = null;

	/**
	 * The single instance, created by getContext; main also stores it in listener, whose monitor
	 * the main thread waits on.
	 */
	static AenApplicationContext appContext = null;

	/**
	 * Set early in main: an AenIndicator on Windows without desktop mode, an AenUnixIndicator
	 * otherwise.
	 */
	static AenTray systrayIndicator = null;

	static AenIndicatorListener listener = null;

	/**
	 * Default for system.popup.message.width; loadProperties replaces maxComponentWidth with the
	 * stored or default value, so its starting 375 holds only until properties load.
	 */
	static int defaultMaxComponentWidth = 350;

	/**
	 * True only while forcedSignOut runs; tryAndReconnect returns at once when it sees it set, so
	 * a sign-out in progress does not start a reconnect.
	 */
	static boolean FORCED_SIGNOUT = false;

	/**
	 * Resource ids passed to the indicator's loadImage in main; the handles it returns are kept in
	 * NOT_CONNECTED_ICON, CONNECTED_ICON and MSGS_PENDING_ICON.
	 */
	public static final int NOT_CONNECTED_ICON_ID = 102;
	public static final int CONNECTED_ICON_ID = 103;
	public static final int MESSAGES_ICON_ID = 104;

	/**
	 * Uses the system look and feel on Windows and the cross-platform one elsewhere, and keeps the
	 * current one if setting fails; main calls it before it creates any Swing component, so the
	 * windows built afterwards use it.
	 */
	public static void updateLookAndFeel() {
		if (OpSys.isWindows()) {
			try {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			} catch (Exception exc) {
				// ignore deliberately
			}
		} else {

			try {
				UIManager.setLookAndFeel(UIManager
						.getCrossPlatformLookAndFeelClassName());
			} catch (Exception exc) {
				// ignore deliberately
			}
		}
	}

	/**
	 * Keeps only the name of the given font, so a plain 12-point Dialog font asked for at size 14
	 * becomes Dialog bold 14, and any italic style is dropped.
	 */
	public static Font enBoldenFont(Font font, int size) {
		return new Font(font.getName(), Font.BOLD, size);
	}

	static boolean isKeepAliveEnabled() {
		return KEEP_ALIVE;
	}

	public static boolean isDebugMode() {
		return DEBUG;
	}

	/**
	 * Unlike getConversionFor, it does not check for a current client, so it needs one to have
	 * been set by sign-in.
	 */
	public static boolean hasConversion(String name) {
		return currentClient.hasConversion(
				name);
	}

	public AenTray getTrayIndicator() {
		return systrayIndicator;
	}

	/**
	 * Loads informational.wav lazily from inside the jar named by JAR_FILE under
	 * omni.home/java/jars, keeps the opened Clip in clip, and rewinds and restarts it on each
	 * call; every exception is ignored, so a missing jar or audio device just means no sound.
	 */
	public static synchronized void playSound(int sound) {
		if (soundEnabled()) {

			try {
				String jarPath;
				// The clip is built only by the first call that gets this far; when getting the
				// line throws, clip stays null and the next call tries again.
				if (clip == null) {
					jarPath = (System.getProperty("omni.home") + Lib.FS
							+ "java" + Lib.FS + "jars" + Lib.FS + JAR_FILE);

					AudioInputStream audioInputStream = AudioSystem
							.getAudioInputStream(new URL("jar:"
									+ new File(jarPath).toURI() + "!/com/velvedex/aen/"
									+ "informational.wav"));

					AudioFormat format = audioInputStream.getFormat();

					// The line's buffer size is the frame count times the frame size, so 22050
					// frames of 2 bytes give 44100 bytes; the int cast applies to the frame count
					// only.
					clip = (Clip) AudioSystem.getLine(new DataLine.Info(
							Clip.class, audioInputStream.getFormat(),
							((int) audioInputStream.getFrameLength() * format
									.getFrameSize())));
					clip.open(audioInputStream);
				}
				// Rewinding first makes a repeated notification play from the start instead of
				// from where the previous play ended.
				clip.setFramePosition(0);
				clip.start();
			} catch (MalformedURLException e) {
			} catch (IOException | LineUnavailableException
					| UnsupportedAudioFileException | IllegalArgumentException e) {
			}
		}
	}

	/**
	 * Copies the default properties file from omni.home/ini/default into the user root only when
	 * the user has none, so an existing personal file is never overwritten; a missing default file
	 * leaves things as they are.
	 */
	static void installDefaults() {
		if (!Lib.fileExists(Lib.getUserRoot() + APPLICATION_PROPERTIES_FILE)) {
			String fullPropsName = System.getProperty("omni.home") + Lib.FS
					+ "ini" + Lib.FS + "default" + Lib.FS
					+ APPLICATION_PROPERTIES_FILE;

			if (Lib.fileExists(fullPropsName)) {
				Lib.copyFile(new File(fullPropsName), new File(Lib
						.getUserRoot()
						+ APPLICATION_PROPERTIES_FILE), 1024);
			}
		}
	}

	public static void doRefresh() {
		if (propertiesPanel != null) {
			propertiesPanel.doRefresh();
		}
	}

	/**
	 * Creates the instance on first use, then loads properties and caps the message age;
	 * appContext is assigned before loading, so an exception there is logged, the instance is
	 * still returned and later calls skip loading.
	 */
	public static AenApplicationContext getContext() {

		try {
			if (appContext == null) {
				appContext = new AenApplicationContext();

				loadProperties();
				checkHistoryMax();
			}
		} catch (Exception e) {

			logError(AenErrorCodes.AEN_GET_CONTEXT_ERROR, e.getMessage());
		}
		return appContext;
	}

	// Package-private constructor; the shared instance comes from getContext()

	AenApplicationContext() {
	}

	/**
	 * Signed-in menu layout; Properties stays enabled in this and the signed-out layout.
	 */
	static void menusToConnectedState() {
		systrayIndicator.disableSignIn();
		systrayIndicator.enableSignOut();
		systrayIndicator.enableHistory();
		systrayIndicator.enableProperties();
	}

	static void menusToNotConnectedState() {
		systrayIndicator.enableSignIn();
		systrayIndicator.disableSignOut();
		systrayIndicator.disableHistory();
		systrayIndicator.enableProperties();
	}

	/**
	 * Runs the image through dimFilter, which clears the low five bits of the red and green
	 * channels.
	 */
	public static Image createGreyImage(Image src) {
		return Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(src.getSource(), dimFilter));
	}

	/**
	 * Reads the size without taking the queue's lock, so the value can be stale by the time the
	 * caller uses it.
	 */
	public static int getQsize() {
		return queue.size();
	}

	/**
	 * Marks processingEvent during the add so the process timer skips draining meanwhile, counts
	 * each arrival in inputs and those arriving while processQ drains in coinputs, then pushes the
	 * event at the front of the queue.
	 */
	static void processEvent(NIducClientConnMsgEvtFT event) {
		processingEvent = true;
		inputs++;
		if (processingQ) {
			coinputs++;
		}
		synchronized (queue) {
			queue.addFirst(event);
		}
		processingEvent = false;
	}

	/**
	 * Returns UNKNOWN instead of delegating while no client exists.
	 */
	public static String getConversionFor(String field, int value) {
		if (currentClient == null) {
			return UNKNOWN;
		}
		return currentClient.getConversionFor(field, value);
	}

	public static String getClassForInt(int uid) {
		if (currentClient == null) {
			return UNKNOWN;
		}
		return currentClient.getClassForInt(uid);
	}

	public static JFrame getFrame() {
		return appFrame;
	}

	/**
	 * The frame must not be null, because its icon is set at once; msgFrame owns the option
	 * dialogs shown by showMessage, showInformation, showError, showWarning and getConfirmation.
	 */
	public static void setMessageFrame(JFrame msgFrame) {
		AenApplicationContext.msgFrame = msgFrame;
		AenApplicationContext.msgFrame.setIconImage(APPIMAGE.getImage());
	}

	public static void setFrame(JFrame appFrame) {
		AenApplicationContext.appFrame = appFrame;
		AenApplicationContext.appFrame.setIconImage(APPIMAGE.getImage());
	}

	/**
	 * The low-order frame becomes the owner that the history viewer and properties panel are built
	 * against.
	 */
	private static void setLowOrderZPlaneFrame(JFrame appFrame) {
		AenApplicationContext.lowOrderZPlaneFrame = appFrame;
		AenApplicationContext.lowOrderZPlaneFrame.setIconImage(APPIMAGE
				.getImage());
	}

	/**
	 * Stores an empty string for null so the equals tests in onAenIndicatorSignIn can run on the
	 * result.
	 */
	public static void setLaunchMode(String value) {
		if (value == null) {
			value = "";
		}
		LAUNCH_MODE = value;
	}

	public static AenMsgManager getMsgManager() {
		return msgManager;
	}

	public static AenFilterManager getFilterManager() {
		return filterManager;
	}

	/**
	 * Re-reads LAUNCH_APPLICATION each time, so a change made in the properties dialog is seen by
	 * the next call.
	 */
	public static String getLaunchMode() {
		setLaunchMode(APPLICATION_PROPERTIES.getString(LAUNCH_APPLICATION));
		return LAUNCH_MODE;
	}

	public static AenApplicationLaunchManager getLaunchManager() {
		return launchManager;
	}

	public AenIDUCClient getCurrentClient() {
		return currentClient;
	}

	public AenInterfacesManager getInterfacesManager() {
		return interfacesManager;
	}
 
	public int getMaxComponentWidth() {
		return maxComponentWidth;
	}

	/**
	 * Asks before wiping the history panel and, only when popups are still showing, asks again
	 * before removing them; declining the first question leaves both untouched.
	 */
	public static void eraseHistory() {
		if (getConfirmation(AenApplicationContext.CONFIRMATION_MSG,
				RESET_HISTORY)) {
			getHistoryPanel().eraseHistory(true);

			if (AenApplicationContext.getMsgManager().getMessageCount() > 0) {
				if (getConfirmation(AenApplicationContext.CONFIRMATION_MSG,
						RESET_POPUPS)) {
					getMsgManager().removeAllMessages();
				}
			}
		}
	}

	/**
	 * Modal information dialog owned by msgFrame; the text is wrapped by Lib.breakStrings using
	 * maxStringLength, 120 by default.
	 */
	public static void showMessage(String caption, String message) {
		JOptionPane pane = new JOptionPane();
		message = Lib.breakStrings(message, maxStringLength);
		pane.setMessage(message);
		pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);

		JDialog dialog = pane.createDialog(msgFrame, caption);
		dialog.setModal(true);
		dialog.toFront();
		dialog.setVisible(true);
	}

	/**
	 * Same as showMessage except the dialog is not modal, so the call returns while the dialog is
	 * still open.
	 */
	public static void showInformation(String caption, String message) {
		JOptionPane pane = new JOptionPane();
		message = Lib.breakStrings(message, maxStringLength);
		pane.setMessage(message);
		pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);

		JDialog dialog = pane.createDialog(msgFrame, caption);
		dialog.setModal(false);

		dialog.toFront();
		dialog.setVisible(true);
	}

	/**
	 * Modal error dialog, wrapped the same way as showMessage.
	 */
	public static void showError(String caption, String message) {
		JOptionPane pane = new JOptionPane();
		message = Lib.breakStrings(message, maxStringLength);
		pane.setMessage(message);

		pane.setMessageType(JOptionPane.ERROR_MESSAGE);

		JDialog dialog = pane.createDialog(msgFrame, caption);
		dialog.setModal(true);
		dialog.toFront();
		dialog.setVisible(true);
	}

	public static boolean persistanceEnabled() {
		return persistanceEnabled;
	}

	public static boolean loggingEnabled() {
		return loggingEnabled;
	}

	public static boolean soundEnabled() {
		return soundEnabled;
	}

	public static boolean serverNameEnabled() {
		return serverNameEnabled;
	}

	public static boolean channelNameEnabled() {
		return channelNameEnabled;
	}

	/**
	 * setVisible on the modal dialog blocks the calling thread until it closes, which also pauses
	 * the status timer while a memory warning is open.
	 */
	public static void showWarning(String caption, String message) {
		JOptionPane pane = new JOptionPane();
		message = Lib.breakStrings(message, maxStringLength);
		pane.setMessage(message);
		pane.setMessageType(JOptionPane.WARNING_MESSAGE);

		JDialog dialog = pane.createDialog(msgFrame, caption);
		dialog.setModal(true);
		dialog.toFront();
		dialog.setVisible(true);
	}

	/**
	 * Returns true only when the pane's value is the Integer YES_OPTION; No, closing the window or
	 * any other value leaves the result false.
	 */
	public static boolean getConfirmation(String caption, String prompt) {
		boolean result = false;
		JOptionPane pane = new JOptionPane();
		pane.setOpaque(true);
		pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		prompt = Lib.breakStrings(prompt, maxStringLength);
		pane.setMessage(prompt);
		pane.setOptionType(JOptionPane.YES_NO_OPTION);
		int tmp = -1;

		JDialog dialog = pane.createDialog(msgFrame, caption);
		dialog.setModal(true);
		dialog.toFront();
		dialog.setVisible(true);

		Object value = pane.getValue();

		if (value instanceof Integer) {
			tmp = (Integer) value;
		}
		if (tmp == JOptionPane.YES_OPTION) {
			result = true;
		}
		if (tmp == JOptionPane.NO_OPTION) {
			result = false;
		}

		return result;
	}

	/**
	 * Re-centres only when the top-left corner lies past the right or bottom edge of the screen;
	 * getLocationOnScreen needs the dialog to be showing, so this must run after setVisible, as
	 * showProperties does.
	 */
	public static void centerIfNotOnScreen(AenDialog d) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point pos = d.getLocationOnScreen();

		if ((pos.x > screenSize.width) || (pos.y > screenSize.height)) {
			centerDialog(d);
		}
	}

	/**
	 * Reads each setting from the user's properties file with a constant default and stores it as
	 * a string; integer settings are read as numbers and appended to "". The body is one try
	 * block, so the first exception stops the remaining keys from loading and is only logged.
	 */
	static void loadProperties() {

		try {
			DEBUG = Lib.getUserAttributeString(
					APPLICATION_PROPERTIES_FILE,
					"debug.mode", "").equals("ibm");
			MONITOR_MEMORY_LIMIT = Lib
					.getUserAttributeString(APPLICATION_PROPERTIES_FILE,
							"system.monitor.memory", "").equals("1");
			KEEP_ALIVE = Lib.getUserAttributeString(
					APPLICATION_PROPERTIES_FILE,
					"system.keep.alive.mode", "").equals("1");
			DESKTOP_MODE = Lib.getUserAttributeString(
					APPLICATION_PROPERTIES_FILE,
					"system.tray.indicator.mode", "").equals("1");

            // The popup width read here also replaces maxComponentWidth's starting value.
            Integer maxWidth = Lib.getUserAttributeInt(APPLICATION_PROPERTIES_FILE, "system.popup.message.width",
                    defaultMaxComponentWidth);
            maxComponentWidth = maxWidth;
            APPLICATION_PROPERTIES
					.put(
							SYSTEM_PLAY_SOUND,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											SYSTEM_PLAY_SOUND,
											defaultPlaySound + ""));

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_INCLUDE_CHANNEL_NAME,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											SYSTEM_INCLUDE_CHANNEL_NAME,
											defaultIncludeChannelName + ""));

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_INCLUDE_SERVER_NAME,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											SYSTEM_INCLUDE_SERVER_NAME,
											defaultIncludeServerName + ""));

			APPLICATION_PROPERTIES
					.put(
							TEP_HTTPS,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											TEP_HTTPS,
											defaultTepHttps + ""));

			APPLICATION_PROPERTIES
					.put(
							TEP_HOST,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											TEP_HOST,
											defaultTepHost + ""));

			APPLICATION_PROPERTIES
					.put(
							TEP_VIEW,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											TEP_VIEW,
											defaultTepView + ""));

			APPLICATION_PROPERTIES
					.put(
							TEP_PORT,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											TEP_PORT,
											defaultTepPort + ""));

			APPLICATION_PROPERTIES
					.put(
							WEBTOP_V13,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											WEBTOP_V13,
											defaultWebtopV13 + ""));

			APPLICATION_PROPERTIES
					.put(
							WEBTOP_HTTPS,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											WEBTOP_HTTPS,
											defaultWebtopHttps + ""));

			APPLICATION_PROPERTIES
					.put(
							BROWSER_APPLICATION,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											BROWSER_APPLICATION,
											defaultBrowserApp + ""));

			APPLICATION_PROPERTIES
					.put(
							WEBTOP_HOST,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											WEBTOP_HOST,
											defaultWebtopHost + ""));

			APPLICATION_PROPERTIES
					.put(
							WEBTOP_VIEW,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											WEBTOP_VIEW,
											defaultWebtopView + ""));

			APPLICATION_PROPERTIES
					.put(
							WEBTOP_PORT,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											WEBTOP_PORT,
											defaultWebtopPort + ""));

			APPLICATION_PROPERTIES
					.put(
							OBJECTSERVER_NAME,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											OBJECTSERVER_NAME,
											defaultObjectServerHost + ""));

			APPLICATION_PROPERTIES
					.put(
							EVENTLIST_OBJECTSERVER_NAME,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											EVENTLIST_OBJECTSERVER_NAME,
											defaultEventList + ""));

			APPLICATION_PROPERTIES
					.put(
							EVENTLIST_ELV,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											EVENTLIST_ELV,
											defaultEventELV + ""));

			APPLICATION_PROPERTIES
					.put(
							LAUNCH_APPLICATION,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											LAUNCH_APPLICATION,
											defaultLaunchMode + ""));

			APPLICATION_PROPERTIES
					.put(
							INSERT_POPUP_POINT,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											INSERT_POPUP_POINT,
											defaultInsertPoint + ""));

			APPLICATION_PROPERTIES
					.put(
							INSERT_POPUP_SIDE,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											INSERT_POPUP_SIDE,
											defaultInsertSide + ""));

			// NOT_SET marks a position with no stored value; these three reads are resolved
			// against the screen size below before being stored.
			String popupDefaultPositionX = Lib
					.getUserAttributeString(
							AenApplicationContext.APPLICATION_PROPERTIES_FILE,
							AenApplicationContext.POPUP_WINDOW_X, "NOT_SET");

			String popupDefaultPositionY = Lib
					.getUserAttributeString(
							AenApplicationContext.APPLICATION_PROPERTIES_FILE,
							AenApplicationContext.POPUP_WINDOW_Y, "NOT_SET");

			String popupDefaultPositionP = Lib
					.getUserAttributeString(
							AenApplicationContext.APPLICATION_PROPERTIES_FILE,
							AenApplicationContext.POPUP_WINDOW_L, "NOT_SET");

			APPLICATION_PROPERTIES
					.put(
							HISTORY_LOG_FILE_COUNT,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									HISTORY_LOG_FILE_COUNT,
									defaultHistoryLogFileCount + ""));

			APPLICATION_PROPERTIES
					.put(
							HISTORY_LOG_FILE_SIZE,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									HISTORY_LOG_FILE_SIZE,
									defaultHistoryLogFileSize + ""));

			Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();

			// With no stored position the popup sits near the bottom-right corner: on a 1920 by
			// 1080 screen X is 1920 - 337 - 18 = 1565 and Y is 1080 - 40 - 95 = 945.
			if (popupDefaultPositionX.equals("NOT_SET")
					|| popupDefaultPositionY.equals("NOT_SET")) {
				popupDefaultPositionX = ((scr.width - 337) - 18) + "";
				popupDefaultPositionY = ((scr.height - 40) - 95) + "";
			} else {
				// pull a stored position that lies off the screen back onto it
				if (new Integer(popupDefaultPositionX).intValue() > scr.width) {
					// An X past the screen width becomes width minus 355, 1565 on a 1920-wide
					// screen; a stored value that is not a number throws in the test above and
					// ends loading through the outer catch.
					popupDefaultPositionX = (scr.width - 355) + "";
				}
				// A Y past the screen height becomes height minus 40, 1040 on a 1080-high screen.
				if (new Integer(popupDefaultPositionY).intValue() > scr.height) {
					popupDefaultPositionY = (scr.height - 40) + "";
				}
			}

			// The third value defaults to the same 135 pixels above the bottom edge as Y.
			if (popupDefaultPositionP.equals("NOT_SET")) {
				popupDefaultPositionP = ((scr.height - 40) - 95) + "";
			}

			APPLICATION_PROPERTIES.put(POPUP_WINDOW_X,
					popupDefaultPositionX + "");
			APPLICATION_PROPERTIES.put(POPUP_WINDOW_Y,
					popupDefaultPositionY + "");
			APPLICATION_PROPERTIES.put(POPUP_WINDOW_L,
					popupDefaultPositionP + "");

			// Unix, or Windows in desktop mode, also keeps an indicator window position that
			// defaults to 80 pixels in from the right and bottom edges, 1840 by 1000 on a 1920 by
			// 1080 screen, with off-screen values pulled back to that spot.
			if (OpSys.isUnix() || (OpSys.isWindows() && DESKTOP_MODE)) {
				popupDefaultPositionX = Lib
						.getUserAttributeString(
								AenApplicationContext.APPLICATION_PROPERTIES_FILE,
								AenApplicationContext.UNIX_WINDOW_X, "NOT_SET");

				popupDefaultPositionY = Lib
						.getUserAttributeString(
								AenApplicationContext.APPLICATION_PROPERTIES_FILE,
								AenApplicationContext.UNIX_WINDOW_Y, "NOT_SET");

				if (popupDefaultPositionX.equals("NOT_SET")
						|| popupDefaultPositionY.equals("NOT_SET")) {
					popupDefaultPositionX = ((scr.width - 80)) + "";
					popupDefaultPositionY = ((scr.height - 80)) + "";
				} else {
					// pull a stored position that lies off the screen back onto it
					if (new Integer(popupDefaultPositionX).intValue() > scr.width) {
						popupDefaultPositionX = (scr.width - 80) + "";
					}
					if (new Integer(popupDefaultPositionY).intValue() > scr.height) {
						popupDefaultPositionY = (scr.height - 80) + "";
					}
				}

				if (popupDefaultPositionP.equals("NOT_SET")) {
					popupDefaultPositionP = ((scr.height - 80)) + "";
				}

				APPLICATION_PROPERTIES.put(UNIX_WINDOW_X,
						popupDefaultPositionX + "");
				APPLICATION_PROPERTIES.put(UNIX_WINDOW_Y,
						popupDefaultPositionY + "");
			}

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_MODE,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE, SYSTEM_MODE,
									defaultSystemMode + ""));

			// These settings are read as integers and stored as their decimal text, so 10 becomes
			// "10".
			APPLICATION_PROPERTIES
					.put(
							SYSTEM_LOG_NOTIFICATIONS,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_LOG_NOTIFICATIONS,
									defaultLogNotifications)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_MAINTAIN_SESSION,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_MAINTAIN_SESSION,
									defaultMaintainSession)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							MAX_MESSAGE_AGE,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									MAX_MESSAGE_AGE, defaultMaxMsgAge)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_PING_TIME,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_PING_TIME, defaultPingTime)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_PREDICTIVE_POLL_TIMEOUT,
							Lib
									.getUserAttributeInt(
											APPLICATION_PROPERTIES_FILE,
											SYSTEM_PREDICTIVE_POLL_TIMEOUT,
											defaultPredictivePingTimeOut)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							MAX_MESSAGE_COUNT,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									MAX_MESSAGE_COUNT, defaultMaxMsgCount)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							MAX_POPUP_COUNT,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									MAX_POPUP_COUNT, defaultMaxPopupCount)
									+ "");

			APPLICATION_PROPERTIES
					.put(
							MAX_POPUP_AGE,
							Lib.getUserAttributeInt(
									APPLICATION_PROPERTIES_FILE,
									MAX_POPUP_AGE, defaultMaxPopupAge)
									+ "");

			// The help settings default to empty strings; updateInfoPanel runs no database query
			// while the table name, context value or text column is empty.
			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_FILE,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_FILE, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_HTML,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_HTML, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_TABLE,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_TABLE, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_CONTEXT_COLUMN,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_CONTEXT_COLUMN, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_TEXT_COLUMN,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_TEXT_COLUMN, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							SYSTEM_HELP_CONTEXT,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									SYSTEM_HELP_CONTEXT, "" + "")
									+ "");

			// An empty log directory makes initialiseMsgLogger fall back to omni.home/log.
			APPLICATION_PROPERTIES
					.put(
							LOG_DIRECTORY_NAME,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									LOG_DIRECTORY_NAME, "" + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							LOG_FILE_NAME,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									LOG_FILE_NAME, LOG_FILE_DEFAULT_NAME + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							LOG_FILE_MAX_SIZE,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									LOG_FILE_MAX_SIZE,
									LOG_FILE_DEFAULT_MAX_SIZE + "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							AenApplicationContext.LOG_FILE_MAX_COUNT,
							Lib.getUserAttributeString(
									APPLICATION_PROPERTIES_FILE,
									LOG_FILE_MAX_COUNT, LOG_FILE_DEFAULT_MAX_COUNT
											+ "")
									+ "");

			APPLICATION_PROPERTIES
					.put(
							MESSAGE_LEVEL,
							Lib
									.getUserAttributeString(
											APPLICATION_PROPERTIES_FILE,
											MESSAGE_LEVEL, SEVERE + "") + "");

			// In debug mode the whole table is dumped after loading.
			if (DEBUG) {
				Lib.dump(APPLICATION_PROPERTIES);
			}
		} catch (Exception e) {
			logError(AenErrorCodes.AEN_LOAD_PROPERTIES_ERROR, e.getMessage());
		}
	}

	/**
	 * Caps the maximum message age: with locked applications a stored 60 becomes 10, otherwise
	 * anything above 10080 becomes 10080, and smaller values stay; getContext is its only caller
	 * here, so the cap is applied at first load.
	 */
	static void checkHistoryMax() {
		int tmp = 0;
		int val = APPLICATION_PROPERTIES.getIntegerValue(MAX_MESSAGE_AGE);

		if (AenApplicationContext.applicationsLocked()) {
			tmp = DEFAULT_MAX;
		} else {
			tmp = HARD_MAX;
		}
		if (val > tmp) {
			APPLICATION_PROPERTIES.put(AenApplicationContext.MAX_MESSAGE_AGE,
					tmp + "");
		}
	}

	/**
	 * Holds the table's monitor for the whole enumeration and writes each key as a personal
	 * attribute except the four TEP keys, so edits to TEP values are not written by this method.
	 */
	static void saveProperties() {
		synchronized (APPLICATION_PROPERTIES) {
			Enumeration e = APPLICATION_PROPERTIES.keys();

			while (e.hasMoreElements()) {
				Object key = e.nextElement();
				String skey = key.toString();

				if (!skey.equals(TEP_HOST) && !skey.equals(TEP_PORT)
						&& !skey.equals(TEP_VIEW) && !skey.equals(TEP_HTTPS)) {
					Object value = APPLICATION_PROPERTIES.get(key);

					Lib.setPersonalAttributeString(
							APPLICATION_PROPERTIES_FILE, key + "", value + "");
				}
			}
		}
	}

	/**
	 * Resets the message and popup settings; POPUP_WINDOW_X and Y become NOT_SET, which
	 * loadProperties turns back into the computed default position once the table is saved and
	 * loaded again.
	 */
	public static void resetMessageSettings() {
		APPLICATION_PROPERTIES
				.put(SYSTEM_INCLUDE_SERVER_NAME, defaultIncludeServerName + "");
		APPLICATION_PROPERTIES
				.put(SYSTEM_INCLUDE_CHANNEL_NAME, defaultIncludeChannelName
						+ "");
		APPLICATION_PROPERTIES.put(SYSTEM_PLAY_SOUND, defaultPlaySound + "");
		APPLICATION_PROPERTIES.put(SYSTEM_PING_TIME, defaultPingTime + "");
		APPLICATION_PROPERTIES.put(SYSTEM_MODE, defaultSystemMode + "");
		APPLICATION_PROPERTIES.put(INSERT_POPUP_SIDE, defaultInsertSide + "");
		APPLICATION_PROPERTIES.put(INSERT_POPUP_POINT, defaultInsertPoint + "");
		APPLICATION_PROPERTIES.put(MAX_MESSAGE_AGE, defaultMaxMsgAge + "");
		APPLICATION_PROPERTIES.put(SYSTEM_MAINTAIN_SESSION,
				defaultMaintainHistory + "");
		APPLICATION_PROPERTIES.put(MAX_MESSAGE_COUNT, defaultMaxMsgCount + "");
		APPLICATION_PROPERTIES.put(MAX_POPUP_COUNT, defaultMaxPopupCount + "");
		APPLICATION_PROPERTIES.put(MAX_POPUP_AGE, defaultMaxPopupAge + "");
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_X, "NOT_SET");
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_Y, "NOT_SET");
	}

	/**
	 * Unlike the other reset methods, restores TEP values from the user file instead of the
	 * constants, matching saveProperties, which does not write them.
	 */
	public static void resetTepSettings() {
		APPLICATION_PROPERTIES
				.put(
						TEP_HTTPS,
						Lib.getUserAttributeString(
								APPLICATION_PROPERTIES_FILE, TEP_HTTPS,
								defaultTepHttps + ""));
		APPLICATION_PROPERTIES
				.put(
						TEP_HOST,
						Lib.getUserAttributeString(
								APPLICATION_PROPERTIES_FILE, TEP_HOST,
								defaultTepHost + ""));

		APPLICATION_PROPERTIES
				.put(
						TEP_VIEW,
						Lib.getUserAttributeString(
								APPLICATION_PROPERTIES_FILE, TEP_VIEW,
								defaultTepView + ""));
		APPLICATION_PROPERTIES
				.put(
						TEP_PORT,
						Lib.getUserAttributeString(
								APPLICATION_PROPERTIES_FILE, TEP_PORT,
								defaultTepPort + ""));
	}

	public static void resetWebtopSettings() {
		APPLICATION_PROPERTIES.put(WEBTOP_HOST, defaultWebtopHost + "");
		APPLICATION_PROPERTIES.put(WEBTOP_VIEW, defaultWebtopView + "");
		APPLICATION_PROPERTIES.put(WEBTOP_PORT, defaultWebtopPort + "");
		APPLICATION_PROPERTIES.put(WEBTOP_V13, defaultWebtopV13 + "");
		APPLICATION_PROPERTIES.put(WEBTOP_HTTPS, defaultWebtopHttps + "");
	}

	public static void resetEventListSettings() {
		APPLICATION_PROPERTIES.put(EVENTLIST_OBJECTSERVER_NAME,
				defaultObjectServerHost + "");
		APPLICATION_PROPERTIES
				.put(EVENTLIST_ELV, defaultEventELV + "");
	}

	public static void resetCoreSettings() {
		APPLICATION_PROPERTIES
				.put(LAUNCH_APPLICATION, defaultLaunchMode + "");
		APPLICATION_PROPERTIES
				.put(OBJECTSERVER_NAME, defaultObjectServerHost + "");
	}

	/**
	 * Resets every group; since only resetTepSettings reads the file, TEP values end up as stored
	 * on disk while the rest take the constant defaults.
	 */
	public static void resetDefaultProperties() {
		AenApplicationContext.resetCoreSettings();
		AenApplicationContext.resetEventListSettings();
		AenApplicationContext.resetMessageSettings();
		AenApplicationContext.resetWebtopSettings();
		AenApplicationContext.resetTepSettings();
	}

	/**
	 * Delegates to objectServerConnect on the shared instance, so getContext must have run;
	 * whenever it returns normally the result is 0, and failures arrive as exceptions.
	 */
	static int start_IDUC(String osName, String osHost, String osPort,
			String uname, String pwd, boolean encryption,
			AenProgressThread loginPanel)
			throws Exception {
		int ret = 0;

		appContext.objectServerConnect(osName, osHost, osPort, uname, pwd,
				encryption, loginPanel);

		return ret;
	}

	static int getIDUCState() {
		return state;
	}

	/**
	 * Also sets threadRunning, which no method here clears.
	 */
	static void setIDUCState(int val) {
		state = val;
		threadRunning = true;
	}

	/**
	 * Pushes the count, age and insertion order into the history panel, then trims it to the new
	 * limits; INSERT_POPUP_POINT equal to 1 means top-down, any other value bottom-up. It goes
	 * through getHistoryPanel, so it can create the panel.
	 */
	static void reconfigureHistoryPanel() {
		getHistoryPanel().setMaxHistory(
				APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.MAX_MESSAGE_COUNT));

		getHistoryPanel().setMaxAge(
				APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.MAX_MESSAGE_AGE));

		if (APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.INSERT_POPUP_POINT) == 1) {
			getHistoryPanel().setTopDown(true);
		} else {
			getHistoryPanel().setTopDown(false);
		}

		getHistoryPanel().trimData();
	}

	/**
	 * Needs msgManager to be set; engageIduc calls it right after creating one and
	 * postProcessProperties checks for null. Besides the popup stack settings it refreshes the
	 * five flags behind soundEnabled, channelNameEnabled, serverNameEnabled, loggingEnabled and
	 * persistanceEnabled, each true only when its property is 1.
	 */
	static void reconfigureMessageManager() {
		msgManager
				.setInsertAtTop(APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.INSERT_POPUP_POINT) == 1);
		msgManager
				.setStackSize(APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.MAX_POPUP_COUNT));
		msgManager
				.setMaxAge(APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.MAX_POPUP_AGE));
		msgManager
				.setLeftAligned(APPLICATION_PROPERTIES
						.getIntegerValue(AenApplicationContext.INSERT_POPUP_SIDE) == 1);

		if (APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.INSERT_POPUP_POINT) == 1) {
			msgManager.setTopDown(true);
		} else {
			msgManager.setTopDown(false);
		}

		soundEnabled = APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.SYSTEM_PLAY_SOUND) == 1;

		channelNameEnabled = APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.SYSTEM_INCLUDE_CHANNEL_NAME) == 1;

		serverNameEnabled = APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.SYSTEM_INCLUDE_SERVER_NAME) == 1;

		loggingEnabled = APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.SYSTEM_LOG_NOTIFICATIONS) == 1;

		persistanceEnabled = APPLICATION_PROPERTIES
				.getIntegerValue(AenApplicationContext.SYSTEM_MAINTAIN_SESSION) == 1;
	}

	/**
	 * Asks AenInterfacesManager for the other member of a fail-over pair for the named server;
	 * tryAndReconnect treats null as no pair, and getContext makes sure properties are loaded
	 * first.
	 */
	static AenConnectionSummary isFailOverPair(String server) {
		getContext();
		return AenInterfacesManager.getOtherServerFor(server);
	}

	/**
	 * Keeps one poller per key made by joining host, port and the secure flag, so repeated calls
	 * with the same values reuse it; a new poller is built from the current client's host, port
	 * and SSL setting, so a current client must exist.
	 */
	static AenOSPoller getPollerFor(String host, String port,
			boolean isSecure) {
		if (isDebugMode()) {
			System.out.print(" getting poller for " + host + " " + port + " "
					+ isSecure);
		}
		AenOSPoller poller = (AenOSPoller) pollers.get(host + port + isSecure);

		if (poller == null) {
			poller = new AenOSPoller(getContext().getCurrentClient().get_host(),
					getContext().getCurrentClient().get_port(), getContext()
							.getCurrentClient().is_ssl());

			pollers.put(host + port + isSecure, poller);

			if (isDebugMode()) {
				System.out.println(" (new ) ");
			}
		} else {
			if (isDebugMode()) {
				System.out.println(" (cached ) ");
			}
		}
		return poller;
	}

	/**
	 * Called by flushFailed: signs out, shows the disconnected tray state, then either starts a
	 * sign-in to the fail-over partner or reports the loss, and finally waits ten seconds and
	 * starts the poller at the ping interval. The calling thread is held for at least those ten
	 * seconds, longer while an error dialog is open.
	 */
	static void tryAndReconnect() {
		if (FORCED_SIGNOUT) {
			return;
		}

		// The poller is fetched while the client's details are at hand; forcedSignOut does not
		// clear currentClient, so its server name is still readable below.
		AenOSPoller p = getPollerFor(getContext().getCurrentClient().get_host(),
				getContext().getCurrentClient().get_port(), getContext()
						.getCurrentClient().is_ssl());

		getContext().forcedSignOut();
		menusToNotConnectedState();
		systrayIndicator.update(NOT_CONNECTED_ICON,
				SMALL_NAME + "\n " + "connection lost");

		getContext();
		AenConnectionSummary cs = isFailOverPair(getContext().getCurrentClient()
				.getServerInterfaceName());

		// switch to the fail over server when one is defined

		if (cs != null) {
			if (isDebugMode()) {
				System.out.println(" FAIL OVER pair " + cs.getHost() + ":"
						+ cs.getPort() + " p" + cs.isPrimary() + " s"
						+ cs.isSecondary());
			}

			// A fail-over sign-in starts only from the primary side; when the current client is
			// already the backup, nothing more happens in this branch.
			if (!getContext().getCurrentClient().isBackup()) {
				if (isDebugMode()) {
					System.out.println(" FAIL OVER otherServer "
							+ cs.getHost() + ":" + cs.getPort() + " p"
							+ cs.isPrimary() + " s" + cs.isSecondary());
				}

				// twiddlyBit starts the progress thread it is given, so each attempt gets a new
				// one.
				AenProgressThread loginPanel = new AenProgressThread();
				AenApplicationContext.appContext.twiddlyBit(loginPanel, cs);
			} else if (getContext().getCurrentClient().isBackup()) {
			}
		} else {
			try {
				if (FORCED_SIGNOUT) {
					getContext().forcedSignOut();
					AenApplicationContext.showWarning(AenApplicationContext.COMMS_LOST,
							AenApplicationContext.PROBLEM_CONTACTING_NOS);
				} else {
					getContext().getCurrentClient().setConnectionLost(true);
					getContext().forcedSignOut();
					AenApplicationContext.showError(AenApplicationContext.CONNECTION_ERROR,
							AenApplicationContext.PROBLEM_CONTACTING_NOS);
				}
			} catch (Exception e) {
				logError(AenErrorCodes.AEN_OS_CONNECT_ERROR, e.getMessage());
			}

		}

		// Pauses ten seconds before polling starts; an interruption only ends the pause early.
		try {
			Thread.sleep(10000);
		} catch (Exception e) {
		}
        // Polling starts first and the interval is set right after, using getPingTime's clamped
        // and jittered value in milliseconds.
        p.startPolling();
		p.setPollInterval(getPingTime());
	}

	/**
	 * Looks the thread up under name:host:port:user:password and removes it from iducThreads
	 * whether or not it is still running; die is only called on a live thread.
	 */
	static void disEngageIduc(String name, String host, String port,
			String user, String pwd) {
		AenIDUCThread iduc = (AenIDUCThread) iducThreads.get(name
				+ _SEP_ + host + _SEP_ + port + _SEP_ + user + _SEP_ + pwd);

		if (iduc != null) {
			iducThreads.remove(name + _SEP_ + host + _SEP_ + port + _SEP_ + user
					+ _SEP_ + pwd);

			if (iduc.isAlive()) {

				iduc.die();
				iduc = null;
			}
		}
	}

	/**
	 * A live thread already registered under the same key is stopped first; a new AenIDUCThread is
	 * then always created and replaces the map entry.
	 */
	static void engageIduc(String name, String host, String port, String user,
			String pwd, AenProgressThread progressThread) {
		AenIDUCThread iduc = (AenIDUCThread) iducThreads.get(name
				+ _SEP_ + host + _SEP_ + port + _SEP_ + user + _SEP_ + pwd);

		if (iduc != null && iduc.isAlive()) {
			disEngageIduc(name, host, port, user, pwd);
		}

		// The message and launch managers are created before the thread starts, because the
		// thread uses the message manager at once. Later engagements reuse them until stopIDUC
		// clears msgManager.
		if (msgManager == null) {
			msgManager = new AenMsgManager();
			reconfigureMessageManager();
			launchManager = new AenApplicationLaunchManager();
		}

		iduc = new AenIDUCThread(name, host, port, user, pwd, false,
				progressThread);
		iduc.start();

		iducThreads.put(name + _SEP_ + host + _SEP_ + port + _SEP_ + user
				+ _SEP_ + pwd, iduc);

		// A thread that has already finished by this check leaves the menus as they are and
		// disables the Channels tab when the properties panel exists.
		if (iduc.isAlive()) {
			iduc.setUserSignedOut(false);
			menusToConnectedState();
		} else {
			if (propertiesPanel != null) {
				propertiesPanel.setTabEnabled("Channels", false);
			}
		}
	}

	/**
	 * Each event leaves the queue before it is processed, so one that throws is dropped and the
	 * loop goes on; outputs counts only events the message manager handled without an exception.
	 */
	static void processQ() {
		// This guard stops the processTimer task and the pacemaker task from draining the queue at
		// the same time. The check and set are made together while holding the queue's lock.
		synchronized (queue) {
			if (processingQ) {
				return;
			}
			processingQ = true;
		}

		while (!queue.isEmpty()) {
			try {
				Object event;
				synchronized (queue) {
					event = queue.removeLast();
				}
				msgManager.processEvent(
						(NIducClientConnMsgEvtFT) event);
				outputs++;
			} catch (Exception e) {
			}
		}
		synchronized (queue) {
			processingQ = false;
		}
	}

	/**
	 * Starts two timers: one calls processQ every millis milliseconds, 5000 from main, unless an
	 * add is in progress; the other runs every second after 700 ms for the memory check and the
	 * tray status.
	 */
	public void startTimers(int millis) {
		processTimer = new Timer();
		processTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				if (queue.size() > 0 && !processingEvent) {
					processQ();
				}
			}
		}, 0, millis);

		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {

				if (MONITOR_MEMORY_LIMIT) {
					// The counter only grows, so after the first 60 ticks, about a minute, the
					// check runs on every tick; it counts only while memory monitoring is on.
					memoryTestCounter++;

					if (memoryTestCounter >= memoryTestCounterMax) {
						long availableMemory;

						// This value is maxMemory minus the used heap (totalMemory minus
						// freeMemory); it is compared against the two thresholds below.
						availableMemory = runtime.maxMemory()
								- (runtime.totalMemory() - runtime.freeMemory());

						// Thresholds are fractions of maxMemory: with a 1,073,741,824-byte heap
						// the first warning comes at 107,374,182 bytes available and shutdown at
						// 53,687,091; the warning dialogs are modal, so this timer waits until
						// they close.
						if (availableMemory <= firstMemoryWarning) {
							if (availableMemory <= lastMemoryWarning) {
								showWarning("Runtime Monitor", "Memory limit " +
										"exceeded - performing safe shutdown " +
										"to avoid data loss.");

								logWarning(AenErrorCodes.AEN_MAIN_ERROR, "Automatic Shutdown due to memory limit exceeded " +
										runtime.maxMemory());

								// A connected client is disconnected before startTerminator saves
								// history and exits.
								if (currentClient != null && currentClient.isConnected()) {
									doDisconnect(systrayIndicator);
								}
								startTerminator();
							} else {
								showWarning("Runtime Monitor",
										"Approaching Memory Limit, please " +
										"restart the application");
							}
						}
					}
				}

				// With pending messages the tray shows their count with singular or plural text,
				// such as "1 notification"; otherwise icon and text follow whether a client is
				// connected.
				if (historyViewer != null) {
					if (historyViewer.getMessageCount() > 0) {
						if (historyViewer.getMessageCount() == 1) {
							systrayIndicator.update(MSGS_PENDING_ICON,
									SMALL_NAME + "\n " + 
											historyViewer.getMessageCount() +
											NOTIFICATION);
						} else {
							systrayIndicator.update(MSGS_PENDING_ICON,
									SMALL_NAME + "\n " + 
											historyViewer.getMessageCount() +
											NOTIFICATIONS);
						}
					} else {
						if (currentClient != null && currentClient.isConnected()) {
							systrayIndicator.update(CONNECTED_ICON,
									SMALL_NAME + "\n " + NO_NOTIFICATIONS);
						} else {
							systrayIndicator.update(NOT_CONNECTED_ICON,
									SMALL_NAME + "\n " + SIGN_IN_MSG);
						}
					}
				}
			}
		}, 700, 1000);
	}

	/**
	 * getContext makes sure the instance exists; the message manager must already be set, because
	 * the new client's server name is passed to it.
	 */
	static void setCurrentClient(AenIDUCClient client) {
		getContext();

		currentClient = client;

		getMsgManager().setServer(client.getServerInterfaceName());
	}

	/**
	 * The filter manager is created once and pointed at each new client; the Channels tab is
	 * enabled only when channels exist and the properties panel is built, and nothing here
	 * disables it when there are none.
	 */
	public static void hookToClientData(AenIDUCClient client) {
		if (filterManager == null) {
			filterManager = new AenFilterManager();
		}
		filterManager.setClient(client);
		filterManager.getChannels();

		boolean haveChannels = filterManager.getChannelNames().length > 0;

		// update enabled state of the filters panel tab

		if (haveChannels && (propertiesPanel != null)) {
			channelFilters.setFilterManager(filterManager);
			channelFilters.doRefresh();
			propertiesPanel.setTabEnabled("Channels", true);
		}
	}

	/**
	 * Does the SQL handshake, turns a failure into an NIducException naming host and port, then
	 * takes the client stored under host:port:user:password, makes it current, hooks the filters
	 * and runs it; a ClosedSelectorException from the run is ignored.
	 */
	public void objectServerConnect(String name, String host, String port, String user, String pwd, boolean sslEnabled, AenProgressThread progressThread)
			throws NIducException {
		boolean connected = false;

		try {
			// do standard sql handshake

			connected = objectServerSQLConnect(name, host, port, user, pwd,
					sslEnabled);
		} catch (Exception e) {
			logError(AenErrorCodes.AEN_OS_CONNECT_ERROR, e.getMessage());
			// On an exception the progress display is stopped here and connected stays false, so
			// the check below throws.
			progressThread.setState(false);
		}

		// terminate if problems occurred

		if (!connected) {
			progressThread.setState(false);
			throw new NIducException("Error: Failed to establish connection to "
					+ "ObjectServer (" + host + " " + port + ").");
		}

		// recall the client

		AenIDUCClient client = (AenIDUCClient) clientsMap.get(host
				+ _SEP_ + port + _SEP_ + user + _SEP_ + pwd);

		setCurrentClient(client);

		currentClient.setProgressThread(progressThread);
		hookToClientData(client);

		// The progress display is closed before the client starts running.
		progressThread.setState(false);

		currentClient.setCurrentlyActive(true);

		try {
			client.clientRun();
		} catch (java.nio.channels.ClosedSelectorException cse) {
		}
	}

	public void objectServerDisconnect(String name, String host, String port,
			String user, boolean sslEnabled) throws NIducException {

		// The client's connection is shut down before its SQL connection is removed and closed.
		connShutdown(name, host, port, user, sslEnabled);

		objectServerSQLDisconnect(name, host, port, user, sslEnabled);
	}

	/**
	 * Gray stands in for every severity while no client is set.
	 */
	public Color getColorForSeverity(int severity) {
		if (currentClient == null) {
			return Color.gray;
		}

		return currentClient.getColorForSeverity(severity);
	}

	/**
	 * Connects the client for the given server over SQL, creating and
	 * registering it when needed, and records its connection. Returns
	 * whether a connection was obtained.
	 */

	private static boolean objectServerSQLConnect(String name, String host,
			String port, String user, String pwd, boolean sslEnabled) {
		Connection dbConn = null;

		AenIDUCClient client = (AenIDUCClient) clientsMap.get(host +
				_SEP_ + port + _SEP_ + user + _SEP_ + pwd);

		// Only a client not yet in clientsMap is created and connected here; a cached one is
		// reused as it is and only its connection is read.
		if (client == null) {
			try {
				client = new AenIDUCClient(name, host, port, user, pwd,
						sslEnabled);

				// The new client becomes current before connect is tried, so it stays current even
				// when connect fails.
				currentClient = client;

				if (!client.connect()) {
					menusToNotConnectedState();
					return false;
				}

				menusToConnectedState();
				clientsMap.put(host + _SEP_ + port + _SEP_ + user + _SEP_ + pwd,
						client);

			} catch (NIducException e) {
				logError(AenErrorCodes.AEN_OS_SQL_CONNECT_ERROR, e.getMessage());
				menusToNotConnectedState();

				return false;
			}
		}

		dbConn = client.getConnection();
		connectionMap.put(host + _SEP_ + port + _SEP_ + user + _SEP_ + pwd,
				dbConn);

		if (dbConn == null) {
			return false;
		}
		return true;
	}

	/**
	 * Removes the client and its connection from the maps and closes the
	 * connection if it is still open.
	 */

	private void objectServerSQLDisconnect(String name, String host,
			String port, String user, boolean sslEnabled) {
		AenIDUCClient client = (AenIDUCClient) clientsMap.get(name
				+ _SEP_ + host + _SEP_ + port + _SEP_ + user);
		Connection dbConn = client.getConnection();

		connectionMap.remove(name + _SEP_ + host + _SEP_ + port + _SEP_ + user);
		clientsMap.remove(name + _SEP_ + host + _SEP_ + port + _SEP_ + user);

		try {

			if (!dbConn.isClosed()) {
				dbConn.close();
				dbConn = null;
			}
		} catch (SQLException e) {
			logError(AenErrorCodes.AEN_OS_DISCONNECT_ERROR, e.getMessage());
		}
	}

	/**
	 * Asks the client registered under the given key to shut its
	 * connection down; the entry in the connection map is left alone.
	 */

	public void connShutdown(String name, String host, String port,
			String user, boolean sslEnabled) throws NIducException {

		AenIDUCClient client = (AenIDUCClient) clientsMap.get(name
				+ _SEP_ + host + _SEP_ + port + _SEP_ + user);

		if (client != null) {
			client.connShutdown();
		}
	}

	/**
	 * Clamps currentval into min..max, testing the upper bound first: normalise(40, 31, 0) gives
	 * 31 and normalise(-5, 31, 0) gives 0.
	 */
	static int normalise(int currentval, int max, int min) {
		if (currentval > max) {
			return max;
		}

		if (currentval < min) {
			return min;
		}
		return currentval;
	}

	/**
	 * Clamps the stored size into 0 to 4,000,000.
	 */
	public static int getHistoryLogFileSize() {
		return normalise(APPLICATION_PROPERTIES
				.getIntegerValue(HISTORY_LOG_FILE_SIZE),
				MAX_HISTORY_LOG_FILE_SIZE, MIN_HISTORY_LOG_FILE_COUNT);
	}

	/**
	 * Clamps the stored count into 0 to 31, so 50 becomes 31.
	 */
	public static int getHistoryLogFileCount() {
		return normalise(APPLICATION_PROPERTIES
				.getIntegerValue(HISTORY_LOG_FILE_COUNT),
				MAX_HISTORY_LOG_FILE_COUNT, MIN_HISTORY_LOG_FILE_COUNT);
	}

	/**
	 * Clamps the stored seconds into 30..120, converts to milliseconds and adds 0 to 4 whole
	 * seconds at random: a stored 20 gives 30000 to 34000, a stored 300 gives 120000 to 124000.
	 */
	public static int getPingTime() {
		int result = APPLICATION_PROPERTIES
				.getIntegerValue(SYSTEM_PING_TIME);

		if (result > MAX_PING_RATE) {
			result = MAX_PING_RATE;
		}

		if (result < MIN_PING_RATE) {
			result = MIN_PING_RATE;
		}

		// A new generator seeded with the current time is made on each call.
		Random rgen = new Random();
		rgen.setSeed(new java.util.Date().getTime());

		return (result * 1000)
				+ (rgen.nextInt(MAX_RANDOM_DELAY) * 1000);
	}

	/**
	 * Builds the history viewer on first use, owned by lowOrderZPlaneFrame, so initialiseFrame
	 * must have run; when construction throws, the error is logged and null is returned.
	 */
	public static AenHistoricalView getHistoryPanel() {
		if (historyViewer == null) {
			try {
				int age = APPLICATION_PROPERTIES
						.getIntegerValue(MAX_MESSAGE_AGE);
				int length = APPLICATION_PROPERTIES
						.getIntegerValue(MAX_MESSAGE_COUNT);
				historyViewer = new AenHistoricalView(
						lowOrderZPlaneFrame,
						"Netcool/OMNIbus Accelerated Event Notifier: History",

						age, length);

				// historyViewer is already assigned here, so the getHistoryPanel calls inside
				// reconfigureHistoryPanel return it instead of building a second one.
				reconfigureHistoryPanel();

				// With persistence the panel is cleared and then reloaded from saved data; without
				// it the panel is only cleared.
				if (maintainingHistory()) {
					getHistoryPanel().eraseHistory(false);
					historyViewer.loadData();
				} else {
					getHistoryPanel().eraseHistory(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logError(AenErrorCodes.AEN_GET_HISTORY_PANEL_ERROR, e.getMessage());
			}
		}
		return historyViewer;
	}

	static boolean applicationsLocked() {
		return APPLICATION_PROPERTIES
				.getIntegerValue(SYSTEM_MODE) == LOCKED_MODE;
	}

	static boolean applicationAdministrator() {
		return APPLICATION_PROPERTIES
				.getIntegerValue(SYSTEM_MODE) == ADMIN_MODE;
	}

	/**
	 * persistanceEnabled starts true and only reconfigureMessageManager changes it, so this
	 * follows SYSTEM_MAINTAIN_SESSION only after a message manager has been configured.
	 */
	public static boolean maintainingHistory() {
		return persistanceEnabled();
	}

	public static void refreshChannelsPanel() {
	}

	/**
	 * Builds the tabs in display order, Application, Messages, Channels, Information and About;
	 * filterManager can still be null when this runs at startup, and hookToClientData hands the
	 * Channels tab a manager later.
	 */
	static void buildPropertiesPanel() {
		infoPanel = new AenInfoPanel();
		messagesPanel = new AenMessageSettingsPanel();
		applicationsPanel = new AenApplicationsPanel();

		channelFilters = new AenFiltersPanel();
		channelFilters.setFilterManager(filterManager);

		propertiesPanel = new AenPropertiesPanel(lowOrderZPlaneFrame,
				"Netcool/OMNIbus Accelerated Event Notifier: Properties",
				true);

		propertiesPanel.addTab(applicationsPanel, "Application");
		propertiesPanel.addTab(messagesPanel, "Messages");
		propertiesPanel.addTab(channelFilters, "Channels");

		propertiesPanel.addTab(infoPanel, "Information");

		JLabel holder = new JLabel("");
		holder.setIcon(ABOUTIMAGE);
		holder.setHorizontalAlignment(SwingConstants.CENTER);
		holder.setVerticalAlignment(SwingConstants.CENTER);

		propertiesPanel.addTab(holder, "About");

		propertiesDialog = propertiesPanel.getDialog();
		propertiesDialog.pack();
	}

	static void displayConfigurationError(String msg) {
		showError(
				CONFIGURATION_CHANGE,
				msg);
	}

	/**
	 * Drops records below the configured level, then publishes to the logger's first handler only:
	 * positive codes get "[code]: " and the code's message text in front, zero or negative codes
	 * go out as given.
	 */
	static void _log(Level level, int errorCode, String message) {
		if (level.intValue() < LOGGER_LOGGING_LEVEL.intValue()) {
			return;
		}

		if (logger != null && logger.getHandlers().length > 0) {

			if (errorCode > 0) {
				logger.getHandlers()[0].publish(
						new AenAppCtxLogRecord(level, "[" + errorCode + "]: "
								+ AenErrorCodes.getMessage(errorCode) + " "
								+ message));
			} else {
				logger.getHandlers()[0].publish(
						new AenAppCtxLogRecord(level, message));
			}
		} else {
			// Before the logger has a handler, messages go to standard error with the code prefix
			// whatever the code's sign.
			System.err.println(level + " [" + errorCode + "]: "
					+ AenErrorCodes.getMessage(errorCode) + " " + message
					+ "\n");
		}
	}

	/**
	 * Codes above AenErrorCodes' maximum become 0, so once a handler exists they are published
	 * without a code prefix.
	 */
	public static void logError(int errorCode, String message) {
		if (errorCode > AenErrorCodes.getMaxErrorCode()) {
			errorCode = 0;
		}

		_log(Level.SEVERE, errorCode, message);
	}

	public static void logWarning(int errorCode, String message) {
		if (errorCode > AenErrorCodes.getMaxErrorCode()) {
			errorCode = 0;
		}

		_log(Level.WARNING, errorCode, message);
	}

	public static void logInfo(int errorCode, String message) {
		if (errorCode > AenErrorCodes.getMaxErrorCode()) {
			errorCode = 0;
		}

		_log(Level.INFO, errorCode, message);
	}

	/**
	 * Recomputes launchOK from the current properties without showing any dialog.
	 */
	public static boolean isOkToLaunch() {
		checkApplicationProperties(false);
		return launchOK;
	}

	/**
	 * Stores the bounds under the dialog's title as "x,y:width,height", for example
	 * "100,200:640,480", so dialogs with the same title share one entry.
	 */
	public static void storeFrameLocation(AenDialog d) {
		Lib.setPersonalAttributeString(
				DIALOGS_FILE,
				d.getTitle(),
				d.getLocation().x + "," + d.getLocation().y + ":" +
						d.getSize().width + "," + d.getSize().height);
	}

	/**
	 * Returns false and leaves the dialog alone when nothing is stored; an entry that cannot be
	 * parsed is logged, the original bounds are put back and false is returned, so
	 * positionDialogOnScreen centres the dialog instead.
	 */
	public static boolean restoreFrameLocation(AenDialog d) {
		int defLeft = d.getX();
		int defTop = d.getY();
		int defWidth = d.getWidth();
		int defHeight = d.getHeight();
		String val = "";

		try {
			val = Lib.getUserAttributeString(DIALOGS_FILE,
					d.getTitle(), "");

			if (val.equals("")) {
				return false;
			}

			String split[] = Lib.tokenize(val, ":");
			String left[] = Lib.tokenize(split[0], ",");
			String size[] = Lib.tokenize(split[1], ",");

			int myLeft = new Integer(left[0]).intValue();
			int myTop = new Integer(left[1]).intValue();

			int width = new Integer(size[0]).intValue();
			int height = new Integer(size[1]).intValue();

			d.setSize(width, height);
			d.setLocation(myLeft, myTop);
			return true;
		} catch (Exception e) {
			logError(AenErrorCodes.AEN_RESTORE_FRAME_LOCATION_ERROR, e.getMessage());
			d.setSize(defWidth, defHeight);
			d.setLocation(defLeft, defTop);
			return false;
		}
	}

	/**
	 * Saves the bounds whenever the dialog is deactivated or closed, then applies the stored
	 * bounds or centres it; a new listener is added on each call.
	 */
	public static void positionDialogOnScreen(AenDialog d) {
		d.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowActivated(java.awt.event.WindowEvent e) {
			}

			public void windowDeactivated(java.awt.event.WindowEvent e) {
				storeFrameLocation((AenDialog) e.getSource());
			}

			public void windowClosed(java.awt.event.WindowEvent e) {
				storeFrameLocation((AenDialog) e.getSource());
			}

			public void windowOpened(java.awt.event.WindowEvent e) {
			}

			public void windowIconified(java.awt.event.WindowEvent e) {
			}

			public void windowDeiconified(java.awt.event.WindowEvent e) {
			}

			public void windowClosing(java.awt.event.WindowEvent e) {
			}

		});

		if (!restoreFrameLocation(d)) {
			AenApplicationContext.centerDialog(d);
		}
	}

	static boolean failedToConnectOnStartup() {
		return failedOnStartup;
	}

	/**
	 * Centres using the dialog's size capped at the screen size; only the Dimension from getSize
	 * is capped, the dialog keeps its size. An 800 by 600 dialog on a 1920 by 1080 screen lands at
	 * 560, 240, and one wider than the screen lands at x 0.
	 */
	public static void centerDialog(AenDialog dialog) {
		// Get the screen size.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Get the size of the dialog.
		Dimension dialogSize = dialog.getSize();

		// in case the dialog is larger than the screen
		if (dialogSize.height > screenSize.height) {
			dialogSize.height = screenSize.height;
		}

		if (dialogSize.width > screenSize.width) {
			dialogSize.width = screenSize.width;
		}

		// Center the dialog.
		dialog.setLocation((screenSize.width - dialogSize.width) / 2,
				(screenSize.height - dialogSize.height) / 2);
	}

	/**
	 * With a connected client whose server name differs from OBJECTSERVER_NAME, signs out, pauses
	 * briefly and signs in again; with no client, signs in when the settings allow a launch.
	 */
	static void checkServerChanged() {
		String newServerName = APPLICATION_PROPERTIES.getString(OBJECTSERVER_NAME);

		if (newServerName.length() > 0) {
			AenInterfacesManager.getConnectionSummary(newServerName);
		} else {
			launchOK = false;
		}

		if (!isOkToLaunch() || (getContext().getCurrentClient() == null)) {
			if (isOkToLaunch()) {
				signInWrapper();
			}
		} else if (getContext().getCurrentClient().isConnected() &&
				!newServerName
						.equals(getContext().getCurrentClient().getServerInterfaceName())) {
			try {
				AenApplicationContext.appContext.forcedSignOut();
				Thread.yield();
				Thread.sleep(100);
				Thread.yield();
				signInCore();
			} catch (Exception e) {
				logError(AenErrorCodes.AEN_OS_CONNECT_ERROR, e.getMessage());
				launchOK = false;
			}
		}
	}

	/**
	 * Validates the launch settings with error dialogs, resets the menus when there is no client,
	 * reapplies history limits, handles a changed server when launching is allowed, and reapplies
	 * popup settings when a message manager exists.
	 */
	public static void postProcessProperties() {
		checkApplicationProperties(true);

		if ((AenApplicationContext.getContext().getCurrentClient()) == null) {
			menusToNotConnectedState();
		}

		reconfigureHistoryPanel();

		if (launchOK) {
			checkServerChanged();
		}

		if (AenApplicationContext.msgManager != null) {
			reconfigureMessageManager();
		}
	}

	/**
	 * Sets launchOK by launch mode: TEP and Webtop need host and port, the event list needs its
	 * program file to exist and a .elv file named and present; alert decides whether the reason is
	 * shown. A launch mode matching none of the three leaves launchOK as it was.
	 */
	public static boolean checkApplicationProperties(boolean alert) {
		if (APPLICATION_PROPERTIES.getString(LAUNCH_APPLICATION).equals(
				TEP_MODE)) {
			if (APPLICATION_PROPERTIES.getString(TEP_HOST).equals("")
					|| APPLICATION_PROPERTIES.getString(TEP_PORT).equals("")) {
				if (alert) {
					AenApplicationContext.showError(
							AenApplicationContext.CONFIGURATION_SETTINGS,
							AenApplicationContext.TEP_CONFIG_ERROR);
				}

				launchOK = false;
			} else {
				launchOK = true;
			}
		} else if (APPLICATION_PROPERTIES.getString(LAUNCH_APPLICATION)
				.equals(WEBTOP_MODE)) {
			if (APPLICATION_PROPERTIES.getString(WEBTOP_HOST).equals("")
					|| APPLICATION_PROPERTIES.getString(WEBTOP_PORT).equals(
					"")) {
				if (alert) {
					AenApplicationContext.showError(
							AenApplicationContext.CONFIGURATION_SETTINGS,
							AenApplicationContext.WEBTOP_CONFIG_ERROR);
				}

				launchOK = false;
			} else {
				launchOK = true;
			}
		} else if (APPLICATION_PROPERTIES.getString(LAUNCH_APPLICATION)
				.equals(EVENTLIST_MODE)) {
			if (APPLICATION_PROPERTIES
					.getString(EVENTLIST_APPLICATION).equals("")
					|| !Lib
							.fileExists(APPLICATION_PROPERTIES
									.getString(EVENTLIST_APPLICATION))) {
				if (alert) {
					String caption = AenApplicationContext.CONFIGURATION_SETTINGS;

					String error = AenApplicationContext.CANNT_FIND_EL +
							APPLICATION_PROPERTIES
									.getString(EVENTLIST_APPLICATION)
							+
							AenApplicationContext.CHECK_APP_EXISTS;

					AenApplicationContext.showError(caption, error);
				}

				launchOK = false;
			} else {
				if (APPLICATION_PROPERTIES.getString(EVENTLIST_ELV)
						.equals("")) {
					if (alert) {
						AenApplicationContext.showError(
								AenApplicationContext.CONFIGURATION_SETTINGS,
								AenApplicationContext.ELV_BLANK);
					}
					launchOK = false;
				} else if (!Lib
						.fileExists(APPLICATION_PROPERTIES.getString(EVENTLIST_ELV))) {
					if (alert) {
						AenApplicationContext.showError(
								AenApplicationContext.CONFIGURATION_SETTINGS,
								AenApplicationContext.ELV_MISSING);
					}
					launchOK = false;
				} else {
					launchOK = true;
				}
			}
		}
		return launchOK;
	}

	/**
	 * Builds the panel on first use; with no filter manager the Channels tab is disabled and, if
	 * it was selected, the first tab or Information is shown instead. The dialog then gets the
	 * live properties table and fresh info text before it is positioned and shown.
	 */
	public static void showProperties() {
		if (propertiesDialog == null) {
			buildPropertiesPanel();
		}

		// if no filters don't allow them to be modified

		if (getFilterManager() == null) {
			propertiesPanel.setTabEnabled("Channels", false);

			if (propertiesPanel
					.isSelectedTab(
							"Channels")) {
				if (propertiesPanel
						.getFirstTitle()
						.equals("Channels")) {
					propertiesPanel.showTab("Information");
				} else {
					propertiesPanel
							.showTab(
									propertiesPanel
											.getFirstTitle());
				}
			}
		} else {
			propertiesPanel.setTabEnabled("Channels", true);
		}

		// update the properties shared data broker instance with the
		// system properties instance

		propertiesPanel.setSharedData(APPLICATION_PROPERTIES);

		updateInfoPanel();

		positionDialogOnScreen(propertiesDialog);
		propertiesDialog.setVisible(true);
		centerIfNotOnScreen(propertiesDialog);
		propertiesDialog.toFront();
	}

	/**
	 * Opens on the requested tab; unlike the other overload, it leaves the Channels tab's enabled
	 * state as it is.
	 */
	public static void showProperties(String tabTitle) {
		if (propertiesDialog == null) {
			buildPropertiesPanel();
		}

		propertiesPanel.showTab(tabTitle);

		// update the properties shared data broker instance with the
		// system properties instance

		propertiesPanel.setSharedData(APPLICATION_PROPERTIES);

		updateInfoPanel();
		positionDialogOnScreen(propertiesDialog);
		propertiesDialog.toFront();
		propertiesDialog.setVisible(true);
		propertiesDialog.toFront();
	}

	/**
	 * A maximum message count of OFF means history is turned off, so a warning is shown instead;
	 * the viewer built in main supplies the dialog, which is cached and repositioned only when not
	 * already showing.
	 */
	public static void showHistory() {
		if (APPLICATION_PROPERTIES.getIntegerValue(MAX_MESSAGE_COUNT) == OFF) {
			AenApplicationContext
					.showWarning(
							CONFIGURATION_SETTING,
							"Message properties are currently set to ignore history.");
			return;
		}
		if (historyDialog == null) {
			historyDialog = historyViewer.getDialog();
			historyDialog.pack();
		}

		if (!historyDialog.isShowing()) {
			positionDialogOnScreen(historyDialog);
			historyDialog.setVisible(true);
		}

		historyDialog.toFront();
	}

	/**
	 * Stores the last reported mouse position for getIndicatorIconPoint.
	 */
	public void onAenIndicatorMouseLocation(int x, int y) {
		indicatorIconX = x;
		indicatorIconY = y;
	}

	public void onAenIndicatorClicked(AenTray systrayIndicator) {
	}

	/**
	 * Stops and clears the message manager, so the next engageIduc creates a new one, then stops
	 * the current client, waits two seconds and removes its IDUC thread; currentClient itself is
	 * kept.
	 */
	public void stopIDUC() {
		if (msgManager != null) {
			msgManager.stopTimers();
			msgManager.removeAllMessages();
			msgManager.doRefresh();
			msgManager = null;
		}

		if (currentClient != null) {
			currentClient.clientStop();

			try {
				Thread.sleep(2000);
			} catch (Exception exc) {
			}
			// ensures that a new instance will be created when
			// the client is resumed

			disEngageIduc(currentClient.getServerInterfaceName(), currentClient
					.get_host(), currentClient.get_port(), currentClient
					.get_uname(), currentClient.get_pwd());
		}
	}

	/**
	 * Synchronized on the instance, so two disconnects cannot run at once. A true result from
	 * disconnect sets the connection state to false; the tray returns to the signed-out state even
	 * when no client was connected, and any exception is logged.
	 */
	private synchronized void doDisconnect(
			AenTray trayInd) {
		try {
			stopIDUC();

			boolean result;

			if ((currentClient != null) && currentClient.isConnected()) {
				result = currentClient.disconnect();

				// a true result from disconnect means the call succeeded

				currentClient.setConnectionState(!result);

				if (propertiesPanel != null) {
					propertiesPanel.setTabEnabled("Channels", false);

					if (propertiesPanel
							.isSelectedTab("Channels")) {
						if (propertiesPanel
								.getFirstTitle()
								.equals("Channels")) {
							propertiesPanel.showTab("Information");
						} else {
							propertiesPanel
									.showTab(propertiesPanel
											.getFirstTitle());
						}
					}
				}
			}

			trayInd.update(NOT_CONNECTED_ICON, SIGN_IN_MSG);

			trayInd.disableSignOut();
			trayInd.disableHistory();
			trayInd.enableSignIn();
		} catch (Exception e) {
			logError(AenErrorCodes.AEN_DO_DISCONNECT_ERROR, e.getMessage());
		}
	}

	public void disconnectCurrentClient() {
		doDisconnect(systrayIndicator);
	}

	/**
	 * Runs on a new thread: saves history when persistence is on, detaches the listener, hides the
	 * tray icon, logs the session end and exits with status 0.
	 */
	public void startTerminator() {
		new Thread() {
			public void run() {
				if (historyViewer != null) {
					if (maintainingHistory()) {
						historyViewer.saveData();
					}
				}

				systrayIndicator
						.removeAenIndicatorListener(listener);
				systrayIndicator.hide();

				logInfo(-1, "<< Session End");
				System.exit(0);
			}
		}.start();
	}

	/**
	 * The prompt mentions closing the connection when a client is connected; once confirmed, debug
	 * mode writes the event counters, a connected client is disconnected and startTerminator ends
	 * the process.
	 */
	public void onAenIndicatorExit(AenTray tray) {
		String message = EXIT_MSG;

		if (currentClient != null) {
			if (currentClient.isConnected()) {
				message = CLOSE_AND_EXIT_MSG;
			} else {
				message = EXIT_MSG;
			}
		}

		if (getConfirmation(AenApplicationContext.CONFIRMATION_MSG, message)) {
			CLOSING_DOWN = true;

			if (isDebugMode()) {
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "events.from.OS",
						inputs);
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "events.from.OS.as.processing",
						coinputs);
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "events.to.handler",
						outputs);

				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "received.by.handler",
						AenMsgManager.received);
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "displayed.to.popup.stack",
						AenMsgManager.added);
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "passed.by",
						AenMsgManager.passed);
				// Dropped events are inputs minus those added to the popup stack or passed by: 100
				// inputs with 70 added and 25 passed record 5.
				Lib.setPersonalAttributeString(AenApplicationContext.STATS_FILE_NAME, "events.dropped",
						(inputs - (AenMsgManager.added + AenMsgManager.passed)));
			}

			if ((currentClient != null) && currentClient.isConnected()) {
				doDisconnect(tray);
			}

			startTerminator();
		}
	}

	/**
	 * History is saved before it is erased, with the closing flag set around the save and reset;
	 * exceptions in that sequence are ignored.
	 */
	public void actualSignOut() {

		if (getMsgManager() != null) {
			getMsgManager().removeAllMessages();
		}

		if (historyViewer != null) {
			try {
				historyViewer.setClosing(true);
				historyViewer.saveData();
				historyViewer.getDialog().setVisible(false);
				historyViewer.eraseHistory(false);
				historyViewer.setClosing(false);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Logs the loss of communication, stops the IDUC machinery, shows the signed-out menus and
	 * tries to reconnect.
	 */
	public void flushFailed(Connection dbConn) {
		logError(AenErrorCodes.AEN_IDUC_RUN_ERROR, COMMS_LOST);
		appContext.stopIDUC();

		menusToNotConnectedState();

		tryAndReconnect();
	}

	/**
	 * FORCED_SIGNOUT is true only between these two assignments, which is the window
	 * tryAndReconnect checks.
	 */
	public void forcedSignOut() {
		FORCED_SIGNOUT = true;
		actualSignOut();
		getContext();
		doDisconnect(systrayIndicator);
		FORCED_SIGNOUT = false;
	}

	public void onAenIndicatorSignOut(AenTray systrayIndicator) {
		if (getConfirmation(AenApplicationContext.CONFIRMATION_MSG, SIGNOUT_MSG)) {
			forcedSignOut();
		}
	}

	protected static void redoSignIn() throws Exception {
		doSignIn();
	}

	/**
	 * Leaves the menus in the signed-out state when sign-in is cancelled or fails.
	 */
	protected static void signInWrapper() {
		boolean result = doSignIn();

		if (!result) {
			menusToNotConnectedState();
		}
	}

	/**
	 * Disables the menus, shows the shared sign-in dialog over a new hidden frame, waits in 500 ms
	 * steps until it is no longer showing, then either restores the signed-out menus on cancel or
	 * hands over to signInCore. The dialog is created once and reused, so later sign-ins and
	 * twiddlyBit read the same user name and password from it.
	 */
	static boolean doSignIn() {
		boolean result = true;
		JFrame frame = new JFrame();
		frame.setTitle("AEN_LOGIN_SUPPORT");
		frame.setIconImage(APPIMAGE.getImage());

		systrayIndicator.disableSignIn();
		systrayIndicator.disableHistory();
		systrayIndicator.disableProperties();

		if (sid == null) {
			sid = new AenSignInDialog(frame, "Login",
					false, null);
		}

		systrayIndicator.toTop(frame, 10, 10, 10, 10);

		sid.getDialog().setModal(true);
		sid.getDialog().toFront();
		sid.getDialog().setVisible(true);

		while (sid.getDialog().isShowing()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
		}

		if (sid.wasCanceled()) {
			menusToNotConnectedState();
			return false;
		}

		result = AenApplicationContext.signInCore();

		return result;
	}

	/**
	 * Resets and rechecks launchOK, looks up the configured server's connection summary and starts
	 * the connection; any exception hides the progress display and shows an error naming the
	 * server. After a successful start, persisted history is reloaded, which needs historyViewer
	 * to exist.
	 */
	static boolean signInCore() {
		boolean result = true;

		launchOK = false;

		if (!isOkToLaunch()) {
			return false;
		}

		AenProgressThread loginPanel = new AenProgressThread();
		String message = "Not Found";

		try {
			message = APPLICATION_PROPERTIES.getString(OBJECTSERVER_NAME);
			AenConnectionSummary cs = AenInterfacesManager.getConnectionSummary(message);
			appContext.twiddlyBit(loginPanel, cs);
		} catch (Exception e) {
			logError(AenErrorCodes.AEN_DO_SIGN_IN_ERROR, e.getMessage());
			loginPanel.setState(false);
			loginPanel.hide();

			AenApplicationContext.showError(
					CONFIGURATION_SETTING,
					PROBLEM_CONTACTING_NOS + message + ".\n"
					+ RESOLUTION + PROBLEM_CONTACTING_NOS_RESOLUTION);

			return false;
		}

		if (AenApplicationContext.maintainingHistory()) {
			getHistoryPanel().eraseHistory(false);
			historyViewer.loadData();
		}
		historyViewer.setClosing(false);
		return result;
	}

	/**
	 * Records in failedOnStartup whether no client existed yet, starts the progress display and
	 * engages an IDUC thread for the summary's server with the credentials from sid, so doSignIn
	 * must have created the sign-in dialog first.
	 */
	public synchronized void twiddlyBit(AenProgressThread loginPanel,
			AenConnectionSummary cs) {

		if (currentClient == null) {
			failedOnStartup = true; // important - dont remove
		} else {
			failedOnStartup = false;
		}

		loginPanel.start();
        engageIduc(cs.getName(), cs.getHost(), cs.getPort(), sid.getUserName(),
				sid.getPassword(), loginPanel);
	}

	/**
	 * Delegates with the stored tray indicator.
	 */
	public void onAenIndicatorSignIn() {
		appContext.onAenIndicatorSignIn(systrayIndicator);
	}

	/**
	 * Ignores the click while the sign-in dialog is open. Missing settings for the launch mode are
	 * collected into one message; locked applications then only get a request to contact the
	 * administrator, otherwise the properties dialog opens and this thread waits in one-second
	 * steps until it closes. A missing properties file ends the program in locked mode and opens
	 * the properties otherwise; with everything present, sign-in starts when the settings allow a
	 * launch.
	 */
	public void onAenIndicatorSignIn(AenTray tray) {
		if (sid != null && sid.getDialog().isShowing()) {
			return;
		}

		String dummy = "";
		String ws = "";
		String eld = "";
		String nos = "";

		if (getLaunchMode().equals(WEBTOP_MODE)) {
			if (APPLICATION_PROPERTIES.get(WEBTOP_HOST).equals("")) {
				ws = WT_MISSING;
			}

			if (APPLICATION_PROPERTIES.getString(OBJECTSERVER_NAME)
					.equals("")) {
				nos = NOS_MISSING;
			}

		} else if (getLaunchMode().equals(EVENTLIST_MODE)) {
			if (APPLICATION_PROPERTIES.get(EVENTLIST_ELV).equals("")) {
				eld = ELV_BLANK;
			}

		} else if (getLaunchMode().equals(TEP_MODE)) {
		}

		if (((ws + nos + eld + dummy).length() > 0)) {
			systrayIndicator.disableSignOut();
			systrayIndicator.disableSignIn();

			if (applicationsLocked()) {
				showMessage(
						CONFIGURATION_SETTING,
						SETTINGS_ERROR +
								CONTACT_SYS_ADMIN);
			} else {
				showMessage(
						CONFIGURATION_SETTING,
						SETTINGS_ERROR +

								nos +
								eld +
								ws +
								dummy);

				if (applicationsLocked()) {
					showProperties("Messages");
				} else {
					showProperties("Application");
				}

				while (propertiesDialog
						.isShowing()) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}

				// launchOK is cleared so isOkToLaunch recomputes it from the edited settings.
				launchOK = false;

				if (isOkToLaunch()) {
					systrayIndicator.enableSignIn();
					systrayIndicator.disableHistory();
				}
			}
		} else if (!Lib
				.fileExists(Lib.getUserRoot() + APPLICATION_PROPERTIES_FILE)) {
			if (applicationsLocked()) {
				showWarning(
						CONFIGURATION_CHANGE,
						LOST_PROPS_FILE +
								CONTACT_SYS_ADMIN);
				showError(CONFIGURATION_CHANGE, APPLICATION_TERMINATION_MESSAGE);
				System.exit(0);
				return;
			} else {
				showWarning(
						CONFIGURATION_CHANGE,
						LOST_PROPS_FILE +
								CONFIGURE_PREFERENCES);
				showProperties();
				return;
			}
		} else {
			if (isOkToLaunch()) {
				signInWrapper();
			}
		}
	}

	public void onAenIndicatorHistory(AenTray systrayIndicator) {
		AenApplicationContext.showHistory();
	}

	public void onAenIndicatorProperties(AenTray systrayIndicator) {
		AenApplicationContext.showProperties();
	}

	static Point getIndicatorIconPoint() {
		return new Point(indicatorIconX, indicatorIconY);
	}

	public static String getBrowser() {
		return APPLICATION_PROPERTIES
				.getString(AenApplicationContext.BROWSER_APPLICATION);
	}

	/**
	 * Passing an array to exec hands the URL to the browser as one argument without shell parsing;
	 * a failure to start it is logged and reported in an error dialog.
	 */
	public static void spawnBrowser(String browser, String uRL) {
		if (isDebugMode()) {
			System.out.println(" Launch Browser : " + browser);
			System.out.println(" Launch URL     : " + uRL);
		}

		try {
			String[] cmd = new String[2];

			cmd[0] = browser;
			cmd[1] = uRL;
			Runtime.getRuntime().exec(cmd);
		} catch (Exception ie) {
			logError(AenErrorCodes.AEN_MAIN_ERROR, " Failed to launch browser");
			AenApplicationContext.showError(RUNTIME_ERROR, "Failure launching browser.");
			return;
		}
	}

	/**
	 * Points the event list setting at the desktop program under omni.home on Windows and at the
	 * bin directory program on Unix; other platforms leave it unset.
	 */
	private static void setUpEventList() {
		if (OpSys.isWindows()) {
			APPLICATION_PROPERTIES
					.put(
							EVENTLIST_APPLICATION,
							System.getProperty("omni.home") + Lib.FS + "desktop"
									+ Lib.FS + "NCOElct.exe");
		} else if (OpSys.isUnix()) {
			APPLICATION_PROPERTIES
					.put(
							EVENTLIST_APPLICATION,
							System.getProperty("omni.home") + Lib.FS + "bin"
									+ Lib.FS + "nco_elct");
		}
	}

	/**
	 * Called by main when the invocation lock is not obtained; exits with RUNNING_ERROR after the
	 * modal dialog closes.
	 */
	static void terminate() {
		AenApplicationContext
				.showError(
						"Runtime Error",
						"Can not initialise due to one of the following:\n\n" +
								ALL_READY_RUNNING_ERROR + NL + OR + NL + DID_NOT_SHUTDOWN_ERROR +
								"\n\nPlease wait and try again.\n\n" +
								APPLICATION_TERMINATION_MESSAGE + "\n");
		System.exit(RUNNING_ERROR);
	}

	/**
	 * Exits with PLAFTORM_ERROR, after two modal dialogs, when the platform is neither Windows nor
	 * Unix or when OpSys rejects the runtime version.
	 */
	static void checkVM() {
		if (!(OpSys.isWindows() || OpSys.isUnix())) {
			AenApplicationContext
					.showError(
							PLATFORM_SUPPORT,
							PLATFORM_ERROR_MESSAGE);
			AenApplicationContext
					.showMessage(PLATFORM_SUPPORT,
							APPLICATION_TERMINATION_MESSAGE);
			System.exit(PLAFTORM_ERROR);
		}

		if (!(OpSys.isOneDotFiveOrMore())) {
			AenApplicationContext
					.showError(
							AenApplicationContext.JRE_SUPPORT,
							AenApplicationContext.PLATFORM_ERROR_MESSAGE);
			AenApplicationContext
					.showMessage(
							AenApplicationContext.JRE_SUPPORT,
							AenApplicationContext.APPLICATION_TERMINATION_MESSAGE);
			System.exit(PLAFTORM_ERROR);
		}
	}

	protected static void checkEnvironment() {
		checkVM();
	}

	/**
	 * A second path that drains the queue every second after 600 ms; unlike the process timer it
	 * does not look at processingEvent, and its Timer is not kept in a field.
	 */
	static void startPacemaker() {
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				if (queue.size() > 0) {

					try {
						processQ();
					} catch (Exception e) {
					}
				}
			}
		}, 600, 1000);
	}

	/**
	 * Stores the popup position in the table and in the user's file together, with the third value
	 * written as y plus the orientation, so 500 and 20 give "520"; the message stack moves only
	 * when asked.
	 */
	public static void saveWindowLocation(String title, int x, int y,
			int orient, boolean adjustMessageManager) {
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_X,
				x + "");
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_Y,
				y + "");

		Lib
				.setPersonalAttributeString(
						AenApplicationContext.APPLICATION_PROPERTIES_FILE,
						AenApplicationContext.POPUP_WINDOW_X, x + "");
		Lib
				.setPersonalAttributeString(
						AenApplicationContext.APPLICATION_PROPERTIES_FILE,
						AenApplicationContext.POPUP_WINDOW_Y, y + "");
		Lib
				.setPersonalAttributeString(
						AenApplicationContext.APPLICATION_PROPERTIES_FILE,
						AenApplicationContext.POPUP_WINDOW_L, y + orient + "");

		if (adjustMessageManager) {
			getMsgManager().setStackXY(x, y);
		}
	}

	/**
	 * Same storage without the third value; the message stack always moves, so a message manager
	 * must exist.
	 */
	public static void saveWindowLocation(String title, int x, int y) {
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_X,
				x + "");
		APPLICATION_PROPERTIES.put(POPUP_WINDOW_Y,
				y + "");

		Lib
				.setPersonalAttributeString(
						AenApplicationContext.APPLICATION_PROPERTIES_FILE,
						AenApplicationContext.POPUP_WINDOW_X, x + "");
		Lib
				.setPersonalAttributeString(
						AenApplicationContext.APPLICATION_PROPERTIES_FILE,
						AenApplicationContext.POPUP_WINDOW_Y, y + "");

		getMsgManager().setStackXY(x, y);
	}

	/**
	 * Prints name, version and build to standard error; main exits with status 1 after it for the
	 * -version argument.
	 */
	static void displayHelp() {
		System.err.println(NL + AenApplicationContext.APPLICATION_ID
				+ " Version: " + VERSION_ID + BUILD + BUILD_ID + NL +
                CW);
	}

	/**
	 * Fills the information tab with the fixed version text plus help text from a file in the user
	 * root and, when table, context value and text column are all set and a connected client
	 * exists, from a query on the server; both parts are joined by a newline when present. An
	 * exception leaves the panel with whatever was already set.
	 */
	public static void updateInfoPanel() {
		String fileText = "";
		String bdbText = "";

		infoPanel.setFixedText(AenApplicationContext.APPLICATION_ID + NL
				+ VERSION + VERSION_ID + NL + BUILD +
				BUILD_ID);

		try {
			String filename = APPLICATION_PROPERTIES.getString(
					SYSTEM_HELP_FILE);

			if (filename != null) {
				String fullFileName = Lib.getUserRoot() + filename;

				if (Lib.fileExists(fullFileName)) {
					try {
						fileText = com.velvedex.centralconfig.util.Utility
								.readFile(fullFileName);
					} catch (Exception e) {
						fileText = "";
					}
				}
			}

			if (fileText == null) {
				fileText = "";
			}

			String url = APPLICATION_PROPERTIES.getString(
					SYSTEM_HELP_HTML);

			if (url != null) {
				infoPanel.setURL(url);
			} else {
				infoPanel.setURL("");
			}

			String tableName = APPLICATION_PROPERTIES
					.getString(SYSTEM_HELP_TABLE);
			String contextName = APPLICATION_PROPERTIES.getString(
					SYSTEM_HELP_CONTEXT_COLUMN);
			String textColumn = APPLICATION_PROPERTIES.getString(
					SYSTEM_HELP_TEXT_COLUMN);
			String contextNameValue = APPLICATION_PROPERTIES
					.getString(SYSTEM_HELP_CONTEXT);

			if (!(tableName != null && contextNameValue != null
					&& textColumn != null && tableName.length() > 0 &&
					contextNameValue.length() > 0 && textColumn.length() > 0)) {
			} else {
				getContext();

				if (getContext().getCurrentClient() == null) {
				} else {
					getContext();
					if (getContext().getCurrentClient().isConnected()) {
						// The query selects the text column from the table where the context
						// column equals the configured context value, quoted as a string.
						String sql = "select " + textColumn + " from "
								+ tableName
								+ " where " + contextName + " = '"
								+ contextNameValue + "'";

						try {
							getContext();
							ObjectServerConnect osc = getContext().getCurrentClient()
									.getOsc();
							getContext();
							ResultSet rs =
									osc.doQuery(getContext().getCurrentClient()
											.getConnection(), sql);

							if (rs == null) {
								bdbText = "";
							} else {
								int i = 0;

								// Each row's first column is appended with no separator between
								// rows.
								while (rs.next()) {
									bdbText = bdbText
											+ rs.getString(1);
									i++;
								}
							}
						} catch (Exception e) {
							bdbText = "";
						}
					}
				}
			}

			if (fileText.length() > 0) {
				if (bdbText.length() > 0) {
					infoPanel.setVariableText(fileText + NL + bdbText);
				} else {
					infoPanel.setVariableText(fileText);
				}
			} else if (bdbText.length() > 0) {
				infoPanel.setVariableText(bdbText);
			} else {
				infoPanel.setVariableText("");
			}
		} catch (Exception e) {
			// probably null pointer - no connection
		}
	}

	/**
	 * Maps message.level to the logger threshold, SEVERE for anything but INFO or WARNING, then
	 * attaches a rotating FileHandler in append mode in the configured or default directory. The
	 * logger must already exist, as main ensures; failures are logged and _log keeps its standard
	 * error fallback.
	 */
	private static void initialiseMsgLogger() {
		String level = APPLICATION_PROPERTIES
				.getString(MESSAGE_LEVEL);

		if (level.equals(INFO)) {
			LOGGER_LOGGING_LEVEL = Level.INFO;
		} else if (level.equals(WARNING)) {
			LOGGER_LOGGING_LEVEL = Level.WARNING;
		} else {
			LOGGER_LOGGING_LEVEL = Level.SEVERE;
		}

		try {
			String defaultLogDir = System.getProperty("omni.home") + Lib.FS
					+ "log";
			String logDirName = APPLICATION_PROPERTIES
					.getString(LOG_DIRECTORY_NAME);
			String logFileName = APPLICATION_PROPERTIES
					.getString(LOG_FILE_NAME);
			int logFileSize = APPLICATION_PROPERTIES.getInteger(
					LOG_FILE_MAX_SIZE);
			int logFileCount = APPLICATION_PROPERTIES.getInteger(
					LOG_FILE_MAX_COUNT);

			if (logDirName.length() == 0) {
				logDirName = defaultLogDir;
			}

			// A directory such as /var/log becomes /var/log/ before the file name is appended.
			if (!logDirName.trim().endsWith(Lib.FS)) {
				logDirName = logDirName + Lib.FS;
			}

			try {
				Lib.ensureDirExists(logDirName);

				FileHandler fd = new FileHandler(logDirName + logFileName,
						logFileSize, logFileCount, true);
				logger.addHandler(fd);
				logger.getHandlers()[0].setFormatter(new AenAppCtxFormatter());
			} catch (Exception e) {
				e.printStackTrace();
				logError(AenErrorCodes.AEN_GET_CONTEXT_ERROR, "[001]: Warning: Failed to add file handler " +
						"for logging. [" + e.getMessage() + "]");
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "[001]: Warning: Failed to add file " +
					"handler for logging. [" + e.getMessage() + "]");
		}
	}

	/**
	 * The main frame is shown briefly at -100, -100 so the indicator can raise it, then hidden,
	 * and becomes msgFrame, the owner of the option dialogs; a second hidden frame owns the
	 * history and properties dialogs. systrayIndicator must be set before this runs.
	 */
	static void initialiseFrame() {
		appFrame = new JFrame();
		appFrame.setTitle(AenApplicationContext.APPLICATION_ID);
		appFrame.setLocation(-100, -100);
		appFrame.setIconImage(APPIMAGE.getImage());
		appFrame.setVisible(true);
		systrayIndicator.toTop(appFrame, 10, 10, 10, 10);
		appFrame.setVisible(false);

		setMessageFrame(appFrame);

		lowOrderZPlaneFrame = new JFrame();
		lowOrderZPlaneFrame.setTitle(AenApplicationContext.APPLICATION_ID
				+ "_lo");
		lowOrderZPlaneFrame.setLocation(-100, -100);
		lowOrderZPlaneFrame.setIconImage(APPIMAGE.getImage());
		lowOrderZPlaneFrame.setVisible(false);

		setLowOrderZPlaneFrame(lowOrderZPlaneFrame);

		systrayIndicator.toTop(appFrame, 10, 10, 10, 10);
		appFrame.setIconImage(APPIMAGE.getImage());
	}

	/**
	 * Signs in at startup only when the launch settings are valid and the configured server has a
	 * host and port; a null summary throws a NullPointerException at cs.getHost() and is reported
	 * through displayConfigurationError, worded for locked or unlocked mode.
	 */
	static void tryInitialLogin() {
		launchOK = false;

		if (isOkToLaunch()) {
			String server = APPLICATION_PROPERTIES
					.getString(OBJECTSERVER_NAME);

			try {
				AenConnectionSummary cs = AenInterfacesManager.getConnectionSummary(server);
				String host = cs.getHost();
				String port = cs.getPort();

				if ((!(cs == null || host.length() <= 0 || port.length() <= 0))) {
					signInWrapper();
				}
			} catch (NullPointerException npe) {
				if (applicationsLocked()) {
					displayConfigurationError(
							ASK_SYS_ADMIN +
									OBJECT_SERVER_STRING
									+ NL + NL + PROBLEM_CONTACTING_NOS_RESOLUTION);
				} else {
					displayConfigurationError(
							CHECK_CHANGES +
									OBJECT_SERVER_STRING
									+ NL + NL + PROBLEM_CONTACTING_NOS_RESOLUTION);
				}
			}
		}
	}

	/**
	 * Each font entry is "name,style,size", so system.Label.font=Dialog,BOLD,14 gives labels a
	 * bold 14-point Dialog font; an unknown style gives style 0, PLAIN, an entry without exactly
	 * three parts is skipped and a bad size prints a stack trace and is skipped.
	 */
	static void doFontMods() {
		for (int i = 0;
			 i < fontResources.length; i++) {
			String fontDef = Lib.getUserAttributeString(
					APPLICATION_PROPERTIES_FILE,
					fontResourcePrecursor +
							fontResources[i], "");

			if (fontDef.equals("")) {
				continue;
			}

			String[] tokens = Lib.tokenizeCsv(fontDef);

			if (tokens.length == 3) {
				String name = tokens[0];
				String style = tokens[1];
				String size = tokens[2];

				int istyle = 0;

				if (style.equalsIgnoreCase("BOLD")) {
					istyle = Font.BOLD;
				} else if (style.equalsIgnoreCase("ITALIC")) {
					istyle = Font.ITALIC;
				} else if (style.equalsIgnoreCase("PLAIN")) {
					istyle = Font.PLAIN;
				}

				try {
					Font f = new Font(name, istyle, (new Integer(size)).intValue());

					UIManager.put(fontResources[i], f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The order matters: the indicator is created before getContext loads properties, the logger
	 * before initialiseMsgLogger, the frames before the history and properties panels, and the
	 * listener is registered only after those panels exist.
	 */
	public static void main(String args[])

	{
		Lib.setProductDir(PRODUCT_DIR);

		Package jar = AenApplicationContext.class.getPackage();

		String versionIdentifier = jar.getImplementationVersion();

		if (versionIdentifier == null) {
			BUILD_ID = INTERNAL_BUILD_ID;
		} else {
			BUILD_ID = versionIdentifier;
		}

		// A lone -version argument prints the version line and exits with status 1 before any
		// window is created.
		if ((args.length == 1) && (args[0].equals(HYPHEN_VERSION))) {
			displayHelp();
			System.exit(1);
		}

		updateLookAndFeel();

		DESKTOP_MODE = Lib.getUserAttributeString(
				APPLICATION_PROPERTIES_FILE,
				"system.tray.indicator.mode", "").equals("1");

		// Windows uses AenIndicator unless desktop mode is set; every other case uses
		// AenUnixIndicator.
		if (OpSys.isWindows() && !DESKTOP_MODE) {
			systrayIndicator = new AenIndicator();
		} else {
			systrayIndicator = new AenUnixIndicator();
		}

		if (!(systrayIndicator.initialize())) {
			System.exit(JNI_INITIALISATION_ERROR);
		}

		// When the invocation lock is not obtained, the tray icon is hidden and terminate ends the
		// process.
		if (!InvocationBlocker.lock()) {
			systrayIndicator.hide();
			terminate();
		}

		logger = Logger.getLogger(LOGGER_NAME);
		listener = getContext();

		initialiseMsgLogger();
		logInfo(-1,
				"Session Started >>" + SMALL_NAME + " v" + VERSION_ID
						+ " (" + BUILD_ID + ")");

		NOT_CONNECTED_ICON = systrayIndicator.loadImage(NOT_CONNECTED_ICON_ID);

		CONNECTED_ICON = systrayIndicator.loadImage(CONNECTED_ICON_ID);

		MSGS_PENDING_ICON = systrayIndicator.loadImage(MESSAGES_ICON_ID);

		systrayIndicator.update(NOT_CONNECTED_ICON, SIGN_IN_MSG);

		installDefaults();
		doFontMods();
		initialiseFrame();
		checkEnvironment();
		startPacemaker();

		setUpEventList();

		systrayIndicator.disableSignIn();
		systrayIndicator.disableSignOut();

		if (interfacesManager == null) {
			interfacesManager = new AenInterfacesManager();
		}
		interfacesManager.readConnectionDefinitions();

		getHistoryPanel();
		buildPropertiesPanel();

		systrayIndicator.addAenIndicatorListener(listener);

		systrayIndicator.show();

		// Debug mode starts the memory monitor; otherwise console output goes to OUTPUT under the
		// user's logs directory.
		if (DEBUG) {
			MemoryMonitor mm =

					new MemoryMonitor();

			MemoryMonitor.main(args);
		} else {
			StdoutLoggerClient slc = new StdoutLoggerClient();

			slc.redirectConsoleToFile(
					Lib.getUserRoot() + "logs" + Lib.FS + OUTPUT);
		}

		tryInitialLogin();
		appContext.startTimers(IDUC_MSG_HANDLING_LOOP);

		// Waits on the listener's monitor while pluggedIn holds; an OutOfMemoryError prints free
		// memory and exits with -1, and an interruption is logged and main returns, while the
		// non-daemon timer threads started above keep the process running.
		try {
			synchronized (listener) {
				while (pluggedIn) {
					listener.wait();
				}
			}
		} catch (OutOfMemoryError me) {
			Runtime runtime = Runtime.getRuntime();
			System.out.println("Free memory : " + runtime.freeMemory());

			System.exit(-1);
		} catch (InterruptedException de) {
			logError(AenErrorCodes.AEN_MAIN_ERROR, de.getMessage());
		}
	}

	/**
	 * Created once by doSignIn and kept for later sign-ins; twiddlyBit reads the user name and
	 * password from it.
	 */
	static AenSignInDialog sid = null;

	static final String SECURITY_GROUPS = "security.groups";

	static
			final String SECURITY_GROUP_MEMBERS = "security.group_members";

	static
			final String ALERTS_CONVERSIONS = "alerts.conversions";

	static final String CATALOG_COLUMNS = "catalog.columns";

	static final String CHANNEL_DEFINITIONS = "iduc_system.channel";

	static final String CHANNEL_INTERESTS = "iduc_system.channel_interest";

	static final String CHANNEL_SUMMARIES = "iduc_system.channel_summary";

	static final String CHANNEL_COLUMNS = "iduc_system.channel_summary_cols";

	static final String OBJECT_SERVER_STRING = "ObjectServer";

	static final String UNKNOWN = "unknown";

	static final String SIGN_IN_MSG = "Please sign in";

	/**
	 * Icon handles from the indicator's loadImage, set in main and passed to update for each tray
	 * state.
	 */
	public static int NOT_CONNECTED_ICON;

	public static int CONNECTED_ICON;

	public static int MSGS_PENDING_ICON;

	static final String WRONG_OS_MSG = "Disconnecting: The ObjectServer does " +
			"not support this " + "application.";

	static final String CONNECTION_ERROR = "Connection Error";

	static final String CONFIGURATION_SETTINGS = "Configuration Settings";

	static final String CONFIRMATION_MSG = "Confirmation required";

	static final String INFOMATION_MSG = "Information";

	static final String SIGNOUT_MSG = "Sign out from server?";

	static final String EXIT_MSG = "Exit application?";

	static final String JRE_SUPPORT = "Runtime Error";

	static final String PLATFORM_SUPPORT = "Platform Error";

	static final String RUNTIME_ERROR = "Runtime Error";

	static final String OR = " or ";

	static final String CAN_NOT_INITIALISE = "Can not initialise due to one " +
			"of the following:";

	static final String ALL_READY_RUNNING_ERROR = "An instance is already running.";

	static final String DID_NOT_SHUTDOWN_ERROR = "A " +
			"previous instance " + "did not " +
			"shut down " +
			"cleanly.";

	static final String PLEASE_WAIT_ERROR = "Please wait and try again.";

	static final String PLATFORM_ERROR_MESSAGE = "Attempt to run on an " +
			"unsupported " +
			"platform.";

	static final String APPLICATION_TERMINATION_MESSAGE = "This application " +
			"will now terminate.";

	static final String CLOSE_AND_EXIT_MSG = "Close connection and exit application?";

	static final String COMMS_LOST = "Connection with the Notification Server was lost.";

	static final String PROBLEM_CONTACTING_NOS = "Problem connecting to the Notification Server";

	static final String PROBLEM_CONTACTING_NOS_RESOLUTION = "Mismatch between properties settings and definitions in the interfaces file.";

	static final String NOT_DEFINED = "not defined";

	static final String CHECK_OS_RUNNING = "Server is not running or contactable.";

	static final String LOST_PROPS_FILE = "Can not access properties file.\n";

	static final String FAILOVER_MESSAGE = "Using fail over server.";

	static final String RESET_HISTORY = "Reset History?";

	static final String RESET_POPUPS = "Reset Popups?";

	static final String TIMEOUT = "Timeout:";

	static final String READ = "Read:";

	static final String UNSUPPORTED = "Unsupported:";

	static final String WRITE = "Write:";

	static final String NOTIFICATION = " notification ";

	static final String NOTIFICATIONS = " notifications ";

	static final String NO_NOTIFICATIONS = "No notifications";

	static final String HISTORY_SUBTITLE = ": History";

	static final String PROPERTIES_SUBTITLE = ": Properties";

	static final String CONFIGURATION_CHANGE = "Configuration Change";

	static final String TEP_CONFIG_ERROR = "TEP settings are incorrect.\n\n" +
			"Please check TEP server and port settings.";

	static final String WEBTOP_CONFIG_ERROR = "Webtop settings are incorrect.\n\n" +
			"Please check Webtop server and port settings.";

	static final String BROWSER_NOT_SPECIFIED = " Browser not specified\n";

	static final String SPECIFY_BROWSER = "\n\n" +
			"Please specify a browser.";

	static final String CHECK_APP_EXISTS = "\n\n" +
			"Please check that the application exists.";

	static final String CANNT_FIND_BROWSER = " Problems locating the specified browser\n";

	static final String CANNT_FIND_EL = " Problems locating the event list.\n";

	static final String ASK_SYS_ADMIN = "Please contact your System Administrator regarding your Notification ";

	static final String CHECK_CHANGES = "Please check the changes to your Notification ";

	public static final String CONFIGURATION_SETTING = "Configuration Setting";

	public static final String VERSION = " Version: ";

	static final String BUILD = " Build:";

	static final String SETTINGS_ERROR = "In order to complete the setup, " +
			"please provide the following information :\n\n";

	static final String CONTACT_SYS_ADMIN = "Please contact your System Administrator ";

	static final String CONFIGURE_PREFERENCES = "\nPlease configure your preferences ";

	static final String USER_NAME_AND_PASSWORD = "\nIncorrect username or password. ";

	static final String BROWSER_MISSING = "Browser not specified.\n";

	static final String WT_MISSING = "Webtop Server.\n";

	static final String NOS_MISSING = "Notification Server.\n";

	static final String ELV_MISSING = "Can not find the Event List .elv file.\n";

	static final String ELV_BLANK = "Invalid (blank) Event List .elv filename.\n";

	static final String RETRY_CONNECTION = "Try to reconnect to the Notification Server?\n";

	static final String NOT_FOUND = "Not Found";

	static final String REASON = "\n\nReason: ";

	static final String RESOLUTION = "\n\nResolution: ";

	static final String CAUSES = "\nPossible causes:- ";

	static final String FAILED_TO_ESTABLISH_LOCK = "Failed to establish runtime lock.";

	static final String ATTEMPT_TO_RESET_LOCK = "Attempt to reset the lock.";

	static final String FAILED_TO_CONTACT = "Error: Failed to establish " +
			"connection to ";

	static final String IO = "IO:";

	static final String IDUC = "IDUC:";

	// ================================
	// menu options
	// ================================

	static final String SIGN_IN_MENU_OPTION = "Sign in";

	static final String SIGN_OUT_MENU_OPTION = "Sign out";

	static final String HISTORY_MENU_OPTION = "History...";

	static final String PROPERTIES_MENU_OPTION = "Properties...";

	static final String EXIT_MENU_OPTION = "Exit";

	static final String HYPHEN_VERSION = "-version";

	/**
	 * Set to true by setIDUCState.
	 */
	static boolean threadRunning = false;

	static final String NOT_SET = "NOT_SET";

	static boolean m_tablesLoaded = false;

	/**
	 * appFrame and msgFrame refer to the same frame after initialiseFrame; lowOrderZPlaneFrame
	 * owns the history and properties dialogs.
	 */
	static JFrame appFrame = null;

	static JFrame msgFrame = null;

	static JFrame lowOrderZPlaneFrame = null;

	/**
	 * Width passed to Lib.breakStrings for the text of each option dialog.
	 */
	static int maxStringLength = 120;

	static int maxComponentWidth = 375;

	static int panelHeight = 30;

	static int panelWidth = 60;

	static Dimension appDimension = new Dimension(panelWidth, panelHeight);

	static int state = NORMAL_MODE;

	/**
	 * Created by startTimers: processTimer drains the queue and timer runs the memory and tray
	 * checks.
	 */
	private Timer timer = null;

	private Timer processTimer = null;

	static boolean inCall = false;

	static boolean processing = false;

	/**
	 * Created by getHistoryPanel; showHistory and signInCore expect it to exist.
	 */
	static AenHistoricalView historyViewer = null;

	static AenDialog propertiesDialog = null;

	static AenPropertiesPanel propertiesPanel = null;

	static AenInfoPanel infoPanel = null;

	static AenDialog historyDialog = null;

	static AenMessageSettingsPanel messagesPanel;

	static AenApplicationsPanel applicationsPanel;

	static AenFiltersPanel channelFilters;

	static int indicatorIconX = 0;

	static int indicatorIconY = 0;

	// sound things
	static final String JAR_FILE =
			"ControlTower.jar";

	/**
	 * Opened once by playSound and reused for later plays.
	 */
	static javax.sound.sampled.Clip clip = null;

	/**
	 * These flags start true and are set from their properties by reconfigureMessageManager.
	 */
	static boolean soundEnabled = true;

	static boolean persistanceEnabled = true;

	static boolean loggingEnabled = true;

	static boolean serverNameEnabled = true;

	static boolean channelNameEnabled = true;

	private static Runtime runtime = Runtime.getRuntime();

	static int memoryTestCounter = 0;

	static int memoryTestCounterMax = 60;

	/**
	 * Warning thresholds computed once at class load as a tenth and a twentieth of maxMemory.
	 */
	static long firstMemoryWarning = runtime.maxMemory() / 10;

	static long lastMemoryWarning = runtime.maxMemory() / 20;

	static boolean MONITOR_MEMORY_LIMIT = false;

	/**
	 * Filter used by createGreyImage.
	 */
	static ImageFilter dimFilter = new RGBImageFilter() {
		{
			// Set because the result depends only on the colour and not on x or y, which lets the
			// filter work on an indexed image's colour table.
			canFilterIndexColorModel = true;
		}

		// Clears the low five bits of red and green: opaque white 0xFFFFFFFF becomes 0xFFE0E0FF,
		// with alpha and blue unchanged.
		public int filterRGB(int x, int y, int rgb) {
			return rgb & ~0x1f1f00;
		}
	};

	/**
	 * inputs counts queued events, coinputs those queued while a drain was running, and outputs
	 * those handled without an exception; debug mode writes them on exit.
	 */
	static int outputs = 0;

	static int inputs = 0;

	static int coinputs = 0;

	static boolean processingEvent = false;

	/**
	 * IDUC threads keyed by name:host:port:user:password, written by engageIduc and removed by
	 * disEngageIduc.
	 */
	static Hashtable iducThreads = new Hashtable();

	/**
	 * Pollers keyed by host, port and secure flag joined without a separator, filled by
	 * getPollerFor.
	 */
	static Hashtable pollers =
			new Hashtable() {

			};

	/**
	 * Read and written under the queue's lock in processQ; processEvent and the process timer read
	 * it without that lock.
	 */
	static boolean processingQ = false;

	/**
	 * Result of the latest checkApplicationProperties run; several callers clear it to false
	 * before checking again.
	 */
	static boolean launchOK = false;

	/**
	 * Set by twiddlyBit to whether no client existed before that sign-in.
	 */
	static boolean failedOnStartup = false;

}
