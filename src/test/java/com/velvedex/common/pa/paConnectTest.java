package com.velvedex.common.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives a process agent (the stand-in, in process agent mode) through paConnect.
 */
public class paConnectTest {

    static ObjectServerStandIn agent;
    static String port;
    static paConnect pa = new paConnect();

    @BeforeClass
    public static void start() throws Exception {
        agent = ObjectServerStandIn.startOnFreePort(true);
        port = Integer.toString(agent.getPort());
        assertTrue(pa.openConnection("localhost", port, "root", ""));
    }

    @AfterClass
    public static void stop() throws Exception {
        pa.closeAllConnections();
        agent.stop();
    }

    @Test
    public void serviceIsAddedStartedAndStopped() throws Exception {
        ProcessItem process = new ProcessItem();
        process.setProcessName("probe");
        process.setHostName("localhost");
        process.setCommand("/bin/true");
        process.setDependType(paConnect.DEPEND_TYPE_TIME);
        process.setDependTime(5);
        process.setRestartMessage("");
        process.setAlertMessage("");
        ProcessItem after = new ProcessItem();
        after.setProcessName("reader");
        after.setHostName("localhost");
        after.setCommand("/bin/cat");
        after.setDependType(paConnect.DEPEND_TYPE_PROCESS);
        after.setDependProcess("probe");
        after.setRestartMessage("");
        after.setAlertMessage("");
        Vector processes = new Vector();
        processes.add(process);
        processes.add(after);
        assertTrue(pa.addServiceWithProcesses("localhost", port, "root", "", "Probes",
                                              paConnect.SERVICE_TYPE_NON_MASTER, 0, processes));
        assertEquals(paServiceStatus.STOPPED, pa.getServiceStatus("localhost", port, "root", "", "Probes").getServiceStatus());

        assertTrue(pa.startService("localhost", port, "root", "", "Probes"));
        assertEquals(paServiceStatus.RUNNING, pa.getServiceStatus("localhost", port, "root", "", "Probes").getServiceStatus());
        Vector listed = pa.getProcessesFromService("localhost", port, "root", "", "Probes");
        assertEquals("probe", ((ProcessItem) listed.get(0)).getProcessName());
        assertEquals(5, ((ProcessItem) listed.get(0)).getDependTime());
        assertEquals("probe", ((ProcessItem) listed.get(1)).getDependProcess());

        assertTrue(pa.stopService("localhost", port, "root", "", "Probes"));
        assertEquals(paServiceStatus.STOPPED, pa.getServiceStatus("localhost", port, "root", "", "Probes").getServiceStatus());
        pa.removeService("localhost", port, "root", "", "Probes");
        assertEquals(paServiceStatus.NOTFOUND, pa.getServiceStatus("localhost", port, "root", "", "Probes").getServiceStatus());
    }

    @Test
    public void aTableShowsTheColumnsAndRowsOfALoadedResultSet() throws Exception {
        TableModel model = new TableModel();
        JTable table = new JTable(model);
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:pa")) {
            model.setResultSet(db.createStatement().executeQuery("SELECT 'probe', 'RUNNING'"));
        }
        assertEquals(2, table.getColumnCount());
        assertEquals("RUNNING", table.getValueAt(0, 1));
    }

    @Test
    public void statusWithoutAReachableAgentHasNoRows() throws Exception {
        assertEquals(0, new PAStatus().getTableData().length);
    }
}
