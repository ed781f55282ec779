/*
 * Wraps one JNDI directory context for the LDAP browser. connect opens the context and keeps it in
 * ctx, and list and read then reuse it, so both need a successful connect first. list walks the
 * directory depth first and fills a Swing tree of LDAPTreeNode objects, while read turns one entry
 * into a Hashtable from attribute id to an array of values. Naming failures are logged as warnings
 * and never thrown to the caller.
 */
package com.velvedex.centralconfig.ldap;

import com.velvedex.common.repository.util.Lib;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * The LDAP browser's directory access through the JDK's JNDI LDAP provider: connect to a server,
 * list the entries under a DN into the tree, and read an entry's attributes.
 */
public class JNDI {
  /**
   * Null until connect succeeds, and set back to null whenever connect fails.
   */
  DirContext ctx = null;

  /**
   * Binds anonymously, as the browser asks (it passes null creds), and reads the base entry to
   * prove the server answers.
   */
  public boolean connect(int ldapVersion, String host, int port, String baseDN, Object creds) {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
    // The version is passed as a string, so 3 becomes "3".
    env.put("java.naming.ldap.version", "" + ldapVersion);
    env.put(Context.SECURITY_AUTHENTICATION, "none");
    try {
      ctx = new InitialDirContext(env);
      // Reading the base entry makes a missing base DN or a silent server fail inside connect
      // rather than in a later list or read.
      ctx.getAttributes(baseDN);
      return true;
    } catch (NamingException e) {
      Lib.log(Lib.WARNING, "JNDI.connect: " + e);
      ctx = null;
      return false;
    }
  }

  /**
   * Adds a node for each entry below dn to parent, and their entries below them in turn.
   */
  public void list(LDAPTreeNode parent, String dn) {
    try {
      NamingEnumeration en = ctx.list(dn);
      while (en.hasMore()) {
        NameClassPair pair = (NameClassPair) en.next();
        LDAPTreeNode child = new LDAPTreeNode(pair.getName());
        child.setDN(pair.getNameInNamespace());
        parent.add(child);
        // Recurses into each child as soon as it is added, so one call loads the whole subtree; a
        // failure below a child is caught in that nested call, and the walk goes on with the next
        // sibling.
        list(child, child.getDN());
      }
    } catch (NamingException e) {
      Lib.log(Lib.WARNING, "JNDI.list " + dn + ": " + e);
    }
  }

  /**
   * The entry's attributes by name, each with the array of its values; empty when the entry
   * cannot be read.
   */
  public Hashtable read(String dn) {
    Hashtable result = new Hashtable();
    try {
      Attributes attributes = ctx.getAttributes(dn);
      NamingEnumeration en = attributes.getAll();
      while (en.hasMore()) {
        Attribute attribute = (Attribute) en.next();
        // The array is sized to the attribute's value count, so a multi-valued attribute keeps all
        // its values in order and a single-valued one gives a one-element array.
        Object[] values = new Object[attribute.size()];
        for (int i = 0; i < values.length; i++) {
          values[i] = attribute.get(i);
        }
        result.put(attribute.getID(), values);
      }
    } catch (NamingException e) {
      Lib.log(Lib.WARNING, "JNDI.read " + dn + ": " + e);
    }
    return result;
  }
}
