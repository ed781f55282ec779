/*
 * A "..." button that calls launchDialog on its DialogOnlyPanel each time it is pressed;
 * AttributesPanel puts one beside each dialog-based editor.
 */
package com.velvedex.centralconfig.swing.pcg;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class LaunchDialogButton extends JButton {
	private DialogOnlyPanel editor;

	public LaunchDialogButton(DialogOnlyPanel editor) {
		this.editor = editor;
		customize();
	}

	void customize() {
		// Zero margins keep the button hardly wider than its three-dot text.
		setMargin(new Insets(0, 0, 0, 0));
		setText("...");
		addActionListener(new ActionAdapter());
	}

	class ActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			editor.launchDialog();
		}
	}
}
