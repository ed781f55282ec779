package com.velvedex.common.pa;

/**
 *  This class encapsulates a potential UNIX Process to be managed by the Process Agent
 */
public class paService
{
    /**
     * Plain holder of a service's settings; no setter validates, so null strings and any int value
     * are stored as given.
     */
    String _serviceName, _serviceStart, _processName, _hostName, _commandLine, _restartMessage, _alertMessage;
    int _serviceType, _paDepend;
    /**
     * _paValue is a string while _paDepend is an int; the two are set and read independently.
     */
    String _paValue;

    /**
     * The int fields default to 0 until set, so 0 from a getter cannot be told apart from unset;
     * paProcessStatus uses -1 for that instead.
     */
    int _userID, _managed, _processID, _processType, _retryCount, _status, _serviceID;

    /**
     *  Sets the service name
     *
     *@param  serviceName  Service name
     */
    public void setServiceName(String serviceName)
    {
        _serviceName = serviceName;
    }

    /**
     *  Gets the service name
     *
     *@return    service name
     */
    public String getServiceName()
    {
        return _serviceName;
    }

    /**
     *  Sets the service start method
     *
     *@param  serviceStart  Service start method
     */
    public void setServiceStart(String serviceStart)
    {
        _serviceStart = serviceStart;
    }

    /**
     *  Gets the service start method
     *
     *@return    service start
     */
    public String getServiceStart()
    {
        return _serviceStart;
    }

    /**
     *  Sets the Process Name
     *
     *@param  processName  Process Name
     */
    public void setProcessName(String processName)
    {
        _processName = processName;
    }

    /**
     *  Gets the Process Name
     *
     *@return    Process Name
     */
    public String getProcessName()
    {
        return _processName;
    }

    /**
     *  Sets the Host Name
     *
     *@param  hostName  Host Name
     */
    public void setHostName(String hostName)
    {
        _hostName = hostName;
    }

    /**
     *  Gets the Host Name
     *
     *@return    Host Name
     */
    public String getHostName()
    {
        return _hostName;
    }

    /**
     *  Sets the Command Line used to start the process
     *
     *@param  commandLine  Command Line
     */
    public void setCommandLine(String commandLine)
    {
        // Stored verbatim; nothing here splits or quotes the command line.
        _commandLine = commandLine;
    }

    /**
     *  Gets the Command Line used to start the process
     *
     *@return    Command Line
     */
    public String getCommandLine()
    {
        return _commandLine;
    }

    /**
     *  Sets a restart message/action for the Process
     *
     *@param  restartMessage  Restart Message
     */
    public void setRestartMessage(String restartMessage)
    {
        _restartMessage = restartMessage;
    }

    /**
     *  Gets restart message
     *
     *@return    Restart Message
     */
    public String getRestartMessage()
    {
        return _restartMessage;
    }

    /**
     *  Sets the Alert Message for a Process
     *
     *@param  alertMessage  Alert Message
     */
    public void setAlertMessage(String alertMessage)
    {
        _alertMessage = alertMessage;
    }

    /**
     *  Gets the Alert Message for a Process
     *
     *@return    Alert Message
     */
    public String getAlertMessage()
    {
        return _alertMessage;
    }

    /**
     *  Sets the Service Type
     *      Service Type is the code used to specify the method of starting and also the list of POSIX-compatible signals.
     *
     *@param  serviceType  Service Type
     */
    public void setServiceType(int serviceType)
    {
        // There is no check against known type codes; the value is stored as passed.
        _serviceType = serviceType;
    }

    /**
     *  Gets Service Type
     *      Service Type is the code used to specify the method of starting and also the list of POSIX-compatible signals.
     *
     *@return    Service Type
     */
    public int getServiceType()
    {
        return _serviceType;
    }

    /**
     *  Sets the attribute used to specify whether this process is dependent on the Process Agent.
     *
     *@param  paDepend  integer value specifying if the process is dependent on the pa
     */
    public void setPaDepend(int paDepend)
    {
        // Any int is accepted; nothing here limits it to 0 or 1.
        _paDepend = paDepend;
    }

    /**
     *  Gets the value of the attribute which specifies if the process is dependent on the Process Agent
     *
     *@return    integer value specifying if the process is dependent on the pa
     */
    public int getPaDepend()
    {
        return _paDepend;
    }

    /**
     *  Sets the Process Agent value
     *
     *@param  paValue  Process Agent Value
     */
    public void setPaValue(String paValue)
    {
        _paValue = paValue;
    }

    /**
     *  Gets the process value
     *
     *@return    Process Value
     */
    public String getPaValue()
    {
        return _paValue;
    }

    /**
     *  Sets the UNIX user id to be used to start the process.
     *
     *@param  userID  User ID
     */
    public void setUserID(int userID)
    {
        // There is no range check, so negative IDs are stored too.
        _userID = userID;
    }

    /**
     *  Gets the UNIX userId that is used to start the process
     *
     *@return    User ID
     */
    public int getUserID()
    {
        return _userID;
    }

    /**
     *  Set the management of the process by the Process Agent
     *
     *@param  managed  Managed ?
     */
    public void setManaged(int managed)
    {
        // Like setPaDepend, any int is stored; nothing here treats it as a boolean.
        _managed = managed;
    }

    /**
     *  Gets if the process is managed by the Process Agent
     *
     *@return    Managed
     */
    public int getManaged()
    {
        return _managed;
    }

    /**
     *  Set the process Id
     *
     *@param  processID  Process ID
     */
    public void setProcessID(int processID)
    {
        // Separate from paProcessStatus: reading a status there does not update this field.
        _processID = processID;
    }

    /**
     *  Get the process Id
     *
     *@return    Process Id
     */
    public int getProcessID()
    {
        return _processID;
    }

    /**
     *  Set Process Type
     *
     *@param  processType  Process Type
     */
    public void setProcessType(int processType)
    {
        _processType = processType;
    }

    /**
     *  Get Process Type
     *
     *@return    Process Type
     */
    public int getProcessType()
    {
        return _processType;
    }

    /**
     *  Set the retry count
     *
     *@param  retryCount  Retry Count
     */
    public void setRetryCount(int retryCount)
    {
        // Stored as given; this class neither counts retries nor bounds the value.
        _retryCount = retryCount;
    }

    /**
     *  Get the retry count
     *
     *@return    Retry Count
     */
    public int getRetryCount()
    {
        return _retryCount;
    }

    /**
     *  Set the status of the process
     *      Status denotes the current status of the process
     *
     *@param  status  Status
     */
    public void setStatus(int status)
    {
        // Holds whatever code the caller passes; nothing ties it to the constants in
        // paProcessStatus or paServiceStatus.
        _status = status;
    }

    /**
     *  Get the status of the process
     *
     *@return    Status
     */
    public int getStatus()
    {
        return _status;
    }

    /**
     *  Set the service Id
     *      ServiceID is the id for the service that this process belongs to
     *
     *@param  id  Service Id
     */
    public void setID(int id)
    {
        // Writes _serviceID; setID and getID are the accessors for it, not setServiceID.
        _serviceID = id;
    }

    /**
     *  Get the Service Id
     *
     *@return    Service Id
     */
    public int getID()
    {
        return _serviceID;
    }

}
