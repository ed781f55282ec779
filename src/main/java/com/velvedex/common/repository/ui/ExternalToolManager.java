package com.velvedex.common.repository.ui;

import com.velvedex.common.repository.Initializable;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.NotifyingHashtable;

import java.util.Properties;

/**
 * Keeps the program paths of external tools. The tool settings are read
 * from an external properties file. needs to be initialized for using
 * other methods.
 *
 */
public class ExternalToolManager implements Initializable
{
	/**
	 * Shared by every instance, so a path set through one caller is seen by all callers of
	 * getProgramPathFor.
	 */
	static NotifyingHashtable programs = new NotifyingHashtable();
	static String fileName = "externaltools.properties";
	static boolean initialized = false;

	public static void setProgramPathFor(String program, String path)
	{
		programs.put(program,path);
	}

	public static String getProgramPathFor(String program)
	{
		// Returns null for a program that has no path stored.
		return (String)programs.get(program);
	}

	public void setInitialized(boolean isInitialized)
	{
		initialized = isInitialized;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	/**
	 *  Reads the settings of the supported tools from the properties file.
	 */
	public boolean initialize()
	{
		Properties props = Lib.openPropertiesForRead (fileName);

		// Tool names come from the comma-separated "supportedTools" entry; an absent entry gives
		// the empty default.
		String tempList = Lib.getPropsAttributeString (props, "supportedTools", "");
		String[] toolsList = Lib.tokenizeCsv (tempList);
		String progPath = "";
		String cmdLine = "";
		String comment = "";
		for (int i = 0; i < toolsList.length; i++)
		{
			// Per-tool keys are the tool name plus a suffix, e.g. a tool "vi" reads "viCmdLine",
			// "viProgPath" and "viComment".
			cmdLine = Lib.getPropsAttributeString (props, toolsList[i]+"CmdLine", "");
			progPath = Lib.getPropsAttributeString (props, toolsList[i]+"ProgPath", "");
			comment = Lib.getPropsAttributeString (props, toolsList[i]+"Comment", "");
			setProgramPathFor(toolsList[i], progPath);
		}

		// Marked initialized whatever the file held, so initialize always returns true.
		setInitialized(true);
		return isInitialized();
	}

}
