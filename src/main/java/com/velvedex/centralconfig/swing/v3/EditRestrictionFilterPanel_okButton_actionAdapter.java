/*
 * Forwards OK button clicks to the restriction filter panel's OK handler, which validates and
 * writes the filter.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bridges okButton action events to EditRestrictionFilterPanel.okButton_actionPerformed, keeping handler
 * logic in the panel.
 */
class EditRestrictionFilterPanel_okButton_actionAdapter implements ActionListener {
	/**
	 * The panel whose handler runs; set once at construction.
	 */
	EditRestrictionFilterPanel adaptee;

	EditRestrictionFilterPanel_okButton_actionAdapter(EditRestrictionFilterPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
