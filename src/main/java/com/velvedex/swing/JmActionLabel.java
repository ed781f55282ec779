/*
 * Radio button that acts like a link. Its icon shows whether it is active, and hovering turns its
 * text blue and shows a hand cursor. Selection and the active icon stay in step in two ways:
 * setSelected calls setActive directly, and a change listener resets the icon from isSelected on
 * every model state change.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.plaf.basic.JmActionLabelUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JmActionLabel
    extends JRadioButton
{
  /**
   * Loaded once per class in the static block and shared by all instances.
   */
  static ImageIcon activeIcon, notActiveIcon;
  static
  {
    activeIcon = IconLib.getImageIcon ("resources/active.gif");
    notActiveIcon = IconLib.getImageIcon ("resources/notactive.gif");
  }
  private boolean active = false;
  private boolean advancedUI = false;
  private boolean antiAliased;

  /**
   * Only true installs JmActionLabelUI; passing false later leaves the installed UI in place.
   */
  public void setAdvancedUI (boolean b)
  {
    advancedUI = b;
    if (advancedUI)
      this.setUI (new JmActionLabelUI ());
  }


  public boolean isAdvancedUI ()
  {
    return advancedUI;
  }

  public JmActionLabel ()
  {
    this.setIcon (notActiveIcon);
    this.setHorizontalAlignment (SwingConstants.LEFT);
    this.setFocusPainted (false);

    if (isAdvancedUI ())
      this.setUI (new JmActionLabelUI ());

    this.setOpaque (false);

    try
    {
      jbInit ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }

  }


  public void setSelected (boolean b)
  {
    super.setSelected (b);
    // Updates the icon straight away as well as through the change listener.
    setActive (b);
  }


  /**
   * Can be set apart from the selection, but the next state change puts it back. For example,
   * setActive(true) on an unselected label shows the active icon until a model change makes
   * this_stateChanged call setActive(false).
   */
  public void setActive (boolean b)
  {
    active = b;
    if (b)
      this.setIcon (activeIcon);
    else
      this.setIcon (notActiveIcon);
  }


  public boolean isActive ()
  {
    return active;
  }

  private void jbInit ()
      throws Exception
  {
    this.setEnabled (true);
    this.setForeground (Color.black);
    this.setText ("Change Me");
    this.addMouseListener (new MouseAdapter ()
    {
      // Hover styling is undone in mouseExited, which restores black text and the default cursor.
      public void mouseEntered (MouseEvent e)
      {
        this_mouseEntered (e);
      }

      public void mouseExited (MouseEvent e)
      {
        this_mouseExited (e);
      }
    });
    this.addChangeListener (new ChangeListener ()
    {
      public void stateChanged (ChangeEvent e)
      {
        this_stateChanged (e);
      }
    });
  }

  void this_stateChanged (ChangeEvent e)
  {
    // keep the icon in step with the selection state
    this.setActive (isSelected ());
  }

  void this_mouseEntered (MouseEvent e)
  {

    this.setForeground (Color.blue);
    this.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
  }

  void this_mouseExited (MouseEvent e)
  {
    this.setForeground (Color.black);
    this.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
  }

  public void setAntiAliased (boolean b)
  {
    antiAliased = b;
  }


  public boolean isAntiAliased ()
  {
    return antiAliased;
  }
}
