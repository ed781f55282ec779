/*
 * Builds a tabbed Swing form for describing a new action and, when Generate is pressed, packs the
 * entries into a TypedHashtable and hands it to a freshly installed CreateAction. The constructor
 * lays out four tabs (Appearance, Invocation, Applicability, Advanced) in jbInit, then fills the
 * menu-type and accelerator-key lists in initComboBoxes. While the user edits, checkbox and combo
 * handlers enable dependent controls and load their choices from the menu provider and relation
 * manager of ConfigurationContext. Typing in the label field rebuilds the shortcut list from the
 * label's characters, and decodeAccelShiftKeys turns the four modifier boxes into the prefix of
 * the accelerator value.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.CreateAction;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.common.repository.util.VKeyCode;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmShadedPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/*
 * the panel used to contain the whole user interface required to be able to create a new action
 */
public class CreateNewActionPanel extends JmShadedPanel {
  public CreateNewActionPanel() {
    // A layout failure is only printed, so construction still completes and initComboBoxes runs on
    // whatever jbInit managed to build.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    initComboBoxes();
  }

  /**
   * Creates the panel without placing it in any window, so nothing is displayed; it only runs the
   * construction path.
   */
  public static void main(String[] args) {
    new CreateNewActionPanel();
  }

  JTextField actionName = new JTextField();
  JLabel jLabel1 = new JLabel();
  JButton generateButton = new JButton();
  JTextField packageName = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField imageName = new JTextField();
  JLabel jLabel3 = new JLabel();
  /**
   * Filled from the distinct characters of the label field and sent to the generator as
   * menuShortCut, whatever its tooltip says.
   */
  JComboBox shortCutCombo = new JComboBox();
  /**
   * Holds key names from VKeyCode; the chosen name follows the modifier prefix in the menuMneomic
   * value.
   */
  JComboBox accelKey = new JComboBox();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField tipToDisplay = new JTextField();
  JmCheckBox hiddenFromMenuBar = new JmCheckBox();
  JmCheckBox seeAsTask = new JmCheckBox();
  /**
   * The task, subtask, radio-group and toolbar-group combos start disabled and editable, and each
   * is enabled only through its controlling checkbox or the menu type.
   */
  JComboBox taskName = new JComboBox();
  JComboBox subTaskName = new JComboBox();
  JmCheckBox requiresSelection = new JmCheckBox();

  JComboBox typeOfMenuItem = new JComboBox();
  JLabel jLabel6 = new JLabel();
  JComboBox radioGroups = new JComboBox();
  JmCheckBox seeAsPopup = new JmCheckBox();
  JmCheckBox seeOnToolBar = new JmCheckBox();
  JComboBox toolBarGroups = new JComboBox();
  JButton findImageButton = new JButton();
  /**
   * Holds the four form tabs; the Generate button sits outside it, so it can be pressed from any
   * tab.
   */
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JmShadedPanel appearancePanel = new JmShadedPanel();
  JPanel advancedPanel = new JPanel();
  JPanel applicabilityPanel = new JPanel();
  JTabbedPane classesTabbedPane = new JTabbedPane();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();


  JPanel invocationPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JmCheckBox ownThread = new JmCheckBox();
  /**
   * The four modifier boxes are read only by decodeAccelShiftKeys when Generate is pressed.
   */
  JmCheckBox CTRL = new JmCheckBox();
  JmCheckBox ALT = new JmCheckBox();
  JmCheckBox SHIFT = new JmCheckBox();
  JmCheckBox META = new JmCheckBox();
  JLabel inGrpLabel = new JLabel();

  JLabel inSubTask = new JLabel();
  JLabel jLabel7 = new JLabel();
  JTextField simpleDescription = new JTextField();
  /**
   * Its text drives the shortcut list through the key listener registered at the end of jbInit.
   */
  JTextField labelToDisplay = new JTextField();
  JLabel jLabel8 = new JLabel();
  /**
   * Labelled GoNoGo; its state is sent to the generator under the goNoGo key.
   */
  JmCheckBox jCheckBox1 = new JmCheckBox();
  GridBagLayout gridBagLayout4 = new GridBagLayout();

  /**
   * The three menu types are matched by text in typeOfMenuItem_actionPerformed, so renaming radio
   * button here must be mirrored there. VKeyCode is installed before getAllKeys is read.
   */
  void initComboBoxes() {
    String[] strings = new String[] {"menu item", "checkbox", "radio button"};
    Lib.updateComboBoxContents(typeOfMenuItem, strings);
    VKeyCode vkc = new VKeyCode();
    vkc.install();
    Lib.updateComboBoxContents(accelKey, vkc.getAllKeys());
  }


  /**
   * The sub-panels use null layouts, so the absolute bounds set here position their components;
   * this panel and applicabilityPanel use GridBagLayout, which ignores those bounds. All action
   * listeners are attached here, before initComboBoxes fills the lists.
   */
  private void jbInit() throws Exception {

    this.actionName.setToolTipText("Name for the action ( no spaces)");
    this.actionName.setBounds(new Rectangle(100, 5, 249, 24));
    this.setLayout(gridBagLayout1);
    this.jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    this.jLabel1.setLabelFor(actionName);
    this.jLabel1.setText("Action Name:");
    this.jLabel1.setBounds(new Rectangle(4, 5, 96, 21));
    this.generateButton.setOpaque(false);
    this.generateButton.setText("Generate");
    this.generateButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        generateButton_actionPerformed(e);
      }
    });

    this.packageName.setText("com.velvedex.centralconfig.actions");
    this.packageName.setBounds(new Rectangle(101, 35, 251, 21));
    this.jLabel2.setText("Package:");
    this.jLabel2.setBounds(new Rectangle(2, 37, 96, 17));
    this.jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    this.jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
    this.jLabel2.setLabelFor(packageName);
    this.imageName.setToolTipText("Image to use for the action");
    this.imageName.setBounds(new Rectangle(100, 144, 299, 24));
    this.jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    this.jLabel3.setText("Image:");
    this.jLabel3.setBounds(new Rectangle(4, 147, 96, 17));

    shortCutCombo.setToolTipText("Mneomic");
    shortCutCombo.setBounds(new Rectangle(399, 33, 41, 24));
    accelKey.setToolTipText("accelerator character");
    accelKey.setBounds(new Rectangle(174, 70, 238, 24));
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setText("Accelerator:");
    jLabel4.setBounds(new Rectangle(4, 67, 96, 17));
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setText("Tooltip:");
    jLabel5.setBounds(new Rectangle(4, 189, 96, 17));
    tipToDisplay.setToolTipText("Tooltip to show to the user");
    tipToDisplay.setBounds(new Rectangle(100, 186, 299, 24));
    hiddenFromMenuBar.setOpaque(false);
    hiddenFromMenuBar.setHorizontalAlignment(SwingConstants.LEADING);
    hiddenFromMenuBar.setHorizontalTextPosition(SwingConstants.LEADING);
    hiddenFromMenuBar.setText("Exclude From MenuBar");
    hiddenFromMenuBar.setBounds(new Rectangle(3, 193, 182, 25));
    seeAsTask.setOpaque(false);
    seeAsTask.setHorizontalTextPosition(SwingConstants.LEADING);
    seeAsTask.setText("Task");
    seeAsTask.setBounds(new Rectangle(6, 82, 68, 25));
    seeAsTask.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seeAsTask_actionPerformed(e);
      }
    });
    taskName.setEnabled(false);
    taskName.setEditable(true);
    taskName.setBounds(new Rectangle(85, 82, 267, 26));
    taskName.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        taskName_actionPerformed(e);
      }
    });
    subTaskName.setEnabled(false);
    subTaskName.setEditable(true);
    subTaskName.setBounds(new Rectangle(85, 108, 267, 26));
    requiresSelection.setOpaque(false);
    requiresSelection.setText("Requires A Selection");
    requiresSelection.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        requiresSelection_actionPerformed(e);
      }
    });
    typeOfMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        typeOfMenuItem_actionPerformed(e);
      }
    });
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setText("Type :");
    jLabel6.setBounds(new Rectangle(11, 37, 71, 17));
    radioGroups.setEnabled(false);
    radioGroups.setEditable(true);
    radioGroups.setBounds(new Rectangle(231, 36, 121, 26));
    seeAsPopup.setText("Is Popup");
    seeAsPopup.setBounds(new Rectangle(363, 36, 78, 25));
    seeAsPopup.setOpaque(false);
    seeAsPopup.setHorizontalTextPosition(SwingConstants.LEADING);
    seeOnToolBar.setOpaque(false);
    seeOnToolBar.setHorizontalTextPosition(SwingConstants.LEADING);
    seeOnToolBar.setText("Toolbar Button");
    seeOnToolBar.setBounds(new Rectangle( -2, 143, 139, 25));
    seeOnToolBar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seeOnToolBar_actionPerformed(e);
      }
    });
    toolBarGroups.setEnabled(false);
    toolBarGroups.setToolTipText("Toolbar Group");
    toolBarGroups.setEditable(true);
    toolBarGroups.setBounds(new Rectangle(240, 143, 108, 26));
    this.setDoubleBuffered(false);
    this.setRightColor(SystemColor.control);
    this.setFillDirection(DOWN_TO_TOP);
    findImageButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        findImageButton_actionPerformed(e);
      }
    });
    findImageButton.setText("...");
    findImageButton.setBounds(new Rectangle(401, 143, 37, 24));
    findImageButton.setOpaque(false);
    findImageButton.setToolTipText("locate file");
    advancedPanel.setOpaque(false);
    advancedPanel.setToolTipText("");
    advancedPanel.setLayout(null);
    appearancePanel.setOpaque(false);
    appearancePanel.setLeftColor(SystemColor.control);
    appearancePanel.setLeftToRight(false);
    appearancePanel.setShaded(false);
    appearancePanel.setFillDirection(JmShadedPanel.TOP_TO_DOWN);
    appearancePanel.setLayout(null);
    applicabilityPanel.setLayout(gridBagLayout4);
    applicabilityPanel.setOpaque(false);
    classesTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    // Starts disabled and is enabled only while Requires A Selection is checked.
    classesTabbedPane.setEnabled(false);
    invocationPanel.setLayout(null);
    invocationPanel.setOpaque(false);
    jPanel4.setLayout(null);
    jPanel5.setLayout(null);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    ownThread.setOpaque(false);
    ownThread.setHorizontalAlignment(SwingConstants.LEADING);
    ownThread.setHorizontalTextPosition(SwingConstants.LEADING);
    ownThread.setText("Run the Action in its own thread");
    ownThread.setBounds(new Rectangle(41, 112, 255, 25));
    CTRL.setOpaque(false);
    CTRL.setHorizontalTextPosition(SwingConstants.RIGHT);
    CTRL.setText("CTRL");
    CTRL.setVerticalAlignment(SwingConstants.BOTTOM);
    CTRL.setBounds(new Rectangle(109, 86, 65, 17));
    ALT.setText("ALT");
    ALT.setVerticalAlignment(SwingConstants.BOTTOM);
    ALT.setBounds(new Rectangle(109, 69, 54, 17));
    ALT.setOpaque(false);
    ALT.setHorizontalTextPosition(SwingConstants.RIGHT);
    SHIFT.setText("SHIFT");
    SHIFT.setVerticalAlignment(SwingConstants.BOTTOM);
    SHIFT.setBounds(new Rectangle(109, 120, 65, 17));
    SHIFT.setOpaque(false);
    SHIFT.setHorizontalTextPosition(SwingConstants.RIGHT);
    META.setText("META");
    META.setVerticalAlignment(SwingConstants.BOTTOM);
    META.setBounds(new Rectangle(109, 103, 65, 17));
    META.setOpaque(false);
    META.setHorizontalTextPosition(SwingConstants.RIGHT);
    inGrpLabel.setEnabled(false);
    inGrpLabel.setHorizontalAlignment(SwingConstants.CENTER);
    inGrpLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    inGrpLabel.setText(" in group ");
    inGrpLabel.setBounds(new Rectangle(125, 148, 94, 17));
    inSubTask.setText("subtask");
    inSubTask.setBounds(new Rectangle(3, 112, 82, 17));
    inSubTask.setEnabled(false);
    inSubTask.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel7.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel7.setText("Description:");
    jLabel7.setBounds(new Rectangle(2, 67, 96, 17));
    simpleDescription.setToolTipText("Brief description of what this action is for");
    simpleDescription.setBounds(new Rectangle(101, 64, 297, 21));
    labelToDisplay.setToolTipText("Image to use for the action");
    labelToDisplay.setBounds(new Rectangle(100, 33, 299, 24));
    jLabel8.setText("Label :");
    jLabel8.setBounds(new Rectangle(4, 35, 96, 17));
    jLabel8.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBox1.setOpaque(false);
    jCheckBox1.setText("GoNoGo");

    jTabbedPane1.setDoubleBuffered(true);
    typeOfMenuItem.setBounds(new Rectangle(85, 36, 128, 26));
    // The tabbed pane fills row 0 across both columns and takes all extra space, while Generate
    // and GoNoGo share row 1 below it.
    this.add(jTabbedPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 6, 0, 7), 480, 187));
    appearancePanel.add(jLabel5, null);
    appearancePanel.add(tipToDisplay, null);
    appearancePanel.add(jLabel3, null);
    appearancePanel.add(imageName, null);
    appearancePanel.add(findImageButton, null);
    appearancePanel.add(jLabel4, null);
    appearancePanel.add(jLabel8, null);
    appearancePanel.add(labelToDisplay, null);
    appearancePanel.add(shortCutCombo, null);
    appearancePanel.add(ALT, null);
    appearancePanel.add(CTRL, null);
    appearancePanel.add(META, null);
    appearancePanel.add(SHIFT, null);
    appearancePanel.add(accelKey, null);
    appearancePanel.add(actionName, null);
    appearancePanel.add(jLabel1, null);
    this.add(generateButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 288, 10, 0), 9, 0));
    this.add(jCheckBox1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    applicabilityPanel.add(classesTabbedPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(19, 17, 4, 19), 439, 139));
    classesTabbedPane.add(jPanel4, "Applicable Classes");
    classesTabbedPane.add(jPanel5, "Excluded Classses");
    applicabilityPanel.add(requiresSelection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 17, 0, 294), 25, 0));
    advancedPanel.add(packageName, null);
    advancedPanel.add(jLabel2, null);
    advancedPanel.add(simpleDescription, null);
    advancedPanel.add(jLabel7, null);
    advancedPanel.add(ownThread, null);
    jTabbedPane1.add(appearancePanel, "Appearance");
    jTabbedPane1.add(invocationPanel, "Invocation");
    jTabbedPane1.add(applicabilityPanel, "Applicability");
    jTabbedPane1.add(advancedPanel, "Advanced");
    invocationPanel.add(jLabel6, null);
    invocationPanel.add(typeOfMenuItem, null);
    invocationPanel.add(radioGroups, null);
    invocationPanel.add(seeAsPopup, null);
    invocationPanel.add(taskName, null);
    invocationPanel.add(seeAsTask, null);
    invocationPanel.add(inSubTask, null);
    invocationPanel.add(subTaskName, null);
    invocationPanel.add(seeOnToolBar, null);
    invocationPanel.add(inGrpLabel, null);
    invocationPanel.add(toolBarGroups, null);
    invocationPanel.add(hiddenFromMenuBar, null);
    // Runs on every key release, so the shortcut choices track the current label text.
    labelToDisplay.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        updateShortCutCombo();
      }
    });

  }

  /**
   * Clears the list, then adds each character of the label once, in first-seen order. getIndexOf
   * compares with equals, so case matters: for the label Hello the items become H, e, l, o, and
   * the second l is skipped. The cast relies on the combo still using its default model.
   */
  void updateShortCutCombo() {
    String v = labelToDisplay.getText();
    shortCutCombo.removeAllItems();
    for (int i=0; i<v.length(); i++) {
      if ( ((DefaultComboBoxModel)shortCutCombo.getModel()).getIndexOf(v.charAt(i) + "") == -1)
        shortCutCombo.addItem( v.charAt(i) + "" );
    }
  }


  /**
   * A new CreateAction is built and installed on every click, then run once with all the form
   * values.
   */
  void generateButton_actionPerformed(ActionEvent e) {
    CreateAction ca = new CreateAction();
    ca.install();

    /*
     * invoke the generator with the right values through the form on the screen
     */
    TypedHashtable h = new TypedHashtable();
    // Package and class names are trimmed; the description, image, label and tooltip are passed
    // as typed.
    h.put("packageName", packageName.getText().trim());
    h.put("className", actionName.getText().trim());
    h.putBoolean("goNoGo", jCheckBox1.isSelected());
    h.put("simpleDescription",simpleDescription.getText());
    h.putBoolean("ownThread", ownThread.isSelected());
    h.putBoolean("requiresSelection", requiresSelection.isSelected());
    h.putBoolean("isPopup", seeAsPopup.isSelected());
    // An empty label leaves the shortcut list empty, so an empty string is sent instead of reading
    // a null selection.
    h.put("menuShortCut",shortCutCombo.getSelectedItem() == null ? "" : shortCutCombo.getSelectedItem().toString());
    h.put("menuImage",imageName.getText());
    h.put("menuLabel",labelToDisplay.getText());
    h.put("menuTooltipText",tipToDisplay.getText());
    // The value is the modifier prefix from decodeAccelShiftKeys, which already ends with a comma,
    // followed by the chosen key name; with no modifier checked it is a dash and a comma, then the
    // key.
    h.put("menuMneomic", decodeAccelShiftKeys()+accelKey.getSelectedItem().toString());
    ca.run(h);
  }

  /**
   * Appends each checked modifier followed by a plus in the fixed order CTRL, ALT, SHIFT, META, no
   * matter in which order the boxes were clicked.
   */
  public String decodeAccelShiftKeys() {
    String accelShiftKey = "";
    if (CTRL.isSelected())
      accelShiftKey += "CTRL"+"+";
    if (ALT.isSelected())
      accelShiftKey += "ALT"+"+";;
    if (SHIFT.isSelected())
      accelShiftKey += "SHIFT"+"+";;
    if (META.isSelected())
      accelShiftKey += "META"+"+";;
    // With CTRL and SHIFT checked the string is CTRL+SHIFT+, which gets one more plus before going
    // to Lib.allBut with ++. With no modifier checked the prefix becomes a single dash. A comma is
    // appended in both cases.
    if (accelShiftKey.endsWith("+"))
      accelShiftKey = Lib.allBut( accelShiftKey+"+", "++");
    else
      accelShiftKey = "-";

    return accelShiftKey + ",";
  }

  void findImageButton_actionPerformed(ActionEvent e) {
  }

  /**
   * Loads the toolbar groups only when the box is checked and empties the combo when it is
   * unchecked, then enables the combo and its in group label to match the checkbox.
   */
  void seeOnToolBar_actionPerformed(ActionEvent e) {
    // populate toolbar groups combo box with all available toolbar groups
    if (seeOnToolBar.isSelected()) {
      // Asks the menu provider again on every check, so groups added since the last toggle are
      // listed.
      String[] toolBarGroupNames = ConfigurationContext.getMenuProvider().getToolBarGroups();
      Lib.updateComboBoxContents(toolBarGroups, toolBarGroupNames);
    }
    else {
      toolBarGroups.removeAllItems();
    }
    toolBarGroups.setEnabled(seeOnToolBar.isSelected());
    inGrpLabel.setEnabled(seeOnToolBar.isSelected());
  }

  /**
   * Fetches every task list and maps each to the string form of its first CURRENT_LABEL relation
   * before looking at the box state, so these lookups run on both check and uncheck. get(0) needs
   * at least one such relation for each task list.
   */
  void seeAsTask_actionPerformed(ActionEvent e) {
    // populate task lists combo box with all available task lists
    String[] list = ConfigurationContext.getMenuProvider().getTaskLists();
    String[] list2 = new String[list.length];
    for (int i=0; i<list.length; i++) {
      list2[i] = ConfigurationContext.getRelationManager().getRelations("CURRENT_LABEL", list[i]).get(0).toString();
    }
    // When checked, the looked-up labels are shown; when unchecked, the combo is emptied. The task
    // combo, the subtask combo and the subtask label are then enabled together to match.
    if (seeAsTask.isSelected()) {
      String[] radioGroupNames = list2;
      Lib.updateComboBoxContents(taskName, radioGroupNames);
    }
    else {
      taskName.removeAllItems();
    }
    taskName.setEnabled(seeAsTask.isSelected());
    subTaskName.setEnabled(seeAsTask.isSelected());
    inSubTask.setEnabled(seeAsTask.isSelected());
  }

  /**
   * Only the enabled state of the class tabs follows the checkbox; their contents are left as they
   * are.
   */
  void requiresSelection_actionPerformed(ActionEvent e) {
    classesTabbedPane.setEnabled(requiresSelection.isSelected());
  }

  /**
   * Case-insensitive text match against the radio button entry loaded in initComboBoxes. Any other
   * type disables and empties the group list, so an earlier group choice is discarded.
   */
  void typeOfMenuItem_actionPerformed(ActionEvent e) {
    // if type is radio button
    if (typeOfMenuItem.getSelectedItem().toString().equalsIgnoreCase("radio button")) {
      // populate radio button groups combo box with all available button groups
      String[] radioGroupNames = ConfigurationContext.getMenuProvider().getRadioButtonGroups();
      Lib.updateComboBoxContents(radioGroups, radioGroupNames);
      radioGroups.setEnabled(true);
    }
    else {
      radioGroups.setEnabled(false);
      radioGroups.removeAllItems();
    }
  }

  void taskName_actionPerformed(ActionEvent e) {

  }
}
