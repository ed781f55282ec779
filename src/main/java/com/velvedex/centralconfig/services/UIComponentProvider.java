package com.velvedex.centralconfig.services;

import com.velvedex.swing.JmPanel;

public abstract interface UIComponentProvider
{
  public abstract JmPanel getVisualPlugin();
}
