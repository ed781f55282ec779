/*
 * Runs CentralRepository.main as a standalone server on a free RMI port and checks one session
 * through the registry: logon, user listing, heartbeat and logoff. The home and log directories
 * are moved to a temporary directory and restored in finally, together with stopping the
 * repository.
 */
package com.velvedex.common.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.ClientSessionToken;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;

import org.junit.Test;

/**
 * Starts the repository server as its README command does and reaches it over RMI.
 */
public class CentralRepositoryServerTest {

  @Test
  public void servesLogonsOverRmi() throws Exception {
    String oldHome = System.getProperty("user.home");
    File home = Files.createTempDirectory("repository").toFile();
    int port;
    // Binding port 0 asks the system for a free port; the socket is closed before main is given
    // the number so the server can bind it.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    // Redirecting user.home and log.directory.name keeps the repository's files and logs out of
    // the real home directory.
    System.setProperty("user.home", home.getPath());
    System.setProperty("log.directory.name", home.getPath());
    try {
      CentralRepository.main(new String[] {"-rmiport", String.valueOf(port), "-repositoryroot",
          new File(home, "root").getPath()});
      RemoteCentralRepository repository =
          (RemoteCentralRepository) Naming.lookup("//localhost:" + port + "/CentralRepository");
      // The client host is "client" and the user "alice", which getUsersRMI then reports as
      // "alice@client".
      ClientSessionToken token = repository.doLogon(EncryptedPacket.generate(
          "repository://localhost:" + port + "/CentralRepository", "RMI", "client", "", "", "", "alice", "", "test", null));
      assertNotNull(token);
      assertEquals("alice@client", repository.getUsersRMI()[0]);
      // A heartbeat on a live token returns 0.
      assertEquals(0, repository.clientToCRHeartbeatRMI(token));
      repository.doLogoff(token);
      assertEquals(0, repository.getUsersRMI().length);
    } finally {
      // Any frames left open by the run are disposed so they do not outlive the test.
      for (Frame f : Frame.getFrames())
        f.dispose();
      CentralRepository.getInstance().stopRepository();
      System.setProperty("user.home", oldHome);
      System.getProperties().remove("log.directory.name");
    }
  }
}
