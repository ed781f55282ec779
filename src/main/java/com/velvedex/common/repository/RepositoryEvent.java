package com.velvedex.common.repository;

import java.util.EventObject;

/**
 * Class used to store the values of the event fired from
 * the repository.<br>
 * <br>
 * The event code can be set to UNDEFINED to inform the
 * listeners that this Event can be safely ignored. Specific
 * repositories though, will only fire very specific events
 * and should define them appropriately.<br>
 *
 */

public
class RepositoryEvent
      extends
      EventObject
{
    public final static int UNKNOWN        = - 1;        // by default...
    public final static int UNDEFINED      = 0;
    public final static int POLL_FAIL      = 1;
    public final static int REPOSITORY_FAILED      = 2;
    public final static int SHUTDOWN      = 3;
    
    /**
     * Both constructors overwrite this, so UNKNOWN is returned only when passed in explicitly.
     */
    private int             eventCode      = UNKNOWN;

    /**
     * The one-argument form sets the code to UNDEFINED (0).
     */
    public RepositoryEvent( Object source )
    {
        this( UNDEFINED, source );
    }

    public RepositoryEvent( int eventCode, Object source )
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super( source );
        this.eventCode = eventCode;
    }

    public int getEventCode()
    {
        return eventCode;
    }
}
