/*
 * Shows how often each action has been used, as a two-column table of action label and usage
 * count, beside Remove and Reset buttons. The constructor builds the layout in jbInit. Then
 * collateTableData reads the counts from the menu provider's action logger, Lib.hashToTable turns
 * them into a table, and installData places that table in jPanel1. Mouse clicks on the table are
 * routed to jTable1_mouseClicked.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ActionsUsagePanel extends JmShadedPanel {
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton removeButton = new JButton();
  JButton resetButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public ActionsUsagePanel() {
    // Any exception during setup is only printed, so the panel can end up showing the buttons
    // without a table.
    try {
      jbInit();

      TypedHashtable th = this.collateTableData();
      JmTable jt = Lib.hashToTable("Action Summary", "Action", "Usage Count", IconLib.getImageIcon("resources/addall.gif"), th);
      installData(jt);
      jt.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTable1_mouseClicked(e);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public TypedHashtable collateTableData() {
    // Both bookkeeping keys must be present in m, because they are read here and put back at the
    // end. Hashtable.put rejects a null value, so a missing key would make the restore throw
    // NullPointerException.
    Hashtable m = ConfigurationContext.getMenuProvider().getActionLogger().getSharedData();
    TypedHashtable th = new TypedHashtable();
    ConfigurationContext.getMenuProvider().getActionLogger();
    Object ot = m.get("TOTAL");
    Object ol = m.get("com.velvedex.centralconfig.actions.DelayedLoadAction");
    ConfigurationContext.getMenuProvider().getActionLogger();
    /// Leave the bookkeeping entries out of the table
    m.remove("TOTAL");
    m.remove("com.velvedex.centralconfig.actions.DelayedLoadAction");

    String k = "";
    String v = "";
    // Each remaining key is an action class name and is shown under its menu label, or under the
    // class name itself when classNameToLabel gives null. Rows are keyed by label, so two classes
    // with the same label end up as one row holding whichever count is enumerated last.
    for (Enumeration e = m.keys(); e.hasMoreElements(); ) {
      k = (String) e.nextElement();
      v = ConfigurationContext.getMenuProvider().classNameToLabel(k);
      if (v == null)
        v = k;
      th.put(v, m.get(k));
    }

    /// Put the removed entries back
    ConfigurationContext.getMenuProvider().getActionLogger();
    m.put("TOTAL", ot);
    m.put("com.velvedex.centralconfig.actions.DelayedLoadAction", ol);

    return th;
  }

  public void installData(JmTable jt) {
    jPanel1.add(jt, BorderLayout.CENTER);
  }

  /**
   * The table panel sits in column 0, spans three rows and has weight 1.0 both ways, so it takes
   * all extra space, and its internal padding of 299 by 269 gives it a large minimum size. The
   * buttons stack in column 1 at their natural size, with a top inset of 37 moving Remove down.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(borderLayout1);
    removeButton.setEnabled(false);
    removeButton.setOpaque(false);
    removeButton.setToolTipText("Remove the currently selected actions from the UI");
    removeButton.setFocusPainted(false);
    removeButton.setText("Remove");
    removeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeButton_actionPerformed(e);
      }
    });
    resetButton.setOpaque(false);
    resetButton.setToolTipText("Reset actions to factory settings");
    resetButton.setFocusPainted(false);
    resetButton.setText("Reset");
    resetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        resetButton_actionPerformed(e);
      }
    });
    this.setShaddowColor(SystemColor.control);
    this.setFillDirection(TOP_LEFT_BOTTOM_RIGHT);
    jPanel1.setOpaque(false);
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 3, 26, 0), 299, 269));
    this.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(37, 9, 0, 8), 0, 0));
    this.add(resetButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 8), 14, 0));
  }

  void removeButton_actionPerformed(ActionEvent e) {

  }

  void resetButton_actionPerformed(ActionEvent e) {

  }

  void jTable1_mouseClicked(MouseEvent e) {
    System.out.println("HERE...");
  }
}
