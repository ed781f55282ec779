/*
 * Builds a "Transfer Details" tab with a date spinner and a protocol combo box, both placed by
 * absolute bounds. The combo's entries live in the xferoids array. setComboOptions copies a new
 * array into it and refreshes the combo through Lib.updateComboBoxContents. The constructor fills
 * the combo once before jbInit lays it out. setDate installs a fresh SpinnerDateModel showing the
 * given date, while getDate returns the value last passed to setDate. setProtocol selects an entry
 * and, if selection throws, adds the value to the model and retries.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.TitledBorder;

public class TimeDetailsPanel
    extends com.velvedex.centralconfig.editors.DefaultEditor
{
  javax.swing.border.TitledBorder titledBorder1;
  javax.swing.border.TitledBorder titledBorder2;
  javax.swing.border.TitledBorder titledBorder3;
  javax.swing.border.TitledBorder titledBorder4;
  JmShadedPanel jPanel4 = new JmShadedPanel();
  JComboBox xferProtocol = new JComboBox();
  Date date = null;

  /**
   * Default protocol choices, shown until setComboOptions replaces the array.
   */
  String[] xferoids =
      new String[] {"JMS",
      "HTTP"};
  ButtonGroup bg = new ButtonGroup();
  ButtonGroup bg2 = new ButtonGroup();
  boolean delayedHookup = true;
  JPanel jPanel5 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JSpinner jSpinner1 = new JSpinner();

  public TimeDetailsPanel()
  {
    try
    {
      // installOptions runs before jbInit, so the combo already holds its entries when it is added
      // to jPanel4.
      installOptions();
      syncTime();
      jbInit();

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public String[] getComboOptions()
  {
    return xferoids;
  }

  public void setComboOptionsVisible(boolean b)
  {
    // Invalidating before and validating after the visibility change makes the container recompute
    // its layout around the protocol box.
    invalidate();
    jPanel4.setVisible(b);
    validate();
  }

  public void setComboOptions(String bname, String[] options)
  {
    // The box is hidden only when both arguments are null. A null title with real options still
    // sets both. Null options with a non-null title reach options.length and throw
    // NullPointerException.
    if (bname == null && options == null)
    {
      setComboOptionsVisible(false);
      return;
    }

    titledBorder4.setTitle(bname);
    setComboOptions(options);
  }

  public void setComboOptions(String[] options)
  {
    // Copying into a new array means later changes to the caller's array do not change the list
    // that getComboOptions returns.
    xferoids = new String[options.length];
    System.arraycopy(options, 0, xferoids, 0, options.length);
    Lib.updateComboBoxContents(xferProtocol, getComboOptions());
  }

  void installOptions()
  {
    Lib.updateComboBoxContents(xferProtocol, getComboOptions());
  }

  void syncTime()
  {
  }

  public String getTabLabel()
  {
    return "Transfer Details";
  }

  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    this.setLayout(null);
    titledBorder1.setTitle("Installtion Time:");
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    titledBorder2.setTitle("Time:");
    titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    titledBorder3.setTitle("Repeat Pattern:");
    titledBorder3.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jPanel4.setShaded(false);
    jPanel4.setSolidFill(false);
    jPanel4.setBorder(titledBorder4);
    jPanel4.setOpaque(false);
    jPanel4.setBounds(new Rectangle(7, 66, 138, 51));
    jPanel4.setLayout(gridBagLayout2);
    titledBorder4.setTitle(" Protocol:");
    titledBorder4.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jPanel5.setBorder(titledBorder1);
    jPanel5.setOpaque(false);
    jPanel5.setBounds(new Rectangle(9, 9, 291, 51));
    jPanel5.setLayout(null);
    jSpinner1.setBounds(new Rectangle(15, 18, 264, 24));
    // A weightx of 1.0 and HORIZONTAL fill let the combo stretch across the box. The -3 top inset
    // pulls it up toward the border title, and ipadx 85 widens its preferred width.
    jPanel4.add(xferProtocol,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets( -3, 5, 6, 10), 85, 0));
    this.add(jPanel5, null);
    this.add(jPanel4, null);
    jPanel5.add(jSpinner1, null);

  }

  void this_componentShown(ComponentEvent e)
  {
    // Cleared on the first show of the panel; the flag starts true.
    delayedHookup = false;

  }

  public Date getDate()
  {

    return date;
  }

  public void setDate(Date date)
  {
    this.date = date;
    SpinnerDateModel model = new SpinnerDateModel();
    jSpinner1.setModel(model);
    // setValue follows setModel so the date goes into the new model. SpinnerDateModel rejects a
    // null value with IllegalArgumentException, after the field has already been set.
    jSpinner1.setValue(this.date);
  }

  public String getProtocol()
  {
    // Concatenating with "" turns a null selection into the string "null" instead of throwing.
    return xferProtocol.getSelectedItem() + "";
  }

  public void setProtocol(String protocol)
  {
    try
    {
      // Trimming means the match ignores surrounding spaces. A null protocol throws here and falls
      // into the catch with the untrimmed value.
      xferProtocol.setSelectedItem(protocol.trim());
    }
    catch (Exception ex)
    {
      // Recovery casts the combo's model to DefaultListModel, adds the untrimmed value and
      // retries. The contains check stops a second failure for the same value from recursing
      // again.
      if (! ( (DefaultListModel) xferProtocol.getModel()).contains(protocol))
      {
        ( (DefaultListModel) xferProtocol.getModel()).addElement(protocol);
        setProtocol(protocol);
      }
    }
  }

}
