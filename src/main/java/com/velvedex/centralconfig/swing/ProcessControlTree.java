/*
 * Shows the process-control hierarchy as a tree rooted at a single "Domain" node, with hover
 * tooltips that describe the entity under the mouse. install creates the root only if none exists,
 * registers the tree as its own mouse listener and applies the shared tree customization. The
 * tooltip text depends on the runtime type of the node's user object. For most types it maps the
 * entity's status code to a short phrase, so the same status reads differently for regions, hosts,
 * object servers and process agents.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.BasicRegion;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;
import com.velvedex.swing.JmToolTip;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

public class ProcessControlTree extends ConfigTree {
  public ProcessControlTree()
  {
    // Turns off logging of node additions before anything is built.
    setLoggingAdditions(false);

    try {
      jbInit();
      // Registering with the shared ToolTipManager is what makes Swing call getToolTipText as the
      // mouse moves; without it no tooltips appear.
      ToolTipManager.sharedInstance().registerComponent(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Supplies the library's tooltip component in place of the default JToolTip.
   */
  public JToolTip createToolTip()
  {
    return new JmToolTip();
  }

  /**
   * Returns null when there is no event or no row under the pointer, which tells Swing to show no
   * tooltip. Every node in the tree must be a JmDraggableNode because of the cast below.
   */
  public String getToolTipText(MouseEvent me)
  {
    if (me == null) {
      return null;
    }
    TreePath treepath = this.getPathForLocation(me.getX(), me.getY());

    if (treepath == null) {

      return null;
    }

    JmDraggableNode treenode = (JmDraggableNode) treepath.getLastPathComponent();

    if (treenode == null) {
      return null;
    }

    Object userobj = treenode.getUserObject();

    // The specific types are tested before the general Entity branch, so they take precedence if
    // they are also Entity subclasses; any other object falls through to its string form.
    if (userobj instanceof BasicRegion) {
      // A status code without a matching case leaves this empty, so nothing follows "Status:" in
      // the tooltip.
      String statusString = "";

      switch ( ( (BasicRegion) userobj).getStatus()) {
        case EntityID.ENTITY_STATUS_OK:
          statusString = "Ok";
          break;

        case EntityID.ENTITY_STATUS_OFFLINE:
          statusString = "Something is Uncontactable";
          break;

        case EntityID.ENTITY_STATUS_PENDING:
          statusString = "Has at least one PA with pending processes";
          break;

        case EntityID.ENTITY_STATUS_MARGINAL:
          statusString = "Has a PA that is Marginal";
          break;

        case EntityID.ENTITY_STATUS_DEAD:
          statusString = "Has at least one PA with all Dead/Stopped processes";
          break;

        case EntityID.ENTITY_STATUS_ERROR:
          statusString = "Error";
          break;
      }
      return ( ( (BasicRegion) userobj).getType() + " " + ( (BasicRegion) userobj).getRegionName() + " \n" +
          "Status:" + statusString);
    }
    else if (userobj instanceof BasicHost) {

      String statusString = "";

      switch ( ( (BasicHost) userobj).getStatus()) {
        case EntityID.ENTITY_STATUS_OK:
          statusString = "Ok";
          break;

        case EntityID.ENTITY_STATUS_OFFLINE:
          statusString = "Something is Uncontactable";
          break;

        case EntityID.ENTITY_STATUS_PENDING:
          statusString = "Has a PA with pending processes";
          break;

        case EntityID.ENTITY_STATUS_MARGINAL:
          statusString = "Has a PA that is Marginal";
          break;

        case EntityID.ENTITY_STATUS_DEAD:
          statusString = "Has a PA with all Dead/Stopped processes";
          break;

        case EntityID.ENTITY_STATUS_ERROR:
          statusString = "Error";
          break;
      }

      return ( ( (BasicHost) userobj).getType() + " \n" + treenode.getUserObject() + " \n" + "Status:" +
              statusString);
    }
    else if (userobj instanceof BasicOS) {

      String statusString = "";

      // This switch has no pending case, so a pending object server shows an empty status.
      switch ( ( (BasicOS) userobj).getStatus()) {
        case EntityID.ENTITY_STATUS_OK:
          statusString = "Ok";
          break;

        case EntityID.ENTITY_STATUS_OFFLINE:
          statusString = "Uncontactable";
          break;

        case EntityID.ENTITY_STATUS_MARGINAL:
          statusString = "Marginal";
          break;

        case EntityID.ENTITY_STATUS_DEAD:
          statusString = "Dead";
          break;

        case EntityID.ENTITY_STATUS_ERROR:
          statusString = "Error";
          break;
      }
      return ( Strings.ObjectServer + " \n" + treenode.getUserObject() + " \n" + "Status:" + statusString);
    }
    else if (userobj instanceof BasicRMA) {

      return "This is a \n" + treenode.getUserObject() + " ";
    }
    else if (userobj instanceof BasicPA) {

      String statusString = "";

      switch ( ( (BasicPA) userobj).getStatus()) {
        case EntityID.ENTITY_STATUS_OK:
          statusString = "Ok";
          break;

        case EntityID.ENTITY_STATUS_OFFLINE:
          statusString = "Uncontactable";
          break;

        case EntityID.ENTITY_STATUS_PENDING:
          statusString = "Pending";
          break;

        case EntityID.ENTITY_STATUS_MARGINAL:
          statusString = "Marginal";
          break;

        case EntityID.ENTITY_STATUS_DEAD:
          statusString = "Has all Dead/Stopped processes";
          break;

        case EntityID.ENTITY_STATUS_ERROR:
          statusString = "Error";
          break;
      }

      // For example, a process agent with status OK and counts 3, 1 and 0 yields text ending
      // "Status:Ok", then " Running: (3) Pending: (1) Stopped: (0)" on the next line.
      return (Strings.ProcessAgent + " \n" + treenode.getUserObject() + " \n" + "Status:" + statusString +
              " \n" + " Running: (" + ( (BasicPA) userobj).getRunningCount() + ") Pending: (" +
              ( (BasicPA) userobj).getPendingCount() + ") Stopped: (" + ( (BasicPA) userobj).getDeadCount() + ")");
    }
    else if (userobj instanceof Entity) {
      // Other entities show only their type and string form, with no status.
      return ( ( (Entity) userobj).getType() + " \n" + treenode.getUserObject());
    }
    return treenode.getUserObject() + "";
  }

  public void createRootNode()
  {

    // This guard makes repeated installs keep the existing root and model.
    if (getRootNode() == null) {
      JmDraggableNode myroot = generateNode("Domain", "Domain");

      // The root goes into the sorting model and is set again as its root; the model then replaces
      // the tree's model, and the domain node's check box is hidden.
      JmSortingTreeModel jstm = new JmSortingTreeModel(myroot);
      jstm.setRoot(myroot);
      setModel(jstm);

      setRootObject(myroot, "Domain");
      (myroot).setCheckVisible(false);
    }
  }

  /**
   * Any exception while building the root or customizing the tree is swallowed and reported as
   * false.
   */
  public boolean install()
  {

    try {
      createRootNode();

      // The tree registers itself, so the ConfigTree type implements MouseListener.
      this.addMouseListener(this);
      customizeTree();
    }
    catch (Exception e) {
      return false;
    }

    return true;
  }

  private void jbInit() throws Exception
  {
    this.setBackground(Color.white);
  }
}
