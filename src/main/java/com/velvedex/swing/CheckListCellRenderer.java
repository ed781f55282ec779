/*
 * Draws each JList entry as a checkbox whose tick mirrors the wrapped item's selected flag; this
 * single component is returned for every row.
 */
package com.velvedex.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class CheckListCellRenderer extends JCheckBox
  implements ListCellRenderer
{
  protected static Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  public CheckListCellRenderer() {
    setOpaque(true);
    setBorder(m_noFocusBorder);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // value must be non-null, and the list and value must be a JmJList and a WrappedDataObject,
    // since both are cast.
    setText(value.toString());

    // With selection display off, selected rows keep the list's normal colours and only the tick
    // shows state.
    if (((JmJList)list).isShowListSelection())
    {
      setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    setSelected(((WrappedDataObject)value).isSelected());
    setFont(list.getFont());
    // The empty 1-pixel border is used whenever the cell lacks focus.
    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : m_noFocusBorder);

    return this;
  }
}
