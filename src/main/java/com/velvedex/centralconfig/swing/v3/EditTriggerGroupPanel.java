/*
 * Swing editor panel that creates a new trigger group or alters an existing one, with a header, a
 * form holding a name field and an Enabled check box, and OK and Cancel buttons. setDataSource
 * must be called before OK is pressed, because the OK handler saves through the stored
 * TriggerGroupData. OK reads the form into a TriggerGroupItem and checks the name. It then either
 * alters the existing group, or validates, adds and then alters a new one, fires an editor event
 * and closes the parent. Cancel fires an event with no item and closes; an SQL failure shows an
 * error and leaves the panel open.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditTriggerGroupPanel extends DefaultEditor
{

  /**
   * Null until setDataSource runs; okButton_actionPerformed calls it once the name check passes.
   */
  TriggerGroupData _triggerGroupData = null;
  MetaData metaData = null;

  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  JPanel content;
  JmShadedPanel contentPanel = new JmShadedPanel() {
    // Returns a fixed 7-pixel margin on every side in place of the insets the etched border set in
    // jbInit would give.
    public Insets getInsets()
    {
      return new Insets(7, 7, 7, 7);
    }
  };

  JLabel nameLabel = new JLabel("Group Name: ");
  JTextField jGroupName = new JTextField();
  JCheckBox jEnabled = new JCheckBox("Enabled");

  /**
   * Any exception from jbInit is only printed, so construction still returns a panel even if
   * building its components failed.
   */
  public EditTriggerGroupPanel()
  {
    try
    {
      setTabLabel("TriggerGroup");
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setNameEnabled(boolean e)
  {
    jGroupName.setEditable(e);
  }

  public void setDataSource(TriggerGroupData p, MetaData md)
  {
    _triggerGroupData = p;
    this.metaData = md;
  }

  /**
   * Sets the name of the trigger group we are editing.
   * The name is only editable when a new group is being created.
   */
  public void setGroupName(String name)
  {
    // Reads the editing state at call time, so that state must already be set before this is
    // called or the field's editability will be wrong.
    if (isEditingExistingObject())
      setNameEnabled(false);
    else
      setNameEnabled(true);

    jGroupName.setText(name);
  }

  public String getGroupName()
  {
    // Surrounding spaces are trimmed, so "  ops  " becomes "ops" and a blank field yields an empty
    // string, which then goes to verifyOSName.
    return jGroupName.getText().trim();
  }

  /**
   * Drives the Enabled check box, not the panel's own enablement; isEnabled below likewise reports
   * the check box.
   */
  public void setEnabled(boolean e)
  {
    jEnabled.setSelected(e);
  }

  public boolean isEnabled()
  {
    return jEnabled.isSelected();
  }

  /**
   * Builds a fresh item from the current field values, so the OK handler calls it once and
   * validates and saves the same name.
   */
  private TriggerGroupItem getTriggerGroupItem()
  {
    TriggerGroupItem pi = new TriggerGroupItem();

    pi.setGroupName(getGroupName());
    pi.setEnabled(isEnabled());

    return pi;
  }

  /**
   * Returns the icon shown on the tab.
   */
  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sctriggergrp.png");
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    TriggerGroupItem pi = getTriggerGroupItem();

    // A non-null result is an error message; focus goes back to the name field and nothing is
    // saved.
    String errString = TriggerGroupData.verifyOSName(pi.getGroupName());

    if (errString != null)
    {
      ShowDialog.showError(
        ConfigurationContext.getApplicationFrame(),
        "Trigger Group Name Error",
        errString);

      jGroupName.requestFocus();
      return;
    }

    try
    {
      // The finally block turns the busy indicator off on every exit, including the early return
      // after a failed validateAdd.
      ConfigurationContext.showWorking(true);

      if (isEditingExistingObject())
      {
        _triggerGroupData.alterTriggerGroup(pi.getGroupName(), pi.isEnabled());
        generateEditorEvent(2, pi);
      } else
      {
        errString = _triggerGroupData.validateAdd(pi.getGroupName());
        if (errString != null)
        {
          // Switched off here so the indicator is cleared before the error dialog appears, not
          // only after it closes.
          ConfigurationContext.showWorking(false);
          ShowDialog.showError(
            ConfigurationContext.getApplicationFrame(),
            "Trigger Group Error",
            errString);
          return;
        }

        // a new group is created first, then its enabled state is applied
        _triggerGroupData.addTriggerGroup(pi.getGroupName());
        _triggerGroupData.alterTriggerGroup(pi.getGroupName(), pi.isEnabled());
        generateEditorEvent(1, pi);
      }

      // Only reached when the save succeeds; an SQLException jumps past it, so the panel stays
      // open for another try.
      ConfigurationContext.panelDisposeParent(this);
    } catch (SQLException ex)
    {
      DBInteractor.showSQLError(
        "Failed to add or alter trigger group " + pi.getGroupName() + " in the ObjectServer",
        "EditTriggerGroupPanel.okButton_mouseClicked()", ex);
    } finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // The event carries a null item, so listeners must accept null on cancel.
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  private void jbInit() throws Exception
  {
    this.mainTitleLabel = new JmHeaderPanel("Trigger Group Details  ", "Trigger Groups defined to allow triggers to be grouped together.", "resources/sctriggergrp.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

    Dimension d = mainTitleLabel.getPreferredSize();
    // Zero preferred width keeps the header's text from widening the dialog while keeping its
    // height; the NORTH slot stretches it to full width anyway.
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

    // Button ids 1 and 4 are wired to the OK and Cancel adapters, which call back into this panel.
    buttonPanel.addActionListener(1,
                                  new EditTriggerGroupPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new EditTriggerGroupPanel_cancelButton_actionAdapter(this));

    initContent();
    content.setBorder(null);
    content.setOpaque(false);

    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    // A left-aligned FlowLayout keeps the form at its preferred size in the top-left instead of
    // stretching it to fill the centre.
    contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    contentPanel.add(content);

    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, java.awt.BorderLayout.NORTH);
    this.add(contentPanel, java.awt.BorderLayout.CENTER);
    this.add(buttonPanel, java.awt.BorderLayout.SOUTH);
  }

  private void initContent()
  {
    jEnabled.setOpaque(false);
    // Thirty-two columns sets the field's preferred width.
    jGroupName.setColumns(32);

    content = new JPanel();
    content.setOpaque(false);
    content.setLayout(new GridBagLayout());

    // The grid puts the label in column 0 and the field in column 1, with the check box under the
    // field; the two fillers, weighted 100, absorb the spare width and height so the widgets stay
    // pinned top-left.
    content.add(nameLabel,
                new GridBagConstraints(0, 0, 1, 1, .01, .01
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));

    content.add(jGroupName,
                new GridBagConstraints(1, 0, 1, 1, .01, .01
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 1, 1));

    // empty filler taking up the remaining width
    content.add(new JComponent()
    {
    },
                new GridBagConstraints(2, 0, 1, 1, 100, .01
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));

    // Column 1 lines the check box up under the text field rather than under the label.
    content.add(jEnabled,
                new GridBagConstraints(1, 1, 1, 1, 0.01, 0.01
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 1, 1));

    // empty filler taking up the remaining height
    content.add(new JComponent()
    {
    },
                new GridBagConstraints(0, 2, 1, 1, .01, 100
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
  }
}
