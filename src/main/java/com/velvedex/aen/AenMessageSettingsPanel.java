/*
 * Builds a Swing panel for editing message history, popup and custom message options, and moves
 * those options to and from a shared TypedHashtable. The constructor builds the component tree
 * once through jbInit. setSharedData keeps the given table and loads each control from it through
 * the downloadSetting overloads. getSharedData writes every control back as a string through the
 * uploadSetting overloads and returns that same table. The caller's table is therefore mutated in
 * place, so setSharedData should run before getSharedData for the values to reach the caller. The
 * default-settings button reloads all controls from the application properties.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class AenMessageSettingsPanel extends JmShadedPanel implements AenDataProvider, AenRefreshable {
  /**
   * Instance field initializers run in textual order, so this gap of 4 is already set when the
   * JmSingleFiledLayout fields below are created with it.
   */
  int cSpace = 4;

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel6 = new JPanel();

  BorderLayout borderLayout4 = new BorderLayout();

  AenBSBLayout holder1 = new AenBSBLayout();

  AenBSBLayout holder2 = new AenBSBLayout();

  AenBSBLayout holder3 = new AenBSBLayout();

  AenBSBLayout holder4 = new AenBSBLayout();

  AenBSBLayout holder5 = new AenBSBLayout();

  AenBSBLayout holder6 = new AenBSBLayout();

  AenBSBLayout holder7 = new AenBSBLayout();

  AenBSBLayout holder8 = new AenBSBLayout();

  AenBSBLayout holder9 = new AenBSBLayout();

  AenBSBLayout holder10 = new AenBSBLayout();

  AenBSBLayout holder11 = new AenBSBLayout();

  JPanel jPanel8 = new JPanel();

  JLabel maxMsgAgeLabel = new JLabel();

  JLabel minutesLabel = new JLabel();

  JPanel jPanel9 = new JPanel();

  JLabel maxMsgCountLabel = new JLabel();

  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout(cSpace);

  BorderLayout borderLayout6 = new BorderLayout();

  BorderLayout borderLayout7 = new BorderLayout();

  JButton clearHistoryButton = new JButton();

  JPanel historyOptions = new JPanel();

  JPanel popupsOptions = new JPanel();

  TitledBorder historyTitledBorder = new TitledBorder("");

  TitledBorder popupsTitledBorder = new TitledBorder("");

  JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout(cSpace);

  JPanel jPanel13 = new JPanel();

  BorderLayout borderLayout9 = new BorderLayout();

  JLabel maxPopupAgeLabel = new JLabel();

  JLabel minutesLabel2 = new JLabel();

  JLabel onScreenLabel = new JLabel();

  JLabel maxPopupCountLabel = new JLabel();

  /**
   * The maximum of 10 is replaced in setSharedData: it stays 10 when applications are locked and
   * becomes 60*24*7 = 10080 minutes (one week) otherwise.
   */
  SpinnerNumberModel maxMsgAgeModel = new SpinnerNumberModel(0, 0, 10, 1);

  SpinnerNumberModel maxMsgCountModel = new SpinnerNumberModel(0, 0, 1000, 1);

  SpinnerNumberModel maxPopupAgeModel = new SpinnerNumberModel(0, 0, 10, 1);

  /**
   * Unlike the other three spinners, the popup count cannot go below 1, so a parse failure in
   * downloadSetting falls back to 1 instead of 0.
   */
  SpinnerNumberModel maxPopupCountModel = new SpinnerNumberModel(1, 1, 10, 1);

  JSpinner maxMessageAge = new JSpinner(maxMsgAgeModel);

  JSpinner maxMessageCount = new JSpinner(maxMsgCountModel);

  JSpinner maxPopupCount = new JSpinner(maxPopupCountModel);

  JSpinner maxPopupAge = new JSpinner(maxPopupAgeModel);

  JmSingleFiledLayout verticalFlowLayout3 = new JmSingleFiledLayout(cSpace);

  JPanel jPanel2 = new JPanel();

  JPanel jPanel4 = new JPanel();

  JLabel jLabel11 = new JLabel();

  /**
   * This starts as an empty table and is replaced by the caller's table in setSharedData, or by
   * the application properties after a reset.
   */
  TypedHashtable m_data = new TypedHashtable();

  JPanel insertsPanel = new JPanel();

  JLabel jLabel2 = new JLabel();

  JPanel topBottomPanel = new JPanel();

  JRadioButton atTop = new JRadioButton();

  JRadioButton atBottom = new JRadioButton();

  BorderLayout borderLayout2 = new BorderLayout();

  BorderLayout borderLayout3 = new BorderLayout();

  JPanel footerPanl = new JPanel();

  JButton jButton1 = new JButton();

  BorderLayout borderLayout5 = new BorderLayout();

  JPanel customSettingsPanel = new JPanel();

  /**
   * The constructor title is overwritten with "Custom Settings" in jbInit; the bold font built for
   * this border is also copied to the history and popup borders.
   */
  TitledBorder titledBorder1 = new TitledBorder("Insertion Settings");

  JmSingleFiledLayout verticalFlowLayout4 = new JmSingleFiledLayout(cSpace);

  JCheckBox playSound = new JCheckBox();

  JPanel soundPanel = new JPanel();

  JLabel jLabel4 = new JLabel();

  JLabel jLabel5 = new JLabel();

  JPanel channelNamePanel = new JPanel();

  JLabel jLabel6 = new JLabel();

  JCheckBox includeChannelName = new JCheckBox();

  JPanel channelNamePositionPanel = new JPanel();

  GridBagLayout gridBagLayout2 = new GridBagLayout();

  BorderLayout borderLayout8 = new BorderLayout();

  JPanel displayServerNamePanel = new JPanel();

  JLabel jLabel7 = new JLabel();

  JCheckBox includeServerName = new JCheckBox();

  JPanel jPanel12 = new JPanel();

  JPanel logNotificationPanel = new JPanel();

  JLabel jLabel8 = new JLabel();

  JCheckBox logNotifications = new JCheckBox();

  JPanel jPanel15 = new JPanel();

  JPanel maintainSessionPanel = new JPanel();

  JLabel jLabel12 = new JLabel();

  JCheckBox maintainSession = new JCheckBox();

  JPanel jPanel17 = new JPanel();

  JTabbedPane jTabbedPane1 = new JTabbedPane();

  JmShadedPanel visualOptionsPanel = new JmShadedPanel();

  JmShadedPanel systemCustomSettingsPanel = new JmShadedPanel();

  JmSingleFiledLayout verticalFlowLayout5 = new JmSingleFiledLayout(cSpace);

  JmSingleFiledLayout verticalFlowLayout6 = new JmSingleFiledLayout(cSpace);

  /**
   * Any exception from jbInit is logged with its message only and is not rethrown, so the panel
   * may be left partly built.
   */
  public AenMessageSettingsPanel() {
    try {
      jbInit();
    } catch (Exception ex) {
      AenApplicationContext.logError(AenErrorCodes.AEN_MSG_SETTINGS_PANEL, ex.getMessage());
    }
  }

  /**
   * A refresh request leaves every control as it is; the values change only through setSharedData
   * or the reset button.
   */
  public void doRefresh() {

  }

  private void jbInit() throws Exception {
    // Adding atTop and atBottom to this group makes them mutually exclusive, so getSharedData only
    // has to read atTop.
    ButtonGroup buttonGroup1 = new ButtonGroup();

    ButtonGroup buttonGroup2 = new ButtonGroup();

    insertsPanel.setLayout(holder11);
    setShaded(true);
    setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    setTaskFill(true);
    setLayout(borderLayout1);
    setLayout(borderLayout4);
    maxMsgAgeLabel.setText("Remove Messages Older Than:");
    minutesLabel.setToolTipText("");
    minutesLabel.setText(" minutes");
    maxMsgCountLabel.setText("Number Of Messages To Keep:");
    jPanel6.setLayout(verticalFlowLayout1);
    jPanel8.setLayout(holder3);
    jPanel9.setLayout(holder4);
    holder3.setCenterWidth(50);
    holder4.setCenterWidth(50);
    clearHistoryButton.setMargin(new Insets(2, 14, 2, 20));
    clearHistoryButton.setText("Clear History");
    // The adapter forwards clicks to clearHistoryButton_actionPerformed.
    clearHistoryButton.addActionListener(new AenMessageSettingsPanel_clearHistoryButton_actionAdapter(this));
    maxPopupAge.setOpaque(false);
    maxPopupAge.setPreferredSize(new Dimension(64, 23));
    setOpaque(false);
    setShaded(true);
    setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    setTaskFill(true);
    jPanel9.setBorder(null);
    jPanel9.setOpaque(false);
    jPanel9.setPreferredSize(new Dimension(331, 25));
    jPanel6.setOpaque(false);
    jPanel6.setPreferredSize(new Dimension(360, 239));
    jPanel8.setOpaque(false);
    jPanel8.setPreferredSize(new Dimension(360, 25));
    historyOptions.setBorder(historyTitledBorder);
    historyOptions.setOpaque(false);
    historyOptions.setLayout(verticalFlowLayout2);
    popupsOptions.setBorder(popupsTitledBorder);
    popupsOptions.setOpaque(false);
    popupsOptions.setLayout(verticalFlowLayout3);
    historyTitledBorder.setTitle("History Settings");
    historyTitledBorder.setTitleColor(Color.black);
    popupsTitledBorder.setTitle("Popup Settings");
    popupsTitledBorder.setTitleColor(Color.black);

    titledBorder1.setTitleColor(Color.black);
    titledBorder1.setTitle("Custom Settings");
    // The bold font is built from this border's default title font at size 11. It must be set
    // before the next two lines copy it, so that all three section titles match.
    titledBorder1.setTitleFont(AenApplicationContext.enBoldenFont(titledBorder1.getTitleFont(), 11));
    popupsTitledBorder.setTitleFont(titledBorder1.getTitleFont());
    historyTitledBorder.setTitleFont(titledBorder1.getTitleFont());

    jPanel13.setLayout(borderLayout9);
    maxPopupAgeLabel.setText("Popups Expire After:  ");
    minutesLabel2.setToolTipText("");
    minutesLabel2.setText(" minutes");
    jPanel13.setOpaque(false);
    onScreenLabel.setToolTipText("");
    onScreenLabel.setText(" on screen                   ");
    maxPopupCount.setOpaque(false);
    maxPopupCount.setPreferredSize(new Dimension(64, 28));
    maxPopupCountLabel.setText("Display No More Than:  ");
    maxMessageCount.setMinimumSize(new Dimension(90, 18));
    maxMessageCount.setPreferredSize(new Dimension(48, 18));
    maxMessageAge.setPreferredSize(new Dimension(48, 18));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(151, 23));
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(144, 23));
    jLabel11.setText(" ");
    jLabel2.setToolTipText("");
    jLabel2.setText("Insert New Messages At The: ");
    atTop.setOpaque(false);
    atTop.setText("Top");
    atBottom.setOpaque(false);
    atBottom.setText("Bottom");

    insertsPanel.setOpaque(false);
    insertsPanel.setPreferredSize(new Dimension(353, 23));
    topBottomPanel.setOpaque(false);
    topBottomPanel.setLayout(borderLayout3);
    jButton1.setToolTipText("Reset Message setting to their initial default values.");
    jButton1.setText("Default Settings");
    jButton1.addActionListener(new AenMessageSettingsPanel_jButton1_actionAdapter(this));
    footerPanl.setLayout(borderLayout5);
    footerPanl.setOpaque(false);
    customSettingsPanel.setBorder(titledBorder1);
    customSettingsPanel.setOpaque(false);
    customSettingsPanel.setLayout(verticalFlowLayout4);
    playSound.setMaximumSize(new Dimension(14, 14));
    playSound.setMinimumSize(new Dimension(14, 14));
    playSound.setOpaque(false);
    jLabel4.setText(" ");
    jLabel5.setToolTipText("");
    jLabel5.setText("Play Sound:  ");
    soundPanel.setMinimumSize(new Dimension(105, 14));
    soundPanel.setOpaque(false);
    soundPanel.setPreferredSize(new Dimension(105, 18));
    jLabel6.setToolTipText("");
    jLabel6.setText("Display Channel Name: ");
    includeChannelName.setOpaque(false);
    includeChannelName.setPreferredSize(new Dimension(15, 15));
    includeChannelName.addActionListener(new AenMessageSettingsPanel_includeChannelName_actionAdapter(this));
    channelNamePanel.setOpaque(false);
    channelNamePanel.setPreferredSize(new Dimension(111, 20));
    channelNamePositionPanel.setLayout(gridBagLayout2);
    channelNamePositionPanel.setOpaque(false);
    displayServerNamePanel.setOpaque(false);
    displayServerNamePanel.setPreferredSize(new Dimension(111, 20));
    jLabel7.setToolTipText("");
    jLabel7.setText("Display Server Name: ");
    includeServerName.setMaximumSize(new Dimension(21, 14));
    includeServerName.setMinimumSize(new Dimension(15, 15));
    includeServerName.setOpaque(false);
    includeServerName.setPreferredSize(new Dimension(15, 15));
    jPanel12.setOpaque(false);
    logNotificationPanel.setLayout(holder9);
    logNotificationPanel.setOpaque(false);
    logNotificationPanel.setPreferredSize(new Dimension(111, 20));
    jLabel8.setToolTipText("");
    jLabel8.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel8.setText("Log Notifications: ");
    logNotifications.setMaximumSize(new Dimension(21, 14));
    logNotifications.setMinimumSize(new Dimension(15, 15));
    logNotifications.setOpaque(false);
    logNotifications.setPreferredSize(new Dimension(15, 15));
    logNotifications.setToolTipText("");
    jPanel15.setOpaque(false);
    maintainSessionPanel.setMinimumSize(new Dimension(88, 20));
    maintainSessionPanel.setOpaque(false);
    maintainSessionPanel.setPreferredSize(new Dimension(111, 20));
    maintainSessionPanel.setLayout(holder10);
    jLabel12.setToolTipText("");
    jLabel12.setText("Maintain History:  ");
    maintainSession.setMaximumSize(new Dimension(21, 14));
    maintainSession.setMinimumSize(new Dimension(15, 15));
    maintainSession.setOpaque(false);
    maintainSession.setPreferredSize(new Dimension(15, 15));
    maintainSession.setToolTipText("");
    jPanel17.setOpaque(false);
    visualOptionsPanel.setLayout(verticalFlowLayout5);
    systemCustomSettingsPanel.setLayout(verticalFlowLayout6);
    visualOptionsPanel.setShaded(true);
    visualOptionsPanel.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    visualOptionsPanel.setTaskFill(true);
    systemCustomSettingsPanel.setShaded(true);
    systemCustomSettingsPanel.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    systemCustomSettingsPanel.setTaskFill(true);
    // Components are stacked in jPanel6 in this order: history settings, popup settings, custom
    // settings, then the footer with the reset button. The custom settings hold a tabbed pane with
    // "Visual" and "System" tabs.
    jPanel6.add(historyOptions, null);
    historyOptions.add(jPanel8);
    jPanel8.add(maxMsgAgeLabel, BorderLayout.WEST);
    jPanel2.setLayout(holder1);
    jPanel4.setLayout(holder2);
    historyOptions.add(jPanel9);
    jPanel9.add(maxMsgCountLabel, BorderLayout.WEST);
    jPanel6.add(popupsOptions, null);
    popupsOptions.add(jPanel4, null);
    popupsOptions.add(jPanel2, null);
    jPanel4.add(maxPopupCountLabel, null);
    jPanel4.add(maxPopupCount, null);
    jPanel4.add(onScreenLabel, null);
    jPanel2.add(maxPopupAgeLabel, null);
    jPanel2.add(maxPopupAge, null);
    jPanel2.add(minutesLabel2, null);
    jPanel9.add(maxMessageCount, BorderLayout.NORTH);
    jPanel9.add(jPanel13, BorderLayout.CENTER);
    jPanel8.add(maxMessageAge, BorderLayout.SOUTH);
    jPanel8.add(minutesLabel, BorderLayout.NORTH);
    jPanel13.add(jLabel11, BorderLayout.CENTER);
    jPanel13.add(clearHistoryButton, BorderLayout.EAST);
    buttonGroup1.add(atTop);
    buttonGroup1.add(atBottom);
    jPanel6.add(customSettingsPanel, null);
    soundPanel.setLayout(holder5);
    soundPanel.add(jLabel5, null);
    soundPanel.add(playSound, null);
    soundPanel.add(jLabel4, null);
    jPanel6.add(footerPanl, null);
    footerPanl.add(jButton1, BorderLayout.EAST);
    displayServerNamePanel.setLayout(holder8);
    displayServerNamePanel.add(jLabel7, null);
    displayServerNamePanel.add(includeServerName, null);
    displayServerNamePanel.add(jPanel12, null);
    visualOptionsPanel.add(channelNamePanel, null);
    customSettingsPanel.add(jTabbedPane1, null);
    maintainSessionPanel.add(jLabel12, null);
    maintainSessionPanel.add(maintainSession, null);
    maintainSessionPanel.add(jPanel17, null);
    systemCustomSettingsPanel.add(maintainSessionPanel, null);
    systemCustomSettingsPanel.add(logNotificationPanel, null);
    systemCustomSettingsPanel.add(soundPanel, null);
    logNotificationPanel.add(jLabel8, null);
    logNotificationPanel.add(logNotifications, null);
    logNotificationPanel.add(jPanel15, null);
    channelNamePanel.setLayout(holder6);
    channelNamePanel.add(jLabel6, null);
    channelNamePanel.add(includeChannelName, null);
    channelNamePanel.add(channelNamePositionPanel, null);
    visualOptionsPanel.add(displayServerNamePanel, null);
    visualOptionsPanel.add(insertsPanel, null);
    insertsPanel.add(jLabel2, BorderLayout.WEST);
    insertsPanel.add(atTop, BorderLayout.CENTER);
    insertsPanel.add(topBottomPanel, BorderLayout.EAST);
    // The "Visual" tab holds the channel name, server name and insertion rows; "System" holds
    // maintain history, log notifications and play sound.
    jTabbedPane1.add(visualOptionsPanel, "Visual");
    add(jPanel6, BorderLayout.CENTER);
    jTabbedPane1.add(systemCustomSettingsPanel, "System");
    topBottomPanel.add(atBottom, BorderLayout.NORTH);
    // Top is the default insertion point until setSharedData reads the stored value.
    atTop.setSelected(true);
    // This is read after atTop's text is set, so the width comes from its laid-out "Top" label.
    holder11.setCenterWidth(atTop.getPreferredSize().width);
  }


  public void jTextField2_actionPerformed(ActionEvent e) {
  }

  /**
   * The table is kept by reference, not copied. The spinner maximum is adjusted before any value
   * is loaded, so the age range matches the lock state in effect when the data is loaded.
   */
  public void setSharedData(TypedHashtable hashtable) {
    this.m_data = hashtable;

    if (AenApplicationContext.applicationsLocked())
      maxMsgAgeModel.setMaximum(new Integer(10));
    else
      maxMsgAgeModel.setMaximum(new Integer(60 * 24 * 7));

    downloadSetting(maxMessageAge, "system.max.msg.age");
    downloadSetting(maxMessageCount, "system.max.msg.count");
    downloadSetting(maxPopupCount, "system.max.popup.count");
    downloadSetting(maxPopupAge, "system.max.popup.age");
    downloadSetting(playSound, "system.play.sound");
    downloadSetting(includeChannelName, "system.include.channel.name");
    downloadSetting(includeServerName, "system.include.server.name");
    downloadSetting(logNotifications, "system.log.notifications");
    downloadSetting(maintainSession, "system.maintain.session");

    // Only a stored 1 selects Top; 0 or any other value selects Bottom.
    if (this.m_data.getIntegerValue("system.popup.insert.point") == 1) {
      atTop.setSelected(true);
      atBottom.setSelected(false);
    } else {
      atTop.setSelected(false);
      atBottom.setSelected(true);
    }


    // When locked, logging is forced on and its row is hidden, so the user cannot turn it off, and
    // getSharedData then writes "1" for it.
    if (AenApplicationContext.applicationsLocked()) {
      logNotifications.setSelected(true);
      logNotificationPanel.setVisible(false);
    }
  }

  /**
   * The value is read as an Integer and set on the spinner. If the stored text does not parse, the
   * spinner falls back to its model minimum, for example 0 for message age or 1 for popup count.
   * Other exceptions are not caught here.
   */
  void downloadSetting(JSpinner spinner, String key) {
    Integer i;

    try {
      i = m_data.getInteger(key);
      spinner.setValue(i);
    } catch (NumberFormatException e) {
      spinner.setValue(((SpinnerNumberModel) spinner.getModel()).getMinimum());
    }
  }

  /**
   * A stored 1 selects the button; any other value, or any exception while reading, leaves it
   * unselected.
   */
  void downloadSetting(JRadioButton button, String key) {
    try {
      if (m_data.getIntegerValue(key) == 1)
        button.setSelected(true);
      else
        button.setSelected(false);

    } catch (Exception e) {
      button.setSelected(false);
    }
  }

  /**
   * A stored 1 checks the box; 0, any other number, or any exception while reading clears it.
   */
  void downloadSetting(JCheckBox box, String key) {
    try {
      if (m_data.getIntegerValue(key) == 1)
        box.setSelected(true);
      else
        box.setSelected(false);
    } catch (Exception e) {
      box.setSelected(false);
    }
  }

  /**
   * The spinner's current value is stored through toString, for example an Integer 30 becomes
   * "30".
   */
  void uploadSetting(JSpinner spinner, String key) {
    m_data.put(key, spinner.getValue().toString());
  }

  /**
   * This writes the same "1"/"0" encoding that downloadSetting reads back, so a save followed by a
   * load keeps the selection.
   */
  void uploadSetting(JRadioButton button, String key) {
    if (button.isSelected())
      m_data.put(key, "1");
    else
      m_data.put(key, "0");
  }

  void uploadSetting(JCheckBox box, String key) {
    if (box.isSelected())
      m_data.put(key, "1");
    else
      m_data.put(key, "0");
  }

  /**
   * All controls are written into m_data, which is the table last passed to setSharedData or the
   * application properties after a reset. The method returns that same object. The insertion point
   * comes from atTop alone, so "1" means Top and "0" means Bottom.
   */
  public TypedHashtable getSharedData() {
    uploadSetting(maxMessageAge, "system.max.msg.age");
    uploadSetting(maxMessageCount, "system.max.msg.count");
    uploadSetting(maxPopupCount, "system.max.popup.count");
    uploadSetting(maxPopupAge, "system.max.popup.age");
    uploadSetting(atTop, "system.popup.insert.point");
    uploadSetting(playSound, "system.play.sound");
    uploadSetting(includeChannelName, "system.include.channel.name");
    uploadSetting(includeServerName, "system.include.server.name");
    uploadSetting(logNotifications, "system.log.notifications");
    uploadSetting(maintainSession, "system.maintain.session");

    if (m_data.getIntegerValue("system.popup.insert.point") == 1)
      atTop.setSelected(true);
    else
      atBottom.setSelected(false);

    return m_data;
  }

  /**
   * The history is erased through the application context first, and then the history panel's last
   * history file is erased.
   */
  public void clearHistoryButton_actionPerformed(ActionEvent e) {
    AenApplicationContext.eraseHistory();
    AenApplicationContext.getHistoryPanel().eraseLastHistoryFile();
  }

  /**
   * Nothing happens unless the user confirms. After the reset, m_data is pointed at the
   * application properties and every control is reloaded from them, so later calls to
   * getSharedData write into that table.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (AenApplicationContext.getConfirmation("Confirmation Required", "Reset the History and Popup Settings?")) {
      AenApplicationContext.resetMessageSettings();
      m_data = AenApplicationContext.APPLICATION_PROPERTIES;
      setSharedData(m_data);
    }
  }

  /**
   * Toggling the checkbox triggers no further action here; its state is read only when
   * getSharedData runs.
   */
  public void includeChannelName_actionPerformed(ActionEvent e) {

  }
}
