package com.velvedex.common.repository;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The Repository interface should be implemented by all
 * those objects that provide some from of data store (e.g.
 * transactional data, file store) in the distribution system.<br>
 * <br>
 * A Repository extends various other interfaces including <code>Archivable</code>
 * and <code>Pollable</code>.
 */

public interface Repository
        extends
        Initializable,
        Archivable,
        RepositoryEventGenerator,
        Pollable,
        Version,
        Serializable
{

    /**
     * These values index STATE_STRINGS, so numbering and array order must stay in step:
     * STATE_STRINGS[ARCHIVING] is STATE_STRINGS[9], "ARCHIVING". A state outside 0 to 10 has no
     * label, and indexing with it throws ArrayIndexOutOfBoundsException.
     */
    public static final int UNKNOWN = 0;
    public static final int OKAY = 1;
    public static final int FAILED = 2;
    public static final int STARTING = 3;
    public static final int STARTED = 4;
    public static final int STOPPING = 5;
    public static final int STOPPED = 6;
    public static final int SYNCRONISING = 7;
    public static final int SWAPPING = 8;
    public static final int ARCHIVING = 9;
    public static final int RESTORING = 10;

    /**
     * Some labels differ from the constant names: OKAY shows as "OK" and SWAPPING as "SWAPPED".
     */
    public static String STATE_STRINGS[] =
            {
            "UNKNOWN",
            "OK",
            "FAILED",
            "STARTING",
            "STARTED",
            "STOPPING",
            "STOPPED",
            "SYNCHRONISING",
            "SWAPPED",
            "ARCHIVING",
            "RESTORING"};

    public InetAddress getInetAddress()
            throws
            RemoteException;
    public void setInetAddress(InetAddress ia)
            throws
            RemoteException;

    public void shutDown();


    public void setState( int state );
    public int getState();

    public void setLocationURL(URL locationURL);
    public URL getLocationURL();
    public String getStateAsString();

    /**
     * A Property object which contains all the settings for all
     * parameters associated with this Repository.
     *
     */
    public Properties getProperties();


}
