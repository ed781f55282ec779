/*
 * Small resizable frame whose content is a null-layout panel with an etched border, reached
 * through getDroppablePane, with a 102x77 minimum. Closing hides the frame, and each frame resize
 * runs handleResize, which raises the panel back to the minimum on either axis.
 */
package com.velvedex.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JmDesktopFrame extends JFrame {

  /**
   * Icon loaded from a resource beside this class; jbInit ignores any failure to set it.
   */
  final Image defaultImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("resources/ico1.jpg"));
  private int minWidth = 102;
  private int minHeight = 77;

  public JmDesktopFrame() {
    this.setResizable(true);

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      jbInit();

    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  public JmDesktopFrame(String title, Dimension dimension) {
    // Sizes the panel to a tenth of dimension. Example: 1024x768 gives 102x76, one pixel under
    // minHeight, which stays until a frame resize lets handleResize raise it to 77.
    this();

    int width = dimension.width / 10;
    int height = dimension.height / 10;

    this.setTitle(title);
    p.setSize(width, height);
  }

  JPanel p = null;

  public JPanel getDroppablePane() {
    return p;
  }
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Gives the panel the minimum size as its minimum, preferred and current size, centres it in the
   * content pane and packs the frame around it.
   */
  private void jbInit() throws Exception {
    p = new JPanel();
    Color c = new Color(191, 200, 230);

    p.setLayout(null);
    p.setBackground(c);
    p.setAlignmentX((float) 0);
    p.setAlignmentY((float) 0);
    p.setBorder(BorderFactory.createEtchedBorder());
    p.setMinimumSize(new Dimension(minWidth, minHeight));
    p.setPreferredSize(new Dimension(minWidth, minHeight));

    this.setSize(new Dimension(minWidth, minHeight));
    this.getContentPane().setLayout(borderLayout1);

    try {
      this.setIconImage(defaultImage);
    } catch (Exception ex) {
    }

    p.setSize(new Dimension(minWidth, minHeight));
    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        this_componentResized(evt);
      }
    });
    this.getContentPane().add(p,  BorderLayout.CENTER);
    setTitle("[]");

    pack();
  }






  /**
   * Handles only WINDOW_CLOSING and doesn't call super, so registered WindowListeners and JFrame's
   * default close operation never see this frame's window events.
   */
  protected void processWindowEvent(WindowEvent e) {
    // closing only hides the frame
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.hide();
    }
  }

  /**
   * Raises each panel side below its minimum on its own: 90x100 becomes 102x100, and a panel at or
   * above both minimums is left untouched.
   */
  void handleResize() {
    int w = p.getSize().width;
    boolean changed = false;

    if (p.getSize().width < minWidth) {
      w = minWidth;
      changed = true;
    }

    int h = p.getSize().height;

    if (p.getSize().height < minHeight) {
      h = minHeight;
      changed = true;
    }

    if (changed) {
      p.setSize(w, h);
    }
  }

  void this_componentResized(ComponentEvent e) {
    handleResize();
  }
}
