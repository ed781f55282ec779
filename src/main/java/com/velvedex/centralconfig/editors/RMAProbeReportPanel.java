/*
 * Shows a text report of probe versions fetched from a remote agent. configureObject stores the
 * RemoteAgentControler. The Get Report button goes through an adapter to
 * reportButton_actionPerformed, which on Windows asks for confirmation and then calls doReport.
 * doReport writes one line per returned entry into a scrolling editor pane.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Description: This is used to display The Probes and their corresponding
 * versions
 */
public class RMAProbeReportPanel
    extends DefaultEditor {
  JmHeaderPanel mainTitleLabel;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Set only by configureObject when it receives a RemoteAgentControler; doReport reads it.
   */
  RemoteAgentControler rac = null;
  JLabel osLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane probesReportText = new JEditorPane();
  JButton reportButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public RMAProbeReportPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void main(String[] args) {
    new RMAProbeReportPanel();

  }

  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Probe Vesrions Details",
				       "Installed Probes versions",
				       "resources/sabout.png");
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setTabLabel("Properties");
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setLeftColor(Color.white);
    this.setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    osLabel3.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel4.setText("Current Status :");
    jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setFont(new Font("Dialog", Font.PLAIN, 11));
    probesReportText.setToolTipText("");
    reportButton.setMnemonic('O');
    reportButton.setText("Get Report");
    // The listener is a separate adapter class that calls the package-private
    // reportButton_actionPerformed.
    reportButton.addActionListener(new RMAProbeReportPanel_reportButton_actionAdapter(this));
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    // Row 0: the report pane has weights of 1.0 and fills BOTH ways, so it takes all spare space;
    // ipady 244 adds 244 pixels to its minimum height.
    jPanel1.add(jScrollPane1,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				       GridBagConstraints.CENTER,
				       GridBagConstraints.BOTH,
				       new Insets(11, 12, 0, 12), 0, 244));
    // Row 1: the button keeps its natural size and is anchored east, with a 308-pixel left inset.
    jPanel1.add(reportButton,
		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				       GridBagConstraints.EAST,
				       GridBagConstraints.NONE,
				       new Insets(11, 308, 12, 12), 0, 0));
    jScrollPane1.getViewport().add(probesReportText, null);
  }

  /**
   * Joins the entries by putting a newline before each one, so the text always starts with a line
   * break; for example, entries "p1" and "p2" give "\np1\np2", and an empty list gives an empty
   * pane.
   */
  void doReport() {
    String rep;

    LinkedList l = rac.getProbeVersions();

    // A null list shows a fixed message instead of clearing the pane.
    if (l == null) {
      probesReportText.setText("No probe information was returned");
      return;
    }

    Iterator i = l.iterator();
    rep = "";
    while (i.hasNext()) {
      rep += "\n" + i.next().toString();
    }

    probesReportText.setText(rep);
  }

  /**
   * Always returns true; any argument that is not a RemoteAgentControler is ignored and the
   * earlier controller is kept.
   */
  public boolean configureObject(Object o) {
    if (o instanceof RemoteAgentControler) {
      this.rac = (RemoteAgentControler) o;
    }
    return true;
  }

  void reportButton_actionPerformed(ActionEvent e) {

    // On Windows, the report runs only if the user answers yes; a no does nothing. On other
    // systems it runs at once.
    if (OpSys.isWindows()) {
      if (ShowDialog.askYesNo(null, "Confirmation Requited",
			      "Performing this action may cause popup dialogs to \n" +
			      "appear on the remote machine\n\n" +
			      "Do you want to continue ?"

	  )) {
	doReport();
      }
    }
    else {
      doReport();
    }
  }
}
