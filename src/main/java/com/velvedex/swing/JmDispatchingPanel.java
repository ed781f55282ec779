/*
 * Shaded panel that hosts a content panel in its center and labels its tab with that panel's
 * title. An added MDIUplink that is uplinking is connected to the menu provider's toolbar on add
 * and deactivated before removeAll clears the children.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.DispatchingPanel;
import com.velvedex.centralconfig.util.MDIUplink;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JmDispatchingPanel extends JmShadedPanel implements
    DispatchingPanel
{

    BorderLayout borderLayout1 = new BorderLayout( );
    
    private void installEditors( ) {}

    public JmDispatchingPanel( ) {
        try
        {
            jbInit();
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout( borderLayout1 );
        borderLayout1.setVgap( 2 );
        this.setShaded( true );
        this.setSolidFill( true );
    }


    /**
     * The parent must be a JComponent for this cast to succeed.
     */
    public JComponent getParentPanel()
    {
        return ( JComponent ) getParent();
    }

    public void addPanel(JPanel panel, String title) {
        // The layout is set again so the panel goes to the center even if another layout was
        // installed since construction.
        setLayout( borderLayout1 );
        add( panel, BorderLayout.CENTER );
        if( panel instanceof MDIUplink )
            if( ( ( MDIUplink ) panel ).isUplinking() )
                ( ( MDIUplink ) panel ).uplinkToolBar( ConfigurationContext.getMenuProvider().getToolbar() );
        setTitle( title );
    }

    public void removeAll( ) {

        for( int i = 0; i < getComponentCount(); i++ )
            if( getComponent( i ) instanceof MDIUplink )
                if( ( ( MDIUplink ) getComponent( i ) ).isUplinking() )
                    ( ( MDIUplink ) getComponent( i ) ).deactivate();

        super.removeAll( );
    }

    public void setTitle(String s) {
        setTabLabel(s);
    }
}
