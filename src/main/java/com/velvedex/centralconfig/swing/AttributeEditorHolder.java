/*
 * Shaded panel that presents one attribute as a caption, a " : " separator and an editor
 * component, added in that order to a JmSingleFiledLayout.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AttributeEditorHolder extends JmShadedPanel
{
  JmSingleFiledLayout borderLayout1 = new JmSingleFiledLayout();
  JLabel label = new JLabel();
  JComponent jComponent = null;
  JLabel lcolon = new JLabel();

  public AttributeEditorHolder ()
  {
    try
    {
      jbInit ();
    } catch (Exception e)
    {
      e.printStackTrace ();
    }
  }

  /**
   * Each call with a non-null jc adds it after the earlier children without removing any previous
   * editor, so jComponent refers only to the latest one.
   */
  public void setComponent (String a, JComponent jc)
  {
    jComponent = jc;
    label.setText (a);
    if (jComponent != null)
      add (jComponent);
  }

  private void jbInit () throws Exception
  {
    label.setHorizontalAlignment (SwingConstants.LEADING);
    label.setHorizontalTextPosition (SwingConstants.RIGHT);
    label.setText ("change me");
    this.setLayout (borderLayout1);
    lcolon.setText (" : ");
    setFillDirection (2);
    add (label);
    add (lcolon);
  }
}
