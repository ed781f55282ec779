/*
 * Relays window closing, deactivation and closed events to the matching JmDialog handlers; the
 * closed handler does the dialog's deregistration and cleanup, and other window events are
 * ignored.
 */
package com.velvedex.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JmDialog_this_windowAdapter extends WindowAdapter
{
    JmDialog adaptee;
    
    JmDialog_this_windowAdapter( JmDialog adaptee )
    {
        this.adaptee = adaptee;
    }
    
    public void windowClosing( WindowEvent e )
    {
        adaptee.this_windowClosing( e );
    }
    
    public void windowDeactivated( WindowEvent e )
    {
        adaptee.this_windowDeactivated( e );
    }
    
    public void windowClosed( WindowEvent e )
    {
        adaptee.this_windowClosed( e );
    }
}
