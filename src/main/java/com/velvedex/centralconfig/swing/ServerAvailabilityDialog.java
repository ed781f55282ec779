/*
 * A dialog that shows a repository status message under a white header panel. It starts with a
 * default text about a backup in progress, and setRepositoryMessage replaces that text. The
 * constructor builds the layout in jbInit, then packs it.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ServerAvailabilityDialog extends JDialog {

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JmShadedPanel jPanel1 = new JmShadedPanel();
  JmHeaderPanel mainTitleLabel;
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JEditorPane jEditorPane1 = new JEditorPane();

  /**
   * If jbInit fails, the exception is printed, and the dialog still exists with whatever parts
   * were added before the failure.
   */
  public ServerAvailabilityDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setRepositoryMessage(String value) {
    jEditorPane1.setText(value);
  }

  /**
   * Creates an unowned, untitled, modeless dialog.
   */
  public ServerAvailabilityDialog() {
    this(null, "", false);
  }

  /**
   * The header sits at the top of the shaded panel. In the middle, an etched panel holds the
   * editor pane above an empty label, and a "Time:" label sits at the bottom. The editor pane is
   * not opaque, so the panel behind it shows through.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Repository Information", "", "resources/sabout.png");

    panel1.setLayout(borderLayout1);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setTabLabel("Repository Information");
    mainTitleLabel.setOpaque(true);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout3);
    jLabel1.setText("Time:");
    jLabel2.setEnabled(true);

    jEditorPane1.setOpaque(false);
    jEditorPane1.setSelectedTextColor(Color.white);
    jEditorPane1.setText("Server is currently offline while it creates a backup\n\nIt will be available again shortly");
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(mainTitleLabel, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jLabel2, BorderLayout.SOUTH);
    jPanel2.add(jEditorPane1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, BorderLayout.SOUTH);
  }

}
