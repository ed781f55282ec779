/*
 * Wraps a TypedHashtable in a LoginStatus and broadcasts it through the plugin loader.
 */
package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.LoginStatus;
import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.repository.util.TypedHashtable;

public class ShowPanelWorker implements Worker
{
    public ShowPanelWorker()
    {
    }

    public void run(Object obj)
    {
        System.out.println("IN ShowPanelWorker WORKER");
        try
        {
            TypedHashtable typedhashtable = (TypedHashtable)obj;
            // The status is built from the table's "Server Context" string plus the whole table;
            // an argument of the wrong type is caught and printed.
            LoginStatus loginstatus = new LoginStatus(typedhashtable.getString("Server Context"), typedhashtable);
            ConfigurationContext.getPluginLoader().broadcast(loginstatus);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
