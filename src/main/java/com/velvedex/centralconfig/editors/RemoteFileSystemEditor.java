package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RemoteFileSystemEditor
    extends DefaultEditor {

  String destination = "";
  ImageIcon icon = IconLib.loadImageIcon("resources/realsmallhost.gif");
  FileSystemViewer filesPanel = null;
  JmHeaderPanel mainTitleLabel;

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox destinationCombo = new JComboBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Every destination already appended to the combo, checked with equals so each distinct text is
   * added only once.
   */
  Vector selectedStuff = new Vector();

  /**
   * Exceptions from jbInit are only printed, so a failure part way leaves the panel with whatever
   * components were added before it.
   */
  public RemoteFileSystemEditor() {

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getTabLabel() {

    return "Rempte File System";
  }

  private void jbInit()
      throws Exception {

    mainTitleLabel = new JmHeaderPanel(
        "Host Files",
        "This is a view of the file system on the selected host",
        "resources/stdest.png");
    this.setLayout(borderLayout2);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setMaximumSize(new Dimension(32767, 70));
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setRequestFocusEnabled(true);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setToolTipText("Select the host ");
    jPanel2.setLayout(gridBagLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setIcon(icon);
    jLabel1.setText("");
    destinationCombo.addActionListener(new RemoteFileSystemEditor_destinationCombo_actionAdapter(this));
    destinationCombo.setEditable(true);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(mainTitleLabel, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    // The combo sits in column 1 with weightx 1.0 and HORIZONTAL fill, so it takes the spare
    // width, while the icon label in column 0 keeps its padded natural size.
    jPanel2.add(destinationCombo,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets( -1, 0, 3, 268), 239, 0));
    jPanel2.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets( -1, 2, 3, 0), 20, 11));

    // The files view is only added when the current destination resolves
    try {
      // The looked-up name is discarded; the call serves only to throw UnknownHostException, which
      // skips the viewer and leaves filesPanel null.
      InetAddress.getByName(getDestination()).getHostName();
      filesPanel = new FileSystemViewer();
      filesPanel.setBorder(null);
      this.add(filesPanel, BorderLayout.CENTER);
    }
    catch (UnknownHostException ex) {
    }

  }

  public String getDestination() {

    return destination;
  }

  public void setDestination(String destination) {

    this.destination = destination;
  }

  public void dialEndPoint() {

    if (getDestination().length() > 0) {
      if (getDestination().startsWith("file://")) {
        filesPanel.setEndPoint(getDestination());

      }
      else {
        filesPanel.setEndPoint("rmi://" + getDestination());

      }
    }
  }

  void destinationCombo_actionPerformed(ActionEvent e) {

    // Concatenating with "" turns the selected item into a String, and a null selection becomes
    // the text "null".
    setDestination(destinationCombo.getSelectedItem() + "");
    if (!selectedStuff.contains(getDestination())) {
      destinationCombo.addItem(getDestination());
      selectedStuff.add(getDestination());
    }
    // Dialing happens on every action, including reselecting a value already in the list.
    dialEndPoint();

  }

}
