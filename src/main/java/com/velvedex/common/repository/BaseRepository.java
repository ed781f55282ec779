/*
 * Base repository entity that holds state, location, properties and an optional Archiver, and
 * passes failure events to registered listeners. Archive calls go through the held Archiver,
 * initializing it first when it reports not initialized, and turn any exception into a logged
 * error with a false result. setState logs on every call and, for the failed state, notifies
 * listeners on the caller's thread. cancelArchive resets an archiving state before asking the
 * archiver to cancel. initialize, shutDown and polled throw UnsupportedOperationException here, so
 * subclasses must supply them.
 */
package com.velvedex.common.repository;

import java.net.InetAddress;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

public class BaseRepository extends Entity implements Repository
{
    InetAddress inetAddress = null;
    Properties properties = null;

    int state = Repository.UNKNOWN;
    String version = "1.0 Beta";
    /**
     * Starts empty and grows one slot at a time; add and remove also trim capacity to the count.
     * The listeners (the repository manager) stay on the server when a repository is sent to a client.
     */
    transient Vector repositoryEventListeners = new Vector(0, 1);
    boolean initialised = false;
    String reasonForFailure = "";
    URL location = null;

    Archiver archiver = null;

    public InetAddress getInetAddress()
    {
        return inetAddress;
    }

    public void setInetAddress(InetAddress ia)
    {
        this.inetAddress = ia;
    }

    public void shutDown()
    {
        throw new UnsupportedOperationException("Method shutDown() not yet implemented.");
    }

    public Properties getProperties()
    {
        return (properties);
    }

    /**
     * Set the current state of the repository.
     */
    public void setState(int state)
    {
        this.state = state;

        // Logs the current failure reason at INFO level, not the new state, on every call,
        // including when the state does not change.
        CentralRepository.logSystem(Logger.INFO, getClass().getName(), getReasonForFailure());

        // state 2 is reported to listeners as a repository event of type 2
        if (state == Repository.FAILED)
            fireRepositoryEvent(new RepositoryEvent(RepositoryEvent.REPOSITORY_FAILED, this));
    }

    /**
     * Get the current state of the repository.
     */
    public int getState()
    {
        return (state);
    }

    public String getStateAsString()
    {
        try
        {
            // The state doubles as an index into STATE_STRINGS; a negative or too-large state
            // throws, the exception is swallowed, and the fixed text below is returned.
            return (STATE_STRINGS[getState()]);
        }
        catch (Exception e)
        {
        }
        return ("FAILED TO ASCERTAIN");
    }

    /**
     * Set the location of the repository.
     */
    public void setLocationURL(URL location)
    {
        this.location = location;
    }

    public URL getLocationURL()
    {
        return (location);
    }

    public void setInitialized(boolean initialized)
    {
        this.initialised = initialized;
    }

    public boolean isInitialized()
    {
        return (initialised);
    }

    public boolean initialize()
    {
        throw new UnsupportedOperationException("Method initialize() not yet implemented.");
    }

    public void setArchiver(Archiver newArchiver)
    {
        archiver = newArchiver;
    }

    public Archiver getArchiver()
    {
        return (archiver);
    }

    /**
     * Replaces the held archiver before archiving, so later restoreArchive and cancelArchive calls
     * use this one too.
     */
    public boolean createArchive(Archiver newArchiver)
    {
        archiver = newArchiver;

        return (createArchive());
    }

    public boolean createArchive()
    {
        // Stays false when no archiver is set, when initialize returns false, or when initialize
        // or backup throws.
        boolean result = false;

        try
        {
            if (archiver != null)
            {
                // An archiver that is already initialized is used as is; otherwise initialize is
                // tried once per call, and backup runs only if it returns true.
                if (archiver.isInitialized())
                    result = archiver.backup();
                else if (archiver.initialize())
                    result = archiver.backup();
            }

        }
        catch (Exception e)
        {
            CentralRepository.logSystem(Logger.ERROR, getClass().getName() + ": Create Archive", "" + e.getMessage());
        }
        return (result);
    }

    public boolean restoreArchive()
    {
        boolean result = false;

        try
        {
            if (archiver != null)
            {
                // Same initialize-then-act rule as createArchive; restore may throw, which lands
                // in the catch below and leaves the result false.
                if (archiver.isInitialized())
                    result = archiver.restore();
                else
                    if (archiver.initialize())
                        result = archiver.restore();
            }
        }
        catch (Exception e)
        {
            CentralRepository.logSystem(Logger.ERROR, getClass().getName() + ": Restore Archive", "" + e.getMessage());
        }
        return (result);
    }

    public void cancelArchive()
    {
        // only an archive in progress (state 9) can be cancelled; state goes back to 0
        if (getState() == Repository.ARCHIVING)
        {
            // The state is reset before the archiver is told to cancel, so the repository stops
            // reporting archiving even if cancel throws; no listener event fires here, since only
            // the failed state fires one.
            setState(Repository.UNKNOWN);

            try
            {
                // A missing or uninitialized archiver is skipped without any message.
                if (archiver != null)
                    if (archiver.isInitialized())
                        archiver.cancel();
            }
            catch (Exception e)
            {
                CentralRepository.logSystem(Logger.ERROR, getClass().getName() + ": Cancel Archive", "" + e.getMessage());
            }
        }
    }

    public void fireRepositoryEvent(RepositoryEvent event)
    {
        // Listeners run in registration order on the caller's thread; one that throws stops the
        // rest from being called.
        for (int i = 0; i < repositoryEventListeners.size(); i++)
            ((RepositoryEventListener)repositoryEventListeners.elementAt(i)).repositoryEventFired(event);
    }

    public void addRepositoryListener(RepositoryEventListener listener)
    {
        // contains compares with equals, so a listener equal to one already registered is not
        // added a second time.
        if (!repositoryEventListeners.contains(listener))
        {
            repositoryEventListeners.add(listener);
            repositoryEventListeners.trimToSize();
        }
    }

    public void removeRepositoryListener(RepositoryEventListener listener)
    {
        if (repositoryEventListeners.contains(listener))
        {
            repositoryEventListeners.remove(listener);
            repositoryEventListeners.trimToSize();
        }
    }

    /**
     * Called when this repository is been polled for information
     * about itself.
     * This operation should be overridden by subclasses; the base
     * implementation is not supported.
     */
    public boolean polled()
    {
        throw new UnsupportedOperationException("Method polled() not yet implemented.");
    }

    public String getReasonForFailure()
    {
        return (reasonForFailure);
    }

    public void setReasonForFailure(String reason)
    {
        this.reasonForFailure = reason;
    }

    public String getVersion()
    {
        return (version);
    }

    public void setProperties(Properties p)
    {
        this.properties = p;
    }

}
