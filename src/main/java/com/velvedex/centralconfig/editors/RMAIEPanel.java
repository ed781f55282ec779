/*
 * Hosts a ConfPackRunner below an "Import Export Details" header and serves as the Confpac tab of
 * RMAAdminPanel. configureObject passes a RemoteAgentControler on to the runner and returns true;
 * any other argument returns false and leaves the runner unchanged.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.rmi.ConfPackRunner;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class RMAIEPanel extends DefaultEditor
{
    JmHeaderPanel mainTitleLabel;

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Placed in the centre of jPanel1; configureObject hands it the controller.
     */
    ConfPackRunner confPackExportEditor = new ConfPackRunner();
    BorderLayout borderLayout2 = new BorderLayout();
    RemoteAgentControler rac = null;

    public RMAIEPanel()
    {
	try
	{
	    jbInit();
	}
	catch ( Exception e )
	{
	    e.printStackTrace();
	}
    }

    public static void main( String[] args )
    {
    }

    public boolean configureObject( Object o )
    {
	if ( o instanceof RemoteAgentControler )
	{
	    rac = ( RemoteAgentControler ) o;
	    confPackExportEditor.setRemoteAgentController( rac );
	    return true;
	}
	return false;
    }

    /**
     * Lays out the header at the top and an etched-border panel in the centre that holds the
     * runner.
     */
    private void jbInit() throws Exception
    {
	mainTitleLabel     = new JmHeaderPanel( "Import Export Details", "Remote access to confpac",
	"resources/scinpexp.png" );
	mainTitleLabel.setOpaque(true);
	mainTitleLabel.setTabLabel( "Confpac" );
	mainTitleLabel.setSolidFill( true );

	mainTitleLabel.setShaded( true );
	mainTitleLabel.setRightColor( Color.white );
	mainTitleLabel.setLeftColor( Color.white );

	setLayout( borderLayout1 );
	jPanel1.setBorder( BorderFactory.createEtchedBorder() );
	jPanel1.setOpaque( false );
	jPanel1.setLayout( borderLayout2 );
	add( mainTitleLabel, BorderLayout.NORTH );
	add( jPanel1, BorderLayout.CENTER );
	jPanel1.add( confPackExportEditor,   BorderLayout.CENTER );
    }
}
