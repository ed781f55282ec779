/*
 * Relays only resize events to JmDialog.this_componentResized, which restores the preferred size;
 * moves, shows and hides are ignored.
 */
package com.velvedex.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class JmDialog_this_componentAdapter extends ComponentAdapter
{
    JmDialog adaptee;
    
    JmDialog_this_componentAdapter( JmDialog adaptee )
    {
        this.adaptee = adaptee;
    }
    
    public void componentResized( ComponentEvent e )
    {
        adaptee.this_componentResized( e );
    }
}
