/*
 * Builds a tab panel that lists downloadable components in a JmTable, with a heading label above
 * it and Download and Filter buttons below it. The constructor lays out the widgets through jbInit
 * and then sets the tab label. install later sets the tab icon and swaps in a shorter label. The
 * table content comes from installTable, which supplies one fixed row, and Download clicks are
 * forwarded to downloadButton_actionPerformed.
 */
package com.velvedex.centralconfig.distribution;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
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

public class AvailableDownloadsPanel
    extends JmPanel {
  /**
   * Properties file name that jbInit passes to Lib.getUserAttributeString when it builds the
   * server part of the border title.
   */
  String filename = "availabledownloads.properties";
  ButtonGroup bg = new ButtonGroup();
  ButtonGroup bg2 = new ButtonGroup();
  String defaultFont = "Dialog,0,14";
  final ImageIcon tableImage = IconLib.getImageIcon("resources/srvsw.gif");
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
   * If jbInit throws, the stack trace is printed and setTabLabel is skipped. The panel then keeps
   * whatever widgets were added before the failure.
   */
  public AvailableDownloadsPanel() {
    try {
      jbInit();
      setTabLabel("Available Downloads");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each row Vector must list its cells in the same order as the columns: name, version, date,
   * size, description. Every column is 100 wide; size is right-aligned, and version and date are
   * centred. Vector(5, 1) sizes the row for exactly its five cells, and trimToSize cuts columns
   * and rows down to their counts (5 and 1).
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
    // The second line overwrites this text. The title ends with whatever
    // Lib.getUserAttributeString returns for the "server" key of filename, with "?" as its last
    // argument.
    titledBorder5 = new TitledBorder("Available Downloads  ");
    titledBorder5.setTitle("Available Downloads on " + Lib.getUserAttributeString(filename, "server", "?"));

    this.setLayout(borderLayout1);
    this.setMinimumSize(new Dimension(200, 150));
    this.setPreferredSize(new Dimension(200, 150));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    tableHolder.setLayout(borderLayout3);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 16));
    jLabel1.setText("Components Available for download");
    // tableHolder uses BorderLayout, so adding with no constraint places the table in CENTER,
    // where it takes all of the holder's space.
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
      setTabIcon(IconLib.getImageIcon("resources/srvsw.gif"));
      setTabLabel("Available");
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
