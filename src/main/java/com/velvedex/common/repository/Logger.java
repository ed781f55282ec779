package com.velvedex.common.repository;

import com.velvedex.common.jms.LoggerQueueConnection;
import com.velvedex.common.jms.LoggerServer;
import com.velvedex.common.jms.MessageProperties;
import com.velvedex.common.jms.MessageQueueManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Base for loggers that send system and audit messages to log4j appenders (rolling files or the
 * console). Subclasses supply the queue connection and the logSystem and logAudit methods.
 */
public abstract class Logger
    implements LoggerQueueConnection {
  /**
   * code and _code wrap a severity's offset within its band, so a severity of 20003 is written as
   * "Code-3 : message".
   */
  protected static String code = "Code-";

  protected static String _code = " : ";
  public final static String LOGGING_QUEUE="jms/velvedex_logger";
  public final static String CONSOLE_LOG = "ConsoleLog";
  public final static String SYSTEM_LAYOUT = "%-5p : %m%n";
  public final static String AUDIT_LAYOUT = "%m%n";

  /**
   * These are bit flags. getLogger tests bits, but formatMessage, writeLogMessage and
   * getPatternLayout compare with ==, so a combined value of 3 only works in getLogger.
   */
  public static final int SYSTEM_LOG = 1;
  public static final int AUDIT_LOG = 2;
  /**
   * Each constant starts a band 10000 wide. The values equal log4j's Level ints, which lets
   * level.toInt() be compared against getLoggingLevel() directly.
   */
  public static final int DEBUG = 10000;
  public static final int INFO = 20000;
  public static final int WARN = 30000;
  public static final int ERROR = 40000;
  public static final int FATAL = 50000;
  public static final int UNKNOWN = 60000;

  /**
   * Field UNKNOWN_HOST
   */
  private final static String UNKNOWN_HOST = " ";

  /**
   * Field UNKNOWN_TARGET
   */
  private final static String UNKNOWN_TARGET = " ";

  /**
   * Field UNKNOWN_SOURCE
   */
  private final static String UNKNOWN_SOURCE = " ";

  /**
   * Field UNKNOWN_USER
   */
  private final static String UNKNOWN_USER = " ";

  /**
   * Field SEPERATOR
   */
  private final static String SEPERATOR = " : ";

  /**
   * Field host
   */
  protected String host = null;

  /**
   * Field port
   */
  protected int port = -1;

  protected String strQueue = "";
  protected MessageQueueManager qManager;

  protected org.apache.log4j.Logger systemLogger = null;
  protected org.apache.log4j.Logger auditLogger = null;
  protected ConsoleAppender consoleAppender = null;

  protected boolean bSendSystemToConsole = false;
  protected boolean bSendAuditToConsole = false;

  /**
   * Shared by all instances and resolved by the first constructor that succeeds. It stays null
   * after a failed lookup, and formatMessage then writes UNKNOWN_HOST.
   */
  protected static InetAddress netAddress = null;

  /**
   * Field messageLevel
   */
  static int messageLevel = -1;

  public abstract void connectToQueue(String serverName, int port) throws Exception;
  public abstract void connectToQueue(String serverName, String queue, int port) throws Exception;

  /**
   * Method logSystem
   *
   * @param severityCode int
   * @param source String
   * @param message String
   */
  public abstract void logSystem(int severityCode,
                                 String source, String message);

  /**
   * Method logSystem
   *
   * @param severityCode int
   * @param source String
   * @param target String
   * @param message String
   */
  public abstract void logSystem(int severityCode,
                                 String source, String target, String message);

  /**
   * Method logSystem
   *
   * @param severityCode int
   * @param source String
   * @param messageFormat String
   * @param messageArgs Object[]
   */
  public abstract void logSystem(int severityCode, String source,
                                 String messageFormat, Object[] messageArgs);

  /**
   * Method logSystem
   *
   * @param severityCode int
   * @param source String
   * @param target String
   * @param messageFormat String
   * @param messageArgs Object[]
   */
  public abstract void logSystem(int severityCode, String source,
                                 String target, String messageFormat,
                                 Object[] messageArgs);


  /**
   * Method logAudit
   *
   * @param severityCode int
   * @param userName String
   * @param ipAddress long
   * @param message String
   */
  public abstract void logAudit(int severityCode,
                                String userName, long ipAddress, String message);

  /**
   * Method logAudit
   *
   * @param severityCode int
   * @param userName String
   * @param message String
   */
  public abstract void logAudit(int severityCode, String userName, String message);

  /**
   * Method logAudit
   *
   * @param severityCode int
   * @param userName String
   * @param target String
   * @param message String
   */
  public abstract void logAudit(int severityCode, String userName, String target,
                                String message);

  /**
   * Method logSystem
   *
   * @param source String
   * @param e Exception
   */
  public abstract void logSystem(String source, Exception e);

  /**
   * Constructor for Logger
   */
  protected Logger() {
    // A failed lookup is only reported on the console; netAddress stays null, so the next instance
    // tries again.
    try {
      if (netAddress == null)
        netAddress = InetAddress.getLocalHost();
    } catch (UnknownHostException ex0) {
      logSystemToConsole(ERROR, "Logger.Logger",
                         "Exception: " + ex0.toString());
    }
  }

  /**
   * Method setHost
   *
   * @param value String
   */
  public void setHost(String value) {
    host = value;
  }

  /**
   * Method setPort
   *
   * @param value int
   */
  public void setPort(int value) {
    port = value;
  }

  /**
   * Method getPort
   *
   * @return int
   */
  public int getPort() {
    return port;
  }

  /**
   * Method getHost
   *
   * @return String
   */
  public String getHost() {
    return host;
  }

  /**
   * Method isConnected
   *
   * @return boolean
   */
  public boolean isConnected() {
    // Reports false until a queue manager exists, before any connectToQueue call.
    if (qManager == null)
      return false;
    return qManager.isConnected();
  }

  /**
   * Method setOrbHost
   *
   * @param value String
   */
  protected void setOrbHost(String value) {
    // System.setProperty rejects a null value, so null is stored as an empty string rather than
    // removing the property.
    if (value == null)
      System.setProperty("org.omg.CORBA.ORBInitialHost", "");
    else
      System.setProperty("org.omg.CORBA.ORBInitialHost", value);
  }

  /**
   * Method canFileBeLoggedTo
   *
   * @param value String
   * @return boolean
   */
  protected static boolean canFileBeLoggedTo(String value) {
    // This creates the file when it is missing, so the check itself has a side effect. A missing
    // parent directory makes createNewFile throw, which gives false.
    try {
      File aFile = new File(value);
      if (!aFile.exists()) {
        aFile.createNewFile();
        return true;
      }
      return aFile.canWrite();
    } catch (IOException ex0) {
      return false;
    }
  }

  /**
   * Method getLogger
   *
   * @param targetLogType int
   * @return org.apache.log4j.Logger
   */
  protected org.apache.log4j.Logger getLogger(int targetLogType) {
    // The system bit is tested first, so a value of 3 gives the system logger. Values with neither
    // bit give null, and callers then fail or return early. Loggers are looked up once and cached.
    if ( (SYSTEM_LOG & targetLogType) != 0) {
      if (systemLogger == null)
        systemLogger = org.apache.log4j.Logger.getLogger("SystemLogger");
      return systemLogger;
    } else if ( (AUDIT_LOG & targetLogType) != 0) {
      if (auditLogger == null)
        auditLogger = org.apache.log4j.Logger.getLogger("AuditLogger");
      return auditLogger;
    }
    return null;
  }

  /**
   * Method formatMessage
   *
   * @param targetLogType int
   * @param msgProperties MessageProperties
   * @return String
   */
  protected static String formatMessage(int targetLogType,
                                        MessageProperties msgProperties) {
    // Absent fields fall back to a single space. Output is "time : host : source-or-user : target
    // : message". Types other than SYSTEM_LOG and AUDIT_LOG yield "".
    String logMessage = "";
    String netAds = UNKNOWN_HOST;
    String target = UNKNOWN_TARGET;
    String source = UNKNOWN_SOURCE;
    String user = UNKNOWN_USER;
    try {
      if (msgProperties.getIPAdress() != null)
        netAds = msgProperties.getIPAdress().toString();
      if (msgProperties.getTarget() != null)
        target = msgProperties.getTarget();

      if (targetLogType == SYSTEM_LOG) {
        if (msgProperties.getSource() != null)
          source = msgProperties.getSource().toString();
        logMessage =
            (msgProperties.getTime().toString() + SEPERATOR
             + netAds + SEPERATOR
             + source + SEPERATOR
             + target + SEPERATOR
             + msgProperties.getMessage());
      } else if (targetLogType == AUDIT_LOG) {
        if (msgProperties.getUserName() != null)
          user = msgProperties.getUserName().toString();
        logMessage =
            (msgProperties.getTime().toString() + SEPERATOR
             + netAds + SEPERATOR
             + user + SEPERATOR
             + target + SEPERATOR
             + msgProperties.getMessage());
      }
    } catch (Exception ex0) {
      // Any exception, such as a null time, gives the placeholder text instead of propagating.
      logSystemToConsole(ERROR, "Logger.formatMessage",
                         "Exception: " + ex0.toString());
      logMessage = "< message formatting error >";
    }
    return logMessage;
  }

  /**
   * Method getLoggingLevel
   *
   * @return int
   */
  public static int getLoggingLevel() {
    // The level is read once from the "messagelevel" system property, case-insensitively. It is
    // then cached, so later property changes are ignored. Missing or unrecognised names give INFO.
    if (messageLevel > -1)
      return messageLevel;
    Properties props = System.getProperties();
    String s = props.getProperty("messagelevel", "INFO");
    if (s.equalsIgnoreCase("INFO"))
      messageLevel = INFO;
    else if (s.equalsIgnoreCase("DEBUG"))
      messageLevel = DEBUG;
    else if (s.equalsIgnoreCase("WARN"))
      messageLevel = WARN;
    else if (s.equalsIgnoreCase("ERROR"))
      messageLevel = ERROR;
    else if (s.equalsIgnoreCase("FATAL"))
      messageLevel = FATAL;
    else
      messageLevel = INFO;
    return messageLevel;
  }

  /**
   * Method getActualSeverity
   *
   * @param severityCode int
   * @return int
   */
  public int getActualSeverity(int severityCode) {
    // Maps a code to the start of its band: 30007 gives WARN (30000). Anything below 10000 or at
    // 60000 and above gives 0.
    if ( (severityCode >= DEBUG) && (severityCode < INFO))
      return DEBUG;
    else if ( (severityCode >= INFO) && (severityCode < WARN))
      return INFO;
    else if ( (severityCode >= WARN) && (severityCode < ERROR))
      return WARN;
    else if ( (severityCode >= ERROR) && (severityCode < FATAL))
      return ERROR;
    else if ( (severityCode >= FATAL) && (severityCode < UNKNOWN))
      return FATAL;
    return 0;
  }

  /**
   * Method writeLogMessage
   *
   * @param targetLogType int
   * @param level Level
   * @param message String
   */
  protected synchronized void writeLogMessage(int targetLogType, Level level,
                                              String message) {
    // Only system messages are filtered by level; audit messages are always written.
    if ( (targetLogType == SYSTEM_LOG) &&
        (level.toInt() < Logger.getLoggingLevel()))
      return;

    org.apache.log4j.Logger logger = getLogger(targetLogType);
    if (logger == null)
      return;

    // A logger with no appenders of its own is skipped before any formatting is done.
    Enumeration appenders = logger.getAllAppenders();
    if ( (appenders == null) || (!appenders.hasMoreElements()))
      return;

    int severity = level.toInt();
    try {
      int actualSeverity = getActualSeverity(severity);
      // The offset within the band becomes the message code. A level int of 40002 is logged as an
      // error with "Code-2 : ".
      int lev = severity - actualSeverity;
      String code_message = code + lev + _code + message;
      switch (actualSeverity) {
        case DEBUG:
          logger.debug(code_message);
          break;
        case INFO:
          logger.info(code_message);
          break;
        case WARN:
          logger.warn(code_message);
          break;
        case ERROR:
          logger.error(code_message);
          break;
        case FATAL:
          logger.fatal(code_message);
          break;
        // Severities outside every band (actualSeverity 0) are written as errors.
        default:
          logger.error(code_message);
      }
    } catch (Exception ex0) {
      // Failures are reported on the console and not rethrown to the caller.
      logSystemToConsole(ERROR, "Logger.writeLogMessage",
                         "Exception: " + ex0.toString());
    }
  }

  /**
   * Method getPatternLayout
   *
   * @param targetLogType int
   * @return PatternLayout
   */
  public static PatternLayout getPatternLayout(int targetLogType) {
    // Returns null for any type other than exactly SYSTEM_LOG or AUDIT_LOG.
    PatternLayout layout = null;
    layout = new PatternLayout();
    if (targetLogType == SYSTEM_LOG)
      layout.setConversionPattern(SYSTEM_LAYOUT);
    else if (targetLogType == AUDIT_LOG)
      layout.setConversionPattern(AUDIT_LAYOUT);
    else
      return null;
    return layout;
  }

  /**
   * Method getMessageProperties
   *
   * @param severity int
   * @param userName String
   * @param source String
   * @param target String
   * @param message String
   * @return MessageProperties
   */
  protected static MessageProperties getMessageProperties(int severity, String userName,
                                                          String source, String target,
                                                          String message) {
    // The time is stamped here, and the host comes from the shared netAddress, which may be null.
    // Null arguments are left unset so formatMessage uses its placeholders. log4j's Level.toLevel
    // maps an int that is not an exact level to DEBUG.
    MessageProperties autopProps = new MessageProperties();
    autopProps.setTime(new Date());
    autopProps.setSeverityLevel(Level.toLevel(severity));
    autopProps.setIPAdress(netAddress);
    if (userName != null)
      autopProps.setUserName(userName);
    if (source != null)
      autopProps.setSource(source);
    if (target != null)
      autopProps.setTarget(target);
    if (message != null)
      autopProps.setMessage(message);
    return autopProps;
  }

  /**
   * Method logToConsole
   *
   * @param targetLogType int
   * @param msgProperties MessageProperties
   */
  public static void logToConsole(int targetLogType,
                                  MessageProperties msgProperties) {
    // These lines sit outside the try, so a null severity level throws to the caller. Unlike
    // writeLogMessage, this filters audit messages by level too.
    int severity = msgProperties.getSeverityLevel().toInt();
    int actualSeverity = msgProperties.getActualSeverity(severity);
    int lev = severity - actualSeverity;

    try {
      if (actualSeverity < Logger.getLoggingLevel())
         return;

      String code_message = formatMessage(targetLogType, msgProperties);
      String code_message_Level = msgProperties.getSeverityLevel().toString();

      // Printed as "LEVEL : Code-n : time : host : ...".
      String message = code_message_Level + SEPERATOR + code + lev + _code + code_message;
      System.out.println(message);

    } catch (Exception ex1) {
      ex1.printStackTrace();
    }
  }

  /**
   * Method logSystemToConsole
   *
   * @param severity int
   * @param source String
   * @param target String
   * @param message String
   */
  public static void logSystemToConsole(int severity, String source,
                                        String target, String message) {

    // Prints with no level filtering and no Code- prefix. Logger's own errors are reported through
    // here.
    try {
      MessageProperties autopProps = getMessageProperties(severity, null,
          source, target, message);
      String code_message = formatMessage(SYSTEM_LOG, autopProps);
      String code_message_Level = autopProps.getSeverityLevel().toString();

      String lmessage = code_message_Level + SEPERATOR + code_message;

      System.out.println(lmessage);
    } catch (Exception ex1) {
      ex1.printStackTrace();
    }
  }

  /**
   * Method logSystemToConsole
   *
   * @param severity int
   * @param source String
   * @param message String
   */
  public static void logSystemToConsole(int severity, String source,
                                        String message) {
    logSystemToConsole(severity, source, null, message);
  }

  /**
   * Method startLogToFile
   *
   * @param targetLogType int
   * @param filePath String
   * @param isAppend boolean
   * @param maxFileSize long
   * @param maxBackupIndex int
   * @return boolean
   */
  public boolean startLogToFile(int targetLogType, String filePath,
                                boolean isAppend,
                                long maxFileSize, int maxBackupIndex) {
    // The file is checked, and created if absent, before any appender is attached. An unusable
    // path gives false.
    if (!canFileBeLoggedTo(filePath))
      return false;
    try {
      org.apache.log4j.Logger log = getLogger(targetLogType);
      // The appender is named after the file path, so repeat calls with the same path add nothing.
      // stopLogToFile removes it by that same path.
      if (log.getAppender(filePath) == null) { // to prevent duplicate entries
        RollingFileAppender appender = new RollingFileAppender(
            LoggerServer.getPatternLayout(targetLogType), filePath, isAppend);
        appender.setName(filePath);

        // RollingFileAppender rolls over at maxFileSize bytes and keeps maxBackupIndex old files.
        appender.setMaximumFileSize(maxFileSize);
        appender.setMaxBackupIndex(maxBackupIndex);

        log.addAppender(appender);
      }
      return true;
    } catch (Exception ex0) {
      logSystemToConsole(ERROR, "Logger.startLogToFile", filePath,
                         "Exception: "
                         + ex0.getMessage());
    }
    return false;
  }

  /**
   * Method stopLogToFile
   *
   * @param targetLogType int
   * @param filePath String
   * @exception Exception
   */
  public void stopLogToFile(int targetLogType, String filePath) throws Exception {
    // filePath is the appender name, which startLogToFile sets to the file path. An unknown log type
    // makes getLogger return null, and the resulting exception is reported and rethrown.
    try {
      org.apache.log4j.Logger log = getLogger(targetLogType);
      log.removeAppender(filePath);
    } catch (Exception ex0) {
      logSystemToConsole(ERROR, "Logger.stopLogToFile",
                         "Exception: " + ex0.toString());
      throw ex0;
    }
  }

  /**
   * Method startLogToConsole
   *
   * @param targetLogType int
   */
  public void startLogToConsole(int targetLogType) {
    try {
      // A single console appender, named CONSOLE_LOG and always using the system layout, is shared
      // by both loggers. The flags record which log types use it.
      if (consoleAppender == null) {
        consoleAppender = new ConsoleAppender(getPatternLayout(SYSTEM_LOG));
        consoleAppender.setName(Logger.CONSOLE_LOG);
      }

      org.apache.log4j.Logger log = getLogger(targetLogType);
      log.addAppender(consoleAppender);

      if ( (SYSTEM_LOG & targetLogType) != 0)
        bSendSystemToConsole = true;
      if ( (AUDIT_LOG & targetLogType) != 0)
        bSendAuditToConsole = true;

    } catch (Exception ex0) {
      logSystemToConsole(ERROR, "Logger.startLogToConsole",
                         "Exception: " + ex0.toString());
    }
  }

  /**
   * Method stopLogToConsole
   *
   * @param targetLogType int
   */
  public void stopLogToConsole(int targetLogType) {
    try {
      if ( (SYSTEM_LOG & targetLogType) != 0) {
        bSendSystemToConsole = false;
        getLogger(SYSTEM_LOG).removeAppender(CONSOLE_LOG);
      }
      if ( (AUDIT_LOG & targetLogType) != 0) {
        bSendAuditToConsole = false;
        getLogger(AUDIT_LOG).removeAppender(CONSOLE_LOG);
      }

      // The shared appender is dropped once neither log type uses the console.
      if (!bSendSystemToConsole && !bSendAuditToConsole) {
        consoleAppender = null;
      }

    } catch (Exception ex0) {
      logSystemToConsole(ERROR, "Logger.stopLogToConsole",
                         "Exception: " + ex0.toString());
    }
  }

  /**
   * Method reset
   */
  public void reset() {
    // Always throws; callers get UnsupportedOperationException.
    throw new java.lang.UnsupportedOperationException(
        "Method reset() not yet implemented.");
  }

}
