package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.pa.PAStatus;
import com.velvedex.common.repository.CentralRepository;

public class PAUpdateWorker implements Worker
{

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
                    // State 1 refreshes and rechecks the PA, 2 announces the lost connection and
                    // retries at once, 3 retries the reconnect; 0 only prints a message.
                    switch(pastatus.getConnectionState())
                    {
                    case 0:
                        System.out.println("Shouldn't be getting called in this state");
                        break;

                    case 1:
                        HandleConnectedState(pastatus);
                        CentralRepository.getInstance().checkPA(CentralRepository.getInstance().findPA(pastatus.getHostName(), null, pastatus.getPort()));
                        break;

                    case 2:
                        HandleDisconnectedState(pastatus);
                        break;

                    case 3:
                        HandleWaitingReconnectState(pastatus);
                        break;
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                // Runs even when a handler throws, since that exception is caught above.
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

    private void HandleConnectedState(PAStatus pastatus)
    {
        Object result[] = pastatus.Refresh();
        if(result != null)
            CentralRepository.getInstance().broadcastPAUpdateMessage("", pastatus.getHostName(), new Integer(pastatus.getPort()), result);
        // Frees a task keyed "host:port:user", without the "pa.status.check." prefix freed in run.
        CentralRepository.getInstance().freeTask(pastatus.getHostName() + ":" + pastatus.getPort() + ":" + pastatus.getUserName(), 1, 1);
    }

    private void HandleDisconnectedState(PAStatus pastatus)
    {
        // Moves to state 3 before retrying, so a failed reconnect leaves it waiting for a later
        // run.
        CentralRepository.getInstance().broadcastPAConnectionLostMessage("", pastatus.getHostName(), Integer.decode(pastatus.getPort()));
        pastatus.setConnectionState(3);
        HandleWaitingReconnectState(pastatus);
    }

    private void HandleWaitingReconnectState(PAStatus pastatus)
    {
        if(pastatus.reconnect())
        {
            // Only a successful reconnect returns the status to state 1 and announces it.
            pastatus.setConnectionState(1);
            CentralRepository.getInstance().broadcastPAConnectionAvailableMessage("", pastatus.getHostName(), Integer.decode(pastatus.getPort()));
        }
    }
}
