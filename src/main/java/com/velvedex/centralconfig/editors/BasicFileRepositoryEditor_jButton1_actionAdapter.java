/*
 * Forwards each action event from the OK button to jButton1_actionPerformed, which stores the
 * repository and closes the window.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicFileRepositoryEditor_jButton1_actionAdapter implements ActionListener {
	BasicFileRepositoryEditor adaptee;
	BasicFileRepositoryEditor_jButton1_actionAdapter(BasicFileRepositoryEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
