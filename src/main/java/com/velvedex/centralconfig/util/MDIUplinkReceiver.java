/*
 * Takes an MDIUplink via uplink, releases it via detatch, returns it; PluginListener methods apply
 * too.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.plugin.PluginListener;

public interface MDIUplinkReceiver extends PluginListener {

    public void uplink(MDIUplink uplink);

    public void detatch(MDIUplink uplink);

    public MDIUplink getMDIUplink();
}
