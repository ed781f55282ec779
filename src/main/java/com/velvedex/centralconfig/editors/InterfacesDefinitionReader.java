package com.velvedex.centralconfig.editors;

import java.util.Hashtable;

/**
 *
 * An object that reads an interfaces definition file and provides its entries.
 */
public interface InterfacesDefinitionReader {

    static final String SEP = ":";

    static final String SSL = "(SSL)";

    /**
     * Each entry string is split by the three get...FromEntry methods into host, port and SSL
     * flag.
     */
    public Hashtable getEntries();

    public void setFilePath(String path);

    public String getFilePath();

    public String getRootPath();

    public String getHostFromEntry(String entry);

    public String getPortFromEntry(String entry);

    public boolean getSSLFromEntry(String entry);
}
