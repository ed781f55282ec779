/*
 * Passes key-released events from the summary table to summariesTable_keyReleased on the summary
 * panel it was built with, its only state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChannelInterestSummaryEditorPanel_classesTable_keyAdapter extends KeyAdapter {
    ChannelInterestSummaryEditorPanel adaptee;

    ChannelInterestSummaryEditorPanel_classesTable_keyAdapter(ChannelInterestSummaryEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.summariesTable_keyReleased(e);
    }
}
