/*
 * Loads details of an object server into a tree node. run takes a Hashtable holding the node under
 * "Node" and a detail list under "osDetails", stores that list in the shared static osDetails, and
 * posts status messages around addObjectServerDetail. For a BasicOS node, that method opens a
 * database connection with the server's host, user, port and password, then adds one entry per
 * detail row; a null list is first filled from objectserver.properties user attributes.
 */
package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.db.DbConnection;
import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;

public class ObjectServerDetailsWorker implements Worker
{
    public ObjectServerDetailsWorker()
    {
    }

    /**
     * Adds Table entries from catalog.tables whose db_name equals the node's label.
     */
    void addDatabaseTablesDetail(String s, JmDraggableNode jmdraggablenode)
    {
        // quotes in the database name are doubled so they stay inside the SQL literal
        ConfigurationContext.addDataToNode("Table", "select table_name from catalog.tables where db_name='" + String.valueOf(jmdraggablenode.labelToDisplay).replace("'", "''") + "'", jmdraggablenode);
    }

    void addObjectServerDetail(String s, JmDraggableNode jmdraggablenode)
    {
        boolean flag = true;
        Object userObject = jmdraggablenode.getUserObject();
        if(userObject == null)
            return;
        if(userObject instanceof BasicOS)
        {
            BasicOS basicos = (BasicOS)userObject;
            new DbConnection();
            DbConnection.createConnection(basicos.getHost().getName(), basicos.getLoginUserName(), basicos.getPort() + "", basicos.getLoginPassword(), "");
            DbConnection.getResultSet("select * from catalog.databases");
            if(osDetails == null)
                installOsDetails();
            // Stops at the first row whose addDataToNode returns false; each row needs at least
            // three fields.
            for(int i = 0; i <= osDetails.length - 1 && flag; i++)
            {
                String details[] = (String[])osDetails[i];
                flag = ConfigurationContext.addDataToNode(details[0], details[1], details[2], jmdraggablenode);
            }

            if(!flag)
                System.out.println("OSDW:: Server " + s + " probably offline...");
            return;
        } else
        {
            return;
        }
    }

    void installOsDetails()
    {
        // With itemCount 2 the rows come from item0 and item1, each split as CSV; a missing count
        // gives an empty list.
        int i = Lib.getUserAttributeInt("objectserver.properties", "itemCount", 0);
        osDetails = new Object[i];
        for(int j = 0; j <= i - 1; j++)
            osDetails[j] = Lib.tokenizeCsv(Lib.getUserAttributeString("objectserver.properties", "item" + j));

    }

    public void run(Object obj)
    {
        try
        {
            JmDraggableNode jmdraggablenode = (JmDraggableNode)((Hashtable)obj).get("Node");
            osDetails = (Object[])((Hashtable)obj).get("osDetails");
            String s = jmdraggablenode.labelToDisplay;
            ConfigurationContext.displayInformationMessage(3, "Receiving data    : " + jmdraggablenode.labelToDisplay);
            try
            {
                addObjectServerDetail(s, jmdraggablenode);
                ConfigurationContext.displayInformationMessage(3, "Ready");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                ConfigurationContext.displayInformationMessage(3, "ERROR:201" + exception.getMessage());
            }
            // Restores the label captured before loading, so any change made to it in between is
            // undone before the done message.
            jmdraggablenode.labelToDisplay = s;
            ConfigurationContext.displayInformationMessage(0, "Receiving data  : " + jmdraggablenode.labelToDisplay + " done.");
            ConfigurationContext.getConfigTree().repaint();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Shared by all instances; each run replaces it with the caller's list.
     */
    static Object osDetails[] = null;

}
