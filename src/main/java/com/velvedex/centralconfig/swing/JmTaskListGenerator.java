/*
 * Lazily creates one task list for the plugin type that matches its id. The constructor registers
 * this object with the plugin loader under "CONSTRUCTION".
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.JmTaskListListener;
import com.velvedex.centralconfig.util.DefaultHelpTextManager;
import com.velvedex.swing.JmActionLabel;
import com.velvedex.swing.JmTaskList;

public class JmTaskListGenerator implements JmTaskListListener
{
  JmTaskList taskList = null;
  boolean installed = false;
  String id = "";

  public JmTaskListGenerator(String id)
  {
    this.id = id;
    ConfigurationContext.getPluginLoader().registerPluginListener(this,
        "CONSTRUCTION");
  }

  /**
   * The first call with a type equal to id builds and caches the list. Every other call returns
   * the cache, which stays null until that match, and a null type never matches.
   */
  public JmTaskList getTaskList(String type)
  {
    if (id.equals(type) && installed == false)
    {
      taskList = new JmTaskList(new DefaultHelpTextManager());
      new JmActionLabel();

      installed = true;

    }

    return taskList;
  }

}
