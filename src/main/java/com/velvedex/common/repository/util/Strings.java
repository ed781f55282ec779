/*
 * Holds shared static strings: product-dependent names read from OEM when the class initializes,
 * fixed suffix and type words, UI labels, and the keys and default values of configuration
 * properties. Most members are compile-time constants. The OEM-derived fields are not, and the
 * fields without final can be reassigned at run time, which the package-private getters then
 * reflect.
 */
package com.velvedex.common.repository.util;

import com.velvedex.common.repository.oem.OEM;

public class Strings {
  /**
   * These fields are not final. Each takes the value the matching OEM field holds when Strings is
   * initialized. A later reassignment of the OEM field is not seen here, and a reassignment here
   * is not seen in OEM.
   */
  public static String OBJECTSERVER_SECURITY = OEM.ObjectServerSecurity;
  public static String PA_SECURITY = OEM.PASecurity;

  public static String OBJECTSERVERS = OEM.ObjectServers;
  public static String ObjectServer = OEM.ObjectServer;
  public static String ObjectServerAbb = OEM.ObjectServerAbb;
  public static String ProcessAgent = OEM.ProcessAgent;
  public static String ProcessAgentAbb = OEM.ProcessAgentAbb;
  public static String ProcessAgents = OEM.ProcessAgents;
  public static final String INFROMATION = "Information";

  /**
   * PROBES and USERS can also be reassigned, unlike the label constants below, so code that reads
   * them gets whatever value was stored last.
   */
  public static String PROBES = "Probes";
  public static String USERS = "Users";

  /**
   * Static initializers run in textual order, so init is called after the OEM-derived fields above
   * are set. Since init only returns true, loaded is true whenever the class is usable.
   */
  static boolean loaded = init();

  /**
   * It has no side effects, so calling it again does nothing but return true.
   */
  public static boolean init() {
    return true;
  }

  /**
   * These getters read the non-final fields at call time, so they return any value assigned after
   * initialization.
   */
  static String getProcessAgentString() {
    return ProcessAgent;
  }

  static String getProcessAgentAbbrevString() {
    return ProcessAgentAbb;
  }

  static String getObjectServerString() {
    return ObjectServer;
  }

  static String getObjectServerAbbrevString() {
    return ObjectServerAbb;
  }

  public static final String SPACE = " ";

  /**
   * The literal-initialized constants are compile-time constants, so classes that use them copy
   * the text in when compiled. A change here reaches those classes only after they are recompiled.
   */
  public final static String imageSuffix = "Image";
  public final static String itemsSuffix = "Items";
  public final static String ITEMS = "items";
  public final static String labelSuffix = "Label";
  public final static String requiresSelectionSuffix = "RequiresSelection";
  public final static String toolBarGroupSuffix = "ToolBarGroup";
  public final static String toolBarLabelSuffix = "ToolBarLabel";
  public final static String toolBarContextSuffix = "ToolBarContext";
  public final static String actionSuffix = "Action";
  public final static String completionActionSuffix = "CompletionAction";
  public final static String isPopupSuffix = "IsPopup";
  public final static String popupActionSuffix = "PopupAction";
  public final static String tipSuffix = "Tooltip";
  public final static String mnemonicSuffix = "Mnemonic";
  public final static String taskSuffix = "Task";
  public final static String taskGroupsSuffix = "TaskGroups";
  public final static String accelSuffix = "Accel";
  public final static String menuItemTypeSuffix = "Type";
  public final static String selectedSuffix = "Selected";
  public final static String hiddenSuffix = "Hidden";
  public final static String contextSuffix = "Context";
  public final static String exclusionSuffix = "Exclude";
  public final static String applicableGroupSuffix = "ApplicableGroup";
  public final static String applicableUserSuffix = "ApplicableUser";
  public final static String excludedGroupSuffix = "ExcludedGroup";
  public final static String excludedUserSuffix = "ExcludedUser";
  public final static String goNoGoSuffix = "GoNoGo";
  /**
   * "ApplicableGroup" and "ExcludedGroup" above also end with this text, so a plain endsWith test
   * for "Group" matches them as well.
   */
  public final static String buttonGroupSuffix = "Group";
  public final static String BLANK = "";
  public final static String SSL = "SSL";
  public final static String checkBoxType = "Check";
  public final static String radioButtonType = "Radio";
  public final static String subMenuType = "SubMenu";
  public final static String menuItemType = "MenuItem";
  public static final String Yes = "Yes";
  public static final String No = "No";

  public static final String PRELOAD = "preload";
  public static final String LOGGED_ON = "Logged on";

  public static final String PASSWORD = "Password";

  public static final String PALETTES = "Palettes";

  public static final String USER_NAME = "User Name";
  public static final String CONNECTION = "Connection";
  public static final String CONNECTION_URL = "Connection URL";
  public static final String INVOKER_URL = "Invoker URL";

  /**
   * This is final but set from OEM.ObjectServer at initialization. ObjectServer above starts with
   * the same value but can be reassigned, after which the two differ.
   */
  public static final String OBJECT_SERVER = OEM.ObjectServer;
  public static final String SERVER_CONTEXT = "Server Context";

  public static final String ELEMENTS = "Elements";

  /**
   * EDITORS is lowercase while the neighbouring labels are capitalised, so lookups using
   * String.equals or a hash key must use the exact case.
   */
  public static final String EDITORS = "editors";
  public static final String LABEL = "Label";
  public static final String TEXT = "Text";
  public static final String ICON = "Icon";

  public static final String TOOLTIP = "Tooltip";

  public static final String CONTEXT = "Context";

  public static final String DEF = "Def";
  public static final String PID = "PID";

  /**
   * Any string comparison sees the text "FileEditorProvider", not the constant's name.
   */
  public static final String FILE_EXTENTIONS_MANAGER = "FileEditorProvider";
  public static final String DIRECTORIES = "directories";
  public static final String ROOT_CONFIG_DIRECTORY = "rootConfigDir";
  public static final String SUB_DIRECTORIES = "SubDirectories";

  public static final String PATH = "path";
  public static final String TYPES = "Types";
  public static final String FILE_PATH = "FilePath";

  public static final String OPEN = "Open";
  public static final String MOVE = "Move";
  public static final String CLOSE = "Close";

  /**
   * These are all lowercase. String.equals matches "true" but not "True", so input in another case
   * matches only through equalsIgnoreCase or after lowercasing.
   */
  public static final String TRUE_WORD = "true";
  public static final String TRUE_FIRST_LETTER = "t";
  public static final String YES_FIRST_LETTER = "y";
  public static final String YES_WORD = "yes";
  public static final String FALSE_WORD = "false";
  public static final String FALSE_FIRST_LETTER = "f";
  public static final String NO_FIRST_LETTER = "n";
  public static final String NO_WORD = "no";

  /**
   * These modifier names are in upper case, unlike the word constants above.
   */
  public static final String CTRL = "CTRL";
  public static final String ALT = "ALT";
  public static final String SHIFT = "SHIFT";
  public static final String META = "META";

  /**
   * These are property keys. The constants with DEFAULT in their names hold values such as "4",
   * "10000" or a log file name rather than dotted keys, all as text that a caller must parse to
   * use as a number.
   */
  public static final String NCO_JDBC_TIMEOUT_PROPERTY = "nco_jdbc.timeout";
  public static final String LICENSE_SERVER_PROPERTY = "license";
  public static final String LICENSE_RETRIES_PROPERTY = "license.retries";
  public static final String MESSAGE_LEVEL_PROPERTY = "messagelevel";
  public static final String LOG_FILE_NAME_PROPERTY = "log.file.name";
  public static final String LOG_FILE_DEFAULT_NAME_PROPERTY = "nco_config_system.log";
  public static final String LOG_FILE_MAX_COUNT_PROPERTY = "log.file.max.count";
  public static final String LOG_FILE_DEFAULT_MAX_COUNT_PROPERTY = "4";
  public static final String LOG_FILE_MAX_SIZE_PROPERTY = "log.file.max.size";
  public static final String LOG_FILE_DEFAULT_MAX_SIZE_PROPERTY = "10000";
  public static final String AUDIT_FILE_NAME_PROPERTY = "audit.file.name";
  public static final String AUDIT_FILE_DEFAULT_NAME_PROPERTY = "nco_config_audit.log";
  public static final String AUDIT_FILE_MAX_COUNT_PROPERTY = "audit.file.max.count";
  public static final String AUDIT_FILE_DEFAULT_MAX_COUNT_PROPERTY = "4";
  public static final String AUDIT_FILE_MAX_SIZE_PROPERTY = "audit.file.max.size";
  public static final String AUDIT_FILE_DEFAULT_MAX_SIZE_PROPERTY = "10000";
  public static final String AUDIT_ACTIVE_PROPERTY = "audit.active";
  /**
   * The active flags default to "1" as text, not "true", so they don't match TRUE_WORD.
   */
  public static final String AUDIT_ACTIVE_DEFAULT_PROPERTY = "1";
  public static final String LOG_CONSOLE_ACTIVE_PROPERTY = "log.console.active";
  public static final String LOG_CONSOLE_ACTIVE_DEFAULT_PROPERTY = "1";
  /**
   * Several keys here and below, such as os.name, user.home, java.io.tmpdir and file.separator,
   * are standard JVM system properties that System.getProperty supplies without configuration.
   * "username" is not the standard "user.name".
   */
  public static final String JAVA_SECURITY_POLICY_PROPERTY = "java.security.policy";
  public static final String OMNIHOME_PROPERTY = "omni.home";
  public static final String NCHOME_PROPERTY = "nc.home";
  public static final String OS_NAME_PROPERTY = "os.name";
  public static final String OS_VERSION_PROPERTY = "os.version";
  public static final String JAVA_VERSION_PROPERTY = "java.version";
  public static final String USER_NAME_PROPERTY = "username";
  public static final String USER_HOME_PROPERTY = "user.home";
  public static final String USER_DIR_PROPERTY = "user.dir";
  public static final String PASSWORD_PROPERTY = "user.password";
  public static final String SERVER_NAME_PROPERTY = "server";
  public static final String OPENJMS_HOME_PROPERTY = "openjms.home";
  public static final String JMS_HOST_PROPERTY = "jms.host";
  public static final String JMS_PORT_PROPERTY = "jms.port";
  public static final String ADVANCED_PROPERTY = "advanced";
  public static final String PROPS_FILE_PROPERTY = "propsfile";
  public static final String VERSION_PROPERTY = "version";
  public static final String HELP_PROPERTY = "help";
  public static final String CENTRALISED_PROPERTY = "data.centralised";
  public static final String REPOSITORY_ROOT_PROPERTY = "repository.root";
  public static final String REPOSITORY_WEB_ROOT_PROPERTY = "repository.web.root";
  public static final String REPOSITORY_RMI_PORT_PROPERTY = "repository.rmi.port";
  public static final String ARCHIVE_RESTORE_FILE_PROPERTY = "archive.restore.file.name";
  public static final String ARCHIVE_RESTORE_ENABLE_PROPERTY = "archive.restore.enable";
  public static final String BACKUP_DIRECTORY_NAME_PROPERTY = "backup.directory.name";
  public static final String LOG_DIRECTORY_NAME_PROPERTY = "log.directory.name";
  public static final String JAVA_TEMP_DIRECTORY_PROPERTY = "java.io.tmpdir";
  public static final String TRUSTED_CERT_FILE_PROPERTY = "trusted.cert.file";
  /**
   * Unlike its neighbours, this key is all upper case with no dots, and keys match by exact text.
   */
  public static final String BACKUP_OBJECT_SERVER_PROPERTY = "BACKUPOBJECTSERVER";
  public static final String RMA_AGENT_NAME_PROPERTY = "rma.agent.name";
  public static final String RMA_AGENT_ID_PROPERTY = "rma.agent.id";
  public static final String RMA_AGENT_ROOT_PROPERTY = "rma.agent.root";
  public static final String FILE_SEPARATOR_PROPERTY = "file.separator";
  public static final String PATH_SEPARATOR_PROPERTY = "path.separator";
  public static final String RMA_AGENT_MKDIRS_PROPERTY = "rma.agent.mkdirs";
  public static final String CC_SERVE_HOME_PROPERTY = "ccserv.home";
  public static final String LAST_IMPORT_DATE_PROPERTY = "last.import.date";
}
