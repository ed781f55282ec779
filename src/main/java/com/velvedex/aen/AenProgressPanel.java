/*
 * Shaded panel with a status label and a looping progress bar, shown in its own draggable window
 * while a connection attempt runs. The first setState call builds the window at a position taken
 * from application properties and schedules a timer that advances the bar every 500 ms.
 * setState(false) hides the window and cancels that timer task.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * <p>
 * Description: Panel used when we are trying to connect to an ObjectServer
 * </p>
 */
public class AenProgressPanel extends JmShadedPanel {
  /**
   * Loaded once at class initialisation, so a missing bundle or key fails class loading rather
   * than panel construction.
   */
  static ResourceBundle res = ResourceBundle
      .getBundle("com.velvedex.aen.AenProgressPanelResources");

  static String CONNECTING = res.getString("connecting_string");

  static String STATUS = res.getString("status_label");

  static ImageIcon dIcon = IconLib.getImageIcon("resources/SWITCH.GIF");

  /**
   * A java.util.Timer, so updateBar runs on the timer's own thread and not on the Swing event
   * thread.
   */
  private Timer processTimer = new Timer();

  int value = 0;

  int updateIncrement = 10;

  JFrame iFrame = new JFrame();

  AenDraggableWindow window = null;

  /**
   * One TimerTask instance. Once cancelled it cannot be scheduled again, so the bar stays still
   * for the rest of this panel's life.
   */
  TimerTask task = new TimerTask() {
    public void run() {
      updateBar();
    }
  };

  JProgressBar progress = new JProgressBar();
  JmShadedPanel jPanel2 = new JmShadedPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  AenLabel statusLabel = new AenLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel2 = new JLabel();


  public void setUpdateIncrement(int increment) {
    updateIncrement = increment;
  }


  public void removeFromScreen() {
    if (window != null)
      window.setVisible(false);
  }


  public void setProgressString(String instring) {
    progress.setString(instring);
  }


  /**
   * When showing, the task also runs once straight away, so the bar moves before the first timer
   * tick.
   */
  public void setState(boolean newstate) {
    if (newstate)
      this.setVisible(newstate);

    // The window is built and the timer scheduled only on the first call, whether that call shows
    // or hides.
    if (window == null)
      engage();

    window.setVisible(newstate);

    if (newstate)
      task.run();
    else
      task.cancel();
  }


  private void setFrame(String title) {
    int x = 0;
    int y = 0;

    try {
      x = AenApplicationContext.getContext().APPLICATION_PROPERTIES
                    .getIntegerValue("system.popup.window.x");
      y = AenApplicationContext.getContext().APPLICATION_PROPERTIES
                    .getIntegerValue("system.popup.window.y");

      int p = AenApplicationContext.getContext().APPLICATION_PROPERTIES
                    .getIntegerValue("system.popup.window.p");

      // Negative popup positions are clamped to 0 before y is derived, so p = 200 gives y = 175
      // and p = -40 gives y = -25.
      if (p < 0)
        p = 0;

      // the vertical position is taken from the popup position, not from y
      y = p - 25;
    } catch (Exception e) {
      // Any failure reading the three properties puts the window at the top-left corner.
      x = 0;
      y = 0;
    }

    iFrame.setTitle(title);
    iFrame.setLocation(x, y);

    window = new AenDraggableWindow(iFrame);
    window.setLocationRelativeTo(null);
    window.setLocation(iFrame.getLocation());
    window.add(this);
    window.pack();
    // Set again after pack, so the final position is x, y whatever centring and frame location
    // were applied before.
    window.setLocation(x, y);
    window.setVisible(true);

    // Passes the panel's size after pack, so the tray indicator receives the laid-out dimensions.
    AenApplicationContext.getContext().getTrayIndicator().toTop(iFrame, x, y, this.getWidth(), this.getHeight());
  }


  /**
   * Wraps after passing 100. With increment 10 the values run 10, 20, ..., 100; the next step
   * gives 110, which is reset to 0.
   */
  void updateBar() {
    value += updateIncrement;
    if (value > 100)
      value = 0;

    progress.setValue(value);
  }


  private void engage() {
    try {
      setFrame("_CONNECTING_");
      // First tick after 10 ms, then every 500 ms. If the task was cancelled or is already
      // scheduled this throws IllegalStateException, and the catch hides the window that setFrame
      // has already created.
      processTimer.scheduleAtFixedRate(task, 10, 500);
    } catch (IllegalStateException e) {
      setState(false);
    }
  }


  public AenProgressPanel() {
    try {
      jbInit();
    } catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_PROGRESS_PANEL, e.getMessage());
    }
  }


  private void jbInit() throws Exception {
    this.setBorder(BorderFactory.createLineBorder(Color.black));

    this.setDoubleBuffered(true);
    this.setOpaque(false);
    setShaded(true);
    setFillDirection(JmShadedPanel.DOWN_TO_TOP);
    setTaskFill(true);

    this.setLayout(borderLayout1);

    progress.setBackground(SystemColor.control);

    progress.setFont(AenApplicationContext.enBoldenFont(progress.getFont(), 11));
    progress.setForeground(SystemColor.controlShadow);
    progress.setMinimumSize(new Dimension(10, 14));

    progress.setRequestFocusEnabled(false);
    progress.setToolTipText(res.getString("connecting_message"));
    progress.setString(res.getString("progress_label_text"));
    progress.setValue(0);
    progress.setStringPainted(true);

    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());

    jPanel2.setDoubleBuffered(true);
    jPanel2.setPreferredSize(new Dimension(190, 20));
    jPanel2.setRightColor(UIManager.getColor(
        "InternalFrame.activeTitleBackground"));
    jPanel2.setShaded(true);
    jPanel2.setFillDirection(JmShadedPanel.TOP_TO_DOWN);
    jPanel2.setTaskFill(true);
    jPanel2.setLayout(borderLayout2);

    statusLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    statusLabel.setBorder(null);
    statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    statusLabel.setUI(new AenLabelUI());
    statusLabel.setShaddowColor(SystemColor.controlLtHighlight);

    statusLabel.setShading(false);
    statusLabel.setText(STATUS);
    statusLabel.setIcon(dIcon);
    statusLabel.setIconTextGap(2);

    jPanel2.add(statusLabel, "West");
    jPanel2.add(progress, "Center");
    this.add(jPanel2, "Center");

    jPanel2.add(jLabel2, "East");
  }
}
