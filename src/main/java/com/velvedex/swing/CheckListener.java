/*
 * Attached to a JmJList as both key and mouse listener, it flips the selected flag of a
 * WrappedDataObject row and repaints only that row. Every list element must be a
 * WrappedDataObject, or the cast in toggle fails.
 */
package com.velvedex.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Toggles the check of a JmJList row on a mouse click, or of the selected row on the space key.
 */
class CheckListener extends KeyAdapter implements MouseListener {
  JmJList list;

  CheckListener(JmJList list) {
    this.list = list;
  }

  public void mouseClicked(MouseEvent e) {
    int row = list.locationToIndex(e.getPoint());
    // locationToIndex returns the nearest row even for a click below the last one and -1 for an
    // empty list, so the bounds check makes sure the click fell inside the row.
    if (row >= 0 && list.getCellBounds(row, row).contains(e.getPoint()))
      toggle(row);
  }

  public void keyPressed(KeyEvent e) {
    // getSelectedIndex is the smallest selected index, so with several rows selected only the
    // first is toggled.
    if (e.getKeyChar() == ' ' && list.getSelectedIndex() >= 0)
      toggle(list.getSelectedIndex());
  }

  void toggle(int row) {
    WrappedDataObject wdo = (WrappedDataObject) list.getModel().getElementAt(row);
    wdo.setSelected(!wdo.isSelected());
    // Only the row's cell bounds are repainted, since no other row changes.
    list.repaint(list.getCellBounds(row, row));
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
