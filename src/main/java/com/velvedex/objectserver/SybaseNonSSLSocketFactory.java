/*
 * Supplies the Sybase JDBC driver, through its SybSocketFactory interface, with a plain TCP socket
 * for each connection it opens.
 */
package com.velvedex.objectserver;

import com.sybase.jdbcx.SybSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Plain (non-SSL) socket factory for Object Server connections; the twin of SybaseSSLSocketFactory.
 */
public class
    SybaseNonSSLSocketFactory
    implements SybSocketFactory {
    public
    SybaseNonSSLSocketFactory() {

    }

    public Socket
    createSocket(String host, int port, Properties property)
        throws IOException, UnknownHostException {
        // The Properties argument is ignored; the Socket constructor connects at once and throws
        // UnknownHostException or IOException when it cannot.
        return new Socket(host, port);
    }
}
