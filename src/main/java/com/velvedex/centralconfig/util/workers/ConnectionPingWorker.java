/*
 * Refreshes the status of a PA or OS entity by pinging its host and port, using SSL as the entity
 * specifies. A PA that answers is then asked for its process overview through the remote central
 * repository, its status is recomputed from the running, pending and dead counts, and the
 * navigation tree is redrawn. An OS only gets the ping result, and other objects are ignored.
 */
package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.objectserver.ObjectServerConnect;

public class ConnectionPingWorker implements Worker
{
    public ConnectionPingWorker()
    {
    }

    public void run(Object obj)
    {
        try
        {
            if(obj instanceof PA)
            {
                PA pa = (PA)obj;
                // Records whether the ping succeeded; the remote overview is fetched only in that
                // case.
                boolean flag = true;
                if(!ObjectServerConnect.getManager().getPing(pa.getHost().getName(), pa.getPort() + "", pa.isSsl(), false))
                {
                    pa.setStatus(EntityID.ENTITY_STATUS_OFFLINE);
                    flag = false;
                } else
                {
                    pa.setStatus(EntityID.ENTITY_STATUS_OK);
                }
                if(flag)
                {
                    // The port is sent as text, together with the host name and login user; the
                    // counts tested below are read back from the PA after this call.
                    pa.setCoreStatus(ConfigurationContext.getCurrentRemoteCentralRepository().getProcessAgentStatusOverviewRMI(pa.getHost().getName(), pa.getPort() + "", pa.getLoginUserName()));
                    // A running count of -1 keeps the ping status OK. Otherwise: running with none
                    // pending or dead gives OK, running with some gives MARGINAL, only pending gives
                    // PENDING, anything else, including all zero, gives DEAD.
                    if(pa.getRunningCount() != -1)
                        if(pa.getRunningCount() > 0 && pa.getPendingCount() + pa.getDeadCount() == 0)
                            pa.setStatus(EntityID.ENTITY_STATUS_OK);
                        else
                        if(pa.getRunningCount() > 0 && (pa.getPendingCount() > 0 || pa.getDeadCount() > 0))
                            pa.setStatus(EntityID.ENTITY_STATUS_MARGINAL);
                        else
                        if(pa.getRunningCount() == 0 && pa.getPendingCount() > 0 && pa.getDeadCount() == 0)
                            pa.setStatus(EntityID.ENTITY_STATUS_PENDING);
                        else
                            pa.setStatus(EntityID.ENTITY_STATUS_DEAD);
                    // The tree is redrawn only once the context is initialized, and a
                    // NullPointerException from the panel lookup or the redraw is dropped so that
                    // it cannot abort the update.
                    if(ConfigurationContext.isInitialized())
                        try
                        {
                            ConfigurationContext.getMainPanel().updateNavTree(false);
                        }
                        catch(NullPointerException nullpointerexception)
                        {
                        }
                } else
                {
                    pa.setStatus(EntityID.ENTITY_STATUS_OFFLINE);
                }
            } else
            if(obj instanceof OS)
                try
                {
                    // Exceptions here are dropped without reaching the outer stack trace, which
                    // leaves the OS status as it was.
                    OS os = (OS)obj;
                    if(!ObjectServerConnect.getManager().getPing(os.getHost().getName(), os.getPort() + "", os.isSsl(), false))
                        os.setStatus(EntityID.ENTITY_STATUS_OFFLINE);
                    else
                        os.setStatus(EntityID.ENTITY_STATUS_OK);
                }
                catch(Exception ignored) { }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
