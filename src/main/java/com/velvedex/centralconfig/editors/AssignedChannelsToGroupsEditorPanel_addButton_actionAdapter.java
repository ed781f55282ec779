/*
 * Forwards each action event from the add button to addButton_actionPerformed on the panel given
 * to the constructor, which opens a new-channel editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssignedChannelsToGroupsEditorPanel_addButton_actionAdapter implements ActionListener {
    AssignedChannelsToGroupsEditorPanel adaptee;
    AssignedChannelsToGroupsEditorPanel_addButton_actionAdapter(AssignedChannelsToGroupsEditorPanel adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
	adaptee.addButton_actionPerformed(e);
    }
}
