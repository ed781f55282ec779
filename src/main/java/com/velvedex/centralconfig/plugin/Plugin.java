/*
 * Base class for plugins; it keeps the bus the plugin is attached to and an optional id, and can
 * print error messages tagged with both.
 */
package com.velvedex.centralconfig.plugin;

public class Plugin
{
  protected PluginBus bus;
  protected String id;

  public String getId ()
  {
    return id;
  }

  public Plugin (PluginBus bus, String id)
  {
    this.bus = bus;
    this.id = id;
  }

  public void error (String mess)
  {
    String className = getClass ().toString ();
    // Keeps only the text after the last dot, so for class com.a.Foo with id "x" the printed line
    // reads "Foo(x): " followed by the message.
    className = className.substring (className.lastIndexOf ('.') + 1);
    System.err.println ( (className + (id != null?"("+id+")":"") + ": " + mess));
  }

}
