/*
 * Keeps one shared instance that tracks a single active MdiUplinkable and reports toolbar swaps to
 * a single listener. setActive first asks the listener to remove the old item's toolbar, then to
 * add the new one, and only then records the new item.
 */
package com.velvedex.swing;

import javax.swing.JToolBar;

public class MdiUplinkManager {
    private MdiUplinkable current = null;
    private MdiUplinkListener listener = null;

    public static MdiUplinkManager getInstance() {
        return instance;
    }

    private static MdiUplinkManager instance = new MdiUplinkManager();

    /**
     * Passing null removes the current toolbar and adds none. Passing the same item again removes
     * and then re-adds its toolbar.
     */
    public void setActive(MdiUplinkable current) {
        if (this.current != null)
            if (this.current.hasUplinkToolBar())
                fireRemoveToolBar(this.current.getUplinkToolBar());
        if (current != null)
            if (current.hasUplinkToolBar())
                fireAddToolBar(current.getUplinkToolBar());
        this.current = current;
    }

    /**
     * Replaces any earlier listener. With none set, the active item is still tracked but nothing
     * is reported.
     */
    public void setMdiUplinkListener(MdiUplinkListener listener) {
        this.listener = listener;
    }

    private MdiUplinkManager() {
    }

    private void fireRemoveToolBar(JToolBar jToolBar) {
        if (listener != null)
            listener.removeUplinkToolBar(jToolBar);
    }

    private void fireAddToolBar(JToolBar jToolBar) {
        if (listener != null)
            listener.addUplinkToolBar(jToolBar);
    }
}
