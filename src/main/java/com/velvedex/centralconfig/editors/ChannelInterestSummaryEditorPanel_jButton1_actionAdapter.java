/*
 * Routes action events from its source to jButton1_actionPerformed on the summary panel it was
 * constructed with; it holds no other state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestSummaryEditorPanel_jButton1_actionAdapter implements ActionListener {
    private ChannelInterestSummaryEditorPanel adaptee;
    ChannelInterestSummaryEditorPanel_jButton1_actionAdapter(ChannelInterestSummaryEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
