/*
 * Builds a tab panel listing downloaded components in a JmTable, headed by a large label and
 * followed by Download and Filter buttons. jbInit lays out the widgets and the constructor then
 * sets the tab label. install later sets the icon and changes the label to "Installed". Unlike
 * AvailableDownloadsPanel, no border title is built from server settings. Download clicks are
 * forwarded to downloadButton_actionPerformed.
 */
package com.velvedex.centralconfig.distribution;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class InstalledDownloadsPanel
    extends JmPanel {
  String filename = "installeddownloads.properties";
  ButtonGroup bg = new ButtonGroup();
  ButtonGroup bg2 = new ButtonGroup();
  String defaultFont = "Dialog,0,14";
  final ImageIcon tableImage = IconLib.getImageIcon("resources/instdsw.gif");
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  JPanel tableHolder = new JPanel();
  TitledBorder titledBorder5;
  JButton downloadButton = new JButton();
  JButton filterButton = new JButton();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JmLabel jLabel1 = new JmLabel();

  /**
   * If jbInit throws, the stack trace is printed and setTabLabel is skipped. The panel keeps what
   * was built before the failure.
   */
  public InstalledDownloadsPanel() {
    try {
      jbInit();
      setTabLabel("Installed Downloads");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Row cells must follow the column order: name, version, date, size, description. Every column
   * is 100 wide, with size right-aligned and version and date centred. Vector(5, 1) fits the row's
   * five cells exactly, and trimToSize cuts columns and rows to 5 and 1 elements.
   */
  private JmTable installTable() {

    Vector columns = new Vector();
    Vector rows = new Vector();
    Vector row = new Vector(5, 1);
    row.addElement("CCS Client");
    row.addElement("1.1.0");
    row.addElement("29/10/2001 13:12");
    row.addElement("10Mb");
    row.addElement("Internal Release");

    rows.addElement(row);

    columns.addElement(new ColumnData("Name", 100, JLabel.LEFT,
                                      false));
    columns.addElement(new ColumnData("Version", 100, JLabel.CENTER,
                                      false));
    columns.addElement(new ColumnData("Date", 100, JLabel.CENTER,
                                      false));
    columns.addElement(new ColumnData("Size", 100, JLabel.RIGHT,
                                      false));
    columns.addElement(new ColumnData("Description", 100, JLabel.LEFT,
                                      false));

    columns.trimToSize();
    rows.trimToSize();

    JTabbedPane tabbedPane = new JTabbedPane();

    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

    return new JmTable("Components", columns, rows);
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setMinimumSize(new Dimension(200, 150));
    this.setPreferredSize(new Dimension(200, 150));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    // With BorderLayout, the table added below with no constraint lands in CENTER and fills the
    // holder.
    tableHolder.setLayout(borderLayout3);
    jLabel1.setText("Currently Downloaded Components");
    // A plain 16-point Dialog font makes the heading larger than the "Dialog,0,14" kept in
    // defaultFont.
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 16));
    tableHolder.add(installTable());
    downloadButton.setMnemonic('D');
    downloadButton.setText("Download");
    // The anonymous listener only forwards the event, so the click handling belongs in
    // downloadButton_actionPerformed.
    downloadButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        downloadButton_actionPerformed(e);
      }
    });
    filterButton.setMnemonic('F');
    filterButton.setText("Filter");
    jPanel3.setLayout(flowLayout1);
    // jPanel1 fills this panel. Inside it the table takes the centre, the button row the bottom
    // edge and the heading the top.
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(tableHolder, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.PAGE_END);
    jPanel3.add(downloadButton, null);
    jPanel3.add(filterButton, null);
    jPanel1.add(jLabel1, BorderLayout.NORTH);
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
      setTabIcon(IconLib.getImageIcon("resources/instdsw.gif"));
      setTabLabel("Installed");
      syncSettings();
      return true;
    }
    catch (Exception e) {
      return false;
    }

  }

  void downloadButton_actionPerformed(ActionEvent e) {

  }

}
