/*
 * Shows a tree table built from a supplied model inside a scroll pane, under a title label. The
 * constructors that take a model create the table through the overridable createTreeTable, then
 * lay out the panel with jbInit. The source and destination names are stored strings; setting the
 * destination name also replaces the label text.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.jt.AbstractTreeTableModel;
import com.velvedex.swing.jt.JTreeTable;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListTableEditingPanel extends DefaultEditor
{
  JPanel jPanel1 = new JPanel();
  public ImageIcon image = IconLib.getImageIcon("resources/db.jpg");
  public ImageIcon addImage = IconLib.getImageIcon("resources/add1.gif");
  public ImageIcon removeImage = IconLib.getImageIcon("resources/del1.gif");
  public ImageIcon removeAllImage = IconLib.getImageIcon("resources/delall.gif"
      );
  public ImageIcon addAllImage = IconLib.getImageIcon("resources/addall.gif");

  private String sourceListName;
  private String destinationListName;

  BorderLayout borderLayout1 = new BorderLayout();
  JLabel dstLabel = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  BorderLayout borderLayout2 = new BorderLayout();

  JTreeTable tt = null;

  /**
   * Stores the new table in tt as well as returning it, so getTreeTable returns it even if a
   * caller ignores the return value.
   */
  protected JTreeTable createTreeTable(AbstractTreeTableModel model,
                                       boolean autoResize)
  {

    JTreeTable aTt = new JTreeTable(model);

    tt = aTt;
    return tt;
  }

  public JTreeTable getTreeTable()
  {
    return tt;
  }

  public ListTableEditingPanel(AbstractTreeTableModel tModel, boolean autoResize)
  {
    try
    {
      tt = createTreeTable(tModel, autoResize);
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public ListTableEditingPanel(AbstractTreeTableModel tModel)
  {
    try
    {
      tt = createTreeTable(tModel, true);
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Leaves tt null and skips jbInit, so the panel gets no layout and no children.
   */
  public ListTableEditingPanel()
  {

  }

  /**
   * Requires tt to be set: with tt null, tt.setOpaque throws, and the constructors catch and print
   * that exception. The label starts with getTitle(), and setDestinationListName overwrites it.
   */
  private void jbInit() throws Exception
  {

    jPanel1.setLayout(borderLayout1);

    this.setLayout(borderLayout2);
    dstLabel.setText(getTitle());
    dstLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.setShaded(false);
    tt.setOpaque(false);
    jScrollPane3.getViewport().add(tt, null);
    this.add(dstLabel, BorderLayout.PAGE_START);
    this.add(jPanel1, BorderLayout.CENTER);

    jPanel1.add(jScrollPane3, BorderLayout.CENTER);

  }

  /**
   * Always returns null; this panel holds no JList.
   */
  public JList getDstList()
  {
    return null;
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

  public String getSourceListName()
  {
    return sourceListName;
  }

  /**
   * Unlike setDestinationListName, this does not update any label.
   */
  public void setSourceListName(String sourceListName)
  {
    this.sourceListName = sourceListName;
  }

}
