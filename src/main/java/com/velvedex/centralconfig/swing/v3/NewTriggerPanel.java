/*
 * Builds a Swing form for defining a trigger: a name field and Active box on top, then
 * Description, Settings and Condition tabs, with Help, OK and Cancel buttons along the bottom. The
 * no-argument constructor lays out every control, sets the tab label, fills the fixed combo lists
 * and writes default values, in that order. The other constructor then fills the Ascent and
 * Descent combos with a caller-supplied action list. After that, picking a trigger type enables or
 * disables the threshold and action controls to match that type.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumericSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class NewTriggerPanel extends JmShadedPanel {
  /**
   * Loaded from a resource beside this class on the classpath and shown as the icon of the Name
   * label.
   */
  ImageIcon redTriangle = new ImageIcon(NewTriggerPanel.class.getResource(
      "newtrigger.gif"));
  JmLabel jLabel1 = new JmLabel();
  JTextField triggername = new JTextField();
  JmCheckBox active = new JmCheckBox();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton newTriggerHelpButton = new JButton();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  TitledBorder titledBorder1;
  JmNumericSpinner threshold = new JmNumericSpinner();
  JmLabel jLabel3 = new JmLabel();
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane4 = new JScrollPane();
  JEditorPane desciptionEditor = new JEditorPane();
  JComboBox typeComboBox = new JComboBox();
  JComboBox modeComboBox = new JComboBox();
  JPanel jPanel5 = new JPanel();
  JComboBox ascentComboBox = new JComboBox();
  JComboBox descentComboBox = new JComboBox();
  JmLabel jLabel6 = new JmLabel();
  JmLabel jLabel7 = new JmLabel();
  JButton newAscent = new JButton();
  JButton newDescent = new JButton();
  JmNumericSpinner samplerate = new JmNumericSpinner();
  JmNumericSpinner rowCountNumber = new JmNumericSpinner();
  JComboBox rowCountComboBox = new JComboBox();
  JmLabel jLabel8 = new JmLabel();
  JmLabel jLabel9 = new JmLabel();
  JEditorPane sqlEditorPane = new JEditorPane();
  /**
   * jbInit assigns a new header to this field before adding it to the panel, so the title and text
   * set there are the ones displayed.
   */
  JmHeaderPanel jPanel6 = new JmHeaderPanel("Trugger",
      "Enter trigger details and press OK.",
      "resources/snewtrigger.png");
  JPanel jPanel7 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Runs the full build sequence first, so the Ascent and Descent combos already exist when the
   * action names are loaded into them.
   */
  public NewTriggerPanel(String actions[]) {
    this();
    this.setActions(actions);
  }

  public NewTriggerPanel() {
    // Any exception in these steps is only printed; if jbInit throws, initSettings and setDefaults
    // are skipped and the combos stay empty.
    try {
      jbInit();
      setTabLabel("New Trigger");
      initSettings();
      setDefaults();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the fixed combo lists; the order of the type names must match the case numbers in
   * validateControls, where index 0 is Edge and index 3 is Delayed Level.
   */
  void initSettings() {

    // Comparison operators for the Row Count condition; the chosen operator is paired with the
    // number in rowCountNumber beside it.
    String mink[] = {
        ">", ">=", "<", "<=", "=", "!="};

    Lib.updateComboBoxContents(rowCountComboBox, mink);

    String mink2[] = {
        "For each matched row", "Once only"};

    Lib.updateComboBoxContents(modeComboBox, mink2);

    String mink3[] = {
        "Edge", "Level", "Delayed Edge", "Delayed Level"};

    Lib.updateComboBoxContents(typeComboBox, mink3);

  }

  /**
   * Only constructs the panel, which runs the whole build sequence; nothing adds it to a frame.
   */
  public static void main(String[] args) {
    new NewTriggerPanel();
  }

  /**
   * Both combos get the same array, so the actions offered for ascent and descent are always the
   * same list.
   */
  public void setActions(String actions[]) {
    Lib.updateComboBoxContents(ascentComboBox, actions);
    Lib.updateComboBoxContents(descentComboBox, actions);

  }

  /**
   * Builds the component tree: the header goes NORTH, the name row and tabs go CENTER, and the
   * button row goes SOUTH in this panel's BorderLayout.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    jPanel6 = new JmHeaderPanel("New trigger  ",
        "Enter trigger details and press OK ",
        "resources/snewtrigger.png");
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel1.setLeftToRight(false);
    jLabel1.setIcon(redTriangle);
    jLabel1.setText("Name: ");
    this.setLayout(borderLayout2);
    active.setFont(new Font("Dialog", Font.PLAIN, 11));
    active.setOpaque(false);
    active.setMnemonic('A');
    active.setText("Active");
    okButton.setMnemonic('O');
    okButton.setText("OK");
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    newTriggerHelpButton.setMnemonic('H');
    newTriggerHelpButton.setText("Help");
    // Routes Help clicks to newTriggerHelpButton_actionPerformed.
    newTriggerHelpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newTriggerHelpButton_actionPerformed(e);
      }
    });
    // The Condition, Settings and Actions panels use no layout manager, so each child is placed
    // only by its setBounds rectangle, and moving or resizing a control means editing its bounds
    // by hand.
    jPanel2.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(6, 8, 386, 104));
    jPanel3.setLayout(null);
    threshold.setBorder(null);
    threshold.setBounds(new Rectangle(251, 24, 122, 38));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel3.setLeftToRight(false);
    jLabel3.setText("Threshold:");
    jLabel3.setBounds(new Rectangle(190, 30, 63, 27));
    titledBorder1.setTitle("Actions");
    jLabel4.setBounds(new Rectangle(2, 33, 48, 27));
    jLabel4.setLeftToRight(false);
    jLabel4.setText("Type:");
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setBounds(new Rectangle(2, 75, 48, 27));
    jLabel5.setLeftToRight(false);
    jLabel5.setText("Mode:");
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jPanel4.setLayout(borderLayout1);
    typeComboBox.setBounds(new Rectangle(57, 33, 125, 21));
    // Every action event from the type combo calls validateControls, which keeps the enabled
    // controls in step with the chosen type.
    typeComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        typeComboBox_actionPerformed(e);
      }
    });
    modeComboBox.setBounds(new Rectangle(57, 78, 298, 21));
    jPanel5.setBorder(titledBorder1);
    // The Actions box is nested inside the Settings panel at these absolute coordinates, below the
    // Mode row.
    jPanel5.setBounds(new Rectangle(13, 115, 342, 80));
    jPanel5.setLayout(null);
    ascentComboBox.setBounds(new Rectangle(70, 21, 194, 21));
    descentComboBox.setBounds(new Rectangle(70, 47, 194, 21));
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setText("Ascent:");
    jLabel6.setLeftToRight(false);
    jLabel6.setBounds(new Rectangle(5, 21, 60, 21));
    jLabel7.setBounds(new Rectangle(5, 47, 60, 21));
    jLabel7.setLeftToRight(false);
    jLabel7.setText("Descent:");
    jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
    newAscent.setBounds(new Rectangle(272, 21, 62, 21));
    newAscent.setMargin(new Insets(0, 0, 0, 0));
    newAscent.setText("New...");
    newDescent.setText("New...");
    newDescent.setBounds(new Rectangle(272, 47, 62, 21));
    newDescent.setMargin(new Insets(0, 0, 0, 0));
    samplerate.setBounds(new Rectangle(97, 118, 93, 38));
    samplerate.setBorder(null);
    rowCountNumber.setBorder(null);
    rowCountNumber.setBounds(new Rectangle(187, 169, 122, 38));
    rowCountComboBox.setBounds(new Rectangle(98, 177, 83, 21));
    jLabel8.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel8.setText("Sample Rate:");
    jLabel8.setLeftToRight(false);
    jLabel8.setBounds(new Rectangle(7, 124, 84, 27));
    jLabel9.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel9.setText("Row Count:");
    jLabel9.setLeftToRight(false);
    jLabel9.setBounds(new Rectangle(7, 175, 84, 27));
    jPanel1.setLayout(gridBagLayout2);
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setOpaque(false);
    jPanel7.setLayout(gridBagLayout1);
    this.setSolidFill(true);
    jPanel1.setOpaque(false);
    jPanel1.setRequestFocusEnabled(false);
    jPanel1.setToolTipText("");
    // The buttons sit in columns 0 to 2 of one grid row; the 149-pixel left inset before OK opens
    // a gap between Help and the OK/Cancel pair.
    jPanel1.add(newTriggerHelpButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 21, 15, 0), 0, 0));
    jPanel1.add(okButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 149, 15, 0), 17, 0));
    jPanel1.add(cancelButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 14, 15, 17), 0, 0));
    // The name field is the only cell in the top row with horizontal weight, so it takes any extra
    // width, and its internal padding of 222 sets its minimum width.
    jPanel7.add(triggername,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(8, 0, 0, 0), 222, 4));
    jPanel7.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(8, 7, 0, 0), 8, 7));
    jPanel7.add(active,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(8, 8, 0, 53), 6, 0));
    // The tab pane spans all three columns of row 2 and has weight in both directions, so it fills
    // the remaining space; the 188 internal padding sets its minimum height.
    jPanel7.add(jTabbedPane1,
                new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 15, 12, 7), 0, 188));
    jPanel5.add(newDescent, null);
    jPanel5.add(jLabel6, null);
    jPanel5.add(jLabel7, null);
    jPanel5.add(ascentComboBox, null);
    jPanel5.add(descentComboBox, null);
    jPanel5.add(newAscent, null);
    // Tabs are added in the order Description, Settings, Condition, which fixes their order on
    // screen.
    jTabbedPane1.add(jPanel4, "Description");
    jPanel4.add(jScrollPane4, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jScrollPane4.getViewport().add(desciptionEditor, null);
    this.add(jPanel6, BorderLayout.NORTH);
    this.add(jPanel7, BorderLayout.CENTER);
    jPanel3.add(threshold, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(typeComboBox, null);
    jPanel3.add(modeComboBox, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jPanel5, null);
    jPanel2.add(jScrollPane1, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(samplerate, null);
    jPanel2.add(jLabel9, null);
    jPanel2.add(rowCountComboBox, null);
    jPanel2.add(rowCountNumber, null);
    jTabbedPane1.add(jPanel3, "Settings");
    jScrollPane1.getViewport().add(sqlEditorPane, null);
    jTabbedPane1.add(jPanel2, "Condition");
  }

  /**
   * Runs after initSettings, so only the text field and spinners are set here and the combos keep
   * whatever selection filling them produced.
   */
  void setDefaults() {
    triggername.setText("New trigger");

    samplerate.setValue(60);
    rowCountNumber.setValue(0);
  }

  /**
   * Maps the selected type index to the enabled state of the threshold and the two action combos;
   * for example, choosing Delayed Level (index 3) enables the threshold and Ascent and disables
   * Descent.
   */
  void validateControls() {

    // An index outside 0 to 3, such as -1 when nothing is selected, matches no case, so those
    // three controls keep their current state.
    switch (typeComboBox.getSelectedIndex()) {

      case 0: // edge
        threshold.setEnabled(false);
        ascentComboBox.setEnabled(true);
        descentComboBox.setEnabled(true);
        break;
      case 1: // level
        threshold.setEnabled(false);
        ascentComboBox.setEnabled(true);
        descentComboBox.setEnabled(false);
        break;
      case 2: // delayed edge
        threshold.setEnabled(true);
        ascentComboBox.setEnabled(true);
        descentComboBox.setEnabled(true);
        break;
      case 3: // delayed level
        threshold.setEnabled(true);
        ascentComboBox.setEnabled(true);
        descentComboBox.setEnabled(false);
        break;

    }
    // Keeps the Descent New button in step with the Descent combo in every case, including when no
    // case matched.
    newDescent.setEnabled(descentComboBox.isEnabled());

  }

  /**
   * Called only from the type combo's listener set up in jbInit.
   */
  void typeComboBox_actionPerformed(ActionEvent e) {

    validateControls();

  }

  /**
   * Called only from the Help button's listener set up in jbInit.
   */
  void newTriggerHelpButton_actionPerformed(ActionEvent e) {

  }

}
