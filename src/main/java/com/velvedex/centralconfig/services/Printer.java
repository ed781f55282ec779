/*
 * Builds a "Printer" document frame that shows a five-column table with two fixed rows, then
 * positions and shows it on the desktop. The frame's desktop icon also acts as a drop target. When
 * handleDeletion gets an icon whose top-left corner lies inside the printer icon's bounds and the
 * user confirms, the icon is moved onto a separate JmDesktop returned by getTrashtop. install must
 * succeed before handleDeletion or getTrashtop is used, because it creates both the frame and that
 * desktop. The outcome of install is recorded in m_installed.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class Printer implements Installable, Service
{
	/**
	 * Created by install and null until then; handleDeletion uses its desktop icon as the drop
	 * target.
	 */
	JmMDIFrame printer;
    boolean m_installed = false;
    /**
     * Holds the icons moved by handleDeletion; created in install.
     */
    JmDesktop desktop;
    
    public Printer()
    {
    }

    public String getServiceName()
    {
        return "Printer : Control";
    }

    public boolean delete( Object obj )
    {
        throw new UnsupportedOperationException( "Method delete() not yet implemented." );
    }

    public void print( Object obj )
    {
        throw new UnsupportedOperationException( "Method printer() not yet implemented." );
    }
    
    public java.util.Vector getContents()
	{
		throw new UnsupportedOperationException( "Method getContents() not yet implemented." );
	}
    
	public boolean install()
	{
		try
		{
			printer = ConfigurationContext.newDocumentFrame( "status empty", "Printer", false, true, false );
			printer.setAServiceProvider( true );
			printer.setAWizardInitiator( true );

			Vector props = new Vector();
			Vector dat = new Vector();
			// Each row holds five values that line up by position with the five ColumnData entries
			// below.
			Vector row0 = new Vector( 5, 1 );
			row0.addElement( "Events" );
			row0.addElement( "localhost/NCOMS" );
			row0.addElement( "29/10/2001 13:12" );
			row0.addElement( "root" );
			row0.addElement( "Database" );
			Vector row1 = new Vector( 5, 1 );
			row1.addElement( "Test" );
			row1.addElement( "localhost" );
			row1.addElement( "29/10/2001 11:12" );
			row1.addElement( "root" );
			row1.addElement( "ObjectServer" );

			dat.addElement( row0 );
			dat.addElement( row1 );

			// Each ColumnData gives a header, a width of 100 and an alignment; their order must
			// match the order of the values in each row.
			props.addElement( new ColumnData( "Name", 100, SwingConstants.LEFT, false ) );
			props.addElement( new ColumnData( "Location", 100, SwingConstants.CENTER, false ) );
			props.addElement( new ColumnData( "Date Printed", 100, SwingConstants.CENTER, false ) );
			props.addElement( new ColumnData( "Printed by", 100, SwingConstants.RIGHT, false ) );
			props.addElement( new ColumnData( "Type", 100, SwingConstants.LEFT, false ) );

			props.trimToSize();
			dat.trimToSize();

			desktop = new JmDesktop( false );
			printer.getContentPane().setLayout( new BorderLayout() );
			printer.setBackground( SystemColor.control );

			JTabbedPane tabs = new JTabbedPane();
			tabs.setTabPlacement( SwingConstants.BOTTOM );
			JmTable printerTable = new JmTable( "Printer", props, dat );
			printer.getContentPane().add( printerTable, BorderLayout.CENTER );
			printer.setSize( 200, 200 );
			ConfigurationContext.getFrameSupport().positionFrameOnDesktop( printer );
			ConfigurationContext.getFrameSupport().showFrame( printer, true );
			// Reached only when every step above finished without an exception.
			setInstalled( true );
		}
		catch ( Exception ex )
		{
			// Any exception, including one from frame positioning or display, leaves the service
			// uninstalled and reports false.
			setInstalled( false );
			return false;
		}

		return true;
	}

	public boolean isInstalled()
	{
		return m_installed;
	}

	public void setInstalled( boolean i )
	{
		m_installed = i;
	}

	public void handleDeletion( java.util.Vector v )
	{
		boolean confirmed = false;

		v.trimToSize();
		// Element 0 is the dropped icon; if it is the printer's own icon, the drop is ignored.
		if ( printer.getDesktopIcon() == v.elementAt( 0 ) )
			return;

		// Only the dropped icon's top-left corner is tested, and the edges are inclusive: with the
		// printer icon at x=100 and width 64, a drop at x=164 is accepted but one at x=165 is not.
		Rectangle printerRect = printer.getDesktopIcon().getBounds();
		// If element 0 is not a JDesktopIcon, the cast throws ClassCastException to the caller.
		JInternalFrame.JDesktopIcon icon = ( JInternalFrame.JDesktopIcon ) v.elementAt( 0 );
		Rectangle icRect = icon.getBounds();

		// Only icons dropped onto the printer icon are handled
		if ( ( icRect.x >= printerRect.x ) && ( icRect.x <= ( printerRect.x + printerRect.width ) ) )
			if ( ( icRect.y >= printerRect.y ) && ( icRect.y <= ( printerRect.y + printerRect.height ) ) )
			{
				confirmed = ShowDialog.getConfirmation( null, "Delete Object", "Confirm delete", false );

				if ( !confirmed )
					return;

				// Adding the icon to another Swing container removes it from its current parent,
				// so both views are repainted.
				getTrashtop().add( icon );
				printer.getDesktopIcon().repaint();
				ConfigurationContext.getActiveDesktop().repaint();

			}
	}

	public JmDesktop getTrashtop()
	{
		// The layout is reset on every call so that the collected icons flow in a row.
		desktop.setLayout( new FlowLayout() );
		return desktop;
	}

	public void handleUndeletion( java.util.Vector v )
	{
		throw new UnsupportedOperationException( "Method handleUndeletion() not yet implemented." );
	}
};
