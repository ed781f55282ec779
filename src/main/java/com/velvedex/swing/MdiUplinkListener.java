/*
 * Receives the toolbars to show or hide as the active uplinkable window changes.
 */
package com.velvedex.swing;

import javax.swing.JToolBar;

public interface MdiUplinkListener {
    public void addUplinkToolBar(JToolBar jToolBar);

    public void removeUplinkToolBar(JToolBar jToolBar);

}
