/*
 * Handles a connection status update for a PA. run acts only on PAStatus objects: a connected PA
 * is refreshed, its changes are broadcast and the PA is rechecked in the central repository; a
 * disconnected one is announced as lost and an immediate reconnect is tried; a waiting one retries
 * the reconnect. The status-check task for the host, port and user is then freed, even when a
 * handler throws.
 */
package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.pa.PAStatus;
import com.velvedex.common.repository.CentralRepository;

public class PAUpdateWorker implements Worker
{

    /**
     * Set while run is working; a call that finds it set returns at once, and the finally block
     * clears it whenever run exits.
     */
    boolean inAction;

    public PAUpdateWorker()
    {
        inAction = false;
    }

    public void run(Object obj)
    {
        try
        {
            if(inAction)
                return;
            inAction = true;
            if(obj instanceof PAStatus)
            {
                PAStatus pastatus = (PAStatus)obj;
                try
                {
                    // CONNECTED refreshes and rechecks the PA, DISCONNECTED announces the lost
                    // connection and retries at once, WAITING_RECONNECT retries the reconnect;
                    // INITIAL only prints a message.
                    switch(pastatus.getConnectionState())
                    {
                    case PAStatus.INITIAL_STATE:
                        System.out.println("Shouldn't be getting called in this state");
                        break;

                    case PAStatus.CONNECTED_STATE:
                        HandleConnectedState(pastatus);
                        // The PA is looked up by host and port, with null as the middle argument.
                        CentralRepository.getInstance().checkPA(CentralRepository.getInstance().findPA(pastatus.getHostName(), null, pastatus.getPort()));
                        break;

                    case PAStatus.DISCONNECTED_STATE:
                        HandleDisconnectedState(pastatus);
                        break;

                    case PAStatus.WAITING_RECONNECT_STATE:
                        HandleWaitingReconnectState(pastatus);
                        break;
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                // The task key has the form pa.status.check.host:port:user, for example
                // pa.status.check.srv1:7000:admin.
                CentralRepository.getInstance().freeTask("pa.status.check." + pastatus.getHostName() + ":" + pastatus.getPort() + ":" + pastatus.getUserName(), 1, 1);
            }
        }
        catch(Exception exception)
        {
            return;
        }
        finally
        {
            inAction = false;
        }
    }

    /**
     * Broadcasts only when Refresh returns a non-null result, then frees a task keyed
     * host:port:user without the pa.status.check. prefix.
     */
    private void HandleConnectedState(PAStatus pastatus)
    {
        Object result[] = pastatus.Refresh();
        if(result != null)
            CentralRepository.getInstance().broadcastPAUpdateMessage("", pastatus.getHostName(), new Integer(pastatus.getPort()), result);
        CentralRepository.getInstance().freeTask(pastatus.getHostName() + ":" + pastatus.getPort() + ":" + pastatus.getUserName(), 1, 1);
    }

    private void HandleDisconnectedState(PAStatus pastatus)
    {
        // Moves to WAITING_RECONNECT_STATE before retrying, so a failed reconnect leaves it
        // waiting for a later run.
        CentralRepository.getInstance().broadcastPAConnectionLostMessage("", pastatus.getHostName(), Integer.decode(pastatus.getPort()));
        pastatus.setConnectionState(PAStatus.WAITING_RECONNECT_STATE);
        HandleWaitingReconnectState(pastatus);
    }

    /**
     * The port text is parsed with Integer.decode for the broadcast; a NumberFormatException
     * reaches the catch around run's switch.
     */
    private void HandleWaitingReconnectState(PAStatus pastatus)
    {
        if(pastatus.reconnect())
        {
            // Only a successful reconnect returns the status to CONNECTED_STATE and announces it.
            pastatus.setConnectionState(PAStatus.CONNECTED_STATE);
            CentralRepository.getInstance().broadcastPAConnectionAvailableMessage("", pastatus.getHostName(), Integer.decode(pastatus.getPort()));
        }
    }
}
