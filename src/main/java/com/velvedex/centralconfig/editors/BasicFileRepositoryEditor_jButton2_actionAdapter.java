/*
 * Forwards each action event from the Cancel button to jButton2_actionPerformed, which closes the
 * window without storing.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicFileRepositoryEditor_jButton2_actionAdapter implements ActionListener {
	BasicFileRepositoryEditor adaptee;
	BasicFileRepositoryEditor_jButton2_actionAdapter(BasicFileRepositoryEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
