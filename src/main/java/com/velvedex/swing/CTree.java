/*
 * A JTree that registers itself as a drag source and a drop target for copy or move, and scrolls
 * while something is dragged near its visible edge. Drops reaching the DropTarget go to the inner
 * CDropTargetListener, whose drop calls CTree.drop, which by default hands the event to darop.
 * Overriding CTree.drop therefore replaces drop handling for the whole tree. darop checks the
 * action and data flavor, reads the dropped TreePath and completes the drop. As a model listener,
 * the tree selects newly inserted nodes.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class CTree extends JTree
  implements DragSourceListener, DragGestureListener, Autoscroll, TreeModelListener
{
  private TreePath m_pathSource;
  private static final int AUTOSCROLL_MARGIN = 12;
  private Point m_mouseClickedpointOffset = new Point();

  public static BufferedImage m_ghostImage = null;
  static String MULTI_FILE = "_MULTIPLE_FILES_";


  public CTree()
  {
    // Asks the look and feel to draw angled connecting lines between parent and child rows.
    putClientProperty("JTree.lineStyle", "Angled");

    DragSource dragSource = DragSource.getDefaultDragSource();
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

    // dropListener is already set here because field initializers run before the constructor body,
    // even though its declaration comes later.
    DropTarget dropTarget = new DropTarget(this, dropListener);
    dropTarget.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE);
  }

  CDropTargetListener dropListener = new CDropTargetListener();

  /** Handles a drop on the tree; subclasses that take other data override it. */
  public void drop(DropTargetDropEvent event) {
    dropListener.darop(event);
  }

  public void dragGestureRecognized(DragGestureEvent event) {
  }

  public void dragEnter(DragSourceDragEvent event) {
  }

  public void dragOver(DragSourceDragEvent event) {
  }

  public void dragExit(DragSourceEvent event) {
  }

  public void dropActionChanged(DragSourceDragEvent event) {
  }

  public void dragDropEnd(DragSourceDropEvent event) {
  }

  // Scrolls one row past the row under the pointer, upwards near the top margin, downwards otherwise.
  public void autoscroll(Point point) {
    int row = getRowForLocation(point.x, point.y);
    if (row < 0) {
      return;
    }
    Rectangle bounds = getBounds();
    // bounds.y goes negative as the tree scrolls, so this is the distance
    // from the visible top: with bounds.y -200 and point.y 205, 5 ≤ 12 scrolls up.
    if (point.y + bounds.y <= AUTOSCROLL_MARGIN)
    {
      if (row <= 0)
        row = 0;
      else {
        row--;
      }
    }
    else if (row < getRowCount() - 1)
      row++;

    // On the last row, the pointer's own row is scrolled to.
    scrollRowToVisible(row);
  }

  public Insets getAutoscrollInsets() {
    Rectangle bounds = getBounds();
    Rectangle parentBounds = getParent().getBounds();
    // Each inset is measured from the tree's full bounds, so each side adds the part scrolled out
    // of view to the 12-pixel margin. Example: a parent at y 0 with height 300 and a tree at y
    // -200 with height 1000 give top 0 + 200 + 12 = 212 and bottom 1000 - 300 - 0 - 200 + 12 =
    // 512, that is 500 hidden pixels plus 12.
    return new Insets(parentBounds.y - bounds.y + AUTOSCROLL_MARGIN, parentBounds.x - bounds.x + AUTOSCROLL_MARGIN, bounds.height - parentBounds.height - parentBounds.y + bounds.y + AUTOSCROLL_MARGIN, bounds.width - parentBounds.width - parentBounds.x + bounds.x + AUTOSCROLL_MARGIN);
  }

  public void treeNodesChanged(TreeModelEvent event) {
  }

  public void treeNodesInserted(TreeModelEvent event) {
    int[] childIndices = event.getChildIndices();
    // Expects at least one child index; the first inserted child becomes the selection.
    int index = childIndices[0];
    setSelectionPath(getChildPath(event.getTreePath(), index));
  }

  public void treeNodesRemoved(TreeModelEvent event) {
  }

  public void treeStructureChanged(TreeModelEvent event) {
  }

  private TreePath getChildPath(TreePath path, int index) {
    // Looks the child up through the model, by index under the path's last node.
    return path.pathByAddingChild(getModel().getChild(path.getLastPathComponent(), index));
  }

  private boolean isRootPath(TreePath path)
  {
    // A hidden root has no row of its own, so only a visible root at row 0 counts.
    return (isRootVisible()) && (getRowForPath(path) == 0);
  }

  class CDropTargetListener
    implements DropTargetListener
  {
    private TreePath m_pathLast = null;
    private Rectangle2D m_raInsertLine = new Rectangle2D.Float();
    private Rectangle2D m_raGhost = new Rectangle2D.Float();
    private Color m_colorCueLine;
    private Point m_lastPoint = new Point();
    private Timer m_hoverOverTimer;
    private int m_nLeftRight = 0;

    private BufferedImage m_imgRight = new CArrowImage(15, 15, 3);
    private BufferedImage m_imgLeft = new CArrowImage(15, 15, 2);
    private int m_nShift = 0;
    public CDropTargetListener() {
      // Uses the system shadow colour at alpha 64 of 255, about a quarter opaque.
      this.m_colorCueLine = new Color(SystemColor.controlShadow.getRed(), SystemColor.controlShadow.getGreen(), SystemColor.controlShadow.getBlue(), 64);

      // Hovering over a node toggles its expansion.
      this.m_hoverOverTimer = new Timer(1000, new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          CTree.CDropTargetListener.this.m_nLeftRight = 0;
          // The root is never toggled, so hovering cannot collapse the whole tree.
          if (CTree.this.isRootPath(CTree.CDropTargetListener.this.m_pathLast))
            return;
          if (CTree.this.isExpanded(CTree.CDropTargetListener.this.m_pathLast))
            CTree.this.collapsePath(CTree.CDropTargetListener.this.m_pathLast);
          else
            CTree.this.expandPath(CTree.CDropTargetListener.this.m_pathLast);
        }
      });
      // Fires once, one second after each start.
      this.m_hoverOverTimer.setRepeats(false);
    }

    public void dragEnter(DropTargetDragEvent event) {
    }

    public void dragExit(DropTargetEvent event) {
    }

    public void dragOver(DropTargetDragEvent event) {
      Point point = event.getLocation();
      if (point.equals(this.m_lastPoint))
        return;
    }

    public void dropActionChanged(DropTargetDragEvent event) {
      // Acceptance is checked again when the user changes the action during the drag.
      if (!isDragAcceptable(event))
        event.rejectDrag();
      else
        event.acceptDrag(event.getDropAction());
    }

    public void drop(DropTargetDropEvent event) {
      // Goes through CTree.drop so that a subclass override sees the event before darop.
      CTree.this.drop(event);
    }

    public void darop(DropTargetDropEvent event) {
      // Stopped first so that a pending expand or collapse does not fire after the drop.
      this.m_hoverOverTimer.stop();

      if (!isDropAcceptable(event)) {
        event.rejectDrop();
        return;
      }

      event.acceptDrop(event.getDropAction());
      Transferable transferable = event.getTransferable();
      DataFlavor[] flavors = transferable.getTransferDataFlavors();
      int i = 0;
      // Only the first flavor whose MIME type is a JVM-local object reference is read, and the
      // others are skipped. If none matches, the drop still completes as successful.
      while (i < flavors.length) {
        DataFlavor flavor = flavors[i];

        if (!flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref")) {
          i++;
          continue;
        }
        try {
          Point point = event.getLocation();
          TreePath targetPath = CTree.this.getClosestPathForLocation(point.x, point.y);

          // The data is cast to TreePath. If the transferable cannot supply that flavor or reading
          // fails, the drop completes as unsuccessful and the method returns at once.
          TreePath draggedPath = (TreePath)transferable.getTransferData(flavor);
          CTree.this.getModel();

          MutableTreeNode node = null;

          if (node != null)
            CTree.this.setSelectionPath(targetPath);
        }
        catch (UnsupportedFlavorException exception)
        {
          event.dropComplete(false);
          return;
        } catch (IOException exception) {
          event.dropComplete(false);
          return;
        }
        break;
      }
      event.dropComplete(true);
    }
    public boolean isDragAcceptable(DropTargetDragEvent event) {
      // A bit test against copy-or-move: a link-only action gives 0 and is refused. The data must
      // also offer JmDraggableNode's serialBaseItemFlavor.
      if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0)
        return false;
      if (!event.isDataFlavorSupported(JmDraggableNode.serialBaseItemFlavor))
        return false;
      return true;
    }

    public boolean isDropAcceptable(DropTargetDropEvent event) {
      // Same rule as isDragAcceptable, applied to the drop event itself.
      if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0)
        return false;
      if (!event.isDataFlavorSupported(JmDraggableNode.serialBaseItemFlavor))
        return false;
      return true;
    }
  }
}
