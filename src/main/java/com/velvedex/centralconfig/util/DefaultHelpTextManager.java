/*
 * A label that manages JmActionLabel items by putting them into one ButtonGroup, so selecting one
 * deselects the others.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.swing.JmActionLabel;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class DefaultHelpTextManager
    extends JLabel
    implements HelpTextManager
{

  /**
   * Created in the constructor, so add and remove always have a group.
   */
  ButtonGroup bg = null;
  public DefaultHelpTextManager()
  {
    bg = new ButtonGroup();
  }

  public void refreshAvalableComponents()
  {

  }

  public void manageText(JmActionLabel a)
  {
    bg.add(a);
  }

  public void removeManagedText(JmActionLabel a)
  {
    bg.remove(a);
  }
}
