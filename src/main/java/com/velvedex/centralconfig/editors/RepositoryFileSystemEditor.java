package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.actions.AddConfigurationFile;
import com.velvedex.centralconfig.actions.CheckInConfigurationFile;
import com.velvedex.centralconfig.actions.CheckOutConfigurationFile;
import com.velvedex.centralconfig.actions.ShowConfigurationFileHistory;
import com.velvedex.centralconfig.actions.ShowConfigurationFileStatus;
import com.velvedex.centralconfig.actions.ShowFileDifferences;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class RepositoryFileSystemEditor
  extends DefaultEditor {

  /**
   * Central view of the repository files; within this class its endpoint is set only by
   * destinationCombo_actionPerformed.
   */
  FileSystemViewer filesPanel = new FileSystemViewer();
  /**
   * Created in jbInit rather than at field initialisation, so it stays null until jbInit runs.
   */
  JmHeaderPanel mainTitleLabel;
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  /**
   * Editable, so a host can be typed as well as picked; its text becomes the viewer's endpoint.
   */
  JComboBox destinationCombo = new JComboBox();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * All icons load while the fields initialise, which happens before the constructor body and
   * jbInit run.
   */
  ImageIcon diffIcon = IconLib.getImageIcon("resources/cvsdiff.gif");
  ImageIcon addIcon = IconLib.getImageIcon("resources/cvsadd.gif");
  ImageIcon commitIcon = IconLib.getImageIcon("resources/cvscommit.gif");
  ImageIcon historyIcon = IconLib.getImageIcon("resources/cvshistory.gif");
  ImageIcon mergeIcon = IconLib.getImageIcon("resources/cvsmerge.gif");
  ImageIcon statusIcon = IconLib.getImageIcon("resources/cvsstatus.gif");
  ImageIcon checkoutIcon = IconLib.getImageIcon("resources/cvscheckout.gif");
  ImageIcon removeIcon = IconLib.getImageIcon("resources/cvsremove.gif");
  ImageIcon createIcon = IconLib.getImageIcon("resources/cvscreate.gif");
  /**
   * The host icon comes from loadImageIcon, not getImageIcon, and is shown on jLabel1.
   */
  ImageIcon icon = IconLib.loadImageIcon("resources/realsmallhost.gif");
  JButton mergeButton = new JButton();
  JButton newButton = new JButton();
  JButton statusButton = new JButton();
  JButton commitButton = new JButton();
  JToolBar jToolBar2 = new JToolBar();
  JButton historyButton = new JButton();
  JButton checkOutButton = new JButton();
  JButton addButton = new JButton();
  JButton diffsButton = new JButton();
  JButton removeButton = new JButton();
  /**
   * Opened by clicks on jLabel1; jbInit fills it with jMenuItem1 followed by destinationCombo.
   */
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Exceptions from jbInit are printed rather than thrown, so a failure leaves a partly built
   * panel that still gets returned.
   */
  public RepositoryFileSystemEditor() {
    try {
      this.jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fixed tab label; it does not depend on the endpoint currently shown.
   */
  public String getTabLabel() {
    return "Repository File System";
  }

  /**
   * Configures each component first and assembles the containers afterwards. The order of the
   * toolbar add calls sets the buttons' left-to-right order.
   */
  private void jbInit() throws Exception {
    // Header with title, subtitle and image resource path; the settings below make it shaded and
    // transparent.
    this.mainTitleLabel = new JmHeaderPanel("Repository Files", "This is a view of the file repository", "resources/stfiles.png");
    this.setLayout(borderLayout2);
    // No border, so the viewer sits flush in the centre region.
    filesPanel.setBorder(null);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setLeftToRight(true);
    mainTitleLabel.setOpaque(false);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(false);
    jLabel1.setBorder(BorderFactory.createEtchedBorder());
    // Fixed 29x29 box, the same size given to diffsButton as its preferred size.
    jLabel1.setMaximumSize(new Dimension(29, 29));
    jLabel1.setMinimumSize(new Dimension(29, 29));
    jLabel1.setOpaque(true);
    jLabel1.setPreferredSize(new Dimension(29, 29));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setIcon(icon);
    jLabel1.setText("");
    // A click on the label goes through the adapter to jLabel1_mouseClicked, which shows the
    // popup.
    jLabel1.addMouseListener(new RepositoryFileSystemEditor_jLabel1_mouseAdapter(this));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setToolTipText("Select the host ");
    jPanel2.setLayout(gridBagLayout1);
    // For an editable combo, Swing fires the action event when a typed entry is committed as well
    // as when an item is picked.
    destinationCombo.setEditable(true);
    destinationCombo.addActionListener(new RepositoryFileSystemEditor_destinationCombo_actionAdapter(this));
    jPanel1.setLayout(borderLayout1);
    // merge, new, diffs and remove start disabled, and this class never enables them again.
    mergeButton.setEnabled(false);
    mergeButton.setIcon(mergeIcon);
    mergeButton.setText("");
    newButton.setEnabled(false);
    newButton.setToolTipText("Apply version control");
    newButton.setIcon(createIcon);
    newButton.setText("");
    newButton.addActionListener(new RepositoryFileSystemEditor_newButton_actionAdapter(this));
    statusButton.setToolTipText("Show status");
    statusButton.setIcon(statusIcon);
    statusButton.setText("");
    statusButton.addActionListener(new RepositoryFileSystemEditor_statusButton_actionAdapter(this));
    commitButton.setToolTipText("Check in");
    commitButton.setIcon(commitIcon);
    commitButton.setText("");
    commitButton.addActionListener(new RepositoryFileSystemEditor_commitButton_actionAdapter(this));
    jToolBar2.setOpaque(false);
    jToolBar2.setFloatable(false);
    historyButton.setToolTipText("Show history");
    historyButton.setVerifyInputWhenFocusTarget(true);
    historyButton.setIcon(historyIcon);
    historyButton.setText("");
    historyButton.addActionListener(new RepositoryFileSystemEditor_historyButton_actionAdapter(this));
    checkOutButton.setToolTipText("Check out");
    checkOutButton.setIcon(checkoutIcon);
    checkOutButton.addActionListener(new RepositoryFileSystemEditor_checkOutButton_actionAdapter(this));
    addButton.setText("");
    addButton.addActionListener(new RepositoryFileSystemEditor_addButton_actionAdapter(this));
    addButton.setToolTipText("Add");
    addButton.setIcon(addIcon);
    diffsButton.setEnabled(false);
    diffsButton.setPreferredSize(new Dimension(29, 29));
    diffsButton.setToolTipText("Show differences");
    diffsButton.setIcon(diffIcon);
    diffsButton.setText("");
    removeButton.setIcon(removeIcon);
    removeButton.setText("");
    removeButton.addActionListener(new RepositoryFileSystemEditor_removeButton_actionAdapter(this));
    removeButton.setEnabled(false);
    removeButton.setToolTipText("Remove");
    // Preferred size for the whole tab; the viewer in the centre gets whatever space the north
    // panel leaves.
    this.setPreferredSize(new Dimension(630, 410));
    jMenuItem1.setText("Destination");
    // The viewer fills the centre, and the header plus the control row go north.
    this.add(filesPanel, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
    // Buttons appear in this order, and jLabel1 is added last so the host icon sits at the right
    // end of the toolbar.
    jToolBar2.add(newButton, null);
    jToolBar2.add(addButton, null);
    jToolBar2.add(removeButton, null);
    jToolBar2.add(commitButton, null);
    jToolBar2.add(checkOutButton, null);
    jToolBar2.add(mergeButton, null);
    jToolBar2.add(historyButton, null);
    jToolBar2.add(statusButton, null);
    jToolBar2.add(diffsButton, null);
    jToolBar2.add(jLabel1, null);
    // The combo is in column 1, padded by 19 horizontally and 4 vertically. The combo and the
    // toolbar both have weightx 1.0 and horizontal fill, so any extra width is split equally
    // between them.
    jPanel2.add(destinationCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 19, 4));
    // The toolbar is in column 0 with a 2-pixel left inset.
    jPanel2.add(jToolBar2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 4, 0));
    // The header fills the north panel's centre, and the toolbar-and-combo row sits under it.
    jPanel1.add(mainTitleLabel, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(destinationCombo);
  }

  void destinationCombo_actionPerformed(ActionEvent actionEvent) {
    filesPanel.setEndPoint("rmi://" + destinationCombo.getSelectedItem() + "");
  }

  /**
   * Builds a new CheckInConfigurationFile and runs it at once. The five helpers below follow the
   * same pattern, so no action object is reused between clicks.
   */
  void checkinFile(ActionEvent ev) {
    (new CheckInConfigurationFile()).actionPerformed(null);
  }

  void checkoutFile(ActionEvent ev) {
    (new CheckOutConfigurationFile()).actionPerformed(null);
  }

  void showHistory(ActionEvent ev) {
    (new ShowConfigurationFileHistory()).actionPerformed(null);
  }

  void showStatus(ActionEvent ev) {
    (new ShowConfigurationFileStatus()).actionPerformed(null);
  }

  void showDiffs(ActionEvent ev) {
    (new ShowFileDifferences()).actionPerformed(null);
  }

  void addFile(ActionEvent ev) {
    (new AddConfigurationFile()).actionPerformed(null);
  }

  void newButton_actionPerformed(ActionEvent actionEvent) {
    showDiffs(actionEvent);
  }

  void addButton_actionPerformed(ActionEvent actionEvent) {
    addFile(actionEvent);
  }

  void removeButton_actionPerformed(ActionEvent actionEvent) {
  }

  /**
   * The commit button runs the check-in action.
   */
  void commitButton_actionPerformed(ActionEvent actionEvent) {
    checkinFile(actionEvent);
  }

  void checkOutButton_actionPerformed(ActionEvent actionEvent) {
    checkoutFile(actionEvent);
  }

  void historyButton_actionPerformed(ActionEvent actionEvent) {
    showHistory(actionEvent);
  }

  void statusButton_actionPerformed(ActionEvent actionEvent) {
    showStatus(actionEvent);
  }

  /**
   * Shows the popup 10 pixels right of and below the label's top-left corner, in the label's own
   * coordinates.
   */
  void jLabel1_mouseClicked(MouseEvent mouseEvent) {
    jPopupMenu1.show(jLabel1, 10, 10);
  }
}
