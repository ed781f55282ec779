/*
 * Acts as a client for one remote management agent reached over RMI, and is also a Swing panel
 * holding a tree. Callers set the server name, listener port, agent type, name and id, or pass
 * them to the five-argument constructor. They then call connect, which looks the agent up in the
 * RMI registry, pings it and registers this controller as the current one in ConfigurationContext.
 * Most other public methods forward to the looked-up stub. They turn any exception, including the
 * NullPointerException raised when connect never succeeded, into a printed message and a neutral
 * result such as null, false or 0.
 */
package com.velvedex.agent;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.rmi.EncryptedPacket;
import com.velvedex.centralconfig.rmi.RemoteManagementAgentInterface;
import com.velvedex.centralconfig.rmi.Task;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmPanel;

import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.security.PublicKey;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JTree;

public class RemoteAgentControler extends JmPanel {
  /**
   * Counts constructions across all instances. The no-argument constructor prints the value and
   * then increments it, so the first instance prints 0.
   */
  static int count = 0;

  /**
   * Repository record read by getRootDir; it stays null until setRma is called.
   */
  RMA rma = null;

  /**
   * RMI stub assigned only inside connect. It is null before the first successful lookup, and a
   * failed lookup leaves the previous value in place.
   */
  RemoteManagementAgentInterface remoteServer;

  private PublicKey key;
  private String agentType;
  private String agentName;
  private String agentID;
  private String serverName;
  private int listenerPort;

  public RemoteAgentControler(String server, int port, String type, String name, String id)
  {
    // Runs the no-argument constructor first, so the tree panel already exists before the
    // connection fields are set.
    this();

    setServerName(server);
    setListenerPort(port);
    setAgentType(type);
    setAgentName(name);
    setAgentID(id);
  }

  public RemoteAgentControler() {
    System.out.println("**** [RemoteAgentControler]" + count++);

    try {
      // UI build errors are printed, not rethrown, so construction still completes.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a text message to the remote agent; failures print a stack trace and are otherwise
   * ignored.
   */
  public void display(String msg) {
    try {
      remoteServer.display(msg);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public PublicKey
          connectToObjectServer(EncryptedPacket packet) {
    return null;
  }

  /**
   * Looks up "//server:port/type_name_id". For example, server "laptop", port 1299, type "RMA",
   * name "RMA" and id "001" give "//laptop:1299/RMA_RMA_1". A failed lookup returns false at
   * once without printing.
   */
  public boolean connect() {
    boolean status = true;

    System.out.println(" conecting... ");

    if (status) {

      try {
        // The logged path is built exactly like the lookup name below, so the log shows the name
        // that was looked up.
        System.out.print("*** RAC establishing link to //" + serverName + ":" + getListenerPort() + "/" + getAgentType() + "_" + getAgentName() + "_" + getAgentID());

        try {
          remoteServer = (RemoteManagementAgentInterface) Naming
                  .lookup("//" + serverName + ":" + getListenerPort() + "/" + getAgentType() + "_" + getAgentName() + "_" + getAgentID());
        } catch (Exception nex) {
          return false;
        }

        if (status == true) {
          // The release id call and the ping below both go through the stub, so an agent that is
          // bound but unreachable fails here: " failed " is printed and connect returns false.
          System.out.print(" ok. " + remoteServer.getReleaseID());

          remoteServer.display("Ping " + InetAddress.getLocalHost().getHostName());
        }
      } catch (Exception e) {
        System.out.print(" failed ");

        e.printStackTrace();
        status = false;
      }

      // Only a fully successful connect makes this controller the current one in
      // ConfigurationContext.
      if (status == true)
        ConfigurationContext.setCurrentRAP(this);
    }
    return status;
  }

  public boolean
          deleteFile(String fileName) {
    try {
      // As with the other forwarders, false means either that the agent refused or that the call
      // failed; the caller cannot tell which.
      return remoteServer.deleteFile(fileName);
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  public boolean
          writeFile(byte content[], String dirName, boolean replace) {
    try {
      return remoteServer.writeFile(content, dirName, replace);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return false;
    }
  }

  /**
   * Manual check that builds a controller with fixed settings and runs connect; the result is
   * discarded.
   */
  public static void main(String[] args) {
    System.out.println("BULDING A");

    RemoteAgentControler clnt = new RemoteAgentControler();
    clnt.setServerName("laptop");
    clnt.setAgentName("RMA");
    clnt.setAgentType("RMA");
    clnt.setAgentID("001");
    clnt.setListenerPort(1299);

    clnt.connect();
  }

  public String getReleaseID() {
    try {
      return remoteServer.getReleaseID();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[] getAllProbes() {
    try {
      return remoteServer.getAllProbes();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  /**
   * Declares RemoteException but catches every exception itself, so callers get 0 on failure
   * instead of an exception.
   */
  public long getStartTime() throws RemoteException {
    try {
      return remoteServer.getStartTime();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return 0;
    }
  }

  public long getCurrentTime() throws RemoteException {
    try {
      return remoteServer.getCurrentTime();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return 0;
    }
  }

  /**
   * On failure control falls through to the final return null.
   */
  public String getOS() throws RemoteException {
    try {
      return remoteServer.getOS();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
    return null;
  }

  public String getStatus() throws RemoteException {
    try {
      return remoteServer.getStatus();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
    return null;
  }

  public File[]
          getSubDirs(String dirName) {
    try {
      return remoteServer.getSubDirs(dirName);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getAllProcesses() {
    try {
      return remoteServer.getAllProcesses();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
    return null;
  }

  public void
          sendSignal(int signal, int pid) {
    try {
      remoteServer.sendSignal(pid, signal);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
  }

  public void
          hupProcess(int pid) {
    try {
      remoteServer.hupProcess(pid);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
  }

  public void
          killProcess(int pid) {
    try {
      remoteServer.killProcess(pid);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
  }

  public String[]
          getAllBinaries() {
    try {
      return remoteServer.getAllBinaries();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getInstalledPackageNames(String expr) {
    try {
      return remoteServer.getInstalledPackageNames(expr);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getAllProbePropsFiles() {
    try {
      return remoteServer.getAllProbePropsFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getAllProbeRulesFiles() {
    try {
      return remoteServer.getAllProbeRulesFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getConfigurationFiles(String probeName) {
    try {
      return remoteServer.getConfigurationFiles(probeName);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getAllProbeDefFiles() {
    try {
      return remoteServer.getAllProbeDefFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }




  public String[]
          getAllProbeTxtFiles() {
    try {
      return remoteServer.getAllProbeTxtFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  /**
   * Forwards to the agent's removeTask. A failure is only printed, so the caller gets no sign that
   * the task is still scheduled.
   */
  public void removeScheduledTasks(Task t) {
    try {
      remoteServer.removeTask(t);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
  }

  public Task[] getScheduledTasks() {
    try {
      return remoteServer.getScheduledTasks();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  /**
   * Adds a task through the agent's setTask and passes its boolean back; false also stands for a
   * failed call.
   */
  public boolean addScheduledTask(Task t) {
    try {
      return remoteServer.setTask(t);
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return false;
    }
  }

  public String[]
          getAllLogs() {
    try {
      return remoteServer.getAllLogs();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getInstallDbCoreFiles() {
    try {
      return remoteServer.getInstallDbCoreFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getInstallIniCoreFiles() {
    try {
      return remoteServer.getInstallIniCoreFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getAllIniFiles() {
    try {
      return remoteServer.getAllIniFiles();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
      return null;
    }
  }

  public String[]
          getInstalledGateways() {
    try {
      return remoteServer.getInstalledGateways();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
    return null;
  }

  public void
          killAgent() {
    try {
      remoteServer.killAgent();
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
  }

  /**
   * Unlike most forwarders, this one prints a full stack trace on failure before returning null.
   */
  public LinkedList getProbeVersions() {
    try {
      return remoteServer.getProbeVersions();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }



  /**
   * r starts empty but is replaced in both branches: by the agent's output on success, or by the
   * exception's message on failure, which may be null. Error text and real output share one return
   * value.
   */
  public String
          runProcess(String processCommand, String timeOut, String probeName) {

    String r = "";

    try {
      r = remoteServer.runProcess(processCommand, timeOut, probeName);
    } catch (Exception e) {
      e.printStackTrace();
      r = e.getMessage();
    }

    return r;
  }



  /**
   * All four arguments go to the agent unchanged, and any failure yields null. The two confPack
   * methods below behave the same way.
   */
  public String getConfPackFullExportList(String key1, String key2, String type, String parameter){
    try{
      return remoteServer.getConfPackFullExportList( key1, key2, type, parameter);
    }catch(Exception e){
      System.out.println("Exception occured: " + e);
    }
    return null;
  }


  public String confPackMakeExportPackage(String key1, String key2,String mode, String folderName){
    try{
      return remoteServer.confPackMakeExportPackage(key1, key2, mode, folderName);
    }catch(Exception e){
      System.out.println("Exception occured: " + e);
    }
    return null;
  }

  public String confPackImport(String key1, String key2, String mode, String folderName){
    try{
      return remoteServer.confPackImport(key1, key2, mode, folderName);
    }catch(Exception e){
      System.out.println("Exception occured: " + e);
    }
    return null;
  }



  /**
   * r is never assigned, so every failure returns null.
   */
  public Vector getObjectServerList(String key) {
    Vector r = null;
    try {
      return remoteServer.getObjectServerList(key);
    } catch (Exception e) {
      System.out.println("Exception occured: " + e);
    }
    return r;
  }

  /**
   * Returns the raw bytes without writing anything locally, unlike getFile below.
   */
  public byte[]
          getFileBytes(String fileName, String ext) {

    System.out.println(" RAC : getFile " + fileName + " fileName " + ext);
    try {
      return remoteServer.getFile(fileName, ext);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  public File
          getFile(String fileName, String ext) {

    System.out.println(" RAC : getFile " + fileName + " fileName " + ext);
    try {
      // If the agent returns null, content.length below throws, and the outer catch turns that
      // into a null result.
      byte content[] = remoteServer.getFile(fileName, ext);

      String rootName = Lib.getUserRoot() + Lib.FS + "tempfiles";
      Lib.ensureDirExists(rootName);
      rootName = rootName + Lib.FS + fileName;
      Lib.ensureDirExists(rootName);
      File f = new File(rootName + Lib.FS + Lib.getFileNameFromFilePathName(ext));
      // FileOutputStream below creates or truncates the file anyway, so an earlier copy is
      // overwritten with the newly fetched content.
      if (f.exists() != true) {
        try {
          System.out.println(f.getName() + " mk new file " + f.createNewFile());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(f));
      bo.write(content, 0, content.length);
      bo.flush();
      bo.close();
      return f;
    } catch (Exception ex) {
      System.out.println("Exception occured: " + ex);
    }
    return null;
  }

  /**
   * Debug helper: a null array prints a problem line; otherwise it prints the count, then one line
   * per entry.
   */
  void
          dumpFileList(String msg, String files[]) {
    if (files == null) {
      System.out.println("Problem with " + msg);
      return;
    }

    System.out.println(files.length + " " + msg + " on the remote machine");
    for (int i = 0; i < files.length; i++)
      System.out.println(" file: " + files[i]);
  }

  public void setServerName(String serverName)
  {
    // Also logs the name, so the five-argument constructor prints the server each time.
    System.out.println(" server " + serverName);

    this.serverName = serverName;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  public void setKey(PublicKey key)
  {
    this.key = key;
  }

  public PublicKey getKey()
  {
    return key;
  }
  /**
   * Initialized as a field, so it already exists when the constructor calls jbInit, even though it
   * is declared after the constructors.
   */
  JTree jTree1 = new JTree();

  private void jbInit() throws Exception {
    // Registers a mouse listener adapter built around this controller, then adds the tree to the
    // panel.
    jTree1.addMouseListener(new RemoteAgentControler_jTree1_mouseAdapter(this));
    add(jTree1, null);
  }

  public String getAgentType()
  {
    return agentType;
  }
  public void setAgentType(String agentType)
  {
    this.agentType = agentType;
  }
  public String getAgentID()
  {
    return agentID;
  }
  /**
   * The agent binds its id as a number, so "001" is kept as "1".
   */
  public void setAgentID(String agentID)
  {
    this.agentID = String.valueOf(Lib.stringToInt(agentID, 1));
  }

  /**
   * Requires setRma first. With rma null this throws NullPointerException, unlike the remote
   * forwarders, which catch their errors.
   */
  public String getRootDir() {
    return rma.getRootDir();
  }

  public String getAgentName() {
    return agentName;
  }

  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  public int getListenerPort() {
    return listenerPort;
  }

  public void setListenerPort(int listenerPort) {
    this.listenerPort = listenerPort;
  }

  public com.velvedex.common.repository.RMA getRma() {
    return rma;
  }

  public void setRma(com.velvedex.common.repository.RMA rma) {
    this.rma = rma;
  }

  void jTree1_mouseClicked(MouseEvent mouseEvent) {
    System.out.println("" + mouseEvent);
  }
}
