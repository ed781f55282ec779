/*
 * Tree node whose shown text is the relative name given to the constructor, while the full DN is
 * kept apart and stays empty until setDN is called.
 */
package com.velvedex.centralconfig.ldap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the LDAP browser's tree: shows an entry's relative name and keeps its full DN.
 */
public class LDAPTreeNode extends DefaultMutableTreeNode {
  String dn = "";

  public LDAPTreeNode(String name) {
    super(name);
  }

  public void setDN(String dn) {
    this.dn = dn;
  }

  public String getDN() {
    return dn;
  }
}
