/*
 * Renders each list entry with its string form as the text and an icon that HostLabelGenerator
 * picks from that same string; a null value shows as the text null.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.HostLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class HostCellRenderer extends DefaultListCellRenderer
    implements ListCellRenderer<Object>
{
   HostLabelGenerator gen = new HostLabelGenerator();
   JLabel label = new JLabel();
   public HostCellRenderer()
   {
   }
   public Component getListCellRendererComponent(
       JList list,
       Object value,
       int index,
       boolean isSelected,
       boolean cellHasFocus)
   {
      // The default renderer supplies the selection colours and focus state; only the text and
      // icon are replaced.
      label = (JLabel)super.getListCellRendererComponent(
          list, value, index, isSelected, cellHasFocus);
      label.setText(value + "");
      label.setIcon(gen.getIconFor(value + ""));
      return label;
   }
}
