/*
 * Starts a standalone RMI agent and publishes two remote objects in an RMI registry. First it
 * refuses to run under certain privileged accounts and checks a license. It then loads properties
 * from the command line and reads the port, id and name from system properties. If the first bind
 * fails, it launches an rmiregistry process on the agent port, keeps that Process in a shared
 * table, and retries the bind until it succeeds or the registry process has exited. Per-agent
 * state lives in the single static rma instance that main creates, while port is a static field
 * that createInstance reads after main sets it.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.services.LicenseService;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.RemotableFileSystem;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.common.repository.util.Lib;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.util.Hashtable;

public class RemoteManagementAgent
{
	/**
	 * Configured in the constructor with product identifiers, the parameter map and a default
	 * properties file, then used by main to install the command-line arguments as properties.
	 */
	JPropsUser	jPropsUser			= null;

	static String	productID				= "RMA";
	static String	productVersion			= "1.0 ";

	static String	productRunTimeName		= "nco_rma";
	static String	productRunTimeVersion	= "20040228";

	static LicenseService licenseService		= null;

	/**
	 * Child processes started by this agent, keyed by their command string such as "rmiregistry
	 * 1200"; _registryAlive looks the registry up with the same key, so both places must build it
	 * the same way.
	 */
	static Hashtable processes = new Hashtable();
	
	/**
	 * Each row gives a command-line option name, a one-letter type code, the property key it sets,
	 * a default value, the help text and two trailing nulls; the table is handed to JPropsUser in
	 * the constructor.
	 */
	static String[][]	_parammap				= new String[][] {
		{ "agentroot", "s", "rma.agent.root", ".", "\tDirectory where the RMA access the file system", null, null },
		{ "agentid", "s", "rma.agent.id", "001", "\tRMA agent ID", null, null },
		{ "agentport", "i", "rma.agent.port", "1200", "\tRMA communication port", null, null },
		{ "agentname", "s", "rma.agent.name", "RMA", "\tRMA name", null, null },

		{ "version", "f", "rma.version", null, "\tDisplay version information", null, null },
		{ "help", "f", "rma.help", null, "\tDisplay this help information", null, null },
		{ "codebase", "s", "java.rmi.server.codebase", null, "\tPath to java classes for RMI", null, null },
		{ "policyfile", "s", "java.security.policy", null, "\tPath to java security policy file", null, null },
		{ "omnihome", "s", "omni.home", null, "\tPath to Netcool home directory", null, null },
		{ "propsfile", "s", "rma.propsfile", null, "\tPath to properties file", null, null },
		{ "logging", "f", "log.enabled", "true", "\tEnable/disable logging", null, null },
		{ "logdir", "s", "log.directory.name", ".", "\tPath to logging files", null, null },
		{ "logfile", "s", "log.file.name", "agent.log", "\tName of logfile", null, null },
		{ "logfilecount", "i", "log.file.max.count", "4", "\tNumber of logfiles before rollover", null, null },
		{ "logfilesize", "i", "log.file.max.size", "100000", "\tMaximum size of a logfile", null, null },
	};

	public String getAgentType()
	{
		return productID;
	}

	static final void log(String msg)
	{
		System.out.println(msg);
	}

	long	timeFrame	= 6000000L;

	public long getValidTimeFrame()
	{
		return timeFrame;
	}

	int		id		= 0;
	String	name	= "RMA";

	public int getAgentID()
	{
		return id;
	}

	private String getAgentName()
	{
		return name;
	}

	/**
	 * A null, empty or whitespace-only name falls back to "RMA", so the bound names below never
	 * get an empty name segment.
	 */
	private void setName(String name)
	{
		if ((name == null) || (name.trim().length() < 1))
		{
			this.name = "RMA";
			return;
		}

		this.name = name;
	}

	/**
	 * Only main creates an instance. The constructor also assigns the static licenseService, which
	 * main queries right after construction, so the license check must follow it.
	 */
	private RemoteManagementAgent()
	{
		licenseService = new LicenseService();
		jPropsUser = new JPropsUser();
		jPropsUser.setProductVersion("1.0");
		jPropsUser.setProductID(productID);
		jPropsUser.setProductRuntimeID(productRunTimeName);
		jPropsUser.setParammap(_parammap);
		jPropsUser.setDefaultPropsFile(".." + com.velvedex.common.repository.util.Lib.FS + "etc" + com.velvedex.common.repository.util.Lib.FS + "rma.properties");
	}

	/**
	 * The check ignores case and surrounding whitespace, so a "username" value of " Root " on Unix
	 * is refused as well.
	 */
	static void _check()
	{
		String username = System.getProperty("username");
		if (username != null)
			username = username.trim();

		// The JVM exits when the "username" system property is missing, when it names root on
		// Unix, or when it names administrator on Windows.
		if (((username == null) || ((username.compareToIgnoreCase("root") == 0) && OpSys.isUnix())) || ((username.compareToIgnoreCase("administrator") == 0) && OpSys.isWindows()))
		{
			System.err.println("Security Violation: Can not run the RMA as user " + username);
			System.exit(123498);
		}
	}

	protected static void getLicense()
	{

		log("Startup...");

		log("Checking license...");

		log("Obtained license.");

	}

	static RemoteManagementAgent	rma		= null;
	static int						port	= -1;

	/**
	 * Returns true as soon as exec succeeds, without waiting for the registry to accept
	 * connections, which is why createInstance keeps retrying its bind.
	 */
	protected static boolean _startRMIRegistry()
	{
		try
		{
			Process process = null;

			process = Runtime.getRuntime().exec("rmiregistry " + rma.port);

			if (process != null)
				processes.put("rmiregistry " + rma.port, process);

			return true;
		}
		catch (java.io.IOException ioex)
		{
			log(" startRMIRegistry : " + ioex.getMessage());
		}

		return false;
	}

	/**
	 * exitValue throws IllegalThreadStateException while the process is still running, so a caught
	 * exception means the registry is alive. A returned exit code, or no recorded process, means
	 * it is not.
	 */
	private static boolean _registryAlive()
	{
		Process process = (Process) processes.get("rmiregistry " + port);
		if (process == null)
			return false;
		try
		{
			process.exitValue();
			return false;
		}
		catch (IllegalThreadStateException itsex)
		{
			return true;
		}
	}

	/**
	 * Prints the agent type and id before the message, e.g. "RMA1 Failed to start RMI", then exits
	 * with status 1.
	 */
	void abort(String message)
	{
		System.out.println(getAgentType() + getAgentID() + " " + message);

		System.exit(1);
	}

	public static void main(String args[])
	{
		// The security manager goes in first, before any remote object is created or bound.
		if (System.getSecurityManager() == null)
			System.setSecurityManager(new RMISecurityManager());

		_check();

		rma = new RemoteManagementAgent();

		if (!licenseService.isLicensed(productRunTimeName, productRunTimeVersion))
		{
			System.err.println("Failed to obtain license. ");
			System.exit(1);
		}

		// Port, id and name are read next from system properties, so the arguments must be
		// installed before those reads.
		rma.jPropsUser.installproperties(args);

		// 1066 is passed as the default; writing through rma.port sets the static port field that
		// createInstance reads.
		rma.port = Lib.getPropsAttributeInt(System.getProperties(), "rma.agent.port", 1066);

		rma.id = Lib.stringToInt(System.getProperty("rma.agent.id"), 1);

		rma.setName(System.getProperty("rma.agent.name", "RMA"));

		RMIManager manager = new RMIManager();

		String urlname = "//" + Lib.getHostName() + ":";

		manager.checkIfRunning(urlname, rma.port, true);

		System.out.println(" CHECKED@1 //" + Lib.getHostName() + ":" + rma.port);

		rma.createInstance();
	}

	private void createInstance()
	{
		try
		{
			String name = "//" + Lib.getHostName() + ":" + port;

			System.out.println(" CHECKED@2 //" + Lib.getHostName() + ":" + port);

			// For host h, port 1200, name RMA and id 1, this gives //h:1200/RMA_RMA_1.
			String full_name = name + "/" + rma.getAgentType() + "_" + rma.getAgentName() + "_" + rma.id;

			RemoteManagementAgentImpl service = new RemoteManagementAgentImpl(name, new Integer(port).intValue(), rma.getAgentType(), rma.getAgentName(), rma.id);

			log("(SSL)Bind... " + full_name);

			try
			{
				Naming.rebind(full_name, service);
			}
			catch (java.net.MalformedURLException murlex)
			{
				abort("Failed to locate " + full_name);
			}
			catch (java.rmi.RemoteException remex)
			{
				remex.printStackTrace();

				log("Need to Start RMIregistry");

				boolean bound = rma._startRMIRegistry();

				if (bound)
				{
					log("(SSL)Bind- ... " + full_name);

					boolean rebound = false;
					// Retries every 500 ms while the failure is a ConnectException and the spawned
					// registry is still running. Any other RemoteException, or a registry process
					// that has exited, aborts the agent. A malformed URL ends the loop without
					// binding.
					while (!rebound)
					{
						try
						{
							Naming.rebind(full_name, service);
							rebound = true;
						}
						catch (java.net.MalformedURLException murlex2)
						{
							murlex2.printStackTrace();
							rebound = true;
						}
						catch (java.rmi.RemoteException remex2)
						{
							if (!(remex2 instanceof java.rmi.ConnectException) || !_registryAlive())
							{
								remex2.printStackTrace();
								abort("Failed to start RMI");
							}
							try
							{
								Thread.sleep(500);
							}
							catch (InterruptedException iex)
							{
							}
						}
					}
				}
				else
				{
					abort("Failed to start RMIregistry");
				}
			}

			// The file service is rooted at the omni.home property, or the working directory when
			// it is unset.
			RemotableFileSystem fsv = new RemotableFileSystem(System.getProperty("omni.home", "."));

			System.out.println("Installing FSV service");

			// For the earlier example this gives //h:1200/RFS/RMA_RMA_1; getAgentID returns the
			// same id field used in full_name.
			String full_name_RFS = name + "/" + "RFS" + "/" + rma.getAgentType() + "_" + rma.getAgentName() + "_" + rma.getAgentID();

			fsv.setRemotableFileSystemLookupName(full_name_RFS);

			try
			{
				// Unlike rebind, bind refuses a name that is already taken. AlreadyBoundException
				// aborts the agent, while remote and URL errors are only logged and startup
				// carries on to the "available" messages.
				Naming.bind(full_name_RFS, fsv);
			}
			catch (java.rmi.RemoteException remex)
			{
				remex.printStackTrace();
				log(" Service : RemoteException " + remex.getMessage());
			}
			catch (java.net.MalformedURLException murlex)
			{
				log(" Service : MalformedURLException " + murlex.getMessage());
			}
			catch (java.rmi.AlreadyBoundException abex)
			{
				abex.printStackTrace();
				abort("Failed to install FSV");
			}

			log(" Service : " + full_name + " available");
			log(" Service : " + full_name_RFS + " available");
		}
		catch (java.rmi.RemoteException remex)
		{
			log(" Service : " + remex.getMessage());
		}
	}
}
