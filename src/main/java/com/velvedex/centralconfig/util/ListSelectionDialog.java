/*
 * Shows a dialog with a prompt, a scrolling JmJList of values, and OK and Cancel buttons. It
 * reports which button closed it through the static mode field. The full constructor builds the
 * layout in jbInit, packs, fills the list, sets the prompt and then calls show(). If the dialog is
 * modal, that call returns only after a button disposes it, so the caller can then read mode and
 * call getSelectedValues. Both the list and mode are static, so every instance shares them.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.swing.JmJList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListSelectionDialog extends JDialog {

    JPanel panel1 = new JPanel();

    JPanel jPanel1 = new JPanel();

    JButton jButton1 = new JButton();

    JButton jButton2 = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel2 = new JPanel();

    JScrollPane jScrollPane1 = new JScrollPane();

    JLabel prompt = new JLabel();

    BorderLayout borderLayout2 = new BorderLayout();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    private int CANCELLED = 0;

    private int OKED = 1;

    /**
     * Static, so every dialog shares one value; it starts at 0, the same as CANCELLED, and each
     * constructor resets it to CANCELLED.
     */
    public static int mode = 0;

    /**
     * Static, so every dialog adds this same list to its own scroll pane, and setValues on any
     * instance changes what all of them read. A Swing component has only one parent, so the list
     * ends up in the most recently built dialog.
     */
    static JmJList jList1 = new JmJList();

    public ListSelectionDialog(
            Frame frame,
            String title,
            boolean modal,
            String p,
            Object[] values) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Values and prompt must be set before show(), since for a modal dialog show() does not
        // return until OK or Cancel disposes it.
        setValues(values);

        prompt.setText(p);

        show();
    }

    public ListSelectionDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setValues(Object[] values) {
        jList1.removeAll();

        int i = 0;
        int len = values.length;

        for (i = 0; i < len; i++) {
            // Each value is added as its string form through concatenation, so a null element
            // becomes the text "null". A null array throws NullPointerException at values.length.
            jList1.addObject(values[i] + "", true);
        }
    }

    public Object[] getSelectedValues() {
        return jList1.getCheckedSelection();
    }

    public ListSelectionDialog() {
        // Builds a dialog with no parent frame, an empty title and no modality. It is not shown
        // here, and the list's contents are not changed.
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        mode = CANCELLED;

        panel1.setLayout(borderLayout1);

        jButton1.setMnemonic('O');
        jButton1.setText("OK");
        jButton1.addActionListener(new ListSelectionDialog_jButton1_actionAdapter(this));
        jButton2.setMnemonic('C');
        jButton2.setText("Cancel");
        jButton2.addActionListener(new ListSelectionDialog_jButton2_actionAdapter(this));

        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setOpaque(true);

        prompt.setText("Selection:");

        jPanel2.setLayout(borderLayout2);

        // Single-space labels placed WEST and EAST act as narrow spacers beside the list.
        jLabel2.setText(" ");        
        jLabel3.setText(" ");

        jList1.setBackground(Color.lightGray);

        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7,
                        0, 5, 19), 0, 0));
        // OK sits in column 0, left of Cancel in column 1. Its 235-pixel left inset pushes the
        // button pair toward the right, and Cancel's 19-pixel right inset keeps a margin from the
        // edge.
        jPanel1.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7,
                        235, 5, 0), 0, 0));
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jScrollPane1.getViewport().add(jList1, null);

        jPanel2.add(jLabel3, BorderLayout.EAST);

        panel1.add(prompt, BorderLayout.NORTH);
        panel1.add(jLabel2, BorderLayout.WEST);
    }

    /**
     * Reached through the jButton2 adapter. getSelectedValues does not depend on which button was
     * used, so a caller must check mode to tell OK from Cancel.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        mode = CANCELLED;

        dispose();
    }

    void jButton1_actionPerformed(ActionEvent e) {
        mode = OKED;

        dispose();
    }

}
