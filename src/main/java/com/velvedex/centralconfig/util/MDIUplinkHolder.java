/*
 * Getter and setter for one MDIUplink; getMDIUplink matches MDIUplinkReceiver's signature.
 */
package com.velvedex.centralconfig.util;

public interface MDIUplinkHolder {
    public void setMDIUplink(MDIUplink uplink);

    public MDIUplink getMDIUplink();

}
