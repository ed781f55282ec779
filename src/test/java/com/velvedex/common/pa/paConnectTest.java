/*
 * Tests paConnect against an ObjectServerStandIn started on a free port in process agent mode. A
 * single shared paConnect opens its connection once before the tests and closes all connections
 * after them, and every call passes host, port, user and password again. One test takes a service
 * through add, start, list, stop and remove while checking its status. Others check TableModel on
 * an H2 result set and PAStatus with no agent. The last test replaces the registered JDBC driver
 * with a recording proxy to prove that a refused service list closes its statement.
 */
package com.velvedex.common.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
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
    /**
     * Shared by all tests; opened in start and closed in stop.
     */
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
        // The first process depends on a time of 5 and the second on the process "probe"; the list
        // read back must keep this order, since it is checked by index.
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
        // A newly added service is reported STOPPED until startService is called.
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
        // After removal the status is NOTFOUND rather than an exception.
        assertEquals(paServiceStatus.NOTFOUND, pa.getServiceStatus("localhost", port, "root", "", "Probes").getServiceStatus());
    }

    @Test
    public void aTableShowsTheColumnsAndRowsOfALoadedResultSet() throws Exception {
        TableModel model = new TableModel();
        JTable table = new JTable(model);
        // The connection closes when the try ends, so the table checks below pass only if
        // setResultSet has already taken the column and row values.
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:pa")) {
            model.setResultSet(db.createStatement().executeQuery("SELECT 'probe', 'RUNNING'"));
        }
        assertEquals(2, table.getColumnCount());
        assertEquals("RUNNING", table.getValueAt(0, 1));
    }

    @Test
    public void statusWithoutAReachableAgentHasNoRows() throws Exception {
        // With no agent to reach, the status table has zero rows.
        assertEquals(0, new PAStatus().getTableData().length);
    }

    /** Hands out the object's own answers, keeping each statement that is prepared as a call. */
    static Object keeping(final Object target, Class type, final Vector<Statement> calls) {
        return Proxy.newProxyInstance(paConnectTest.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) throws Throwable {
                try {
                    Object r = m.invoke(target, args);
                    if (m.getName().equals("connect") && r != null)
                        return keeping(r, Connection.class, calls);
                    if (m.getName().equals("prepareCall"))
                        calls.add((Statement) r);
                    return r;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    /** A service list that a second agent refuses leaves no statement open on its connection. */
    @Test
    public void aRefusedServiceListClosesItsStatement() throws Exception {
        ObjectServerStandIn refusing = ObjectServerStandIn.startOnFreePort(true);
        String refusingPort = Integer.toString(refusing.getPort());
        // Takes the driver that accepts the Sybase URL and registers the recording proxy in its
        // place, so the connections paConnect gets are wrapped.
        Driver syb = DriverManager.getDriver("jdbc:sybase:Tds:localhost:" + refusingPort);
        Vector<Statement> calls = new Vector<Statement>();
        Driver keeper = (Driver) keeping(syb, Driver.class, calls);
        DriverManager.deregisterDriver(syb);
        DriverManager.registerDriver(keeper);
        // Opens the server's H2 database directly and redefines pa_ServiceListRPC: it returns an
        // empty SimpleResultSet only when the connection URL is jdbc:columnlist:connection and
        // throws "refused" otherwise.
        try (Connection db = DriverManager.getConnection("jdbc:h2:" + ObjectServerStandIn.databaseName(refusing.getPort()), "sa", "")) {
            db.createStatement().execute("drop alias pa_ServiceListRPC");
            db.createStatement().execute("create alias pa_ServiceListRPC as $$ java.sql.ResultSet refuse(java.sql.Connection c)"
                + " throws java.sql.SQLException { if (c.getMetaData().getURL().equals(\"jdbc:columnlist:connection\"))"
                + " return new org.h2.tools.SimpleResultSet(); throw new java.sql.SQLException(\"refused\"); } $$");
            pa.getServiceList("localhost", refusingPort, "root", "");
            fail("the refused list was not reported");
        } catch (SQLException expected) {
            // Exactly one call was prepared, and it must be closed even though the list failed.
            assertEquals(1, calls.size());
            assertTrue(calls.get(0).isClosed());
        } finally {
            // Puts the real driver back even when the test fails, so later connections do not go
            // through the proxy.
            DriverManager.deregisterDriver(keeper);
            DriverManager.registerDriver(syb);
            pa.closeConnection("localhost", refusingPort, "root", "");
            refusing.stop();
        }
    }
}
