/*
 * Creates a new TrashCan and calls install on it each time it runs; no reference is kept here, so
 * every run works with a fresh instance.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.services.TrashCan;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowTrash extends JmAction {
    public ShowTrash() {
    }

    public ShowTrash(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        TrashCan trashCan = new TrashCan();
        trashCan.install();
    }
}


/*-- End of ShowTrash --*/
