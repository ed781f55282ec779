/*
 * Shows a read-only view of one repository transaction in a tabbed Swing panel, with a Settings
 * tab of fixed-position fields and a History tab table. configureObject stores the transaction in
 * target and calls update. update copies the transaction's fields into the widgets and then
 * rebuilds the history table from a remote repository call. jbInit builds the whole component tree
 * once, from the constructor, so every widget exists before any data arrives. The OK and Cancel
 * buttons reach this class through small adapter listeners, and both close the enclosing container
 * through ConfigurationContext.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.common.repository.Transaction;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class BasicXactionEditor extends DefaultEditor {

  /**
   * Help page name handed to the header panel once construction has built it.
   */
  String SHORT_HELP = "about_the_transaction_settings_window.htm";
  final ImageIcon reset = IconLib.getImageIcon("resources/undo24.gif");

  JPanel jPanel1 = new JPanel();
  JButton applyButton = new JButton();
  JButton cancelButton = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JmHeaderPanel mainTitleLabel;
  /**
   * Transaction shown by the editor; it stays null until configureObject accepts one, and update
   * and the button handlers all read it.
   */
  Transaction target = null;
  JPanel jPanel2 = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout2 = new BorderLayout();
  JmShadedPanel jPanel3 = new JmShadedPanel();
  JmShadedPanel jPanel4 = new JmShadedPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel5 = new JmShadedPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  /**
   * Created in jbInit rather than here, because its column definitions must be built first.
   */
  JmTable historyTable = null;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();

  JLabel idLabel = new JLabel();
  JTextField description = new JTextField();
  JTextField createdby = new JTextField();
  JTextField creationTime = new JTextField();
  JTextField modTime = new JTextField();
  JTextField state = new JTextField();

  JLabel jLabel7 = new JLabel();
  JLabel status = new JLabel();
  DefaultListModel model = new DefaultListModel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Borrows the header panel's current image, so it depends on jbInit having created
   * mainTitleLabel.
   */
  public ImageIcon getTabIcon() {
    return mainTitleLabel.getCurrentImage();

  }

  public String getTabLabel() {
    return "Transaction Editor";
  }

  /**
   * The layout is built first, and setHTMLFile comes after it because mainTitleLabel only exists
   * once jbInit has run. Any exception from building is printed, and the panel is left partly
   * built instead of failing construction.
   */
  public BasicXactionEditor() {
    try {
      jbInit();
      mainTitleLabel.setHTMLFile(SHORT_HELP);

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public Object decodePanel() {
    return null;
  }

  /**
   * Requires target to be set, since every line here dereferences it. The ID, state and status
   * become text by string concatenation. Both times use Date.toLocaleString, so their format
   * follows the default locale. The history table is rebuilt last, after all the fields are
   * filled.
   */
  public void update() {
    idLabel.setText(target.getID() + "");
    description.setText(target.getDescription());
    createdby.setText(target.getInitiator());
    state.setText(target.getState() + "");
    creationTime.setText(target.getCreationTime().toLocaleString());
    modTime.setText(target.getModifiedTime().toLocaleString());
    status.setText(target.getStatus() + "");

    updateHistoryPanel();
  }

  /**
   * Accepts only BasicTransaction instances. Anything else, including null, returns false and
   * leaves the current target and display untouched. On success the display is refreshed at once.
   */
  public boolean configureObject(Object obj) {
    if (obj instanceof BasicTransaction) {
      target = ( (BasicTransaction) obj);
      update();
      return true;
    }
    return false;
  }

  /**
   * Asks the current remote repository for the history of target and turns each returned entry
   * into one table row. If the call returns null, or throws a RemoteException (which is only
   * printed), setNewData is never called and the table keeps its previous rows.
   */
  void updateHistoryPanel() {
    model.removeAllElements();
    try {
      Object[] ob = ConfigurationContext.getCurrentRemoteCentralRepository().getTransactionHistoryRMI(target);

      if (ob != null) {

        Vector vData = new Vector();
        for (int i = 0; i < ob.length; i++) {
          // Each element is cast to BasicTransaction, so any other element type in the array
          // throws ClassCastException.
          vData.addElement(createDataRow( (BasicTransaction) ob[i]));
        }
        historyTable.setNewData(vData);

      }

    }
    catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  /**
   * Builds one history row whose two cells follow the column order defined in jbInit: the status
   * text first, then the modification time in locale format.
   */
  private Vector createDataRow(BasicTransaction trans) {
    Vector rv = new Vector(2, 1);
    rv.addElement(trans.getTransactionStatusAsString());
    rv.addElement(trans.getModifiedTime().toLocaleString());

    return rv;
  }

  /**
   * Builds the whole component tree once. It must run before any data method, because update and
   * updateHistoryPanel write into the widgets and the table created here.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Transaction Details", "Use this window to add access details of a transaction.",
                                       "resources/scxact.png");
    mainTitleLabel.setHTMLFile("about_the_transaction_settings_window.htm");
    this.setLayout(borderLayout1);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    applyButton.setMaximumSize(new Dimension(67, 25));
    applyButton.setMinimumSize(new Dimension(67, 25));
    applyButton.setOpaque(false);
    applyButton.setPreferredSize(new Dimension(67, 25));
    applyButton.setMargin(new Insets(2, 14, 2, 14));
    applyButton.setMnemonic('A');
    applyButton.setText("OK");
    applyButton.addActionListener(new com.velvedex.centralconfig.editors.BasicXactionEditor_applyButton_actionAdapter(this));
    cancelButton.setOpaque(false);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new com.velvedex.centralconfig.editors.BasicXactionEditor_cancelButton_actionAdapter(this));

    // These settings apply to the editor itself and are inherited from DefaultEditor. The panel
    // also gets a fixed minimum and preferred size of 500 by 440.
    this.setFillDirection(32);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setMinimumSize(new Dimension(500, 440));
    this.setPreferredSize(new Dimension(500, 440));
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

// TABLE
 Vector coldata = new Vector();
    Vector historyRows = new Vector();
    coldata.addElement(new ColumnData("State", 100, JLabel.LEFT, false));
    coldata.addElement(new ColumnData("Last Modified", 100, JLabel.LEFT, false));

    coldata.trimToSize();
    historyRows.trimToSize();
    historyTable = new JmTable("Transaction History", coldata, historyRows);
    historyTable.setToolTipText("");
    historyTable.setOpaque(false);
    historyTable.setRequestFocusEnabled(true);

// TABLE END


    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout2);
    jTabbedPane1.setBorder(BorderFactory.createEtchedBorder());
    jTabbedPane1.setOpaque(false);
    jPanel4.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout4);
    // With a null layout, every child of the Settings tab is placed by the absolute bounds set
    // below.
    jPanel3.setLayout(null);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setText("ID: ");
    // Captions sit at x 4 with width 100, and the value fields sit at x 110. The rows are at y 2,
    // 28, 53, 79, 104 and 130, so each row lies about 25 pixels below the one before.
    jLabel1.setBounds(new Rectangle(4, 2, 100, 21));
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setText("Description:");
    jLabel2.setBounds(new Rectangle(4, 28, 100, 21));
    jLabel3.setBounds(new Rectangle(4, 53, 100, 21));
    jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setText("Created By:");
    jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setText("Creation Time:");
    jLabel4.setBounds(new Rectangle(4, 79, 100, 21));
    jLabel5.setBounds(new Rectangle(4, 104, 100, 21));
    jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setText("Modified Time:");
    jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setText("Current State:");
    jLabel6.setBounds(new Rectangle(4, 130, 100, 21));
    idLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    idLabel.setText("");
    idLabel.setBounds(new Rectangle(110, 2, 96, 21));
    description.setBackground(Color.white);
    description.setBorder(BorderFactory.createLoweredBevelBorder());
    description.setOpaque(false);
    // The text fields are non-editable, so the Settings tab only displays values.
    description.setEditable(false);
    description.setText("");
    description.setBounds(new Rectangle(110, 28, 269, 21));
    createdby.setBackground(Color.white);
    createdby.setBorder(BorderFactory.createLoweredBevelBorder());
    createdby.setOpaque(false);
    createdby.setEditable(false);
    createdby.setText("");
    createdby.setBounds(new Rectangle(110, 53, 269, 21));
    creationTime.setBackground(Color.white);
    creationTime.setBorder(BorderFactory.createLoweredBevelBorder());
    creationTime.setOpaque(false);
    creationTime.setEditable(false);
    creationTime.setText("");
    creationTime.setBounds(new Rectangle(110, 79, 269, 21));
    modTime.setBackground(Color.white);
    modTime.setBorder(BorderFactory.createLoweredBevelBorder());
    modTime.setOpaque(false);
    modTime.setEditable(false);
    modTime.setText("");
    modTime.setBounds(new Rectangle(110, 104, 269, 21));
    state.setBackground(Color.white);
    state.setBorder(BorderFactory.createLoweredBevelBorder());
    state.setOpaque(false);
    state.setEditable(false);
    state.setText("");
    state.setBounds(new Rectangle(110, 130, 269, 21));
    // The status caption and value share the top row with the ID, placed to its right at x 230 and
    // x 283.
    jLabel7.setBounds(new Rectangle(230, 2, 53, 21));
    jLabel7.setText("Status: ");
    jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    status.setBounds(new Rectangle(283, 2, 96, 21));
    status.setBorder(BorderFactory.createLoweredBevelBorder());
    // Cancel goes in grid column 1 with a 4 pixel right inset.
    jPanel1.add(cancelButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 4), 0, 0));
    // OK takes grid column 0, and its 262 pixel left inset pushes both buttons toward the right of
    // the button bar.
    jPanel1.add(applyButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       new Insets(0, 262, 0, 0), 0, 0));

    // Adding it all together

    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel3, "Settings");
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel2, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jLabel6, null);
    jPanel3.add(createdby, null);
    jPanel3.add(state, null);
    jPanel3.add(modTime, null);
    jPanel3.add(creationTime, null);
    jPanel3.add(description, null);
    jPanel3.add(jLabel7, null);
    jPanel3.add(status, null);
    jPanel3.add(idLabel, null);
    jPanel3.add(jLabel1, null);
    jTabbedPane1.add(jPanel4, "History");
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    // The history table sits in jPanel5, which fills the scroll pane's viewport, so a long history
    // scrolls inside the History tab.
    jScrollPane1.getViewport().add(jPanel5, null);
	jPanel5.add(historyTable, BorderLayout.CENTER);
	this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.SOUTH);
  }

  /**
   * Calls decodePanel and then closes the container that holds this panel through
   * ConfigurationContext.
   */
  void applyButton_actionPerformed(ActionEvent e) {
    decodePanel();
    ConfigurationContext.panelDisposeParent(this);

  }

  /**
   * Closes the containing window through ConfigurationContext without calling decodePanel.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * After a yes answer, sets the target's status to code 2048 through the remote repository,
   * refreshes the display and reports success. A RemoteException is shown as a warning and nothing
   * is refreshed. A no answer does nothing.
   */
  void deleteButton_actionPerformed(ActionEvent e) {
    if (ShowDialog.askYesNo(null, "Transactions", "Are you sure you want to delete the transaction?") == true) {
      try {
        ConfigurationContext.getCurrentRemoteCentralRepository().setTransactionStatusRMI(target, 2048);
        update();
        ShowDialog.showMessage(null, "Transaction", "Transaction deleted");

      }
      catch (RemoteException ex) {
        ShowDialog.showWarning(null, "Transaction Warning",
                               "Problem occured during reset \n\n" +
                               ex.getMessage());
      }
    }
  }

  /**
   * Follows the same flow as the delete handler, but sets the status code to 0 after confirmation.
   */
  void resetButton_actionPerformed(ActionEvent e) {
    if (ShowDialog.askYesNo(null, "Transactions", "Reset the transaction status?") == true) {
      try {
        ConfigurationContext.getCurrentRemoteCentralRepository().setTransactionStatusRMI(target, 0);

        update();
        ShowDialog.showMessage(null, "Transaction", "Transaction reset");

      }
      catch (RemoteException ex) {
        ShowDialog.showWarning(null, "Transaction Warning",
                               "Problem occured during reset \n\n" +
                               ex.getMessage());
      }
    }
  }
}
