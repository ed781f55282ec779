/*
 * Builds a fixed packages view: a white shaded header with a packages icon above an empty
 * etched-border panel that fills the center. The constructor runs jbInit and only prints any
 * failure.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * <p>Description: Editor panel headed for listing the installed packages.</p>
 *
 */
public class RMAPackagesPanel
    extends DefaultEditor {
  JmHeaderPanel mainTitleLabel;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  public RMAPackagesPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void main(String[] args) {

  }

  private void jbInit() throws Exception {
    // The header takes its title, subtitle and icon path in its constructor, then gets the tab
    // label "Packages".
    mainTitleLabel = new JmHeaderPanel("Tasks Details",
				       "Below is a table of all the installed Packages",
				       "resources/scpack.png");
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setTabLabel("Packages");
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setLeftColor(Color.white);
    this.setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
  }
}
