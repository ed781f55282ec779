/*
 * Presents two group lists side by side, available groups on the left and selected groups on the
 * right, with a column of four icon buttons between them. Each list is a JList backed by its own
 * DefaultListModel field. Every public mutator passes one list and its model to one of three
 * private helpers, which add, replace or remove items. The two getters return only the entries the
 * user has highlighted, not each list's full contents. The constructor lays everything out through
 * jbInit; an exception there is printed and leaves the panel partly built.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class GroupsPanel extends DefaultEditor
{
  JPanel jPanel1 = new JPanel();
  JButton addSelected = new JButton();
  JScrollPane jScrollPane3 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();

  JButton removeAll = new JButton();
  JButton removeSelected = new JButton();
  JButton addAll = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  DefaultListModel selectedListModel = new DefaultListModel();
  DefaultListModel allListModel = new DefaultListModel();
  JList selectedList = new JList(selectedListModel);
  JList allList = new JList(allListModel);
  ImageIcon addImage = IconLib.getImageIcon("resources/add1.gif");
  ImageIcon removeImage = IconLib.getImageIcon("resources/del1.gif");
  ImageIcon removeAllImage = IconLib.getImageIcon("resources/delall.gif");
  ImageIcon addAllImage = IconLib.getImageIcon("resources/addall.gif");
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel3 = new JLabel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public GroupsPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Detaches the list by giving it a throwaway empty model, appends every item to the real model,
   * then reattaches it, so the list refreshes once rather than once per item. Duplicates are
   * appended again, an empty array leaves the contents unchanged, and a null array throws at
   * items.length. JList.setModel also clears the list's selection.
   */
  private void addToList(JList list, DefaultListModel model, Object[] items)
  {
    list.invalidate();
    list.setModel(new DefaultListModel());
    for (int c = 0; c < items.length; c++)
      model.addElement(items[c]);
    list.setModel(model);
    list.validate();
  }

  /**
   * Uses the same detach-and-reattach pattern as addToList. removeElement drops only the first
   * equal entry, so an item present twice needs two passes, and items not in the model are skipped
   * silently.
   */
  private void removeFromList(JList list, DefaultListModel model,
                              Object[] items)
  {
    list.invalidate();
    list.setModel(new DefaultListModel());
    for (int c = 0; c < items.length; c++)
      model.removeElement(items[c]);
    list.setModel(model);
    list.validate();
  }

  /**
   * Replaces the whole contents. The model stays attached while it is cleared and refilled, so
   * each change fires its own event, and ensureCapacity presizes storage for items.length entries.
   * An empty array empties the list.
   */
  private void updateList(JList list, DefaultListModel model, Object[] items)
  {
    model.removeAllElements();
    model.ensureCapacity(items.length);
    list.invalidate();
    for (int c = 0; c < items.length; c++)
      model.addElement(items[c]);
    list.setModel(model);
    list.validate();
  }

  public void addAllList(Object[] items)
  {
    addToList(allList, allListModel, items);
  }

  public void addSelectedList(Object[] items)
  {
    addToList(selectedList, selectedListModel, items);
  }

  public void setAllList(Object[] items)
  {
    updateList(allList, allListModel, items);
  }

  public void setSelectedList(Object[] items)
  {
    updateList(selectedList, selectedListModel, items);
  }

  public void removeFromAllList(Object[] items)
  {
    removeFromList(allList, allListModel, items);
  }

  public void removeFromSelectedList(Object[] items)
  {
    removeFromList(selectedList, selectedListModel, items);
  }

  /**
   * Returns the values highlighted in the selected-groups list, or an empty array when nothing is
   * highlighted.
   */
  public Object[] getSelectedItems()
  {
    return selectedList.getSelectedValues();
  }

  /**
   * Despite its name, this returns only the highlighted entries of the available-groups list, not
   * every item in it.
   */
  public Object[] getAllItems()
  {
    return allList.getSelectedValues();
  }

  private void jbInit() throws Exception
  {
    // The borders must exist before the scroll panes receive them below. The titles set later
    // still appear because the same border objects are changed in place.
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    jPanel1.setLayout(gridBagLayout1);
    // Each button is sized at about 25 by 25 pixels and shows an icon with a tooltip instead of
    // text.
    addSelected.setMaximumSize(new Dimension(25, 25));
    addSelected.setMinimumSize(new Dimension(25, 25));
    addSelected.setPreferredSize(new Dimension(25, 25));
    addSelected.setToolTipText("Add All Roles");
    addSelected.setHorizontalTextPosition(SwingConstants.CENTER);
    addSelected.setIcon(addAllImage);

    removeAll.setMaximumSize(new Dimension(25, 25));
    removeAll.setMinimumSize(new Dimension(25, 25));
    removeAll.setPreferredSize(new Dimension(30, 30));
    removeAll.setToolTipText("Remove All Roles");

    removeAll.setHorizontalTextPosition(SwingConstants.CENTER);
    removeAll.setIcon(removeAllImage);

    removeSelected.setMaximumSize(new Dimension(25, 25));
    removeSelected.setMinimumSize(new Dimension(25, 25));
    removeSelected.setPreferredSize(new Dimension(25, 25));
    removeSelected.setToolTipText("Remove Selected Role(s)");
    removeSelected.setHorizontalTextPosition(SwingConstants.CENTER);
    removeSelected.setIcon(removeImage);

    addAll.setMaximumSize(new Dimension(25, 25));
    addAll.setMinimumSize(new Dimension(25, 25));
    addAll.setPreferredSize(new Dimension(25, 25));
    addAll.setToolTipText("Add Selected Role(s)");
    addAll.setHorizontalTextPosition(SwingConstants.CENTER);
    addAll.setIcon(addImage);

    this.setLayout(borderLayout1);
    jPanel2.setLayout(gridBagLayout2);
    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    jScrollPane3.setBorder(titledBorder2);
    jScrollPane3.setOpaque(false);
    jScrollPane2.setBorder(titledBorder1);
    jScrollPane2.setOpaque(false);
    jLabel3.setText(" ");
    titledBorder1.setTitle("Available Groups:");
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    titledBorder2.setTitle("Selected Groups:");
    titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.add(jPanel1, BorderLayout.CENTER);
    // In the button column, rows 0 and 1 hold the add buttons and rows 3 and 4 hold the remove
    // buttons, with the blank label at row 2 as a spacer between the pairs. Placement follows
    // gridy, not the order of these add calls.
    jPanel2.add(addSelected,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 5, 0, 5), 0, 0));
    jPanel2.add(addAll,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(removeSelected,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(removeAll,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(jLabel3,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // jPanel1 has three columns: column 0 is the available list, column 1 the button column and
    // column 2 the selected list. All three have weight 1.0, so spare width is split equally among
    // them. An ipadx of -90 and an ipady of 90 make each list 90 pixels narrower and 90 pixels
    // taller than its natural size.
    jPanel1.add(jScrollPane2,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 6, 10, 0), -90, 90));
    jPanel1.add(jScrollPane3,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 0, 10, 12), -90, 90));
    // The column fills only vertically, so the buttons stay narrow and centered while the column
    // stretches to the height of the lists. An ipady of 120 adds further height.
    jPanel1.add(jPanel2,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.VERTICAL,
                                       new Insets(6, 15, 10, 0), -2, 120));
    // The selected list goes into jScrollPane3, titled "Selected Groups:", and the available list
    // into jScrollPane2, titled "Available Groups:".
    jScrollPane3.getViewport().add(selectedList, null);
    jScrollPane2.getViewport().add(allList, null);

  }

}
