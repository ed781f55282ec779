package com.velvedex.common.pa;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.ui.ObjectProxy;
import com.velvedex.swing.BasicTableDataComparator;
import com.velvedex.swing.JmTable;

/**
 * In service view, keeps each process directly under its parent service whatever column is sorted.
 * The ObjectProxy type names the column.
 */
public class ServiceTableDataComparator extends BasicTableDataComparator
{
	JmTable _table = null;
	boolean _serviceView = true;
	boolean _serviceSortAsc = true;
	
	public ServiceTableDataComparator( JmTable table )
	{
		super();
		_table = table;
	}
	
	
	public void setServiceView( boolean viewService )
	{
		_serviceView = viewService;
	}
	
	private Object getObjectForProcess( ObjectProxy op )
	{
		ProcessItem pi = (ProcessItem) op.getObject();
		String sSearch = op.getType();
		
		if( sSearch.compareToIgnoreCase(PAStatus.SERVICE_NAME) == 0 )
		{
			// Under the service-name column a process sorts as "parent : name", which groups it
			// with its parent.
			return pi.getParentService() + " : " + pi.getProcessName();
		}
		else if( sSearch.compareToIgnoreCase(PAStatus.PROCESS_STATUS) == 0 )
		{
			return pi.getStatus();					
		}
		else if( sSearch.compareToIgnoreCase(PAStatus.PROCESS_HOST ) == 0 )
		{
			return pi.getHostName();
		}
		else if( sSearch.compareToIgnoreCase(PAStatus.PROCESS_ID) == 0 )
		{
			return new Integer( pi.getProcessID() );
		}
		
		// Unknown columns give an empty string, so such rows compare as equal.
		return "";
	}

	private Object getObjectForService( ObjectProxy op )
	{
		ServiceItem si = (ServiceItem) op.getObject();
		String sSearch = op.getType();
		
		if( sSearch.compareToIgnoreCase(PAStatus.SERVICE_NAME) == 0 )
		{
			return si.getServiceName();
		}
		else if( sSearch.compareToIgnoreCase(PAStatus.SERVICE_STATUS) == 0 )
		{
			return si.getStatus();					
		}
		else if( sSearch.compareToIgnoreCase(PAStatus.SERVICE_TYPE ) == 0 )
		{
			return si.getServiceTypeAsString();
		}
		
		return "";
	}
	
	private Object getSortingObject(Object o1)
	{
		if( o1 == null )
		{
		}
		else if( o1 instanceof ObjectProxy )
		{
			ObjectProxy op = (ObjectProxy)o1;
			// Anything that is not a ServiceItem is cast to ProcessItem.
			if( op.getObject() instanceof ServiceItem )
			{
				return getObjectForService( op );
			}
			else
			{
				return getObjectForProcess( op );
			}
		}
		else
		{
			return o1;
		}
		
		return "";
	}
	
	private int checkForServiceProcessOrder(Object o1, Object o2)
	{
		int ret = 0;
		
		// first check for service / process order needs to then overide the other service / process comparison
		if( o1 instanceof ObjectProxy && o2 instanceof ObjectProxy )
		{
			ObjectProxy op1 = (ObjectProxy)o1;
			ObjectProxy op2 = (ObjectProxy)o2;
			if( op1.getObject() instanceof ServiceItem && op2.getObject() instanceof ProcessItem )
			{
				// sorting between service and process so make sure that the service is listed above its child process
				// put child process after service
				ServiceItem si = (ServiceItem)op1.getObject();
				ProcessItem pi = (ProcessItem)op2.getObject();
				// A service against its own child always puts the service first, and fixOrder is
				// skipped, so the child stays below its parent in either direction.
				if( si.getServiceName().compareToIgnoreCase(pi.getParentService()) == 0 )
					return -1;
				else
					ret = super.getComparison( si.getServiceName(), pi.getParentService() );
				
				return fixOrder( ret );
			}
			else if( op2.getObject() instanceof ServiceItem && op1.getObject() instanceof ProcessItem )
			{
				// sorting between service and process so make sure that the service is listed above its child process
				// put child process after service
				ServiceItem si = (ServiceItem)op2.getObject();
				ProcessItem pi = (ProcessItem)op1.getObject();
				if( si.getServiceName().compareToIgnoreCase(pi.getParentService()) == 0 )
					return 1;
				else
					ret = super.getComparison( pi.getParentService(), si.getServiceName() );
				return fixOrder( ret );
			}
			if( op1.getObject() instanceof ServiceItem && op2.getObject() instanceof ServiceItem )
			{
				// comparing two ServiceItems just sort as normal
				ServiceItem si1 = (ServiceItem)op1.getObject();
				ServiceItem si2 = (ServiceItem)op2.getObject();
				ret = super.getComparison( si1.getServiceName(), si2.getServiceName() );
			}
			else if( op1.getObject() instanceof ProcessItem && op2.getObject() instanceof ProcessItem )
			{
				// special case for process items to check for the same parents
				ProcessItem si1 = (ProcessItem)op1.getObject();
				ProcessItem si2 = (ProcessItem)op2.getObject();
				// Processes with different parents follow their parents' order. With the same
				// parent, the sorted column decides, in the current direction.
				ret = super.getComparison( si1.getParentService(), si2.getParentService() );
				
				// if ret==0 then need to compare the basic process items
				if( ret == 0 ) // same parent service so compare the two process items
					return super.getComparison( getSortingObject(o1), getSortingObject(o2) );
			}
		}
		
		
		return fixOrder( ret );
	}
	
	/**
	 * Services keep the direction last chosen on the service-name column. For example, with name
	 * ascending and status descending, results are negated.
	 */
	private int fixOrder( int compare )
	{
		if( _serviceSortAsc != m_sortAsc )
			return compare * -1;
		else
			return compare;
	}
	
	private void updateSortingOrder( ObjectProxy op )
	{
		// Only the service-name column updates the remembered direction.
		if( op.getType().compareToIgnoreCase(PAStatus.SERVICE_NAME) == 0 )
		{
			_serviceSortAsc = m_sortAsc;
		}
	}
	

	
	protected int getComparison(Object value1, Object value2)
	{
		// map proxies to the value of the column being sorted
		Object sortValue1 = getSortingObject(value1);
		Object sortValue2 = getSortingObject(value2);
		
		// In process view, rows compare by column value with no grouping.
		if( !_serviceView )
			return super.getComparison( sortValue1, sortValue2 );
			
		// sort based on the overall process order or search option
		// this is where we can sort so that the children are listed underneath the services
		
		int ret = 0;
		// A non-proxy first value compares as equal.
		if( value1 instanceof ObjectProxy )
		{
			updateSortingOrder( (ObjectProxy)value1 );
			ret = checkForServiceProcessOrder( value1, value2 );
		}
		
		return ret;
	}
}
