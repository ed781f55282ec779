/*
 * Panel installer that adds only its own service name.
 */
package com.velvedex.centralconfig.services;

public class ComponentsManager
    extends BasicPanelInstaller {
  public String getServiceName() {
    return "ComponentsManager : class";
  }

}
