/*
 * A small, non-resizable dialog holding one combo box of strings. Choosing an item copies its text
 * to the system clipboard and closes the dialog. The constructor fills the combo before jbInit
 * attaches the listener, so loading entries cannot trigger a copy.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FinderDialog extends JDialog implements ClipboardOwner {

  JPanel panel1 = new JPanel();

  BorderLayout borderLayout1 = new BorderLayout();

  JComboBox jComboBox1 = new JComboBox();

  /**
   * Shared instance built when the class loads, with an empty title and no entries.
   */
  static FinderDialog owner = new FinderDialog();

  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  public static void main(String args[]) {
    String pp[] = {
      "aaaa", "bbb", "ccc", "ddd"
    };

    FinderDialog error = new FinderDialog((Frame) null, "test" , true , pp);
    error.show();
  }

  public FinderDialog(Frame parent, String title, boolean modal , String pp[]) {
    // A null array leaves the combo empty.
    super(parent, title, modal);if (pp != null)
      Lib.updateComboBoxContents(jComboBox1 , pp);

    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public FinderDialog() {
    this(null, "", false, null);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    this.setResizable(false);
    // Replaces whatever title was passed to the constructor.
    this.setTitle("Finder");
    jComboBox1.addActionListener(new FinderDialog_jComboBox1_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(jComboBox1, BorderLayout.CENTER);
  }

  void jComboBox1_actionPerformed(ActionEvent e) {
    Clipboard clipboard;
    // Copy the content of the selected combo item on to the system clipboard
    clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // Appending "" turns a missing selection into the text "null".
    String selection = jComboBox1.getSelectedItem() + "";
    StringSelection contents = new StringSelection(selection);
    // With a null owner, no owner is told when the clipboard contents are later replaced.
    clipboard.setContents(contents , null);
    dispose();
  }
}
