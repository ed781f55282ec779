/*
 * Passes mouse-pressed and mouse-released events from the summary table to the matching
 * summariesTable handlers on the summary panel; other mouse events fall to MouseAdapter's empty
 * defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelInterestSummaryEditorPanel_classesTable_mouseAdapter extends MouseAdapter {
    ChannelInterestSummaryEditorPanel adaptee;

    ChannelInterestSummaryEditorPanel_classesTable_mouseAdapter(ChannelInterestSummaryEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {
        adaptee.summariesTable_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.summariesTable_mouseReleased(e);
    }
}
