/*
 * A mouse listener bound to a menu bar, a JmGlassPane and a content pane. Each of its six handled
 * callbacks (press, release, click, drag, enter, exit) passes the event to redispatchMouseEvent
 * with repaint set. inDrag is set before a press is passed on and cleared only after the release
 * has been passed on, so the handler sees it true for both.
 */
package com.velvedex.swing;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JMenuBar;
import javax.swing.event.MouseInputAdapter;

class CBListener extends MouseInputAdapter
{
  boolean inDrag = false;
  Toolkit toolkit;
  JMenuBar menuBar;
  JmGlassPane glassPane;
  Container contentPane;

  public CBListener(JMenuBar menuBar, JmGlassPane glassPane, Container contentPane)
  {
    this.toolkit = Toolkit.getDefaultToolkit();
    this.menuBar = menuBar;
    this.glassPane = glassPane;
    this.contentPane = contentPane;
  }

  public void mouseDragged(MouseEvent event)
  {
    redispatchMouseEvent(event, true);
  }

  public void mouseClicked(MouseEvent event)
  {
    redispatchMouseEvent(event, true);
  }

  public void mouseEntered(MouseEvent event)
  {
    redispatchMouseEvent(event, true);
  }

  public void mouseExited(MouseEvent event)
  {
    redispatchMouseEvent(event, true);
  }

  public void mousePressed(MouseEvent event)
  {
    this.inDrag = true;
    redispatchMouseEvent(event, true);
  }

  public void mouseReleased(MouseEvent event)
  {
    redispatchMouseEvent(event, true);
    this.inDrag = false;
  }

  private void redispatchMouseEvent(MouseEvent event, boolean repaint)
  {
  }
}
