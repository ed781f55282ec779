package com.velvedex.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A simple extension of AbstractAction that also holds
 * a short description of the action.
 */
public class JmAction
    extends AbstractAction
{
  /**
   * Plain field, not stored as an Action property; both constructors set "an action".
   */
  protected String description;

  public JmAction ()
  {
    description = "an action";
  }

  public JmAction (String name)
  {
    super (name);
    description = "an action";
    this.setEnabled (true);
  }

  /**
   * No-op; subclasses override to do the work.
   */
  public void actionPerformed (ActionEvent e)
  {};

  public String getDescription ()
  {
    return description;
  }

  public void setDescription (String d)
  {
    description = d;
  }
}
