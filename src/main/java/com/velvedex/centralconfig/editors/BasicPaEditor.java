/*
 * Swing panel that adds or edits a process agent record in the central repository. configureObject
 * stores the given PA in the shared pa field and copies its values into the name field and the
 * host connection panel. On apply the name is validated, the user may be offered the _PA suffix,
 * and decodePanel writes the panel values back into that same object through getPanelSettingsToPa,
 * saves it remotely and notifies listeners through the editor event mediator. configureObject must
 * run before apply, because the save path reads pa without checking it. Cancel closes the hosting
 * window, and so does apply once the name passes validation.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BasicPaEditor
        extends DefaultEditor {
    /**
     * Compared against the upper-cased name, so a name such as 'web_pa' already counts as ending
     * with it.
     */
    final static private String PA_EXT = "_PA";
    /**
     * The PA being edited; it stays null until configureObject receives a PA, and
     * getPanelSettingsToPa then changes that object in place.
     */
    PA pa = null;

    JmHeaderPanel mainTitleLabel;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    /**
     * Holds the host, port, SSL and login controls that configureObject fills and
     * getPanelSettingsToPa reads back.
     */
    HostConnectionEditor conectivityPanel = new HostConnectionEditor();

    /**
     * The anonymous subclass keeps a 7-pixel margin on every side between the etched border set in
     * jbInit and the grid of controls.
     */
    JmShadedPanel contentPanel = new JmShadedPanel(
    ) {
        public Insets getInsets( ) {
            return new Insets( 7, 7, 7, 7 );
        }

    };
    JTextField paNameField = new JTextField( );
    JLabel jLabel1 = new JLabel( );
    BorderLayout borderLayout1 = new BorderLayout( );
    GridBagLayout gridBagLayout1 = new GridBagLayout( );

    public BasicPaEditor( ) {
        // Any failure while building components is only printed, so construction still succeeds
        // with a partly built panel.
        try {
            jbInit( );
        } catch( Exception e ) {
            e.printStackTrace( );
        }
    }

    public String getTabLabel( ) {
        return "PA Editor";
    }

    /**
     * Writes the panel values into the PA given to configureObject, so pa must not be null here.
     * If the host lookup throws, the error is shown and null is returned, so nothing is saved.
     */
    PA getPanelSettingsToPa( ) {
        // The name is written before the host lookup, so if the lookup fails and null is returned,
        // pa already carries the new name.
        pa.setName( paNameField.getText( ) );
        try {
            // The text of the selected item is used as the host name to look up, so a selection
            // must exist at this point.
            pa.setHost(
                    ConfigurationContext.getCurrentRemoteCentralRepository(
                    )
                    .getHost( conectivityPanel.
                            hostSelection.getSelectedItem( ).toString( ) ) );
        } catch( RemoteException ex ) {
            ConfigurationContext.getLogger( ).logSystem(
                    Logger.ERROR,
                    "BasicPaEditor.getPanelSettingsToPa",
                    "Exception: " + ex.getMessage( ) );
            ShowDialog.showError( null, "PA Host Error",
                    "The host could not be read from the repository: " + ex.getMessage( ) );
            return null;
        }

        pa.setPort( conectivityPanel.getPort( ) );
        pa.setSsl( conectivityPanel.isUseSSL( ) );

        // With the box unchecked both credentials are blanked; configureObject reads a blank user
        // name back as unchecked, so the choice survives a reload.
        if( conectivityPanel.rememberPassword.isSelected( ) ) {
            pa.setLoginPassword( conectivityPanel.getPassword( ) );
            pa.setLoginUserName( conectivityPanel.getUserName( ) );
        } else {
            pa.setLoginPassword( "" );
            pa.setLoginUserName( "" );
        }

        return pa;
    }

    /**
     * Saves through the current repository. An existing PA is updated and fires event 2; a new PA
     * is added and fires event 1. A failed host lookup saves nothing and returns null; other
     * remote errors are logged and not rethrown, and the PA is returned.
     */
    public Object decodePanel( ) {

        // A null result here means only that the host lookup failed.
        if( getPanelSettingsToPa( ) == null )
            return null;

        try {
            if( isEditingExistingObject( ) ) {
                ConfigurationContext.getCurrentRemoteCentralRepository( )
                        .updatePA( pa );
                ConfigurationContext.getJmEditorEventMediator( ).fireEditorEvent(
                        new JmEditorEvent( this,
                        2, pa
                ) );
            } else {
                // The ID that the repository returns is stored on the same object, so the event
                // fired next carries the assigned ID.
                pa.setID( ConfigurationContext.
                        getCurrentRemoteCentralRepository( ).addPA(
                                pa ) );
                ConfigurationContext.getJmEditorEventMediator( ).fireEditorEvent(
                        new JmEditorEvent( this,
                        1, pa
                ) );
            }
        } catch( RemoteException ex ) {
            ConfigurationContext.getLogger( ).logSystem(
                    Logger.ERROR,
                    "BasicPaEditor.decodePanel",
                    "Exception: " + ex.getMessage( ) );
        }

        return pa;
    }

    public boolean configureObject( Object obj ) {
        if( obj instanceof PA ) {
            pa = ( PA ) obj;

            // Only an existing PA's host name is pushed into the selector; for a new PA the
            // selector keeps its current value.
            if( editingExistingObject ) {
                conectivityPanel.setHost( pa.getHost( ).getName( ) );
            }

            paNameField.setText( pa.getName( ) );
            conectivityPanel.setPort( pa.getPort( ) );
            conectivityPanel.setPwd1( pa.getLoginPassword( ) );
            conectivityPanel.setUserName( pa.getLoginUserName( ) );
            // Remember-password is inferred from the user name: ' admin ' trims to 5 characters,
            // so the box is checked; '   ' trims to 0, so it is unchecked.
            conectivityPanel.rememberPassword.setSelected(
                    pa.getLoginUserName( ).trim( ).length( ) > 0 );

            conectivityPanel.configureControls( );
            // Set SSL setting
            conectivityPanel.setUseSSL( pa.isSsl( ) );

            return true;
        }
        return false;
    }

    void helpButton_actionPerformed( ActionEvent e ) {

    }

    void applyButton_actionPerformed( ActionEvent e ) {
        // The name is validated as typed; if the user accepts the suffix, it is added afterwards
        // and decodePanel reads the field again.
        String name = paNameField.getText( );
        String error = BasicPA.validateName(
                "Process agent name", name );
        if ( error != null ) {
            ShowDialog.showError( null, "PA Naming Error", error );
            paNameField.requestFocus( );
        } else {
            if( !name.toUpperCase( ).endsWith( PA_EXT ) ) {
                // Example: 'web' does not end with _PA, so the user is asked; answering yes sets
                // the field to 'web_PA'.
                if( ShowDialog.askYesNo(
                        null, "PA Name Extension",
                        "It is standard practice to end process agent names with '" +
                        PA_EXT + "'.  Would you like this extension to be appended to the name?", true )
                )
                    paNameField.setText( name.concat( PA_EXT ) );
            }
            decodePanel( );
            // The window closes whether or not decodePanel saved anything, including after a
            // failed host lookup.
            ConfigurationContext.panelDisposeParent( this );
        }
    }

    void cancelButton_actionPerformed( ActionEvent e ) {
        ConfigurationContext.panelDisposeParent( this );
    }

    private void jbInit( ) throws Exception {
        mainTitleLabel = new JmHeaderPanel(
                "PA Settings", "Use this window to add information about a Netcool process " +
                "control agent, or edit the information for a previously " +
                "added process control agent. Process control agents are programs " +
                "on each host that manage Netcool processes.", "resources/stpa.png" );

        mainTitleLabel.setLeftColor( Color.white );
        mainTitleLabel.setRightColor( Color.white );
        mainTitleLabel.setOpaque( true );

        Dimension d = mainTitleLabel.getPreferredSize( );
        // A preferred width of zero keeps the header text from widening the panel's preferred
        // size; BorderLayout still stretches the header across the top, and its own height is
        // kept.
        mainTitleLabel.setPreferredSize( new Dimension( 0, d.height ) );

        // 1 = apply button, 4 = cancel button
        buttonPanel.addActionListener( 1,
                new BasicPaEditor_applyButton_actionAdapter( this ) );
        buttonPanel.addActionListener( 4,
                new BasicPaEditor_cancelButton_actionAdapter( this ) );

        conectivityPanel.setBorder( null );
        conectivityPanel.setOpaque( false );
        conectivityPanel.setSolidFill( false );
        conectivityPanel.setShaded( false );

        contentPanel.setOpaque( false );
        contentPanel.setBorder( BorderFactory.createEtchedBorder( ) );
        contentPanel.setInstalled( false );
        contentPanel.setLayout( gridBagLayout1 );

        this.setFillDirection( 32 );
        this.setShaddowColor( SystemColor.controlLtHighlight );
        this.setSolidFill( false );
        this.setRequestFocusEnabled( true );
        this.setLayout( borderLayout1 );

        paNameField.setMinimumSize( new Dimension( 6, 23 ) );
        paNameField.setPreferredSize( new Dimension( 6, 23 ) );
        paNameField.setText( "" );

        jLabel1.setText( "Name:" );

        this.add( mainTitleLabel, BorderLayout.NORTH );
        this.add( contentPanel, BorderLayout.CENTER );
        // The connection panel spans both columns under the name row and takes all extra height;
        // ipady -16 asks for 16 pixels less than its preferred height.
        contentPanel.add( conectivityPanel,
                new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets( 7, 6, 33, 8 ), 1, -16 ) );
        // Weight 1.0 lets the name field take the extra width, while the label beside it keeps its
        // own size plus 40 by 7 pixels of padding.
        contentPanel.add( paNameField,
                new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets( 14, 12, 0, 57 ), 0, 0 ) );
        contentPanel.add( jLabel1,
                new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets( 14, 12, 0, 0 ), 40, 7 ) );

        this.add( buttonPanel, BorderLayout.SOUTH );
    }
}
