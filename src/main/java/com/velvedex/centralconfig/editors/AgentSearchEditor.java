/*
 * Lays out a fixed-position form with two rows of four text fields, under the labels "Network
 * Address" and "Netmask", each prefilled with 255. The form also has a refresh button and a
 * bordered holder for a table. The constructor runs jbInit to place everything, then puts the
 * table from uploadTableData in the centre of the holder. That table has six columns and one fixed
 * sample row built by _insertObject. Setup errors are printed, leaving the editor partly built.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AgentSearchEditor
    extends DefaultEditor
{
  JmLabel jLabel1 = new JmLabel();
  ImageIcon image = IconLib.getImageIcon("resources/refresh24.gif");
  ImageIcon agnt = IconLib.getImageIcon("resources/agnt.gif");
  JPanel tableHolder = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JTextField na1 = new JTextField();
  JTextField na2 = new JTextField();
  JTextField na3 = new JTextField();
  JTextField na4 = new JTextField();
  JTextField nm4 = new JTextField();
  JTextField nm3 = new JTextField();
  JTextField nm2 = new JTextField();
  JTextField nm1 = new JTextField();
  JButton rescanButton = new JButton();
  JmLabel jLabel2 = new JmLabel();

  public String getTitle()
  {
    return "AgentSearchEditor";
  }

  public String getTabLabel()
  {
    return "Agent finder";
  }

  public AgentSearchEditor()
  {
    try
    {
      jbInit();
      tableHolder.add(uploadTableData(), BorderLayout.CENTER);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();

    }
  }

  /**
   * Passes the object to DefaultEditor and returns true whatever that call did.
   */
  public boolean configureObject(Object editObj)
  {
    super.configureObject(editObj);

    return true;

  }

  /**
   * Unwraps the node's user object and hands it to the Object overload, so both entry points end
   * in the same configuration.
   */
  public boolean configureObject(JmDraggableNode node)
  {
    return configureObject(node.getUserObject());

  }

  private void jbInit()
      throws Exception
  {
    na1.setText("255");
    // na1 to na4 sit on one row at x 36, 67, 98 and 129; each is 26 wide, so the 31-pixel step
    // leaves 5 pixels between neighbours.
    na1.setBounds(new Rectangle(36, 35, 26, 21));
    // With a null layout every component is placed only by the bounds set in this method, so any
    // new component needs its own setBounds.
    setLayout(null);
    jLabel1.setLeftToRight(false);
    jLabel1.setText("Network Address");
    jLabel1.setBounds(new Rectangle(36, 9, 122, 23));
    tableHolder.setBorder(BorderFactory.createLoweredBevelBorder());

    tableHolder.setOpaque(false);
    tableHolder.setBounds(new Rectangle(36, 61, 455, 204));
    tableHolder.setLayout(borderLayout1);
    na2.setText("255");
    na2.setBounds(new Rectangle(67, 35, 26, 21));
    na3.setText("255");
    na3.setBounds(new Rectangle(98, 35, 26, 21));
    na4.setText("255");
    na4.setBounds(new Rectangle(129, 35, 26, 21));
    // nm1 to nm4 use the same 31-pixel step one pixel lower, at x 207, 238, 269 and 300, with nm1
    // leftmost even though nm4 is set first.
    nm4.setText("255");
    nm4.setBounds(new Rectangle(300, 36, 26, 21));
    nm3.setText("255");
    nm3.setBounds(new Rectangle(269, 36, 26, 21));
    nm2.setText("255");
    nm2.setBounds(new Rectangle(238, 36, 26, 21));
    nm1.setText("255");
    nm1.setBounds(new Rectangle(207, 36, 26, 21));
    rescanButton.setBounds(new Rectangle(353, 14, 41, 29));
    rescanButton.setOpaque(false);
    rescanButton.setPreferredSize(new Dimension(36, 36));
    rescanButton.setToolTipText("Refresh Table");
    rescanButton.setFocusPainted(false);
    rescanButton.setIcon(image);
    rescanButton.setMargin(new Insets(0, 0, 0, 0));
    jLabel2.setLeftToRight(false);
    jLabel2.setText("Netmask");
    jLabel2.setBounds(new Rectangle(207, 10, 122, 23));
    this.add(tableHolder, null);

    // Because the layout is null, these constraints are not used, and the holder keeps the bounds
    // set above: x 36, y 61, 455 wide and 204 high. Adding a component that is already in this
    // container removes it first, so the holder stays a single child however many times it is
    // added.
    this.add(tableHolder,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(9, 20, 10, 7), 472, 180));

    this.add(rescanButton, null);
    this.add(jLabel1, null);
    this.add(na1, null);
    this.add(na2, null);
    this.add(na3, null);
    this.add(na4, null);
    this.add(jLabel2, null);
    this.add(nm1, null);
    this.add(nm2, null);
    this.add(nm3, null);
    this.add(nm4, null);
    this.add(tableHolder, null);

  }

  private JmTable uploadTableData()
  {
    // Six headers, each 100 wide, with Status aligned to the leading edge and the rest centred;
    // their order must match the element order _insertObject puts in each row.
    Vector vHeader = new Vector(6, 1);
    Vector vData = new Vector(2, 1);
    vHeader.addElement(new ColumnData("Status", 100, JLabel.LEADING, false));
    vHeader.addElement(new ColumnData("Mac Address", 100, JLabel.CENTER, false));
    vHeader.addElement(new ColumnData("IP Address", 100, JLabel.CENTER, false));
    vHeader.addElement(new ColumnData("Hostname", 100, JLabel.CENTER, false));
    vHeader.addElement(new ColumnData("Group", 100, JLabel.CENTER, false));
    vHeader.addElement(new ColumnData("Type", 100, JLabel.CENTER, false));

    // The only row is fixed sample data; nothing here reads the address or netmask fields.
    this._insertObject(vData, "UNKNOWN"
                       , "31873817b"
                       , "203.0.113.12"
                       , "test", "main", "1");

    return new JmTable("Agents", vHeader, vData);

  }

  /**
   * Builds one row in header order (status, MAC, IP, hostname, group, type), trims it to six
   * elements and appends it to v; v is trimmed after each append, so it grows one slot at a time.
   */
  private void _insertObject(Vector v, Object status
                             , Object MACAddress, Object IPAddress
                             , Object hostName, Object group, Object type)
  {
    Vector objData = new Vector(6, 1);
    objData.addElement(status);
    objData.addElement(MACAddress);
    objData.addElement(IPAddress);
    objData.addElement(hostName);
    objData.addElement(group);
    objData.addElement(type);
    objData.trimToSize();
    v.addElement(objData);
    v.trimToSize();

  }

}
