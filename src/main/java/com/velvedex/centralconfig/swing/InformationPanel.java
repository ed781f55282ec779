/*
 * Builds a welcome screen. A header panel with login guidance runs across the top. In the center,
 * an etched panel stacks the product id, a tagline and four italic feature labels. Every component
 * is created in field initializers and positioned once by jbInit from the constructor. Exceptions
 * there are printed and not rethrown.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class InformationPanel extends JmShadedPanel
{
  ImageIcon bgImage = IconLib.getImageIcon("resources/includehide.gif");
  /**
   * The flag is static, so it is shared by every InformationPanel instance.
   */
  static boolean displayImage = false;
  JmLabel jLabel1 = new JmLabel();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  JmLabel jLabel6 = new JmLabel();
  JmHeaderPanel jPanel3 = new JmHeaderPanel("Welcome  ",
      "To a connect to a configuration server, click Server-->Login. You can then begin managing your Netcool/OMNIbus components.",
      "resources/smuseM.png");
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public String getTabLabel()
  {
    return "Information";
  }

  public InformationPanel()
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
   * Because the checks are nested, installBGDImage is reached only when displayImage is true and
   * bgImage is null. The visibility change always goes through to the superclass, whatever the
   * flags are.
   */
  public void setVisible(boolean v)
  {
    if (displayImage) if (bgImage == null)
    {
      installBGDImage();
    }
    super.setVisible(v);
  }

  public void installBGDImage()
  {
  }

  private void jbInit() throws Exception
  {
    jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    jLabel1.setShaddowColor(Color.white);
    jLabel1.setShading(false);
    jLabel1.setText("Effective configuration through the use of :");
    // Resize events on this panel are forwarded to this_componentResized.
    this.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        this_componentResized(e);
      }
    });
    this.setLayout(borderLayout1);

    jLabel2.setShaddowColor(Color.white);
    jLabel2.setShading(false);
    // The large label takes its text from OEM.getProductId() once, at construction. A later change
    // to that value shows only in a newly built panel.
    jLabel2.setText(OEM.getProductId());
    jLabel2.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
    this.setBackground(Color.white);
    this.setRightColor(Color.lightGray);
    this.setSolidFill(true);
    this.setFillDirection(TOP_LEFT_BOTTOM_RIGHT);
    jLabel3.setText("Visual Process Control");
    // The four feature labels share the same light blue left colour, grey right colour, italic
    // 16-point font and disabled shading. Only their text and grid row differ.
    jLabel3.setLeftColor(new Color(177, 203, 255));
    jLabel3.setRightColor(Color.lightGray);
    jLabel3.setShaddowColor(Color.white);
    jLabel3.setShading(false);
    jLabel3.setLeftToRight(false);
    jLabel3.setFont(new java.awt.Font("SansSerif", Font.ITALIC, 16));
    jLabel4.setFont(new java.awt.Font("SansSerif", Font.ITALIC, 16));
    jLabel4.setLeftColor(new Color(177, 203, 255));
    jLabel4.setRightColor(Color.lightGray);
    jLabel4.setShaddowColor(Color.white);
    jLabel4.setShading(false);
    jLabel4.setLeftToRight(false);
    jLabel4.setText("Multiple ObjectServer Configuration");
    jLabel5.setText("Centralised Configuration");
    jLabel5.setLeftColor(new Color(177, 203, 255));
    jLabel5.setRightColor(Color.lightGray);
    jLabel5.setShaddowColor(Color.white);
    jLabel5.setShading(false);
    jLabel5.setLeftToRight(false);
    jLabel5.setFont(new java.awt.Font("SansSerif", Font.ITALIC, 16));

    jLabel6.setFont(new java.awt.Font("SansSerif", Font.ITALIC, 16));
    jLabel6.setLeftColor(new Color(177, 203, 255));
    jLabel6.setRightColor(Color.lightGray);
    jLabel6.setShaddowColor(Color.white);
    jLabel6.setShading(false);
    jLabel6.setLeftToRight(false);
    jLabel6.setText("Automatic Software Installation");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    // The header sits at the top and the label panel takes all remaining space.
    this.add(jPanel3, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    // Rows follow gridy, not the order of these add calls. Row 0 is the product id, 1 the tagline,
    // 2 "Centralised Configuration", 3 "Automatic Software Installation", 4 "Visual Process
    // Control" and 5 the multiple-server label. The feature labels share a left inset of 120,
    // which indents them past the product id at 13 and the tagline at 30.
    jPanel1.add(jLabel6,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(7, 120, 0, 67), 111, -1));
    // The bottom inset of 61 on the last row leaves blank space beneath the list of features.
    jPanel1.add(jLabel4, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(7, 120, 61, 67), 70, -1));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(7, 120, 0, 67), 165, -1));
    jPanel1.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(8, 120, 0, 67), 146, -1));
    // An ipady of -6 trims 6 pixels from the product label's height, and an ipadx of 178 widens it
    // by 178 pixels.
    jPanel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(15, 13, 0, 72), 178, -6));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(6, 30, 0, 31), 150, 8));
  }

  /**
   * Called for every resize of this panel through the listener registered in jbInit.
   */
  void this_componentResized(ComponentEvent e)
  {

  }
}
