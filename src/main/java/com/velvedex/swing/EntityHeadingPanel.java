/*
 * Builds a transparent heading row: a checkbox on the west, an icon-and-text checkLabel in the
 * centre and a mainLabel on the east. Clicks and space-bar presses on checkLabel reach the panel
 * through two small adapter classes and toggle the checkbox, so the label acts as part of the
 * control. Callers set the texts and icon, and read or set inclusion through the checkbox state.
 */
package com.velvedex.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class EntityHeadingPanel
    extends JmShadedPanel
{

  /**
   * Only stored and returned here; the constructor sets it true.
   */
  private boolean popupActive = false;
  JCheckBox checkBox = new JCheckBox();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel checkLabel = new JLabel();
  JLabel mainLabel = new JLabel();

  public EntityHeadingPanel()
  {
    // Failures in jbInit are printed rather than thrown, so a panel can come back partly built.
    try
    {
      jbInit();
      setPopupActive(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public static void main(String[] args)
  {
    EntityHeadingPanel entityHeadingPanel1 = new EntityHeadingPanel();
  }

  private void jbInit() throws Exception
  {
    checkBox.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    checkBox.setDebugGraphicsOptions(0);
    checkBox.setMaximumSize(new Dimension(28, 28));
    checkBox.setNextFocusableComponent(mainLabel);
    // Non-opaque with zero margin, so the fixed 28x28 box paints no background of its own.
    checkBox.setOpaque(false);
    checkBox.setPreferredSize(new Dimension(28, 28));
    checkBox.setMargin(new Insets(0, 0, 0, 0));
    checkBox.setText("");
    this.setLayout(borderLayout1);
    this.setBorder(null);
    this.setMinimumSize(new Dimension(115, 20));
    this.setOpaque(false);
    this.setPreferredSize(new Dimension(270, 23));
    checkLabel.setHorizontalTextPosition(JLabel.TRAILING);
    checkLabel.setText("checkLabel");
    checkLabel.addKeyListener(new com.velvedex.swing.EntityHeadingPanel_checkLabel_keyAdapter(this));
    checkLabel.addMouseListener(new com.velvedex.swing.EntityHeadingPanel_checkLabel_mouseAdapter(this));
    mainLabel.setIconTextGap(8);
    mainLabel.setText("mainLabel");
    this.add(checkBox, BorderLayout.WEST);
    this.add(checkLabel, BorderLayout.CENTER);
    this.add(mainLabel, BorderLayout.EAST);

  }

  public boolean isSetForInclusion()
  {
    return checkBox.isSelected();
  }

  public void setForInclusion(boolean included)
  {
    checkBox.setSelected(included);

  }

  void jCheckBox1_actionPerformed(ActionEvent e)
  {
    setForInclusion(checkBox.isSelected());
  }

  /**
   * Returns the checkbox's own text, not the text of either label.
   */
  public String getLabelToDisplay()
  {
    return checkBox.getText();
  }

  public void setMainLabelToDisplay(String label)
  {
    mainLabel.setText(label);
  }

  public void setCheckLabelToDisplay(String label)
  {
    checkLabel.setText(label);
  }

  public void setIconToDisplay(Icon icon)
  {
    checkLabel.setIcon(icon);
  }

  public boolean isPopupActive()
  {
    return popupActive;
  }

  public void setPopupActive(boolean popupActive)
  {
    this.popupActive = popupActive;
  }

  public JCheckBox getCheckBox()
  {
    return checkBox;
  }

  private void toggleCheckBox()
  {
    // A disabled checkbox ignores label clicks and keys. setSelected fires item and change events
    // but no ActionEvent, so only item or change listeners on the checkbox see these toggles.
    if(checkBox.isEnabled())
      checkBox.setSelected(!checkBox.isSelected());
  }

  void checkLabel_mouseClicked(MouseEvent e)
  {
    toggleCheckBox();
  }

  void checkLabel_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode()==KeyEvent.VK_SPACE)
      toggleCheckBox();
  }
}
