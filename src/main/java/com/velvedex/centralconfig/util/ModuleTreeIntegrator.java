package com.velvedex.centralconfig.util;

import com.velvedex.swing.JmDraggableNode;

/**
 * Implemented by plugins which want to integrate their details into the
 * config panel tree.
 */


public interface ModuleTreeIntegrator {
    public String getModuleKey();

    /**
     * Adds this module's details beneath rootNode in the config panel tree and returns a success
     * flag.
     */
    public boolean addModuleDetailsToTree(JmDraggableNode rootNode);
}
