package com.velvedex.common.pa;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.ui.ObjectProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds the latest service and process maps from paConnect, reports what changed on each Refresh
 * and counts processes by status.
 */
public class PAStatus
{
	public static final String SERVICE_NAME 	= "ServiceName";
	public static final String SERVICE_STATUS 	= "ServiceStatus";
	public static final String SERVICE_TYPE 	= "ServiceType";
	public static final String SERVICE_HOST 	= "ServiceHost";
	public static final String SERVICE_ID		= "ServiceID";
	public static final String PROCESS_NAME 	= "ProcessName";
	public static final String PROCESS_STATUS 	= "ProcessStatus"; 
	public static final String PROCESS_TYPE 	= "ProcessType";
	public static final String PROCESS_HOST 	= "ProcessHost";
	public static final String PROCESS_ID 		= "ProcessID";
	
	public static final String NEW_SERVICE		= "NEW_SERVICE";
	public static final String UPDATED_SERVICE	= "UPDATED_SERVICE";
	public static final String DELETED_SERVICE	= "DELETED_SERVICE";
	
	public static final String NEW_PROCESS		= "NEW_PROCESS";
	public static final String UPDATED_PROCESS	= "UPDATED_PROCESS";
	public static final String DELETED_PROCESS	= "DELETED_PROCESS";
	
	
	public static final int INITIAL_STATE = 0;
	public static final int CONNECTED_STATE = 1;
	public static final int DISCONNECTED_STATE = 2;
	public static final int WAITING_RECONNECT_STATE = 3;
	public static final int NO_CONNECTIONS = 4;
	

	private int _connectionState = INITIAL_STATE;
	paConnect _paConnection = null;

	HashMap _mapServices = null;
	HashMap _mapProcesses = null;
	
	// for persisting connection info
	String _paHost, _paPort, _paUser, _paPassword;
	boolean _paSSL;
	
	int _offset = 0;
	
	int _connectionsCount = 0;
	
	// set up an int array of 3 elements to hold the overall process state counts
	int[] _overallStatus = new int[3];

	
	public PAStatus()
	{
		_paConnection = new paConnect();
	}

	// sets up the connection details but does not try to connect
	public void setup( String paHost, String paPort, String paUser, String paPassword, boolean paSSL )
	{
		_paHost = paHost;
		_paPort = paPort;
		_paUser = paUser;
		_paPassword = paPassword;
		_paSSL = paSSL;

		// setup, login and connect each raise _connectionsCount. Only a disconnect whose close
		// does not throw lowers it, and the maps are cleared only when it reaches zero.
		_connectionsCount++;

		// Does not open a connection.
		setConnectionState(WAITING_RECONNECT_STATE);
	}
	
	
	
	// tries to connect to the paHost using the provided connection details
	public boolean login( String paHost, String paPort, String paUser, String paPassword, boolean paSSL ) throws Exception
	{
		_paHost = paHost;
		_paPort = paPort;
		_paUser = paUser;
		_paPassword = paPassword;
		_paSSL = paSSL;

		_connectionsCount++;
		boolean loggedIn = _paConnection.openConnection( paHost, paPort, paUser, paPassword, paSSL );
		if( loggedIn )
		{
			// This first Refresh fills the maps. Its result is dropped because there is nothing
			// older to compare against.
			setConnectionState( CONNECTED_STATE );
			// get initial status
			Refresh();
		}
		else
			setConnectionState(WAITING_RECONNECT_STATE);
		
		return loggedIn;
	}
	
	public boolean reconnect()
	{
		boolean reconnected = false;
		try
		{
			// Any exception counts as failure. The state is left unchanged when the attempt fails.
			reconnected = _paConnection.openConnection( _paHost, _paPort, _paUser, _paPassword, _paSSL );
			if( reconnected )
				setConnectionState( CONNECTED_STATE );
		}
		catch( Exception ex )
		{
		}
		return reconnected;
	}

	public boolean connect()
	{
		boolean connecting = true;
		_connectionsCount++;
		// Only DISCONNECTED_STATE and NO_CONNECTIONS trigger an attempt. From any other state
		// nothing is opened and true is returned.
		if( getConnectionState() == DISCONNECTED_STATE || getConnectionState() == NO_CONNECTIONS )
		{
			setConnectionState(WAITING_RECONNECT_STATE);
			connecting = reconnect();
		}
		
		return connecting;
	}
	
	
	public boolean disconnect()
	{
		return disconnect( _paHost, _paPort, _paUser, _paPassword );
	}
	
	public boolean disconnect( String paHost, String paPort, String paUser, String paPassword )
	{
		try
		{
			_paConnection.closeConnection( paHost, paPort, paUser, paPassword );
			// Reached only when closeConnection did not throw. On an exception false is returned
			// and the count is unchanged.
			_connectionsCount--;
		
			if( _connectionsCount <= 0 )
			{
				setConnectionState(NO_CONNECTIONS);
				if( _mapProcesses != null )
					_mapProcesses.clear();
				if( _mapServices != null )
					_mapServices.clear();
				_paConnection.closeConnection( paHost, paPort, paUser, paPassword );
			}
			return true;
		}
		catch( Exception ex )
		{
		}
		return false;
	}
	
	public void setConnectionState( int state )
	{
		_connectionState = state;
	}
	
	public int getConnectionState()
	{
		return _connectionState;
	}
	
	public String getHostName()
	{
		return _paHost;
	}
	
	public String getPort()
	{
		return _paPort;
	}
	
	public String getUserName()
	{
		return _paUser;
	}
	
	public String getPassword()
	{
		return _paPassword;
	}
	
	public int getOffset()
	{
		return _offset;
	}
	
	public void setOffset( int offset )
	{
		_offset = offset;
	}
	
	public paConnect getPAConnectObject()
	{
		return _paConnection;
	}
	
	
	private boolean getDetailsFromPA( Vector v )
	{
		boolean resultOK = false;
		
		// GET CURRENT STATUS FROM VIRTUAL TABLES
		Vector vs = new Vector();
		// paConnect fills vs with the services map at 0 and the processes map at 1. On failure the
		// old maps are emptied rather than set to null, so the next good Refresh reports every
		// item as NEW.
		if( _paConnection.getServiceAndProcessItems( _paHost, _paPort, _paUser, _paPassword, vs ) )
		{
			v.add( vs.get(0) );
			v.add( vs.get(1) );
			resultOK = true;
		}
		else
		{
			// ERROR, UPDATE CONNECTION STATE
			setConnectionState( DISCONNECTED_STATE );
			// ALSO CLEAR COLLECTION CLASSES
			if( _mapServices != null )
				_mapServices.clear();
			if( _mapProcesses != null )
				_mapProcesses.clear();
		}
		
		return resultOK;
	}
	
	
	
	
	// get process counts of each status level
	// return status [0] = score, [1] = warning level, [2] = danger level
	public synchronized int[] getOverallStatus()
	{
		// Returns the live array, not a copy, so callers see later recalculations.
		return _overallStatus;
	}
		
	private void calculateOverallStatus()
	{
		// -1 in every slot means no process data has been loaded yet.
		if( _mapProcesses == null )
		{
			_overallStatus[0] = -1;
			_overallStatus[1] = -1;
			_overallStatus[2] = -1;
			return;
		}
		
		_overallStatus[0] = 0;
		_overallStatus[1] = 0;
		_overallStatus[2] = 0;
	
		
		Object o[] = _mapProcesses.values().toArray();
		
		for( Iterator i = _mapProcesses.values().iterator(); i.hasNext();  )
		{
			ProcessItem pi = (ProcessItem) i.next();
			
			// skip the dummy process item added for services with no processes
			if( pi.getProcessName().equalsIgnoreCase("NULL") )
				continue;
				
			// for each process, determine the current status and increment the relevant array entry
			String status = pi.getStatus();
			
			// Statuses not listed here count nowhere, so the three counts can sum to less than the
			// process count. For example, Running, Pending and Stopped give [1, 1, 0].
			if( status.equals( "Running" ) )
				_overallStatus[0]++;
			else if( status.equals( "Waiting" ) || status.equals( "Pending" ) )
				_overallStatus[1]++;
			else if( status.equals( "Unknown" ) || status.equals( "Error" ) || status.equals( "Dead" ) )
				_overallStatus[2]++;
		}
			
	}
	
	
	
	/**
	 * Returns null when the fetch fails, on the first fetch, or when nothing changed. Otherwise it
	 * returns ObjectProxy change records. The diff has to run before the fields are replaced,
	 * because it reads the old maps through them.
	 */
	public synchronized Object[] Refresh()
	{
		Vector v = new Vector();
		Object[] msgs = null;
		// as well as getting the latest details, this needs to compare with old up to date details 
		// and give a list of what has been added, changed or deleted
		if( getDetailsFromPA(v) )
		{
			// On the first fetch there are no old maps, so no changes are reported.
			if( _mapServices != null && _mapProcesses != null )
			{
				// GET UPDATES SINCVE THE LAST REFRESH
				msgs = getRowsThatHaveChanged( (HashMap)v.get( 0 ), (HashMap)v.get( 1 ) );
			}
			_mapServices = (HashMap)v.get( 0 );
			_mapProcesses = (HashMap)v.get( 1 );
			
			// calculate the overall score
			calculateOverallStatus();
		}
		
		
		// NO CHANGES
		if( msgs == null || msgs.length <= 0 )
		{
			return null;
		}
		
		return msgs;
	}
	
	
	
	
	/**
	 * Matches items by name, so both old maps must be non-null and keyed by service or process
	 * name. All service records come first, then process records, each typed with one of the NEW,
	 * UPDATED or DELETED constants.
	 */
	public Object[] getRowsThatHaveChanged( HashMap newServicesMap, HashMap newProcessesMap )
	{
		Vector vectUpdates = new Vector();
		
		// look for mismatches
		
		// services first
		for( Iterator i = newServicesMap.values().iterator(); i.hasNext();  )
		{
			ServiceItem si = (ServiceItem) i.next();
			
			if( _mapServices.containsKey( si.getServiceName() ) )
			{
				// this service already exists, so compare with old item
				ServiceItem oldSI = (ServiceItem) _mapServices.get( si.getServiceName() );
				// Whether a service counts as UPDATED rests entirely on ServiceItem.equals.
				if( !si.equals( oldSI ) )
				{
					// possible status changes so add to update
					ObjectProxy op = new ObjectProxy();
					op.setType( UPDATED_SERVICE );
					op.setObject( si );
					vectUpdates.add( op );
				}
			}
			else
			{
				ObjectProxy op = new ObjectProxy();
				op.setType( NEW_SERVICE );
				op.setObject( si );
				vectUpdates.add( op );
			}
		}
		
		// check for service deletes
		for( Iterator i = _mapServices.values().iterator(); i.hasNext();  )
		{
			ServiceItem si = (ServiceItem) i.next();
			if( !newServicesMap.containsKey( si.getServiceName() ) )
			{
				// DELETED SERVICE
				ObjectProxy op = new ObjectProxy();
				op.setType( DELETED_SERVICE );
				op.setObject( si );
				vectUpdates.add( op );
			}
		}
		
		// PROCESSES
		for( Iterator i = newProcessesMap.values().iterator(); i.hasNext();  )
		{
			ProcessItem pi = (ProcessItem) i.next();
				
			// SKIP THE DUMMY PROCESS ITEM ADDED FOR SERVICES WITH NO PROCESSES
			if( !pi.getProcessName().equals("NULL") )
			{
				if( _mapProcesses.containsKey( pi.getProcessName() ) )
				{
					// this process already exists, so compare with old item
					ProcessItem oldPI = (ProcessItem) _mapProcesses.get( pi.getProcessName() );
					if( !pi.equals( oldPI ) )
					{
						// possible status changes so add to update
						ObjectProxy op = new ObjectProxy();
						op.setType( UPDATED_PROCESS );
						op.setObject( pi );
						vectUpdates.add( op );
					}
				}
				else
				{
					// NEW PROCESS
					ObjectProxy op = new ObjectProxy();
					op.setType( NEW_PROCESS );
					op.setObject( pi );
					vectUpdates.add( op );
				}
			}
		}
		
		// check for process deletes
		for( Iterator i = _mapProcesses.values().iterator(); i.hasNext();  )
		{
			ProcessItem pi = (ProcessItem) i.next();
			if( !newProcessesMap.containsKey( pi.getProcessName() ) && !pi.getProcessName().equals("NULL") )
			{
				// DELETED PROCESS
				ObjectProxy op = new ObjectProxy();
				op.setType( DELETED_PROCESS );
				op.setObject( pi );
				vectUpdates.add( op );
			}
		}
		
		
		Object rows[] = vectUpdates.toArray();
		return rows;
	}
	
	
	
	// this is called to fill in the table data
	// if there are no details available this calls REFRESH
	public synchronized Object[] getTableData()
	{
		// Refresh runs only while both maps are null. Both must be set by the time the size sum
		// below is taken.
		if( _mapServices == null && _mapProcesses == null )
		{
			Refresh();
			if( _mapServices == null || _mapProcesses == null )
				return new Object[0];
		}		
		
		
		// The array is sized for every service and every process, but only processes named by a
		// service, and not named NULL, are placed. With 2 services and 3 processes including the
		// NULL dummy, the length is 5 and at most 4 slots are filled, so trailing slots can stay
		// null.
		Object o[] = new Object[ _mapServices.size() + _mapProcesses.size() ];
		
		// add the services into the object array
		int offset = 0;
		for( Iterator i = _mapServices.values().iterator(); i.hasNext();  )
		{
			ServiceItem si = (ServiceItem) i.next();
			o[offset++] = si;
			String[] pp = si.getProcessNames();
			if( pp != null )
			{
				for( int j = 0; j < pp.length; j++ )
				{
					String pName = pp[j];
					ProcessItem pi = (ProcessItem) _mapProcesses.get( pName );
					if( pName.compareToIgnoreCase("NULL") == 0 )
					{
						continue;
					}
					
					String sDependTime = null;
					switch( pi.getDependType() )
					{
						case 0:
							sDependTime = Integer.toString(pi.getDependTime()).concat(" Seconds");
							break;
						case 1:
							sDependTime = pi.getDependProcess();
							break;
						default:
							sDependTime = "None";
							break;
					}
					// Each service is followed directly by its processes, in the order
					// getProcessNames gives them.
					o[offset++] = pi;
				}
			}
		}
		
		return o; 
	}
	
	/**
	 * Prints names to stdout. Both maps must be non-null.
	 */
	public void displayDetails()
	{
		// services first
		for( Iterator i = _mapServices.values().iterator(); i.hasNext();  )
		{
			ServiceItem si = (ServiceItem) i.next();
			System.out.println( si.getServiceName() );
		}
		
		// PROCESSES
		for( Iterator i = _mapProcesses.values().iterator(); i.hasNext();  )
		{
			ProcessItem pi = (ProcessItem) i.next();
			System.out.println( pi.getProcessName() );
		}
		
	}
	
	
}
