package com.velvedex.centralconfig.services;

/**
 * A service that installs panels (see BasicPanelInstaller).
 */
public interface PanelInstaller
    extends Service
{
}
