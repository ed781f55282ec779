/*
 * Builds a small tab that shows the agent version: a bold "Version:" label and a value label side
 * by side in an etched grid-bag panel. The constructor lays the panel out and names the tab
 * "About"; install() runs the parent's install and then renames it "Details". setReleaseID fills
 * the value label from the controller in rac, so rac must be set before it runs.
 */
package com.velvedex.agent;

import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RemoteAgentControlerAboutPanel extends JmPanel {
  RemoteAgentControler rac;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();


  JmTable getDataTable(Vector columns, Vector data) {
    return (new JmTable("RemoteAgentControler", columns, data));
  }


  public RemoteAgentControlerAboutPanel() {
    try {
      jbInit();
      setTabLabel("About");

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public boolean install() {
    super.install();

    setTabLabel("Details");
    return (true);
  }

  private void setReleaseID() {
    // getReleaseID returns null when the remote call fails, and that null is passed straight to
    // the label.
    jLabel2.setText(rac.getReleaseID());
  }

  void
  insertData(Vector data, Object line1, Object line2) {

    // Appends one row holding line1 then line2 to data. Vector(2, 1) starts with room for two
    // elements and grows by one.
    Vector v = new Vector(2, 1);

    v.addElement(line1);
    v.addElement(line2);

    data.addElement(v);
  }

  public static void main(String[] args) {
    RemoteAgentControlerAboutPanel a = new RemoteAgentControlerAboutPanel();
  }

  private void jbInit() throws Exception {
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(gridBagLayout1);
    this.setLayout(borderLayout1);
    // Placeholder text shown until setReleaseID replaces it.
    jLabel2.setText(" - ");
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel1.setText("Version: ");
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 6, 0), 8, 0));
    // The value sits in column 1 beside the caption. ipadx 290 adds 290 pixels to the label's
    // minimum width, and the right inset of 18 keeps it off the border.
    jPanel1.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 6, 18), 290, 0));
    this.add(jPanel1, BorderLayout.CENTER);
  }
}
