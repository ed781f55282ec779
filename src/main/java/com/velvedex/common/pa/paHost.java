/*
 * Package-private holder pairing a host name with a server name; both start null.
 */
package com.velvedex.common.pa;

public class paHost
{
	String _hostName = null;
	String _serverName = null;
	
	void setHostName(String hostName)
	{
		_hostName = hostName;
	}
	
	String getHostName()
	{
		return _hostName;
	}
	
	void setServerName(String serverName)
	{
		_serverName = serverName;
	}
	
	String getServerName()
	{
		return _serverName;
	}
}
