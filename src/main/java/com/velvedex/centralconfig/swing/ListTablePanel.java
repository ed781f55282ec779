/*
 * An editor with two tabs. "Current" shows a tree table under a label, and "Library" shows a
 * source list with two icon buttons placed at fixed pixel bounds. The constructor builds the table
 * through createTreeTable, which takes its model from the protected createServicesModel factory,
 * before jbInit places it. createModel separately builds a small sample process tree. Setting a
 * source or destination name also updates the matching label.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.jt.JTreeTable;
import com.velvedex.swing.jt.NcoProcessModel;
import com.velvedex.swing.jt.NcoProcessNode;
import com.velvedex.swing.jt.NcoServiceModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ListTablePanel extends DefaultEditor
{
  JPanel jPanel1 = new JPanel();
  JList srcList = new JList();
  JButton addSelected = new JButton();
  JScrollPane jScrollPane3 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton addAll = new JButton();
  JTreeTable tt = null;
  ImageIcon addImage = IconLib.getImageIcon("resources/add1.gif");
  ImageIcon addAllImage = IconLib.getImageIcon("resources/addall.gif");
  JLabel srcLabel = new JLabel();
  JLabel dstLabel = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  private String sourceListName;
  private String destinationListName;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Builds a two-level tree: a "Processes" root that holds one process node. The root receives the
   * vector of children as its last argument, where the child receives null.
   */
  protected NcoProcessModel createModel(String input)
  {
    Vector objserv = new Vector();

    objserv.add(new NcoProcessNode("ObjectServer",
                                   "$OMNIHOME/bin/nco_objserv -name NCOMS -pa SFOSYS1_PA run as 0",
                                   "samplehost.example", Boolean.TRUE,
                                   "ObjectServer has restarted",
                                   "ObjectServer has gone down",
                                   new Integer(0), Boolean.TRUE,
                                   null) );
    NcoProcessNode root = new NcoProcessNode("Processes", "", "", Boolean.FALSE,
                                             "", "", new Integer(0),
                                             Boolean.FALSE,
                                             objserv);
    return new NcoProcessModel(root);
  }

  protected NcoServiceModel createServicesModel(String input)
  {

    return null;

  }

  /**
   * Calls createServicesModel with "." and passes whatever it returns, including null, straight to
   * the JTreeTable constructor.
   */
  protected JTreeTable createTreeTable()
  {
    return new JTreeTable(createServicesModel("."));
  }

  public ListTablePanel()
  {
    try
    {
      // tt must exist before jbInit, which adds it to the Current tab's viewport. If creating it
      // throws, jbInit is skipped and the panel stays empty.
      tt = createTreeTable();
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    jPanel1.setLayout(borderLayout1);
    // These setBounds calls take effect because jPanel3 uses a null layout. The list's scroll pane
    // spans x 3 to 223 (3 + 220), so both buttons start at x 223, right beside it. The second
    // button's y of 63 is 26 below the first, and each button is 27 high, so they overlap by one
    // pixel.
    addSelected.setBounds(new Rectangle(223, 37, 51, 27));
    addSelected.setToolTipText("Add All Selected items");
    addSelected.setIcon(addAllImage);
    addAll.setBounds(new Rectangle(223, 63, 51, 27));
    addAll.setToolTipText("Add Selected Item(s)");
    addAll.setIcon(addImage);
    this.setLayout(gridBagLayout1);
    srcLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    srcLabel.setText("Available Processes");
    srcLabel.setBounds(new Rectangle(3, 13, 173, 17));
    dstLabel.setText("Current Selections");
    dstLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jScrollPane2.setBounds(new Rectangle(3, 37, 220, 197));
    // With a null layout, the children of jPanel3 are placed only by their bounds and do not move
    // when the tab is resized.
    jPanel3.setLayout(null);
    jPanel2.setLayout(gridBagLayout2);
    // The large ipadx and ipady values add that many pixels to the component's size: 433 by 272
    // here, and 553 by 284 for the table's scroll pane.
    this.add(jPanel1,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 433, 272));
    jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
    // Anchored WEST with a 6-pixel left inset, which lines the label up with the table below.
    jPanel2.add(dstLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 6, 0, 415), 67, 0));
    jPanel2.add(jScrollPane3,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 6, 0, 5), 553, 284));
    jTabbedPane1.add(jPanel2, "Current");
    jTabbedPane1.add(jPanel3, "Library");
    jScrollPane3.getViewport().add(tt, null);
    jPanel3.add(srcLabel, null);
    jPanel3.add(jScrollPane2, null);
    jPanel3.add(addAll, null);
    jPanel3.add(addSelected, null);
    jScrollPane2.getViewport().add(srcList, null);
  }

  public JList getSrcList()
  {
    return srcList;
  }

  /**
   * Always returns null, because the current selections are held in the tree table rather than in
   * a JList.
   */
  public JList getDstList()
  {
    return null;
  }

  public void setSourceListName(String name)
  {
    sourceListName = name;
    srcLabel.setText(name);
  }

  public String getSourceListName()
  {
    return sourceListName;
  }

  public void setDestinationListName(String name)
  {
    destinationListName = name;
    dstLabel.setText(name);
  }

  public String getDestinationListName()
  {
    return destinationListName;
  }
}
