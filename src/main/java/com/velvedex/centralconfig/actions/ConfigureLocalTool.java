/*
 * Follows the same tool-configuration flow as the central variant, but keeps the values in the
 * user's tools.properties through Lib instead of a remote repository, and its chooser offers only
 * the browser. Reading takes the three stored strings and fills empty ones from the platform
 * defaults. It then shows an ExternalToolLocatorPanel and writes, clears or discards the values
 * based on the user's last action.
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

public class ConfigureLocalTool extends JmAction
{

  /**
   * Evaluated once when the class loads, so every key carries the host name from that moment, e.g.
   * local.tool.HOST.Browser.exe where HOST is that name.
   */
  public static final String TOOL_PROP_NAME = "local.tool." + Lib.getHostName();

  public static final String TOOL_PROP_ARGS_NAME = "args";

  public static final String TOOL_PROP_EXE_NAME = "exe";

  public static final String TOOL_PROP_ENV_NAME = "env";

  public static final String TOOL_NAME_BROWSER = "Browser";

  private static final String TOOL_PING = "ping";

  private static final String TOOL_TELNET = "telnet";

  private static final String PLATFORM_WINDOWS = "windows";

  private static final String PLATFORM_UNIX = "unix";

  /**
   * Only the browser is offered here; the ping and telnet defaults are still reachable through the
   * static getToolConfig methods.
   */
  private static final String[] TOOL_NAMES = {TOOL_NAME_BROWSER};

  /**
   * File name handed to Lib for both reads and writes.
   */
  public static final String propsFile = "tools.properties";

  // platform, tool, executable, arguments, environment
  private static String[][] defaults = {
                                       { PLATFORM_WINDOWS, TOOL_PING, "ping", "%host%", "Process Runner"},
                                       { PLATFORM_UNIX, TOOL_PING, "ping", "%host%", "Process Runner"},
                                       { PLATFORM_WINDOWS, TOOL_TELNET, "telnet", "%host%", "Shell"},
                                       {PLATFORM_UNIX, TOOL_TELNET, "telnet", "%host%", "Xterm"},
  };

  /**
   * Column indices into a defaults row, passed to getDefault as i_type.
   */
  private static final int DEF_EXE = 2;

  private static final int DEF_ARGS = 3;

  private static final int DEF_ENV = 4;

  public ConfigureLocalTool()
  {}

  public ConfigureLocalTool(String i_help)
  {
    super(i_help);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent a)
  {
    Object o = ShowDialog.getOneFromMany(null, "Select tool to configure:", "Choose Tool", TOOL_NAMES);
    if (o != null)
    {
      // The browser opens with its own title and a fixed environment; other names get both fields
      // editable.
      if (o == TOOL_NAME_BROWSER)
        getToolConfig(o.toString(), "Configure Browser", true, false);
      else
        getToolConfig(o.toString(), true, true);
    }
  }

  public static boolean getToolConfig(String i_name, boolean i_allow_args, boolean i_allow_env)
  {
    return getToolConfig(i_name, "Configure Tool", i_allow_args, i_allow_env);
  }

  public static boolean getToolConfig(String i_name, String i_title, boolean i_allow_args,
                                      boolean i_allow_env)
  {
    // A null name returns false without reading or showing anything.
    if (i_name == null)
      return false;

    String exe = null, args = null, env = null;

    // Unlike the central variant, any read failure is logged and returns false without opening the
    // dialog.
    try
    {
      exe = Lib.getUserAttributeString(propsFile,
                                       TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME);
      args = Lib.getUserAttributeString(propsFile,
                                        TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME);
      env = Lib.getUserAttributeString(propsFile,
                                       TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("ConfigureLocalTool.getToolConfig(1)", ex);
      return false;
    }

    // Null and empty count as unset, which lets the REMOVE branch below restore the defaults by
    // writing empty strings. Example: Telnet on unix with nothing stored gets telnet, %host% and
    // Xterm.
    if (exe == null || exe.length() == 0)
      exe = getDefault(i_name, DEF_EXE);

    if (args == null || args.length() == 0)
      args = getDefault(i_name, DEF_ARGS);

    if (env == null || env.length() == 0)
      env = getDefault(i_name, DEF_ENV);

    return getToolConfig(i_name, i_title, exe, args, env, i_allow_args, i_allow_env);
  }

  /**
   * Skips the lookup and opens the dialog with the given values, both fields editable, under the
   * generic title.
   */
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

    // 2: clear the settings, 0: cancelled, 1: store the settings
    switch (etl.getLastUserAction())
    {
      case ExternalToolLocatorPanel.REMOVE:
        // Clearing writes empty strings rather than deleting keys; the next read treats them as
        // unset and falls back to the defaults.
        try
        {
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME,
                                         "");
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME,
                                         "");
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME,
                                         "");
        }
        catch (Exception ex1)
        {
          ConfigurationContext.getLogger().logSystem("ConfigureLocalTool.getToolConfig(3)", ex1);
          return false;
        }

        break;
      case ExternalToolLocatorPanel.CANCEL:
        return false;
      case ExternalToolLocatorPanel.ADD:

        try
        {
          // Stores the panel's current values, including any field the user was not allowed to
          // edit.
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_EXE_NAME,
                                         etl.getCurrentlyAssociatedProgram());
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ARGS_NAME,
                                         etl.getCommandLineArguments());
          Lib.setPersonalAttributeString(propsFile,
                                         TOOL_PROP_NAME + "." + i_name + "." + TOOL_PROP_ENV_NAME,
                                         etl.getRuntimeEnv());
        }
        catch (Exception ex)
        {
          ConfigurationContext.getLogger().logSystem("ConfigureLocalTool.getToolConfig(2)", ex);
          return false;
        }

        break;
    }

    // True after a successful clear or store, and for any action the switch does not list.
    return true;
  }

  private static RemoteCentralRepository getRCR()
  {
    RemoteCentralRepository ret = null;
    try
    {
      ret = ConfigurationContext.getCurrentRemoteCentralRepository();
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("ConfigureLocalTool.getRCR", ex);
    }

    return ret;
  }

  /**
   * Scans for the row with the current platform and a tool name equal ignoring case; returns an
   * empty string when none matches, as for Browser.
   */
  private static String getDefault(String i_name, int i_type)
  {
    for (int i = 0; i < defaults.length; ++i)
      if (defaults[i][0] == getPlatform() && defaults[i][1].compareToIgnoreCase(i_name) == 0)
        return defaults[i][i_type];

    return "";
  }

  /**
   * Everything not reported as Windows maps to unix.
   */
  private static String getPlatform()
  {
    if (OpSys.isWindows())
      return PLATFORM_WINDOWS;
    else
      return PLATFORM_UNIX;
  }

}
