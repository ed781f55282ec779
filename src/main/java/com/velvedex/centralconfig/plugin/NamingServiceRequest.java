/*
 * Queries a NamingServiceRequestListener plugin: with search criteria it asks for matches, and
 * without them it asks for the listener's provider object.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.management.objects.SearchCriteria;

public class NamingServiceRequest implements PluginMessage {
    SearchCriteria object;

    public NamingServiceRequest(SearchCriteria object) {
        this.object = object;
    }

    /**
     * The no-argument form leaves the criteria null, so firing returns the listener's provider
     * instead of a search result.
     */
    public NamingServiceRequest() {
        object = null;
    }

    public String getListenerClass() {
        return "com.velvedex.centralconfig.plugin.NamingServiceRequestListener";
    }

    public Object firePluginMessage(PluginListener plugin) {
        // A non-null criteria object is passed to findMatches and its SearchResult becomes the
        // return value; other listener types go to the plugin loader and get null.
        if (plugin instanceof NamingServiceRequestListener) {
            if (object != null)
                return ((NamingServiceRequestListener) plugin).findMatches(object);
            else
                return ((NamingServiceRequestListener) plugin).getProvider();
        } else
            ConfigurationContext.getPluginLoader().optimizeListeners(getListenerClass(), plugin);

        return null;
    }
}
