/*
 * Stand-in: starts an in-memory LDAP server (served package com.unboundid:unboundid-ldapsdk) on this
 * machine for trying the configuration program's LDAP browser. It is not part of the product.
 * Usage: LdapServer [port [baseDN [ldif-file]]]   (defaults 10389, dc=example,dc=com; without an
 * LDIF file it holds the base entry, ou=people with two people, and ou=groups).
 */
package com.velvedex.stubs.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class LdapServer {
  public static InMemoryDirectoryServer start(int port, String baseDN, String ldif) throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDN);
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), port, null));
    // With the schema set to null, the in-memory server checks no entry against a schema and takes
    // any object class or attribute. The UnboundID default config instead enforces its standard
    // schema.
    config.setSchema(null);
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    if (ldif != null) {
      server.importFromLDIF(true, ldif);
    } else {
      String rdn = baseDN.substring(baseDN.indexOf('=') + 1, baseDN.indexOf(',') > 0 ? baseDN.indexOf(',') : baseDN.length());
      server.add("dn: " + baseDN, "objectClass: top", "objectClass: domain", "dc: " + rdn);
      server.add("dn: ou=people," + baseDN, "objectClass: organizationalUnit", "ou: people");
      server.add("dn: ou=groups," + baseDN, "objectClass: organizationalUnit", "ou: groups");
      server.add("dn: uid=alice,ou=people," + baseDN, "objectClass: inetOrgPerson", "uid: alice", "cn: Alice", "sn: Smith",
          "mail: alice@example.com");
      server.add("dn: uid=bob,ou=people," + baseDN, "objectClass: inetOrgPerson", "uid: bob", "cn: Bob", "sn: Jones");
    }
    server.startListening();
    return server;
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 10389;
    String baseDN = args.length > 1 ? args[1] : "dc=example,dc=com";
    InMemoryDirectoryServer server = start(port, baseDN, args.length > 2 ? args[2] : null);
    System.out.println("LDAP server on 127.0.0.1:" + server.getListenPort() + ", base " + baseDN + ", "
        + server.countEntries() + " entries");
  }
}
