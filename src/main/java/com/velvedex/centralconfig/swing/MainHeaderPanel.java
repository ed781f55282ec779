/*
 * Paints a fixed-height header strip by tiling one banner image across the panel's width. A label
 * on the left holds an icon, and a holding panel in the center starts empty for other content. The
 * banner icon is loaded once into a static field shared by all instances. Each instance copies it
 * into its own ARGB buffer, which paintComponent repeats horizontally.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainHeaderPanel extends JPanel {
  JLabel leftLabel = new JLabel();
  Color xparent = new Color(0, 102, 153);


  final ImageIcon frameIcon = IconLib.createScaledImageIcon(IconLib
      .loadImageIcon("resources/somnibus.png"), 18, 18);

  final ImageIcon triImage = IconLib.getImageIcon("resources/idibmlogo.gif");

  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();

  JPanel holdingPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  BufferedImage background3       = null;
  int           L_imw             = 0;
  /**
   * Shared by all instances, so installImage loads it only for the first panel.
   */
  static ImageIcon            gImage;
  boolean       painted           = false;
  
  public JPanel getHoldingPanel() {
    return holdingPanel;
  }

  public MainHeaderPanel() {
    installImage();

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void installImage() {
    if (MainHeaderPanel.gImage == null) {
      MainHeaderPanel.gImage = IconLib.loadImageIcon(
          "resources/Banner_Slice.gif");
    }

    // The buffer matches the icon's size, and L_imw becomes the horizontal step that renderBgd
    // uses.
    background3 = new BufferedImage(gImage
        .getIconWidth(), gImage.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

    background3.getGraphics().drawImage(gImage.getImage(), 0, 0, this);
    L_imw = gImage.getIconWidth();

  }

  // tiles the banner slice across the panel width
  void renderBgd(Graphics2D mg2) {
    int W_w           = getWidth(),
        W_nbTile      = W_w / L_imw;

    // For example, a 250-pixel-wide panel with a 100-pixel slice draws tiles at x=0, 100 and 200,
    // and the last tile is clipped at the edge.
    for (int c = 0; c < W_w; c += L_imw) {
      mg2.drawImage(background3, c, 0, this);
    }
  }

  public void paintComponent(Graphics g) {
    // While the panel is not showing, only the default painting runs and the banner is skipped.
    if (! isShowing()) {
      super.paintComponent(g);
      return;
    }
    
    // On the first visible paint, the superclass painting runs, painted is set and the method
    // calls itself once more. Every later paint goes straight to tiling.
    if (! painted) {
      super.paintComponent(g);
      this.painted = true;
      paintComponent(g);
    }
    
    renderBgd((Graphics2D) g);
  }

  public void setImage(ImageIcon ic) {
    leftLabel.setIcon(ic);
  }

  public ImageIcon getImage() {
    return (ImageIcon) leftLabel.getIcon();
  }

  public void setSize(Dimension d) {
    this.setSize(d.width, d.height);
  }

  private void jbInit() throws Exception {
    leftLabel.setIcon(frameIcon);
    leftLabel.setText(" ");

    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    this.setBackground(Color.black);
    // Minimum, preferred and maximum heights are all 54 pixels, so the height is fixed, while the
    // width can stretch from 70 upward.
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, 54));
    this.setMinimumSize(new Dimension(70, 54));
    this.setOpaque(false);
    this.setPreferredSize(new Dimension(70, 54));

    jPanel1.setOpaque(false);
    holdingPanel.setOpaque(false);

    holdingPanel.setLayout(borderLayout2);

    this.add(leftLabel, BorderLayout.WEST);

    this.add(jPanel1, BorderLayout.NORTH);
    this.add(this.holdingPanel, BorderLayout.CENTER);
  }
}
