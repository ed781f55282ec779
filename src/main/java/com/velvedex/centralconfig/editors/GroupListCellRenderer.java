/*
 * Renders each list entry as its toString text with a key icon chosen by a case-insensitive match
 * against three fixed names, and a blank icon for any other value. A single JLabel is reused for
 * every cell, so each call resets the text, icon, colours, enabled state and font; setOpaque(true)
 * is needed for the background colour to be painted.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.v3.EditUserPanel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class GroupListCellRenderer
    extends JLabel
    implements ListCellRenderer

{

  /**
   * The icons are loaded once, when the class initialises, and are resolved relative to
   * EditUserPanel's package.
   */
  private static final ImageIcon whiteKey = new ImageIcon(EditUserPanel.class.getResource(
      "whitekey.gif"));
  private static final ImageIcon goldKey = new ImageIcon(EditUserPanel.class.getResource("goldkey.gif"));
  private static final ImageIcon blueKey = new ImageIcon(EditUserPanel.class.getResource("bluekey.gif"));
  private static final ImageIcon blank = new ImageIcon(EditUserPanel.class.getResource("blank.gif"));
  private static final String ADMIN_USER_NAME = "ADMINISTRATOR";
  private static final String SYSTEM_USER_NAME = "SYSTEM";
  private static final String NORMAL_USER_NAME = "NORMAL";

  public GroupListCellRenderer()
  {
  }
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus)
  {
    // value must be non-null; its string is used both as the label text and as the key for
    // choosing the icon.
    String str = value.toString();

    setText(str);
    // The comparison ignores case, so "administrator" and "Administrator" both get the white key.
    if (str.compareToIgnoreCase(ADMIN_USER_NAME) == 0)
    {
      setIcon(whiteKey);
    }
    else if (str.compareToIgnoreCase(SYSTEM_USER_NAME) == 0)
    {
      setIcon(goldKey);
    }
    else if (str.compareToIgnoreCase(NORMAL_USER_NAME) == 0)
    {
      setIcon(blueKey);
    }
    else
    {
      setIcon(blank);
    }

    // The selection or normal colours are taken from the list itself, so the cell matches the
    // list's look and the colours from an earlier call do not carry over.
    if (isSelected)
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    setEnabled(list.isEnabled());
    setFont(list.getFont());
    setOpaque(true);

    return this;
  }
}
