/*
 * Plugin contract for a naming service: searching with criteria returns a SearchResult, and
 * getProvider gives access to the listener's provider object.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.management.objects.SearchCriteria;
import com.velvedex.centralconfig.management.objects.SearchResult;

public interface NamingServiceRequestListener
    extends PluginListener
{
  public SearchResult findMatches (SearchCriteria criteria);
  public Object getProvider();
}
