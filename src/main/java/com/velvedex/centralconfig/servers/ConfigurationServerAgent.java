/*
 * Manages the children of this server's tree node. loadChildren asks the registered client to
 * install and then add ObjectServer nodes under parentNode, and afterwards tells the shared config
 * tree model that the structure changed so the view redraws. reloadChildren removes the old nodes
 * before loading, so nodes are not doubled.
 */
package com.velvedex.centralconfig.servers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;

import javax.swing.tree.DefaultTreeModel;

/**
 * Server node of a remote management agent (a version 3 configuration server): its children are
 * the ObjectServers that its registered client (an RMIConfigClient) reports.
 */
public class ConfigurationServerAgent extends ConfigurationServer {
  private String classTypeString = "Configuration Server Agent";

  public ConfigurationServerAgent() {
  }

  public String getDisplayString() {
    return classTypeString;
  }

  /**
   * Adds the ObjectServer nodes under the parent widget when the registered client installs.
   * Returns false with no client, no parent widget, or when any step throws.
   */
  public boolean loadChildren() {
    try {
      // The client is fetched anew for each use; install runs only when the client is a
      // ConfigurationServiceProvider, and a false result from install skips the adding.
      if(getClient() instanceof ConfigurationServiceProvider && getClient().install()) {
        ( (ConfigurationServiceProvider) getClient()).addObjectServers(parentNode);
        ( (DefaultTreeModel) ConfigurationContext.getConfigTree().getModel()).
            nodeStructureChanged(parentNode);
        return true;
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public boolean childrenLoaded() {
    // A node with no children counts as not loaded, even after loadChildren has run for an agent
    // that reports no ObjectServers.
    return parentNode != null && parentNode.getChildCount() > 0;
  }

  public boolean reloadChildren() {
    removeChildren();
    return loadChildren();
  }

  public void removeChildren() {
    if(childrenLoaded()) {
      parentNode.removeAllChildren();
      ( (DefaultTreeModel) ConfigurationContext.getConfigTree().getModel()).
          nodeStructureChanged(parentNode);
    }
  }

  public String getServiceName() {
    return "Remote Management Agent ";
  }
}
