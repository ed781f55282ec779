/*
 * Swing form that shows one object-server property, with its name and description read-only, and
 * lets the user pick a new value with an editor chosen by the property's type code.
 * configureObject fills the form and plugs one value editor into widgetHolder through
 * plugInEditor, which records it in currentSubEditor. OK runs okButton_actionPerformed, which
 * calls updateProperty to read that editor, confirm with the user and write the value through the
 * PropertiesData given to the constructor. Cancel, or an OK that updateProperty accepts, disposes
 * the parent panel, and configureObject must run before OK for any value to be written.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PropertyItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public class OsPropertyEditor
    extends DefaultEditor {

  /**
   * Property names that get the log-level combo instead of a free-text field. The field is static,
   * so every instance shares the one list built by the first constructor.
   */
  static Vector loggers = null;

  String[] logLevels = {"debug", "info", "warn", "error", "fatal"};

  JComboBox logLevelsSpinner = new JComboBox();
  JSpinner dateLevelsSpinner = new JSpinner(new SpinnerDateModel());

  /**
   * Rebuilt on every configureObject for a numeric type, so updateProperty's equality test
   * compares against the spinner currently plugged in.
   */
  JSpinner numberLevelsSpinner = null;

  MetaData metaData = null;
  PropertyItem pi = null;
  /**
   * The value editor last given to plugInEditor; updateProperty reads the new value from whichever
   * widget this is, and it stays null until configureObject plugs one in.
   */
  JComponent currentSubEditor = null;
  /**
   * Set only by the PropertiesData constructor; while it is null, OK shows an error and writes
   * nothing.
   */
  PropertiesData propertiesData = null;

  JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Edit Property",
      "", "resources/sprops.png");
  JmDialogButtons buttonPanel = new JmDialogButtons();
  JPanel content;
  JmShadedPanel contentPanel = new JmShadedPanel() {
    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };
  JLabel nameLabel = new JLabel("Name: ");
  JTextField propName = new JTextField();
  JLabel idLabel1 = new JLabel("Identifier: ");
  JLabel idLabel2 = new JLabel("Identifier: ");
  JPanel widgetHolder = new JPanel();
  JTextField jTextField1 = new JTextField();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel boolyPanel = new JPanel();
  JRadioButton trueRad = new JRadioButton();
  JRadioButton falseRad = new JRadioButton();
  ButtonGroup bg = new ButtonGroup();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea desc = new JTextArea();
  BorderLayout borderLayout4 = new BorderLayout();

  public OsPropertyEditor(PropertiesData pd) {
    this();
    propertiesData = pd;
  }

  public OsPropertyEditor() {
    try {
      jbInit();

      Lib.updateComboBoxContents(logLevelsSpinner, logLevels);

      if (loggers == null) {
        loggers = new Vector(2);

        loggers.addElement("MessageLevel");
        loggers.addElement("Sec.AuditLevel");

        loggers.trimToSize();
      }

      setTabLabel("Property Editor");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Only a PropertyItem, while an existing object is being edited, fills the form. Any other
   * argument, including null, just enables OK, sets the heading and returns true. A stored value
   * that does not parse for its numeric or date type throws NumberFormatException, which is logged
   * and yields false.
   */
  public boolean configureObject(Object o) {
    try {
      if (o instanceof PropertyItem) {
        pi = (PropertyItem) o;
        if (isEditingExistingObject()) {
          propName.setText(pi.getPropertyName());
          desc.setText(pi.getDescription());
          desc.setCaretPosition(0);
          switch (pi.getType()) {
            // Types 1, 2, 3 and 9 get a number spinner with the bounds shown, type 4 the
            // True/False radio pair, type 6 a date spinner and type 7 a combo or text field. Type
            // 0 only warns, and other codes plug nothing, which leaves the previous sub-editor in
            // place.
            case 1:
              //Short.
              int vI = Integer.parseInt(pi.getValue());
              numberLevelsSpinner = new JmNumberSpinner(vI, 0, 65535, 1);
              plugInEditor(numberLevelsSpinner);
              break;
            case 2:
              int vi = Integer.parseInt(pi.getValue());
              numberLevelsSpinner = new JmNumberSpinner(vi, -2147483647, 2147483647, 1);
              plugInEditor(numberLevelsSpinner);
              break;
            case 3:
              long vu = Long.parseLong(pi.getValue());
              numberLevelsSpinner = new JmNumberSpinner(vu, 0L, 4294967295L, 1L);
              plugInEditor(numberLevelsSpinner);
              break;
            case 4:
              plugInEditor(boolyPanel);
              if (Lib.isTrue(pi.getValue())) {
                trueRad.setSelected(true);
              }
              else {
                falseRad.setSelected(true);
              }
              break;
            // The stored value is read as milliseconds since the epoch, so "0" shows the epoch
            // start.
            case 6:
              Long d = new Long(pi.getValue() + "");
              Calendar cal = Calendar.getInstance();
              cal.setTimeInMillis(d);
              dateLevelsSpinner.setValue(cal.getTime());
              plugInEditor(dateLevelsSpinner);
              break;
            // Only names in loggers, such as MessageLevel, get the debug to fatal combo; other
            // properties of this type are edited as free text.
            case 7:
              if (loggers.contains(pi.getPropertyName())) {
                plugInEditor(logLevelsSpinner);
                logLevelsSpinner.setSelectedItem(pi.getValue());
              }
              else {
                plugInEditor(jTextField1);
                jTextField1.setText(pi.getValue());
              }
              break;
            case 9:
              long vL = Long.parseLong(pi.getValue());
              numberLevelsSpinner = new JmNumberSpinner(vL, -2147483647L, 2147483647L, 1L);
              plugInEditor(numberLevelsSpinner);
              break;
            case 0:
              ShowDialog.showWarning(null, "Invalid Data", pi.getPropertyName() + " ");
              break;
            default:

              break;
          }
        }
      }

      buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
      mainTitleLabel.setHeadingText("Property Details");

      return true;
    }
    catch (NumberFormatException e) {
      ConfigurationContext.getLogger().logSystem("OsPropertyEditor.configureObject", e);
    }
    return false;
  }


  /**
   * A null node is passed on as a null object, which fills nothing and still returns true.
   */
  public boolean configureObject(JmDraggableNode mutableTreeNode) {
    if (mutableTreeNode != null) {
      return configureObject(mutableTreeNode.getUserObject());
    }
    else {
      return configureObject((Object) null);
    }
  }


  /**
   * The event argument is never read, which lets jTextField1_keyReleased call this with null. The
   * dialog closes only when updateProperty returns true, and the working indicator is cleared in
   * finally whatever happens.
   */
  void okButton_actionPerformed(ActionEvent e) {
    boolean isOK = false;

    if (propertiesData == null) {
      ShowDialog.showError(null, "Communication Error", "No ObjectServer");
    }
    else {
      try {

        ConfigurationContext.showWorking(true);

        propName.getText().trim();

        if (isEditingExistingObject()) {

          isOK = updateProperty();
        }

      }
      catch (Exception ex) {
        ConfigurationContext.getLogger().logSystem(Logger.ERROR, "OsPropertyEditor", "okButton_actionPerformed: " + ex.toString());
      }
      finally {
       ConfigurationContext.showWorking(false);
      }

      if (isOK) {
        ConfigurationContext.panelDisposeParent(this);
      }
    }
  }

  /**
   * Returns false only when no sub-editor is plugged in or no property item is set. A declined
   * confirmation, an unchanged value and a failed SQL update all still return true, so the caller
   * closes the dialog in each of those cases.
   */
  private boolean updateProperty() {

    Object value = null;


    if (currentSubEditor != null && pi != null) {
        if (currentSubEditor.equals(jTextField1)) {
          value = jTextField1.getText().trim();
        }
        else if (currentSubEditor.equals(boolyPanel)) {
          if (trueRad.isSelected()) {
            value = Boolean.TRUE;
          }
          else {
            value = Boolean.FALSE;
          }
        }
        else if (currentSubEditor.equals(logLevelsSpinner)) {
          value = logLevelsSpinner.getSelectedItem();
        }
        else if (currentSubEditor.equals(numberLevelsSpinner)) {
          value = numberLevelsSpinner.getValue();
        }

        // Booleans are compared in upper case, so a stored "TRUE" matches a selected True and no
        // update is asked for.
        String spValue = value.toString();
        if (value instanceof Boolean) {
          spValue = spValue.toUpperCase();
        }

        if (!spValue.equals(pi.getValue())) {


          String showMsg = value.toString();
          if (value instanceof Boolean) {
            showMsg = showMsg.toUpperCase();
          }
          if (ShowDialog.askYesNo(null, "Confirmation Required",
                                  "Update property : " + pi.getPropertyName() +
                                  "\nValue: " + pi.getValue() +
                                  "\nwith new value: " + showMsg + " ? ")
              ) {
            try {
              ConfigurationContext.showWorking(true);

              // The runtime type of value picks the PropertiesData overload: Integer, Long,
              // Boolean or String.
              if (value instanceof Integer) {
                propertiesData.updateProperty(pi.getPropertyName(), ((Integer) value).intValue());
              }
              if (value instanceof Long) {
                propertiesData.updateProperty(pi.getPropertyName(), ((Long) value).longValue());
              }
              else if (value instanceof Boolean) {
                propertiesData.updateProperty(pi.getPropertyName(), ( (Boolean) value).booleanValue());
              }
              else if (value instanceof String) {
                propertiesData.updateProperty(pi.getPropertyName(), ( (String) value));
              }

              // The item takes the new value only after the write returns, and the editor event
              // then carries the changed item to the mediator's listeners.
              pi.setValue(spValue);
              ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(this, 2, pi));

            }
            catch (SQLException e) {

              // On failure the item keeps its old value and no editor event fires; the working
              // indicator is switched off here as well.
              DBInteractor.showSQLError("Failed to update the property in the ObjectServer:", "PropertiesPanel.editingStopped", e);

              ConfigurationContext.showWorking(false);
            }

          }
          else {
            ShowDialog.showMessage(null, "Information", "No change will be made.");
          }

        }
        else {
          ShowDialog.showMessage(null, "Information", "No changes will be made.\nThe old and new values are the same");
        }
      return true;

    }
    else {
      return false;
    }

  }


  /**
   * Builds an editor without showing it, which runs the constructor and layout setup.
   */
  public static void main(String[] args) {
    new OsPropertyEditor();
  }

  /**
   * Any key typed in the name field re-enables OK.
   */
  void propName_keyTyped(KeyEvent e) {
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }


  /**
   * Swaps widgetHolder's single child and records it, which is how updateProperty later knows
   * which widget to read.
   */
  void plugInEditor(JComponent jcp) {
    widgetHolder.invalidate();
    widgetHolder.removeAll();
    widgetHolder.setLayout(borderLayout1);
    widgetHolder.add(jcp, BorderLayout.CENTER);
    widgetHolder.revalidate();

    currentSubEditor = jcp;
  }

  /**
   * Lays out the header, content area and button bar in a BorderLayout and wires OK and Cancel
   * through the adapter classes. initContent must run first because it creates content.
   */
  private void jbInit() throws Exception {

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

    Dimension sd = mainTitleLabel.getPreferredSize();
    mainTitleLabel.setPreferredSize(new Dimension(0, sd.height));

    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK, new OsPropertyEditor_okButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL, new OsPropertyEditor_cancelButton_actionAdapter(this));

    initContent();

    content.setBorder(null);
    content.setOpaque(false);

    contentPanel.setOpaque(false);
    contentPanel.setBackground(SystemColor.textHighlight);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    // With a null layout, each child added below is placed only by the absolute bounds set on it.
    contentPanel.setLayout(null);

    propName.setEditable(false);

    propName.setText("");
    propName.setBounds(new Rectangle(111, 5, 312, 31));
    propName.setText("");
    idLabel1.setText("Description: ");
    idLabel1.setBounds(new Rectangle(7, 54, 84, 16));
    idLabel2.setText("Value: ");
    idLabel2.setBounds(new Rectangle(7, 133, 84, 55));
    widgetHolder.setLayout(borderLayout1);
    widgetHolder.setBorder(BorderFactory.createEtchedBorder());
    widgetHolder.setOpaque(false);

    widgetHolder.setBounds(new Rectangle(111, 139, 312, 45));
    this.setMinimumSize(new Dimension(460, 260));
    this.setPreferredSize(new Dimension(460, 260));

    jTextField1.setBackground(Color.white);
    jTextField1.addKeyListener(new OsPropertyEditor_jTextField1_keyAdapter(this));

    trueRad.setOpaque(false);
    trueRad.setMnemonic('T');
    trueRad.setText("True");
    falseRad.setOpaque(false);
    falseRad.setMnemonic('F');
    falseRad.setText("False");
    boolyPanel.setLayout(borderLayout2);
    boolyPanel.setOpaque(false);
    desc.setOpaque(false);
    desc.setEditable(false);
    jScrollPane1.setBounds(new Rectangle(111, 54, 312, 58));
    nameLabel.setBounds(new Rectangle(7, 7, 84, 14));
    bg.add(trueRad);
    bg.add(falseRad);
    jScrollPane1.getViewport().add(desc, null);
    desc.setLineWrap(true);
    desc.setWrapStyleWord(true);

    desc.setFont(propName.getFont());

    this.setFillDirection(JmShadedPanel.LEFT_RIGHT);

    this.setShaddowColor(SystemColor.controlLtHighlight);

    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(borderLayout4);
    this.add(content, BorderLayout.EAST);
    boolyPanel.add(falseRad, BorderLayout.CENTER);
    boolyPanel.add(trueRad, BorderLayout.WEST);

    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, java.awt.BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);

    contentPanel.add(nameLabel, null);
    contentPanel.add(idLabel1, null);

    contentPanel.add(jScrollPane1, null);

    contentPanel.add(idLabel2, null);

    contentPanel.add(propName, null);
    contentPanel.add(widgetHolder, null);

  }

  /**
   * Creates content with two empty components whose large grid weights, 100 against 0.01, take up
   * the spare width and height.
   */
  private void initContent() {
    propName.setColumns(32);
    propName.addKeyListener(new OsPropertyEditor_propName_keyAdapter(this));
    propName.setDisabledTextColor(Color.black);

    content = new JPanel();
    content.setOpaque(false);

    content.setLayout(new GridBagLayout());

    content.add(new JComponent() {

    },
                new GridBagConstraints(2, 0, 1, 1, 100.00, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));

    content.add(new JComponent() {

    },
                new GridBagConstraints(0, 2, 1, 1, .01, 100.00,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));
  }

  /**
   * Only jTextField1 has this listener, so Enter submits only from the free-text value editor.
   */
  void jTextField1_keyReleased(KeyEvent e) {
    // Enter submits like the OK button, with a null event.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      okButton_actionPerformed(null);
    }
  }
}
