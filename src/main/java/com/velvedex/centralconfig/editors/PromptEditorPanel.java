/*
 * Edits one PromptItem in a form with a type combo and three cards. Only a fixed choice prompt
 * keeps its options list, and only a lookup prompt keeps its file field; a dynamic choice prompt
 * keeps its table settings. setDataSource must come before configureObject and OK, because OK uses
 * promptData and menuDefData without null checks. configureObject copies the item into the fields,
 * and buildPromptItem turns the fields back into a new item. On OK the new item is checked, the
 * prompt row and any menu definition are saved with a rollback when a step fails, and only then
 * copied into the original item.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuDefinitionItem;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MenuDefinitionsData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.PromptData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Adds or changes one prompt of tools.prompt_defs. A fixed choice prompt keeps its options in the
 * value, separated by commas; a lookup prompt keeps a file name there; a dynamic choice prompt has
 * a menu definition of the same name in tools.menu_defs that reads its choices from a table.
 * Raises event 1 (added) or 2 (changed) with the PromptItem, and 8 on cancel.
 */
public class PromptEditorPanel extends DefaultEditor {
  /**
   * These names tie the card added in jbInit to the one shown in typeComboBox_actionPerformed;
   * both must use the same constants.
   */
  static final String OPTIONS_CARD = "options", LOOKUP_CARD = "lookup", DYNAMIC_CARD = "dynamic", NONE_CARD = "none";
  /**
   * The selected index is saved as the menu definition's direction, and configureObject maps
   * DIRECTION_TYPE_DESCENDING back to index 1, so this order matters.
   */
  static final String[] DIRECTIONS = {"Ascending", "Descending"};

  PromptData promptData = null;
  MenuDefinitionsData menuDefData = null;
  MetaData metaData = null;
  /**
   * The caller's item; it is changed only after a successful save.
   */
  PromptItem promptItem = null;
  /**
   * The name at configure time, used as the key for updatePrompt and to undo a rename when a later
   * step fails.
   */
  String oldName = null;

  JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Prompt", "Prompts ask the user for a value when a tool runs.", "resources/scprompt.png");
  JTextField nameTextField = new JTextField();
  JTextField promptTextField = new JTextField();
  JTextField defaultTextField = new JTextField();
  /**
   * The selected index is used as the prompt type code in both directions, so PROMPT_TYPES must be
   * in type-code order.
   */
  JComboBox typeComboBox = new JComboBox(PromptItem.PROMPT_TYPES);
  JPanel cardPanel = new JPanel(new CardLayout());
  DefaultListModel optionsModel = new DefaultListModel();
  JList optionsList = new JList(optionsModel);
  JButton newOptionButton = new JButton("New");
  JButton editOptionButton = new JButton("Edit");
  JButton deleteOptionButton = new JButton("Delete");
  JTextField lookupTextField = new JTextField();
  JButton browseButton = new JButton("Browse...");
  JComboBox databaseComboBox = new JComboBox();
  JComboBox tableComboBox = new JComboBox();
  JComboBox showFieldComboBox = new JComboBox();
  JComboBox assignFieldComboBox = new JComboBox();
  JComboBox orderByComboBox = new JComboBox();
  JTextField whereTextField = new JTextField();
  JComboBox directionComboBox = new JComboBox(DIRECTIONS);
  JmDialogButtons buttonPanel = new JmDialogButtons();

  public PromptEditorPanel() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getTabLabel() {
    return "Prompt";
  }

  public void setDataSource(PromptData promptData, MenuDefinitionsData menuDefData, MetaData metaData) {
    this.promptData = promptData;
    this.menuDefData = menuDefData;
    this.metaData = metaData;
  }

  public boolean configureObject(JmDraggableNode node) {
    return configureObject(node.getUserObject());
  }

  /**
   * Only a PromptItem is shown; the name of an existing prompt can't change.
   */
  public boolean configureObject(Object object) {
    // Any other object leaves every field as it was.
    if (!(object instanceof PromptItem))
      return false;
    promptItem = (PromptItem) object;
    oldName = promptItem.getName();
    nameTextField.setText(promptItem.getName());
    nameTextField.setEditable(!isEditingExistingObject());
    promptTextField.setText(promptItem.getPrompt());
    defaultTextField.setText(promptItem.getDefaultValue());
    // The databases are loaded before the selections below, since a non-editable combo ignores an
    // item it does not hold.
    populateDatabaseCombo();
    optionsModel.clear();
    lookupTextField.setText("");
    String value = promptItem.getValue() == null ? "" : promptItem.getValue();
    if (promptItem.getType() == PromptItem.PROMPT_TYPE_FIXED_CHOICE) {
      // StringTokenizer skips empty tokens, so a stored value of a,,b loads as the two options a
      // and b.
      for (StringTokenizer st = new StringTokenizer(value, ","); st.hasMoreTokens(); )
        optionsModel.addElement(st.nextToken());
    } else if (promptItem.getType() == PromptItem.PROMPT_TYPE_LOOKUP) {
      lookupTextField.setText(value);
    }
    MenuDefinitionItem mdi = promptItem.getMenuDefinitionItem();
    if (mdi != null) {
      // Order matters. Selecting the database fires databaseComboBox_actionPerformed, which fills
      // the tables. Selecting the table then fills the three field combos, so each following
      // selection finds its item.
      databaseComboBox.setSelectedItem(mdi.getDatabaseName());
      tableComboBox.setSelectedItem(mdi.getTableName());
      showFieldComboBox.setSelectedItem(mdi.getShowField());
      assignFieldComboBox.setSelectedItem(mdi.getAssignField());
      orderByComboBox.setSelectedItem(mdi.getOrderByField());
      whereTextField.setText(mdi.getWhereClause());
      directionComboBox.setSelectedIndex(mdi.getDirection() == MenuDefinitionItem.DIRECTION_TYPE_DESCENDING ? 1 : 0);
    }
    // Set last, so its action handler shows the matching card and enables OK once all fields are
    // loaded.
    typeComboBox.setSelectedIndex(promptItem.getType());
    return true;
  }

  void populateDatabaseCombo() {
    // Without metaData the database combo is left as it is, and the dynamic card's combos stay
    // empty.
    if (metaData == null)
      return;
    try {
      metaData.fillCache();
      String[] dbs = metaData.getCachedDatabases(false);
      if (dbs != null)
        Lib.updateComboBoxContents(databaseComboBox, Lib.sortTextArray(dbs));
    } catch (Exception ex) {
      // A metadata failure is only logged, and the combo keeps its previous contents.
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptEditorPanel.populateDatabaseCombo", ex.toString());
    }
  }

  void databaseComboBox_actionPerformed(ActionEvent e) {
    String db = (String) databaseComboBox.getSelectedItem();
    String[] tables = (metaData == null || db == null) ? null : metaData.getCachedTables(db, true);
    // The tables are cleared even when no database is selected, which in turn clears the field
    // combos through tableComboBox_actionPerformed.
    tableComboBox.removeAllItems();
    if (tables != null)
      Lib.updateComboBoxContents(tableComboBox, Lib.sortTextArray(tables));
  }

  void tableComboBox_actionPerformed(ActionEvent e) {
    String db = (String) databaseComboBox.getSelectedItem();
    String table = (String) tableComboBox.getSelectedItem();
    // All three field combos receive the same column list, unsorted, and are emptied when no
    // database or table is chosen.
    JComboBox[] combos = {showFieldComboBox, assignFieldComboBox, orderByComboBox};
    String[] columns = (metaData == null || db == null || table == null) ? null : metaData.getCachedColumns(db, table);
    for (int i = 0; i < combos.length; i++) {
      combos[i].removeAllItems();
      if (columns != null)
        Lib.updateComboBoxContents(combos[i], columns);
    }
  }

  void typeComboBox_actionPerformed(ActionEvent e) {
    // Any index outside the three known types, including -1, shows the empty card.
    String card = NONE_CARD;
    switch (typeComboBox.getSelectedIndex()) {
      case PromptItem.PROMPT_TYPE_FIXED_CHOICE:
        card = OPTIONS_CARD;
        break;
      case PromptItem.PROMPT_TYPE_LOOKUP:
        card = LOOKUP_CARD;
        break;
      case PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE:
        card = DYNAMIC_CARD;
        break;
    }
    ((CardLayout) cardPanel.getLayout()).show(cardPanel, card);
    // Changing the type alone counts as an edit, so OK is enabled.
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  void nameTextField_keyTyped(KeyEvent e) {
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  void browseButton_actionPerformed(ActionEvent e) {
    JFileChooser jfc = new JFileChooser();
    // If the chooser is cancelled, the file field is left unchanged.
    if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      lookupTextField.setText(jfc.getSelectedFile().getPath());
  }

  void newOptionButton_actionPerformed(ActionEvent e) {
    String option = JOptionPane.showInputDialog(this, "Option:", "New Option", JOptionPane.PLAIN_MESSAGE);
    // A cancelled or blank entry is ignored; a kept option is stored trimmed.
    if (option != null && option.trim().length() > 0)
      optionsModel.addElement(option.trim());
  }

  void editOptionButton_actionPerformed(ActionEvent e) {
    int i = optionsList.getSelectedIndex();
    if (i == -1)
      return;
    // The dialog opens with the current option text, and a blank result leaves it unchanged.
    String option = (String) JOptionPane.showInputDialog(this, "Option:", "Edit Option", JOptionPane.PLAIN_MESSAGE, null, null, optionsModel.get(i));
    if (option != null && option.trim().length() > 0)
      optionsModel.set(i, option.trim());
  }

  void deleteOptionButton_actionPerformed(ActionEvent e) {
    int[] sel = optionsList.getSelectedIndices();
    // Removing from the highest index down keeps the remaining indices valid. With indices 1 and 3
    // selected, removing 1 first would move the old 3 to 2, so the wrong row would go.
    for (int i = sel.length - 1; i > -1; i--)
      optionsModel.remove(sel[i]);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Event 8 carries no item, and the original item is untouched.
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  void this_componentResized(ComponentEvent e) {
    revalidate();
  }

  /**
   * Builds the prompt from the fields; the item passed to configureObject is left as it was
   * until the save succeeds.
   */
  PromptItem buildPromptItem() {
    int type = typeComboBox.getSelectedIndex();
    String value = "";
    if (type == PromptItem.PROMPT_TYPE_FIXED_CHOICE) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < optionsModel.size(); i++)
        sb.append(i == 0 ? "" : ",").append(optionsModel.get(i));
      value = sb.toString();
    } else if (type == PromptItem.PROMPT_TYPE_LOOKUP) {
      value = lookupTextField.getText();
    }
    MenuDefinitionItem mdi = null;
    if (type == PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE) {
      // The menu definition takes the prompt's name. The + "" turns an empty combo selection into
      // the text null.
      mdi = new MenuDefinitionItem(nameTextField.getText(), databaseComboBox.getSelectedItem() + "",
          tableComboBox.getSelectedItem() + "", showFieldComboBox.getSelectedItem() + "",
          assignFieldComboBox.getSelectedItem() + "", orderByComboBox.getSelectedItem() + "",
          whereTextField.getText(), directionComboBox.getSelectedIndex());
    }
    return new PromptItem(nameTextField.getText(), promptTextField.getText(), defaultTextField.getText(), value, type, mdi);
  }

  /**
   * Refuses an empty or taken name, a default value of the wrong type, a fixed choice with no
   * options and a dynamic choice with no table; the message of the check is shown and the dialog
   * stays open.
   */
  void okButton_actionPerformed(ActionEvent e) {
    PromptItem pi = buildPromptItem();
    try {
      // Each validate method returns an error message, or null when the prompt is accepted; the
      // two checks below run only after it passes.
      String msg = isEditingExistingObject() ? promptData.validateUpdate(pi) : promptData.validateAdd(pi);
      if (msg == null && pi.getType() == PromptItem.PROMPT_TYPE_FIXED_CHOICE && optionsModel.isEmpty())
        msg = "A fixed choice prompt needs at least one option.";
      if (msg == null && pi.getType() == PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE && tableComboBox.getSelectedItem() == null)
        msg = "A dynamic choice prompt needs a database and a table.";
      if (msg != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Prompt", msg);
        return;
      }

      boolean ok;
      MenuDefinitionItem mdi = pi.getMenuDefinitionItem();
      MenuDefinitionItem oldMdi = promptItem.getMenuDefinitionItem();
      if (isEditingExistingObject()) {
        // The stored row is found by oldName, so a rename is applied here as well.
        ok = promptData.updatePrompt(oldName, pi.getName(), pi.getPrompt(), pi.getDefaultValue(), pi.getValue(), pi.getType());
        // The old menu definition goes whether or not the prompt is still a dynamic choice.
        if (ok && oldMdi != null)
          menuDefData.removeMenuDefinition(oldMdi.getName());
        // If the new menu definition cannot be added, the old definition is put back and the
        // prompt row reverted to its original name and values. ok then shows the failure.
        if (ok && mdi != null && !addMenuDefinition(mdi)) {
          ok = false;
          if (oldMdi != null)
            addMenuDefinition(oldMdi);
          promptData.updatePrompt(pi.getName(), oldName, promptItem.getPrompt(), promptItem.getDefaultValue(), promptItem.getValue(), promptItem.getType());
        }
      } else {
        // The menu definition is added before the prompt. The prompt is added only if no
        // definition is needed or the add succeeded.
        boolean added = mdi != null && addMenuDefinition(mdi);
        ok = false;
        try {
          ok = (mdi == null || added) && promptData.addPrompt(pi.getName(), pi.getPrompt(), pi.getDefaultValue(), pi.getValue(), pi.getType());
        } finally {
          // Runs even when addPrompt throws, so a failed add never leaves an orphan menu
          // definition behind before the SQL error is shown.
          if (!ok && added)
            menuDefData.removeMenuDefinition(mdi.getName());
        }
      }
      if (!ok) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Prompt", "Failed to save the prompt " + pi.getName() + ".");
        return;
      }
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to save the prompt:", "PromptEditorPanel.okButton_actionPerformed", ex);
      return;
    }
    // The new values reach the caller's item only here, after every step has succeeded; the menu
    // definition is set explicitly as well.
    promptItem.copy(pi);
    promptItem.setMenuDefinitionItem(pi.getMenuDefinitionItem());
    // The event carries the caller's original object: 2 after an edit, 1 after an add.
    generateEditorEvent(isEditingExistingObject() ? 2 : 1, promptItem);
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Any exception becomes false and is logged, so the callers in the OK handler treat it as an
   * ordinary failure and roll back.
   */
  private boolean addMenuDefinition(MenuDefinitionItem mdi) {
    try {
      return menuDefData.addMenuDefinition(mdi.getName(), mdi.getDatabaseName(), mdi.getTableName(), mdi.getShowField(),
          mdi.getAssignField(), mdi.getOrderByField(), mdi.getWhereClause(), mdi.getDirection());
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptEditorPanel.addMenuDefinition", ex.toString());
      return false;
    }
  }

  /**
   * Label in column 0 at natural width, field in column 1 stretching with weight 1. A null label
   * leaves column 0 empty, which places the browse button under the file field.
   */
  private void addRow(JPanel panel, int row, String label, Component field) {
    if (label != null)
      panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 8), 0, 0));
  }

  private void jbInit() throws Exception {
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    this.setLayout(new BorderLayout());
    this.addComponentListener(new PromptEditorPanel_this_componentAdapter(this));

    JPanel fields = new JPanel(new GridBagLayout());
    fields.setOpaque(false);
    fields.setBorder(BorderFactory.createEtchedBorder());
    addRow(fields, 0, "Name:", nameTextField);
    addRow(fields, 1, "Prompt:", promptTextField);
    addRow(fields, 2, "Type:", typeComboBox);
    addRow(fields, 3, "Default:", defaultTextField);
    // The card panel spans both columns and takes all extra height, with a weighty of 1.
    fields.add(cardPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));

    JPanel options = new JPanel(new BorderLayout());
    options.setBorder(BorderFactory.createTitledBorder("Options"));
    options.add(new JScrollPane(optionsList), BorderLayout.CENTER);
    JPanel optionButtons = new JPanel();
    optionButtons.add(newOptionButton);
    optionButtons.add(editOptionButton);
    optionButtons.add(deleteOptionButton);
    options.add(optionButtons, BorderLayout.SOUTH);

    JPanel lookup = new JPanel(new GridBagLayout());
    addRow(lookup, 0, "File:", lookupTextField);
    addRow(lookup, 1, null, browseButton);

    JPanel dynamic = new JPanel(new GridBagLayout());
    addRow(dynamic, 0, "Database:", databaseComboBox);
    addRow(dynamic, 1, "Table:", tableComboBox);
    addRow(dynamic, 2, "Show Field:", showFieldComboBox);
    addRow(dynamic, 3, "Assign Field:", assignFieldComboBox);
    addRow(dynamic, 4, "Order By:", orderByComboBox);
    addRow(dynamic, 5, "Direction:", directionComboBox);
    addRow(dynamic, 6, "Where:", whereTextField);

    // The empty panel is the NONE_CARD shown for types that need no extra fields.
    cardPanel.add(new JPanel(), NONE_CARD);
    cardPanel.add(options, OPTIONS_CARD);
    cardPanel.add(lookup, LOOKUP_CARD);
    cardPanel.add(dynamic, DYNAMIC_CARD);

    nameTextField.addKeyListener(new PromptEditorPanel_nameTextField_keyAdapter(this));
    typeComboBox.addActionListener(new PromptEditorPanel_typeComboBox_actionAdapter(this));
    databaseComboBox.addActionListener(new PromptEditorPanel_databaseComboBox_actionAdapter(this));
    tableComboBox.addActionListener(new PromptEditorPanel_tableComboBox_actionAdapter(this));
    browseButton.addActionListener(new PromptEditorPanel_browseButton_actionAdapter(this));
    newOptionButton.addActionListener(new PromptEditorPanel_newOptionButton_actionAdapter(this));
    editOptionButton.addActionListener(new PromptEditorPanel_editOptionButton_actionAdapter(this));
    deleteOptionButton.addActionListener(new PromptEditorPanel_deleteOptionButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK, new PromptEditorPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL, new PromptEditorPanel_cancelButton_actionAdapter(this));

    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(fields, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(460, 480));
  }
}
