/*
 * Builds a shaded panel for download progress: a JmHeaderPanel across the top, an empty
 * transparent centre area and a bottom row of Cancel, Reset and Help buttons placed with
 * GridBagLayout. The constructor runs jbInit and then sets the tab label. install later sets the
 * icon and relabels the tab "Transfer". Cancel clicks are forwarded to
 * cancelButton_actionPerformed.
 */
package com.velvedex.centralconfig.distribution;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DownloadManagerPanel
extends JmShadedPanel {
  String filename = "totd.properties";
  ButtonGroup bg = new ButtonGroup();
  ButtonGroup bg2 = new ButtonGroup();
  String defaultFont = "Dialog,0,14";
  boolean USETIPS = true;

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder5;
  JButton cancelButton = new JButton();
  JButton resetButton = new JButton();
  JPanel jPanel3 = new JPanel();
  JButton helpButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JmHeaderPanel productIdLabel;
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * If jbInit throws, the stack trace is printed and the tab label is not set. The panel keeps
   * only the parts built before the failure.
   */
  public DownloadManagerPanel() {
    try {
      jbInit();
      setTabLabel("Download Manager");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    titledBorder5 = new TitledBorder("Downloading");
    // Created here rather than at field initialisation, so productIdLabel stays null until jbInit
    // runs.
    productIdLabel = new JmHeaderPanel("Download",
                                       "Download Progress",
                                       "resources/sdownload.png");

    this.setLayout(borderLayout1);
    this.setMinimumSize(new Dimension(400, 250));
    // Solid fill is set on this panel, while jPanel1, jPanel2 and jPanel3 are made non-opaque.
    // This panel's own painting therefore shows behind all three.
    this.setSolidFill(true);
    this.setPreferredSize(new Dimension(400, 250));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    // The anonymous listener only forwards the event, so cancel handling belongs in
    // cancelButton_actionPerformed.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    resetButton.setMnemonic('R');
    resetButton.setText("Reset");
    jPanel3.setLayout(gridBagLayout1);
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    jPanel3.setOpaque(false);
    jPanel2.setOpaque(false);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.PAGE_END);
    // All three buttons sit on grid row 0 in columns 0 to 2 with zero weights, so GridBagLayout
    // keeps them at their own size and centres the group in jPanel3. Left insets of 17, 28 and 278
    // set the gaps, and the large one pushes Help away from the other two. ipadx values of 8, 14
    // and 20 widen each button by that many pixels.
    jPanel3.add(cancelButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 17, 9, 0), 8, 0));
    jPanel3.add(resetButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 28, 9, 0), 14, 0));
    jPanel3.add(helpButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 278, 9, 6), 20, 0));
    this.add(productIdLabel, BorderLayout.NORTH);
  }

  @Override
  public void setVisible(boolean vis) {
    super.setVisible(vis);
    syncSettings();
  }

  void syncSettings() {
  }

  @Override
  public boolean install() {
    try {
      setTabIcon(IconLib.getImageIcon("resources/dldmgr.gif"));
      setTabLabel("Transfer");
      syncSettings();
      return true;
    }
    catch (Exception e) {
      return false;
    }

  }

  void cancelButton_actionPerformed(ActionEvent e) {

  }

}
