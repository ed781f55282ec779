package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.editors.ConfigurationEditor;

public interface EditorRequestListener
    extends PluginListener
{
  // get The editor that can handle this classtype or object
  ConfigurationEditor getEditorFor (Object object);

  /**
   * Chosen when the request object is a String.
   */
  ConfigurationEditor getEditorForClass (String objectClassName);
}
