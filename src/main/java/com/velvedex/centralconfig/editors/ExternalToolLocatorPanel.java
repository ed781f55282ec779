/*
 * Swing panel that links a tool name to an external executable, its command-line arguments and a
 * run-time environment picked from a combo box. The two constructors differ. The no-argument one
 * locks the tool name and fills the combo with four environments. The two-argument one leaves the
 * tool name editable, keeps a file name and attribute for the caller, and never fills the combo.
 * jbInit builds the layout, and small adapter classes route button and combo events back to the
 * package-private handlers. OK and Cancel record the user's choice in a static field before
 * calling ConfigurationContext.panelDisposeParent, and callers then read getLastUserAction and the
 * getters.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.filters.EditableFileTypeFilter;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ExternalToolLocatorPanel extends JmShadedPanel {
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JPanel jPanel2 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JmHeaderPanel mainTitleLabel;
  JButton browseButton = new JButton();
  JTextField toolName = new JTextField();
  private String nameOfTool;
  private boolean toolNameEditable;
  JTextField commandLineArgs = new JTextField();
  TitledBorder titledBorder3;
  private String commandLineArguments;
  private boolean commandLineEditable;
  JTextField programToRun = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Set only by the two-argument constructor, together with fileAttribute; the no-argument
   * constructor leaves both null.
   */
  String fileName = null;
  String fileAttribute = null;
  /**
   * Starts empty, and its item list is filled only by the no-argument constructor.
   */
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel4 = new JLabel();
  /**
   * Values stored in lastUserAction: the OK handler stores ADD and the Cancel handler and both
   * constructors store CANCEL.
   */
  public final static int REMOVE = 2;
  public final static int ADD = 1;
  public final static int CANCEL = 0;
  /**
   * This is static, so every instance of this panel shares it. Each constructor resets it to
   * CANCEL, and getLastUserAction reports the last OK or Cancel pressed since then.
   */
  static int lastUserAction = 0;
  /**
   * Cached copy of the combo selection, updated by setRuntimeEnv and by the combo's action
   * handler; it stays "Native" until one of those runs.
   */
  private String runTimeEnv = "Native";
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  public int getLastUserAction() {
    return lastUserAction;
  }

  public ExternalToolLocatorPanel() {
    try {
      lastUserAction = CANCEL;
      setToolNameEditable(false);
      setCommandLineEditable(true);
      jbInit();
      String list[] = {
          "Native", "Shell", "Process Runner", "Xterm"};
      // The combo is left non-editable, so setRuntimeEnv can select only one of these four
      // entries.
      Lib.updateComboBoxContents(jComboBox1, list);
      jComboBox1.setEditable(false);

    }
    catch (Exception e) {
      // Any exception during setup is printed and swallowed, so the caller may get a half-built
      // panel.
      e.printStackTrace();
    }
  }

  public ExternalToolLocatorPanel(String fileName, String fileAttribute) {
    try {
      lastUserAction = CANCEL;
      // Unlike the no-argument constructor, this one leaves the tool name editable and gives the
      // combo no items.
      setToolNameEditable(true);
      setCommandLineEditable(true);
      this.fileName = fileName;
      this.fileAttribute = fileAttribute;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the component tree: the header goes north, a grid of labelled fields goes in the
   * centre, and OK and Cancel sit at the right of the southern strip.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    mainTitleLabel = new JmHeaderPanel("External Program",
                                       "Please select the program you wish to associate with this tool select OK",
                                       "resources/seditor.png");
    titledBorder3 = new TitledBorder("");
    this.setLayout(borderLayout1);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    titledBorder1.setTitle("Association");
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    okButton.setOpaque(false);
    okButton.setToolTipText("Adds or updates the association between the tool and its external program");
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new
                               ExternalToolLocator_okButton_actionAdapter(this));
    cancelButton.setOpaque(false);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new
        ExternalToolLocator_cancelButton_actionAdapter(this));
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout2);
    browseButton.setOpaque(false);
    browseButton.setToolTipText("Locate the executable on your file system");
    browseButton.setHorizontalTextPosition(SwingConstants.TRAILING);
    browseButton.setText("...");
    browseButton.addActionListener(new
                                   ExternalToolLocator_browseButton_actionAdapter(
        this));
    toolName.setToolTipText("Tool Name");
    toolName.setSelectionStart(11);
    toolName.setText("");
    titledBorder2.setTitle("Executable");
    titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    this.setFillDirection(32);
    this.setSolidFill(true);
		commandLineArgs.setText("");
    commandLineArgs.setToolTipText("Arguments passed to the executable.  %host% is converted to the selected host ");
    titledBorder3.setTitle("Associated Executable");
    titledBorder3.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    programToRun.setToolTipText("CommandLine arguments passed to the program");
    programToRun.setText("");
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setText("Tool name:");
    jLabel2.setText("Arguments:");
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setText("Executable:");
    jLabel4.setText("Run time environment:");
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jComboBox1.addActionListener(new
                                 ExternalToolLocatorPanel_jComboBox1_actionAdapter(
        this));
    jPanel3.setOpaque(false);
    // In the east slot of a BorderLayout, jPanel3 keeps its preferred width, so the two buttons
    // stay at the right edge however wide the dialog grows.
    jPanel2.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(okButton, null);
    jPanel3.add(cancelButton, null);
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel2, BorderLayout.SOUTH);
    // Column 0 holds the labels, column 1 holds the fields that take all extra width (weightx
    // 1.0), and column 2 holds only the browse button on the executable row; rows are tool name 0,
    // executable 1, arguments 2 and environment 3.
    jPanel1.add(programToRun, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(14, 31, 0, 0), 214, 3));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(10, 10, 0, 32), 22,
                                                -1));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(16, 10, 0, 29), 21,
                                                5));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(19, 10, 0, 33), 17,
                                                -1));
    jPanel1.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(21, 10, 30, 0), 0,
                                                0));
    // The 194-pixel right inset stops the combo from stretching across the full width that the
    // text fields take.
    jPanel1.add(jComboBox1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(18, 31, 30, 194),
                                                   0, 0));
    jPanel1.add(commandLineArgs, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(13, 31, 0, 0), 214, 3));
    jPanel1.add(toolName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(10, 31, 0, 0), 214,
                                                 3));
    jPanel1.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(14, 14, 0, 12),
                                                     -4, 0));
  }

  /**
   * An env the combo does not hold (a blank one too) leaves the combo on its old selection, and
   * getRuntimeEnv returns that shown item.
   */
  public void setRuntimeEnv(String env) {
    jComboBox1.setSelectedItem(env);
    runTimeEnv = (String) jComboBox1.getSelectedItem();
  }

  public String getRuntimeEnv() {
    return runTimeEnv;
  }

  /**
   * Opens a modal file chooser with no parent component and, when the user approves a choice,
   * writes the chosen file's absolute path into the executable field.
   */
  void browseButton_actionPerformed(ActionEvent e) {
    JFileChooser jfc = new JFileChooser();
    // The chooser is limited to exe, com and bat files only on Windows; on other systems it keeps
    // its default accept-all filter.
    if (OpSys.isWindows()) {
      EditableFileTypeFilter eff = new EditableFileTypeFilter();
      eff.setDescription(" Executable files");
      eff.addExtension("exe");
      eff.addExtension("com");
      eff.addExtension("bat");
      jfc.setFileFilter(eff);
    }
    int result = jfc.showOpenDialog(null);
    // On cancel or error the executable field keeps its previous text.
    if (result == JFileChooser.APPROVE_OPTION) {
      programToRun.setText(jfc.getSelectedFile().getAbsolutePath());
    }
  }

  public String getTabLabel() {
    return "External Tool Editor";
  }

  /**
   * Stores ADD first, so getLastUserAction already reports it once panelDisposeParent has been
   * called.
   */
  void okButton_actionPerformed(ActionEvent e) {
    lastUserAction = ADD;
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Sets CANCEL explicitly, because OK in any other instance may have changed the shared value
   * since this panel was built.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    lastUserAction = CANCEL;
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Returns the text of the tool name field, trimmed. setNameOfTool also fills that field.
   */
  public String getNameOfTool() {
    return toolName.getText().trim();
  }

  /**
   * The stored copy is never read back, because getNameOfTool reads the text field, so any edits
   * the user makes after this call win.
   */
  public void setNameOfTool(String nameOfTool) {
    this.nameOfTool = nameOfTool;
    toolName.setText(this.nameOfTool);
  }

  public String getCurrentlyAssociatedProgram() {
    return programToRun.getText().trim();
  }

  public void setCurrentlyAssociatedProgram(String currentlyAssociatedProgram) {
    programToRun.setText(currentlyAssociatedProgram);
  }

  public boolean isToolNameEditable() {
    return toolNameEditable;
  }

  /**
   * This can run before jbInit in the constructors, because the toolName field initializer runs
   * before the constructor body.
   */
  public void setToolNameEditable(boolean toolNameEditable) {
    toolName.setEditable(toolNameEditable);
    this.toolNameEditable = toolNameEditable;
  }

  /**
   * Copies the field text through the setter and returns it trimmed. For example, a field holding
   * "  -h %host% " returns "-h %host%", while the field and the stored copy keep the spaces.
   */
  public String getCommandLineArguments() {
    this.setCommandLineArguments(commandLineArgs.getText());
    return commandLineArguments.trim();
  }

  public void setCommandLineArguments(String commandLineArguments) {
    this.commandLineArguments = commandLineArguments;
    commandLineArgs.setText(commandLineArguments);
  }

  public boolean isCommandLineEditable() {
    return commandLineEditable;
  }

  /**
   * Only records the flag; the arguments field itself is made editable or read-only through
   * setCommandLineArgsEditable.
   */
  public void setCommandLineEditable(boolean commandLineEditable) {
    this.commandLineEditable = commandLineEditable;
  }

  public String getFileAttribute() {
    return fileAttribute;
  }

  /**
   * Trims the name given to the two-argument constructor; after the no-argument constructor,
   * fileName is still null here.
   */
  public String getFileName() {
    return fileName.trim();
  }

  public void setCommandLineArgsEditable(boolean enabled) {
    commandLineArgs.setEditable(enabled);
  }

  /**
   * The combo is already non-editable, so it is the enabled state that lets or stops the user
   * changing the selection.
   */
  public void setEnvEditable(boolean enabled) {
    jComboBox1.setEnabled(enabled);
  }

  /**
   * Keeps runTimeEnv in step with the user's picks; getRuntimeEnv returns this cached value rather
   * than asking the combo.
   */
  void jComboBox1_actionPerformed(ActionEvent e) {
    runTimeEnv = (String) jComboBox1.getSelectedItem();
  }
}
