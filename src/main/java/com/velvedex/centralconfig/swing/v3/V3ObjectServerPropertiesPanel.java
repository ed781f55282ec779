/*
 * Builds a fixed-position form of on/off checkboxes and labelled numeric spinners, each captioned
 * with a setting name, arranged in two columns. The panel uses no layout manager, so every
 * checkbox and every label-and-spinner wrapper panel carries hand-set bounds, while each wrapper
 * uses its own BorderLayout to put the label on the left and stretch the spinner over the rest.
 * All setup happens once in jbInit, called from the constructor; the code here attaches no
 * listeners and neither reads nor writes control values, and the controls are package-private
 * fields.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmNumericSpinner;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class V3ObjectServerPropertiesPanel
    extends JmPanel
{
  /**
   * This and the other JmCheckBox fields, eighteen in all, each get a caption equal to the field
   * name in jbInit.
   */
  JmCheckBox AllowISQLWrite = new JmCheckBox();
  JmCheckBox DebugActions = new JmCheckBox();
  JmCheckBox AuditAutomation = new JmCheckBox();
  JmCheckBox RestrictProxySQL = new JmCheckBox();
  JmCheckBox ReawakenClosed = new JmCheckBox();
  /**
   * Each of the ten JmNumericSpinner fields has a matching ...Label field and is shown only inside
   * one of the jPanel wrappers, never placed on the panel directly.
   */
  JmNumericSpinner Granularity = new JmNumericSpinner();
  JmNumericSpinner AlertSecurityModel = new JmNumericSpinner();
  JLabel AlertSecurityModelLabel = new JLabel();
  JLabel GranularityLabel = new JLabel();
  JmCheckBox AllowISQL = new JmCheckBox();
  JmCheckBox BackupObjectServer = new JmCheckBox();
  JmCheckBox MonitorConnections = new JmCheckBox();
  JmNumericSpinner DeleteLogSize = new JmNumericSpinner();
  JLabel DeleteLogSizeLabel = new JLabel();
  JLabel StatsIntervalLabel = new JLabel();
  JmNumericSpinner StatsInterval = new JmNumericSpinner();
  JmCheckBox RegionStorage = new JmCheckBox();
  JmCheckBox DeackOnReawaken = new JmCheckBox();
  JmCheckBox UpdateSummary = new JmCheckBox();
  JmNumericSpinner MaxLogFileSize = new JmNumericSpinner();
  JLabel MaxLogFileSizeLabel = new JLabel();
  JmCheckBox UpdateAlertKey = new JmCheckBox();
  JmCheckBox RestrictionUpdateCheck = new JmCheckBox();
  JmNumericSpinner DebugLevel = new JmNumericSpinner();
  JLabel DebugLevelLabel = new JLabel();
  JLabel GWDeduplicationLabel = new JLabel();
  JmNumericSpinner GWDeduplication = new JmNumericSpinner();
  JmCheckBox AuditConfig = new JmCheckBox();
  JLabel DeleteLogLevelLabel = new JLabel();
  JmNumericSpinner DeleteLogLevel = new JmNumericSpinner();
  JmCheckBox AllowConnections = new JmCheckBox();
  JmCheckBox DebugTriggers = new JmCheckBox();
  JmCheckBox Profile = new JmCheckBox();
  JLabel AutoTickLabel = new JLabel();
  JmNumericSpinner AutoTick = new JmNumericSpinner();
  JLabel LogIntervalLabel = new JLabel();
  JmNumericSpinner LogInterval = new JmNumericSpinner();
  JmCheckBox AuditNames = new JmCheckBox();
  /**
   * jPanel1 to jPanel10 each get their own borderLayoutN, because a BorderLayout keeps references
   * to the components in its regions and so cannot serve two panels.
   */
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel13 = new JPanel(new JmSingleFiledLayout());


  /**
   * Any exception from jbInit is only printed, leaving the panel with whatever controls were set
   * up before it.
   */
  public V3ObjectServerPropertiesPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Sets captions and bounds for every control first, then puts each spinner with its label into a
   * wrapper and attaches everything to this panel.
   */
  private void jbInit() throws Exception
  {
    // Without a layout manager a component keeps only the size given by setBounds and is otherwise
    // zero-sized and invisible, so every direct child below gets explicit bounds.
    this.setLayout(null);
    // Text placed left of the box puts captions at the start of the row and boxes at its right
    // edge; left-column rows are 235 px wide from x about 16 and right-column rows 247 px wide
    // from x 316, so boxes line up near x 251 and 563.
    AllowISQLWrite.setHorizontalTextPosition(SwingConstants.LEFT);
    AllowISQLWrite.setText("AllowISQLWrite");
    AllowISQLWrite.setBounds(new Rectangle(16, 116, 235, 25));
    DebugActions.setHorizontalTextPosition(SwingConstants.LEFT);
    DebugActions.setText("DebugActions");
    DebugActions.setBounds(new Rectangle(16, 352, 235, 25));
    AuditAutomation.setHorizontalTextPosition(SwingConstants.LEFT);
    AuditAutomation.setText("AuditAutomation");
    AuditAutomation.setBounds(new Rectangle(16, 146, 235, 25));
    RestrictProxySQL.setHorizontalTextPosition(SwingConstants.LEFT);
    RestrictProxySQL.setText("RestrictProxySQL");
    RestrictProxySQL.setBounds(new Rectangle(316, 354, 247, 25));
    ReawakenClosed.setHorizontalTextPosition(SwingConstants.LEFT);
    ReawakenClosed.setText("ReawakenClosed");
    ReawakenClosed.setBounds(new Rectangle(316, 88, 247, 25));
    // Labels get no bounds because their wrapper's BorderLayout sizes them; setLabelFor links each
    // label to its spinner for accessibility.
    AlertSecurityModelLabel.setHorizontalAlignment(SwingConstants.LEADING);
    AlertSecurityModelLabel.setLabelFor(AlertSecurityModel);
    AlertSecurityModelLabel.setText("AlertSecurityModel");
    GranularityLabel.setText("Granularity");
    GranularityLabel.setHorizontalAlignment(SwingConstants.LEADING);
    GranularityLabel.setLabelFor(Granularity);
    AllowISQL.setHorizontalTextPosition(SwingConstants.LEFT);
    AllowISQL.setText("AllowISQL");
    AllowISQL.setBounds(new Rectangle(16, 80, 235, 25));
    BackupObjectServer.setHorizontalTextPosition(SwingConstants.LEFT);
    BackupObjectServer.setText("BackupObjectServer");
    BackupObjectServer.setBounds(new Rectangle(316, 118, 247, 25));
    MonitorConnections.setHorizontalTextPosition(SwingConstants.LEFT);
    MonitorConnections.setText("MonitorConnections");
    MonitorConnections.setBounds(new Rectangle(316, 58, 247, 25));
    DeleteLogSizeLabel.setText("DeleteLogSize");
    DeleteLogSizeLabel.setHorizontalAlignment(SwingConstants.LEADING);
    DeleteLogSizeLabel.setLabelFor(DeleteLogSize);
    StatsIntervalLabel.setHorizontalAlignment(SwingConstants.LEADING);
    StatsIntervalLabel.setLabelFor(StatsInterval);
    StatsIntervalLabel.setText("StatsInterval");
    RegionStorage.setHorizontalTextPosition(SwingConstants.LEFT);
    RegionStorage.setText("RegionStorage");
    RegionStorage.setBounds(new Rectangle(316, 384, 247, 25));
    DeackOnReawaken.setHorizontalTextPosition(SwingConstants.LEFT);
    DeackOnReawaken.setText("DeackOnReawaken");
    DeackOnReawaken.setBounds(new Rectangle(16, 322, 235, 25));
    UpdateSummary.setHorizontalTextPosition(SwingConstants.LEFT);
    UpdateSummary.setText("UpdateSummary");
    UpdateSummary.setBounds(new Rectangle(316, 324, 247, 25));
    MaxLogFileSizeLabel.setText("MaxLogFileSize");
    MaxLogFileSizeLabel.setHorizontalAlignment(SwingConstants.LEADING);
    MaxLogFileSizeLabel.setLabelFor(MaxLogFileSize);
    UpdateAlertKey.setHorizontalTextPosition(SwingConstants.LEFT);
    UpdateAlertKey.setText("UpdateAlertKey");
    UpdateAlertKey.setBounds(new Rectangle(316, 294, 247, 25));
    // RestrictionUpdateCheck alone has its border removed; the other checkboxes keep their default
    // border.
    RestrictionUpdateCheck.setText("RestrictionUpdateCheck");
    RestrictionUpdateCheck.setBounds(new Rectangle(316, 148, 247, 25));
    RestrictionUpdateCheck.setBorder(null);
    RestrictionUpdateCheck.setHorizontalTextPosition(SwingConstants.LEFT);
    DebugLevelLabel.setHorizontalAlignment(SwingConstants.LEADING);
    DebugLevelLabel.setLabelFor(DebugLevel);
    DebugLevelLabel.setText("DebugLevel");
    GWDeduplicationLabel.setText("GWDeduplication");
    GWDeduplicationLabel.setHorizontalAlignment(SwingConstants.LEADING);
    GWDeduplicationLabel.setLabelFor(GWDeduplication);
    AuditConfig.setHorizontalTextPosition(SwingConstants.LEFT);
    AuditConfig.setText("AuditConfig");
    AuditConfig.setBounds(new Rectangle(14, 177, 235, 25));
    DeleteLogLevelLabel.setText("DeleteLogLevel");
    DeleteLogLevelLabel.setHorizontalAlignment(SwingConstants.LEADING);
    DeleteLogLevelLabel.setLabelFor(DeleteLogLevel);
    AllowConnections.setHorizontalTextPosition(SwingConstants.LEFT);
    AllowConnections.setText("AllowConnections");
    AllowConnections.setBounds(new Rectangle(17, 48, 235, 25));
    DebugTriggers.setHorizontalTextPosition(SwingConstants.LEFT);
    DebugTriggers.setText("DebugTriggers");
    DebugTriggers.setBounds(new Rectangle(16, 425, 235, 25));
    Profile.setHorizontalTextPosition(SwingConstants.LEFT);
    Profile.setText("Profile");
    Profile.setBounds(new Rectangle(316, 178, 247, 25));
    AutoTickLabel.setHorizontalAlignment(SwingConstants.LEADING);
    AutoTickLabel.setLabelFor(AutoTick);
    AutoTickLabel.setText("AutoTick");
    LogIntervalLabel.setHorizontalAlignment(SwingConstants.LEADING);
    LogIntervalLabel.setLabelFor(LogInterval);
    LogIntervalLabel.setText("LogInterval");
    AuditNames.setHorizontalTextPosition(SwingConstants.LEFT);
    AuditNames.setText("AuditNames");
    AuditNames.setBounds(new Rectangle(13, 210, 235, 25));
    jPanel1.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    jPanel6.setLayout(borderLayout6);
    jPanel7.setLayout(borderLayout7);
    jPanel8.setLayout(borderLayout8);
    jPanel9.setLayout(borderLayout9);
    jPanel10.setLayout(borderLayout10);
    // Wrappers are 38 px tall against 25 for checkboxes, so rows after a wrapper step further
    // down: AutoTick's wrapper at y 238 ends at 276 and the next item starts at 280. The lowest
    // wrapper ends at y 495 and the right column at x 563, so the panel needs that much room to
    // show everything unclipped.
    jPanel1.setBounds(new Rectangle(316, 457, 247, 38));
    jPanel4.setBounds(new Rectangle(316, 414, 247, 38));
    jPanel10.setBounds(new Rectangle(316, 251, 247, 38));
    jPanel7.setBounds(new Rectangle(316, 208, 247, 38));
    jPanel5.setBounds(new Rectangle(316, 15, 247, 38));
    jPanel9.setBounds(new Rectangle(17, 238, 235, 38));
    jPanel3.setBounds(new Rectangle(16, 280, 235, 38));
    jPanel2.setBounds(new Rectangle(14, 10, 235, 38));
    jPanel6.setBounds(new Rectangle(16, 382, 235, 38));
    jPanel8.setBounds(new Rectangle(16, 455, 235, 38));
    // The label in WEST keeps its preferred width and the spinner in CENTER takes the rest of the
    // 247 px row.
    jPanel1.add(Granularity, BorderLayout.CENTER);
    jPanel1.add(GranularityLabel, BorderLayout.WEST);
    // Wrappers by spinner, left column: jPanel2 AlertSecurityModel, jPanel9 AutoTick, jPanel3
    // DeleteLogSize, jPanel6 DebugLevel, jPanel8 DeleteLogLevel. Right column: jPanel5
    // MaxLogFileSize, jPanel7 GWDeduplication, jPanel10 LogInterval, jPanel4 StatsInterval, jPanel1
    // Granularity.
    this.add(jPanel5, null);
    // Children may join a wrapper before or after the wrapper joins this panel; only the finished
    // tree matters once it is shown.
    jPanel2.add(AlertSecurityModelLabel, BorderLayout.WEST);
    jPanel2.add(AlertSecurityModel, BorderLayout.CENTER);
    // Add order here sets only stacking: rows are ordered by their y bounds, and no two bounds
    // overlap, so add order does not change what is seen.
    this.add(AllowConnections, null);
    this.add(AllowISQL, null);
    this.add(AuditConfig, null);
    this.add(AuditNames, null);
    this.add(jPanel9, null);
    this.add(DeackOnReawaken, null);
    this.add(DebugActions, null);
    this.add(jPanel6, null);
    jPanel4.add(StatsInterval, BorderLayout.CENTER);
    jPanel4.add(StatsIntervalLabel, BorderLayout.WEST);
    this.add(jPanel1, null);
    jPanel5.add(MaxLogFileSizeLabel, BorderLayout.WEST);
    jPanel5.add(MaxLogFileSize, BorderLayout.CENTER);
    // These five checkboxes fill the right column from y 58 to 203, between the MaxLogFileSize
    // wrapper ending at 53 and the GWDeduplication wrapper starting at 208.
    this.add(MonitorConnections, null);
    this.add(ReawakenClosed, null);
    this.add(BackupObjectServer, null);
    this.add(RestrictionUpdateCheck, null);
    this.add(Profile, null);
    this.add(jPanel7, null);
    jPanel6.add(DebugLevelLabel, BorderLayout.WEST);
    jPanel6.add(DebugLevel, BorderLayout.CENTER);
    this.add(DebugTriggers, null);
    this.add(jPanel8, null);
    jPanel10.add(LogIntervalLabel,  BorderLayout.WEST);
    jPanel10.add(LogInterval, BorderLayout.CENTER);
    this.add(UpdateAlertKey, null);
    this.add(UpdateSummary, null);
    this.add(RestrictProxySQL, null);
    this.add(RegionStorage, null);
    this.add(jPanel4, null);
    jPanel7.add(GWDeduplicationLabel, BorderLayout.WEST);
    jPanel7.add(GWDeduplication, BorderLayout.CENTER);
    this.add(jPanel10, null);
    jPanel8.add(DeleteLogLevelLabel, BorderLayout.WEST);
    jPanel8.add(DeleteLogLevel, BorderLayout.CENTER);
    jPanel9.add(AutoTickLabel, BorderLayout.WEST);
    jPanel9.add(AutoTick, BorderLayout.CENTER);
    jPanel3.add(DeleteLogSizeLabel, BorderLayout.WEST);
    jPanel3.add(DeleteLogSize, BorderLayout.CENTER);
    this.add(jPanel3, null);
    this.add(jPanel2, null);
    // Though added last, these two sit at y 116 and 146, between AllowISQL and AuditConfig in the
    // left column.
    this.add(AllowISQLWrite, null);
    this.add(AuditAutomation, null);


  }
}
