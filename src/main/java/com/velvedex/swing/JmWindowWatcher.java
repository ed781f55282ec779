/*
 * Draws a scaled-down map of a JDesktopPane and lets the user act on the desktop through it.
 * paintG2Component shrinks every visible desktop child into the panel and stores the
 * desktop-to-panel ratios in m_widthratio and m_heightratio. The mouse handlers reuse those ratios
 * to map a point in the panel back to the frame or icon it covers: a press activates the frame and
 * scrolls to it, and a double click maximizes a frame or deiconifies an icon. Dragging over empty
 * map area moves the panel itself, clamped to the visible part of the desktop. Four one-pixel edge
 * panels placed around it hold handlers that resize it down to a minimum size.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JInternalFrame.JDesktopIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;

public class JmWindowWatcher extends JmPanel
{

  /**
   * Edge strips built by the desktop constructor and placed in the BorderLayout regions; each
   * keeps this watcher as the component it resizes.
   */
  protected NorthResizeEdge m_northResizer;
  protected SouthResizeEdge m_southResizer;
  protected EastResizeEdge m_eastResizer;
  protected WestResizeEdge m_westResizer;
  /**
   * One pixel: the thickness of each edge strip, and, doubled, part of the minimum height the top
   * and bottom edges allow.
   */
  private static int BORDER_THICKNESS = 1;
  /**
   * Added to twice the edge thickness to give the 27-pixel minimum height used by the top and
   * bottom edges.
   */
  private static int TITLE_BAR_HEIGHT = 25;
  /**
   * Minimum width, 150 pixels, that every edge enforces when shrinking the watcher.
   */
  private static int ICONIZED_WIDTH = 150;
  private static Color BORDER_COLOR = SystemColor.windowBorder;
  /**
   * Set when a drag begins over a scaled frame or icon; while true, drags no longer move the
   * watcher and paintComponent skips most redraws. Cleared on release or when the mouse leaves the
   * watcher.
   */
  boolean inDrag = false;
  protected int m_width;
  protected int m_height;
  /**
   * Point inside the watcher where the last press landed; drags subtract it so that the grabbed
   * point stays under the cursor.
   */
  protected int m_XDifference;
  protected int m_YDifference;
  protected JDesktopPane m_desktop;
  protected static final Color C_UNSELECTED = new Color(123, 123, 123);
  protected static final Color C_SELECTED = new Color(243, 232, 165);
  protected static final Color C_BACKGROUND = SystemColor.control;
  protected static final Color C_WWATCHER = new Color(203, 226, 0);
  /**
   * Desktop size divided by watcher size, refreshed on each paint and zero until the first one.
   * Multiply a watcher coordinate by it to reach desktop coordinates, divide a desktop coordinate
   * by it to draw. Example: a desktop 1500 wide in a watcher 150 wide gives 10.
   */
  protected float m_widthratio;
  protected float m_heightratio;
  /**
   * Rectangles are painted at 60% opacity; titles use the near-opaque txt composite.
   */
  Composite translucent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6F);
  Composite txt = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.99F);

  /**
   * Holds the frame under the last press, or the frame or icon under the start of a drag that
   * began over one.
   */
  Component dragNet = null;

  /**
   * paintTick flips on each paintComponent call, and cskip counts ticked calls during a drag.
   * cskip is not reset when a drag ends, so the count carries over to the next drag.
   */
  boolean paintTick = false;
  int cskip = 0;


  /**
   * Right edge: widens or narrows the watcher by the mouse's x offset inside this strip, keeping
   * the watcher's left side where it is.
   */
  class EastResizeEdge extends JPanel implements MouseListener,
      MouseMotionListener
  {

    private int WIDTH = JmWindowWatcher.BORDER_THICKNESS;
    private int MIN_WIDTH = JmWindowWatcher.ICONIZED_WIDTH;
    private JComponent m_resizeComponent;
    private boolean m_dragging;

    protected EastResizeEdge(JComponent resizeComponent)
    {
      m_resizeComponent = resizeComponent;
      this.setOpaque(true);
      this.setBackground(JmWindowWatcher.BORDER_COLOR);
    }

    /**
     * BorderLayout uses only the preferred width for the east and west regions and stretches the
     * height.
     */
    public Dimension getPreferredSize()
    {
      return new Dimension(WIDTH, m_resizeComponent.getHeight());
    }

    public void mouseClicked(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
    }

    public void mouseReleased(MouseEvent evt)
    {
      m_dragging = false;
    }


    /**
     * evt.getX() is relative to this strip, which sits at the watcher's right side and moves with
     * it after each resize, so it acts as the change since the last event. Example: width 200 and
     * a drag x of -70 give 130, which is below 150, so the width is set to 150.
     */
    public void mouseDragged(MouseEvent evt)
    {
      if (m_resizeComponent.getWidth() + evt.getX() >= MIN_WIDTH)
        m_resizeComponent.setBounds(
          m_resizeComponent.getX(),
          m_resizeComponent.getY(),
          m_resizeComponent.getWidth() + evt.getX(),
          m_resizeComponent.getHeight());
      else
        m_resizeComponent.setBounds(
          m_resizeComponent.getX(),
          m_resizeComponent.getY(),
          MIN_WIDTH,
          m_resizeComponent.getHeight());
      // Re-lays out the watcher so the edge strips follow the new bounds.
      m_resizeComponent.validate();
    }

    /**
     * The cursor is left alone mid-drag, so the resize cursor stays even if the pointer strays off
     * the strip.
     */
    public void mouseEntered(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }

    public void mouseExited(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mousePressed(MouseEvent evt)
    {
      m_dragging = true;
    }
  }

  /**
   * Left edge: moves the watcher's left side while holding its right side, m_rightX, in place.
   */
  class WestResizeEdge extends JPanel implements MouseListener,
      MouseMotionListener
  {

    private int WIDTH = JmWindowWatcher.BORDER_THICKNESS;
    private int MIN_WIDTH = JmWindowWatcher.ICONIZED_WIDTH;
    private JComponent m_resizeComponent;
    private int m_dragX;
    private int m_rightX;
    private boolean m_dragging;

    protected WestResizeEdge(JComponent resizeComponent)
    {
      m_resizeComponent = resizeComponent;
      this.setOpaque(true);
      this.setBackground(JmWindowWatcher.BORDER_COLOR);
    }

    public Dimension getPreferredSize()
    {
      return new Dimension(WIDTH, m_resizeComponent.getHeight());
    }

    public void mouseClicked(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
    }

    public void mouseReleased(MouseEvent evt)
    {
      m_dragging = false;
    }


    /**
     * x - m_dragX is the shift since the last event, because the strip moves with the left side. A
     * shift that leaves at least 150 pixels moves the left side. Otherwise the width is pinned at
     * 150 against the right side recorded on press. Example: x 100, width 200, right side 300 and
     * a shift of 80 give 120, so the bounds become x 150, width 150. If x plus 150 already reaches
     * the right side, only the width is set to 150.
     */
    public void mouseDragged(MouseEvent evt)
    {
      if (m_resizeComponent.getWidth() - (evt.getX() - m_dragX) >= MIN_WIDTH)
        m_resizeComponent.setBounds(
          m_resizeComponent.getX() + (evt.getX() - m_dragX),
          m_resizeComponent.getY(),
          m_resizeComponent.getWidth() - (evt.getX() - m_dragX),
          m_resizeComponent.getHeight());


      else if (m_resizeComponent.getX() + MIN_WIDTH < m_rightX)
        m_resizeComponent.setBounds(
          m_rightX - MIN_WIDTH,
          m_resizeComponent.getY(),
          MIN_WIDTH,
          m_resizeComponent.getHeight());


      else
        m_resizeComponent.setBounds(
          m_resizeComponent.getX(),
          m_resizeComponent.getY(),
          MIN_WIDTH,
          m_resizeComponent.getHeight());
      m_resizeComponent.validate();
    }

    public void mouseEntered(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
    }

    public void mouseExited(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Captures the right side before any change so later clamps keep it fixed.
     */
    public void mousePressed(MouseEvent evt)
    {
      m_rightX = m_resizeComponent.getX() + m_resizeComponent.getWidth();
      m_dragging = true;
      m_dragX = evt.getX();
    }
  }

  /**
   * Top edge: a 10-pixel zone at each end makes it a corner handle that also changes width. The
   * middle changes only the height, with the bottom side held at m_lowerY.
   */
  class NorthResizeEdge extends JPanel implements MouseListener,
      MouseMotionListener
  {
    private final static int NORTH = 0;
    private final static int NORTHEAST = 1;
    private final static int NORTHWEST = 2;

    private int CORNER = 10;
    private int HEIGHT = JmWindowWatcher.BORDER_THICKNESS;
    private int MIN_WIDTH = JmWindowWatcher.ICONIZED_WIDTH;
    /**
     * 27 pixels: the title bar height plus both horizontal edges.
     */
    private int MIN_HEIGHT = JmWindowWatcher.TITLE_BAR_HEIGHT +
        2 * HEIGHT;

    private JComponent m_resizeComponent;
    private int m_width;
    private int m_dragX;
    private int m_dragY;
    private int m_mode;
    private int m_rightX;
    private int m_lowerY;
    private boolean m_dragging;

    protected NorthResizeEdge(JComponent resizeComponent)
    {
      m_resizeComponent = resizeComponent;
      this.setOpaque(true);
      this.setBackground(JmWindowWatcher.BORDER_COLOR);
    }

    public Dimension getPreferredSize()
    {
      return new Dimension(m_resizeComponent.getWidth(), HEIGHT);
    }

    public void mouseClicked(MouseEvent evt)
    {
    }

    /**
     * Chooses the cursor for the zone under the pointer, using the same split that mousePressed
     * uses to choose the drag mode.
     */
    public void mouseMoved(MouseEvent evt)
    {
      if (!m_dragging)
        if (evt.getX() < CORNER)
          setCursor(Cursor.getPredefinedCursor(
            Cursor.NW_RESIZE_CURSOR));


        else if (evt.getX() > getWidth() - CORNER)
          setCursor(Cursor.getPredefinedCursor(
            Cursor.NE_RESIZE_CURSOR));


        else
          setCursor(Cursor.getPredefinedCursor(
            Cursor.N_RESIZE_CURSOR));
    }

    public void mouseReleased(MouseEvent evt)
    {
      m_dragging = false;
    }

    /**
     * The vertical change is y - m_dragY, the shift since the last event because this strip moves
     * with the top side. A negative value raises the top and grows the height.
     */
    public void mouseDragged(MouseEvent evt)
    {
      int height = m_resizeComponent.getHeight();
      int width = m_resizeComponent.getWidth();
      int rx = m_resizeComponent.getX();
      int ry = m_resizeComponent.getY();
      int x = evt.getX();
      int y = evt.getY();
      switch (m_mode)
      {
        // Example: height 100, bottom at 300 and a shift of 80 give 20, which is below 27, so the
        // bounds become y 273, height 27, and the bottom stays put.
        case NORTH:
          if (height - (y - m_dragY) >= MIN_HEIGHT)
          {
            m_resizeComponent.setBounds(rx,
              ry + (y - m_dragY),
              width,
              height - (y - m_dragY));
          }

          else
          {
            m_resizeComponent.setBounds(
              rx,
              m_lowerY - MIN_HEIGHT,
              width,
              MIN_HEIGHT);
          }

          break;

        // The width change is measured from where the right corner zone starts, getWidth() -
        // CORNER, not from the press point. Example: in a strip 200 wide the zone starts at 190,
        // so x 195 grows the width by 5. Each axis is clamped on its own.
        case NORTHEAST:
          if (height - (y - m_dragY) >= MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              ry + (y - m_dragY),
              width + (x - (getWidth() - CORNER)),
              height - (y - m_dragY));
          }

          else if (height - (y - m_dragY) >= MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) <
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              ry + (y - m_dragY),
              MIN_WIDTH,
              height - (y - m_dragY));
          }

          else if (height - (y - m_dragY) < MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              m_lowerY - MIN_HEIGHT,
              width + (x - (getWidth() - CORNER)),
              MIN_HEIGHT);
          }

          else
            m_resizeComponent.setBounds(
              rx,
              m_lowerY - MIN_HEIGHT,
              MIN_WIDTH,
              MIN_HEIGHT);
          break;

        // The width change is x - m_dragX, which moves the left side and holds the right. When the
        // width would fall under 150, the right side in m_rightX anchors the clamp.
        case NORTHWEST:
          if (height - (y - m_dragY) >= MIN_HEIGHT &&
              width - (x - m_dragX) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx + (x - m_dragX),
              ry + (y - m_dragY),
              width - (x - m_dragX),
              height - (y - m_dragY));
          }

          else if (height - (y - m_dragY) >= MIN_HEIGHT &&
              width - (x - m_dragX) <
              MIN_WIDTH)
          {
            // When the left side plus 150 falls short of m_rightX, the left side moves so the
            // right side stays. Otherwise the width and left side are kept and only the height
            // changes.
            if (rx + MIN_WIDTH < m_rightX)
              m_resizeComponent.setBounds(
                m_rightX - MIN_WIDTH,
                ry + (y - m_dragY),
                MIN_WIDTH,
                height - (y - m_dragY));

            else
              m_resizeComponent.setBounds(
                rx,
                ry + (y - m_dragY),
                width,
                height - (y - m_dragY));
          }

          else if (height - (y - m_dragY) < MIN_HEIGHT &&
              width - (x - m_dragX) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx + (x - m_dragX),
              m_lowerY - MIN_HEIGHT,
              width - (x - m_dragX),
              MIN_HEIGHT);
          }

          else
            m_resizeComponent.setBounds(
              m_rightX - MIN_WIDTH,
              m_lowerY - MIN_HEIGHT,
              MIN_WIDTH,
              MIN_HEIGHT);
          break;
      }
      // m_rightX is set on press and refreshed here, from the bounds read at the start of this
      // step. A later clamp therefore uses the right edge from one event earlier.
      m_rightX = rx + width;
      m_resizeComponent.validate();
    }

    public void mouseEntered(MouseEvent evt)
    {
      mouseMoved(evt);
    }

    public void mouseExited(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Fixes the bottom and right sides and the drag mode for the whole drag; the mode stays the
     * same even if the pointer leaves its zone.
     */
    public void mousePressed(MouseEvent evt)
    {
      m_dragging = true;
      m_dragX = evt.getX();
      m_dragY = evt.getY();
      m_lowerY = m_resizeComponent.getY() +
          m_resizeComponent.getHeight();
      m_rightX = m_resizeComponent.getX() + m_resizeComponent.getWidth();
      if (evt.getX() < CORNER)
        m_mode = NORTHWEST;
      else if (evt.getX() > getWidth() - CORNER)
        m_mode = NORTHEAST;
      else
        m_mode = NORTH;
    }
  }

  /**
   * Bottom edge: works like the top edge, except the top side never moves. Only the width, the
   * height and, at the left corner, the left side change.
   */
  class SouthResizeEdge extends JPanel implements MouseListener,
      MouseMotionListener
  {
    private final static int SOUTH = 0;
    private final static int SOUTHEAST = 1;
    private final static int SOUTHWEST = 2;

    private int CORNER = 10;
    private int HEIGHT = JmWindowWatcher.BORDER_THICKNESS;
    private int MIN_WIDTH = JmWindowWatcher.ICONIZED_WIDTH;
    private int MIN_HEIGHT = JmWindowWatcher.TITLE_BAR_HEIGHT +
        2 * HEIGHT;

    private JComponent m_resizeComponent;
    private int m_width;
    private int m_dragX;
    private int m_dragY;
    private int m_mode;
    private int m_rightX;
    private boolean m_dragging;

    protected SouthResizeEdge(JComponent resizeComponent)
    {
      m_resizeComponent = resizeComponent;
      this.setOpaque(true);
      this.setBackground(JmWindowWatcher.BORDER_COLOR);
    }

    public Dimension getPreferredSize()
    {
      return new Dimension(m_resizeComponent.getWidth(), HEIGHT);
    }

    public void mouseClicked(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
      if (!m_dragging)
        if (evt.getX() < CORNER)
          setCursor(Cursor.getPredefinedCursor(
            Cursor.SW_RESIZE_CURSOR));


        else if (evt.getX() > getWidth() - CORNER)
          setCursor(Cursor.getPredefinedCursor(
            Cursor.SE_RESIZE_CURSOR));


        else
          setCursor(Cursor.getPredefinedCursor(
            Cursor.S_RESIZE_CURSOR));
    }

    public void mouseReleased(MouseEvent evt)
    {
      m_dragging = false;
    }

    /**
     * y - m_dragY is the shift since the last event, since this strip moves with the bottom side.
     * The top side ry is passed through unchanged in every branch.
     */
    public void mouseDragged(MouseEvent evt)
    {
      int height = m_resizeComponent.getHeight();
      int width = m_resizeComponent.getWidth();
      int rx = m_resizeComponent.getX();
      int ry = m_resizeComponent.getY();
      int x = evt.getX();
      int y = evt.getY();
      switch (m_mode)
      {
        case SOUTH:
          if (height + (y - m_dragY) >= MIN_HEIGHT)
          {
            m_resizeComponent.setBounds(rx,
              ry,
              width,
              height + (y - m_dragY));
          }

          else
          {
            m_resizeComponent.setBounds(
              rx,
              ry,
              width,
              MIN_HEIGHT);
          }

          break;

        // As on the top edge, the width change is measured from the start of the right corner
        // zone, and each axis is clamped on its own.
        case SOUTHEAST:
          if (height + (y - m_dragY) >= MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              ry,
              width + (x - (getWidth() - CORNER)),
              height + (y - m_dragY));
          }

          else if (height + (y - m_dragY) >= MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) <
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              ry,
              MIN_WIDTH,
              height + (y - m_dragY));
          }

          else if (height + (y - m_dragY) < MIN_HEIGHT &&
              width + (x - (getWidth() - CORNER)) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx,
              ry,
              width + (x - (getWidth() - CORNER)),
              MIN_HEIGHT);
          }

          else
            m_resizeComponent.setBounds(
              rx,
              ry,
              MIN_WIDTH,
              MIN_HEIGHT);
          break;

        // The left corner moves the left side by x - m_dragX and keeps the right side at m_rightX
        // when clamping the width to 150.
        case SOUTHWEST:
          if (height + (y - m_dragY) >= MIN_HEIGHT &&
              width - (x - m_dragX) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx + (x - m_dragX),
              ry,
              width - (x - m_dragX),
              height + (y - m_dragY));
          }

          else if (height + (y - m_dragY) >= MIN_HEIGHT &&
              width - (x - m_dragX) <
              MIN_WIDTH)
          {
            // If 150 from the left side falls short of m_rightX, the left side moves to hold the
            // right side. Otherwise only the height changes.
            if (rx + MIN_WIDTH < m_rightX)
              m_resizeComponent.setBounds(
                m_rightX - MIN_WIDTH,
                ry,
                MIN_WIDTH,
                height + (y - m_dragY));

            else
              m_resizeComponent.setBounds(
                rx,
                ry,
                width,
                height + (y - m_dragY));
          }

          else if (height + (y - m_dragY) < MIN_HEIGHT &&
              width - (x - m_dragX) >=
              MIN_WIDTH)
          {
            m_resizeComponent.setBounds(
              rx + (x - m_dragX),
              ry,
              width - (x - m_dragX),
              MIN_HEIGHT);
          }

          else
            m_resizeComponent.setBounds(
              m_rightX - MIN_WIDTH,
              ry,
              MIN_WIDTH,
              MIN_HEIGHT);
          break;
      }
      // As in the top edge, m_rightX is set on press and refreshed here.
      m_rightX = rx + width;
      m_resizeComponent.validate();
    }

    public void mouseEntered(MouseEvent evt)
    {
      mouseMoved(evt);
    }

    public void mouseExited(MouseEvent evt)
    {
      if (!m_dragging)
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * No bottom side is recorded here, unlike the top edge, because the top side is the one held
     * fixed.
     */
    public void mousePressed(MouseEvent evt)
    {
      m_dragging = true;
      m_dragX = evt.getX();
      m_dragY = evt.getY();
      m_rightX = m_resizeComponent.getX() + m_resizeComponent.getWidth();
      if (evt.getX() < CORNER)
        m_mode = SOUTHWEST;
      else if (evt.getX() > getWidth() - CORNER)
        m_mode = SOUTHEAST;
      else
        m_mode = SOUTH;
    }
  }

  /**
   * Scales a watcher point by the last painted ratios and reports whether a frame or icon covers
   * that spot on the desktop. Container.getComponentAt returns the desktop itself over empty space
   * and null outside it, and both give false. Example: with ratio 10, the point (12, 5) checks
   * desktop point (120, 50).
   */
  boolean isComponentAt(int x, int y)
  {
    float xp = x * m_widthratio;
    float yp = y * m_heightratio;

    Component component = m_desktop.
        getComponentAt((int) xp, (int) yp);

    if (component instanceof JmMDIFrame)
      return
          true;

    else if (component instanceof JDesktopIcon)
      return
          true;

    else
      return
          false;
  }

  /**
   * Same test as isComponentAt, but it takes desktop coordinates directly, with no scaling.
   */
  boolean isRealComponentAt(int x, int y)
  {

    Component component = m_desktop.
        getComponentAt(x, y);

    if (component instanceof JmMDIFrame)
      return
          true;

    else if (component instanceof JDesktopIcon)
      return
          true;

    else
      return
          false;
  }

  /**
   * Takes desktop coordinates and returns the frame or icon there, or null over empty desktop or
   * outside it. Callers scale watcher coordinates first.
   */
  JComponent getRealComponentAt(int x, int y)
  {
    Component component = m_desktop.
        getComponentAt(x, y);

    if (component instanceof JmMDIFrame)
      return (JmMDIFrame) component;

    else if (component instanceof JDesktopIcon)
      return (JDesktopIcon) component;

    return null;
  }

  /**
   * Ignores moves while hidden, so setLocation calls from drag handling do nothing until the
   * watcher is shown.
   */
  public void setLocation(int x, int y)
  {
    if (isVisible())
      super.setLocation(x, y);
  }

  /**
   * Builds the watcher over the given desktop. The four edge strips go into the BorderLayout
   * regions around an empty center, and one adapter handles both presses and motion on the map
   * area.
   */
  public JmWindowWatcher(JDesktopPane desktop)
  {

    m_desktop = desktop;
    setOpaque(true);

    m_northResizer = new NorthResizeEdge(this);
    m_southResizer = new SouthResizeEdge(this);
    m_eastResizer = new EastResizeEdge(this);
    m_westResizer = new WestResizeEdge(this);

    this.setLayout(new BorderLayout());
    add(m_northResizer, BorderLayout.NORTH);
    add(m_southResizer, BorderLayout.SOUTH);
    add(m_eastResizer, BorderLayout.EAST);
    add(m_westResizer, BorderLayout.WEST);

    // Shares inDrag, dragNet and the press offset with the enclosing watcher. mousePressed runs
    // before the drags that follow it, so the offset is current when they use it.
    MouseInputAdapter md = new MouseInputAdapter()
    {
      public void mouseReleased(MouseEvent me)
      {
        inDrag = false;
      }


      // Records the press point, then maps it to the desktop. A press over empty space ends here;
      // a frame is activated and scrolled into view before the double-click check.
      public void mousePressed(MouseEvent me)
      {
        m_XDifference = me.getX();
        m_YDifference = me.getY();

        float xp = m_XDifference * m_widthratio;
        float yp = m_YDifference * m_heightratio;

        // Truncating the scaled floats picks the desktop pixel; the ratios come from the last
        // paint.
        JComponent component = getRealComponentAt((int) xp, (int) yp);

        if (component == null)
          return;

        else if (component instanceof JmMDIFrame)
        {
          dragNet = component;

          ConfigurationContext.getActiveDesktop().
              getJmDesktopManager().activateFrame(
              ( (JmMDIFrame) component));
          ConfigurationContext.scrollTo(
            ( (JmMDIFrame) component));
        }

        // Popup triggers and meta (right-button) presses are excluded, so a context click does not
        // maximize or deiconify.
        if (me.getClickCount() == 2 &&
            !me.isPopupTrigger() && !me.isMetaDown())
        {

          // Icons are handled only here, on a double click; a single press on an icon does
          // nothing.
          if (component instanceof JDesktopIcon)
            ConfigurationContext.getActiveDesktop().
                getJmDesktopManager().deiconifyFrame(
                ( (JDesktopIcon) component).getInternalFrame());

          else if (component instanceof JmMDIFrame)
            ConfigurationContext.getActiveDesktop().
                getJmDesktopManager().
                maximizeFrame( (JmMDIFrame) component);
        }
      }

      // Shows the default cursor over a frame or icon and the move cursor elsewhere. The equals
      // check avoids resetting a cursor that is already correct.
      public void mouseMoved(MouseEvent me)
      {
        if (isComponentAt(me.getX(), me.getY()))
        {
          if (!getCursor().equals(Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR)))
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        else if (!getCursor().equals(Cursor.getPredefinedCursor(
            Cursor.MOVE_CURSOR)))
          setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      }

      // Works in the watcher parent's coordinates, where mx + xcurrent is the pointer. The allowed
      // box runs from the viewport's view position to that position plus the parent's size.
      // Without a JViewport parent it starts at 0.
      public void mouseDragged(MouseEvent me)
      {
        int xextreme = 0,
            yextreme = 0;

        if (m_desktop.getParent() instanceof JViewport)
        {
          xextreme = ( (JViewport) m_desktop.
                      getParent()).getViewPosition().x;
          yextreme = ( (JViewport) m_desktop.
                      getParent()).getViewPosition().y;
        }

        int xmax = xextreme +
            m_desktop.getParent().getWidth();
        int ymax = yextreme +
            m_desktop.getParent().getHeight();

        int xcurrent = JmWindowWatcher.this.getX();
        int ycurrent = JmWindowWatcher.this.getY();

        int mx = me.getX();
        int my = me.getY();

        // A drag that starts over a frame or icon marks inDrag and grabs that component, and never
        // moves the watcher.
        if (isComponentAt(mx, my))
        {

          if (!inDrag)
          {
            inDrag = true;
            dragNet = getRealComponentAt(mx, my);
            setCursor(Cursor.getPredefinedCursor(Cursor.
                MOVE_CURSOR));
          }
          return;
        }

        // Keeps a drag that began over a frame or icon from turning into a move once the pointer
        // reaches empty space, until release or exit clears inDrag.
        if (inDrag)
          return;

        // Move the watcher with the mouse, clamping to the visible desktop area
        if (my + ycurrent > yextreme &&
            my + ycurrent < ymax &&
            mx + xcurrent > xextreme &&
            mx + xcurrent < xmax)
        {
          // With the pointer strictly inside the box, the watcher follows it and keeps the press
          // point under the cursor. Example: a press at (20, 10), watcher at (100, 50) and pointer
          // at (25, 12) give location (105, 52). The branches after this pin the press point to
          // whichever side or corner of the box the pointer has passed.
          setLocation(
              mx - m_XDifference + xcurrent,
              my - m_YDifference + ycurrent);
        }

        else

        if ( (my + ycurrent > yextreme &&
              my + ycurrent < ymax) &&
            !(mx + xcurrent > xextreme &&
              mx + xcurrent < xmax))
        {
          // Pointer left of the box: the press point is pinned to the box's left side while y
          // still follows.
          if (mx + xcurrent <= xextreme &&
              mx + xcurrent < xmax)
          {
            setLocation(
                xextreme - m_XDifference,
                my - m_YDifference + ycurrent);
          }

          else if (mx + xcurrent > xextreme &&
                   mx + xcurrent >= xmax - xextreme)
          {
            // Pointer right of the box: the press point is pinned to xmax while y still follows.
            setLocation(
                xmax - m_XDifference,
                my - m_YDifference + ycurrent);
          }
        }

        else

        if ( (my + ycurrent <= yextreme &&
              my + ycurrent < ymax) &&
            (mx + xcurrent <= xextreme &&
             mx + xcurrent < xmax))
          setLocation(
              xextreme - m_XDifference,
              yextreme - m_YDifference);

        else

        if ( (my + ycurrent <= yextreme &&
              my + ycurrent < ymax) &&
            (mx + xcurrent > xextreme &&
             mx + xcurrent >= xmax))
          setLocation(
              xmax - m_XDifference,
              yextreme - m_YDifference);

        else

        if ( (my + ycurrent > yextreme &&
              my + ycurrent >= ymax) &&
            (mx + xcurrent <= xextreme &&
             mx + xcurrent < xmax))
          setLocation(
              xextreme - m_XDifference,
              ymax - m_YDifference);

        else

        if ( (my + ycurrent > yextreme &&
              my + ycurrent >= ymax) &&
            (mx + xcurrent > xextreme &&
             mx + xcurrent >= xmax))
          setLocation(
              xmax - m_XDifference,
              ymax - m_YDifference);

        else

        if ( (my + ycurrent <= yextreme &&
              my + ycurrent < ymax) &&
            (mx + xcurrent > xextreme &&
             mx + xcurrent < xmax))
          setLocation(
              mx - m_XDifference + xcurrent,
              yextreme - m_YDifference);

        else

        if ( (my + ycurrent > yextreme &&
              my + ycurrent >= ymax) &&
            (mx + xcurrent > xextreme &&
             mx + xcurrent < xmax))
          setLocation(
              mx - m_XDifference + xcurrent,
              ymax - m_YDifference);
      }

      // Shows the move cursor only when the pointer enters over empty map area.
      public void mouseEntered(MouseEvent me)
      {
        if (! (isComponentAt(me.getX(), me.getY())))
          setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      }

      // Leaving the watcher ends any grab, so the next drag starts fresh.
      public void mouseExited(MouseEvent me)
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        inDrag = false;
      }
    };

    addMouseListener(md);
    addMouseMotionListener(md);

  }

  /**
   * Paints only when visible. Fills the whole panel, then draws each visible desktop child scaled
   * by the ratios computed here. Children are drawn from last to first, so those earlier in the
   * desktop's order, which Swing shows on top, are drawn last.
   */
  public void paintG2Component(Graphics2D g2)
  {
    if (!isVisible())
      return;

    boolean classy = false;

    g2.setComposite(this.translucent);

    // Current watcher size, read just below to compute the ratios.
    m_height = getHeight();
    m_width = getWidth();
    g2.setColor(C_BACKGROUND.brighter());

    g2.fill3DRect(0,
      0,
      m_width,
      m_height,
      true);

    Component[] components = m_desktop.getComponents();

    Component component;

    // Recomputed on every paint so a resized watcher or desktop maps correctly; the mouse handlers
    // read these values.
    m_widthratio = (float) m_desktop.getWidth() /
        (float) m_width;
    m_heightratio = (float) m_desktop.getHeight() /
        (float) m_height;

    // Selected frames are drawn in C_SELECTED and other frames in C_UNSELECTED, icons in white,
    // all raised. The watcher itself appears as a sunken C_WWATCHER rectangle.
    for (int i = components.length - 1; i > -1; i--)
    {
      component = components[i];

      if (component.isVisible())
      {
        g2.setColor(C_UNSELECTED);
        if (component instanceof JInternalFrame)
        {
          g2.setComposite(translucent);

          if ( ( (JInternalFrame) component).isSelected())
            g2.setColor(C_SELECTED);

          else
            g2.setColor(C_UNSELECTED);

          classy = true;
        }

        else if (component instanceof JDesktopIcon)
        {
          g2.setComposite(translucent);
          g2.setColor(Color.white);
          classy = true;
        }

        else if (component instanceof JmWindowWatcher)
        {
          g2.setComposite(translucent);
          g2.setColor(C_WWATCHER);
          classy = false;
        }

        // Example: with ratio 10 on both axes, a frame at (300, 200) sized 400 by 300 is drawn at
        // (30, 20) sized 40 by 30.
        g2.fill3DRect(
            (int) ( (float) component.getX() / m_widthratio),
            (int) ( (float) component.getY() / m_heightratio),
            (int) ( (float) component.getWidth() / m_widthratio),
            (int) ( (float) component.getHeight() / m_heightratio),
            classy);
      }

      // Each frame's title is drawn with the near-opaque composite, blue when the frame is
      // selected and white otherwise. It is offset 2 right and 10 down from the scaled corner so
      // the text sits inside the rectangle.
      if (component instanceof JInternalFrame)
      {
        int window_x = (int) ( (float) (component.getX()) /
                              m_widthratio);
        int window_y = (int) ( (float) (component.getY()) /
                              m_heightratio);

        if ( ( (JInternalFrame) component).isSelected())
          g2.setColor(Color.blue);

        else
          g2.setColor(Color.white);

        g2.setComposite(txt);
        g2.drawString( ( (JInternalFrame) component).getTitle(),
                      window_x + 2,
                      window_y + 10);
      }
    }
  }


  /**
   * While inDrag is set, calls with paintTick set paint only when cskip reaches 30, and the other
   * half of the calls always paint, so about 31 of every 60 requests are drawn during a drag.
   */
  public void paintComponent(Graphics g)
  {
    paintTick = !paintTick;

    // While dragging, only every 30th alternate paint request is rendered
    if (paintTick && inDrag)
    {

      cskip++;

      if (cskip == 30)
      {
        paintG2Component( (Graphics2D) g);

        cskip = 0;
      }
    }

    else
      paintG2Component( (Graphics2D) g);
  }

  /**
   * Builds a watcher with no desktop. Only the etched border is set; m_desktop stays null and no
   * edge strips or mouse handlers are added.
   */
  public JmWindowWatcher()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Any exception thrown here is printed by the no-argument constructor, and construction
   * continues.
   */
  private void jbInit() throws Exception
  {

    this.setBorder(BorderFactory.createEtchedBorder());
  }
}
