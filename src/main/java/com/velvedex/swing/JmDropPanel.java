/*
 * A JPanel that makes itself the listener of its own DropTarget when constructed. It accepts every
 * drag on entry with the drag's current action and ignores exit and action changes, leaving
 * dragOver and drop to subclasses.
 */
package com.velvedex.swing;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JPanel;

/**
 * A panel that is its own drop target. Subclasses handle dragOver and drop.
 */
public abstract class JmDropPanel extends JPanel implements DropTargetListener {
  /**
   * Created in the constructor, which ties this panel to AWT drag and drop.
   */
  protected DropTarget dropTarget;

  public JmDropPanel() {
    dropTarget = new DropTarget(this, this);
  }

  public void dragEnter(DropTargetDragEvent event) {
    // Accepting with the event's own drop action means any action the drag source offers is taken.
    event.acceptDrag(event.getDropAction());
  }

  public void dragExit(DropTargetEvent event) {
  }

  public void dropActionChanged(DropTargetDragEvent event) {
  }
}
