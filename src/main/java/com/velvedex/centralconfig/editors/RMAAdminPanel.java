/*
 * Builds the Remote Management Agent editor: a hidden header above a split pane whose left side
 * lists five tab buttons and whose right side is a card panel showing one sub-editor at a time.
 * configureObject takes an RMA, opens a RemoteAgentControler for it, reconciles the platform
 * stored in the repository with the one the agent reports, publishes the controller through
 * ConfigurationContext and re-selects the tab last chosen. showSubEditor swaps the card panel's
 * content and passes the controller to the shown sub-editor, while the editor-shown callbacks pass
 * the RMA itself and record the chosen tab label. Until configureObject has run, sub-editors
 * receive null for both.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.EditorShownEvent;
import com.velvedex.swing.EditorShownListener;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTabbedBrowser;
import com.velvedex.swing.JmToggleButton;
import com.velvedex.swing.MdiUplinkManager;
import com.velvedex.swing.MdiUplinkable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class RMAAdminPanel extends DefaultEditor
    implements OverseeingEditor , EditorShownListener,
	       MDIUplink
{
    /**
     * Only read back by getPanelFileName.
     */
    String fileName = "com.velvedex.centralconfig.editors.RMAAdminPanel";

    /**
     * Prefix of the header title, which becomes "RMA Configuration" in jbInit.
     */
    String RMA = "RMA";
    /**
     * The agent being edited; set by configureObject (or main) and handed to sub-editors from
     * dataChanged and panelShown.
     */
    RMA   m_agent = null;

    /**
     * Controller for m_agent, built in configureObject; null until then or when connecting fails.
     * showSubEditor passes it to each sub-editor it shows.
     */
    RemoteAgentControler rac = null;

    /**
     * Tab label to re-select; loaded from user preferences in the constructor with "Properties" as
     * default and replaced in dataChanged.
     */
    String lastSelectedButton = "";

    /**
     * Single flag behind setOn, setOff, setUplinking, isOn and isUplinking.
     */
    boolean linkingActivated = true;

    /**
     * Uplinker handled on the previous uplinkToolBar call, kept so it can be deactivated when
     * another takes over.
     */
    MDIUplink lastUplinker = null;

    MDIUplink currentUplinker = null;

    public void deactivate()
    {
	// Skips lastUplinker when it equals currentUplinker, so the same uplinker is not deactivated
	// twice in one call.
	if ( lastUplinker != null && !lastUplinker.equals( currentUplinker ) )
	    lastUplinker.deactivate();

	if ( currentUplinker != null )
	    currentUplinker.deactivate();
    }


    public void setOn()
    {
	setUplinking( true );
    }

    public void setOff()
    {
	setUplinking( false );
    }

    public boolean isOn()
    {
	return linkingActivated;
    }


    public void setUplinking( boolean linkingActivated ) 
    {
	this.linkingActivated = linkingActivated;
    }

    public void uplinkHelp()
    {
    }

    public void uplinkToolBar( JToolBar bar )
    {
	Object o = null;

	if ( o instanceof MDIUplink )
	{
	    currentUplinker = ( MDIUplink )o;

	    if ( lastUplinker != null && !lastUplinker.equals( currentUplinker ) )
	    {
		lastUplinker.deactivate();
	    }
	    if ( currentUplinker.isUplinking() )
    		currentUplinker.uplinkToolBar( bar );
	    
	    lastUplinker = currentUplinker;
	}
	else
	{
	    // deactivate the last selected or uplinked panel.

	    if ( lastUplinker != null )
	    {
		lastUplinker.deactivate();
		// Both references are cleared so a later deactivate() does nothing for this uplinker.
		lastUplinker = null;
		currentUplinker = null;
	    }

	}
    }

    public void uplinkMenus(  JMenuBar bar )
    {
	Object o = null;

	if ( o instanceof MDIUplink )
	{
	    currentUplinker = ( MDIUplink )o;

	    if ( currentUplinker.isUplinking() )
    		currentUplinker.uplinkMenus( bar );
	}

    }


    public boolean isUplinking()
    {
	return linkingActivated;
    }

    private void tryUplinking()
    {
	// Runs the toolbar uplink against the application toolbar from the menu provider; panelHidden
	// calls this whenever a sub-editor is hidden.
	uplinkToolBar( ConfigurationContext.getMenuProvider().getToolbar() );
    }


    public String getTitle()
    {
	// The title is the same fixed text as the tab label.
	return getTabLabel();
    }

    public RMAAdminPanel()
    {

	try
	{
	    // If any step throws, the later steps are skipped and lastSelectedButton stays empty, so
	    // activateLastButton then matches no button; the exception is only printed and the
	    // constructor still returns.
	    loadResources();
	    setDisplayMode( 1 );

	    installPanels();

	    jbInit();
	    lastSelectedButton = Lib.getUserAttributeString( "ui.preferences", "last.selected.nco_rma.panel", "Properties" );
	}
	catch ( Exception e )
	{
	    e.printStackTrace();
	}
    }

    void activateLastButton()
    {

	// Selects and fires every button whose text equals lastSelectedButton ignoring case; a stored
	// "properties" matches the "Properties" button. If nothing matches, no tab is activated.
	for ( Enumeration e = tabbedBrowser.getButtons(); e.hasMoreElements(); )
	{
	    JmToggleButton b = ( JmToggleButton ) e.nextElement();

	    if ( b.getText().equalsIgnoreCase( lastSelectedButton ) )
	    {
		b.setSelected( true );
		b.fire();
	    }

	}
    }

    public String getTabLabel()
    {
	return "Remote Management Agent";
    }


    /**
     * Compares the OS the agent reports with the host platform stored in the repository. Null
     * counts as empty, and both are trimmed before a case-insensitive compare, so " Linux" equals
     * "linux". A mismatch warns the user and asks for confirmation; once confirmed, the agent's
     * platform is written to the host in the repository. A RemoteException is swallowed.
     */
    private void checkAndFixAgent()
    {
	if ( m_agent != null && rac != null )
	{

	    try
	    {
		String plat = rac.getOS();
		String repos = m_agent.getHost().getPlatform();

		if ( repos == null )
		    repos = "";

		if ( plat == null )
		    plat = "";

		plat = plat.trim();
		repos = repos.trim();

		if ( !plat.equalsIgnoreCase( repos ) )
		{

		    ShowDialog.showWarning(
			null
			, "Data Synchronisation"
			,  "The repository platform settings differ \n"
			+ "from the value returned by the agent\n"
			+ "  Repository :" + repos + "\n"
			+ "  RMA        :" + plat
		    );

		    if ( !ShowDialog.getConfirmation(
		       null
		       , "Data Synchronisation"
		       , "Undefined behaviour may result if these values are not\n"
		       + "maintained in sync.\n\n"
		       + " Update the repository ?\n"
		       ) )
		    {

			ShowDialog.showWarning(
			    null
			    , "Data Synchronisation"
			    , "You have elected not to maintain data integrity\n\n"
			    + "Agent behaviour may be compromised."
			);
		    }
		    else
		    {
			// The host object is changed locally before the repository call; the confirmation
			// message appears only when updateHost returns true, and nothing is shown otherwise.
			m_agent.getHost().setPlatform( plat );
			if ( ConfigurationContext.getCurrentRemoteCentralRepository().updateHost( m_agent.getHost() ) )
			    ShowDialog.showMessage(
			      null
			      , "Data Synchronisation"
			      , "The respository data has been changed"
			    );

		    }
		}
	    }
	    catch ( RemoteException ex )
	    {
	    }
	}
    }


    public static void main( String[] argz )
    {
	ConfigurationContext.initialize();
	RMAAdminPanel tpl = new RMAAdminPanel();

	tpl.m_agent = new BasicRMA();
	tpl.m_agent.setPort( 1299 );

	BasicHost host = new BasicHost();
	host.setIpAddress( "127.0.0.1" );
	host.setName( "agenthost.example" );

	tpl.m_agent.setHost( host );

	tpl.configureObject( tpl.m_agent );

	ConfigurationContext.showTheUser( tpl, "aa" );
    }

    /**
     * Builds and connects a controller from the agent's host name, port and certificate file path.
     * Returns null when the path yields fewer than four tokens or connect() returns false;
     * configureObject treats null as failure.
     */
    public static RemoteAgentControler createControlerFor( RMA agent )
    {
	RemoteAgentControler rac = new RemoteAgentControler();

	rac.setServerName( agent.getHost().getName() );
	rac.setListenerPort( agent.getPort() );

	// The certificate path carries the agent type, name and id as dot-separated tokens.
	String[] toks = Lib.tokenize( agent.getCertificateFilePath(), "." );

	// With a path such as "certs.rma.alpha.7", tokens 1 to 3 give type "rma", name "alpha" and id
	// "7"; token 0 is ignored.
	if ( toks.length < 4 )
	    return null;

	String atype = toks[1];
	String aname = toks[2];
	String aid = toks[3];

	rac.setAgentType( atype );
	rac.setAgentName( aname );
	rac.setAgentID( aid );
	rac.setRma( agent );

	if ( rac.connect() )
	    return rac;

	return null;

    }

    /**
     * Accepts only an RMA; anything else returns false. A null controller, a failure in
     * checkAndFixAgent or any exception while connecting returns false before the controller is
     * published or a tab re-selected; connection exceptions are logged and reported with the host
     * name.
     */
    public boolean configureObject( Object o )
    {

	if ( o instanceof RMA )
	{
	    m_agent = ( RMA ) o;

	    try     
	    { 
		rac = createControlerFor( m_agent );
		if ( rac == null )
		    return false;

		try
		{
		    checkAndFixAgent();
		}
		catch ( Exception e )
		{
		    e.printStackTrace();
		    return false;
		}

		if ( rac == null )
		    return false;



	    
		// The controller becomes the application's current one only after the platform check has
		// run.
		ConfigurationContext.setCurrentRAP( rac ); 

	    }
	    catch (Exception e)
	    { 
		Lib.log( Lib.WARNING, "RMAAdminPanel: Failed to contact agent", e);
		ConfigurationContext.displayInformationMessage(1,  "Connection to " + m_agent.getHost().getName() + " failed."); 
		return false;
	    } 
	    // Re-selects the remembered tab now that rac is set for showSubEditor to pass on.
	    activateLastButton();

	}
	else
	    return false;

	return true;

    }


    public void loadResources()
    {
    }

    JmHeaderPanel mainTitleLabel;


    /**
     * Left-hand list of tab buttons; jbInit adds the five entries and activateLastButton iterates
     * them.
     */
    JmTabbedBrowser tabbedBrowser = new JmTabbedBrowser( RepositoryAdminPanel.class.getName(), this );

    JScrollPane tabbedBrowserScroll = new JScrollPane( tabbedBrowser, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

    /**
     * Right-hand area; its BorderLayout holds one sub-editor at a time in CENTER.
     */
    JPanel cardPanel = new JPanel();

    /**
     * Sub-editor currently shown; null until the first showSubEditor call.
     */
    JPanel lastPanel = null;
    JSplitPane jSplitPane1 = new JSplitPane();

    private void installPanels()
    {
    }


    private String getPanelFileName()
    {
	return fileName;
    }


    /**
     * Unwraps a tree node's user object, so a node carrying an RMA configures the editor as a
     * direct RMA would.
     */
    public boolean configureObject( JmDraggableNode node )
    {

	return configureObject( node.getUserObject() );

    }

    /**
     * Remembers the source editor's tab label, saves it under ui.preferences, then configures that
     * editor with the RMA. Sources that are not a DefaultEditor are ignored.
     */
    public void dataChanged( EditorShownEvent e )
    {
	if ( e.getSource() instanceof DefaultEditor )
	{
	    lastSelectedButton = ( ( DefaultEditor ) e.getSource() ).getTabLabel();
  	    Lib.setPersonalAttributeString( "ui.preferences", "last.selected.nco_rma.panel", lastSelectedButton );

		( ( DefaultEditor ) e.getSource() ).configureObject( m_agent );
	}
    }

    /**
     * Configures the newly shown sub-editor with the RMA; non-DefaultEditor sources are ignored.
     */
    public void panelShown( EditorShownEvent e )
    {
	if ( e.getSource() instanceof DefaultEditor )
	{
	    String s = ( ( DefaultEditor ) e.getSource() ).getTabLabel();

	  ( ( DefaultEditor ) e.getSource() ).configureObject( m_agent );
	    
	}
    }

    /**
     * The panel must be both a DefaultEditor and an MdiUplinkable, or the casts below throw
     * ClassCastException. Earlier content is removed only once a first panel has been shown.
     */
    public void showSubEditor( JPanel panel )
    {
	cardPanel.invalidate();
	if ( lastPanel != null )
	{
	    cardPanel.removeAll();
	}

	lastPanel = panel;

	cardPanel.add( panel, BorderLayout.CENTER );
	String s = ( ( DefaultEditor ) panel ).getTabLabel();

	// The cast lets the compiler pick a configureObject overload declared on RMATasksPanel; every
	// other panel goes through the DefaultEditor signature.
	if ( panel instanceof RMATasksPanel )
	{
	    ( ( RMATasksPanel ) panel ).configureObject( rac );

	}
	else
	{
	    ( ( DefaultEditor ) panel ).configureObject( rac );
	}

	// The uplink manager is cleared before the new panel's toolbar is installed, then pointed at
	// the new panel.
	MdiUplinkManager.getInstance().setActive( null );

	setUplinkToolBar( ( ( MdiUplinkable ) panel ).getUplinkToolBar() );

	MdiUplinkManager.getInstance().setActive(
	    (MdiUplinkable)panel 
	);

	cardPanel.revalidate();

	// Needs cardPanel to have a parent, which jbInit provides by placing it in the split pane.
	cardPanel.getParent().repaint();
    }

    public void panelHidden( EditorShownEvent e )
    {
	tryUplinking();
    }

    //================================================
    void cardPanel_componentAdded( ContainerEvent e )
    {
    }


    private void jbInit() throws Exception
    {

	//- Initialise the main title
	mainTitleLabel = new JmHeaderPanel( RMA + " Configuration", "Use this editor to make changes to the RMA settings",
	    "resources/scrmac.png" );
	// The header is built but hidden, so only the split pane is visible.
	mainTitleLabel.setVisible( false );
	mainTitleLabel.setLeftColor( Color.white );
	mainTitleLabel.setRightColor( Color.white );
	mainTitleLabel.setRounded( true );
	mainTitleLabel.setShaded( true );
	mainTitleLabel.setSolidFill( true );

	mainTitleLabel.setTabLabel( "" );


  // Each entry pairs a button label, an icon and a sub-editor class name. These labels are what
  // lastSelectedButton is compared against, so renaming one stops a saved selection of the old
  // label from matching.
  tabbedBrowser.add( "Properties", "resources/sprops.png",
	  "com.velvedex.centralconfig.editors.RMAPropertiesPanel" );
  tabbedBrowser.add( "Files", "resources/stfiles.png",
	  "com.velvedex.centralconfig.editors.RMAFilesPanel" );
  tabbedBrowser.add( "Downloads", "resources/sdownload.png",
	  "com.velvedex.centralconfig.editors.RMATasksPanel" );
  tabbedBrowser.add( "Confpac", "resources/scinpexp.png",
	  "com.velvedex.centralconfig.editors.RMAIEPanel" );
  tabbedBrowser.add( "Probes", "resources/sabout.png",
	  "com.velvedex.centralconfig.editors.RMAProbeReportPanel" );

	cardPanel.setLayout( new BorderLayout() );
	cardPanel.setBorder( BorderFactory.createLineBorder( Color.black ) );
	// Container events on the card panel go through the adapter to cardPanel_componentAdded.
	cardPanel.addContainerListener( new RMAAdminPanel_cardPanel_containerAdapter(this) );

	// the actual left-right split pane
	jSplitPane1.setLeftComponent( tabbedBrowserScroll );
	jSplitPane1.setRightComponent( cardPanel );
	// Divider sits 20 pixels past the tab list's preferred width, e.g. 120 gives 140; horizontal
	// scrolling is off on that scroll pane, so a narrower divider clips the buttons.
	jSplitPane1.setDividerLocation( tabbedBrowser.getPreferredSize().width + 20 );
	jSplitPane1.setLastDividerLocation( tabbedBrowser.getPreferredSize().width + 20 );

	setSolidFill(      true );
	setPreferredSize( new Dimension( 700 , 530 ) );
        setLayout( new BorderLayout() );
        add( mainTitleLabel, java.awt.BorderLayout.NORTH );
	add( jSplitPane1, java.awt.BorderLayout.CENTER );
    }
}
