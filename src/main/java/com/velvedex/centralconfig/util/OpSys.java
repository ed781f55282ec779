package com.velvedex.centralconfig.util;

import com.velvedex.common.repository.util.Lib;

import java.io.IOException;

/**
 * Static-only helper; the OS and JDK flags are fixed once by the static initializer.
 */
public final class OpSys {
  public static final int JDK1_4 = 14;
  public static final int JDK1_5 = 15;

  private static boolean isWindows95;
  private static boolean isWindowsNT;
  private static boolean isWindows2000;
  private static boolean isMacintosh;
  private static boolean isAIX;
  private static boolean isHPUX;
  private static boolean isSolaris;
  private static boolean isLinux;
  private static boolean isCaseSensitive;

  /**
   * Starts at JDK1_5, so a runtime where neither probe class loads still reports 1.5.
   */
  private static int jdkVersion = JDK1_5;

  static {
    // Both properties are lowercased, so every comparison below is case-insensitive.
    String os = System.getProperty("os.name").toLowerCase();
    String ver = System.getProperty("os.version").toLowerCase();

    // Windows 2000 reports os.name "windows nt" with version 5.0, so this test must precede the
    // plain "windows nt" test, and the "windows" prefix must come last among the Windows tests.
    if ("windows nt".equals(os) && "5.0".equals(ver))
      isWindows2000 = true;
    else if (os.equals("windows 2000"))
      isWindows2000 = true;
    else if (os.equals("windows nt"))
      isWindowsNT = true;
    else if (os.startsWith("windows"))
      isWindows95 = true;
    else if (os.equals("macintosh") || os.equals("macos") || os.equals("mac os"))
      isMacintosh = true;
    else if (os.equals("sunos") || os.equals("solaris")) {
      // isCaseSensitive is set only in the Unix branches; Windows, Macintosh and an unrecognised
      // OS leave it false, and an unrecognised OS leaves every flag false.
      isSolaris = true;
      isCaseSensitive = true;
    } else if (os.startsWith("hp")) {
      isHPUX = true;
      isCaseSensitive = true;
    } else if (os.startsWith("ibm") || os.startsWith("aix")) {
      isAIX = true;
      isCaseSensitive = true;
    } else if (os.startsWith("linux")) {
      isLinux = true;
      isCaseSensitive = true;
    }

    // determine jdk version that is being used

    try {
      // Probes run oldest first and a later success overwrites an earlier one, so the newest class
      // found wins; CharSequence arrived in 1.4 and UUID in 1.5.
      Class.forName("java.lang.CharSequence");
      jdkVersion = JDK1_4;
    } catch (Exception e) {
      // no-op
    }

    try {
      Class.forName("java.util.UUID");
      jdkVersion = JDK1_5;
    } catch (Exception e) {
      // no-op
    }
  }

  private OpSys() {
  }

  /**
   * returns true if the currently running operating system is a flavour of Windows
   */
  public static boolean isWindows() {
    // At most one of the three Windows flags is ever set.
    return isWindows95() || isWindowsNT() || isWindows2000();
  }

  /**
   * returns true if the currently running operating system is Windows 95 / 98 /
   * Me
   */
  public static boolean isWindows95() {
    return isWindows95;
  }

  /**
   * returns true if the currently running operating system is Windows NT
   */
  public static boolean isWindowsNT() {
    return isWindowsNT;
  }

  /**
   * returns true if the currently running operating system is Windows 2000 / XP
   * / 2003
   */
  public static boolean isWindows2000() {
    return isWindows2000;
  }

  /**
   * returns true if the currently running operating system is Macintosh
   */
  public static boolean isMacintosh() {
    return isMacintosh;
  }

  /**
   * returns true if the currently running operating system is Solaris
   */
  public static boolean isSolaris() {
    return isSolaris;
  }

  /**
   * returns true if the currently running operating system is AIX
   */
  public static boolean isAIX() {
    return isAIX;
  }

  /**
   * returns true if the currently running operating system is HPUX
   */
  public static boolean isHPUX() {
    return isHPUX;
  }

  /**
   * returns true if the currently running operating system is Linux
   */
  public static boolean isLinux() {
    return isLinux;
  }

  /**
   * returns true if the currently running operating system is some flavour of
   * Unix (Solaris, Linux, AIX or HPUX)
   */
  public static boolean isUnix() {
    // Macintosh is not counted as Unix here.
    return isSolaris() || isLinux() || isAIX() || isHPUX();
  }


  // case-sensitive for all unix
  public static boolean isCaseSensitive() {
    return isCaseSensitive;
  }


  /**
   * returns the current version of the JDK in use, can be one of
   * OpSys.JDK1_4, OpSys.JDK1_5
   */
  public static int getJDKVersion() {
    return jdkVersion;
  }

  /**
   * returns true if the currently used jdk is 1.4
   */
  public static boolean isOneDotFour() {
    return jdkVersion == JDK1_4;
  }

  /**
   * returns true if the currently used jdk is 1.4 or 1.5
   */
  public static boolean isOneDotFourOrMore() {
    // Only 14 and 15 are ever assigned, so this is always true.
    return jdkVersion >= JDK1_4;
  }

  /**
   * returns true if the currently used jdk is 1.5
   */
  public static boolean isOneDotFive() {
    return jdkVersion == JDK1_5;
  }

  /**
   * returns true if the currently used jdk is 1.5 or higher
   */
  public static boolean isOneDotFiveOrMore() {
    return jdkVersion >= JDK1_5;
  }

  /**
   * opens the specified document / application
   */
  public static void openDocument(String cmt, String params, boolean windir) throws Exception {
    // With windir, a .vbs script, quoted or not, runs through wscript; anything else goes through
    // cmd.exe start.
    if (isWindows()) {
      String cmds;

      if (windir) {
        // must be quoted already
        if (cmt.toLowerCase().endsWith(".vbs\"") || cmt.toLowerCase().endsWith(".vbs"))
          cmds = "wscript  " + cmt + " " + params;
        else
          cmds = "cmd.exe /c \"start " + cmt + "\" " + params;
      } else {
        // Only the program path is double-quoted; params are appended as given.
        cmds = Lib.ensureDoubleQuoted(cmt) + " " + params;
      }

      Runtime.getRuntime().exec(cmds);
    } else if (isUnix()) {
      String cmds;

      // On Unix, windir means the command is run through sh.
      if (windir)
        cmds = "sh " + cmt + " " + params;
      else
        cmds = cmt + " " + params;


      Runtime.getRuntime().exec(cmds);
    } else {
      // Unsupported platforms only log; no exception is thrown and nothing starts.
      System.err.println("OpSys.openDocument() not supported on this platform (" + System.getProperty("os.name"));
    }

  }

  /**
   * Builds the same commands as openDocument without the .vbs case, and returns null on an
   * unsupported platform.
   */
  public static Process exec(String cmt, String params, boolean windir) throws Exception {
    Process p = null;

    if (isWindows()) {
      String cmds;

      if (windir)
        cmds = "cmd.exe /c \"start " + cmt + "\" " + params;
      else
        cmds = Lib.ensureDoubleQuoted(cmt) + " " + params;

      p = Runtime.getRuntime().exec(cmds);
    } else if (isUnix()) {
      String cmds;

      if (windir)
        cmds = "sh " + cmt + " " + params;
      else
        cmds = cmt + " " + params;


      p = Runtime.getRuntime().exec(cmds);
    } else {
      System.err.println("OpSys.openDocument() not supported on this platform (" + System.getProperty("os.name"));
    }

    return p;
  }

  /**
   * attempts to execute the specified command natively. On Unix flavours the
   * command is executed as is, on Windows 2000 it gets prepended by 'cmd /c'
   * and on other Windows versions by 'start'
   *
   */
  public static Process exec(String cmd) throws Exception {
    // An IOException is printed and null returned, so callers must check for null; other
    // exceptions propagate.
    Process p;

    try {
      // Tested before isWindows, which also covers Windows 2000.
      if (isWindows2000()) {
        p = Runtime.getRuntime().exec("cmd /c " + cmd);
      } else if (isWindows()) {
        p = Runtime.getRuntime().exec("start " + cmd);
      } else if (isUnix()) {
        p = Runtime.getRuntime().exec(cmd);
      } else {
        System.err.println("OpSys.exec() not supported on this platform (" + System.getProperty("os.name"));
        p = null;
      }

      return p;
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

}
