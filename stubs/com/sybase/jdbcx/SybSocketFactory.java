package com.sybase.jdbcx;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Stand-in for the jConnect driver's socket factory interface (jConnect is not on Maven Central):
 * the driver stand-in com.sybase.jdbc2.jdbc.SybDriver opens its sockets through the factory named
 * in the SYBSOCKET_FACTORY connection property.
 */
public interface SybSocketFactory {
    Socket createSocket(String host, int port, Properties property)
        throws IOException, UnknownHostException;
}
