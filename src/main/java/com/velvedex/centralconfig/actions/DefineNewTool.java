/*
 * Defines and configures external tools. actionPerformed asks which target kind to use (Host,
 * ObjectServer or PA), then lists that target's bean properties for selection. The static
 * getToolConfig reads a tool's exe, args and env entries for the local host from the remote
 * central repository and shows them in an ExternalToolLocatorPanel. It then writes all three
 * entries back or removes them, depending on which button the user pressed.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ExternalToolLocatorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHostBeanInfo;
import com.velvedex.common.repository.BasicOSBeanInfo;
import com.velvedex.common.repository.BasicPABeanInfo;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.rmi.RemoteException;

public class DefineNewTool extends JmAction {
  /**
   * Key prefix; a full key joins this prefix, the tool name and one of the three suffixes below
   * with dots, e.g. local.tool.Ping.exe.
   */
  public static final String TOOL_PROP_NAME = "local.tool";
  public static final String TOOL_PROP_ARGS_NAME = "args";
  public static final String TOOL_PROP_EXE_NAME = "exe";
  public static final String TOOL_PROP_ENV_NAME = "env";
  /**
   * Names of the built-in tools, gathered in SYSTEM_TOOL_NAMES.
   */
  public static final String TOOL_NAME_PING = "Ping";
  public static final String TOOL_NAME_TELNET = "Telnet";
  public static final String TOOL_NAME_BROWSER = "Browser";
  /**
   * Shared bean-info instances whose property descriptors supply the attribute list offered for
   * each target kind.
   */
  static BasicHostBeanInfo hostInfo = new BasicHostBeanInfo();
  static BasicPABeanInfo paInfo = new BasicPABeanInfo();
  static BasicOSBeanInfo osInfo = new BasicOSBeanInfo();

  public static final String TARGET_NAME_HOST = "Host";
  public static final String TARGET_NAME_OS = "ObjectServer";
  public static final String TARGET_NAME_PA = "PA";

  /**
   * Text of the last target chosen in actionPerformed.
   */
  private String targetObject = "";

  /**
   * Choices offered by the first dialog; actionPerformed compares the reply against these same
   * constants.
   */
  protected static final String TARGET_NAMES[] = new String[] {
      TARGET_NAME_HOST, TARGET_NAME_OS, TARGET_NAME_PA
  };
  protected static final String SYSTEM_TOOL_NAMES[] = new String[] {
      TOOL_NAME_PING, TOOL_NAME_TELNET, TOOL_NAME_BROWSER
  };

  public DefineNewTool() {
  }

  public DefineNewTool(String name) {
    super(name);
    setEnabled(true);
  }

  /**
   * Runs the action once with a null event; actionPerformed never reads its event.
   */
  public static void main(String[] args) {
    new DefineNewTool().actionPerformed(null);
  }

  public void actionPerformed(ActionEvent e) {
    Object res = null;

    res = ShowDialog.getOneFromMany(null, "Select object to define tool for:", "Choose Object",
                                    TARGET_NAMES);

    // Concatenating with an empty string turns a null reply into the text null, which matches none
    // of the three names, so no second dialog opens.
    targetObject = res + "";
    System.out.println(res);
    if (targetObject.equals(TARGET_NAME_HOST)) {
      ShowDialog.getFromMany(null, "Argument Selection", "" + targetObject + " Attributes:",
                             optionsForHost());
    }
    else if (targetObject.equals(TARGET_NAME_OS)) {
      ShowDialog.getFromMany(null, "Argument Selection", "" + targetObject + " Attributes:",
                             optionsForOS());
    }
    else if (targetObject.equals(TARGET_NAME_PA)) {
      ShowDialog.getFromMany(null, "Argument Selection", "" + targetObject + " Attributes:",
                             optionsForPa());

    }

  }

  /**
   * Builds one entry per property descriptor from its display name and short description joined by
   * a space. For example, a property shown as Name with the description Host name yields Name Host
   * name. Each entry is also printed.
   */
  String[] optionsFor(SimpleBeanInfo beanInfo) {
    PropertyDescriptor pds[] = beanInfo.getPropertyDescriptors();

    String sds[] = new String[pds.length];
    for (int i = 0; i < pds.length; i++) {
      sds[i] = pds[i].getDisplayName() + " " + pds[i].getShortDescription();
      System.out.println(sds[i]);
    }
    return sds;
  }

  String[] optionsForPa() {
    return optionsFor(paInfo);
  }

  String[] optionsForHost() {
    return optionsFor(hostInfo);
  }

  String[] optionsForOS() {
    return optionsFor(osInfo);
  }

  /**
   * Delegates, using the default title Configure Tool.
   */
  public static boolean getToolConfig(String toolName, boolean argsEditable, boolean envEditable) {
    return getToolConfig(toolName, "Configure Tool", argsEditable, envEditable);
  }

  public static boolean getToolConfig(String toolName, String title, boolean argsEditable,
                                      boolean envEditable) {
    // A null tool name returns false before any repository access or dialog.
    if (toolName == null) {
      return false;
    }

    toolName = toolName.toString();

    // getRCR logs any failure and returns null; the lookups are then skipped and the panel still
    // opens with the defaults.
    RemoteCentralRepository rcr = getRCR();

    String exeName = null, args = null, env = null;

    // All three lookups share one try block, so a RemoteException on a later lookup keeps the
    // values already read and leaves the rest null.
    if (rcr != null)
    try {
      exeName = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName +
                                           "." + TOOL_PROP_EXE_NAME);

      args = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                                        TOOL_PROP_ARGS_NAME);

      env = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                                       TOOL_PROP_ENV_NAME);
    }
    catch (RemoteException re) {
      re.printStackTrace();
    }

    // Missing values get defaults: an empty program, empty arguments, and Native as the runtime
    // environment.
    if (exeName == null) {
      exeName = "";
    }
    if (args == null) {
      args = "";
    }
    if (env == null) {
      env = "Native";
    }

    ExternalToolLocatorPanel etl = new ExternalToolLocatorPanel();

    etl.setNameOfTool(toolName);
    etl.setCurrentlyAssociatedProgram(exeName);
    etl.setCommandLineArguments(args);
    etl.setCommandLineArgsEditable(argsEditable);
    etl.setRuntimeEnv(env);
    etl.setEnvEditable(envEditable);
    ConfigurationContext.showTheUser(etl, title, ConfigurationContext.APPLICATION_MODAL);

    // CANCEL returns false. ADD and REMOVE return false when there is no repository or a remote
    // call fails, and true otherwise. Any other action value falls through to true without writing
    // anything.
    switch (etl.getLastUserAction()) {
      case ExternalToolLocatorPanel.CANCEL:
        return false;
      // Writes the panel's program, arguments and environment back under the same three keys read
      // above.
      case ExternalToolLocatorPanel.ADD:
        if (rcr == null) {
          return false;
        }
        try {
          rcr.putHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                               TOOL_PROP_EXE_NAME,
                               etl.getCurrentlyAssociatedProgram());
          rcr.putHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                               TOOL_PROP_ARGS_NAME, etl.getCommandLineArguments());
          rcr.putHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                               TOOL_PROP_ENV_NAME, etl.getRuntimeEnv());

        }
        catch (RemoteException re) {
          // The failure is logged under ConfigureTool and not shown to the user; writes already
          // made in this block stay in place.
          ConfigurationContext.getLogger().logSystem(Logger.ERROR,
              "ConfigureTool", "actionPerformed: " + re.toString());
          return false;
        }
        break;
      // Removes all three keys for this tool on the local host.
      case ExternalToolLocatorPanel.REMOVE:
        if (rcr == null) {
          return false;
        }
        try {
          rcr.removeHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                                  TOOL_PROP_EXE_NAME);
          rcr.removeHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                                  TOOL_PROP_ARGS_NAME);
          rcr.removeHostLookupRMI(Lib.getHostName(), TOOL_PROP_NAME + "." + toolName + "." +
                                  TOOL_PROP_ENV_NAME);
        }
        catch (RemoteException re) {
          ConfigurationContext.getLogger().logSystem(Logger.ERROR,
              "ConfigureTool", "actionPerformed: " + re.toString());
          return false;
        }
        break;
      default:
      }
    return true;
  }

  /**
   * Wraps the context lookup so that any exception is logged and turned into a null return.
   */
  private static RemoteCentralRepository getRCR() {
    RemoteCentralRepository rcr = null;

    try {
      rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "ConfigureTool", "getRCR: " + e.toString());
    }

    return rcr;
  }

}
