/*
 * Extends Swing's DefaultDesktopManager for the frames of one JmDesktop, set with
 * setActiveDesktop. Every frame event it handles (activate, maximize, minimize, close, iconify,
 * deiconify, end of drag or resize) ends in changed(), which repaints the JmWindowWatcher and,
 * while the panning view is shown, rebuilds it. currentFrame and previousFrame are static and so
 * shared by all instances; activateFrame updates them and closeFrame clears them. The panning view
 * sits in the desktop's palette layer and holds tiling buttons, a PanningDroppablePanel of scaled
 * frame buttons and a label naming currentVirtualFrame, which the label's popup menu acts on.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.PanningDroppablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Desktop manager of the main window. It keeps the current and the previous frame, fills the
 * window menu, closes, opens, iconifies or docks all frames, and shows the panning (virtual)
 * desktop: a small map of the frames as buttons; dragging a button moves its frame.
 */
public class JmDesktopManager extends DefaultDesktopManager {
  /**
   * Size of the map area in pixels; the whole view is 50 pixels taller, to make room for the
   * buttons and the label.
   */
  static final int VIEW_WIDTH = 200;
  static final int VIEW_HEIGHT = 150;

  /**
   * Static fields, so one current and one previous frame are kept for the whole application.
   */
  static JInternalFrame currentFrame = null;
  static JInternalFrame previousFrame = null;

  JmDesktop activeDesktop = null;
  JmWindowWatcher windowWatcher = null;
  /**
   * Set true by maximizeFrame and false only by minimizeFrame; other frame calls leave it as it
   * is.
   */
  boolean maximisedMode = false;
  /**
   * The separator and items that addWindowMenus added, kept so that removeWindowMenus takes out
   * exactly these.
   */
  Vector windowMenuItems = new Vector();

  JPanel virtualView = null;
  PanningDroppablePanel panningPanel = null;
  JInternalFrame currentVirtualFrame = null;
  /**
   * Desktop-to-map ratio from the last refreshVirtualDesktop; moveCurrentVirtualFrame divides by
   * it to map a drop point back onto the desktop.
   */
  double scale = 1;
  JButton jButton1 = new JButton("H");
  JButton jButton2 = new JButton("V");
  JButton jButton3 = new JButton("C");
  /**
   * A single space rather than empty text keeps the label from collapsing while no frame is named.
   */
  JLabel l = new JLabel(" ");
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem("Restore");
  JMenuItem jMenuItem2 = new JMenuItem("Maximize");
  JMenuItem jMenuItem3 = new JMenuItem("Iconify");
  JMenuItem jMenuItem4 = new JMenuItem("Close");

  public JmDesktopManager() {
    jButton1.setToolTipText("Tile Horizontal");
    jButton2.setToolTipText("Tile Vertical");
    jButton3.setToolTipText("Cascade");
    jButton1.addActionListener(new JmDesktopManager_jButton1_actionAdapter(this));
    jButton2.addActionListener(new JmDesktopManager_jButton2_actionAdapter(this));
    jButton3.addActionListener(new JmDesktopManager_jButton3_actionAdapter(this));
    jMenuItem1.addActionListener(new JmDesktopManager_jMenuItem1_actionAdapter(this));
    jMenuItem2.addActionListener(new JmDesktopManager_jMenuItem2_actionAdapter(this));
    jMenuItem3.addActionListener(new JmDesktopManager_jMenuItem3_actionAdapter(this));
    jMenuItem4.addActionListener(new JmDesktopManager_jMenuItem4_actionAdapter(this));
    l.addMouseListener(new JmDesktopManager_l_mouseAdapter(this));
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.add(jMenuItem4);
  }

  public static JInternalFrame getCurrentInternalFrame() {
    return currentFrame;
  }

  public void setActiveDesktop(JmDesktop desktop) {
    activeDesktop = desktop;
  }

  public void setWindowWatcher(JmWindowWatcher watcher) {
    windowWatcher = watcher;
  }

  public boolean isInMaximisedMode() {
    return maximisedMode;
  }

  /** Shows a frame placed on the desktop (or replaces its icon) and selects it. */
  public void openFrame(JInternalFrame f) {
    // The frame is made visible and selected after the default handling; a veto of the selection
    // is ignored and leaves the frame unselected.
    super.openFrame(f);
    f.setVisible(true);
    try {
      f.setSelected(true);
    }
    catch (java.beans.PropertyVetoException e) {
    }
  }

  public void activateFrame(JInternalFrame f) {
    // The current frame becomes the previous one only when a different frame is activated, so
    // reactivating the same frame keeps previousFrame and showPreviousFrame can switch between two
    // frames.
    if (f != currentFrame) {
      previousFrame = currentFrame;
      currentFrame = f;
    }
    super.activateFrame(f);
    changed();
  }

  public void maximizeFrame(JInternalFrame f) {
    super.maximizeFrame(f);
    maximisedMode = true;
    changed();
  }

  public void minimizeFrame(JInternalFrame f) {
    super.minimizeFrame(f);
    maximisedMode = false;
    changed();
  }

  public void closeFrame(JInternalFrame f) {
    super.closeFrame(f);
    // Every reference to the closed frame is cleared so that showPreviousFrame, the window menu
    // and the panning view never act on it.
    ConfigurationContext.deregisterInternalFrame(f);
    if (f == currentFrame)
      currentFrame = null;
    if (f == previousFrame)
      previousFrame = null;
    if (f == currentVirtualFrame)
      currentVirtualFrame = null;
    changed();
  }

  public void iconifyFrame(JInternalFrame f) {
    super.iconifyFrame(f);
    changed();
  }

  public void deiconifyFrame(JInternalFrame f) {
    super.deiconifyFrame(f);
    changed();
  }

  public void endDraggingFrame(JComponent f) {
    super.endDraggingFrame(f);
    changed();
  }

  public void endResizingFrame(JComponent f) {
    super.endResizingFrame(f);
    changed();
  }

  /** Brings the mini-map and the panning view up to date with the frames. */
  void changed() {
    // Both steps are optional: the watcher may be unset, and the view is rebuilt only while it is
    // attached to the desktop.
    if (windowWatcher != null)
      windowWatcher.repaint();
    if (virtualView != null && virtualView.getParent() != null)
      refreshVirtualDesktop();
  }

  JInternalFrame[] getAllFrames() {
    // With no active desktop an empty array is returned, so the menu and the bulk actions do
    // nothing.
    return activeDesktop == null ? new JInternalFrame[0] : activeDesktop.getAllFrames();
  }

  /** Shows the frame: restores it from an icon and selects it. */
  void select(JInternalFrame f) {
    try {
      // The frame is restored before being selected; a veto of either step stops the rest.
      if (f.isIcon())
        f.setIcon(false);
      f.setSelected(true);
    } catch (PropertyVetoException ex) {
    }
  }

  public void showPreviousFrame() {
    // Does nothing when there is no previous frame or it has already been closed.
    if (previousFrame != null && !previousFrame.isClosed())
      select(previousFrame);
  }

  public boolean addWindowMenus(JMenu menu) {
    JInternalFrame[] frames = getAllFrames();
    // Returns false and adds nothing when there are no frames.
    if (frames.length == 0)
      return false;
    JSeparator separator = new JSeparator();
    menu.add(separator);
    // Calling this twice without removeWindowMenus in between adds a second set of items.
    windowMenuItems.addElement(separator);
    for (int i = 0; i < frames.length; i++) {
      final JInternalFrame f = frames[i];
      // The item for the current frame starts checked.
      JCheckBoxMenuItem item = new JCheckBoxMenuItem(f.getTitle(), f == currentFrame);
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          select(f);
        }
      });
      menu.add(item);
      windowMenuItems.addElement(item);
    }
    return true;
  }

  public void removeWindowMenus(JMenu menu) {
    for (int i = 0; i < windowMenuItems.size(); i++)
      menu.remove((Component) windowMenuItems.elementAt(i));
    // Emptied after removal so that the next addWindowMenus starts a fresh record.
    windowMenuItems.removeAllElements();
  }

  /** Closes every frame that does not veto it. */
  public void closeAllFrames() {
    JInternalFrame[] frames = getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      try {
        // setClosed(true) lets the frame's listeners veto; a vetoed frame stays open and the loop
        // goes on.
        frames[i].setClosed(true);
      } catch (PropertyVetoException ex) {
      }
    }
  }

  /** Restores every iconified frame. */
  public void openAllFrames() {
    JInternalFrame[] frames = getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      try {
        frames[i].setIcon(false);
      } catch (PropertyVetoException ex) {
      }
    }
  }

  public void iconifyAllFrames() {
    JInternalFrame[] frames = getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      try {
        // Frames that cannot be iconified are left as they are.
        if (frames[i].isIconifiable())
          frames[i].setIcon(true);
      } catch (PropertyVetoException ex) {
      }
    }
  }

  /** Restores every dockable frame to its normal size and moves it back inside the desktop. */
  public void dockAllFrames() {
    JInternalFrame[] frames = getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      JInternalFrame f = frames[i];
      // Frames that are not JmMDIFrame are always docked; a JmMDIFrame is docked only when
      // isDockable is true.
      if (f instanceof JmMDIFrame && !((JmMDIFrame) f).isDockable())
        continue;
      try {
        f.setIcon(false);
        f.setMaximum(false);
      } catch (PropertyVetoException ex) {
      }
      // Clamps the frame inside the desktop: on an 800-pixel-wide desktop, a 300-wide frame at x
      // 700 moves to min(700, 500) = 500, and a frame wider than the desktop goes to 0.
      f.setLocation(Math.max(0, Math.min(f.getX(), activeDesktop.getWidth() - f.getWidth())),
          Math.max(0, Math.min(f.getY(), activeDesktop.getHeight() - f.getHeight())));
    }
  }

  public void activateVirtualDesktop() {
    // The view is built once and reused each time it is shown.
    if (virtualView == null) {
      virtualView = new JPanel(new BorderLayout());
      virtualView.setBorder(BorderFactory.createEtchedBorder());
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
      buttons.add(jButton1);
      buttons.add(jButton2);
      buttons.add(jButton3);
      virtualView.add(buttons, BorderLayout.NORTH);
      virtualView.add(l, BorderLayout.SOUTH);
    }
    if (activeDesktop != null) {
      // The palette layer keeps the view above ordinary frames; the view is shown only when a
      // desktop is set.
      activeDesktop.add(virtualView, JLayeredPane.PALETTE_LAYER);
      refreshVirtualDesktop();
    }
  }

  public void deactivateVirtualDesktop() {
    if (virtualView != null && virtualView.getParent() != null) {
      // Only a view that is attached is removed; the repaint clears the area it covered.
      activeDesktop.remove(virtualView);
      activeDesktop.repaint();
    }
  }

  /** Rebuilds the panning view: one button a frame, placed at the frame's scaled location. */
  void refreshVirtualDesktop() {
    // The whole panel is replaced on each refresh, so old buttons and their listeners are dropped.
    if (panningPanel != null)
      virtualView.remove(panningPanel);
    panningPanel = new PanningDroppablePanel(this);
    panningPanel.setLayout(null);
    virtualView.add(panningPanel, BorderLayout.CENTER);
    virtualView.setBounds(5, 5, VIEW_WIDTH, VIEW_HEIGHT + 50);
    // For example a 1000x600 desktop gives min(200/1000, 150/600) = 0.2; the outer min keeps the
    // scale at most 1, and max(1, ...) avoids dividing by zero before the desktop has a size.
    scale = Math.min(1.0, Math.min((double) VIEW_WIDTH / Math.max(1, activeDesktop.getWidth()),
        (double) VIEW_HEIGHT / Math.max(1, activeDesktop.getHeight())));
    JInternalFrame[] frames = getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      final JInternalFrame f = frames[i];
      // Iconified frames get no button.
      if (f.isIcon())
        continue;
      JmFrameButton button = new JmFrameButton(f.getTitle(), f, panningPanel);
      button.setBackground(f == currentFrame ? java.awt.Color.orange : java.awt.Color.lightGray);
      // A frame at (250,100) of size 400x300 at scale 0.2 gets a button at (50,20) of size 80x60;
      // no button is smaller than 4 pixels a side.
      button.setBounds((int) (f.getX() * scale), (int) (f.getY() * scale),
          Math.max(4, (int) (f.getWidth() * scale)), Math.max(4, (int) (f.getHeight() * scale)));
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // A click names the frame in the label, so the popup menu acts on it, and then brings
          // the frame forward.
          registerCurrentVirtualFrame(f);
          select(f);
        }
      });
      panningPanel.add(button, null);
    }
    l.setText(currentVirtualFrame == null ? " " : currentVirtualFrame.getTitle());
    virtualView.revalidate();
    virtualView.repaint();
  }

  public void registerCurrentVirtualFrame(JInternalFrame f) {
    currentVirtualFrame = f;
    l.setText(f == null ? " " : f.getTitle());
  }

  /**
   * Moves the frame last registered to where its button was dropped on the panning view. The
   * view is left as it is, since the drop has already moved the button.
   */
  public void moveCurrentVirtualFrame(Point p) {
    if (currentVirtualFrame != null) {
      // The inverse of the map scale: with scale 0.2 a drop at (50,20) places the frame at
      // (250,100).
      currentVirtualFrame.setLocation((int) (p.x / scale), (int) (p.y / scale));
      if (windowWatcher != null)
        windowWatcher.repaint();
    }
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // arrangeWindows on the desktop does the tiling; changed() then brings the map up to date.
    activeDesktop.arrangeWindows(JmTilingManager.HORIZONTAL);
    changed();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    activeDesktop.arrangeWindows(JmTilingManager.VERTICAL);
    changed();
  }

  void jButton3_actionPerformed(ActionEvent e) {
    activeDesktop.arrangeWindows(JmTilingManager.CASCADE);
    changed();
  }

  void jMenuItem1_actionPerformed(ActionEvent e) {
    try {
      // The menu items act on currentVirtualFrame; l_mouseReleased shows the menu only when it is
      // set. Restore deiconifies before unmaximizing, and a veto of either step stops the rest.
      currentVirtualFrame.setIcon(false);
      currentVirtualFrame.setMaximum(false);
    } catch (PropertyVetoException ex) {
    }
  }

  void jMenuItem2_actionPerformed(ActionEvent e) {
    try {
      currentVirtualFrame.setMaximum(true);
    } catch (PropertyVetoException ex) {
    }
  }

  void jMenuItem3_actionPerformed(ActionEvent e) {
    try {
      currentVirtualFrame.setIcon(true);
    } catch (PropertyVetoException ex) {
    }
  }

  void jMenuItem4_actionPerformed(ActionEvent e) {
    try {
      // The close can be vetoed, leaving the frame open.
      currentVirtualFrame.setClosed(true);
    } catch (PropertyVetoException ex) {
    }
  }

  /** The label names the frame last picked on the panning view; it opens that frame's menu. */
  void l_mouseReleased(MouseEvent e) {
    // The popup opens at the release point, in the label's coordinates.
    if (currentVirtualFrame != null)
      jPopupMenu1.show(l, e.getX(), e.getY());
  }
}
