/*
 * Builds a settings editor panel: a white header across the top, a tabbed pane in the centre
 * holding one ConfPackRunner tab, and a row of Help, OK and Cancel buttons along the bottom. The
 * constructor builds the whole layout through jbInit, and main shows it alone in a frame.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.rmi.ConfPackRunner;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConfPackEditor extends DefaultEditor {

  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton applyButton = new JButton();
  JmHeaderPanel mainTitleLabel;
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  ConfPackRunner exportPanel = new ConfPackRunner();
  BorderLayout borderLayout1 = new BorderLayout();

  public ConfPackEditor() {
    try {
      // Any exception from jbInit is printed and swallowed, so construction still succeeds but the
      // panel may be only partly laid out.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel("ConfPack Settings", "Modify settings and press OK", "resources/sthost.png");
    jPanel1.setLayout(gridBagLayout1);
    // The button row and the runner tab are made non-opaque so that whatever is painted behind
    // them shows through.
    jPanel1.setOpaque(false);
    setLayout(borderLayout1);
    applyButton.setMnemonic('A');
    applyButton.setText("OK");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    cancelButton.setText("Cancel");
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    exportPanel.setOpaque(false);
    // Each button's grid column, not the order of the add calls, fixes the order on screen: Help
    // at gridx 0, OK at 1, Cancel at 2.
    jPanel1.add(helpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 19, 5, 0), 0, 0));
    jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 14, 5, 59), 0, 0));
    // OK's left inset of 233 pushes OK and Cancel toward the right edge, and its ipadx of 21
    // widens OK beyond its text.
    jPanel1.add(applyButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 233, 5, 0), 21, 0));
    add(mainTitleLabel, BorderLayout.NORTH);
    add(jTabbedPane1, BorderLayout.CENTER);
    // The tab's visible title is the literal string "exportPanel".
    jTabbedPane1.add(exportPanel, "exportPanel");
    add(jPanel1, BorderLayout.SOUTH);
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("ConfPack");
    ConfPackEditor editor = new ConfPackEditor();
    frame.getContentPane().add(editor);
    frame.pack();
    frame.show();
  }
}
