/*
 * Talks to a central configuration server over HTTP and turns its line-based text replies into
 * configuration-tree nodes. A session starts with logon. It stores the base URL with a trailing
 * slash and gets a session cookie through a Basic-authenticated GET. Every later doGet and doPost
 * sends that cookie and counts a first reply line of exactly OK as success. The fetch methods fill
 * cached Vectors, and the matching add methods read those caches to hang nodes under a given tree
 * node, so each fetch must run before its add. Every request replaces the shared connection field,
 * which logout disconnects.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.centralconfig.servers.ConfigurationServerAgent;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.centralconfig.services.DefaultConfigurationServiceProvider;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.common.repository.util.Base64;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Vector;

public class HttpCentralConfigClient extends DefaultConfigurationServiceProvider
    implements ConfigurationServiceProvider, Client
{
  /**
   * Caches written by the fetch methods and read by the add methods; each fetch replaces its
   * Vector with a new one rather than appending to it.
   */
  private Vector usersVector = new Vector();
  private Vector hostsVector = new Vector();
  private Vector rolesVector = new Vector();
  private Vector groupsVector = new Vector();
  private Vector objectServerVector = new Vector();
  boolean verbose;
  boolean m_installed;
  Server currentServer;
  String msg;
  String name;

  public String getServiceName() { return "HttpCentralConfigClient"; }

  public int getMajorVersion() {return 10; }

  /**
   * Returns true unless one of the four fetches throws. doGet turns URL and network failures into
   * returned strings rather than exceptions, so a server that cannot be reached still counts as
   * installed here.
   */
  public boolean install() {
    boolean RETURN = false;
    try {
      getUsers();
      getGroups();
      getRoles();
      getHosts();
      setInstalled(true);
      RETURN =        true;
    } catch (Exception e) {
      setInstalled(false);
    }
    return RETURN;
  }

  public boolean isInstalled() { return m_installed; }
  public void setInstalled(boolean b) { m_installed = b; }
  public void setServer(Server server) { currentServer = server; }
  public Server getServer() { return currentServer; }
  public Server[] getServers() { return null; }
  public void login(Server server) {}
  /**
   * Disconnects whichever connection the most recent request left in the connection field;
   * broadcaat keeps its connection in a local variable, so it is not reached from here.
   */
  public void logout() { connection.disconnect(); }
  public boolean servedBy(Server server) { return true; }
  public String getPassword() { return password; }
  public String getUserName() { return username; }
  public void setUserName(String userName) { username = userName; }
  public void setConnectionDetails(TypedHashtable details) { data = details; }
  public TypedHashtable getConnectionDetails() { return data; }
  public String getIP() {
    int start = url_string.indexOf("://");
    start = start < 0 ? 0 : start + 3;
    int end = url_string.lastIndexOf(":");
    if (end < start)
      end = url_string.indexOf('/', start);
    return url_string.substring(start, end < 0 ? url_string.length() : end);
  }


  TypedHashtable data = new TypedHashtable();
  String url_string = "000.000.000.000";
  String username = "";
  String password = "";
  /**
   * Holds the session cookie as name=value only. registerSessionCookie sets it, and every doGet,
   * doPost and broadcaat sends it as the Cookie header; it stays null until a cookie is received.
   */
  String cookie = null;
  private Vector moduleNames     = new Vector();

  public HttpCentralConfigClient() {
    name = null;
    verbose = true;
    cookie = null;
    msg = "";
    currentServer = null;
    m_installed = false;
    data = new TypedHashtable();
  }

  /**
   * Goes through setUserDetails, so the stored URL always ends in '/'; data keeps the instance
   * built by its field initializer.
   */
  public HttpCentralConfigClient(String url, String username, String password) {
    name = null;
    verbose = true;
    cookie = null;
    msg = "";
    currentServer = null;
    m_installed = false;
    setUserDetails(url, username, password); }

  /**
   * Returns the field itself, so a later getCentralConfigDetails clears and refills the very
   * Vector a caller already holds.
   */
  public Vector getModuleNames() { moduleNames.trimToSize(); return moduleNames; }

  public void getCentralConfigDetails() {
    Vector vector = new Vector();
    String s = doGet("ccserv/modules", "", vector);
    // The list is cleared before the reply is parsed, so a failed request leaves it empty rather
    // than holding stale names.
    moduleNames.removeAllElements();
        vector.trimToSize();
    // first and last response lines are skipped; the name sits inside "NAME=..." before the closing ")"
    for (int i = 1; i < vector.capacity() - 1; i++) {
      String s1 = vector.elementAt(i) + "";
      int pos = s1.indexOf("NAME=");
      int j1 = s1.lastIndexOf(")");
      // pos + 6 starts one character past the five-character "NAME=" prefix, and j1 - 2 stops two
      // characters before the last ')'.
      String moduleName = s1.substring(pos + 6, j1 - 2);
      moduleNames.addElement(moduleName);
    }
  }


  public Vector getObjectServerVector() {
    // Fetches again on every call, so each caller gets a fresh Vector from the server.
    getObjectServerNames();
    return objectServerVector;
  }
  public void getObjectServerNames() {
    Vector vector = new Vector();
    String sender = doGet("oslist/members", "", vector);
    objectServerVector = Lib.parseInputStreamReturnVector(vector);
  }

  public void initDataStructures() {
    getCentralConfigDetails();
  }


  public Vector getGroupsVector() { return groupsVector; }

  public void getGroups() {
    Vector vector = new Vector();
    String sender = doGet("grouplist", "", vector);
    groupsVector = Lib.parseInputStreamReturnVector(vector);
  }


  public Vector getHostsVector() { return hostsVector; }


  public void getHosts() {
    Vector vector = new Vector();
    String sender = doGet("hostlist", "", vector);
    hostsVector = Lib.parseInputStreamReturnVector(vector);
  }


  public Vector getUsersVector() { return usersVector; }

  public void getUsers() {
    Vector vector = new Vector();
    // Only the status of this first request is kept, and it is then overwritten; the users come
    // from the query reply.
    String sender = doGet("userlist/attributes", "");
    sender = doGet("userlist/query", "", vector);
    usersVector = Lib.parseInputStreamReturnVector(vector);
  }


  public Vector getRolesVector() { return rolesVector; }


  public void getRoles() {
    Vector vector = new Vector();
    String sender = doGet("rolelist/query", "", vector);
    rolesVector = Lib.parseInputStreamReturnVector(vector);
  }


  public boolean dropServer(String serverName) {
    // A null or empty name falls back to the current object server from ConfigurationContext.
    if(serverName == null || serverName.equals(""))
      serverName = ConfigurationContext.getCurrentObjectServer();
    return doPost("oslist/remove ", serverName);
  }


  /**
   * The tree node is added only after the server answered OK to the add request; on any failure
   * the tree is left unchanged.
   */
  public boolean addAccessToObjectServer(JmDraggableNode parentNode, String serverName) {
    if(doPost("oslist/add ", serverName)) {
      ObjectServer os = new ObjectServer();
      os.setName(serverName);
      V4ObjectServerModuleIntegrator pf = new V4ObjectServerModuleIntegrator();
      pf.addObjectServer(parentNode, os);
      return true;
    }
    return false;
  }

  public boolean addAccessToObjectServer(String serverName) {
    if(serverName == null || serverName.equals(""))
      serverName = ConfigurationContext.getCurrentObjectServer();
    return doPost("oslist/add ", serverName);
  }

  public String getServerURL() {
    return url_string;
  }

  /**
   * Sends a GET to the base URL plus s. It returns "ok" (lower case) when the first reply line is
   * exactly OK, and otherwise returns that line, an error message or the exception's message; it
   * never throws for these cases.
   */
  public String doGet(String s, String s1) {
    String Return = "";
    try {
      URL         url  = new URL(url_string + s);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("Cookie", cookie);
      connection.connect();
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      // Only the status line is read; any further reply lines are dropped when the reader closes.
      String          s2                = bufferedreader.readLine();
      bufferedreader.close();
      if (s2 == null) {
        System.err.println("Unexpected empty response");
        return "Unexpected empty response";
      }
      if (!s2.equals("OK")) {
        System.err.println(s2);
        Return = s2;
      }
      else
        Return = "ok";
    } catch(MalformedURLException e) {
      System.err.println("Malformed URL " + url_string);
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(ClassCastException e) {
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(IOException ioexception) {
      System.err.println(ioexception.toString());
      Return = ioexception.getMessage();
    }
    return Return;
  }



  /*
   * Like doGet(String, String), but also collects every response line after the status line into vector.
   */
  public String doGet(String s, String s1, Vector vector) {
    // The reply lines are added to the caller's Vector, which is never cleared here, so callers
    // pass a new one.
    String Return = "";
    BufferedReader bufferedreader  = null;
    try {
      URL         url  = new URL(url_string + s);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("Cookie", cookie);
      connection.connect();
      bufferedreader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String          s2                = bufferedreader.readLine();
      if (s2 == null) {
        System.err.println("Unexpected empty response");
        return "Unexpected empty response";
      }
      if (!s2.equals("OK")) {
        System.err.println(s2);
        Return = s2;
      }
      else
        Return = "ok";

      // Lines are collected whatever the status line said. For a reply of "OK", "a", "b" the
      // method returns "ok" and appends "a" and "b".
      s2 = bufferedreader.readLine();
      while (s2 != null)
      {
        vector.addElement(s2);
        s2 = bufferedreader.readLine();
      }
    } catch(MalformedURLException e) {
      System.err.println("Malformed URL " + url_string);
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(ClassCastException e) {
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(IOException ioexception) {
      System.err.println(ioexception.toString());
      Return = ioexception.getMessage();
    } finally {
          // Runs on the early return for an empty reply as well, so the reader is closed on every
          // path once it was opened.
          try {
      if(bufferedreader != null)
            bufferedreader.close();
          } catch(IOException ioe){}
    }
    return Return;
  }

  /**
   * Posts one form field to the base URL plus s. It returns true only when the first reply line is
   * exactly OK; a failure of any kind is printed and yields false.
   */
  public boolean doPost(String s, String s1) {
    // Keeps the last posted server name in the name field.
    name = s1;
    boolean Return = false;
    boolean debug  = true;
    try {
      URL                  url           = new URL(url_string + s);
      if (debug) {
        System.out.println("Attemptting to connect to " + url.toString());
      }
      connection = (HttpURLConnection) url.openConnection();
      if (debug) {
        System.out.println("Doing POST");
      }
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Cookie", cookie);
      // URLEncoder.encode(String) uses the platform's default charset; "obj server" becomes
      // "server=obj+server".
      String                s4        = "server=" + URLEncoder.encode(name);
      if (debug) {
        System.out.println("Making connection");
      }
      connection.connect();
      if (debug) {
        System.out.println("Made connection");
      }
      if (debug) {
        System.out.println("Sending POST params");
      }
      PrintWriter printwriter = new PrintWriter(connection.getOutputStream());
      // The body is a CRLF, the encoded field, then three more CRLFs.
      printwriter.print("\r\n" + s4 + "\r\n" + "\r\n" + "\r\n");
      printwriter.flush();
      if (debug) {
        System.out.println("POST params sent");
      }
      if (debug) {
        System.out.println("Getting Response");
      }
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String          s5;
      s5 = bufferedreader.readLine();
      if (s5 == null) {
        System.err.println("Unexpected empty response");
      }
      else {
        if (!s5.equals("OK")) {
          System.err.println(s5);
        }
        else
          Return = true;
      }
      printwriter.close();
      bufferedreader.close();
    } catch(MalformedURLException e) {
      System.err.println("Malformed URL " + url_string);
      System.err.println("Only http:// URL's are supported");
    } catch(ClassCastException e) {
      System.err.println("Only http:// URL's are supported");
    } catch(IOException ioexception) {
      System.err.println(ioexception.toString());
    }
    return Return;
  }

  public HttpURLConnection connection = null;
  /**
   * Writes s through an OutputStreamWriter in the default charset and closes both the writer and
   * the stream, so it can only be called once per connection.
   */
  protected void writePostData(HttpURLConnection httpurlconnection, String s) throws IOException {
    OutputStream outputstream = httpurlconnection.getOutputStream();
    Writer       writer       = new OutputStreamWriter(outputstream);
    writer.write(s);
    writer.close();
    outputstream.close();
  }

  public void setVerbose(boolean flag) { verbose = flag; }

  public void setUserDetails(String url, String user, String pass) {
    url_string = url;
    username = user;
    password = pass;
    if (!url_string.endsWith("/"))
      url_string += "/";
  }

  public static void main(String args[])
  {
    new HttpCentralConfigClient();
  }

  /**
   * Stores the details and then fetches a session cookie; the returned string is also saved for
   * getMessage, except when an exception escapes, whose message is returned but not saved.
   */
  public String logon(String url, String user, String pass)
  {
    try {
      setUserDetails(url, user, pass);
      msg = registerSessionCookie();
    } catch(Exception ioexception) {
      return ioexception.getMessage();
    }
    return msg;
  }

  public String getMessage() {
    return msg;
  }

  /**
   * Sends a GET to base URL plus "modules" with a Basic Authorization header built from
   * "user:pass". It reads the Set-Cookie header and then the status line, and returns "ok" only
   * for an exact OK.
   */
  public String registerSessionCookie() {
    String Return = "";
    try {
      URL         url  = new URL(url_string + "modules");
      String      s1;
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.setRequestMethod("GET");
      s1 = (new StringBuilder()).append(username).append(":").append(password).toString();
      connection.setRequestProperty("Authorization", "Basic " + Base64.encode(s1));
      connection.connect();
      // Reading a header makes the connection send the request and wait for the reply, so the
      // cookie is known before the body is read.
      cookie = connection.getHeaderField("Set-Cookie");
      if (cookie == null) {
        System.err.println("No Set-Cookie header");
        connection.disconnect();
        return "No Set-Cookie header";
      }
      // keep only the name=value part, dropping cookie attributes
      int semicolon = cookie.indexOf(';');
      // For a header such as "sid=abc; Path=/" the stored cookie becomes "sid=abc".
      if (semicolon >= 0)
        cookie = cookie.substring(0, semicolon);
      if (verbose)
        System.out.println("Session cookie received");
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String          s2                = bufferedreader.readLine();
      bufferedreader.close();
      if (s2 == null) {
        System.err.println("Unexpected empty response");
        Return = "Unexpected empty response";
      }
      else if(s2.startsWith("ERROR"))
      {
        System.err.println(s2);
        Return = s2;
      }
      else if (!s2.equals("OK")) {
        System.err.println(s2);
        Return = s2;
      }
      else
        Return = "ok";
    } catch(MalformedURLException e) {
      System.err.println("Malformed URL " + url_string);
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(ClassCastException e) {
      System.err.println("Only http:// URL's are supported");
      Return = "Only http:// URL's are supported";
    } catch(IOException ioexception) {
      System.err.println(ioexception.toString());
      Return = ioexception.getMessage();
    }
    // Reached after both success and caught failures, so the connection is always released before
    // returning.
    connection.disconnect();
    return Return;
  }

  public void doSql()
  {
  }



  /**
   * Unlike doGet, this returns an empty string both for an OK reply and for caught exceptions;
   * only an empty reply or a non-OK status line comes back as text.
   */
  public String broadcaat() {
    String Return = "";
    try {
      URL         url  = new URL(url_string + "oslist/members");
      if (verbose)
        System.out.println("Attemptting to connect to " + url.toString());
      HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
      httpurlconnection.setDoOutput(true);
      httpurlconnection.setDoInput(true);
      httpurlconnection.setRequestMethod("GET");
      httpurlconnection.setRequestProperty("Cookie", cookie);
      httpurlconnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      httpurlconnection.connect();
      if (verbose)
        System.out.println("Getting Response");
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
      String          s2                = bufferedreader.readLine();
      bufferedreader.close();
      if (s2 == null) {
        System.err.println("Unexpected empty response");
        return "Unexpected empty response";
      }
      if (!s2.equals("OK")) {
        System.err.println(s2);
        Return = s2;
      }
    } catch(MalformedURLException e) {
      System.err.println("Malformed URL " + url_string);
      System.err.println("Only http:// URL's are supported");
    } catch(ClassCastException e) {
      System.err.println("Only http:// URL's are supported");
    } catch(IOException ioexception) {
      System.err.println(ioexception.toString());
    }
    return Return;
  }

  /**
   * Refreshes the object server list, then has V4ObjectServerModuleIntegrator add module details
   * under the given node.
   */
  public void addObjectServers(JmDraggableNode structure)  {
    getObjectServerVector().trimToSize();

    // The current object server is saved and then set back after the tree work, so callers see the
    // same current server before and after.
    String previousObjectServer = ConfigurationContext.getCurrentObjectServer();
    V4ObjectServerModuleIntegrator pf = new V4ObjectServerModuleIntegrator();
    pf.addModuleDetailsToTree(structure);
    ConfigurationContext.setCurrentObjectServer(previousObjectServer);
  }


  public void addObjectServersDetail(JmDraggableNode parent, JmDraggableNode nodeObject)
  {
    addObjectServers(nodeObject);
  }

  /**
   * Reads the cached groups, so getGroups or install must have run first; before that the cache is
   * empty and nothing is added. Each entry is a Vector whose first element is a name=value string.
   */
  public void addGroups(JmDraggableNode session)
  {
    Vector localVector = getGroupsVector();
    localVector.trimToSize();

    for (int i = 0; i < localVector.capacity() ; i++)
    {
       // The token after '=' becomes the node label; an entry without '=' leaves no second token
       // and throws ArrayIndexOutOfBoundsException.
       String[] nameAndValue = Lib.tokenize((String) ((Vector) localVector.elementAt(i)).elementAt(0), "=");
       session.add(ConfigurationContext.getConfigTree().generateNode("Group", nameAndValue[1]));
    }
  }

  /**
   * Same as addGroups, reading the cache filled by getHosts and creating "Host" nodes.
   */
  public void addHosts(JmDraggableNode session)
  {
    Vector localVector = getHostsVector();
    localVector.trimToSize();

    for (int i = 0; i < localVector.capacity() ; i++)
    {
       String[] nameAndValue = Lib.tokenize((String) ((Vector) localVector.elementAt(i)).elementAt(0), "=");
       session.add(ConfigurationContext.getConfigTree().generateNode("Host", nameAndValue[1]));
    }
  }


  /**
   * Same as addGroups, reading the cache filled by getUsers and creating "User" nodes.
   */
  public void addUsers(JmDraggableNode session)
  {
    Vector localVector = getUsersVector();
    localVector.trimToSize();

    for (int i = 0; i < localVector.capacity() ; i++)
    {
       String[] nameAndValue = Lib.tokenize((String) ((Vector) localVector.elementAt(i)).elementAt(0), "=");
       session.add(ConfigurationContext.getConfigTree().generateNode("User", nameAndValue[1]));
    }
  }

  /**
   * Builds a tree node for a configuration server and a server object behind it. It links the two
   * both ways, inserts the node into the tree model and registers the address with
   * ConfigurationContext.
   */
  public void addServerDetails(String address, JmDraggableNode session)
  {
        JmDraggableNode znode = ConfigurationContext.getConfigTree().generateNode("Configuration Server", address);
        ConfigurationServer csr;
        // Addresses starting with "agent:" get an agent server, object version 3 and " Agent"
        // appended to the node type; all others get a central server with version 4.
        if(address.startsWith("agent:"))
        {
                csr = new ConfigurationServerAgent();
                znode.objectVersion = 3;
                znode.objectType += " Agent";
        }
        else
        {
                csr = new CentralConfigurationServer();
                znode.objectVersion = 4;
        }
        // The server is named and installed before it is attached to the node, so the node never
        // holds a server without a name.
        csr.registerClient(null);
        csr.setName(address);
        csr.install();
        znode.setUserObject(csr);
        csr.setParentWidget(znode);

        // Index 0 puts the newest server first under session.
        ConfigurationContext.getTreeModel().insertNodeInto(znode, session, 0);
        ConfigurationContext.registerServer("Configuration Server", address);
  }

  public void addAgents(JmDraggableNode session)
  {
        LinkedList agents = ConfigurationContext.getRelationManager().getRelations("known_agent", "core_functionality");
        while(!agents.isEmpty())
            addServerDetails("agent://" + agents.removeFirst() + ":4040", session);
  }

  public void addRoles(JmDraggableNode session)
  {
    Vector localVector = getRolesVector();
    localVector.trimToSize();
    for (int i = 0; i < localVector.capacity() ; i++)
    {
       String[] nameAndValue = Lib.tokenize((String) ((Vector) localVector.elementAt(i)).elementAt(0), "=");
       session.add(ConfigurationContext.getConfigTree().generateNode("Role", nameAndValue[1]));
    }
  }

}
