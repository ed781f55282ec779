/*
 * Contract for an editor that is edited through a dialog; LaunchDialogButton calls launchDialog on
 * each press.
 */
package com.velvedex.centralconfig.swing.pcg;

public interface DialogOnlyPanel {
	public abstract void launchDialog();
}
