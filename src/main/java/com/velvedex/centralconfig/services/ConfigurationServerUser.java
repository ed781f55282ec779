/*
 * Gets and sets, by name, the configuration server an object works with.
 */
package com.velvedex.centralconfig.services;

public interface ConfigurationServerUser {

    public String getConfigurationServer();

    public void setConfigurationServer(String server);

}
