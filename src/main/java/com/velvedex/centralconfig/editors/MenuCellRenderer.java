/*
 * Draws each list entry as a default list cell, then replaces the text for menu items and the icon
 * for every value.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.centralconfig.generators.MenuLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a menu item type (Tool, Separator, Sub Menu) by its title, with the icon that
 * MenuLabelGenerator gives its invoke type.
 */
public class MenuCellRenderer extends DefaultListCellRenderer
    implements ListCellRenderer<Object>
{
   MenuLabelGenerator gen = new MenuLabelGenerator();
   JLabel label = new JLabel();
   public MenuCellRenderer()
   {
   }
   public Component getListCellRendererComponent(
       JList list,
       Object value,
       int index,
       boolean isSelected,
       boolean cellHasFocus)
   {
      // The label is whatever the default renderer returns for this cell, with colours and
      // selection state already set.
      label = (JLabel)super.getListCellRendererComponent(
          list, value, index, isSelected, cellHasFocus);
      // A value that is not a MenuItemItem keeps the default text from its toString.
      if (value instanceof MenuItemItem)
        label.setText(((MenuItemItem) value).getTitle());
      // The icon is set for every value, even for values that are not MenuItemItems, so
      // MenuLabelGenerator decides what a non-item shows.
      label.setIcon(gen.getIconFor(value));
      return label;
   }
}
