/*
 * Builds a Swing tree model of services and their processes for the given PA, using its host, port
 * and login credentials. One call opens the connection, fetches the service list, then queries
 * process status per service and service status per named service. The root node "Services" holds
 * one node per named service, and each of those holds process nodes.
 */
package com.velvedex.common.repository.util;

import com.velvedex.common.pa.paConnect;
import com.velvedex.common.pa.paProcessStatus;
import com.velvedex.common.pa.paService;
import com.velvedex.common.pa.paServiceStatus;
import com.velvedex.common.repository.PA;
import com.velvedex.swing.jt.NcoServiceModel;
import com.velvedex.swing.jt.NcoServiceNode;

import java.util.Vector;

public class PAAdapter
{
  /**
   * Static, so every PAAdapter shares this one connection, and each getServicesModel call opens it
   * again.
   */
  static paConnect connection = new paConnect();
  PA pa = null;

  public PAAdapter(PA pa)
	{
		this.pa = pa;
	}

  public NcoServiceModel getServicesModel()
  {
    try
    {
      String paHost = pa.getHost().getName();
      String paPort = pa.getPort()+"";
      String userName = pa.getLoginUserName();
      String password = pa.getLoginPassword();

      connection.openConnection(paHost, paPort, userName, password);
      Vector paServices = connection.getServiceList(paHost, paPort, userName, password);
      // An empty service list gives null, the same result as a failure.
      if(paServices.size() == 0){
        return null;
      }
      Vector nvector = new Vector();
      Vector cnvector = new Vector();

      for(int ii = 0; ii < paServices.size(); ii++){
        paService service = (paService)paServices.get(ii);
        paProcessStatus ps = connection.getProcessStatus(paHost, paPort, userName, password,
                                                         service.getProcessName(), service.getHostName());

        NcoServiceNode serviceNode = new NcoServiceNode(service.getProcessName(),
                                                        Integer.toString(service.getProcessType()),
                                                        Boolean.FALSE, "NONE",
                                                        service.getHostName(),
                                                        Integer.toString(service.getUserID()), ps.getProcessStatusString(),
                                                        new Integer(ps.getProcessID()), null);
        System.out.println(service.getServiceName());
        // The case-insensitive text "NULL" as a service name means the process has no service of
        // its own. Any other name starts a new child list and a new service node.
        if(!service.getServiceName().equalsIgnoreCase("NULL")){
          cnvector = new Vector();
          cnvector.add(serviceNode);
          paServiceStatus sp = connection.getServiceStatus(paHost, paPort, userName, password, service.getServiceName());
          nvector.add(new NcoServiceNode(service.getServiceName(), "MASTER", Boolean.FALSE, "NA",
                                         service.getHostName(), "User", sp.getServiceStatusString(),
                                         new Integer(0), cnvector));
        }else{
          // This list is the one made for the latest named service, so this process joins that
          // service. Before any named service, the list is not in the tree.
          cnvector.add(serviceNode);
        }

      }
      // The root has id -1, where service nodes have 0.
      NcoServiceNode masterNode = new NcoServiceNode("Services", "", Boolean.FALSE, "NA", "NA", "NA", "NA", new
          Integer( -1), nvector);

      return new NcoServiceModel(masterNode);
    }
    catch (Exception ex)
    {
      // Every exception is printed here and ends in the null below.
      System.out.println(ex.toString());
    }
    return null;
  }
}
