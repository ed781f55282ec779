/*
 * Stands up a RemoteManagementAgentImpl and a RemotableFileSystem over a temporary OMNIHOME that
 * holds a few empty files, a shell script and an omni.dat pointing AGENT_OS at an
 * ObjectServerStandIn. Both are bound in a registry on a free port and reached through
 * RemoteAgentControler, the admin panel and the login manager. The class setup and teardown share
 * the static fields, so every test uses the one binding, and teardown restores omni.home and stops
 * the object server. The scripts run under /bin/sh with head and sleep, so the process tests need
 * a Unix-like system.
 */
package com.velvedex.centralconfig.rmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.editors.RMAAdminPanel;
import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.servers.ConfigurationServerAgent;
import com.velvedex.centralconfig.services.ConfigServerLoginManager;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.RemotableFileSystem;
import com.velvedex.common.repository.util.Base64;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;
import com.velvedex.swing.JmDraggableNode;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent bound as RemoteManagementAgent.main binds it once the licence is granted
 * (RMA_<name>_<id> and RFS/RMA_<name>_<id>), here in a registry on this machine, and reached as
 * the configuration program reaches it.
 */
public class RemoteManagementAgentTest
{
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static File home;
  static int port;
  static Registry registry;
  static RemoteManagementAgentImpl agentImpl;
  static RemotableFileSystem fileSystem;
  /**
   * omni.home as it was before the class changed it, for the teardown to put back.
   */
  static String omniHome;
  static ObjectServerStandIn objectServer;

  @BeforeClass
  public static void bindAgent() throws Exception
  {
    MainWindowFixture.start();
    home = tmp.newFolder("omnihome");
    // nco_hello writes hello and its first argument to standard error, which is the text the tests
    // read back from runProcess.
    File script = new File(home, "bin" + File.separator + "nco_hello");
    script.getParentFile().mkdirs();
    FileWriter w = new FileWriter(script);
    w.write("#!/bin/sh\necho hello $1 1>&2\n");
    w.close();
    script.setExecutable(true);
    // One empty file for each list the agent reports: probes, probe properties, logs and ini
    // files, each checked by name below.
    for (String f : new String[] { "probes/nco_p_test", "probes/test.props", "log/test.log", "ini/test.ini" })
    {
      new File(home, f).getParentFile().mkdirs();
      new File(home, f).createNewFile();
    }
    new File(home, "etc").mkdirs();
    w = new FileWriter(new File(home, "etc" + File.separator + "omni.dat"));
    // The object server is started before omni.dat is written because its port goes into the
    // Primary line of AGENT_OS.
    objectServer = ObjectServerStandIn.startOnFreePort(false);
    w.write("[AGENT_OS]\n{\n    Primary: localhost " + objectServer.getPort() + "\n}\n");
    w.close();
    System.setProperty("username", "tester");
    omniHome = System.getProperty("omni.home");
    // omni.home is switched to the temporary home before the agent is built; the
    // trailing-separator test shows the agent reads it when constructed.
    System.setProperty("omni.home", home.getPath());

    // An ephemeral port is taken and released so the registry can be created on it.
    ServerSocket s = new ServerSocket(0);
    port = s.getLocalPort();
    s.close();
    registry = LocateRegistry.createRegistry(port);
    String name = "//127.0.0.1:" + port;
    agentImpl = new RemoteManagementAgentImpl(name, port, "RMA", "RMA", 1);
    fileSystem = new RemotableFileSystem(home.getPath());
    // The agent and its file system are bound under the two names the class comment gives, in the
    // registry on port.
    Naming.rebind(name + "/RMA_RMA_1", agentImpl);
    Naming.rebind(name + "/RFS/RMA_RMA_1", fileSystem);
  }

  @AfterClass
  public static void unbindAgent() throws Exception
  {
    // Forced unexporting releases the objects and the registry's port even if calls are still in
    // progress.
    UnicastRemoteObject.unexportObject(agentImpl, true);
    UnicastRemoteObject.unexportObject(fileSystem, true);
    UnicastRemoteObject.unexportObject(registry, true);
    System.setProperty("omni.home", omniHome);
    objectServer.stop();
    MainWindowFixture.stop();
  }

  @Test
  public void agentListsItsFilesAndRunsAProcessForTheAdminPanel() throws Exception
  {
    BasicRMA agent = new BasicRMA();
    agent.setPort(port);
    agent.setHost(new BasicHost("127.0.0.1", System.getProperty("os.name")));
    agent.setCertificateFilePath("trusted.RMA.RMA.001");

    RMAAdminPanel panel = new RMAAdminPanel();
    // configureObject connects the panel, after which the context's current controller is used
    // directly for the remaining calls.
    assertTrue(panel.configureObject(agent));
    RemoteAgentControler rac = ConfigurationContext.getCurrentRAP();

    assertArrayEquals(new String[] { "nco_hello" }, rac.getAllBinaries());
    String script = new File(home, "bin" + File.separator + "nco_hello").getPath();
    // An Executable is run by its full path; trim drops the newline that echo adds.
    assertEquals("hello world", rac.runProcess("Executable", script, "world").trim());
    // A "Desktop" program runs from OMNIHOME/bin, not from the agent's working folder.
    assertEquals("hello world", rac.runProcess("Desktop", "nco_hello", "world").trim());
    // A program that cannot be started says so instead of returning an empty error output.
    assertTrue(rac.runProcess("Desktop", "nco_missing", "").length() > 0);
  }

  /** Every list under OMNIHOME shows its files whether omni.home ends in a separator or not. */
  @Test
  public void agentListsItsFilesWithOrWithoutATrailingSeparator() throws Exception
  {
    System.setProperty("omni.home", home.getPath() + File.separator);
    // The separator is on omni.home only while the second agent is built, then removed before that
    // agent is bound under id 2.
    RemoteManagementAgentImpl slashed = new RemoteManagementAgentImpl("//127.0.0.1:" + port, port, "RMA", "RMA", 2);
    System.setProperty("omni.home", home.getPath());
    Naming.rebind("//127.0.0.1:" + port + "/RMA_RMA_2", slashed);
    // The same five lists are checked through both agents, 001 with the plain home and 002 with
    // the slashed one; binaries and probes come back as bare names, the other lists as full paths
    // under home.
    for (String id : new String[] { "001", "002" })
    {
      RemoteAgentControler rac = new RemoteAgentControler("127.0.0.1", port, "RMA", "RMA", id);
      assertTrue(rac.connect());
      assertArrayEquals(new String[] { "nco_hello" }, rac.getAllBinaries());
      assertArrayEquals(new String[] { "nco_p_test" }, rac.getAllProbes());
      assertArrayEquals(new String[] { new File(home, "probes/test.props").getPath() }, rac.getAllProbePropsFiles());
      assertArrayEquals(new String[] { new File(home, "log/test.log").getPath() }, rac.getAllLogs());
      assertArrayEquals(new String[] { new File(home, "ini/test.ini").getPath() }, rac.getAllIniFiles());
    }
    UnicastRemoteObject.unexportObject(slashed, true);
  }

  /** A program that writes more to its standard output than a pipe holds still ends. */
  @Test(timeout = 30000)
  public void agentRunsAProgramWithLongOutput() throws Exception
  {
    // nco_long lies directly in home and is run by full path; 200000 bytes of zeros exceed a usual
    // pipe buffer, so if the agent left standard output unread the script would block and the 30
    // second timeout would fail the test.
    File script = new File(home, "nco_long");
    Files.write(script.toPath(), "#!/bin/sh\nhead -c 200000 /dev/zero\necho done 1>&2\n".getBytes());
    script.setExecutable(true);
    RemoteAgentControler rac = new RemoteAgentControler("127.0.0.1", port, "RMA", "RMA", "001");
    assertTrue(rac.connect());
    assertEquals("done", rac.runProcess("Executable", script.getPath(), "").trim());
  }

  /** A program that the agent runs is killed by the id that getAllProcesses lists for it. */
  @Test(timeout = 30000)
  public void agentKillsAProgramByItsListedId() throws Exception
  {
    // Ids go on from past the largest process id a system gives, so no other process is signalled.
    RemoteManagementAgentImpl.PID = 4194304;
    // exec makes sleep take the shell's place, so the program the agent started is the sleep
    // itself.
    final File script = new File(home, "nco_wait");
    Files.write(script.toPath(), "#!/bin/sh\nexec sleep 20\n".getBytes());
    script.setExecutable(true);
    final RemoteAgentControler rac = new RemoteAgentControler("127.0.0.1", port, "RMA", "RMA", "001");
    assertTrue(rac.connect());
    // runProcess blocks until the program ends, so it runs on its own thread while this thread
    // polls getAllProcesses.
    Thread run = new Thread(() -> rac.runProcess("Executable", script.getPath(), ""));
    run.start();
    // Waits for 4194305, the first id after PID was set to 4194304; only the test's timeout bounds
    // this loop.
    while (!Arrays.asList(rac.getAllProcesses()).contains("4194305"))
      Thread.sleep(100);
    // Killing by that id must end the sleep well before its 20 seconds; join waits up to 10
    // seconds and the thread must then be finished.
    rac.killProcess(4194305);
    run.join(10000);
    assertFalse(run.isAlive());
  }

  /**
   * Files are written and deleted in the agent's working folder, as the configuration package
   * panel names them, and programs run from OMNIHOME; nothing outside them is touched.
   */
  @Test
  public void agentKeepsFilesAndProgramsInsideItsFolders() throws Exception
  {
    RemoteAgentControler rac = new RemoteAgentControler("127.0.0.1", port, "RMA", "RMA", "001");
    assertTrue(rac.connect());
    // The relative path target/export.txt is checked afterwards with a local File, so it resolves
    // against the same working folder for the agent and the test, both in this JVM.
    String export = "target" + File.separator + "export.txt";
    assertTrue(rac.writeFile("items\n".getBytes(), export, false));
    assertEquals("items\n", new String(rac.getFileBytes("", export)));
    assertTrue(rac.deleteFile(export));
    assertFalse(new File(export).exists());

    // outside.txt lies in the temporary root, outside both the working folder and OMNIHOME, so
    // writing and deleting it must both be refused and leave it as it was.
    File outside = new File(tmp.getRoot(), "outside.txt");
    assertFalse(rac.writeFile("items\n".getBytes(), outside.getPath(), false));
    assertFalse(outside.exists());
    outside.createNewFile();
    assertFalse(rac.deleteFile(outside.getPath()));
    assertTrue(outside.exists());

    // nco_outside would create outside.txt.ran if it ran; the agent must return some text instead,
    // and the marker must not appear.
    File script = new File(tmp.getRoot(), "nco_outside");
    Files.write(script.toPath(), ("#!/bin/sh\ntouch " + outside.getPath() + ".ran\n").getBytes());
    script.setExecutable(true);
    assertTrue(rac.runProcess("Executable", script.getPath(), "").length() > 0);
    assertFalse(new File(outside.getPath() + ".ran").exists());
  }

  @Test
  public void loginManagerSignsOnToAnAgentUrlAndItsNodeListsItsServers() throws Exception
  {
    // The Connection URL uses the agent scheme with the registry's port; after logon as admin the
    // context's client must report ok.
    TypedHashtable settings = new TypedHashtable();
    settings.put("Connection URL", "agent://127.0.0.1:" + port);
    settings.put("User Name", "admin");
    settings.put("Password", Base64.encode(""));
    new ConfigServerLoginManager().logon("Configuration Server", settings);

    assertEquals("ok", ConfigurationContext.getClient().getMessage());

    // The agent's node, as the central server builds it, lists the agent's ObjectServers.
    JmDraggableNode node = ConfigurationContext.getConfigTree().generateNode("Agent", "Agent");
    ConfigurationServerAgent server = new ConfigurationServerAgent();
    server.registerClient(ConfigurationContext.getClient());
    server.setParentWidget(node);
    assertTrue(server.loadChildren());
    // Names go into a TreeSet so the check does not depend on child order: AGENT_OS from omni.dat
    // and Ncoms.
    TreeSet<String> names = new TreeSet<String>();
    for (int i = 0; i < node.getChildCount(); i++)
      names.add(((ObjectServer) ((JmDraggableNode) node.getChildAt(i)).getUserObject()).getName());
    assertEquals("[AGENT_OS, Ncoms]", names.toString());
  }

  /** The configuration package tool that the agent runs, against the agent's ObjectServer. */
  @Test
  public void agentListsAndExportsTheConfigurationOfItsObjectServer() throws Exception
  {
    RemoteAgentControler rac = new RemoteAgentControler("127.0.0.1", port, "RMA", "RMA", "001");
    assertTrue(rac.connect());
    // The list file is written into home; the call must return no message, and the file must
    // contain the tab-separated line for AGENT_OS's user root.
    File list = new File(home, "list.txt");
    assertEquals("", rac.getConfPackFullExportList("", list.getPath(), "root", ""));
    String item = "ObjectServer\tAGENT_OS\tUsers\troot";
    assertTrue(new String(Files.readAllBytes(list.toPath())).contains(item + "\n"));

    File items = new File(home, "export.txt");
    // The items file holds that one line; the package must begin with it followed by UserID and
    // UserName fields, compared without regard to case.
    Files.write(items.toPath(), (item + "\n").getBytes());
    File pack = new File(home, "package.txt");
    assertEquals("", rac.confPackMakeExportPackage(items.getPath(), pack.getPath(), "root", ""));
    assertTrue(new String(Files.readAllBytes(pack.toPath())).toLowerCase().startsWith((item + "\tUserID=0\tUserName=root").toLowerCase()));
  }
}
