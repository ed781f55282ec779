/*
 * Install maps each pa_ call name to a static method through create alias, so it must run on a
 * connection before any of those calls can be resolved. Each method then reads or changes the
 * services, processes, hosts and agent tables of the pa schema. Process ids come from the single
 * NextPid counter in pa.agent, which every start reads and then increments, while stopping a
 * process sets its Pid back to 0.
 */
package com.velvedex.stubs.objectserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for a process agent (a server that starts and watches processes on other machines,
 * which is not rebuilt here): answers the pa_*RPC calls from the model of services, processes
 * and hosts kept in the pa schema of the stand-in's database. Starting a service or process
 * marks it running with a new process id; no process is run.
 */
public class ProcessAgent {

    /** Service states: running, stopped, not found. Process states: running, dead. */
    static final int SERVICE_RUNNING = 5;
    static final int SERVICE_STOPPED = 6;
    static final int SERVICE_NOT_FOUND = 9;
    static final int PROCESS_RUNNING = 1;
    static final int PROCESS_DEAD = 4;

    private static final String[][] CALLS = {
        {"pa_StopPA_RPC", "stopAgent"}, {"pa_ProcessStartRPC", "startProcess"},
        {"pa_ProcessStartWithArgsRPC", "startProcess"}, {"pa_ProcessStopRPC", "stopProcess"},
        {"pa_ProcessStatusRPC", "processStatus"}, {"pa_SignalProcessRPC", "signalProcess"},
        {"pa_ServiceStartRPC", "serviceStart"}, {"pa_ServiceChangeRPC", "serviceChange"},
        {"pa_ServiceStopRPC", "serviceStop"}, {"pa_ServiceRemoveRPC", "serviceRemove"},
        {"pa_ServiceStatusRPC", "serviceStatus"}, {"pa_ServiceListRPC", "serviceList"},
        {"pa_SingleServList", "serviceList"}, {"pa_ProcessListRPC", "processList"},
        {"pa_SingleProcList", "processList"}, {"pa_HostListRPC", "hostList"}, {"pa_HostAddRPC", "hostAdd"},
        {"pa_HostRemoveRPC", "hostRemove"}, {"pa_StopProcessesRPC", "stopAll"},
        {"pa_StartProcessesRPC", "startAll"}, {"pa_ServerWriteConfigRPC", "writeConfig"},
        {"pa_ServerDebugLevelSetRPC", "setDebugLevel"}, {"pa_ServerDebugLevelGetRPC", "getDebugLevel"},
        {"pa_ServerVersionGetRPC", "version"},
    };

    /** Registers the calls as functions of the database. */
    static void install(Connection c) throws SQLException {
        Statement st = c.createStatement();
        for (String[] call : CALLS)
            st.execute("create alias " + call[0] + " for '" + ProcessAgent.class.getName() + "." + call[1] + "'");
        st.close();
    }

    private static int update(Connection c, String sql, Object... args) throws SQLException {
        return OSDialect.update(c, sql, args);
    }

    private static ResultSet query(Connection c, String sql, Object... args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            ps.setObject(i + 1, args[i]);
        return ps.executeQuery();
    }

    private static int nextPid(Connection c) throws SQLException {
        ResultSet rs = query(c, "select NextPid from pa.agent");
        rs.next();
        int pid = rs.getInt(1);
        update(c, "update pa.agent set NextPid = NextPid + 1");
        return pid;
    }

    private static void require(Connection c, String sql, Object... args) throws SQLException {
        if (!query(c, sql, args).next())
            throw new SQLException("No such object: " + args[0]);
    }

    public static int stopAgent(Connection c, int mode) throws SQLException {
        if (mode == 0)
            stopAll(c);
        return 0;
    }

    public static int startProcess(Connection c, String name, String host, String command, int dependType,
                                   int dependTime, String restart, String alert, int uid, int type, int retries,
                                   String extra) throws SQLException {
        if (!query(c, "select 1 from pa.processes where ProcessName = ? and HostName = ?", name, host).next())
            update(c, "insert into pa.processes (ServiceName, ProcessName, DependType, DependValue, HostName, Command,"
                   + " UserID, Managed, RestartMsg, AlertMsg, ProcessID, ProcessType, Retries, Status, Pid, Position)"
                   + " values ('', ?, ?, ?, ?, ?, ?, 0, ?, ?, 0, ?, ?, ?, 0, 0)", name, Integer.valueOf(dependType),
                   Integer.toString(dependTime), host, command, Integer.valueOf(uid), restart, alert,
                   Integer.valueOf(type), Integer.valueOf(retries), Integer.valueOf(PROCESS_DEAD));
        update(c, "update pa.processes set Status = ?, Pid = ? where ProcessName = ? and HostName = ?",
               Integer.valueOf(PROCESS_RUNNING), Integer.valueOf(nextPid(c)), name, host);
        return 0;
    }

    public static int stopProcess(Connection c, String name, String host) throws SQLException {
        require(c, "select 1 from pa.processes where ProcessName = ? and HostName = ?", name, host);
        update(c, "update pa.processes set Status = ?, Pid = 0 where ProcessName = ? and HostName = ?",
               Integer.valueOf(PROCESS_DEAD), name, host);
        return 0;
    }

    public static ResultSet processStatus(Connection c, String name, String host) throws SQLException {
        return query(c, "select Status, Pid from pa.processes where ProcessName = ? and HostName = ?", name, host);
    }

    public static int signalProcess(Connection c, String name, String host, int signal) throws SQLException {
        require(c, "select 1 from pa.processes where ProcessName = ? and HostName = ?", name, host);
        // Only signals 9 and 15 (kill and terminate in POSIX numbering) change anything here: they
        // mark the process dead, and every other signal is ignored. A real agent would deliver the
        // signal to a running process.
        if (signal == 9 || signal == 15)
            stopProcess(c, name, host);
        return 0;
    }

    /** pa_ServiceStartRPC: first argument 1 defines the service (and its processes), 0 starts it. */
    public static int serviceStart(Connection c, String... args) throws SQLException {
        if (Integer.parseInt(args[0]) == 1)
            return define(c, args[1], args);
        require(c, "select 1 from pa.services where ServiceName = ?", args[1]);
        update(c, "update pa.services set Status = ? where ServiceName = ?", Integer.valueOf(SERVICE_RUNNING), args[1]);
        ResultSet rs = query(c, "select ProcessName from pa.processes where ServiceName = ?", args[1]);
        while (rs.next())
            update(c, "update pa.processes set Status = ?, Pid = ? where ServiceName = ? and ProcessName = ?",
                   Integer.valueOf(PROCESS_RUNNING), Integer.valueOf(nextPid(c)), args[1], rs.getString(1));
        return 0;
    }

    /** pa_ServiceChangeRPC: old name, then the definition as for pa_ServiceStartRPC. */
    public static int serviceChange(Connection c, String... args) throws SQLException {
        require(c, "select 1 from pa.services where ServiceName = ?", args[0]);
        return define(c, args[0], args);
    }

    /** (Re)defines a service: args 1-4 name, type, start, count; then twelve a process. */
    private static int define(Connection c, String old, String[] args) throws SQLException {
        int position = 0;
        ResultSet rs = query(c, "select Position from pa.services where ServiceName = ?", old);
        if (rs.next())
            position = rs.getInt(1);
        else {
            rs = query(c, "select coalesce(max(Position), 0) + 1 from pa.services");
            rs.next();
            position = rs.getInt(1);
        }
        serviceRemove(c, old);
        int processes = (args.length - 5) / 12;
        update(c, "insert into pa.services (ServiceName, ServiceType, ServiceStart, Retries, Status, Position)"
               + " values (?, ?, ?, ?, ?, ?)", args[1], Integer.valueOf(args[2]), Integer.valueOf(args[3]),
               Integer.valueOf(processes == 0 ? args[4] : "0"), Integer.valueOf(SERVICE_STOPPED), Integer.valueOf(position));
        for (int p = 0; p < processes; p++) {
            int i = 5 + 12 * p;
            update(c, "insert into pa.processes (ServiceName, DependType, DependValue, ProcessName, HostName, Command,"
                   + " UserID, Managed, RestartMsg, AlertMsg, ProcessID, ProcessType, Retries, Status, Pid, Position)"
                   + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?)", args[1], Integer.valueOf(args[i]),
                   args[i + 1], args[i + 2], args[i + 3], args[i + 4], Integer.valueOf(args[i + 5]),
                   Integer.valueOf(args[i + 6]), args[i + 7], args[i + 8], Integer.valueOf(args[i + 9]),
                   Integer.valueOf(args[i + 10]), Integer.valueOf(args[i + 11]), Integer.valueOf(PROCESS_DEAD),
                   Integer.valueOf(p));
        }
        return 0;
    }

    public static int serviceStop(Connection c, String name) throws SQLException {
        require(c, "select 1 from pa.services where ServiceName = ?", name);
        update(c, "update pa.services set Status = ? where ServiceName = ?", Integer.valueOf(SERVICE_STOPPED), name);
        update(c, "update pa.processes set Status = ?, Pid = 0 where ServiceName = ?", Integer.valueOf(PROCESS_DEAD), name);
        return 0;
    }

    public static int serviceRemove(Connection c, String name) throws SQLException {
        update(c, "delete from pa.processes where ServiceName = ?", name);
        update(c, "delete from pa.services where ServiceName = ?", name);
        return 0;
    }

    /** (status, id); the id is the service's position. */
    public static ResultSet serviceStatus(Connection c, String name) throws SQLException {
        return query(c, "select Status, Position from pa.services where ServiceName = ?"
                     + " union all select " + SERVICE_NOT_FOUND + ", -1 from dual"
                     + " where not exists (select 1 from pa.services where ServiceName = ?)", name, name);
    }

    /**
     * One row a process, fifteen columns; the service name stands on its first row only, later
     * rows carry "NULL", and a service without processes has "NULL" as its process.
     */
    public static ResultSet serviceList(Connection c) throws SQLException {
        return query(c, "select case when p.Position is null or p.Position = 0 then s.ServiceName else 'NULL' end,"
                     + " s.ServiceType, cast(s.ServiceStart as varchar), coalesce(p.DependType, 0),"
                     + " coalesce(p.DependValue, ''), coalesce(p.ProcessName, 'NULL'), coalesce(p.HostName, ''),"
                     + " coalesce(p.Command, ''), coalesce(p.UserID, 0), coalesce(p.Managed, 0), coalesce(p.Pid, 0),"
                     + " coalesce(p.RestartMsg, ''), coalesce(p.AlertMsg, ''), coalesce(p.Retries, s.Retries),"
                     + " coalesce(p.ProcessType, 0)"
                     + " from pa.services s left join pa.processes p on p.ServiceName = s.ServiceName"
                     + " order by s.Position, p.Position");
    }

    public static ResultSet processList(Connection c) throws SQLException {
        return query(c, "select ProcessName, HostName, Command, DependType, DependValue, UserID, Status, Pid,"
                     + " ProcessType, Retries from pa.processes order by ServiceName, Position");
    }

    public static ResultSet hostList(Connection c, int type) throws SQLException {
        return query(c, "select Name, IPAddress from pa.hosts order by Name");
    }

    public static int hostAdd(Connection c, String name, String ip) throws SQLException {
        return update(c, "merge into pa.hosts (Name, IPAddress) key (Name, IPAddress) values (?, ?)", name, ip);
    }

    public static int hostRemove(Connection c, String name, String ip) throws SQLException {
        return update(c, "delete from pa.hosts where Name = ? and IPAddress = ?", name, ip);
    }

    public static int stopAll(Connection c) throws SQLException {
        update(c, "update pa.services set Status = ?", Integer.valueOf(SERVICE_STOPPED));
        return update(c, "update pa.processes set Status = ?, Pid = 0", Integer.valueOf(PROCESS_DEAD));
    }

    public static int startAll(Connection c) throws SQLException {
        ResultSet rs = query(c, "select ServiceName from pa.services");
        while (rs.next())
            serviceStart(c, "0", rs.getString(1));
        return 0;
    }

    public static int writeConfig(Connection c) {
        return 0;
    }

    public static int setDebugLevel(Connection c, int level) throws SQLException {
        return update(c, "update pa.agent set DebugLevel = ?", Integer.valueOf(level));
    }

    public static ResultSet getDebugLevel(Connection c) throws SQLException {
        return query(c, "select DebugLevel from pa.agent");
    }

    public static ResultSet version(Connection c) throws SQLException {
        return query(c, "select 7, 72 from dual");
    }
}
