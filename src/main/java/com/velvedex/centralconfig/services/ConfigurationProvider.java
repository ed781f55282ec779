/*
 * Installable store of configuration values addressed by owner, section and group; reads fall back
 * to a given default, and the whole database can be loaded and saved.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.util.Installable;

public interface ConfigurationProvider extends Installable {

  Object getConfiguration(String owner, String section, String group,
                          Object defaultValue);

  void putConfiguration(String owner, String section, String group, Object key,
                        Object newValue);

  void loadConfigurationDatabase();

  void saveConfigurationDatabase();

  public UIComponentProvider getUIComponentProvider();

}
