/*
 * Implemented by windows that may offer a toolbar for the host to show while they are active.
 */
package com.velvedex.swing;

import javax.swing.JToolBar;

public interface MdiUplinkable {
    public boolean hasUplinkToolBar();

    public JToolBar getUplinkToolBar();
}
