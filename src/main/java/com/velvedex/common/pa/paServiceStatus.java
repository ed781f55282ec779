package com.velvedex.common.pa;

import java.sql.ResultSet;

/**
 *  This class encapsulates the status of a service from the Process Agent
 */

public class paServiceStatus
{
    // Status Types
    public static final int RUNNING = 5;
    public static final int STOPPED = 6;
    public static final int MARGINAL = 7;
    public static final int NOTFOUND = 9;

    // Status Strings
    public static final String RUNNING_STRING = "Running";
    public static final String STOPPED_STRING = "Stopped";
    public static final String MARGINAL_STRING = "Marginal";
    public static final String NOTFOUND_STRING = "Not Found";

    /**
     * Unlike paProcessStatus.setValues, nothing is reset before reading, so a null ResultSet keeps
     * the previous values.
     */
    int _serviceStatus = -1;
    int _serviceID = -1;

    /**
     *  Set the values of the attributes of the service Status - Status and Service ID
     *
     *@param  statusRS  ResultSet containing values for status and serviceID
     */
    public void setValues(ResultSet statusRS)
    {
        try
        {
            // Obtain the values from the ResultSet
            if (statusRS != null)
            {
                // An empty ResultSet makes getInt throw, and the catch below sets both fields to
                // -1.
                statusRS.next();
                _serviceStatus = statusRS.getInt(1);
                // The named codes 5, 6, 7 and 9 are all 2 or more, so for them the ID is always
                // -1.
                if (_serviceStatus < 2)
                    // Only set the service ID if status is below 2
                    _serviceID = statusRS.getInt(2);
                else
                    _serviceID = -1;
            }
        }
        catch (Exception ex)
        {
            // Reset values
            _serviceStatus = -1;
            _serviceID = -1;
        }
    }

    /**
     *  Get the Status
     *
     *@return    Status of the service
     */
    public int getServiceStatus()
    {
        return _serviceStatus;
    }

    /**
     *  Get the Status String
     *
     *@return    String representation of the Status
     */
    public String getServiceStatusString()
    {
        String serviceStatusString = null;
        switch (_serviceStatus)
        {
            case RUNNING:
                serviceStatusString = RUNNING_STRING;
                break;
            case STOPPED:
                serviceStatusString = STOPPED_STRING;
                break;
			case MARGINAL:
				serviceStatusString = MARGINAL_STRING;
				break;
            case NOTFOUND:
                serviceStatusString = NOTFOUND_STRING;
                break;
            // Covers -1 after a failed read and any code without a name here, such as 8.
            default:
                // Set it as unknown string by default
                serviceStatusString = paProcessStatus.UNKNOWN_STRING;
        }
        return serviceStatusString;
    }

    /**
     *  Get Service ID
     *
     *@return    Service ID
     */
    public int getServiceID()
    {
        return _serviceID;
    }

}
