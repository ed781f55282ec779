/*
 * Runs against the program that MainWindowFixture starts and, in one test, an ObjectServerStandIn
 * on a free port reached through DbConnection. Nodes are made with the configuration tree's
 * generateNode, and their labels are read from the tree's cell renderer, as drawn, rather than
 * from their user objects. The last test checks DefaultRelationManager on its own, with no tree.
 */
package com.velvedex.centralconfig.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.ClassItem;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.db.DbConnection;
import com.velvedex.centralconfig.management.managers.DefaultRelationManager;
import com.velvedex.centralconfig.management.objects.Relation;
import com.velvedex.centralconfig.middleware.base.v3x.UsersProvider;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;
import com.velvedex.swing.JmDraggableNode;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Nodes of the configuration tree as the program builds them: children filled from the
 * ObjectServer with the provider of their type, and drawn with the label of their generator.
 */
public class TreeLabelsTest
{
  /**
   * Static so the class teardown can stop it; it stays null unless nodesGetTheirProvidersAndLabels
   * has started it.
   */
  static ObjectServerStandIn server;

  @AfterClass
  public static void stop() throws Exception
  {
    if (server != null)
      server.stop();
    MainWindowFixture.stop();
  }

  /**
   * Asks the renderer for an unselected, collapsed leaf at row 0 without focus, then descends
   * through each container's last child until a JLabel turns up, so the label must be the last
   * component of any panel the renderer nests it in.
   */
  static String label(JTree tree, JmDraggableNode node)
  {
    Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
    while (!(c instanceof JLabel))
      c = ((Container) c).getComponent(((Container) c).getComponentCount() - 1);
    return ((JLabel) c).getText();
  }

  @Test
  public void nodesGetTheirProvidersAndLabels() throws Exception
  {
    MainWindowFixture.start();
    server = ObjectServerStandIn.startOnFreePort(false);
    // Points DbConnection at the server started above; its port goes in as text.
    DbConnection.createConnection("localhost", "root", "" + server.getPort(), "", "");
    JTree tree = ConfigurationContext.getConfigTree();

    JmDraggableNode users = ConfigurationContext.getConfigTree().generateNode("Users", "Users");
    // addDataToNode fills users from UsersProvider's query, and the server's single user, root,
    // becomes the one child.
    assertTrue(ConfigurationContext.addDataToNode("Users", new UsersProvider().getTableDataQuery(), users));
    assertEquals(1, users.getChildCount());
    JmDraggableNode root = (JmDraggableNode) users.getChildAt(0);
    assertEquals("root", root.getUserObject());
    assertTrue(root.getProvider() instanceof UsersProvider);
    // The child carries its own UsersProvider, whose query, run again, returns root first.
    assertEquals("root", DbConnection.executeSQL(root.getProvider().getTableDataQuery())[0]);

    JmDraggableNode cls = ConfigurationContext.getConfigTree().generateNode("ClassItem", new ClassItem(12, "Mail", "", ""));
    // A ClassItem node is drawn as HTML: its number 12 in red bold, followed by its name Mail in
    // blue.
    assertEquals("<html><FONT COLOR=RED><B>12</B></FONT><FONT COLOR=BLUE>Mail</FONT></html>", label(tree, cls));
  }

  @Test
  public void aConfigurationServerNodeGetsItsGroupNodes() throws Exception
  {
    MainWindowFixture.start();
    JTree tree = ConfigurationContext.getConfigTree();
    // The node is put under the tree's root before loading, so the group nodes go into the model
    // the tree displays.
    JmDraggableNode node = ConfigurationContext.getConfigTree().generateNode("Configuration Server", "repository://localhost");
    ((DefaultTreeModel) tree.getModel()).insertNodeInto(node, (JmDraggableNode) tree.getModel().getRoot(), 0);
    CentralConfigurationServer server = new CentralConfigurationServer();
    server.registerClient(new RMIConfigClient());
    server.setParentWidget(node);
    node.setUserObject(server);

    // loadChildren on the server attached to the node must add exactly three group nodes, in the
    // order Host Groups, ObjectServers, Agents.
    assertTrue(server.loadChildren());
    assertEquals(3, node.getChildCount());
    assertEquals("Host Groups", label(tree, (JmDraggableNode) node.getChildAt(0)));
    assertEquals("ObjectServers", label(tree, (JmDraggableNode) node.getChildAt(1)));
    assertEquals("Agents", label(tree, (JmDraggableNode) node.getChildAt(2)));
  }

  @Test
  public void aTaskGroupIsInverselyRelatedToItsListByTheInverseName()
  {
    DefaultRelationManager relations = new DefaultRelationManager();
    // $mainTaskGroups and setup are joined under TASKLISTS, and the inverse check asks about the
    // pair from the TASK_LIST side with the two names swapped.
    relations.newSystemRelation(Relation.ONE_TO_MANY, "TASKLISTS", "TASK_LIST");
    relations.addRelationship("TASKLISTS", "$mainTaskGroups", "setup");
    assertTrue(relations.isInverseRelated("TASK_LIST", "setup", "$mainTaskGroups"));
  }
}
