/*
 * Routes action events from its source to jButton2_actionPerformed on the summary panel it was
 * constructed with; it holds no other state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestSummaryEditorPanel_jButton2_actionAdapter implements ActionListener {
    private ChannelInterestSummaryEditorPanel adaptee;
    ChannelInterestSummaryEditorPanel_jButton2_actionAdapter(ChannelInterestSummaryEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
