/*
 * Builds a fixed check-box tree of agent hosts. A Hosts root holds two host nodes, and each host
 * gets the same child nodes: ObjectServer, Probes, PA and General File Management, with View,
 * Edit, Delete and Create beneath the last. Every node shows a check box and hides its graphic.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class RemoteAgentAPITree extends BasicCheckTree {
  public RemoteAgentAPITree()
  {
    setLoggingAdditions(false);
  }

  /**
   * Failures while adding children are printed and swallowed, so an error under one host does not
   * stop install from adding the next host.
   */
  void addAgentStuff(JmDraggableNode node)
  {
    try {
      JmDraggableNode omsi = getNewNode(node, "ObjectServer");
      JmDraggableNode proc = getNewNode(node, "Probes");
      JmDraggableNode pana = getNewNode(node, "PA");
      JmDraggableNode gfm = getNewNode(node, "General File Management");
      JmDraggableNode ge_a = getNewNode(gfm, "View");
      JmDraggableNode ge_b = getNewNode(gfm, "Edit");
      JmDraggableNode ge_c = getNewNode(gfm, "Delete");
      JmDraggableNode ge_d = getNewNode(gfm, "Create");

      proc.setGraphicVisible(false);
      omsi.setGraphicVisible(false);
      pana.setGraphicVisible(false);
      gfm.setGraphicVisible(false);
      ge_a.setGraphicVisible(false);
      ge_b.setGraphicVisible(false);
      ge_c.setGraphicVisible(false);
      ge_d.setGraphicVisible(false);

      node.setCheckVisible(true);
      proc.setCheckVisible(true);
      omsi.setCheckVisible(true);
      pana.setCheckVisible(true);
      gfm.setCheckVisible(true);
      ge_a.setCheckVisible(true);
      ge_b.setCheckVisible(true);
      ge_c.setCheckVisible(true);
      ge_d.setCheckVisible(true);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean install()
  {
    try {
      // The cast requires the inherited tree to use a DefaultTreeModel.
      DefaultTreeModel dmodel = (DefaultTreeModel) getModel();
      JmDraggableNode root = generateNode("Hosts", "Hosts");
      dmodel.setRoot(root);
      setRootObject(root, "Agent Hosts");
      root.setCheckVisible(true);

      JmDraggableNode host1 = generateNode("Host", "agent-host1.example");
      root.add(host1);
      host1.setCheckVisible(true);
      addAgentStuff(host1);

      JmDraggableNode host2 = generateNode("Host", "agent-host2.example");
      root.add(host2);
      host2.setCheckVisible(true);
      addAgentStuff(host2);

      this.addMouseListener(this);
      customizeTree();
      // Rows are 48 pixels tall, and the whole tree is then expanded from the root.
      this.setRowHeight(48);
      openNodeAndRecurse(root);
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }

}
