/*
 * Builds a panel with three text fields labelled Server, Name and Group, each preset to "*", and
 * lays them out in a two-column grid. The search methods come unchanged from FinderPanel, so
 * nothing reads the fields; only the message, tab label and tab icon differ. The constructor runs
 * jbInit to place the components before setting the tab icon and label.
 */
package com.velvedex.centralconfig.find;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Does not function at the moment.  The is in place to allow people to implement
 * the basic Finder interface.
 */
public class UserFinder extends FinderPanel {
  JTextField userName = new JTextField();
  JTextField groupName = new JTextField();
  JTextField osName = new JTextField();


  /**
   * Each instance loads its own copy of the tab icon through IconLib.
   */
  final ImageIcon _tabIcon = IconLib.getImageIcon(
      "resources/user.gif");
  /**
   * jLabel4 labels the osName field on row 0, jLabel5 labels userName on row 1, and jLabel6 labels
   * groupName on row 2.
   */
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  JmLabel jLabel6 = new JmLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public UserFinder() {
    try {
      // If layout fails, the stack trace is printed and construction goes on, so the tab icon and
      // label are still set.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    setTabIcon(_tabIcon);
    setTabLabel("Users");

  }

  public String getMessage() {
    return "Example finder";
  }

  private void jbInit() throws Exception {
    // The layout must be set before the add calls, because each GridBagConstraints is read by this
    // GridBagLayout.
    this.setLayout(gridBagLayout1);
    groupName.setText("*");
    userName.setText("*");
    osName.setText("*");
    jLabel4.setText("Server:");
    jLabel4.setLeftToRight(false);
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setLeftToRight(false);
    jLabel5.setText("Name:");
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setLeftToRight(false);
    jLabel6.setText("Group:");
    // Fields go in column 1 with weightx 1.0, so they take any extra width. The 161-pixel right
    // inset and 200-pixel ipadx keep each one wide but short of the panel's right edge.
    this.add(osName,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(9, 0, 0, 161), 200, 2));
    this.add(userName,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(17, 0, 0, 161), 200, 2));
    // The 187-pixel bottom inset on this last row keeps the rows packed toward the top. jLabel6 on
    // the same row uses the same inset so the label and field stay level.
    this.add(groupName,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(18, 0, 187, 161), 200, 2));
    // Labels sit in column 0 with weightx 0, so they keep their padded preferred width while the
    // fields stretch.
    this.add(jLabel5,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(17, 6, 0, 0),
                                    25, 6));
    this.add(jLabel6,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(18, 6, 187, 0), 25, 6));
    this.add(jLabel4,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(9, 6, 0, 0),
                                    24, 6));
  }
}
