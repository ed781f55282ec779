/*
 * Edits one restriction filter: name, database, table and condition text. configureObject fills
 * the fields from a RestrictionFilterItem, and OK reads them back trimmed into a new item. OK then
 * checks the name, checks a new filter with the data source, writes it and closes the parent
 * window, with an editor event reporting the change. Cancel only sends its own editor event and
 * closes. setDataSource must have been called before OK, since the write goes through that object.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RestrictionFilterItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Editor panel for one restriction filter: the name is editable only when creating, and OK writes
 * the filter through the data source.
 */
public class EditRestrictionFilterPanel extends DefaultEditor
{

  /**
   * Null until setDataSource; OK calls it directly.
   */
  RestrictionFilterData _restrictionFilterData = null;

  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  JmShadedPanel contentPanel = new JmShadedPanel();

  JTextField jFilterName = new JTextField(32);
  JTextField jDatabaseName = new JTextField(32);
  JTextField jTableName = new JTextField(32);
  JTextArea jCondition = new JTextArea(6, 32);

  public EditRestrictionFilterPanel()
  {
    try
    {
      setTabLabel("RestrictionFilter");
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Must be called before OK is pressed.
   */
  public void setDataSource(RestrictionFilterData p)
  {
    _restrictionFilterData = p;
  }

  /**
   * A RestrictionFilterItem fills the fields; the editing-existing state must be set first.
   */
  public boolean configureObject(Object o)
  {
    super.configureObject(o);

    if (o instanceof RestrictionFilterItem)
    {
      RestrictionFilterItem item = (RestrictionFilterItem) o;
      jFilterName.setEditable(!isEditingExistingObject());
      jFilterName.setText(item.getRestrictionFilterName());
      jDatabaseName.setText(item.getDatabaseName());
      jTableName.setText(item.getTableName());
      jCondition.setText(item.getConditionText());
    }
    // Any object is accepted: one that is not a RestrictionFilterItem leaves the fields as they
    // were and still returns true.
    return true;
  }

  private RestrictionFilterItem getRestrictionFilterItem()
  {
    RestrictionFilterItem item = new RestrictionFilterItem();

    // Every field is trimmed, so "  f1 " is checked and saved as "f1".
    item.setRestrictionFilterName(jFilterName.getText().trim());
    item.setDatabaseName(jDatabaseName.getText().trim());
    item.setTableName(jTableName.getText().trim());
    item.setConditionText(jCondition.getText().trim());

    return item;
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/rf_edit.gif");
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    RestrictionFilterItem item = getRestrictionFilterItem();

    // The name is checked before any database work and before the working indicator is shown; a
    // non-null result is the message to display.
    String errString = RestrictionFilterData.verifyOSName(item.getRestrictionFilterName());

    if (errString != null)
    {
      ShowDialog.showError(
        ConfigurationContext.getApplicationFrame(),
        "Restriction Filter Name Error",
        errString);

      // Focus returns to the name field so the user can correct it.
      jFilterName.requestFocus();
      return;
    }

    try
    {
      ConfigurationContext.showWorking(true);

      if (!isEditingExistingObject())
      {
        // Only a new filter is checked by validateAdd; an edit goes straight to the write.
        errString = _restrictionFilterData.validateAdd(item);
        if (errString != null)
        {
          // Hidden before the error dialog appears; the finally block also runs on this return.
          ConfigurationContext.showWorking(false);
          ShowDialog.showError(
            ConfigurationContext.getApplicationFrame(),
            "Restriction Filter Error",
            errString);
          return;
        }
      }

      // "create or replace" serves both a new filter and a change to an existing one.
      _restrictionFilterData.addRestrictionFilter(item.getRestrictionFilterName(),
        item.getTableName(), item.getDatabaseName(), item.getConditionText());
      // The event kind differs for an edited and a new filter, and the event carries the item as
      // it was written.
      generateEditorEvent(isEditingExistingObject() ? 2 : 1, item);

      // Reached only when the write did not throw, so a failed write leaves the editor open.
      ConfigurationContext.panelDisposeParent(this);
    } catch (SQLException ex)
    {
      // An SQL failure is shown and the editor stays open for another try.
      DBInteractor.showSQLError(
        "Failed to add or alter restriction filter " + item.getRestrictionFilterName() + " in the ObjectServer",
        "EditRestrictionFilterPanel.okButton_actionPerformed()", ex);
    } finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Cancel sends its own event kind with no item and closes without writing.
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  private void jbInit() throws Exception
  {
    this.mainTitleLabel = new JmHeaderPanel("Restriction Filter Details  ", "Restriction filters limit the rows of a table that a user or group sees.", "resources/rf_edit.gif");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

    Dimension d = mainTitleLabel.getPreferredSize();
    // A width of zero keeps the long header text from setting the panel's preferred width; only
    // its height counts.
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

    // Attaches the OK and cancel handlers to the button panel under its button ids 1 and 4.
    buttonPanel.addActionListener(1,
                                  new EditRestrictionFilterPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new EditRestrictionFilterPanel_cancelButton_actionAdapter(this));

    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(new GridBagLayout());
    addRow(0, "Filter Name: ", jFilterName, 0);
    addRow(1, "Database: ", jDatabaseName, 0);
    addRow(2, "Table: ", jTableName, 0);
    // Only the condition row gets vertical weight, so it takes the extra height.
    addRow(3, "Condition: ", new JScrollPane(jCondition), 100);

    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
  }

  private void addRow(int row, String label, java.awt.Component field, double weighty)
  {
    // The label column has weight .01 against the field's 100, so nearly all extra width goes to
    // the field.
    contentPanel.add(new JLabel(label),
                     new GridBagConstraints(0, row, 1, 1, .01, .01
                                            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
    contentPanel.add(field,
                     new GridBagConstraints(1, row, 1, 1, 100, weighty
                                            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
  }
}
