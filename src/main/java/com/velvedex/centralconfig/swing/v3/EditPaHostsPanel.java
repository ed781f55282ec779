/*
 * Editor panel that shows the host/server pairs a Process Agent reports and lets the user add or
 * remove them. A connection is set up either by configureObject from a PA, which opens a new
 * paConnect, or by setConnectionDetails. Each of those then calls updateDisplay, which downloads
 * the pairs into two parallel vectors and renders them in the list as "host [server]". The add and
 * remove handlers reuse the same stored connection details and end by calling updateDisplay again,
 * so the list always reflects the agent after each change. Adapter classes route the button and
 * mouse events back into the handlers here.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.NewPaHostsPanel;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class EditPaHostsPanel
	extends DefaultEditor {

	final ImageIcon add = IconLib.getImageIcon("resources/pa_create.gif");

	final ImageIcon delete = IconLib.getImageIcon("resources/remove1.gif");

	final ImageIcon newHostIcon = IconLib.getImageIcon("resources/remotehost.gif");

	TitledBorder titledBorder1;

	JPanel jPanel5 = new JPanel();

	paConnect _paConnection;

	String _paHost;

	String _paPort;

	String _paUser;

	String _paPassword;

	boolean _paIsSSL;

	/**
	 * Parallel to _servers: the host at index i belongs with the server at the same index, and
	 * downloadHostList keeps both the same length.
	 */
	Vector _hosts = new Vector();

	Vector _servers = new Vector();

	JList hostList = new JList();

	JButton addHost = new JButton();

	JButton removeHost = new JButton();

	JScrollPane jScrollPane1 = new JScrollPane();

	JPanel jPanel3 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JToolBar jToolBar1 = new JToolBar();

	JLabel jLabel3 = new JLabel();

	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout3 = new BorderLayout();

	BorderLayout borderLayout5 = new BorderLayout();

	TitledBorder titledBorder2;

	TitledBorder titledBorder3;

	TitledBorder titledBorder4;

	TitledBorder titledBorder5;

	TitledBorder titledBorder6;

	/**
	 * Remove is enabled only while some list row is selected; called after construction, after
	 * each refresh and on mouse release in the list.
	 */
	public void syncButtons() {
		removeHost.setEnabled( hostList.getSelectedValue() != null );
	}


	/**
	 * Hiding the toolbar removes both the add and remove buttons, which makes the list read-only.
	 */
	public void setEditable( boolean editable ) {
		jToolBar1.setVisible( editable );
	}


	public EditPaHostsPanel() {
		// If jbInit throws, the stack trace is printed and the panel is left only partly built
		// rather than failing construction.
		try {
			this.jbInit();
			this.setTabLabel( "Pa Host Details" );
			syncButtons();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns false if the connection cannot be opened or throws, and the display is not refreshed
	 * in that case. Objects that are not a PA skip connection setup and refresh using whatever
	 * connection is already stored.
	 */
	public boolean configureObject( Object object ) {
		if ( object instanceof PA ) {
			PA pa = ( PA ) object;
			_paHost = pa.getHost().getName();
			// The port is kept as a String because paConnect takes every connection detail as
			// text, e.g. port 8080 becomes "8080".
			_paPort = "" + pa.getPort();
			_paUser = pa.getLoginUserName();
			_paPassword = pa.getLoginPassword();
			_paIsSSL = pa.isSsl();
			try {
				_paConnection = new paConnect();
				if ( !_paConnection.openConnection( _paHost, _paPort, _paUser, _paPassword, _paIsSSL ) ) {
					return false;
				}
			} catch ( Exception e ) {
				return false;
			}
		}
		updateDisplay();
		return true;
	}


	private void updateDisplay() {
		downloadHostList();
		updateHostList();
		if ( _hosts.size() > 0 )
			removeHost.setEnabled( true );
		else
			removeHost.setEnabled( false );
		// The final enabled state of Remove comes from the current selection.
		syncButtons();
	}


	public void setConnectionDetails( paConnect paConnection, String paHost, String paPort, String paUser, String paPassword ) {
		this._paConnection = paConnection;
		this._paHost = paHost;
		this._paPort = paPort;
		this._paUser = paUser;
		this._paPassword = paPassword;
		updateDisplay();
	}


	/**
	 * Asks the agent for a flat list and splits it into pairs, e.g. [a, s1, b, s2] gives hosts [a,
	 * b] and servers [s1, s2]. SQL errors are shown to the user and other failures are only
	 * logged.
	 */
	public void downloadHostList() {
		try {
			Vector vector = _paConnection.getHostList( _paHost, _paPort, _paUser, _paPassword, 1 );
			int index = 0;
			// The vectors are replaced before reading, so a failed download leaves only the pairs
			// read so far. An odd-length list throws on its last read and is logged, and the
			// unpaired host is dropped.
			_hosts = new Vector();
			_servers = new Vector();
			// the list alternates host and server entries
			while ( index < vector.size() ) {
				String host = ( String ) vector.get( index++ );
				String server = ( String ) vector.get( index++ );
				_hosts.add( host );
				_servers.add( server );
			}
		} catch ( SQLException sqle ) {
			DBInteractor.showSQLError( "Failed to get a list of hosts from the Process Agent", sqle );
		} catch ( Exception ee ) {
			ConfigurationContext.getLogger().logSystem( Logger.ERROR, "EditPaHostsPanel.downloadHostList", ee.getMessage() );
		}
	}


	private void updateHostList() {

		// Builds the "host [server]" strings that removeHost_actionPerformed later parses back
		// into their parts.
		Vector tempHostList = new Vector();
		for ( int index = 0; index < _hosts.size(); index++ ) {
			String host = ( String ) _hosts.get( index );
			String server = ( String ) _servers.get( index );
			tempHostList.add( host + " [" + server + "]" );
		}
		hostList.setListData( tempHostList );
		hostList.repaint();
	}


	public javax.swing.ImageIcon getTabIcon() {
		return IconLib.loadImageIcon( "resources/snewcolvis.png" );
	}


	public static void main( String[] args ) {
	}


	private void jbInit() throws Exception {
		this.titledBorder1 = new TitledBorder( "Pa Hosts Details" );
		this.titledBorder2 = new TitledBorder( "" );
		this.titledBorder3 = new TitledBorder( "" );
		this.titledBorder4 = new TitledBorder( "" );
		this.titledBorder5 = new TitledBorder( "" );
		this.titledBorder6 = new TitledBorder( "" );
		this.setLayout( borderLayout3 );
		this.titledBorder1.setTitleFont( new java.awt.Font( "Dialog", Font.PLAIN, 11 ) );
		jPanel5.setBorder( null );
		jPanel5.setOpaque( false );
		jPanel5.setLayout( borderLayout5 );
		this.setLeftColor( SystemColor.controlLtHighlight );
		this.setSolidFill( true );
		this.setMinimumSize( new Dimension( 400, 340 ) );
		this.setPreferredSize( new Dimension( 400, 180 ) );
		jPanel3.setBorder( null );
		jPanel3.setOpaque( false );
		jPanel3.setLayout( borderLayout2 );
		jToolBar1.setOrientation( JToolBar.VERTICAL );
		jToolBar1.setOpaque( false );
		jToolBar1.setFloatable( false );
		addHost.setBorder( titledBorder4 );
		addHost.setMaximumSize( new Dimension( 32, 32 ) );
		addHost.setMinimumSize( new Dimension( 32, 32 ) );
		addHost.setOpaque( false );
		addHost.setPreferredSize( new Dimension( 32, 32 ) );
		addHost.setBorderPainted( false );
		addHost.setIcon( add );
		addHost.addActionListener( new EditPaHostsPanel_addHost_actionAdapter( this ) );
		removeHost.setBorder( titledBorder6 );
		removeHost.setMaximumSize( new Dimension( 32, 32 ) );
		removeHost.setMinimumSize( new Dimension( 32, 32 ) );
		removeHost.setOpaque( false );
		removeHost.setPreferredSize( new Dimension( 32, 32 ) );
		removeHost.setBorderPainted( false );
		removeHost.setIcon( delete );
		removeHost.addActionListener( new EditPaHostsPanel_removeHost_actionAdapter( this ) );
		hostList.addMouseListener( new EditPaHostsPanel_hostList_mouseAdapter( this ) );
		this.add( jPanel5, BorderLayout.CENTER );
		jPanel5.add( jPanel3, BorderLayout.CENTER );
		jPanel3.add( jScrollPane1, BorderLayout.CENTER );
		jPanel3.add( jToolBar1, BorderLayout.EAST );
		jToolBar1.add( addHost, null );
		jToolBar1.add( removeHost, null );
		jScrollPane1.getViewport().add( hostList, null );
	}


	/**
	 * Opens the add dialog with the same connection details, then reloads from the agent after
	 * showTheUser returns so any new pair is listed.
	 */
	void addHost_actionPerformed( ActionEvent e ) {
		NewPaHostsPanel newPaPanel = new NewPaHostsPanel();
		newPaPanel.setConnectionDetails( _paConnection, _paHost, _paPort, _paUser, _paPassword );
		ConfigurationContext.showTheUser( newPaPanel, "Add PA Host Relationship", ConfigurationContext.APPLICATION_MODAL, false );
		updateDisplay();
	}


	/**
	 * Removes each selected pair in turn. A failure for one pair is logged and the loop goes on
	 * with the rest, then the list is reloaded once at the end.
	 */
	void removeHost_actionPerformed( ActionEvent e ) {
		Object[] selectedValues = hostList.getSelectedValues();
		String host = null;
		String server = null;
		for ( int i = 0; i < selectedValues.length; i++ ) {
			// entries are shown as "host [server]"
			String hostServer = ( String ) selectedValues[i];
			// The host is the text up to the first space and the server is the text between the
			// brackets, e.g. "alpha [srv1]" gives "alpha" and "srv1". A host containing a space
			// would be cut short at that space.
			host = hostServer.substring( 0, hostServer.indexOf( ' ' ) );
			server = hostServer.substring( hostServer.indexOf( '[' ) + 1, hostServer.indexOf( ']' ) );
			try {
				_paConnection.removeHost( _paHost, _paPort, _paUser, _paPassword, host, server );
			} catch ( Exception eee ) {
				ConfigurationContext.getLogger().logSystem( Logger.ERROR, "EditPaHostsPanel.removeHost_actionPerformed", eee.getMessage() );
			}
		}
		updateDisplay();
	}


	/**
	 * Selection changes made with the mouse re-evaluate whether Remove can be used.
	 */
	public void hostList_mouseReleased( MouseEvent e ) {
		syncButtons();
	}

}
