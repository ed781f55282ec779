/*
 * Swing editor for entering a database name and creating that database through a DatabasesData
 * source. configureObject loads a DatabaseMetaItem's name into the text field and locks the field
 * when an existing object is being edited. The OK adapter calls okButton_actionPerformed, which
 * validates and adds the name, updates the item, fires an editor event and closes the hosting
 * container. Cancel fires a different event and closes without touching data. OK reads both
 * _databaseData and _databaseItem, so setDataSource and a configureObject call with a
 * DatabaseMetaItem are expected before it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.DatabaseMetaItem;
import com.velvedex.objectserver.DatabasesData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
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
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewDatabasePanel extends DefaultEditor {
    DatabasesData _databaseData = null;

    DatabaseMetaItem _databaseItem = null;

    JmHeaderPanel mainTitleLabel = null;

    JmDialogButtons buttonPanel = new JmDialogButtons();

    JPanel content;

    /**
     * Gives 7-pixel padding on every side between the etched border and the form.
     */
    JmShadedPanel contentPanel = new JmShadedPanel() {
	public Insets getInsets() {
	    return new Insets(7, 7, 7, 7);
	}
    };

    JLabel nameLabel = new JLabel("Name: ");

    JTextField jDatabaseName = new JTextField(32);

    public NewDatabasePanel() {
	try {
	    jbInit();
	    setTabLabel("New Database");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Unwraps the node's user object. A null node still goes through the Object overload, so
     * editability is refreshed. The result is always true, because that overload returns true.
     */
    public boolean configureObject(JmDraggableNode n) {
	boolean result = true;

	if (n != null)
	    result = configureObject(n.getUserObject());
	else
	    result = configureObject((Object) null);

	return result;
    }

    /**
     * An argument that is not a DatabaseMetaItem, null included, keeps the previous item and field
     * text.
     */
    public boolean configureObject(Object sdb) {
	super.configureObject(sdb);

	if (sdb instanceof DatabaseMetaItem) {
	    _databaseItem = (DatabaseMetaItem) sdb;
	    setControlsFromDatabaseItem(_databaseItem);
	}

	// Only a new database's name can be typed. An existing one is shown read-only.
	this.jDatabaseName.setEditable(!isEditingExistingObject());

	return true;
    }

    private void setControlsFromDatabaseItem(DatabaseMetaItem aDatabaseItem) {
	setDatabaseName(aDatabaseItem.getName());
    }

    public void setDataSource(DatabasesData aDatabasesData) {
	_databaseData = aDatabasesData;
    }

    public void setDatabaseName(String aString) {
	jDatabaseName.setText(aString);
    }

    public String getDatabaseName() {
	return jDatabaseName.getText();
    }

    public ImageIcon getTabIcon() {
	return IconLib.loadImageIcon("resources/scdb.png");
    }

    void newTriggerHelpButton_actionPerformed(ActionEvent e) {
    }

    void okButton_actionPerformed(ActionEvent e) {
	String databaseName = getDatabaseName();

	try {
	    // The finally block clears the busy indicator on every exit, including the early returns
	    // below.
	    ConfigurationContext.showWorking(true);

	    // Editing an existing database does nothing here, so OK adds no database and leaves the
	    // panel open.
	    if (this.isEditingExistingObject()) return;

	    String msg = _databaseData.validateAdd(databaseName);

	    // A non-null message means the name was rejected. The error is shown and no database is
	    // added.
	    if (msg != null) {
		ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", msg);

		return;
	    }

	    boolean result = _databaseData.addDatabase(databaseName);

	    // On success the same item instance is renamed and marked non-system. Event code 1 carries
	    // it to listeners, and then the container is closed.
	    if (result) {
		_databaseItem.setName(databaseName);
		_databaseItem.setIsSystem(false);

		generateEditorEvent(1, _databaseItem);

		ConfigurationContext.panelDisposeParent(this);
	    } else {
		// The indicator is cleared before the modal error, and then again by finally.
		ConfigurationContext.showWorking(false);

		ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to create the new database.  Cause unknown.");
	    }
	} catch (SQLException ex) {
	    // A database failure is logged and reported in a dialog, and the panel stays open so the
	    // user can retry.
	    ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewDatabasePanel",
						       "okButton_mouseClicked: " + ex.toString());

	    DBInteractor.showSQLError("Failed to create the new database:", "NewDatabasePanel.okButton_mouseClicked", ex);
	} catch (Exception ex) {
	    // Any other exception is only logged and printed. The user sees no dialog.
	    ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewDatabasePanel",
						       "okButton_mouseClicked: " + ex.toString());

	    ex.printStackTrace();
	} finally {
	    ConfigurationContext.showWorking(false);
	}
    }

    void cancelButton_actionPerformed(ActionEvent e) {
	// Event code 8 with no object reports the cancel before the container closes.
	generateEditorEvent(8, null);

	ConfigurationContext.panelDisposeParent(this);
    }

    public static void main(String[] args) {
    }

    private void jbInit() throws Exception {
	mainTitleLabel = new JmHeaderPanel("Database Details", "Database", "resources/scdb.png");

	mainTitleLabel.setLeftColor(java.awt.Color.white);
	mainTitleLabel.setRightColor(java.awt.Color.white);
	mainTitleLabel.setOpaque(true);

	Dimension d = mainTitleLabel.getPreferredSize();

	// A zero preferred width lets the header stretch with the panel without forcing its width,
	// while its natural height is kept.
	mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

	buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK, new NewDatabasePanel_okButton_actionAdapter(this));
	buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL, new NewDatabasePanel_cancelButton_actionAdapter(this));

	initContent();

	// The form is transparent inside the shaded panel, and a left-aligned FlowLayout keeps it at
	// its natural size at the top-left.
	content.setBorder(null);
	content.setOpaque(false);
	contentPanel.setOpaque(false);
	contentPanel.setBorder(BorderFactory.createEtchedBorder());
	contentPanel.setInstalled(false);
	contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	contentPanel.add(content);
	setFillDirection(JmShadedPanel.LEFT_RIGHT);
	setShaddowColor(SystemColor.controlLtHighlight);
	setSolidFill(false);
	setRequestFocusEnabled(true);
	this.setLayout(new BorderLayout());
	this.add(mainTitleLabel, BorderLayout.NORTH);
	this.add(contentPanel, BorderLayout.CENTER);
	this.add(buttonPanel, BorderLayout.SOUTH);
    }

    private void initContent() {
	jDatabaseName.setDisabledTextColor(Color.black);

	content = new JPanel();

	content.setOpaque(false);
	content.setLayout(new GridBagLayout());
	// The label sits in column 0 and the field in column 1, which fills its cell.
	content.add(nameLabel,
		    new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
	content.add(jDatabaseName,
		    new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 1, 1));
	// empty spacers take up the remaining width and height
	content.add(new JComponent() {
	},
		    new GridBagConstraints(2, 0, 1, 1, 100.0, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));

	// Row 1's weighty of 100 takes the spare height, keeping the label and field at the top. The
	// column-2 spacer's weightx of 100 does the same for width: with 1000 spare pixels and weights
	// 0.01, 0.01 and 100, the spacer gets about 999.8.
	JComponent dummy = new JComponent() {};

	content.add(dummy,
		    new GridBagConstraints(0, 1, 1, 1, 0.01, 100.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
    }
}
