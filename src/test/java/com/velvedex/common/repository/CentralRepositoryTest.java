/*
 * Starts the central repository in this JVM under a temporary home and checks what it keeps and
 * how it answers. Restart tests add data, call shutDownRMI, call start again and read the data
 * back from the same directory; one builds a package through ConfigurationPackageWizardHelper.
 * Other tests cover relation lookups, logon, logoff and task locks, backup and restore, a failing
 * archiver and file repository, relinking a package's destinations, and a package with no
 * destinations. setUp points user.home, the repository root and the log directory at a new
 * directory for each test, and tearDown shuts down any running instance and restores or removes
 * those properties.
 */
package com.velvedex.common.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.wizards.fms.ConfigurationPackageWizardHelper;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.ClientSessionToken;
import com.velvedex.common.repository.util.TypedHashtable;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.TreeSet;

import javax.swing.DefaultListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the embedded repository as LaunchMDAApplication does, in a temporary home directory.
 */
public class CentralRepositoryTest {

  /**
   * System properties are JVM-wide, so user.home is saved here and put back in tearDown.
   */
  private String oldHome;
  private File home;

  @Before
  public void setUp() throws Exception {
    oldHome = System.getProperty("user.home");
    home = Files.createTempDirectory("repository").toFile();
    System.setProperty("user.home", home.getPath());
    System.setProperty("repository.root", new File(home, "root").getPath());
    System.setProperty("log.directory.name", home.getPath());
    // Removed again in tearDown together with the repository root and log directory.
    System.getProperties().put("repository.not.engaged", "no");
  }

  @After
  public void tearDown() {
    // There is no instance when a test never called start, as in the archiver test.
    if (CentralRepository.getInstance() != null)
      CentralRepository.getInstance().shutDownRMI("test");
    System.setProperty("user.home", oldHome);
    System.getProperties().remove("repository.not.engaged");
    System.getProperties().remove("repository.root");
    System.getProperties().remove("log.directory.name");
  }

  /**
   * Runs main with no arguments and requires state OKAY, returning the repository through its
   * remote interface; a restart is shutDownRMI followed by another call to this method.
   */
  private RemoteCentralRepository start() throws Exception {
    CentralRepository repository = new CentralRepository();
    repository.main(new String[0]);
    assertEquals(Repository.OKAY, repository.getState());
    return repository;
  }

  @Test
  public void keepsHostsObjectServersAndProcessAgentsAcrossARestart() throws Exception {
    RemoteCentralRepository repository = start();
    BasicHost host = new BasicHost("hosta");
    repository.addHost(host);
    BasicOS os = new BasicOS("NCOMS", "/opt/velvedex");
    os.setHost(host);
    os.setPort(4100);
    repository.addOS(os);
    repository.addPA(new BasicPA(host, 4200));
    // Shuts down so that the second start has to read the host, server and agent back from disk.
    repository.shutDownRMI("test");

    repository = start();
    assertEquals(1, repository.getHosts().length);
    Host readHost = repository.findHost("hosta");
    assertNotNull(readHost);
    OS[] oss = repository.getOSs();
    assertEquals(1, oss.length);
    assertEquals("NCOMS", oss[0].getName());
    assertEquals(4100, oss[0].getPort());
    assertEquals("hosta", oss[0].getHost().getName());
    PA[] pas = repository.getPAs();
    assertEquals(1, pas.length);
    assertEquals(4200, pas[0].getPort());
    assertEquals("hosta", pas[0].getHost().getName());
  }

  @Test
  public void keepsAWizardPackageWithItsDestinationAndFileAcrossARestart() throws Exception {
    RemoteCentralRepository repository = start();
    // Registers this repository as the current one in ConfigurationContext before the wizard
    // helper is used.
    ConfigurationContext.setCurrentRemoteCentralRepository(repository);
    BasicRMA agent = new BasicRMA(new BasicHost("hosta"));
    agent.setPort(1299);
    repository.addRMA(agent);
    DefaultListModel agents = new DefaultListModel();
    agents.addElement(agent);
    DefaultListModel files = new DefaultListModel();
    files.addElement("etc/rules/syslog.rules");
    TypedHashtable data = new TypedHashtable();
    data.put("FILES_LIST", files);
    data.put("DESTINATION_HOST_LIST", agents);
    // Setting shared data with a file list and a destination list is expected to store one
    // package; its name is read back as the first and only package.
    new ConfigurationPackageWizardHelper().setSharedData(data);
    String name = repository.getAllPackagesRMI()[0].getName();
    repository.shutDownRMI("test");

    repository = start();
    BasicDistributionPackage[] packages = repository.getAllPackagesRMI();
    assertEquals(1, packages.length);
    assertEquals(name, packages[0].getName());
    DestinationContext[] dests = packages[0].getDestinations();
    assertEquals(1, dests.length);
    assertEquals("hosta", dests[0].getInetAddress());
    // The destination's root URL is expected to have host "[hosta:<agent id>]", the agent's port
    // 1299, and the package name plus ".zip" as its file.
    assertEquals("[hosta:" + agent.getID() + "]", dests[0].getRootDirectory().getHost());
    assertEquals(1299, dests[0].getRootDirectory().getPort());
    assertEquals(name + ".zip", dests[0].getRootDirectory().getFile());
    assertEquals("[etc/rules/syslog.rules]", packages[0].getFileContext().getFiles().toString());
  }

  @Test
  public void givesTheRelatedEntitiesOfTheTypeAsked() throws Exception {
    RemoteCentralRepository repository = start();
    BasicHost host = new BasicHost("hosta");
    repository.addHost(host);
    BasicOS os = new BasicOS("NCOMS", "/opt/velvedex");
    os.setHost(host);
    repository.addOS(os);
    repository.addRMA(new BasicRMA(host));

    // Looks for CONTAINS relations from the host filtered by entity type: one RMA and one OS; the
    // inverse lookup from the agent leads back to hosta.
    Entity[] agents = repository.getRelatedRMI(host, DataRelationship.CONTAINS, EntityID.RMA_ENTITY);
    assertEquals(1, agents.length);
    assertTrue(agents[0] instanceof BasicRMA);
    Entity[] servers = repository.getRelatedRMI(host, DataRelationship.CONTAINS, EntityID.OS_ENTITY);
    assertEquals(1, servers.length);
    assertTrue(servers[0] instanceof BasicOS);
    Entity[] hosts = repository.getInverseRelatedRMI(agents[0], DataRelationship.CONTAINS, EntityID.HOST_ENTITY);
    assertEquals("hosta", ((Host) hosts[0]).getName());
  }

  @Test
  public void logsOnAndOffAndLocksTasks() throws Exception {
    RemoteCentralRepository repository = start();
    // alice is accepted with an empty password and refused with a wrong one.
    assertTrue(repository.authenticateRMI(packet("alice", ""), 2));
    assertFalse(repository.authenticateRMI(packet("alice", "wrong"), 2));
    ClientSessionToken alice = repository.doLogon(packet("alice", ""));
    ClientSessionToken bob = repository.doLogon(packet("bob", ""));
    assertFalse(alice.equals(bob));
    assertEquals(2, repository.getUsersRMI().length);
    // A logged-on session's heartbeat gives 0 and a logged-off one gives -1, and the user count
    // falls from 2 to 1.
    assertEquals(0, repository.clientToCRHeartbeatRMI(alice));
    repository.doLogoff(alice);
    assertEquals(-1, repository.clientToCRHeartbeatRMI(alice));
    assertEquals(1, repository.getUsersRMI().length);

    // A second lock of the same task fails; isLocked called with 0, 0 still reports the editor
    // lock taken with 1, 1 until freeTask.
    assertTrue(repository.lockTask("editor", 1, 1));
    assertFalse(repository.lockTask("editor", 1, 1));
    assertTrue(repository.isLocked("editor", 0, 0));
    assertTrue(repository.freeTask("editor", 1, 1));
    assertFalse(repository.isLocked("editor", 0, 0));
  }

  @Test
  public void restoresABackupOfItsDatabase() throws Exception {
    RemoteCentralRepository repository = start();
    repository.addHost(new BasicHost("kept"));
    // The backup named "before" is listed as before.zip; restoring it brings back "kept" and drops
    // the host added later.
    assertTrue(repository.doBackupRMI("before"));
    assertEquals("before.zip", repository.getBackupFilesRMI()[0]);
    repository.addHost(new BasicHost("dropped"));
    assertTrue(repository.doRestoreRMI("before"));
    assertNotNull(repository.findHost("kept"));
    assertNull(repository.findHost("dropped"));
  }

  @Test
  public void failsABackupWhoseJarCannotBeWritten() throws Exception {
    JarFileRepositoryArchiver archiver = new JarFileRepositoryArchiver();
    archiver.setSourceFilePath(home.getPath());
    // The archive path lies under a directory that does not exist, so backup() must return false.
    archiver.setArchiveFilePath(new File(home, "missing/snapshot.jar").getPath());
    archiver.initialize();
    assertFalse(archiver.backup());
  }

  @Test
  public void pointsAStoredPackageAtEachOfItsNewDestinations() throws Exception {
    RemoteCentralRepository repository = start();
    // Each destination is stored first to get its ID. The package is then stored with destinations
    // 0 and 1, and again with only 2 and 3; the inverse lookup must find just host2 and host3, so
    // the first two links must be gone.
    BasicDestinationContext[] dests = new BasicDestinationContext[4];
    for (int i = 0; i < dests.length; i++) {
      dests[i] = new BasicDestinationContext();
      dests[i].setInetAddress("host" + i);
      dests[i].setRootDirectory(new URL("ftp", "host" + i, 21, "p.zip"));
      dests[i].setID(repository.putDestinationRMI(dests[i]));
    }
    BasicDistributionPackage pack = new BasicDistributionPackage();
    pack.setName("p");
    pack.setID(repository.putPackageRMI(pack));
    pack.addDestinationContext(dests[0]);
    pack.addDestinationContext(dests[1]);
    repository.putPackageRMI(pack);
    pack.getDestinationContexts().clear();
    pack.addDestinationContext(dests[2]);
    pack.addDestinationContext(dests[3]);
    repository.putPackageRMI(pack);

    TreeSet<String> hosts = new TreeSet<String>();
    for (Entity dest : repository.getInverseRelatedRMI(pack, DataRelationship.CONTAINS, EntityID.DESTINATION_ENTITY))
      hosts.add(((DestinationContext) dest).getInetAddress());
    assertEquals("[host2, host3]", hosts.toString());
  }

  @Test
  public void failsAFileRepositoryWhoseStartupArchiveCannotBeRestored() throws Exception {
    start();
    File archive = new File(home, "startup.jar");
    // The startup archive is plain text rather than a jar, so initialize() must return false and
    // leave the state FAILED.
    Files.write(archive.toPath(), "not a jar".getBytes());
    FileRepository files = new FileRepository();
    files.setName("files");
    files.setFilepath(new File(home, "files").getPath());
    files.setRestoreOnStartup(true);
    files.setRestoreOnStartupArchive(archive.getPath());
    assertFalse(files.initialize());
    assertEquals(Repository.FAILED, files.getState());
  }

  @Test
  public void sendsNothingForAPackageWithFilesButNoDestinations() {
    BasicFileContext files = new BasicFileContext();
    files.addFile("etc/rules/syslog.rules");
    BasicDistributionPackage pack = new BasicDistributionPackage();
    pack.setName("package_1");
    pack.setFileContext(files);
    new BasicFileDistributionSystem().sendPackage(pack);
    // The package has files but no destinations, so no zip may be written under the repository
    // root's system/temp folder.
    assertFalse(new File(home, "root/system/temp/package_1.zip").exists());
  }

  /**
   * Builds a logon packet for the embedded repository on localhost; only the user and password
   * differ between callers.
   */
  private static EncryptedPacket packet(String user, String password) {
    return EncryptedPacket.generate("repository://CentralRepository", "Embedded", "localhost", "", "", "", user,
        password, "test", null);
  }
}
