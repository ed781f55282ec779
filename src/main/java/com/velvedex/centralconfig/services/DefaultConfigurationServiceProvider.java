/*
 * Implements both configuration provider interfaces with no working backend.
 * getUIComponentProvider returns null, and every other method throws
 * UnsupportedOperationException. A caller must catch that exception, or choose another provider,
 * before it installs, logs on, reads or saves configuration, or fills server, user, group, host or
 * role trees.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

/**
 * Placeholder configuration provider; its operations are not implemented.
 */
public class DefaultConfigurationServiceProvider
	implements ConfigurationProvider, ConfigurationServiceProvider
{
	String		url_string	= "000.000.000.000";
	String		username	= "";
	String		password	= "";
	String		name		= null;
	boolean		verbose		= true;
	String		cookie		= null;
	String		msg			= "";
	Server		currentServer	= null;
	boolean		m_installed		= false;

	public int getMajorVersion()
	{
		// Throws, so no version number can be read from this provider.
		throw new UnsupportedOperationException( "Method install() not yet implemented." );
	}

	public UIComponentProvider getUIComponentProvider()
	{
		// Returns null, so a caller must check for null before asking for UI components.
		return null;
	}

	public Vector getObjectServerVector()
	{
		throw new UnsupportedOperationException( "Method getObjectServerVector() not yet implemented." );
	}

	public void getObjectServerNames()
	{
		throw new UnsupportedOperationException( "Method getObjectServerVector() not yet implemented." );
	}

	public boolean install()
	{
		// A loader that calls install gets the exception rather than a false result.
		throw new UnsupportedOperationException( "Method install() not yet implemented." );
	}

	public boolean isInstalled()
	{
		throw new UnsupportedOperationException( "Method isInstalled() not yet implemented." );
	}

	public void setInstalled( boolean v )
	{
		throw new UnsupportedOperationException( "Method setInstalled(boolean v) not yet implemented." );
	}

	public void setServer( Server server )
	{
		throw new UnsupportedOperationException( "Method setServer() not yet implemented." );
	}

	public String getServerURL()
	{
		throw new UnsupportedOperationException( "Method getServerURL() not yet implemented." );
	}

	public Server getServer()
	{
		throw new UnsupportedOperationException( "Method getServer() not yet implemented." );
	}

	public Server[] getServers()
	{
		throw new UnsupportedOperationException( "Method getServers() not yet implemented." );
	}

	public String logon( String un, String pw, String ip )
	{
		// logon, login and logout all throw, so no session or cookie is ever set up through this
		// class.
		throw new UnsupportedOperationException( "Method logon() not yet implemented." );
	}

	public void login( Server s )
	{
		throw new UnsupportedOperationException( "Method login() not yet implemented." );
	}

	public void logout()
	{
		throw new UnsupportedOperationException( "Method logout() not yet implemented." );
	}

	public boolean servedBy( Server s )
	{
		throw new UnsupportedOperationException( "Method servedBy() not yet implemented." );
	}

	public String getMessage()
	{
		throw new UnsupportedOperationException( "Method getMessage() not yet implemented." );
	}

	public String getIP()
	{
		throw new UnsupportedOperationException( "Method getIP() not yet implemented." );
	}

	public String getPassword()
	{
		throw new UnsupportedOperationException( "Method getPassword() not yet implemented." );
	}

	public void setConnectionDetails( TypedHashtable theSettings )
	{
		throw new UnsupportedOperationException( "Method setConnectionDetails() not yet implemented." );
	}

	public TypedHashtable getConnectionDetails()
	{
		throw new UnsupportedOperationException( "Method getConnectionDetails() not yet implemented." );
	}

	public String getServiceName()
	{
		throw new UnsupportedOperationException( "Method getServiceName() not yet implemented." );
	}

	public String getUserName()
	{
		throw new UnsupportedOperationException( "Method getUserName() not yet implemented." );
	}

	public void setUserName( String userName )
	{
		throw new UnsupportedOperationException( "Method setUserName() not yet implemented." );
	}

	public Object getConfiguration( String category, String section, String key, Object defaultValue )
	{
		// Throws before defaultValue could be returned, so a caller expecting a fallback value
		// still gets the exception.
		throw new UnsupportedOperationException( "Method getConfiguration() not yet implemented." );
	}

	public void putConfiguration( String category, String section, String key, Object value, Object defaultValue )
	{
		// Writes are refused in the same way, with the value and default ignored.
		throw new UnsupportedOperationException( "Method putConfiguration() not yet implemented." );
	}

	public void loadConfigurationDatabase()
	{
		// Loading and saving the configuration database both throw, so nothing is read from or
		// written to storage.
		throw new UnsupportedOperationException( "Method loadConfigurationDatabase() not yet implemented." );
	}

	public void saveConfigurationDatabase()
	{
		throw new UnsupportedOperationException( "Method saveConfigurationDatabase() not yet implemented." );
	}

	public boolean dropServer( String serverName )
	{
		// The server and access calls throw before touching the named server or the node passed
		// in.
		throw new UnsupportedOperationException( "Method dropServer() not yet implemented." );
	}

	public boolean addAccessToObjectServer( JmDraggableNode filterNode, String serverName )
	{
		throw new UnsupportedOperationException( "Method addAccessToObjectServer() not yet implemented." );
	}

	public boolean addAccessToObjectServer( String objectServerName )
	{
		throw new UnsupportedOperationException( "Method addAccessToObjectServer() not yet implemented." );
	}

	/**
	 * The tree-filling calls below all throw, so the JmDraggableNode arguments are left unchanged.
	 */
	public void addObjectServers( JmDraggableNode draggableNode )
	{
		throw new UnsupportedOperationException( "Method addObjectServers() not yet implemented." );
	}

	public void addObjectServersDetail( JmDraggableNode draggableNode, JmDraggableNode detailNode )
	{
		throw new UnsupportedOperationException( "Method addObjectServersDetail() not yet implemented." );
	}

	public void addUsers( JmDraggableNode draggableNode )
	{
		throw new UnsupportedOperationException( "Method addUsers() not yet implemented." );
	}

	public void addGroups( JmDraggableNode draggableNode )
	{
		throw new UnsupportedOperationException( "Method addGroups() not yet implemented." );
	}

	public void addHosts( JmDraggableNode draggableNode )
	{
		throw new UnsupportedOperationException( "Method addHosts() not yet implemented." );
	}

	public void addRoles( JmDraggableNode draggableNode )
	{
		throw new UnsupportedOperationException( "Method addRoles() not yet implemented." );
	}
}
