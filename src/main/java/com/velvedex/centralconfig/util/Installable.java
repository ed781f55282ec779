package com.velvedex.centralconfig.util;

/**
 * Implemented by any module, plugin, task or feature that can be dynamically
 * installed.
 */


public interface Installable {

    /**
     * Performs the installation.
     */
    boolean install();

    /**
     * Reports whether install has already taken effect for this item.
     */
    boolean isInstalled();

    void setInstalled(boolean value);
}
