/*
 * Button row of OK, Apply and Cancel for a dialog. All three buttons are always created and kept
 * in buttonMap by their bit value, but only those in the mask are added to the panel, and every
 * button gets the width of the widest. The panel registers with ConfigurationContext for panel
 * events, and an okay, cancel or apply event aimed at its own dialog runs the matching button's
 * action listeners as if it had been clicked.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.events.JmPanelEvent;
import com.velvedex.swing.events.JmPanelEventListener;
import com.velvedex.swing.plaf.basic.JmBlueButtonUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class JmDialogButtons extends JPanel implements JmPanelEventListener
{
    /**
     * Single-bit ids so masks combine with |: OK_CANCEL is 0x05 and OK_APPLY_CANCEL is 0x07; the
     * same values are the buttonMap keys.
     */
    public static final int BUTTON_OK              = 0x01;
    public static final int BUTTON_APPLY           = 0x02;
    public static final int BUTTON_CANCEL          = 0x04;
    public static final int BUTTON_OK_CANCEL       = 
        JmDialogButtons.BUTTON_OK | JmDialogButtons.BUTTON_CANCEL;
    public static final int BUTTON_OK_APPLY_CANCEL = 
        JmDialogButtons.BUTTON_OK | JmDialogButtons.BUTTON_APPLY | 
        JmDialogButtons.BUTTON_CANCEL;
    /**
     * These equal FlowLayout's LEFT, CENTER and RIGHT values, since init passes the alignment
     * straight to FlowLayout.
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    
    private static final int ALIGN_DEFAULT = ALIGN_RIGHT;
    
    private int          buttonMask;
    private int          alignment;
    
    /**
     * Maps the boxed bit id of each button to its JButton, buttons left out by the mask included.
     */
    private HashMap buttonMap = new HashMap( );
    
    /**
     * Acts only when event.arg is this panel's own dialog and the panel is showing, so with
     * several dialogs open only the addressed one reacts; other ids are ignored.
     */
    public void panelEventFired(JmPanelEvent event)
    {
        Component source = (Component) event.arg;
        JDialog dialog = Lib.getDialogForComponent( this );
        if( dialog == null ) return;
        if( !dialog.equals( source ) ) return;
        
        if( isShowing( ) ) {
            // event ids: 8 = okay, 16 = cancel, 32 = apply
            switch( event.id )
            {
                case 8:
                    checkAndFire( JmDialogButtons.BUTTON_OK );
                    break;
                case 16:
                    checkAndFire( JmDialogButtons.BUTTON_CANCEL );
                    break;
                case 32:
                    checkAndFire( JmDialogButtons.BUTTON_APPLY );
                    break;
            }
        }
    }
    
    /**
     * Calls each listener directly with a null event, so listeners must not read the event;
     * nothing happens if the button is disabled or the id unknown.
     */
    protected void checkAndFire( int buttonId )
    {
        if( isEnabled( buttonId ) ) {
            JButton              button;
            ActionListener [ ]   l;
            
            button = getButton( buttonId );
            if( button != null ) {
                l = button.getActionListeners( );
                if( l != null ) for( int i = 0; i < l.length; ++ i )
                    l[ i ].actionPerformed( null );
            }
        }
    }
    
    /**
     * Only this constructor adds the mouse listener, via jbInit after the chained constructor has
     * built the buttons.
     */
    public JmDialogButtons( )
    {
        this( JmDialogButtons.BUTTON_OK_CANCEL, JmDialogButtons.ALIGN_DEFAULT );
        try
        {
            jbInit( );
        } catch( Exception e )
        {
            e.printStackTrace( );
        }
    }
    
    public JmDialogButtons( int mask )
    {
        this( mask, JmDialogButtons.ALIGN_DEFAULT );
    }
    
    public JmDialogButtons( int mask, int align )
    {
        buttonMask = mask;
        alignment = align;
        
        try
        {
            init( );
        }
        catch ( Exception e )
        {
            e.printStackTrace( );
        }
    }
    
    /**
     * Unknown ids give false; buttons left out by the mask are still in the map, so they report
     * their own enabled state, true unless changed.
     */
    public boolean isEnabled( int buttonId )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) return button.isEnabled( );
        else return false;
    }
    
    public JButton getButton( int buttonId )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) return button;
        else return null;
    }
    
    public void setEnabled( int buttonId, boolean state )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) button.setEnabled( state );
    }
    
    public String getText( int buttonId )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) return button.getText( );
        else return null;
    }
    
    public void setText( int buttonId, String text )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) {
            button.setText( text );
            // re-align in case length has changed
            resizeButtons( );
            invalidate( );
        }
    }
    
    public void addActionListener( int buttonId, ActionListener l )
    {
        JButton button = (JButton) buttonMap.get( new Integer( buttonId ) );
        if( button != null ) button.addActionListener( l );
    }
    
    /**
     * Builds all three buttons so lookups by any of the three ids never miss, then registers for
     * panel events; finalize deregisters.
     */
    private void init( ) throws Exception
    {
        setLayout( new FlowLayout( alignment ) );
        setOpaque( false );
        
        buttonMap.put( new Integer( JmDialogButtons.BUTTON_OK ),
            createButton( "OK", ( buttonMask & BUTTON_OK ) > 0 ) );
            
        buttonMap.put( new Integer( JmDialogButtons.BUTTON_APPLY ),
            createButton( "Apply", ( buttonMask & BUTTON_APPLY ) > 0 ) );
            
        buttonMap.put( new Integer( JmDialogButtons.BUTTON_CANCEL ),
            createButton( "Cancel", ( buttonMask & BUTTON_CANCEL ) > 0 ) );
        
        // register ourselves as a panelEventListener
        ConfigurationContext.registerJmPanelEventListener( this );
        
        resizeButtons( );
    }
    
    public void finalize( ) throws Throwable
    {
        // need to unregister from events and tidy up
        ConfigurationContext.deRegisterJmPanelEventListener( this );
        super.finalize( );
    }
    
    /**
     * The mnemonic is the text's first character, e.g. O for OK; the button is always returned,
     * and added to the panel only when include is true. Any value of the use.muse.buttons system
     * property switches to JmBlueButtonUI.
     */
    private JButton createButton( String t, boolean include )
    {
        JButton button = new JButton( );
        
        if( System.getProperties( ).containsKey( "use.muse.buttons" ) )
            button.setUI( new JmBlueButtonUI( ) );

        button.setOpaque( false );
        button.setMnemonic( t.charAt( 0 ) );
        button.setText( t );
        if( include ) add( button );
        return button;
    }
    
    /**
     * Widths come from all three buttons, shown or not: OK at 50 and Cancel at 75 pixels makes
     * every button 75 wide, with the height of the button that was widest.
     */
    private void resizeButtons( )
    {
        Dimension        maxSize;
        
        maxSize = new Dimension( 0, 0 );
        
        for( JButton button : (Collection<JButton>) buttonMap.values() ) {
            // Clearing the set size makes getPreferredSize report the natural size again;
            // otherwise the previous maximum would be read back and a shorter text could never
            // narrow the buttons.
            button.setPreferredSize( null );
            if( maxSize.getWidth( ) < button.getPreferredSize( ).getWidth( ) )
                maxSize = button.getPreferredSize( );
        }
        
        for( JButton button : (Collection<JButton>) buttonMap.values() ) {
            button.setPreferredSize( maxSize );
            button.setMaximumSize( maxSize );
            button.setMinimumSize( maxSize );
        }        
    }
    
    private void jbInit( ) throws Exception
    {
        addMouseListener( new JmDialogButtons_this_mouseAdapter( this ) );
    }
    
    void this_mouseClicked( MouseEvent e )
    {
    }
    
}
