/*
 * Forwards cancel button clicks to the restriction filter panel's cancel handler, so the handler
 * can stay package-private in the panel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bridges cancelButton action events to EditRestrictionFilterPanel.cancelButton_actionPerformed, keeping handler
 * logic in the panel.
 */
class EditRestrictionFilterPanel_cancelButton_actionAdapter implements ActionListener {
	/**
	 * The panel that receives the events.
	 */
	EditRestrictionFilterPanel adaptee;

	EditRestrictionFilterPanel_cancelButton_actionAdapter(EditRestrictionFilterPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
