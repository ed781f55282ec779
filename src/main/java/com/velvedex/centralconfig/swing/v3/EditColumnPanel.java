/*
 * Edits the definition of one table column in a Swing panel: its name, its data type, a length for
 * Char and VarChar types, and the primary key, No Modify and No Default flags. configureObject
 * copies the given ColumnMetaItem into a working copy and a pre-apply snapshot, then fills the
 * controls from it. OK and Apply both run addColumn. When _updateDB is set, addColumn adds or
 * alters the column through ColumnData; otherwise it only checks the name against
 * _existingColumns. It then copies the working copy back into the original and raises an editor
 * event. setDataSource and setDatabaseAndTableNames must be called before OK or Apply, because
 * both save paths call ColumnData.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ColumnData;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditColumnPanel
        extends DefaultEditor
{

  // This data source will control the editor. If you use a ColumnMetaItem a
  // new ColumnMetaItem is created and all changes applied to it before it is
  // returned.
  MetaData _metaData = null;
  /**
   * Set by setDataSource. addColumn uses it on both paths: to validate, add or alter the column
   * when updating the database, and to validate the name when not.
   */
  ColumnData _columnData = null;
  /**
   * Working copy that the controls are written into by setColumnItemFromControls. It is compared
   * against _columnItemOriginal to find the changed fields.
   */
  ColumnMetaItem _columnItem = null;
  /**
   * The object passed to configureObject, kept by reference. After a successful OK or Apply the
   * working copy is copied into it, so the caller sees the saved values.
   */
  ColumnMetaItem _columnItemOriginal = null;
  /**
   * Snapshot of the values at configure time. After Apply on a new column, configureObject is
   * re-run with it so the controls return to their starting values.
   */
  ColumnMetaItem _columnItemPreApply = null;
  /**
   * Both names are passed as-is to every ColumnData call.
   */
  String _tableName = null;
  String _databaseName = null;
  // Create and latch the column straight away?
  boolean _updateDB = true;
  // Is the name or type of the column editable? If not then some of the other
  // editable fields may be disabled too.
  boolean _nameAndTypeEdit = false;
  // Is the primary key check box enabled? Don't allow changes during an edit
  boolean _primaryKeyEditable = true;
  // Contains a vector of existing column names if neccessary. If null assumed
  // that we are dealing with a database object not in memory
  Vector _existingColumns = null;

  //////////////////
  /////COMPONENTS///
  //////////////////
  JmHeaderPanel mainTitleLabel = null;
  // OK (1), Apply (2) and Cancel (4)
  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_APPLY_CANCEL);
  /**
   * Grid of labels and inputs. Column 0 holds the labels, row 0 the name, rows 1–2 the type and
   * length, and row 3 the attribute check boxes.
   */
  JPanel content;
  /**
   * Shaded container that always reports a fixed 7-pixel inset on every side.
   */
  JmShadedPanel contentPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      return new Insets(7, 7, 7, 7);
    }

  };
  JLabel columnNameLabel = new JLabel("Column Name: ");
  JLabel dataTypeLabel = new JLabel("Data Type: ");
  JLabel lengthLabel = new JLabel("Length: ");
  JLabel attributesLabel = new JLabel("Attributes: ");
  JPanel attributesPanel = new JPanel();
  JTextField jColumnName = new JTextField();
  JComboBox jDataType = new JComboBox();
  JmNumberSpinner jCharLength = new JmNumberSpinner(1, 1, 65535, 1);
  /**
   * The texts of both this box and jNoDefault are replaced in jbInit with "No Modify" and "No
   * Default".
   */
  JCheckBox jNoModify = new JCheckBox("Modifiable");
  JCheckBox jNoDefault = new JCheckBox("Default value");
  JCheckBox jPrimaryKey = new JCheckBox("Primary key");
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Shown in place of the type combo box when an existing column's type may not be edited. It
   * carries the selected type name.
   */
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * True when the server reports a major version above 7, or major 7 with a minor above 70. For
   * example, 7.71 and 8.0 give true, and 7.70 gives false. Any exception while reading the version
   * gives false.
   */
  private boolean isVariableVarCharSize()
  {
    try
    {
      if ( MetaData.getOSVersion(os.getConnection()) > 7 ||
          ( MetaData.getOSVersion(os.getConnection()) == 7 &&
           MetaData.getOSMinorVersion(os.getConnection()) > 70))
      {
        return true;
      }
    }
    catch (Exception ex)
    {
      // version unknown - treat the size as fixed
    }
    return false;
  }

  /**
   * The default type "Integer" is not a character type, so the length controls start hidden and
   * disabled. Failures are only logged, so the panel can be left partly built.
   */
  public EditColumnPanel()
  {
    try
    {
      jbInit();
      String[] dataTypes = MetaData.getColumnDataTypeNames();
      for (int i = 0; i < dataTypes.length; i++)
      {
        jDataType.addItem(dataTypes[i]);
      }
      jDataType.setSelectedItem("Integer");
      jCharLength.setEnabled(false);
      lengthLabel.setVisible(false);
      jCharLength.setVisible(false);
      setTabLabel("Column Details");
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR, "EditColumnPanel",
          "EditColumnPanel: " + ex.toString());
    }
  }

  // implement the default editor stuff

  public boolean configureObject(JmDraggableNode node)
  {
    if (node != null)
    {
      // The node is unwrapped to its user object. A null node is passed on as a null object.
      return configureObject(node.getUserObject());
    }
    else
    {
      return configureObject( (Object) null);
    }
  }

  public boolean configureObject(Object object)
  {
    if (object instanceof ColumnMetaItem)
    {
      _columnItemOriginal = (ColumnMetaItem) object;
      // copy the object before making changes
      _columnItem = new ColumnMetaItem();
      // Edits go to a separate copy, so Cancel leaves the caller's object untouched.
      _columnItem.copy(_columnItemOriginal);
      _columnItemPreApply = new ColumnMetaItem();
      _columnItemPreApply.copy(_columnItemOriginal);
      setControlsFromColumnItem(_columnItem);
    }
    // This runs after setControlsFromColumnItem, so _primaryKeyEditable decides the final enabled
    // state of the primary key box.
    jPrimaryKey.setEnabled(_primaryKeyEditable);
    updateDataLengthControls(MetaData.getColumnDataTypeAsString(_columnItem.
        getDataType()));
    return true;
  }

  /**
   * True makes OK and Apply add or alter the column on the server. False only validates the name
   * locally and raises the editor events.
   */
  public void setUpdateDB(boolean latch)
  {
    _updateDB = latch;
  }

  public void setPrimaryKeyEditable(boolean enabled)
  {
    _primaryKeyEditable = enabled;
  }

  public void setAllowNameAndTypeEdit(boolean enabled)
  {
    _nameAndTypeEdit = enabled;
  }

  /**
   * Names checked for duplicates when adding a new column without updating the database. Each
   * Apply appends the saved name to this list.
   */
  public void setExistingColumns(Vector columnNames)
  {
    _existingColumns = columnNames;
  }

  public void setDataSource(MetaData metaData, ColumnData columnData)
  {
    _metaData = metaData;
    _columnData = columnData;
  }

  public void setDatabaseAndTableNames(String databaseName, String tableName)
  {
    _tableName = tableName;
    _databaseName = databaseName;
  }

  // Set the initial values of the controls
  private void setControlsFromColumnItem(ColumnMetaItem columnItem)
  {
    // Selecting the type in the combo box can fire the item listener, which updates the length
    // controls. updateControls runs last so that the primary key locks are applied on top of the
    // stored flags.
    setColumnName(columnItem.getName());
    setColumnType(columnItem.getDataType());
    setPrimaryKey(columnItem.getIsPrimaryKey());
    setStringLength(columnItem.getLength());
    setNoModify(columnItem.getIsNoModify());
    setNoDefault(columnItem.getIsNoDefault());
    updateControls();
  }

  // Update controls depending on the primary key state etc..
  private void updateControls()
  {
    // System columns lock all three attribute boxes, whatever their values.
    if (_columnItem.getIsSystem())
    {
      jPrimaryKey.setEnabled(false);
      jNoDefault.setEnabled(false);
      jNoModify.setEnabled(false);

    }
    else
    {
      updateDefaultCheckBox();
      updateNoModifyCheckBox();
    }
  }

  // Copy the values of the controls into the given column item
  private void setColumnItemFromControls(ColumnMetaItem columnItem)
  {
    // If reading the length throws, the No Modify and No Default flags are not copied either. The
    // exception is only logged.
    try
    {
      columnItem.setName(getColumnName());
      // The type name shown in the combo box is converted back to its int code.
      columnItem.setDataType(MetaData.getColumnDataTypeAsInt(getColumnType()));
      columnItem.setIsPrimaryKey(isPrimaryKey());
      columnItem.setLength(getStringLength());
      columnItem.setIsNoModify(isNoModify());
      columnItem.setIsNoDefault(isNoDefault());
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("EditColumnPanel.setColumnItemFromControls", ex);
    }
  }

  // Set the text displayed as the column name
  public void setColumnName(String colname)
  {
    jColumnName.setText(colname);
    // An empty name disables OK (button 1). A non-empty name does not re-enable it here;
    // jColumnName_keyReleased does that.
    if (colname.length() == 0)
    {
      buttonPanel.setEnabled(1, false);
    }
  }

  // return the column name entered in the dialog
  public String getColumnName()
  {
    // Surrounding spaces are trimmed, so they are never saved or compared.
    return jColumnName.getText().trim();
  }

  // Set the text displayed as the type
  public void setColumnType(int colType)
  {
    jDataType.setSelectedItem(MetaData.getColumnDataTypeAsString(colType));
  }

  // set the primary key flag
  public void setPrimaryKey(boolean isPrimaryKey)
  {
    jPrimaryKey.setSelected(isPrimaryKey);
  }

  // return the column type as a string
  public String getColumnType()
  {
    return (String) jDataType.getSelectedItem();
  }

  public void setStringLength(int length)
  {
    jCharLength.setValue(new Integer(length));
  }

  public int getStringLength()
      throws Exception
  {
    return jCharLength.getValueAsInt();
  }

  // Set the no modify attribute flag
  public void setNoModify(boolean noModify)
  {
    jNoModify.setSelected(noModify);
  }

  // return the no modify flag
  public boolean isNoModify()
  {
    return jNoModify.isSelected();
  }

  // set the no default attribute flag
  public void setNoDefault(boolean noDefault)
  {
    jNoDefault.setSelected(noDefault);
  }

  // get the no default attribute flag
  public boolean isNoDefault()
  {
    return jNoDefault.isSelected();
  }

  // return true if we are a primary key
  public boolean isPrimaryKey()
  {
    return jPrimaryKey.isSelected();
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sccoldetails.png");
  }

  //////////////////////
  /////BUTTON HANDLERS//
  //////////////////////
  void okButton_actionPerformed(ActionEvent e)
  {
    // Saves the column and closes the panel.
    addColumn(true);
  }

  void applyButton_actionPerformed(ActionEvent e)
  {
    // Saves the column and keeps the panel open for further edits.
    addColumn(false);
  }

  //-------- Common handling of apply press or ok press---------------//
  //--- if in memory and not real time then check at this point as well
  void addColumn(boolean closeMe)
  {
    // Every early return and every exception still reaches the finally block, which hides the
    // working indicator.
    try
    {
      // Transfer details from the controls to the column item object
      ConfigurationContext.showWorking(true);
      setColumnItemFromControls(_columnItem);
      // The server path. A new column is validated and then added, and an existing one is altered
      // with only its changed fields.
      if (_updateDB)
      { // Update the database - construct and send a message to the server
        // directly to create the particular object
        if (isEditingExistingObject() == true)
        { // Existing column - send for alter
          // A null means the field is unchanged. For example, if the original No Modify is false
          // and the new value is true, only newNoModify becomes TRUE and the other fields stay
          // null.
          Boolean newNoModify = null;
          Boolean newHidden = null;
          Boolean newNoDefault = null;
          Integer newLength = null;
          if (_columnItemOriginal.getIsNoModify() != _columnItem.getIsNoModify())
          {
            newNoModify = _columnItem.getIsNoModify();
          }
          if (_columnItemOriginal.getIsHidden() != _columnItem.getIsHidden())
          {
            newHidden = _columnItem.getIsHidden();
          }
          if (_columnItemOriginal.getIsNoDefault() != _columnItem.getIsNoDefault())
          {
            newNoDefault = _columnItem.getIsNoDefault();
          }
          // A length is only sent when the server supports variable sizes and No Modify is not
          // changing in the same call. Even then, the length is null unless it differs from the
          // original.
          if (isVariableVarCharSize() && newNoModify == null)
          {
            if (_columnItemOriginal.getLength() != _columnItem.getLength())
            {
              newLength = new Integer(_columnItem.getLength());
            }
            _columnData.alterColumn(_databaseName, _tableName, _columnItem.getName(),
                newLength, newNoModify, newHidden, newNoDefault);
          }
          else
          {
            _columnData.alterColumn(_databaseName, _tableName, _columnItem.getName(),
                newNoModify, newHidden, newNoDefault);
          }
        }
        else
        { // new column - send for add
          // A non-null result is an error message. The dialog is shown and the method returns
          // before the original is updated or any event is raised.
          String validationError =
              _columnData.validateAdd(_databaseName, _tableName,
                                      _columnItem.getName());
          if (validationError != null)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                 "Error occurred", validationError);
            return;
          }
          // A false result is reported the same way, and nothing is saved locally.
          if (_columnData.addColumn(_databaseName, _tableName, _columnItem) ==
              false)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                 "Error occurred",
                                 "Failed to create the column " +
                                 _columnItem.getName());
            return;
          }
        }
      }
      else
      {
        // The local path. Only new columns are checked, and only when a list of existing names is
        // known.
        if ( (_existingColumns != null) && (isEditingExistingObject() == false))
        {
          String validationError = _columnData.validateColumnName(_columnItem.
              getName());
          if (validationError == null)
          {
            String foundOne = null;
            for (Iterator it = _existingColumns.iterator(); it.hasNext(); )
            {
              foundOne = (String) it.next();
              // The comparison is exact and case-sensitive, so "Name" and "name" do not count as
              // duplicates.
              if (foundOne.compareTo(_columnItem.getName()) == 0)
              {
                validationError =
                    "A column with this name already exists.  Please enter a unique name.";
                jColumnName.requestFocus();
                break;
              }
            }
          }
          if (validationError != null)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                 "Error occurred", validationError);
            return;
          }
        }
      }
      // Reached only after every check has passed. The working copy's values now replace the
      // caller's object.
      _columnItemOriginal.copy(_columnItem);
      // Create and send an editor event (2 = alter, 1 = add)
      if (isEditingExistingObject())
      {
        // Event code 2 reports an alter and 1 reports an add. Cancel uses 8.
        generateEditorEvent(2, _columnItemOriginal);
      }
      else
      {
        // Clearing the name also disables OK until a new name is typed.
        setColumnName("");
        generateEditorEvent(1, _columnItemOriginal);
      }
      // Close down the dialog
      if (closeMe == true)
      {
        ConfigurationContext.panelDisposeParent(this);
      }
      else
      {
        // add the column name to the list
        if (_existingColumns == null)
        {
          // Created lazily, so duplicates are caught on later Apply presses even when no list was
          // supplied.
          _existingColumns = new Vector();
        }
        _existingColumns.add(_columnItemOriginal.getName());
        // restore the pre-apply state of item so that changes can be
        // applied to it.
        if (!isEditingExistingObject())
        {
          // Re-running configureObject makes the snapshot the new original and creates fresh
          // copies. The item already sent with the add event is therefore not overwritten by the
          // next Apply.
          configureObject(_columnItemPreApply);
        }
        jColumnName.requestFocus();

      }
    }
    catch (SQLException e1)
    {
      // Invalid SQL - tell them
      DBInteractor.showSQLError("Failed to update the ObjectServer:",
                                "EditColumnPanel.addColumn", e1);
    }
    catch (Exception e1)
    {
      // Other failures are printed and logged. The panel stays open.
      e1.printStackTrace();
      ConfigurationContext.getLogger().logSystem("EditColumnPanel.addColumn", e1);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Raises only the cancel event, with no item, and discards the working copy.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Generate only cancel event
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Only SELECTED is handled, because a change of selection also fires DESELECTED for the old
   * item.
   */
  void jDataType_itemStateChanged(ItemEvent e)
  {
    // Enable/disable the data lenght control based on whether the user
    // has selected a varchar or char field to work on
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      updateDataLengthControls( (String) e.getItem());
    }
  }

  /**
   * Type names are compared case-insensitively with "VarChar" and "Char". For example, "varchar"
   * shows the length controls, and "Integer" hides and disables them. For an existing column saved
   * to the database, the length stays editable only when isVariableVarCharSize is true.
   */
  void updateDataLengthControls(String type)
  {
    // Enable/disable the data lenght control based on whether the user
    // has selected a varchar or char field to work on
    boolean correctCharacterType = ( (type.compareToIgnoreCase("VarChar") == 0) ||
                                    (type.compareToIgnoreCase("Char") == 0));
    if (correctCharacterType)
    {
      jCharLength.setEnabled(true);
      lengthLabel.setVisible(true);
      jCharLength.setVisible(true);
      if (isEditingExistingObject() && _updateDB)
      {
        if (isVariableVarCharSize())
        {
          jCharLength.setEnabled(true);
        }
        else
        {
          jCharLength.setEnabled(false);
        }
      }
    }
    else
    {
      jCharLength.setEnabled(false);
      lengthLabel.setVisible(false);
      jCharLength.setVisible(false);
    }
    // Have they edited a value
    if (isEditingExistingObject())
    {
      // When name and type are locked, the name becomes read-only and the combo box is swapped for
      // jLabel1. The length is enabled again by server version, whatever the type and whatever
      // _updateDB is set to.
      if (_nameAndTypeEdit == false)
      {
        jColumnName.setEditable(false);
        jDataType.setEnabled(false);
        jLabel1.setText(jDataType.getSelectedItem().toString());
        jDataType.setVisible(false);
        jLabel1.setVisible(true);
        if (isVariableVarCharSize())
        {
          jCharLength.setEnabled(true);
        }
        else
        {
          jCharLength.setEnabled(false);
        }
      }
    }
    else
    {
      // New objects always get an editable name and the visible combo box.
      jDataType.setVisible(true);
      jLabel1.setVisible(false);
      jColumnName.setEditable(true);
    }
  }

  /**
   * OK is enabled exactly when the trimmed name is non-empty.
   */
  void jColumnName_keyReleased(KeyEvent e)
  {
    // used to set the ok button enabling
    if (jColumnName.getText().trim().length() > 0)
    {
      buttonPanel.setEnabled(1, true);
    }
    else
    {
      buttonPanel.setEnabled(1, false);
    }
  }

  void jPrimaryKey_actionPerformed(ActionEvent e)
  {
    updateControls();
  }

  /**
   * A primary key forces No Default to be checked and locked. Unchecking the primary key
   * re-enables the box but leaves it checked.
   */
  private void updateDefaultCheckBox()
  {
    if (isPrimaryKey())
    {
      jNoDefault.setSelected(true);
      jNoDefault.setEnabled(false);
    }
    else
    {
      jNoDefault.setEnabled(true);
    }
  }

  /**
   * Same rule for No Modify: a primary key checks and locks it.
   */
  private void updateNoModifyCheckBox()
  {
    if (isPrimaryKey())
    {
      jNoModify.setSelected(true);
      jNoModify.setEnabled(false);
    }
    else
    {
      jNoModify.setEnabled(true);
    }
  }

  /**
   * Builds the header, the button listeners, the attribute row and the grid. jDataType and jLabel1
   * share one cell through jPanel1, so either can be shown in place of the other.
   */
  private void jbInit()
      throws Exception
  {
    mainTitleLabel =
        new JmHeaderPanel("Column Details  ",
                          "The attributes that are defined for a single column within a table.",
                          "resources/sccoldetails.png");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension preferredSize = mainTitleLabel.getPreferredSize();
    // A preferred width of 0 keeps the header from widening the panel. The height is kept.
    mainTitleLabel.setPreferredSize(new Dimension(0, preferredSize.height));
    // Listener ids 1, 2 and 4 are the OK, Apply and Cancel buttons.
    buttonPanel.addActionListener(1,
                                  new EditColumnPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(2,
                                  new EditColumnPanel_applyButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new EditColumnPanel_cancelButton_actionAdapter(this));
    jColumnName.setColumns(32);
    jColumnName.setDisabledTextColor(Color.black);
    jColumnName.addKeyListener(new EditColumnPanel_jColumnName_keyAdapter(this));
    jDataType.addItemListener(new EditColumnPanel_jDataType_itemAdapter(this));
    // add all the check boxes to the collection so that their dimensions
    // can be resized to try and line everything up
    ArrayList checkboxes = new ArrayList();
    jNoDefault.setText("No Default");
    jNoModify.setText("No Modify");
    jNoModify.addActionListener(new EditColumnPanel_jNoModify_actionAdapter(this));
    jDataType.setOpaque(false);
    checkboxes.add(jNoModify);
    checkboxes.add(jNoDefault);
    checkboxes.add(jPrimaryKey);
    // Sizing uses the final texts set just above, so all three boxes line up in the attribute row.
    resizeCheckBoxes(checkboxes);
    jNoModify.setOpaque(false);
    jNoDefault.setOpaque(false);
    jPrimaryKey.setOpaque(false);
    jPrimaryKey.addActionListener(new EditColumnPanel_jPrimaryKey_actionAdapter(this));
    attributesPanel.setOpaque(false);
    attributesPanel.setLayout(new GridBagLayout());
    attributesPanel.add(jPrimaryKey,
                        new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 0), 1, 1));
    attributesPanel.add(jNoModify,
                        new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 5, 0, 0), 1, 1));
    attributesPanel.add(jNoDefault,
                        new GridBagConstraints(2, 0, 1, 1, 0.01, 0.01,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 5, 0, 0), 1, 1));
    this.add(buttonPanel, BorderLayout.SOUTH);

    content = new JPanel();
    content.setOpaque(false);
    content.setLayout(gridBagLayout1);
    content.add(columnNameLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 0), 1, 1));
    content.add(jColumnName,
                new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 0, 0, 9), 43, 1));
    content.add(dataTypeLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(20, 5, 0, 0), 17, 1));
    content.add(lengthLabel,
                new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(20, 21, 0, 0), 1, 1));
    // The length spinner spans rows 1–2 in column 3, beside the type cell.
    content.add(jCharLength,
                new GridBagConstraints(3, 1, 1, 2, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(15, 0, 0, 9), 60, 5));
    content.add(attributesLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(16, 5, 0, 0), 19, 1));
    content.add(attributesPanel,
                new GridBagConstraints(1, 3, 3, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(12, 0, 0, 9), 68, 1));

    content.setOpaque(false);
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(borderLayout2);
    jPanel1.setLayout(borderLayout1);
    // Borrowing the text field's border makes the type label look like an input.
    jLabel1.setBorder(jColumnName.getBorder());
    jLabel1.setText("auto filled");
    jPanel1.setBorder(null);
    contentPanel.add(content, BorderLayout.NORTH);
    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(borderLayout3);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
    jPanel1.add(jDataType, BorderLayout.WEST);
    jPanel1.add(jLabel1, BorderLayout.CENTER);
    content.add(jPanel1,
                new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(15, 0, 0, 0), 56, 4));
    content.setBounds(new Rectangle(7, 7, 359, 106));
  }

  /**
   * Resize the given checkBoxes so that they are all the same in width etc..
   * @param checkBoxes Collection
   */
  private void resizeCheckBoxes(Collection checkBoxes)
  {
    // Iterate over the check boxes and find the biggest dimension
    Dimension max = new Dimension(0, 0);
    for (Iterator it = checkBoxes.iterator(); it.hasNext(); )
    {
      JCheckBox cb = (JCheckBox) it.next();
      if (cb.getPreferredSize().width > max.width)
      {
        max = cb.getPreferredSize();
      }
    }
    for (Iterator it = checkBoxes.iterator(); it.hasNext(); )
    {
      JCheckBox cb = (JCheckBox) it.next();
      cb.setMinimumSize(max);
      cb.setPreferredSize(max);
    }
  }

  /**
   * jNoModify_actionPerformed
   *
   * @param actionEvent ActionEvent
   */
  public void jNoModify_actionPerformed(ActionEvent actionEvent)
  {
    // Acts only for an existing column on a server that supports variable sizes. Checking No
    // Modify resets the length to the original value and locks it; unchecking unlocks it. This
    // matches addColumn, which sends no length when No Modify changes.
    if (isVariableVarCharSize() && isEditingExistingObject())
    {
      if (jNoModify.isSelected())
      {
        try
        {
          if (_columnItemOriginal.getLength() != jCharLength.getValueAsInt())
          {
            jCharLength.setValue(new Integer(_columnItemOriginal.getLength()));
          }
        }
        catch (Exception ex)
        {
          ConfigurationContext.getLogger().logSystem(
              "EditColumnPanel.NoModifyActionPerformed", ex);
        }
      }
      jCharLength.setEnabled(!jNoModify.isSelected());
    }
  }

}
