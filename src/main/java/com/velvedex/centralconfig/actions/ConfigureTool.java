/*
 * Routes tool configuration either to the local properties-file variant or to the central
 * repository variant, choosing by ConfigurationContext.isLocalMode on every call. The static
 * getToolConfig overloads mirror those of both variants and forward their arguments unchanged.
 * actionPerformed builds a fresh action of the chosen kind and runs its chooser.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ConfigureTool extends JmAction
{
  public static final String TOOL_PROP_NAME = "local.tool";

  public static final String TOOL_PROP_ARGS_NAME = "args";
  public static final String TOOL_PROP_EXE_NAME = "exe";
  public static final String TOOL_PROP_ENV_NAME = "env";

  public static final String TOOL_NAME_PING = "Ping";
  public static final String TOOL_NAME_TELNET = "Telnet";
  public static final String TOOL_NAME_BROWSER = "Browser";

	protected static final String[]        TOOL_NAMES = {
		TOOL_NAME_PING,
		TOOL_NAME_TELNET,
		TOOL_NAME_BROWSER
	};

  public ConfigureTool()
  {
  }
  public ConfigureTool(String i_help)
  {
		super(i_help);
		setEnabled(true);
  }

	public static boolean getToolConfig(String i_name, boolean i_allow_args, boolean i_allow_env)
	{
		return getToolConfig(i_name, "Configure Tool", i_allow_args, i_allow_env);
	}

	public static boolean getToolConfig(String i_name, String i_title, boolean i_allow_args, boolean i_allow_env)
	{
		// The mode is checked on every call, so a switch between local and central mode takes
		// effect at the next configuration request.
		if (ConfigurationContext.isLocalMode())
			return ConfigureLocalTool.getToolConfig(i_name, i_title, i_allow_args, i_allow_env);
		else
			return ConfigureCentralTool.getToolConfig(i_name, i_title, i_allow_args, i_allow_env);
	}

	public static boolean getToolConfig(String i_name, String i_prog, String i_args, String i_env)
	{
		return getToolConfig(i_name, "Configure Tool", i_prog, i_args, i_env, true, true);
	}

	public static boolean getToolConfig(String i_name, String i_title, String i_prog, String i_args, String i_env, boolean i_allow_args, boolean i_allow_env)
	{
		if (ConfigurationContext.isLocalMode())
			return ConfigureLocalTool.getToolConfig(i_name, i_title, i_prog, i_args, i_env, i_allow_args, i_allow_env);
		else
			return ConfigureCentralTool.getToolConfig(i_name, i_title, i_prog, i_args, i_env, i_allow_args, i_allow_env);
	}



    public void actionPerformed(ActionEvent a)
	{
		JmAction tool = null;
		if (ConfigurationContext.isLocalMode())
			tool = new ConfigureLocalTool();
		else
			tool = new ConfigureCentralTool();

		// Both delegate actionPerformed methods ignore their event argument, so null is passed.
		if (tool != null)
			tool.actionPerformed(null);
    }

}
