/*
 * Runs Process Agent operations as stored-procedure calls over JDBC connections that come from one
 * static ObjectServerConnect. Each public operation takes server, port, user name and password and
 * gets a connection through getConnection. It then prepares a call, binds its parameters by
 * position and runs it. Operations that change state then write an audit record through
 * logAuditMessage. Listing methods read rows of pa_ServiceListRPC or pa_ProcessListRPC into
 * ProcessItem, paService or ServiceItem objects. In the service list, a row whose first column is
 * "NULL" continues the service named on an earlier row. Most public methods are synchronized on
 * the instance, while the connection holder is shared by every instance.
 */
package com.velvedex.common.pa;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;
import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class paConnect {
    /**
     * Upper bound that verifyField applies to text typed into a field. A field longer than this
     * many characters gets an error message back.
     */
    public final static int MAX_PA_STRING_LENGTH = 255;
    public static final String  NO_CONNECTION_MESSAGE   = "No Connection Available";
    /**
     * Only the MASTER value changes what the service calls send: it becomes an automatic flag of
     * 1, and every other value becomes 0. getProcessTypeFromInt turns all four values into labels.
     */
    public static final int     SERVICE_TYPE_MASTER 	= 0;
    public static final int     SERVICE_TYPE_NON_MASTER	= 1;
    public static final int     SERVICE_TYPE_AUTO		= 2;
    public static final int     SERVICE_TYPE_NON_AUTO	= 3;
    /**
     * These values decide whether the depend slot of a process carries a time as an int or the
     * name of another process as a string.
     */
    public static final int     DEPEND_TYPE_TIME		= 0;
    public static final int     DEPEND_TYPE_PROCESS         = 1;
    public static final int     DEPEND_TYPE_NONE            = 2;
    /**
     * Passed straight to pa_HostListRPC. getHostList returns null for any other value without
     * contacting the server.
     */
    public static final int     FETCH_TYPE_LOCAL		= 0;
    public static final int	FETCH_TYPE_LOCAL_AND_REMOTE	= 1;
    /**
     * Sent as the only argument of pa_StopPA_RPC. stopProcessAgent rejects any other value with
     * IllegalArgumentException before it connects.
     */
    public static final int     STOP_PA_LEAVE_PROCS		= 1;
    public static final int     STOP_PA_KILL_PROCS		= 0;

    /**
     * The levels run from 1 to 5 without gaps. setServerDebugLevel checks only the two ends of
     * that range, so a new level must fall inside it or the check must change.
     */
    public static final int     PA_DEBUG_LEVEL_DEBUG 		= 1;
    public static final int     PA_DEBUG_LEVEL_INFORMATION 	= 2;
    public static final int     PA_DEBUG_LEVEL_WARNING 		= 3;
    public static final int     PA_DEBUG_LEVEL_ERROR		= 4;
    public static final int     PA_DEBUG_LEVEL_FATAL 		= 5;

    /**
     * Placeholder that appears in list rows in place of a real service or process name. Some
     * methods below compare against the literal "NULL" instead of this constant.
     */
    public static final String NULL_PROCESS_NAME		= "NULL";

    /**
     * Static, so every paConnect instance shares this one holder of connections. Synchronized
     * instance methods lock only their own instance, so calls made through different instances are
     * not serialized against each other.
     */
    private static ObjectServerConnect _objServConnection = new ObjectServerConnect();

    /**
     * Same as the five-argument form with secure set to false.
     */
    public boolean openConnection(String serverName, String port, String username, String password)
	throws Exception {
        return openConnection(serverName, port, username, password, false);
    }
    public boolean openConnection(String serverName, String port, String username, String password, boolean secure)
	throws Exception {

        // A null or empty user name returns false without contacting the server.
        if ((username == null) || (username.length() == 0))    {
            return false;
        }

        // Returns true exactly when getPAConnection hands back a connection. Exceptions it throws
        // reach the caller.
        Connection c = _objServConnection.getPAConnection(serverName, port, secure, username, password, true);
        if(c != null)
            return true;
        else return false;
    }

    /**
     * Every operation in this class gets its connection through this overload, so all calls go out
     * with secure set to false.
     */
    private Connection getConnection(String serverName, String port, String username, String password)
	throws Exception {
        return getConnection(serverName, port, username, password, false);
    }
    private Connection getConnection(String serverName, String port, String username, String password, boolean secure)
	throws Exception
	    {
        // Returns whatever getPAConnection returns. The callers chain prepareCall directly onto
        // the result.
        return _objServConnection.getPAConnection(serverName, port, secure, username, password, true);
    }

    public boolean closeConnection(String serverName, String port, String username, String password)
            throws Exception
    {
        // Any failure comes back as an exception; otherwise the method returns true.
        _objServConnection.closeConnection(serverName, port, username, password);
        return true;
    }

    public boolean closeAllConnections()
    {
	// Returns the result of closeAllConnections on the shared holder.
	return _objServConnection.closeAllConnections();
    }

    /**
      *		This function is used to stop the Process Agent.
      *		The parameter %stopMode% will determine whether the process
      *		should stop the Process Agent and leave all the dependant
      *		processes running, using paConnect.STOP_PA_LEAVE_PROCS.
      *		If the value is paConnect.STOP_PA_KILL_PROCS then the Process
      *		Agent will stop running, and all the processes that it is
      *		managing will also be killed.
    */
    public synchronized boolean stopProcessAgent(String servername, String port, String username,
						 String password, int stopMode) throws Exception {
	boolean rc = true;
	// The mode is checked before any connection is made. For example, a mode of 2 throws before
	// anything is sent.
	if ((stopMode != STOP_PA_KILL_PROCS && stopMode != STOP_PA_LEAVE_PROCS))
	    throw new IllegalArgumentException();

	// pa_StopPA_RPC takes the mode as its one parameter. The method returns true whenever the call
	// completes without an exception.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_StopPA_RPC ?}");
	cs.setInt(1, stopMode);
	int affected = cs.executeUpdate();
	cs.close();
	// The audit record is written only after the call and the close have finished, so a failed
	// call leaves no record.
	logAuditMessage(username, servername, port, "Stopped the ProcessAgent");
	return rc;
    }

    /**
      *		This function is used to start a process.
    */
    public synchronized boolean startProcess( String servername, String port, String username, String password,
					      String pname, String hname,
					      String command, int dependtype, int dependtime, String restartmessage,
					      String alertmessage, int userid, int proctype, int noretries) throws Exception	{
	boolean rc = true;
	// The call has eleven slots. Slots 1 to 10 take name, host, command, depend type, depend time,
	// restart message, alert message, user id, process type and retries, in that order.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ProcessStartRPC ?,?,?,?,?,?,?,?,?,?,?}");

	cs.setString(1, pname);
	cs.setString(2, hname);
	cs.setString(3, command);
	cs.setInt(4, dependtype);
	cs.setInt(5, dependtime);
	cs.setString(6, restartmessage);
	cs.setString(7, alertmessage);
	cs.setInt(8, userid);
	cs.setInt(9, proctype);
	cs.setInt(10, noretries);
	// The eleventh slot is always bound to 0 in this method.
	cs.setInt(11, 0);

	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Started process "+pname);
	return rc;
    }

    /**
      *		This function is used to stop a process.
    */
    public synchronized boolean stopProcess(String servername, String port, String username, String password,
					    String pname, String hname) throws Exception {
	// The process is identified by its name together with its host.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ProcessStopRPC ?,?}");

	cs.setString(1, pname);
	cs.setString(2, hname);
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Stopped process "+pname);
	return true;
    }

    /**
      *		This function is used to add a new service.
    */

    public synchronized boolean addServiceWithProcesses(String servername, String port, String username,String password,
							String sname, int serviceType, int serviceStart, Vector procs)	throws Exception {
	Connection c = getConnection(servername, port, username, password);

	// The call text has five header slots plus twelve slots for each process. With two processes
	// that makes 5 + 24 = 29 placeholders, and indx must end at exactly that count.
	String t = "{call pa_ServiceStartRPC ?,?,?,?,?";
	for(int j=0;j<procs.size();j++)
	    {
		t+=",?,?,?,?,?,?,?,?,?,?,?,?";
	    }
	t+="}";
	CallableStatement cs  = c.prepareCall(t);

	int indx = 0;
	int isAutomatic=0;
	int serviceStartIn=0;

	// A master service goes out as an automatic flag of 1; every other type goes out as 0.
	if (serviceType == SERVICE_TYPE_MASTER)
	    isAutomatic = 1;
	else
	    isAutomatic = 0;

	// A serviceStart of 0 is sent as 3 and any other value as 2. getServiceAndProcessItems turns a
	// 2 in column 3 back into 1.
	if (serviceStart == 0)
	    serviceStartIn = 3;
	else
	    serviceStartIn = 2;
	// The first header slot is 1 here, while startService sends 0 in the same slot of the same
	// procedure.
	cs.setInt(++indx, 1);
	cs.setString(++indx, sname);
	cs.setInt(++indx, isAutomatic);
	cs.setInt(++indx, serviceStartIn);
	// The fifth header slot tells the procedure how many twelve-slot process groups follow.
	cs.setInt(++indx, procs.size());
	// Each process fills exactly twelve slots in this order: depend type, depend value, name, host,
	// command, user id, managed flag, restart message, alert message, process id, process type,
	// retries. The depend value is the depended-on process name for DEPEND_TYPE_PROCESS and the
	// depend time otherwise.
	for(int j=0;j<procs.size();j++)
	    {
		// Every element of procs must be a ProcessItem, or this cast throws ClassCastException.
		ProcessItem item = (ProcessItem)procs.get(j);

		cs.setInt(++indx, item.getDependType());
		if (item.getDependType() == DEPEND_TYPE_PROCESS)
		    cs.setString(++indx, item.getDependProcess());
		else
		    cs.setInt(++indx, item.getDependTime());
		cs.setString(++indx, item.getProcessName());
		cs.setString(++indx, item.getHostName());
		cs.setString(++indx, item.getCommand());
		cs.setInt(++indx, item.getUserID());
		// The managed boolean is sent as 1 or 0.
		if (item.isManaged())
		    cs.setInt(++indx, 1);
		else
		    cs.setInt(++indx, 0);
		cs.setString(++indx, item.getRestartMessage());
		cs.setString(++indx, item.getAlertMessage());
		// The process id from the item is sent as it is, whereas updateService always sends 0 in
		// this slot.
		cs.setInt(++indx, item.getProcessID());
		cs.setInt(++indx, item.getProcessType());
		cs.setInt(++indx, item.getRetries());
	    }
	int rc = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Added service "+sname);
	return true;
    }
    public synchronized boolean addService(String servername, String port, String username, String password,
					   String sname, int serviceType, int serviceStart, int noretries)
	throws Exception
	    {
		// Uses the same procedure as addServiceWithProcesses but with the header only. The fifth
		// slot carries noretries where that method sends the process count.
		CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServiceStartRPC ?,?,?,?,?}");
		int indx = 0;
		int isAutomatic=0;
		int serviceStartIn=0;
		if (serviceType == SERVICE_TYPE_MASTER)
		    isAutomatic = 1;
		else
		    isAutomatic = 0;
		if (serviceStart == 0)
		    serviceStartIn = 3;
		else
		    serviceStartIn = 2;
		cs.setInt(++indx, 1);
		cs.setString(++indx, sname);
		cs.setInt(++indx, isAutomatic);
		cs.setInt(++indx, serviceStartIn);
		cs.setInt(++indx, noretries);
		int rc = cs.executeUpdate();
		cs.close();
		logAuditMessage(username, servername, port, "Added service "+sname);
		return true;
	    }
    /**
     *	This function is used to start a service.
     */
    public synchronized boolean startService(String servername, String port, String username, String password,
					     String servicename) throws Exception {
        // Reuses pa_ServiceStartRPC with 0 in the first slot and zeros in the three int slots, so
        // only the service name is passed through.
        CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServiceStartRPC ?,?,?,?,?}");
        int indx = 0;
        cs.setInt(++indx, 0);
        cs.setString(++indx,  servicename);
        cs.setInt(++indx, 0);
        cs.setInt(++indx, 0);
        cs.setInt(++indx, 0);
        int rc = cs.executeUpdate();
        cs.close();
	logAuditMessage(username, servername, port, "Started service "+servicename);
	return true;
    }

    /**
     *	This function is used to stop a service.
     */
    public synchronized boolean stopService(String servername, String port, String username, String password,
					    String servicename) throws Exception {
        // The service is identified by name alone.
        CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServiceStopRPC ?}");
        cs.setString(1, servicename);
        int rc = cs.executeUpdate();
        cs.close();
	logAuditMessage(username, servername, port, "Stopped service "+servicename);
	return true;
    }
    /**
      *		This function is used to remove a service
      *		from the list of managed services.
    */

    public synchronized boolean removeService(String servername, String port, String username, String password,
					      String name) throws Exception {
	// Removes the named service by a single call to pa_ServiceRemoveRPC.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServiceRemoveRPC ?}");

	cs.setString(1, name);
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Removed service "+name);
	return true;
    }

    /**
      *		This function is used to return the status of the given
      *		process.
    */
    public synchronized paProcessStatus getProcessStatus(String servername, String port, String username,
							 String password, String name, String host) throws Exception {
	// The process is looked up by name and host, and the result set it returns is handed to
	// paProcessStatus.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ProcessStatusRPC ?,?}");
	cs.setString(1, name);
	cs.setString(2, host);
	ResultSet rs = cs.executeQuery();

	paProcessStatus ps = new paProcessStatus();
	// setValues must finish reading the rows it needs here, because the result set is closed
	// straight after.
	ps.setValues(rs);

	DBInteractor.closeResultSet(rs);

	return ps;
    }

    /**
      *		This function is used to return the status of the given
      *		service.
    */
    public synchronized paServiceStatus getServiceStatus(String servername, String port, String username,
							 String password,
							 String name) throws Exception {
	// Works the same way as getProcessStatus, keyed by service name only. getServiceList and
	// getServiceAndProcessItems call it once for each service they find.
	CallableStatement cs   = getConnection(servername, port, username, password).prepareCall("{call pa_ServiceStatusRPC ?}");
	cs.setString(1, name);
	ResultSet rs = cs.executeQuery();

	paServiceStatus ss = new paServiceStatus();
	ss.setValues(rs);

	DBInteractor.closeResultSet(rs);

	return ss;
    }

    /**
      *		This function is used to return the local service list.
    */
    public synchronized ResultSet getLocalServiceList(String servername, String port, String username, String password)
	throws Exception
	    {
		// Returns the open result set. The caller has to close it, and the statement stays open
		// until then.
		CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_SingleServList}");
		return cs.executeQuery();
	    }

    /**
      *		This function is used to return the local process list.
    */
    public synchronized ResultSet getLocalProcessList(String servername, String port, String username, String password)
	throws Exception {
	// Returns an open result set, which the caller has to close, as with getLocalServiceList.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_SingleProcList}");
	return cs.executeQuery();
    }

    /**
      *		This function gets both the list of services
      *		and the list of processes.
    */
    public synchronized Vector getServiceAndProcessList(String servername, String port, String username,
							String password)
	throws Exception {

	// Returns a Vector of two Vectors. Index 0 holds column 6 of every row, including any "NULL"
	// values. Index 1 holds column 1 of each row that is not "NULL".
	Vector namelist = new Vector();
	Vector servicelist = new Vector();
	ResultSet rs = null;
	try	{
	    rs = getServiceListResultSet(servername, port, username, password);
	    while(rs.next()) {
		String servicename = rs.getString(1);
		if (!servicename.equals("NULL"))
		    {
			servicelist.add(servicename);
		    }
		String name = rs.getString(6);
		namelist.add(name);
	    }
	} catch(Exception e)
	    {
	        // The exception is rethrown unchanged, and the finally block still closes the result
	        // set.
	        throw e;
	    } finally{
		DBInteractor.closeResultSet(rs);
	    }
	Vector bothlists = new Vector();
	bothlists.add(namelist);
	bothlists.add(servicelist);
	return bothlists;
    }

    /**
      *	This function is used to get all the processes in a
      *	service.
    */
    public synchronized Vector getProcessesFromService(String servername, String port, String username,
						       String password, String servicename) throws Exception {
	// okrow records whether the current run of rows belongs to the requested service.
	ResultSet rs = null;
	int okrow = 0;
	Vector processlist = new Vector();
	try {
	    // Rows are grouped as a header row naming the service, followed by rows whose service
	    // column is "NULL". For example, rows A, NULL, B with servicename "a" give okrow values 1,
	    // 1, 0, so the first two rows are taken.
	    rs = getServiceListResultSet(servername, port, username, password);
	    while (rs.next())
		{
		    String service = rs.getString(1);
		    // rows with a "NULL" service name belong to the previous service
		    if (service.compareToIgnoreCase(servicename) == 0)
			okrow = 1;
		    else if (!service.equals(NULL_PROCESS_NAME))
			okrow = 0;
		    if (okrow == 1)
			{
			    String thisprocessname = rs.getString(6);
			    rs.getMetaData();
			    // A matching row whose process column is "NULL" belongs to a service with no
			    // process on that row, so it adds no item.
			    if (!thisprocessname.equals(NULL_PROCESS_NAME))
				{
				    ProcessItem item = new ProcessItem();
				    item.setDependType(rs.getInt(4));
				    // Column 5 is read as an int for a time dependency and as a string for a
				    // process dependency. Any other type gets a time of 0.
				    switch (item.getDependType()) {
				    case DEPEND_TYPE_TIME :
					{
					    item.setDependTime(rs.getInt(5));
					    break;
					}
				    case DEPEND_TYPE_PROCESS :
					{
					    item.setDependProcess(rs.getString(5));
					    break;
					}
				    default :
					{
					    item.setDependTime(0);
					    break;
					}
				    }
				    // Columns 6 to 15 fill the rest of the item. Column 14 is retries and column
				    // 15 is process type.
				    item.setProcessName(rs.getString(6));
				    item.setHostName(rs.getString(7));
				    item.setCommand(rs.getString(8));
				    item.setUserID(rs.getInt(9));
				    item.setManaged((rs.getBoolean(10)));
				    item.setProcessID(rs.getInt(11));
				    item.setRestartMessage(rs.getString(12));
				    item.setAlertMessage(rs.getString(13));
				    item.setRetries(rs.getInt(14));
				    item.setProcessType(rs.getInt(15));
				    processlist.add(item);
				}
			}
		}
	} catch(Exception e) {
	    throw e;
	} finally{
	    DBInteractor.closeResultSet(rs);
	}
	return processlist;
    }

    /**
      *	This function stops all the processes in the local Process Agent.
    */
    public synchronized int stopAllProcesses(String servername, String port, String username, String password)
	throws Exception {
	// Returns the update count from pa_StopProcessesRPC instead of a boolean.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_StopProcessesRPC}");
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Stopped all services");
	return affected;
    }

    /**
      *	This function starts all the processes in the local Process Agent.
    */
    public synchronized int startAllProcesses(String servername, String port, String username, String password)
	throws Exception {
	// Returns the update count from pa_StartProcessesRPC.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_StartProcessesRPC}");
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Started all services");
	return affected;
    }

    /**
      *		This function writes the local configuration of the
      *		process agent to file.
    */
    public synchronized int writeConfig(String servername, String port, String username, String password)
	throws Exception {
	// Asks the server to write its configuration, and returns the update count of the call.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServerWriteConfigRPC}");
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Written configuration to file");
	return affected;
    }

    /**
      *		This function returns the list of hosts of the
      *		Process Agent, as pairs of values per host.
    */
    public synchronized Vector getHostList(String servername, String port, String username, String password,
					   int type) throws Exception {
	// An unknown fetch type returns null rather than throwing, so callers must check for null.
	if ((type != FETCH_TYPE_LOCAL) && (type != FETCH_TYPE_LOCAL_AND_REMOTE))
	    return null;
	ResultSet rs = null;
	Vector vc = new Vector();
	try {
	    CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_HostListRPC ?}");
	    cs.setInt(1, type);
	    rs = cs.executeQuery();
	    // Values are read through a MuseResultSet wrapped around rs. rs itself is what the finally
	    // block closes.
	    MuseResultSet mrs = new MuseResultSet(rs);
	    while(mrs.next())
		{
		    // The result is one flat Vector holding two columns per row, so host i sits at indexes
		    // 2i and 2i+1. For example, two hosts give four elements.
		    vc.add( mrs.getString( 1) );
		    vc.add( mrs.getString( 2) );
		}
	} catch(Exception e) {
	    throw e;
	} finally{
	    DBInteractor.closeResultSet(rs);
	}
	return vc;
    }

    /**
      *		This function adds a new host to the Process Agent.
    */
    public synchronized int addHost(String servername, String port, String username, String password,
				    String name, String ipaddr)	throws Exception {
	// Binds the host name and address in that order, and returns the update count.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_HostAddRPC ?,?}");
	cs.setString(1, name);
	cs.setString(2, ipaddr);
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Added new host "+name);
	return affected;
    }

    /**
      *		This function removes a host from the Process Agent.
    */
    public synchronized int removeHost(String servername, String port, String username, String password,
				       String name, String ipaddr) throws Exception {
	// Takes the same two arguments as addHost and also returns the update count.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_HostRemoveRPC ?,?}");
	cs.setString(1, name);
	cs.setString(2, ipaddr);
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Removed host "+name);
	return affected;
    }

    public synchronized int startProcessWithArgs(String servername, String port, String username, String password,
						 String name, String hostname, String command, int depend,
						 int dependtype, String restartmessage, String alertmessage, int userid,
						 int proctype, int retrycount,
						 String comments) throws Exception	{
	// Slot 4 takes depend and slot 5 takes dependtype, the reverse of the type-then-value order
	// used in startProcess. Slot 11 carries the comments string.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ProcessStartWithArgsRPC ?,?,?,?,?,?,?,?,?,?,?}");
	cs.setString(1, name);
	cs.setString(2, hostname);
	cs.setString(3, command);
	cs.setInt(4, depend);
	cs.setInt(5, dependtype);
	cs.setString(6, restartmessage);
	cs.setString(7, alertmessage);
	cs.setInt(8, userid);
	cs.setInt(9, proctype);
	cs.setInt(10, retrycount);
	cs.setString(11, comments);

	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Started process with arguments "+name);
	return affected;
    }

    /**	This function sets the server's debug level.
      *Must be one of paConnect.PA_DEBUG_LEVEL_DEBUG,
      *paConnect.PA_DEBUG_LEVEL_INFORMATION, paConnect.PA_DEBUG_LEVEL_WARNING,
      *paConnect.PA_DEBUG_LEVEL_ERROR, or paConnect.PA_DEBUG_LEVEL_FATAL;
      *otherwise -1 is returned.
      */
    public synchronized int setServerDebugLevel(String servername, String port, String username, String password,
						int level) throws Exception {
	// For example, a level of 0 or 6 returns -1 without connecting and writes no audit record.
	if ((level < PA_DEBUG_LEVEL_DEBUG) || (level > PA_DEBUG_LEVEL_FATAL))
	    return -1;
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServerDebugLevelSetRPC ?}");
	cs.setInt(1, level);
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Set server debug level to "+level);
	return affected;
    }

    /**	This function returns the value of the server's
      *debug level.
      */
    public synchronized int getServerDebugLevel(String servername, String port, String username, String password) throws Exception {
	// The level is read from column 1 of the first row returned by pa_ServerDebugLevelGetRPC.
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServerDebugLevelGetRPC}");
	ResultSet rs = cs.executeQuery();
	rs.next();
	int level = rs.getInt(1);
	DBInteractor.closeResultSet(rs);
	return level;
    }

    /**
      *		This function is used to return the service list as a result set.
    */
    private synchronized ResultSet getServiceListResultSet(String servername, String port, String username, String password) throws Exception {
	Connection c = getConnection(servername, port, username, password);
	// With no connection the method throws an Exception that carries NO_CONNECTION_MESSAGE.
	if (c!=null) {
	    CallableStatement cs = c.prepareCall("{call pa_ServiceListRPC}");
	    try {
		// The list query gets a one-second timeout; a slow server surfaces as an SQLException,
		// which is logged and rethrown once the statement is closed. The result set is returned open
		// and each caller closes it, with its statement, in its finally block.
		cs.setQueryTimeout( 1 );
		return cs.executeQuery();
	    } catch ( SQLException sql_ex) {
	        // The failure is written to the system log before the statement is closed and the
	        // exception is rethrown.
	        ConfigurationContext.getLogger().logSystem( "paConnect.getServiceListResultSet", sql_ex);
	        cs.close();
	        throw sql_ex;
	    }
	} else throw new Exception(NO_CONNECTION_MESSAGE);
    }

    /**
      *		This function is used to return the service list as a vector of services.
    */
    public Vector getServiceList(String servername, String port, String username, String password)
	throws Exception
{
    // The result set is fetched outside the try, so a failure here leaves nothing for the finally
    // block to close.
    ResultSet rs = getServiceListResultSet(servername, port, username, password);
    Vector array = new Vector();
    try {
	while(rs.next()) {
	    String name = rs.getString(1);
	    // Continuation rows are skipped, so each paService holds only the process columns from the
	    // header row of its service.
	    if (!name.equals(NULL_PROCESS_NAME)) {
                paService ps = new paService();
                ps.setServiceName(name);
		ps.setServiceType(rs.getInt(2));
		ps.setServiceStart(rs.getString(3));
                ps.setPaDepend(rs.getInt(4));
                ps.setPaValue(rs.getString(5));
		ps.setProcessName(rs.getString(6));
		ps.setHostName(rs.getString(7));
		ps.setCommandLine(rs.getString(8));
                ps.setUserID(rs.getInt(9));
                ps.setManaged(rs.getInt(10));
		ps.setProcessID(rs.getInt(11));
		ps.setRestartMessage(rs.getString(12));
		ps.setAlertMessage(rs.getString(13));
		// Column 15 is process type and column 14 is retry count, as in the other readers of this
		// list.
		ps.setProcessType(rs.getInt(15));
		ps.setRetryCount(rs.getInt(14));

                // One extra round trip per service fills in the id and the status. It runs while
                // the list result set is still open.
                paServiceStatus paserviceStatus = getServiceStatus(servername, port, username, password, ps.getServiceName());
                ps.setID(paserviceStatus.getServiceID());
                ps.setStatus(paserviceStatus.getServiceStatus());

		array.add(ps);
	    }
	} // while
    } catch(Exception e) {
	throw e;
    } finally{
	DBInteractor.closeResultSet(rs);
    }
    return array;
}

    public HashMap getServiceListHashMap(String servername, String port, String username, String password)
	throws Exception
{
    // Continuation rows are not filtered out here. Their items are stored under the key "NULL",
    // and each later one replaces the one before.
    ResultSet rs = getServiceListResultSet(servername, port, username, password);
    HashMap array = new HashMap();
    try {
	while(rs.next()) {
            String name = rs.getString(1);
            paService ps = new paService();
            ps.setServiceName(name);
            ps.setServiceType(rs.getInt(2));
            ps.setServiceStart(rs.getString(3));
            ps.setPaDepend(rs.getInt(4));
            ps.setPaValue(rs.getString(5));
            ps.setProcessName(rs.getString(6));
            ps.setHostName(rs.getString(7));
            ps.setCommandLine(rs.getString(8));
            ps.setUserID(rs.getInt(9));
            ps.setManaged(rs.getInt(10));
            ps.setProcessID(rs.getInt(11));
            ps.setRestartMessage(rs.getString(12));
            ps.setAlertMessage(rs.getString(13));
            ps.setProcessType(rs.getInt(15));
            ps.setRetryCount(rs.getInt(14));
	    // HashMap keys are unique, so a later row with the same service name replaces the earlier
	    // entry.
	    array.put(ps.getServiceName(), ps);

	} // while
    } catch(Exception e) {
        throw e;
    } finally{
        DBInteractor.closeResultSet(rs);
    }
    return array;
}

    /**
      *		This function is used to return the process list as a result set.
    */
    private synchronized ResultSet getProcessListResultSet(String servername, String port, String username, String password) throws Exception {
	ResultSet rs;
	// Process list rows use their own column layout: name, host, command, user id, managed,
	// process id, restart message, alert message, process type and retries in columns 1 to 10.
	CallableStatement cs = getConnection(servername, port, username, password).prepareCall("{call pa_ProcessListRPC}");
	rs = cs.executeQuery();
	return rs;
    }

    /**
      *		This function is used to return the version number for the
      *		process agent server.
    */
    public synchronized Vector getVersionNumbers(String servername, String port, String username, String password) throws Exception {
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_ServerVersionGetRPC}");
	ResultSet rs = cs.executeQuery();
	rs.next();
	Vector versionin = new Vector();
	versionin.add(new Integer(rs.getInt(1)));
	versionin.add(new Integer(rs.getInt(2)));
	DBInteractor.closeResultSet(rs);
	return versionin;
    }

    /**
      *		This function is used to send a signal to a process.
    */
    public synchronized boolean sendSignalToProcess(String servername, String port, String username, String password,
						    String processname, String hostname, int signalno)
	throws Exception {
	CallableStatement cs  = getConnection(servername, port, username, password).prepareCall("{call pa_SignalProcessRPC ?,?,?}");

	cs.setString(1, processname);
	cs.setString(2, hostname);
	cs.setInt(3, signalno);

	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Sent a signal to process "+processname);
	return true;

    }

    /**
      *		This function is used to change the details of a service. The value
      *		of servicename identifies the service to change.
    */

    public synchronized int updateService(String servername, String port, String username, String password,
					  String servicename, String sname, int serviceType,
					  int serviceStart, Vector procs) throws Exception {
	Connection c = getConnection(servername, port, username, password);

	String t = "{call pa_ServiceChangeRPC ?,?,?,?,?";
	for(int j=0;j<procs.size();j++)
	    {
		t=t.concat(",?,?,?,?,?,?,?,?,?,?,?,?");
	    }
	t=t.concat("}");
	CallableStatement cs  = c.prepareCall(t);

	cs.setString(1, servicename);
	cs.setString(2, sname);

	int isAutomatic = 0;
	if (serviceType == SERVICE_TYPE_MASTER)
	    isAutomatic = 1;
	else
	    isAutomatic = 0;
	cs.setInt(3, isAutomatic);
	int serviceStartIn = 0;
	if (serviceStart == 0)
	    serviceStartIn = 3;
	else
	    serviceStartIn = 2;

	cs.setInt(4, serviceStartIn);
	cs.setInt(5, procs.size());

	ProcessItem item=null;

	int indx=5;
	for(int j=0;j<procs.size();j++)
	    {
		item = (ProcessItem)procs.get(j);
		cs.setInt(++indx, item.getDependType());
		switch (item.getDependType()) {
		case DEPEND_TYPE_TIME : {
		    cs.setInt(++indx, item.getDependTime());
		    break;
		}
		case DEPEND_TYPE_PROCESS : {
		    cs.setString(++indx, item.getDependProcess());
		    break;
		}
		case DEPEND_TYPE_NONE : {
		    cs.setInt(++indx, 0);
		    break;
		}
		}
		cs.setString(++indx, item.getProcessName());
		cs.setString(++indx, item.getHostName());
		cs.setString(++indx, item.getCommand());
		cs.setInt(++indx, item.getUserID());
		if (item.isManaged())
		    cs.setInt(++indx, 1);
		else
		    cs.setInt(++indx, 0);
		cs.setString(++indx, item.getRestartMessage());
		cs.setString(++indx, item.getAlertMessage());
		cs.setInt(++indx, 0);
		cs.setInt(++indx, item.getProcessType());
		cs.setInt(++indx, item.getRetries());
	    }
	int affected = cs.executeUpdate();
	cs.close();
	logAuditMessage(username, servername, port, "Updated service "+sname);
	return affected;
    }

    public Vector getProcessList(String servername, String port, String username,String password)
	throws Exception {
	// The list keeps one ProcessItem per row, in the order the server returned the rows.
	ResultSet rs = getProcessListResultSet(servername, port, username, password);

	Vector array = new Vector();
	try {
	    while(rs.next()) {
		ProcessItem	proc = new ProcessItem();
		String pname = rs.getString(1);
		proc.setProcessName(pname);
		proc.setHostName(rs.getString(2));
		proc.setCommand(rs.getString(3));
		proc.setUserID(rs.getInt(4));
		proc.setManaged((rs.getBoolean(5)));
		proc.setProcessID(rs.getInt(6));
		proc.setRestartMessage(rs.getString(7));
		proc.setAlertMessage(rs.getString(8));
		proc.setProcessType(rs.getInt(9));
		proc.setRetries(rs.getInt(10));

		array.add(proc);
	    } // while
	} catch(Exception e) {
	    throw e;
	} finally{
	    DBInteractor.closeResultSet(rs);
	}
	return array;
    }
    public HashMap getProcessListHashMap(String servername, String port, String username,String password)
	throws Exception
	    {
		// Reads the same columns as getProcessList but keys each item by process name, so a later
		// row with the same name replaces the earlier one.
		ResultSet rs = getProcessListResultSet(servername, port, username, password);

		HashMap array = new HashMap();
		try {
		    while(rs.next()) {
			ProcessItem proc = new ProcessItem();
			proc.setProcessName(rs.getString(1));
			proc.setHostName(rs.getString(2));
			proc.setCommand(rs.getString(3));
			proc.setUserID(rs.getInt(4));
			proc.setManaged((rs.getBoolean(5)));
			proc.setProcessID(rs.getInt(6));
			proc.setRestartMessage(rs.getString(7));
			proc.setAlertMessage((rs.getString(8)));
			proc.setProcessType(rs.getInt(9));
			proc.setRetries(rs.getInt(10));

			array.put(proc.getProcessName(), proc);
		    } // while
		} catch(Exception e) {
		    throw e;
		} finally{
		    DBInteractor.closeResultSet(rs);
		}
		return array;
	    }
    public String getProcessTypeFromInt(int x)
{
    // For example, 2 gives "Auto" and 7 gives "Unknown".
    switch (x) {
		case SERVICE_TYPE_MASTER		: return "Master";
		case SERVICE_TYPE_NON_MASTER	: return "Non Master";
		case SERVICE_TYPE_AUTO		 	: return "Auto";
		case SERVICE_TYPE_NON_AUTO 		: return "Non Auto";
		default 						: return "Unknown";
    }
}

    /**
      *		This function is used to retrieve a string out of a text field,
      *		and to verify that the string length is less than or equal to
      *		paConnect.MAX_PA_STRING_LENGTH.
       If there is an empty string then
      *		nullAllowed specifies whether the length can be 0 characters long.
    */
    public static String verifyField(JComponent src, String fieldName, boolean nullAllowed)
{
    // Returns an error message for the caller to show, or null when the field is acceptable.
    String tfv = null;
    // Only the text of a JTextField is read; any other component leaves tfv null.
    if (src instanceof JTextField) {
	tfv = ( (JTextField) src).getText();
    }

    // For example, 256 characters give the maximum-length message, and an empty field with
    // nullAllowed false gives the "cannot be left empty" message. In both cases the focus moves to
    // the field.
    if (tfv.length() > MAX_PA_STRING_LENGTH)
	{
	    src.requestFocus();
	    return "The maximum length of the "+fieldName+" field is "+MAX_PA_STRING_LENGTH+" characters";
	}
    else if ((tfv.length() == 0) && (nullAllowed == false))

	{
	    src.requestFocus();
	    return fieldName+" cannot be left empty";
	}
    return null;
}

    public boolean getServiceAndProcessItems(String servername, String port, String username,
					     String password, Vector vc)
{
    // vc is cleared first and filled only at the end, so on failure the caller gets false and an
    // empty vc.
    vc.clear();

    // names maps service name to ServiceItem, and processes maps process name to ProcessItem.
    // Processes that share a name in different services end up as one entry, with the last row
    // winning.
    HashMap names = new HashMap();
    HashMap processes = new HashMap();

    ProcessItem processItem = null;
    ServiceItem serviceItem = null;
    ResultSet rs = null;
    try	{
	rs = getServiceListResultSet(servername, port, username, password);
	if (rs != null)	{
	    while(rs.next()) {
		String record = rs.getString(1);
		if (!record.equals("NULL"))	{
		    serviceItem = new ServiceItem();
		    serviceItem.setServiceName(rs.getString(1));
		    // Column 2 holds the automatic flag that addServiceWithProcesses sends. A 0 becomes
		    // SERVICE_TYPE_NON_MASTER and anything else becomes SERVICE_TYPE_MASTER.
		    if (rs.getInt(2) == 0)
			serviceItem.setServiceType(1);
		    else
			serviceItem.setServiceType(0);
		    // Column 3 holds the start code sent on add: a 2 maps back to a start value of 1, and
		    // any other code maps to 0.
		    if (rs.getInt(3) == 2)
			serviceItem.setServiceStart(1);
		    else
			serviceItem.setServiceStart(0);
		    names.put(serviceItem.getServiceName(), serviceItem);
		    // A header row whose process column is "NULL" registers the service with no process
		    // from that row.
		    if (!rs.getString(6).equals("NULL")) {
			processItem = new ProcessItem();
			processItem.setDependType(rs.getInt(4));
			switch (processItem.getDependType()) {
			case DEPEND_TYPE_TIME
				    : {
				processItem.setDependTime(rs.
							  getInt(5));
				break;
			    }
			case DEPEND_TYPE_PROCESS
				    : {
				processItem.setDependProcess(rs.
							     getString(5));
				break;
			    }
			default
				    : {
				processItem.setDependTime(0);
				break;
			    }
			}
			processItem.setParentService(serviceItem.getServiceName());
			processItem.setProcessName(rs.getString(6));
			processItem.setHostName(rs.getString(7));
			processItem.setCommand(rs.getString(8));
			processItem.setUserID(rs.getInt(9));
			processItem.setManaged( (rs.getBoolean(10)));
			processItem.setProcessID(rs.getInt(11));
			processItem.setRestartMessage(rs.getString(12));
			processItem.setAlertMessage((rs.getString(13)));
			processItem.setProcessType(rs.getInt(15));
			processItem.setRetries(rs.getInt(14));
			processes.put(processItem.getProcessName(), processItem);
			serviceItem.addProcessName(processItem.getProcessName());
				   } // if
		} else {
		    // a "NULL" service name means another process of the previous service
		    {
			processItem = new ProcessItem();
			processItem.setDependType(rs.getInt(4));
			switch (processItem.getDependType()) {
			case DEPEND_TYPE_TIME
				    : {
				processItem.setDependTime(rs.
							  getInt(5));
				break;
			    }
			case DEPEND_TYPE_PROCESS
				    : {
				processItem.setDependProcess(rs.
							     getString(5));
				break;
			    }
			default
				    : {
				processItem.setDependTime(0);
				break;
			    }
			}
			// serviceItem still refers to the service from the most recent header row, so this
			// branch depends on a header row having come before it.
			processItem.setParentService(serviceItem.getServiceName());
			processItem.setProcessName(rs.getString(6));
			processItem.setHostName(rs.getString(7));
			processItem.setCommand(rs.getString(8));
			processItem.setUserID(rs.getInt(9));
			processItem.setManaged( (rs.getBoolean(10)));
			processItem.setProcessID(rs.getInt(11));
			processItem.setRestartMessage(rs.getString(12));
			processItem.setAlertMessage((rs.getString(13)));
			processItem.setProcessType(rs.getInt(15));
			processItem.setRetries(rs.getInt(14));
			processes.put(processItem.getProcessName(), processItem);
			serviceItem.addProcessName(processItem.getProcessName());
		    }
		} // else
	    } // while
	}

	{ // The following code is used to update the service status information
	    // Once all rows are read, the status of each service is fetched, one call per service.
	    Iterator i;
	    i = names.values().iterator();
	    while (i.hasNext()) {
		ServiceItem item = (ServiceItem) i.next();
		paServiceStatus pss = getServiceStatus(servername,
							       port,
							       username,
							       password,
							       item.getServiceName());
		// With no status object, the service is marked "Unknown" with id -1.
		if (pss != null)	{
		    item.setStatus(pss.getServiceStatusString());
		    item.setID(pss.getServiceID());
		} else {
		    item.setStatus("Unknown");
		    item.setID(-1);
		}

	    } // while
	}

	{ // The following code is used to update the process status information
	    Iterator i = processes.values().iterator();
	    while (i.hasNext()) {
		ProcessItem item = (ProcessItem) i.next();
	        try {
		    // Placeholder names are not looked up; they fall to the else branch and are marked
		    // "Unknown" with id -1.
		    if( !item.getProcessName().equals( "NULL" ) && !item.getHostName().equals( "NULL" ) ) {
			paProcessStatus pss = getProcessStatus(servername,
								       port,
								       username,
								       password,
								       item.getProcessName(),
								       item.getHostName());
			if (pss != null)
			   {
			    item.setProcessID(pss.getProcessID());
			    item.setStatus(pss.getProcessStatusString());
			   }
			     } // if
			else {
			    item.setProcessID(-1);
			    item.setStatus("Unknown");
			}
	        }
	        catch( SQLException e) {
	    		item.setProcessID(-1);
			item.setStatus("Unknown");

	        }
	    } // while
	}
    } // try
    catch(Exception e) {
	// Any exception while reading rows or fetching status makes the method return false, with vc
	// left empty.
	return false;
    } finally {
	DBInteractor.closeResultSet(rs);
    }
    // On success vc holds the services map at index 0 and the processes map at index 1.
    vc.add(names);
    vc.add(processes);
    return true;
}
    private void printWarnings(CallableStatement cs) {
			try {
				// Walks the warning chain of the statement and prints each message to standard
				// output. Any exception while doing so is printed as well.
				SQLWarning warn = cs.getWarnings();
				while (warn != null) {
					System.out.println(warn.getMessage());
					warn = warn.getNextWarning ();
				}
			}
			 catch (Exception e) {
			 System.out.println(e.toString());
		}
	}

    public void logAuditMessage(String username, String servername,
				String port, String msg)
	{
	    // Every audit record is written at INFO level and tagged with the target server. For
	    // example, server pa1 on port 4100 gives the source "PA(pa1:4100)".
	    ConfigurationContext.getLogger().logAudit(Logger.INFO, username,
							  "PA("+servername+":"+port+")", msg);
	}
}
