/*
 * Wraps a JSpinner in a shaded panel fixed at 122x38 and keeps its own clamped integer value. The
 * no-argument constructor builds the layout first, then applies the bounds and increment, then
 * pushes the value into the spinner model. Because of that order, setValue clamps against whatever
 * bounds are in force at the moment it runs. getValue reads back from the spinner model, not the
 * stored field. The mouse handlers swap the spinner border between a raised and a lowered bevel.
 */
package com.velvedex.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JSpinner;
import javax.swing.border.Border;

public class JmNumericSpinner extends JmShadedPanel {
  protected int absoluteMax = Integer.MAX_VALUE;

  Border inActiveBorder = BorderFactory.createLoweredBevelBorder();

  Border activeBorder = BorderFactory.createRaisedBevelBorder();

  private int value = 0;

  private int maxValue = absoluteMax;

  private int minValue = 0;

  private int increment = 1;

  private int m_multiplyer = 1;

  JSpinner changer = new JSpinner();

  BorderLayout borderLayout1 = new BorderLayout();

  public JmNumericSpinner(int val) {
    this();
    setValue(val);
  }

  /**
   * The value is clamped before the max is applied, so new JmNumericSpinner(50, 10) keeps 50;
   * setMaxValue only records the bound and does not re-clamp.
   */
  public JmNumericSpinner(int val, int max) {
    this();
    setValue(val);
    setMaxValue(max);
  }

  public JmNumericSpinner(int val, int max, int min) {
    this();
    setValue(val);
    setMaxValue(max);
    setMinValue(min);
  }

  public JmNumericSpinner(int val, int max, int min, int increment) {
    this();
    setValue(val);
    setMaxValue(max);
    setMinValue(min);
    setIncrement(increment);
  }

  public JmNumericSpinner() {
    try {
      jbInit();
      setMaxValue(absoluteMax);
      setMinValue(minValue);
      setIncrement(increment);
      setValue(value);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setFont(new Font("Dialog", Font.PLAIN, 8));
    setMaximumSize(new Dimension(122, 38));
    setMinimumSize(new Dimension(122, 38));
    setPreferredSize(new Dimension(122, 38));
    setLayout(borderLayout1);
    add(changer, BorderLayout.CENTER);
  }

  public void setValue(int val) {
    // The multiplier is 1, so val passes through unchanged; a product beyond the int range would
    // wrap before the clamp sees it.
    int newval = m_multiplyer * val;

    // maxValue is the upper clamp and minValue the lower one. With minValue 0, setValue(-3)
    // stores 0.
    if (newval > maxValue) {
      newval = maxValue;
    }
    else if (newval < minValue) {
      newval = minValue;
    }

    value = newval;

    changer.getModel().setValue(new Integer(value));
  }

  public int getValue() {

    // Returns whatever the spinner model now holds, including edits made through the spinner
    // itself, by parsing its string form; this can differ from the clamped field.
    return new Integer(changer.getModel().getValue() + "").intValue();
  }

  public void setMaxValue(int val) {
    maxValue = val;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public void setMinValue(int val) {
    minValue = val;
  }

  public int getMinValue() {
    return minValue;
  }

  public void setIncrement(int val) {
    increment = val;
  }

  public int getIncrement() {
    return increment;
  }

  void this_componentResized(ComponentEvent e) {
    setSize(getPreferredSize());
  }

  void setMultiplyer() {
  }

  void changer_mouseEntered(MouseEvent e) {
    // Raised while the pointer is over the spinner; the panel-exit and display-text handlers
    // restore the lowered bevel.
    changer.setBorder(activeBorder);
  }

  void this_mouseExited(MouseEvent e) {
    changer.setBorder(inActiveBorder);
  }

  void displayText_mouseEntered(MouseEvent e) {
    changer.setBorder(inActiveBorder);
  }

}
