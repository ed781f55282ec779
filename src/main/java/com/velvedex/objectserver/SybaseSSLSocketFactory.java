/*
 * Supplies SSL sockets to the Sybase JDBC driver through its SybSocketFactory interface. Both
 * working createSocket methods take a socket from the JVM's default SSLSocketFactory, restrict it
 * to TLSv1.2 and complete the handshake before returning, so the driver gets an already negotiated
 * connection. The Properties overload can also narrow the cipher suites to those listed under
 * numbered CIPHER_SUITES_ keys. setSystemProperties and setProtocol are protected hooks, called
 * before and after socket creation, that subclasses can override.
 */
package com.velvedex.objectserver;

import com.sybase.jdbcx.SybSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class
    SybaseSSLSocketFactory extends SSLSocketFactory
    implements SybSocketFactory {
    public
    SybaseSSLSocketFactory() {

    }

    public Socket
    createSocket(String host, int port)
        throws IOException, UnknownHostException {
        // The hook runs before getDefault so an override can set system properties before the
        // default factory is obtained.
        this.setSystemProperties();
        SSLSocket soc = (SSLSocket)SSLSocketFactory.getDefault().
            createSocket(host, port);

        this.setProtocol(soc);
        // The handshake is forced here, so negotiation failures surface as an IOException from
        // createSocket rather than on the first read or write.
        soc.startHandshake();
        return soc;

    }

    public Socket
    createSocket(String host, int port, Properties property)
        throws IOException, UnknownHostException {
        String suite = null;
        int cipher_suites_num = 1;
        Vector vec = new Vector();

        // Looks up CIPHER_SUITES_1, CIPHER_SUITES_2 and so on, stopping at the first missing
        // number. The counter also advances on the failed lookup: with keys 1 and 2 present it
        // ends at 4, and with none present it ends at 2.
        while ( ( suite = property.getProperty("CIPHER_SUITES_" +
            (cipher_suites_num++))) != null) {
            vec.addElement(suite);
        }

        // A counter above 2 means at least one suite was found; otherwise the two-argument
        // overload is used and the default suites stay enabled.
        if (cipher_suites_num > 2) {
            String cipherSuits[] = new String[vec.size()];

            vec.copyInto(cipherSuits);
            this.setSystemProperties();
            SSLSocket soc = (SSLSocket)SSLSocketFactory.getDefault().
                createSocket(host, port);

            // Suites and protocol are both set before startHandshake so both restrictions apply to
            // the negotiation.
            soc.setEnabledCipherSuites(cipherSuits);
            this.setProtocol(soc);
            soc.startHandshake();
            return soc;
        }
        return this.createSocket(host, port);
    }

    /**
     * empty method.
     */
    protected void
    setSystemProperties() {
        return;
    }

    protected void
    setProtocol(SSLSocket soc) {
        // Only TLSv1.2 is enabled, so a server that cannot negotiate it fails the handshake.
        String arr[] = {
            "TLSv1.2"};

        soc.setEnabledProtocols(arr);
        return;
    }

    public Socket
        createSocket(InetAddress host, int port) {
        return null;
    }

    public Socket
        createSocket(InetAddress address, int i, InetAddress inetaddres3, int j) {
        return null;
    }

    public Socket
        createSocket(String s, int i, InetAddress inetaddres3, int j) {
        return null;
    }

    public Socket
        createSocket(Socket socket, String s, int i, boolean flag) {
        return null;
    }

    public String[]
        getDefaultCipherSuites() {
        return null;
    }

    public String[]
        getSupportedCipherSuites() {
        return null;
    }


}
