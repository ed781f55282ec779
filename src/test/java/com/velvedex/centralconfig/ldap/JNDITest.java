/*
 * Starts an in-memory LDAP server on a free port and checks the LDAP browser's JNDI class against
 * it. The class should connect, list the directory under the base into a tree of LDAPTreeNode
 * objects, and read one entry's attributes. It should also report failure, rather than throw, when
 * nothing answers at the port.
 */
package com.velvedex.centralconfig.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.velvedex.stubs.ldap.LdapServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The LDAP browser's directory access against an in-memory LDAP server.
 */
public class JNDITest {
  static final String BASE = "dc=example,dc=com";

  @Test
  public void listsTheTreeAndReadsAnEntry() throws Exception {
    // Port 0 lets the server pick a free port, read back through getListenPort.
    InMemoryDirectoryServer server = LdapServer.start(0, BASE, null);
    try {
      JNDI jndi = new JNDI();
      assertTrue(jndi.connect(2, "127.0.0.1", server.getListenPort(), BASE, null));
      LDAPTreeNode root = new LDAPTreeNode("root");
      jndi.list(root, BASE);

      assertEquals(2, root.getChildCount());
      // The preorder enumeration includes the root node itself, so 5 means the root plus four
      // listed entries, two of them directly under it.
      assertEquals(5, Collections.list(root.preorderEnumeration()).size());
      Hashtable attributes = jndi.read("uid=alice,ou=people," + BASE);
      // Attribute values come back as Object arrays, so the surname is the first element of the
      // "sn" array.
      assertEquals("Smith", ((Object[]) attributes.get("sn"))[0]);
    } finally {
      server.shutDown(true);
    }
  }

  @Test
  public void refusesAServerThatDoesNotAnswer() throws Exception {
    // The port is taken from a socket that is closed at once, so nothing listens there when
    // connect is tried.
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    assertFalse(new JNDI().connect(2, "127.0.0.1", port, BASE, null));
  }
}
