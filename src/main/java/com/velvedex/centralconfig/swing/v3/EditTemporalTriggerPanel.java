/*
 * A Swing editor for one temporal trigger, a trigger that runs every N hours, minutes or seconds,
 * with a When condition, an Evaluate block bound to a name and an Action block. The caller
 * supplies the data source with setDataSource, passes the object server to configureObject, then
 * loads a trigger with setTriggerItem, or passes null for a new one. Widgets are read back into a
 * TemporalTriggerItem by getTriggerItem. The OK handler validates that item, then adds or alters
 * it through TemporalTriggerData and fires an editor event: id 1 after an add, 2 after a change, 8
 * on cancel. The _changingCombos flag is shared between the loaders and the time-unit listener so
 * that selections made by code do not rebuild the interval spinner.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.TemporalTriggerItem;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.TemporalTriggerData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumberSpinner;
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
import java.awt.event.ItemEvent;
import java.sql.SQLException;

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
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EditTemporalTriggerPanel extends DefaultEditor {
    /**
     * Set by setDataSource; the OK and check-SQL handlers use it to validate, add, alter and
     * generate trigger SQL, so it must be set before either button is used.
     */
    TemporalTriggerData _triggerData;
    /**
     * Built in setDataSource from the same connections as the trigger data; stays null if that
     * construction throws, and is used to reload group names and to feed the new-group panel.
     */
    TriggerGroupData _triggerGroupData = null;
    /**
     * Snapshot of the trigger as loaded, with declarations folded into the action text; the OK
     * handler compares the edited item against it, and it stays null for a new trigger.
     */
    TemporalTriggerItem _originalItem = null;
    /**
     * Labels for the priority combo, where index i shows priority i+1; setPriority and getPriority
     * rely on this one-off offset.
     */
    static String[] speeds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
                             "17", "18", "19", "20"};

    final ImageIcon addImage = IconLib.loadImageIcon("resources/triggergroup_create.gif");
    /**
     * The three names and indexes must match the order the constructor adds items to jTimeUnit,
     * because getTimeUnit returns the raw selected index and setTimeAndUnit selects by index.
     */
    static final String TIME_HOURS = "hours";
    static final int TIME_HOURS_INDEX = 0;
    static final String TIME_MINUTES = "minutes";
    static final int TIME_MINUTES_INDEX = 1;
    static final String TIME_SECONDS = "seconds";
    static final int TIME_SECONDS_INDEX = 2;

    /**
     * Interval ceilings for each unit derive from 52 weeks: 364 days, 8736 hours, 524160 minutes
     * and 31449600 seconds, all well inside int range.
     */
    static final int MAXIMUM_WEEKS = 52;
    static final int MAXIMUM_DAYS = MAXIMUM_WEEKS * 7;

    static final int MAXIMUM_HOURS = MAXIMUM_DAYS * 24;
    static final int MAXIMUM_MINUTES = MAXIMUM_HOURS * 60;
    static final int MAXIMUM_SECONDS = MAXIMUM_MINUTES * 60;
    /**
     * True while code fills or selects the time-unit combo, so jTimeUnit_itemStateChanged ignores
     * the item events that code triggers.
     */
    private boolean _changingCombos = false;
    JLabel jLabel1 = new JLabel();
    JTextField bindAsTextField = new JTextField();
    JmLabel triggerNameLabel = new JmLabel("Name: ");
    JmLabel triggerGroupLabel = new JmLabel("Group: ");
    JComboBox jTriggerGroup = new JComboBox();
    JTextField jTriggerName = new JTextField();
    TextEditorPanel jActions = new TextEditorPanel(true);
    TextEditorPanel jEvaluate = new TextEditorPanel(true);
    TextEditorPanel jWhen = new TextEditorPanel(true);
    JEditorPane jComment = new JEditorPane();
    JScrollPane commentScroll = new JScrollPane(jComment);

    JmHeaderPanel mainTitleLabel = null;

    JmDialogButtons buttonPanel = new JmDialogButtons();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * One check-SQL adapter is shared by the When, Evaluate and Action editors, so a check from
     * any of them validates the whole trigger.
     */
    EditTemporalTriggerPanel_checkSql_actionAdapter actAdapt = new
            EditTemporalTriggerPanel_checkSql_actionAdapter(this);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    Border border3;
    TitledBorder titledBorder3;
    JButton jButton1 = new JButton();
    JPanel jPanel1 = new JPanel();
    JPanel contentPanel = new JPanel();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * The tab panels override getInsets to a fixed 5-pixel margin on every side.
     */
    JmShadedPanel generalPanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(5, 5, 5, 5);
        }
    };
    JmShadedPanel settingsPanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(5, 5, 5, 5);
        }
    };
    JComboBox settingsRunPriority = new JComboBox();
    JLabel settingsRunPriorityLabel = new JLabel("Priority: ");
    JCheckBox settingsStateDebug = new JCheckBox("Debug");
    JCheckBox settingsStateEnabled = new JCheckBox("Enabled");
    JPanel settingsStatePanel = new JPanel();
    JPanel settingsEveryPanel = new JPanel();
    JComboBox jTimeUnit = new JComboBox();
    /**
     * The wide starting range is replaced by setTimeAndUnit with a model bounded by the selected
     * unit's ceiling.
     */
    JmNumberSpinner jTime =  new JmNumberSpinner(1, 1, Integer.MAX_VALUE, 1);
    /**
     * Reports the State box's preferred size as its own, so the Run box asks for the same size as
     * its neighbour.
     */
    JPanel settingsRunPanel = new JPanel() {
        public Dimension getPreferredSize() {
            return settingsStatePanel.getPreferredSize();
        }
    };
    JmShadedPanel whenPanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(5, 5, 5, 5);
        }
    };
    JmShadedPanel evaluatePanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(5, 5, 5, 5);
        }
    };
    JmShadedPanel actionPanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(5, 5, 5, 5);
        }
    };
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * Builds the layout, fills the priority combo with 1 to 20, and chooses which helper sections
     * each text editor shows: When hides percents, SQL and prompts, Actions shows temporal-trigger
     * percents, and Evaluate hides its SQL helpers. Any exception is only logged, which can leave
     * the panel partly built.
     */
    public EditTemporalTriggerPanel() {
        try {
            jbInit();
            Lib.updateComboBoxContents(settingsRunPriority, speeds);
            jWhen.setPercentsVisible(false);
            jWhen.setSQLVisible(false);
            jWhen.setPromptsVisible(false);

            jActions.setPercentsVisible(true);
            jActions.setPercentMode(TextEditorPanel.PERCENT_TEMPORAL_TRIGGER);
            jActions.setPromptsVisible(false);
            jActions.setServiceSQLVisible(false);

            jEvaluate.setPercentsVisible(false);
            jEvaluate.setPromptsVisible(false);
            jEvaluate.setDeleteSQLVisible(false);
            jEvaluate.setInsertSQLVisible(false);
            jEvaluate.setUpdateSQLVisible(false);
            jEvaluate.setServiceSQLVisible(false);
            jEvaluate.setUseSQLVisible(false);

            // jbInit has already registered the item listener, and adding the first item to an
            // empty JComboBox selects it and fires an item event. The flag makes the listener skip
            // that event.
            _changingCombos = true;
            jTimeUnit.addItem(TIME_HOURS);
            jTimeUnit.addItem(TIME_MINUTES);
            jTimeUnit.addItem(TIME_SECONDS);
            _changingCombos = false;

            jActions.setUseSQLVisible(false);
            setTabLabel("Temporal Trigger");
        }
        catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                    "EditTemporalTriggerPanel.EditTemporalTriggerPanel", e);
        }
    }

    /**
     * Hands the object server to the three text editors. The name field is read-only when an
     * existing object is edited, because the OK handler only verifies the name for new triggers.
     * Always returns true.
     */
    public boolean configureObject(Object os) {
        super.configureObject(os);
        jActions.configureObject(os);
        jWhen.configureObject(os);
        jEvaluate.configureObject(os);

        if (isEditingExistingObject())
            jTriggerName.setEditable(false);
        else
            jTriggerName.setEditable(true);

        return true;
    }

    /**
     * A failure to build the trigger-group data is only logged, which leaves _triggerGroupData
     * null.
     */
    public void setDataSource(TemporalTriggerData data) {
        _triggerData = data;
        try {
            _triggerGroupData = new TriggerGroupData(data.
                    getObjectServerConnection(), data.getDatabaseConnection());

        }
        catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                    "EditTemporalTriggerPanel.setDataSource", e);
        }
    }

    /**
     * set the panels values to with info from this item, if this item is null
     * then put the default values in there
     * @param item TemporalTriggerItem
     */
    public void setTriggerItem(TemporalTriggerItem item) {
        // For a new trigger it loads an empty begin/end action block and an interval of 1 hour.
        // Name, group, flags and the other texts keep whatever the widgets already hold.
        if (item == null) {
            setActionText("\nbegin\n\nend;");
            setTimeAndUnit(1, TIME_HOURS_INDEX, true);
            _originalItem = null;
        }
        else {
            // now add the data from the item to our panel
            _changingCombos = true;
            setTriggerName(item.getTriggerName());
            setTriggerGroup(item.getTriggerGroup());
            setDebug(item.isDebug());
            setEnabled(item.isEnabled());
            setPriority(item.getPriority());
            setCommentText(item.getComment());
            setTimeAndUnit(item.getEvery(), item.getEveryUnit(), true);
            setEvaluateText(item.getEvaluate());
            setBindAsText(item.getBindAs());
            setWhenText(item.getWhenClause());

            // Declarations and actions are merged into one editable block. For example,
            // declarations "x int;" and actions "set a;" become "declare\nx int;\nbegin\nset
            // a;\nend".
            String declarations = "";
            if ( (item.getDeclarations() != null) &&
                (item.getDeclarations().length() > 0))
                declarations += "declare" + convertStatement(item.
                        getDeclarations());

            String actions = declarations +
                             "begin" + convertStatement(item.getActions()) +
                             "end";
            setActionText(actions);
            _changingCombos = false;

            // The clone is reshaped to hold the combined action text and empty declarations, the
            // same shape getTriggerItem produces, so the OK handler's change checks compare like
            // with like.
            _originalItem = (TemporalTriggerItem) item.clone();
            _originalItem.setActions(actions);
            _originalItem.setDeclarations("");
        }
    }

    /**
     * Pads non-empty text with a leading and trailing newline unless it starts with whitespace:
     * "abc" gives "\nabc\n" while " abc" is returned unchanged. Empty text is returned unchanged.
     */
    private String convertStatement(String text) {
        // surround the text with newlines unless it already starts with whitespace
        String newline = "";
        if ( (text != null) && (text.length() > 0)) {
            if (!Character.isWhitespace(text.charAt(0)))
                newline = "\n";
        }
        return newline + text + newline;
    }

    public void setTriggerName(String name) {
        jTriggerName.setText(name);
    }

    /**
     * Trimmed so that surrounding spaces never reach name verification or the stored item.
     */
    public String getTriggerName() {
        return jTriggerName.getText().trim();
    }

    /**
     * A null list becomes a single empty entry, so the combo is never left empty. Names are sorted
     * before they are loaded.
     */
    public void setAllTriggerGroups(String[] names) {
        if (names == null)
            names = new String[] {
                    ""};

        Lib.updateComboBoxContents(jTriggerGroup, Lib.sortTextArray(names));
    }

    public void setTriggerGroup(String group) {
        // On a non-editable JComboBox a value that is not in the list leaves the current selection
        // unchanged.
        jTriggerGroup.setSelectedItem(group);
    }

    public String getTriggerGroup() {
        return (String) jTriggerGroup.getSelectedItem();
    }

    public void setDebug(boolean debug) {
        settingsStateDebug.setSelected(debug);
    }

    public boolean getDebug() {
        return settingsStateDebug.isSelected();
    }

    public void setEnabled(boolean enabled) {
        settingsStateEnabled.setSelected(enabled);
    }

    public boolean getEnabled() {
        return settingsStateEnabled.isSelected();
    }

    /**
     * Maps priority 1..20 to combo index 0..19; for example, priority 5 selects "5" at index 4.
     * Priority 0 gives index -1, which clears the selection, and getPriority then reports 0.
     */
    public void setPriority(int priority) {
        settingsRunPriority.setSelectedIndex(priority - 1);
    }

    public int getPriority() {
        return settingsRunPriority.getSelectedIndex() + 1;
    }

    public void setActionText(String text) {
        jActions.setText(text);
    }

    public String getActionText() {
        return jActions.getText();
    }

    public void setBindAsText(String text) {
        bindAsTextField.setText(text);
    }

    public String getBindAsText() {
        return bindAsTextField.getText().trim();
    }

    public void setCommentText(String text) {
        jComment.setText(text);
        // Moves the caret back to the start so a long comment is shown from its top.
        jComment.setCaretPosition(0);
    }

    public String getCommentText() {
        return jComment.getText();
    }

    public void setEvaluateText(String text) {
        jEvaluate.setText(text);
    }

    public String getEvaluateText() {
        return jEvaluate.getText();
    }

    public void setWhenText(String text) {
        jWhen.setText(text);
    }

    public String getWhenText() {
        return jWhen.getText();
    }

    public int getTime() throws Exception {
        // The value lies within the range that setTimeAndUnit set for the currently selected unit.
        return jTime.getValueAsInt();
    }

    public int getTimeUnit() {
        // The index matches the TIME_*_INDEX constants because the constructor adds the units in
        // that order.
        return jTimeUnit.getSelectedIndex();
    }

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/snewtrigger.png");
    }

    public static void main(String[] args) {
        new EditColumnVisualPanel();
    }

    /**
     * Checks When, Actions, Evaluate, Comment and Bind As in that order against the catalog's
     * triggers metadata and stops at the first error. It switches to the tab holding the failing
     * field, where Bind As sits on the Evaluate tab. It then clears the working indicator, shows
     * the error and returns false.
     */
    private boolean verifyTextAreaFields() {
        String error = null;

        error = TemporalTriggerData.verifyField(jWhen,
                getOS().getMetaData(),
                "When", "catalog",
                "triggers",
                "ConditionBlock", true);

        if (error != null)
            jTabbedPane1.setSelectedComponent(whenPanel);

        if (error == null) {
            error = TemporalTriggerData.verifyField(jActions,
                    getOS().getMetaData(),
                    "Actions", "catalog",
                    "triggers",
                    "CodeBlock", false);

            if (error != null)
                jTabbedPane1.setSelectedComponent(actionPanel);

            if (error == null) {
                error = TemporalTriggerData.verifyField(jEvaluate,
                        getOS().getMetaData(),
                        "Evaluate", "catalog",
                        "triggers",
                        "EvaluateBlock", true);

                if (error != null)
                    jTabbedPane1.setSelectedComponent(evaluatePanel);

                if (error == null) {
                    error = TemporalTriggerData.verifyField(jComment,
                            getOS().getMetaData(),
                            "Comment", "catalog",
                            "triggers",
                            "CommentBlock", true);

                    if (error != null)
                        jTabbedPane1.setSelectedComponent(generalPanel);

                    if (error == null) {
                        error = TemporalTriggerData.verifyField(bindAsTextField,
                                getOS().getMetaData(),
                                "Bind As", "catalog",
                                "triggers",
                                "BindName", true);

                        if (error != null)
                            jTabbedPane1.setSelectedComponent(evaluatePanel);
                    }
                }
            }
        }

        if (error != null) {
            ConfigurationContext.showWorking(false);
            ShowDialog.showDialogError(
                    Lib.getDialogForComponent(this),
                    "Trigger Validation Error", error);
            // After the dialog, focus goes to the name field whichever field failed.
            jTriggerName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * A new trigger must first pass name verification, then every trigger passes field checks.
     * When editing, changed temporal values re-add the trigger, changed base values are validated
     * and then altered, and event 2 follows either path. A new trigger is validated, added, and
     * event 1 is fired. The dialog closes only on paths that reach the end, and each error path
     * returns first so the user can correct input.
     */
    void okButton_actionPerformed(ActionEvent event) {
        try {
            ConfigurationContext.showWorking(true);
            String error = null;

            // Only new triggers have their name verified, because the name field is read-only
            // while an existing trigger is edited.
            if (!isEditingExistingObject()) {
                error = TemporalTriggerData.verifyOSName(getTriggerName());
                if (error != null) {
                    ConfigurationContext.showWorking(false);
                    ShowDialog.showDialogError(Lib.
                            getDialogForComponent(this), "Trigger Name Error",
                            error);
                    return;
                }
            }

            if (!verifyTextAreaFields())
                return;

            TemporalTriggerItem item = getTriggerItem();

            // workout if we are editing or adding a new trigger
            if (isEditingExistingObject()) {

                // When editing without a loaded original, or when neither change check reports a
                // difference, nothing is sent to the server and the panel simply closes.
                if (_originalItem != null) {
                    if (_originalItem.haveTemporalValuesChanged(item)) {
                        // temporal values changed so add the trigger again
                        _triggerData.addTrigger(item);
                        generateEditorEvent(2,
                                            item.getTriggerItem());
                    }
                    else if (_originalItem.haveBaseValuesChanged(item)) {
                        // just do an alter to change things
                        // validate what we are adding
                        error = _triggerData.validateAlter(item);
                        if (error != null) {
                            ConfigurationContext.showWorking(false);
                            ShowDialog.showDialogError(Lib.
                                    getDialogForComponent(this),
                                    "Trigger Error", error);
                            return;
                        }
                        _triggerData.alterTrigger(_originalItem, item);
                        generateEditorEvent(2,
                                            item.getTriggerItem());
                    }
                }
            }
            else { // we are adding a new trigger
                // validate what we are adding
                error = _triggerData.validateAdd(item);
                if (error != null) {
                    ConfigurationContext.showWorking(false);
                    ShowDialog.showDialogError(Lib.
                            getDialogForComponent(this), "Trigger Error", error);
                    return;
                }
                _triggerData.addTrigger(item);
                generateEditorEvent(1, item.getTriggerItem());
            }

            // Reached after an add, an alter, or no change at all.
            ConfigurationContext.panelDisposeParent(this);
        }
        catch (SQLException e) {
            ConfigurationContext.showWorking(false);
            DBInteractor.showSQLError("Failed to add trigger " +
                                      getTriggerName() +
                                      " to the ObjectServer",
                                      "EditTemporalTriggerPanel.okButton_mouseClicked",
                                      e);
        }
        finally {
            // Runs on every path, including the early returns, so the working indicator is always
            // switched off.
            ConfigurationContext.showWorking(false);
        }
    }

    void cancelButton_actionPerformed(ActionEvent event) {
        // Event 8 carries no item; listeners are told of the cancel before the parent is disposed.
        generateEditorEvent(8, null);
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * get the trigger item from this panels data
     * @return TemporalTriggerItem
     */
    TemporalTriggerItem getTriggerItem() {
        // Builds a fresh item from the widgets. Declarations are always empty because any declare
        // section lives inside the action text. If reading the interval throws, the error is
        // logged and null is returned.
        try {
            TemporalTriggerItem item = new TemporalTriggerItem();
            item.setTriggerName(getTriggerName());
            item.setTriggerGroup(getTriggerGroup());
            item.setDebug(getDebug());
            item.setEnabled(getEnabled());
            item.setPriority(getPriority());
            item.setComment(getCommentText());
            item.setEvery(getTime());
            item.setEveryUnit(getTimeUnit());
            item.setEvaluate(getEvaluateText());
            item.setBindAs(getBindAsText());
            item.setWhenClause(getWhenText());
            item.setActions(getActionText());
            item.setDeclarations("");
            return item;
        }
        catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(
                    "EditTemporalTriggerPanel.getTriggerItem", e);
        }
        return null;
    }

    void checkSql_actionPerformed(ActionEvent e) {
        // Generates the full trigger SQL from the current widget state and passes it to
        // NetcoolSQL.check on the object server's database connection.
        TemporalTriggerItem item = getTriggerItem();
        String sql = _triggerData.createTriggerSQL(item);
        NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), sql, false);
    }

    /**
     * Lays out the panel: a header, a name and group strip, and tabs Settings, When, Evaluate,
     * Action and Comment. The settings tab and the group strip use null layouts with fixed bounds,
     * so moving a widget there means editing its Rectangle. Button-panel ids 1 and 4 are wired to
     * the OK and cancel handlers.
     */
    private void jbInit() throws Exception {
        mainTitleLabel = new JmHeaderPanel("Temporal Trigger Details",
                "Configuration information for a temporal trigger.",
                "resources/snewtrigger.png");

        this.setLayout(borderLayout2);
        jLabel2.setText("  ");
        this.setShaded(false);
        this.setMinimumSize(new Dimension(520, 500));
        this.setPreferredSize(new Dimension(520, 500));
        jPanel1.setOpaque(false);
        contentPanel.setOpaque(false);
        jButton1.setBounds(new Rectangle(311, 0, 32, 32));
        jButton1.setPreferredSize(new Dimension(32, 32));
        jPanel2.setLayout(null);
        jPanel2.setMinimumSize(new Dimension(270, 30));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(270, 30));
        jTriggerGroup.setBounds(new Rectangle(69, 6, 232, 19));
        triggerGroupLabel.setBounds(new Rectangle(6, 7, 66, 15));
        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(contentPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
        jTabbedPane1.add(settingsPanel, "Settings");
        jTabbedPane1.add(whenPanel, "When");
        jTabbedPane1.add(evaluatePanel, "Evaluate");
        jTabbedPane1.add(actionPanel, "Action");
        jTabbedPane1.add(generalPanel, "Comment");
        settingsPanel.setLayout(null);
        whenPanel.setLayout(borderLayout3);
        evaluatePanel.setLayout(gridBagLayout1);
        actionPanel.setLayout(borderLayout4);
        generalPanel.setLayout(borderLayout5);
        border1 = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1, "Every");
        border2 = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border2, "Run");
        border3 = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        titledBorder3 = new TitledBorder(border3, "State");
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        buttonPanel.addActionListener(1, new
                EditTemporalTriggerPanel_okButton_actionAdapter(this));
        buttonPanel.addActionListener(4, new
                EditTemporalTriggerPanel_cancelButton_actionAdapter(this));
        commentScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        settingsRunPriority.setBounds(new Rectangle(91, 26, 70, 21));
        settingsRunPriorityLabel.setBounds(new Rectangle(17, 26, 72, 16));
        settingsStateEnabled.setBounds(new Rectangle(113, 26, 82, 24));
        settingsStateDebug.setBounds(new Rectangle(14, 26, 85, 24));
        settingsStatePanel.setBounds(new Rectangle(190, 84, 238, 71));
        settingsRunPanel.setBounds(new Rectangle(9, 84, 173, 71));
        settingsEveryPanel.setBounds(new Rectangle(9, 8, 417, 71));
        jTimeUnit.setToolTipText("Time units ");
        jTimeUnit.setBounds(new Rectangle(142, 25, 89, 21));
        jTime.setToolTipText("Time interval ( up to " + MAXIMUM_DAYS +
                             " days)");
        jTime.setBounds(new Rectangle(14, 25, 118, 20));
        actionPanel.setToolTipText(
            "Variable declarations should be made before the 'begin' keyword");
        jButton1.setMaximumSize(new Dimension(32, 32));
        jButton1.setMinimumSize(new Dimension(32, 32));
        jButton1.setOpaque(false);
        jButton1.setToolTipText("Add new trigger group...");
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(true);
        jButton1.setIcon(addImage);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setText("");
        jButton1.addActionListener(new
                EditTemporalTriggerPanel_jButton1_actionAdapter(this));
        jPanel1.setLayout(gridBagLayout2);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setMinimumSize(new Dimension(10, 10));
        jTabbedPane1.setMinimumSize(new Dimension(10, 10));
        contentPanel.setLayout(borderLayout1);
        this.setLeftColor(SystemColor.textHighlight);
        jPanel1.add(triggerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 6, 0, 0), 30, 0));
        jPanel1.add(jTriggerName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(12, 0, 0, 141), -40, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(37, 14, 0, 49), 0, 0));
        // The group strip sits in grid row 1 across both columns, sharing that row with the spacer
        // label.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(7, 0, 6, 124),
                78, 6));
        jPanel2.add(triggerGroupLabel, null);
        jPanel2.add(jTriggerGroup, null);
        jPanel2.add(jButton1, null);
        contentPanel.add(jTabbedPane1, BorderLayout.CENTER);
        contentPanel.add(jPanel1, BorderLayout.NORTH);
        settingsPanel.setOpaque(false);
        settingsStateDebug.setOpaque(false);
        settingsStateEnabled.setOpaque(false);
        // Enabled starts checked, so a new trigger is enabled unless setTriggerItem loads a
        // different state.
        settingsStateEnabled.setSelected(true);
        settingsStatePanel.setBorder(titledBorder3);
        settingsStatePanel.setOpaque(false);
        settingsStatePanel.setLayout(null);
        settingsStatePanel.add(settingsStateDebug, null);
        settingsStatePanel.add(settingsStateEnabled, null);
        settingsRunPanel.setOpaque(false);
        settingsRunPanel.setBorder(titledBorder2);
        settingsRunPanel.setLayout(null);
        settingsRunPanel.add(settingsRunPriorityLabel, null);
        settingsRunPanel.add(settingsRunPriority, null);
        settingsEveryPanel.setOpaque(false);
        settingsEveryPanel.setBorder(titledBorder1);
        settingsEveryPanel.setLayout(null);
        settingsEveryPanel.add(jTime, null);
        settingsEveryPanel.add(jTimeUnit, null);
        settingsPanel.add(settingsEveryPanel, null);
        settingsPanel.add(settingsRunPanel, null);
        actionPanel.add(jActions, BorderLayout.CENTER);
        generalPanel.add(commentScroll, BorderLayout.CENTER);
        whenPanel.add(jWhen, BorderLayout.CENTER);
        settingsPanel.add(settingsStatePanel, null);
        // The same adapter is added to all three editors, so a check-SQL action from any tab runs
        // checkSql_actionPerformed.
        jWhen.addCheckSqlListener(actAdapt);
        jWhen.setBorder(BorderFactory.createLoweredBevelBorder());
        jEvaluate.addCheckSqlListener(actAdapt);
        jActions.addCheckSqlListener(actAdapt);
        jActions.setBorder(BorderFactory.createLoweredBevelBorder());
        jTriggerName.setColumns(38);
        jTriggerName.setMinimumSize(new Dimension(jTriggerName.
                getPreferredSize()));
        jTabbedPane1.setOpaque(false);
        evaluatePanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 6, 0, 0), 58, 3));
        evaluatePanel.add(bindAsTextField, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(14, 0, 0, 159), 226, 0));
        evaluatePanel.add(jEvaluate, new GridBagConstraints(0, 1, 2, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(12, 6, 6, 6), 104, -64));
        // This listener is registered before the constructor adds the unit items, which is why
        // those additions run under _changingCombos.
        jTimeUnit.addItemListener(new EditTemporalTriggerPanel_jTimeUnit_itemAdapter(this));
        jLabel1.setText("Bind As:");
        bindAsTextField.setText("");
        setFillDirection(LEFT_RIGHT);
        setShaddowColor(SystemColor.controlLtHighlight);
        setSolidFill(false);
        setRequestFocusEnabled(true);
    }

    /**
     * When the user selects a unit, the matching index is found and the spinner model is rebuilt.
     * The current number is kept, not converted, and is clamped to the new ceiling. For example,
     * 90 minutes switched to hours becomes 90 hours, and 600000 seconds switched to minutes
     * becomes 524160. Deselection events are ignored.
     */
    void jTimeUnit_itemStateChanged(ItemEvent e) {
        try {
            if (_changingCombos)
                return;

            if (e.getStateChange() == ItemEvent.SELECTED) {
                String selection = (String) e.getItem();
                // Any text other than hours or minutes falls through to seconds.
                int unit;
                if (selection.compareToIgnoreCase(TIME_HOURS) == 0)
                    unit = TIME_HOURS_INDEX;
                else if (selection.compareToIgnoreCase(TIME_MINUTES) == 0)
                    unit = TIME_MINUTES_INDEX;
                else
                    unit = TIME_SECONDS_INDEX;
                setTimeAndUnit(jTime.getValueAsInt(), unit, false);
            }
        }
        catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(
                    "EditTemporalTriggerPanel.jTimeUnit_itemStateChanged", ex);
        }
    }

    /**
     * selectUnit is false from the item listener, since the combo already shows the new unit, and
     * true from the loaders. A time above the unit's ceiling is clamped; for example, 10000 hours
     * becomes 8736. The new model's minimum is 1.
     */
    public void setTimeAndUnit(int time, int unit, boolean selectUnit) {
        if (selectUnit)
            jTimeUnit.setSelectedIndex(unit);

        SpinnerNumberModel model = null;

        switch (unit) {
            case TIME_HOURS_INDEX:
                if (time > MAXIMUM_HOURS)
                    time = MAXIMUM_HOURS;
                model = new SpinnerNumberModel(time, 1, MAXIMUM_HOURS, 1);
                break;
            case TIME_MINUTES_INDEX:
                if (time > MAXIMUM_MINUTES)
                    time = MAXIMUM_MINUTES;
                model = new SpinnerNumberModel(time, 1, MAXIMUM_MINUTES, 1);
                break;
            case TIME_SECONDS_INDEX:
                if (time > MAXIMUM_SECONDS)
                    time = MAXIMUM_SECONDS;
                model = new SpinnerNumberModel(time, 1, MAXIMUM_SECONDS, 1);
                break;
        }

        // The model is swapped before the value is set, so the value is checked against the new
        // unit's bounds rather than the old ones.
        jTime.setModel(model);
        jTime.setValue(Integer.valueOf(time));
    }

    /**
     * Handles events from the new-group panel; only a TriggerGroupItem argument is acted on. The
     * group list is reloaded from the object server, the new group is selected, and the event is
     * re-fired with the same id to this panel's own listeners.
     */
    public void editorEventFired(JmEditorEvent e) {
        if (e.arg instanceof TriggerGroupItem) {
            TriggerGroupItem triggerGroup = (TriggerGroupItem) e.arg;

            try {
                this.setAllTriggerGroups(_triggerGroupData.
                                         getAllTriggerGroupNames());
                jTriggerGroup.setSelectedItem(triggerGroup.getGroupName());
                generateEditorEvent(e.id, triggerGroup);
            }
            catch (SQLException ex) {
                DBInteractor.showSQLError(
                        "Failed to get trigger group names from the ObjectServer",
                        "EditTemporalTriggerPanel.editorEventFired", ex);
            }
        }
    }

    /**
     * Opens a modal editor for a new trigger group. This panel registers as its listener before it
     * is shown, so editorEventFired receives the created group and selects it here.
     */
    void newTriggerGroupButton_actionPerformed(ActionEvent e) {
        EditTriggerGroupPanel triggerGroupPanel = new EditTriggerGroupPanel();

        // stop the panel thinking it is editing an existing item
        triggerGroupPanel.setEditingExistingObject(false);

        // listen for the new group being created
        triggerGroupPanel.addJmEditorEventListener(this);
        // tell our new panel where it's data comes from
        triggerGroupPanel.setDataSource(_triggerGroupData, getOS().getMetaData());
        // blank out the original name
        triggerGroupPanel.setGroupName("");
        triggerGroupPanel.setEnabled(true);

        ConfigurationContext.showTheUser(Lib.getDialogForComponent(this),
                                         triggerGroupPanel,
                                         "New Trigger Group",
                                         ConfigurationContext.APPLICATION_MODAL, false);
    }

}
