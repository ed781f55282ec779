/*
 * JDialog that disposes itself when the user closes it. JDialog's constructors call dialogInit, so
 * every constructor here gets this close behaviour. The owner-and-title constructors make a
 * non-modal dialog.
 */
package com.velvedex.aen;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class AenDialog extends JDialog {
    public void dispose() {
        super.dispose();
    }

    protected void dialogInit() {
        super.dialogInit();
        // This runs after super.dialogInit, so it replaces JDialog's default of HIDE_ON_CLOSE.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public AenDialog() {
        super();
    }

    public AenDialog(Frame owner, String title) {
        this(owner, title, false);
    }

    public AenDialog(Dialog owner, String title) {
        this(owner, title, false);
    }

    public AenDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public AenDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    private boolean hasFocus;
}
