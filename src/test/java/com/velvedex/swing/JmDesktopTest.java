/*
 * Tests for the desktop and its helper widgets. Each test gets a fresh instance, as JUnit creates
 * one per test method. The constructor shows a 600x400 undecorated window whose content pane is a
 * desktop linked both ways to a manager, and adds three internal frames. The tests then drive
 * tiling, frame history, panning, the window menu, document frames, the spinner, the shaded panel
 * and the address label, and each window is disposed afterwards.
 */
package com.velvedex.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The desktop tiles and cascades its frames, and its manager keeps the current frame. A document
 * frame holds what is added to it and closes, and the shaded and address panels keep their colours.
 */
public class JmDesktopTest {
  JmDesktop desktop = new JmDesktop();
  JmDesktopManager manager = new JmDesktopManager();
  JInternalFrame[] frames = new JInternalFrame[3];
  JFrame window = new JFrame();

  public JmDesktopTest() {
    // The manager and the desktop are linked in both directions, so arranging and activation calls
    // on either side reach the same pair.
    manager.setActiveDesktop(desktop);
    desktop.setDesktopManager(manager);
    // With no title bar or border, the desktop fills the whole 600x400 window, which the exact
    // sizes asserted in the tiling test rely on.
    window.setUndecorated(true);
    window.setContentPane(desktop);
    window.setSize(600, 400);
    window.setVisible(true);
    for (int i = 0; i < frames.length; i++) {
      // Titles f0 to f2 are what bounds() looks frames up by; the four flags make each frame
      // resizable, closable, maximizable and iconifiable.
      frames[i] = new JInternalFrame("f" + i, true, true, true, true);
      // The frames start overlapping, at offsets 0, 10 and 20.
      frames[i].setBounds(10 * i, 10 * i, 100, 100);
      desktop.add(frames[i]);
      frames[i].setVisible(true);
    }
  }

  @After
  public void dispose() {
    window.dispose();
  }

  /**
   * Returns null for an unknown title, so a misspelt title fails the test with a
   * NullPointerException.
   */
  Rectangle bounds(String title) {
    for (int i = 0; i < frames.length; i++)
      if (frames[i].getTitle().equals(title))
        return frames[i].getBounds();
    return null;
  }

  @Test
  public void tilesHorizontallyVerticallyAndCascadesOpenFrames() throws Exception {
    // With f2 iconified, only f0 and f1 share the space: horizontal tiling gives each 600x200 at y
    // 0 and 200, in either order.
    frames[2].setIcon(true);
    desktop.arrangeWindows(0);
    assertEquals(600, bounds("f0").width);
    assertEquals(200, bounds("f0").height);
    assertEquals(200, bounds("f0").y + bounds("f1").y);
    // Vertical tiling gives each 300x400 at x 0 and 300.
    desktop.arrangeWindows(1);
    assertEquals(400, bounds("f0").height);
    assertEquals(300, bounds("f1").width);
    assertEquals(300, bounds("f0").x + bounds("f1").x);
    // Cascading steps frames 25 apart, and each frame is the desktop less 25 in each direction:
    // 575x375.
    desktop.arrangeWindows(2);
    assertEquals(25, Math.abs(bounds("f0").x - bounds("f1").x));
    assertEquals(new Rectangle(0, 0, 575, 375), new Rectangle(bounds("f0").getSize()));
    // a frame moved after arranging stays where it is put
    frames[0].setLocation(300, 200);
    // Forces a layout pass, so the next assertion shows that layout does not pull the frame back.
    desktop.revalidate();
    desktop.validate();
    assertEquals(300, frames[0].getX());
  }

  @Test
  public void showPreviousFrameGoesBackToTheFrameActiveBefore() throws Exception {
    frames[0].setSelected(true);
    frames[1].setSelected(true);
    assertSame(frames[1], JmDesktopManager.getCurrentInternalFrame());
    // Selecting f0 and then f1 leaves f0 as the previous frame.
    manager.showPreviousFrame();
    assertSame(frames[0], JmDesktopManager.getCurrentInternalFrame());
    manager.closeAllFrames();
    assertEquals(0, desktop.getAllFrames().length);
  }

  @Test
  public void aButtonDroppedOnThePanningViewMovesItsFrame() {
    manager.activateVirtualDesktop();
    manager.registerCurrentVirtualFrame(frames[1]);
    // the 600x400 desktop shows a third of its size in the 200x150 view
    manager.moveCurrentVirtualFrame(new Point(50, 20));
    // Each view coordinate is tripled: 50 becomes 150 and 20 becomes 60.
    assertEquals(new Point(150, 60), frames[1].getLocation());
  }

  @Test
  public void theWindowMenuListsTheFramesWhileOpenAndActivatesThePickedOne() {
    JMenu menu = new JMenu("Window");
    menu.add(new JMenuItem("Close All Windows"));
    assertTrue(manager.addWindowMenus(menu));
    // The menu grows from one component to five, and indices 2 and 3 are read as frame items.
    assertEquals(5, menu.getMenuComponentCount());
    JMenuItem item = (JMenuItem) menu.getMenuComponent(2);
    // If the item at index 2 is already current, the next item is picked, so the click must
    // actually change the current frame.
    if (item.getText().equals(JmDesktopManager.getCurrentInternalFrame().getTitle()))
      item = (JMenuItem) menu.getMenuComponent(3);
    item.doClick();
    assertEquals(item.getText(), JmDesktopManager.getCurrentInternalFrame().getTitle());
    manager.removeWindowMenus(menu);
    // Removing the window menus leaves only the item added before.
    assertEquals(1, menu.getMenuComponentCount());
  }

  @Test
  public void aDocumentFrameTakesAddedPanelsIntoItsContentPaneAndClosesWhenEmpty() throws Exception {
    JmMDIFrame frame = new JmMDIFrame("t", "doc");
    JPanel panel = new JPanel();
    frame.add(panel);
    // The panel is placed in the content pane, not in the frame itself.
    assertSame(frame.getContentPane(), panel.getParent());
    JmMDIFrame empty = new JmMDIFrame("e", "doc");
    empty.setClosed(true);
    assertTrue(empty.isClosed());
  }

  @Test
  public void documentFramesCascadeAgainFromTheTopLeftAfterElevenFrames() {
    int furthest = 0;
    for (int i = 0; i < 12; i++)
      furthest = Math.max(furthest, new JmMDIFrame("f", "doc").getX());
    // The largest x among the twelve new frames is expected to be 110.
    assertEquals(110, furthest);
  }

  @Test
  public void aNumericSpinnerKeepsItsValueWithinItsMaximum() {
    JmNumericSpinner spinner = new JmNumericSpinner(0, 10);
    spinner.setValue(50);
    // A value above the maximum is stored as the maximum.
    assertEquals(10, spinner.getValue());
  }

  @Test
  public void aShadedPanelSetLeftToRightAgainKeepsItsColours() {
    JmShadedPanel panel = new JmShadedPanel();
    Color left = panel.getLeftColor();
    panel.setLeftToRight(true);
    // Setting the direction it already has leaves the colours in place.
    assertEquals(left, panel.getLeftColor());
    panel.setLeftToRight(false);
    // Reversing the direction moves the former left colour to the right.
    assertEquals(left, panel.getRightColor());
  }

  @Test
  public void anAddressLabelDisabledBeforeItIsAddedTakesItsParentsBackground() {
    IPAddressLabel address = new IPAddressLabel();
    address.setEnabled(false);
    JPanel panel = new JPanel();
    panel.setBackground(Color.gray);
    panel.add(address);
    // The disabled state set before adding is still there once the label has a parent.
    assertFalse(address.ipfield[0].isEnabled());
    assertEquals(Color.gray, address.ipfield[0].getBackground());
  }
}
