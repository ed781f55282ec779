package com.velvedex.centralconfig.swing;

/**
 * A main application panel (see PrimarySetupPanel).
 */
public interface SimpleApplicationPanel
{
}
