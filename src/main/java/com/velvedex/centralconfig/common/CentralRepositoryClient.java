/*
 * Connects the configuration tool to a central repository in two separate ways. logon looks up a
 * RemoteCentralRepository over RMI, sends the credentials from LoginManager and registers the
 * returned session token in ConfigurationContext. registerSessionCookie instead sends an HTTP GET
 * with Basic authentication and keeps the session cookie. The RMI stub that logon stores in rcr is
 * what addHosts, addPAs and addObjectServers query to fill configuration-tree nodes, so a
 * successful logon must come before them. addServerDetails combines those three into Hosts, PAs
 * and ObjectServers groups under one server node.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.logon.LoginManager;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.centralconfig.services.DefaultConfigurationServiceProvider;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.ClientSessionToken;
import com.velvedex.common.repository.util.Base64;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class CentralRepositoryClient extends DefaultConfigurationServiceProvider
    implements ConfigurationServiceProvider, Client {

  /**
   * Replaced by setUserDetails, which logon calls. getIP parses this text, and
   * registerSessionCookie appends "modules" to it directly with no separator.
   */
  String url_string = "000.000.000.000";
  String username = "";
  String password = "";

  String name = null;
  boolean verbose = true;

  /**
   * Only the name=value part of the last Set-Cookie header received by registerSessionCookie; null
   * until that call gets a header.
   */
  String cookie = null;


  /**
   * Result text of the last logon: "OK ", "FAILED Not running", or the message of a failed lookup.
   * getMessage returns it.
   */
  String msg = "";
  ClientSessionToken clientSessionToken;
  Server currentServer = null;

  boolean m_installed = false;

  TypedHashtable data = new TypedHashtable();


  private Vector hostsVector = new Vector();
  private boolean maintainConnectionOpen =  false;


 /**
  * RMI stub from Naming.lookup in logon; null until a lookup succeeds, and every tree-filling
  * method calls it.
  */
 RemoteCentralRepository rcr;
  /**
   * Assigned and disconnected by registerSessionCookie; logout disconnects it again if it was ever
   * assigned.
   */
  public HttpURLConnection connection = null;


  // Services Structure

  @Override
  public String getServiceName() {
    return "CentralRepositoryClient";
  }

  @Override
  public int getMajorVersion() {
    return 10;
  }

  @Override
  public boolean install() {
    try {
      setInstalled(true);
      return true;
    }
    catch (Exception ex) {
      setInstalled(false);
      return false;
    }

  }

  @Override
  public boolean isInstalled() {
    return m_installed;
  }

  @Override
  public void setInstalled(boolean installed) {
    m_installed = installed;
  }

  @Override
  public void setServer(Server server) {
    currentServer = server;
  }
  @Override
  public Server getServer(){
    return currentServer;
  }
  @Override
  public Server[] getServers() {
    return null;
  }

  @Override
  public void login(Server server) {
  }

  @Override
  public void logout() {
    // connection is only assigned in registerSessionCookie, so before that there is nothing to
    // disconnect.
    if (connection != null)
      connection.disconnect();
  }

  @Override
  public boolean servedBy(Server server) {
    return true;
  }

  @Override
  public String getPassword(){
    return password;
  }

  @Override
  public String getUserName() {
    return username;
  }

  @Override
  public void setUserName(String user){
    username=user;
  }
  @Override
  public void setConnectionDetails(TypedHashtable data) {
    this.data = data;
  }
  @Override
  public TypedHashtable getConnectionDetails() {
    return data;
  }

  @Override
  public String getIP() {
    // The host starts after "repository://" and ends at the port's colon, or at the next slash.
    int start = url_string.indexOf("://") + 3;
    int end = url_string.indexOf(":", start);
    if (end < 0)
      end = url_string.indexOf("/", start);
    return url_string.substring(start, end < 0 ? url_string.length() : end);
  }


  public CentralRepositoryClient() {
  }


  public CentralRepositoryClient( String url, String user, String pass) {

    this.setUserDetails(url, user, pass);
  }


  public void getCentralConfigDetails() {


  }

  public void initDataStructures() {


  }

  public Vector getHostsVector() {
    return hostsVector;
  }

  public void getHosts() {

  }


   @Override
   public String getServerURL() {
    return  url_string;
  }



  public void keepConnectionOpen(boolean flag) {
    maintainConnectionOpen = flag;

  }



  public void setVerbose(boolean flag) {
    verbose = flag;
  }


  /**
   * Overwrites all three details; only the URL and user name go to standard output.
   */
  public void setUserDetails( String url, String user, String pass) {

     url_string = url;
     username = user;
     password = pass;

     System.out.println(" CRC setUserDetails  " + url_string +" "+user);

  }




  public static void main(String args[]) {

    new CentralRepositoryClient();

  }

  @Override
  public String logon(String url, String user, String pass) {


    try {
      setUserDetails( url, user, pass);
               // The text returned by Lib.allBut is the RMI name handed to Naming.lookup.
               String myServerURLString= Lib.allBut(url,"repository:");
               try{
                rcr =(RemoteCentralRepository) Naming.lookup(myServerURLString );
               }
                catch(Exception ex)
                {
                      // A failed lookup shows a warning and records its message, but does not
                      // return; the null check on rcr below decides the outcome.
                      ShowDialog.showWarning(null,"Connection Error","Failed to connect to "+myServerURLString +".\n Check that the process is running.\nCheck that the machine is contactable.");
                      msg=ex.getMessage();
                 }
                if(!(rcr == null))
                {
                  System.out.println(" CRS CLIENT CentralRepository is " +rcr.getIdent());
                  // Credentials are fetched per URL and user and sent encrypted; the server's
                  // reply becomes the session token for this client.
                  EncryptedPacket enp= LoginManager.getCredentials(url,user);
                  clientSessionToken= rcr.doLogon(enp);
                  msg="OK ";
                  // Now populate the ConfigurationContext
                  ConfigurationContext.registerCurrentClientSession(clientSessionToken );
                  System.out.println(" CRS CLIENT "+clientSessionToken.getClientSessionId()
                                     +" "+clientSessionToken.getKey()+" "+new Date(clientSessionToken.getServerStartTime()));
                  if(clientSessionToken.getKey()==null)
                    System.out.println(" got rejected");

                }
                else
                {
                  System.out.println(" CRS CLIENT CentralRepository is " +rcr);
                  System.out.println(" Not running");
                  msg="FAILED Not running";

                }


    }catch (Exception ex) {
      // Any exception escaping the block, including one from doLogon, returns its message in place
      // of msg; msg itself is left as it was.
      ex.printStackTrace();
      return ex.getMessage();
    }

    return msg;
  }

  @Override
  public String getMessage() {


    return msg;
  }




  // Session Manager

  public String registerSessionCookie() {
     BufferedReader in = null;
     String result;

     try {
       connection=  (HttpURLConnection) new URL(url_string + "modules").openConnection();
       connection.setDoInput(true);
       connection.setRequestMethod("GET");
       // The header value is the Base64 form of "user:password", the standard HTTP Basic scheme.
       connection.setRequestProperty("Authorization", "Basic " +
                                     Base64.encode(username +
                                                   ":" + password));
       connection.connect();
       // Read right after connect; only the first Set-Cookie header value is returned by
       // getHeaderField.
       cookie = connection.getHeaderField("Set-Cookie");
       if (cookie == null) {
         System.err.println("No Set-Cookie header");
         // A missing Set-Cookie header ends this call with an error result.
         throw new IOException("No Set-Cookie header");
       }
       // keep only the name=value part of the cookie
       int semicolon = cookie.indexOf(';');
       // Example: "SID=ab12; Path=/" becomes "SID=ab12"; a cookie with no semicolon is kept whole.
       if (semicolon >= 0)
         cookie = cookie.substring(0, semicolon);
       if (verbose)
         System.out.println("Cookie = " + cookie);
       in = new BufferedReader(new InputStreamReader(connection.getInputStream()));


       // Only the first line of the body is read; the rest is ignored.
       String response = in.readLine();
       if (response == null) {
         System.err.println("Unexpected empty response");
         result = "Unexpected empty response";
       }
       else if (response.startsWith("ERROR")) {
         System.err.println(response);
         result = response;
       }
       else if (!response.equals("OK")) {
         System.err.println(response);
         result = response;
       }
       else {
         // Only the exact, case-sensitive text "OK" counts as success; an "ERROR..." line or any
         // other line is returned as it stands.
         result = "ok";
       }


     }catch (MalformedURLException ex1) {
       // Thrown by new URL when the text has no protocol that Java can open.
       System.err.println("Malformed URL " + url_string);
       System.err.println("Only repository:// URL's are supported");
       result = "Only repository:// URL's are supported";

     }
     catch (ClassCastException ex2) {
       // Reached when openConnection returns a connection that is not an HttpURLConnection, so the
       // cast fails.
       System.err.println("Only repository:// URL's are supported");
       result = "Only repository:// URL's are supported";
     }
     catch (IOException ex) {
       System.err.println(ex.toString());
       result = ex.getMessage();
     }
     finally {
       if (in != null) {
         try {
           in.close();
         }
         catch (IOException e) {}
       }
     }
     // Runs after the reader is closed on every path, including the missing-cookie path, because
     // connection is already assigned by then.
     if (connection != null) {
       connection.disconnect();
     }
     return result;
  }

  public void doSql() {


  }

  /**
   * Each OS from the repository becomes an "ObjectServer" node whose user object is that OS. On a
   * RemoteException the trace is printed and parent gets no children.
   */
  @Override
  public  void addObjectServers(JmDraggableNode parent) {
    OS[] servers = null;
    try {
      servers = rcr.getOSs();
    } catch (RemoteException ex){
      ex.printStackTrace();
      return;
    }
      getHostsVector().trimToSize();
    for (int cnt = 0; cnt < servers.length; cnt++) {
      JmDraggableNode node=  ConfigurationContext.getConfigTree().generateNode("ObjectServer",servers[cnt]);
      node.setUserObject(servers[cnt]);
      parent.add(node);
    }
 }
  /**
   * Ignores node and fills newNode with the object servers.
   */
  @Override
  public  void addObjectServersDetail(JmDraggableNode node,JmDraggableNode newNode){
      addObjectServers(newNode);
   }


  public  void addGroups( JmDraggableNode node )
  {
  }

  /**
   * Each Host becomes a node labelled "Host" holding the Host as its user object. A
   * RemoteException leaves parent unchanged.
   */
  public  void addHosts(JmDraggableNode parent ) {
    com.velvedex.common.repository.Host[] hosts =null;
    try {
       hosts = rcr.getHosts();
    } catch (RemoteException ex){
      ex.printStackTrace();
      return;
    }
      getHostsVector().trimToSize();
    for (int cnt = 0; cnt < hosts.length; cnt++) {
      JmDraggableNode node=  ConfigurationContext.getConfigTree().generateNode("Host","Host");
      node.setUserObject(hosts[cnt]);
      parent.add(node);
    }
  }




  /**
   * Every PA returned must be a BasicPA, since each one is cast before use. Nodes get objectType
   * "PA".
   */
  public  void addPAs(JmDraggableNode parent) {
    PA[] pas =null;
    try {
     pas = rcr.getPAs();
    } catch (RemoteException ex){
      ex.printStackTrace();
      return;
    }
    BasicPA pa=null;
    for (int cnt = 0; cnt < pas.length; cnt++) {
      pa=(BasicPA)pas[cnt];
      JmDraggableNode node=  ConfigurationContext.getConfigTree().generateNode("PA",pa);
      node.setUserObject(pa);
      node.objectType="PA";
      parent.add(node);

      // Wrapped separately so that a failure while printing the port does not stop the loop or
      // lose the remaining PAs.
      try{
       System.out.println(" PA "+ pa.getPort());
      }
      catch(Exception ex){
          ex.printStackTrace();
      }
   }
  }

  public  void addUsers(JmDraggableNode node ){

  }


  public  void addRoles(JmDraggableNode node ){

  }

  /**
   * Rebuilds the three group nodes under parentNode and then registers the server under the given
   * name. Each group is filled before it is inserted through the model, so tree listeners see the
   * nodes with their children.
   */
  public void addServerDetails( String name, JmDraggableNode parentNode) {
    DefaultTreeModel model;
    JmDraggableNode hostsNode;
    JmDraggableNode pasNode;
    JmDraggableNode objectServersNode;

     // Clearing first means the inserts at indices 0, 1 and 2 put Hosts, PAs and ObjectServers at
     // the front in that order.
     parentNode.removeAllChildren();
     model = (DefaultTreeModel) ConfigurationContext.getConfigTree().getModel();
     hostsNode = ConfigurationContext.getConfigTree().generateNode("Hosts","Hosts");
     pasNode = ConfigurationContext.getConfigTree().generateNode("allPAs", "PA s");
     objectServersNode = ConfigurationContext.getConfigTree().generateNode("ObjectServers", "ObjectServers");


    // Each fetch handles its own RemoteException, so one failed call leaves only its group empty.
    addHosts(hostsNode);
    addPAs(pasNode);
    addObjectServers(objectServersNode);

    model.insertNodeInto(hostsNode, parentNode, 0);
    model.insertNodeInto(pasNode, parentNode, 1);
    model.insertNodeInto(objectServersNode, parentNode, 2);

    ConfigurationContext.registerServer("Configuration Server",name);

  }
}
