/*
 * Builds a tab panel for managing installed software. A titled area holds an icon label, a name
 * label and a JmTable, above a FlowLayout row of Install, Uninstall, Rollback, Backup, Delete and
 * Restore buttons. The titled area uses absolute positioning, and a resize listener stretches the
 * table over everything below the icon label. The constructor runs jbInit and sets the tab label;
 * install later sets the icon and relabels the tab "Installed".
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
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class InstallPanel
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
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton installButton = new JButton();
  JButton rollbackButton = new JButton();
  JButton uninstallButton = new JButton();
  JButton checkButton = new JButton();
  JButton deleteButton = new JButton();
  JLabel imageLabel = new JLabel();
  JmLabel objectNameLabel = new JmLabel();
  JLabel jLabel1 = new JLabel();
  JButton restoreButton = new JButton();

  /**
   * If jbInit throws, the stack trace is printed and setTabLabel is skipped, leaving a partly
   * built panel.
   */
  public InstallPanel() {
    try {
      jbInit();
      setTabLabel("Install");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Row cells must follow the column order: name, version, date, size, description. Each column is
   * 100 wide, with size right-aligned and version and date centred. Vector(5, 1) fits the row's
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

    columns.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Version", 100, JLabel.CENTER,
                                      false));
    columns.addElement(new ColumnData("Date", 100, JLabel.CENTER, false));
    columns.addElement(new ColumnData("Size", 100, JLabel.RIGHT, false));
    columns.addElement(new ColumnData("Description", 100, JLabel.LEFT,
                                      false));

    columns.trimToSize();
    rows.trimToSize();

    JTabbedPane tabbedPane = new JTabbedPane();

    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

    return new JmTable("Software Management", columns, rows);
  }

  private void jbInit() throws Exception {
    // This border frames tableHolder, so its insets feed into the table bounds that the resize
    // listener computes.
    titledBorder4 = new TitledBorder("");
    titledBorder4.setTitle("Resources avaiable for ");
    this.setLayout(borderLayout1);
    this.setMinimumSize(new Dimension(200, 150));
    this.setPreferredSize(new Dimension(200, 150));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    tableHolder.setBorder(titledBorder4);
    // With no layout manager, every child needs explicit bounds. The two labels get fixed
    // rectangles below, but the table gets bounds only from the resize listener, so it has zero
    // size until the first resize event.
    tableHolder.setLayout(null);
    installButton.setToolTipText("Install the new version");
    installButton.setMnemonic('I');
    installButton.setText("Install");
    rollbackButton.setToolTipText("Rollback to the previously installed version");
    rollbackButton.setMnemonic('L');
    rollbackButton.setText("Rollback");
    uninstallButton.setToolTipText("Uninstall the currently selected version");
    uninstallButton.setMnemonic('U');
    uninstallButton.setText("Uninstall");
    checkButton.setText("Backup");
    checkButton.setToolTipText("Create a system configuration point");
    checkButton.setMnemonic('B');
    deleteButton.setMnemonic('D');
    deleteButton.setToolTipText("Remove all traces of  the softwarefrom the systemt");
    deleteButton.setText("Delete");
    // The icon label spans y 20 to 52 (20 + 32). That bottom edge is where the table starts.
    imageLabel.setBounds(new Rectangle(14, 20, 37, 32));
    objectNameLabel.setText(" ");
    objectNameLabel.setBounds(new Rectangle(54, 25, 245, 23));
    // A blank-text label acts as a spacer in the FlowLayout row. It separates Install, Uninstall
    // and Rollback from the buttons added after it.
    jLabel1.setText("          ");
    restoreButton.setMnemonic('R');
    restoreButton.setText("Restore");
    // Kept in a final local so the anonymous resize listener can reach it.
    final JmTable table = installTable();
    tableHolder.add(table);
    tableHolder.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // Worked example: top is 20 + 32 = 52. If tableHolder were 300 by 200 with insets of 5 on
        // the left, right and bottom, the table would get bounds (5, 52, 290, 143). A holder
        // shorter than top plus the bottom inset gives a negative height.
        Insets in = tableHolder.getInsets();
        int top = imageLabel.getY() + imageLabel.getHeight();
        table.setBounds(in.left, top, tableHolder.getWidth() - in.left - in.right,
                        tableHolder.getHeight() - top - in.bottom);
      }
    });
    jPanel3.setLayout(flowLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(tableHolder, BorderLayout.CENTER);
    // The labels are added after the table, but none of the three overlap. The table starts at y
    // 52, and the name label ends at y 48 (25 + 23).
    tableHolder.add(imageLabel, null);
    tableHolder.add(objectNameLabel, null);
    jPanel1.add(jPanel3, BorderLayout.PAGE_END);
    jPanel3.add(installButton, null);
    jPanel3.add(uninstallButton, null);
    jPanel3.add(rollbackButton, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(checkButton, null);
    jPanel3.add(deleteButton, null);
    jPanel3.add(restoreButton, null);
  }

  @Override
  public void setVisible(boolean vis) {
    // syncSettings runs after every visibility change, on hiding as well as showing, once the
    // superclass has applied it.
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

}
