/*
 * Builds a splash panel with the splash image in a centred label above a bordered status line,
 * where startup messages appear. The image, both labels and the mode are static, so every instance
 * and the static message methods share them. A nonzero mode passed to the constructor swaps in the
 * enterprise image before the layout is built. terminate shows a message, counts down and exits
 * the JVM, and a shift double-click on the image offers to end the startup.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class StartupScreenPanel
    extends JPanel
{
  /**
   * Shared by all instances. The int constructor and setMode overwrite it, and 0 keeps the product
   * splash image.
   */
  static int mode = 0;
  /**
   * Set once when the class loads. The int constructor reassigns it for every later reader,
   * including the sizing in main.
   */
  static ImageIcon splashScreenImage = OEM.getProductSplashImage();
  static ImageIcon dIcon = IconLib.getImageIcon("resources/SWITCH.GIF");
  TitledBorder titledBorder1;
  /**
   * l shows the splash image and txt the status text. Both are single static components, so a
   * second panel's jbInit adds them to itself and takes them away from the first, because a Swing
   * component has only one parent.
   */
  static JLabel l = new JLabel("");
  static JLabel txt = new JLabel();
  private int messageDelay = 500;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public void setNormalState(boolean b)
  {
  }

  public StartupScreenPanel()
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

  public StartupScreenPanel(int m)
  {
    StartupScreenPanel.mode = m;

    // Any nonzero mode selects the enterprise image. It must be assigned before jbInit, which puts
    // splashScreenImage on the label.
    if (m != 0)
    {
      splashScreenImage = OEM.getEnterpriseSplashImage();
    }

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public static void setColor(Color c)
  {

  }

  public static void setMessage(String text)
  {
    txt.setText(text);
  }

  public static void scrollMessage(String text)
  {
    txt.setText(text);
  }

  /**
   * Blocks the calling thread for about 10 seconds: 5 seconds showing msg, then "Shutdown in 5"
   * down to "Shutdown in 1", one second each, then exit with status 1.
   */
  public static void terminate(String msg)
  {
    try
    {
      setMessage(msg);
      Thread.sleep(5000L);
      setColor(Color.red);
      for (int i = 5; i > 0; i--)
      {
        setMessage("Shutdown in " + i + " seconds");
        Thread.sleep(1000L);
      }
    }
    catch (Exception e)
    {
    }
    // Also reached when a sleep throws, because the catch swallows the exception, so the exit
    // still happens.
    Lib.showEnvironment();

    System.exit(1);
  }

  public static void setStartupScreenPanelVisible(boolean v)
  {

  }

  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    StartupScreenPanel startupScreenPanel1 = new StartupScreenPanel();
    frame.getContentPane().add(startupScreenPanel1);
    int h = splashScreenImage.getIconHeight();
    int w = splashScreenImage.getIconWidth();
    // The frame is not shown yet, so txt has not been laid out and its width and height still read
    // 0. The frame is therefore the image size plus 20 pixels in height.
    int hf = h + txt.getHeight() + 20;
    frame.setSize(w + txt.getWidth(), hf);
    frame.setVisible(true);
    frame.show();
    // terminate exits the JVM after its countdown, which ends this demo.
    terminate("OK");
    frame.setVisible(true);
  }

  private void jbInit()
      throws Exception
  {
    titledBorder1 = new TitledBorder("");
    txt.setBorder(BorderFactory.createEtchedBorder());
    txt.setOpaque(true);
    txt.setForeground( Color.black);
    txt.setIcon(dIcon);
    txt.setIconTextGap(10);
    // In the SOUTH slot BorderLayout uses only the 24-pixel height and stretches the width to the
    // panel.
    txt.setPreferredSize(new Dimension(24, 24));
    txt.setHorizontalAlignment(SwingConstants.LEFT);
    txt.setHorizontalTextPosition(SwingConstants.RIGHT);
    txt.setText("  OK");
    txt.setVerticalAlignment(SwingConstants.TOP);
    txt.setVerticalTextPosition(SwingConstants.CENTER);
    txt.setLayout(gridBagLayout1);
    l.setBorder(BorderFactory.createEtchedBorder());
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setVerticalTextPosition(SwingConstants.CENTER);
    setLayout(new BorderLayout());
    setFont(new Font("Dialog", Font.BOLD, 11));
    setBorder(BorderFactory.createLineBorder(Color.black));
    setOpaque(false);
    add(l, BorderLayout.CENTER);
    add(txt, BorderLayout.SOUTH);
    l.setIcon(splashScreenImage);
    setColor(Color.black);

    l.setOpaque(false);

    // Shift + double click asks whether to abort the startup
    l.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        // The modifiers must equal shift alone, so shift with ctrl does not match, and a triple
        // click (count 3) does nothing.
        if (e.getClickCount() == 2 &&
            e.getModifiersEx() == MouseEvent.SHIFT_DOWN_MASK)
        {

          // A true answer from askYesNo ends the process with status 0.
          if (ShowDialog.askYesNo(null,
                                  "Exit request",
                                  "Terminate the startup process ?"))
            System.exit(0);

        }
      }
    }
    );

    int h = splashScreenImage.getIconHeight();
    int w = splashScreenImage.getIconWidth();
    // txt has not been laid out here, so its sizes read 0 and the size set is the image's own.
    int hf = h + txt.getHeight() + txt.getHeight();
    setSize(w + txt.getWidth(), hf);

    setVisible(true);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    l.setToolTipText("(Shift) Double Click to abort startup");
  }

  public void setMessageDelay(int messageDelay)
  {
    this.messageDelay = messageDelay;
  }

  public int getMessageDelay()
  {
    return messageDelay;
  }

  public int getMode()
  {
    // Static, so this is the mode of every instance, not just this one.
    return StartupScreenPanel.mode;
  }

  public void setMode(int mode)
  {
    StartupScreenPanel.mode = mode;
  }

}
