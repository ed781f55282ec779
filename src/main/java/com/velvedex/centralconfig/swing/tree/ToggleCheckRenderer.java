/*
 * Renders each tree row as a panel holding a check box and a standard label. The label first takes
 * the default look, then the shared label generator dispatcher adjusts it, and last the check box
 * mirrors the node's check flags.
 */
package com.velvedex.centralconfig.swing.tree;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws a tree node with the label and icons of its label generator, and a
 * check box in front of it when the node's check is visible.
 */
public class ToggleCheckRenderer
    extends JPanel
    implements TreeCellRenderer
{
  JCheckBox check = new JCheckBox();
  /**
   * Does the default selection and focus painting of the node text.
   */
  DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

  public ToggleCheckRenderer()
  {
    super(new BorderLayout());
    setOpaque(false);
    check.setOpaque(false);
    add(check, BorderLayout.WEST);
    add(label, BorderLayout.CENTER);
  }

  /**
   * The check box, whose place BasicCheckTree tests a click against.
   */
  public JCheckBox getCheck()
  {
    return check;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row,
      boolean hasFocus)
  {
    label.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
                                       row, hasFocus);
    // One renderer serves every row, so the check is hidden first and only a JmDraggableNode shows
    // it again.
    check.setVisible(false);

    if (value instanceof JmDraggableNode)
    {
      JmDraggableNode node = (JmDraggableNode) value;

      ConfigurationContext.getLabelGeneratorDispatcher().update(node, leaf,
          expanded, selected, label);

      check.setVisible(node.isCheckVisible());
      check.setSelected(node.isSelected());
      // A read-only check is drawn disabled.
      check.setEnabled(!node.isCheckReadOnly());
    }
    // The inner label does not pass its changes up, so the panel is laid out again for each node.
    invalidate();
    // The panel, not the inner label, is returned so the check box and the label paint together.
    return this;
  }
}
