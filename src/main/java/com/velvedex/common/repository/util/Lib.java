/*
 * Static helpers for a desktop configuration tool. They persist per-user settings under a product
 * directory in the user's home folder, as properties files or serialized Hashtables. They also
 * parse strings and truth or integer values with defaults, load classes by name with cached
 * classes, constructors and instances, and walk Swing component trees. Other helpers make
 * timestamped backup copies recorded in a backup log, build jar files, delete directory trees and
 * word-wrap text. Every properties read and write goes through one shared cache keyed by path
 * string, so all attribute getters and setters see the same in-memory Properties object for a
 * given file. The static block runs on first use of the class, before the field initializers
 * written after it.
 */
package com.velvedex.common.repository.util;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.WorkingDialog;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StreamCorruptedException;
import java.io.WriteAbortedException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.text.BreakIterator;
import java.text.Collator;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Every member is static; the private constructor means the only instance is the one kept in
 * rootClass, whose class is used for resource lookup and the package version.
 */
public class Lib {

  /**
   * Diagnostic levels passed as the first argument to the logSystem calls, ordered from least to
   * most severe in steps of 10000.
   */
  public final static int DEBUG = 10000;

  public final static int INFORMATION = 20000;

  public final static int WARNING = 30000;

  public final static int ERROR = 40000;

  public final static int FATAL = 50000;

  /**
   * Off by default, so both _Assert overloads check nothing until setAssertActive(true) is called.
   */
  static boolean ASSERT_ENABLED = false;

  /**
   * Platform separator used to build every path in this class, for example "/" on Unix and "\" on
   * Windows.
   */
  public final static String FS = System.getProperty("file.separator");

  public final static boolean installed = true;

  /**
   * Mutable through setProductDir; getUserRoot reads it on every call, so a change affects all
   * later user-file paths but not Properties already cached under the old paths.
   */
  static String PRODUCT_DIR = "nco_config_settings";

  final static String PRODUCT_ROOTDIR = ".netcool";

  /**
   * These three values are read from OEM once, when the class initializes.
   */
  public final static String PRODUCT_ID = OEM.getProductId();

  public final static String BUILD_ID = "5.10.0";

  public final static String BUILD_VERSION = OEM.getProductVersion();

  public final static String BUILD_TYPE = OEM.getProductDescription();

  /**
   * isTrue and isFalse spell the same words out as literals, so editing these constants does not
   * change how values are parsed.
   */
  public final static String TRUE_WORD = "true";

  public final static String TRUE_FIRST_LETTER = "t";

  public final static String YES_FIRST_LETTER = "y";

  public final static String YES_WORD = "yes";

  public static boolean ENTERPRISE_MODE = false;

  public final static String FALSE_WORD = "false";

  public final static String FALSE_FIRST_LETTER = "f";

  public final static String NO_FIRST_LETTER = "n";

  public final static String NO_WORD = "no";

  public final static String WINDOWS_LINK_EXTENSION = ".lnk";

  private final static String QUOTE_STRING = "\"";

  /**
   * Context class loader of whichever thread first touched Lib; loadClassForName resolves every
   * class name through it.
   */
  static ClassLoader classLoader;

  /**
   * Cache from file path string to loaded Properties, created lazily by openPropertiesForRead and
   * never cleared.
   */
  static Hashtable propsFiles;

  /**
   * Replaced by the backup methods on each run to take a fresh timestamp.
   */
  static Calendar now;

  /**
   * Sole instance of Lib; its class supplies getResource for images and getPackage for the library
   * build version.
   */
  static Lib rootClass;

  static VKeyCode vk;

  static ClassLoader cl;

  /**
   * Nothing in Lib assigns this after the static block, so getStandardIcon builds a new
   * JOptionPane on every call.
   */
  static JOptionPane optionPane;

  static StandardIcon standardIcon;

  static {
    // These fields are declared before the block, but the Hashtables declared after it are still
    // null while it runs, so initialize must not touch classes, instances or constructors.
    classLoader = Thread.currentThread().getContextClassLoader();
    now = Calendar.getInstance();
    rootClass = new Lib();
    vk = new VKeyCode();
    cl = null;
    optionPane = null;
    standardIcon = null;
    _initialize();
  }

  /**
   * Cache from class name to Class, filled only with classes that were found.
   */
  static Hashtable                          classes          = new Hashtable();

  /**
   * Shared instances returned by loadClass when loadNew is false, one per class name.
   */
  static Hashtable                          instances        = new Hashtable();

  /**
   * Cached public no-argument constructor per class name, so reflection lookup happens once per
   * class.
   */
  static Hashtable                          constructors     = new Hashtable();

  /**
   * Empty argument array, with dummyClassArray below, selects and calls the no-argument
   * constructor.
   */
  static Object[]                           dummyArgs        = new Object[0];

  static Class[]                            dummyClassArray  = new Class[0];

  static Hashtable                          URLS             = new Hashtable();

  /**
   * Display text for the current repository; the leading space is part of the default value, and
   * setCurrentRepository replaces it.
   */
  static String                             currentRepository          = " Not Applicable";

  static String                             currentAuthorisationServer = " Not Applicable";

  private Lib() {
  }

  /**
   * Returns the local host name cut at its first dot, so "host.domain" becomes "host"; any lookup
   * failure yields an empty string rather than an exception.
   */
  public static String getHostName() {
    String hn = "";
    try {
      hn = InetAddress.getLocalHost().getHostName();
      int lhost = hn.indexOf("." );
      if ( lhost > -1 )
        hn = hn.substring(0, lhost);
    } catch ( Exception e ) {
      hn = "";
    }
    return hn;
  }

  public static boolean dateOk() {
    return true;
  }

  public static void setAssertActive(
      boolean active ) {
    ASSERT_ENABLED = active;
  }

  /**
   * Throws IllegalArgumentException only when assertions were enabled through setAssertActive and
   * f is false; otherwise the call does nothing.
   */
  public static final void _Assert(
      boolean f,
      String tag ) {
    if ( ASSERT_ENABLED ) {
      if ( !f )
        throw new IllegalArgumentException("Assert " + tag + " failed!");
    }
  }

  public static final void _Assert(
      boolean f ) {
    if ( ASSERT_ENABLED ) {
      if ( !f )
        throw new IllegalArgumentException("Assert " + " failed!");
    }
  }

  private static boolean _initialize() {
    initialize();
    return true;
  }

  /**
   * Replaces vk with a fresh VKeyCode and installs it; a failure is printed and swallowed, leaving
   * vk as the new, possibly uninstalled instance.
   */
  public static void initialize() {
    try {
      // initialize VKeyCodes
      vk = new VKeyCode();
      vk.install();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  public static void showEnvironment() {
    System.out.println();
    System.out.println("Environment");
    System.getProperties().list(System.out);
    System.out.println();
  }


  /**
   * Skips the first and last elements, so a two-element vector yields an empty result. For each
   * remaining element that contains "(", it takes the text between the first "(" and the last ")"
   * and splits it on commas. Example: the line  ( a, "b c" )  gives the text  a, "b c" , then the
   * tokens "a" and "\"b c\"" after trimming, and finally ["a", "b c"] once quotes are removed.
   * Elements without "(" add no row.
   */
  public static Vector parseInputStreamReturnVector(
      Vector fileArray ) {
    fileArray.trimToSize();
    int lastClosingBracket = 0;
    int firstOpeningBracket = 0;
    Vector record = new Vector(fileArray.size());
    String inLine = "";
    for ( int i = 1; i < fileArray.size() - 1; i++ ) {
      inLine = fileArray.elementAt(i) + "";
      firstOpeningBracket = inLine.indexOf("(" );
      lastClosingBracket = inLine.lastIndexOf(")" );
      if ( firstOpeningBracket != -1 ) {
        String sElement = inLine.substring(firstOpeningBracket + 1,
            lastClosingBracket);
        record.addElement(processStringElements(sElement));
      }
    }
    return record;
  }

  /**
   * Removes the first quote, keeps the text up to the last quote, and drops the last quote and
   * everything after it. Trace: "\"abc\"" gives "abc"; "x\"ab\"y" gives "xab"; with one quote,
   * "ab\"c" gives "ab". Strings without quotes come back unchanged.
   */
  public static String unwrapQuotedString(
      String str ) {
    if ( str.indexOf(QUOTE_STRING) == -1 )
      return str;
    int ll = str.indexOf(QUOTE_STRING);
    int rr = str.lastIndexOf(QUOTE_STRING);
    return str.substring(0, ll) + str.substring(ll + 1, Math.max(ll + 1, rr));
  }

  /**
   * Splits one bracketed record on commas; tokenizeCsv trims each token and skips empty ones, so
   * "a,,b" gives two values, not three.
   */
  private static Vector processStringElements(
      String textLine ) {
    Vector tokenElements = new Vector();
    String el[] = tokenizeCsv(textLine);
    for ( int i = 0; i < el.length; i++ ) {
      String result = unwrapQuotedString(el[i]);
      tokenElements.addElement(result);
    }
    return tokenElements;
  }

  /**
   * Writes the table with Java serialization to a file directly under getUserRoot; the directory
   * is not created here, and every exception, including a missing directory, is silently ignored.
   */
  public static void saveUserHashtable(
      Hashtable settings,
      String file ) {
    try {
      FileOutputStream fos = new FileOutputStream(getUserRoot() + file);
      ObjectOutputStream out = new ObjectOutputStream(fos);
      out.writeObject(settings);
      out.flush();
      fos.close();
      out.close();
    } catch ( Exception e ) {
    }
  }

  /**
   * Returns null when the file is missing, when its contents are not a valid serialized stream,
   * when a class is incompatible, or when any other exception occurs (that one is printed).
   * Callers must therefore treat null as "no saved settings".
   */
  public static Hashtable readUserHashtable(
      String file ) {
    Hashtable settings = null;
    try {
      FileInputStream fis = new FileInputStream(getUserRoot() + file);
      ObjectInputStream in = new ObjectInputStream(fis);
      try {
        settings = (Hashtable) (in.readObject());
      } catch ( InvalidClassException e ) {
        settings = null;
      } catch ( StreamCorruptedException e ) {
        in.close();
        fis.close();
        return null;
      }
      in.close();
      fis.close();
      return settings;
    } catch ( FileNotFoundException e ) {
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Always ends with a separator, for example "/home/u/.netcool/" on Unix when user.home is
   * "/home/u".
   */
  public static String getRootDir() {
    return System.getProperty("user.home") + FS + PRODUCT_ROOTDIR + FS;
  }

  /**
   * Adds the product directory and another trailing separator, for example
   * "/home/u/.netcool/nco_config_settings/", so callers can append a bare file name directly.
   */
  public static String getUserRoot() {
    return getRootDir() + PRODUCT_DIR + FS;
  }

  /**
   * Trims the input before parsing, so " 42 " gives 42. Upper-casing does not change decimal
   * digits. Unparsable text throws NumberFormatException, and null throws NullPointerException.
   */
  public static int stringToInt(
      String s ) {
    s = s.trim().toUpperCase();
    return new Integer(s).intValue();
  }

  /**
   * Returns the default for null, empty or unparsable input. " 7 " gives 7, while "7x" and a
   * whitespace-only string (empty after trimming) give iDefaultValue.
   */
  public static int stringToInt(
      String s,
      int iDefaultValue ) {
    if ( s == null ) {
      return iDefaultValue;
    }

    if ( s.length() == 0 ) {
      return iDefaultValue;
    }

    Integer i = null;

    try {
      s = s.trim().toUpperCase();
      i = new Integer(s);
    } catch ( NumberFormatException e ) {
    }

    if ( i != null ) {
      return i.intValue();
    }

    return iDefaultValue;
  }

  /**
   * Modifies the cached Properties object in place and then rewrites the whole file, so the cache
   * and the file stay in step. If the file could not be read, openPropertiesForRead returns null
   * and this throws NullPointerException to the caller.
   */
  public static void setAttributeString(
      String f,
      String attributeName,
      String attributeValue ) {
    Properties p = openPropertiesForRead(f);
    p.setProperty(attributeName, attributeValue);
    writePropertiesToFile(p, f);
  }

  /**
   * Replaces the file with every key in p; an IOException is logged at ERROR and not rethrown,
   * leaving the cache ahead of the file.
   */
  private static void writePropertiesToFile(
      Properties p,
      String f ) {
    try {

      FileOutputStream out = new FileOutputStream(f);
      p.store(out, null);
      out.close();

    } catch ( IOException e ) {
      CentralRepository.logSystem(ERROR, "Lib.writePropertiesToFile", f,
          "Exception: " + e.getMessage());
    }
  }

  /**
   * Produces a logged ERROR entry only when assertions are enabled; with them off, _Assert does
   * nothing and nothing is logged.
   */
  public static void forceException() {
    try {
      _Assert(false, " forced exception ");
    } catch ( Exception e ) {
      CentralRepository.logSystem(ERROR, "Lib", "**** " + e.getMessage());
    }

  }

  /**
   * The menu must already be showing, because getLocationOnScreen needs a visible component.
   * Example: on a screen 1080 pixels high, a 200-pixel menu at y=1000 becomes y=1001, overflows,
   * and is moved to y=880. The one-pixel shift only takes effect when an edge overflows, because
   * setLocation is otherwise skipped.
   */
  public static void fitMenuToScreen(
      JPopupMenu menu ) {
    boolean needReposition = false;
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Point loc = menu.getLocationOnScreen();
    loc.x += 1;
    loc.y += 1;
    if ( loc.y + menu.getHeight() > dim.height ) {
      needReposition = true;
      loc.y = dim.height - menu.getHeight();
    }
    if ( loc.x + menu.getWidth() > dim.width ) {
      needReposition = true;
      loc.x = dim.width - menu.getWidth();
    }
    if ( needReposition )
      menu.setLocation(loc);
  }

  /**
   * Returns null when the key is absent; a NullPointerException from a file that could not be read
   * is caught, logged, and also turned into null.
   */
  public synchronized static String getAttributeString(
      String f,
      String attributeName ) {
    try {
      Properties p = openPropertiesForRead(f);
      return p.getProperty(attributeName);
    } catch ( java.lang.NullPointerException e ) {
      CentralRepository.logSystem(ERROR, "Lib", "Failed to get attribute " + attributeName + " in " + f);
      return null;
    }
  }

  /**
   * Returns null when the file exists but could not be read; a missing file gives an empty
   * enumeration.
   */
  public synchronized static Enumeration getPropertyKeys(
      String getPropertyFilename ) {
    Properties p = openPropertiesForRead(getPropertyFilename);
    return p == null ? null : p.propertyNames();
  }

  /**
   * All three overloads resolve f against getUserRoot. Booleans are stored as "true" or "false"
   * and ints in decimal, the forms read back by getUserAttributeStringTruthValue and
   * getUserAttributeInt.
   */
  public static void setPersonalAttributeString(
      String f,
      String attributeName,
      String attributeValue ) {
    f = getUserRoot() + f;
    setAttributeString(f, attributeName, attributeValue);
  }

  public static void setPersonalAttributeString(
      String f,
      String attributeName,
      boolean attributeValue ) {
    f = getUserRoot() + f;
    setAttributeString(f, attributeName, attributeValue + "");
  }

  public static void setPersonalAttributeString(
      String f,
      String attributeName,
      int attributeValue ) {
    f = getUserRoot() + f;
    setAttributeString(f, attributeName, attributeValue + "");
  }

  public static String getUserAttributeString(
      String f,
      String userAttributeName ) {
    return getAttributeString(getUserRoot() + f, userAttributeName);
  }

  public static String getUserAttributeString(
      String f,
      String userAttributeName,
      String defaultValue ) {
    // Falls back to defaultValue only when the key is absent, not when its value is an empty
    // string.
    String v = getUserAttributeString(f, userAttributeName);
    return v != null ? v : defaultValue;
  }

  /**
   * Every failure, including a NullPointerException from an unreadable file, is logged and
   * swallowed.
   */
  public static void removeUserAttribute(
      String f,
      String userAttributeName ) {
    try {
      Properties p = openPropertiesForRead(getUserRoot() + f);
      p.remove(userAttributeName);
      writePropertiesToFile(p, getUserRoot() + f);

    } catch ( Exception e ) {
      CentralRepository.logSystem(ERROR, "Lib.removeUserAttribute", f,
          "Exception " + e.getMessage());
    }
  }

  /**
   * p must not be null, because getProperty is called before the try. Values that are neither true
   * nor false words, such as "maybe", return defaultValue.
   */
  public static boolean getPropsAttributeStringTruthValue(
      Properties p,
      String attributeName,
      boolean defaultValue ) {
    String attributeValue = p.getProperty(attributeName);
    try {
      if ( attributeValue == null ) {
        return defaultValue;
      }

      if ( isTrue(attributeValue) ) {
        return true;
      }

      if ( isFalse(attributeValue) ) {
        return false;
      }

    } catch ( Exception e ) {
      return defaultValue;
    }

    return defaultValue;
  }

  /**
   * Example: "12" gives 12, while "abc" gives defaultValue because the parse exception is caught
   * and dropped.
   */
  public static int getPropsAttributeInt(
      Properties p,
      String attributeName,
      int defaultValue ) {
    String attributeValue = p.getProperty(attributeName);
    try {
      if ( attributeValue == null ) {
        return defaultValue;
      }

      return stringToInt(attributeValue);
    } catch ( Exception e ) {
    }

    return defaultValue;
  }

  public static String getPropsAttributeString(
      Properties p,
      String attributeName ) {
    return p.getProperty(attributeName);
  }

  public static String getPropsAttributeString(
      Properties p,
      String attributeName,
      String defaultValue ) {
    // Unlike the two-argument overload, this one tolerates a null Properties and simply returns
    // the default.
    if ( p == null ) {
      return defaultValue;
    }

    String value = p.getProperty(attributeName);
    return value != null ? value : defaultValue;
  }

  /**
   * Case-insensitive match on true, t, y or yes after trimming, or exactly "1". So " YES " is
   * true, while "01" is false. A null argument throws NullPointerException.
   */
  public static boolean isTrue(
      String attributeValue ) {
    attributeValue = attributeValue.trim();
    if ( attributeValue.equalsIgnoreCase("true") ||
        attributeValue.equalsIgnoreCase("t") ||
        attributeValue.equalsIgnoreCase("y") ||
        attributeValue.equalsIgnoreCase("yes") || attributeValue.equals("1") ) {
      return true;
    }
    return false;
  }

  /**
   * Appends c until the string reaches pd characters; longer strings are returned unchanged.
   * Example: pad("ab", '.', 5) gives "ab...".
   */
  public static String pad(
      String s,
      char c,
      int pd ) {
    int j = s.length();
    for ( int i = j; i < pd; i++ ) {
      s += c;
    }
    return s;
  }

  /**
   * Mirror of isTrue: false, f, n or no in any case after trimming, or exactly "0". A value can
   * match neither, and callers then use their default.
   */
  public static boolean isFalse(
      String attributeValue ) {
    attributeValue = attributeValue.trim();

    if ( attributeValue.equalsIgnoreCase("false") ||
        attributeValue.equalsIgnoreCase("f") ||
        attributeValue.equalsIgnoreCase("n") ||
        attributeValue.equalsIgnoreCase("no") || attributeValue.equals("0") ) {
      return true;
    }

    return false;
  }

  /**
   * Reads through the shared properties cache for the user file. Unrecognized or missing values
   * give defaultValue, and so does any exception.
   */
  public static boolean getUserAttributeStringTruthValue(
      String f,
      String userAttributeName,
      boolean defaultValue ) {
    String attributeValue = getUserAttributeString(f, userAttributeName);
    try {

      if ( attributeValue == null ) {
        return defaultValue;
      }

      if ( isTrue(attributeValue) ) {
        return true;
      }

      if ( isFalse(attributeValue) ) {
        return false;
      }
    } catch ( Exception e ) {
      return defaultValue;
    }

    return defaultValue;
  }

  public static int getUserAttributeInt(
      String f,
      String userAttributeName,
      int defaultValue ) {
    String attributeValue = getUserAttributeString(f, userAttributeName);
    try {

      if ( attributeValue == null ) {
        return defaultValue;
      }

      return stringToInt(attributeValue);
    } catch ( Exception e ) {
    }

    return defaultValue;
  }

  public static boolean fileExists(
      String attribFile ) {
    File f = new File(attribFile);
    return f.exists();
  }

  /**
   * Paths are cached by their exact string, so two spellings of one file get separate entries. A
   * file that does not exist yields an empty Properties that is cached too, so a later set creates
   * the file. A read failure returns null and is not cached, so the next call retries. Edits made
   * to the file outside this class are never seen, because cached entries are not reloaded.
   */
  public static Properties openPropertiesForRead(
      String attribFile ) {
    if ( propsFiles == null ) {
      propsFiles = new Hashtable();
    }
    if ( propsFiles.containsKey(attribFile) ) {
      return (Properties) propsFiles.get(attribFile);
    }
    File f = new File(attribFile);
    Properties r = new Properties();
    if ( f.exists() ) {
      try {
        r.load(new FileInputStream(attribFile));
      } catch ( IOException ioe ) {
        log(WARNING, " Lib::openPropertiesForRead failed " + ioe.getMessage());
        return null;
      }
    }
    propsFiles.put(attribFile, r);
    return r;
  }

  public static void dumpProps() {
    Lib.dump(propsFiles);
  }

  /**
   * Paints synchronously on the calling thread; if the component has no graphics context yet, for
   * example before it is displayed, nothing happens.
   */
  public static final void paintImmediately(
      Component c ) {
    Graphics g = c.getGraphics();
    if ( g != null ) {
      c.paint(g);
      g.dispose();
    }
  }

  /**
   * The search starts at the parent, so c itself is never returned even if it is a Frame; null
   * means no Frame ancestor exists. The two methods below walk up the same way.
   */
  public static final Frame getFrameForComponent(
      Component c ) {
    while ( ( c = ((Component) c.getParent()) ) != null ) {
      if ( c instanceof Frame ) {
        return (Frame) c;
      }
    }
    return null;
  }

  public static final JDialog getDialogForComponent(
      Component c ) {
    while ( ( c = ((Component) c.getParent()) ) != null ) {
      if ( c instanceof JDialog ) {
        return (JDialog) c;
      }
    }
    return null;
  }

  public static final JTabbedPane getJTabbedPaneForComponent(
      Component c ) {
    while ( ( c = ((Component) c.getParent()) ) != null ) {
      if ( c instanceof JTabbedPane ) {
        return (JTabbedPane) c;
      }
    }
    return null;
  }

  /**
   * Returns the shared instance cached for the class name, creating it on first use.
   * getNewInstance creates a fresh, uncached object every time.
   */
  public static Object getInstance(
      String className ) throws Exception {
    return loadClass(className, false);
  }

  public static Object getNewInstance(
      String className ) throws Exception {
    return loadClass(className, true);
  }

  public static void shutdown() {
    CentralRepository.logSystem(INFORMATION, "Lib", "*** LIBRARY SHUTDOWN ");
  }

  /**
   * Loads and initializes the class through classLoader. Only successful lookups are cached, so a
   * missing class returns null and is looked up again on the next call. Errors other than
   * ClassNotFoundException propagate.
   */
  public synchronized static Class loadClassForName(
      String className ) {
    try {
      Class c = (Class) classes.get(className);
      if ( c != null )
        return c;
      else
        c = Class.forName(className, true, classLoader);

      classes.put(className, c);
      return c;
    } catch ( java.lang.ClassNotFoundException cnfe ) {
      return null;
    }
  }

  /**
   * All three overloads delegate to the ConfigurationContext logger and swallow any exception,
   * including one raised when no logger is available. The Exception overload records only its
   * message.
   */
  public synchronized static void log(
      int diagLevel,
      String tag ) {
    try {
      ConfigurationContext.getLogger().logSystem(diagLevel, "", tag);
    } catch ( Exception e ) {
    }
  }

  public synchronized static void log(
      int diagLevel,
      String tag,
      String message ) {
    try {
      ConfigurationContext.getLogger().logSystem(diagLevel, tag, message);
    } catch ( Exception e ) {
    }
  }

  public synchronized static void log(
      int diagLevel,
      String tag,
      Exception e ) {
    try {
      ConfigurationContext.getLogger().logSystem(diagLevel, tag,
          e.getMessage());
    } catch ( Exception ex ) {
    }
  }

  /**
   * Needs a public no-argument constructor; otherwise getConstructor throws NoSuchMethodException
   * to the caller. With loadNew true, the cached instance is bypassed and the new object is not
   * stored, so the earlier shared instance stays cached. Returns null for a null name or a class
   * that cannot be found.
   */
  public synchronized static Object loadClass(
      String className,
      boolean loadNew ) throws Exception {

    if ( className == null )
      return null;

    Object o = instances.get(className);
    if ( o != null && !loadNew )
      return o;

    Class c = loadClassForName(className);
    if ( c != null ) {
      Constructor dummyConst = (Constructor) constructors.get(className);
      if ( dummyConst == null ) {
        dummyConst = c.getConstructor(dummyClassArray);
        constructors.put(className, dummyConst);
      }
      o = dummyConst.newInstance(dummyArgs);
      if ( !loadNew )
        instances.put(className, o);

      return o;
    }
    return null;
  }

  /**
   * Case-insensitive; any other text gives TOP, and so does null, through the caught
   * NullPointerException.
   */
  public static int getTabPlacement(
      String placeMin ) {
    try {
      if ( placeMin.equalsIgnoreCase("bottom") )
        return JTabbedPane.BOTTOM;
      else if ( placeMin.equalsIgnoreCase("top") )
        return JTabbedPane.TOP;
      else if ( placeMin.equalsIgnoreCase("left") )
        return JTabbedPane.LEFT;
      else if ( placeMin.equalsIgnoreCase("right") )
        return JTabbedPane.RIGHT;
      else
        return JTabbedPane.TOP;
    } catch ( Exception e ) {
      return JTabbedPane.TOP;
    }
  }

  /**
   * Tokens are trimmed, and runs of delimiters produce no empty tokens, so "a  b" gives ["a",
   * "b"]. A null input is caught and yields an empty array. These tokenizers are synchronized on
   * the class.
   */
  public synchronized static String[] tokenize(
      String fromString ) {
    return tokenize(fromString, " ");
  }

  public synchronized static String[] tokenizeCsv(
      String fromString ) {
    return tokenize(fromString, ",");
  }

  public synchronized static String[] tokenize(
      String fromString,
      String delim ) {
    try {
      String[] ss;
      int counter = 0;
      StringTokenizer stringTokenizer = new StringTokenizer(fromString, delim);
      ss = new String[stringTokenizer.countTokens()];
      while ( stringTokenizer.hasMoreTokens() ) {
        ss[counter++] = stringTokenizer.nextToken().trim();
      }
      return ss;
    } catch ( Exception e ) {
      return new String[0];
    }
  }

  /**
   * With toLowerCase and firstCap both set, "hELLO wORLD" gives ["Hello", "World"]. firstCap has
   * no effect unless toLowerCase is true. Null input gives an empty array.
   */
  public synchronized static String[] tokenize(
      String s,
      String d,
      boolean toLowerCase,
      boolean firstCap ) {
    try {
      String[] ss;
      String tmp;
      int counter = 0;
      StringTokenizer stringTokenizer = new StringTokenizer(s, d);
      ss = new String[stringTokenizer.countTokens()];
      while ( stringTokenizer.hasMoreTokens() ) {
        if ( toLowerCase ) {
          if ( firstCap ) {
            tmp = stringTokenizer.nextToken().trim().toLowerCase();
            if ( tmp.length() == 1 ) {
              ss[counter++] = tmp.toUpperCase();
            } else {
              ss[counter++] = tmp.substring(0, 1).toUpperCase() +
                  tmp.substring(1, tmp.length());
            }
          } else {
            ss[counter++] = stringTokenizer.nextToken().trim().toLowerCase();
          }
        } else {
          ss[counter++] = stringTokenizer.nextToken().trim();
        }
      }
      return ss;
    } catch ( Exception e ) {
      return new String[0];
    }
  }

  /**
   * Joins the capitalized words without separators, so "hello big world" becomes "HelloBigWorld".
   */
  public static String toFirstCap(
      String string ) {
    String[] s = Lib.tokenize(string, " ", true, true);
    String tmp = "";
    for ( int i = 0; i < s.length; i++ )
      tmp += s[i];
    return tmp;
  }

  /**
   * In-place exchange sort: each pair is compared once, and the two are swapped when the collator
   * puts s[i] after s[j], which gives ascending collation order in quadratic time.
   */
  public static void sortStrings(
      Collator collator,
      String s[] ) {
    for ( int i = 0; i < s.length; i++ ) {
      for ( int j = i + 1; j < s.length; j++ ) {
        if ( collator.compare(s[i], s[j]) > 0 ) {
          String tmp = s[i];
          s[i] = s[j];
          s[j] = tmp;
        }
      }
    }
  }

  public static void updateComboBoxContents(
      JComboBox j,
      String contents[] ) {
    j.removeAllItems();
    for ( int i = 0; i < contents.length; i++ ) {
      j.addItem(contents[i]);
    }
  }

  /**
   * Elements must be Strings because of the cast. A null vector leaves the box empty after
   * removeAllItems.
   */
  public static void updateComboBoxContents(
      JComboBox j,
      Vector contents ) {
    j.removeAllItems();
    if ( contents == null )
      contents = null;
    else {
      for ( int i = 0; i < contents.size(); i++ ) {
        j.addItem((String) contents.elementAt(i));
      }
    }
  }

  /**
   * Builds a new model each time, replacing whatever model the list had before.
   */
  public static void updateListContents(
      JList j,
      String contents[] ) {
    Vector v = new Vector(contents.length);
    for ( int i = 0; i < contents.length; i++ ) {
      v.addElement(contents[i]);
    }
    updateListContents(j, v);
  }

  public static void updateListContents(
      JList j,
      Vector contents ) {
    DefaultListModel m = new DefaultListModel();
    contents.trimToSize();
    for ( int i = 0; i < contents.size(); i++ ) {
      m.add(i, contents.elementAt(i));
    }
    j.setModel(m);
  }

  /**
   * Compares with each element's equals, so a null element before the match throws
   * NullPointerException. Returns -1 when nothing matches, for example indexOf(["a", "b"], "b")
   * gives 1.
   */
  public static int indexOf(
      Object sourceVector[],
      Object o ) {
    boolean found = false;
    int result = -1;
    for ( int j = 0; j < sourceVector.length && !( found ); j++ ) {
      if ( sourceVector[j].equals(o) ) {
        result = j;
        found = true;
        break;
      }
    }

    return result;
  }

  public static Vector arrayToVector(
      int sourceIntArray[] ) {
    Vector result = new Vector(sourceIntArray.length);
    for ( int i = 0; i < sourceIntArray.length; i++ ) {
      result.addElement(new Integer(sourceIntArray[i]));
    }
    return result;
  }

  public static Vector arrayToVector(
      Object sourceVector[] ) {
    Vector result = new Vector(sourceVector.length);
    for ( int i = 0; i < sourceVector.length; i++ ) {
      result.addElement(sourceVector[i]);
    }
    return result;
  }

  /**
   * Uses the default-locale Collator and sorts the given array in place; the returned reference is
   * that same array.
   */
  public static String[] sortTextArray(
      String toSort[] ) {
    Collator col = Collator.getInstance();
    sortStrings(col, toSort);
    return toSort;
  }

  /**
   * Returns null when the key is missing, after logging an ERROR; the overload below returns def
   * in that case.
   */
  public static String getResourceString(
      ResourceBundle bundle,
      String resource ) {
    String value = null;
    try {
      value = bundle.getString(resource);
    } catch ( MissingResourceException bundleE ) {
      CentralRepository.logSystem(ERROR, "Lib", "getResourceString resource "
          + resource + " not found " + bundleE.getMessage());

    }

    return value;

  }

  public static String getResourceString(
      ResourceBundle bundle,
      String resource,
      String def ) {
    String value = def;
    try {
      value = bundle.getString(resource);
    } catch ( MissingResourceException bundleE ) {
      // value not found - return default
      CentralRepository.logSystem(ERROR, "Lib", "getResourceString resource "
          + resource + " not found " + bundleE.getMessage());

    }

    return value;

  }

  /**
   * Returns null and logs when the bundle cannot be found, so callers must check before use.
   */
  public static ResourceBundle getGeneratorResources(
      String bundleName ) {
    ResourceBundle bundle = null;
    try {
      bundle = ResourceBundle.getBundle(bundleName);
    } catch ( MissingResourceException bundleE ) {
      CentralRepository.logSystem(ERROR, "Lib",
          "getGeneratorResources resource " + bundleName + " not found " +
          bundleE.getMessage());

    }

    return bundle;
  }

  /**
   * Longer strings are cut to exactly limit characters including the "..." suffix. Example:
   * ("abcdefghij", 8) gives "abcde...". When truncation happens, limit must be at least 3, or
   * substring throws.
   */
  public static String limitStringLength(
      String string,
      int limit ) {
    if ( string.length() > limit ) {
      string = string.substring(0, limit - 3) + "...";
    }
    return string;
  }

  public static void dump(
      Hashtable table ) {
    dump(table, System.out);
  }

  /**
   * Nested Hashtables are dumped recursively after a " subtable:" marker line; their key is not
   * printed. Entries appear in Hashtable enumeration order, and a blank line ends each table.
   */
  public static void dump(
      Hashtable table,
      PrintStream printStream ) {
    Object key, content;
    String tempContent;

    for ( Enumeration enumeration = table.keys(); enumeration.hasMoreElements(); ) {
      key = enumeration.nextElement();
      content = table.get(key);

      if ( content instanceof Hashtable ) {
        printStream.println(" subtable:");
        dump((Hashtable) content, printStream);
      } else if ( content instanceof String ) {
        tempContent = (String) content;
        printStream.println(key + "=" + tempContent);
      } else {
        printStream.println(key + "=" + content + "");
      }

    }
    printStream.println();
  }

  /**
   * Keeps only the values, as strings, in enumeration order; the keys are discarded.
   */
  public static String[] tableObjectsToStringArray(
      Hashtable table ) {
    String[] result = new String[table.size()];
    Object key;
    int ti = 0;
    for ( Enumeration enumeration = table.keys(); enumeration.hasMoreElements(); ) {
      key = enumeration.nextElement();
      result[ti] = table.get(key) + "";
      ti++;
    }
    return result;
  }

  /**
   * Concatenates the values with no separator, so {a=1, b=2} gives "12" or "21" depending on
   * enumeration order.
   */
  public static String tableObjectsToString(
      Hashtable table ) {
    String result = "";
    for ( Enumeration enumeration = table.keys(); enumeration.hasMoreElements(); ) {
      result += table.get(enumeration.nextElement());
    }
    return result;
  }

  /**
   * Builds a two-column table: keys at width 50 and values at width 100, both left-aligned, with
   * editability set per column. Each entry becomes a row holding the key's string form and the raw
   * value.
   */
  public static JmTable hashToTable(
      String name,
      String keyName,
      String valueName,
      ImageIcon icon,
      Hashtable table,
      boolean canEditKeys,
      boolean canEditValues ) {

    Vector tableHeadings = new Vector(2, 1);
    Vector tableContents = new Vector(2, 1);
    tableHeadings
        .addElement(new ColumnData(keyName, 50, JLabel.LEFT, canEditKeys));
    tableHeadings.addElement(new ColumnData(valueName, 100, JLabel.LEFT,
        canEditValues));

    Object key;
    for ( Enumeration enumeration = table.keys(); enumeration.hasMoreElements(); ) {
      key = enumeration.nextElement();
      insertObject(tableContents, "" + key, table.get(key));
    }

    tableHeadings.trimToSize();
    tableContents.trimToSize();

    return new JmTable(name, tableHeadings, tableContents);
  }

  public static JmTable hashToTable(
      String name,
      String keyName,
      String valueName,
      ImageIcon icon,
      Hashtable table ) {
    return Lib.hashToTable(name, keyName, valueName, icon, table, false, false);
  }

  public static JmTable hashToTable(
      String name,
      ImageIcon icon,
      Hashtable table,
      boolean canEditKeys,
      boolean canEditValues ) {
    // Uses the column titles "Attribute" and "Value"; the overload below also turns off editing of
    // both columns.
    return Lib.hashToTable(name, "Attribute", "Value", icon, table, canEditKeys, canEditValues);
  }

  public static JmTable hashToTable(
      String name,
      ImageIcon icon,
      Hashtable table ) {
    return Lib.hashToTable(name, "Attribute", "Value", icon, table);
  }

  /**
   * Returns the first key, in enumeration order, whose value equals o, or null when none does. If
   * several keys share the value, which one comes back is not fixed.
   */
  public synchronized static Object reverseLookup(
      Hashtable ht,
      Object o ) {
    for ( Enumeration en2 = ht.keys(); en2.hasMoreElements(); ) {
      Object key = en2.nextElement();
      if ( ht.get(key).equals(o) ) {
        return key;
      }
    }

    return null;
  }

  static String getIPFromCCId(
      String ccId ) {
    try {
      return ccId.substring(ccId.indexOf("://" ) + 3, ccId.lastIndexOf(":" ));
    } catch ( StringIndexOutOfBoundsException sioobe ) {
      return null;
    }

  }

  /**
   * An interrupt ends the sleep early and is swallowed; Thread.sleep clears the thread's interrupt
   * status when it throws.
   */
  public static void pause(
      int msecs ) {
    Long sleepTime = new Long(msecs);

    try {
      Thread.sleep(sleepTime.longValue());
    } catch ( Exception re ) {
    }
  }

  public static void positionMenuOnScreen(
      JPopupMenu menu ) {
  }

  /**
   * Same test as containsAllOf on the vector.
   */
  public static boolean checkMembership(
      Vector sourceVector,
      String members[] ) {
    return containsAllOf(sourceVector, members);
  }

  public static boolean containsAllOf(
      String source[],
      String toCompare[] ) {
    Vector v = new Vector(source.length);
    for ( int i = 0; i < source.length; i++ ) {
      v.addElement(source[i]);
    }
    return containsAllOf(v, toCompare);
  }

  /**
   * Returns true for a null or empty toCompare. The membership test uses Vector.contains, which
   * relies on equals and so is case-sensitive.
   */
  public static boolean containsAllOf(
      Vector sourceVector,
      String toCompare[] ) {
    boolean stopNow = false;
    boolean result = true;
    if ( toCompare == null || toCompare.length == 0 )
      return true;

    for ( int j = 0; j < toCompare.length && !( stopNow ); j++ ) {
      if ( !( sourceVector.contains(toCompare[j]) ) ) {
        result = false;
        stopNow = true;
        break;
      }
    }

    return result;
  }

  public static boolean containsAnyOf(
      String source[],
      String toCompare[] ) {
    Vector v = new Vector(source.length);
    for ( int i = 0; i < source.length; i++ ) {
      v.addElement(source[i]);
    }
    return containsAnyOf(v, toCompare);
  }

  /**
   * Also returns true for a null or empty toCompare; otherwise it is true once any one string is
   * found in sourceVector.
   */
  public static boolean containsAnyOf(
      Vector sourceVector,
      String toCompare[] ) {
    boolean stopNow = false;
    boolean result = false;
    if ( toCompare == null || toCompare.length == 0 )
      return true;

    for ( int j = 0; j < toCompare.length && !( stopNow ); j++ ) {
      if ( sourceVector.contains(toCompare[j]) ) {
        result = true;
        stopNow = true;
        break;
      }
    }

    return result;
  }

  public synchronized static ImageIcon newImageIcon(
      String imagePath,
      ImageIcon imagey ) {
    // Gives the same result as getImageIcon(imagePath).
    return getImageIcon(imagePath);
  }

  /**
   * Checks the IconLib cache first. On a miss, it loads the image from the classpath relative to
   * Lib's package (or from the root when the path starts with "/"), then blocks until MediaTracker
   * reports the load finished and caches the icon. The resource must exist; a null URL makes the
   * ImageIcon constructor throw.
   */
  public synchronized static ImageIcon getImageIcon(
      String imagePath ) {
    ImageIcon imagey = IconLib.getIcon(imagePath);
    if ( imagey == null ) {
      Component c = new JLabel();
      MediaTracker imageCreator = new MediaTracker(c);
      imagey = new ImageIcon(Lib.rootClass.getClass().getResource(imagePath));
      imageCreator.addImage(imagey.getImage(), 0);
      try {
        imageCreator.waitForID(0);
      } catch ( java.lang.InterruptedException ie ) {
        // ignore
      }
      IconLib.addIcon(imagePath, imagey);
    }
    return imagey;

  }

  /**
   * Parameters are height then width, and they are passed to IconLib as width then height. The
   * cached icon itself is returned when it already has the requested size.
   */
  public static ImageIcon getImageOfSize(
      String imagePath,
      int iheight,
      int iwidth ) {
    ImageIcon icon = IconLib.getImageIcon(imagePath);
    ImageIcon newIcon = null;
    if ( icon.getIconHeight() == iheight && icon.getIconWidth() == iwidth ) {
      newIcon = icon;
    } else {
      newIcon = IconLib.createScaledImageIcon(icon, iwidth, iheight);
    }
    return newIcon;
  }

  /**
   * Also takes height before width and hands getScaledInstance width first. The four-argument form
   * returns null, after logging, when the source has no image.
   */
  public static ImageIcon createScaledImageIcon(
      ImageIcon source,
      int iheight,
      int iwidth ) {
    return createScaledImageIcon(source, iheight, iwidth,
        java.awt.Image.SCALE_SMOOTH);
  }

  public static ImageIcon createScaledImageIcon(
      ImageIcon source,
      int iheight,
      int iwidth,
      int scale ) {
    Image image = source.getImage();
    ImageIcon scaledIcon = null;
    try {
      scaledIcon = new ImageIcon(image.getScaledInstance(iwidth, iheight,
          scale));
    } catch ( NullPointerException npe ) {
      CentralRepository.logSystem(ERROR, "Lib", "Create scaled image icon" +
          npe.getMessage());
    }
    return scaledIcon;
  }


  /**
   * Both insertObject overloads append one row to a table-content vector, trimming capacity after
   * each add.
   */
  public static void insertObject(
      Vector objects,
      Vector toInsert ) {
    toInsert.trimToSize();
    objects.addElement(toInsert);
    objects.trimToSize();
  }

  /**
   * Builds a two-element row [key, value] in the shape hashToTable passes to JmTable.
   */
  public static void insertObject(
      Vector objects,
      Object key,
      Object value ) {
    Vector toInsert = new Vector(2, 1);
    toInsert.addElement(key);
    toInsert.addElement(value);
    toInsert.trimToSize();
    objects.addElement(toInsert);
    objects.trimToSize();
  }

  /**
   * Case-insensitive. A null match returns false because equalsIgnoreCase(null) is false, but a
   * null array element throws.
   */
  public static boolean arrayContains(
      String array[],
      String match ) {
    boolean stopNow = false;
    boolean result = false;
    for ( int j = 0; j < array.length && !( stopNow ); j++ ) {
      if ( array[j].equalsIgnoreCase(match) ) {
        result = true;
        stopNow = true;
        break;
      }
    }

    return result;
  }

  /**
   * Creates root/dir and any missing parents; a false result from mkdirs is not reported.
   */
  public static void ensureDirExists(
      String dir,
      String root ) {
    File file = new File(root + FS + dir);
    file.mkdirs();
  }

  public static void ensureDirExists(
      String path ) {
    File f = new File(path);
    if ( !f.exists() ) {
      f.mkdirs();
    }
  }

  /**
   * Also returns true for an existing plain file, because only exists() is checked.
   */
  public static boolean doesDirExist(
      String path ) {
    try {
      File f = new File(path);
      return f.exists();
    } catch ( Exception e ) {
      return false;
    }
  }

  /**
   * Returns false when the path is not a directory. If listing fails and returns null, the caught
   * exception yields true, since the path is still a directory.
   */
  public static boolean isDirectoryEmpty(
      String path ) {
    FileSystemView view = FileSystemView.getFileSystemView();
    File f = view.createFileObject(path);
    if ( !f.isDirectory() ) {
      return false;
    } else {
      try {
        return f.listFiles().length <= 0;
      } catch ( NullPointerException npe ) {
        return f.isDirectory();
      }

    }

  }

  /**
   * @param dirName :
   *          the path to the directory containing the files to back up
   * @param targetName:
   *          the path to where the files should go
   * @param filter :
   *          the filter to use on the files in the directory
   * @param overwrite :
   *          overwrite existing back-ups
   * @return true if the backup suceeded, false otherwise
   */

  public static boolean backupDirectory(
      String dirName,
      String targetName,
      FilenameFilter filter,
      boolean overwrite,
      WorkingDialog dockDialog ) {
    // Returns false without logging when dirName is not a directory. A null filter lists every
    // entry, subdirectories included, and the backup step later skips directories.
    FileSystemView view = FileSystemView.getFileSystemView();
    File dir = view.createFileObject(dirName);
    if ( !( dir != null && dir.isDirectory() ) ) {
      return false;
    } else {
      File[] files = null;
      if ( filter == null ) {

        files = dir.listFiles();
      } else {
        files = dir.listFiles(filter);
      }
      return backupFiles(dirName, targetName, files, overwrite, dockDialog);

    }

  }

  public static boolean backupDirectory(
      String dirName,
      String targetName,
      FilenameFilter filter,
      boolean overwrite ) {
    FileSystemView view = FileSystemView.getFileSystemView();
    File dir = view.createFileObject(dirName);
    if ( !( dir != null && dir.isDirectory() ) ) {
      return false;
    } else {
      File[] files = null;
      if ( filter == null )
        files = dir.listFiles();
      else
        files = dir.listFiles(filter);
      return backupFiles(dirName, targetName, files, overwrite);

    }

  }

  public static boolean backupFiles(
      String dirName,
      String targetName,
      File[] files,
      boolean overwrite ) {
    // Stores bare file names, resolved against dirName.
    return backupFiles(dirName, targetName, files, overwrite, false);
  }

  public static boolean backupFiles(
      String dirName,
      String targetName,
      File[] files,
      boolean overwrite,
      boolean absolutePath ) {
    // With absolutePath, full paths are passed on; otherwise only the names are, and the backup
    // resolves them against dirName.
    String[] sourceFileNames = new String[files.length];
    if ( absolutePath ) {
      for ( int i = 0; i < files.length; i++ ) {
        sourceFileNames[i] = files[i].getAbsolutePath();
      }
    } else {
      for ( int i = 0; i < files.length; i++ ) {
        sourceFileNames[i] = files[i].getName();
      }
    }
    return backupFiles(dirName, targetName, sourceFileNames, overwrite,
        absolutePath);
  }

  public static boolean backupFiles(
      String dirName,
      String targetName,
      File[] files,
      boolean overwrite,
      WorkingDialog dockDialog ) {
    // Progress is reported while the names are collected, and the same dialog then receives
    // per-file progress during the copy.
    String[] sourceFileNames = new String[files.length];
    dockDialog.setMaximum(sourceFileNames.length);
    dockDialog.setMinimum(0);
    dockDialog.setMaximum(0);
    for ( int i = 0; i < files.length; i++ ) {
      sourceFileNames[i] = files[i].getName();
      dockDialog.setProgress(i);
    }

    return backupFiles(dirName, targetName, sourceFileNames, overwrite,
        dockDialog);
  }

  /**
   * Returns just the filename portion of the given path.
   */

  public static String getFileName(
      File source ) {
    // The canonical path resolves symbolic links and "..", so the name returned can differ from
    // File.getName for a link. Returns null when canonicalization fails.
    String n = null;
    try {
      n = source.getCanonicalPath();
      return n.substring(n.lastIndexOf(Lib.FS ) + 1, n.length());
    } catch ( IOException ioe ) {
      return null;
    }
  }

  /**
   * Relative names are resolved against the working directory first; "dir/a.txt" gives "a.txt".
   * Any exception gives null.
   */
  public static String getFileNameFromFilePathName(
      String pathName ) {
    String path = null;
    try {
      path = new File(pathName).getCanonicalPath();
      path = path.substring(path.lastIndexOf(Lib.FS ) + 1, path.length());
    } catch ( Exception e ) {
      return null;
    }
    return path;
  }

  /**
   * Returns just the filename portion of the file's path.
   */

  public static String getFileNameFromPath(
      File source ) {
    return getFileNameFromFilePathName(source.getPath());
  }

  public static String getFileExtension(
      File source ) {
    return getFileExtensionFromFileName(source.getName());
  }

  /**
   * The result keeps the dot: "dir/b.txt" gives ".txt" when FS is "/". When no dot and no
   * separator are found, both indexes become 0 and the whole string comes back, so "notes" gives
   * "notes". When the separator comes after the last dot, the tail from the separator is returned.
   */
  public static String getFileExtensionFromFileName(
      String s ) {
    int lastDot = Math.max(s.lastIndexOf("." ), 0);
    int lastSlash = Math.max(s.lastIndexOf(Lib.FS ), 0);
    int end = Math.max(lastSlash, lastDot);
    return s.substring(end, s.length());
  }

  public static String getFileNameFromFileName(
      String s ) {
    // Example with FS "/": "a.txt" gives "a", and "dir/a.txt" gives substring(3, 5), which is
    // "/a", with the leading separator kept.
    int lastDot = Math.max(s.lastIndexOf("." ), 0);
    int lastSlash = Math.max(s.lastIndexOf(Lib.FS ), 0);

    if ( lastDot == 0 && lastSlash == 0 ) {
      return s;
    }

    return s.substring(lastSlash, lastDot);
  }

  public static String getFileExtensionOrName(
      File file ) {
    // A File name holds no separator, so lastSlash is -1. Any dot then selects the extension, such
    // as ".txt"; otherwise the canonical file name is returned.
    String name = file.getName();
    int lastDot = name.lastIndexOf("." );
    int lastSlash = name.lastIndexOf(Lib.FS );
    if ( lastDot > lastSlash )
      return getFileExtension(file);
    return getFileName(file);
  }

  /**
   * Returns the one character just after the start of the first match, not after the whole
   * substring. ("key=value", "=") gives "v", but ("abcd", "bc") gives "c". It returns "" when
   * there is no match or the match starts at the last character.
   */
  public static String getCharStringAfter(
      String s,
      String subString ) {
    int i = s.indexOf(subString);
    if ( i == -1 )
      return "";
    char c = '\0';
    try {
      c = s.charAt(i + 1);
    } catch ( Exception ex ) {
      return "";
    }

    return (c) + "";
  }

  /**
   * Removes only the first occurrence, so ("a-b-c", "-") gives "ab-c"; a string without the part
   * comes back unchanged.
   */
  public static String allBut(
      String wholeString,
      String partToRemove ) {
    int ii = wholeString.indexOf(partToRemove);
    if ( ii == -1 ) {
      return wholeString;
    }

    try {
      String result = wholeString.substring(0, ii) +
          wholeString.substring(ii + partToRemove.length(),
              wholeString.length());
      return result;
    } catch ( Exception e ) {
      return wholeString;
    }
  }

  /**
   * Case-insensitive and non-overlapping, scanning left to right and skipping past each replaced
   * match. Example: replace("ab", "X", "zABab") gives "zXX". A match longer than the input returns
   * the input unchanged.
   */
  public static String replace(
      String match,
      String with,
      String in ) {
    StringBuffer result = new StringBuffer();
    int matchLength = match.length();
    if ( matchLength > in.length() )
      return in;

    for ( int i = 0; i < in.length(); i++ ) {
      if ( i + matchLength > in.length() ) {
        result.append(in.substring(i));
        break;
      }
      boolean matched = in.substring(i, i + matchLength).equalsIgnoreCase(
          match);
      if ( !matched ) {
        result.append(in.charAt(i));
      } else {
        result.append(with);
        i += matchLength - 1;
      }
    }

    return result.toString();
  }

  static void logBackup(
      String dateString,
      String target,
      String[] names ) {
    // Records the run in backup.log under the user root. The counter "backups" starts at 1 and
    // goes up by one each run. Each run also writes "dateLast", "date<n>" and "target<n>", plus
    // "<stamp>files" with the count and "<stamp>file<i>" for each name. Each set call rewrites the
    // whole file.
    int dateLast = Lib.getUserAttributeInt("backup.log", "backups", -1);
    if ( dateLast == -1 )
      dateLast = 1;
    else
      dateLast += 1;
    Lib
        .setPersonalAttributeString("backup.log", "backups", dateLast);
    Lib
        .setPersonalAttributeString("backup.log", "dateLast", dateString);
    Lib.setPersonalAttributeString("backup.log", "date" + dateLast,
        dateString);
    Lib.setPersonalAttributeString("backup.log", "target" + dateLast,
        target);
    Lib.setPersonalAttributeString("backup.log", dateString + "files",
        names.length);
    for ( int i = 0; i < names.length; i++ ) {
      Lib.setPersonalAttributeString("backup.log", dateString + "file" + i,
          names[i]);
    }

  }

  public static boolean backupFiles(
      String fromDirName,
      String targetName,
      String[] sourceFileNames,
      boolean overwrite ) {
    return backupFiles(fromDirName, targetName, sourceFileNames, overwrite,
        false);
  }

  public static boolean backupFiles(
      String fromDirName,
      String targetName,
      String[] sourceFileNames,
      boolean overwrite,
      boolean absolutePath ) {
    // The copy of each source goes to target/<name>/<stamp><name>, where stamp is epoch
    // milliseconds followed by "_". The log entry is written before the source directory is
    // checked, so even a run that fails to find it is recorded. The result is false only when the
    // source directory is missing; per-file copy failures are printed and do not change it.
    FileSystemView view = FileSystemView.getFileSystemView();
    File targetDirFile = new File(targetName);

    targetDirFile.mkdirs();

    File dir = view.createFileObject(fromDirName);
    now = Calendar.getInstance();
    String dateString = now.getTime().getTime() + "_";
    boolean allOk = true;

    logBackup(dateString, targetName, sourceFileNames);

    if ( !( dir != null && dir.isDirectory() ) ) {
      ConfigurationContext.getLogger().logSystem(WARNING, "Lib", "Fatal couldnt find " +
          fromDirName);
      allOk = false;
    } else {
      int bufferSize = 1024;
      for ( int i = 0; i < sourceFileNames.length; i++ ) {
        File backupDir;
        String b;
        if ( absolutePath ) {
          // In absolute mode the whole source path is appended under the target. "/bak" with
          // "/etc/x.conf" and FS "/" gives the folder "/bak//etc/x.conf", holding "<stamp>x.conf".
          b = targetName + FS + sourceFileNames[i];
          backupDir = new File(b + FS + dateString +
              Lib.getFileNameFromFilePathName(sourceFileNames[i]));
        } else {
          b = targetName + FS +
              Lib.getFileNameFromFilePathName(sourceFileNames[i]);
          backupDir = new File(b + FS + dateString +
              Lib.getFileNameFromFilePathName(sourceFileNames[i]));
        }
        boolean absoluteName = absolutePath && new File(sourceFileNames[i]).isAbsolute();
        File file = absoluteName ? new File(sourceFileNames[i])
            : new File(dir.getPath(), sourceFileNames[i]);
        File fileTarget = new File(backupDir.getPath());
        boolean doCopy = true;
        // An existing copy is kept unless overwrite is set, and directories are never copied; both
        // cases are logged and the loop moves on.
        if ( fileTarget.exists() ) {
          doCopy = overwrite;
        }

        if ( !( doCopy &&
            !( file.isDirectory() ) ) ) {
          ConfigurationContext.getLogger().logSystem(WARNING, "Lib", "Failed to backup" +
              fromDirName + " " + fileTarget.getName());
          continue;
        }

        // Buffer sizing: files up to 64 KiB use their own length (0 for an empty file, which still
        // creates an empty copy). Files up to 128 KiB use half their length plus one, so 100000
        // bytes gives 50001. Larger files use 128 KiB.
        long fileLength = file.length();
        int remainder = 0;
        if ( fileLength <= (64 * 1024) ) {
          bufferSize = (int) fileLength;

        } else if ( fileLength > (64 * 1024) && fileLength <= (128 * 1024) ) {
          remainder = (int) (fileLength / 2);
          bufferSize = remainder + 1;
        } else
          bufferSize = 128 * 1024;

        new File(b).mkdirs();
        String filePath;
        // The copy source uses the name directly when it is absolute; otherwise it joins
        // fromDirName and the name, adding a separator only if fromDirName does not already end
        // with one.
        if ( absoluteName )
          filePath = sourceFileNames[i];
        else if ( fromDirName.endsWith(FS ) )
          filePath = fromDirName + sourceFileNames[i];
        else
          filePath = fromDirName + FS + sourceFileNames[i];

        try {
          copyFile(filePath, b + FS + dateString +
              Lib.getFileNameFromFilePathName(sourceFileNames[i]),
              bufferSize);
        } catch ( Exception fnfe ) {
          fnfe.printStackTrace();
        }

      }

    }
    return allOk;
  }

  public static boolean backupFiles(
      String dirName,
      String targetName,
      String[] sourceFileNames,
      boolean overwrite,
      WorkingDialog dockDialog ) {
    // Dialog-driven version of the backup with the same layout, log entry, skip rules and return
    // value. The copy source is dirName followed directly by the name with no separator added, so
    // dirName is expected to end with one. Copy failures are printed inside copyFile rather than
    // thrown.
    FileSystemView view = FileSystemView.getFileSystemView();
    File targetDirFile = new File(targetName);

    targetDirFile.mkdirs();

    File dir = view.createFileObject(dirName);
    now = Calendar.getInstance();
    String dateString = now.getTime().getTime() + "_";
    boolean allOk = true;

    logBackup(dateString, targetName, sourceFileNames);

    if ( !( dir != null && dir.isDirectory() ) ) {
      ConfigurationContext.getLogger().logSystem(WARNING, "Lib", "Fatal couldnt find " +
          dirName);
      allOk = false;
    } else {
      File b;
      File fileTarget;
      int bufferSize = 1024;
      dockDialog.setMaximum(sourceFileNames.length);
      for ( int i = 0; i < sourceFileNames.length; i++ ) {
        dockDialog.setProgress(i);
        File file = new File(dir.getPath(), sourceFileNames[i]);
        File backupDir = new File(targetName, sourceFileNames[i]);
        b = backupDir;
        fileTarget = new File(backupDir, dateString + sourceFileNames[i]);
        boolean doCopy = true;
        if ( fileTarget.exists() ) {
          doCopy = overwrite;
        }

        if ( !( doCopy ) ||
            ( file.isDirectory() ) ) {
          ConfigurationContext.getLogger().logSystem(WARNING, "Lib", "Failed to backup" +
              dirName + " " + b.getName());
          continue;
        }

        long fileLength = file.length();
        int remainder = 0;
        if ( fileLength <= (64 * 1024) ) {
          bufferSize = (int) fileLength;

        } else if ( fileLength > (64 * 1024) && fileLength <= (128 * 1024) ) {
          remainder = (int) (fileLength / 2);
          bufferSize = remainder + 1;
        } else
          bufferSize = 128 * 1024;

        b = new File(targetName + FS + sourceFileNames[i]);
        b.mkdirs();
        copyFile(dirName + sourceFileNames[i], targetName + FS +
            sourceFileNames[i] + FS + dateString + sourceFileNames[i],
            bufferSize);

      }

    }

    // Sets the dialog to a completed state of 1 out of 1 whether or not any file was copied.
    dockDialog.setMaximum(1);
    dockDialog.setMinimum(0);
    dockDialog.setProgress(1);
    return allOk;
  }

  /**
   * Copies as characters through FileReader and FileWriter, which decode and encode with the
   * platform default charset. A bufferSize of 0 creates an empty target and returns true. Any
   * exception is printed and gives false.
   */
  public static boolean copyFile(
      File source,
      File target,
      int bufferSize ) {
    boolean result = false;
    try {
      FileWriter fileWriter = new FileWriter(target);
      Reader reader = new FileReader(source);

      char[] buf = new char[bufferSize];
      if ( bufferSize > 0 ) {
        int s = 0;
        while ( (s = reader.read(buf, 0, buf.length)) != -1 ) {
          fileWriter.write(buf, 0, s);
        }

      }
      reader.close();
      fileWriter.flush();
      fileWriter.close();

      result = true;
    } catch ( Exception fe ) {
      fe.printStackTrace();
    }

    return result;
  }


  /**
   * Same character-based copy as the File overload, using path strings.
   */
  public static boolean copyFile(
      String source,
      String destination,
      int bufferSize ) {
    boolean result = false;
    try {
      FileWriter fileWriter = new FileWriter(destination);
      Reader reader = new FileReader(source);

      char[] buf = new char[bufferSize];
      if ( bufferSize > 0 ) {
        int s = 0;
        while ( (s = reader.read(buf, 0, buf.length)) != -1 ) {
          fileWriter.write(buf, 0, s);
        }
      }

      reader.close();
      fileWriter.flush();
      fileWriter.close();

      result = true;
    } catch ( Exception fe ) {
      fe.printStackTrace();
    }

    return result;
  }


  /**
   * Reads the stored truth value or the default, then writes it back. This stores the default when
   * the key was missing and normalizes forms such as "yes" to "true", before selecting the button.
   */
  public static void syncJToggleButton(
      JToggleButton toggleButton,
      String filename,
      String attributeName,
      boolean defaultValue ) {
    boolean optionValue = getUserAttributeStringTruthValue(filename,
        attributeName, defaultValue);
    setPersonalAttributeString(filename, attributeName, optionValue);
    toggleButton.setSelected(optionValue);
  }

  /**
   * Byte-based copy that closes both streams in every case, including failure. A non-positive
   * bufferSize copies nothing and still returns true.
   */
  public static boolean copyFile(
      InputStream inputStream,
      OutputStream outputStream,
      int bufferSize ) {
    boolean result = false;
    byte[] buf = new byte[bufferSize];
    int s = 0;
    if ( bufferSize > 0 ) {
      try {
        while ( (s = inputStream.read(buf, 0, buf.length)) != -1 ) {
          outputStream.write(buf, 0, s);
        }

        result = true;
      } catch ( Exception fe ) {
        fe.printStackTrace();
      }

    } else {
      result = true;
    }

    try {
      inputStream.close();
      outputStream.close();
    } catch ( IOException ioe ) {
      ioe.printStackTrace();
    }

    return result;
  }

  /**
   * Returns -2 for null; any other string is mapped by the installed VKeyCode table.
   */
  public static int stringToKey(
      String keyString ) {
    if ( keyString == null )
      return -2;

    return Lib.vk.getKeyCode(keyString);
  }

  public static void setCurrentRepository(
      String repositoryName ) {
    Lib.currentRepository = repositoryName;
  }

  public static void setCurrentAuthorisationServer(
      String authorisationServerName ) {
    Lib.currentAuthorisationServer = authorisationServerName;
  }

  public static Hashtable getAboutInformation() {
    Hashtable ht = new Hashtable();
    ht.put("Product", PRODUCT_ID);
    ht.put("Version", BUILD_VERSION);
    // A blank description stores a fixed "Identity" entry; otherwise the description goes under
    // "Release", so the table holds one of the two keys, not both.
    if ( BUILD_TYPE.trim().length() < 1 ) {
      ht.put("Identity", "nco_config");
    } else {
      ht.put("Release", BUILD_TYPE);
    }
    Package myPkg = rootClass.getClass().getPackage();
    // Taken from the jar manifest's implementation version when one is present, otherwise from
    // BUILD_ID.
    String libVersion = myPkg.getImplementationVersion();
    if ( libVersion == null ) {
      libVersion = BUILD_ID;
    }
    ht.put("Library Build", libVersion);
    return ht;
  }

  /**
   * null is treated as " ", giving a space. An empty string throws ArrayIndexOutOfBoundsException
   * because it has no first character.
   */
  public static char stringToChar(
      String s ) {
    if ( s == null ) {
      return stringToChar(" " );
    }

    char[] ca = null;

    ca = s.toCharArray();
    return ca[0];
  }

  /**
   * The result reflects only whether an exception was thrown, not whether the directory exists
   * afterwards.
   */
  public static boolean createUserDir(
      String dirName ) {
    try {
      File f = new File(getUserRoot() + dirName);
      f.mkdirs();
      return true;
    } catch ( Exception e ) {
      return false;
    }
  }


  /**
   * Returns null when the file cannot be opened as a jar.
   */
  public static JarFile createJarFile(
      String jarFilename ) {
    try {
      return new JarFile(jarFilename);
    } catch ( IOException e ) {
      return null;
    }
  }


  /**
   * Appends absolute paths depth-first, and each directory comes before its contents when
   * recursing. Hidden files are left out because file hiding is requested. deleteDirectory depends
   * on this order, taking entries from the end so contents go before their directory. An invalid
   * directory prints a message and leaves the list unchanged.
   */
  public static void getFiles(
      File dir,
      boolean recurseSubdirs,
      LinkedList list ) {
    if ( dir == null || !dir.isDirectory() ) {
      System.err.print("invalid directory\n" );
    } else {
      FileSystemView view = FileSystemView.getFileSystemView();
      File[] files = view.getFiles(dir, true);
      for ( int i = 0; i < files.length; i++ ) {
        if ( ( files[i].isDirectory() ) && ( recurseSubdirs ) ) {
          list.add(files[i].getAbsolutePath());
          getFiles(files[i], recurseSubdirs, list);
        } else
          list.add(files[i].getAbsolutePath());
      }
    }
  }

  /**
   * Removes a directory from the filesystem.
   * 
   * @param dir
   *          The directory to remove.
   * @param recurseSubdirs
   *          <b>true </b> if subdirectories are to be searched as well,
   *          <b>false </b> otherwise.
   * @return success
   *         <b>true </b> if successful, <b>false </b> otherwise.
   */

  public static boolean deleteDirectory(
      File dir,
      boolean recurseSubdirs ) {
    // With recurseSubdirs false, subdirectories are listed without their contents, so deleting a
    // non-empty one fails and is logged. A null or non-directory argument is logged and then
    // passed to getFiles, which prints its own message and adds nothing.
    boolean success = true;
    String filepath = null;
    LinkedList list = new LinkedList();
    if ( dir == null || !dir.isDirectory() ) {
      success = false;
      CentralRepository.logSystem(WARNING, "Lib", "Invalid directory: ");
    }

    getFiles(dir, recurseSubdirs, list);
    if ( success ) {
      while ( !( list.isEmpty() ) ) {
        filepath = (list.removeLast()).toString();
        File myFile = new File(filepath);
        CentralRepository.logAudit(Lib.INFORMATION, "Lib", " REQUEST DELETE FILE " +
            myFile.getAbsoluteFile());
        success = myFile.delete();
        if ( success == false ) {
          CentralRepository.logSystem(WARNING, "Lib", "Could not delete: " +
              filepath);
        }
      }
      // delete parent directory only if the last delete succeeded
      if ( success ) {
        CentralRepository.logAudit(Lib.INFORMATION, "Lib", " REQUEST DELETE DIRECTORY " +
            dir.getAbsoluteFile());
        dir.delete();
      }
    }
    return success;
  }

  /**
   * Creates or truncates the jar, then consumes both lists by removing their first elements, so
   * the caller's lists are empty afterwards. entrynames must hold at least as many elements as
   * filenames.
   */
  public static boolean addToJar(
      String jarFilename,
      LinkedList filenames,
      LinkedList entrynames ) {
    try {
      File jar = new File(jarFilename);
      FileOutputStream fos = new FileOutputStream(jar);
      JarOutputStream out = new JarOutputStream(new BufferedOutputStream(fos));
      out.setMethod(JarOutputStream.DEFLATED);
      boolean result = false;
      ConfigurationContext.getLogger().logSystem(WARNING, "Lib", jarFilename + '\n' + " Adding " +
          filenames + '\n' + " as : " + entrynames);
      while ( !( filenames.isEmpty() ) ) {
        String file = filenames.removeFirst().toString();
        String entry = entrynames.removeFirst().toString();
        addFileToJar(out, file, entry);
      }
      out.close();
      result = true;
      return result;
    } catch ( IOException e ) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean addFileToJar(
      JarOutputStream out,
      String filename,
      String entryName ) {
    boolean result = false;
    try {
      File file = new File(filename);
      // A link is only warned about; it is still added, and its target's contents are read.
      if ( isSymLink(filename) ) {
        CentralRepository
            .logSystem(
                WARNING,
                "Lib",
                new StringBuilder().append("ADDING LINK: ").append(filename).append(" to jar file \n")
                    .append(" this reference may become invalid on restoring").toString());
      }
      // A directory becomes an entry named with a trailing "/" and no contents; its files must be
      // listed separately.
      if ( file.isDirectory() ) {
        out.putNextEntry(new JarEntry(entryName + '/' ));
        return true;
      } else {
        out.putNextEntry(new JarEntry(entryName));
        FileInputStream in = new FileInputStream(file);
        // The whole file is read through one buffer of its full length. A length beyond the int
        // range fails to parse, and the NumberFormatException is caught after the entry was
        // opened, so that entry stays empty.
        int size = new Integer(file.length() + "" ).intValue();
        if ( size > 0 ) {
          byte buf[] = new byte[size];
          BufferedInputStream bis = new BufferedInputStream(in, size);
          while ( true ) {
            int count = bis.read(buf, 0, size);
            if ( count == -1 ) {
              break;
            }
            out.write(buf, 0, count);
          }
          bis.close();
        }
      }
    } catch ( IOException e ) {
      e.printStackTrace();
    } catch ( NumberFormatException e ) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Uses the URL's path text as it is, so escaped characters such as %20 are not decoded.
   */
  public static File openFile(
      URL url ) {
    String path = url.getFile();
    return new File(path);
  }

  /**
   * Reads the URL as characters with the platform default charset and writes them to destination;
   * any failure is printed and returns false.
   */
  public static boolean copyFile(
      URL url,
      String destination,
      int bufferSize ) {
    boolean result = false;

    try {
      FileWriter fileWriter = new FileWriter(destination);
      URLConnection uc = url.openConnection();
      BufferedReader in = new BufferedReader(new InputStreamReader(uc
          .getInputStream()));
      char[] buf = new char[bufferSize];
      int s = 0;
      while ( (s = in.read(buf, 0, buf.length)) != -1 ) {
        fileWriter.write(buf, 0, s);
      }

      in.close();
      fileWriter.flush();
      fileWriter.close();

      result = true;
    } catch ( Exception fe ) {
      fe.printStackTrace();
    }

    return result;
  }

  public static boolean copyFile(
      URL url,
      String destination,
      int bufferSize,
      WorkingDialog dockDialog ) {
    boolean result = false;

    try {
      FileWriter fileWriter = new FileWriter(destination);
      URLConnection uc = url.openConnection();
      BufferedReader in = new BufferedReader(new InputStreamReader(uc
          .getInputStream()));
      char[] buf = new char[bufferSize];
      int s = 0;
      int total = 0;
      // Progress is the running total of characters written, not bytes, so the dialog's maximum
      // must be set in the same unit.
      while ( (s = in.read(buf)) >= 0 ) {
        total += s;
        dockDialog.setProgress(total);
        fileWriter.write(buf, 0, s);
      }

      in.close();
      fileWriter.flush();
      fileWriter.close();

      result = true;
    } catch ( Exception fe ) {
      fe.printStackTrace();
    }

    return result;
  }

  public static void saveHashtable(
      Hashtable hashtable,
      String dir,
      String file ) {
    // The directory is normalized to end with a separator; mkdir creates only its last level, and
    // all failures are printed and swallowed.
    dir = formatString(dir);
    try {

      new File(dir).mkdir();

      FileOutputStream fos = new FileOutputStream(dir + file);
      ObjectOutputStream out = new ObjectOutputStream(fos);
      out.writeObject(hashtable);
      out.flush();
      fos.close();
      out.close();

    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  public static Hashtable readHashtable(
      String dir,
      String file ) {
    // Returns null for a missing file or an aborted serialized write; other failures are printed
    // and also give null.
    dir = formatString(dir);
    Hashtable hashtable = null;
    try {

      FileInputStream fis = new FileInputStream(dir + file);
      ObjectInputStream in = new ObjectInputStream(fis);
      try {
        hashtable = (Hashtable) (in.readObject());

      } catch ( WriteAbortedException wae ) {

        in.close();
        fis.close();
        return null;
      }

      in.close();
      fis.close();

      return hashtable;
    } catch ( FileNotFoundException e ) {
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return hashtable;
  }

  public static String formatString(
      String s ) {
    // Always appends a separator. With FS "/", "data" gives "data/" and "data/" gives "data//". On
    // Windows, a trailing "/" or "'" is first replaced by "\". The string must be non-empty, or
    // charAt throws.
    if ( s.charAt(s.length() - 1) != Lib.FS.charAt(0) ) {
      if ( s.charAt(s.length() - 1) == '/' || s.charAt(s.length() - 1) == '\'' )
        s = s.substring(0, s.length() - 1) + FS;

    }

    return s + FS;
  }

  public static boolean isSymLink(
      String pathName ) {
    boolean result = false;
    File file = null;
    // On Windows only a name ending in ".lnk" counts, and the comparison is case-sensitive.
    // Elsewhere a link is inferred when the canonical and absolute paths differ, which also
    // happens for paths containing ".." or a linked parent directory. A missing file gives false.
    boolean runningOnWindows = OpSys.isWindows();
    String path = null;
    String cpath = null;
    try {
      if ( pathName != null ) {
        file = new File(pathName);
        if ( file.exists() ) {
          cpath = file.getCanonicalPath();
          path = file.getAbsolutePath();
          if ( runningOnWindows ) {
            if ( path.endsWith(WINDOWS_LINK_EXTENSION ) )
              result = true;
          } else {
            if ( !( cpath.equals(path) ) )
              result = true;
          }
        }
      }
    } catch ( Exception e ) {
      result = false;
    }
    return result;
  }

  public static void printStrings(
      String[] strings ) {
    for ( int i = 0; i < strings.length; i++ )
      System.out.println(strings[i]);
  }

  /**
   *Method to format blocks of text for display within a specified character width.
   * Usage: <code> String wrappedText = Lib.breakStrings(someString, 40) </code>
   *
   * @param longString text string that needs formatting
   * @param breakLength width that the text can take upto - excess will get wrapped in the string.
   * @return formatted string with wraps inserted if necessary.
   */

  public static String breakStrings(
      String longString,
      int breakLength ) {
    // Uses the default locale's line-break rules.
    return breakStrings(longString, breakLength, null);
  }

  public static String breakStrings(
      String longString,
      int breakLength,
      Locale currentLocale ) {
    BreakIterator wordBreaker = null;
    if ( currentLocale == null ) {
      wordBreaker = BreakIterator.getLineInstance();
    } else {
      wordBreaker = BreakIterator.getLineInstance(currentLocale);
    }

    String resultingString = "";
    int newLineCount = 0;
    int startIndex = 0;
    Vector unformattedLines = new Vector();
    // First splits the text at each newline, keeping the newline at the end of its piece, so every
    // piece is wrapped separately and the column count restarts for each.
    while ( newLineCount != -1 && startIndex < longString.length() ) {
      newLineCount = longString.indexOf('\n', startIndex);
      if ( newLineCount != -1 ) {
        unformattedLines.add(longString.substring(startIndex, newLineCount + 1));
        startIndex = newLineCount + 1;
      }
    }

    // If there are any characters left add the rest of the line
    if ( startIndex < longString.length() )
      unformattedLines.add(longString.substring(startIndex));

    int currentLineIndex = 0;
    String currentLine = null;
    int currentWordEnd = 0;
    int currentWordStart = 0;
    for ( Iterator it = unformattedLines.iterator(); it.hasNext(); ) {
      currentLine = (String) it.next();
      wordBreaker.setText(currentLine);
      currentWordStart = wordBreaker.first();
      currentWordEnd = wordBreaker.next();
      currentLineIndex = 0;
      String word = null;
      // Walks the line-break opportunities, adding each segment's length to the column count. When
      // the count reaches breakLength, a newline goes in before the segment and the count resets
      // to 0 without counting that segment. Example with breakLength 8: "aaa bbb ccc" becomes "aaa
      // \nbbb ccc".
      while ( currentWordEnd != BreakIterator.DONE ) {
        word = currentLine.substring(currentWordStart, currentWordEnd);
        currentLineIndex += word.length();
        if ( currentLineIndex >= breakLength ) {
          // must insert a line break
          resultingString += "\n";
          currentLineIndex = 0;
        }

        // If the word we wish to insert is still bigger than the width
        // the function takes, then simple insert it in blocks until it
        // doesn't exceed the limit any more.
        while ( word.length() > breakLength ) {
          String tmpWord = word.substring(0, breakLength);
          word = word.substring(breakLength, word.length());
          tmpWord += "\n";
          resultingString += tmpWord;
          currentLineIndex = tmpWord.length();
        }

        resultingString += word;
        currentWordStart = currentWordEnd;
        currentWordEnd = wordBreaker.next();
      }

    }

    return resultingString;
  }

  public static String windowifyFileName(
      String filename ) {
    String fname = "";
    // Every "/" ends up as "\", so "a/b\c" becomes "a\b\c".
    fname = filename.replace("\\" , "/" );
    fname = fname.replace("/" , "\\" );
    return fname;
  }

  public static String extractFilename(
      String absPathName ) {
    // Splits on backslashes and returns the last part; tokenize skips empty parts, so a trailing
    // "\" does not produce an empty name.
    String[] pathParts = ( Lib.tokenize(absPathName, "\\" ) );
    return pathParts[pathParts.length - 1];
  }

  public static String extractExtension(
      String fileName ) {
    String extension = null;
    // Includes the dot, and returns null when there is no dot or the only dot is the first
    // character. ".profile" gives null, and "a.b.txt" gives ".txt".
    int rc = fileName.lastIndexOf("." );
    if ( rc > 0 )
      extension = fileName.substring(rc);
    return extension;
  }

  /**
   * The whole remote file is held in memory and then written to <user root>/tempfiles/xfer as
   * "<stem>_<random><ext>". The file is deleted when the JVM exits.
   */
  public static File createLocalFile(
      RemoteFileSystemView fileSys,
      RemotableFileDescriptor rFile )
      throws RemoteException,
      IOException {
    // copy the remote file's bytes into a local temporary file
    byte[] rawBytes = fileSys.getFileBytes(rFile.getAbsolutePath());
    // The file is written under tempfiles/xfer below the user root, and both directories are
    // created if missing.
    String localBaseDirName = Lib.getUserRoot() + Lib.FS + "tempfiles";
    Lib.ensureDirExists(localBaseDirName);
    String localDirName = localBaseDirName + Lib.FS + "xfer";
    Lib.ensureDirExists(localDirName);
    // Remote separators are turned into backslashes so extractFilename finds the last path part.
    // "/data/rules.conf" gives the stem "rules" and the extension ".conf".
    String remoteFilename = rFile.getAbsolutePath();
    String sExtension = "";
    String sPartialName = extractFilename(remoteFilename.replace('/', '\\'));
    sExtension = extractExtension(sPartialName);
    if ( sExtension != null ) {
      sPartialName = sPartialName.substring(0, sPartialName.length() -
          sExtension.length());
    }
    File localBaseDir = new File(localDirName);
    // The temp name is the stem, "_", a random part and the extension, such as
    // "rules_<random>.conf". A null extension lets Files.createTempFile use ".tmp".
    File tempFile = Files.createTempFile(localBaseDir.toPath(),
        sPartialName + "_", sExtension).toFile();
    tempFile.deleteOnExit();
    BufferedOutputStream localDataOutputStream = new BufferedOutputStream(
        new FileOutputStream(tempFile));
    localDataOutputStream.write(rawBytes, 0, rawBytes.length);
    localDataOutputStream.flush();
    localDataOutputStream.close();
    return tempFile;
  }

  /**
   * Depth-first search that checks jc itself, then each child in order, and returns the first
   * match. Only JComponent children are descended into, and any exception is printed and gives
   * null. getJmDialogButtons, getJmTable and getDefaultEditor search the same way.
   */
  public static JmHeaderPanel getJmHeaderPanel(
      JComponent jc ) {
    try {
      JmHeaderPanel hp = null;

      if ( jc instanceof JmHeaderPanel ) {
        return (JmHeaderPanel) jc;
      }

      int ccount = jc.getComponentCount();
      Component temp = null;

      for ( int i = 0; i < ccount; i++ ) {
        temp = jc.getComponent(i);

        if ( temp instanceof JComponent ) {
          hp = getJmHeaderPanel((JComponent) temp);
          if ( hp != null ) {
            return hp;
          }

        }
      }
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
      return null;
    }

  }

  public static JmDialogButtons getJmDialogButtons(
      JComponent jc ) {
    try {
      JmDialogButtons hp = null;

      if ( jc instanceof JmDialogButtons ) {
        return (JmDialogButtons) jc;
      }

      int ccount = jc.getComponentCount();
      Component temp = null;

      for ( int i = 0; i < ccount; i++ ) {
        temp = jc.getComponent(i);

        if ( temp instanceof JComponent ) {
          hp = getJmDialogButtons((JComponent) temp);
          if ( hp != null ) {
            return hp;
          }

        }
      }
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Expands the columns of the first JmTable found in the tree and reports whether one was found.
   */
  public static boolean resizeJmTableIfContainedBy(
      JComponent jc ) {
    JmTable tab = getJmTable(jc);
    if ( tab != null ) {
      tab.expandColumnsToFit(false);
      return true;
    }
    return false;

  }

  /**
   * Collects every JmTable in the tree in pre-order, skipping ones already in v; it adds to the
   * caller's vector and returns it.
   */
  public static Vector getJmTables(
      Vector v,
      JComponent jc ) {
    try {
      if ( jc instanceof JmTable ) {
        if ( !( v.contains(jc) ) ) {
          v.add(jc);
        }
      }

      int ccount = jc.getComponentCount();
      Component temp = null;

      for ( int i = 0; i < ccount; i++ ) {
        temp = jc.getComponent(i);

        if ( temp instanceof JComponent ) {
          v = getJmTables(v, (JComponent) temp);
        }
      }
      return v;

    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return v;
  }

  public static JmTable getJmTable(
      JComponent jc ) {
    try {
      JmTable jt = null;

      if ( jc instanceof JmTable ) {
        return (JmTable) jc;
      }

      int ccount = jc.getComponentCount();
      Component temp = null;

      for ( int i = 0; i < ccount; i++ ) {
        temp = jc.getComponent(i);

        if ( temp instanceof JComponent ) {
          jt = getJmTable((JComponent) temp);
          if ( jt != null ) {
            return jt;
          }

        }
      }
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return null;
  }

  public static DefaultEditor getDefaultEditor(
      JComponent jc ) {
    try {
      DefaultEditor jt = null;

      if ( jc instanceof DefaultEditor ) {
        return (DefaultEditor) jc;
      }

      int ccount = jc.getComponentCount();
      Component temp = null;

      for ( int i = 0; i < ccount; i++ ) {
        temp = jc.getComponent(i);

        if ( temp instanceof JComponent ) {
          jt = getDefaultEditor((JComponent) temp);
          if ( jt != null ) {
            return jt;
          }

        }
      }
      return null;
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The StandardIcon delegate is created once. A fresh JOptionPane is made on each call and the
   * delegate installed on it, which binds the delegate to that pane before getIconForType reads
   * the look-and-feel icon for the message type.
   */
  public static Icon getStandardIcon(
      int type ) {
    try {
      if ( standardIcon == null ) {
        standardIcon = new StandardIcon();
      }

      if ( optionPane == null ) {
        new JOptionPane().setUI(standardIcon);
      }

      return standardIcon.getIcon(type);
    } catch ( Exception e ) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Makes the protected getIconForType of BasicOptionPaneUI callable from Lib.
   */
  private static class StandardIcon extends BasicOptionPaneUI {
    public Icon getIcon(
        int type ) {
      return getIconForType(type);
    }
  }

  /**
   * Adds a quote only to the end that lacks one. "abc" gives "\"abc\"", and "\"abc" gives
   * "\"abc\"". A single "\"" already starts and ends with a quote, so it comes back unchanged.
   */
  public static String ensureDoubleQuoted(
      String s ) {
    String r = s;
    if ( !s.startsWith("\"")) {
      r = "\"" + r;
    }
    if ( !s.endsWith("\"")) {
      r = r + "\"";
    }
    return r;
  }

  /**
   * Changes the sub-directory used by getUserRoot for all later calls and creates it at once.
   * Properties already cached under the old paths stay cached.
   */
  public static void setProductDir(
      String path ) {
    PRODUCT_DIR = path;
    ensureDirExists(getUserRoot());
  }

}
