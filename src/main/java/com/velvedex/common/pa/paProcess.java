/*
 * Value object for a managed process: host, port, name, command line, restart and alert messages,
 * plus six integer settings. equals compares all twelve fields and hashCode hashes those same
 * twelve, so instances that are equal by value hash alike and can serve as keys in hash-based
 * collections.
 */
package com.velvedex.common.pa;

import java.util.Objects;

public class paProcess
{
	/**
	 * The string fields start as empty strings, not null. equals calls compareTo on them, so they
	 * must stay non-null; passing null to a string setter makes a later equals on this object
	 * throw NullPointerException.
	 */
	String _hostName = "";
	String _port = "";
	String _processName = "";
	String _commandLine = "";
	String _restartMessage = "";
	String _alertMessage = "";
	/**
	 * These int fields default to 0 until set.
	 */
	int _userID, _managed, _processID, _processType, _retryCount, _timeout;
	
	
	public paProcess()
	{
	}
	
	public void setHostName( String hostName )
	{
		_hostName = hostName;
	}
	
	public String getHostName()
	{
		return _hostName;
	}
	
	public void setPort( String port )
	{
		_port = port;
	}
	
	public String getPort()
	{
		return _port;
	}
	
	public void setProcessName( String processName )
	{
		_processName = processName;
	}
	
	public String getProcessName()
	{
		return _processName;
	}
	
	public void setCommandLine( String commandLine )
	{
		_commandLine = commandLine;
	}
	
	public String getCommandLine()
	{
		return _commandLine;
	}
	
	public void setRestartMessage( String restartMessage )
	{
		_restartMessage = restartMessage;
	}
	
	public String getRestartMessage()
	{
		return _restartMessage;
	}
	
	public void setAlertMessage( String alertMessage )
	{
		_alertMessage = alertMessage;
	}
	
	public String getAlertMessage()
	{
		return _alertMessage;
	}
	
	public void setUserID( int userID )
	{
		_userID = userID;
	}
	
	public int getUserID()
	{
		return _userID;
	}
	
	public void setManaged( int managed )
	{
		_managed = managed;
	}
	
	public int getManaged()
	{
		return _managed;
	}
	
	public void setProcessID( int processID )
	{
		_processID = processID;
	}
	
	public int getProcessID()
	{
		return _processID;
	}
	
	public void setProcessType( int processType )
	{
		_processType = processType;
	}
	
	public int getProcessType()
	{
		return _processType;
	}
	
	public void setRetryCount( int retryCount )
	{
		_retryCount = retryCount;
	}
	
	public int getRetryCount()
	{
		return _retryCount;
	}
	
	public void setTimeout( int timeout )
	{
		_timeout = timeout;
	}
	
	public int getTimeout()
	{
		return _timeout;
	}
	
	
	/**
	 * Objects.hash boxes the ints and accepts null strings, so hashing works even where equals
	 * would throw.
	 */
	public int hashCode()
	{
		// built from the same fields that equals compares
		return Objects.hash( _hostName, _port, _processName, _commandLine, _restartMessage, _alertMessage,
			_userID, _managed, _processID, _processType, _retryCount, _timeout );
	}
	
	public boolean equals(Object that)
	{
		// Handle identity case
		if( that == this )
			return true;
	
		// Handle incompatible class case
		if( !(that instanceof paProcess) ) return false;
	
		// Cast Object to this class type
		// (Because instanceof returned true, cast cannot fail)
		paProcess thatProcess = (paProcess)that;
		
		// compareTo is case-sensitive, so "Host" and "host" count as different. A null string from
		// the other object's getter makes compareTo throw NullPointerException instead of
		// returning false.
		if( (_hostName.compareTo(thatProcess.getHostName()) == 0) &&
			(_port.compareTo(thatProcess.getPort()) == 0) &&
			(_processName.compareTo(thatProcess.getProcessName()) == 0) &&
			(_commandLine.compareTo(thatProcess.getCommandLine()) == 0) &&
			(_restartMessage.compareTo(thatProcess.getRestartMessage()) == 0) &&
			(_alertMessage.compareTo(thatProcess.getAlertMessage()) == 0) &&
			(_userID == thatProcess.getUserID()) &&
			(_managed == thatProcess.getManaged()) &&
			(_processID == thatProcess.getProcessID()) &&
			(_processType == thatProcess.getProcessType()) &&
			(_retryCount == thatProcess.getRetryCount()) &&
			(_timeout == thatProcess.getTimeout()) )
				return true;
		else
 			return false;
	}
}
