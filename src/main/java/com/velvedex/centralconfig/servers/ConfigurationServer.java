/*
 * Base tree item for a configuration server that stores a name, one registered client, an
 * installed flag, login and online flags and a table of connection details. Its child-handling
 * methods report that nothing is loaded and do nothing. Several Server methods throw
 * UnsupportedOperationException, so subclasses override what they need. Changing the login state
 * notifies plugins through the plugin loader.
 */
package com.velvedex.centralconfig.servers;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.centralconfig.plugin.OnlineStatus;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;

public class ConfigurationServer extends BaseItem implements Server {
  JmDraggableNode parentNode = null;
  private String name;
  private String classTypeString = "Configuration Server";
  private Client currentClient = null;
  boolean m_installed = false;
  protected boolean loggedIn = false;
  /**
   * Servers start out online and logged out.
   */
  protected boolean online = true;
  TypedHashtable connectionData = null;

  public void setLoggedIn(boolean b) {
    // Plugins are sent the new state before loggedIn itself is assigned.
    ConfigurationContext.getPluginLoader().
        broadcast(new OnlineStatus(b));
    loggedIn = b;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public void setOnline(boolean b) {
    online = b;
  }

  public boolean isOnline() {
    return online;
  }

  public ConfigurationServer() {
  }

  public void setName(String name) {
    this.name = name;

  }

  public String getDisplayString() {
    return classTypeString;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns false because this base class has no children to load.
   */
  public boolean loadChildren() {
    return false;
  }

  public boolean childrenLoaded() {

    return false;
  }

  public void setChildrenLoaded(boolean b) {
  }

  public boolean reloadChildren() {
    return false;
  }

  public void removeChildren() {
  }


  public void setParentWidget(JmDraggableNode p) {
    parentNode = p;
  }

  public Client getClient() {
    return currentClient;
  }

  public Client[] getClients() {
    throw new UnsupportedOperationException(
        "Method getClients() not yet implemented.");
  }

  /**
   * Only one client is held; registering another replaces it.
   */
  public void registerClient(Client c) {
    currentClient = c;
  }

  public void removeClient(Client c) {
    throw new UnsupportedOperationException(
        "Method removeClient() not yet implemented.");
  }

  public boolean servesClient(Client c) {
    throw new UnsupportedOperationException(
        "Method servesClient() not yet implemented.");
  }

  public String getServiceName() {
    throw new UnsupportedOperationException(
        "Method getServiceName() not yet implemented.");
  }

  /**
   * Installing only sets the flag and always reports success.
   */
  public boolean install() {

    setInstalled(true);
    return true;
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  /**
   * The table is kept by reference and getConnectionDetails returns that same table.
   */
  public void setConnectionDetails(TypedHashtable t) {
    connectionData = t;
  }

  public TypedHashtable getConnectionDetails() {
    return connectionData;
  }

}
