/*
 * Editor tab for locating probes. It places two IP entry panels, one for an address and one for a
 * net mask, a refresh button, and a bordered holder for a probe table. The six-column table is
 * built once in the constructor and filled with a single row written in code. configureObject
 * hands the object to the superclass and always reports success.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmIPPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ProbeSearchEditor extends DefaultEditor {

  ImageIcon image = IconLib.getImageIcon("resources/refresh24.gif");
  ImageIcon agnt  = IconLib.getImageIcon("resources/probe.gif");

  JPanel    tableHolder    = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton rescanButton = new JButton();
  JmIPPanel ipPanel = new JmIPPanel();
  JmIPPanel netMaskPanel = new JmIPPanel();

  public String getTitle(){ return "Probe Search Editor"; }
  public String getTabLabel(){ return "Probe Locator"; }


  /**
   * The table is added after jbInit so that the holder already has its BorderLayout when it
   * receives the table at CENTER.
   */
  public ProbeSearchEditor() {
    try {
      jbInit();
      tableHolder.add(uploadTableData(), BorderLayout.CENTER);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true whatever the superclass call does.
   */
  public boolean configureObject( Object newo )
  {
    super.configureObject( newo );
    return true;
  }

  /**
   * Unwraps a tree node to its user object and configures from that object.
   */
  public boolean configureObject( JmDraggableNode newNode )
  {
    return configureObject( newNode.getUserObject() );
  }

  /**
   * With a null layout on this panel, each child appears where its setBounds rectangle puts it.
   * The address and net mask panels sit side by side across the top, with the refresh button at
   * the right.
   */
  private void jbInit() throws Exception {
    this.setLayout(null);
    tableHolder.setBorder(BorderFactory.createLoweredBevelBorder());
    tableHolder.setOpaque(false);
    tableHolder.setBounds(new Rectangle(36, 59, 499, 206));
    tableHolder.setLayout(borderLayout1);
    rescanButton.setBounds(new Rectangle(501, 15, 30, 29));
    rescanButton.setPreferredSize(new Dimension(36, 36));
    rescanButton.setToolTipText("Refresh Table");
    rescanButton.setFocusPainted(false);
    rescanButton.setIcon(image);
    rescanButton.setMargin(new Insets(0, 0, 0, 0));

    setShaded(false);
    ipPanel.setOpaque(false);
    ipPanel.setBounds(new Rectangle(8, 11, 240, 36));
    netMaskPanel.setOpaque(false);
    netMaskPanel.setBounds(new Rectangle(249, 11, 240, 36));
    this.add(tableHolder, null);
    this.add(tableHolder,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 20, 10, 7), 472, 180));
    this.add(ipPanel, null);
    this.add(netMaskPanel, null);
    this.add(rescanButton, null);
    this.add(tableHolder, null);
  }


  /**
   * Each of the six columns is 100 wide; Status is aligned to the leading edge and the others are
   * centred. The row passed to _insertObject must follow this same column order.
   */
  private JmTable uploadTableData() {
    Vector columns = new Vector(6, 1);
    Vector rows  = new Vector(2, 1);

    columns.addElement(new ColumnData("Status", 100, SwingConstants.LEADING, false));
    columns.addElement(new ColumnData("Mac Address", 100, SwingConstants.CENTER, false));
    columns.addElement(new ColumnData("IP Address", 100, SwingConstants.CENTER, false));
    columns.addElement(new ColumnData("Hostname", 100, SwingConstants.CENTER, false));
    columns.addElement(new ColumnData("Group", 100, SwingConstants.CENTER, false));
    columns.addElement(new ColumnData("Version", 100, SwingConstants.CENTER, false));


    _insertObject(rows,
          "UNKNOWN",
          "31873817b",
          "203.0.113.12",
          "test",
          "main",
          "1"
          );


    return new JmTable("Probes", columns, rows );
  }

  /**
   * Each row is a Vector whose element order has to match the column order in uploadTableData;
   * trimToSize keeps its capacity at exactly six.
   */
  private void _insertObject(Vector objects, Object status,
                            Object macAddress, Object ipAddress,
                            Object hostname, Object groupName,
                            Object version )
  {
    Vector rowVector = new Vector(6, 1);

    rowVector.addElement(status);
    rowVector.addElement(macAddress);
    rowVector.addElement(ipAddress);
    rowVector.addElement(hostname);
    rowVector.addElement(groupName);
    rowVector.addElement(version);
    rowVector.trimToSize();

    objects.addElement(rowVector);
    objects.trimToSize();
  }
}
