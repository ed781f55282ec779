/*
 * Builds a read-only dialog with a header, a table of dependants and a single close button. The
 * caller creates it, then calls showRelated to set the header text and fill the table. The close
 * button only disposes the enclosing window.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.Entity;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Tells the user why an entity of the repository can't be deleted: it lists the entities that
 * depend on it (shown by actions/DeleteEntity).
 */
public class DependencyListPanel extends DefaultEditor {
  JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Dependency List", " ", "resources/delete.gif");
  JmTable table = null;
  JmDialogButtons buttonPanel = new JmDialogButtons(1);

  public DependencyListPanel() {
    // There are two visible columns. Each row also carries the Entity itself as a third value,
    // which stays with the row but has no column.
    Vector columns = new Vector(2);
    columns.addElement(new ColumnData("Type", 100, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Name", 150, JLabel.LEFT, false));
    table = new JmTable("Dependants", columns, new Vector());
    buttonPanel.addActionListener(1, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(DependencyListPanel.this);
      }
    });
    setLayout(new BorderLayout());
    add(mainTitleLabel, BorderLayout.NORTH);
    add(table, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(420, 300));
  }

  public String getTabLabel() {
    return "Dependency List";
  }

  /**
   * Shows the entities that depend on the one that was to be deleted.
   */
  public void showRelated(Entity entity, Entity[] related) {
    mainTitleLabel.setDetailedText("The " + entity.getType() + " " + entity.getName()
        + " can't be deleted while these depend on it. Remove them first.");
    Vector rows = new Vector();
    // A null related array gives an empty table rather than an error.
    for (int i = 0; related != null && i < related.length; i++) {
      Vector row = new Vector(3);
      row.add(related[i].getType());
      row.add(related[i].getName());
      row.add(related[i]);
      rows.add(row);
    }
    // Replaces any rows from an earlier call.
    table.setNewData(rows);
  }
}
