/*
 * Starts an in-memory LDAP server on a free port, opens the LDAP browser through its menu action
 * on the event thread, finds the viewer among the open windows and connects it to the server
 * twice. It then checks the tree's root, its two children and the two entries under ou=people, and
 * that selecting an entry fills the attribute table. The server is shut down in finally whatever
 * the outcome.
 */
package com.velvedex.centralconfig.swing.services.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.ldap.LDAPTreeNode;
import com.velvedex.stubs.ldap.LdapServer;
import com.velvedex.swing.JmTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The LDAP browser, opened by its menu action, lists the entries of an in-memory LDAP server, those
 * under ou=people included, once also when connected again, and shows the attributes of the
 * chosen one.
 */
public class LDAPViewerTest {
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /**
   * Searches the component tree depth first and returns the first LDAPViewer met, or null if the
   * tree holds none.
   */
  static LDAPViewer findViewer(Container root) {
    for (int i = 0; i < root.getComponentCount(); i++) {
      Component c = root.getComponent(i);
      if (c instanceof LDAPViewer) {
        return (LDAPViewer) c;
      }
      if (c instanceof Container && findViewer((Container) c) != null) {
        return findViewer((Container) c);
      }
    }
    return null;
  }

  @Test
  public void listsTheEntriesOfTheServer() throws Exception {
    final InMemoryDirectoryServer server = LdapServer.start(0, "dc=example,dc=com", null);
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          String name = "com.velvedex.centralconfig.actions.ShowLDAPBrowser";
          ConfigurationContext.getMenuProvider().rtLoadAction(name).actionPerformed(new ActionEvent(this, 1, name));
        }
      });
      LDAPViewer found = null;
      // The browser can appear after the action returns, so the windows are searched every 100 ms
      // for up to five seconds.
      for (int tries = 0; tries < 50 && found == null; tries++) {
        Thread.sleep(100);
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length && found == null; i++) {
          found = findViewer(windows[i]);
        }
      }
      final LDAPViewer viewer = found;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          viewer.hostName.setText("127.0.0.1");
          viewer.portId.setText("" + server.getListenPort());
          viewer.baseDN.setText("dc=example,dc=com");
          // Both clicks run in one task on the event thread, so the tree is read only after the
          // second connect.
          viewer.connectButton.doClick();
          // Connecting again lists the entries once.
          viewer.connectButton.doClick();
        }
      });
      LDAPTreeNode root = (LDAPTreeNode) viewer.tree.getModel().getRoot();
      assertEquals("dc=example,dc=com", root.getDN());
      assertEquals(2, root.getChildCount());
      assertEquals("c=2", viewer.status.getText());

      // ou=people is the root's second child; the first of its two children is checked by its full
      // DN.
      final LDAPTreeNode people = (LDAPTreeNode) root.getChildAt(1);
      assertEquals("ou=people,dc=example,dc=com", people.getDN());
      assertEquals(2, people.getChildCount());
      assertEquals("uid=alice,ou=people,dc=example,dc=com", ((LDAPTreeNode) people.getChildAt(0)).getDN());
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          viewer.tree.setSelectionPath(new TreePath(people.getPath()));
          // The selection is set first, so the handler, called directly without a mouse event,
          // acts on the people entry.
          viewer.tree_mouseClicked(null);
        }
      });
      // The attribute table is the right side of the split pane; any rows mean the entry's
      // attributes were loaded.
      JmTable attributes = (JmTable) viewer.jSplitPane1.getRightComponent();
      assertTrue(attributes.getTable().getRowCount() > 0);
    } finally {
      // true also closes the server's open client connections.
      server.shutDown(true);
    }
  }
}
