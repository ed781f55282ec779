/*
 * A PA editor built on the host editor. configureObject gives the PA a new BasicHost if it has
 * none, then loads that host into basicDetails and the port into its own connection panel.
 * decodePanel does not use that object: it builds a new BasicPA holding only the port and the host
 * decoded by the superclass. It then adds that PA to a fixed repository and turns a
 * RemoteException into a RuntimeException.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.PA;

import java.rmi.RemoteException;

public class BasicPaEditor1
        extends BasicHostEditor {

    HostConnectionEditor conectivityPanel = new HostConnectionEditor( );

    PA getPanelSettingsToPa( ) {
        PA pa = new BasicPA( );
        pa.setPort( conectivityPanel.getPort( ) );

        return pa;
    }

    public Object decodePanel( ) {
        PA pa = getPanelSettingsToPa( );

        pa.setHost( ( BasicHost ) super.decodePanel( ) );

        try {
            ConfigurationContext.getRemoteCentralRepository(
                            "//repohost.example/CentralRepository" )
                    .addPA( pa );
        } catch( RemoteException ex ) {
            throw new RuntimeException( "Unable to add PA to the central repository", ex );
        }

        return pa;
    }

    public boolean configureObject( Object obj ) {
        if( obj instanceof PA ) {
            PA pa = ( PA ) obj;

            if( pa.getHost( ) == null )
                pa.setHost( new BasicHost( ) );

            basicDetails.configureObject( pa.getHost( ) );
            conectivityPanel.setPort( pa.getPort( ) );

            return true;
        }
        return false;
    }
}
