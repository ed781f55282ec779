/*
 * Lets the user pick an external tool and edit the executable, arguments and environment stored
 * for it in the central repository, under keys tied to the current host name. actionPerformed
 * shows a chooser and passes the chosen name to getToolConfig. The four-argument form reads the
 * three stored values and fills any empty ones from the per-platform defaults table. The
 * seven-argument form shows an ExternalToolLocatorPanel, then writes, removes or discards the
 * values according to the user's last action. The repository is fetched again on each use through
 * getRCR, which yields null instead of throwing.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ExternalToolLocatorPanel;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class ConfigureCentralTool extends JmAction
{

  /**
   * Prefix of every repository key; a full key reads prefix.toolName.suffix, e.g.
   * local.tool.Ping.exe for the Ping executable.
   */
  public static final String TOOL_PROP_NAME = "local.tool";

  public static final String TOOL_PROP_ARGS_NAME = "args";

  public static final String TOOL_PROP_EXE_NAME = "exe";

  public static final String TOOL_PROP_ENV_NAME = "env";

  public static final String TOOL_NAME_PING = "Ping";

  public static final String TOOL_NAME_TELNET = "Telnet";

  public static final String TOOL_NAME_BROWSER = "Browser";

  public static final String TOOL_NAME_FED = "Text Editor";

  private static final String[] ADVANCED_TOOL_NAMES = {
    TOOL_NAME_PING,
    TOOL_NAME_TELNET,
    TOOL_NAME_BROWSER,
    TOOL_NAME_FED
  };

  private static final String[] STANDARD_TOOL_NAMES = {
    TOOL_NAME_PING,
    TOOL_NAME_TELNET,
    TOOL_NAME_BROWSER
  };

  /**
   * Names offered by actionPerformed. It starts as the standard list and is replaced by the
   * advanced list on the first action; because both this field and modeCheck are static, the
   * advanced list then stays in place for the rest of the run.
   */
  private static String[] TOOL_NAMES = STANDARD_TOOL_NAMES;

  static boolean modeCheck = false;

  private static final String TOOL_PING = "ping";

  private static final String TOOL_TELNET = "telnet";

  private static final String PLATFORM_WINDOWS = "windows";

  private static final String PLATFORM_UNIX = "unix";

  // platform, tool, executable, arguments, environment
  private static String defaults[][] = {
                                       { PLATFORM_WINDOWS, TOOL_PING, "ping", "%host%", "Process Runner"},
                                       { PLATFORM_UNIX, TOOL_PING, "ping", "%host%", "Process Runner"},
                                       { PLATFORM_WINDOWS, TOOL_TELNET, "telnet", "%host%", "Shell"},
                                       {PLATFORM_UNIX, TOOL_TELNET, "telnet", "%host%", "Xterm"},
  };

  /**
   * Column indices into a defaults row, passed to getDefault as i_type; columns 0 and 1 hold the
   * platform and the tool name.
   */
  private static final int DEF_EXE = 2;

  private static final int DEF_ARGS = 3;

  private static final int DEF_ENV = 4;

  public ConfigureCentralTool()
  {}

  public ConfigureCentralTool(String i_help)
  {
    super(i_help);
    setEnabled(true);

  }


  public void actionPerformed(ActionEvent a)
  {

    if (!modeCheck)
    {
      TOOL_NAMES = ADVANCED_TOOL_NAMES;
      modeCheck = true;
    }

    Object o = ShowDialog.getOneFromMany(null, "Select tool to configure:", "Choose Tool", TOOL_NAMES);
    if (o != null)
    {
      // The browser is opened with its own title, editable arguments and a fixed environment;
      // every other name gets both fields editable.
      if (o == TOOL_NAME_BROWSER)
        getToolConfig(o.toString(), "Configure Browser", true, false);
      else
        getToolConfig(o.toString(), true, true);
    }
  }

  /**
   * Convenience form that uses the generic dialog title.
   */
  public static boolean getToolConfig(String i_name, boolean i_allow_args, boolean i_allow_env)
  {
    return getToolConfig(i_name, "Configure Tool", i_allow_args, i_allow_env);
  }

  public static boolean getToolConfig(String i_name, String i_title, boolean i_allow_args,
                                      boolean i_allow_env)
  {
    // A null name returns false before any lookup or dialog.
    if (i_name == null)
      return false;

    // With no repository the reads are skipped and all three values come from the defaults, but
    // the dialog is still shown.
    RemoteCentralRepository r = getRCR();
    String exe = null, args = null, env = null;

    if (r != null)
    try
    {
      exe = r.getHostLookupStringRMI(Lib.getHostName(),
                                     TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME);
      args = r.getHostLookupStringRMI(Lib.getHostName(),
                                      TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME);
      env = r.getHostLookupStringRMI(Lib.getHostName(),
                                     TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME);
    }
    catch (RemoteException ex)
    {
      // A remote failure is only logged; values read before the failure are kept, and the rest
      // fall back to the defaults below.
      ConfigurationContext.getLogger().logSystem("ConfigureCentralTool.getToolConfig(1)", ex);
    }

    // Null and empty both count as unset. Example: Ping on Windows with nothing stored gets exe
    // ping, args %host% and env Process Runner from the first defaults row; Browser has no row, so
    // its values become empty strings.
    if (exe == null || exe.length() == 0)
      exe = getDefault(i_name, DEF_EXE);

    if (args == null || args.length() == 0)
      args = getDefault(i_name, DEF_ARGS);

    if (env == null || env.length() == 0)
      env = getDefault(i_name, DEF_ENV);

    return getToolConfig(i_name, i_title, exe, args, env, i_allow_args, i_allow_env);
  }

  public static boolean getToolConfig(String i_name, String i_prog, String i_args, String i_env)
  {
    return getToolConfig(i_name, "Configure Tool", i_prog, i_args, i_env, true, true);
  }

  public static boolean getToolConfig(String i_name, String i_title, String i_prog, String i_args,
                                      String i_env, boolean i_allow_args, boolean i_allow_env)
  {
    ExternalToolLocatorPanel etl = new ExternalToolLocatorPanel();

    etl.setNameOfTool(i_name);
    etl.setCurrentlyAssociatedProgram(i_prog);
    etl.setCommandLineArguments(i_args);
    etl.setCommandLineArgsEditable(i_allow_args);
    etl.setRuntimeEnv(i_env);
    etl.setEnvEditable(i_allow_env);

    ConfigurationContext.showTheUser(etl, i_title, ConfigurationContext.APPLICATION_MODAL);

    // The repository is looked up again after the dialog, so one that was unavailable before the
    // dialog is tried once more here.
    RemoteCentralRepository rcr = getRCR();

    // 2: remove the settings, 0: cancelled, 1: store the settings
    switch (etl.getLastUserAction())
    {
      case ExternalToolLocatorPanel.REMOVE:
        // Removal needs a repository; without one the method reports false.
        if (rcr == null)
          return false;

        try
        {
          // The three removals run in order, so a failure part way through leaves the earlier keys
          // removed and returns false.
          rcr.removeHostLookupRMI(Lib.getHostName(),
                                  TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME);
          rcr.removeHostLookupRMI(Lib.getHostName(),
                                  TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME);
          rcr.removeHostLookupRMI(Lib.getHostName(),
                                  TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME);
        }
        catch (RemoteException ex1)
        {
          ConfigurationContext.getLogger().logSystem("ConfigureCentralTool.getToolConfig(3)", ex1);
          return false;
        }

        break;
      case ExternalToolLocatorPanel.CANCEL:
        return false;
      case ExternalToolLocatorPanel.ADD:
        if (rcr == null)
          return false;

        try
        {
          // Stores whatever the panel now holds, including fields the user could not edit, so a
          // fixed environment is written back as it was shown.
          rcr.putHostLookupRMI(Lib.getHostName(),
                               TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME,
                               etl.getCurrentlyAssociatedProgram());
          rcr.putHostLookupRMI(Lib.getHostName(),
                               TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME,
                               etl.getCommandLineArguments());
          rcr.putHostLookupRMI(Lib.getHostName(),
                               TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME,
                               etl.getRuntimeEnv());
        }
        catch (RemoteException ex)
        {
          ConfigurationContext.getLogger().logSystem("ConfigureCentralTool.getToolConfig(2)", ex);
          return false;
        }

        break;
    }

    // Reached after a successful store or removal, and also for any action value the switch does
    // not list.
    return true;
  }

  /**
   * Logs any exception and returns null instead; callers treat null as no repository.
   */
  private static RemoteCentralRepository getRCR()
  {
    RemoteCentralRepository ret = null;
    try
    {
      ret = ConfigurationContext.getCurrentRemoteCentralRepository();
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("ConfigureCentralTool.getRCR", ex);
    }

    return ret;
  }

  /**
   * Linear scan for the row matching the current platform and the tool name, ignoring case. The
   * platform test compares references, which matches because getPlatform returns the same
   * constants the table was built from. Returns an empty string when no row matches.
   */
  private static String getDefault(String i_name, int i_type)
  {
    for (int i = 0; i < defaults.length; ++i)
      if (defaults[i][0] == getPlatform() && defaults[i][1].compareToIgnoreCase(i_name) == 0)
        return defaults[i][i_type];

    return "";
  }

  /**
   * Anything not reported as Windows is treated as unix.
   */
  private static String getPlatform()
  {
    if (OpSys.isWindows())
      return PLATFORM_WINDOWS;
    else
      return PLATFORM_UNIX;
  }

}
