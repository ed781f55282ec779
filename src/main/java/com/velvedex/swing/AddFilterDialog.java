/*
 * Builds a panel where the user picks a column, an operation and a text value, and passes them to
 * the JmTable's addSequentialFilter on Apply or OK when that table reports it is filterable. The
 * constructor records each column name's position, fills the operation list from
 * BasicTableFilter.opStrings and fills the column combo with the sorted names. setReadOnly then
 * places either that combo or a fixed text field in the column slot. The getters read the current
 * choice back from whichever widgets are in use. OK applies and then calls
 * ConfigurationContext.panelDisposeParent; Cancel calls it directly and sets the flag that
 * isCancelCalled reports.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

public class AddFilterDialog
        extends DefaultEditor {
  /**
   * Chooses the column widget: true uses the uneditable columnName field, false uses jComboBox3,
   * and both setReadOnly and getColumnName follow it.
   */
  boolean readOnly = true;
  JmPanel jPanel1 = new JmPanel();
  JLabel jLabel1 = new JLabel();
  JmHeaderPanel mainTitleLabel;
  JComboBox operationComboBox = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField valueComboBox = new JTextField();
  JLabel jLabel3 = new JLabel();
  JTextField columnName = new JTextField();
  private boolean cancelCalled;
  BorderLayout borderLayout2 = new BorderLayout();
  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_APPLY_CANCEL);
  JComboBox jComboBox3 = new JComboBox();
  /**
   * Maps each column name to its position in the constructor's array; it is needed because
   * jComboBox3 shows the names sorted, so its selected index is not the column position.
   */
  HashMap columnMap = new HashMap();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TableColumnModel objectSource;
  JmTable data;

  String[] columnNames;

  boolean applied = false;

  /**
   * The selected index of this combo is passed on as the operation code, so its entries must stay
   * in the order of BasicTableFilter's CONTAINS, EQUALS and NOT_EQUALS constants; index 1
   * preselects Equals.
   */
  void installOps() {
    Lib.updateComboBoxContents(operationComboBox, BasicTableFilter.opStrings);
    operationComboBox.setSelectedIndex(1);
  }

  /**
   * values must be non-null; a null source leaves objectSource and data unset, and the apply step
   * reads data.
   */
  public AddFilterDialog(String[] values, TableColumnModel source, JmTable data) {
    this();

    if (source != null) {
      objectSource = source;
      this.data = data;
    }

    // map each column name to its position in the given array
    for (int i = 0; i < values.length; i++) {
      // A duplicate name keeps the position of its last occurrence, e.g. {"A","B","A"} maps A to
      // 2.
      columnMap.put(values[i], new Integer(i));
    }

    columnNames = values;

    installOps();
    // Puts the selectable combo, not the read-only text field, into the column slot.
    setReadOnly(false);
    Lib.updateComboBoxContents(jComboBox3, Lib.sortTextArray(values));
  }

  /**
   * Builds the widgets only, so the column slot at row 0 stays empty until setReadOnly is called;
   * an exception from jbInit does not propagate.
   */
  public AddFilterDialog() {
    try {
      jbInit();
    } catch (Exception e) {
    }
  }

  void setReadOnly(boolean newReadOnly) {
    readOnly = newReadOnly;

    // Invalidating before the add and validating after it makes the GridBagLayout recompute
    // positions with the new component at column 1, row 0.
    jPanel1.invalidate();

    if (readOnly) {
      jPanel1.add(columnName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 12), 141, 0));
    }
    else {
      jPanel1.add(jComboBox3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 12), 141, 0));
    }

    jPanel1.validate();
  }

  public Object getColumnName() {
    if (readOnly) {
      return columnName.getText();
    }
    else {
      // Can be null when nothing is selected in the combo.
      return jComboBox3.getSelectedItem();
    }

  }

  /**
   * Example: with values {"Name","Type"}, choosing Type returns 1, while a null or unknown name,
   * such as the read-only field's initial text, returns -1.
   */
  public int getColumnIndex() {
    String column = (String) getColumnName();
    if (columnMap.containsKey(column)) {
      return ( (Integer) columnMap.get(column)).intValue();
    }
    else {
      return -1;
    }
  }

  public Object getFilterValue() {
    // Raw text of the value field, passed on without trimming.
    return valueComboBox.getText();
  }

  public int getFilterOp() {
    return operationComboBox.getSelectedIndex();
  }

  public void installValues(String[] values) {
  }

  void makeReadOnly(boolean locked) {
  }

  /**
   * Lays out the fixed rows, with the operation at row 1 and the value at row 2 and their labels
   * in column 0; the row 0 column widget is added later by setReadOnly, and the three dialog
   * buttons are wired through the inner adapter classes.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Filter"
                                       , "Please define the filter details and select OK"
                                       , "resources/stfilter.png");

    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("Value:");

    mainTitleLabel.setTabLabel("Filter Dialog");
    mainTitleLabel.setOpaque(true);
    jLabel2.setText("Operation:");
    jPanel1.setBackground(new Color(249, 249, 249));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(true);
    jLabel3.setText("Column:");
    columnName.setBorder(BorderFactory.createLoweredBevelBorder());
    columnName.setText(" change me");
    columnName.setEditable(false);
    this.setLayout(borderLayout2);
    jComboBox3.addActionListener(new AddFilterDialog_jComboBox3_actionAdapter(this));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 48, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 15), 46, 0));
    jPanel1.add(valueComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 12, 12), 169, 0));
    jPanel1.add(operationComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0
                                                          , 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                                          , new Insets(12, 0, 0, 12), 169, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 12, 15), 55, 0));
    this.add(buttonPanel, BorderLayout.SOUTH);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK
                                  , new AddFilterDialog_okButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_APPLY
                                  , new AddFilterDialog_applyButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL
                                  , new AddFilterDialog_cancelButton_actionAdapter(this));
  }

  /**
   * Runs the apply step first so the filter is added, then resets both flags, so after OK neither
   * isCancelCalled nor applied is true.
   */
  void okButton_actionPerformed(ActionEvent e) {
    applyButton_actionPerformed(e);
    cancelCalled = false;
    applied = false;
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Sets applied even when the table is not filterable and nothing is added; each press calls
   * addSequentialFilter again, with column index -1 if the column name is unknown.
   */
  void applyButton_actionPerformed(ActionEvent e) {
    cancelCalled = false;
    applied = true;

    if (data.isFilterable()) {
      data.addSequentialFilter(getFilterValue()
                               , getFilterOp()
                               , getColumnIndex());
    }

  }

  /**
   * Marks the dialog as cancelled before the parent is disposed, so callers can check
   * isCancelCalled after it closes.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    cancelCalled = true;
    applied = false;
    ConfigurationContext.panelDisposeParent(this);
  }

  public boolean isCancelCalled() {
    return cancelCalled;
  }

  void jComboBox3_actionPerformed(ActionEvent e) {
  }

  /**
   * Forwards the Cancel button's action to the enclosing dialog; the Apply and OK adapters below
   * do the same for their buttons.
   */
  class AddFilterDialog_cancelButton_actionAdapter
      implements ActionListener {
    AddFilterDialog adaptee;

    AddFilterDialog_cancelButton_actionAdapter(AddFilterDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cancelButton_actionPerformed(e);
    }
  }

  class AddFilterDialog_applyButton_actionAdapter
      implements ActionListener {
    AddFilterDialog adaptee;

    AddFilterDialog_applyButton_actionAdapter(AddFilterDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.applyButton_actionPerformed(e);
    }
  }

  class AddFilterDialog_okButton_actionAdapter
      implements ActionListener {
    AddFilterDialog adaptee;

    AddFilterDialog_okButton_actionAdapter(AddFilterDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.okButton_actionPerformed(e);
    }
  }
}
