/*
 * Hooks a JTable so that Ctrl+F11 copies and Ctrl+F12 pastes while the table has focus. Copy
 * accepts only one contiguous block of selected cells and puts each BaseItem cell onto the shared
 * ConfigurationContext clipboard as its own transferable. Each one overwrites the last, so only
 * the final item in row-major order remains. It then places a StringSelection on the system
 * clipboard. Paste acts only when the configuration clipboard has contents and the table has a
 * selection, and it reads the data of the first offered flavor.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.BaseItem;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableCopyAdapter implements ActionListener, ClipboardOwner {

    /**
     * Nothing happens when other contents replace this adapter's entry on the configuration
     * clipboard.
     */
    public void lostOwnership(Clipboard clipboard, Transferable transferable) {
    }
    private Clipboard system;
    private StringSelection stsel;
    private JTable jTable1;

    /**
     * The keystrokes are registered with WHEN_FOCUSED, so they fire only while this table holds
     * focus. The command strings "Copy" and "Paste" are what actionPerformed dispatches on.
     */
    public TableCopyAdapter(JTable jTable) {
        jTable1 = jTable;

        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_F11,
                                                ActionEvent.CTRL_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_F12,
                                                 ActionEvent.CTRL_MASK, false);

        /* ---register it with the table--- */
        jTable1.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        jTable1.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
        /* --- get the system Clipboard--- */
        system = Toolkit.getDefaultToolkit().getSystemClipboard();

    }

    public JTable getJTable() {
        return jTable1;
    }

    /**
     * Changes the table that copy and paste read, but the keystrokes stay registered on the table
     * given to the constructor.
     */
    public void setJTable(JTable table) {
        jTable1 = table;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        /* ---if copy event--- */
        if (actionEvent.getActionCommand().compareTo("Copy") == 0) {
            StringBuffer sbf = new StringBuffer();

            /* ---check for selections--- */
            int numcolsselected = jTable1.getSelectedColumnCount();
            int numrowsselected = jTable1.getSelectedRowCount();
            int[] rowsselected = jTable1.getSelectedRows();
            // With no selection these arrays are empty, so that case is rejected before they are
            // indexed.
            int[] colsselected = jTable1.getSelectedColumns();

            /* ---copy only contiguous selections--- */
            if (rowsselected.length == 0 || colsselected.length == 0 ||
                !((numrowsselected - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                   numrowsselected == rowsselected.length) &&
                  (numcolsselected - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                   numcolsselected == colsselected.length))) {
                // Reached when nothing is selected or when the rows or columns have a gap. For
                // example, rows {2,4} give a count of 2, and since 2-1 differs from 4-2, the copy
                // is refused. Rows {2,3,4} pass because 3-1 equals 4-2.
                JOptionPane.showMessageDialog(null, "Invalid Copy Selection",
                                              "Invalid Copy Selection",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }

            /* ---put each selected item on the configuration clipboard--- */
            for (int i = 0; i < numrowsselected; i++) {
                for (int j = 0; j < numcolsselected; j++) {
                    Object target =
                            jTable1.getValueAt(rowsselected[i], colsselected[j]);
                    // Cells that are not BaseItem are skipped. Each BaseItem replaces the previous
                    // contents, with this adapter recorded as owner.
                    if (target instanceof BaseItem) {
                        ConfigurationContext.clipboard.setContents(
                                ((BaseItem) target).createTransferable( (BaseItem)target), TableCopyAdapter.this);
                    }
                }
            }
            stsel = new StringSelection(sbf.toString());
            // Fetches the system clipboard again before writing to it. The StringSelection serves
            // as its own ClipboardOwner.
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            system.setContents(stsel, stsel);
        }

        /* ---if paste event--- */
        if (actionEvent.getActionCommand().compareTo("Paste") == 0) {
            // Paste expects the configuration clipboard to hold content and the table to have a
            // selection; otherwise it does nothing.
            if (ConfigurationContext.clipboard.getContents(null) == null
                    || jTable1.getSelectedRowCount() == 0 || jTable1.getSelectedColumnCount() == 0) {
                return;
            }
            // Only the first flavor is used. If the contents offer no flavors, nm[0] throws inside
            // the try below and is printed like any other failure.
            DataFlavor[] nm = ConfigurationContext.clipboard.getContents(null).getTransferDataFlavors();

            try {
                // Failures while reading the data, such as an unsupported flavor or an I/O error,
                // are printed rather than thrown.
                ConfigurationContext.clipboard.getContents(null).getTransferData(nm[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
