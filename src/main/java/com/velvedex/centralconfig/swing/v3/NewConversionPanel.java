/*
 * Edits one conversion, which pairs an integer value of a column with display text, for a
 * ConversionsData source. The caller sets the source through the constructor or setDataSource,
 * then calls configureObject with a ConversionItem. That call fills the column combo from cached
 * "alerts"/"status" metadata through syncColumns, selects the item's column and loads its value.
 * When editing an existing object, it also loads the text, hides the combo and disables the value
 * spinner. OK checks the conversion text, then adds or updates the entry through convData. On
 * success it copies the result into the same convItem, raises editor event 1 (add) or 2 (update),
 * and closes the enclosing container. On failure it shows an error, or only logs it, and stays
 * open.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewConversionPanel extends DefaultEditor {
  ConversionsData convData = null;
  ConversionItem convItem = null;
  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();

  /**
   * The fixed 7-pixel insets keep the absolutely placed fields from touching the etched border.
   */
  JmShadedPanel contentPanel = new JmShadedPanel() {
    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };

  JLabel columnLabel = new JLabel("Column: ");
  JLabel valueLabel = new JLabel("Value: ");
  JLabel conversionLabel = new JLabel("Conversion: ");

  JComboBox columnToConvert = new JComboBox();
  /**
   * The spinner starts at 0 and can take any int, moving by 1 per step.
   */
  JmNumberSpinner columnValue = new JmNumberSpinner(0, Integer.MIN_VALUE,
      Integer.MAX_VALUE, 1);
  JTextField conversionText = new JTextField();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * A read-only field that shows the column name in edit mode, in place of the hidden combo.
   */
  JTextField columnName = new JTextField();

  public NewConversionPanel(ConversionsData convData) {
    this();
    this.convData = convData;
  }

  public NewConversionPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setDataSource(ConversionsData convData) {
    this.convData = convData;
  }

  /**
   * A null node is treated the same as a null object, which means no ConversionItem is loaded.
   */
  public boolean configureObject(JmDraggableNode draggableNode) {
    if (draggableNode != null)
      return configureObject(draggableNode.getUserObject());
    return configureObject( (Object) null);
  }

  public boolean configureObject(Object obj) {
    if (obj instanceof ConversionItem) {
      // syncColumns runs first so the combo holds the current column list before the item's column
      // is searched for in it.
      syncColumns();
      convItem = (ConversionItem) obj;
      String columnToFind = convItem.getColumnName();
      String currentColumn;
      JComboBox cb = this.columnToConvert;
      int current = -1;
      // The search is case-insensitive and stops at the first match. For example, item column
      // "Severity" selects combo entry "severity", and columnName shows "severity". If nothing
      // matches, the combo selection and columnName text stay as they were.
      for (int i = 0, n = cb.getItemCount(); i < n; i++) {
        currentColumn = (String) cb.getItemAt(i);
          if (currentColumn.compareToIgnoreCase(columnToFind) == 0) {
            current = i;
            cb.setSelectedIndex(current);
            this.columnName.setText(currentColumn);
            break;
          }
      }
      columnValue.setValue(new Integer(convItem.getValue()));

      // When adding a new conversion, the text field keeps whatever it held before instead of
      // being reset.
      if (isEditingExistingObject()) {
        conversionText.setText(convItem.getConvertedValue());
      }
    }
    else {
      // Any other object, including null, selects the first column, if any, and leaves convItem as
      // it was.
      if (columnToConvert.getItemCount() > 0) {
        columnToConvert.setSelectedIndex(0);
      }
    }
    // In edit mode the column and value are fixed and only the conversion text can change; add
    // mode shows the reverse.
    columnValue.setEnabled(!isEditingExistingObject());
    columnToConvert.setVisible(!isEditingExistingObject());
    this.columnName.setVisible(isEditingExistingObject());

    buttonPanel.setEnabled(true);
    mainTitleLabel.setHeadingText("Conversion Details");
    return true;
  }

  void cancelButton_actionPerformed(ActionEvent evt) {
    ConfigurationContext.panelDisposeParent(this);
  }

  void okButton_actionPerformed(ActionEvent e) {
    // Adding a new conversion also needs a non-null convItem, because the result is copied into
    // it. Callers must pass a ConversionItem to configureObject even when creating one.
    if (convItem == null) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "NewConversionPanel", "okButton_actionPerformed: conversion item is null");
      ConfigurationContext.panelDisposeParent(this);
      return;
    }

    // verify the conversion text
    MetaData metaData = getOS().getMetaData();
    String errorMessage = ConversionsData.verifyField(conversionText,
        metaData, "Conversion", "alerts",
        "conversions",
        "Conversion", false);

    // A failed text check keeps the panel open so the user can correct the text.
    if (errorMessage != null) {
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Conversion Text Error", errorMessage);
          return;
        }


    // The column always comes from the combo, even in edit mode when it is hidden. There,
    // configureObject has already selected the matching entry.
    ConversionItem conv = new ConversionItem(
        columnToConvert.getSelectedItem().toString().trim(),
        Integer.parseInt(columnValue.getValue().toString()),
        this.conversionText.getText().trim());

    boolean success = false;
    if (!isEditingExistingObject()) {
      success = createConversion(conv);
      // convItem is overwritten only on success, so the caller's object is unchanged when the add
      // or update fails.
      if (success) {
        convItem.copy(conv);
        generateEditorEvent(1, convItem);
      }
    }
    else {
      success = updateConversion(conv);
      if (success) {
        convItem.copy(conv);
        generateEditorEvent(2, convItem);
      }
    }

    // The panel closes only on success. On failure it stays open, and the error dialog has already
    // been shown.
    if (success) {
      ConfigurationContext.panelDisposeParent(this);
    }
  }

  private boolean createConversion(ConversionItem conv) {
    try {
      // validateAdd is checked before adding, and a non-null string is shown as the error text.
      String error = convData.validateAdd(conv.getColumnName(), conv.getValue());
      if (error != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred", error);
        return false;
      }
      if (convData.addConversion(conv.getColumnName(), conv.getValue(),
                                 conv.getConvertedValue())) {
        return true;
      }

      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Error occurred",
                           "Failed to add new conversion.");
      return false;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "NewConversionPanel", "createConversion: " + e.toString());
      return false;
    }
  }

  /**
   * Unlike createConversion, there is no pre-validation step; a false result from convData gives a
   * generic error dialog.
   */
  private boolean updateConversion(ConversionItem conv) {
    try {
      if (convData.updateConversion(conv.getColumnName(), conv.getValue(),
                                 conv.getConvertedValue())) {
        return true;
      }

      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Error occurred",
                           "Failed to update conversion.");
      return false;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "NewConversionPanel", "updateConversion: " + e.toString());
      return false;
    }
  }

  public void syncColumns() {
    try {
      Vector columns = null;
      String[] columnNames = null;
      // The columns come from getOS metadata, not convData, but nothing is loaded until a data
      // source has been set.
      if (convData == null) {
        return;
      }

      if (getOS() == null || getOS().getMetaData() == null) {
        return;
      }

      columns = getOS().getMetaData().getCachedColumnsOfType("alerts", "status",
          0);

      // Column names are sorted as text before replacing the combo contents, so the combo order is
      // alphabetical rather than metadata order.
      columnNames = new String[columns.size()];

      for (int i = 0; i < columns.size(); i++) {
        ColumnMetaItem col = (ColumnMetaItem) columns.get(i);
        columnNames[i] = col.getName();
      }
      Lib.updateComboBoxContents(columnToConvert, Lib.sortTextArray(columnNames));

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void conversionText_actionPerformed(ActionEvent e) {
  }

  void columnToConvert_actionPerformed(ActionEvent e) {
  }

  /**
   * Typing in the conversion text enables button 1 of the button panel, which is the button wired
   * to OK in jbInit.
   */
  void conversionText_keyTyped(KeyEvent e) {
    buttonPanel.setEnabled(1, true);
  }

  public static void main(String[] args) {
    new NewConversionPanel();
  }

  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel("Conversion  ",
                                        "Conversions translate integer or boolean values into strings for readability in Netcool event lists.",
                                        "resources/snewconversion.png");

    jPanel1.setBounds(new Rectangle(101, 15, 201, 21));
    jPanel1.setLayout(borderLayout1);

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension dim = mainTitleLabel.getPreferredSize();
    // A preferred width of 0 keeps the header's height but stops its text from widening the panel.
    // BorderLayout stretches NORTH to the panel's width anyway.
    mainTitleLabel.setPreferredSize(new Dimension(0, dim.height));

    // Button 1 of JmDialogButtons triggers OK and button 4 triggers Cancel.
    buttonPanel.addActionListener(1,
                                  new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        okButton_actionPerformed(event);
      }
    });

    buttonPanel.addActionListener(4,
                                  new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        cancelButton_actionPerformed(event);
      }
    });

    // initContent sets the conversion text field's bounds, which matter because contentPanel uses
    // a null layout below.
    initContent();

    contentPanel.setOpaque(false);
    contentPanel.setPreferredSize(new Dimension(500, 160));
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setMinimumSize(new Dimension(500, 160));
    contentPanel.setInstalled(false);
    contentPanel.setLayout(null);
    conversionLabel.setBounds(new Rectangle(13, 55, 85, 21));
    columnLabel.setBounds(new Rectangle(13, 14, 84, 23));
    columnValue.setBounds(new Rectangle(377, 15, 100, 21));
    valueLabel.setBounds(new Rectangle(310, 15, 63, 22));

    setFillDirection(LEFT_RIGHT);
    setShaddowColor(SystemColor.controlLtHighlight);
    setSolidFill(false);
    setMinimumSize(new Dimension(500, 160));
    setPreferredSize(new Dimension(500, 160));
    setRequestFocusEnabled(true);
    setLayout(new java.awt.BorderLayout());
    columnName.setEnabled(true);
    columnName.setEditable(false);
    // This placeholder stays visible in edit mode until configureObject finds a matching column.
    columnName.setText("jTextField1");
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(buttonPanel, BorderLayout.SOUTH);
    contentPanel.add(columnLabel, null);
    jPanel1.add(columnToConvert, BorderLayout.CENTER);
    // columnName sits at NORTH and the combo at CENTER in the same 201 by 21 box. Only one of them
    // is visible at a time, depending on the mode.
    jPanel1.add(columnName, java.awt.BorderLayout.NORTH);
    contentPanel.add(valueLabel, null);
    contentPanel.add(columnValue, null);
    contentPanel.add(conversionText, null);
    contentPanel.add(conversionLabel, null);
    contentPanel.add(jPanel1, null);
    this.add(contentPanel, BorderLayout.CENTER);
  }

  private void initContent() {
    columnToConvert.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        columnToConvert_actionPerformed(event);
      }
    });
    conversionText.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        conversionText_actionPerformed(event);
      }
    });
    conversionText.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent event) {
        conversionText_keyTyped(event);
      }
    });
    // 40 columns sets the field's preferred width, but under the null layout its size comes from
    // the bounds on the next line.
    conversionText.setColumns(40);
    conversionText.setBounds(new Rectangle(101, 56, 377, 22));
  }
}
