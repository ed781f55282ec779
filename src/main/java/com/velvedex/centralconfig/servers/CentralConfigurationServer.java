/*
 * Configuration-tree item for a central repository server: it connects to a remote repository over
 * RMI and fills its tree node with object-server, host-group and agent child nodes. The item's
 * name doubles as the repository connection URL. getRemoteCentralRepository prepares that name and
 * passes it to hookToCentralrepository, which looks the stub up with Naming and stores it by URL.
 * setParentWidget and registerClient must be called before loadChildren, which reads both. Whether
 * children are loaded is not stored but derived from the parent node's child count.
 */
package com.velvedex.centralconfig.servers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.swing.tree.DefaultTreeModel;

public class CentralConfigurationServer extends ConfigurationServer {
  /**
   * Repository stub from the latest successful lookup; rcrLookup maps each looked-up URL to its
   * stub.
   */
  RemoteCentralRepository rcr = null;
  /**
   * These fields hide the same-named fields of ConfigurationServer, so the overriding methods here
   * read and write this class's copies rather than the superclass ones.
   */
  JmDraggableNode parentNode = null;
  private String name;
  private String classTypeString = "Configuration Server";
  private Client currentClient = null;
  boolean m_installed = false;
  Hashtable rcrLookup = new Hashtable();
  /**
   * A name starting with this prefix is treated as a repository connection URL.
   */
  public static String CONNECTION_PREFIX = "repository:";
  public static String CONNECTION_KEY = "Connection URL";

  public CentralConfigurationServer() {
  }

  public void setLoggedIn(boolean b) {
    super.setLoggedIn(b);
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public void setOnline(boolean b) {
    online = b;
  }

  public boolean isOnline() {
    return online;
  }

  public boolean hookToCentralrepository(String url) {
    if(rcrLookup.contains(url)) {
      return true;
    }
    boolean reply = false;
    try {
      // Naming.lookup throws on an unreachable registry, an unbound name or a malformed URL, and
      // each of these leaves reply false.
      rcr = (RemoteCentralRepository) Naming.lookup(url);
      if(rcr != null)
        rcrLookup.put(url, rcr);
      System.out.println(" CentralRepository is " + rcr.getIdent());
      reply = true;
    } catch(RemoteException re) {
    } catch(NotBoundException nb) {
    } catch(MalformedURLException mm) {
    }
    return reply;
  }

  public RemoteCentralRepository getRemoteCentralRepository() {
    try {
      // The item's name is used as the connection URL; a null name returns null without any
      // lookup.
      String connectionUrl = getName();
      if(connectionUrl == null)
        return null;

      if(connectionUrl.startsWith(CONNECTION_PREFIX)) {
        // A prefixed name is passed through Lib.allBut with CONNECTION_PREFIX before the lookup.
        connectionUrl = Lib.allBut(connectionUrl, CONNECTION_PREFIX);
      }

      boolean reg = hookToCentralrepository(connectionUrl);
      if(!reg) {
        return null;
      }
      return rcr;
    } catch(Exception e) {
      return null;
    }
  }


  public void setName(String name) {
    this.name = name;

  }

  public String getDisplayString() {
    return classTypeString;
  }

  public String getName() {
    return name;
  }

  public boolean loadChildren() {
    try {
      DefaultTreeModel model = (DefaultTreeModel)
          ConfigurationContext.getConfigTree().
          getModel();

      JmDraggableNode object_servers_node = ConfigurationContext.
          getConfigTree().generateNode(
          "ObjectServers", "ObjectServers");
      JmDraggableNode groups_node = ConfigurationContext.getConfigTree().
          generateNode("Groups",
                       "Host Groups");
      JmDraggableNode agents_node = ConfigurationContext.getConfigTree().
          generateNode("Agents",
                       "Agents");

      JmDraggableNode agent_node = ConfigurationContext.getConfigTree().
          generateNode("Agent",
                       "Agent");
      // The Agent node carries a ConfigurationServerAgent named "RMA" with its own
      // RMIConfigClient. Node and agent are linked both ways, and the agent loads its own children
      // before the node is placed under Agents.
      ConfigurationServerAgent agent = new ConfigurationServerAgent();

      agent_node.objectVersion = 3;

      RMIConfigClient client = new RMIConfigClient();
      client.setUserDetails("//agent-host.example/RMA", "operator", "");
      agent.registerClient(client);

      agent.setName("RMA");
      agent_node.setUserObject(agent);
      agent.setParentWidget(agent_node);
      agent.loadChildren();
      model.insertNodeInto(agent_node,
          agents_node, 0);
      // The group nodes are attached to parentNode only when the registered client installs. A
      // null client throws here, and the catch below then makes the method return false.
      if(getClient().install() == true) {
        if(ConfigurationContext.getClient() instanceof
           ConfigurationServiceProvider) {
          ( (ConfigurationServiceProvider)
           ConfigurationContext.getClient()).
              addObjectServers(object_servers_node);
        } else {
          System.out.println(" client is NOT a ConfigurationServiceProvider" +
                             ConfigurationContext.getClient());
        }

        // Inserting Groups at 0 after ObjectServers pushes ObjectServers to index 1, so Agents at
        // index 2 gives the order Groups, ObjectServers, Agents.
        model.insertNodeInto(object_servers_node, parentNode, 0);
        model.insertNodeInto(groups_node, parentNode, 0);
        model.insertNodeInto(agents_node, parentNode, 2);

        if(Lib.getUserAttributeStringTruthValue("ui.preferences",
                                                "autoExpandConfigServer", true)) {
          ConfigurationContext.getConfigTree().openNode(parentNode);
        }

      }
      System.out.println("-- HERE needs hooking--");
      return true;
    } catch(Exception e) {
      e.printStackTrace();
      return false;
    }

  }

  public boolean childrenLoaded() {

    // Derived from the tree rather than a flag, so it reflects nodes added or removed elsewhere; a
    // missing parent node counts as not loaded.
    if(parentNode != null && parentNode.getChildCount() > 0) {
      return true;
    }

    return false;
  }

  /**
   * Does nothing because the loaded state is computed in childrenLoaded.
   */
  public void setChildrenLoaded(boolean b) {
  }

  public boolean reloadChildren() {
    try {
      removeChildren();
      // The result of loadChildren is not checked, so this returns true unless removeChildren
      // throws.
      loadChildren();
      return true;
    } catch(Exception e) {
      return false;
    }
  }

  public void removeChildren() {
    if(childrenLoaded()) {
      // removeAllChildren edits the node directly without model events, so nodeStructureChanged is
      // needed for the tree view to redraw.
      parentNode.removeAllChildren();
      ( (DefaultTreeModel) ConfigurationContext.getConfigTree().
       getModel()).
          nodeStructureChanged(parentNode);
    }
  }

  public void setParentWidget(JmDraggableNode p) {
    parentNode = p;
  }

  public Client getClient() {
    return currentClient;
  }

  public Client[] getClients() {
    throw new UnsupportedOperationException(
        "Method getClients() not yet implemented.");
  }

  public void registerClient(Client c) {
    currentClient = c;
  }

  public void removeClient(Client c) {
    throw new UnsupportedOperationException(
        "Method removeClient() not yet implemented.");
  }

  public boolean servesClient(Client c) {
    return false;
  }

  public String getServiceName() {
    return "Central Repository ";
  }

  public boolean install() {
    setInstalled(true);
    return true;
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

}
