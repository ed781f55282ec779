/*
 * Declares uplink operations taking a JToolBar or JMenuBar, an uplinkHelp hook, an uplinking flag
 * and deactivate, on top of PowerSwitch.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.services.PowerSwitch;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public interface MDIUplink extends PowerSwitch {
    public void uplinkToolBar(JToolBar tb);

    public void uplinkMenus(JMenuBar menubar);

    public void uplinkHelp();

    public void setUplinking(boolean value);

    public boolean isUplinking();

    public void deactivate();
}
