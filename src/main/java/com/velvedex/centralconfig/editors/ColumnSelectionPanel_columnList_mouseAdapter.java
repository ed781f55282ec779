/*
 * Forwards mouse clicks on the column list to ColumnSelectionPanel.columnList_mouseClicked, where
 * a double-click acts as OK; other mouse events use MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnSelectionPanel_columnList_mouseAdapter extends MouseAdapter {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_columnList_mouseAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.columnList_mouseClicked(e);
    }
}
