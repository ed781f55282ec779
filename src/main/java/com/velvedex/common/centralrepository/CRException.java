package com.velvedex.common.centralrepository;

/**
 * Custom Exception class for Central Repository.
 */

public class CRException
        extends Exception
{
    /**
     * Stays 0 when the message-only constructor is used.
     */
    private int errornum = 0;

    /**
     * Constructor for the CRException object
     *
     * @param message the error message
     */
    public CRException(String message)
    {
        super(message);
    }

    /**
     * Constructor for the CRException object
     *
     * @param message the error message
     * @param errno   the error number
     */
    public CRException(String message, int errno)
    {
        this(message);
        errornum = errno;
    }

    /**
     * Gets the errNum attribute of the CRException object
     *
     * @return The errNum value
     */
    public int getErrNum()
    {
        return errornum;
    }
}
