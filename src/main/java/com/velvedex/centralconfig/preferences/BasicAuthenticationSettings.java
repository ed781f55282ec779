/*
 * A Swing settings panel for the current remote central repository, with two tabs: one changes the
 * repository password and one orders the object servers used for authentication. syncSettings
 * reads every OS from the repository, sorts them by authentication priority and splits them into
 * an available list and an authentication list. List buttons and double-clicks then move entries
 * between the two DefaultListModels or reorder the authentication list. None of this reaches the
 * server until saveList writes each entry back with a priority taken from its position. The
 * password tab instead goes through checkPasswords, which sets the shared passwordsInvalid flag
 * that savePassword reads before it sends the new password.
 */
package com.velvedex.centralconfig.preferences;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.OSCellRenderer;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.plaf.basic.JmShadedTabbedUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Acts as a Preference: saveSettings is the generic save entry point and getTabLabel supplies the
 * tab title.
 */
public class BasicAuthenticationSettings
    extends JmShadedPanel
    implements Preference {

  final ImageIcon upOne = IconLib.loadImageIcon("resources/moveupone.gif");
  final ImageIcon downOne = IconLib.loadImageIcon("resources/movedownone.gif");
  final ImageIcon save = IconLib.loadImageIcon("resources/save.gif");
  final ImageIcon edit = IconLib.loadImageIcon("resources/author.gif");
  final ImageIcon add = IconLib.loadImageIcon("resources/add1.gif");
  final ImageIcon remove = IconLib.loadImageIcon("resources/del1.gif");
  final ImageIcon addAll = IconLib.loadImageIcon("resources/addall.gif");
  final ImageIcon removeAll = IconLib.loadImageIcon("resources/delall.gif");

  final ImageIcon warnImage = IconLib.getImageIcon("resources/about24.gif");

  JmShadedPanel jPanel1 = new JmShadedPanel();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Servers not used for authentication; saveList writes each of these back with priority -1.
   */
  DefaultListModel nonauthModel = new DefaultListModel();
  /**
   * Servers used for authentication, in priority order: on save, index 0 becomes priority 0, index
   * 1 becomes priority 1, and so on.
   */
  DefaultListModel authModel = new DefaultListModel();
  JList nonAuthenticationList = new JList(nonauthModel);
  JList authenticationList = new JList(authModel);
  JPasswordField newPasswordField = new JPasswordField();
  JLabel jLabel6 = new JLabel();
  JPasswordField confirmPasswordField = new JPasswordField();
  JLabel jLabel7 = new JLabel();
  JmShadedPanel jPanel3 = new JmShadedPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel authButtonPanel = new JPanel();
  JPanel nonAuthButtonPanel = new JPanel();
  JButton upButton = new JButton();
  JButton downButton = new JButton();
  JButton changePasswordButton = new JButton();
  JButton removeAllButton = new JButton();
  JButton addAllButton = new JButton();
  JButton removeButton = new JButton();
  JButton addButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  TitledBorder titledBorder3;

  // Object Servers
  OSCellRenderer osRenderer = new OSCellRenderer();

  /**
   * Starts true, so savePassword sends nothing until a call to checkPasswords has passed and
   * cleared it.
   */
  boolean passwordsInvalid = true;

  /**
   * Orders OS entries by ascending authentication priority and returns 0 on ties, so
   * Collections.sort (a stable sort) keeps equal-priority entries in repository order. Elements
   * that are not OS throw ClassCastException.
   */
  static final Comparator osComparator = new Comparator() {
    @Override
    public int compare(Object o, Object o1) {
      if (((OS) o).getAuthenticationPriority() == ((OS) o1).getAuthenticationPriority()) {
        return 0;
      } else if (((OS) o).getAuthenticationPriority() < ((OS) o1).
          getAuthenticationPriority()) {
        return -1;
      } else {
        return 1;
      }
    }
  };

  JLabel jLabel3 = new JLabel();
  JPasswordField currentPasswordField = new JPasswordField();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel111 = new JLabel("Output directory:");
  JLabel jLabel112 = new JLabel("Output directory:");
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JButton jButton1 = new JButton();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();

  /**
   * The order matters: jbInit builds the components, syncSettings fills the two models, and only
   * then can updateButtons read selections and sizes. Any exception is printed and the panel is
   * still built, possibly with empty lists.
   */
  public BasicAuthenticationSettings() {
    try {
      jbInit();
      syncSettings();
      updateButtons();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Attaches the menu provider's button mouse adapter to the seven list and password buttons and
   * turns off their painted borders. The constructor does not call this.
   */
  void synkButtonLnF() {
    upButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    downButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    changePasswordButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    removeAllButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    addAllButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    removeButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().
        getButtonMouseAdapter());

    upButton.setBorderPainted(false);
    downButton.setBorderPainted(false);
    changePasswordButton.setBorderPainted(false);
    removeAllButton.setBorderPainted(false);
    addAllButton.setBorderPainted(false);
    removeButton.setBorderPainted(false);
    addButton.setBorderPainted(false);
  }

  @Override
  public void setVisible(boolean b) {
    super.setVisible(b);
  }

  @Override
  public String getTabLabel() {
    return "Authentication";
  }

  /**
   * jPanel1, jPanel3 and jPanel5 use a null layout, so their children are placed only by the
   * setBounds rectangles given here. Moving a field means changing its rectangle by hand.
   */
  private void jbInit() throws Exception {
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), "Authentication List");
    this.setLayout(borderLayout1);
    jPanel1.setBorder(null);
    jPanel1.setMaximumSize(new Dimension(32767, 32767));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(null);
    titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    titledBorder2.setTitle("ObjectServer");
    nonAuthenticationList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    nonAuthenticationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    nonAuthenticationList.addMouseListener(new
                                           BasicAuthenticationSettings_nonAuthenticationList_mouseAdapter(this));
    newPasswordField.setEchoChar('*');
    confirmPasswordField.setEchoChar('*');
    newPasswordField.setText("");
    newPasswordField.setBounds(new Rectangle(96, 74, 205, 23));
    newPasswordField.addFocusListener(new
                                      BasicAuthenticationSettings_newPasswordField_focusAdapter(this));
    newPasswordField.addKeyListener(new
                                    BasicAuthenticationSettings_newPasswordField_keyAdapter(this));
    jLabel6.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setText("New: ");
    jLabel6.setBounds(new Rectangle(5, 72, 84, 27));
    confirmPasswordField.setText("");
    confirmPasswordField.setBounds(new Rectangle(96, 112, 205, 23));
    confirmPasswordField.addFocusListener(new
                                          BasicAuthenticationSettings_confirmPasswordField_focusAdapter(this));
    confirmPasswordField.addKeyListener(new
                                        BasicAuthenticationSettings_confirmPasswordField_keyAdapter(this));
    jLabel7.setText("Confirm: ");
    jLabel7.setBounds(new Rectangle(5, 110, 84, 27));
    jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel7.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jPanel3.setLayout(null);
    jPanel3.setOpaque(true);
    jPanel3.setToolTipText(
        "Default password used when there are no ObjectServers");
    titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    titledBorder1.setTitle("Password");
    changePasswordButton.setBounds(new Rectangle(327, 90, 125, 48));
    changePasswordButton.setEnabled(true);
    changePasswordButton.setMinimumSize(new Dimension(40, 40));
    changePasswordButton.setOpaque(false);
    changePasswordButton.setToolTipText("Update password");
    changePasswordButton.setFocusPainted(false);
    changePasswordButton.setHorizontalAlignment(SwingConstants.CENTER);
    changePasswordButton.setHorizontalTextPosition(SwingConstants.CENTER);
    changePasswordButton.setIcon(edit);
    changePasswordButton.setMargin(new Insets(1, 10, 1, 10));
    changePasswordButton.setMnemonic('U');
    changePasswordButton.setText("");
    changePasswordButton.setText("Update password");
    changePasswordButton.setVerticalAlignment(SwingConstants.CENTER);
    changePasswordButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    changePasswordButton.addActionListener(new
                                           BasicAuthenticationSettings_changePasswordButton_actionAdapter(this));
    this.setMinimumSize(new Dimension(500, 400));
    this.setPreferredSize(new Dimension(500, 400));
    authButtonPanel.setOpaque(false);
    authButtonPanel.setLayout(new JmSingleFiledLayout());
    upButton.setEnabled(false);
    upButton.setMaximumSize(new Dimension(28, 28));
    upButton.setOpaque(false);
    upButton.setMinimumSize(new Dimension(28, 28));
    upButton.setFocusPainted(false);
    upButton.setIcon(upOne);
    upButton.setToolTipText("Move up");
    upButton.setPreferredSize(new Dimension(28, 28));
    upButton.setMargin(new Insets(0, 0, 0, 0));
    upButton.setText("");
    upButton.addActionListener(new
                               BasicAuthenticationSettings_upButton_actionAdapter(this));
    downButton.setEnabled(false);
    downButton.setMaximumSize(new Dimension(28, 28));
    downButton.setOpaque(false);
    downButton.setMinimumSize(new Dimension(28, 28));
    downButton.setFocusPainted(false);
    downButton.setIcon(downOne);
    downButton.setToolTipText("Move down");
    downButton.setPreferredSize(new Dimension(28, 28));
    downButton.setMargin(new Insets(0, 0, 0, 0));
    downButton.setText("");
    downButton.addActionListener(new
                                 BasicAuthenticationSettings_downButton_actionAdapter(this));
    nonAuthButtonPanel.setOpaque(false);
    nonAuthButtonPanel.setLayout(new JmSingleFiledLayout());
    removeAllButton.setMargin(new Insets(0, 0, 0, 0));
    removeAllButton.addActionListener(new
                                      BasicAuthenticationSettings_removeAllButton_actionAdapter(this));
    removeAllButton.setPreferredSize(new Dimension(28, 28));
    removeAllButton.setToolTipText("Remove all from authentication list");
    removeAllButton.setFocusPainted(false);
    removeAllButton.setIcon(removeAll);
    removeAllButton.setMinimumSize(new Dimension(28, 28));
    removeAllButton.setOpaque(false);
    removeAllButton.setMaximumSize(new Dimension(28, 28));
    addAllButton.setMaximumSize(new Dimension(28, 28));
    addAllButton.setOpaque(false);
    addAllButton.setMinimumSize(new Dimension(28, 28));
    addAllButton.setIcon(addAll);
    addAllButton.setFocusPainted(false);
    addAllButton.setToolTipText("Add all to authentication list");
    addAllButton.setPreferredSize(new Dimension(28, 28));
    addAllButton.setMargin(new Insets(0, 0, 0, 0));
    addAllButton.addActionListener(new
                                   BasicAuthenticationSettings_addAllButton_actionAdapter(this));
    removeButton.setMaximumSize(new Dimension(28, 28));
    removeButton.setOpaque(false);
    removeButton.setMinimumSize(new Dimension(28, 28));
    removeButton.setIcon(remove);
    removeButton.setFocusPainted(false);
    removeButton.setToolTipText("Remove selected from authentication list");
    removeButton.setPreferredSize(new Dimension(28, 28));
    removeButton.setMargin(new Insets(0, 0, 0, 0));
    removeButton.setText("");
    removeButton.addActionListener(new
                                   BasicAuthenticationSettings_removeButton_actionAdapter(this));
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add selected to authentication list");
    addButton.setFocusPainted(false);
    addButton.setIcon(add);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setText("");
    addButton.addActionListener(new
                                BasicAuthenticationSettings_addButton_actionAdapter(this));
    authenticationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    authenticationList.addMouseListener(new
                                        BasicAuthenticationSettings_authenticationList_mouseAdapter(this));
    authenticationList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel1.setText("Available ObjectServers:");
    jLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel2.setText("Authentication ObjectServers:");
    jLabel3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel3.setText("Current:");
    jLabel3.setBounds(new Rectangle(5, 35, 84, 27));
    currentPasswordField.setText("");
    currentPasswordField.setBounds(new Rectangle(96, 37, 205, 23));
    currentPasswordField.addFocusListener(new
                                          BasicAuthenticationSettings_currentPasswordField_focusAdapter(this));
    currentPasswordField.addKeyListener(new
                                        BasicAuthenticationSettings_currentPasswordField_keyAdapter(this));
    jScrollPane2.setPreferredSize(new Dimension(200, 200));
    jScrollPane1.setPreferredSize(new Dimension(200, 200));
    jLabel111.setText(" Note:");
    jLabel111.setBounds(new Rectangle(2, 213, 195, 59));
    jLabel111.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    jLabel111.setIcon(warnImage);
    jLabel112.setText("Remember to press Update to change the password.");
    jLabel112.setBounds(new Rectangle(4, 270, 475, 14));
    jTabbedPane1.setOpaque(true);
    jPanel4.setBorder(null);
    jPanel4.setOpaque(false);
    jPanel4.setBounds(new Rectangle(4, 13, 433, 172));
    jPanel4.setLayout(borderLayout2);
    jToolBar1.setOrientation(SwingConstants.VERTICAL);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jPanel5.setLayout(null);
    jPanel5.setOpaque(false);
    jPanel5.setToolTipText("");
    jPanel6.setLayout(borderLayout3);
    jPanel6.setOpaque(false);
    jPanel8.setBounds(new Rectangle(7, 229, 595, 31));
    jPanel8.setLayout(borderLayout4);
    jButton1.setText("Apply");
    jButton1.addActionListener(new
                               BasicAuthenticationSettings_jButton1_actionAdapter(this));
    jPanel9.setBorder(null);
    jPanel9.setBounds(new Rectangle(6, 9, 300, 205));
    jPanel9.setLayout(borderLayout5);
    jPanel10.setBounds(new Rectangle(306, 9, 301, 205));
    jPanel10.setLayout(borderLayout6);
    authButtonPanel.add(upButton, null);
    authButtonPanel.add(downButton, null);
    jPanel1.add(jPanel8, null);
    jPanel8.add(jButton1, BorderLayout.EAST);
    jPanel1.add(jPanel9, null);
    // Tabs are added in this order, so "Repository Password" is the first tab and "Authentication
    // List" the second.
    jTabbedPane1.add(jPanel3, "Repository Password");
    jTabbedPane1.setUI(new JmShadedTabbedUI());
    jTabbedPane1.add(jPanel1, "Authentication List");
    nonAuthButtonPanel.add(addAllButton, null);
    nonAuthButtonPanel.add(addButton, null);
    nonAuthButtonPanel.add(removeButton, null);
    nonAuthButtonPanel.add(removeAllButton, null);
    jPanel1.add(jPanel10, null);
    jPanel9.add(jScrollPane1, BorderLayout.CENTER);
    jPanel9.add(jLabel1, BorderLayout.NORTH);
    jPanel9.add(nonAuthButtonPanel, BorderLayout.EAST);
    jScrollPane1.getViewport().add(nonAuthenticationList, null);
    jPanel10.add(jLabel2, BorderLayout.NORTH);
    jPanel10.add(jScrollPane2, BorderLayout.CENTER);
    jPanel10.add(authButtonPanel, BorderLayout.EAST);
    jScrollPane2.getViewport().add(authenticationList, null);
    jPanel3.add(jLabel111, null);
    jPanel3.add(jLabel112, null);
    jPanel3.add(jPanel4, null);
    jPanel4.add(jToolBar1, BorderLayout.EAST);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jToolBar1.add(jPanel6, null);
    jPanel6.add(changePasswordButton, BorderLayout.SOUTH);
    jPanel5.add(newPasswordField, null);
    jPanel5.add(currentPasswordField, null);
    jPanel5.add(jLabel3, null);
    jPanel5.add(jLabel6, null);
    jPanel5.add(confirmPasswordField, null);
    jPanel5.add(jLabel7, null);
    jScrollPane1.getViewport().add(nonAuthenticationList, null);

    this.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    // Both lists share one OSCellRenderer, which decides how each OS entry is shown.
    nonAuthenticationList.setCellRenderer(osRenderer);
    authenticationList.setCellRenderer(osRenderer);
    currentPasswordField.setEchoChar('*');

    changePasswordButton.setContentAreaFilled(false);
  }

  /**
   * Saving the list is the only thing a general save does; the password changes only through the
   * Update button and savePassword.
   */
  void saveListButton_actionPerformed(ActionEvent e) {
    saveSettings();
  }

  /**
   * Rebuilds both models from the server. For example, priorities C=-1, A=0, B=2 sort to C, A, B;
   * C goes to the available list and A then B to the authentication list. Because priorities are 0
   * and above only for authentication entries, the same split comes back after saveList.
   */
  public void syncSettings() {
    try {
      RemoteCentralRepository repository = null;
      try {
        repository = ConfigurationContext.getCurrentRemoteCentralRepository();
        if (repository == null)
          return;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      OS[] oss = repository.getOSs();
      Vector v = new Vector();
      for (int i = 0; i < oss.length; i++) {
        v.add(oss[i]);
      }
      // Sorting before the split is what puts the authentication list in priority order; the
      // available list simply follows the same order.
      Collections.sort(v, this.osComparator);
      // JList.removeAll only removes child components. The list entries live in the models, which
      // are emptied on the next two lines.
      nonAuthenticationList.removeAll();
      authenticationList.removeAll();
      authModel.removeAllElements();
      nonauthModel.removeAllElements();

      Iterator iter = v.iterator();
      while (iter.hasNext()) {
        try {
          OS os = (OS) iter.next();
          // Prints each server's name and priority to standard output as it loads.
          System.out.println(os.getName() + " = " +
                             os.getAuthenticationPriority());
          // An OS with a null host goes into neither list, so it is not shown and saveList never
          // writes it.
          if (os.getHost() != null) {
            if (os.getAuthenticationPriority() > -1)
              authModel.addElement(os);
            else
              nonauthModel.addElement(os);
          }
        } catch (Exception ex1) {
          ex1.printStackTrace();
        }
      }
    } catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  /**
   * Builds a label of the form "ip name port" from the host's IP address, or a placeholder when
   * the OS or its host is null.
   */
  private String getOSLabel(OS os) {
    if (os != null && os.getHost() != null)
      return os.getHost().getIpAddress() + " " + os.getName() +
          " " + os.getPort();
    else
      return "< Invalid OS >";
  }

  /**
   * New servers always start in the available list. The same null-host filter as syncSettings
   * applies.
   */
  public void addOSToList(OS os) {
    if (os != null && os.getHost() != null)
      nonauthModel.addElement(os);
  }

  /**
   * Looks in the available list first and only then in the authentication list, and removes only
   * the first entry whose ID matches.
   */
  public void removeOSFromList(OS os) {
    try {
      if (os == null)
        return;
      int idx = findOS(nonAuthenticationList, os);
      if (idx != -1)
        ( (DefaultListModel) nonAuthenticationList.getModel()).removeElementAt(
            idx);
      else {
        int idx2 = findOS(authenticationList, os);
        if (idx2 != -1)
          ( (DefaultListModel) authenticationList.getModel()).
              removeElementAt(idx2);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Replaces the entry in place, so the server keeps its position and therefore its priority at
   * the next save. A server found in neither list is ignored.
   */
  public void updateOSInList(OS os) {
    try {
      int idx = findOS(nonAuthenticationList, os);
      if (idx != -1)
        nonauthModel.setElementAt(os, idx);
      else {
        int idx2 = findOS(authenticationList, os);
        if (idx2 != -1)
          authModel.setElementAt(os, idx2);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the index of the first entry whose getID() equals os.getID() using ==, or -1 when
   * there is none. The os argument must not be null.
   */
  private int findOS(JList list,
                     OS os) {
    int size = list.getModel().getSize();

    for (int i = 0; i < size; i++) {
      OS o2 = (OS) list.getModel().getElementAt(i);
      if (o2.getID() == os.getID())
        return i;
    }
    return -1;
  }

  // Moving past the last entry wraps around to the top
  void moveSelectedItemDown() {
    int i = this.authenticationList.getSelectedIndex();
    int j = i + 1;
    Object selectedValue = this.authenticationList.getSelectedValue();
    // After trimToSize the capacity equals the size, so capacity() - 1 is the last index. With
    // three entries and index 2 selected, the entry is removed and reinserted at 0; with index 0
    // selected, it is reinserted at 1, which swaps it with its neighbour.
    authModel.trimToSize();
    if (i >= authModel.capacity() - 1) {
      j = 0;
      authModel.removeElementAt(i);
      authModel.trimToSize();
      authModel.insertElementAt(selectedValue, 0);
    } else {
      authModel.removeElementAt(i);
      authModel.insertElementAt(selectedValue, j);
    }
    authenticationList.setSelectedIndex(j);
    authModel.trimToSize();
    updateButtons();
  }

  // Moving past the first entry wraps around to the bottom
  void moveSelectedItemUp() {
    Object s = authenticationList.getSelectedValue();
    authModel.trimToSize();
    int idx = authenticationList.getSelectedIndex();

    if (idx == 0) {
      authModel.removeElementAt(idx);
      authModel.addElement(s);
      authModel.trimToSize();
      // The trimToSize just before this makes capacity() - 1 the new last index, which is where
      // the moved entry was appended.
      authenticationList.setSelectedIndex(authModel.capacity() - 1);
    } else {
      authModel.removeElementAt(idx);
      authModel.insertElementAt(s, idx - 1);
      authModel.trimToSize();
      authenticationList.setSelectedIndex(idx - 1);
    }
    updateButtons();
  }

  public void saveSettings() {
    saveList();
  }

  /**
   * Each server is sent to the repository with its own addOS call, so a RemoteException on one is
   * printed and the rest are still saved. Priorities come only from list order. For example, an
   * authentication list [B,A] saves B=0 and A=1, and every available entry saves -1.
   */
  public void saveList() {
    RemoteCentralRepository repository = null;
    try {
      repository = ConfigurationContext.getCurrentRemoteCentralRepository();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // With no repository nothing is written, and the edits stay only in the two models.
    if (repository == null)
      return;
    int size = nonauthModel.getSize();
    for (int i = 0; i < size; i++) {
      OS os = (OS) nonauthModel.getElementAt(i);
      os.setAuthenticationPriority( -1);
      try {
        ConfigurationContext.getCurrentRemoteCentralRepository().addOS(os); // Remote
      } catch (RemoteException ex) {
        ex.printStackTrace();
      }
    }
    size = authModel.getSize();
    int priority = 0;
    for (int i = 0; i < size; i++) {
      OS os = (OS) authModel.getElementAt(i);
      os.setAuthenticationPriority(priority++);
      try {
        ConfigurationContext.getCurrentRemoteCentralRepository().addOS(os); // Remote
      } catch (RemoteException ex) { // Remote
        ex.printStackTrace();
      }
    }
  }

  /**
   * The current password is checked on the server before the new and confirm fields are compared.
   * The result is left in passwordsInvalid for savePassword to read. Empty new and confirm fields
   * compare equal and pass. If the remote check throws, the method marks the passwords invalid and
   * returns.
   */
  public void checkPasswords() {
    try {
      RemoteCentralRepository rr = ConfigurationContext.
          getCurrentRemoteCentralRepository();
      // Returns without touching passwordsInvalid, so the flag keeps whatever value the last check
      // left.
      if (rr == null)
        return;
      if (!rr.isValidPasswordRMI(new String(currentPasswordField.
                                            getPassword()))) {
        passwordsInvalid = true;
        ShowDialog.showError(null, "Password Validation",
                             "The password you entered was incorrect.");
        currentPasswordField.requestFocus();
        return;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      passwordsInvalid = true;
      return;
    }
    String pass1 = new String(newPasswordField.getPassword());
    String pass2 = new String(confirmPasswordField.getPassword());
    if (!pass1.equals(pass2)) {
      passwordsInvalid = true;
      ShowDialog.showError(null, "Password Validation",
                           "The entered passwords are not the same.");
      confirmPasswordField.requestFocus();
      return;
    }
    passwordsInvalid = false;
  }

  void changePasswordButton_actionPerformed(ActionEvent e) {
    savePassword();
  }

  /**
   * A failed check has already shown its own error dialog, so this method just stops. The three
   * fields are cleared only after updatePasswordRMI returns. On a RemoteException they keep their
   * contents and the error text is shown.
   */
  public void savePassword() {
    checkPasswords();
    if (passwordsInvalid)
      return;
    RemoteCentralRepository repository = null;
    try {
      repository = ConfigurationContext.getCurrentRemoteCentralRepository();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (repository == null)
      return;
    try {
      // Sends the new field's contents. If both the new and confirm fields are empty, they passed
      // the equality check, so an empty string is sent.
      repository.updatePasswordRMI(new String(newPasswordField.getPassword())); // Remote
      currentPasswordField.setText("");
      newPasswordField.setText("");
      confirmPasswordField.setText("");
      ShowDialog.showMessage(null, "Password Validation",
                             "The password has been changed successfully.");
    } catch (RemoteException ex) { // Remote
      ex.printStackTrace();
      ShowDialog.showError(null, "Password Validation",
                           "Failed to change the password because of the following error:\n\n" +
                           ex.toString());
    }
  }

  /**
   * A left double-click moves the clicked entry to the authentication list. updateButtons runs on
   * every release, so single-click selection changes also update which buttons are enabled.
   */
  void nonAuthenticationList_mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 2 &&
        e.getButton() == MouseEvent.BUTTON1)
      addSelected();
    updateButtons();
  }

  /**
   * A left double-click moves the entry back to the available list, the mirror of the handler
   * above.
   */
  void authenticationList_mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 2 &&
        e.getButton() == MouseEvent.BUTTON1)
      removeSelected();
    updateButtons();
  }

  /**
   * With three authentication entries: index 0 enables Down only, index 1 enables both, and index
   * 2 enables Up only, because 2 < 3 - 1 is false. With no selection (-1) neither is enabled. Add
   * All and Remove All only need the source list to be non-empty.
   */
  private void updateButtons() {
    try {
      int nIdx = nonAuthenticationList.getSelectedIndex();
      int aIdx = authenticationList.getSelectedIndex();
      upButton.setEnabled(aIdx > 0);
      downButton.setEnabled(aIdx > - 1 && aIdx < authModel.size() - 1);
      addButton.setEnabled(nIdx > -1);
      removeButton.setEnabled(aIdx > -1);
      addAllButton.setEnabled(nonauthModel.size() > 0);
      removeAllButton.setEnabled(authModel.size() > 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Appends the selected available entry to the end of the authentication list, which makes it the
   * lowest priority, and selects it there.
   */
  void addSelected() {
    int idx = nonAuthenticationList.getSelectedIndex();
    if (idx == -1)
      return;
    Object selectedValue = nonAuthenticationList.getSelectedValue();
    nonAuthenticationList.invalidate();
    authenticationList.invalidate();
    nonauthModel.removeElementAt(idx);
    authModel.addElement(selectedValue);
    nonAuthenticationList.validate();
    authenticationList.validate();
    // Keeps the selection at the same index, which now holds the next entry, or moves it to the
    // new last entry. For example, taking C from [A,B,C] at index 2 leaves size 2, so index 1 (B)
    // is selected.
    if (idx >= nonauthModel.size())
      nonAuthenticationList.setSelectedIndex(nonauthModel.size() - 1);
    else
      nonAuthenticationList.setSelectedIndex(idx);
    authenticationList.setSelectedIndex(authModel.size() - 1);
    updateButtons();
  }

  void addButton_actionPerformed(ActionEvent e) {
    addSelected();
  }

  /**
   * Mirror of addSelected: the entry goes to the end of the available list and the authentication
   * selection stays at the same index, or on the new last entry when the last one was removed.
   */
  void removeSelected() {
    int idx = authenticationList.getSelectedIndex();
    if (idx == -1)
      return;
    Object selectedValue = authenticationList.getSelectedValue();
    nonAuthenticationList.invalidate();
    authenticationList.invalidate();
    authModel.removeElementAt(idx);
    nonauthModel.addElement(selectedValue);
    nonAuthenticationList.validate();
    authenticationList.validate();
    if (idx >= authModel.size())
      authenticationList.setSelectedIndex(authModel.size() - 1);
    else
      authenticationList.setSelectedIndex(idx);
    nonAuthenticationList.setSelectedIndex(nonauthModel.size() - 1);
    updateButtons();
  }

  void removeButton_actionPerformed(ActionEvent e) {
    removeSelected();
  }

  /**
   * The count is taken before the loop because the size shrinks on every pass. Always taking index
   * 0 keeps the entries' relative order when they are appended to the authentication list.
   */
  void addAllButton_actionPerformed(ActionEvent e) {
    try {
      OS os = null;
      int s = nonauthModel.size();
      for (int i = 0; i < s; i++) {
        os = (OS) nonauthModel.elementAt(0);
        nonauthModel.removeElementAt(0);
        authModel.addElement(os);
      }
      authenticationList.setSelectedIndex(authModel.size() - 1);
      updateButtons();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same approach in reverse: entries are appended to the available list in their current order,
   * and their priority order is lost once saved with -1.
   */
  void removeAllButton_actionPerformed(ActionEvent e) {
    try {
      OS os = null;
      int s = authModel.size();
      for (int i = 0; i < s; i++) {
        os = (OS) authModel.elementAt(0);
        authModel.removeElementAt(0);
        nonauthModel.addElement(os);
      }
      nonAuthenticationList.setSelectedIndex(nonauthModel.size() - 1);
      updateButtons();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void upButton_actionPerformed(ActionEvent e) {
    moveSelectedItemUp();
  }

  void downButton_actionPerformed(ActionEvent e) {
    moveSelectedItemDown();
  }

  /**
   * Key presses and loss of focus in all three password fields route to checkIfUpdateValid.
   */
  void currentPasswordField_keyPressed(KeyEvent e) {
    checkIfUpdateValid();
  }

  void newPasswordField_keyPressed(KeyEvent e) {
    checkIfUpdateValid();
  }

  void confirmPasswordField_keyPressed(KeyEvent e) {
    checkIfUpdateValid();
  }

  void currentPasswordField_focusLost(FocusEvent e) {
    checkIfUpdateValid();
  }

  void newPasswordField_focusLost(FocusEvent e) {
    checkIfUpdateValid();
  }

  void confirmPasswordField_focusLost(FocusEvent e) {
    checkIfUpdateValid();
  }

  void checkIfUpdateValid() {
  }

  /**
   * The Apply button on the list tab. Moving or reordering entries has no effect on the server
   * until this or saveSettings runs saveList.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    saveList();
  }

}
