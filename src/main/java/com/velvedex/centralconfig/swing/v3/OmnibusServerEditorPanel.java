/*
 * Builds a fixed Swing form for entering a server's details. It has a header across the top and a
 * central area holding an empty etched box, an Omnifaces button, and a Server box with Name, Host,
 * Port and Driver inputs beside a Priority box. A bottom row holds Help, Generate All, OK and
 * Cancel. The constructor runs jbInit once; it creates the header and borders, styles the labels,
 * buttons and checkboxes, then places each control into nested panels by grid coordinates. Fields
 * are package-visible, so classes in this package can read the inputs or attach listeners. Within
 * this class, Cancel is the one control wired to a handler.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class OmnibusServerEditorPanel extends JmShadedPanel {
  /**
   * Empty etched box at the top of the central area; nothing is added to it here, so its size
   * comes from the padding it gets when placed in jPanel5.
   */
  JPanel jPanel1 = new JPanel();

  /**
   * The four labels are not placed in declaration order: rows 0 to 3 of the Server box hold
   * jLabel1 (Name), jLabel2 (Host), jLabel4 (Port) and jLabel3 (Driver).
   */
  JmLabel jLabel1 = new JmLabel();
  /**
   * Input beside the Name label, in column 1 of row 0.
   */
  JComboBox jComboBox1 = new JComboBox();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();
  JmLabel jLabel4 = new JmLabel();
  /**
   * Input beside the Host label, in column 1 of row 1.
   */
  JComboBox jComboBox2 = new JComboBox();
  /**
   * Input beside the Driver label in row 3; unlike the other two combo boxes it spans columns 1
   * and 2.
   */
  JComboBox jComboBox3 = new JComboBox();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton testButton = new JButton();
  JButton raisePriorityButton = new JButton();
  JButton lowerPriorityButton = new JButton();
  /**
   * Shown as Omnifaces and placed under the empty etched box, not inside the Server box.
   */
  JButton importButton = new JButton();
  JButton okayButton = new JButton();
  /**
   * Shown as the Cancel button; its action listener forwards to importButton2_actionPerformed.
   */
  JButton importButton2 = new JButton();
  JButton helpButton1 = new JButton();
  JmCheckBox showGroups = new JmCheckBox();
  JmCheckBox generateAll = new JmCheckBox();
  JmCheckBox listener = new JmCheckBox();

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Left null until jbInit builds it with its title, hint text and image path; it has to exist
   * before it is added to the NORTH region.
   */
  JmHeaderPanel jPanel6 = null;
  JPanel jPanel2 = new JPanel();
  /**
   * Created empty in jbInit, attached to a panel, then titled; titledBorder1 frames the Priority
   * box (jPanel2) and titledBorder4 frames the Server box (jPanel3).
   */
  TitledBorder titledBorder1;
  JPanel jPanel3 = new JPanel();

  TitledBorder titledBorder4;
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel7 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Port input in column 1, row 2 of the Server box; no model is set here, so it keeps JSpinner's
   * default unbounded number model starting at 0.
   */
  JSpinner port = new JSpinner();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();

  /**
   * Any exception from building the layout is printed and swallowed, so a panel is still returned,
   * possibly partly laid out, and its tab label is then left unset.
   */
  public OmnibusServerEditorPanel() {
    try {
      this.jbInit();
      this.setTabLabel("Server Editor");

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Placement is decided by each GridBagConstraints (gridx, gridy, gridwidth, gridheight, weightx,
   * weighty, anchor, fill, insets, ipadx, ipady), not by the order of the add calls.
   */
  private void jbInit() throws Exception {
    jPanel6 = new JmHeaderPanel("New Server  ",
                                "Enter Server details and press OK ",
                                "resources/snewserver.png");
    // The borders must exist before jPanel2 and jPanel3 take them; titles set further down still
    // show because the panels hold these same border objects.
    titledBorder1 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    this.setLayout(borderLayout2);

    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);

    // Labels use the 11-point plain Dialog font and leading alignment that the checkboxes and
    // border titles also use.
    jLabel1.setLeftToRight(false);
    jLabel1.setText(" Name:");
    jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));

    jLabel2.setText("Host:");
    jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel2.setLeftToRight(false);

    jLabel3.setLeftToRight(false);
    jLabel3.setText("Driver:");
    jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));

    jLabel4.setText("Port:");
    jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel4.setLeftToRight(false);

    // A 1-pixel margin keeps button text near the edge; button widths come mostly from the ipadx
    // each one gets when placed.
    addButton.setMargin(new Insets(1, 1, 1, 1));
    addButton.setText("Add");

    removeButton.setMargin(new Insets(1, 1, 1, 1));
    removeButton.setText("Remove");

    testButton.setMargin(new Insets(1, 1, 1, 1));
    testButton.setText("Test");

    raisePriorityButton.setText("Raise");
    raisePriorityButton.setMargin(new Insets(1, 1, 1, 1));

    lowerPriorityButton.setText("Lower");
    lowerPriorityButton.setMargin(new Insets(1, 1, 1, 1));

    importButton.setText("Omnifaces");
    importButton.setMargin(new Insets(1, 1, 1, 1));

    generateAll.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    // The checkboxes and inner panels are made non-opaque so this panel's own background shows
    // through them.
    generateAll.setOpaque(false);
    generateAll.setHorizontalAlignment(SwingConstants.LEADING);
    generateAll.setHorizontalTextPosition(SwingConstants.LEADING);
    generateAll.setMnemonic('G');
    generateAll.setText("Generate All");

    okayButton.setMargin(new Insets(1, 1, 1, 1));
    okayButton.setMnemonic('O');
    okayButton.setText("OK");

    importButton2.setMargin(new Insets(1, 1, 1, 1));
    importButton2.setMnemonic('C');
    importButton2.setText("Cancel");
    // The one listener registered in this class; it calls the Cancel handler at the end of the
    // class.
    importButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importButton2_actionPerformed(e);
      }
    });

    showGroups.setText("Show Groups");
    showGroups.setHorizontalTextPosition(SwingConstants.LEADING);
    showGroups.setMnemonic('S');
    showGroups.setHorizontalAlignment(SwingConstants.LEADING);
    showGroups.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    showGroups.setOpaque(false);

    listener.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    listener.setOpaque(false);
    listener.setHorizontalAlignment(SwingConstants.LEADING);
    listener.setMnemonic('S');
    listener.setHorizontalTextPosition(SwingConstants.LEADING);
    listener.setText("Listener");

    jPanel2.setBorder(titledBorder1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(gridBagLayout3);
    this.setBackground(SystemColor.control);
    this.setSolidFill(true);
    this.setAlignmentX( (float) 0.0);
    jPanel3.setBorder(titledBorder4);
    jPanel3.setOpaque(false);
    jPanel3.setLayout(gridBagLayout2);

    helpButton1.setText("Help");
    helpButton1.setMnemonic('H');
    helpButton1.setMargin(new Insets(1, 1, 1, 1));

    titledBorder4.setTitle("Server:");
    titledBorder4.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));

    titledBorder1.setTitle("Priority:");
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));

    jPanel4.setLayout(gridBagLayout5);
    jPanel5.setLayout(gridBagLayout1);
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setOpaque(false);
    jPanel7.setLayout(gridBagLayout4);

    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    // With weight 1.0 both ways and BOTH fill, the spinner grows with the Server box; ipadx 52
    // widens its request by 52 pixels and ipady -3 asks for 3 pixels less than its own height.
    jPanel3.add(port, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(13, 14, 0, 22), 52,
                                             -3));
    // Add, Remove and Test share row 3 in columns 3, 4 and 5, directly under the Priority box,
    // which spans those same three columns.
    jPanel3.add(addButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets(8, 0, 0, 0), 32,
                                                  0));
    jPanel3.add(removeButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(8, 8, 0, 0),
                                                     14, 0));
    jPanel3.add(testButton, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(8, 8, 0, 17), 32,
                                                   0));
    // The Listener checkbox sits in column 2 of row 0, just right of the Name combo box.
    jPanel3.add(listener, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 29, 0));
    this.add(jPanel4, BorderLayout.SOUTH);
    // jPanel5 fills row 0 of the central panel and holds the empty etched box above the Omnifaces
    // button.
    jPanel7.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 0, 0, 4), -1, 4));
    // With ipadx 498 and ipady 115, the empty box asks for its own size plus 498 by 115 pixels, so
    // it reserves a large blank area with no children; these two numbers drive the overall size of
    // the form.
    jPanel5.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 5, 0, 0), 498,

                                                115));
    // A 418-pixel left inset and a 16-pixel right inset push the Omnifaces button toward the
    // right; the column must be at least 418 + 16 pixels plus the button's width wide.
    jPanel5.add(importButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 418, 9, 16),
                                                     12, 2));
    jPanel3.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(8, 2, 0, 0), 17, 4));
    jPanel3.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(11, 2, 0, 0), 27,
                                                4));
    jPanel3.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(14, 2, 0, 0), 29,
                                                4));
    jPanel3.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(9, 2, 0, 0), 19, 4));
    // Spanning columns 1 and 2, the Driver combo box reaches under the Listener checkbox; its
    // 46-pixel right inset leaves a gap before the Add button column.
    jPanel3.add(jComboBox3, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(9, 6, 0, 46), 143,
                                                   0));
    jPanel3.add(jComboBox2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(11, 11, 0, 0), 82,

                                                   0));
    jPanel3.add(jComboBox1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(8, 11, 0, 0), 82,
                                                   0));
    // Bottom row from left to right: Help (column 0), Generate All (1), OK (2), Cancel (3); the
    // 139-pixel left inset on Generate All opens the gap after Help.
    jPanel4.add(helpButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(10, 10, 9, 0), 46,
                                                    1));
    jPanel4.add(okayButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(10, 0, 9, 0), 46,
                                                   1));
    jPanel4.add(generateAll, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(10, 139, 9, 0), 0,
                                                    0));
    jPanel4.add(importButton2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(10, 6, 9, 11), 34, 1));
    // BorderLayout gives CENTER whatever space the NORTH header and SOUTH button row leave.
    this.add(jPanel6, BorderLayout.NORTH);
    this.add(jPanel7, BorderLayout.CENTER);
    // The Server box lands in row 1 of the central panel, below jPanel5, even though it is added
    // after jPanel7 is already inside this panel; HORIZONTAL fill stretches it sideways only.
    jPanel7.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 1, 4), 4, -5));
    // Inside the Priority box, Raise is at column 0 and Lower at column 1 of row 0, and Show
    // Groups spans both columns in row 1.
    jPanel2.add(lowerPriorityButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 7, 0, 26), 0, 0));
    jPanel2.add(showGroups, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 34, 0, 13), 0,
                                                   0));
    jPanel2.add(raisePriorityButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 34, 0, 0), 6, 0));
    // The Priority box spans columns 3 to 5 and rows 0 to 2 of the Server box, to the right of the
    // Name, Host and Port rows; its 1.0 weights let it take spare width and height.
    jPanel3.add(jPanel2, new GridBagConstraints(3, 0, 3, 3, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 28, 13, 32), 18,
                                                -3));
  }

  /**
   * Reached from the Cancel button's listener registered in jbInit.
   */
  void importButton2_actionPerformed(ActionEvent e) {

  }
}
