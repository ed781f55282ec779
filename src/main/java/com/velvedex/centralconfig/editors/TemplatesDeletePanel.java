/*
 * Builds a SQL statement of the form "delete from database.table" from two combo boxes, sends it
 * to the editor framework, or copies it to the system clipboard. The MetaData constructor fills
 * the database combo from the cached database names. Choosing a database then refills the table
 * combo, through the databaseComboBox adapter class. The populating flag keeps both combo handlers
 * inert until construction has finished. OK and "To Clipboard" both call constructSQL, which
 * returns null until both combos have a selection. OK then raises an editor event and closes the
 * parent; Cancel only closes it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * The CellEditorListener and ClipboardOwner methods have empty bodies. The clipboard copy passes a
 * null owner, so this panel never receives lostOwnership from that call.
 */
public class TemplatesDeletePanel
    extends DefaultEditor
    implements CellEditorListener, ClipboardOwner {

  public static final String DELETE = "delete ";

  /**
   * Returned by getTabLabel and also handed to setTabLabel in the no-argument constructor.
   */
  public static final String tabLabel = "Create Delete Statement";

  JmHeaderPanel headerPanel = null;

  JPanel jPanel5 = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JLabel jLabel5 = new JLabel();
  JComboBox databaseComboBox = new JComboBox();
  JComboBox tableComboBox = new JComboBox();
  TitledBorder titledBorder1;
  /**
   * Source of the cached database and table name lists; while it is null, populateDatabaseCombo
   * returns without changing anything.
   */
  MetaData metaData = null;
  /**
   * Starts true so that combo action events fired while building the UI are ignored; the
   * no-argument constructor clears it once jbInit has succeeded.
   */
  boolean populating = true;
  FlowLayout flowLayout1 = new FlowLayout();

  public String getTabLabel() {
    return tabLabel;
  }

  JPanel jPanel1 = new JPanel();

  TitledBorder titledBorder2;
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton jButton1 = new JButton();

  JLabel jLabel6 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * The order matters: this() builds the components and clears populating, then the source is
   * stored, and only then can populateDatabaseCombo read metaData.
   */
  public TemplatesDeletePanel(MetaData metaData) {
    this();
    setDataSource(metaData);
    populateDatabaseCombo();
  }

  /**
   * If jbInit throws, the exception is only printed. setTabLabel is skipped and populating stays
   * true, so both combo handlers then ignore every event.
   */
  public TemplatesDeletePanel() {

    try {

      jbInit();

      setTabLabel(tabLabel);
      populating = false;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the source but does not refresh the combos; only the MetaData constructor calls
   * populateDatabaseCombo.
   */
  public void setDataSource(MetaData metaData) {
    this.metaData = metaData;

    createInputVerifiers();
  }

  private void createInputVerifiers() {
  }
  public void lostOwnership(Clipboard clipboard, Transferable transferable) {}

  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/sccoloptions.png");
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }

  void databaseComboBox_actionPerformed(ActionEvent e) {
    // Suppresses the table refresh while populating is set.
    if (populating) {
      return;
    }

    // Each accepted database selection replaces the table list with that database's cached tables.
    updateOnDatabaseSelection();
  }

  /**
   * Nothing happens on a table choice; the selection is read later by constructSQL.
   */
  void tableComboBox_actionPerformed(ActionEvent e) {
    if (populating) {
      return;
    }
  }

  void updateOnDatabaseSelection() {
    populateTableCombo();
  }

  /**
   * An OS object is handed to setOS, and any exception from it is logged rather than thrown. Other
   * objects, including null, are ignored. The header text is set and true is returned in every
   * case.
   */
  public boolean configureObject(Object o) {
    try {
      if (o instanceof OS) {
        setOS( (OS) o);
      }

    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("TemplatesDeletePanel.configureObject", e);

    }

    // Runs even when setOS failed. headerPanel is only assigned in jbInit.
    headerPanel.setHeadingText("Delete");

    return true;
  }

  /**
   * A null node becomes a null object, which matches no type check, so only the header text
   * changes.
   */
  public boolean configureObject(JmDraggableNode node) {

    if (node != null) {
      return configureObject(node.getUserObject());
    }
    else {
      return configureObject((Object) null);
    }

  }

  /**
   * populate the databaseCombo with the cached databases of metaData
   */
  private void populateDatabaseCombo() {
    try {
      if (metaData == null) {
        return;
      }

      String[] databases = metaData.getCachedDatabases(false);

      // A null result leaves the combo's existing contents in place.
      if (databases == null) {
        return;
      }

      // The names are sorted before display, so the combo order does not depend on cache order.
      String[] sorted = Lib.sortTextArray(databases);

      Lib.updateComboBoxContents(databaseComboBox, sorted);

    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("TemplatesDeletePanel.populateDatabaseCombo", e);
    }
  }

  //populate the table combo box with the tables of the selected database
  private void populateTableCombo() {
    try {
      // This is null when no database is selected, and it is passed to getCachedTables as is.
      String selected = (String) databaseComboBox.getSelectedItem();
      // If metaData is null, this call throws inside the try. The exception is logged and the
      // table combo keeps its old contents.
      String[] items = metaData.getCachedTables(selected, false);

      if (items == null) {
        return;
      }

      String[] sorted = Lib.sortTextArray(items);
      Lib.updateComboBoxContents(tableComboBox, sorted);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("TemplatesDeletePanel.populateTableCombo", e);
    }
  }

  void okButton_actionPerformed(ActionEvent e) {

    boolean close = true;
    String constructed = constructSQL();
    // A null statement means one of the combos has no selection. The dialog is shown and the panel
    // stays open.
    if (constructed == null) {
      ShowDialog.showError(null, "Incomplete Statement", "You need to select at least one columns or * ");
      return;
    }

    // Hands the statement to generateEditorEvent with code 16 before the parent is disposed.
    generateEditorEvent(16, constructed);

    if (close) {
      ConfigurationContext.panelDisposeParent(this);
    }

  }

  public void editingStopped(ChangeEvent changeEvent) {
  }

  public void editingCanceled(ChangeEvent changeEvent) {
  }

  private String constructSQL() {

    // getSelectedIndex is -1 for an empty combo or one with no choice, so no statement can be
    // built in either case.
    if (databaseComboBox.getSelectedIndex() < 0 || tableComboBox.getSelectedIndex() < 0) {
      return null;
    }

    // Items are joined through string concatenation. For example, database "sales" and table
    // "orders" give "delete from sales.orders", with no quoting and no WHERE clause.
    return "delete from " + databaseComboBox.getSelectedItem() + "." + tableComboBox.getSelectedItem();

  }

  /**
   * Sets up the components, wires each button and combo to its adapter class, and arranges the
   * layout. The header goes north, the form in the centre, and the buttons south.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");

    titledBorder2 = new TitledBorder("");

    databaseComboBox.setBorder(BorderFactory.createEtchedBorder());
    databaseComboBox.setOpaque(false);
    databaseComboBox.addActionListener(new TemplatesDeletePanel_databaseComboBox_actionAdapter(this));
    tableComboBox.setBorder(BorderFactory.createEtchedBorder());
    tableComboBox.setOpaque(false);
    tableComboBox.addActionListener(new TemplatesDeletePanel_tableComboBox_actionAdapter(this));
    cancelButton.setMaximumSize(new Dimension(70, 23));
    cancelButton.setMinimumSize(new Dimension(70, 23));
    cancelButton.setOpaque(false);
    cancelButton.setPreferredSize(new Dimension(70, 23));
    cancelButton.setMargin(new Insets(2, 0, 2, 0));
    okButton.setMaximumSize(new Dimension(70, 23));
    okButton.setMinimumSize(new Dimension(70, 23));
    okButton.setOpaque(false);
    okButton.setPreferredSize(new Dimension(70, 23));
    // Preferred, minimum and maximum sizes are all 400 by 150, so the panel keeps a fixed size
    // under size-respecting layouts.
    this.setPreferredSize(new Dimension(400, 150));
    this.setLayout(borderLayout3);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(452, 54));
    jPanel1.setLayout(gridBagLayout1);
    // configureObject depends on this assignment when it sets the heading text.
    headerPanel = new JmHeaderPanel("Delete Statement", "Creates a delete from table statement.", "resources/sccoloptions.png");

    jPanel5.setLayout(flowLayout1);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new TemplatesDeletePanel_cancelButton_actionAdapter(this));
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new TemplatesDeletePanel_okButton_actionAdapter(this));
    this.setShaded(true);
    this.setSolidFill(true);
    this.setInstalled(false);
    this.setMaximumSize(new Dimension(400, 150));
    this.setMinimumSize(new Dimension(400, 150));
    this.setOpaque(true);
    jPanel5.setOpaque(false);
    jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel5.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel5.setText("Table:");
    titledBorder1.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitle("Select");
    jPanel3.setLayout(borderLayout1);
    jPanel3.setOpaque(false);
    jButton1.setOpaque(false);
    jButton1.setMnemonic('T');
    jButton1.setText("To Clipboard");
    jButton1.addActionListener(new TemplatesDeletePanel_jButton1_actionAdapter(this));
    jLabel6.setText("Database:");
    jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel6.setFont(new Font("Dialog", Font.PLAIN, 11));

    // Buttons are laid out left to right in insertion order: To Clipboard, OK, Cancel.
    jPanel5.add(jButton1, null);
    jPanel5.add(okButton, null);
    jPanel5.add(cancelButton, null);
    this.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel1, BorderLayout.CENTER);
    // The grid has two rows: Database on row 0 and Table on row 1. Labels sit in column 0 and
    // combos in column 1. Only the combos have weightx 1.0 with horizontal fill, so they take up
    // any extra width.
    jPanel1.add(databaseComboBox,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                       new Insets(12, 0, 0, 12), 0, 0));
    jPanel1.add(tableComboBox,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                       new Insets(12, 0, 12, 12), 0, 0));
    jPanel1.add(jLabel5,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(12, 12, 12, 0), 12, 0));
    jPanel1.add(jLabel6,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(12, 12, 0, 0), 12, 0));
    this.add(headerPanel, BorderLayout.NORTH);
    this.add(jPanel5, BorderLayout.SOUTH);
  }

  /**
   * Shows the panel alone in a frame without MetaData, so both combos stay empty.
   */
  public static void main(String[] args) {
    TemplatesDeletePanel tablePropertiesPanel = new TemplatesDeletePanel();
    JFrame frame = new JFrame();
    frame.getContentPane().add(tablePropertiesPanel, null);
    frame.show();

  }

  /**
   * Uses the same completeness check as OK, but it copies instead of raising an event and leaves
   * the panel open.
   */
  void jButton1_actionPerformed(ActionEvent e) {

    String constructed = constructSQL();

    if (constructed == null) {
      ShowDialog.showError(null, "Incomplete Statement", "You must select a table.");
      return;
    }

    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    StringSelection selection = new StringSelection(constructed.toString());
    // The selection is registered with a null owner, so no ownership callback follows.
    clipboard.setContents(selection, null);
  }

}
