/*
 * Opens a new LDAP viewer through ConfigurationContext.showTheUser each time it is triggered; an
 * exception while building or showing the viewer is printed as a stack trace and nothing is shown.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.services.ldap.LDAPViewer;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowLDAPBrowser extends JmAction {
    public ShowLDAPBrowser() {
    }

    public ShowLDAPBrowser(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            ConfigurationContext.showTheUser(new LDAPViewer(), "LDAP Browser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}


/*-- End of ShowLDAPBrowser --*/
