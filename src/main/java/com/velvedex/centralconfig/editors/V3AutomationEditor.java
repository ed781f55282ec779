/*
 * Builds an editor panel with Apply and Help buttons along its bottom edge. Configuring it accepts
 * a TypedHashtable, either directly or as a draggable node's user object, and returns true
 * whenever the cast succeeds.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class V3AutomationEditor extends DefaultEditor
{
	BorderLayout borderLayout1 = new BorderLayout() ;
	JPanel jPanel2 = new JPanel() ;
	JButton applyButton = new JButton() ;
	JButton helpButton = new JButton() ;

	/**
	 * Errors from jbInit are printed rather than thrown, so the editor is still created, possibly
	 * only partly laid out.
	 */
	public V3AutomationEditor()
	{
		try
		{
			jbInit() ;
		}
		catch( Exception ex )
		{
			ex.printStackTrace() ;
		}
	}

	private void jbInit() throws Exception
	{
		setLayout( borderLayout1 ) ;
		applyButton.setMnemonic( 'A' ) ;
		applyButton.setText( "Apply" ) ;
		helpButton.setMnemonic( 'H' ) ;
		helpButton.setText( "Help" ) ;
		setShaded( false ) ;
		add( jPanel2 , BorderLayout.PAGE_END ) ;
		jPanel2.add( applyButton , null ) ;
		jPanel2.add( helpButton , null ) ;
	}

	public boolean configureObject( Object object )
	{
		// The cast makes any argument that is not a TypedHashtable fail with ClassCastException,
		// while null passes through.
		TypedHashtable th = ( TypedHashtable ) object ;
		return true ;
	}

	public boolean configureObject( JmDraggableNode dn )
	{
		return configureObject( dn.getUserObject() ) ;
	}

}
