package com.velvedex.centralconfig.common;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.DefaultConfigurationServiceProvider;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.net.HttpURLConnection;
import java.util.Vector;

public class RMIConfigClient
	extends DefaultConfigurationServiceProvider
	implements Client
{
   /**
    * Scheme prefix; getIP skips AGENT.length() characters without checking that the URL really
    * starts with it.
    */
   String AGENT = "agent://";

   @Override
   public String getServiceName()
	{
	return "RMIConfigClient";
	}

   @Override
   public int getMajorVersion()
	{
	return 3;
	}

   @Override
   public boolean install()
	{
	return true;
	}

   @Override
   public boolean isInstalled()
	{
	return m_installed;
	}

   @Override
   public void setInstalled(boolean installed)
	{
	this.m_installed = installed;
	}

   /**
    * The initial value has no trailing slash, so getIP and logon expect setUserDetails to have run
    * first.
    */
   String url_string = "000.000.000.000";
   String username = "";
   String password = "";
   String name = null;
   /**
    * Result of the last logon, returned by getMessage.
    */
   String msg = "";
   Server currentServer = null;
   boolean m_installed = false;
   /**
    * Holds CONNECTION, USER_NAME and PASSWORD; setConnectionDetails swaps in another table, which
    * later setUserDetails calls then write into.
    */
   TypedHashtable data = new TypedHashtable();

   /**
    * Created on first use by getRemoteAgentControler and reused by later logon and
    * getObjectServerVector calls.
    */
   RemoteAgentControler rac = null;
   public HttpURLConnection connection = null;

   public RMIConfigClient()
	{
	// Only logs to standard output; every field keeps its initial value.
	System.out.println("****  RMIConfigClient");
	}

   @Override
   public void setServer(Server server)
	{
	currentServer = server;
	}

   @Override
   public Server getServer()
	{
	return currentServer;
	}

   @Override
   public Server[] getServers()
	{
	return null;
	}

   @Override
   public void login(Server serv)
	{
	}

   @Override
   public void logout()
	{
	}

   @Override
   public boolean servedBy(Server serv)
	{
	return true;
	}

   /**
    * Only stores the details; no connection is made until logon.
    */
   public RMIConfigClient(String url, String username, String password)
	{
	setUserDetails(url, username, password);
	}

   public void initDataStructures()
	{

	}

   @Override
   public String getServerURL()
	{
	return url_string;
	}

   @Override
   public String getUserName()
	{
	return username;
	}

   @Override
   public void setUserName(String username)
	{
	this.username = username;
	}

   @Override
   public String getPassword()
	{
	return password;
	}

   public void setUserDetails(String url, String username, String password)
	{
	this.url_string = url;
	this.username = username;
	this.password = password;
	if(!this.url_string.endsWith("/"))
	  this.url_string += "/";

	// The table keeps the url as passed, without the appended slash.
	data.put("CONNECTION", url);
	data.put("USER_NAME", username);
	data.put("PASSWORD", password);
	}

   public static void main(String[] args)
	{
	new RMIConfigClient();
	}

   @Override
   public void setConnectionDetails(TypedHashtable data)
	{
	this.data = data;
	}

   @Override
   public TypedHashtable getConnectionDetails()
	{
	return data;
	}

   @Override
   public String getIP()
	{
	// Without a port the host ends at the trailing slash that setUserDetails ensures.
	int end = url_string.lastIndexOf(":");
	return url_string.substring(AGENT.length(), end < AGENT.length() ? url_string.length() - 1 : end );
	}

   public RemoteAgentControler getRemoteAgentControler()
	{
	if(rac == null)
	   {
	   System.out.println("BULDING B");
	   rac = new RemoteAgentControler();
	   }
	return rac;
	}

   @Override
   public String logon(String url, String Username, String Password)
	{

	try
	   {
	   // Any exception from here to the connect call, including a NullPointerException from a null
	   // url, lands in the catch below.
	   setUserDetails(url, Username, Password);

	   // Called to make sure rac exists; the next lines use the field directly.
	   getRemoteAgentControler();
	   // The host comes from getIP; the port is the text between the last colon and the trailing
	   // slash, for example "1200".
	   rac.setServerName(getIP());
	   // The port follows the host in "agent://host:port/"; type, name and id are the agent's defaults.
	   rac.setListenerPort(Lib.stringToInt(url_string.substring(url_string.lastIndexOf(":") + 1, url_string.length() - 1), 1200));
	   rac.setAgentType("RMA");
	   rac.setAgentName("RMA");
	   rac.setAgentID("001");

	   // The connect result decides between "ok" and "fail"; an exception instead gives "Access
	   // Denied" and a warning log entry.
	   if(rac.connect())
		  msg = "ok";
	   else
		  msg = "fail";
	   }
	catch(Exception e)
	   {
	   msg = "Access Denied";
	   Lib.log(Lib.WARNING, "RMIConfigClient :: Access Denied " + e.getMessage());
	   }

	return msg;
	}

   @Override
   public String getMessage()
	{
	return msg;
	}

   @Override
   public boolean dropServer(String server)
	{
	// A null or empty name is replaced by the context's current ObjectServer; the method returns
	// true in every case.
	if(server == null || server.equals(""))
	  server = ConfigurationContext.getCurrentObjectServer();

	return true;
	}

   @Override
   public boolean addAccessToObjectServer(JmDraggableNode model, String objectServerName)
	{
	return false;
	}

   @Override
   public boolean addAccessToObjectServer(String objectServerName)
	{
	return false;
	}

   public void addRoles(JmDraggableNode model)
	{
	}

   public void addHosts(JmDraggableNode model)
	{
	}

   public void addGroups(JmDraggableNode model)
	{
	}

   /**
    * The ObjectServers of the agent's interfaces file.
    */
   @Override
   public Vector getObjectServerVector()
	{
	// Builds the controller if logon has not run yet, then asks it with an empty string.
	return getRemoteAgentControler().getObjectServerList("");
	}

   @Override
   public void addObjectServers(JmDraggableNode model)
	{
	// Saved before the integrator runs and written back afterwards, so the context's current
	// ObjectServer is the same once the tree is filled.
	String _currentObject = ConfigurationContext.getCurrentObjectServer();

	new V3ObjectServerModuleIntegrator().addModuleDetailsToTree(model);
	ConfigurationContext.setCurrentObjectServer(_currentObject);

	}

   @Override
   public void addObjectServersDetail(JmDraggableNode newObjectServerNode, JmDraggableNode model)
	{
	// newObjectServerNode is not read; the full ObjectServer set is added under model instead.
	addObjectServers(model);
	}

}
