package com.velvedex.swing;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Relays both window focus changes to JmDialog, whose handlers keep its focus flag in step and
 * deselect the desktop's current internal frame on gain.
 */
class JmDialog_this_windowFocusAdapter implements WindowFocusListener
{
    JmDialog adaptee;
    
    JmDialog_this_windowFocusAdapter( JmDialog adaptee )
    {
        this.adaptee = adaptee;
    }
    
    public void windowGainedFocus( WindowEvent e )
    {
        adaptee.this_windowGainedFocus( e );
    }
    
    public void windowLostFocus( WindowEvent e )
    {
        adaptee.this_windowLostFocus( e );
    }
}
