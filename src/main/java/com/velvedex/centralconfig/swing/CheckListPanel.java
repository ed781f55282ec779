/*
 * Panel with a heading row of an icon, a title and two small labels, above a vertical split. The
 * top half of the split is a read-only text pane and the bottom half is a scrollable column of
 * check boxes. setData first calls clearData, then rebuilds that column from a string array stored
 * under the DataSet key of the given table, one check box per string. The constructor runs jbInit
 * once and sets the tab label; a failure there is only printed.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class CheckListPanel extends JmPanel
{
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel checkBoxHolder = new JPanel();

  JPanel jPanel1 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane textArea = new JEditorPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel checkListItemsPanel = new JPanel();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JLabel image = new JLabel();
  JLabel title = new JLabel();
  /**
   * Keys for the table passed to setData, which reads DATASET and expects its value to be a String
   * array.
   */
  public static final String DATASET = "DataSet";
  public static final String OK = "Ok";
  public static final String REQUIRED = "Required";
  public static final String HELP = "Help";

  /**
   * Removes every check box from the list column, leaving the split, text pane and heading in
   * place.
   */
  public void clearData()
  {
    this.checkListItemsPanel.removeAll();
  }

  /**
   * If data is null, or has no DATASET entry, the length check throws NullPointerException; a
   * value that is not a String array throws ClassCastException. For a value such as {"a","b"}, the
   * column ends up with two check boxes in that order.
   */
  public void setData(Hashtable data)
  {
    clearData();
    String[] items = (String[]) data.get(DATASET);
    for (int i = 0; i < items.length; i++)
    {
      JmCheckBox tcb = new JmCheckBox(items[i]);
      this.checkListItemsPanel.add(tcb);
    }
  }

  /**
   * Loaded during instance initialisation, before jbInit puts it in the heading's image label.
   */
  final ImageIcon todoImage = IconLib.getImageIcon("resources/todo.gif");

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();

  public CheckListPanel()
  {
    try
    {
      jbInit();
      setTabLabel("Check List");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setBorder(BorderFactory.createEtchedBorder());
    this.setLayout(borderLayout1);
    checkBoxHolder.setLayout(borderLayout3);
    checkBoxHolder.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel1.setLayout(borderLayout2);
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel2.setText("Items                   ");
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel1.setText("Description");
    textArea.setEditable(false);
    // setData adds its check boxes straight to this panel, so this layout decides how they are
    // arranged.
    checkListItemsPanel.setLayout(verticalFlowLayout1);
    jPanel2.setLayout(gridBagLayout1);
    image.setHorizontalAlignment(SwingConstants.CENTER);
    image.setIcon(todoImage);
    title.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    title.setText("Check List");
    this.add(jPanel1, BorderLayout.PAGE_START);
    jPanel1.add(jLabel1, BorderLayout.BEFORE_LINE_BEGINS);
    jPanel1.add(jLabel2, BorderLayout.AFTER_LINE_ENDS);
    jPanel1.add(jPanel2, BorderLayout.PAGE_START);
    // The image and title sit in cells 0 and 1 of row 0, both anchored west with no fill. The
    // title's right inset of 155 and internal padding of 277 by 10 make its cell much wider than
    // the text.
    jPanel2.add(image,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 4, 0, 0), 18, 4));
    jPanel2.add(title,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.NONE
                                       , new Insets(1, 15, 0, 155), 277, 10));
    this.add(jSplitPane1, BorderLayout.CENTER);
    // The text pane goes on top and the check boxes below, with the divider starting 180 pixels
    // from the top.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.add(checkBoxHolder, JSplitPane.BOTTOM);
    checkBoxHolder.add(jScrollPane2, BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane1, JSplitPane.TOP);
    jScrollPane1.getViewport().add(textArea, null);
    jScrollPane2.getViewport().add(checkListItemsPanel, null);
    jSplitPane1.setDividerLocation(180);
  }
}
