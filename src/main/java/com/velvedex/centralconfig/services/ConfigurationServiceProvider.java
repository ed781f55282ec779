/*
 * Grants or drops access to object servers, by name or through a tree node, and fills a filter
 * node in the tree with object servers, users, groups, hosts or roles.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

public interface ConfigurationServiceProvider {

  public boolean addAccessToObjectServer(String server);

  public boolean addAccessToObjectServer(JmDraggableNode node, String serverURI);
  public boolean dropServer(String server);
  public Vector getObjectServerVector();
  public void getObjectServerNames();
  public void addObjectServers(JmDraggableNode filterNode);
  public void addUsers(JmDraggableNode filterNode);
  public void addGroups(JmDraggableNode filterNode);
  public void addHosts(JmDraggableNode filterNode);
  public void addRoles(JmDraggableNode filterNode);

}
