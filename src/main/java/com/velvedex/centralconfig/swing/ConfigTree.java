/*
 * Hosts the main configuration tree: it builds a placeholder root, turns clicks into a selection
 * list that is broadcast to plugins as "SELECTION", and opens per-node popup menus on right-click.
 * The constructor runs install() and then jbInit(), which wires the renderer, mouse, drag and
 * expansion listeners. Press and release handlers share the clicked path, the clicked node and one
 * reused SelectionStatus message. An optional timer rebroadcasts that message whenever the CTS
 * flag is set. Drops insert a node under the target row and notify the registered JmDataListeners.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.SelectionStatus;
import com.velvedex.centralconfig.services.DNDFileHandler;
import com.velvedex.centralconfig.swing.tree.ToggleCheckRenderer;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmToolTip;
import com.velvedex.swing.JmTree;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataEventGenerator;
import com.velvedex.swing.events.JmDataListener;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ConfigTree extends JmTree implements MouseListener, DragGestureListener, DragSourceListener, Installable, JmDataEventGenerator {

  /**
   * Set by installDNDFilehandler(); stays null when the configured handler cannot be created or
   * cast.
   */
  DNDFileHandler installedDNDFileHandler = null;
  /**
   * The shared platform DragSource, used both to register the gesture recognizer and to start
   * drags.
   */
  DragSource dragSource = DragSource.getDefaultDragSource();

  /**
   * Holds the result of install() as called from the constructor.
   */
  boolean m_installed = false;

  boolean mainBrowserMode = false;

  /**
   * Gates createPopup() only; selection changes are still broadcast when it is false.
   */
  private boolean _rightMouseActive = true;

  private void installDNDFilehandler() {
    try {
      // The handler class name comes from the "desktopTreeHandler" attribute of
      // CCDropableDesktop.properties; any failure, including a failed cast, is swallowed and the
      // field stays null.
      installedDNDFileHandler = (DNDFileHandler) Lib.getInstance(Lib.getUserAttributeString("CCDropableDesktop.properties", "desktopTreeHandler"));
      if (installedDNDFileHandler != null) {
        if (installedDNDFileHandler instanceof Installable) {
          installedDNDFileHandler.install();
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Order matters: the renderer and row height are set before the placeholder "Loading..." root
   * goes in, and any exception makes this return false so the constructor records the tree as not
   * installed.
   */
  public boolean install() {
    try {
      customizeTree();
      DefaultTreeModel dtm = (DefaultTreeModel) getModel();


      JmDraggableNode n = generateNode("Initial", "Loading...");
      dtm.setRoot(n);
      setRootObject(n, "root");

      this.addMouseListener(this);
      // Registers this tree as the DragGestureListener for copy or move gestures on itself.
      dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
      installDNDFilehandler();
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  /**
   * On every release over a row, the selection list is replaced by the released node alone and
   * broadcast, so a release overwrites any multi-node list that handleSelection built on press.
   */
  public void mouseReleased(MouseEvent me) {

    try {
      mouseClicked_selPath = this.getPathForLocation(me.getX(), me.getY());

      if (mouseClicked_selPath == null)
        return;

      mouseClicked_node = (JmDraggableNode) (mouseClicked_selPath.getLastPathComponent());
      if (mouseClicked_node != null) {
        int selectionCount = getSelectionCount();
        getSelectedObjects().removeAllElements();
        getSelectedObjects().add(mouseClicked_node);
        // Created once and then reused: later selections only swap its selection field.
        if (selStatMsg == null) {
          selStatMsg = new SelectionStatus(getSelectedObjects());
        }
        selStatMsg.selection = getSelectedObjects();
        ConfigurationContext.setCurrentSelection(getSelectedObjects());
        // Tells the installRunner timer to broadcast the same message once more on its next tick.
        CTS = true;
        ConfigurationContext.getPluginLoader().broadcast(selStatMsg, "SELECTION");
      }

      // In AWT a right-button event reports the Meta modifier, so this branch also catches
      // right-clicks on platforms where the popup trigger fires on press.
      if (me.isPopupTrigger() || me.isMetaDown()) {
        // It starts true and is only ever set false here, so only the first popup release replays
        // mousePressed with the same event.
        if (firstPopupRelease) {
          firstPopupRelease = false;
          mousePressed(me);
        }

        // Reselects only when the tree's current node differs, so the popup acts on the node under
        // the pointer.
        if (getSelectedNode() == null)
          selectNode(mouseClicked_node);
        else if (!getSelectedNode().equals(mouseClicked_node))
          selectNode(mouseClicked_node);
        createPopup(me.getPoint(), mouseClicked_node);
      }
    } catch (Exception ex) {
      // Any exception, such as a node that is not a JmDraggableNode, ends the handler without a
      // popup.
      return;
    }
  }

  public synchronized void mouseClicked(MouseEvent me) {

  }

  public void mouseEntered(MouseEvent e) {
    e.consume();
  }

  public void mouseExited(MouseEvent e) {

    e.consume();
  }

  /**
   * Rebuilds the selection list and broadcasts it. With one selected row the list holds just the
   * clicked node; otherwise each selection path is inserted ahead of it, so paths A, B with B
   * clicked give A, B, B. With nothing selected, getSelectionPaths returns null and only the
   * clicked node is kept.
   */
  private void handleSelection() {
    int selectionCount = getSelectionCount();
    getSelectedObjects().removeAllElements();
    if (selectionCount == 1) {
      getSelectedObjects().add(mouseClicked_node);
    } else {
      getSelectedObjects().add(mouseClicked_node);
      TreePath pathes[] = getSelectionPaths();
      if (pathes != null)
        for (int i = 0; i < pathes.length; i++) {
          getSelectedObjects().add(i, (JmDraggableNode) (pathes[i].getLastPathComponent()));
        }
      getSelectedObjects().trimToSize();
    }
    if (selStatMsg == null) {
      selStatMsg = new SelectionStatus(getSelectedObjects());
    }
    selStatMsg.selection = getSelectedObjects();
    ConfigurationContext.setCurrentSelection(getSelectedObjects());
    CTS = true;
    ConfigurationContext.getPluginLoader().broadcast(selStatMsg, "SELECTION");

  }

  /**
   * Popup presses first move the tree selection to the row under the pointer; a press outside any
   * row clears the selection and returns. Plain presses refresh the node on double-click and
   * update the selection on single-click; higher click counts do neither.
   */
  public void mousePressed(MouseEvent me) {

    try {
      if (me.isPopupTrigger() || me.isMetaDown()) {

        this.setSelectionPath(this.getPathForLocation(me.getX(), me.getY()));
        mouseClicked_selPath = this.getPathForLocation(me.getX(), me.getY());
        if (mouseClicked_selPath == null)
          return;

        if (mouseClicked_selPath.getLastPathComponent() == null)
          return;
        mouseClicked_node = (JmDraggableNode) (mouseClicked_selPath.getLastPathComponent());

        handleSelection();
      } else {
        mouseClicked_selPath = this.getPathForLocation(me.getX(), me.getY());
        if (mouseClicked_selPath == null)
          return;

        mouseClicked_node = (JmDraggableNode) (mouseClicked_selPath.getLastPathComponent());
        if (mouseClicked_node != null) {
          if ((me.getClickCount() == 2)) {
            DefaultTreeModel dtm = (DefaultTreeModel) getModel();
            // nodeStructureChanged makes listeners and the view reload this node's subtree.
            dtm.nodeStructureChanged(mouseClicked_node);
          } else if (me.getClickCount() == 1) {
            handleSelection();
          }
        }

        // shift + left button double click dumps the node details
        if ((me.getModifiers() == MouseEvent.SHIFT_MASK + MouseEvent.BUTTON1_MASK) && (me.getClickCount() == 2))
          mouseClicked_node.describe();

      }
    } catch (Exception e) {
      // Failures here are printed, not rethrown.
      e.printStackTrace();
    }
  }

  int mouseClicked_selRow = -1;

  /**
   * Shared by both selection paths and the timer task.
   */
  SelectionStatus selStatMsg = null;
  JmDraggableNode mouseClicked_node = null;
  TreePath mouseClicked_selPath = null;

  boolean firstPopupRelease = true;

  boolean runnerInstalled = false;
  /**
   * Starts true and is set again after each selection broadcast; the timer task clears it before
   * rebroadcasting.
   */
  boolean CTS = true;
  /**
   * Timer period and first delay in milliseconds; they are read only when installRunner creates
   * the timer.
   */
  int period = 200;
  int delay = 500;

  /**
   * Guarded by runnerInstalled, so repeat calls create no extra timer. The task runs on the
   * Timer's own background thread, not the Swing event thread, and with 500 ms delay and 200 ms
   * period a set CTS leads to one rebroadcast within about 200 ms.
   */
  public void installRunner() {
    if (runnerInstalled)
      return;

    Timer timer = new Timer();
    timer.scheduleAtFixedRate(
        new TimerTask() {
          public void run() {
            if (CTS) {
              CTS = false;
              ConfigurationContext.getPluginLoader().broadcast(selStatMsg, "SELECTION");
            }
          }
        }
        , delay, period);
    runnerInstalled = true;
  }

  /**
   * Cache keyed by the node's UUID with the server type appended.
   */
  private Hashtable nodeToServer = new Hashtable();

  /**
   * Walks the node's path from the root down and returns the first node whose objectType equals
   * serverType, so the match nearest the root wins; for Root(Host) > Folder > Leaf(Host) and
   * "Host" it returns Root. Returns null on a null node or no match.
   */
  public JmDraggableNode getServerHoldingNode(String serverType, JmDraggableNode node) {

    if (node == null)
      return null;

    JmDraggableNode foundNode = null;
    foundNode = (JmDraggableNode) nodeToServer.get(node.getUUID() + serverType);
    TreeNode entries[] = node.getPath();
    boolean found = false;
    int t = 0;

    for (t = 0; t < entries.length && !found; t++) {
      foundNode = (JmDraggableNode) entries[t];
      if (foundNode.objectType.equals(serverType)) {
        found = true;
        break;
      }
    }
    if (found) {
      // A match is stored under the same UUID-plus-type key.
      nodeToServer.put(node.getUUID() + serverType, foundNode);
      return foundNode;
    }
    return null;
  }

  public void getNodeDetails(JmDraggableNode node) {


  }

  /**
   * Popups are shown only while this is true.
   */
  public void setMouseActive(boolean active) {
    _rightMouseActive = active;
  }

  public boolean getMouseActive() {
    return _rightMouseActive;
  }

  /**
   * The menu content comes from ConfigurationContext for this node; when none is returned nothing
   * is shown.
   */
  public void createPopup(Point p, JmDraggableNode node) {
    if (!_rightMouseActive) {
      return;
    }
    JPopupMenu popmenu = ConfigurationContext.createPopupMenuForClass(node);
    if (popmenu == null) {
      return;
    }
    popmenu.getPreferredSize();
    popmenu.setInvoker(this);
    // Shown one pixel right and below the pointer, then adjusted to fit the screen.
    popmenu.show(this, p.x + 1, p.y + 1);
    Lib.fitMenuToScreen(popmenu);

  }


  public void createPopup(Point p) {

  }

  /**
   * Reapplies the 28-pixel row height after a look-and-feel change, matching customizeTree.
   */
  public void updateUI() {
    super.updateUI();
    setRowHeight(28);
  }

  public ToggleCheckRenderer renderer = null;

  /**
   * Stores the ToggleCheckRenderer in the public renderer field so other code can reach it.
   */
  public void customizeTree() {
    setScrollsOnExpand(true);
    setRowHeight(28);
    renderer = new ToggleCheckRenderer();
    this.setCellRenderer(renderer);
  }

  /**
   * install() runs before jbInit(); a jbInit failure is only printed. Registering with
   * ToolTipManager is what makes Swing ask getToolTipText for per-row tips.
   */
  public ConfigTree() {
    setLoggingAdditions(true);
    setInstalled(install());
    try {
      jbInit();
      ToolTipManager.sharedInstance().registerComponent(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JToolTip createToolTip() {
    return new JmToolTip();
  }

  /**
   * Returns null off any row, which suppresses the tooltip there; over a row it uses the node's
   * own tooltip text.
   */
  public String getToolTipText(MouseEvent me) {
    String tip = "mouse over tip";

    if (me == null)
      return null;

    TreePath tp = getPathForLocation(me.getX(), me.getY());
    if (tp != null) {
      JmDraggableNode cn = (JmDraggableNode) (tp.getLastPathComponent());
      if (cn == null)
        return null;
      tip = cn.getToolTipText();
      return tip;
    }
    return null;
  }


  /**
   * Only constructs the tree; nothing is displayed.
   */
  public static void main(String args[]) {
    ConfigTree ct = new ConfigTree();
  }

  /**
   * Adds the expansion and mouse-motion listeners on top of what install() set up.
   */
  private void jbInit() throws Exception {
    this.setScrollsOnExpand(true);

    this.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        this_treeWillExpand(event);
      }

      public void treeWillCollapse(TreeExpansionEvent event) {
      }
    });
    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        this_mouseMoved(e);
      }
    });
  }

  TreePath movementPath;
  DefaultMutableTreeNode transientNode = null;
  JmDraggableNode lastTransientNode = null;

  /**
   * Records the node under the pointer in lastTransientNode; pointer positions outside any row
   * leave the last value unchanged.
   */
  void this_mouseMoved(MouseEvent e) {
    if (e == null)
      return;

    try {
      movementPath = this.getPathForLocation(e.getX(), e.getY());
    } catch (Exception evt) {
      return;
    }
    if (movementPath != null) {
      transientNode = (DefaultMutableTreeNode) movementPath.getLastPathComponent();
      if (transientNode != null) {
        if (lastTransientNode == null) {
          lastTransientNode = (JmDraggableNode) transientNode;
        } else if (!transientNode.equals(lastTransientNode)) {
          lastTransientNode = (JmDraggableNode) transientNode;
        }
      }
    }
  }

  /**
   * Empty, so no expansion is ever vetoed.
   */
  void this_treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

  }


  /**
   * Starts a copy drag of the currently selected node, with this tree as the DragSourceListener.
   */
  public void adragGestureRecognized(DragGestureEvent event) {
    JmDraggableNode selection = (JmDraggableNode) this.getSelectedNode();
    dragSource.startDrag(event, DragSource.DefaultCopyDrop, selection.createTransferable(selection), this);
  }

  /**
   * Drops with no data flavors are ignored. A drop outside any row is accepted as a copy and
   * returns before reading the transferable.
   */
  public void drop(DropTargetDropEvent dtde) {
    if (dtde.getCurrentDataFlavors() == null)
      return;

    Object dropNode = null;
    getComponentAt(dtde.getLocation());
    Point p = dtde.getLocation();
    TreePath tp = getPathForLocation(p.x, p.y);
    if (tp == null) {
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      return;
    }
    dropNode = tp.getLastPathComponent();
    ((DefaultMutableTreeNode) dropNode).getUserObject();
    boolean res = false;
    Transferable t = dtde.getTransferable();
    try {
      // The dropped node becomes the first child of the target row, and nodeChanged refreshes the
      // target's display.
      JmDraggableNode droppedNode = (JmDraggableNode) t.getTransferData(JmDraggableNode.localBaseItemFlavor);
      ((DefaultTreeModel) getModel()).insertNodeInto(droppedNode, (DefaultMutableTreeNode) dropNode, 0);
      ((DefaultTreeModel) getModel()).nodeChanged((DefaultMutableTreeNode) dropNode);

      // Listeners receive an event with id 1 whose table, set as both data and shared data, maps
      // PARENT_NODE to the target and NEW_NODE to the inserted node.
      if (listeners.size() > 0) {
        TypedHashtable cb = new TypedHashtable();
        cb.put(PARENT_NODE, dropNode);
        cb.put(NEW_NODE, droppedNode);
        JmDataEvent ev = new JmDataEvent(this, 1, cb);
        ev.setSharedData(cb);
        fireUiDataUpdate(ev);
      }

    } catch (Exception e) {
    }
    // Reports the value of res to the drag source.
    dtde.dropComplete(res);
  }

  /**
   * Event type flags and the string keys that name them.
   */

  public static final Integer DRAG_COPY = new Integer(0x01);
  /**
   * Each flag is a distinct bit, so they combine with bitwise OR; DRAG_COPY | INTRA_TREE_MOVE
   * gives 0x11.
   */
  public static final Integer DRAG_MOVE = new Integer(0x02);
  public static final Integer DROP_COPY = new Integer(0x04);
  public static final Integer DROP_MOVE = new Integer(0x08);
  public static final Integer INTRA_TREE_MOVE = new Integer(0x10);
  public static final Integer INTER_TREE_MOVE = new Integer(0x20);

  public static final String DRAG_COPY_KEY = "DRAG_COPY";
  public static final String DRAG_MOVE_KEY = "DRAG_MOVE";
  public static final String DROP_COPY_KEY = "DROP_COPY";
  public static final String DROP_MOVE_KEY = "DROP_MOVE";
  public static final String INTRA_TREE_MOVE_KEY = "INTRA_TREE_MOVE";
  public static final String INTER_TREE_MOVE_KEY = "INTER_TREE_MOVE";

  /**
   * PARENT_NODE and NEW_NODE are the keys that drop() puts in its event table.
   */
  public static final String EVENT_TYPE = "EVENT_TYPE";
  public static final String PARENT_NODE = "PARENT_NODE";
  public static final String NEW_NODE = "NEW_NODE";


  /**
   * Registered data listeners.
   */
  Vector listeners = new Vector(1, 1);

  /**
   * Removes only a listener that is already registered; others are ignored.
   */
  public void removeJmDataListener(JmDataListener l) {
    if (isListener(l)) {
      listeners.remove(l);
      return;
    }
  }

  /**
   * Duplicates, judged by equals, are not added; the vector is trimmed after each addition.
   */
  public void addJmDataListener(JmDataListener l) {
    if (!isListener(l)) {
      listeners.addElement(l);
      listeners.trimToSize();
    }
  }

  public boolean isListener(JmDataListener l) {
    return (listeners.contains(l));
  }

  public void fireUiDataGet(JmDataEvent evo) {
    throw new UnsupportedOperationException("Method fireUiDataGet() not yet implemented.");
  }

  public void fireUiDataSet(JmDataEvent evo) {
    throw new UnsupportedOperationException("Method fireUiDataSet() not yet implemented.");
  }

  public void fireUiDataError(JmDataEvent evo) {
    throw new UnsupportedOperationException("Method fireUiDataError() not yet implemented.");
  }

  /**
   * Listeners are called in registration order on the calling thread; an exception from one stops
   * the rest.
   */
  public void fireUiDataUpdate(JmDataEvent evo) {
    for (int i = 0; i < listeners.size(); i++) {
      JmDataListener dl = (JmDataListener) listeners.elementAt(i);
      dl.uiDataUpdate(evo);
    }
  }

  /**
   * getter for property dragEnabled.
   * @return Value of property dragEnabled.
   */
  public boolean isDragEnabled() {
    return dragEnabled;
  }

  /**
   * setter for property dragEnabled.
   * @param dragEnabled New value of property dragEnabled.
   */
  public void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
  }

  /**
   * Holds value of property dragEnabled.
   */
  private boolean dragEnabled;

}
