/*
 * Forwards each action event from the directory "..." button to jButton1_actionPerformed on the
 * BasicFileRepositoryPanel given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicFileRepositoryPanel_jButton1_actionAdapter implements java.awt.event.ActionListener {
    BasicFileRepositoryPanel adaptee;

    BasicFileRepositoryPanel_jButton1_actionAdapter(BasicFileRepositoryPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
