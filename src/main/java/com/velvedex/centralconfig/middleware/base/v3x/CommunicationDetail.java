/*
 * Plain holder for one key with its master and query strings; all three start null and are filled
 * through the setters. toString joins them with single spaces, so unset fields print as null.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

/**
 * One entry of a connections details file: its [key] line with the master and query lines that
 * follow it.
 */
public class CommunicationDetail {
    private String key;
    private String master;
    private String query;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String toString() {
        return key + " " + master + " " + query;
    }
}
