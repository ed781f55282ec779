/*
 * Editor panel for creating or updating a class, given by a numeric identifier and a name.
 * setDataSource, or the two-argument constructor, supplies the ClassesData and MetaData it saves
 * to and validates against. configureObject loads a ClassItem and fills the fields when an
 * existing object is being edited. OK validates the name, then creates or updates the class
 * through ClassesData. On success it copies the values into the same ClassItem, fires an editor
 * event and disposes the parent. Failures show a dialog or are logged, and the panel stays open.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ClassItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class editor Panel
 */
public class ClassEditorPanel extends DefaultEditor {
	/**
	 * Used by createClass and updateClass for validation and saving. It must be set before OK is
	 * pressed.
	 */
	ClassesData classData = null;

	MetaData metaData = null;

	/**
	 * Set by configureObject and updated in place after a successful save. It must be non-null
	 * when saving, or the exception is logged and the save reports false.
	 */
	ClassItem classItem = null;

	JmHeaderPanel mainTitleLabel = null;

	JmDialogButtons buttonPanel = new JmDialogButtons();

	JPanel content;

	JmShadedPanel contentPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(7, 7, 7, 7);
		}
	};

	JLabel idLabel = new JLabel("Identifier: ");

	JLabel nameLabel = new JLabel("Name: ");

	JmNumberSpinner classId = new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);

	JTextField className = new JTextField();

	/**
	 * Constructor for the ClassEditorPanel object
	 */
	public ClassEditorPanel() {
		try {
			jbInit();
			setTabLabel("Class Editor");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for the ClassEditorPanel object
	 * 
	 * @param classData
	 *            The classes data source
	 * @param metaData
	 *            The meta data source
	 */
	public ClassEditorPanel(ClassesData classData, MetaData metaData) {
		try {
			jbInit();
			setTabLabel("Class Editor");
			setDataSource(classData, metaData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the dataSource attribute of the ClassEditorPanel object
	 * 
	 * @param classData
	 *            The new dataSource value
	 * @param metaData
	 *            The new dataSource value
	 */
	public void setDataSource(ClassesData classData, MetaData metaData) {
		this.classData = classData;
		this.metaData = metaData;
	}

	/**
	 * Loads the given class item into the editor
	 * 
	 * @param object
	 *            The class item to edit
	 * @return Always true
	 */
	public boolean configureObject(Object object) {
		// A non-ClassItem argument, including null, leaves any previous classItem in place.
		if (object instanceof ClassItem) {
			classItem = (ClassItem) object;

			// For a new object the fields keep their current contents.
			if (isEditingExistingObject()) {
				classId.setValue(new Integer(classItem.getClassId()));
				className.setText(classItem.getClassName());
			}
		}

		// The identifier can only be chosen when creating. An update always reuses the loaded id.
		classId.setEnabled(!isEditingExistingObject());

		// Index 1 is the OK button wired in jbInit.
		buttonPanel.setEnabled(1, true);
		mainTitleLabel.setHeadingText("Class Details");

		return true;
	}

	/**
	 * Loads the user object of the given node into the editor
	 * 
	 * @param source
	 *            The node holding the class item
	 * @return Always true
	 */
	public boolean configureObject(JmDraggableNode source) {
		// The cast on null is needed: a bare null would pick this more specific overload again and
		// recurse without end.
		if (source != null)
			return configureObject(source.getUserObject());
		else
			return configureObject((Object) null);
	}

	void newTriggerHelpButton_actionPerformed(ActionEvent e) {

	}

	void okButton_actionPerformed(ActionEvent e) {
		boolean saveSuccess = false;

		try {
			// The finally block hides the working indicator on every exit path, including the
			// early return on a name error.
			ConfigurationContext.showWorking(true);

			// The spinner value is read through its text form. Non-numeric text throws
			// NumberFormatException, which is logged with saveSuccess left false.
			int ident = Integer.parseInt(classId.getValue().toString());
			String name = className.getText().trim();

			// A non-null result is the message explaining why the name is rejected.
			String error = MetaData.verifyField(className, metaData, "Name", "alerts",
					"conversions", "Conversion", false);

			if (error != null) {
				ConfigurationContext.showWorking(false);
				ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Class Name Error", error);
				return;
			}

			// Both paths store the fixed strings "icon" and "menu" as the class icon and menu.
			if (isEditingExistingObject())
				saveSuccess = updateClass(ident, name, "icon", "menu");
			else
				saveSuccess = createClass(ident, name, "icon", "menu");
		} catch (Exception ex) {
			// Exceptions are only logged. saveSuccess stays false, so the panel remains open.
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ClassEditorPanel",
					"okButton_actionPerformed: " + ex.toString());
		} finally {
			ConfigurationContext.showWorking(false);
		}

		// The panel closes only after a successful create or update. Error dialogs leave it open
		// for correction.
		if (saveSuccess)
			ConfigurationContext.panelDisposeParent(this);
	}

	/**
	 * Adds a new class and updates the edited item
	 * 
	 * @param id
	 *            The class identifier
	 * @param name
	 *            The class name
	 * @param icon
	 *            The class icon
	 * @param menu
	 *            The class menu
	 * @return True if the class was added
	 */
	private boolean createClass(int id, String name, String icon, String menu) {
		try {
			// validateAdd checks both id and name and returns a message, or null when the add may
			// proceed.
			String error = classData.validateAdd(id, name);

			if (error != null) {
				ConfigurationContext.showWorking(false);
				ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", error);
				return false;
			}

			// The item is updated only after the add succeeds, so a failed add leaves classItem as
			// it was.
			if (classData.addClass(id, name, icon, menu)) {
				classItem.setClassId(id);
				classItem.setClassName(name);
				classItem.setIcon(icon);
				classItem.setMenu(menu);

				// Event code 1 is used for a created class and code 2 in updateClass for an
				// update.
				generateEditorEvent(1, classItem);
			} else {
				ConfigurationContext.showWorking(false);
				ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred",
						"Failed to add class.");
				return false;
			}

			return true;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ClassEditorPanel",
					"createClass: " + e.toString());
		}
		return false;
	}

	/**
	 * Updates an existing class and the edited item
	 * 
	 * @param id
	 *            The class identifier
	 * @param name
	 *            The class name
	 * @param icon
	 *            The class icon
	 * @param menu
	 *            The class menu
	 * @return True if the class was updated
	 */
	private boolean updateClass(int id, String name, String icon, String menu) {
		try {
			// Only the name is validated on update, since the id cannot be changed while editing.
			String error = classData.validateUpdate(name);

			if (error != null) {
				ConfigurationContext.showWorking(false);
				ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", error);
				return false;
			}

			if (classData.updateClass(id, name, icon, menu)) {
				classItem.setClassId(id);
				classItem.setClassName(name);
				classItem.setIcon(icon);
				classItem.setMenu(menu);

				// Notifies with code 2, where createClass uses 1.
				generateEditorEvent(2, classItem);
			} else {
				ConfigurationContext.showWorking(false);
				ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred",
						"Failed to update class.");
				return false;
			}

			return true;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ClassEditorPanel",
					"updateClass: " + e.toString());
		}
		return false;
	}

	/**
	 * The main program for the ClassEditorPanel class
	 * 
	 * @param args
	 *            The command line arguments
	 */
	public static void main(String[] args) {
		new ClassEditorPanel();
	}

	void className_keyTyped(KeyEvent e) {
		// Any typed key re-enables OK, even one that does not change the text.
		buttonPanel.setEnabled(1, true);
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		// Closes without saving. Any values already typed are discarded with the panel.
		ConfigurationContext.panelDisposeParent(this);
	}

	private void jbInit() throws Exception {
		mainTitleLabel = new JmHeaderPanel("Class",
				"Alerts in the ObjectServer have a class assigned by the probe. Each class can be associated with a tool menu in a Netcool event list that contains useful tools for alerts of that class.",
				"resources/snewclass.png");
		mainTitleLabel.setLeftColor(Color.white);
		mainTitleLabel.setRightColor(Color.white);
		mainTitleLabel.setOpaque(true);

		Dimension mlds = mainTitleLabel.getPreferredSize();
		// A preferred width of 0 stops the long description from widening the panel, while
		// BorderLayout still gives the header the full width.
		mainTitleLabel.setPreferredSize(new Dimension(0, mlds.height));

		// Index 1 is OK and index 4 is cancel, matching the index enabled in configureObject and
		// className_keyTyped.
		buttonPanel.addActionListener(1, new ClassEditorPanel_okButton_actionAdapter(this));
		buttonPanel.addActionListener(4, new ClassEditorPanel_cancelButton_actionAdapter(this));

		initContent();

		content.setBorder(null);
		content.setOpaque(false);

		contentPanel.setOpaque(false);
		contentPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.setInstalled(false);
		// The left FlowLayout keeps the form at its preferred size in the top-left corner.
		contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		contentPanel.add(content);

		/* ##### Start of Init Panel ##### */
		setFillDirection(LEFT_RIGHT);
		setShaddowColor(SystemColor.controlLtHighlight);
		setSolidFill(false);
		setRequestFocusEnabled(true);

		setLayout(new BorderLayout());
		add(mainTitleLabel, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		/* ##### End of Init Panel ##### */
	}

	private void initContent() {
		// 32 columns sets the name field's preferred width.
		className.setColumns(32);
		className.addKeyListener(new ClassEditorPanel_className_keyAdapter(this));
		// Keeps the text readable in black if the field is disabled.
		className.setDisabledTextColor(Color.black);

		content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new GridBagLayout());

		// Row 1
		content.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
		content.add(classId, new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 7, 5), 1, 1));

		// Filler in column 2 with weightx 100 takes the spare width, so the spinner and labels
		// stay left.
		content.add(new JComponent() {

		}, new GridBagConstraints(2, 0, 1, 1, 100, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 1, 1));

		// Row 2
		content.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
		// The name field fills its cell. The filler on row 3 below has weighty 100 and takes spare
		// height, pushing both rows to the top.
		content.add(className, new GridBagConstraints(1, 1, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 1, 1));

		// Row 3
		content.add(new JComponent() {

		}, new GridBagConstraints(0, 2, 1, 1, 0.01, 100, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 1, 1));
	}
}
