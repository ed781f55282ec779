/*
 * Manages a list of server connection strings stored in ccserv.properties as a count under
 * nbServers plus one entry per index under URL0, URL1 and so on. install loads these entries into
 * the list model and sorts them. The text field, the add button and the Enter key add trimmed
 * entries that are not already listed, and the delete button removes the selected entries.
 * saveData writes the model back, resets lastServer if anything was deleted, reloads the model
 * from storage and has ConfigurationContext reload its servers. OK and Enter save and then close
 * the parent, Apply only saves, and Cancel closes without saving.
 */
package com.velvedex.centralconfig.preferences;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public class LoginPreferencesPanel
    extends JmShadedPanel
    implements Preference {
  public static boolean AUTOSAVE = true;
  /**
   * Set when an entry is removed; saveData then resets lastServer to 0. Nothing in this class sets
   * it back to false, so later saves from the same panel also reset lastServer.
   */
  boolean hasDeleted = false;
  String connectionType = "";

  /**
   * Returned by getDependentModules; it starts as null and is never assigned in this class.
   */
  String[] modules = null;

  TypedHashtable serverTypesMapping = new TypedHashtable();
  ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon saveImage = IconLib.loadImageIcon("resources/save24.gif");

  JmHeaderPanel productIdLabel;
  // OK, Apply and Cancel buttons
  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_APPLY_CANCEL);

  /**
   * Overriding getInsets gives the content area a fixed 7-pixel margin on every side.
   */
  JmShadedPanel contentPanel = new JmShadedPanel() {
    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };

  /**
   * Backs connectionsList and holds the working copy of the connection list between install and
   * saveData.
   */
  DefaultListModel model = new DefaultListModel();
  JLabel connectionLabel = new JLabel("Connection Settings:");

  JButton deleteButton;

  JTextField newConnection = new JTextField("");
  JList connectionsList = new JList(model);
  JScrollPane connectionsListScroll = new JScrollPane(connectionsList);
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * The tab label set here is replaced with "Connections" when install runs.
   */
  public LoginPreferencesPanel() {
    try {
      jbInit();
      setTabLabel("Logon Preferences");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getDependencyKey() {
    return "7014209464939831682L";
  }

  public String[] getDependentModules() {
    return modules;
  }

  /**
   * Any exception while loading is swallowed and reported only as a false return value.
   */
  public boolean install() {
    try {
      setTabIcon(IconLib.getImageIcon("resources/loginpreferences.jpg"));
      setTabLabel("Connections");

      installServers();
      sortValues();
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Reads exactly nbServers entries, so stored URL keys at or above that count are ignored. When
   * no count is stored, the default of 0 leaves the model empty, and a missing URLi key adds an
   * empty-string entry.
   */
  private void installServers() {
    String server;

    int nb = Lib.getUserAttributeInt("ccserv.properties", "nbServers", 0);

    model.removeAllElements();
    for (int i = 0; i < nb; i++) {
      server = Lib.getUserAttributeString("ccserv.properties", "URL" + i, "");
      model.addElement(server);
    }

  }

  void checkValidity() {
  }

  /**
   * Copies the model into a String array using toString, sorts it with Lib.sortTextArray, then
   * clears the model and refills it in sorted order.
   */
  void sortValues() {

    Object[] vtV = model.toArray();
    String[] stV = new String[vtV.length];
    for (int i = 0; i < vtV.length; i++) {
      stV[i] = vtV[i].toString();
    }

    stV = Lib.sortTextArray(stV);

    model.removeAllElements();
    for (int i = 0; i < vtV.length; i++) {
      model.addElement(stV[i]);
    }

  }

  /**
   * Trims the input first. Blank input, or an entry the model already contains, is ignored and the
   * text stays in the field. For example, " hostA " is added as "hostA", and typing "hostA" again
   * afterwards is skipped.
   */
  void addNewConnection() {
    String newCon = newConnection.getText().trim();
    if (newCon.length() > 0) {
      if (!model.contains(newCon)) {
        model.addElement(newConnection.getText().trim());
        newConnection.setText("");
        sortValues();
      }
    }
  }

  /**
   * Writes the count first, then the entries from index 0 in model order; three entries produce
   * nbServers=3 and URL0 to URL2. installServers then reloads the model from what was just
   * written, and ConfigurationContext is told to refresh its own server list.
   */
  void saveData() {
    Lib.setPersonalAttributeString("ccserv.properties", "nbServers",
                                   connectionsList.getModel().getSize());

    for (int i = 0; i < connectionsList.getModel().getSize(); i++) {

      Lib.setPersonalAttributeString("ccserv.properties", "URL" + i,
                                     model.elementAt(i) + "");
    }

    if (hasDeleted) {
      Lib.setPersonalAttributeString("ccserv.properties", "lastServer", 0);
    }

    installServers();
    ConfigurationContext.installServers();

  }

  /**
   * Removes each selected value by equality. The deletion flag is set only when at least one item
   * was selected.
   */
  void deleteButton_actionPerformed(ActionEvent e) {
    Object[] vtV = connectionsList.getSelectedValues();

    for (int i = 0; i < vtV.length; i++) {
      hasDeleted = true;
      model.removeElement(vtV[i]);
    }
  }

  void addButton_actionPerformed(ActionEvent e) {
    addNewConnection();
  }

  /**
   * Enter adds the typed entry, saves the whole list and closes the parent, the same as OK. Other
   * keys do nothing.
   */
  void newConnection_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      addNewConnection();
      saveData();
      ConfigurationContext.panelDisposeParent(this);
    }
  }

  /**
   * Keeps deleteButton enabled only while at least one list item is selected.
   */
  void connectionsList_valueChanged(ListSelectionEvent e) {
    deleteButton.setEnabled(connectionsList.getSelectedValues().length > 0);
  }

  void applyButton_actionPerformed(ActionEvent e) {
    saveData();
  }

  void okButton_actionPerformed(ActionEvent e) {
    saveData();
    ConfigurationContext.panelDisposeParent(this);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Copies the clicked entry into the text field so it can be edited into a new entry; the list
   * item itself is not changed.
   */
  void connectionsList_mouseClicked(MouseEvent e) {
    newConnection.setText(connectionsList.getSelectedValue() + "");
  }

  private void jbInit() throws Exception {
    productIdLabel = new JmHeaderPanel("Connections Detail", "Use this window to define connection settings to your Central Repository",
                                       "resources/sconnections.png");
    productIdLabel.setLeftColor(Color.white);
    productIdLabel.setRightColor(Color.white);
    // A preferred width of 0 keeps the header's height but lets the NORTH region of the
    // BorderLayout set its width, so the header text does not widen the panel.
    Dimension dim = productIdLabel.getPreferredSize();
    productIdLabel.setPreferredSize(new Dimension(0, dim.height));

    // OK button
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    // Apply button
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_APPLY, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        applyButton_actionPerformed(e);
      }
    });
    // Cancel button
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    // initContent must run before deleteButton is added below, because initContent is what creates
    // deleteButton; adding it earlier would pass null.
    initContent();
    contentPanel.setShaded(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setOpaque(true);
    contentPanel.setLayout(gridBagLayout1);
    buttonPanel.setBackground(new Color(249, 249, 249));
    buttonPanel.setOpaque(true);
    buttonPanel.setPreferredSize(new Dimension(239, 40));
    setFillDirection(JmShadedPanel.LEFT_RIGHT);
    setShaddowColor(SystemColor.controlLtHighlight);
    setSolidFill(false);
    setBackground(UIManager.getColor("Button.focus"));
    setRequestFocusEnabled(true);
    this.setLayout(borderLayout1);

    jButton1.setMaximumSize(new Dimension(32, 32));
    jButton1.setMinimumSize(new Dimension(32, 32));
    jButton1.setOpaque(false);
    jButton1.setPreferredSize(new Dimension(32, 32));
    jButton1.setToolTipText("Add connection to the list of available connections");
    jButton1.setFocusPainted(false);
    jButton1.setIcon(addImage);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    jButton1.setText("");
    // jButton1 is declared and initialized further down as a field; Java runs field initializers
    // before the constructor body, so the button already exists here.
    jButton1.addActionListener(new
                               LoginPreferencesPanel_jButton1_actionAdapter(this));

    this.add(productIdLabel, BorderLayout.NORTH);
    this.add(buttonPanel, BorderLayout.SOUTH);
    this.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(connectionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(7, 10, 0, 158), 40, 0));
    contentPanel.add(newConnection, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 10, 0, 0), -58, 5));
    contentPanel.add(connectionsListScroll, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 10, 14, 0), 39, 10));
    // The 113-pixel top inset places the delete button lower, beside the list, instead of at the
    // list's top edge.
    contentPanel.add(deleteButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(113, 12, 14, 9), 0, 0));
    contentPanel.add(jButton1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 12, 0, 9), 0, 0));
  }

  private void initContent() {
    newConnection.setColumns(32);
    newConnection.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        newConnection_keyReleased(e);
      }
    });
    // Zero insets and a zero margin let the 32x32 button draw its icon with no padding.
    deleteButton = new JButton(delImage) {
      public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
      }

      public Insets getMargin() {
        return getInsets();
      }
    };

    deleteButton.setEnabled(false);
    deleteButton.setMaximumSize(new Dimension(32, 32));
    deleteButton.setMinimumSize(new Dimension(32, 32));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(32, 32));
    deleteButton.setToolTipText("Remove the selected connection from the list of available connections");
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setMnemonic('D');
    deleteButton.setText("");
    deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteButton.addActionListener(new LoginPreferencesPanel_deleteButton_actionAdapter(this));
    connectionsList.addListSelectionListener(new
                                             javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        connectionsList_valueChanged(e);
      }
    });
    connectionsList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        connectionsList_mouseClicked(e);
      }
    });
  }

  void deleteButton1_actionPerformed(ActionEvent e) {

  }

  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  void jButton1_actionPerformed(ActionEvent e) {
    addNewConnection();
  }

}

/**
 * Forwards the add button's action to jButton1_actionPerformed, which adds the typed connection
 * without saving.
 */
class LoginPreferencesPanel_jButton1_actionAdapter
    implements java.awt.event.ActionListener {
  LoginPreferencesPanel adaptee;

  LoginPreferencesPanel_jButton1_actionAdapter(LoginPreferencesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

/**
 * Forwards the delete button's action to deleteButton_actionPerformed.
 */
class LoginPreferencesPanel_deleteButton_actionAdapter
    implements java.awt.event.ActionListener {
  LoginPreferencesPanel adaptee;

  LoginPreferencesPanel_deleteButton_actionAdapter(LoginPreferencesPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
