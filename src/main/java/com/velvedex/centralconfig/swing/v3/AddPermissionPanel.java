/*
 * Dialog panel where the user picks one object of a chosen type, returned as a PermissionItem. The
 * constructor builds the layout and fills the type combo. setMetaData must be called before the
 * combo can load object lists: the combo's item listener looks up the objects for each selected
 * type in MetaData and shows them sorted. OK builds the PermissionItem from the chosen type and
 * object, disposes the parent and sets the exit flag. Cancel disposes the parent with the flag
 * false. Callers read isExitViaOK and getPermissionItem afterwards.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PermissionItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.swing.JmDialogButtons;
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
import java.awt.event.ItemEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class AddPermissionPanel extends DefaultEditor {
	/**
	 * Source of the object lists. While null, type changes in the combo are ignored.
	 */
	MetaData _metaData = null;

	SecurityPermissionData _securityPermissionData = null;

	/**
	 * True only after OK completed with an object selected. Cancel resets it to false.
	 */
	boolean _exitViaOK = false;

	/**
	 * Replaced on each OK press. It holds the chosen object and type only when OK got past the
	 * selection check.
	 */
	PermissionItem _permissionItem = null;

	/**
	 * Case-insensitive order for the object lists. Every element must be a String, or the casts
	 * throw ClassCastException.
	 */
	static final Comparator stringComparator = new Comparator() {
		public int compare(Object first, Object second) {
			final int answer = ((String) first).compareToIgnoreCase((String) second);
			return answer;
		}
	};

	/**
	 * Each label must match, ignoring case, one branch in jObjectTypeCombo_itemStateChanged; a
	 * label with no branch leaves the object vector null. The same text is passed to
	 * PermissionItem.getObjectIDFromString on OK.
	 */
	static final String[] values = { "System", "Database", "Table", "View", "Trigger Group", "Trigger", "MemStore",
			"File", "SQL Procedure", "External Procedure", "Signal", "Restriction Filter" };

	JmHeaderPanel mainTitleLabel = null;

	/**
	 * Index 1 is wired to OK and index 4 to cancel in jbInit.
	 */
	JmDialogButtons buttonPanel = new JmDialogButtons();

	JPanel content;

	/**
	 * Fixed 7-pixel insets on every side keep the content away from the etched border.
	 */
	JmShadedPanel contentPanel = new JmShadedPanel() {
		public Insets getInsets() {
			return new Insets(7, 7, 7, 7);
		}
	};

	JLabel objectTypeLabel = new JLabel("Object Type: ");

	JLabel objectListLabel = new JLabel("Objects: ");

	JComboBox jObjectTypeCombo = new JComboBox();

	JList jObjectList = new JList();

	/**
	 * Wraps jObjectList so long object lists scroll.
	 */
	JScrollPane jObjectListScroll = new JScrollPane(jObjectList);

	/**
	 * Constructor for the AddPermissionPanel object
	 */
	public AddPermissionPanel() {
		// Any exception from layout setup is printed, and the panel may be left partly built.
		try {
			jbInit();

			// The combo lists the type labels in the order Lib.sortTextArray returns them. The
			// combo's item listener is already attached by jbInit, but events fired by these
			// additions return early because _metaData is still null.
			String[] sorted = Lib.sortTextArray(values);

			for (int i = 0; i < sorted.length; i++)
				jObjectTypeCombo.addItem(sorted[i]);

			setTabLabel("Permission Objects");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets MetaData attribute of the AddPermissionPanel object
	 * 
	 * @param metaData
	 *            The new metaData value
	 */
	public void setMetaData(MetaData metaData) {
		// Assigned before the combo is touched, so the item event that selecting System may fire
		// finds metadata and loads a list. A null argument fails at getSystemObjects below.
		_metaData = metaData;

		jObjectTypeCombo.setSelectedItem("System");

		// Loads the system objects directly, so the list is filled even when System was already
		// selected and no item event fired.
		Vector objects = _metaData.getSystemObjects();
		jObjectList.setListData(objects);
	}

	/**
	 * Sets SecurityPermissionData attribute of the AddPermissionPanel object
	 * 
	 * @param securityPermissionData
	 *            The new securityPermissionData value
	 */
	public void setSecurityPermissionData(SecurityPermissionData securityPermissionData) {
		_securityPermissionData = securityPermissionData;
	}

	/**
	 * Gets the exitViaOK attribute of the AddPermissionPanel object
	 * 
	 * @return The exitViaOK value
	 */
	public boolean isExitViaOK() {
		return _exitViaOK;
	}

	/**
	 * Gets the permissionItem attribute of the AddPermissionPanel object
	 * 
	 * @return The permissionItem value
	 */
	public PermissionItem getPermissionItem() {
		return _permissionItem;
	}

	/**
	 * Gets the tabIcon attribute of the AddPermissionPanel object
	 * 
	 * @return The tabIcon value
	 */
	public ImageIcon getTabIcon() {
		return IconLib.loadImageIcon("resources/key.png");
	}

	void okButton_actionPerformed(ActionEvent e) {
		// A new item is made even if validation below fails, so getPermissionItem can then return
		// an item with no object set.
		_permissionItem = new PermissionItem();

		String val = (String) jObjectTypeCombo.getSelectedItem();

		// The numeric type comes from the combo's label text.
		int objectType = _permissionItem.getObjectIDFromString(val);

		String selectedValue = (String) jObjectList.getSelectedValue();

		// Single selection mode makes getSelectedValue the one chosen object, or null when nothing
		// is picked. In that case the panel stays open and _exitViaOK keeps its old value.
		if (selectedValue == null) {
			ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error",
					"An object must be selected from the list");
			return;
		}

		_permissionItem.setObject(selectedValue);
		_permissionItem.setObjectType(objectType);

		// Closes the containing dialog, then marks the result as accepted.
		ConfigurationContext.panelDisposeParent(this);
		_exitViaOK = true;
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		// Closes without building a PermissionItem and marks the result as not accepted.
		ConfigurationContext.panelDisposeParent(this);
		_exitViaOK = false;
	}

	void jObjectTypeCombo_itemStateChanged(ItemEvent e) {
		Vector objects = null;

		// Also skips the item events fired while the constructor fills the combo.
		if (_metaData == null)
			return;

		try {
			// Each change fires a DESELECTED event for the old item and a SELECTED event for the
			// new one. Only the SELECTED event reloads the list.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				String selectedItem = (String) e.getItem();

				if (selectedItem.compareToIgnoreCase("System") == 0) {
					objects = _metaData.getSystemObjects();
				} else if (selectedItem.compareToIgnoreCase("Database") == 0) {
					objects = _metaData.getDatabaseObjects();
				} else if (selectedItem.compareToIgnoreCase("Table") == 0) {
					objects = _metaData.getTableObjects();
				} else if (selectedItem.compareToIgnoreCase("View") == 0) {
					objects = _metaData.getViewObjects();
				} else if (selectedItem.compareToIgnoreCase("Trigger Group") == 0) {
					objects = _metaData.getTriggerGroupObjects();
				} else if (selectedItem.compareToIgnoreCase("Trigger") == 0) {
					objects = _metaData.getTriggerObjects();
				} else if (selectedItem.compareToIgnoreCase("MemStore") == 0) {
					objects = _metaData.getMemStoreObjects();
				} else if (selectedItem.compareToIgnoreCase("File") == 0) {
					objects = _metaData.getFileObjects();
				} else if (selectedItem.compareToIgnoreCase("SQL Procedure") == 0) {
					objects = _metaData.getSQLProcedureObjects();
				} else if (selectedItem.compareToIgnoreCase("External Procedure") == 0) {
					objects = _metaData.getExternalProcedureObjects();
				} else if (selectedItem.compareToIgnoreCase("Signal") == 0) {
					// The Signal label is served by the event objects.
					objects = _metaData.getEventObjects();
				} else if (selectedItem.compareToIgnoreCase("Restriction Filter") == 0) {
					objects = _metaData.getRestrictionFilterObjects();
				}

				// Sorts the vector MetaData returned in place, then shows it.
				Collections.sort(objects, stringComparator);
				jObjectList.setListData(objects);
				// Scrolls back to the first entry so a new list starts at its top.
				jObjectList.ensureIndexIsVisible(0);
			}
		} catch (Exception ex) {
			// Any failure, including a sort of a null vector, is logged by message only and leaves
			// the previous list showing.
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "AddPermissionPanel",
					ex.getMessage());
		}
	}

	private void jbInit() throws Exception {
		mainTitleLabel = new JmHeaderPanel("Permission Objects ",
				"An object has one or many permissions that can be granted to a user. The object must be selected below so that it's permissions can be granted.",
				"resources/key.png");
		mainTitleLabel.setLeftColor(Color.white);
		mainTitleLabel.setRightColor(Color.white);
		mainTitleLabel.setOpaque(true);

		Dimension mlds = mainTitleLabel.getPreferredSize();
		// A preferred width of 0 stops the long header text from widening the panel. BorderLayout
		// still stretches the header across the full width.
		mainTitleLabel.setPreferredSize(new Dimension(0, mlds.height));

		buttonPanel.addActionListener(1, new AddPermissionPanel_okButton_actionAdapter(this));
		buttonPanel.addActionListener(4, new AddPermissionPanel_cancelButton_actionAdapter(
				this));

		initContent();

		content.setBorder(null);
		content.setOpaque(false);

		contentPanel.setOpaque(false);
		contentPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.setInstalled(false);
		// A left FlowLayout keeps content at its preferred size in the top-left corner instead of
		// stretching it.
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
		// Single selection ensures OK reads exactly one object.
		jObjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Attached before any items are added, so it receives the events fired while the
		// constructor fills the combo.
		jObjectTypeCombo.addItemListener(new AddPermissionPanel_jObjectTypeCombo_itemAdapter(this));

		Dimension ps = new Dimension(jObjectListScroll.getPreferredSize());
		// Widens the list by a quarter. A preferred width of 200 becomes (int)(200 * 1.25) = 250.
		ps.width = (int) (ps.width * 1.25);
		jObjectListScroll.setPreferredSize(ps);

		content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new GridBagLayout());

		// Row 1
		content
				.add(objectTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
		content
				.add(jObjectTypeCombo, new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 7, 5), 1, 1));

		// Empty filler in column 2 with weightx 100 absorbs spare width, so the label and combo
		// stay at the left.
		content.add(new JComponent() {

		}, new GridBagConstraints(2, 0, 1, 1, 100, 0.01, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 1, 1));

		// Row 2
		content
				.add(objectListLabel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
		// The list sits on row 2 across all three columns, and weighty 100 gives it the spare
		// height.
		content
				.add(jObjectListScroll, new GridBagConstraints(0, 2, 3, 1, 0.01, 100, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 1));
	}
}
