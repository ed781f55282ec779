/*
 * Forwards each action event from the browseVC button to browseVC_actionPerformed on the
 * BasicFileRepositoryPanel given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicFileRepositoryPanel_browseVC_actionAdapter implements java.awt.event.ActionListener {
    BasicFileRepositoryPanel adaptee;

    BasicFileRepositoryPanel_browseVC_actionAdapter(BasicFileRepositoryPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.browseVC_actionPerformed(e);
    }
}
