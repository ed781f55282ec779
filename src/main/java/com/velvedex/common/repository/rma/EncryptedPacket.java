/*
 * Serializable holder for a connection's credentials and endpoint details, built only through the
 * static generate factory because the constructor is private. generate copies its arguments into a
 * new instance. It also records, in the class-wide keys table, the decimal string hash of
 * hostName, userName, other and connectionURL joined together. That table is static and transient,
 * so it lives only in the current JVM and is never written out with a packet.
 */
package com.velvedex.common.repository.rma;

import java.util.Hashtable;

public class EncryptedPacket implements java.io.Serializable {

    /**
     * These strings start empty, but generate overwrites them, so null arguments leave them null.
     */
    private String userName = "";
    private String password = "";
    private String connectionURL = "";
    private String description = "";
    private Object other = "";
    private String protocol;
    private String hostPort;
    private String proxyPort;
    private String proxyHost;
    private String hostName;
    static transient Hashtable keys = new Hashtable();


    private EncryptedPacket() {
    }

    public static EncryptedPacket generate(String connectionURL, String protocol, String hostName, String hostPort, String proxyHost, String proxyPort, String userName, String password, String description, Object other) {
        EncryptedPacket p = new EncryptedPacket();
        p.description = description;
        p.userName = userName;
        p.connectionURL = connectionURL;
        p.password = password;
        p.protocol = protocol;
        p.proxyHost = proxyHost;
        p.proxyPort = proxyPort;
        p.hostName = hostName;
        p.hostPort = hostPort;
        p.other = other;

        Hashtable h = new Hashtable();
        // Concatenation renders a null part as the text null and calls toString on other. For
        // example, host a, user b, other c and URL d give abcd, whose hashCode becomes the stored
        // key.
        String s = hostName + userName + other + connectionURL;
        h.put(s, s);

        int hash = s.hashCode();
        String key = hash + "";
        // A later packet with the same joined string replaces the earlier key under that entry.
        keys.put(s, key);
        return p;
    }

    /**
     * Default field-by-field serialization covers only instance fields; the keys table is not part
     * of any packet's stream.
     */
    private void readObject(java.io.ObjectInputStream in) throws ClassNotFoundException, java.io.IOException {
        in.defaultReadObject();
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        out.defaultWriteObject();
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getConnectionURL() {
        return connectionURL;
    }

    public String getDescription() {
        return description;
    }

    public Object getOther() {
        return other;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * The password is left out of this text, and other is rendered through its own toString.
     */
    public String toString() {
        return getClass().getName() + " uname:" + userName + " cntx:" + connectionURL + " desc:" + description + " other:" + other + " prcl:" + protocol + " hstprx:" + hostPort + " prxprt:" + proxyPort + " prxprt:" + proxyHost + " hstname:" + hostName;
    }

}
