/*
 * Builds a form panel for entering a remote server, a customer ID, a password and a second
 * password entry, with an enabled check box at the top and a header above the form. The
 * constructor runs jbInit, which styles the labels, creates the header and calls install. install
 * places the header in the north region and the form in the centre. jbInit then fills the form's
 * grid, which still shows because install added mainPanel by reference. Afterwards the constructor
 * sets the tab label, replacing the one install set, and any exception during setup is only
 * printed, leaving the panel as far as it got.
 */
package com.velvedex.centralconfig.distribution;

import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RemoteConnectionSetupPanel extends JmShadedPanel {
  ButtonGroup bg = new ButtonGroup();
  ButtonGroup bg2 = new ButtonGroup();
  String defaultFont = "Dialog,0,14";
  final ImageIcon tableImage = IconLib.getImageIcon("resources/srvsw.gif");
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Created inside jbInit just before install runs; install adds it to the north region, so it has
   * to exist by then.
   */
  JmHeaderPanel mainTitleLabel;
  JmLabel jLabel7 = new JmLabel();
  JmLabel jLabel6 = new JmLabel();
  JmCheckBox jCheckBox1 = new JmCheckBox();
  JmLabel jLabel5 = new JmLabel();
  JTextField customerId = new JTextField();
  JPasswordField password = new JPasswordField();
  JmPanel mainPanel = new JmPanel();
  JTextField remoteServer = new JTextField();
  JmLabel jLabel8 = new JmLabel();
  /**
   * Second password entry in the last grid row; like password it echoes '*', set after it is
   * placed in the grid.
   */
  JPasswordField varification = new JPasswordField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * The tab label ends up as "Remote Connection": install, called from jbInit, first sets
   * "Connection" and this call then overwrites it. If jbInit throws, this label is never set and
   * the exception is only printed.
   */
  public RemoteConnectionSetupPanel() {
    try {
      jbInit();
      setTabLabel("Remote Connection");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    mainPanel.setOpaque(false);
    mainPanel.setBorder(BorderFactory.createEtchedBorder());
    mainPanel.setLayout(gridBagLayout1);
    jLabel5.setText("Remote Server:");
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setLeftToRight(false);
    jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
    jCheckBox1.setText("Enabled:");
    jCheckBox1.setFont(new java.awt.Font("Dialog", 1, 12));
    jCheckBox1.setOpaque(false);
    jCheckBox1.setHorizontalAlignment(SwingConstants.RIGHT);
    jCheckBox1.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel6.setText("Customer ID:");
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setLeftToRight(false);
    jLabel6.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel7.setText("Password:");
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setLeftToRight(false);
    jLabel7.setFont(new java.awt.Font("Dialog", 1, 12));
    setShaded(false);
    setShaded(true);
    setSolidFill(true);

    // The subtitle embeds OEM.getProductId(), so its text follows whatever that call returns; the
    // same id also builds the tooltip set below.
    mainTitleLabel = new JmHeaderPanel("Remote Server Details", "Here you define how " + OEM.getProductId() + " obtains it software updates.", "resources/snewserver.png");

    this.setLayout(borderLayout1);
    this.mainTitleLabel.setLeftColor(Color.white);
    this.mainTitleLabel.setRightColor(Color.white);
    this.mainTitleLabel.setOpaque(true);
    mainTitleLabel.setToolTipText(OEM.getProductId() + " Client");
    // Must come after mainTitleLabel is created, since install adds it to the north region; the
    // grid cells added after this call still appear because mainPanel is already attached.
    this.install();

    password.setEchoChar('*');
    jLabel8.setLeftToRight(false);
    jLabel8.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel8.setText("Varify Password:");
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    // Grid plan: row 0 holds the check box across both columns, and rows 1 to 4 pair a
    // right-aligned bold label in column 0 with a field in column 1. Fields get weightx 1.0 and
    // fill horizontally, so they take any extra width. The 211-pixel right inset keeps a gap on
    // the right, and the 206-pixel ipadx adds to each field's minimum width.
    mainPanel.add(remoteServer,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(21, 0, 0, 211), 206, 0));
    mainPanel.add(jLabel7,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(19, 19, 0, 0), 56, 4));
    mainPanel.add(password,
                  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(19, 0, 0, 211), 206, 0));
    mainPanel.add(jLabel6,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(18, 19, 0, 0), 42, 4));
    mainPanel.add(customerId,
                  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(18, 0, 0, 211), 206, 0));
    mainPanel.add(jLabel5,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(21, 19, 0, 0), 30, 4));
    // Spans both columns and is centred; its 63-pixel top inset sets the space above the first
    // field row.
    mainPanel.add(jCheckBox1,
                  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                         , GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(63, 19, 0, 409), 54, 0));
    // The 108-pixel bottom inset on this last row, repeated on its label, keeps a blank band under
    // the form.
    mainPanel.add(varification,
                  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(18, 0, 108, 211), 206, 0));
    mainPanel.add(jLabel8,
                  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(18, 19, 108, 0), 24, 4));
    varification.setEchoChar('*');
  }

  /**
   * Returns true once the tab icon, the tab label and both regions are set, and false if any of
   * these steps throws. jbInit calls it, so the constructor's later setTabLabel is the one that
   * wins.
   */
  public boolean install() {
    try {
      setTabIcon(IconLib.getImageIcon("resources/instdsw.gif"));
      setTabLabel("Connection");

      this.add(mainTitleLabel, BorderLayout.NORTH);
      this.add(mainPanel, BorderLayout.CENTER);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  void jCheckBox1_actionPerformed(ActionEvent e) {

  }

}
