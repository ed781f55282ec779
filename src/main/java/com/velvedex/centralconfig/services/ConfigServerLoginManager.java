/*
 * Logs the user on and off configuration servers and keeps sessions and tree nodes in step. logon
 * checks the context and has tryDoConnection pick or reuse a client by URL prefix. It then records
 * the URL as a session, adds a tree node if none was supplied, and builds and registers a
 * ConfigurationServer with ConfigurationContext. The connections table, the session list and
 * currentClient are static, so every instance shares them. loadServers and saveServers keep the
 * known server URLs in step with ccserv.properties.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.CentralRepositoryClient;
import com.velvedex.centralconfig.common.HttpCentralConfigClient;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.common.repository.util.Base64;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class ConfigServerLoginManager
    implements LoginSupport {

  // list of active sessions
  static Vector loggedInSessions = new Vector();

  /**
   * Maps each connection URL to the Client built for it, so a later logon to the same URL reuses
   * that client. isLoggedIn(Client) reverse-looks-up this table to find the client's URL.
   */
  public static Hashtable connections = new Hashtable();

  boolean m_installed = false;

  /**
   * Server URLs known from ccserv.properties, in load order; saveServers writes them back in this
   * order.
   */
  Vector existingConnections = new Vector();
  /**
   * Overwritten by each successful connection, so it holds the most recent client across all
   * instances.
   */
  static Client currentClient = null;
  /**
   * Set to the URL on each new registration and left unchanged by deRegisterSession.
   */
  public static String lastLogin = "";
  /**
   * Gains an entry for each successful connection made through this instance, including repeat
   * connections of a reused client.
   */
  Vector clientSessions = new Vector();
  Hashtable UUID_ConnectionTABLE = new Hashtable();
  Hashtable UUID_NodeTABLE = new Hashtable();

  public ConfigServerLoginManager() {
  }

  public static Client getCurrentClient() {
    return currentClient;
  }

  /**
   * Each call returns a new server object; nothing is cached.
   */
  public ConfigurationServer getConfigurationServer() {
     return new CentralConfigurationServer();
   }


  public static boolean isLoggedIn(String session) {
    return loggedInSessions.contains(session);
  }

  public static boolean isLoggedIn(Client cence) {
    return loggedInSessions.contains(Lib.reverseLookup(connections,cence));
  }

  public void broadcastIntent() {
  }

  // our session connections
  void registerSession(String cxtsess) {
    // A URL already in the list is neither added again nor recorded as lastLogin.
    if (!isLoggedIn(cxtsess)) {
      lastLogin = cxtsess;
      loggedInSessions.addElement(cxtsess);
      loggedInSessions.trimToSize();
    }
  }

  void deRegisterSession(String cxtsess) {
    // Deregistering a URL that is not in the list does nothing.
    if (isLoggedIn(cxtsess)) {
      loggedInSessions.remove(cxtsess);
      loggedInSessions.trimToSize();
    }
  }

  //--------------------------------------------------------------------------------------------
  //--- User wants to logon to a server
  //--------------------------------------------------------------------------------------------
  public void logon(String context, TypedHashtable settings) {

    // Requests for any context other than Configuration Server return at once, before the working
    // indicator is shown.
    if (!isValidContext(context))
      return;

    ConfigurationContext.showWorking(true);

    // Exceptions are reported. The working indicator is switched off on both the normal and the
    // exceptional path.
    String registeredURL = null;
    try {
      String serverURL = settings.getString("Connection URL");
      String usernName = settings.getString("User Name");
      // The stored password is Base64-encoded; it is decoded here with the platform default
      // charset before connecting.
      String password = new String(Base64.decode(settings.getString("Password")));
      // A null value means no tree node exists yet for this server; one is created after a
      // successful connection.
      UUID confSuppPath = (UUID) settings.get("Invoker URL");
      boolean loggedOn = settings.isTrue("Logged on");

      ConfigurationServer cs = null;

      // A URL already in the session list is neither reconnected nor reloaded, and the call simply
      // ends.
      if (isLoggedIn(serverURL)) {
        // Already logged on
      }
      else {
        cs = new ConfigurationServer();

        // When this fails, tryDoConnection has already shown its own message, and the else branch
        // below adds a generic failure message.
        if (tryDoConnection(serverURL, usernName, password)) {
          registerSession(serverURL);
          registeredURL = serverURL;

          //--------------------------------------------------------------------------------------------
          //--- Add a tree node for a server that has none yet
          //--------------------------------------------------------------------------------------------
          if (confSuppPath == null)
              confSuppPath = addNewCCServer(serverURL);

          cs.setConnectionDetails(settings);
          if(cs != null) {
            //--------------------------------------------------------------------------------------------
            //--- Setup the config server object
            //--------------------------------------------------------------------------------------------
            cs.setName(serverURL);
            // currentClient was set by tryDoConnection just above, so the server object is tied to
            // the client that made this connection.
            cs.registerClient(currentClient);
            cs.loadChildren();
            cs.setLoggedIn(true);
            cs.setConnectionDetails(settings);
            ConfigurationContext.registerCentralServer(cs);
         }


      } else {
         ConfigurationContext.displayInformationMessage(3, "Failure to connected");
         if (cs != null)
             cs.setLoggedIn(false);
      }


    }
    } catch (Exception ex) {
    // Removing the URL again means a later logon to it will retry the connection instead of
    // treating the server as already logged on.
    if (registeredURL != null)
      deRegisterSession(registeredURL);
    ConfigurationContext.displayInformationMessage(3, "Login Failed");
    ConfigurationContext.showWorking(false);

    }
    ConfigurationContext.showWorking(false);

  }

  /**
   * Registers the URL under the Configuration Server context, builds a tree node for it, and
   * returns the UUID the tree assigns when the node is registered.
   */
  private UUID addNewCCServer(String id) {
    ConfigurationContext.registerServer(getServerContext(), id);

    JmDraggableNode systemServer = null;

    systemServer = ConfigurationContext.getConfigTree().generateNode(getServerContext(), id);

    return ConfigurationContext.getConfigTree().registerNode(systemServer);
  }

  public String getServerContext() {
    return "Configuration Server";
  }

  /**
   * Exact, case-sensitive comparison with getServerContext().
   */
  public boolean isValidContext(String probablecontext) {
    return (getServerContext().equals(probablecontext));
  }


  public void logoff(String context, TypedHashtable settings) {

    if (!isValidContext(context))
      return;

    ConfigurationContext.showWorking(true);

    try {
      String serverURL = settings.getString("Connection URL");
      String usernName = settings.getString("User Name");
      UUID confSuppPath = (UUID) settings.get("Invoker URL");

      // The client is found by ConfigurationContext's current configuration server, not by the URL
      // in settings. If nothing is stored under that key, the resulting exception ends the logoff
      // in the catch block.
      Client wipeClient = (Client) connections.get(ConfigurationContext.getCurrentConfigurationServer());
      ConfigurationContext.displayInformationMessage(1, wipeClient.getServerURL());
      wipeClient.logout();

      // Cleanup runs only when a server node is current. The server object drops its children and
      // is marked logged off, the node is collapsed and emptied, and the URL's client and session
      // are removed. The tree model is then told the node changed, before the selection is
      // cleared.
      if (ConfigurationContext.getCurrentCCSNode() !=null) {
        if (ConfigurationContext.getCurrentCCSNode().getUserObject() instanceof ConfigurationServer) {
          ConfigurationServer ccs = (ConfigurationServer) ConfigurationContext.getCurrentCCSNode().getUserObject();
          ccs.removeChildren();
          ccs.setLoggedIn(false);
        }
        ConfigurationContext.getConfigTree().closeNodeAndChildren(ConfigurationContext.getCurrentCCSNode());
        ConfigurationContext.getCurrentCCSNode().removeAllChildren();

        // With the client gone from connections, the next logon to this URL builds a new client.
        connections.remove(serverURL);
        deRegisterSession(serverURL);
        ((DefaultTreeModel) ConfigurationContext.getConfigTree().getModel()).
            nodeStructureChanged(
            ConfigurationContext.getCurrentCCSNode());
        ConfigurationContext.setCurrentCCSNode(null);
        ConfigurationContext.getConfigTree().setSelectionPath(null);
      }
    } catch (Exception ex) {
      // Exceptions end the logoff without a message; the working indicator is switched off on both
      // paths.
      ConfigurationContext.showWorking(false);

    }
    ConfigurationContext.showWorking(false);
  }



  /**
   * Registers this manager as a plugin listener. If that throws, install returns false and leaves
   * the installed flag cleared.
   */
  public boolean install() {
    try {
      ConfigurationContext.getPluginLoader().registerPluginListener(this);
    } catch (Exception ex) {
      setInstalled(false);
      return false;
    }

    setInstalled(true);
    return true;
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean val) {
    m_installed = val;
  }


  private boolean tryDoConnection(String URL, String username,
                                  String password) {
    // "repository:", "agent:" and "http:" prefixes yield a client. Any other URL ends in the E101
    // message.
    boolean isRepositoryURL = URL.startsWith("repository:");
    boolean isAgentURL = URL.startsWith("agent:");
    // The URL prefix decides which kind of client handles the connection.
    ConfigurationContext.getMainPanel().updateText(0, "Connecting...");

    Client client = null;

    if (isRepositoryURL)
      client = getOrMakeCentralRepositoryClient(URL, username, password);
    else if (isAgentURL)
      client = getOrMakeV3Client(URL, username, password);
    else if (URL.startsWith("http:"))
      client = getOrMakeV4Client(URL, username, password);


    if (client == null) {
      ConfigurationContext.displayInformationMessage(3, "Unknown error E101");
      return false;
    }
    // Any exception from logon counts as failure. The client stays in connections and is reused on
    // the next attempt for the same URL.
    try {
      client.logon(URL, username, password);
    } catch (Exception ex) {
      ConfigurationContext.displayInformationMessage(3, "Login Failed");
      return false;
    }

    ConfigurationContext.displayInformationMessage(1, client.getMessage());

    currentClient = client; // so that we know which Client we are connected too
    clientSessions.addElement(currentClient);
    ConfigurationContext.setCurrentClient(currentClient);

    return true;
  }


  //--------------------------------------------------------------------------------------------
  //--- Reuse or create a client for the connection URL
  //--------------------------------------------------------------------------------------------
  private Client getOrMakeV4Client(String URL, String username,
                                   String password) {
    // The URL prefix fixes the client kind, so a cached entry made here for an http: URL is of
    // this class and the cast holds.
    HttpCentralConfigClient hccC = null;
    if (connections.containsKey(URL)) {
      hccC = (HttpCentralConfigClient) connections.get(URL);
    } else {
      hccC = new HttpCentralConfigClient(URL, username, password);
      connections.put(URL, hccC);
    }

    return hccC;
  }

  private Client getOrMakeV3Client(String URL, String username,
                                   String password) {
    RMIConfigClient rmiCfgC = null;
    if (connections.containsKey(URL)) {
      rmiCfgC = (RMIConfigClient) connections.get(URL);
    } else {
      rmiCfgC = new RMIConfigClient(URL, username, password);
      connections.put(URL, rmiCfgC);
    }

    return rmiCfgC;
  }

  private Client getOrMakeCentralRepositoryClient(String URL, String username,
      String password) {
    CentralRepositoryClient repC = null;
    if (connections.containsKey(URL)) {
      repC = (CentralRepositoryClient) connections.get(URL);
    } else {
      repC = new CentralRepositoryClient(URL, username, password);
      connections.put(URL, repC);
    }

    return repC;
  }




  /**
   * Only registers the URL with ConfigurationContext; no tree node or connection is made.
   */
  public void addServerDetails(String ccrURL) {
    ConfigurationContext.registerServer(getServerContext(),ccrURL);
  }

  public void addServer(String ccrURL) {
  }

  public void removeServer(String ccxsess) {
    ConfigurationContext.deRegisterServer(getServerContext(),ccxsess);
  }

  /**
   * Syncs existingConnections with ccserv.properties. nbServers gives the number of URL<i> entries
   * to read, falling back to 0. New URLs are registered, and URLs no longer listed are
   * deregistered and dropped. Example: known {a, b} with nbServers 2, URL0 b and URL1 c registers
   * c and removes a, leaving {b, c}.
   */
  public void loadServers() {
    try {
      int nbServers = Lib.stringToInt(
          Lib.getUserAttributeString("ccserv.properties", "nbServers"), 0);
      Vector newCons = new Vector(nbServers);
      Vector remCons = new Vector(nbServers);
      String conURL = "";

      for (int i = 0; i < nbServers; i++) {
        conURL = Lib.getUserAttributeString("ccserv.properties", "URL" + i);

        if (!existingConnections.contains(conURL)) {
          existingConnections.add(conURL);
          addServerDetails(conURL);
        }
        newCons.add(conURL);
      }

      String orig_Url = "";

      // Removals are collected first and applied afterwards, because removing from
      // existingConnections while indexing through it would skip entries.
      for (int j = 0; j < existingConnections.size(); j++) {
        orig_Url = (String) existingConnections.elementAt(j);
        if (!newCons.contains(orig_Url)) {
          remCons.add(orig_Url);
        }
      }

      for (int k = 0; k < remCons.size(); k++) {
        removeServer((String) remCons.elementAt(k));
        existingConnections.remove(remCons.elementAt(k));
      }

    } catch (Exception ex) {
      // Errors are printed and the load stops there; entries handled before the error stay in
      // effect.
      ex.printStackTrace();
    }

  }

  /**
   * Writes nbServers and then URL0 to URL(n-1); after trimToSize the capacity equals the size, so
   * s is the number of URLs. Higher-numbered entries from an earlier, longer save stay in the
   * file, but loadServers never reads them because it stops at nbServers.
   */
  public void saveServers() {
    try {
      existingConnections.trimToSize();

      int s = existingConnections.capacity();
      Lib.setPersonalAttributeString("ccserv.properties", "nbServers", s);
      for (int index = 0; index < s; index++) {
        Lib.setPersonalAttributeString("ccserv.properties", "URL" + index,
                                       existingConnections.elementAt(index) +
                                       "");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
