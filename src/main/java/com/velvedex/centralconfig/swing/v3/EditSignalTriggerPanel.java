/*
 * Lets a user create or edit a signal trigger. setTriggerItem spreads a SignalTriggerItem over a
 * name field, a group combo and five tabs (Settings, When, Evaluate, Action, Comment), and
 * getTriggerItem reads the widgets back into a new item. setDataSource must be called before OK,
 * check-SQL or new-group actions can work, because they use _triggerData and _triggerGroupData. On
 * OK the name (new triggers only) and the text areas are verified, then the trigger is added,
 * re-added or altered according to what differs from the clone kept in _originalItem, and
 * listeners get an editor event before the parent is disposed. Picking a signal loads its
 * parameter names into the action editor, and a trigger group created in a modal child panel
 * refreshes the group combo through editorEventFired.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.SignalTriggerItem;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.MuseResultSet;
import com.velvedex.objectserver.SignalTriggerData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EditSignalTriggerPanel extends DefaultEditor
{

  /**
   * Choices for the priority combo, filled in the constructor; the entry at index i stands for
   * priority i + 1, which setPriority and getPriority depend on.
   */
  String[] speeds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};

  /**
   * Set only by setDataSource; validation, add, alter and SQL generation in this panel all go
   * through it.
   */
  SignalTriggerData _triggerData;
  /**
   * Null for a new trigger; otherwise a clone of the loaded item whose actions hold the composed
   * declare/begin/end text, so it compares like-for-like with what getTriggerItem returns.
   */
  SignalTriggerItem _originalItem = null;
  /**
   * Stays null if building it in setDataSource throws, because that exception is swallowed.
   */
  TriggerGroupData _triggerGroupData = null;

  final ImageIcon addImage = IconLib.loadImageIcon("resources/triggergroup_create.gif");

  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();

  JTabbedPane jTabbedPane1 = new JTabbedPane();
  EditSignalTriggerPanel_checkSql_actionAdapter actAdapt = new EditSignalTriggerPanel_checkSql_actionAdapter(
    this);
  JPanel content = new JPanel();
  /**
   * Comment tab; each shaded tab panel is an anonymous subclass that pads its content by 5 pixels
   * on every side.
   */
  JmShadedPanel generalPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5,5,5,5);
    }

  };
  JComboBox jTriggerGroup = new JComboBox();
  JTextField jTriggerName = new JTextField();
  JEditorPane jComment = new JEditorPane();
  JScrollPane commentScroll = new JScrollPane(jComment);
  JmShadedPanel settingsPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      return new Insets(5,5,5,5);
    }
  };
  JLabel settingsSignalLabel = new JLabel("Signal: ");
  JComboBox jSignal = new JComboBox();
  JComboBox settingsRunPriority = new JComboBox();
  JLabel settingsRunPriorityLabel = new JLabel("Priority: ");
  JCheckBox settingsStateDebug = new JCheckBox("Debug");
  JCheckBox settingsStateEnabled = new JCheckBox("Enabled");
  JPanel settingsStatePanel = new JPanel();
  /**
   * Reports the state panel's preferred size so the Run and State boxes size alike.
   */
  JPanel settingsRunPanel = new JPanel()
  {
    public Dimension getPreferredSize()
    {
      return settingsStatePanel.getPreferredSize();
    }
  };
  JmShadedPanel whenPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5,5,5,5);
    }

  };
  TextEditorPanel jWhen = new TextEditorPanel(true);
  JmShadedPanel evaluatePanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5,5,5,5);
    }

  };
  TextEditorPanel jEvaluate = new TextEditorPanel(true);
  JmShadedPanel actionPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      return new Insets(5,5,5,5);
    }
  };
  TextEditorPanel jActions = new TextEditorPanel(true);
  JLabel jLabel1 = new JLabel();
  JTextField bindAsTextField = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();

  /**
   * jbInit must run first so the widgets exist; the priority combo is then filled with 1 to 20,
   * and SQL-type buttons that make no sense for a when clause or a select are hidden. Any
   * exception is only printed, leaving a partly built panel.
   */
  public EditSignalTriggerPanel()
  {
    try
    {
      jbInit();

      Lib.updateComboBoxContents(settingsRunPriority, speeds);

      setTabLabel("Signal Trigger");

      jWhen.setSQLVisible(false);
      jEvaluate.setDeleteSQLVisible(false);
      jEvaluate.setInsertSQLVisible(false);
      jEvaluate.setUpdateSQLVisible(false);
      jEvaluate.setServiceSQLVisible(false);
      jEvaluate.setUseSQLVisible(false);

      jTriggerName.requestFocus(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Hands the edited object to all three text editors and switches the action editor to
   * signal-trigger percent mode. The name is locked when editing an existing object, which matches
   * okButton_actionPerformed checking the name only for new triggers.
   */
  public boolean configureObject(Object obj)
  {
    super.configureObject(obj);
    jActions.configureObject(obj);
    jActions.setPercentsVisible(true);
    jActions.setPercentMode(TextEditorPanel.PERCENT_SIGNAL_TRIGGER);
    jWhen.configureObject(obj);
    jEvaluate.configureObject(obj);

    if (isEditingExistingObject())
      jTriggerName.setEditable(false);
    else
    {
      jTriggerName.setEditable(true);
      jTriggerName.setRequestFocusEnabled(true);
      jTriggerName.requestFocus(true);
    }

    return true;
  }

  /**
   * The trigger group data is built on the same two connections as the trigger data.
   */
  public void setDataSource(SignalTriggerData val)
  {
    _triggerData = val;
    try
    {
      _triggerGroupData = new TriggerGroupData(
        val.getObjectServerConnection(), val.getDatabaseConnection());
    }
    catch (Exception e)
    {
    }
  }

  /**
   * A null item means a new trigger: the action editor gets an empty begin/end skeleton and there
   * is no original to compare against.
   */
  public void setTriggerItem(SignalTriggerItem val)
  {
    if (val == null)
    {
      setActionText("\nbegin\n\nend;");
      _originalItem = null;
    }
    else
    {
      setTriggerName(val.getTriggerName());
      setTriggerGroup(val.getTriggerGroup());
      setSignalName(val.getSignalName());
      setBindAsText(val.getBindAs());
      setCommentText(val.getComment());
      setDebug(val.isDebug());
      setEnabled(val.isEnabled());
      setEvaluateText(val.getSelectCommand());
      setPriority(val.getPriority());
      setWhenText(val.getWhenClause());

      // The action editor shows declarations and body as one block; for declarations "x int;" and
      // actions "set y = 1;" the text becomes "declare\nx int;\nbegin\nset y = 1;\nend". With no
      // declarations only the begin/end part is built.
      String actions = "";
      if (val.getDeclarations() != null && val.getDeclarations().length() > 0)
        actions += "declare" + convertStatement(val.getDeclarations());
    actions += "begin" + convertStatement(val.getActions()) + "end";
    setActionText(actions);
    _originalItem = (SignalTriggerItem) val.clone();
    // The clone carries the composed text because getTriggerItem stores the whole editor text as
    // actions with empty declarations.
    _originalItem.setActions(actions);
    }
  }

  /**
   * Puts a newline on both sides when the statement starts with a non-whitespace character, so
   * keywords do not run into the code: "x" becomes "\nx\n", while " x" and "" come back unchanged.
   */
  private String convertStatement(String statement)
  {
    String prefix = "";
    if (statement != null && statement.length() > 0)
    {
      if (!Character.isWhitespace(statement.charAt(0)))
        prefix = "\n";
    }
    return prefix + statement + prefix;
  }

  public void setTriggerName(String val)
  {
    jTriggerName.setText(val);
  }

  public String getTriggerName()
  {
    return jTriggerName.getText().trim();
  }

  public void setAllTriggerGroups(String[] vals)
  {
    // A null list becomes one blank entry so the combo still has something to show.
    if (vals == null)
      vals = new String[] {""};

    Lib.updateComboBoxContents(jTriggerGroup, Lib.sortTextArray(vals));
  }

  public void setTriggerGroup(String val)
  {
    jTriggerGroup.setSelectedItem(val);
  }

  public String getTriggerGroup()
  {
    return (String)jTriggerGroup.getSelectedItem();
  }

  public void setDebug(boolean val)
  {
    settingsStateDebug.setSelected(val);
  }

  public boolean getDebug()
  {
    return settingsStateDebug.isSelected();
  }

  /**
   * This overrides the component's own setEnabled: it only ticks the Enabled checkbox and does not
   * enable or disable the panel.
   */
  public void setEnabled(boolean val)
  {
    settingsStateEnabled.setSelected(val);
  }

  public boolean getEnabled()
  {
    return settingsStateEnabled.isSelected();
  }

  public void setAllSignalNames(String[] vals)
  {
    Lib.updateComboBoxContents(jSignal, Lib.sortTextArray(vals));
  }

  public void setSignalName(String val)
  {
    jSignal.setSelectedItem(val);
  }

  public String getSignalName()
  {
    return (String)jSignal.getSelectedItem();
  }

  // priorities start at 1, combo box indices at 0
  public void setPriority(int val)
  {
    // A value of 0 clears the selection (index -1); values below 0 or above 20 make the combo
    // throw IllegalArgumentException.
    settingsRunPriority.setSelectedIndex(val - 1);
  }

  public int getPriority()
  {
    // With no selection the index is -1, so this returns 0.
    return settingsRunPriority.getSelectedIndex() + 1;
  }

  public void setActionText(String val)
  {
    jActions.setText(val);
  }

  public String getActionText()
  {
    return jActions.getText();
  }

  public void setBindAsText(String val)
  {
    bindAsTextField.setText(val);
  }
  
  public String getBindAsText()
  {
    return bindAsTextField.getText().trim();
  }

  public void setCommentText(String val)
  {
    jComment.setText(val);
    // Moves the caret back to the start so the scroll pane shows the top of a long comment.
    jComment.setCaretPosition(0);
  }
  
  public String getCommentText()
  {
    return jComment.getText();
  }

  public void setEvaluateText(String val)
  {
    jEvaluate.setText(val);
  }
  
  public String getEvaluateText()
  {
    return jEvaluate.getText();
  }

  public void setWhenText(String val)
  {
    jWhen.setText(val);
  }
  
  public String getWhenText()
  {
    return jWhen.getText();
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/snewtrigger.png");
  }

  /**
   * Checks When, Actions, Evaluate, Comment and Bind As in that order against the catalog's
   * trigger column metadata; the first failure stops the later checks and selects the tab holding
   * the bad field, which for Bind As is the Evaluate tab.
   */
  private boolean verifyTextAreaFields()
  {
    String msg = null;
    
    msg = SignalTriggerData.verifyField(jWhen, this.getOS().getMetaData(), "When", "catalog", "triggers",
        "ConditionBlock", true);
    if (msg != null)
      jTabbedPane1.setSelectedComponent(whenPanel);
    
    if (msg == null)
    {
      msg = SignalTriggerData.verifyField(jActions, this.getOS().getMetaData(), "Actions", "catalog", "triggers",
        "CodeBlock", false);
      if (msg != null)
        jTabbedPane1.setSelectedComponent(actionPanel);
    }
    
    if (msg == null)
    {
      msg = SignalTriggerData.verifyField(jEvaluate, this.getOS().getMetaData(), "Evaluate", "catalog", "triggers",
        "EvaluateBlock", true);
      if (msg != null)
        jTabbedPane1.setSelectedComponent(evaluatePanel);
    }

    if (msg == null)
    {
      msg = SignalTriggerData.verifyField(jComment, this.getOS().getMetaData(), "Comment", "catalog", "triggers",
        "CommentBlock", true);
      if (msg != null)
        jTabbedPane1.setSelectedComponent(generalPanel);
    }
    
    if (msg == null)
    {
      msg = SignalTriggerData.verifyField(bindAsTextField, this.getOS().getMetaData(), "Bind As", "catalog", "triggers",
        "BindName", true);
      if (msg != null)
        jTabbedPane1.setSelectedComponent(evaluatePanel);
    }
    
    if (msg != null)
    {
      // The working indicator is turned off before the modal error dialog so it does not stay on
      // while the user reads it.
      ConfigurationContext.showWorking(false);
      ShowDialog.showDialogError(Lib.getDialogForComponent(this),
        "Trigger Validation Error", msg);
      jTriggerName.requestFocus();
      return false;
    }
    
    jTriggerName.requestFocus();
    return true;
  }
  
  /**
   * The finally block turns the working indicator off on every path, including the early returns;
   * the panel closes only when the whole sequence succeeds.
   */
  void okButton_actionPerformed(ActionEvent ev)
  {
    try
    {
      ConfigurationContext.showWorking(true);

      String errorMsg = null;
      if (!isEditingExistingObject())
      {
        errorMsg = SignalTriggerData.verifyOSName(getTriggerName());
        if (errorMsg != null)
        {
          ConfigurationContext.showWorking(false);
          ShowDialog.showDialogError(Lib.getDialogForComponent(this),
            "Trigger Name Error", errorMsg);
          jTriggerName.requestFocus();
          return;
        }  
      }
      
      if (!verifyTextAreaFields())
        return;

      // Built once and used both for validation and for storing, so what is checked is what is
      // saved.
      SignalTriggerItem triggerItem = getTriggerItem();
      if (!isEditingExistingObject())
      {
          // Event id 1 tells listeners a trigger was added; id 2 below signals a change and cancel
          // uses id 8.
          errorMsg = _triggerData.validateAdd(triggerItem);
          if (errorMsg != null)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showDialogError(Lib.getDialogForComponent(this),
              "Trigger Error", errorMsg);
            return;
          }

          _triggerData.addTrigger(triggerItem);
          // notify listeners that the item changed
          generateEditorEvent(1, triggerItem.getTriggerItem());
      }
      else if (_originalItem != null)
      {
        // A change in signal-specific values takes the add path without validateAlter, while
        // changes only to base values are validated and then altered. If neither changed nothing
        // is sent and the panel simply closes.
        if (_originalItem.haveSignalValuesChanged(triggerItem))
        {
          _triggerData.addTrigger(triggerItem);
          generateEditorEvent(2, triggerItem.getTriggerItem());
        }
        else if (_originalItem.haveBaseValuesChanged(triggerItem))
        {
          errorMsg = _triggerData.validateAlter(triggerItem);
          if (errorMsg != null)
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showDialogError(Lib.getDialogForComponent(this),
              "Trigger Error", errorMsg);
            return;
          }
          
          _triggerData.alterTrigger(_originalItem, triggerItem);
          // notify listeners that the item changed
          generateEditorEvent(2, triggerItem.getTriggerItem());
        }
        
        // else do nothing
      }

      // Reached only on success; failed checks return early and a SQLException shows an error,
      // both leaving the dialog open for correction.
      ConfigurationContext.panelDisposeParent(this);
    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError("Failed to add the trigger to the ObjectServer:",
        "EditSignalTriggerPanel.okButton_mouseClicked", ex);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Returns a fresh item from the current widget values, with trimmed name and bind-as text.
   */
  SignalTriggerItem getTriggerItem()
  {
    SignalTriggerItem item = new SignalTriggerItem();
    item.setTriggerName(getTriggerName());
    item.setTriggerGroup(getTriggerGroup());
    item.setDebug(getDebug());
    item.setEnabled(getEnabled());
    item.setPriority(getPriority());
    item.setComment(getCommentText());

    item.setSignalName(getSignalName());
    item.setSelectCommand(getEvaluateText());
    item.setBindAs(getBindAsText());

    item.setWhenClause(getWhenText());

    item.setActions(getActionText());
    // Declarations stay empty because any declare section is already part of the action editor
    // text.
    item.setDeclarations("");
    return item;
  }
  
  void cancelButton_actionPerformed(ActionEvent ev)
  {
    // Id 8 with a null argument tells listeners the edit was abandoned.
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Builds the full create-trigger SQL from the current widgets and has it checked against the
   * inherited os connection; each of the three text editors routes its check button here.
   */
  void checkSql_actionPerformed(ActionEvent ev)
  {
    SignalTriggerItem item = getTriggerItem();
    String triggerSql = _triggerData.createTriggerSQL(item);
    NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), triggerSql, false);
  }

  /**
   * Builds the header, the name/group row, the five tabs and the OK/cancel bar. The Settings tab
   * and its Run and State boxes use null layouts, so their children are placed by the fixed bounds
   * set here.
   */
  private void jbInit() throws Exception
  {
    this.setMinimumSize(new Dimension(520, 500));
    this.setPreferredSize(new Dimension(520, 500));

    mainTitleLabel =
      new JmHeaderPanel("Signal Trigger Details",
                        "Configuration information for a signal trigger.",
                        "resources/snewtrigger.png");
    border1 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1, "Run");
    border2 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2, "State");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension d = mainTitleLabel.getPreferredSize();
    // A preferred width of 0 keeps the header text from forcing the panel wider than its 520-pixel
    // size.
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));
    // Ids 1 and 4 pick the OK and cancel buttons of the dialog button bar.
    buttonPanel.addActionListener(1,
      new EditSignalTriggerPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
      new EditSignalTriggerPanel_cancelButton_actionAdapter(this));
    jTabbedPane1.setOpaque(false);
    jSignal.addActionListener(new
      EditSignalTriggerPanel_jSignal_actionAdapter(this));

    jTabbedPane1.add(settingsPanel, "Settings");
    jTabbedPane1.add(whenPanel, "When");
    jTabbedPane1.add(evaluatePanel, "Evaluate");
    jTabbedPane1.add(actionPanel, "Action");
    jTabbedPane1.add(generalPanel, "Comment");
    jLabel2.setRequestFocusEnabled(false);
    jLabel2.setText("Name:");
    jLabel3.setRequestFocusEnabled(false);
    jLabel3.setText("Group:");
    content.setOpaque(false);
    content.setBorder(null);
    content.setLayout(new GridBagLayout());
    content.add(jTriggerName, new GridBagConstraints(2, 0, 3, 1, 0.01, 0.01, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 7, 140), 1, 1));
    content.add(jTriggerGroup, new GridBagConstraints(2, 1, 1, 1, 0.01, 0.01, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 8, 0), 100, 1));
    // The tabs span all seven grid columns and take almost all the extra height through their
    // large weighty.
    content.add(jTabbedPane1, new GridBagConstraints(0, 2, 7, 1, 0.01, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
    content.add(jButton2, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(0, 12, 4, 160), 0, 0));
    content.add(jButton1, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), -45, 0));
    content.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 30, 0));
    content.add(jLabel3, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 30, 0));
    jTriggerName.setColumns(38);
    commentScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    generalPanel.setLayout(new BorderLayout());
    evaluatePanel.setOpaque(false);
    jActions.setUseSQLVisible(false);
    jActions.setServiceSQLVisible(false);
    // The tooltip reflects the composed action text, where declarations come before begin.
    actionPanel.setToolTipText("Variable declarations should be made before the 'begin' keyword");
    generalPanel.add(commentScroll, BorderLayout.CENTER);
    settingsStateDebug.setOpaque(false);
    settingsStateDebug.setBounds(new Rectangle(12, 23, 102, 24));
    settingsStateEnabled.setOpaque(false);
    // New triggers default to enabled; setTriggerItem overwrites this when an item is loaded.
    settingsStateEnabled.setSelected(true);
    settingsStateEnabled.setBounds(new Rectangle(117, 23, 97, 24));
    settingsStatePanel.setBorder(titledBorder2);
    settingsStatePanel.setOpaque(false);
    settingsStatePanel.setBounds(new Rectangle(214, 50, 201, 70));
    settingsStatePanel.setLayout(null);
    settingsRunPanel.setOpaque(false);
    settingsRunPanel.setBounds(new Rectangle(8, 50, 197, 70));
    settingsRunPanel.setBorder(titledBorder1);
    settingsRunPanel.setLayout(null);
    jWhen.addCheckSqlListener(actAdapt);
    jWhen.setBorder(BorderFactory.createLoweredBevelBorder());
    jWhen.setPercentsVisible(false);
    jWhen.setPromptsVisible(false);
    whenPanel.setLayout(new BorderLayout());
    whenPanel.add(jWhen, BorderLayout.CENTER);
    jEvaluate.addCheckSqlListener(actAdapt);
    jEvaluate.setBorder(BorderFactory.createLoweredBevelBorder());
    jEvaluate.setPercentsVisible(false);
    jEvaluate.setPromptsVisible(false);
    evaluatePanel.setLayout(gridBagLayout1);
    jActions.addCheckSqlListener(actAdapt);
    jActions.setBorder(BorderFactory.createLoweredBevelBorder());
    jActions.setPercentsVisible(false);
    jActions.setPromptsVisible(false);
    actionPanel.setLayout(new BorderLayout());
    actionPanel.add(jActions, BorderLayout.CENTER);
    evaluatePanel.add(jEvaluate, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 6, 6, 6), 85, -69));
    evaluatePanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 50, 5));
    evaluatePanel.add(bindAsTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 148), 240, 1));
    jLabel1.setText("Bind As: ");
    settingsSignalLabel.setRequestFocusEnabled(true);
    settingsSignalLabel.setText("Signal: ");
    settingsSignalLabel.setBounds(new Rectangle(8, 12, 78, 16));
    jButton1.setToolTipText("Add new triggeer group");
    jButton1.setText("");
    jButton2.setMaximumSize(new Dimension(32, 32));
    jButton2.setMinimumSize(new Dimension(32, 32));
    jButton2.setOpaque(false);
    jButton2.setPreferredSize(new Dimension(32, 32));
    jButton2.setToolTipText("Add new trigger group...");
    jButton2.setBorderPainted(false);
    jButton2.setIcon(addImage);
    jButton2.setText("");
    // This icon button opens the new trigger group panel beside the group combo.
    jButton2.addActionListener(new EditSignalTriggerPanel_jButton2_actionAdapter(this));
    jSignal.setBounds(new Rectangle(93, 11, 200, 20));
    settingsRunPriority.setBounds(new Rectangle(89, 24, 83, 21));
    settingsRunPriorityLabel.setBounds(new Rectangle(11, 26, 76, 16));
    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(content, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
    settingsPanel.add(settingsStatePanel, null);
    settingsPanel.setOpaque(false);
    settingsPanel.setLayout(null);
    settingsPanel.add(settingsSignalLabel, null);
    settingsPanel.add(jSignal, null);
    settingsPanel.add(settingsRunPanel, null);
    settingsRunPanel.add(settingsRunPriorityLabel, null);
    settingsRunPanel.add(settingsRunPriority, null);
    settingsStatePanel.add(settingsStateDebug, null);
    settingsStatePanel.add(settingsStateEnabled, null);
  }

  /**
   * Handles events from the child trigger group panel only: it reloads every group name, selects
   * the new group and forwards the same event id and item to this panel's own listeners. Any other
   * argument type is ignored.
   */
  public void editorEventFired(JmEditorEvent ev)
  {
    if (ev.arg instanceof TriggerGroupItem)
    {
      TriggerGroupItem item = (TriggerGroupItem) ev.arg;
      try
      {
        setAllTriggerGroups(_triggerGroupData.getAllTriggerGroupNames());
        jTriggerGroup.setSelectedItem(item.getGroupName());
        generateEditorEvent(ev.id, item);
      }
      catch (SQLException ex)
      {
        DBInteractor.showSQLError(
          "Failed to get trigger group names from the ObjectServer",
          "EditSignalTriggerPanel.editorEventFired", ex);
      }
    }
  }

  /**
   * Opens a modal panel for a new trigger group; registering this panel as its listener is what
   * lets editorEventFired refresh the group combo afterwards. Failures are only logged with their
   * message.
   */
  void newTriggerGroup_actionPerformed(ActionEvent ev)
  {
    try
    {
      EditTriggerGroupPanel panel = new EditTriggerGroupPanel();
      panel.setEditingExistingObject(false);
      panel.addJmEditorEventListener(this);
      panel.setDataSource(_triggerGroupData, getOS().getMetaData());
      panel.setGroupName("");
      panel.setEnabled(true);
      ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), panel,
                      "New Trigger Group", ConfigurationContext.APPLICATION_MODAL, false);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
        "EditSignalTriggerPanel.newTriggerGroup_actionPerformed", ex.getMessage());
    }
  }

  /**
   * Looks up the named signal's parameters in declaration order and wraps the result in a
   * MuseResultSet.
   */
  ResultSet getSignalVars(String signalName) throws SQLException
  {
    ResultSet rs = null;
    // quotes are doubled so the name stays inside the string literal
    String quotedName = signalName == null ? null : signalName.replace("'", "''");
    String query =
      "select ParameterName from catalog.primitive_signal_parameters where SignalName = '" +
      quotedName + "'  order by OrdinalPosition";

    rs = DBInteractor.executeQuery(getOS().getConnection(), query);
    return new MuseResultSet(rs);
  }

  /**
   * Runs whenever the signal combo fires, including programmatic selection from setSignalName, and
   * hands the signal's parameter names to the action editor.
   */
  void jSignal_actionPerformed(ActionEvent ev)
  {
    String varname = "";
    // Concatenation turns a missing selection into the text "null" instead of a null reference.
    String signalName = jSignal.getSelectedItem() + "";
    Vector vars = new Vector();
    try
    {
      ResultSet mrs = getSignalVars(signalName);
      if (mrs != null)
      {
        while (mrs.next())
        {
          vars.addElement(mrs.getString("ParameterName"));
        }
      }
    }
    catch (SQLException ex1)
    {}
    String[] xvars = new String[vars.size()];
    // Copies the names in query order, so the array follows the parameters' ordinal positions.
    for (int i = 0; i < vars.size(); i++)
    {
      varname = vars.elementAt(i) + "";
      xvars[i] = varname;
    }
    jActions.setSignal(xvars);
    return;
  }
}
