/*
 * Builds one in-memory H2 database per port and serves it over H2's TCP server. The constructor
 * creates the catalog tables first, with two OSDialect.createTable passes over CATALOG, then runs
 * each statement of SCHEMA, or PA_SCHEMA for the process agent. Where OSDialect.execute returns
 * null, the constructor runs OSDialect.rewrite(sql) on a plain statement instead. The TCP server
 * is started only after all of this, so the first client to connect already sees the full schema
 * and starting rows.
 */
package com.velvedex.stubs.objectserver;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.Server;

/**
 * Stand-in for the ObjectServer (the event server) and for a process agent, neither of which can
 * be had: serves an H2 database on a TCP port, with the ObjectServer's tables in the schemas the
 * programs name and a few starting rows (user root with an empty password, database alerts with
 * alerts.status, catalog.properties). The driver stand-in com.sybase.jdbc2.jdbc.SybDriver
 * reaches it at jdbc:sybase:Tds:host:port.
 *
 * Usage: ObjectServerStandIn [-port N] [-pa]   (default port 4100; -pa serves a process agent)
 */
public class ObjectServerStandIn {

    /** Schema of the H2 database behind the stand-in on a port. */
    public static String databaseName(int port) {
        // Unlike the real event server, which keeps persistent tables across restarts, a mem: URL
        // gives a database that lives only in this JVM; the word persistent in the DDL buys no
        // durability here.
        return "mem:objectserver" + port;
    }

    /** Internal H2 login; the programs log in with the users of security.users. */
    public static final String H2_USER = "sa";
    public static final String H2_PASSWORD = "";

    private final int port;
    private final Server server;
    private final Connection keeper;

    private ObjectServerStandIn(int port, boolean pa) throws SQLException {
        this.port = port;
        keeper = DriverManager.getConnection("jdbc:h2:" + databaseName(port)
            + ";DB_CLOSE_DELAY=0;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", H2_USER, H2_PASSWORD);
        Statement st = keeper.createStatement();
        st.execute("create schema catalog");
        for (int i = 0; i < CATALOG.length; i += 2)
            OSDialect.createTable(keeper, "catalog", CATALOG[i], "persistent", CATALOG[i + 1], true, false);
        for (int i = 0; i < CATALOG.length; i += 2)
            OSDialect.createTable(keeper, "catalog", CATALOG[i], "persistent", CATALOG[i + 1], false, true);
        st.close();
        for (String sql : pa ? PA_SCHEMA : SCHEMA)
            if (OSDialect.execute(keeper, sql) == null) {
                Statement s = keeper.createStatement();
                s.execute(OSDialect.rewrite(sql));
                s.close();
            }
        if (pa)
            ProcessAgent.install(keeper);
        else {
            // Like the server's own trigger: StateChange follows every insert and update of an event.
            st = keeper.createStatement();
            st.execute("alter table alerts.status alter column StateChange set default " + NOW);
            st.execute("alter table alerts.status alter column StateChange set on update " + NOW);
            st.close();
        }
        server = Server.createTcpServer("-tcpPort", Integer.toString(port), "-tcpDaemon").start();
    }

    /** Starts a stand-in on the port; pa selects the process agent mode. */
    public static ObjectServerStandIn start(int port, boolean pa) throws SQLException {
        return new ObjectServerStandIn(port, pa);
    }

    /** Starts a stand-in on a free port of this machine, for tests. */
    public static ObjectServerStandIn startOnFreePort(boolean pa) throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int free = probe.getLocalPort();
        probe.close();
        return start(free, pa);
    }

    public int getPort() {
        return port;
    }

    /** Stops the server and drops its database. */
    public void stop() throws SQLException {
        server.stop();
        keeper.close();
    }

    public static void main(String[] args) throws Exception {
        int port = 4100;
        boolean pa = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-port") && i + 1 < args.length)
                port = Integer.parseInt(args[++i]);
            else if (args[i].equals("-pa"))
                pa = true;
            else {
                System.err.println("usage: ObjectServerStandIn [-port N] [-pa]");
                System.exit(1);
            }
        }
        start(port, pa);
        System.out.println((pa ? "Process agent" : "ObjectServer") + " stand-in listening on port " + port
                           + " (jdbc:sybase:Tds:localhost:" + port + ", user root, empty password)");
        Thread.currentThread().join();
    }

    /** The three tables the catalog describes itself with, made before anything else. */
    private static final String[] CATALOG = {
        "databases", "DatabaseName VarChar(64) primary key, IsSystem Boolean, NumTables Integer",
        "tables", "DatabaseName VarChar(64) primary key, TableName VarChar(64) primary key, Status Integer,"
        + " NumDependants Integer, TableID Integer, TableKind Integer, StorageKind Integer, ServerID Integer",
        "columns", "DatabaseName VarChar(64) primary key, TableName VarChar(64) primary key,"
        + " ColumnName VarChar(64) primary key, DataType Integer, Length Integer, OrdinalPosition Integer,"
        + " IsPrimaryKey Boolean, IsHidden Boolean, IsNoModify Boolean, IsNoDefault Boolean, IsSystem Boolean",
    };

    private static final String NOW = "datediff(second, timestamp '1970-01-01 00:00:00', localtimestamp)";

    private static final String N = "VarChar(64) primary key, ";

    /** Login table and starting rows, shared by both modes. */
    private static final String[] LOGIN = {
        "insert into catalog.databases (DatabaseName, IsSystem) values ('catalog', true)",
        "create database security",
        "create table security.users persistent (UserID Integer primary key, UserName VarChar(64), SystemUser Boolean,"
        + " FullName VarChar(255), Passwd VarChar(64), UsePAM Boolean, Enabled Boolean)",
        "insert into security.users values (0, 'root', true, 'Root User', '', false, true)",
        "create table catalog.connections persistent (ConnectionID Integer primary key, LogName VarChar(64),"
        + " HostName VarChar(64), AppName VarChar(64), AppDescription VarChar(128))",
    };

    static final String[] SCHEMA = concat(LOGIN, new String[] {
        "create table catalog.views persistent (ViewName " + N + "DatabaseName VarChar(64) primary key)",
        "create table catalog.files persistent (FileName " + N + "FilePath VarChar(255), MaximumFiles Integer,"
        + " MaximumSize Integer64, IsEnabled Boolean)",
        "create table catalog.trigger_groups persistent (GroupName " + N + "IsEnabled Boolean)",
        "create table catalog.triggers persistent (TriggerName " + N + "GroupName VarChar(64), TriggerKind Integer,"
        + " DebugEnabled Boolean, IsEnabled Boolean, TriggerPriority Integer, CommentBlock VarChar(4096),"
        + " EvaluateBlock VarChar(4096), BindName VarChar(64), ConditionBlock VarChar(4096), DeclareBlock VarChar(4096),"
        + " CodeBlock VarChar(32768))",
        "create table catalog.database_triggers persistent (TriggerName " + N + "EventOrder Integer, EventOp Integer,"
        + " EventLevel Integer, DatabaseName VarChar(64), TableName VarChar(64))",
        "create table catalog.temporal_triggers persistent (TriggerName " + N + "Frequency Integer)",
        "create table catalog.signal_triggers persistent (TriggerName " + N + "SignalName VarChar(64))",
        "create table catalog.memstores persistent (StoreName VarChar(64) primary key)",
        "create table catalog.procedures persistent (ProcedureName " + N + "Kind Integer)",
        "create table catalog.sql_procedures persistent (ProcedureName " + N + "DeclareBlock VarChar(4096),"
        + " CodeBlock VarChar(32768))",
        "create table catalog.external_procedures persistent (ProcedureName " + N + "ExecutableName VarChar(255),"
        + " HostName VarChar(64), UserID Integer, GroupID Integer, ArgumentsSpec VarChar(1024))",
        "create table catalog.procedure_parameters persistent (ProcedureName " + N + "ParameterName " + N
        + "ParameterKind Integer, DataType Integer, OrdinalPosition Integer, Length Integer, TableName VarChar(64),"
        + " DatabaseName VarChar(64), ParameterMode Integer)",
        "create table catalog.primitive_signals persistent (SignalName " + N + "IsSystem Boolean, CommentBlock VarChar(1024))",
        "create table catalog.primitive_signal_parameters persistent (SignalName " + N + "ParameterName " + N
        + "DataType Integer, Length Integer, OrdinalPosition Integer)",
        "create table catalog.filters persistent (FilterName VarChar(64) primary key)",
        "create table catalog.restrictions persistent (RestrictionName " + N + "DatabaseName VarChar(64),"
        + " TableName VarChar(64), ConditionText VarChar(4096))",
        "create table catalog.security_permissions persistent (ApplicationID Integer primary key, ObjectType Integer"
        + " primary key, ActionID Integer primary key, Object VarChar(64), Permission VarChar(64))",
        "create table catalog.properties persistent (PropName " + N + "PropGroup VarChar(64), Description VarChar(255),"
        + " Type Integer, Value VarChar(255), IsModifyable Boolean, IsImmediate Boolean, IsAdvanced Boolean)",
        "create table catalog.channel_stats persistent (ChannelID Integer primary key)",
        "insert into catalog.properties values ('ServerMajorRel', 'Server', 'Major release of the server', 2, '7', false, false, false)",
        "insert into catalog.properties values ('ServerMinorRel', 'Server', 'Minor release of the server', 2, '2', false, false, false)",
        "insert into catalog.properties values ('Ipc.ServerCharacterSet', 'Ipc', 'Character set of the server', 7, 'utf8', false, false, true)",
        "insert into catalog.properties values ('Ipc.ServerLanguage', 'Ipc', 'Language of the server', 7, 'us_english', false, false, true)",
        "insert into catalog.properties values ('Ipc.ServerLocale', 'Ipc', 'Locale of the server', 7, 'en_US', false, false, true)",
        "insert into catalog.properties values ('Granularity', 'Server', 'Seconds between updates to clients', 2, '60', true, true, false)",
        "insert into catalog.properties values ('MessageLevel', 'Server', 'Level of messages logged', 7, 'warn', true, true, false)",
        "insert into catalog.trigger_groups values ('default_triggers', true)",
        "insert into catalog.security_permissions values (0, 0, 1, 'SYSTEM', 'ALTER SYSTEM')",
        "insert into catalog.security_permissions values (0, 0, 2, 'SYSTEM', 'CREATE DATABASE')",
        "insert into catalog.security_permissions values (0, 0, 4, 'SYSTEM', 'CREATE USER')",
        "insert into catalog.security_permissions values (0, 1, 1, 'DATABASE', 'CREATE TABLE')",
        "insert into catalog.security_permissions values (0, 1, 2, 'DATABASE', 'DROP')",
        "insert into catalog.security_permissions values (0, 2, 1, 'TABLE', 'SELECT')",
        "insert into catalog.security_permissions values (0, 2, 2, 'TABLE', 'INSERT')",
        "insert into catalog.security_permissions values (0, 2, 4, 'TABLE', 'UPDATE')",
        "insert into catalog.security_permissions values (0, 2, 8, 'TABLE', 'DELETE')",
        "create table security.groups persistent (GroupID Integer primary key, GroupName VarChar(64), SystemGroup Boolean,"
        + " Description VarChar(255))",
        "create table security.group_members persistent (UserID Integer primary key, GroupID Integer primary key, Compat Boolean)",
        "create table security.roles persistent (RoleID Integer primary key, RoleName VarChar(64), SystemRole Boolean,"
        + " Description VarChar(255))",
        "create table security.role_grants persistent (GranteeType Integer primary key, GranteeID Integer primary key,"
        + " RoleID Integer primary key)",
        "create table security.permissions persistent (ApplicationID Integer primary key, ObjectType Integer primary key,"
        + " Object VarChar(64) primary key, GranteeType Integer primary key, GranteeID Integer primary key,"
        + " Allows Unsigned64, Denies Unsigned64, GrantOptions Unsigned64)",
        "create table security.restriction_filters persistent (GranteeType Integer primary key, GranteeID Integer primary key,"
        + " RestrictionName " + N + "DatabaseName VarChar(64), TableName VarChar(64))",
        "insert into security.groups values (0, 'System', true, 'Users allowed to administer the server')",
        "insert into security.group_members values (0, 0, false)",
        "insert into security.roles values (1, 'SuperUser', true, 'All rights')",
        "insert into security.role_grants values (2, 0, 1)",
        "create database alerts",
        "create table alerts.status persistent (Identifier VarChar(255) primary key, Serial Incr, Node VarChar(64),"
        + " NodeAlias VarChar(64), Manager VarChar(64), Agent VarChar(64), AlertGroup VarChar(255), AlertKey VarChar(255),"
        + " Severity Integer, Summary VarChar(255), StateChange UTC, FirstOccurrence UTC, LastOccurrence UTC,"
        + " InternalLast UTC, Poll Integer, Type Integer, Tally Integer, Class Integer, Grade Integer,"
        + " Location VarChar(64), OwnerUID Integer, OwnerGID Integer, Acknowledged Integer, Flash Integer,"
        + " ExpireTime Integer, ServerName VarChar(64), ServerSerial Integer, SuppressEscl Integer)",
        "create table alerts.details persistent (KeyField VarChar(255) primary key, Identifier VarChar(255),"
        + " AttrVal Integer, Sequence Integer, Name VarChar(255), Detail VarChar(255))",
        "create table alerts.conversions persistent (KeyField VarChar(255) primary key, Colname VarChar(255),"
        + " Value Integer, Conversion VarChar(255))",
        "create table alerts.colors persistent (Severity Integer primary key, AckedRed Integer, AckedGreen Integer,"
        + " AckedBlue Integer, UnackedRed Integer, UnackedGreen Integer, UnackedBlue Integer)",
        "create table alerts.col_visuals persistent (Colname VarChar(255) primary key, Title VarChar(255),"
        + " DefWidth Integer, MaxWidth Integer, TitleJustify Integer, DataJustify Integer)",
        "insert into alerts.conversions values ('Severity0', 'Severity', 0, 'Clear')",
        "insert into alerts.conversions values ('Severity5', 'Severity', 5, 'Critical')",
        "insert into alerts.colors values (0, 191, 255, 191, 0, 255, 0)",
        "insert into alerts.colors values (5, 255, 191, 191, 255, 0, 0)",
        "create database tools",
        "create table tools.actions persistent (ActionID Integer primary key, Name VarChar(64), Owner Integer,"
        + " Enabled Integer, Description1 VarChar(255), Description2 VarChar(255), Description3 VarChar(255),"
        + " Description4 VarChar(255), HasInternal Integer, InternalEffect1 VarChar(255), InternalEffect2 VarChar(255),"
        + " InternalEffect3 VarChar(255), InternalEffect4 VarChar(255), InternalForEach Integer, HasExternal Integer,"
        + " ExternalEffect1 VarChar(255), ExternalEffect2 VarChar(255), ExternalEffect3 VarChar(255),"
        + " ExternalEffect4 VarChar(255), ExternalForEach Integer, RedirectOut Integer, RedirectErr Integer,"
        + " Platform VarChar(255), JournalText1 VarChar(255), JournalText2 VarChar(255), JournalText3 VarChar(255),"
        + " JournalText4 VarChar(255), JournalForEach Integer, HasForcedJournal Integer)",
        "create table tools.action_access persistent (ActionAccessID Integer primary key, ActionID Integer, GID Integer,"
        + " ClassID Integer)",
        "create table tools.menus persistent (MenuID Integer primary key, Name VarChar(64), Owner Integer, Enabled Integer)",
        "create table tools.menu_items persistent (KeyField VarChar(32) primary key, MenuID Integer, MenuItemID Integer,"
        + " Title VarChar(64), Description VarChar(255), Enabled Integer, InvokeType Integer, InvokeID Integer,"
        + " Position Integer, Accelerator VarChar(32))",
        "create table tools.menu_defs persistent (Name " + N + "DatabaseName VarChar(64), TableName VarChar(64),"
        + " ShowField VarChar(64), AssignField VarChar(64), OrderbyField VarChar(64), WhereClause VarChar(255),"
        + " Direction Integer)",
        "create table tools.prompt_defs persistent (Name " + N + "Prompt VarChar(255), Default VarChar(255),"
        + " Value VarChar(4096), Type Integer)",
        "create database iduc_system",
        "create table iduc_system.channel persistent (ChannelID Integer primary key, Name VarChar(64),"
        + " Description VarChar(255))",
        "create table iduc_system.channel_interest persistent (InterestID Integer primary key, ChannelID Integer,"
        + " ElementName VarChar(64), IsGroup Boolean, Hostname VarChar(64), AppName VarChar(64), AppDescription VarChar(255))",
        "create table iduc_system.channel_summary persistent (SummaryID Integer primary key, ChannelID Integer,"
        + " DatabaseName VarChar(64), TableName VarChar(64))",
        "create table iduc_system.channel_summary_cols persistent (SummaryID Integer primary key, ColumnName " + N
        + "ChannelID Integer, Position Integer)",
        "create table iduc_system.messages persistent (MsgID Incr primary key, Kind VarChar(16), ChannelName VarChar(64),"
        + " MsgText VarChar(4096))",
        "insert into iduc_system.channel values (1, 'Operators', 'Messages to the operators')",
        "insert into iduc_system.channel_interest values (1, 1, '', false, '', '', '')",
        "insert into iduc_system.channel_summary values (1, 1, 'alerts', 'status')",
        "insert into iduc_system.channel_summary_cols values (1, 'Serial', 1, 0)",
        "insert into iduc_system.channel_summary_cols values (1, 'Summary', 1, 1)",
        "create database master",
        "create database service",
        "create table service.status persistent (Name VarChar(255) primary key, CurrentState Integer, StateChange UTC,"
        + " LastGoodAt UTC, LastBadAt UTC, LastMarginalAt UTC, LastReportAt UTC)",
        "create database persist",
        "create table persist.signals persistent (SignalName VarChar(64) primary key)",
        "update catalog.databases set IsSystem = true where DatabaseName <> 'alerts'",
    });

    /** The process agent's model of its services, processes and hosts. */
    static final String[] PA_SCHEMA = concat(LOGIN, new String[] {
        "create database pa",
        "create table pa.services persistent (ServiceName " + N + "ServiceType Integer, ServiceStart Integer,"
        + " Retries Integer, Status Integer, Position Integer)",
        "create table pa.processes persistent (ServiceName " + N + "ProcessName " + N + "DependType Integer,"
        + " DependValue VarChar(64), HostName VarChar(64), Command VarChar(1024), UserID Integer, Managed Integer,"
        + " RestartMsg VarChar(255), AlertMsg VarChar(255), ProcessID Integer, ProcessType Integer, Retries Integer,"
        + " Status Integer, Pid Integer, Position Integer)",
        "create table pa.hosts persistent (Name " + N + "IPAddress VarChar(64) primary key)",
        "create table pa.agent persistent (DebugLevel Integer, NextPid Integer)",
        "insert into pa.agent values (0, 1000)",
    });

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
