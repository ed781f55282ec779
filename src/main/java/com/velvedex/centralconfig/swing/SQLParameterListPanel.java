/*
 * A Swing editor for an ordered list of SQL parameters. The user fills in a name, an in/out
 * direction, a data type, an array flag and a length on the input row, then adds the item with
 * Enter or the add button. setParameterList loads the list, and getParameters reads it back as
 * SQLParameterItem objects. The up, remove and down toolbar buttons act on the selected entry, and
 * syncButtonStates enables or disables them after each selection change or edit. Adapter classes
 * forward Swing events into the package-level handlers, which keep the change flag and the
 * pending-name flag that checkForPotentials asks the user about.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.SQLParameterItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerData;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

public class SQLParameterListPanel extends JmShadedPanel {

  final ImageIcon newIage = IconLib.getImageIcon("resources/parameter_create.gif");
  final ImageIcon rmIcon = IconLib.loadImageIcon("resources/delete.gif");
  final ImageIcon dnIcon = IconLib.loadImageIcon("resources/movedn.gif");
  final ImageIcon upIcon = IconLib.loadImageIcon("resources/moveup.gif");

  /**
   * Set to true by list edits and by every in/out or array item event; nothing in this class
   * resets it to false.
   */
  boolean _hasChanged = false;
  /**
   * When true, the in/out combo holds only IN_OUT_LIST[1] and is disabled; it is changed through
   * setAllowInOnly, which refills the combo.
   */
  boolean _inOnly = false;
  /**
   * True while the name field holds non-blank text that has not been added; addNewParameter clears
   * it on success, and checkForPotentials asks before discarding it.
   */
  boolean _potentialNewParam = false;

  JLabel parameterNameLabel = new JLabel("Name: ");
  JLabel parameterTypeLabel = new JLabel("Data Type: ");
  JLabel parameterLengthLabel = new JLabel("Data Length: ");

  JTextField jParameterName = new JTextField();
  JComboBox jDataType = new JComboBox();
  JmNumberSpinner jDataLength = new JmNumberSpinner(0, 0, 9999, 1);
  JButton jNewParameter = new JButton(newIage);

  DefaultListModel model = new DefaultListModel();
  JList jParameterList = new JList(model);
  JScrollPane jParameterListScroll = new JScrollPane(jParameterList) {

    // The width follows the input row: the name field, type combo and length spinner widths plus
    // 20 pixels. The height comes from super, which returns the 130 set in jbInit because a
    // preferred size was set explicitly.
    public Dimension getPreferredSize() {
      Dimension dimension = new Dimension(super.getPreferredSize());
      dimension.width = jParameterName.getPreferredSize().width;
      dimension.width += jDataType.getPreferredSize().width;
      dimension.width += jDataLength.getPreferredSize().width;
      dimension.width += 20;
      return dimension;
    }
  };

  JPanel toolBar = new JPanel();
  JButton downButton = new JButton(dnIcon);
  JButton upButton = new JButton(upIcon);
  JButton removeButton = new JButton(rmIcon);
  JComboBox inoutComboBox = new JComboBox();
  /**
   * Label over the name field; parameterNameLabel is relabelled "In/Out: " in jbInit and sits over
   * the direction combo.
   */
  JLabel parameterNameLabel2 = new JLabel("Name: ");
  JCheckBox arrayCheckBox = new JCheckBox();
  /**
   * The "Array:" label, shown and hidden together with arrayCheckBox by
   * inoutComboBox_itemStateChanged.
   */
  JLabel jLabel1 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Order matters: jbInit attaches the listeners before the data types are added. Adding the first
   * type to the empty combo selects it and fires jDataType_itemStateChanged, which sets the length
   * field's visibility for that type. Any exception is printed, and the panel is left partly
   * built.
   */
  public SQLParameterListPanel() {
    super();
    try {
      jbInit();
      populateInOutCombo();
      String[] dataTypes = MetaData.getSignalDataTypeNames();
      for (int i = 0; i < dataTypes.length; i++) {
        jDataType.addItem(dataTypes[i]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setAllowInOnly(boolean inOnly) {
    _inOnly = inOnly;
    populateInOutCombo();
  }

  /**
   * removeAllItems and each addItem fire item events, so inoutComboBox_itemStateChanged runs and
   * sets the change flag even without user input. Example: with a three-entry IN_OUT_LIST and
   * _inOnly false, index 1 ends selected; with a one-entry list, index 0 is selected.
   */
  public void populateInOutCombo() {

    inoutComboBox.removeAllItems();
    if (_inOnly) {
      inoutComboBox.addItem(SQLParameterItem.IN_OUT_LIST[1]);
      inoutComboBox.setSelectedIndex(0);
      inoutComboBox.setEnabled(false);
    } else {
      for (int i = 0; i < SQLParameterItem.IN_OUT_LIST.length; i++)
        inoutComboBox.addItem(SQLParameterItem.IN_OUT_LIST[i]);
      if (inoutComboBox.getItemCount() > 1)
        inoutComboBox.setSelectedIndex(1);
      else
        inoutComboBox.setSelectedIndex(0);
    }

  }

  /**
   * Replaces the list contents, and a null vector leaves the list empty. Every element must be an
   * SQLParameterItem: otherwise the cast throws ClassCastException, and the model keeps only the
   * elements added before it.
   */
  public void setParameterList(Vector v) {
    model.removeAllElements();
    if (v != null)
      for (int i = 0; i < v.size(); i++) {
        SQLParameterItem item = (SQLParameterItem) v.get(i);
        String display = ((SQLParameterItem) v.get(i)).getParameterName() + " (" + MetaData.getColumnDataTypeAsString(item.getDataType()) + ")";
        model.addElement(item);
      }
  }

  /**
   * Builds a new Vector from the model, skipping null entries and anything that is not an
   * SQLParameterItem; the model itself is not changed, and an empty list yields an empty Vector.
   */
  public Vector getParameters() {
    Vector v = new Vector();
    Object item = null;

    for (int i = 0; i < model.size(); i++) {
      item = model.get(i);
      if (item == null)
        continue;
      if (item instanceof SQLParameterItem)
        v.add(item);
    }

    return v;
  }

  /**
   * Trimmed, so leading and trailing spaces never reach validation, the duplicate check or the
   * stored name.
   */
  private String getParameterName() {
    return jParameterName.getText().trim();
  }

  /**
   * Needs a selected entry: with an empty combo, getSelectedItem returns null and toString throws.
   */
  private String getInOut() {
    return inoutComboBox.getSelectedItem().toString();
  }

  private boolean getArray() {
    return arrayCheckBox.isSelected();
  }

  private String getDataType() {
    return (String) jDataType.getSelectedItem();
  }

  /**
   * Passes on whatever the spinner throws; addNewParameter catches the exception and logs it.
   */
  private int getDataLength() throws Exception {
    return jDataLength.getValueAsInt();
  }

  /**
   * Disables all three buttons, then enables them by position. No selection leaves all of them
   * off, index 0 cannot move up, and the last index cannot move down. Example: with three items
   * and index 2 selected, only remove and up are enabled.
   */
  private void syncButtonStates() {
    removeButton.setEnabled(false);
    upButton.setEnabled(false);
    downButton.setEnabled(false);

    int selected = jParameterList.getSelectedIndex();

    if (selected == -1)
      return;

    removeButton.setEnabled(true);

    if (selected > 0)
      upButton.setEnabled(true);

    if (selected < jParameterList.getModel().getSize() - 1)
      downButton.setEnabled(true);
  }

  private void addToolBarButton(JButton button, String tip, java.awt.event.ActionListener action) {
    button.addActionListener(action);
    button.setToolTipText(tip);
    button.setPreferredSize(new Dimension(32, 32));
    button.setMinimumSize(new Dimension(32, 32));
    button.setMaximumSize(new Dimension(32, 32));
    button.setMargin(new Insets(0, 0, 0, 0));
    // Starts disabled; syncButtonStates enables it once a row is selected.
    button.setEnabled(false);
    button.setOpaque(false);
    button.setFocusPainted(true);
    button.setBorderPainted(false);
    button.setContentAreaFilled(true);
    button.setBorderPainted(false);
    // If the shared mouse adapter cannot be obtained, the exception is ignored and the button is
    // still added.
    try {
      button.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    } catch (Exception ex) {
    }
    toolBar.add(button);
  }

  /**
   * Removes from the highest selected index downward, so each removal does not shift the positions
   * still to be removed. Example: for indices {1, 3}, row 3 goes first, then row 1. In
   * single-selection mode this is at most one row.
   */
  void removeButton_actionPerformed(ActionEvent e) {
    int[] indices = jParameterList.getSelectedIndices();
    int index;

    try {
      for (int i = 0, k = indices.length - 1; k >= 0; k--, i++) {
        index = indices[k];
        model.removeElementAt(index);
        syncButtonStates();
        _hasChanged = true;
      }
    } catch (Exception ex) {
      System.out.println(ex.toString());
    }
  }

  void upButton_actionPerformed(ActionEvent ev) {
    moveSelectedItemUp();
    _hasChanged = true;
  }

  void downButton_actionPerformed(ActionEvent ev) {
    moveSelectedItemDown();
    _hasChanged = true;
  }

  /**
   * Moves the selected entry one row down, wrapping from the last row to the top; it needs a
   * selection. trimToSize keeps the model's capacity equal to its size, so capacity() - 1 is the
   * last index. Example: with four items, selected row 1 is reinserted at 2 and row 2 is selected;
   * selected row 3 is reinserted at 0.
   */
  void moveSelectedItemDown() {

    int selectedIndex = jParameterList.getSelectedIndex();
    Object selectedValue;
    int newIndex = selectedIndex + 1;

    selectedValue = jParameterList.getSelectedValue();

    model.trimToSize();

    // check to see if user was on last index in. if last forward to top.
    if (selectedIndex >= model.capacity() - 1) {
      newIndex = 0;

      model.removeElementAt(selectedIndex);
      model.trimToSize();
      model.insertElementAt(selectedValue, 0);
    } else {
      model.removeElementAt(selectedIndex);
      model.insertElementAt(selectedValue, newIndex);
    }
    jParameterList.setSelectedIndex(newIndex);

    model.trimToSize();
    syncButtonStates();
  }

  /**
   * Moves the selected entry one row up, wrapping from the first row to the end. After trimToSize,
   * capacity() - 1 is the index of the appended item. Example: with four items, selected row 2 is
   * reinserted at 1; selected row 0 is appended and then selected at 3.
   */
  void moveSelectedItemUp() {
    int selectedIndex;
    Object selectedValue;

    selectedValue = jParameterList.getSelectedValue();

    model.trimToSize();

    selectedIndex = jParameterList.getSelectedIndex();

    // check to see if user was on first index. if first move to end.
    if (selectedIndex == 0) {
      model.removeElementAt(selectedIndex);
      model.addElement(selectedValue);

      model.trimToSize();
      jParameterList.setSelectedIndex(model.capacity() - 1);
    } else {

      model.removeElementAt(selectedIndex);
      model.insertElementAt(selectedValue, selectedIndex - 1);
      model.trimToSize();
      jParameterList.setSelectedIndex(selectedIndex - 1);
    }

    syncButtonStates();
  }

  /**
   * Validates the typed name, rejects duplicates, builds an SQLParameterItem from the editors and
   * appends it. On each rejection it shows an error dialog and returns focus to the name field,
   * leaving the list unchanged.
   */
  void addNewParameter() {
    SQLParameterItem item = null;
    String verify = null;

    try {

      // verifyOSName returns a message for an invalid name and null for a valid one.
      verify = ObjectServerData.verifyOSName(getParameterName());
      if (verify != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Parameter Name Error", verify);
        jParameterName.requestFocus();
        return;
      }

      String name = null;
      int size = model.getSize();
      String itemName = getParameterName();
      // The match is exact and case-sensitive, so "id" and "ID" count as different names.
      for (int i = 0; i < size; i++) {
        name = ((SQLParameterItem) model.get(i)).getParameterName();
        if (itemName.compareTo(name) == 0) {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Parameter Name Error", "The list already contains a parameter with this name.");
          jParameterName.requestFocus();
          return;
        }
      }

      // If getDataLength throws, no item is added and the exception is only logged.
      item = new SQLParameterItem();
      item.setDataTypeAsString(getDataType());
      item.setDataLength(getDataLength());
      item.setParameterName(getParameterName());
      item.setInOut(getInOut());
      item.setArray(getArray());

      // Skipped when the model already holds an equal item. On success the field is cleared and
      // the pending flag is reset, so checkForPotentials will not ask.
      if (!model.contains(item)) {
        model.addElement(item);
        _hasChanged = true;
        _potentialNewParam = false;
        jParameterList.ensureIndexIsVisible(jParameterList.getModel().getSize() - 1);
        jParameterName.setText("");
        jParameterName.requestFocus();
      }
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("SQLParameterListPanel.addNewParameter", ex);
    }
  }

  public boolean isPotentialNewParam() {
    return _potentialNewParam;
  }

  public void setPotentialNewParam(boolean newValue) {
    _potentialNewParam= newValue;
  }

  /**
   * Returns true when no name is pending, or when the user agrees to discard it, which also clears
   * the flag; returns false when the user answers no.
   */
  public boolean checkForPotentials() {

    if (isPotentialNewParam()) {
      ConfigurationContext.showWorking(false);
      if (ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(), "Parameter Confirmation",
        "You have created a parameter but not added it to the list.  Do you wish discard this parameter?")) {
        setPotentialNewParam(false);
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Grid layout: row 0 holds the list across columns 0 to 5, with the toolbar in column 6. Row 1
   * holds the labels and row 2 the editors, and the add button spans both rows in column 5.
   */
  void jbInit() throws Exception {
    // This label sits over the direction combo, so it gets the in/out text; the name field's label
    // is parameterNameLabel2.
    parameterNameLabel.setText("In/Out: ");
    setLayout(gridBagLayout1);
    parameterLengthLabel.setText("Length: ");
    jParameterName.setPreferredSize(new Dimension(50, 20));
    jParameterName.setColumns(16);
    jParameterName.addKeyListener(new com.velvedex.centralconfig.swing.SQLParameterListPanel_jParameterName_keyAdapter(this));
    jDataType.setOpaque(false);
    jDataType.addItemListener(new com.velvedex.centralconfig.swing.SQLParameterListPanel_jDataType_itemAdapter(this));
    jNewParameter.setIcon(newIage);

    // Unlike the toolbar buttons, this call is not guarded, so a failure here ends jbInit and is
    // caught by the constructor.
    jNewParameter.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jNewParameter.setMaximumSize(new Dimension(32, 32));
    jNewParameter.setMinimumSize(new Dimension(32, 32));
    jNewParameter.setOpaque(false);
    jNewParameter.setPreferredSize(new Dimension(32, 32));
    jNewParameter.setToolTipText("Add parameter to the list");
    jNewParameter.setBorderPainted(false);
    jNewParameter.setMargin(new Insets(0, 0, 0, 0));
    jNewParameter.setText("");
    jNewParameter.addActionListener(new com.velvedex.centralconfig.swing.SQLParameterListPanel_jNewParameter_actionAdapter(this));
    inoutComboBox.setOpaque(false);
    inoutComboBox.addItemListener(new com.velvedex.centralconfig.swing.SQLParameterListPanel_inoutComboBox_itemAdapter(this));
    arrayCheckBox.setOpaque(false);
    arrayCheckBox.setText("");
    arrayCheckBox.addItemListener(new com.velvedex.centralconfig.swing.SQLParameterListPanel_arrayCheckBox_itemAdapter(this));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setText("Array:");
    setShaded(false);
    setOpaque(true);
    toolBar.setMaximumSize(new Dimension(32, 100));
    toolBar.setMinimumSize(new Dimension(32, 100));
    toolBar.setPreferredSize(new Dimension(32, 100));
    jParameterListScroll.setPreferredSize(new Dimension(23, 130));
    add(jParameterListScroll,
        new GridBagConstraints(0, 0, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 9, 7, 0), 201, -41));
    add(parameterNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 45, 1));
    add(inoutComboBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 10, 0), 51, 2));
    add(toolBar, new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    add(jParameterName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 10, 0), 50, 2));
    add(parameterNameLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 80, 1));
    add(parameterTypeLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 52, 1));
    add(jDataType, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 10, 0), 70, 3));
    add(arrayCheckBox, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 10, 0), 16, 1));
    add(jDataLength, new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 10, 0), 20, 3));
    add(jLabel1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 16, 1));
    add(parameterLengthLabel, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 16), 59, 1));
    add(jNewParameter, new GridBagConstraints(5, 1, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 6, 8, 0), 0, 0));
    addToolBarButton(upButton, "Move parameter up", new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent ev) {
        upButton_actionPerformed(ev);
      }
    });
    addToolBarButton(removeButton, "Remove parameter", new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent ev) {
        removeButton_actionPerformed(ev);
      }
    });
    addToolBarButton(downButton, "Move parameter down", new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent ev) {
        downButton_actionPerformed(ev);
      }
    });
    toolBar.setOpaque(false);
    toolBar.setLayout(new JmSingleFiledLayout());
    jParameterList.setVisibleRowCount(8);
    jParameterList.setCellRenderer(new ParameterItemCellRenderer());
    // Single selection means remove, up and down act on at most one row.
    jParameterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Selection and key events go to adapters built with this panel.
    jParameterList.addListSelectionListener(new EditUserSignalPanel_jParameterList_listSelectionAdapter(this));
    jParameterList.addKeyListener(new EditUserSignalPanel_jParameterList_keyAdapter(this));
  }

  /**
   * Standalone preview that shows the panel in a frame without packing or sizing it.
   */
  public static void main(String[] args) {

    SQLParameterListPanel epal;
    JFrame f;

    try {
      epal = new SQLParameterListPanel();
      f = new JFrame();
      f.getContentPane().add(epal);
      f.show();
      while (true)
        ;
    } catch (Exception ex) {
      System.out.println("Exception: " + ex.toString());
      ex.printStackTrace();
    }
  }

  /**
   * Reacts only to SELECTED events. The length spinner and its label are shown and enabled only
   * for a type named Char in any case, such as "CHAR" or "char", and are hidden for every other
   * type.
   */
  void jDataType_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      if (((String) jDataType.getSelectedItem()).compareToIgnoreCase("Char") == 0) {
        jDataLength.setEnabled(true);
        jDataLength.setVisible(true);
        parameterLengthLabel.setVisible(true);
      } else {
        jDataLength.setEnabled(false);
        jDataLength.setVisible(false);
        parameterLengthLabel.setVisible(false);
      }
    }

  }

  /**
   * Enter adds the parameter first. On success the field is cleared, so the check that follows
   * leaves the pending flag false; if validation fails, the text remains and the flag becomes
   * true. Any non-blank text counts as pending.
   */
  void jParameterName_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      this.addNewParameter();
    }
    if (jParameterName.getText().trim().length() > 0)
      _potentialNewParam = true;
  }

  /**
   * Keeps the toolbar buttons in step after keyboard navigation in the list.
   */
  void jParameterList_keyReleased(KeyEvent e) {
    syncButtonStates();
  }

  void jNewParameter_actionPerformed(ActionEvent e) {
    this.addNewParameter();
  }

  void jParameterList_valueChanged(ListSelectionEvent e) {
    syncButtonStates();
  }

  /**
   * Runs for both DESELECTED and SELECTED events, so the item selected last decides the result.
   * The identity check against IN_OUT_LIST[1] works because the combo is filled with those same
   * array elements. For an empty entry or IN_OUT_LIST[1], the array box and its label are shown
   * and the box is unticked. Any other direction hides them but keeps the box's state, which
   * getArray still reads.
   */
  void inoutComboBox_itemStateChanged(ItemEvent e) {
    _hasChanged = true;
    if ((e.getItem() instanceof String) == false)
      return;

    if (e.getItem().toString().length() == 0 || e.getItem() == SQLParameterItem.IN_OUT_LIST[1]) {
      jLabel1.setVisible(true);
      arrayCheckBox.setVisible(true);
      arrayCheckBox.setSelected(false);
    } else {
      jLabel1.setVisible(false);
      arrayCheckBox.setVisible(false);
    }

  }

  /**
   * Runs on every tick and untick, including the untick made by inoutComboBox_itemStateChanged.
   */
  void arrayCheckBox_itemStateChanged(ItemEvent e) {
    _hasChanged = true;
  }
}
