/*
 * Turns on the timer of the remote central repository fetched under the empty name, when such a
 * repository is available.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

/**
 * Starts the repository timer 
 */

public class StartRepositoryTimer extends JmAction {
    public StartRepositoryTimer() {}

    public StartRepositoryTimer(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            if (
                ConfigurationContext.getRemoteCentralRepository("")!= null
                    ) {
                // The repository is fetched twice, once for the null check and once for this call;
                // a RemoteException from the call is caught with no message.
                ConfigurationContext.getRemoteCentralRepository("").setTimerActiveRMI(true);
            }
        } catch (RemoteException e) {
        }
    }
}


/*-- End of StartRepositoryTimer --*/
