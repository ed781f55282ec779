/*
 * Base for menu actions that launch an external tool configured under a tool ID. In enterprise
 * mode the command, arguments and launch environment come from the central repository over RMI,
 * keyed by this host's name. Otherwise they come from a local tools.properties file. runTool uses
 * the environment string to pick a launcher: a native process, a shell, the Process Runner window
 * or an xterm. A blank command opens the tool configuration dialog instead of running anything.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.rmi.ProcessRunner;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.rmi.RemoteException;
import java.util.Vector;

public class DoTool extends JmAction {

  /**
   * Computed once when the class loads, so the local key holds the host name current at that time.
   * For example, tool "telnet" on host "box1" gives "local.tool.box1.telnet.exe".
   */
  public static final String TOOL_LOCAL_PREFIX = "local.tool." + com.velvedex.common.repository.util.Lib.getHostName() + ".";
  public static final String TOOL_PREFIX = "local.tool.";
  public static final String TOOL_EXE_POSTFIX = ".exe";
  public static final String TOOL_ARGS_POSTFIX = ".args";
  public static final String TOOL_ENV_POSTFIX = ".env";
  public static final String TOOL_ENV_NATIVE = "Native";
  public static final String TOOL_ENV_SHELL = "Shell";
  public static final String TOOL_ENV_PROC_VIEWER = "Process Runner";
  public static final String TOOL_ENV_XTERM = "Xterm";
  public static final String TOOL_VAR_HOST = "%host%";
  /**
   * Set by getRCR in each constructor. It stays null if no repository could be fetched, and the
   * enterprise-mode getters then return null or empty strings.
   */
  protected RemoteCentralRepository rcr = null; // $RAW

  public DoTool() {
    rcr = getRCR();
  }

  public DoTool(String text) {
    super(text);
    setEnabled(true);
    rcr = getRCR();
  }

  /**
   * Only the command decides the result. A null or blank command opens ConfigureTool's dialog, and
   * the dialog's return value becomes the result. A non-blank command returns true with no dialog.
   */
  protected boolean isConfigured(String TOOL) {
    String cmd = getToolCommand(TOOL);
    String args = getToolArgs(TOOL);
    String env = getToolEnv(TOOL);

    boolean result = true;
    if (cmd == null)
      cmd = "";

    if (cmd.trim().length() == 0)
      result = false;

    if (!result)
      result = ConfigureTool.getToolConfig(TOOL, true, true);

    return result;
  }

  /**
   * A null tool ID returns false. A null or blank command or environment opens the configuration
   * dialog and returns true without launching, so true means the request was handled, not that a
   * tool ran.
   */
  protected boolean runTool(String TOOL, String cmd, String args, String env) {
    if (TOOL == null)
      return false;

    if (cmd == null || cmd.trim().length() == 0 || env == null || env.trim().length() == 0) {
      ConfigureTool.getToolConfig(TOOL, true, true);
      return true;
    }

    if (args == null)
      args = "";

    // Environment names must match exactly, including case. Any other value, such as "xterm" in
    // lower case, falls through to a native launch without a shell.
    if (env.compareTo(TOOL_ENV_NATIVE) == 0)
      runNative(TOOL, cmd, args, false);
    else if (env.compareTo(TOOL_ENV_SHELL) == 0)
      runNative(TOOL, cmd, args, true);
    else if (env.compareTo(TOOL_ENV_PROC_VIEWER) == 0)
      runInProcessRunner(TOOL, cmd, args);
    else if (env.compareTo(TOOL_ENV_XTERM) == 0)
      runXTerm(TOOL, cmd, args);
    else
      runNative(TOOL, cmd, args, false);

    return true;
  }

  /**
   * Returns false without reading any configuration when no repository is held, in either mode.
   */
  protected boolean runTool(String TOOL) {
    if (rcr == null)
      return false;

    String cmd = null, args = null, env = null;

    cmd = getToolCommand(TOOL);
    args = getToolArgs(TOOL);
    env = getToolEnv(TOOL);
    return runTool(TOOL, cmd, args, env);
  }

  /**
   * The result has one slot for each selected item, in selection order. A slot stays null when its
   * item is not a JmDraggableNode or does not lead to a BasicHost, so callers must skip nulls. A
   * null selection returns null.
   */
  protected String[] getSelectedHostNames() {
    Vector v_selection = ConfigurationContext.getCurrentSelection();
    if (v_selection == null)
      return null;

    String[] results = new String[v_selection.size()];
    Object o = null;
    for (int i = 0; i < v_selection.size(); i++) {
      if (v_selection.elementAt(i) instanceof JmDraggableNode) {
        o = ((JmDraggableNode) v_selection.elementAt(i)).getUserObject();
        // Each test checks the current object, so an object of any of these three types is
        // replaced by the host it returns before the BasicHost check.
        if (o != null) {
          // Getting down to the host...
          if (o instanceof BasicOS)
            o = ((BasicOS) o).getHost();
          if (o instanceof BasicRMA)
            o = ((BasicRMA) o).getHost();
          if (o instanceof BasicPA)
            o = ((BasicPA) o).getHost();

          // Get the host name...
          if (o != null && o instanceof BasicHost)
            results[i] = ((BasicHost) o).getName();
        }
      }
    }
    return results;
  }

  /**
   * Builds a ProcessRunner for the command and arguments and shows it under the tool ID as title.
   * Any failure is logged twice and reported in an error dialog.
   */
  protected void runInProcessRunner(final String TOOL, final String CMD, final String ARGS) {
    try {
      ProcessRunner proc_run = new ProcessRunner();
      proc_run.setCTS(true);
      proc_run.setRemoteCommand(CMD);
      proc_run.setProcessArguments(ARGS);
      ConfigurationContext.showTheUser(proc_run, TOOL, 2, true);
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "runInProcessRunner: " + e.toString()); // $RAW
      e.printStackTrace();
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool.runInProcessRunner", CMD, e.getMessage());
      ShowDialog.showError(null, "Tool Error", TOOL + " failed to run because of the following error: \n\n" + e.getMessage());
    }
  }

  /**
   * Launches through OpSys.openDocument and passes the shell flag on. Failures are logged and
   * shown to the user rather than thrown.
   */
  protected void runNative(String TOOL, String CMD, String ARGS, boolean shell) {
    try {
      OpSys.openDocument(CMD, ARGS, shell);
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool.runNative", CMD, e.getMessage());
      ShowDialog.showError(null, "Tool Error", TOOL + " failed to run because of the following error: \n\n" + e.getMessage());
    }
  }

  protected void runXTerm(String TOOL, String CMD, String ARGS) {
    try {
      // The command gets the prefix "xterm -e ", so "telnet" becomes "xterm -e telnet". The
      // arguments are passed separately.
      OpSys.openDocument("xterm -e " + CMD, ARGS, false); // shell set to false
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool.runXTerm", CMD, e.getMessage()); // $RAW
      ShowDialog.showError(null, "Tool Error", TOOL + " failed to run because of the following error: \n\n" + e.getMessage());
    }
  }

  /**
   * Only checks the command and never opens a dialog, unlike isConfigured. Returns true only when
   * the command is non-null and not blank.
   */
  public boolean isToolConfigured(String toolID) {
    String cmd = getToolCommand(toolID);
    return (cmd == null || cmd.trim().equals("")) ? false : true;
  }

  /**
   * Lib.ENTERPRISE_MODE picks the enterprise or the local configuration dialog, and that dialog's
   * result is returned.
   */
  public boolean configureTool(String toolID, String TYPE) {
    boolean result = false;
    if (Lib.ENTERPRISE_MODE)
      result = ConfigureTool.getToolConfig(toolID, TYPE, true, false);
    else
      result = ConfigureLocalTool.getToolConfig(toolID, TYPE, true, false);

    return result;
  }

  /**
   * Enterprise mode asks the repository for this host's value under "local.tool.<id>.exe", and
   * local mode reads the host-specific key from tools.properties. A missing value becomes "" and
   * the result is trimmed. A null repository in enterprise mode returns null, and an RMI failure
   * is logged and returns "".
   */
  public String getToolCommand(String toolID) {
    try {
      String result = null;

      if (Lib.ENTERPRISE_MODE) {
        if (rcr == null)
          return null;
        result = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PREFIX + toolID + TOOL_EXE_POSTFIX);
      } else
        result = Lib.getUserAttributeString("tools.properties", TOOL_LOCAL_PREFIX + toolID + TOOL_EXE_POSTFIX);

      if (result == null)
        result = "";

      return result.trim();

    } catch (RemoteException ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "getToolCommand: " + ex.toString()); // $RAW
      return "";
    }
  }

  /**
   * Same lookup as getToolCommand with the ".args" suffix. Returns "" instead of null in every
   * branch.
   */
  protected String getToolArgs(String toolID) {
    try {
      String result = null;

      if (Lib.ENTERPRISE_MODE) {
        if (rcr == null)
          return "";
        result = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PREFIX + toolID + TOOL_ARGS_POSTFIX);
      } else
        result = Lib.getUserAttributeString("tools.properties", TOOL_LOCAL_PREFIX + toolID + TOOL_ARGS_POSTFIX);

      if (result == null)
        result = "";

      return result.trim();

    } catch (RemoteException ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "getToolArgs: " + ex.toString()); // $RAW
      return "";
    }
  }

  /**
   * Same lookup with the ".env" suffix, but the value is returned as read: untrimmed and possibly
   * null. runTool treats a null or blank value as unconfigured.
   */
  protected String getToolEnv(String toolID) {
    try {
      String result = null;

      if (Lib.ENTERPRISE_MODE) {
        if (rcr == null)
          return "";

        result = rcr.getHostLookupStringRMI(Lib.getHostName(), TOOL_PREFIX + toolID + TOOL_ENV_POSTFIX);
      } else
        result = Lib.getUserAttributeString("tools.properties", TOOL_LOCAL_PREFIX + toolID + TOOL_ENV_POSTFIX);

      return result;

    } catch (RemoteException ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "getToolEnv: " + ex.toString()); // $RAW
      return "";
    }
  }

  /**
   * Any exception while fetching the repository is logged and turned into null, so the
   * constructors do not fail here.
   */
  protected static RemoteCentralRepository getRCR() {
    RemoteCentralRepository centralRepository = null;
    try {
      centralRepository = ConfigurationContext.getCurrentRemoteCentralRepository();
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "getRCR: " + e.toString()); // $RAW
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DoTool", "actionPerformed: no remote central repository present."); // $RAW
      centralRepository = null;
    }

    return centralRepository;
  }
}
