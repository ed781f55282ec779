package com.velvedex.common.pa;

import java.sql.ResultSet;

/**
 *  This class encapsulates the status of a process from the Process Agent
 */

public class paProcessStatus
{
    // Status Types
    static final int RUNNING = 0;
    static final int STARTING = 1;
    static final int PENDING = 2;
    static final int WAITING = 3;
    static final int DEAD = 4;
    static final int ERROR = 5;

    // Status Strings
    public static final String RUNNING_STRING = "Running";
    public static final String PENDING_STRING = "Pending";
    public static final String WAITING_STRING = "Waiting";
    public static final String DEAD_STRING = "Dead";
    public static final String ERROR_STRING = "Error";
    public static final String UNKNOWN_STRING = "Unknown";

    /**
     * -1 in either field means not read yet or a failed read; for the ID it can also mean the
     * status carries no process ID.
     */
    int _processStatus = -1;
    int _processID = -1;

    /**
     *  Set the values of the attributes of the process Status - Status and Process ID
     *
     *@param  statusRS  ResultSet containing values for status and processID
     */
    public void setValues(ResultSet statusRS)
    {

        // Reset values
        _processStatus = -1;
        // Resetting first means a null ResultSet, or a status of 2 or more, leaves the ID at -1
        // rather than a stale value.
        _processID = -1;
        try
        {
            // Obtain the values from the ResultSet
            if (statusRS != null)
            {
                // The result of next() is not checked; on an empty ResultSet getInt throws and the
                // catch below restores -1.
                statusRS.next();
                _processStatus = statusRS.getInt(1);
                if (_processStatus < 2)
                    // Only set process if status is running or starting
                    _processID = statusRS.getInt(2);
            }
        }
        catch (Exception ex)
        {
            // Reset values
            _processStatus = -1;
            _processID = -1;
        }
    }

    /**
     *  Get the Status
     *
     *@return    Status of the Process
     */
    public int getProcessStatus()
    {
        return _processStatus;
    }

    /**
     *  Get the Status String
     *
     *@return    String representation of the Status
     */
    public String getProcessStatusString()
    {
        String processStatusString = null;
        switch (_processStatus)
        {
            // STARTING (1) reports as Running; there is no separate string for it.
            case STARTING:
            case RUNNING:
                processStatusString = RUNNING_STRING;
                break;
            case PENDING:
                processStatusString = PENDING_STRING;
                break;
            case WAITING:
                processStatusString = WAITING_STRING;
                break;
            case DEAD:
                processStatusString = DEAD_STRING;
                break;
            case ERROR:
                processStatusString = ERROR_STRING;
                break;
            default:
                processStatusString = UNKNOWN_STRING;
        }
        return processStatusString;
    }

    /**
     *  Get Process ID
     *
     *@return    Process ID
     */
    public int getProcessID()
    {
        return _processID;
    }

}
