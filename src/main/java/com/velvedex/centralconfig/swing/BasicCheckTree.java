/*
 * Tree of check-box nodes in which a click toggles a node's selected flag only when it lands on
 * that node's check box. mouseClicked finds the clicked row and path and ignores clicks outside
 * the check area. In sibling-exclusive mode it clears every sibling before toggling. Clicks on
 * empty space that are popup triggers or right-button clicks open the popup menu for a new empty
 * node.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.MouseEvent;

public class BasicCheckTree extends ConfigTree
{

    /**
     * Values for selection: with MULTIPLE, nodes toggle independently, and with SIBLING_EXCLUSIVE,
     * clicking one node unchecks all of its siblings.
     */
    public static final int SELECTION_MODE_MULTIPLE = 1;
    public static final int SELECTION_MODE_SIBLING_EXCLUSIVE = 2;

    int selection = SELECTION_MODE_MULTIPLE;

    /** Creates a new instance of BasicCheckTree */
    public BasicCheckTree ()
    {
      setLoggingAdditions(false);
    }

    public void setSelectionMode(int mode)
    {
        selection = mode;
    }


    public synchronized void mouseClicked (MouseEvent e)
    {
      mouseClicked_selRow = this.getRowForLocation (e.getX (), e.getY ());
      mouseClicked_selPath = this.getPathForLocation (e.getX (), e.getY ());
      // With nothing selected in the tree, the shared configuration selection is cleared too.
      if (getSelectionCount () == 0)
      {
        ConfigurationContext.clearSelection ();
      }


      if (mouseClicked_selPath == null)
      {
        if (e.isPopupTrigger () || e.isMetaDown())
        {
          JmDraggableNode dNode = new JmDraggableNode ();
          createPopup (e.getPoint (), dNode);
        }
        return;
      }

      // Only clicks on the node's check box toggle it
      int pathCount = mouseClicked_selPath.getPathCount ();
      if(!isRootVisible())
        pathCount = pathCount - 1;
      int checkSize = renderer.getCheck ().getWidth ();
      if (pathCount == 1)
      {
        if (e.getX () < renderer.getCheck ().getX () ||e.getX () > renderer.getCheck ().getX () + checkSize)
          return;
      } else
      {
        // Deeper nodes are indented by checkSize - 6 pixels per level. For example, with a
        // 16-pixel check at depth 3 the indent is 30, so only x from the check's x + 30 to x + 46
        // counts.
        int indent = pathCount * (checkSize - 6);
        if (e.getX () < renderer.getCheck ().getX () + indent || e.getX () > renderer.getCheck ().getX () + indent + checkSize)
          return;
      }

      if (mouseClicked_selPath != null)
      {
        mouseClicked_node = (JmDraggableNode)mouseClicked_selPath.getLastPathComponent ();

        if (mouseClicked_node != null)
        {
             // The state is read before siblings are cleared, so a click always inverts the node's
             // own earlier state. In exclusive mode a checked node ends unchecked along with its
             // siblings, and an unchecked one ends as the only checked child.
             boolean isSelected = mouseClicked_node.isSelected();
            invalidate();
          if(selection  ==  SELECTION_MODE_SIBLING_EXCLUSIVE) {
            JmDraggableNode pNode = (JmDraggableNode)mouseClicked_node.getParent();
            // A node without a parent has no siblings to clear.
            int childrenCount = pNode == null ? 0 : pNode.getChildCount();
            for(int z=0; z<childrenCount; z++) {
                  JmDraggableNode cNode = (JmDraggableNode)pNode.getChildAt(z);
                  cNode.setSelected(false);
            }
          }

          mouseClicked_node.setSelected(!isSelected);
            repaint();
            validate();
        }
      }


      return;
    }



}
