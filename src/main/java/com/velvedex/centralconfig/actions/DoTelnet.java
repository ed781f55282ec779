/*
 * Runs the configured telnet tool once for each selected host. runTool reads the tool's command,
 * arguments and environment through DoTool and builds and evaluates one ToolStatement from the
 * arguments. It then reuses that statement for every host, setting the host variable each time and
 * passing the result to DoTool's launcher.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.common.repository.ToolStatement;

import java.awt.event.ActionEvent;

public class DoTelnet extends DoTool {
  public DoTelnet() {
  }

  public DoTelnet(String text) {
    super(text);
  }

  public void actionPerformed(ActionEvent e) {
    if (rcr == null)
      return;

    runTool("telnet"); // $RAW
  }

  protected boolean runTool(String toolID) {
    String[] hosts = getSelectedHostNames();
    if (hosts == null || hosts.length == 0)
      return true;

    String cmd = null, args = null, env = null;

    // If the tool has no command, isConfigured may open the configuration dialog. A false result
    // returns before any host is touched.
    if (isConfigured(toolID)) {
      cmd = getToolCommand(toolID);
      args = getToolArgs(toolID);
      env = getToolEnv(toolID);
    } else
      return false;

    ToolStatement ts = new com.velvedex.common.repository.ToolStatement(args);
    ts.evaluate();

    for (int i = 0; i < hosts.length; i++) {
      // A null entry is a selected item that getSelectedHostNames could not resolve to a host.
      if (hosts[i] == null)
        continue;
      ts.setValue(6, TOOL_VAR_HOST, hosts[i]);
      super.runTool(toolID, cmd, ts.getStatement(), env);
    }

    return true;
  }
}
