/*
 * Shows an agent's remote file system in a two-tree file panel and copies selected files to the
 * shared clipboard. configureObject takes a RemoteAgentControler, looks up the agent's
 * RemoteFileSystemView over RMI by a name built from the controller's server, port, type, name and
 * id, and hooks the file panel to it. Editor events registered in hookListeners trigger copy and
 * paste, and data-update events from the trees turn a dropped node into a repository transaction
 * with a file context, destination and distribution package. The constructor calls hookListeners;
 * unhookListeners removes the tree listeners and the editor-event registration.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.OpenRemoteFile;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicDestinationContext;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.BasicFileContext;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataListener;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;

public class RMAFilesPanel extends DefaultEditor implements JmDataListener
{
    String destination = "";
    ImageIcon icon = IconLib.loadImageIcon( "resources/realsmallhost.gif" );
    JPanel jPanel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();
    RemoteAgentControler rac = null;
    /**
     * Remote view found by configureObject; kept across calls, so a failed lookup leaves any
     * earlier view in place.
     */
    RemoteFileSystemView remotableFileSystem = null;

    ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * File panel with two trees, filesTree and filesTree1, both feeding data events to this panel.
     */
    CRFilePanel fp = new CRFilePanel(true); 
    /**
     * Registers this panel on both trees with drag and drop turned off, and for editor events
     * through ConfigurationContext.
     */
    public void hookListeners()
    {
	System.out.println(" HOOKING");
	fp.filesTree.addJmDataListener( this );
	fp.filesTree.setDragEnabled( false );
	fp.filesTree.setDropEnabled( false );
	fp.filesTree1.addJmDataListener( this );
	fp.filesTree1.setDragEnabled( false );
	fp.filesTree1.setDropEnabled( false );

        ConfigurationContext.registerJmEditorEventListener( this );
    }

    public void unhookListeners()
    {
        ConfigurationContext.deRegisterJmEditorEventListener( this );
	System.out.println(" UN-HOOKING");
	fp.filesTree.removeJmDataListener( this );
	fp.filesTree1.removeJmDataListener( this );
    }

    public boolean configureObject( Object o )
    {

	if ( o instanceof RemoteAgentControler )
	{
	    rac = ( RemoteAgentControler ) o;

	    try
	    {
		// For server "agenthost.example", port 1299, type "rma", name "alpha" and id "7" the
		// lookup name is "//agenthost.example:1299/RFS/rma_alpha_7". Each lookup failure is only
		// printed.
		remotableFileSystem = ( RemoteFileSystemView ) Naming.lookup( "//" + rac.getServerName()
					 + ":" + rac.getListenerPort() + "/RFS/" + rac.getAgentType() + "_" + rac.getAgentName() + "_" + rac.getAgentID() );
	    }
	    catch ( RemoteException e )
	    {
		e.printStackTrace();
	    }
	    catch ( MalformedURLException e )
	    {
		e.printStackTrace();
	    }
	    catch ( NotBoundException e )
	    {
		e.printStackTrace();
	    }
	}
	// Runs for any argument, so a non-controller argument re-hooks a view found earlier; the
	// method always returns true.
	if ( remotableFileSystem != null )
	{
	    fp.setRemotableFileSystem( remotableFileSystem );
	    fp.hookToFileSystem();
	}

	return true;
    }

    public RMAFilesPanel()
    {

	try
	{
	    jbInit();
	    hookListeners();
	}
	catch ( Exception e )
	{
	    e.printStackTrace();
	}
    }

    BorderLayout borderLayout2 = new BorderLayout();


    public String getTabLabel()
    {
	return "Remote File System";
    }



    JLabel status = new JLabel();
    private void jbInit() throws Exception
    {
        setLayout( borderLayout2 );
        jPanel1.setOpaque(    false );
        jPanel1.setLayout(    borderLayout1 );
	setLeftColor(       SystemColor.controlLtHighlight );

	status.setText( " " );

	add( jPanel1, BorderLayout.NORTH );
	add( fp, BorderLayout.CENTER );
	add( status, BorderLayout.WEST );
	setUplinkToolBar( fp.getUplinkToolBar() );


	String s = InetAddress.getByName( getDestination() ).getHostName();


    }

    public String getDestination()
    {
	return destination;
    }

    public void setDestination( String destination )
    {
	this.destination = destination;
    }

    /**
     * Preorder walk that appends absolute paths of descriptor nodes to v. A child without a
     * descriptor is skipped with its whole subtree: for A, child B, and B's child C holding a
     * plain string, v gets A's and B's paths only.
     */
    private Vector decodeNodeStructure( JmDraggableNode n, Vector v )
    {
	if ( n.getUserObject() instanceof RemotableFileDescriptor )
	{
            v.add( (( RemotableFileDescriptor ) n.getUserObject()).getAbsolutePath() );
	}

        for ( int i = 0; i < n.getChildCount(); i++ )
        {
	    JmDraggableNode child = ( JmDraggableNode ) n.getChildAt( i );

	    // the recursive call records the child's own path
	    if ( child.getUserObject() instanceof RemotableFileDescriptor )
		decodeNodeStructure( child, v );
	}

	return v;
    }

    /**
     * Flattens those paths into an array in the same order, turning each element into a String by
     * concatenation.
     */
    private String[] nodeToStringArray( JmDraggableNode n )
    {
	Vector v = decodeNodeStructure( n, new Vector() );
	String[] ss = new String[ v.size()];

	for ( int i = 0; i < v.size(); i++ )
	    ss[i] = v.elementAt( i ) + "";

	return ss;
    }

    public void dialEndPoint()
    {}

    void filesTree_treeWillExpand( TreeExpansionEvent treeExpansionEvent ) throws ExpandVetoException
    { }

    /**
     * Puts a transferable for the node's file descriptor on the shared clipboard with this panel
     * as owner; a null node or one without a descriptor is ignored.
     */
    void packageNode( DefaultMutableTreeNode node )
    {
	if ( node != null && node.getUserObject() != null && node.getUserObject() instanceof RemotableFileDescriptor )
	{
            RemotableFileDescriptor fd =( RemotableFileDescriptor ) node.getUserObject();

	    ConfigurationContext.clipboard.setContents( fd.createTransferable( fd ), this );

	}
    }

    Object lastObject = null;
    /**
     * Copies the selected node of whichever tree lastObject refers to. lastObject follows the
     * files panel's, which a single-row click in either tree sets; until then nothing is copied.
     */
    void copyFile()
    {
	lastObject = fp.lastObject;
	if ( lastObject == null )
	    return;

	if ( lastObject.equals( fp.filesTree1 ) )
	{
	    packageNode( fp.filesTree1.getSelectedNode() );

	}
	else if ( lastObject.equals( fp.filesTree ) )
	{
	    packageNode( fp.filesTree.getSelectedNode() );

	}
    }

    void pasteFile()
    {
	System.out.println( "  REQUEST PASTE FILE" );
    }

    /**
     * Ids 128 and 131 trigger copy and paste only when clearToHandleVisibleEditorEvents() returns
     * true; ids 1, 2 and 4 only print a message and other ids are ignored.
     */
    public void editorEventFired( JmEditorEvent e )
    {

	switch ( e.id )
	{
	    case 1:
	    case 2:
		System.out.println( "FilesList refresh ...." );
		break;

	    case 4:
		System.out.println( "FilesList delete ...." );
		break;

	    case 128:

		if ( !clearToHandleVisibleEditorEvents() )
		    break;

		copyFile();
		break;

	    case 131:
		if ( !clearToHandleVisibleEditorEvents() )
		    break;

		pasteFile();
		break;

	    default:
	}
    }

    /**
     * The event's source is replaced with the controller, so OpenRemoteFile receives rac rather
     * than the button as source.
     */
    void jButton1_actionPerformed( ActionEvent e )
    {
	OpenRemoteFile ofile = new OpenRemoteFile();
	e.setSource( rac );
	ofile.actionPerformed( e );
    }

    public void uiDataGet( JmDataEvent e )
    {
	throw new UnsupportedOperationException( "Method uiDataGet() not yet implemented." );
    }

    public void uiDataSet( JmDataEvent e )
    {
	throw new UnsupportedOperationException( "Method uiDataSet() not yet implemented." );
    }

    public void uiDataError( JmDataEvent e )
    {
	throw new UnsupportedOperationException( "Method uiDataError() not yet implemented." );
    }

    /**
     * Turns a drop (PARENT_NODE plus NEW_NODE) into a repository transaction. It opens the
     * transaction, then stores the file context, a destination for the local host and a package
     * named "dropAction:" plus the transaction id, and sets status 16, or 1 if a put fails. On
     * RemoteException it sets status 1 and shows an error. Synchronized so that two drops are
     * handled one at a time.
     */
    private synchronized void handleUpdateEvent( JmDataEvent jde )
    {

	// The drop's shared data names the target node PARENT_NODE and the dragged node NEW_NODE; if
	// either is missing nothing happens.
	TypedHashtable th = jde.getSharedData();

	JmDraggableNode drop = th.getNode( "PARENT_NODE" );
	JmDraggableNode data = th.getNode( "NEW_NODE" );

	if ( drop != null && data != null )
	{
	    try
	    {
		RemoteCentralRepository remoteRepository = null;
		BasicTransaction transaction = null;

		try
		{
		    remoteRepository = ConfigurationContext.getCurrentRemoteCentralRepository();
		    // The transaction is stored first so its id can name the package below.
		    transaction = new BasicTransaction( "Drop Transfer", "user", 8, new Date(),  new Date() );
		    remoteRepository.putTransactionRMI( transaction );

		    BasicFileContext fcw = new BasicFileContext();

		    // Every path under the dragged node, in preorder, becomes one file of the shared file
		    // context used by both the destination and the package.
		    String[] newFiles = nodeToStringArray( data );

		    for ( int i = 0; i < newFiles.length; i++ )
			fcw.addFile( newFiles[i] );

		    BasicDestinationContext destw = new BasicDestinationContext();

		    // If the local host name cannot be resolved, the outer catch ends the handler with no
		    // status change and no dialog.
		    destw.setInetAddress( InetAddress.getLocalHost().getHostName() );
		    destw.setTransferTime( new Date() );
		    destw.setFileContext( fcw );

		    BasicDistributionPackage bdp = new BasicDistributionPackage();

		    bdp.setName( "dropAction:" + transaction.getID() );
		    bdp.addDestinationContext( destw );
		    bdp.setFileContext( fcw );

		    // b starts at 1 only if the file context put did not return -1, and each later put
		    // ANDs in its own result, so all three puts run even after a failure; results 5, -1, 9
		    // give b = 1, 0, 0 and status 1.
		    byte b = ( ( remoteRepository.putFileContextRMI( fcw ) != -1 ) ? ( byte ) 1 : ( byte ) 0 );

		    b &= ( ( remoteRepository.putDestinationRMI( destw ) != -1 ) ? ( byte ) 1 : ( byte ) 0 );

		    b &= ( ( remoteRepository.putPackageRMI( bdp ) != -1 ) ? ( byte ) 1 : ( byte ) 0 );

		    remoteRepository.setTransactionStatusRMI(  transaction , ( b == 1 ) ? 16 : 1 );
		}
		catch ( RemoteException e )
		{
		    try
		    {
			// A second RemoteException while setting status 1 is ignored, so the error dialog
			// still appears.
			remoteRepository.setTransactionStatusRMI(  transaction , 1 );
		    }
		    catch ( RemoteException re )
		    {
		    }

		    ShowDialog.showError( null, "File Distribution",
			"Failed to initialise transfer \n\n" + "Reason: " + e.getMessage() );

		    return ;
		}
	    }
	    catch ( UnknownHostException e )
	    {
	    }
	}
    }

    /**
     * Drops from either tree arrive here and are handled one at a time.
     */
    public void uiDataUpdate( JmDataEvent e )
    {
	handleUpdateEvent( e );
    }

}
