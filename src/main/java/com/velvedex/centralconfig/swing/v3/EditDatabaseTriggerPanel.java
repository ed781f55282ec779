/*
 * Edits a pre or post database trigger in a Swing panel: setTriggerItem loads an existing item
 * into the form, or resets it to defaults when given null, and getTriggerItem reads the form back
 * into a new item. The OK handler checks the name and the text areas, then validates and stores a
 * new trigger or, for an existing one, compares the form against the copy kept at load time to
 * choose between adding it again and altering it. setDataSource must run before OK, the SQL check
 * or the new-group button, since they use the trigger data and the group data it builds. Changes
 * to the database and table combos are pushed into both the When and Action editors.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.DatabaseTriggerItem;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.DatabaseTriggerData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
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
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Shows database trigger details
 */

public class EditDatabaseTriggerPanel extends DefaultEditor {

	/**
	 * Database and table preselected for a new trigger, and the defaults given to both text
	 * editors in jbInit.
	 */
	private static final String DEFAULT_DATABASE = "alerts";

	private static final String DEFAULT_TABLE = "status";

	/**
	 * Set by setDataSource; builds trigger SQL and performs the validate, add, update and alter
	 * calls.
	 */
	DatabaseTriggerData _triggerData = null;

	/**
	 * Built in setDataSource from the trigger data's connections; it supplies group names and
	 * backs the new-group panel. It stays null if building it throws.
	 */
	TriggerGroupData _triggerGroupData = null;

	/**
	 * Copy of the item as loaded, with its actions replaced by the combined declare/begin/end text
	 * so that it compares directly against getTriggerItem; null for a new trigger.
	 */
	DatabaseTriggerItem _originalItem = null;

	final ImageIcon addImage = IconLib
			.loadImageIcon("resources/triggergroup_create.gif");

	/**
	 * Items of the priority combo; setPriority and getPriority map priority n to index n - 1, so
	 * only 1 to 20 can be shown.
	 */
	String[] speeds = new String[] { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20" };

	JmHeaderPanel mainTitleLabel = null;

	JmDialogButtons buttonPanel = new JmDialogButtons();

	JPanel content;

	/**
	 * Outer panel wrapped around the content grid; its getInsets override fixes a 7 pixel margin
	 * on every side.
	 */
	JmShadedPanel contentPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(7, 7, 7, 7);
		}
	};

	JTabbedPane jTabbedPane1 = new JTabbedPane();

	/**
	 * One listener shared by the When and Action editors' SQL-check buttons; it routes to
	 * checkSql_actionPerformed.
	 */
	EditDatabaseTriggerPanel_checkSql_actionAdapter actAdapt = new EditDatabaseTriggerPanel_checkSql_actionAdapter(
			this);

	JmShadedPanel generalPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	};

	JmLabel triggerNameLabel = new JmLabel("Name: ");

	JmLabel triggerGroupLabel = new JmLabel("Group: ");

	JComboBox jTriggerGroup = new JComboBox();

	JTextField jTriggerName = new JTextField();

	JEditorPane jComment = new JEditorPane();

	JScrollPane commentScroll = new JScrollPane(this.jComment);

	JmShadedPanel settingsPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	};

	JRadioButton settingsRadioReinsert = new JRadioButton("Reinsert");

	JRadioButton settingsRadioInsert = new JRadioButton("Insert");

	JRadioButton settingsRadioDelete = new JRadioButton("Delete");

	JRadioButton settingsRadioUpdate = new JRadioButton("Update");

	JPanel settingsRadioPanel = new JPanel();

	JComboBox settingsRunPriority = new JComboBox();

	JLabel settingsRunPriorityLabel = new JLabel("Priority: ");

	JCheckBox settingsStateDebug = new JCheckBox("Debug");

	JLabel settingsOnLabel = new JLabel("On ");

	JComboBox settingsDatabaseName = new JComboBox();

	JCheckBox settingsStateEnabled = new JCheckBox("Enabled");

	JComboBox settingsTableName = new JComboBox();

	JRadioButton settingsRunPreDatabase = new JRadioButton(
			"Pre database action");

	JRadioButton settingsRunPostDatabase = new JRadioButton(
			"Post database action");

	/**
	 * Row or Statement; the choice drives setValidControls, which limits the operation buttons.
	 */
	JRadioButton settingsApplyToForEachRow = new JRadioButton();

	JRadioButton settingsApplyToForEachStatement = new JRadioButton();

	JPanel settingsRunPanel = new JPanel();

	JPanel settingsApplyToPanel = new JPanel();

	JPanel settingsStatePanel = new JPanel();

	ButtonGroup settingApplyToButtonGroup = new ButtonGroup();

	ButtonGroup settingsRadioButtonGroup = new ButtonGroup();

	ButtonGroup settingsRunButtonGroup = new ButtonGroup();

	JmShadedPanel whenPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	};

	/**
	 * Editor for the trigger's when condition; it is created with the same true flag as jActions
	 * and has its prompt, percent and SQL controls hidden by the constructor.
	 */
	TextEditorPanel jWhen = new TextEditorPanel(true);

	JmShadedPanel actionPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	};

	/**
	 * Editor for the trigger body, holding declare, begin and end in one text; percent help is
	 * shown in database-trigger mode.
	 */
	TextEditorPanel jActions = new TextEditorPanel(true);

	Border border1;

	TitledBorder titledBorder1;

	Border border2;

	TitledBorder titledBorder2;

	Border border3;

	TitledBorder titledBorder3;

	JButton jButton1 = new JButton();

	TitledBorder titledBorder4;

	/**
	 * Builds the layout, fills the priority list, then calls setValidControls(false) to match the
	 * Statement button that jbInit selects. Any exception is printed and the panel is left as far
	 * as it got.
	 */
	public EditDatabaseTriggerPanel() {
		try {
			this.jbInit();
			Lib.updateComboBoxContents(this.settingsRunPriority, this.speeds);
			this.setValidControls(false);
			setTabLabel("Database Trigger");

			this.jActions.setPromptsVisible(false);
			this.jActions.setPercentsVisible(true);
			this.jActions
					.setPercentMode(TextEditorPanel.PERCENT_DATABASE_TRIGGER);
			this.jActions.setUseSQLVisible(false);
			this.jActions.setServiceSQLVisible(false);

			this.jWhen.setPromptsVisible(false);
			this.jWhen.setPercentsVisible(false);
			this.jWhen.setSQLVisible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the object to the superclass and both text editors, then locks the name field when an
	 * existing trigger is being edited, since the name is only checked and set for new triggers.
	 */
	public boolean configureObject(java.lang.Object c) {
		super.configureObject(c);

		this.jActions.configureObject(c);
		this.jWhen.configureObject(c);

		// If we are creating a new object then allow the Name to be edited else
		// don't allow it
		// to be edited
		if (isEditingExistingObject()) {
			this.jTriggerName.setEditable(false);
		} else {
			this.jTriggerName.setEditable(true);
		}
		return true;
	}

	/**
	 * Stores the trigger data and builds a group data object on the same ObjectServer and database
	 * connections for the new-group action. A failure there leaves _triggerGroupData null.
	 */
	public void setDataSource(DatabaseTriggerData ad) {
		_triggerData = ad;

		// We need this for the add groups action
		try {
			_triggerGroupData = new TriggerGroupData(ad
					.getObjectServerConnection(), ad.getDatabaseConnection());
		} catch (Exception ex) {
		}
	}

	/**
	 * A null item resets the form for a new trigger: an empty begin/end body, Row, and the default
	 * database and table. Otherwise each field is copied from the item, with the database set
	 * before the table because the database combo's listener refills the table list. Order 0
	 * selects pre-database and any other value post-database; the same 0/other split picks Row or
	 * Statement.
	 */
	public void setTriggerItem(DatabaseTriggerItem i) {
		if (i == null) {
			setActionText("\nbegin\n\nend;");
			setForEachRow();
			setDatabaseName(DEFAULT_DATABASE);
			setTableName(DEFAULT_TABLE);
			_originalItem = null;
		} else {
			setTriggerName(i.getTriggerName());
			setTriggerGroup(i.getTriggerGroup());
			setDebug(i.isDebug());
			setEnabled(i.isEnabled());
			setDatabaseName(i.getDatabase());
			setTableName(i.getTable());
			if (i.getOrder() == 0)
				setPreDatabase();
			else
				setPostDatabase();

			setPriority(i.getPriority());
			if (i.getForEach() == 0)
				setForEachRow();
			else
				setForEachStatement();

			setOperation(i.getOperation());

			// Method needed to format the actions correctly
			String acts = "";
			if (i.getDeclarations() != null && i.getDeclarations().length() > 0) {
				acts += "declare"
						+ convertStatement(i.getDeclarations());
			}
			acts += "begin"
					+ convertStatement(i.getActions()) + "end";

			setActionText(acts);

			setWhenText(i.getWhenClause());
			setCommentText(i.getComment());

			// Keep a copy of the original trigger - used to monitor
			// changes...
			_originalItem = (DatabaseTriggerItem) i.clone();
			_originalItem.setActions(acts);
		}

	}

	/**
	 * Wraps s in newlines only when it is non-empty and starts with a non-whitespace character, so
	 * "a;" becomes "\na;\n" while " a;" and "" are returned unchanged. This keeps keywords such as
	 * begin and end off the same line as the statements.
	 */
	private String convertStatement(String s) {
		String prefix = "";

		if (s != null && s.length() > 0) {
			if (!Character.isWhitespace(s.charAt(0))) {
				prefix = "\n";
			}
		}

		return prefix + s + prefix;
	}

	/**
	 * Builds a fresh item from the current controls. The whole action text, declare block
	 * included, goes into actions, and declarations are set to the empty string.
	 */
	public DatabaseTriggerItem getTriggerItem() {
		DatabaseTriggerItem i = new DatabaseTriggerItem();

		i.setActions(getActionText());
		i.setOrder(getOrder());
		i.setComment(getCommentText());
		i.setDatabase(getDatabaseName());
		i.setDebug(getDebug());
		i.setEnabled(getEnabled());

		i.setForEach(getForEachRow());

		i.setPriority(getPriority());
		i.setTable(getTableName());
		i.setTriggerGroup(getTriggerGroup());
		i.setTriggerName(getTriggerName());
		i.setWhenClause(getWhenText());

		i.setOperation(getOperation());

		i.setDeclarations("");

		return i;
	}

	public void setTriggerName(String s) {
		this.jTriggerName.setText(s);
	}

	/**
	 * Surrounding whitespace is trimmed, so " t1 " is checked and saved as "t1".
	 */
	public String getTriggerName() {
		return this.jTriggerName.getText().trim();
	}

	/**
	 * A null list is replaced by one empty entry; the names are sorted before they replace the
	 * combo's items.
	 */
	public void setAllTriggerGroups(String[] s) {
		if (s == null) {
			s = new String[] { "" };
		}

		Lib.updateComboBoxContents(this.jTriggerGroup, Lib.sortTextArray(s));
	}

	public void setTriggerGroup(String s) {
		this.jTriggerGroup.setSelectedItem(s);
	}

	public String getTriggerGroup() {
		return (String) this.jTriggerGroup.getSelectedItem();
	}

	/**
	 * Keeps only databases whose cached metadata lists at least one table, then sorts them into
	 * the combo. This reads table lists through os, so it needs the object set by configureObject.
	 */
	public void setAllDatabaseNames(String[] s) {
		if (s == null) {
			s = new String[] { "" };
		}

		Vector names = new Vector();

		String db = null;
		String[] t = null;
		// Only offer databases that have tables
		for (int kk = 0; kk < s.length; kk++) {
			db = s[kk];
			t = os.getMetaData().getCachedTables(db);
			if (t != null && t.length > 0) {
				names.add(db);
			}
		}

		String[] nnames = new String[names.size()];
		for (int ll = 0; ll < names.size(); ll++) {
			nnames[ll] = (String) names.get(ll);
		}

		Lib.updateComboBoxContents(this.settingsDatabaseName, Lib
				.sortTextArray(nnames));

	}

	/**
	 * A null name leaves the current selection as it is.
	 */
	public void setDatabaseName(String s) {
		if (s != null) {
			this.settingsDatabaseName.setSelectedItem(s);
		}
	}

	public String getDatabaseName() {
		return (String) this.settingsDatabaseName.getSelectedItem();
	}

	public void setAllTableNames(String[] s) {
		if (s == null) {
			s = new String[] { "" };
		}

		Lib.updateComboBoxContents(this.settingsTableName, Lib
				.sortTextArray(s));
	}

	/**
	 * After a non-null table is selected, the current database and table are pushed into both text
	 * editors.
	 */
	public void setTableName(String s) {
		if (s != null) {
			this.settingsTableName.setSelectedItem(s);

			setCurrentDatabaseAndTable(getDatabaseName(), getTableName());
		}
	}

	public String getTableName() {
		return (String) this.settingsTableName.getSelectedItem();
	}

	public void setDebug(boolean b) {
		this.settingsStateDebug.setSelected(b);
	}

	public boolean getDebug() {
		return this.settingsStateDebug.isSelected();
	}

	public void setEnabled(boolean b) {
		this.settingsStateEnabled.setSelected(b);
	}

	public boolean getEnabled() {
		return this.settingsStateEnabled.isSelected();
	}

	public void setPreDatabase() {
		this.settingsRunPreDatabase.setSelected(true);
		this.settingsRunPostDatabase.setSelected(false);
	}

	/**
	 * 0 means pre-database, 1 post-database; setTriggerItem reads the stored order with the same
	 * mapping.
	 */
	public int getOrder() {
		if (this.settingsRunPreDatabase.isSelected()) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Codes 0 to 3 select Insert, Reinsert, Update and Delete; any other code is logged as a
	 * warning and the selection is left unchanged.
	 */
	public void setOperation(int i) {
		switch (i) {
		case 0:
			this.settingsRadioInsert.setSelected(true);
			break;

		case 1:
			this.settingsRadioReinsert.setSelected(true);
			break;

		case 2:
			this.settingsRadioUpdate.setSelected(true);
			break;

		case 3:
			this.settingsRadioDelete.setSelected(true);
			break;

		default:
			ConfigurationContext.getLogger().logSystem(
					Logger.WARN,
					"EditDatabaseTriggerPanel:setOperation",
					"Unknown event operation type = " + i);
		}
	}

	/**
	 * Returns the code matching the selected button, using the same mapping as setOperation, or -1
	 * when none is selected.
	 */
	public int getOperation() {
		if (this.settingsRadioDelete.isSelected()) {
			return 3;
		} else if (this.settingsRadioInsert.isSelected()) {
			return 0;
		} else if (this.settingsRadioReinsert.isSelected()) {
			return 1;
		} else if (this.settingsRadioUpdate.isSelected()) {
			return 2;
		} else {
			return -1;
		}
	}

	public void setPostDatabase() {
		this.settingsRunPreDatabase.setSelected(false);
		this.settingsRunPostDatabase.setSelected(true);
	}

	/**
	 * Priority 5 selects index 4, whose item is "5". JComboBox.setSelectedIndex throws
	 * IllegalArgumentException below -1 or past the last index, so values outside 0 to 20 fail,
	 * and 0 clears the selection, after which getPriority returns 0.
	 */
	public void setPriority(int i) {
		this.settingsRunPriority.setSelectedIndex(i - 1);
	}

	public int getPriority() {
		return this.settingsRunPriority.getSelectedIndex() + 1;
	}

	/**
	 * Selecting Row enables every operation button as well.
	 */
	public void setForEachRow() {
		this.settingsApplyToForEachRow.setSelected(true);
		this.settingsApplyToForEachStatement.setSelected(false);
		setValidControls(true);
	}

	/**
	 * 0 for Row and 1 for Statement.
	 */
	public int getForEachRow() {
		if (this.settingsApplyToForEachRow.isSelected()) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Selecting Statement also disables Insert and Reinsert through setValidControls.
	 */
	public void setForEachStatement() {
		this.settingsApplyToForEachRow.setSelected(false);
		this.settingsApplyToForEachStatement.setSelected(true);
		setValidControls(false);
	}

	public void setActionText(String s) {
		this.jActions.setText(s);
	}

	public String getActionText() {
		return this.jActions.getText();
	}

	public void setWhenText(String s) {
		this.jWhen.setText(s);
	}

	public String getWhenText() {
		return this.jWhen.getText();
	}

	/**
	 * The caret is moved back to the start so that long comments are shown from their first line.
	 */
	public void setCommentText(String s) {
		this.jComment.setText(s);
		this.jComment.setCaretPosition(0);
	}

	public String getCommentText() {
		return this.jComment.getText();
	}

	public ImageIcon getTabIcon() {
		return IconLib.loadImageIcon("resources/snewtrigger.png");
	}

	/**
	 * Builds SQL from the form as it stands, without saving anything, and has NetcoolSQL check it
	 * on the metadata's database connection. It needs setDataSource to have run.
	 */
	void checkSql_actionPerformed(ActionEvent e) {
		DatabaseTriggerItem dbT = getTriggerItem();
		String sql = _triggerData.createTriggerSQL(dbT);
		NetcoolSQL.check(os.getMetaData().getDatabaseConnection(), sql, false);
	}

	/**
	 * Checks When, then Actions, then Comment, and stops at the first one that returns a message.
	 * The tab holding the failing field is brought forward before the error dialog, the busy
	 * indicator is turned off first, and the method returns false so that the OK handler stops.
	 */
	private boolean verifyTextAreaFields() {
		String message = DatabaseTriggerData.verifyField(jWhen, getOS().getMetaData(),
				"When", "catalog",
				"triggers",
				"ConditionBlock", true);
		if (message != null)
			jTabbedPane1.setSelectedComponent(whenPanel);

		if (message == null) {
			message = DatabaseTriggerData.verifyField(jActions, getOS().getMetaData(),
					"Actions", "catalog",
					"triggers",
					"CodeBlock", false);
			if (message != null)
				jTabbedPane1.setSelectedComponent(actionPanel);
			if (message == null) {
				message = DatabaseTriggerData.verifyField(jComment, getOS()
						.getMetaData(), "Comment",
						"catalog",
						"triggers",
						"CommentBlock", true);
				if (message != null)
					jTabbedPane1.setSelectedComponent(generalPanel);
			}
		}

		if (message != null) {
			ConfigurationContext.showWorking(false);
			ShowDialog.showDialogError(Lib.getDialogForComponent(this),
					"Trigger Validation Error", message);
			this.jTriggerName.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * The name is checked only for new triggers, and the text areas are checked every time. A new
	 * trigger is passed to validateAdd and then to updateTrigger. An existing one is added again
	 * when its database values differ from _originalItem, or altered after validateAlter when only
	 * its base values differ. With no change, or with no original copy, nothing is written, but
	 * the panel still closes.
	 */
	void okButton_actionPerformed(ActionEvent e) {
		try {
			ConfigurationContext.showWorking(true);
			String message = null;

			// Only need to test the trigger name
			// if we are not editing an existing item...
			if (!isEditingExistingObject()) {
				message = DatabaseTriggerData.verifyOSName(getTriggerName());
				if (message != null) {
					ConfigurationContext.showWorking(false);
					ShowDialog.showDialogError(Lib.getDialogForComponent(this),
							"Trigger Name Error", message);
					return;
				}
			}

			// verifyTextAreaFields has already shown its own dialog, so the handler just returns
			// and leaves the panel open.
			if (!verifyTextAreaFields()) {
				return;
			}

			DatabaseTriggerItem dbt = getTriggerItem();

			if (!isEditingExistingObject()) {

				// This is a new trigger...
				message = this._triggerData.validateAdd(dbt);
				if (message != null) {
					ConfigurationContext.showWorking(false);
					ShowDialog.showDialogError(Lib.getDialogForComponent(this),
							"Trigger Error", message);
					return;
				} else {
					// Update the database with the appropriate function
					this._triggerData.updateTrigger(dbt);

					// Tell the listeners that the trigger was added
					generateEditorEvent(1, dbt
							.getTriggerItem());
				}
			} else {

				if (_originalItem == null) {
					// Do nothing...
				} else {
					// Some values from the database defintion have changed...
					if (_originalItem.haveDatabaseValuesChanged(dbt)) {

						// Add new trigger to the ObjectServer
						this._triggerData.addTrigger(dbt);

						generateEditorEvent(
								2, dbt
										.getTriggerItem());
					} else if (_originalItem.haveBaseValuesChanged(dbt)) {

						message = this._triggerData.validateAlter(dbt);
						if (message != null) {

							ConfigurationContext.showWorking(false);
							ShowDialog.showDialogError(Lib
									.getDialogForComponent(this),
									"Trigger Error", message);
							return;
						} else {
							// Alter the existing trigger in the objectserver
							this._triggerData.alterTrigger(_originalItem, dbt);
							generateEditorEvent(
									2, dbt
											.getTriggerItem());
						}

					}

				}

			}
			// Reached only after a successful save or no change; validation returns and SQL errors
			// skip it, so the dialog stays open for corrections.
			ConfigurationContext.panelDisposeParent(this);
		} catch (SQLException ex) {
			DBInteractor
					.showSQLError(
							"Failed to update the database trigger in the ObjectServer:",
							"EditDatabaseTriggerPanel.okButton_actionPerformed()",
							ex);
		} finally {
			// Runs on every path, including the early returns, so the busy indicator never stays
			// on.
			ConfigurationContext.showWorking(false);

		}
	}

	/**
	 * Tells listeners that editing ended with no item, then closes the enclosing dialog.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		generateEditorEvent(8, null);
		ConfigurationContext.panelDisposeParent(this);
	}

	/**
	 * Refills the table combo with the cached tables of the newly chosen database, so the table
	 * list always belongs to the selected database.
	 */
	void settingsDatabaseName_actionPerformed(ActionEvent e) {
		try {
			setAllTableNames(getOS().getMetaData().getCachedTables(
					getDatabaseName()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void settingsApplyToForEachStatement_actionPerformed(ActionEvent e) {
		this.setValidControls(false);
	}

	void settingsApplyToForEachRow_actionPerformed(ActionEvent e) {
		this.setValidControls(true);
	}

	/**
	 * True is used for Row and enables every control. False is used for Statement: Insert and
	 * Reinsert are disabled, and if either was selected the selection moves to Update so that the
	 * item never carries a disabled operation. Pre and post database stay enabled in both cases.
	 */
	void setValidControls(boolean flag) {
		if (flag) {
			this.settingsRunPreDatabase.setEnabled(true);
			this.settingsRunPostDatabase.setEnabled(true);
			this.settingsRunPostDatabase.setEnabled(true);
			this.settingsRadioInsert.setEnabled(true);
			this.settingsRadioReinsert.setEnabled(true);
			this.settingsRadioUpdate.setEnabled(true);
			this.settingsRadioDelete.setEnabled(true);
		} else {
			this.settingsRunPreDatabase.setEnabled(true);
			this.settingsRunPostDatabase.setEnabled(true);
			this.settingsRadioInsert.setEnabled(false);
			this.settingsRadioReinsert.setEnabled(false);
			if (this.settingsRadioInsert.isSelected()
					|| this.settingsRadioReinsert.isSelected()) {
				this.settingsRadioUpdate.setSelected(true);
			}

			this.settingsRadioUpdate.setEnabled(true);
			this.settingsRadioDelete.setEnabled(true);
		}
	}

	/**
	 * Builds the header, the name and group row, the four tabs (Settings, When, Action, Comment)
	 * and the button bar, and wires each control to its adapter. The Settings tab and its Run box
	 * use absolute bounds, so the setBounds values fix their positions.
	 */
	private void jbInit() throws Exception {
		mainTitleLabel = new JmHeaderPanel(
				"Database Trigger Details",
				"Configuration information for a pre or post database trigger.",
				"resources/snewtrigger.png");
		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder1 = new TitledBorder(border1, "Run");
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder2 = new TitledBorder(border2, "Apply To");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder3 = new TitledBorder(border3, "State");
		titledBorder4 = new TitledBorder("");
		mainTitleLabel.setLeftColor(Color.white);
		mainTitleLabel.setRightColor(Color.white);
		mainTitleLabel.setOpaque(true);
		Dimension l = mainTitleLabel.getPreferredSize();
		// The zero preferred width keeps the header from widening the panel, while its own
		// preferred height is kept.
		mainTitleLabel.setPreferredSize(new Dimension(0, l.height));
		// Button ids 1 and 4 of the dialog button bar are routed to the OK and Cancel handlers.
		buttonPanel
				.addActionListener(1, new EditDatabaseTriggerPanel_okButton_actionAdapter(
						this));
		buttonPanel.addActionListener(4,
				new EditDatabaseTriggerPanel_cancelButton_actionAdapter(this));
		commentScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		Dimension k = new Dimension(commentScroll.getPreferredSize());
		commentScroll.setPreferredSize(k);
		generalPanel.setLayout(new BorderLayout());
		this.settingsStatePanel.setBounds(new Rectangle(268, 184, 198, 73));
		this.settingsApplyToPanel.setBounds(new Rectangle(6, 184, 253, 73));

		this.settingsRunPanel.setBounds(new Rectangle(5, 44, 461, 134));
		this.settingsTableName.setBounds(new Rectangle(262, 10, 200, 20));
		this.settingsDatabaseName.setBounds(new Rectangle(44, 9, 200, 20));
		this.settingsOnLabel.setBounds(new Rectangle(7, 10, 35, 18));
		this.settingsRunPostDatabase.setBounds(new Rectangle(11, 89, 204, 24));
		this.settingsRunPreDatabase.setBounds(new Rectangle(11, 64, 197, 24));
		this.settingsRadioPanel.setBounds(new Rectangle(225, 22, 221, 102));
		this.settingsRunPriority.setBounds(new Rectangle(82, 23, 95, 23));
		this.settingsRunPriorityLabel.setBounds(new Rectangle(11, 26, 67, 16));
		this.settingsRadioUpdate.setBounds(new Rectangle(8, 73, 199, 23));
		this.settingsRadioReinsert.setBounds(new Rectangle(8, 51, 196, 23));
		this.settingsRadioInsert.setBounds(new Rectangle(8, 28, 195, 23));
		this.settingsRadioDelete.setBounds(new Rectangle(8, 6, 182, 23));
		this.settingsApplyToForEachStatement
				.addActionListener(new EditDatabaseTriggerPanel_settingsApplyToForEachStatement_actionAdapter(
						this));
		settingsApplyToForEachRow
				.addActionListener(new EditDatabaseTriggerPanel_settingsApplyToForEachRow_actionAdapter(
						this));
		jTriggerGroup
				.addActionListener(new EditDatabaseTriggerPanel_jTriggerGroup_actionAdapter(
						this));
		generalPanel.add(commentScroll, BorderLayout.CENTER);
		settingsStateDebug.setOpaque(false);
		settingsStateEnabled.setOpaque(false);
		// New triggers start enabled, with Update, pre-database and Statement as the other
		// starting choices below.
		settingsStateEnabled.setSelected(true);
		settingsStatePanel.setBorder(titledBorder3);
		settingsStatePanel.setOpaque(false);
		settingsStatePanel.setLayout(new JmSingleFiledLayout());
		settingsStatePanel.setLayout(new GridBagLayout());
		settingsStatePanel
				.add(settingsStateDebug, new GridBagConstraints(0, 0, 1, 1, .01,
						.01, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 7, 5), 1, 1));
		settingsStatePanel.add(settingsStateEnabled, new GridBagConstraints(1,
				0, 1, 1, .01, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 7, 5), 1, 1));
		settingsPanel.add(settingsApplyToPanel, null);
		settingsRadioDelete.setOpaque(false);
		settingsRadioInsert.setOpaque(false);
		settingsRadioReinsert.setOpaque(false);
		settingsRadioUpdate.setOpaque(false);
		settingsRadioUpdate.setSelected(true);
		settingsRadioButtonGroup.add(settingsRadioDelete);
		settingsRadioButtonGroup.add(settingsRadioInsert);
		settingsRadioButtonGroup.add(settingsRadioReinsert);
		settingsRadioButtonGroup.add(settingsRadioUpdate);
		settingsRadioPanel.add(settingsRadioDelete, null);
		settingsRadioPanel.add(settingsRadioUpdate, null);
		settingsRadioPanel.add(settingsRadioInsert, null);
		settingsRadioPanel.add(settingsRadioReinsert, null);
		settingsRunPanel.add(settingsRunPreDatabase, null);
		settingsRunPanel.add(settingsRunPriorityLabel, null);
		settingsRunPanel.add(settingsRunPriority, null);
		settingsPanel.add(settingsStatePanel, null);
		settingsRunPanel.add(settingsRunPostDatabase, null);
		settingsRunPanel.add(settingsRadioPanel, null);
		settingsRadioPanel.setBorder(titledBorder4);
		settingsRadioPanel.setOpaque(false);
		settingsRadioPanel.setLayout(null);
		settingsRadioPanel.add(settingsRadioDelete, new GridBagConstraints(0, 0,
				1, 1, .01, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 1, 1));
		settingsRadioPanel.add(settingsRadioInsert, new GridBagConstraints(0, 1,
				1, 1, .01, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 1, 1));
		settingsRadioPanel.add(settingsRadioReinsert, new GridBagConstraints(0,
				2, 1, 1, .01, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 1, 1));
		settingsRadioPanel.add(settingsRadioUpdate, new GridBagConstraints(0, 3,
				1, 1, .01, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 7, 5), 1, 1));
		settingsRunPostDatabase.setOpaque(false);
		settingsRunPreDatabase.setOpaque(false);
		settingsRunPreDatabase.setSelected(true);
		settingsRunButtonGroup.add(settingsRunPostDatabase);
		settingsRunButtonGroup.add(settingsRunPreDatabase);
		settingsRunPanel.setOpaque(false);
		settingsRunPanel.setBorder(titledBorder1);
		settingsRunPanel.setLayout(null);

		settingsRunPanel.add(new JComponent() {
		}, new GridBagConstraints(0, 1, 1, 1, .01, 100, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 1, 1));
		settingsApplyToForEachRow.setOpaque(false);
		settingsApplyToForEachRow.setSelected(false);
		settingsApplyToForEachRow.setText("Row");
		settingsApplyToForEachStatement.setOpaque(false);
		// Statement starts selected, which is why the constructor calls setValidControls(false).
		settingsApplyToForEachStatement.setSelected(true);
		settingsApplyToForEachStatement.setText("Statement");
		settingApplyToButtonGroup.add(settingsApplyToForEachRow);
		settingApplyToButtonGroup.add(settingsApplyToForEachStatement);
		settingsApplyToPanel.setOpaque(false);
		settingsApplyToPanel.setBorder(titledBorder2);
		settingsApplyToPanel.setLayout(new GridBagLayout());
		settingsApplyToPanel.add(settingsApplyToForEachRow,
				new GridBagConstraints(0, 0, 1, 1, .01, .01,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
								5, 5, 7, 5), 1, 1));
		settingsApplyToPanel.add(settingsApplyToForEachStatement,
				new GridBagConstraints(1, 0, 1, 1, .01, .01,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
								5, 5, 7, 5), 1, 1));
		settingsPanel.add(settingsRunPanel, null);
		settingsDatabaseName
				.addActionListener(new EditDatabaseTriggerPanel_settingsDatabaseName_actionAdapter(
						this));

		settingsPanel.setOpaque(false);
		settingsPanel.setLayout(null);
		settingsPanel.add(settingsOnLabel, null);
		settingsPanel.add(settingsTableName, null);
		settingsPanel.add(settingsDatabaseName, null);
		settingsPanel.add(new JComponent() {
		}, new GridBagConstraints(3, 0, 1, 1, 1000, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
		settingsPanel.add(new JComponent() {
		}, new GridBagConstraints(0, 3, 1, 1, .01, 100, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
		// The current preferred size is copied and fixed so that later content changes do not
		// resize the editor.
		Dimension l2 = new Dimension(this.jWhen.getPreferredSize());
		this.jWhen.setPreferredSize(l2);
		this.jWhen.addCheckSqlListener(this.actAdapt);
		this.jWhen.setBorder(BorderFactory.createLoweredBevelBorder());
		this.jWhen.setPercentsVisible(false);
		this.jWhen.setPromptsVisible(false);
		// Both editors start on the default database and table until setTableName or the table
		// combo replaces them.
		this.jWhen.setCurrentDatabaseAndTable(DEFAULT_DATABASE, DEFAULT_TABLE);
		whenPanel.setLayout(new BorderLayout());
		whenPanel.add(this.jWhen, BorderLayout.CENTER);
		Dimension l3 = new Dimension(this.jActions.getPreferredSize());
		this.jActions.setPreferredSize(l3);
		this.jActions.addCheckSqlListener(this.actAdapt);
		this.jActions.setBorder(BorderFactory.createLoweredBevelBorder());
		this.jActions.setPercentsVisible(true);
		this.jActions.setPromptsVisible(false);
		this.jActions
				.setPercentMode(TextEditorPanel.PERCENT_DATABASE_TRIGGER);
		this.jActions.setCurrentDatabaseAndTable(DEFAULT_DATABASE, DEFAULT_TABLE);
		actionPanel.setLayout(new BorderLayout());
		// Declarations are typed into the same editor before begin, and setTriggerItem lays them
		// out that way.
		actionPanel
				.setToolTipText("Variable declarations should be made before the 'begin' keyword");
		actionPanel.add(this.jActions, BorderLayout.CENTER);
		this.jTriggerName.setColumns(32);
		this.jTriggerName.setMinimumSize(new Dimension(this.jTriggerName
				.getPreferredSize()));
		this.jTabbedPane1.setOpaque(false);
		this.jTabbedPane1.add(settingsPanel, "Settings");
		this.jTabbedPane1.add(whenPanel, "When");
		this.jTabbedPane1.add(actionPanel, "Action");
		this.jTabbedPane1.add(generalPanel, "Comment");

		content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new GridBagLayout());
		content
				.add(this.triggerNameLabel, new GridBagConstraints(0, 0, 1, 1,
						.01, .01, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(6, 6, 0, 0),
						30, 1));
		content.add(this.jTriggerName, new GridBagConstraints(1, 0, 2, 1, .01,
				.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(6, 0, 7, 100), 1, 1));
		content.add(new JComponent() {
		}, new GridBagConstraints(2, 0, 1, 1, 100, .01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
		content.add(this.triggerGroupLabel, new GridBagConstraints(0, 1, 1, 1,
				.01, .01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(6, 6, 8, 0), 30, 1));
		content.add(this.jTriggerGroup, new GridBagConstraints(1, 1, 1, 1, .01,
				.01, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 8, 0), 50, 1));
		content.add(this.jTabbedPane1, new GridBagConstraints(0, 2, 4, 1, .01,
				100, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 1, 1));
		// Small icon button beside the group combo that opens the new-group panel.
		content.add(jButton1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						12, 0, 6), 0, 0));
		content.setBorder(null);
		content.setOpaque(false);

		contentPanel.setOpaque(false);
		contentPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.setInstalled(false);
		contentPanel.setLayout(new BorderLayout());
		settingsTableName
				.addActionListener(new EditDatabaseTriggerPanel_settingsTableName_actionAdapter(
						this));
		// Fixed 520 by 500 size; the absolute bounds on the Settings tab fit inside it.
		this.setMinimumSize(new Dimension(520, 500));
		this.setPreferredSize(new Dimension(520, 500));
		jButton1.setDoubleBuffered(false);
		jButton1.setMaximumSize(new Dimension(32, 32));
		jButton1.setMinimumSize(new Dimension(32, 32));
		jButton1.setOpaque(false);
		jButton1.setPreferredSize(new Dimension(32, 32));
		jButton1.setToolTipText("Add new trigger group...");
		jButton1.setBorderPainted(false);
		jButton1.setContentAreaFilled(true);
		jButton1.setIcon(addImage);
		jButton1.setMargin(new Insets(2, 2, 2, 2));
		jButton1.setText("");
		jButton1
				.addActionListener(new EditDatabaseTriggerPanel_jButton1_actionAdapter(
						this));

		contentPanel.add(content, BorderLayout.CENTER);

		this.setFillDirection(LEFT_RIGHT);
		this.setShaddowColor(SystemColor.controlLtHighlight);
		this.setSolidFill(false);
		this.setRequestFocusEnabled(true);
		this.setLayout(new BorderLayout());
		this.add(mainTitleLabel, BorderLayout.NORTH);
		this.add(contentPanel, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);

	}

	/**
	 * Keeps the When and Action editors pointed at the same database and table.
	 */
	private void setCurrentDatabaseAndTable(String database, String table) {
		this.jActions.setCurrentDatabaseAndTable(database, table);
		this.jWhen.setCurrentDatabaseAndTable(database, table);
	}

	void settingsTableName_actionPerformed(ActionEvent e) {
		setCurrentDatabaseAndTable(getDatabaseName(), getTableName());
	}

	/**
	 * Receives events from the new-group panel opened by newTriggerGroup_actionPerformed. For a
	 * TriggerGroupItem it reloads all group names, selects the new group, and passes the event on
	 * with the same id. A SQL error is reported and leaves the combo as it was.
	 */
	public void editorEventFired(JmEditorEvent ev) {
		if (ev.arg instanceof TriggerGroupItem) {
			TriggerGroupItem ag = (TriggerGroupItem) ev.arg;

			try {
				setAllTriggerGroups(this._triggerGroupData
						.getAllTriggerGroupNames());
				this.jTriggerGroup.setSelectedItem(ag.getGroupName());
				generateEditorEvent(ev.id, ag);
			} catch (SQLException ex) {
				DBInteractor
						.showSQLError(
								"Failed to get all trigger group names from the ObjectServer",
								"EditDatabaseTriggerPanel.editorEventFired",
								ex);
			}

		}
	}

	void jTriggerGroup_actionPerformed(ActionEvent e) {

	}

	/**
	 * Opens a modal panel for creating a group, with this panel as its listener so that
	 * editorEventFired can pick up the result. Any exception is only logged, and no dialog is
	 * shown.
	 */
	void newTriggerGroup_actionPerformed(ActionEvent e) {

		try {
			EditTriggerGroupPanel etgp = new EditTriggerGroupPanel();
			etgp.setEditingExistingObject(false);
			etgp.addJmEditorEventListener(this);
			etgp.setDataSource(this._triggerGroupData, getOS().getMetaData());
			etgp.setGroupName("");
			etgp.setEnabled(true);
			ConfigurationContext.showTheUser(Lib
					.getDialogForComponent(this), etgp, "New Trigger Group",
					ConfigurationContext.APPLICATION_MODAL, false);
		} catch (Exception ex) {
			ConfigurationContext.getLogger().logSystem(
					Logger.ERROR,
					"EditDatabaseTriggerPanel.newTriggerGroup_actionPerformed",
					ex.getMessage());
		}
	}
}
