/*
 * Plugin contract for supplying a JmTaskList for a given class name.
 */
package com.velvedex.centralconfig.plugin;

public interface JmTaskListListener
    extends PluginListener
{
  com.velvedex.swing.JmTaskList getTaskList (String className);
}
